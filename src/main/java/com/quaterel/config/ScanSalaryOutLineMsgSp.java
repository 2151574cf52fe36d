/*
 * Keeps a JSON array in a private SharedPreferences file and wraps typed get and put helpers for
 * that file. init must run before any other method, because every accessor goes through the static
 * preferences field, which stays null until then. The array is stored as its string form and
 * parsed back on read.
 */
package com.quaterel.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;

public class ScanSalaryOutLineMsgSp {

    /**
     * Held only so init can open the preferences file from it.
     */
    private static Context mcontext;
    static SharedPreferences preferences;

    public static void init(Context context) {
        mcontext = context;
        preferences = mcontext.getSharedPreferences(SHARE_PRE_NAME, Context.MODE_PRIVATE);
    }

    private static final String SHARE_PRE_NAME = "scan_salary_out_line_msg_sp";
    private static final String OUT_LINE_DATA = "scan_salary_out_line_msg_sp";

    public static void setErpScanOutLineData(JSONArray data) {
        saveStringDataToSharePreference(SHARE_PRE_NAME, data.toString());
    }

    public static JSONArray getErpScanOutLineData() {
        // With nothing stored, the empty default fails to parse, and the catch below returns an
        // empty array instead of null.
        String string = getStringDataByKey(SHARE_PRE_NAME, "");
        try {
            return new JSONArray(string);
        } catch (Exception e) {
            return new JSONArray();
        }
    }


    /**
     * commit writes synchronously and blocks the calling thread until the file is saved; the long,
     * boolean and int helpers below work the same way.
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
     * Returns defult when the key is absent; if the key holds a value of another type,
     * SharedPreferences throws ClassCastException.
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
     * True for null, for "" and for the four-letter text null; " " counts as not null because
     * nothing is trimmed.
     */
    public static boolean isNull(String d) {
        if (TextUtils.isEmpty(d) || d.equals("null")) {
            return true;
        }
        return false;
    }

}
