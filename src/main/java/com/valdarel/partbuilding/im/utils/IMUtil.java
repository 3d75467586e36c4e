/*
 * Static messaging helpers, mostly independent of each other; the path helpers reuse
 * FileAccessor's directories. They cover session and file-name parsing, recording paths and length
 * estimates, in-place photo rotation, location JSON and time strings. They also handle camera-size
 * matching, name checks, input counting and opening a member's detail page through ARouter.
 */
package com.valdarel.partbuilding.im.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import com.valdarel.partbuilding.im.msg.user.FileAccessor;
import com.valdarel.partbuilding.sdk.base.bean.contact.EnterDetailInfo;
import com.valdarel.partbuilding.sdk.base.bean.party.MemberInfo;
import com.valdarel.partbuilding.sdk.base.utils.DateUtil;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.yuntongxun.ecsdk.CameraCapability;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 即时通讯工具：会话类型、文件名、录音路径和时长、图片旋转、时间格式；群组名称校验、输入计数、人员名称、打开人员详情。
 */
public class IMUtil {

    /**
     * 会话是否为群组(群组ID以 g 开头)
     */
    public static boolean isPeerChat(String sessionId) {
        // Case is ignored, so "G100" counts too; null gives false.
        return sessionId != null && sessionId.toLowerCase(Locale.US).startsWith("g");
    }

    /**
     * 扩展名(不含点)，没有时为空串
     */
    public static String getExtensionName(String fileName) {
        if (fileName != null) {
            int dot = fileName.lastIndexOf('.');
            // The dot must exist and must not be the last character: "a.tar.gz" gives "gz", while
            // "a." and "a" give "".
            if (dot > -1 && dot < fileName.length() - 1) {
                return fileName.substring(dot + 1);
            }
        }
        return "";
    }

    /**
     * 路径中的文件名
     */
    public static String getFilename(String path) {
        return new File(path).getName();
    }

    /**
     * 新录音文件的路径(语音目录下，名称加当前时间)
     */
    public static String getAudioSavePath(String name) {
        // The voice folder is not created here; FileAccessor.initFileAccess makes it. The
        // millisecond suffix keeps recordings under the same name from overwriting each other.
        return FileAccessor.getVoicePathName() + "/" + name + "_" + System.currentTimeMillis() + ".amr";
    }

    /**
     * 一个聊天对象的文件目录(不存在时建立)
     */
    public static String getImFileSavePath(String sessionId) {
        File dir = new File(FileAccessor.getFilePathName(), sessionId);
        // The result of mkdirs is ignored, and the absolute path is returned whether or not the
        // folder could be made.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * AMR(12.2kbps，每秒1600字节，文件头6字节)录音的秒数
     */
    public static int calculateVoiceTime(String path) {
        long length = new File(path).length() - 6;
        // A 16006-byte file leaves 16000 bytes, which is 10 seconds; 16007 bytes rounds up to 11.
        // A missing or empty file has length 0, so the difference is negative and the result is 0.
        return length <= 0 ? 0 : (int) Math.ceil(length / 1600.0);
    }

    /**
     * 按照片的旋转信息转正并写回原文件
     */
    public static void rotaingDegreeImage(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three rotation values are handled. Normal, undefined and mirrored
            // orientations map to 0 and leave the file untouched.
            int degree = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            // The image is decoded only when rotation is needed; a file that fails to decode is
            // also left alone.
            Bitmap bitmap = degree == 0 ? null : BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                // At 90 or 270 degrees the saved bitmap has width and height swapped, and it
                // replaces the original at the same path.
                Utils.saveBitmapToFile(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true), path);
            }
        } catch (IOException e) {
            // Only the EXIF read declares IOException; it is logged, not rethrown.
            LogUtil.e(LogUtil.getLogUtilsTag(IMUtil.class), "rotate image " + e.getMessage());
        }
    }

    /**
     * 位置的JSON：类型、纬度、经度、地址
     */
    public static String getLoacationJsondate(String type, String lat, String lng, String address) {
        JSONObject json = new JSONObject();
        try {
            // With Android's org.json, a null value removes the key, so a null coordinate or
            // address is simply absent from the output.
            json.put("type", type);
            json.put("lat", lat);
            json.put("lng", lng);
            json.put("address", address);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return json.toString();
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getNowTime() {
        return DateUtil.getDate(new Date());
    }

    /**
     * 摄像头能力中宽*高最接近 pixels 的一项的序号
     */
    public static int comportCapabilityIndex(CameraCapability[] caps, int pixels) {
        int index = 0;
        // Starts from element 0 and switches only on a strictly smaller difference, so ties keep
        // the earlier entry. An empty array skips the loop and returns 0. For pixels 307200,
        // 640x480 beats 800x600.
        for (int i = 1; i < caps.length; i++) {
            if (Math.abs(caps[i].width * caps[i].height - pixels) < Math.abs(caps[index].width * caps[index].height - pixels)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * 毫秒数为 mm:ss(一小时以上为 HH:mm:ss)
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        // Milliseconds are truncated to whole seconds: 65000 gives "01:05" and 3725000 gives
        // "01:02:05". Locale.US keeps the digits ASCII.
        return seconds >= 3600 ? String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 最后一个 split 之后的文字，如 "tel=123" 按 "=" 为 "123"
     */
    public static String getLastwords(String str, String split) {
        // If split is absent, lastIndexOf gives -1, so a one-character separator returns the whole
        // string.
        return str.substring(str.lastIndexOf(split) + split.length());
    }

    /**
     * 名称只含字母、数字、汉字、下划线、横线和空格
     */
    public static boolean isValidNormalAccount(String name) {
        // Without the Unicode flag, \w covers ASCII letters, digits and underscore; the range
        // after it is the common CJK ideograph block. The + rejects the empty string, and matches
        // must cover the whole name.
        return name != null && name.matches("[\\w\\u4e00-\\u9fa5 -]+");
    }

    /**
     * 收起当前输入框的软键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, nothing is hidden.
        if (view != null) {
            Utils.hideKeyboard(view);
        }
    }

    /**
     * 计数长度：汉字为1，其他字符为0.5
     */
    public static float calculateCounts(CharSequence text) {
        float counts = 0;
        for (int i = 0; i < text.length(); i++) {
            // "ab中" counts 0.5 + 0.5 + 1 = 2.0; this uses the same ideograph range as the name
            // check.
            counts += characterChinese(text.charAt(i)) ? 1 : 0.5f;
        }
        return counts;
    }

    public static boolean characterChinese(char c) {
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    /**
     * 所选人员的名称，以顿号连接
     */
    public static String getChatuserName(ArrayList<EnterDetailInfo> persons) {
        List<String> names = new ArrayList<>();
        for (EnterDetailInfo person : persons) {
            names.add(person.mName);
        }
        // An empty list gives an empty string.
        return listToString(names, "、");
    }

    public static String listToString(List<?> list, String separator) {
        // Elements are joined by their toString values.
        return TextUtils.join(separator, list);
    }

    /**
     * 打开人员详情
     */
    public static void setPhotoClick(MemberInfo info) {
        // Only the member's user_id is passed to the detail screen.
        ARouter.getInstance().build("/contacts/partbuilding/activity/memberdetail")
                .withString("user_id", info.getUSER_ID()).navigation();
    }
}
