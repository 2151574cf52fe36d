/*
 * Keeps strings and JSON-encoded lists in the private "common_sp" preferences of the application
 * context. Lists go through GsonUtil: saveList writes BeanToJson text with setString, and getList
 * reads it back with jsonToList.
 */
package com.quaterel.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaterel.AppContext;
import com.quaterel.utils.GsonUtil;

import java.util.List;

/**
 * 通用存储（"common_sp"），用应用的 Context，调用时不用传 Context。
 */
public class CommonSharedPrefs {
    private static final String SHARE_PRE_NAME = "common_sp";

    private static SharedPreferences getPreferences() {
        return AppContext.getContext().getSharedPreferences(SHARE_PRE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static void setString(String key, String value) {
        // commit writes synchronously on the calling thread, unlike apply; its boolean result is
        // ignored.
        getPreferences().edit().putString(key, value).commit();
    }

    /**
     * 没存过时返回 null。
     */
    public static <T> List<T> getList(String key, Class<T> cls) {
        // The null default tells a never-saved key apart from a stored empty string, which
        // jsonToList would turn into an empty list.
        String json = getPreferences().getString(key, null);
        if (json == null) {
            return null;
        }
        return GsonUtil.jsonToList(json, cls);
    }

    public static void saveList(String key, List<?> list) {
        setString(key, GsonUtil.BeanToJson(list));
    }
}
