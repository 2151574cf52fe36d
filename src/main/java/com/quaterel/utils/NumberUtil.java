package com.quaterel.utils;

/**
 * 数字显示处理。
 */
public class NumberUtil {

    /**
     * 去掉小数末尾多余的 0 和小数点，例如 "12.50" 得 "12.5"，"3.00" 得 "3"。
     */
    public static String subZeroAndDot(String s) {
        // Only runs with a dot past position 0, so "100" keeps its zeros; "3.00" loses "00", then
        // the dot.
        if (s != null && s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }
}
