package com.quaterel.utils;

/**
 * 输入校验。
 */
public class QuateRelUtil {

    /**
     * 11 位手机号，1 开头，第二位 3-9。
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9][0-9]{9}");
    }
}
