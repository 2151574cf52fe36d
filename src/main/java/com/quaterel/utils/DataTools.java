package com.quaterel.utils;

/**
 * 时间戳转换，由 DateTimeUtil.DateTotime 完成。
 */
public class DataTools {

    /**
     * 毫秒时间戳转 yyyy-MM-dd HH:mm:ss。
     */
    public static String stampToDate(String millis) {
        return DateTimeUtil.DateTotime(Long.parseLong(millis), "yyyy-MM-dd HH:mm:ss");
    }
}
