package com.quaterel.utils.qiniu;

import android.content.Context;

import com.quaterel.utils.SingleToask;

/**
 * 提示工具，由 SingleToask 显示。
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        SingleToask.showMsg(msg, context);
    }

    public static void s(Context context, String msg) {
        SingleToask.showMsg(msg, context);
    }
}
