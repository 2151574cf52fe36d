/*
 * Forwards to android.util.Log; prefixing "" turns a null msg into the text "null".
 */
package com.quaterel.utils;

import android.util.Log;

/**
 * 日志输出，写到 android.util.Log。
 */
public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }
}
