/*
 * Converts between objects and JSON text with one shared Gson instance, which is safe to reuse
 * across threads; CommonSharedPrefs stores lists with BeanToJson and reads them with jsonToList.
 */
package com.quaterel.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 转换工具。
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    /**
     * 对象转 json；org.json 的 JSONObject / JSONArray 本身就是 json，直接取文本。
     */
    public static String BeanToJson(Object object) {
        // Gson would serialize the internal fields of org.json objects, so their own JSON text is
        // used instead.
        if (object instanceof JSONObject || object instanceof JSONArray) {
            return object.toString();
        }
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * json 数组转 List；空串或 null 返回空的 List，不返回 null。
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // getParameterized builds List<cls> at run time, so elements come back as cls; Gson
        // returns null for the text "null", caught below.
        List<T> list = gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        return list == null ? new ArrayList<T>() : list;
    }
}
