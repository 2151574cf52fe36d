package com.quaterel.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 常用小工具：提示、日志、权限检查。
 */
public class Utils {
    private static final String Tag = "Utils";

    public static void toast(Context context, String msg) {
        SingleToask.showMsg(msg, context);
    }

    public static void log(String msg) {
        Logger.i(Tag, msg);
    }

    /**
     * 扫码要用的相机和读存储权限，缺任一个返回 true。
     */
    public static boolean lacksPermissions(Context context) {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
