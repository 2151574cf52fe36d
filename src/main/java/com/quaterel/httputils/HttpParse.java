/*
 * Turns JSON response text into status fields and bean objects, using org.json to reach members of
 * the outer object and Gson to map them to typed beans. parse stores the raw text and the
 * top-level Status and Msg strings in public fields, which HttpResponseHandler reads after every
 * 200 response. If the text is not a JSON object, parse sets returnData to null, and the handler
 * treats that null as its failure signal. The list parsers map the "List" member, parsePackageInfo
 * maps "Data", and the single-object parsers map the whole content, and none of them depends on
 * parse having run first.
 */
package com.quaterel.httputils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.bean.other.AddressInfo;
import com.quaterel.bean.other.AppInfo;
import com.quaterel.bean.other.Catgory;
import com.quaterel.bean.other.DbUserInfo;
import com.quaterel.bean.other.DyncInfo;
import com.quaterel.bean.other.GrabInfo;
import com.quaterel.bean.other.LoginInfo;
import com.quaterel.bean.other.MemberInfo;
import com.quaterel.bean.other.PackageInfo;
import com.quaterel.bean.other.UserInfo;
import com.quaterel.bean.other.VideoInfo;
import com.quaterel.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpParse {
    /**
     * Simple class name, used both as the log tag and as a prefix inside each log message.
     */
    String Tag = this.getClass().getSimpleName();

    /**
     * Raw text of the last response given to parse, or null when that text was not a valid JSON
     * object.
     */
    public String returnData;
    /**
     * Filled by HttpResponseHandler with the undecoded body bytes before the body is decoded and
     * parsed.
     */
    public byte[] result;
    /**
     * Holds the response's "Status" as a string ("" when absent), and HttpResponseHandler
     * overwrites it with "-1" on transport failure.
     */
    public String Status;
    public String Msg;

    /**
     * One Gson instance per HttpParse, shared by every parse method below.
     */
    Gson gson = new Gson();
    public void parse(String returnData) {
        this.returnData = returnData;
        JSONObject jsonObject = null;
        try {
            // A body that is not a JSON object, such as an array or plain text, throws
            // JSONException here.
            jsonObject = new JSONObject(returnData);
            Logger.i(Tag,Tag+ "content: " + returnData);
            Status = jsonObject.optString("Status");
            // optString gives "" for a missing key, so Msg is never null once a parse succeeds,
            // and callers can call contains on it.
            Msg = jsonObject.optString("Msg")+"";
            Logger.i(Tag,Tag+ "Status: " + Status);
            Logger.i(Tag,Tag+ "Msg: " + Msg);
        } catch (JSONException e) {
            e.printStackTrace();
            // Status and Msg are assigned only after a successful parse, so on this path they keep
            // whatever values they held before the call.
            this.returnData = null;
        }
    }

    public UserInfo parseUserInfo(String content){
        UserInfo userInfo = new UserInfo();
        // The object created on the line above is discarded; Gson returns null for null or empty
        // content, and malformed JSON throws Gson's unchecked JsonSyntaxException, which nothing
        // here catches.
        userInfo = gson.fromJson(content,new TypeToken<UserInfo>(){}.getType());
        return userInfo;
    }


    public DbUserInfo parseDbUserInfo(String content){
        DbUserInfo userInfo = new DbUserInfo();
        userInfo = gson.fromJson(content,new TypeToken<DbUserInfo>(){}.getType());
        return userInfo;
    }


    public LoginInfo parseLoginInfo(String content){
        LoginInfo loginInfo = new LoginInfo();
        loginInfo = gson.fromJson(content,new TypeToken<LoginInfo>(){}.getType());
        return loginInfo;
    }
    public AppInfo parseAppInfo(String content){
        AppInfo appInfo = new AppInfo();
        appInfo = gson.fromJson(content,new TypeToken<AppInfo>(){}.getType());
        return appInfo;
    }
    /**
     * Returns null both when the outer JSON cannot be parsed and when it has no "List" member; for
     * example {"Status":"1","List":[...]} yields the mapped list.
     */
    public List<AddressInfo> parseAddressInfos(String json){
        List<AddressInfo> list = null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            if (jsonObject.has("List"))
            {
                // The member is passed to Gson as text and mapped to a typed list, so any element
                // fields Gson cannot bind are simply left at their defaults.
                String strlist = jsonObject.getString("List");
                list = gson.fromJson(strlist, new TypeToken<List<AddressInfo>>() {}.getType());
                return list;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Same envelope handling as parseAddressInfos: null when "List" is missing or the outer JSON
     * is invalid.
     */
    public List<VideoInfo> parseVideoInfos(String json){
        List<VideoInfo> list = null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            if (jsonObject.has("List"))
            {
                String strlist = jsonObject.getString("List");
                list = gson.fromJson(strlist, new TypeToken<List<VideoInfo>>() {}.getType());
                return list;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Maps the whole content as one object, with no "List" or "Data" envelope around it.
     */
    public VideoInfo parseVideoInfo(String json){
        return gson.fromJson(json, new TypeToken<VideoInfo>() {}.getType());
    }
    /**
     * Same "List" handling as the other list parsers, and likewise returns null on a missing
     * member or invalid JSON.
     */
    public List<Catgory> parseCatgorys(String json){
        List<Catgory> list = null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            if (jsonObject.has("List"))
            {
                String strlist = jsonObject.getString("List");
                list = gson.fromJson(strlist, new TypeToken<List<Catgory>>() {}.getType());
                return list;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Same "List" handling, returning null on a missing member or invalid JSON.
     */
    public List<DyncInfo> parseDyncInfos(String json){
        List<DyncInfo> list = null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            if (jsonObject.has("List"))
            {
                String strlist = jsonObject.getString("List");
                list = gson.fromJson(strlist, new TypeToken<List<DyncInfo>>() {}.getType());
                return list;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    public List<MemberInfo> parseMembers(String json){
        // Unlike the earlier list parsers, starts from an empty ArrayList, so a missing "List" or
        // invalid outer JSON returns an empty list rather than null.
        List<MemberInfo> list = new ArrayList<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            if (jsonObject.has("List"))
            {
                String strlist = jsonObject.getString("List");
                list = gson.fromJson(strlist, new TypeToken<List<MemberInfo>>() {}.getType());
                return list;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    public List<GrabInfo> parseGrabInfos(String json){
        // Starts from an empty list for the same reason as parseMembers, so callers get an empty
        // list, not null, on a missing "List" or bad JSON.
        List<GrabInfo> list = new ArrayList<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            if (jsonObject.has("List"))
            {
                String strlist = jsonObject.getString("List");
                list = gson.fromJson(strlist, new TypeToken<List<GrabInfo>>() {}.getType());
                return list;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    public PackageInfo parsePackageInfo(String json){
        // An empty PackageInfo is returned when "Data" is missing or the outer JSON is invalid, so
        // the result is non-null unless Gson maps "Data" to null.
        PackageInfo packageInfo =  new PackageInfo();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            if (jsonObject.has("Data"))
            {
                String strlist = jsonObject.getString("Data");
                packageInfo = gson.fromJson(strlist, new TypeToken<PackageInfo>() {}.getType());
                return packageInfo;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }
}
