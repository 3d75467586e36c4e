/*
 * Shrinks images and writes them as JPEG files. compressBitmapWithLibJpegTurbo decodes a file at a
 * reduced sample size, passes the bitmap through compressBitmap to bound its longest side exactly,
 * then saves it through saveBitmapToFile at quality 80. GetMD5Code turns text into a lowercase hex
 * MD5 digest.
 */
package com.valdarel.partybuilding.photoselect.photoselect.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 图片压缩：按边长缩小后存成 JPEG。
 */
public class ImageUtil {

    private static final int MAX_SIDE = 1280;
    private static final int ULTRA_SMALL_SIDE = 200;
    private static final int QUALITY = 80;

    /**
     * 把图片缩小(最长边 1280，超小缩略图 200)后存为 JPEG
     *
     * @return 是否生成成功
     */
    public static boolean compressBitmapWithLibJpegTurbo(boolean ultraSmall, String srcPath, String destPath) {
        int side = ultraSmall ? ULTRA_SMALL_SIDE : MAX_SIDE;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // The first pass reads only the size. Integer division gives the sample factor, which
        // decodeFile rounds down to a power of two: a 4000px side with limit 1280 gives 3, decoded
        // as 2 (2000px), and compressBitmap then scales that to 1280.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / side);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // An sizeKB of -1 skips the quality loop, so only the side limit applies; the result is
        // false if decoding fails.
        return bitmap != null && saveBitmapToFile(compressBitmap(bitmap, -1, side), destPath, QUALITY);
    }

    public static String GetMD5Code(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Each digest byte becomes two lowercase hex digits, 32 characters in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            // If MD5 or UTF-8 is unavailable, the result falls back to the decimal String
            // hashCode, which has a different form from the hex digest.
            return String.valueOf(text.hashCode());
        }
    }

    public static Bitmap getBitmapFromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 缩小到最长边不超过 pixel，再降低质量直到不超过 sizeKB；参数为-1时不限
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int sizeKB, int pixel) {
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (pixel > 0 && side > pixel) {
            // Scales both sides by pixel/side in integer math, keeping the ratio; 3000x2000 with
            // pixel 1280 gives 1280x853.
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * pixel / side, bitmap.getHeight() * pixel / side, true);
        }
        if (sizeKB > 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Lowers quality in steps of 10 until the size in whole KB is within the limit or
            // quality reaches 10; the last attempt is kept even if it is still too large.
            while (out.size() / 1024 > sizeKB && quality > 10) {
                out.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            Bitmap smaller = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
            // Returns the re-decoded JPEG, falling back to the scaled bitmap if the bytes do not
            // decode.
            return smaller != null ? smaller : bitmap;
        }
        return bitmap;
    }

    /**
     * 存为 JPEG，quality 为-1时用默认质量
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path, int quality) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // -1 selects QUALITY (80); the result is compress's own success flag.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality == -1 ? QUALITY : quality, out);
        } catch (IOException e) {
            // Open or write errors report false instead of throwing.
            return false;
        }
    }
}
