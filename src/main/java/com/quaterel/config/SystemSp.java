/*
 * Stores app settings in the private system_sp preferences file: a Wi-Fi password, a width, height
 * and top offset, a last pid, a size selection and a break flag, each behind a typed getter and
 * setter. init must be called with a Context before any accessor, since all of them read the
 * static preferences field. Setters write through the shared commit helpers below, and getters
 * supply fixed defaults when a key was never written. The dialogs in this document size their
 * windows from getWidth.
 */
package com.quaterel.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SystemSp {

    private static Context mcontext;
    static SharedPreferences preferences;

    public static void init(Context context) {
        mcontext = context;
        preferences = mcontext.getSharedPreferences(SHARE_PRE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Name of the file itself; the key constants below are separate entries inside this one file.
     */
    private static final String SHARE_PRE_NAME = "system_sp";
    public static final String WIFI_PASSWORK = "WIFI_PASSWORK";
    public static final String WIDTH = "WIDTH";
    /**
     * The stored key text is lowercase, unlike the constant name; changing it would make values
     * already saved under it unreadable.
     */
    public static final String HIGHT = "hight";
    public static final String TOP = "top";
    public static final String LAST_PID = "last_pid";
    public static final String SIZE_SELECT = "size_select";
    public static final String IS_BREAK = "is_break";


    public static String getWifiPasswork() {
        return preferences.getString(WIFI_PASSWORK, "");
    }

    public static void setWifiPasswork(String wifiPasswork) {
        saveStringDataToSharePreference(WIFI_PASSWORK, wifiPasswork);
    }

    /**
     * Reads false until setIsBreak has stored a value.
     */
    public static boolean getIsBreak() {
        return preferences.getBoolean(IS_BREAK, false);
    }

    public static void setIsBreak(boolean isBreak) {
        saveBooleanDataToSharePreference(IS_BREAK, isBreak);
    }




    public static int getLastPid() {
        // Returns -1 until setLastPid has run.
        return preferences.getInt(LAST_PID, -1);
    }

    public static void setLastPid(int lastPid) {
        saveIntDataToSharePreference(LAST_PID, lastPid);
    }

    public static int getHight() {
        // Callers get 1280 here, and 720 from getWidth, until real values are stored.
        return preferences.getInt(HIGHT, 1280);
    }

    public static void setHight(int hight) {
        saveIntDataToSharePreference(HIGHT, hight);
    }
    public static int getTop() {
        return preferences.getInt(TOP, 0);
    }

    public static void setTop(int top) {
        saveIntDataToSharePreference(TOP, top);
    }
    /**
     * Dialogs take 4/5 of this value as their window width in pixels, so the default 720 gives
     * 576.
     */
    public static int getWidth() {
        return preferences.getInt(WIDTH, 720);
    }

    public static void setWidth(int width) {
        saveIntDataToSharePreference(WIDTH, width);
    }




    public static void setSizeSelect(String sehSize) {
        saveStringDataToSharePreference(SIZE_SELECT, sehSize);
    }

    public static String getSizeSelect() {
        // An empty string means no size selection has been saved.
        return preferences.getString(SIZE_SELECT, "");
    }

    /**
     * commit blocks the calling thread until the write finishes; every setter above funnels
     * through these helpers.
     */
    public static void saveStringDataToSharePreference(String key, String value) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static void saveLongDataToSharePreference(String key, long value) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong(key, value);
        edit.commit();
    }

    public static void saveBooleanDataToSharePreference(String key, boolean value) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static void saveIntDataToSharePreference(String key, int val) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(key, val);
        edit.commit();

    }

    /**
     * The key is absent, so the default comes back; a key stored under another type throws
     * ClassCastException.
     */
    public static String getStringDataByKey(String key, String defult) {
        return preferences.getString(key, defult);
    }

    public static int getIntDataByKey(String key, int def) {
        return preferences.getInt(key, def);
    }

    public static boolean getBooleanDataByKey(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public static long getLongDataByKey(String key, long def) {
        return preferences.getLong(key, def);
    }

    /**
     * True for null, "" and the text null; whitespace is not trimmed, so " " returns false.
     */
    public static boolean isNull(String d) {
        if (TextUtils.isEmpty(d) || d.equals("null")) {
            return true;
        }
        return false;
    }

}
