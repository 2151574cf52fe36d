/*
 * Small helpers: null-safe truncation and making an EditText accept input again.
 */
package com.quaterel.utils;

import android.widget.EditText;

/**
 * 文字和输入框小工具。
 */
public class MyTextUtil {

    /**
     * 最多取前 length 个字，null 返回空串。
     */
    public static String subString(String str, int length) {
        if (str == null) {
            return "";
        }
        // A length of 0 gives ""; a negative length throws from substring.
        return str.length() > length ? str.substring(0, length) : str;
    }

    /**
     * 让输入框可用、可取得焦点。
     */
    public static void setEditEnable(EditText editText) {
        editText.setEnabled(true);
        // Both focus calls are needed for the field to take focus from a touch.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
    }
}
