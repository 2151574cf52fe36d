/*
 * Builds the common parameters attached to requests: "os" is fixed to "android", "phone" comes
 * from the stored user info, and "gcid" is added only when the stored ERP address setting yields a
 * non-empty value. Every value is read from UserMsgSp at construction time.
 */
package com.quaterel.httputils;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.quaterel.config.UserMsgSp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestParams extends RequestParams {
    private static final long serialVersionUID = 1L;   //生成序列化id
    public HttpRequestParams(Context context) {
        put("os", "android");

        // Uses the mobile number, falling back to the username when the mobile is empty.
        put("phone", TextUtils.isEmpty(UserMsgSp.getUserInfo().getMobile())?UserMsgSp.getUserInfo().getUsername():UserMsgSp.getUserInfo().getMobile());
        if ("13000000001".equals(UserMsgSp.getUserInfo().getMobile())||
                "13000000001".equals(UserMsgSp.getUserInfo().getUsername())){
            put("phone", "15000000000001");//该账号使用替代号码
        }
        try {
            String erpip = UserMsgSp.getErpIp();
            // The stored setting must be a JSON array of objects; otherwise JSONException is
            // thrown and only "os" and "phone" remain set.
            JSONArray jsonArray = new JSONArray(erpip);
            if (jsonArray.length()>0) {

                String ip_value = "";
                // The object at index i uses keys ending in i+1, such as input_remark1 and
                // checkbox1. The first non-empty remark becomes the default, and each entry whose
                // checkbox is true replaces it, so the last checked one wins. For example,
                // [{input_remark1:"a",checkbox1:false},{input_remark2:"b",checkbox2:true}] gives
                // "b", and with both false it gives "a". A missing checkbox key makes getBoolean
                // throw, which ends the loop with no "gcid".
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("input_remark" + (i + 1))) {
                        if (TextUtils.isEmpty(ip_value)) {
                            ip_value = jsonObject.getString("input_remark" + (i + 1));
                        }
                        if (jsonObject.getBoolean("checkbox" + (i + 1))) {
                            ip_value = jsonObject.getString("input_remark" + (i + 1));
                        }

                    }
                }
                if (!TextUtils.isEmpty(ip_value)) {
                    put("gcid", ip_value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
