package com.quaterel.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.quaterel.AppContext;

/**
 * 单例 Toast：同一时间只显示一条提示，新提示替换旧提示。
 * qiniu.ToastUtils 和 Utils.toast 也走这里。
 */
public class SingleToask {
    private static Toast toast;

    public static void showMsg(final String msg, Context context) {
        final Context appContext = context != null ? context.getApplicationContext() : AppContext.getContext();
        if (appContext == null) {
            return;
        }
        // 子线程里调用时转到主线程显示
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(appContext, msg);
                }
            });
        } else {
            show(appContext, msg);
        }
    }

    private static void show(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
