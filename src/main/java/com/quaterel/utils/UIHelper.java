package com.quaterel.utils;

import android.content.Context;

/**
 * 界面判断，横竖屏由 CommonUtils.isLandscape 判断。
 */
public class UIHelper {

    public static boolean isScreenOrientationLandscape(Context context) {
        return CommonUtils.isLandscape(context);
    }
}
