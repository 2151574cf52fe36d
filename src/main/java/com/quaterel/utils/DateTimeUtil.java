/*
 * Converts between date strings, Date, Calendar and epoch milliseconds with SimpleDateFormat, and
 * sorts a timestamp string by how recent it is. Most methods build a new formatter from the
 * caller's pattern, while dateToString and stringToDate share the static yyyy-MM-dd formatter and
 * let ParseException propagate. The other parsing methods print a parse failure and return a
 * fallback instead (the current time, 0 or false). isDayType relies on getDateToHm, so its input
 * and every day boundary it builds use the yyyy/MM/dd HH:mm:ss pattern.
 */
package com.quaterel.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期
 *
 */
public class DateTimeUtil {
    /**
     * Shared by dateToString and stringToDate; only date fields are printed, so any time of day is
     * lost on the way through it.
     */
    static DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 将String 转换成毫秒
     *
     * @param date
     * @param pattern
     * @return
     */
    public static long getStringToDate(String date, String pattern) {
        // 注意format的格式要与日期String的格式相匹配
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Starts as the current time, so an unparsable date yields the current milliseconds
        // instead of an error.
        Date date1 = new Date();
        try {
            date1 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return date1.getTime();
    }

    public static String dateToString(Date d) throws ParseException {
        return df.format(d);

    }

    public static String dateToString(String param) throws ParseException {
        // Parse ignores text after the matched pattern, such as a time, so the result keeps only
        // the yyyy-MM-dd part of the input.
        return df.format(stringToDate(param));
    }

    public static Date stringToDate(String param) throws ParseException {
        return df.parse(param);
    }

    /**
     * 字符串转时间
     *
     * @param pattern
     */
    public static Date strToDate(String pattern, String value) {
        DateFormat format = new SimpleDateFormat(pattern);
        try {
            return format.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the current time is returned, so callers cannot tell a bad value
            // from the present moment.
            return new Date();
        }
    }

    /**
     * 时间转字符串
     *
     * @param pattern
     */
    public static String dateToStr(String pattern, Date date) {
        DateFormat format = new SimpleDateFormat(pattern);

        return format.format(date);
    }

    /**
     * 获取日历时间
     *
     * @param calendar
     * @param pattern
     */
    public static String clanderTodatetime(Calendar calendar, String pattern) {
        DateFormat format = new SimpleDateFormat(pattern);

        return format.format(calendar.getTime());
    }

    /**
     * 毫秒转时间
     *
     * @param millis
     * @param pattern
     * @return
     */
    public static String DateTotime(long millis, String pattern) {
        // format(Object) accepts the boxed long and treats it as epoch milliseconds.
        return new SimpleDateFormat(pattern).format(millis);
    }

    /**
     * 获取calendar 时间字符串
     *
     * @param instance
     * @return
     */
    public static String getStartDateStr(Calendar instance) {
        String startDate = null;
        startDate = "";
        startDate += instance.get(Calendar.YEAR);
        startDate += "-";
        // Calendar.MONTH is zero-based, hence the +1: an index of 2 becomes 3 and is padded to
        // "03", while 11 becomes "12" unchanged.
        startDate += (instance.get(Calendar.MONTH) + 1) > 9 ? "" + (instance.get(Calendar.MONTH) + 1) : "0" + (instance.get(Calendar.MONTH) + 1);
        startDate += "-";
        // Day of month needs no offset; values below 10 get a leading zero, so 7 gives "07".
        startDate += instance.get(Calendar.DAY_OF_MONTH) > 9 ? "" + instance.get(Calendar.DAY_OF_MONTH) : "0" + instance.get(Calendar.DAY_OF_MONTH);
        return startDate;
    }

    /**
     * 是否当天
     *
     * @return
     */
    public static boolean isToday(String strTime) {

        long time = System.currentTimeMillis();

        Date currentTime = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);

        // The first ten characters are the yyyy-MM-dd date part, from which today's first and last
        // second are built.
        String nowDate = dateString.substring(0, 10);
        String startDate = nowDate + " 00:00:00";
        String endtDate = nowDate + " 23:59:59";
        //把字符串转成Date
        Date fromdate = null;
        Date todate = null;
        Date orderDate = null;
        try {
            fromdate = formatter.parse(startDate);
            todate = formatter.parse(endtDate);
            // strTime must follow yyyy-MM-dd HH:mm:ss; a failure to parse it or either bound
            // returns false.
            orderDate = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        // Both bounds are inclusive, so times of exactly 00:00:00 or 23:59:59 count as today.
        return !orderDate.before(fromdate) && !orderDate.after(todate);
    }

    /**
     * 判断时间所属区间：1 五分钟内，2 今天，3 昨天，4 前天，5 大前天，0 更早
     *
     * @param orderTime 格式 yyyy/MM/dd HH:mm:ss
     * @return
     */
    public static int isDayType(String orderTime) {
        long time = System.currentTimeMillis();

        // Uses the "yyyy/MM/dd HH:mm:ss" pattern. An unparsable value becomes 0, which then falls
        // through to the "earlier" checks.
        long time1 = getDateToHm(orderTime);
        long time1_time = time - time1;

        // A time no more than five minutes (300000 ms) before now gives 1; for example 09:57
        // checked at 10:00 differs by 180000 ms. A future time gives a negative difference and
        // also returns 1.
        if (time1_time <= 5 * 60 * 1000) {
            return 1;
        }
        Date currentTime = new Date(time);
        // This pattern uses HH, matching the 24-hour pattern getDateToHm parses with.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String dateString = formatter.format(currentTime);

        String nowDate = dateString.substring(0, 10);
        String startDate = nowDate + " 00:00:00";
        String endtDate = nowDate + " 23:59:59";

        long time2 = getDateToHm(startDate);
        long time3 = getDateToHm(endtDate);
        //证明是今天
        if (time1 >= time2 && time1 <= time3) {
            return 2;
        }
        //查询前一天
        long time_before = time2 - 24 * 60 * 60 * 1000;
        // One day (86400000 ms) before today's midnight lands in yesterday; only its date part is
        // kept to build yesterday's bounds, and the next two blocks repeat this one day further
        // back each time.
        Date nowDate1 = new Date(time_before);
        String date1 = formatter.format(nowDate1);
        String startDate_before = date1.substring(0, 10) + " 00:00:00";
        String endDate_before = date1.substring(0, 10) + " 23:59:59";

        long time2_1 = getDateToHm(startDate_before);
        long time3_2 = getDateToHm(endDate_before);
        if (time1 >= time2_1 && time1 <= time3_2) {
            return 3;
        }
        //查询前天
        long time_before2 = time_before - 24 * 60 * 60 * 1000;
        Date nowDate2 = new Date(time_before2);
        String date2 = formatter.format(nowDate2);
        String startDate_before2 = date2.substring(0, 10) + " 00:00:00";
        String endDate_before2 = date2.substring(0, 10) + " 23:59:59";

        long time2_2 = getDateToHm(startDate_before2);
        long time3_3 = getDateToHm(endDate_before2);
        if (time1 >= time2_2 && time1 <= time3_3) {
            return 4;
        }
        //查询大前天
        long time_before3 = time_before2 - 24 * 60 * 60 * 1000;
        Date nowDate3 = new Date(time_before3);
        String date3 = formatter.format(nowDate3);
        String startDate_before3 = date3.substring(0, 10) + " 00:00:00";
        String endDate_before3 = date3.substring(0, 10) + " 23:59:59";

        long time3_4 = getDateToHm(startDate_before3);
        long time3_5 = getDateToHm(endDate_before3);
        if (time1 >= time3_4 && time1 <= time3_5) {
            return 5;
        }
        // All earlier ranges have failed here; anything at or after the third day back's start
        // still gives 5, while anything older, including an unparsable value of 0, gives 0.
        if (time1 >= time3_4) {
            return 5;
        }
        return 0;
    }

    /**
     * 将String 类型的时间转换成milliseconds
     *
     * @param str_time
     * @return
     */
    public static long getDateToHm(String str_time) {
        long milliseconds = 0;
        // HH is the 24-hour field (0-23). A failed parse leaves the result at 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            Date d = format.parse(str_time);
            milliseconds = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milliseconds;
    }
}
