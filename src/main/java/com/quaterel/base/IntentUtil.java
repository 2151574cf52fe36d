/*
 * Starts the login screen from the given context, copying the optional bundle's entries into the
 * intent extras for the login screen to read.
 */
package com.quaterel.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quaterel.logreg.LoginActivity;

/**
 * 页面跳转。
 */
public class IntentUtil {

    /**
     * 打开登录页，bundle（可为 null）作为 extras 带过去，例如注册后的 username / password。
     */
    public static void toLoginActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
