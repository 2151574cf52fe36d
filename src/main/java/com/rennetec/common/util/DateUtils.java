/*
 * Static helpers that convert between epoch milliseconds, Date objects and pattern strings, and
 * that turn instants and durations into display text. Each method builds its own SimpleDateFormat
 * or Calendar from the default locale and time zone, so the only shared state is the constant
 * patterns and suffixes. Parsing helpers catch ParseException and fall back to null, an empty
 * string or the current time, so callers get no exception. Duration formatters split a millisecond
 * count into days, hours, minutes and seconds by repeated division. Relative labels such as today,
 * yesterday or minutes ago compare against System.currentTimeMillis() at the moment of the call.
 */
package com.rennetec.common.util;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils {
    /**
     * Pattern strings handed to SimpleDateFormat. Several helpers below (getSecondUnitDate,
     * isNowDay, getMessageDate, smartDate, getNewstMessageTime) use them directly, so editing a
     * pattern changes those outputs and the substring offsets that depend on them.
     */
    public static final String CALENDAR_FORMAT = "MM, yyyy";
    public static final String DD = "dd日";
    public static final String yyyyMMdd = "yyyy-MM-dd";
    public static final String yyyyMMddHHmm = "yyyy-MM-dd HH:mm";
    public static final String YYYY_MM_DD_HH_MM = "yyyy/MM/dd HH:mm";
    public static final String YYYY_MM_DD = "yyyy/MM/dd";
    public static final String yyyyMMddHHmmss = "yyyy-MM-dd HH:mm:ss";
    public static final String YYYYMMDDHHmm = "yyyy.MM.dd HH:mm";
    public static final String yyyyMM = "yyyy-MM";
    public static final String YYYYMM = "yyyyMM";
    public static final String HHmm = "HH:mm";
    public static final String HHmmss = "HH:mm:ss";
    public static final String MMdd = "MM-dd";
    public static final String yyMMdd = "yy-MM-dd";
    /**
     * Index i holds the Chinese numeral for i, covering 0 to 10 in eleven slots; getUpperDate
     * indexes this array directly, so its order must not change.
     */
    public static final char[] upper = "零一二三四五六七八九十".toCharArray();
    public static final String EZON_E2_TIME = "yyMMddHHmmss";
    public static final String EZON_E2_STEP_TIME = "yyMMdd";
    public static final String YYYYmmDDHHmmss = "yyyy年M月d日 HH:mm:ss";
    public static final String MMDD = "MM.dd";
    public static final String MM_DD = "MM/dd";
    public static final String YYYYMMDD = "yyyy.MM.dd";
    public static final String YYYYmmDDHHmm = "yyyy年MM月dd日 HH:mm";
    public static final String YYYYmm = "yyyy年MM月";
    public static final String YYYYmmDD = "yyyy年MM月dd日";
    public static final String mm = "MM月";
    public static final String MONITOR_DATA = "yyyy年M月d日";
    public static final String yyyyMMdd_HHmmss = "yyyy-MM-dd_HH:mm:ss";
    /**
     * Digits are not pattern letters in SimpleDateFormat, so the trailing "00" is written as
     * literal text and must appear literally when parsing. getSecondUnitDate relies on this to
     * zero the seconds.
     */
    public static final String yyyyMMdd_HHmm00 = "yyyy-MM-dd_HH:mm:00";
    public static final String mmDD = "MM月dd日";
    public static final String TREE_USER_SEED = "yyyy年MM月dd号";
    public static final String hhmmmDyyyy = "hh:mm M月d日 yyyy";

    public static final String mmDDHHmm = "MM月dd日 HH:mm";

    /**
     * A new formatter is built on every call, so no formatter instance is shared between threads.
     * Failures such as a bad pattern are not caught here; SetLongTimeText catches them and keeps
     * its default text.
     */
    public static String dateToString(Date date, String pattern) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * DateFormat.parse(String) reads from the start of the text and may ignore trailing
     * characters, so extra text after a valid date does not cause a failure.
     */
    public static Date stringToDate(String string, String pattern) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.parse(string);
    }

    /**
     * Unlike dateToString, this returns null instead of throwing when the pattern or date cannot
     * be formatted.
     */
    public static String formatDate(java.util.Date date, String format) {
        String reString = null;
        try {
            SimpleDateFormat f = new SimpleDateFormat(format);
            reString = f.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reString;
    }

    /**
     * Returns null when the text does not match the pattern, so callers must check the result
     * before using it.
     */
    public static Date parseDate(String strdate, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date dateTemp = null;
        try {
            dateTemp = formatter.parse(strdate);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return dateTemp;
    }

    /**
     * When parsing fails, the result falls back to the current time rather than an error value.
     * getRequestFormat and getSecondUnitDate inherit this: bad input quietly becomes now.
     */
    public static long parseDateMill(String strdate, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date dateTemp;
        try {
            dateTemp = formatter.parse(strdate);
        } catch (ParseException e1) {
            e1.printStackTrace();
            dateTemp = new Date();
        }
        return dateTemp.getTime();
    }

    /**
     * Calendar.getInstance() uses the default time zone, so the same instant can give a different
     * year near midnight on devices set to different zones.
     */
    public static int getYear(Date date) {
        Calendar a = Calendar.getInstance();
        a.setTime(date);
        return a.get(Calendar.YEAR);
    }

    public static int getYear(long date) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(date);
        return a.get(Calendar.YEAR);
    }

    /**
     * Calendar.MONTH is zero-based, so the +1 gives 1 to 12. For example, March is stored as 2 and
     * returned as 3.
     */
    public static int getMonth(Date date) {
        Calendar a = Calendar.getInstance();
        a.setTime(date);
        return a.get(Calendar.MONTH) + 1;
    }

    public static int getMonth(long date) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(date);
        return a.get(Calendar.MONTH) + 1;
    }

    public static int getHour(long date) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(date);
        return a.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(long date) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(date);
        return a.get(Calendar.MINUTE);
    }

    /**
     * Calendar.DATE is the day of the month, from 1 to 31.
     */
    public static int getDay(Date date) {
        Calendar a = Calendar.getInstance();
        a.setTime(date);
        return a.get(Calendar.DATE);
    }

    public static int getDay(long date) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(date);
        return a.get(Calendar.DATE);
    }

    /**
     * The added days carry over into the next month or year, but only the day of the month of the
     * result is returned. For example, the 31st of a 31-day month plus 1 gives 1.
     */
    public static int getCountDay(long date, int day) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(date);
        a.add(Calendar.DAY_OF_YEAR, day);
        return a.get(Calendar.DATE);
    }

    /**
     * When the target month is shorter, Calendar clamps the day to that month's last day. For
     * example, the 31st plus one month lands on the 30th of a 30-day month. The result is epoch
     * milliseconds.
     */
    public static long getCountMonth(long date, int count) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(date);
        a.add(Calendar.MONTH, count);
        return a.getTime().getTime();
    }

    /**
     * Adding to DAY_OF_YEAR carries into the year. A negative count moves back, so -1 gives the
     * same clock time one calendar day earlier.
     */
    public static long getCountDate(long date, int count) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(date);
        a.add(Calendar.DAY_OF_YEAR, count);
        return a.getTime().getTime();
    }


    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the result is 0 for Sunday through 6
     * for Saturday. getWeekNum2 multiplies this value by ONE_DAY to step back to Sunday.
     */
    public static int getWeekDay(long date) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(date);
        return a.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Builds today's local midnight from the current calendar and sorts the instant into fixed
     * 86,400,000 ms windows measured from it: today, yesterday, the day before yesterday, or a
     * future day. Anything older is formatted as yyyy-MM-dd.
     */
    public static String translateDate(long date) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.YEAR, nowCalendar.get(Calendar.YEAR));
        todayStart.set(Calendar.MONTH, nowCalendar.get(Calendar.MONTH));
        todayStart.set(Calendar.DAY_OF_MONTH, nowCalendar.get(Calendar.DAY_OF_MONTH));
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        long startTime = todayStart.getTimeInMillis();

        if (date >= startTime && date < startTime + ONE_DAY) {
            return "今天";
        } else if (date >= startTime - ONE_DAY && date < startTime) {
            return "昨天";
        } else if (date >= startTime - ONE_DAY * 2 && date < startTime - ONE_DAY) {
            return "前天";
        } else if (date > startTime + ONE_DAY) {
            return "将来某一天";
        } else {
            SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
            return dateFormater.format(new Date(date));
        }
    }

    /**
     * Built from 60 * 1000L so every product is computed in long. ONE_WEEK works out to
     * 604,800,000 ms.
     */
    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    private static final long ONE_WEEK = 7 * ONE_DAY;

    /**
     * Suffixes appended to a count by format() and formatFeedack(), producing text such as "5分钟前".
     */
    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "个月前";
    private static final String ONE_YEAR_AGO = "年前";


    /**
     * Takes the absolute value, then splits it into days and leftover hours, minutes, seconds and
     * milliseconds. It returns a day count rounded up: any remainder beyond whole days adds one.
     * Under one day it gives "1", and it gives "0" only when the input is zero. Example:
     * 90,000,000 ms is 1 day plus 1 hour, which returns "2".
     */
    public static String getStringTimeByDay(long time) {
        if (time < 0) {
            time = -time;
        }
        long day = time / ONE_DAY;
        time = time - day * ONE_DAY;
        long hour = time / ONE_HOUR;
        time = time - hour * ONE_HOUR;
        long minute = time / ONE_MINUTE;
        time = time - minute * ONE_MINUTE;
        long second = time / 1000;
        long millisecond = time - second * 1000;
        String strDay = day < 10 ? "" + day : "" + day;
        String strHour = hour < 10 ? ("" + hour) : ("" + hour);
        String strMinute = minute < 10 ? ("" + minute) : ("" + minute);
        String strSecond = second < 10 ? ("" + second) : ("" + second);
        String strMillisecond = millisecond < 10 ? ("" + millisecond) : ("" + millisecond);
        strMillisecond = millisecond < 100 ? ("" + strMillisecond) : ("" + strMillisecond);
        if (day > 0) {
            if (hour > 0 || minute > 0 || second > 0 || millisecond > 0) {
                return "" + (day + 1);
            } else {
                return "" + strDay;
            }
        } else {
            // Here time holds only the leftover seconds and milliseconds. With day, hour and
            // minute all zero, this test passes only for an input of exactly 0.
            if (hour == 0 && minute == 0 && time == 0) {
                return "0";
            } else {
                return "1";
            }
        }
    }

    /**
     * Both arguments are in seconds, not milliseconds. data is the reference instant, and its
     * local midnight (startToDay) anchors the today, yesterday and day-before-yesterday windows of
     * 86,400 s each. Earlier instants show the full date and time.
     */
    private String translateDate(long date, long data) {

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(data * 1000l);
        nowCalendar.set(Calendar.HOUR_OF_DAY, 0);
        nowCalendar.set(Calendar.MINUTE, 0);
        nowCalendar.set(Calendar.SECOND, 0);
        long startToDay = nowCalendar.getTimeInMillis() / 1000;
        if (date >= startToDay) {
            long Interval = data - date;
            // Interval is data minus date. A value of 60 s or less, including zero or a negative
            // value when date is later than data, yields the one-minute label.
            if (Interval <= 60) {
                return "1分钟前";
            } else if (Interval <= 3600) {
                // Whole minutes, truncated. For example, 150 s gives 2. The floor of 1 keeps the
                // label from reading zero minutes.
                long minute = Interval / 60;
                if (minute <= 0) {
                    minute = 1;
                }
                return minute + "分钟前";
            } else {
                SimpleDateFormat dateFormater = new SimpleDateFormat("今天 HH:mm");
                String time = dateFormater.format(new Date(date * 1000));

                // Removes a leading zero from the hour that follows the space. For example, "今天
                // 09:05" becomes "今天 9:05". Only the first character after each " 0" is affected.
                if (!TextUtils.isEmpty(time) && time.contains(" 0")) {
                    time = time.replace(" 0", " ");
                }
                return time;
            }
        } else if (date < startToDay && (date > startToDay - 86400)) {
            SimpleDateFormat dateFormater = new SimpleDateFormat("昨天 HH:mm");
            String time = dateFormater.format(new Date(date * 1000));

            if (!TextUtils.isEmpty(time) && time.contains(" 0")) {
                time = time.replace(" 0", " ");
            }
            return time;
        } else if (date < startToDay - 86400 && date > startToDay - 172800) {
            SimpleDateFormat dateFormater = new SimpleDateFormat("前天 HH:mm");
            String time = dateFormater.format(new Date(date * 1000));

            if (!TextUtils.isEmpty(time) && time.contains(" 0")) {
                time = time.replace(" 0", " ");
            }
            return time;
        } else {
            SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String time = dateFormater.format(new Date(date * 1000));

            if (!TextUtils.isEmpty(time) && time.contains(" 0")) {
                time = time.replace(" 0", " ");
            }
            return time;
        }
    }

    /**
     * DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, so the long
     * is passed in directly. Returns null if the pattern is invalid.
     */
    public static String getStringByFormat(long mss, String format) {
        String dateString = null;
        try {
            dateString = new SimpleDateFormat(format).format(mss);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }


    public static String getRequestFormat(String time) {
        // Converts yyyy-MM text to yyyyMM. For example, a month written as "YYYY-07" becomes
        // "YYYY07".
        return getRequestFormat(time, "yyyy-MM", "yyyyMM");
    }

    public static String getRequestFormat(String time, String prefix, String suffix) {
        // If time does not match prefix, parseDateMill returns the current instant, so the output
        // is the current month in the suffix pattern rather than an error.
        long timel = DateUtils.parseDateMill(time, prefix);
        return getStringByFormat(timel, suffix);
    }

    /**
     * Fixed yyyy-MM-dd pattern in local time; null only if formatting throws.
     */
    public static String getyyyyMMdd(long mss) {
        String dateString = null;
        try {
            dateString = new SimpleDateFormat("yyyy-MM-dd").format(mss);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    public static String getyyyyMM(long mss) {
        String dateString = null;
        try {
            dateString = new SimpleDateFormat("yyyy-MM").format(mss);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    //计算时间差的天数
    public static int getOffectDay(long start, long end) {
        // Subtracts the DAY_OF_YEAR values and, when the years differ, corrects by one full year
        // length (from getActualMaximum), then returns the absolute value. The correction covers
        // only one year boundary, so the count matches calendar days only for instants at most one
        // year boundary apart. Example: the last day of a 365-day year (day 365) against the first
        // day of the next year (day 1) gives 364 - 365 = -1, returned as 1.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(start);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(end);
        int startYear = startCalendar.get(Calendar.YEAR);
        int endYear = endCalendar.get(Calendar.YEAR);
        int startDay = startCalendar.get(Calendar.DAY_OF_YEAR);
        int endDay = endCalendar.get(Calendar.DAY_OF_YEAR);
        int difference = startDay - endDay;
        if (startYear > endYear) {
            difference += endCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        } else if (startYear < endYear) {
            difference -= startCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return difference < 0 ? -difference : difference;
    }

    public static int getOffectDay2(long startLong, long endLong) {

        //计算相差的天数方法2：

        if (startLong > endLong) {

            // Uses BigDecimal.ROUND_UP at scale 0, so any partial day counts as a whole day. For
            // example, 25 hours gives 2 and 1 ms gives 1. Unlike getOffectDay, this counts elapsed
            // 24-hour blocks, not calendar days.
            return new BigDecimal(startLong - endLong).divide(new BigDecimal(ONE_DAY), 0, BigDecimal.ROUND_UP).intValue();

        } else {

            return new BigDecimal(endLong - startLong).divide(new BigDecimal(ONE_DAY), 0, BigDecimal.ROUND_UP).intValue();

        }
    }

    /**
     * getOffectDay already returns an absolute value; the branch only orders the arguments. The
     * result is 1-based: a gap of 0 to 6 days is week 1, and 7 days is week 2.
     */
    public static int getWeekNum(long startTime, long endTime) {
        int offset;
        if (startTime < endTime) {
            offset = DateUtils.getOffectDay(startTime, endTime);
        } else {
            offset = DateUtils.getOffectDay(endTime, startTime);
        }
        return offset / 7 + 1;
    }

    /**
     * Moves each instant back to the Sunday of its own week (getWeekDay is 0 on Sunday), then
     * divides the day gap by 7, which counts the Sunday boundaries crossed. Example: Saturday to
     * the following Sunday gives Sundays 7 days apart, so 1, whereas getWeekNum gives 1 for the
     * same pair because their gap is one day.
     */
    public static int getWeekNum2(long startTime, long endTime) {
        int offset;
        if (startTime < endTime) {
            int endWeekDay = DateUtils.getWeekDay(endTime);
            int startWeekDay = DateUtils.getWeekDay(startTime);
            long st = startTime - startWeekDay * ONE_DAY;
            long et = endTime - endWeekDay * ONE_DAY;
            offset = DateUtils.getOffectDay(st, et);
        } else {
            int startWeekDay = DateUtils.getWeekDay(startTime);
            int endWeekDay = DateUtils.getWeekDay(endTime);
            long st = endTime - endWeekDay * ONE_DAY;
            long et = startTime - startWeekDay * ONE_DAY;
            offset = DateUtils.getOffectDay(st, et);
        }
        return offset / 7;
    }

    /**
     * Splits a non-negative millisecond duration. Under an hour it returns "mm:ss", under a day
     * "HH:mm:ss", and otherwise zero-padded day, hour and minute with Chinese units, with the
     * seconds unpadded. Example: 3,725,000 ms is 1 h 2 min 5 s, returned as "01:02:05".
     */
    public static String getStringTime(long time) {
        long day = time / ONE_DAY;
        time = time - day * ONE_DAY;
        long hour = time / ONE_HOUR;
        time = time - hour * ONE_HOUR;
        long minute = time / ONE_MINUTE;
        time = time - minute * ONE_MINUTE;
        long second = time / 1000;
        long millisecond = time - second * 1000;
        String strDay = day < 10 ? ("0" + day) : ("" + day);
        String strHour = hour < 10 ? ("0" + hour) : ("" + hour);
        String strMinute = minute < 10 ? ("0" + minute) : ("" + minute);
        String strSecond = second < 10 ? ("0" + second) : ("" + second);
        String strMillisecond = millisecond < 10 ? ("0" + millisecond) : ("" + millisecond);
        strMillisecond = millisecond < 100 ? ("0" + strMillisecond) : ("" + strMillisecond);
        if (day > 0) {
            return strDay + "天" + strHour + "小时" + strMinute + "分钟" + second + "秒";
        } else {
            if (hour > 0) {
                return strHour + ":" + strMinute + ":" + strSecond;
            } else {
                return strMinute + ":" + strSecond;
            }
        }
    }

    /**
     * Same split as getStringTime but with Chinese unit words. In the branches under a day, the
     * padded seconds come last with no unit. Example: 125,000 ms returns "02分钟05".
     */
    public static String getStringTimeChina(long time) {
        long day = time / ONE_DAY;
        time = time - day * ONE_DAY;
        long hour = time / ONE_HOUR;
        time = time - hour * ONE_HOUR;
        long minute = time / ONE_MINUTE;
        time = time - minute * ONE_MINUTE;
        long second = time / 1000;
        long millisecond = time - second * 1000;
        String strDay = day < 10 ? ("0" + day) : ("" + day);
        String strHour = hour < 10 ? ("0" + hour) : ("" + hour);
        String strMinute = minute < 10 ? ("0" + minute) : ("" + minute);
        String strSecond = second < 10 ? ("0" + second) : ("" + second);
        String strMillisecond = millisecond < 10 ? ("0" + millisecond) : ("" + millisecond);
        strMillisecond = millisecond < 100 ? ("0" + strMillisecond) : ("" + strMillisecond);
        if (day > 0) {
            return strDay + "天" + strHour + "小时" + strMinute + "分钟" + second + "秒";
        } else {
            if (hour > 0) {
                return strHour + "小时" + strMinute + "分钟" + strSecond;
            } else {
                return strMinute + "分钟" + strSecond;
            }
        }
    }

    /**
     * Seconds and milliseconds are truncated, not rounded. For example, 59,999 ms returns "00分钟"
     * and 3,660,000 ms returns "01小时01分钟".
     */
    public static String getStringTimeChinaByMinute(long time) {
        long day = time / ONE_DAY;
        time = time - day * ONE_DAY;
        long hour = time / ONE_HOUR;
        time = time - hour * ONE_HOUR;
        long minute = time / ONE_MINUTE;
        time = time - minute * ONE_MINUTE;
        long second = time / 1000;
        long millisecond = time - second * 1000;
        String strDay = day < 10 ? ("0" + day) : ("" + day);
        String strHour = hour < 10 ? ("0" + hour) : ("" + hour);
        String strMinute = minute < 10 ? ("0" + minute) : ("" + minute);
        String strSecond = second < 10 ? ("0" + second) : ("" + second);
        String strMillisecond = millisecond < 10 ? ("0" + millisecond) : ("" + millisecond);
        strMillisecond = millisecond < 100 ? ("0" + strMillisecond) : ("" + strMillisecond);
        if (day > 0) {
            return strDay + "天" + strHour + "小时" + strMinute + "分钟";
        } else {
            if (hour > 0) {
                return strHour + "小时" + strMinute + "分钟";
            } else {
                return strMinute + "分钟";
            }
        }
    }

    /**
     * Numbers are unpadded and zero parts are left out. Seconds appear only when the duration is
     * under one minute. Example: 90,061,000 ms (1 day, 1 h, 1 min, 1 s) returns "1天1时1分", and 0
     * returns "0秒".
     */
    public static String getStringTimeChinaByMinute2(long time) {
        long day = time / ONE_DAY;
        time = time - day * ONE_DAY;
        long hour = time / ONE_HOUR;
        time = time - hour * ONE_HOUR;
        long minute = time / ONE_MINUTE;
        time = time - minute * ONE_MINUTE;
        long second = time / 1000;
        String strDay = "" + day;
        String strHour = "" + hour;
        String strMinute = "" + minute;
        String strSecond = "" + second;

        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(strDay);
            sb.append("天");
            if (hour != 0) {
                sb.append(strHour);
                sb.append("时");
            }
            if (minute != 0) {
                sb.append(strMinute);
                sb.append("分");
            }
        } else if (hour > 0) {
            sb.append(strHour);
            sb.append("时");
            if (minute != 0) {
                sb.append(strMinute);
                sb.append("分");
            }
        } else if (minute > 0) {
            sb.append(strMinute);
            sb.append("分");
        } else {
            sb.append(strSecond);
            sb.append("秒");
        }
        return sb.toString();
    }

    /**
     * Reports only the largest non-zero unit, truncated. For example, 7,200,000 ms and 10,799,000
     * ms both return "2小时".
     */
    public static String getStringTimeByAcitivity(long time) {
        long day = time / ONE_DAY;
        time = time - day * ONE_DAY;
        long hour = time / ONE_HOUR;
        time = time - hour * ONE_HOUR;
        long minute = time / ONE_MINUTE;
        time = time - minute * ONE_MINUTE;
        long second = time / 1000;
        long millisecond = time - second * 1000;
        String strDay = day < 10 ? ("" + day) : ("" + day);
        String strHour = hour < 10 ? ("" + hour) : ("" + hour);
        String strMinute = minute < 10 ? ("" + minute) : ("" + minute);
        String strSecond = second < 10 ? ("" + second) : ("" + second);
        String strMillisecond = millisecond < 10 ? ("" + millisecond) : ("" + millisecond);
        strMillisecond = millisecond < 100 ? ("" + strMillisecond) : ("" + strMillisecond);
        if (day > 0) {
            return strDay + "天";
        } else {
            if (hour > 0) {
                return strHour + "小时";
            } else {
                if (minute > 0) {
                    return strMinute + "分钟";
                } else {
                    return strSecond + "秒";
                }
            }
        }
    }

    /**
     * Unpadded form of getStringTimeChinaByMinute. For example, 3,900,000 ms (1 h 5 min) returns
     * "1小时5分钟"; seconds are dropped.
     */
    public static String getStringTimeByMinute(long time) {
        long day = time / ONE_DAY;
        time = time - day * ONE_DAY;
        long hour = time / ONE_HOUR;
        time = time - hour * ONE_HOUR;
        long minute = time / ONE_MINUTE;
        time = time - minute * ONE_MINUTE;
        long second = time / 1000;
        long millisecond = time - second * 1000;
        String strDay = day < 10 ? ("" + day) : ("" + day);
        String strHour = hour < 10 ? ("" + hour) : ("" + hour);
        String strMinute = minute < 10 ? ("" + minute) : ("" + minute);
        String strSecond = second < 10 ? ("" + second) : ("" + second);
        String strMillisecond = millisecond < 10 ? ("" + millisecond) : ("" + millisecond);
        strMillisecond = millisecond < 100 ? ("" + strMillisecond) : ("" + strMillisecond);
        if (day > 0) {
            return strDay + "天" + strHour + "小时" + strMinute + "分钟";
        } else {
            if (hour > 0) {
                return strHour + "小时" + strMinute + "分钟";
            } else {
                return strMinute + "分钟";
            }
        }
    }

    /**
     * 将秒数格式化为 HH:mm:ss
     *
     * @param time 秒数
     */
    public static String formatLongToTimeStr(int time) {
        // Input is in seconds. Hours are not wrapped at 24, so 90,000 s gives "25:00:00", while
        // 3,725 s gives "01:02:05". Values under 60 skip both divisions.
        int hour = 0;
        int minute = 0;
        int second = time;
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return (getTwoLength(hour) + ":" + getTwoLength(minute) + ":"
                + getTwoLength(second));
    }

    /**
     * Pads a single digit to two characters; values of 10 or more are returned unchanged.
     */
    public static String getTwoLength(final int data) {
        if (data < 10) {
            return "0" + data;
        } else {
            return "" + data;
        }
    }

    /**
     * Step 3 walks months with yyyy-MM, step 4 walks years with yyyy, and every other step walks
     * days with yyyy-MM-dd. The range includes both ends, so a begin three months before end gives
     * four entries. If begin is after end the list is empty, and on a parse failure the empty list
     * is returned.
     */
    public static List<String> getAllDays(String beginTime, String endTime, int step) {
        List<String> lDate = new ArrayList<String>();
        SimpleDateFormat sdf;
        int type;
        switch (step) {
            case 1:
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                type = Calendar.DATE;
                break;
            case 2:
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                type = Calendar.DATE;
                break;
            case 3:
                sdf = new SimpleDateFormat("yyyy-MM");
                type = Calendar.MONTH;
                break;
            case 4:
                sdf = new SimpleDateFormat("yyyy");
                type = Calendar.YEAR;
                break;
            default:
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                type = Calendar.DATE;
                break;
        }

        try {
            Date begin = sdf.parse(beginTime);
            Date end = sdf.parse(endTime);
            Calendar calendar = Calendar.getInstance();
            while (true) {
                // Together with the next test, the loop continues while begin <= end and stops as
                // soon as begin passes end.
                if (!(begin.getTime() < end.getTime())) {
                    if (!(begin.compareTo(end) == 0))
                        break;
                }
                String result = sdf.format(begin);
                lDate.add(result);
                calendar.setTime(begin);
                // Calendar.add carries into the next month or year, so day steps across a month
                // end continue correctly.
                calendar.add(type, 1);
                begin = calendar.getTime();
            }
            for (String date : lDate) {
                Log.e("日期", "" + date);
            }
            return lDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lDate;
    }

    /**
     * Parses and re-formats with the same pattern chosen by step. Because parsing is lenient,
     * single-digit fields come back zero-padded. Returns "" when parsing fails.
     */
    public static String getDays(String date, int step) {
        SimpleDateFormat sdf;
        switch (step) {
            case 1:
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                break;
            case 2:
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                break;
            case 3:
                sdf = new SimpleDateFormat("yyyy-MM");
                break;
            case 4:
                sdf = new SimpleDateFormat("yyyy");
                break;
            default:
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                break;
        }
        Date time;
        String result = "";
        try {
            time = sdf.parse(date);
            result = sdf.format(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reads date with the same step-to-pattern mapping as getDays(String, int) and writes it with
     * year/month/day Chinese unit characters. Returns "" when parsing fails.
     */
    public static String getSpecialDays(String date, int step) {
        SimpleDateFormat sdf, csdf;
        switch (step) {
            case 1:
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                csdf = new SimpleDateFormat("yyyy年MM月dd日");
                break;
            case 2:
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                csdf = new SimpleDateFormat("yyyy年MM月dd日");
                break;
            case 3:
                sdf = new SimpleDateFormat("yyyy-MM");
                csdf = new SimpleDateFormat("yyyy年MM月");
                break;
            case 4:
                sdf = new SimpleDateFormat("yyyy");
                csdf = new SimpleDateFormat("yyyy年");
                break;
            default:
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                csdf = new SimpleDateFormat("yyyy年MM月dd日");
                break;
        }
        Date time;
        String result = "";
        try {
            time = sdf.parse(date);
            result = csdf.format(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getDays(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat csdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date time;
        String result = "";
        try {
            time = sdf.parse(date);
            result = csdf.format(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Step 1 returns a weekday character (index 0, "日", is Sunday), step 2 the day of the month,
     * step 3 the month number from 1 to 12, and step 4 the year. Any other step returns null. A
     * parse failure yields index 0 or "0".
     */
    public static String getWeekDate(String beginTime, int step) {
        String result = null;
        int dayOfWeek;
        switch (step) {
            case 1:
                String[] weekStr = {"日", "一", "二", "三", "四", "五", "六",};
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(sf.parse(beginTime));
                    dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                } catch (ParseException e) {
                    dayOfWeek = 0;
                    e.printStackTrace();
                }
                result = weekStr[dayOfWeek];
                break;
            case 2:
                SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar2 = Calendar.getInstance();
                try {
                    calendar2.setTime(sf2.parse(beginTime));
                    dayOfWeek = calendar2.get(Calendar.DAY_OF_MONTH);
                } catch (ParseException e) {
                    dayOfWeek = 0;
                    e.printStackTrace();
                }
                result = String.valueOf(dayOfWeek);
                break;
            case 3:
                SimpleDateFormat sf3 = new SimpleDateFormat("yyyy-MM");
                Calendar calendar3 = Calendar.getInstance();
                try {
                    calendar3.setTime(sf3.parse(beginTime));
                    dayOfWeek = calendar3.get(Calendar.MONTH) + 1;
                } catch (ParseException e) {
                    dayOfWeek = 0;
                    e.printStackTrace();
                }
                result = String.valueOf(dayOfWeek);
                break;
            case 4:
                SimpleDateFormat sf4 = new SimpleDateFormat("yyyy");
                Calendar calendar4 = Calendar.getInstance();
                try {
                    calendar4.setTime(sf4.parse(beginTime));
                    dayOfWeek = calendar4.get(Calendar.YEAR);
                } catch (ParseException e) {
                    dayOfWeek = 0;
                    e.printStackTrace();
                }
                result = String.valueOf(dayOfWeek);
                break;
        }
        return result;
    }

    /**
     * Subtracts calendar year numbers only and ignores month and day, so the result stays one
     * higher than whole elapsed years until the anniversary within the current year.
     */
    public static int getAge(long dateTime) {
        Date date = new Date();
        Date nowtime = new Date(dateTime);
        DateFormat df = new SimpleDateFormat("yyyy");
        String format = df.format(nowtime);
        Integer age = Integer.valueOf(format);
        String format1 = df.format(date);
        Integer nowYear = Integer.valueOf(format1);
        return nowYear - age;
    }

    public static String[] getDaysOfMonth(String dateString) {
        // Locale.CHINA fixes the parsing locale; the day strings produced below use the same
        // zero-padding as getTwoLength, "01" up to the month's last day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        Date myDate = null;
        try {
            myDate = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(myDate);
        // 算出本月共多少天
        int maxDay = aCalendar.getActualMaximum(Calendar.DATE);
        // The array length equals the month's actual day count from getActualMaximum, so February
        // gives 28 or 29 entries.
        String[] day = new String[maxDay];
        for (int i = 1; i <= maxDay; i++) {
            if (i < 10) {
                day[i - 1] = "0" + i;
            } else {
                day[i - 1] = i + "";
            }
        }
        return day;
    }

    /**
     * 大写日期转换
     */
    public static String getUpperDate(int date) {
        // 0 to 10 map directly through upper. 11 to 19 become "十" plus the units digit. For
        // example, 15 gives "十五". From 20 the tens digit comes first, so 25 gives "二十五".
        StringBuilder result = new StringBuilder();
        if (date <= 10) {
            result.append(upper[date]);
        } else {
            if (date >= 20) {
                result.append(upper[date / 10]);
            }
            result.append("十");
            if (date % 10 != 0) {
                result.append(upper[date % 10]);
            }
        }
        return result.toString();
    }

    /**
     * Counts whole months between two instants in either order. It starts from the year-and-month
     * difference, then adds one when start is on a 1st and end is on the last day of its month
     * (the day after end is a 1st). Example: from the 1st of a month to the last day of the month
     * two months later gives 2 + 1 = 3.
     */
    public static int getMonth(long start, long end) {
        if (start > end) {
            long temp = start;
            start = end;
            end = temp;
        }

        Calendar calBegin = Calendar.getInstance();
        calBegin.setTimeInMillis(start);

        Calendar calEnd = Calendar.getInstance();
        calEnd.setTimeInMillis(end);

        Calendar nextDay = Calendar.getInstance();
        nextDay.setTimeInMillis(end);
        // Checking whether the day after end is the 1st detects the last day of any month,
        // including February in leap years.
        nextDay.add(Calendar.DAY_OF_MONTH, 1);

        int month = (calEnd.get(Calendar.YEAR) - calBegin.get(Calendar.YEAR)) * 12 + calEnd.get(Calendar.MONTH) - calBegin.get(Calendar.MONTH);

        if (calBegin.get(Calendar.DAY_OF_MONTH) == 1 && nextDay.get(Calendar.DAY_OF_MONTH) == 1) {
            month += 1;
        } else if (calBegin.get(Calendar.DAY_OF_MONTH) != 1 && nextDay.get(Calendar.DAY_OF_MONTH) == 1) {
            month += 0;
        } else if (calBegin.get(Calendar.DAY_OF_MONTH) == 1 && nextDay.get(Calendar.DAY_OF_MONTH) != 1) {
            month += 0;
        } else {
            if (month - 1 < 0) {
                month = 0;
            }
        }

        return month;
    }

    // 得到精确到分钟的时间
    public static long getSecondUnitDate(long mss) {
        // Formats with literal ":00" seconds and parses the text back, truncating to the minute.
        // For example, 12:34:56.789 becomes 12:34:00.000. A failure falls back to the current time
        // via parseDateMill.
        String format = getStringByFormat(mss, DateUtils.yyyyMMdd_HHmm00);
        return parseDateMill(format, DateUtils.yyyyMMdd_HHmm00);
    }

    /**
     * Relative age measured from now. Under a minute it reports seconds, under 45 minutes minutes,
     * under a day hours, under 30 days days, under 48 weeks months of 30 days, and beyond that
     * years. Each count is truncated and then floored at 1. For example, 50 minutes gives 0 hours,
     * shown as "1小时前". A future time gives a negative delta and "1秒前".
     */
    public static String format(long time) {
        long delTime = System.currentTimeMillis() - time;
        if (delTime < ONE_MINUTE) {
            long seconds = toSeconds(delTime);
            return (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
        }
        if (delTime < 45 * ONE_MINUTE) {
            long minutes = toMinutes(delTime);
            return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        }
        if (delTime < ONE_DAY) {
            long hours = toHours(delTime);
            return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        }
        if (delTime < 30 * ONE_DAY) {
            long days = toDays(delTime);
            return (days <= 0 ? 1 : days) + ONE_DAY_AGO;
        }
        if (delTime < 48 * ONE_WEEK) {
            long months = toMonths(delTime);
            return (months <= 0 ? 1 : months) + ONE_MONTH_AGO;
        } else {
            long years = toYears(delTime);
            return (years <= 0 ? 1 : years) + ONE_YEAR_AGO;
        }
    }

    /**
     * Same minute and hour buckets as format(), but anything under a minute, including future
     * times, shows one minute. Anything a day or older shows the absolute yyyy-MM-dd HH:mm.
     */
    public static String formatFeedack(long time) {
        long delTime = System.currentTimeMillis() - time;
        if (delTime < ONE_MINUTE) {
            return 1 + ONE_MINUTE_AGO;
        }
        if (delTime < 45 * ONE_MINUTE) {
            long minutes = toMinutes(delTime);
            return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        }
        if (delTime < ONE_DAY) {
            long hours = toHours(delTime);
            return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        }
        return getStringByFormat(time, DateUtils.yyyyMMddHHmm);
    }

    /**
     * Each conversion truncates toward zero by integer division; toMinutes, toHours and toDays
     * chain on the previous step.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toDays(date) / 365L;
    }

    /**
     * 今天显示 "今天  HH:mm"，否则显示 "MM-dd  HH:mm"
     *
     * @param time 毫秒时间戳
     */
    public static String actionHistory(long time) {
        // Local midnight is found by subtracting the current hour, minute and second from now. The
        // largest offset, (23*3600+59*60+59)*1000 = 86,399,000, still fits in int. Times later
        // than now also count as today.
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        long settingTime = (date.getHours() * 60 * 60 + date.getMinutes() * 60 + date.getSeconds()) * 1000;

        long todayInMillis = currentTime - settingTime;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        if (time >= todayInMillis) {
            return "今天  " + df.format(new Date(time));

        } else {
            SimpleDateFormat df2 = new SimpleDateFormat("MM-dd  HH:mm");
            return df2.format(new Date(time));
        }

    }

    /**
     * Uses the same today cutoff as actionHistory but returns only the label or the MM-dd date.
     */
    public static String treeEnergy(long time) {
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        long settingTime = (date.getHours() * 60 * 60 + date.getMinutes() * 60 + date.getSeconds()) * 1000;

        long todayInMillis = currentTime - settingTime;
        if (time >= todayInMillis) {
            return "今天";

        } else {
            SimpleDateFormat df2 = new SimpleDateFormat("MM-dd");
            return df2.format(new Date(time));
        }
    }

    /**
     * Parses yyyyMM text and applies Calendar.add(MONTH, -1), which borrows from the year, so
     * month 01 becomes month 12 of the previous year.
     */
    public static String getNextMonth(String sourceTime) {
        Calendar calendar = Calendar.getInstance();
        Date date = parseDate(sourceTime, YYYYMM);
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -1);
        SimpleDateFormat dft = new SimpleDateFormat("yyyyMM");
        Date d = calendar.getTime();

        return dft.format(d);
    }

    @NonNull
    public static String fillZero(int day) {
        return (day < 10 ? "0" : "") + day;
    }


    /**
     * A null date shows defaultStr. If formatting throws, the exception is printed and defaultStr
     * is kept.
     */
    public static void SetLongTimeText(TextView tv, Long date, String defaultStr, String type) {
        if (date == null) {
            tv.setText(defaultStr);
        } else {
            String dataStr = defaultStr;
            try {
                dataStr = dateToString(new Date(date), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv.setText(dataStr);
        }
    }

    /**
     * Same rules as the TextView overload, but returns the text instead of setting it.
     */
    public static String SetLongTimeText(Long date, String defaultStr, String type) {
        if (date == null) {
            return defaultStr;
        } else {
            String dataStr = defaultStr;
            try {
                dataStr = dateToString(new Date(date), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dataStr;
        }
    }

    //判断 yyyy-MM-dd 格式的日期是否为今天
    public static boolean isNowDay(String baseTime) {
        // Exact string comparison with today's local yyyy-MM-dd, so input must be zero-padded with
        // dashes; otherwise the result is false.
        if (baseTime == null) {
            return false;
        }
        long curr = System.currentTimeMillis();
        String sysDateTime = getStringByFormat(curr, DateUtils.yyyyMMdd);
        if (sysDateTime == null) {
            return false;
        }
        if (sysDateTime.equals(baseTime)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both ends drop the year only when start, end and now all fall in the same calendar year;
     * otherwise both show full yyyy-MM-dd. The two ends are joined with "至".
     */
    public static String getDate(long startLong, long endLong) {
        long currentime = System.currentTimeMillis();
        int currentyear = getYear(currentime);
        int startYear = getYear(startLong);
        int endYear = getYear(endLong);
        if (currentyear == startYear && currentyear == endYear) {
            String start = getStringByFormat(startLong, DateUtils.MMdd);
            String end = getStringByFormat(endLong, DateUtils.MMdd);
            return start + "至" + end;
        } else {
            String start = getStringByFormat(startLong, DateUtils.yyyyMMdd);
            String end = getStringByFormat(endLong, DateUtils.yyyyMMdd);
            return start + "至" + end;
        }

    }

    //是否是第二天

    public static boolean isSecondDay(long time1, long time2) {
        // Requires at least 43,200,000 ms (12 hours) between the instants and a calendar-day gap
        // of exactly 1. For example, 23:00 and 01:00 the next morning are 2 hours apart, so the
        // result is false.
        long difference = time1 - time2 < 0 ? time2 - time1 : time1 - time2;
        int twelveHours = 43200000;
        if (difference < twelveHours) {
            return false;
        }
        if ((DateUtils.getOffectDay(time1, time2)) == 1) {
            return true;
        }
        return false;
    }


    /**
     * Under one minute, including future times, returns the just-now label. On the same local date
     * it shows HH:mm. When the local date is the calendar day before today, it returns the
     * yesterday label. Otherwise it returns yyyy/MM/dd.
     */
    public static String getMessageDate(long time) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - time) < (60 * 1000)) {
            return "刚刚";
        } else if (getStringByFormat(currentTime, YYYY_MM_DD).equals(getStringByFormat(time, YYYY_MM_DD))) {
            return getStringByFormat(time, HHmm);
        } else if (getStringByFormat(getCountDate(currentTime, -1), YYYY_MM_DD).equals(getStringByFormat(time, YYYY_MM_DD))) {
            return "昨天";
        } else {
            return getStringByFormat(time, YYYY_MM_DD);
        }
    }

    /**
     * 最新消息的显示时间
     */
    public static String getNewstMessageTime(long mss) {
        // Works on fixed offsets in yyyy-MM-dd HH:mm: 0 to 4 is the year, 0 to 10 the date, 11
        // onward HH:mm, and 5 onward MM-dd HH:mm. The result is HH:mm for today, MM-dd HH:mm for
        // this year, or the full string otherwise. Changing yyyyMMddHHmm breaks these offsets.
        String simple = DateUtils.getStringByFormat(mss, DateUtils.yyyyMMddHHmm);
        String simple1 = DateUtils.getStringByFormat(System.currentTimeMillis(), DateUtils.yyyyMMddHHmm);
        String sub = simple.substring(0, 4);
        String sub1 = simple1.substring(0, 4);
        if (sub != null && sub.equals(sub1)) {
            String substring = simple.substring(0, 10);
            String substring1 = simple1.substring(0, 10);
            if (substring != null && substring.equals(substring1)) {
                return simple.substring(11, simple.length());
            }
            simple = simple.substring(5, simple.length());
        }
        return simple;
    }

    public static String getLastRecordTime(long mss) {
        // In yyyy-MM-dd the year occupies offsets 0 to 4, so a same-year date drops "yyyy-" and
        // returns MM-dd.
        String simple = DateUtils.getStringByFormat(mss, DateUtils.yyyyMMdd);
        String simple1 = DateUtils.getStringByFormat(System.currentTimeMillis(), DateUtils.yyyyMMdd);
        String sub = simple.substring(0, 4);
        String sub1 = simple1.substring(0, 4);
        if (sub != null && sub.equals(sub1)) {
            simple = simple.substring(5);
        }

        return simple;
    }

    /**
     * Offsets the week boundary from getWeekTime by value in unit: moving back from the week start
     * when isFirst is true, forward from the week end otherwise. Example: one day with isFirst
     * gives the previous Saturday 00:00.
     */
    public static long getDietDateRange(long timeStamp, boolean isFirst, int value, TimeUnit unit) {
        long valueMillis = unit.toMillis(value);
        long currMillis = getWeekTime(timeStamp, isFirst);
        return isFirst ? currMillis - valueMillis : currMillis + valueMillis;
    }

    public static long getTodayStatTime() {
        // -1 is the sentinel getDayStartTime reads as use the current time.
        return getDayStartTime(-1);
    }

    /**
     * Only -1 means now; any other value, including 0, is taken as a timestamp. All four time
     * fields are cleared, so the result is exactly local midnight of that day.
     */
    public static long getDayStartTime(long timeStamp) {
        Calendar now = Calendar.getInstance();
        if (timeStamp != -1) {
            now.setTimeInMillis(timeStamp);
        }
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        return now.getTimeInMillis();
    }

    /**
     * Clears the time of day, then Calendar.set(DAY_OF_WEEK) moves within the calendar's current
     * week, whose first day depends on the default locale. The end branch adds ONE_DAY - 1 to
     * Saturday midnight, giving Saturday 23:59:59.999.
     */
    public static long getWeekTime(long timeStamp, boolean isFirst) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(timeStamp);

        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        if (isFirst) {
            now.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            // get current week start time
            return now.getTimeInMillis();
        } else {
            now.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            // get current week end time
            return now.getTimeInMillis() + ONE_DAY - 1;
        }
    }

    public static String smartDate(long timeStamp) {
        // Midnight of tomorrow minus 1 ms, so today spans from midnight to 23:59:59.999 inclusive.
        long todayEndTime = getDayStartTime(System.currentTimeMillis() + ONE_DAY) - 1;
        long todayStartTime = getTodayStatTime();
        //判断是不是今天
        if (timeStamp <= todayEndTime && timeStamp >= todayStartTime) {
            return "今天";
        }
        // The current year is read before setTimeInMillis replaces the calendar's time; reversing
        // these steps would compare the target year with itself.
        Calendar targetDate = Calendar.getInstance();
        //获得当前年份
        int currYear = targetDate.get(Calendar.YEAR);
        //获得目标日期
        targetDate.setTimeInMillis(timeStamp);
        String dateString;
        if (currYear == targetDate.get(Calendar.YEAR)) {
            //今年
            dateString = getStringByFormat(timeStamp, DateUtils.mmDD);
        } else {
            //不是今年
            dateString = getStringByFormat(timeStamp, DateUtils.YYYYmmDD);
        }
        return dateString;
    }

    /**
     * Returns "" for the current year and the year digits otherwise. currYear must be read before
     * setTimeInMillis overwrites the calendar.
     */
    public static String smartYear(long timeStamp) {
        String strYear;
        Calendar currDate = Calendar.getInstance();
        int currYear = currDate.get(Calendar.YEAR);
        currDate.setTimeInMillis(timeStamp);
        int targetYear = currDate.get(Calendar.YEAR);
        if (currYear == targetYear) {
            strYear = "";
        } else {
            strYear = targetYear + "";
        }
        return strYear;
    }
}
