/*
 * Checks and requests runtime permissions by group. The hasXxxPermission methods pass a group to
 * requestPermission, which collects the permissions not yet granted through getDeniedPermissions
 * and, if any remain, asks the system with the given request code. That code comes back in
 * onRequestPermissionsResult of the activity or fragment that asked. getPermissionPrompt supplies
 * the title and explanation text for a permission.
 */
package com.valdarel.partbuilding.sdk.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.valdarel.partbuilding.sdk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限：按组检查和申请危险权限。申请结果回到 Activity/Fragment 的 onRequestPermissionsResult
 * (BaseActivity 交给 EasyPermissions 处理)。hasXxxPermission 已授权返回true，否则发起申请并返回false。
 */
public class PermissionsUtils {
    //定位
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    //存储
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //电话
    public static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};
    //相机
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    //麦克风
    private static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};

    /**
     * 是否已获得全部权限
     */
    public static boolean hasPermission(Context context, String... permissions) {
        // With no permissions passed the loop does not run, and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请各组中尚未获得的权限
     *
     * @return 全部已获得时返回true(不再申请)
     */
    public static boolean requestPermission(Activity activity, int requestCode, String[]... permissionGroups) {
        // Example: STORAGE is requested and only read storage is granted; denied then holds just
        // WRITE_EXTERNAL_STORAGE, and only that permission is asked for.
        String[] denied = getDeniedPermissions(activity, permissionGroups);
        if (denied.length == 0) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, denied, requestCode);
        return false;
    }

    /**
     * Checks against the host activity but asks through the fragment, so the result reaches the
     * fragment's own onRequestPermissionsResult. The fragment must be attached for getActivity to
     * supply the context.
     */
    private static boolean requestPermission(Fragment fragment, int requestCode, String[]... permissionGroups) {
        String[] denied = getDeniedPermissions(fragment.getActivity(), permissionGroups);
        if (denied.length == 0) {
            return true;
        }
        fragment.requestPermissions(denied, requestCode);
        return false;
    }

    /**
     * Flattens the groups in order and keeps each denied permission once; passing STORAGE twice
     * with nothing granted still gives two entries, not four.
     */
    private static String[] getDeniedPermissions(Context context, String[]... permissionGroups) {
        List<String> denied = new ArrayList<>();
        for (String[] group : permissionGroups) {
            for (String permission : group) {
                if (!hasPermission(context, permission) && !denied.contains(permission)) {
                    denied.add(permission);
                }
            }
        }
        return denied.toArray(new String[denied.size()]);
    }

    /**
     * Returns true at once when both storage permissions are held. Otherwise the request starts
     * and false comes back before the user answers, so the caller continues in its
     * permission-result callback.
     */
    public static boolean hasStoragePermission(Activity activity, int requestCode) {
        return requestPermission(activity, requestCode, STORAGE);
    }

    public static boolean hasStoragePermission(Fragment fragment, int requestCode) {
        return requestPermission(fragment, requestCode, STORAGE);
    }

    public static boolean hasLocationPermission(Activity activity, int requestCode) {
        return requestPermission(activity, requestCode, LOCATION);
    }

    public static boolean hasCameraPermission(Activity activity, int requestCode) {
        return requestPermission(activity, requestCode, CAMERA);
    }

    public static boolean hasMicrophonePermission(Activity activity, int requestCode) {
        return requestPermission(activity, requestCode, MICROPHONE);
    }

    public static boolean hasMicrophonePermission(Fragment fragment, int requestCode) {
        return requestPermission(fragment, requestCode, MICROPHONE);
    }

    /**
     * 权限被永久拒绝时的提示
     *
     * @return [0]标题，[1]说明
     */
    public static String[] getPermissionPrompt(Context context, String permission) {
        int rationaleId = R.string.base_widgets_permission_default;
        // Groups are tested in this order, and the first one that contains the permission wins; a
        // permission in no group gets the default explanation.
        if (Arrays.asList(LOCATION).contains(permission)) {
            rationaleId = R.string.base_widgets_permission_location;
        } else if (Arrays.asList(STORAGE).contains(permission)) {
            rationaleId = R.string.base_widgets_permission_storage;
        } else if (Arrays.asList(PHONE).contains(permission)) {
            rationaleId = R.string.base_widgets_permission_phone;
        } else if (Arrays.asList(CAMERA).contains(permission)) {
            rationaleId = R.string.base_widgets_permission_camera;
        } else if (Arrays.asList(MICROPHONE).contains(permission)) {
            rationaleId = R.string.base_widgets_permission_microphone;
        }
        // Index 0 is the shared title; index 1 is the explanation for the group.
        return new String[]{context.getString(R.string.base_widgets_permission_title),
                context.getString(rationaleId)};
    }
}
