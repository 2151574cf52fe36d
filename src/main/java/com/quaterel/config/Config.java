/*
 * Process-wide mutable static state that any class can read or change. It holds a category list
 * and the current category id and name, user info, the current activity, fixed default nickname
 * and signature texts, a one-time init flag, a picture limit, table heights in dp and a seller id.
 */
package com.quaterel.config;

import android.app.Activity;

import com.quaterel.bean.other.Catgory;
import com.quaterel.bean.other.DbUserInfo;

import java.util.ArrayList;
import java.util.List;

public class Config {

    public static List<Catgory> catgories = new ArrayList<>();
    public static int cId = 0;
    public static String cName = "";
    public static final String default_nickname = "张三";
    public static final String default_sign = "我喜欢平中";
    /**
     * Null until some other code assigns it, so readers must check before use.
     */
    public static DbUserInfo USER_INFO;
    public static Activity currentAct;

    public static boolean hasInitGongxu = false;
    public static int DYNC_MAX_PIC = 6;

    public static int LANDSCAPE_TABLE_HEIGHT_DP = 55;
    public static int PORTRAIT_TABLE_HEIGHT_DP = 40;
    public static int LANDSCAPE_TABLE_HEIGHT_DP3 = 40;

    public static String SELLER_ID="";
}
