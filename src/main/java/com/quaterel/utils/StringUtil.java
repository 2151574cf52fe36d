package com.quaterel.utils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数字字符串处理。
 */
public class StringUtil {
    private static final Pattern DIGITS = Pattern.compile("[0-9]+");

    /**
     * 四舍五入保留两位小数，例如 12.345 得 12.35。
     */
    public static double getDObuleValue2(double value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 取字符串开头的第一段数字，例如 "3-2" 得 "3"；没有数字时返回空串。
     */
    public static String getIntValue(String str) {
        if (str == null) {
            return "";
        }
        Matcher matcher = DIGITS.matcher(str);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * 取字符串最后一段数字，例如 "A12" 得 "12"；没有数字时返回空串。
     */
    public static String getIntValue2(String str) {
        if (str == null) {
            return "";
        }
        String value = "";
        Matcher matcher = DIGITS.matcher(str);
        while (matcher.find()) {
            value = matcher.group();
        }
        return value;
    }
}
