/*
 * Collects static helpers that other code calls directly: preference storage in one private file,
 * version and resource-string lookups, URL and Base64 coding, pinyin initials, sizes and input
 * checks, permission shortcuts backed by PermissionsUtils, camera and microphone probes, and file
 * and image handling. The only state kept between calls is the context saved by init. getSuffix
 * feeds openFile and getFileContentType, parseToInt feeds compareVersion, and closeQuietly closes
 * every stream opened here.
 */
package com.valdarel.partbuilding.sdk.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import com.valdarel.partbuilding.sdk.R;
import com.valdarel.partbuilding.sdk.base.model.Global;
import com.valdarel.partbuilding.sdk.base.widget.view.CircleView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具：偏好存取、版本、资源字符串、编码、拼音首字母、尺寸、权限检查、文件与图片等。
 */
public class Utils {
    //偏好文件名
    private static final String PREFERENCE_NAME = "partbuilding_preference";
    //文件预览服务中图片的转换类型
    private static final int CONTENT_TYPE_IMAGE = 23;
    //其它文件的转换类型
    private static final int CONTENT_TYPE_DEFAULT = 0;
    /**
     * Request codes used by checkCameraPermission and checkpermission; results come back with 513
     * and 514.
     */
    private static final int REQUEST_CODE_CAMERA = 0x0201;
    private static final int REQUEST_CODE_LOCATION = 0x0202;
    //GB2312一级汉字各声母的起始区位码，最后一项为结束
    private static final int[] PINYIN_SECTIONS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * Has one entry fewer than PINYIN_SECTIONS, so section i runs from PINYIN_SECTIONS[i] up to,
     * but not including, PINYIN_SECTIONS[i + 1].
     */
    private static final char[] PINYIN_INITIALS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};
    //头像文字的底色，按名字选取
    private static final int[] ICON_COLORS = {0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8,
            0xFF4DB6AC};

    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getPreference(Context context, String key, String defaultValue) {
        return getSharedPreferences(context).getString(key, defaultValue);
    }

    public static void savePreference(Context context, String key, String value) {
        // apply() updates the in-memory value at once and writes the file in the background, so a
        // following getPreference already sees the new value.
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * 当前应用的版本名
     */
    public static String getSoftwareVersion(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // A null versionName and a missing package both give an empty string.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static String getString(Context context, int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    /**
     * 按顺序把各值填入字符串资源的占位符(%1$s、%2$s…)
     */
    public static String getStringWithKey(Context context, int resId, String... keys) {
        // The cast passes the String array as the format-argument array itself, so keys[0] fills
        // %1$s and keys[1] fills %2$s.
        return context.getString(resId, (Object[]) keys);
    }

    /**
     * 比较两个点分版本号(如 1.2.10 与 1.3)，逐段按数字比较，缺的段按0计
     *
     * @return version1 较新时大于0，相同时为0，较旧时小于0
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = (version1 == null ? "" : version1).split("\\.");
        String[] parts2 = (version2 == null ? "" : version2).split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int value1 = i < parts1.length ? parseToInt(parts1[i], 0) : 0;
            int value2 = i < parts2.length ? parseToInt(parts2[i], 0) : 0;
            // Example: 1.2.10 against 1.3 matches at 1, then compares 2 with 3 and returns -1.
            // Non-numeric or missing segments count as 0, and null counts as an empty version.
            // Only the sign of the result has meaning.
            if (value1 != value2) {
                return value1 - value2;
            }
        }
        return 0;
    }

    /**
     * 用系统中能打开该类型的应用打开文件(apk 即安装)
     */
    public static void openFile(String filePath, Context context) {
        File file = new File(filePath);
        String extension = getSuffix(file.getName());
        String mimeType = "apk".equals(extension) ? "application/vnd.android.package-archive"
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            mimeType = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-activity context, such as the application context, start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        context.startActivity(intent);
    }

    /**
     * URL编码
     *
     * @param charsetType 0：UTF-8，其它：GBK
     */
    public static String urlEncode(String str, int charsetType) {
        try {
            // charsetType 0 selects UTF-8 and any other value selects GBK; spaces become +, so "a
            // b" gives "a+b". If the charset is unsupported, the input comes back unencoded.
            return URLEncoder.encode(str, charsetType == 0 ? "UTF-8" : "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Base64解码为UTF-8字符串，内容不是Base64时原样返回
     */
    public static String base64Decode(String str) {
        if (StringUtils.isEmpty(str)) {
            return "";
        }
        try {
            return new String(Base64.decode(str, Base64.DEFAULT), "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 取每个字的拼音首字母(大写)，如“张三”得“ZS”；英文字母转大写，其它字符原样保留
     */
    public static String getPinYinHeadChar(String str) {
        if (StringUtils.isEmpty(str)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Characters below 0x80 are ASCII: letters are uppercased and digits and symbols are
            // kept, so "ab1" gives "AB1".
            if (c < 0x80) {
                builder.append(Character.toUpperCase(c));
            } else {
                builder.append(getPinYinInitial(c));
            }
        }
        return builder.toString();
    }

    private static char getPinYinInitial(char c) {
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            // Only a two-byte encoding is looked up; any other length returns the character
            // unchanged.
            if (bytes.length == 2) {
                // Each byte minus 160 gives a zone and a position, combined as zone * 100 +
                // position. Bytes 0xB0 and 0xA1 give 16 * 100 + 1 = 1601, which falls in the first
                // section and yields 'A'.
                int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
                for (int i = 0; i < PINYIN_INITIALS.length; i++) {
                    // Codes below 1601, or from 5590 up, match no section, and the character
                    // itself is returned.
                    if (code >= PINYIN_SECTIONS[i] && code < PINYIN_SECTIONS[i + 1]) {
                        return PINYIN_INITIALS[i];
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return c;
    }

    /**
     * 头像无图片时显示文字，底色按名字选取
     */
    public static void setIconText(CircleView view, String text, String name) {
        // The remainder of a negative hash is negative, hence Math.abs: a hash of -7 gives -1, so
        // the index is 1. The same name always gets the same color, and a null name uses the first
        // color.
        int index = name == null ? 0 : Math.abs(name.hashCode() % ICON_COLORS.length);
        view.setBackgroundColor(ICON_COLORS[index]);
        view.setText(text);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 是否全为数字
     */
    public static boolean isNumeric(String str) {
        // Only ASCII digits match, so a sign or a decimal point makes the result false; empty or
        // null is false too.
        return StringUtils.isNotEmpty(str) && str.matches("[0-9]+");
    }

    /**
     * 是否全为英文字母
     */
    public static boolean isEnglish(String str) {
        return StringUtils.isNotEmpty(str) && str.matches("[a-zA-Z]+");
    }

    public static int parseToInt(String str, int defaultValue) {
        if (StringUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            // Surrounding whitespace is trimmed first, so " 42 " gives 42; "4.2" or a value
            // outside the int range gives the default.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为 "yyyy-MM-dd HH:mm"，不是该格式时原样返回
     */
    public static String strToDateFormat(String str) {
        if (StringUtils.isEmpty(str)) {
            return "";
        }
        try {
            // parse reads from the start of the text and ignores anything after the seconds, so
            // only text that fails to parse there is returned unchanged. The result drops the
            // seconds.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(str);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return str;
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the input method service is missing, the method does nothing.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 是否有相机权限，没有时发起申请
     */
    public static boolean checkCameraPermission(Activity activity) {
        return PermissionsUtils.hasCameraPermission(activity, REQUEST_CODE_CAMERA);
    }

    /**
     * 是否有定位权限，没有时发起申请
     */
    public static boolean checkpermission(Activity activity) {
        return PermissionsUtils.hasLocationPermission(activity, REQUEST_CODE_LOCATION);
    }

    /**
     * 相机能否打开
     */
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera camera = null;
        try {
            camera = Camera.open();
            // Setting the camera's own parameters back exercises the opened camera, so a failure
            // there also counts as unusable. Camera.open returns null when there is no back
            // camera, and the resulting NullPointerException lands in the catch.
            camera.setParameters(camera.getParameters());
        } catch (Exception e) {
            canUse = false;
        }
        if (camera != null) {
            // The camera is released whether or not the check passed, so it is free for the caller
            // to open next.
            camera.release();
        }
        return canUse;
    }

    /**
     * 能否录音(录音权限是否可用)
     */
    public static boolean isVoicePermission() {
        int sampleRate = 44100;
        // On an unsupported configuration getMinBufferSize returns a negative error code; the
        // AudioRecord constructor then throws, and the method returns false.
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
            // The state read after startRecording decides the result; an exception at any step
            // gives false, and finally releases the recorder on every path.
            boolean recording = audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            audioRecord.stop();
            return recording;
        } catch (Exception e) {
            return false;
        } finally {
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
    }

    /**
     * 拍照：照片存到 im_files/temp/temp.jpg
     */
    public static Intent startSystemPhoto(Activity activity) {
        // The photo always goes to the same temp.jpg, so a new photo replaces the previous one;
        // the caller starts the returned intent.
        File dir = new File(getSysDirectory("im_files") + "/temp/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, "temp.jpg")));
        return intent;
    }

    /**
     * 应用根目录下的子目录，不存在时创建
     */
    public static String getSysDirectory(String dirName) {
        // dirName is appended straight to the root path, so the root path must end with a
        // separator: a root of /x/ with im_files gives /x/im_files.
        String path = Global.getInstance().getRootPath() + dirName;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /**
     * 图片是否带旋转信息(需要旋转后显示)
     */
    public static boolean isRotaing(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three rotation values count; flipped or transposed orientations and an
            // unreadable file give false.
            return orientation == ExifInterface.ORIENTATION_ROTATE_90
                    || orientation == ExifInterface.ORIENTATION_ROTATE_180
                    || orientation == ExifInterface.ORIENTATION_ROTATE_270;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(String srcPath, String destPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            out = new FileOutputStream(destPath);
            // Copies in 8 KB chunks until read returns -1; an existing destination file is
            // overwritten.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * 以当前时间命名的文件名(不含扩展名)
     */
    public static String getDateTimeFilename() {
        // Has one-second resolution, so two calls within the same second give the same name.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
    }

    /**
     * 保存为JPEG文件
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. The result is what compress reports, and
            // the stream is closed afterwards in finally.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 文件预览服务的转换类型：图片为23，其它为0
     *
     * @param fileName 文件名、路径或扩展名
     */
    public static int getFileContentType(String fileName) {
        String suffix = getSuffix(fileName);
        // The check runs on the lowercase suffix from getSuffix, so "photo.PNG", "PNG" and "png"
        // all give 23.
        if ("jpg".equals(suffix) || "jpeg".equals(suffix) || "png".equals(suffix) || "gif".equals(suffix)
                || "bmp".equals(suffix) || "webp".equals(suffix)) {
            return CONTENT_TYPE_IMAGE;
        }
        return CONTENT_TYPE_DEFAULT;
    }

    /**
     * 按扩展名取文件图标：有名为 file_type_扩展名 的图片时用它，否则用通用文档图标
     */
    public static int getImageBySuffix(Context context, String suffix) {
        int resId = 0;
        if (StringUtils.isNotEmpty(suffix)) {
            // getIdentifier returns 0 when no such drawable exists; "PDF" looks up file_type_pdf.
            resId = context.getResources().getIdentifier("file_type_" + suffix.toLowerCase(Locale.getDefault()),
                    "drawable", context.getPackageName());
        }
        return resId != 0 ? resId : R.drawable.document;
    }

    private static String getSuffix(String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return "";
        }
        int index = fileName.lastIndexOf('.');
        // Without a dot lastIndexOf gives -1, so the whole name is returned in lowercase: "README"
        // gives "readme".
        return fileName.substring(index + 1).toLowerCase(Locale.getDefault());
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                // A close failure is only logged, so a failure closing one stream does not stop
                // the other from being closed.
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
