package com.quaterel.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 二维码里用的时间。
 */
public class TimeUtil {

    /**
     * 当前时间，格式 yyyy:MM:dd:HH:mm:ss，扫码端（MainActivity.dateToStamp3）按这个格式解析，
     * 并和扫码手机自己的时钟比较是否过期，所以这里取本机时钟。
     */
    public static String getNetTime() {
        return new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss").format(new Date());
    }
}
