/*
 * Builds and sends the app's HTTP requests. Most public static methods fill an HttpRequestParams
 * from their arguments, add the signed-in user's identity through resetPhone or one of its
 * siblings, turn an endpoint template into a full URL through resetUrl or one of its siblings, and
 * hand the request to a loopj AsyncHttpClient or a per-call OkHttpClient together with the
 * caller's handler. The identity and host helpers read two settings stored in UserMsgSp. One is a
 * JSON list of phone entries, of which one is flagged. The other is a JSON array of server
 * addresses: one address is picked from it and split into host, port and a trailing clothing code.
 * The request methods return nothing, and their outcome reaches the caller only through its
 * handler.
 */
package com.quaterel.httputils;
import android.text.TextUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;
import com.quaterel.bean.other.ErpPhoneIps;
import com.quaterel.config.URL;
import com.quaterel.config.UserMsgSp;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.Logger;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;
import com.quaterel.bean.other.Commodity;
import com.quaterel.bean.other.ErpSystemSetBean;
import com.quaterel.utils.MD5;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;
import com.quaterel.AppContext;
import com.quaterel.erp.other.ErpPayActivity2;
import com.quaterel.utils.qiniu.ToastUtils;
import android.content.Context;
import com.quaterel.bean.kaidan.ResponseHuodanInfo;
import com.quaterel.bean.kaidan.ShouKuan;
import com.quaterel.bean.kaidan.SizeData;
import com.quaterel.bean.other.ErpGongChangZiLiaoBean2;
import com.quaterel.bean.other.ErpKaiDanWuLiaoBean;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import com.quaterel.bean.dingcan.ChdMaterInfo;
import com.quaterel.bean.kaidan.AnMaGongJiaInfo;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.quaterel.utils.DataTools;
import android.util.Log;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rennetec.common.util.BitmapUtil;
import com.quaterel.bean.dingcan.GonchangInfo;
import com.quaterel.bean.other.Goods;

/**
 * All members are static. The two clients and the public fields below are therefore shared by
 * every caller in the process, and a change made by one request method is seen by the next.
 */
public class HttpRequestUtil {
    private static final String Tag = "HttpRequest";
    /**
     * Most requests go through this shared asynchronous client. getAsyncHttpClient sets its
     * connect and response timeouts again on every call, so a timeout changed elsewhere on this
     * instance lasts only until the next call to getAsyncHttpClient.
     */
    public static AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    /**
     * In loopj, SyncHttpClient extends AsyncHttpClient. That is why getSyncHttpClient can return
     * this blocking client under the AsyncHttpClient type.
     */
    public static SyncHttpClient syncHttpClient = new SyncHttpClient();
    public static long SERVER_TIME = 0L;
    /**
     * Public and mutable, and set from outside this class. savePackings, ErpAddFenBao and
     * erpAddFenBao refuse to send when it starts with a fixed prefix. Its empty default passes
     * that check.
     */
    public static String EmployeeNo = "";
    public static String EmployeeName = "";
    public static String GCID = "";

    /**
     * Sets a 5000 ms connect timeout and a 30000 ms response timeout before returning the shared
     * instance. Every request sent through it therefore starts from these values, even after a
     * caller has run setTimeout on the same object.
     */
    public static AsyncHttpClient getAsyncHttpClient() {
        asyncHttpClient.setConnectTimeout(5000);
        asyncHttpClient.setResponseTimeout(30000);
        return asyncHttpClient;
    }

    /**
     * Applies the same timeouts to the blocking client. A request made through this client blocks
     * the calling thread until its response handler has run.
     */
    public static AsyncHttpClient getSyncHttpClient() {
        syncHttpClient.setConnectTimeout(5000);
        syncHttpClient.setResponseTimeout(30000);
        return syncHttpClient;
    }

    /**
     * Works out the phone number the ERP servers know this user by. For the account with the
     * hard-coded number as mobile or username, it returns that number unchanged. Otherwise the
     * phone entries flagged with isClecks == 1 decide the result, and when several are flagged the
     * last one wins. When no entry is flagged, the result is the empty string.
     */
    public static String getPhone() {
        if (!"13800000000".equals(UserMsgSp.getUserInfo().getMobile()) && !"13800000000".equals(UserMsgSp.getUserInfo().getUsername())) {
            // UserMsgSp.getUserIp holds a JSON array of phone entries, and GsonUtil turns it into
            // ErpPhoneIps objects. A null or unreadable list is not handled here.
            List<ErpPhoneIps> list = GsonUtil.jsonToList(UserMsgSp.getUserIp(), ErpPhoneIps.class);
            String phone = "";
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsClecks() == 1) {
                    System.out.println("phonephone" + list.get(i).getPhone());
                    phone = list.get(i).getPhone();
                    // An entry longer than 11 characters carries a suffix: its last three
                    // characters are appended to the user's own mobile number. A 14-character
                    // entry ending in 002 therefore gives mobile + 002. An entry of 11 characters
                    // or fewer gives the plain mobile number.
                    if (phone.length() > 11)
                        phone = UserMsgSp.getUserInfo().getMobile() + phone.substring(phone.length() - 3, phone.length());
                    else
                        phone = UserMsgSp.getUserInfo().getMobile();
                    // The debug prints to standard output run once for every flagged entry.
                    System.out.println("phonephoneaaa" + phone);
                }
            }
            return phone;
        }
        return "13800000000";
    }


    /**
     * 通过IP登录
     *
     * @param ip       服务器地址
     * @param account  账号
     * @param password 密码
     * @param handler 异步处理类
     */

    public static void loginByIp(String ip,String account, String password, HttpResponseHandler handler) {
        // Builds the login request from scratch. It sends the typed account and password straight
        // to the typed host instead of to a host taken from the stored address list.
        HttpRequestParams params = new HttpRequestParams(handler.getContext());

        params.put("phone", account);
        params.put("code", password);
        String longIp = ip;
        // A host typed as five dot-separated parts, such as w.x.y.z.7, carries the clothing code
        // in its fifth part. Here 7 is sent as clothing and w.x.y.z becomes the host. A typed host
        // with any other number of parts is used as typed.
        String[] ips = longIp.split("\\.");
        if (ips.length == 5) {
            params.put("clothing", ips[4]);
            ip = ips[0] + "." + ips[1] + "." + ips[2] + "." + ips[3];
        }

        Logger.i(Tag,"HttpRequest Getsysout");
        // The URL is put together here and resetUrl is never applied, so the stored server list
        // does not affect where the login goes.
        String url = "http://" + ip + "/WebAPI/App.ashx?module=CheckLoginUser";
        // resetPhone can put a phone and code derived from the stored settings, and through
        // setClothing it can also put the clothing of the stored address. That stored clothing is
        // put after the one parsed from the typed host.
        HttpRequestParams params1 = resetPhone(params);
        // The account and password typed in the dialog are what is checked, not the stored ones.
        params1.put("phone", account);
        params1.put("code", password);

        System.out.println("urlurlurlurl == " + url);
        // The same params object is sent. resetPhone returns the object it was given, so params
        // and params1 name one object.
        getAsyncHttpClient().post(url, params1, handler);
    }

    /**
     * Adds the stored identity to params and returns that same object, so a caller that ignores
     * the return value still gets the added fields. For the account with the hard-coded number,
     * nothing is added. Otherwise the phone comes from the flagged phone entries, the code from
     * the stored user code when that is not empty, and the clothing from setClothing.
     */
    public static HttpRequestParams resetPhone(HttpRequestParams params) {
        if (!"13800000000".equals(UserMsgSp.getUserInfo().getMobile()) && !"13800000000".equals(UserMsgSp.getUserInfo().getUsername())) {
            List<ErpPhoneIps> list = GsonUtil.jsonToList(UserMsgSp.getUserIp(), ErpPhoneIps.class);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsClecks() == 1) {
                    System.out.println("phonephone" + list.get(i).getPhone());
                    String phone = list.get(i).getPhone();
                    if (phone.length() > 11)
                        phone = UserMsgSp.getUserInfo().getMobile() + phone.substring(phone.length() - 3, phone.length());
                    else
                        phone = UserMsgSp.getUserInfo().getMobile();
                    System.out.println("phonephoneaaa" + phone);
                    // phone is put once for each flagged entry, so with several flagged entries
                    // the last put is the one sent. With no flagged entry, any phone the caller
                    // put stays as it was.
                    params.put("phone", phone);
                }
            }

            // An empty stored code leaves any code already in params untouched.
            if (!TextUtils.isEmpty(UserMsgSp.getUserCode()))
                params.put("code", UserMsgSp.getUserCode());
            // setClothing runs only for accounts other than the hard-coded one. Requests for that
            // account therefore carry no clothing taken from the stored address list.
            setClothing(params);

        }

        return params;
    }

    /**
     * Picks an address the same way setClothing does, but returns the clothing code instead of
     * putting it. The result is the fifth dot-separated part of the chosen address. It is the
     * empty string when the list is empty, when the address has fewer than five parts, or when the
     * stored text is not valid JSON.
     */
    public static String setClothing3() {
        String erpIpString = "";

        try {
            // UserMsgSp.getErpIp holds the stored address list as a JSON array text.
            erpIpString = UserMsgSp.getErpIp();
            System.out.println("erpIpString" + erpIpString);
            // Entry i is read under the keys input_ip(i+1) and checkbox(i+1), so the first entry
            // uses input_ip1 and checkbox1. An entry whose number does not match its position is
            // skipped.
            JSONArray jsonArray = new JSONArray(erpIpString);

            String ip = "";
            if (jsonArray.length() > 0) {//当前用户有IP地址
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("input_ip" + (i + 1))) {
                        // The first address found becomes the fallback, and any later entry whose
                        // checkbox is true replaces it, so the last checked entry wins. An entry
                        // that has an address but no checkbox key makes getBoolean throw, which
                        // ends the whole lookup in the catch block.
                        if (TextUtils.isEmpty(ip))
                            ip = jsonObject.getString("input_ip" + (i + 1));
                        if (jsonObject.getBoolean("checkbox" + (i + 1)))
                            ip = jsonObject.getString("input_ip" + (i + 1));

                    }
                }

                // An all-digit code longer than three characters is expanded into a host name with
                // port 9500 plus its last three digits, so code 12345 gets port 9845. The expanded
                // name has fewer than five dot-separated parts, so no clothing code comes from it.
                if (ip.length() > 3 && ip.matches("[0-9]+")) {
                    ip = "pz" + ip + ".erphost.example:" + (9500 + Integer.parseInt(ip.substring(ip.length() - 3, ip.length())));
                }

                // The address is split again here. A five-part address such as w.x.y.z.3 returns
                // 3.
                if (ip.split("\\.").length >= 5) {

                    return ip.split("\\.")[4];

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Works like resetPhone without the clothing step. The phone and code come from the stored
     * settings, while a clothing value already in params is left as the caller set it.
     * getShuiLiangBiaoLanya2 uses this to keep the clothing value it was given.
     */
    public static HttpRequestParams resetPhone2(HttpRequestParams params) {
        if (!"13800000000".equals(UserMsgSp.getUserInfo().getMobile()) && !"13800000000".equals(UserMsgSp.getUserInfo().getUsername())) {
            List<ErpPhoneIps> list = GsonUtil.jsonToList(UserMsgSp.getUserIp(), ErpPhoneIps.class);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsClecks() == 1) {
                    System.out.println("phonephone" + list.get(i).getPhone());
                    String phone = list.get(i).getPhone();
                    if (phone.length() > 11)
                        phone = UserMsgSp.getUserInfo().getMobile() + phone.substring(phone.length() - 3, phone.length());
                    else
                        phone = UserMsgSp.getUserInfo().getMobile();
                    System.out.println("phonephoneaaa" + phone);
                    params.put("phone", phone);
                }
            }

            // Uses the same empty-code rule as resetPhone: an empty stored code leaves params
            // without a code from this method.
            if (!TextUtils.isEmpty(UserMsgSp.getUserCode()))
                params.put("code", UserMsgSp.getUserCode());

        }

        return params;
    }

    /**
     * Adds only the derived phone. Code and clothing are left to the caller, which is how
     * addUserCode and addGongchangInfo build requests for a factory's own server.
     */
    public static HttpRequestParams resetPhoneOnly(HttpRequestParams params) {
        if (!"13800000000".equals(UserMsgSp.getUserInfo().getMobile()) && !"13800000000".equals(UserMsgSp.getUserInfo().getUsername())) {
            List<ErpPhoneIps> list = GsonUtil.jsonToList(UserMsgSp.getUserIp(), ErpPhoneIps.class);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsClecks() == 1) {
                    System.out.println("phonephone" + list.get(i).getPhone());
                    String phone = list.get(i).getPhone();
                    if (phone.length() > 11)
                        phone = UserMsgSp.getUserInfo().getMobile() + phone.substring(phone.length() - 3, phone.length());
                    else
                        phone = UserMsgSp.getUserInfo().getMobile();
                    System.out.println("phonephoneaaa" + phone);
                    params.put("phone", phone);
                }
            }
        }

        return params;
    }

    /**
     * Picks a server address from the stored list and, when the address has at least five
     * dot-separated parts, puts the fifth part as clothing. If the list holds no usable address,
     * if the address has fewer than five parts, or if the JSON cannot be read, params gets no
     * clothing from this method.
     */
    public static void setClothing(HttpRequestParams params) {
        String erpIpString = "";

        try {
            erpIpString = UserMsgSp.getErpIp();
            // The raw stored list is printed to standard output on every call, and most request
            // methods call this one.
            System.out.println("erpIpString" + erpIpString);
            JSONArray jsonArray = new JSONArray(erpIpString);

            String ip = "";
            if (jsonArray.length() > 0) {//当前用户有IP地址
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("input_ip" + (i + 1))) {
                        if (TextUtils.isEmpty(ip))
                            ip = jsonObject.getString("input_ip" + (i + 1));
                        if (jsonObject.getBoolean("checkbox" + (i + 1)))
                            ip = jsonObject.getString("input_ip" + (i + 1));

                    }
                }

                // A numeric code expands into a host name with a port here. That host has fewer
                // than five parts, so the test below never yields a clothing value for it.
                if (ip.length() > 3 && ip.matches("[0-9]+")) {
                    ip = "pz" + ip + ".erphost.example:" + (9500 + Integer.parseInt(ip.substring(ip.length() - 3, ip.length())));
                }

                if (ip.split("\\.").length >= 5) {

                    // Example: a chosen address w.x.y.z.3 sends clothing 3, while w.x.y.z sends
                    // none.
                    params.put("clothing", ip.split("\\.")[4]);

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A variant that puts the derived phone under phone1 instead of phone and does not add the
     * stored code. Its clothing lookup is written inline and works like setClothing. The wage and
     * procedure lists that use it therefore send no phone key from this method.
     */
    public static HttpRequestParams resetPhone1(HttpRequestParams params) {
        if (!"13800000000".equals(UserMsgSp.getUserInfo().getMobile()) && !"13800000000".equals(UserMsgSp.getUserInfo().getUsername())) {
            List<ErpPhoneIps> list = GsonUtil.jsonToList(UserMsgSp.getUserIp(), ErpPhoneIps.class);
            String phone = "";
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsClecks() == 1) {
                    phone = list.get(i).getPhone();
                    if (phone.length() > 11)
                        phone = UserMsgSp.getUserInfo().getMobile() + phone.substring(phone.length() - 3, phone.length());
                    else
                        phone = UserMsgSp.getUserInfo().getMobile();
                    System.out.println("phonephone" + list.get(i).getPhone());

                    // phone1 takes the number derived from the last flagged entry. When no entry
                    // is flagged, no phone1 is added.
                    params.put("phone1", phone);
                }
            }
            //set clothing
            String erpIpString = "";

            try {
                erpIpString = UserMsgSp.getErpIp();
                System.out.println("erpIpString" + erpIpString);
                JSONArray jsonArray = new JSONArray(erpIpString);

                String ip = "";
                if (jsonArray.length() > 0) {//当前用户有IP地址
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.has("input_ip" + (i + 1))) {
                            if (TextUtils.isEmpty(ip))
                                ip = jsonObject.getString("input_ip" + (i + 1));
                            if (jsonObject.getBoolean("checkbox" + (i + 1)))
                                ip = jsonObject.getString("input_ip" + (i + 1));

                        }
                    }

                    if (ip.length() > 3 && ip.matches("[0-9]+")) {
                        ip = "pz" + ip + ".erphost.example:" + (9500 + Integer.parseInt(ip.substring(ip.length() - 3, ip.length())));
                    }

                    if (ip.split("\\.").length >= 5) {
                        params.put("clothing", ip.split("\\.")[4]);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return params;
    }

    /**
     * Returns the fourth dot-separated part of the chosen address after a five-part address has
     * been cut to its first four parts. This is not the fifth part that setClothing sends: for
     * w.x.y.z.3 the result is z. Addresses with fewer than five parts, expanded numeric codes
     * among them, give the empty string, and callers check for that before using the result as
     * clothing.
     */
    public static String resetUrlEnd() {
        String ipString="";
        try {
            ipString = UserMsgSp.getErpIp();
            System.out.println("erpIpString" + ipString);
            JSONArray jsonArray = new JSONArray(ipString);

            String ip = "";
            if (jsonArray.length() > 0) {//当前用户有IP地址
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("input_ip" + (i + 1))) {
                        if (TextUtils.isEmpty(ip))
                            ip = jsonObject.getString("input_ip" + (i + 1));
                        if (jsonObject.getBoolean("checkbox" + (i + 1)))
                            ip = jsonObject.getString("input_ip" + (i + 1));

                    }
                }

                if (ip.length() > 3 && ip.matches("[0-9]+")) {
                    ip = "pz" + ip + ".erphost.example:" + (9500 + Integer.parseInt(ip.substring(ip.length() - 3, ip.length())));
                }

                if (ip.split("\\.").length >= 5) {
                    // After this reassignment the address has exactly four parts, so index 3 below
                    // is its last part.
                    ip = ip.split("\\.")[0] + "." + ip.split("\\.")[1] + "." + ip.split("\\.")[2] + "." + ip.split("\\.")[3];
                    return ip.split("\\.")[3];
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Returns the chosen host in the form request URLs use: a numeric code is expanded to a host
     * with a port, and a five-part address loses its fifth part. The result is empty when the list
     * is empty or the stored text is not valid JSON. If a JSONException comes after an address was
     * found, the address picked so far is returned without expansion.
     */
    public static String getIp() {
        String erpIpString = "";
        String ip = "";

        try {
            erpIpString = UserMsgSp.getErpIp();
            System.out.println("erpIpString" + erpIpString);
            JSONArray jsonArray = new JSONArray(erpIpString);

            if (jsonArray.length() > 0) {//当前用户有IP地址
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("input_ip" + (i + 1))) {
                        if (TextUtils.isEmpty(ip))
                            ip = jsonObject.getString("input_ip" + (i + 1));
                        if (jsonObject.getBoolean("checkbox" + (i + 1)))
                            ip = jsonObject.getString("input_ip" + (i + 1));

                    }
                }

                // Applies the same expansion as resetUrl, so getIp() and resetUrl agree on the
                // host for any stored code.
                if (ip.length() > 3 && ip.matches("[0-9]+")) {
                    ip = "pz" + ip + ".erphost.example:" + (9500 + Integer.parseInt(ip.substring(ip.length() - 3, ip.length())));
                }

                if (ip.split("\\.").length >= 5) {
                    // Only the first four parts are kept, and any port written after the fourth
                    // part stays attached to it.
                    ip = ip.split("\\.")[0] + "." + ip.split("\\.")[1] + "." + ip.split("\\.")[2] + "." + ip.split("\\.")[3];
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * Returns the chosen address exactly as stored. Numeric codes are not expanded and a fifth
     * part is not dropped, so a stored w.x.y.z.3 comes back with its fifth part.
     */
    public static String getOrgIp() {
        String erpIpString = "";
        String ip = "";

        try {
            erpIpString = UserMsgSp.getErpIp();
            System.out.println("erpIpString" + erpIpString);
            JSONArray jsonArray = new JSONArray(erpIpString);

            if (jsonArray.length() > 0) {//当前用户有ip地址
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("input_ip" + (i + 1))) {
                        if (TextUtils.isEmpty(ip))
                            ip = jsonObject.getString("input_ip" + (i + 1));
                        if (jsonObject.getBoolean("checkbox" + (i + 1)))
                            ip = jsonObject.getString("input_ip" + (i + 1));

                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ip;
    }
    public static String resetUrl(String url) {
        String erpIpString = "";

        try {
            erpIpString = UserMsgSp.getErpIp();
            System.out.println("erpIpString" + erpIpString);
            JSONArray jsonArray = new JSONArray(erpIpString);

            String ip = "";
            if (jsonArray.length() > 0) {//当前用户有ip地址
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("input_ip" + (i + 1))) {
                        if (TextUtils.isEmpty(ip))
                            ip = jsonObject.getString("input_ip" + (i + 1));
                        if (jsonObject.getBoolean("checkbox" + (i + 1)))
                            ip = jsonObject.getString("input_ip" + (i + 1));

                    }
                }

                // The expansion gives a host name with a port. The port rules below can then
                // replace that port for the listed modules.
                if (ip.length() > 3 && ip.matches("[0-9]+")) {
                    ip = "pz" + ip + ".erphost.example:" + (9500 + Integer.parseInt(ip.substring(ip.length() - 3, ip.length())));
                }

                if (ip.split("\\.").length >= 5) {
                    ip = ip.split("\\.")[0] + "." + ip.split("\\.")[1] + "." + ip.split("\\.")[2] + "." + ip.split("\\.")[3];
                }

                // Module names are matched as plain substrings of the whole URL. Because
                // AddPackingProcedure is a substring of AddPackingProcedureDT, listing either one
                // is enough for both. A matching URL is sent to port 8888.
                if (url.contains("GetProcedureQuantityList") || url.contains("AddGYaoHuoDan") || url.contains("GetEmpGx") || url.contains("EditChRemark")
                        || url.contains("AddGgongchang") || url.contains("EditDaiqiandan") || url.contains("AddGShifousaoma") || url.contains("AddFenBao") || url.contains("AddPackingProcedureDT") || url.contains("AddPackingProcedure")) {
                    // With no colon the port is appended, so h becomes h:8888. With one colon the
                    // existing port is replaced, so h:9845 becomes h:8888. When the part after the
                    // colon contains a dot, the text after that dot is written directly after
                    // 8888. A host with more than one colon is left unchanged.
                    String[] temp = ip.split(":");
                    if (temp.length == 1) ip = ip + ":8888";
                    else if (temp.length == 2) {
                        String[] temp1 = temp[1].split("\\.");
                        if (temp1.length == 1) ip = temp[0] + ":8888";
                        else if (temp1.length == 2) ip = temp[0] + ":8888" + temp1[1];
                    }
                }

                // The module whose name ends in GetWagesListByGcid1 is sent to port 8889, with the
                // same colon handling as above.
                if (url.contains("GetWagesListByGcid1")) {
                    String[] temp = ip.split(":");
                    if (temp.length == 1) ip = ip + ":8889";
                    else if (temp.length == 2) {
                        String[] temp1 = temp[1].split("\\.");
                        if (temp1.length == 1) ip = temp[0] + ":8889";
                        else if (temp1.length == 2) ip = temp[0] + ":8889" + temp1[1];
                    }
                }

                // AddOrderNotFresh requests go to port 8890 under the same rule. The three checks
                // are independent, so a URL matching two of them ends on the last port applied.
                if (url.contains("AddOrderNotFresh")) {
                    String[] temp = ip.split(":");
                    if (temp.length == 1) ip = ip + ":8890";
                    else if (temp.length == 2) {
                        String[] temp1 = temp[1].split("\\.");
                        if (temp1.length == 1) ip = temp[0] + ":8890";
                        else if (temp1.length == 2) ip = temp[0] + ":8890" + temp1[1];
                    }
                }
                url = "http://" + url.replace(URL.ERPHOST, ip);
                System.out.println("firstIp" + url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Like resetUrl, but the address is kept whole. There is no fifth-part trimming and no
     * per-module port, so a five-part address goes into the URL with its fifth part.
     */
    public static String resetUrl2(String url) {
        String erpIpString = "";

        try {
            erpIpString = UserMsgSp.getErpIp();
            System.out.println("erpIpString" + erpIpString);
            JSONArray jsonArray = new JSONArray(erpIpString);

            String ip = "";
            if (jsonArray.length() > 0) {//当前用户有ip地址
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("input_ip" + (i + 1))) {
                        if (TextUtils.isEmpty(ip))
                            ip = jsonObject.getString("input_ip" + (i + 1));
                        if (jsonObject.getBoolean("checkbox" + (i + 1)))
                            ip = jsonObject.getString("input_ip" + (i + 1));

                    }
                }

                if (ip.length() > 3 && ip.matches("[0-9]+")) {
                    ip = "pz" + ip + ".erphost.example:" + (9500 + Integer.parseInt(ip.substring(ip.length() - 3, ip.length())));
                }


                url = "http://" + url.replace(URL.ERPHOST, ip);
                System.out.println("firstIp" + url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    public static String resetSmartUrl(String url) {
        String erpIpString = "";

        try {
            erpIpString = UserMsgSp.getErpIp();
            JSONArray jsonArray = new JSONArray(erpIpString);

            String ip = "";
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("input_ip" + (i + 1))) {
                        if (TextUtils.isEmpty(ip))
                            ip = jsonObject.getString("input_ip" + (i + 1));
                        if (jsonObject.getBoolean("checkbox" + (i + 1)))
                            ip = jsonObject.getString("input_ip" + (i + 1));

                    }
                }
                if (ip.length() > 3 && ip.matches("[0-9]+")) {
                    ip = "pz" + ip + ".erphost.example:" + (9500 + Integer.parseInt(ip.substring(ip.length() - 3, ip.length())));
                }
                if (ip.split("\\.").length >= 5) {
                    ip = ip.split("\\.")[0] + "." + ip.split("\\.")[1] + "." + ip.split("\\.")[2] + "." + ip.split("\\.")[3];
                }

                url = url.replace("http://203.0.113.10", ip);
                url = "http://" + url;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 登录操作
     *
     * @param username       用户名
     * @param SmsCode       短信验证码
     * @param handler 异步处理类
     */
    public static void login(String username,String SmsCode ,
                             HttpResponseHandler handler) {

        // The credentials travel as a single form field, msgBody, which holds a JSON object. lat
        // and lng are always sent as 0.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("SmsCode",SmsCode);
            jsonObject.put("lat",0);
            jsonObject.put("lng",0);
        } catch (JSONException e) {
            // With string and integer values, org.json throws JSONException only for a null name,
            // so this catch is not reached with these literal keys.
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i(Tag,"HttpRequestlogin");
        // URL.LOGIN is used as it is, without resetUrl, so this call does not depend on the stored
        // server list.
        getAsyncHttpClient().post(URL.LOGIN, params, handler);
    }

    /**
     * 获取验证码操作
     *
     * @param username       用户名
     * @param handler 异步处理类
     */
    public static void getVarCode(String username,
                             HttpResponseHandler handler) {

        // Sends the username and a fixed gtype of 2 in the msgBody JSON to the fixed VARCODE
        // endpoint. No stored identity is added and the host is not rewritten.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("gtype",2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i(Tag,"HttpRequest varCode " +params.toString());
        getAsyncHttpClient().post(URL.VARCODE, params, handler);
    }


    /**
     * 注册操作
     *
     * @param username       用户名
     * @param password  密码
     * @param invitename  邀请人
     * @param handler 异步处理类
     */
    public static void reg(String username, String password,String invitename,
                                 HttpResponseHandler handler) {

        // The password and the inviter's name go in the same msgBody JSON as the username. The
        // request goes to the fixed REG endpoint with no token.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("password",password);
            jsonObject.put("invitename",invitename);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i(Tag,"HttpRequestreg");
        getAsyncHttpClient().post(URL.REG, params, handler);
    }

    public static void getVarCode3(String mima, String token,
                                   HttpResponseHandler handler) {
        // Only the token goes into msgBody, while mima travels as a separate form field beside it.
        // The template is posted without resetUrl.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        params.put("mima", mima);
        Logger.i("HttpRequest", "HttpRequest varCode222222 "
                + URL.ERP_m_GetAppMobileNo);
        getAsyncHttpClient().post(URL.ERP_m_GetAppMobileNo, params, handler);
    }

    public static void checkVarCode(String username, String SmsCode,
                                    HttpResponseHandler handler) {
        // Sends the username and SMS code in the msgBody JSON to the fixed CHECKCODE endpoint,
        // without a token.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("SmsCode", SmsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequestvarCode");
        getAsyncHttpClient().post(URL.CHECKCODE, params, handler);
    }

    public static void updatePsw(String username, String new_password,
                                 String SmsCode, HttpResponseHandler handler) {
        // Sends the new password together with the SMS code that authorises it, in one msgBody
        // JSON, to the fixed UPDATE_PSW endpoint.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("new_password", new_password);
            jsonObject.put("SmsCode", SmsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequestupdatePsw");
        getAsyncHttpClient().post(URL.UPDATE_PSW, params, handler);
    }

    public static void Getsysout(HttpResponseHandler handler) {
        // Reads the system settings with a fixed quanxian10 of 10. The identity comes from
        // resetPhone and the host from resetUrl, and the request goes out as a GET.
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("quanxian10", "10");
        Logger.i("HttpRequest", "HttpRequest Getsysout:" + params.toString());
        String url = URL.ERP_Getsysout;
        // resetPhone returns the object it received, so resetPhone and params name the same object
        // here.
        HttpRequestParams resetPhone = resetPhone(params);
        url = resetUrl(url);
        getAsyncHttpClient().get(url, resetPhone, handler);
    }

    public static void getModifysysout(ErpSystemSetBean sysSetBean,
                                       HttpResponseHandler handler) {
        // All settings are packed into one JSON object inside a one-element array. The array text
        // is sent as the param query field of a GET.
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("wageyesorno", sysSetBean.getWageyesorno());
            object.put("gongxuDfault", sysSetBean.getGongxuDfault());
            object.put("gongxunotDfault", sysSetBean.getGongxunotDfault());
            // Boolean getters and the other getters are put as they are; org.json writes booleans
            // as true or false.
            object.put("sfgetpackinginfo", sysSetBean.isSfgetpackinginfo());
            object.put("shifouduycl", sysSetBean.getShifouduycl());
            object.put("shifouxianshidate", sysSetBean.isShifouxianshidate());
            object.put("shifouxianshiwage", sysSetBean.getShifouxianshiwage());
            object.put("quanxian10", sysSetBean.getQuanxian10());
            object.put("quanxian11", sysSetBean.getQuanxian11());
            object.put("quanxian12", sysSetBean.getQuanxian12());
            object.put("quanxian13", sysSetBean.getQuanxian13());
            object.put("quanxian14", sysSetBean.getQuanxian14());
            object.put("BossDay", sysSetBean.getBossDay());
            jsonArray.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("param", jsonArray.toString());
        Logger.i("HttpRequest", "HttpRequest getModifysysout:" + params.toString());
        String url = URL.ERP_Modifysysout;
        HttpRequestParams resetPhone = resetPhone(params);
        url = resetUrl(url);
        getAsyncHttpClient().get(url, resetPhone, handler);
    }

    public static void getChatRoom(String lat, String lng,
                                   HttpResponseHandler handler) {
        // Every social call from here on signs its msgBody with createToken. The token depends
        // only on the current minute, so a body built in one minute and sent in the next still
        // carries the earlier minute's value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("lat", lat);
            // createToken is given the stored password, but its output does not depend on that
            // argument.
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
            jsonObject.put("lng", lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequestgetChatRoom" + params.toString());
        // These social calls go to fixed endpoints in URL. No resetPhone or resetUrl is involved.
        getAsyncHttpClient().post(URL.GET_CHAT_ROOM, params, handler);
    }

    public static void getChatRoom(String area_id, HttpResponseHandler handler) {
        // Same request as the location overload, but the room is looked up by area id instead of
        // coordinates, and it goes to a separate endpoint.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
            jsonObject.put("area_id", area_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequestgetChatRoom" + params.toString());
        getAsyncHttpClient().post(URL.GET_CHAT_ROOM_BY_AREA_Id, params,
                handler);
    }

    public static void sendPackage(String to_user_id, String chatroomId,
                                   int conversattype, String hb_money, String hb_num, int hb_type,
                                   int hb_isRandom, String hb_desc, String lat, String lng,
                                   HttpResponseHandler handler) {
        // Describes one red packet in a single msgBody JSON: amount, count, type, whether amounts
        // are random, and a description, together with the sender's id, location and token.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("lat", lat);
            jsonObject.put("to_user_id", to_user_id);
            // For any conversation type other than 1, chatroom_id is sent as "0", whatever
            // chatroomId holds.
            if (conversattype == 1) {
                jsonObject.put("chatroom_id", chatroomId);
            } else {
                jsonObject.put("chatroom_id", "0");
            }
            jsonObject.put("conversation_type", conversattype);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
            jsonObject.put("lng", lng);
            jsonObject.put("hb_money", hb_money);
            jsonObject.put("hb_num", hb_num);
            jsonObject.put("hb_type", hb_type);
            jsonObject.put("hb_isRandom", hb_isRandom);
            jsonObject.put("hb_desc", hb_desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequestsendPackage" + params.toString());
        getAsyncHttpClient().post(URL.SEND_PACKAGE, params, handler);
    }

    public static void grabPackage(int conversation_type, String chatroom_id,
                                   String hb_id, HttpResponseHandler handler) {
        // The user id, the conversation, the packet id and a fresh token go in one msgBody JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("conversation_type", conversation_type);
            jsonObject.put("chatroom_id", chatroom_id);
            jsonObject.put("hb_id", hb_id);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequestgrabPackage" + params.toString());
        getAsyncHttpClient().post(URL.GRAB_PACKAGE, params, handler);
    }

    public static void grabPackageHistory(String hb_id,
                                          HttpResponseHandler handler) {
        // Asks for the claim records of one packet. It uses the same msgBody and token pattern as
        // grabPackage.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("hb_id", hb_id);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest grabPackageHistory" + params.toString());
        getAsyncHttpClient().post(URL.GRAB_PACKAGE_HISTORY, params, handler);
    }

    public static void joinChatRoom(String chatroom_id,
                                    HttpResponseHandler handler) {
        // Joins a room by id on behalf of the stored user id, signed with the minute token.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("chatroom_id", chatroom_id);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequestjoinChatRoom" + params.toString());
        getAsyncHttpClient().post(URL.JOIN_CHAT_ROOM, params, handler);
    }

    public static void getArea(String parent_id, HttpResponseHandler handler) {
        // parent_id selects the level of the area tree to list. Only the id, the token and the
        // parent go in the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
            jsonObject.put("parent_id", parent_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequestgetArea" + params.toString());
        getAsyncHttpClient().post(URL.GET_AREA, params, handler);
    }

    public static void searchChatRoom(int page, String keywords,
                                      HttpResponseHandler handler) {
        // Unlike its neighbours, this search sends no token: only the user id, the keywords and
        // the page number.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("keywords", keywords);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequestsearchChatRoom" + params.toString());
        getAsyncHttpClient().post(URL.SEARCH_CHAT_ROOM, params, handler);
    }

    public static void getUserMsg(String mobile, HttpResponseHandler handler) {
        // Looks up a user by mobile number on behalf of the stored user id, signed with the minute
        // token.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("mobile", mobile);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequestgetUserMsg" + params.toString());
        getAsyncHttpClient().post(URL.GET_USER_MSG, params, handler);
    }

    public static void getMembers(int page, HttpResponseHandler handler) {
        // The coordinates come from the stored location, UserMsgSp.getLat and getLng, not from
        // arguments.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("lat", UserMsgSp.getLat());
            jsonObject.put("lng", UserMsgSp.getLng());
            jsonObject.put("page", page);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest getMembers" + params.toString());
        getAsyncHttpClient().post(URL.GET_MEMBERS, params, handler);
    }

    public static void upLoadFile(String file, HttpResponseHandler handler) {
        // Sends the signed msgBody JSON and the photo file in the same multipart request.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("lat", UserMsgSp.getLat());
            jsonObject.put("lng", UserMsgSp.getLng());
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        // A missing file reports Failure to the handler and returns before any request is sent.
        try {
            params.put("photo", new File(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            handler.Failure();
            return;
        }
        Logger.i("HttpRequest", "HttpRequest upLoadFile:" + params.toString());
        getAsyncHttpClient().post(URL.UP_LOAD_PIC, params, handler);

    }

    public static void sendDync(String m_text, String m_pics,
                                HttpResponseHandler handler) {
        // The text and the picture list are sent as given. m_pics is passed through as one string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("m_text", m_text);
            jsonObject.put("m_pics", m_pics);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest sendDync:" + params.toString());
        getAsyncHttpClient().post(URL.SEND_DYNC, params, handler);
    }

    public static void ZanDync(String m_id, HttpResponseHandler handler) {
        // Likes one post, identified by m_id, for the stored user.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("m_id", m_id);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest ZanDync:" + params.toString());
        getAsyncHttpClient().post(URL.ZAN__DYNC, params, handler);
    }

    public static void replyDync(String m_id, String m_text,
                                 HttpResponseHandler handler) {
        // Replies to post m_id with m_text, signed with the minute token.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("m_id", m_id);
            jsonObject.put("m_text", m_text);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest replyDync:" + params.toString());
        getAsyncHttpClient().post(URL.REPLY_DYNC, params, handler);
    }

    public static void getDyncs(String last_mid, HttpResponseHandler handler) {
        // last_mid is the id of the last post already shown, which the list request sends so the
        // server can page from there.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("last_mid", last_mid);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest getDyncs:" + params.toString());
        getAsyncHttpClient().post(URL.DYNC_LIST, params, handler);
    }

    public static void delDync(String m_id, HttpResponseHandler handler) {
        // Deletes one post by m_id for the stored user.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("m_id", m_id);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest delDync:" + params.toString());
        getAsyncHttpClient().post(URL.DEL_DYNC, params, handler);
    }

    public static void delDyncReply(String r_id, HttpResponseHandler handler) {
        // Deletes one reply by r_id for the stored user.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("r_id", r_id);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest delDyncReply:" + params.toString());
        getAsyncHttpClient().post(URL.DEL_DYNC_REPLY, params, handler);
    }

    public static void checkAppUpdate(HttpResponseHandler handler) {
        // A plain GET with no parameters to the fixed update-check endpoint.
        System.out.println("checkAppUpdate" + URL.CHECK_APP_UPDATE);
        getAsyncHttpClient().get(URL.CHECK_APP_UPDATE, null, handler);
    }

    public static String createToken(String password) {
        // Uses the device clock in its local time zone. The text has the form year-MM-dd-HH-mm,
        // with every field after the year padded to two digits, so minute 5 becomes 05.
        Calendar calendar = Calendar.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append(calendar.get(Calendar.YEAR) + "-");

        // Calendar.MONTH counts from 0, hence the + 1 before padding.
        int month = calendar.get(Calendar.MONTH) + 1;
        if (month < 10) {
            sb.append("0" + month);

        } else {
            sb.append(month);

        }
        sb.append("-");
        if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            sb.append("0" + calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            sb.append(calendar.get(Calendar.DAY_OF_MONTH));
        }
        sb.append("-");
        if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
            sb.append("0" + calendar.get(Calendar.HOUR_OF_DAY));
        } else {
            sb.append(calendar.get(Calendar.HOUR_OF_DAY));
        }
        sb.append("-");
        if (calendar.get(Calendar.MINUTE) < 10) {
            sb.append("0" + calendar.get(Calendar.MINUTE));
        } else {
            sb.append(calendar.get(Calendar.MINUTE));
        }
        // A fixed text is appended after the minute field and before the suffix described below.
        sb.append("quaterel");
        // The token is built from a fixed suffix; the password argument is not used.
        sb.append("123456");
        // The token is the digest that MD5.encrypt produces for the joined text. Its boolean
        // argument is interpreted inside MD5.
        return MD5.encrypt(sb.toString(), true);
    }

    public static void uploadItem(Commodity commodity,
                                  HttpResponseHandler handler) {
        // The commodity is serialised with Gson and sent as msgBody, without a token or any stored
        // identity.
        Gson gson = new Gson();
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", gson.toJson(commodity));
        Logger.i("HttpRequest", "HttpRequestlogin" + params.toString());
        getAsyncHttpClient().post(URL.UPLOADITEM, params, handler);
    }

    public static void getCatgroy(HttpResponseHandler handler) {
        // Posts an empty parameter set to the fixed category endpoint.
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        getAsyncHttpClient().post(URL.ITEM_CATGORY, params, handler);
    }

    public static void updateNickName(String nickname,
                                      HttpResponseHandler handler) {
        // Sends the new nickname for the stored user id, signed with the minute token.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("nickname", nickname);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest updateNickName:" + params.toString());
        getAsyncHttpClient().post(URL.UPDATE_NICK_NAME, params, handler);
    }

    public static void updateHeadIcon(String avatar,
                                      HttpResponseHandler handler) {
        // avatar is sent as given, for example the path or URL returned by an upload.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("avatar", avatar);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest updateHeadIcon:" + params.toString());
        getAsyncHttpClient().post(URL.UPDATE_HEAD_ICON, params, handler);
    }

    public static void videoList(String userid, HttpResponseHandler handler) {
        // The user id comes from the argument rather than the stored user, so the caller can list
        // another user's videos.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userid);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest videoList:" + params.toString());
        getAsyncHttpClient().post(URL.VIDEO_LIST, params, handler);
    }

    public static void grouperMsg(String area_id, HttpResponseHandler handler) {
        // Sends no user id: only the area and the token identify the request.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("area_id", area_id);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest grouperMsg:" + params.toString());
        getAsyncHttpClient().post(URL.GROUPER_MSG, params, handler);

    }

    public static void transferMoney(String to_user_id, String money,
                                     HttpResponseHandler handler) {
        // money is passed as a string and is not validated here. The user id and the token come
        // from the stored user.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("to_user_id", to_user_id);
            jsonObject.put("money", money);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest transferMoney:" + params.toString());
        getAsyncHttpClient().post(URL.TRANSFER_MONEY, params, handler);
    }

    /*
     * http 请求工具类。
     * 
     */
	public static void getGoods2(Boolean alltype,String leixing, String YS, String year,
			String month, String billid,String startTime ,String erpat,String category,
			HttpResponseHandler dataHandler) {
		// leixing must parse as an int. For empty or non-numeric text, Integer.parseInt throws
		// NumberFormatException before any request is sent.
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		// leixing is sent only when it is non-zero and no category is given, so a category takes
		// the place of the type filter.
		if (Integer.parseInt(leixing) != 0 && TextUtils.isEmpty(category)) {
			params.put("leixing", leixing);
		}
		if (!TextUtils.isEmpty(category)) {
			params.put("Category",category);
		}
		// With alltype, the fixed 1111 is put after any leixing placed above.
		if (alltype) {
			params.put("leixing", "1111");
		}
		params.put("YS", YS);
		params.put("year", year);
		params.put("month", month);
		params.put("billId", billid);
		// Both date bounds are optional: empty strings leave StartDate and EndDate out.
		if (!TextUtils.isEmpty(startTime)) {
			params.put("StartDate", startTime);
		}
		if (!TextUtils.isEmpty(erpat) ) {
			params.put("EndDate", erpat);
		}
		String url = URL.ERP_GET_GOODS;
		// resetPhone returns the object it received, so this reassignment keeps the same params.
		params = resetPhone(params);
		Logger.i("HttpRequest", "HttpRequest getGoods2:" + params.toString());
		url = resetUrl(url);
		getAsyncHttpClient().get(url, params, dataHandler);
	}

	public static void GetProcedureIDbyPPFB(String orderId,
			HttpResponseHandler dataHandler) {
		// packingid is always sent empty; only the order id is given.
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("oid", orderId);
		params.put("packingid", "");
		String url = URL.ERP_GET_GetProcedureIDbyPPFB;
		params = resetPhone(params);
		Logger.i("HttpRequest",
				"HttpRequest getGoods2:" + URL.ERP_GET_GetProcedureIDbyPPFB
						+ params.toString());
		url = resetUrl(url);
		getAsyncHttpClient().get(url, params, dataHandler);
	}

	// 加小视频参数
	public static void addXiaoshiping(String guajianzi, String dalei,
			String xiaolei, String xiaolei2, String remark1, String remark2,
			String remark3, String wangzhi, String sheng, String shi,
			String quyu, String biaoti, String name, String neirong,
			String neirong2, HttpResponseHandler dataHandler) {
		// Argument names and keys differ in places: guajianzi goes out as guanjianzi, wangzhi as
		// wangzi and quyu as qu. dalei is put twice with the same value.
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("guanjianzi", guajianzi);
		params.put("dalei", dalei);
		params.put("xiaolei", xiaolei);
		params.put("xiaolei2", xiaolei2);
		params.put("remark1", remark1);
		params.put("remark2", remark2);
		params.put("remark3", remark3);
		params.put("wangzi", wangzhi);
		params.put("sheng", sheng);
		params.put("shi", shi);
		params.put("qu", quyu);
		params.put("biaoti", biaoti);
		params.put("name", name);
		params.put("dalei", dalei);
		params.put("neirong1", neirong);
		params.put("neirong2", neirong2);
		String url = URL.ADD_XIAO_SHI_PING;
		params = resetPhone(params);
		url = resetUrl(url);
		// All these fields travel as query parameters of a GET, so very long texts make the URL
		// long as well.
		getAsyncHttpClient().get(url, params, dataHandler);
	}

	public static void getGoods(String leixing, String YS, String year,
			String month, String billid, HttpResponseHandler dataHandler) {
		// The same query as getGoods2 without dates, category or the all-types flag. leixing 0 is
		// left out, and non-numeric leixing throws before sending.
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		if (Integer.parseInt(leixing) != 0) {
			params.put("leixing", leixing);
		}
		params.put("YS", YS);
		params.put("year", year);
		params.put("month", month);
		params.put("billId", billid);
		String url = URL.ERP_GET_GOODS;
		params = resetPhone(params);
		url = resetUrl(url);
		System.out.println("ERP_GET_GOODSERP_GET_GOODS");
		getAsyncHttpClient().get(url, params, dataHandler);
	}

	public static void erpSalaryTable(String monthDate, String emplyeeNo,
			boolean allType, String day, HttpResponseHandler dataHandler) {
		// shuliang is fixed at 10. employeeNO and day are sent only when they are not empty.
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("month", monthDate);
		if (!TextUtils.isEmpty(emplyeeNo)) {
			params.put("employeeNO", emplyeeNo);
		}

		if (!TextUtils.isEmpty(day)) {
			params.put("day", day);
		}
		params.put("shuliang", "10");
		String urlString = URL.ERP_GetWagesListdayByphone;
		params = resetPhone(params);
		urlString = resetUrl(urlString);
		Logger.i("HttpRequest",
				"HttpRequestERP_GetWagesListdayByphone: --" + urlString + "&"
						+ params.toString());
		getAsyncHttpClient().get(urlString, params, dataHandler);
	}

	public static void getPackings(int YS, String oid, String packingId,
			HttpResponseHandler dataHandler) {
		// Delegates with a null procedure name, so gongxuming is left out.
		getPackings(YS, oid, packingId, null, dataHandler);
	}

	public static void getPackingInfoByid(int YS, String oid, String packingId,
			String gongxuName, String changeNum, String sizeId, String colorId,
			boolean allType, boolean isPackingJihua, String tongpiId,
			HttpResponseHandler dataHandler) {
		// oid, YS, packing id, change number, size id and colour id are always sent. The remaining
		// fields depend on the flags below.
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("oid", oid);
		params.put("YS", YS);
		if (!TextUtils.isEmpty(gongxuName)) {
			params.put("gongxuming", gongxuName);
		}
		params.put("PackingChangeNum", changeNum);
		params.put("packingid", packingId);
		params.put("sizeID", sizeId);
		params.put("colorID", colorId);
		// allType adds quanbu 1.
		if (allType) {
			params.put("quanbu", "1");
		}
		// tongpi is sent only for planned packing, and only with a non-empty id.
		if (isPackingJihua) {
			if(!TextUtils.isEmpty(tongpiId)){
				params.put("tongpi", tongpiId);
			}
		}
		String urlString;
		// The parity of the clothing code picks the endpoint. An even code such as 8 uses
		// ERP_GET_PACKINGS3, while an odd code such as 7 or an empty one uses ERP_GET_PACKINGS. A
		// non-numeric code makes Integer.valueOf throw before the request is sent.
		String bianhao = setClothing3();
		if(!TextUtils.isEmpty(bianhao)&&Integer.valueOf(bianhao)%2==0){//偶数
			urlString = URL.ERP_GET_PACKINGS3;
		}else{
			urlString = URL.ERP_GET_PACKINGS;
		}
		params = resetPhone(params);
		urlString = resetUrl(urlString);
		Logger.i("HttpRequest", "HttpRequest getPackings: --" + urlString + "&"
				+ params.toString());
		getAsyncHttpClient().get(urlString, params, dataHandler);
	}

	public static void getPackings2(int YS, String oid, String packingId,
			String gongxuming, HttpResponseHandler dataHandler) {
		// Always uses ERP_GET_PACKINGS2, with the size and colour ids sent empty.
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("oid", oid);
		params.put("YS", YS);
		if (!TextUtils.isEmpty(gongxuming)) {
			params.put("gongxuming", gongxuming);
		}
		params.put("packingid", packingId);
		params.put("sizeID", "");
		params.put("colorID", "");
		String urlString = URL.ERP_GET_PACKINGS2;
		params = resetPhone(params);
		urlString = resetUrl(urlString);
		Logger.i("HttpRequest", "HttpRequest getPackings: --" + urlString + "&"
				+ params.toString());
		getAsyncHttpClient().get(urlString, params, dataHandler);
	}

	public static void getPackings(int YS, String oid, String packingId,
			String gongxuming, HttpResponseHandler dataHandler) {
		// Sends the same query as getPackings2, but the endpoint follows the clothing-code parity
		// rule used in getPackingInfoByid.
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("oid", oid);
		params.put("YS", YS);
		if (!TextUtils.isEmpty(gongxuming)) {
			params.put("gongxuming", gongxuming);
		}
		params.put("packingid", packingId);
		params.put("sizeID", "");
		params.put("colorID", "");
		String urlString;
		String bianhao = setClothing3();
		if(!TextUtils.isEmpty(bianhao)&&Integer.valueOf(bianhao)%2==0){//偶数
			urlString = URL.ERP_GET_PACKINGS3;
		}else{
			urlString = URL.ERP_GET_PACKINGS;
		}
		params = resetPhone(params);
		urlString = resetUrl(urlString);
		Logger.i("HttpRequest", "HttpRequest getPackings: --" + urlString + "&"
				+ params.toString());
		getAsyncHttpClient().get(urlString, params, dataHandler);
	}

	public static void AddYaoHuoDansao(String quantity, String stylecategoryame,
			String sizename, String colorname, String dianmin,
			HttpResponseHandler dataHandler) {
		// stylecategoryame is sent as stylecategoryname and dianmin as dianming.
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("quantity", quantity);
		params.put("stylecategoryname", stylecategoryame);
		params.put("sizename", sizename);
		params.put("colorname", colorname);
		params.put("dianming", dianmin);
		String urlString = URL.ERP_AddYaoHuoDansao;
		params = resetPhone(params);
		urlString = resetUrl(urlString);
		Logger.i("HttpRequest", "HttpRequest getPackings: --" + urlString + "&"
				+ params.toString());
		getAsyncHttpClient().get(urlString, params, dataHandler);
	}
	/*********************************************获取工资明细 点数*/
	public static void getAddstylewages(String stylecategoryid,String stime,String etime,HttpResponseHandler dataHandler){
		// count is fixed at 500, and the date range is sent as stime and etime.
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("etime",etime);
		params.put("stime",stime);
		params.put("stylecategoryid", stylecategoryid);
		params.put("count", 500);
		String urlString = URL.ERP_AddstylewagesPort;
		params = resetPhone(params);
		urlString = resetUrl(urlString);
		Logger.i("HttpRequest","HttpRequestgetAddstylewages: --" + urlString + "&" + params.toString());
		getAsyncHttpClient().get(urlString, params, dataHandler);
	}
	

	public static void getOrderInfo(String orderid,String phone ,
			HttpResponseHandler dataHandler) {
		// The caller's phone is put first. resetPhone then puts the derived phone after it, unless
		// the account is the hard-coded one or no phone entry is flagged. FileType is fixed at 1.
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("OrderId", orderid);
		params.put("phone", phone);
		params.put("FileType", "1");
		String urlString = URL.ERP_GETFILELIST;
		params = resetPhone(params);
		urlString = resetUrl(urlString);
		Logger.i("HttpRequest", "HttpRequest getPackings: --" + urlString + "&"
				+ params.toString());
		getAsyncHttpClient().get(urlString, params, dataHandler);
	}

	public static void savePackings(Object colorSizes,
			HttpResponseHandler dataHandler) {
		// Delegates with a null phone, so the identity comes from resetPhone.
		savePackings(colorSizes, null, dataHandler);
	}

	public static void savePackings(Object colorSizes, String phone,
			HttpResponseHandler dataHandler) {
		// An employee number with this fixed prefix gets a no-permission toast, and the method
		// returns without sending, so the handler is never called.
		if(EmployeeNo.startsWith("88877")){
			ToastUtils.show(AppContext.getContext(), "无权限");
			return;
		}
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("param", colorSizes);
		// A given phone is sent as it is and resetPhone is skipped entirely, so neither the stored
		// code nor a clothing value is added in that case.
		if (!TextUtils.isEmpty(phone)) {
			params.put("phone", phone);
		} else {
			params = resetPhone(params);
		}
		Logger.i("HttpRequest", "HttpRequest savePackings:" + params.toString());
		String url = URL.ERP_SAVA_FINISH;
		// The URL is rewritten when the call is made; the parameters are already complete at this
		// point.
		getAsyncHttpClient().post(resetUrl(url), params, dataHandler);
	}

	public static void ErpAddPackingProcedureDT(Object colorSizes,
			HttpResponseHandler dataHandler) {
		// Posts the packing data under param through the shared client, with the usual identity
		// and host rewriting.
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("param", colorSizes);
		Logger.i("HttpRequest", "HttpRequest savePackings:" + params.toString());
		String url = URL.ERP_AddPackingProcedureDT;
		params = resetPhone(params);
		url = resetUrl(url);
		getAsyncHttpClient().post(url, params, dataHandler);
	}
	public static void ErpAddFenBao(String pid,String PKid,Object colorSizes,
			HttpResponseHandler dataHandler) {
		// Same permission check as savePackings: a blocked employee number sees the toast and
		// nothing is sent.
		if(EmployeeNo.startsWith("88877")){
			ToastUtils.show(AppContext.getContext(), "无权限");
			return;
		}
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("Pid", pid);
		params.put("GXid", PKid);
		// The data goes under params, the plural key, while pid and PKid are sent as Pid and GXid.
		params.put("params", colorSizes);
		Logger.i("HttpRequest", "HttpRequest savePackings:" + params.toString());
		String url = URL.ERP_AddFenBao;
		params = resetPhone(params);
		url = resetUrl(url);
		getAsyncHttpClient().post(url, params, dataHandler);
	}

	public static void ErpAddPackingProcedureDT(Object param, int timeOut,
			HttpResponseHandler dataHandler) {
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("param", param);
		// xiangxi is fixed at 1 here, while the two-argument overload leaves it out.
		params.put("xiangxi", "1");
		Logger.i("HttpRequest", "HttpRequest savePackings:" + params.toString());
		String url = URL.ERP_AddPackingProcedureDT;
		params = resetPhone(params);
		url = resetUrl(url);
		// A new client is created for each call, and both of its timeouts are set to timeOut
		// seconds, so 60 becomes 60000 ms. The shared client's timeouts are not touched.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(timeOut * 1000);
		client.post(url, params, dataHandler);
	}
	
	public static void ErpAddPackingProcedureDT2(Object param, int timeOut,
			HttpResponseHandler dataHandler) {
		// Builds exactly the same request as the three-argument ErpAddPackingProcedureDT: param,
		// xiangxi 1 and a timeout of timeOut seconds.
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("param", param);
		params.put("xiangxi", "1");
		Logger.i("HttpRequest", "HttpRequest savePackings:" + params.toString());
		String url = URL.ERP_AddPackingProcedureDT;
		params = resetPhone(params);
		url = resetUrl(url);
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(timeOut * 1000);
		client.post(url, params, dataHandler);
	}
	
	public static void GetEmployeeGZANDname002(HttpResponseHandler dataHandler) {
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		String url = URL.GetEmployeeGZANDname002;
		params = resetPhone(params);
		url = resetUrl(url);
		// A fresh client with the library's default timeouts is used instead of the shared one
		// with its 5 s and 30 s.
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, dataHandler);
	}
    public static void GetTotalOrder(String Category, HttpResponseHandler dataHandler) {
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		// The category is sent under the key Categroy.
		params.put("Categroy",Category);
		String url = URL.GetTotalOrder;
		params = resetPhone(params);
		url = resetUrl(url);
		// Also posts through a fresh client with default timeouts, not through getAsyncHttpClient.
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, dataHandler);
	}

	
	public static void ErpAddPackingCHANGE_NUM(Object packingId,
			Object objDatas, int timeOut, HttpResponseHandler dataHandler) {
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		// packingId goes out as pking and objDatas as param.
		params.put("pking", packingId);
		params.put("param", objDatas);
		Logger.i("HttpRequest","HttpRequest savePackings_param:" + params.toString());
		params = resetPhone(params);
		// This template starts with a hard-coded base rather than the ERPHOST token, which is why
		// resetSmartUrl rewrites it instead of resetUrl.
		String url = "http://203.0.113.10/WebAPI/App.ashx?module=AddPackingChangeNum";
		url = resetSmartUrl(url);
		Logger.i("HttpRequest", "HttpRequest savePackings_url:" + url);
		AsyncHttpClient client = new AsyncHttpClient();
		// Both timeouts on this per-call client become timeOut seconds.
		client.setTimeout(timeOut * 1000);
		client.post(url, params, dataHandler);
	}

	public static void getPackingChangeNum(String packingid,
			HttpResponseHandler dataHandler) {
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("PackingId", packingid);
		params = resetPhone(params);
		// Uses the same hard-coded base as ErpAddPackingCHANGE_NUM, rewritten by resetSmartUrl.
		String urlstr = "http://203.0.113.10/WebAPI/App.ashx?module=GetPackingChangeNum";
		urlstr = resetSmartUrl(urlstr);
		Logger.i("HttpRequest", "HttpRequest getPackingChangeNum: --" + urlstr
				+ "&" + params.toString());
		AsyncHttpClient client = getAsyncHttpClient();
		// setTimeout changes the shared client. Its connect and response timeouts stay at 3000 ms
		// until the next getAsyncHttpClient call sets them back to 5000 and 30000 ms.
		client.setTimeout(3000);
		client.get(urlstr, params, dataHandler);
	}
    //新建裁床单
	public static void addCuttingPackings(boolean InventoryJihua,
			boolean packingJihua, Object paramsValue,Object orderbuliaoyonglparams,
			int zahaoHeng, String styleNo, String styleCategryId,
			String quality, String YS, String leixing, String zashu,
			String orderId,boolean Xingqushizuo,String remark10,
			String remark6,String Category,boolean type,HttpResponseHandler dataHandler) {
	
		// For YS 2 the style number is cleared, and further down the order id is sent as orderid2
		// instead of orderid.
		if(YS.equals("2")){
			styleNo = "";
		}
		// A style number that contains the print marker makes the method return without sending
		// and without calling the handler. A null styleNo throws here.
		if(styleNo.contains("打印")){
			return;
		}
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		if(orderbuliaoyonglparams!=null){
			params.put("orderbuliaoyonglparams", orderbuliaoyonglparams);
		}
		params.put("params", paramsValue);
		// Type 2 appends the stock-in suffix to the style number.
		if (leixing.equals("2")) {
			params.put("StyleNo", styleNo + "入库");
		} else {
			params.put("StyleNo", styleNo);
		}
		if (packingJihua) {
			params.put("packingjihua", "1");
		}
		// Inventory planning puts leixing 1111 here, but the non-zero leixing check below puts the
		// caller's value after it. With InventoryJihua and leixing 2 the request sends 2; with
		// leixing 0 it keeps 1111.
		if (InventoryJihua) {
			params.put("leixing", "1111");
			params.put("inventory", "1");
		}
		// remark10, remark6 and Category are sent only when Xingqushizuo is set, YS is 1 and
		// leixing is 0.
		if (Xingqushizuo&&YS.equals("1")&&leixing.equals("0")) {
			System.out.println("remark10remark10remark10remark10");
			params.put("remark10",remark10);
			params.put("remark6",remark6);
			params.put("Category", Category);
		}
       
		params.put("zahaoHeng", zahaoHeng);
		params.put("StyleCategoryID", styleCategryId);
		params.put("Quantity", quality);
		params.put("ys",YS);
		params.put("zashu", zashu);
		if(YS.equals("2")){
			params.put("orderid2", orderId);
		}else{
			params.put("orderid", orderId);
		}
		
		// Integer.parseInt throws for non-numeric leixing. By then the params are built but
		// nothing has been sent.
		if (Integer.parseInt(leixing) != 0) {
			params.put("leixing", leixing);
		}
		
		Logger.i("HttpRequest",
				"HttpRequest addCuttingPackings:" + params.toString());
		String url = URL.ERP_ADD_CUTTING_PACKING;
		// type selects the ERP_ADD_CUTTING_PACKING3 endpoint instead of the default one.
		if(type){
			url = URL.ERP_ADD_CUTTING_PACKING3;
		}
		params = resetPhone(params);
		url = resetUrl(url);
		getAsyncHttpClient().post(url, params, dataHandler);
	}

	public static void addCuttingPackings3(String styleNo, String quality,
			String styleCategryId, String changeNum, Object paramsValue,
			HttpResponseHandler dataHandler) {
		// ys is fixed at 1, the order id is empty and zahaoHeng is 0. changeNum is sent as zashu.
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("StyleNo", styleNo);
		params.put("orderid", "");
		params.put("Quantity", quality);
		params.put("ys", "1");
		params.put("StyleCategoryID", styleCategryId);
		params.put("zashu", changeNum);
		
		params.put("zahaoHeng", "0");
		params.put("params", paramsValue);
		Logger.i("HttpRequest",
				"HttpRequest addCuttingPackings:" + params.toString());
		String url = URL.ERP_ADD_CUTTING_PACKING3;
		params = resetPhone(params);
		url = resetUrl(url);
		getAsyncHttpClient().post(url, params, dataHandler);
	}

	public static void addCuttingPackings2(List<ErpPayActivity2.HuiKuan> list,
			String orderId, HttpResponseHandler dataHandler) {
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("orderid", orderId);
		
		// The payment rows are serialised with Gson into a JSON string, which is sent as the
		// params form field.
		String resultJSON = new Gson().toJson(list);
		params.put("params", resultJSON);
		Logger.i("HttpRequest",
				"HttpRequest addCuttingPackings:" + params.toString());
		String url = URL.ERP_ADD_CUTTING_PACKING2;
		params = resetPhone(params);
		url = resetUrl(url);
		getAsyncHttpClient().post(url, params, dataHandler);
	}

	public static void getSizecolorbypackingid(String packingId,
			HttpResponseHandler dataHandler) {
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		// gcid is a hard-coded value and category is fixed at 1; only the packing id comes from
		// the caller.
		params.put("gcid", "203.0.113.16");
		params.put("packingid", packingId);
		params.put("category", "1");
		String url = URL.ERP_Getsizecolorbypackingid;
		params = resetPhone(params);
		url = resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest getERP_Getsizecolorbypackingid:"
				+ params.toString());
		getAsyncHttpClient().get(url, params, dataHandler);
	}

	public static void getEmplyee(String Pid, HttpResponseHandler dataHandler) {
		// Delegates with a null phone, so the identity comes from resetPhone.
		getEmplyee(Pid, null, dataHandler);
	}

	public static void getEmplyee(String Pid, String phone,
			HttpResponseHandler dataHandler) {
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		// A given phone is used together with setClothing but without a stored code. Otherwise
		// resetPhone adds the phone, code and clothing.
		if (!TextUtils.isEmpty(phone)) {
			params.put("phone", phone);
			setClothing(params);
		} else {
			params = resetPhone(params);
		}
		// pid is put after the identity step in both branches.
		params.put("pid", Pid);
		Logger.i("HttpRequest", "HttpRequest getEmplyee:" + params.toString());
		String url = resetUrl(URL.ERP_GET_EMPLOYEE_BY_PID);
		getAsyncHttpClient().get(url, params, dataHandler);
	}

	public static void getEmployeephoneANDname(String employeeNo,
			HttpResponseHandler dataHandler) {
		// employeeNo goes out as NO.
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("NO", employeeNo);
		Logger.i("HttpRequest",
				"HttpRequest getEmployeephoneANDname:" + params.toString());
		String url = URL.ERP_GetEmployeephoneANDname;
		params = resetPhone(params);
		url = resetUrl(url);
		getAsyncHttpClient().get(url, params, dataHandler);
	}

	public static void getEmplyeeByUid(String Uid, HttpResponseHandler dataHandler) {
		// Sends the hard-coded phone and skips resetPhone, so no stored code or clothing goes with
		// the request. Only the host comes from the stored settings.
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("Uid", Uid);
		params.put("phone", "13800000000");
		Logger.i("HttpRequest", "HttpRequest getEmplyee:" + params.toString());
		String url = resetUrl(URL.ERP_GET_EMPLOYEE_BY_UID);
		getAsyncHttpClient().get(url, params, dataHandler);
	}

	public static void getStyleSizeColor3(String category, String styleCategoryId,
			boolean flag, HttpResponseHandler dataHandler) {
		// packing is fixed at 1, and colorordersize 1 is added when flag is set. An empty category
		// or style id is left out.
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		String url = URL.ERP_PATTERN;
		if (flag) {
			params.put("colorordersize", "1");
		}
		if (!TextUtils.isEmpty(category)) {
			params.put("category", category);
		}
		if (!TextUtils.isEmpty(styleCategoryId)) {
			params.put("stylecategoryid", styleCategoryId);
		}
		params.put("packing", "1");
		Logger.i("HttpRequest", "HttpRequest getStyleSizeColor:" + category
				+ " == " + styleCategoryId);
		params = resetPhone(params);
		url = resetUrl(url);
		getAsyncHttpClient().get(url, params, dataHandler);
	}

    public static void getStyleSizeColor(String orderId, String styleSizeColorID, boolean isNeedFlag, HttpResponseHandler responseHandler) {


        // orderId is sent under the key category and styleSizeColorID under stylecategoryid. Both
        // are left out when empty.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());

        String url = URL.ERP_PATTERN;
        if (isNeedFlag) {

            params.put("colorordersize", "1");

        }

        if (!TextUtils.isEmpty(orderId)) {
            params.put("category", orderId);
        }
        if (!TextUtils.isEmpty(styleSizeColorID)) {
            params.put("stylecategoryid", styleSizeColorID);
        }
        Logger.i("HttpRequest", "HttpRequest getStyleSizeColor:" + orderId + " == " + styleSizeColorID);
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().get(reset_url, params, responseHandler);


    }

    public static void getStyleSizeColor2(HttpResponseHandler responseHandler) {


        // No filters are sent; only the identity and the host are added.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());

        String url = URL.ERP_PATTERN;
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().get(reset_url, params, responseHandler);

    }

    public static void getStyleSizeColor2(String orderId, String styleSizeColorID, boolean isNeedFlag, HttpResponseHandler responseHandler) {


        // This log runs before any field is put, so it shows an empty parameter set.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());
        Logger.i("HttpRequest", "HttpRequest getStyleSizeColor:" + params.toString());
        String url = URL.ERP_PATTERN;
        if (isNeedFlag) {

            params.put("colorordersize", "1");

        }

        if (!TextUtils.isEmpty(orderId)) {
            params.put("category", orderId);
        }
        if (!TextUtils.isEmpty(styleSizeColorID)) {
            params.put("stylecategoryid", styleSizeColorID);
        }
        // kuan 1 and picadress 1 are what separate this query from getStyleSizeColor.
        params.put("kuan", "1");
        params.put("picadress", "1");
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().get(reset_url, params, responseHandler);


    }
    public static void getStyleSizeColor2(String orderId, String styleSizeColorID, String picadressex, boolean isNeedFlag, HttpResponseHandler responseHandler) {


        // Same as the overload above, except that picadress comes from the caller.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());
        Logger.i("HttpRequest", "HttpRequest getStyleSizeColor:" + params.toString());
        String url = URL.ERP_PATTERN;
        if (isNeedFlag) {

            params.put("colorordersize", "1");

        }

        if (!TextUtils.isEmpty(orderId)) {
            params.put("category", orderId);
        }
        if (!TextUtils.isEmpty(styleSizeColorID)) {
            params.put("stylecategoryid", styleSizeColorID);
        }
        params.put("kuan", "1");
        params.put("picadress", picadressex);
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().get(reset_url, params, responseHandler);


    }
    public static void addStyle(String category, String picadress, String remark, HttpResponseHandler responseHandler) {


        // CategoryName is always sent. picadress and remark are left out when empty.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());

        params.put("CategoryName", category);
        if (!TextUtils.isEmpty(picadress)) {

            params.put("picadress", picadress);

        }
        if (!TextUtils.isEmpty(remark)) {

            params.put("remark", remark);

        }

        Logger.i("HttpRequest", "HttpRequest addStyle:" + params.toString());
        String url = URL.ERP_ADD_STYLE;
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().post(reset_url, params, responseHandler);


    }

    public static void GetOrdertext(String orderid, HttpResponseHandler responseHandler) {


        // Posts the order id with the identity fields to ERP_GetOrdertext.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());

        params.put("orderId", orderid);

        Logger.i("HttpRequest", "HttpRequest GetOrdertext:" + params.toString());
        String url = URL.ERP_GetOrdertext;
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().post(reset_url, params, responseHandler);


    }
    public static void GetOrdertext2(String MsOrderID, HttpResponseHandler responseHandler) {


        // MsOrderID selects the order, while orderId is sent empty, to the same endpoint as
        // GetOrdertext.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());

        params.put("MsOrderID", MsOrderID);
        params.put("orderId", "");
        Logger.i("HttpRequest", "HttpRequest GetOrdertext:" + params.toString());
        String url = URL.ERP_GetOrdertext;
        HttpRequestParams commonParams = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().post(reset_url, commonParams, responseHandler);


    }

    public static void modifystylecategoryno(String stylecategoryid, String picadress, String stylecategoryno, String remark,
                                             HttpResponseHandler responseHandler) {


        // remark and picadress are left out when empty. The id and the new style number are always
        // sent.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());

        if (!TextUtils.isEmpty(remark)) {

            params.put("remark", remark);

        }
        if (!TextUtils.isEmpty(picadress)) {

            params.put("picadress", picadress);

        }
        params.put("stylecategoryid", stylecategoryid);
        params.put("stylecategoryno", stylecategoryno);

        Logger.i("HttpRequest", "HttpRequest modifystylecategoryno:" + params.toString());
        String url = URL.ERP_modifystylecategoryno;
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().post(reset_url, params, responseHandler);


    }

    public static void delstylecategorygcid(String delstylecategorygcid, HttpResponseHandler responseHandler) {


        // Posts to the same ERP_ADD_STYLE endpoint as addStyle, with only delstylecategorygcid and
        // the identity fields.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());

        params.put("delstylecategorygcid", delstylecategorygcid);

        Logger.i("HttpRequest", "HttpRequest delstylecategorygcid:" + params.toString());
        String url = URL.ERP_ADD_STYLE;
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().post(reset_url, params, responseHandler);


    }


    public static void erpStore(String dianming, HttpResponseHandler responseHandler) {
        // dianming "-1" means no store filter and leaves the key out. A null dianming throws
        // NullPointerException at equals.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());
        if (!dianming.equals("-1")) {
            params.put("dianming", dianming);
        }

        Logger.i("HttpRequest", "HttpRequest erpStore:" + params.toString());
        String url = URL.ERP_STORE;
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().get(reset_url, params, responseHandler);

    }


    public static void GetEmployeephoneANDname(String NO, HttpResponseHandler responseHandler) {
        // NO is the employee number. The request goes to ERP_GetEmployeephoneANDname2, unlike
        // getEmployeephoneANDname.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());


        params.put("NO", NO);


        String url = URL.ERP_GetEmployeephoneANDname2;
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().get(reset_url, params, responseHandler);

    }

    public static void erpStoreDetail(String sid, HttpResponseHandler responseHandler) {
        // Asks for the details of store sid, without a store-name filter.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());


        params.put("sid", sid);

        Logger.i("HttpRequest", "HttpRequest erpStoreDetail:" + params.toString());
        String url = URL.ERP_STORE_DETAIL;
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().get(reset_url, params, responseHandler);

    }

    public static void erpStoreDetail2(String sid, String dianmingex, HttpResponseHandler responseHandler) {
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());


        // dianmingex is sent only when it is neither empty nor "-1".
        params.put("sid", sid);
        if (!TextUtils.isEmpty(dianmingex) && !dianmingex.equals("-1"))

        {
            params.put("dianming", dianmingex);
        }

        Logger.i("HttpRequest", "HttpRequest erpStoreDetail:" + params.toString());
        String url = URL.ERP_STORE_DETAIL;
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().get(reset_url, params, responseHandler);

    }

    public static void erpStoreDetail3(String sid, String dianmingex, HttpResponseHandler responseHandler) {
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());

        params.put("sid", sid);
        if (!TextUtils.isEmpty(dianmingex) && !dianmingex.equals("-1"))

        {
            params.put("dianming", dianmingex);
        }
        // bancp 0 is the only field that erpStoreDetail2 does not send.
        params.put("bancp", "0");
        Logger.i("HttpRequest", "HttpRequest erpStoreDetail:" + params.toString());
        String url = URL.ERP_STORE_DETAIL;
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().get(reset_url, params, responseHandler);

    }

    public static void getCustomer(String dianming, HttpResponseHandler responseHandler) {
        // Uses the same "-1" rule for the store name as erpStore.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());
        if (!dianming.equals("-1")) {
            params.put("dianming", dianming);
        }

        Logger.i("HttpRequest", "HttpRequest getCustomer:" + params.toString());
        String url = URL.ERP_STORE_GET_CUSTOMER;
        Logger.i("HttpRequest", "HttpRequest getCustomer:url:" + url);
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest getCustomer:reset_url:" + reset_url);
        getAsyncHttpClient().get(reset_url, params, responseHandler);

    }

    public static void addCustomer(String name, String phone, HttpResponseHandler responseHandler) {
        // Posts the new customer's name and phone together with the identity fields.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());


        params.put("name", name);
        params.put("phone", phone);

        Logger.i("HttpRequest", "HttpRequest addCustomer:" + params.toString());
        String url = URL.ERP_STORE_ADD_CUSTOMER;
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().post(reset_url, params, responseHandler);

    }

    public static void addCustomer2(String name, String phone,
                                    String id, HttpResponseHandler responseHandler) {
        // There is no resetPhone call here. Only the host is rewritten, so no phone, code or
        // clothing from the stored settings is added; the phone sent is the customer's own.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());


        params.put("name", name);
        params.put("phone", phone);


        params.put("id", id);


        Logger.i("HttpRequest", "HttpRequest addCustomer:" + params.toString());

        String reset_url = resetUrl(URL.ERP_STORE_ADD_CUSTOMER);
        getAsyncHttpClient().post(reset_url, params, responseHandler);

    }

    public static void saveStore(String dianming, String quantityremark,
                                 String jine, boolean xianjie, Object src, HttpResponseHandler responseHandler) {
        // Store name "-1", an empty quantity remark and an empty amount are each left out. A null
        // dianming throws at equals.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());

        if (!dianming.equals("-1")) {
            params.put("dianming", dianming);
        }
        if (!TextUtils.isEmpty(quantityremark)) {
            params.put("quantityremark", quantityremark);
        }
        if (!TextUtils.isEmpty(jine)) {
            params.put("jine", jine);
        }
        params.put("params", src);
        // xianjie true adds xianjie 1; false leaves the key out.
        if (xianjie) {
            params.put("xianjie", 1);
        }
        Logger.i("HttpRequest", "HttpRequest saveStore:" + params.toString());
        String url = URL.ERP_STORE_SAVE;
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().post(reset_url, params, responseHandler);


    }

    public static void saveYaoHuoDan(Object params, boolean xianjie, HttpResponseHandler responseHandler) {
        // jine, print and quantityremark are fixed values. Only the rows and the xianjie flag come
        // from the caller.
        HttpRequestParams params_buquan = new HttpRequestParams(responseHandler.getContext());

        params_buquan.put("params", params);
        params_buquan.put("jine", Double.valueOf(1.0));
        params_buquan.put("print", 1);
        params_buquan.put("quantityremark", 1);
        if (xianjie) {
            params_buquan.put("xianjie", 1);
        }

        String url = URL.ERP_AddBaoHuoDan;
        HttpRequestParams commonParams = resetPhone(params_buquan);
        String reset_url = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest saveYaoHuoDan:" + commonParams.toString());

        getAsyncHttpClient().post(reset_url, commonParams, responseHandler);

    }


    public static void getGetWagesListByGcid(String StartDay, String EndDay, int ys, HttpResponseHandler responseHandler) {
        // ys is sent under both ys and YS. resetPhone1 puts the derived phone under phone1 and
        // adds the clothing, but no code.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());


        params.put("ys", ys);
        params.put("YS", ys);
        params.put("EndDay", EndDay);
        params.put("StartDay", StartDay);

        String url = URL.ERP_GetWagesListByGcid;
        params = resetPhone1(params);
        String reset_url = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest getGetWagesListByGcid:" + params.toString());
        getAsyncHttpClient().get(reset_url, params, responseHandler);


    }


    public static void GetProcedureQuantityList(String StartDay, String EndDay, String proName, String employeeno, String zh, HttpResponseHandler responseHandler) {
        // The procedure name goes out as proName, together with the employee number and zh.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());


        params.put("EndDate", EndDay);
        params.put("StartDate", StartDay);
        params.put("proName", proName); //	工序名称
        params.put("employeeno", employeeno);
        params.put("zh", zh);
        String url = URL.ERP_GetProcedureQuantityList;
        params = resetPhone(params);
        // phone1 is put empty after resetPhone.
        params.put("phone1", "");
        String reset_url = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest GetProcedureQuantityList:" + params.toString());
        getAsyncHttpClient().get(reset_url, params, responseHandler);


    }


    public static void Getrukuxiang(String starttime, String endtime, String CategoryName, String gonghao, String id, String isChuKu, HttpResponseHandler responseHandler) {
        // All six filters are sent as given, including empty ones.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());


        params.put("endtime", endtime);
        params.put("starttime", starttime);
        params.put("CategoryName", CategoryName);
        params.put("gonghao", gonghao);
        params.put("id", id);
        params.put("isChuKu", isChuKu);
        String url = URL.ERP_Getrukuxiang;
        HttpRequestParams commonParams = resetPhone(params);

        String reset_url = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest ERP_Getrukuxiang:" + commonParams.toString());
        getAsyncHttpClient().get(reset_url, commonParams, responseHandler);

    }


    public static void getProduresList(String StartDay, String EndDay, boolean isMipao,
                                       String OrderNo, String CategoryName, String proName, HttpResponseHandler responseHandler) {
        // isMipao adds employeeid 1. resetPhone1 supplies phone1 and the clothing.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());


        params.put("EndDay", EndDay);
        params.put("StartDay", StartDay);
        if (isMipao) {
            params.put("employeeid", "1");
        }


        params.put("OrderNo", OrderNo);
        params.put("CategoryName", CategoryName);
        params.put("proName", proName);

        String url = URL.ERP_GetProcedureslist;
        params = resetPhone1(params);

        String reset_url = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest getGetWagesListByGcid:" + params.toString());
        getAsyncHttpClient().get(reset_url, params, responseHandler);


    }

    /**
     * Marks a request sent straight to a factory's own server: it gets the derived phone, the
     * stored code and gongchang 1, but no clothing. Callers set clothing themselves from
     * ShouKuan.getIpCode.
     */
    private static void addGongchangInfo(HttpRequestParams params) {
        addUserCode(params);
        params.put("gongchang", "1");
    }

    /**
     * Same as addGongchangInfo without the gongchang flag. resetPhoneOnly returns the object it
     * received, so params and request are one object.
     */
    private static void addUserCode(HttpRequestParams request) {
        HttpRequestParams params = resetPhoneOnly(request);
        if (!TextUtils.isEmpty(UserMsgSp.getUserCode())) {
            params.put("code", UserMsgSp.getUserCode());
        }
    }

    public static void GetGCustomer(ShouKuan shoukuan, String customerName, Integer ru, HttpResponseHandler responseHandler) {
        // Without a ShouKuan, the request goes to the stored host through resetUrl. With one, it
        // goes to the factory host that ShouKuan names.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());
        String url = URL.ERP_GetGCustomer;

        params.put("ru", ru);

        if (shoukuan != null) {
            // Query the factory's own server directly through its IP
            params.put("ys", "1");
            // ru is put again as 0 here, after the caller's value was put above.
            params.put("ru", "0");
            params.put("gc", "1");
            params.put("clothing", shoukuan.getIpCode());
            addGongchangInfo(params);
            // The factory URL uses the short module path, so no ERPHOST token and no resetUrl are
            // involved.
            url = "http://" + shoukuan.getIpStr() + URL.ERP_GetGCustomer_Short;
        } else {
            params.put("status", customerName);
            // clothing 2 is put before resetPhone, so setClothing inside resetPhone can put the
            // stored clothing after it.
            params.put("clothing", 2);
            resetPhone(params);
            url = resetUrl(url);
        }

        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
        getAsyncHttpClient().get(url, params, responseHandler);
    }
    public static void GetGCustomer2(ShouKuan shoukuan, String customerName, Integer ru, HttpResponseHandler responseHandler) {
        // Always uses the stored host, with ys 1 and empty status and gc.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());
        String url = URL.ERP_GetGCustomer;

        params.put("ru", ru);

        params.put("ys", "1");
        params.put("status", "");
        params.put("gc", "");
       resetPhone(params);
       String url1 = resetUrl(url);

        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
        getAsyncHttpClient().get(url1, params, responseHandler);
    }


    public static void GetGMaterialsize(ShouKuan shoukuan, String MaterialId, HttpResponseHandler responseHandler) {

        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());
        params.put("GMaterialID", MaterialId);
        String url = URL.ERP_GetGMaterialsize;

        // A ShouKuan sends the query to that factory with its clothing code and the factory
        // identity fields. Without one, the stored identity and host are used.
        if (shoukuan != null) {
            url = "http://" + shoukuan.getIpStr() + URL.ERP_GetGMaterialsize_Short;
            addGongchangInfo(params);
            params.put("clothing", shoukuan.getIpCode());
        } else {
            resetPhone(params);
            url = resetUrl(url);
        }
        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
        getAsyncHttpClient().get(url, params, responseHandler);
    }

    public static void AddGYaoHuoDan2(Context context, String disMainMoney, String bcfkfs, String bcfkbz,
                                      ArrayList<ErpKaiDanWuLiaoBean> wuliaodata, String xianjie, ErpGongChangZiLiaoBean2 mCustomer, ArrayList<Map<String, String>> maplist, int ru, HttpResponseHandler responseHandler) {
        // Builds one ResponseHuodanInfo per material. maplist.get(i) must hold that material's
        // size-to-quantity map, so maplist needs at least as many entries as wuliaodata.
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());

        List<ResponseHuodanInfo> list = new ArrayList<>();

        int i = 0;
        for (ErpKaiDanWuLiaoBean response : wuliaodata) {
            ResponseHuodanInfo zhonglei = new ResponseHuodanInfo();
            zhonglei.setXianjie(xianjie);
            zhonglei.setChuhuodanNO("");
            // The customer's id, phone and name are copied onto every row.
            zhonglei.setCustomerId(mCustomer.getID());
            zhonglei.setCustomerPhone(mCustomer.getTelephoneNo());
            zhonglei.setGCustomerName(mCustomer.getName());
            zhonglei.setDanwei(response.getDanwei());
            zhonglei.setGMaterialID(response.getID());
            zhonglei.setGMaterialNAME(response.getName());
            zhonglei.setID("");


            // The quantity is the sum of the non-empty size values, each parsed with
            // Integer.valueOf. Sizes S=2, M=3 and an empty L give 5, and a decimal value such as
            // 1.5 throws.
            int index = 0;
            for (String key : maplist.get(i).keySet()) {
                String number = maplist.get(i).get(key);
                if (!TextUtils.isEmpty(number)) {
                    index += Integer.valueOf(number);
                }
            }
            zhonglei.setQuantity(index + "");
            zhonglei.setQuantity2(response.getQuantity2());
            // Wages1 holds a price range. The part before the first dash is the unit price, and
            // JinE is price times quantity, so 12.5-15 with quantity 5 gives price 12.5 and JinE
            // 62.5. A Wages1 without a dash uses the whole text as the price.
            String wage = response.getWages1();
            if (!TextUtils.isEmpty(wage)) {
                String[] split2 = wage.split("-");
                if (split2.length > 0) {
                    zhonglei.setPrice(split2[0]);
                    zhonglei.setJinE(Double.parseDouble(zhonglei.getPrice()) * Double.parseDouble(zhonglei.getQuantity()) + "");
                }
            }

            List<SizeData> head = new ArrayList<>();


            // One SizeData per map key carries that size's quantity. The map's iteration order
            // decides their order in the JSON.
            for (String key : maplist.get(i).keySet()) {
                String number = maplist.get(i).get(key);
                SizeData head2 = new SizeData();
                head2.setGMaterialID(response.getID());
                head2.setQuantity(Double.parseDouble(number));
                head2.setSizename(key);
                head2.setYaoHuoID("");
                head.add(head2);
            }
            zhonglei.setSizeData(head);


            list.add(zhonglei);
            i++;
        }


        Gson gson = new Gson();
        String jsonArray = gson.toJson(list);
        // These order-level fields go in the query string, while the item list becomes the JSON
        // body.
        params.put("bcfkje", disMainMoney);
        params.put("isjkc", "1");
        params.put("kdType", "1");
        params.put("isch", "0");
        params.put("bcfkfs", bcfkfs);
        params.put("bcfkbz", bcfkbz);
        params.put("ru", ru + "");
        // clothing 2 is put before resetPhone, which may put a stored clothing value after it.
        params.put("clothing", "2");
        String url = resetUrl(URL.AddGYaoHuoDan);
        resetPhone(params);

        System.out.println("AddGYaoHuoDanAddGYaoHuoDan " + jsonArray);
        Logger.i("HttpRequest", "HttpRequest AddGYaoHuoDan:" + url + "&" + params.toString());
        Logger.i("HttpRequest", "HttpRequest AddGYaoHuoDan:jsonArray == " + jsonArray);
        // The items go as a JSON body, the other parameters are appended to the URL
        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(jsonArray.getBytes("UTF-8"));

            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The query string is glued on with "&", not "?", so URL.AddGYaoHuoDan must already
        // contain a query part. resetUrl is applied above, as for the other requests.
        // The items travel as a UTF-8 JSON body.
        getAsyncHttpClient().post(context, url + "&" + params.toString(), entity, "application/json", responseHandler);
    }

    // Static helpers that build and send ERP HTTP requests.
    /**
     * 提交要货单，每个物料的数量按 maps 中对应位置的尺码数量汇总
     */
    public static void AddGYaoHuoDan(Context context, ShouKuan shoukuan, String remark3, String TelephoneNo, int ruKu, String remark, ArrayList<ErpKaiDanWuLiaoBean> GMaterInfo,
                                     String Status, ErpGongChangZiLiaoBean2 GCustomerID, ArrayList<Map<String, String>> maps, HttpResponseHandler mHttpResponseHandler) {
        // The rows are built as in AddGYaoHuoDan2, except that an empty size value here becomes
        // quantity 0 in its SizeData.
        HttpRequestParams params = new HttpRequestParams(mHttpResponseHandler.getContext());
        List<ResponseHuodanInfo> list = new ArrayList<>();
        int i = 0;
        for (ErpKaiDanWuLiaoBean temp : GMaterInfo) {
            ResponseHuodanInfo bean = new ResponseHuodanInfo();
            bean.setXianjie(Status);
            bean.setChuhuodanNO("");
            bean.setCustomerId(GCustomerID.getID());
            bean.setCustomerPhone(GCustomerID.getTelephoneNo());
            bean.setGCustomerName(GCustomerID.getName());
            bean.setDanwei(temp.getDanwei());
            bean.setGMaterialID(temp.getID());
            bean.setGMaterialNAME(temp.getName());
            bean.setID("");
            int num = 0;
            for (String key : maps.get(i).keySet()) {
                String Quantity = maps.get(i).get(key);
                if (!TextUtils.isEmpty(Quantity)) {
                    // Empty values are skipped in the sum, and Integer.valueOf rejects decimal
                    // text.
                    num = num + Integer.valueOf(Quantity);
                }
            }
            bean.setQuantity(num + "");
            bean.setQuantity2(temp.getQuantity2());
            String Wages1 = temp.getWages1();
            if (!TextUtils.isEmpty(Wages1)) {
                String[] str = Wages1.split("-");
                if (str.length > 0) {
                    bean.setPrice(str[0]);
                    // The amount is the first dash-separated part of Wages1 times the summed
                    // quantity.
                    bean.setJinE((Double.parseDouble(bean.getPrice()) * Double.parseDouble(bean.getQuantity())) + "");
                }
            }
            List<SizeData> list2 = new ArrayList<>();
            for (String key : maps.get(i).keySet()) {
                String Quantity = maps.get(i).get(key);
                SizeData sizeData = new SizeData();
                sizeData.setGMaterialID(temp.getID());
                sizeData.setQuantity(TextUtils.isEmpty(Quantity) ? 0 : Double.parseDouble(Quantity));
                sizeData.setSizename(key);
                sizeData.setYaoHuoID("");
                list2.add(sizeData);
            }
            bean.setSizeData(list2);
            list.add(bean);
            i++;
        }
        Gson gson = new Gson();
        String jsonArray = gson.toJson(list);
        // remark3 is sent as address.
        params.put("address", remark3);
        params.put("isjkc", "1");
        params.put("TelephoneNo", TelephoneNo);
        params.put("remark", remark);

        String url = URL.AddGYaoHuoDan;
        String newUrl;
        // With a ShouKuan, the order goes to that factory's server on port 8888, using the short
        // module path and the factory's clothing code. Otherwise the stored host is used, with
        // clothing 2 and ruKu sent as ru.
        if (shoukuan != null) {
            newUrl = "http://" + shoukuan.getIpStr() + ":8888" + URL.AddGYaoHuoDan_Short;
            params.put("clothing", shoukuan.getIpCode());
            addGongchangInfo(params);//添加加工厂信息
        } else {
            params.put("ru", ruKu);
            params.put("clothing", "2");
            resetPhone(params);
            newUrl = resetUrl(url);
        }
        Logger.i("HttpRequest", "HttpRequest AddGYaoHuoDan:" + newUrl + "&" + params.toString());
        Logger.i("HttpRequest", "HttpRequest AddGYaoHuoDan:jsonArray == " + jsonArray);
        org.apache.http.entity.ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(jsonArray.getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // As in AddGYaoHuoDan2, the query string is joined with "&", so both URL forms must
        // already carry a query part.
        getAsyncHttpClient().post(context, newUrl + "&" + params.toString(), entity, "application/json", mHttpResponseHandler);
    }

    /**
     * 提交要货单，物料列表以 JSON 作为请求体
     */
    public static void AddGYaoHuoDan(Context context, String remark, String isjkc,
                                     String ru, String TelephoneNo, String boxId,
                                     String BoxType, List<ChdMaterInfo> GMaterInfo,
                                     HttpResponseHandler mHttpResponseHandler) {
        HttpRequestParams params = new HttpRequestParams(mHttpResponseHandler.getContext());
        Gson gson = new Gson();
        // The material list is serialised with Gson as the JSON body. The box id and type and the
        // other fields travel in the query string with clothing 2.
        String jsonArray = gson.toJson(GMaterInfo);
        params.put("remark", remark);
        params.put("isjkc", isjkc);
        params.put("ru", ru);
        params.put("TelephoneNo", TelephoneNo);
        params.put("boxId", boxId);
        params.put("BoxType", BoxType);
        String url = URL.AddGYaoHuoDan;


        params.put("clothing", "2");
        // resetPhone changes params in place, so its return value is not needed here.
        resetPhone(params);

        String newUrl = resetUrl(url);


        Logger.i("HttpRequest", "HttpRequest AddGYaoHuoDan:" + newUrl + "&" + params.toString());
        Logger.i("HttpRequest", "HttpRequest AddGYaoHuoDan:jsonArray == " + jsonArray);
        org.apache.http.entity.ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(jsonArray.getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getAsyncHttpClient().post(context, newUrl + "&" + params.toString(), entity, "application/json", mHttpResponseHandler);
    }


    public static void AddSizeWage(List<AnMaGongJiaInfo> gongJias, final OkHttpResponseHandler httpResponseHandler) {
        final HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());

        // resetUrlEnd is evaluated twice, once for the test and once for the value; both calls
        // read the same stored setting.
        if (!TextUtils.isEmpty(resetUrlEnd())) {
            params.put("clothing", resetUrlEnd());
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < gongJias.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ID", gongJias.get(i).getID());
                jsonObject.put("SizeID ", gongJias.get(i).getSizeID());
                jsonObject.put("SizeName", gongJias.get(i).getSizeName());
                jsonObject.put("bili1", gongJias.get(i).getBili1());
                jsonObject.put("bili2", gongJias.get(i).getBili2());
                jsonObject.put("bili3", gongJias.get(i).getBili3());
                jsonObject.put("bili4", gongJias.get(i).getBili4());
                jsonObject.put("bili5", gongJias.get(i).getBili5());
                jsonObject.put("bili6", gongJias.get(i).getBili6());
                jsonObject.put("bili7", gongJias.get(i).getBili7());
                jsonObject.put("bili8", gongJias.get(i).getBili8());
                jsonObject.put("bili9", gongJias.get(i).getBili9());
                jsonObject.put("bili10", gongJias.get(i).getBili10());
                jsonObject.put("bili11", gongJias.get(i).getBili11());
                jsonObject.put("bili12", gongJias.get(i).getBili12());
                jsonObject.put("bili13", gongJias.get(i).getBili13());
                jsonObject.put("bili14", gongJias.get(i).getBili14());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String url = URL.AddSizeWage;
        // The identity fields end up in the query string, which is joined to the rewritten URL
        // with "&".
        resetPhone(params);
        String newUrl = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
        OkHttpClient mOkhttpClient = new OkHttpClient();
        Gson gson = new Gson();
        // The request body is the Gson serialisation of the gongJias list.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), String.valueOf(gson.toJson(gongJias)));
        // OkHttp delivers onFailure and onResponse on its own background thread, so the handler
        // runs off the main thread. A response with any HTTP status reaches Success with its text;
        // only transport errors reach Failure.
        mOkhttpClient.newCall(new Request.Builder().url(newUrl + "&" + params.toString()).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                httpResponseHandler.Failure(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                httpResponseHandler.Success(body);
            }
        });
    }

    public static void AddGWL(String id, String gcid, String erpleibie, String wuliaoname, String danwei, String materialid, String quantity, String quantity2, String amount,
                              String color, String size, String autoid, String stock, String buchong, String jinhuojiage, String jinE, final OkHttpResponseHandler httpResponseHandler) {
        // Builds a single material object, wraps it in a one-element array and posts it as the
        // JSON body, with the identity and clothing in the query string.
        final HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        if (!TextUtils.isEmpty(resetUrlEnd())) {
            params.put("clothing", resetUrlEnd());
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ID", id);
            jsonObject.put("gcid ", gcid);
            // Argument names and JSON keys differ: erpleibie goes out as Name, wuliaoname as
            // MaterName, materialid as mujiaNO, amount as Wages1, color as Remark, size as
            // Remark2, autoid as Remark3, stock as zuigaoQuantity and buchong as zuidiQuantity.
            jsonObject.put("Name", erpleibie);
            jsonObject.put("MaterName", wuliaoname);
            jsonObject.put("danwei", danwei);
            jsonObject.put("mujiaNO", materialid);
            jsonObject.put("Quantity", quantity);
            jsonObject.put("Quantity2", quantity2);
            jsonObject.put("Wages1", amount);
            jsonObject.put("Remark", color);
            jsonObject.put("Remark2", size);
            jsonObject.put("Remark3", autoid);
            jsonObject.put("zuigaoQuantity", stock);
            jsonObject.put("zuidiQuantity", buchong);
            jsonObject.put("jinhuojiage", jinhuojiage);
            jsonObject.put("jinE", jinE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);
        String url = URL.ERP_AddGWL;
        resetPhone(params);
        String newUrl = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + newUrl + params.toString());
        OkHttpClient mOkhttpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), String.valueOf(jsonArray));
        // Uses the same callback pattern as AddSizeWage: a response of any status goes to Success
        // from an OkHttp thread.
        mOkhttpClient.newCall(new Request.Builder().url(newUrl + "&" + params.toString()).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                httpResponseHandler.Failure(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                httpResponseHandler.Success(body);
            }
        });
    }


    public static void GetGWLList(ShouKuan shoukuan, String ruKu, String clothing, HttpResponseHandler httpResponseHandler) {
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        String url = URL.GetGWLList;
        String newUrl;
        // A ShouKuan sends the query to that factory with the gongchang and gc flags and the
        // stored code, but without a derived phone. Without one, ruKu and clothing are sent as
        // iscache and status to the stored host.
        if (shoukuan != null) {
            newUrl = "http://" + shoukuan.getIpStr() + URL.GetGWLList_Short;
            params.put("gongchang", "1");
            params.put("gc", "1");
            params.put("clothing", shoukuan.getIpCode());
            if (!TextUtils.isEmpty(UserMsgSp.getUserCode()))
                params.put("code", UserMsgSp.getUserCode());
        } else {
            params.put("iscache",ruKu);
            params.put("status", clothing);
            resetPhone(params);
            newUrl = resetUrl(url);
        }
        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
        getAsyncHttpClient().get(newUrl, params, httpResponseHandler);
    }

    public static void GetYhDetailCountLis(String stime, String etime, String status, String ruKu, HttpResponseHandler httpResponseHandler) {
        // status goes out as zs. clothing is fixed at 2 before resetPhone, which may put a stored
        // clothing value after it.
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        params.put("stime", stime);
        params.put("etime", etime);
        params.put("zs", status);
        params.put("RuKu", ruKu);
        params.put("clothing", 2);
        String url = URL.ERP_GetYhDetailCountLis;
        resetPhone(params);
        String newUrl = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
        getAsyncHttpClient().get(newUrl, params, httpResponseHandler);
    }

    public static void GetGChuKuList(String stime, String etime, String GCustomerphone, String GCustomername,
                                     String status, String ruKu, String zs, String xianjie,
                                     HttpResponseHandler httpResponseHandler) {
        // The customer's phone is sent under the key GCustomerPhonee.
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        params.put("stime", stime);
        params.put("etime", etime);
        params.put("zs", zs);
        params.put("GCustomerPhonee", GCustomerphone);
        params.put("GCustomername", GCustomername);
        params.put("RuKu", ruKu);
        params.put("Status", status);
        params.put("xianjie", xianjie);

        // clothing is taken from resetUrlEnd only when that value is not empty.
        if (!TextUtils.isEmpty(resetUrlEnd())) {
            params.put("clothing", resetUrlEnd());
        }
        String url = URL.GetGChuKuList;
        resetPhone(params);
        String newUrl = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
        getAsyncHttpClient().get(newUrl, params, httpResponseHandler);
    }

    public static void DelEmployee(HttpResponseHandler httpResponseHandler) {
        // Sends only the identity fields to the DelEmployee endpoint.
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        String url = URL.DelEmployee;
        resetPhone(params);
        String newUrl = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
        getAsyncHttpClient().get(newUrl, params, httpResponseHandler);
    }

    public static void GetStyleSizeColor01(HttpResponseHandler httpResponseHandler) {
        // Sends only the identity fields, as a GET to GetStyleSizeColor01.
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        String url = URL.GetStyleSizeColor01;
        resetPhone(params);
        String newUrl = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest GetStyleSizeColor01:" + params.toString());
        getAsyncHttpClient().get(newUrl, params, httpResponseHandler);
    }

    public static void DelSizeWage(String id, HttpResponseHandler httpResponseHandler) {
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        // Deletes one size-wage row, with id sent as ID.
        params.put("ID", id);
        String url = URL.ERP_DelSizeWage;
        resetPhone(params);
        String newUrl = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest ERP_DelSizeWage:" + params.toString());
        getAsyncHttpClient().get(newUrl, params, httpResponseHandler);
    }

    public static void delqitagongzi(String id, HttpResponseHandler httpResponseHandler) {
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        // Deletes one extra-wage record, with id sent as Id.
        params.put("Id", id);
        String url = URL.ERP_delqitagongzi;
        resetPhone(params);
        String newUrl = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest ERP_DelSizeWage:" + params.toString());
        getAsyncHttpClient().get(newUrl, params, httpResponseHandler);
    }

    public static void GetYhCountList(String stime, String etime, String status, String MaterialID, String GCustomerphone, String ruKu, HttpResponseHandler httpResponseHandler) {
        // status is sent as zs, and clothing is fixed at 2 before resetPhone.
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        params.put("stime", stime);
        params.put("etime", etime);
        params.put("zs", status);
        params.put("MaterialID", MaterialID);
        params.put("GCustomerphone", GCustomerphone);
        params.put("RuKu", ruKu);
        params.put("clothing", 2);
        String url = URL.ERP_GetYhCountList;
        resetPhone(params);
        String newUrl = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
        getAsyncHttpClient().get(newUrl, params, httpResponseHandler);
    }

    public static void addWQitagongzi(String employeeid, AnMaGongJiaInfo gongJias, HttpResponseHandler httpResponseHandler) {
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        params.put("employeeid", employeeid);
        // Each of the ten extra-wage amounts falls back to "0" when empty, so all ten keys are
        // always sent.
        if (TextUtils.isEmpty(gongJias.getBili1())) {
            params.put("qitagongzi1", "0");
        } else {
            params.put("qitagongzi1", gongJias.getBili1());
        }
        if (TextUtils.isEmpty(gongJias.getBili2())) {
            params.put("qitagongzi2", "0");
        } else {
            params.put("qitagongzi2", gongJias.getBili2());
        }
        if (TextUtils.isEmpty(gongJias.getBili3())) {
            params.put("qitagongzi3", "0");
        } else {
            params.put("qitagongzi3", gongJias.getBili3());
        }
        if (TextUtils.isEmpty(gongJias.getBili4())) {
            params.put("qitagongzi4", "0");
        } else {
            params.put("qitagongzi4", gongJias.getBili4());
        }
        if (TextUtils.isEmpty(gongJias.getBili5())) {
            params.put("qitagongzi5", "0");
        } else {
            params.put("qitagongzi5", gongJias.getBili5());
        }
        if (TextUtils.isEmpty(gongJias.getBili6())) {
            params.put("qitagongzi6", "0");
        } else {
            params.put("qitagongzi6", gongJias.getBili6());
        }
        if (TextUtils.isEmpty(gongJias.getBili7())) {
            params.put("qitagongzi7", "0");
        } else {
            params.put("qitagongzi7", gongJias.getBili7());
        }
        if (TextUtils.isEmpty(gongJias.getBili8())) {
            params.put("qitagongzi8", "0");
        } else {
            params.put("qitagongzi8", gongJias.getBili8());
        }
        if (TextUtils.isEmpty(gongJias.getBili9())) {
            params.put("qitagongzi9", "0");
        } else {
            params.put("qitagongzi9", gongJias.getBili9());
        }
        if (TextUtils.isEmpty(gongJias.getBili10())) {
            params.put("qitagongzi10", "0");
        } else {
            params.put("qitagongzi10", gongJias.getBili10());
        }
        // bili11 is reused as the remark and bili14 as the date; bili12 and bili13 are not sent.
        params.put("remark", gongJias.getBili11());
        params.put("date", gongJias.getBili14());

        String url = URL.ERP_addqitagongzi;
        resetPhone(params);
        String newUrl = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
        getAsyncHttpClient().get(newUrl, params, httpResponseHandler);
    }

    public static void GetGcustomerqiankuan(String stime, String etime, HttpResponseHandler httpResponseHandler) {
        // GcustomerID is fixed to all, with clothing 2 and the date range.
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        params.put("clothing", 2);
        params.put("GcustomerID", "all");
        params.put("stime", stime);
        params.put("etime", etime);


        String url = URL.ERP_GetGcustomerqiankuan;
        resetPhone(params);
        String newUrl = resetUrl(url);

        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
        getAsyncHttpClient().get(newUrl, params, httpResponseHandler);
    }

    public static void GetGChuKuList2(String GCustomerphone, String GCustomername, String shifousaoma, String iscache, String status, String ruKu, String zs, String stime
            , String etime, HttpResponseHandler httpResponseHandler) {
        // Several arguments go out under other keys: iscache as Ruku and ruKu as xianjie.
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        params.put("GCustomername", GCustomername);
        params.put("GCustomerPhonee", GCustomerphone);
        params.put("shifousaoma", shifousaoma);
        params.put("Ruku", iscache);
        params.put("Status", status);
        params.put("xianjie", ruKu);
        params.put("zs", zs);
        params.put("stime", stime);
        params.put("etime", etime);
        String url = URL.ERP_GetGChuKuList;
        resetPhone(params);
        String newUrl = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
        getAsyncHttpClient().get(newUrl, params, httpResponseHandler);
    }

    public static void GetHkCount(String xianjie, String stime, String etime, HttpResponseHandler httpResponseHandler) {
        // xianjie is sent as status, with clothing fixed at 2.
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        params.put("status", xianjie);
        params.put("stime", stime);
        params.put("etime", etime);
        params.put("clothing", 2);
        String url = URL.ERP_GetHkCount;
        resetPhone(params);
        String newUrl = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
        getAsyncHttpClient().get(newUrl, params, httpResponseHandler);
    }

    public static void GetGChuKuList(String GCustomername, String shifousaoma, String iscache, HttpResponseHandler httpResponseHandler) {
        // Sends the customer name, the scan flag and iscache as Ruku, with clothing 2.
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        params.put("GCustomername", GCustomername);
        params.put("shifousaoma", shifousaoma);

        params.put("clothing", 2);
        params.put("Ruku", iscache);
        String url = URL.ERP_GetGChuKuList;


        resetPhone(params);
        String newUrl = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
        getAsyncHttpClient().get(newUrl, params, httpResponseHandler);
    }

    public static void GetGcustomerhuikuan(String shifouruku, String shifousaoma, String GCustomerphone, String xinjisk, String iscache, HttpResponseHandler httpResponseHandler) {
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());

        // Every argument is sent under a key that differs from its name: shifouruku as
        // GCustomername, shifousaoma as Gcustomerphone, GCustomerphone as customerId, xinjisk as
        // sfqueren and iscache as zongshu.
        params.put("GCustomername", shifouruku);
        params.put("Gcustomerphone", shifousaoma);
        params.put("customerId", GCustomerphone);
        params.put("sfqueren", xinjisk);
        params.put("zongshu", iscache);


        String url = URL.ERP_GetGcustomerhuikuan;


        resetPhone(params);
        String newUrl = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
        getAsyncHttpClient().get(newUrl, params, httpResponseHandler);
    }

    public static void AddGdianpu(String GCustomerphone, String shifousaoma, String xinjisk, String iscache, String status, String ruKu, HttpResponseHandler httpResponseHandler) {
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        // The arguments map to keys by position: GCustomerphone as name, shifousaoma as ip,
        // xinjisk as sysoutgcid, iscache as Address1, status as Address2 and ruKu as remark1.
        params.put("name", GCustomerphone);
        params.put("ip", shifousaoma);
        params.put("clothing", 2);
        params.put("sysoutgcid", xinjisk);
        params.put("Address1", iscache);
        params.put("Address2", status);
        params.put("remark1", ruKu);
        String url = URL.ERP_AddGdianpu;
        resetPhone(params);
        String newUrl = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
        getAsyncHttpClient().get(newUrl, params, httpResponseHandler);
    }

	public static void AddGCustomer(String ID, String Gcid, String CustomerName, String Address, String EmployeeNo,
									String TelephoneNo, String remark, String Xianjie, String wagetype, String Ru, HttpResponseHandler httpResponseHandler) {
	    HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());
	    // The customer fields form one JSON object, wrapped in a one-element array under params.
	    // CustomerName is sent twice, once as CustomerName and once as Name.
	    JSONObject  json=new JSONObject();
        try {
            json.put("remark",remark);
            json.put("wagetype",wagetype);
            json.put("CustomerName",CustomerName);
            json.put("Ru",Ru);
            json.put("xianjie",Xianjie);
            json.put("Address",Address);
            json.put("TelephoneNo",TelephoneNo);
            json.put("Name",CustomerName);//姓名
            json.put("EmployeeNo",EmployeeNo);//工号
            json.put("ID",ID);
            json.put("gcid",Gcid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray array = new JSONArray();
        array.put(json);
        httpRequestParams.put("params",array);




		String url = URL.ERP_AddGCustomer;
        resetPhone(httpRequestParams);
        url =resetUrl(url);

		Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + httpRequestParams.toString());

		// The array travels as a query parameter of a GET.
		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}


	public static void GetGChuKuList(String handNo, HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

		// handNo is sent as chuhuodanNO, with clothing 2.
		httpRequestParams.put("chuhuodanNO", handNo);
		httpRequestParams.put("clothing", 2);

		String url = URL.ERP_GetGYaoHuoDan3;
        resetPhone(httpRequestParams);
        url =resetUrl(url);

		Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + httpRequestParams.toString());

		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}

	public static void AddGgongchang(String daiqiandan, HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

		// clothing is fixed at 3 and send at 1 for this binding request.
		httpRequestParams.put("daiqiandan", daiqiandan);
		httpRequestParams.put("clothing", 3);
		httpRequestParams.put("send", 1);

		String url = URL.ERP_AddGgongchang;

		String url2 = resetUrl(url);
		// daiqiandan is put a second time: the rewritten URL without its scheme, then a colon,
		// then the caller's value, taking the place of the plain value put above.
		httpRequestParams.put("daiqiandan", url2.replace("http://", "")+":"+daiqiandan);
        resetPhone(httpRequestParams);

        // gongchangphone is derived from the flagged phone entry the same way resetPhone derives
        // phone. With no flagged entry, the key is left out.
        List<ErpPhoneIps> listErpips = GsonUtil.jsonToList(UserMsgSp.getUserIp(), ErpPhoneIps.class);
        for (int i = 0; i <listErpips.size() ; i++) {
            if (listErpips.get(i).getIsClecks()==1){
                String erpphone=listErpips.get(i).getPhone();
                if (erpphone.length() > 11){

                    httpRequestParams.put("gongchangphone",UserMsgSp.getUserInfo().getMobile()+erpphone.substring(erpphone.length() - 3,erpphone.length()));

                }else {
                    httpRequestParams.put("gongchangphone",UserMsgSp.getUserInfo().getMobile());
                }
            }
        }

        // resetUrl runs on the template again and gives the same URL as url2, scheme included.
        url =resetUrl(url);

		Logger.i("HttpRequest", "HttpRequest AddGgongchang:" + httpRequestParams.toString());

		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}

	public static void EditChRemark(String daiqiandan, HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

		httpRequestParams.put("daiqiandan", daiqiandan);
		// clothing is added only when resetUrlEnd is not empty.
		if (!TextUtils.isEmpty(resetUrlEnd())) {
			httpRequestParams.put("clothing", resetUrlEnd());
		}

		String url = URL.ERP_EditChRemark;
        resetPhone(httpRequestParams);
        url =resetUrl(url);

		Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + httpRequestParams.toString());

		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}

	public static void GetEmpGx( HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

		// clothing comes from resetUrlEnd even when that is empty, and gongxu is fixed to Name.
		httpRequestParams.put("clothing", resetUrlEnd());
        httpRequestParams.put("gongxu", "Name");


        String url = URL.ERP_GetEmpGx;
        resetPhone(httpRequestParams);
        url =resetUrl(url);

		Logger.i("HttpRequest", "HttpRequest ERP_GetEmpGX:" + url +"&"+ httpRequestParams.toString());

		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}

	public static void AddGgongchang2(final String daiqiandan, String gongchangPhone, String gongyingshang,
									  final HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

		// gongchang 0, send 1 and clothing 3 go in the query string; the three binding values go
		// in the JSON body.
		httpRequestParams.put("gongchang", "0");
		httpRequestParams.put("send", 1);
		httpRequestParams.put("clothing", 3);

		JSONObject json = new JSONObject();
		try {
			json.put("daiqiandan", daiqiandan);
			json.put("gongchangphone", gongchangPhone);
			json.put("mygongyingshang", gongyingshang);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The template is sent as it is, without resetUrl or resetPhone.
		String url = URL.ERP_AddGgongchang_Port;


		Logger.i("HttpRequest", "HttpRequest AddGgongchang2:" + url + "&" + httpRequestParams.toString() + " == " + json.toString());

		// A fresh OkHttpClient is created for each call.
		OkHttpClient mOkHttpClient = new OkHttpClient();

		final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
		RequestBody body = RequestBody.create(JSON, json.toString());
		final Request request = new Request.Builder()
				.url(url + "&" + httpRequestParams.toString())
				.post(body)
				.build();
		Call call = mOkHttpClient.newCall(request); //开启异步线程访问网络
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Logger.e("AddGgongchang2:", "请求失败");
				httpResponseHandler.Failure();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read here only for logging. A response body can be read once, and
				// Success is then called without it.
				Logger.e("AddGgongchang2:", response.body().string());

				httpResponseHandler.Success();

			}
		});
	}

	public static void GetGcustomerqiankuan(String GcustomerID, HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

		// Asks for one customer's debt, with clothing 2.
		httpRequestParams.put("GcustomerID", GcustomerID);
		httpRequestParams.put("clothing", 2);

		String url = URL.ERP_GetGcustomerqiankuan;
        resetPhone(httpRequestParams);
        url =resetUrl(url);

		Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + httpRequestParams.toString());

		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}

	public static void GetGdianpu(String name, String ip, String address, String lei, String zftj, HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

		// Sends the store name, address, ip, lei and zftj filters with clothing 2.
		httpRequestParams.put("name", name);
		httpRequestParams.put("address", address);
		httpRequestParams.put("ip", ip);
		httpRequestParams.put("clothing", 2);
		httpRequestParams.put("lei", lei);
		httpRequestParams.put("zftj", zftj);

		String url = URL.GetGdianpu;
        resetPhone(httpRequestParams);
        url =resetUrl(url);

		Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + httpRequestParams.toString());

		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}

	public static void getProduresList(boolean isCZ, String StartDate, String EndDate
			, String proName, String orderNo, String CategoryName, String code
			, String employeeno, String rengonghao, String zh, HttpResponseHandler httpResponseHandler) {

		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

		httpRequestParams.put("EndDate", EndDate);
		httpRequestParams.put("StartDate", StartDate);
		httpRequestParams.put("OrderNo", orderNo);
		httpRequestParams.put("CategoryName", CategoryName);
		httpRequestParams.put("proName", proName);
		httpRequestParams.put("zh", zh);
		httpRequestParams.put("code", code);
		httpRequestParams.put("rengonghao", rengonghao);
		httpRequestParams.put("employeeno", employeeno);


		// isCZ picks ERP_GetProceduresCZList instead of ERP_GetProcedureslist. Both take the same
		// fields.
		String url = isCZ ? URL.ERP_GetProceduresCZList : URL.ERP_GetProcedureslist;
        resetPhone(httpRequestParams);
        url =resetUrl(url);

		Logger.i("HttpRequest", "HttpRequest getGetWagesListByGcid:" + httpRequestParams.toString());

		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}

	public static void getProduresList2(boolean isCZ, String StartDate, String EndDate
			, String proName, String orderNo, String CategoryName, String code
			, String employeeno, String rengonghao, String zh, HttpResponseHandler httpResponseHandler) {

		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

		httpRequestParams.put("EndDate", EndDate);
		httpRequestParams.put("StartDate", StartDate);
		httpRequestParams.put("OrderNo", orderNo);
		httpRequestParams.put("CategoryName", CategoryName);
		httpRequestParams.put("proName", proName);
		httpRequestParams.put("zh", zh);
		httpRequestParams.put("code", code);
		httpRequestParams.put("rengonghao", rengonghao);
		httpRequestParams.put("employeeno", employeeno);


		// Same as getProduresList except for the non-CZ endpoint, ERP_GetProcedureslist2.
		String url = isCZ ? URL.ERP_GetProceduresCZList : URL.ERP_GetProcedureslist2;
        resetPhone(httpRequestParams);
        url =resetUrl(url);

		Logger.i("HttpRequest", "HttpRequest getGetWagesListByGcid:" + httpRequestParams.toString());

		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}


	public static void getGetWagesListByGcidxxx(String startDay, String endDay, HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

		// Unlike getGetWagesListByGcid, this uses resetPhone, so the phone goes under phone and
		// the stored code is included.
		httpRequestParams.put("EndDay", endDay);
		httpRequestParams.put("StartDay", startDay);

		String url = URL.ERP_GetWagesListByGcid;
        httpRequestParams = resetPhone(httpRequestParams);
        url =resetUrl(url);

		Logger.i("HttpRequest", "HttpRequest getGetWagesListByGcid:" + httpRequestParams.toString());

		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}

	public static void addQiTaGongZi(String TIME, String employeeid, String remark, String qitagongzi1,
									  String qitagongzi2, String qitagongzi3, String qitagongzi4, String qitagongzi5,
									  String qitagongzi6, String qitagongzi7, String qitagongzi8, String qitagongzi9,
									  String qitagongzi10, HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());
		// TIME must have at least three dash-separated parts. Y-M-D gives year Y, month M and day
		// D, and fewer parts throw ArrayIndexOutOfBoundsException.
		String[] time = TIME.split("-");
		httpRequestParams.put("year", time[0]);
		httpRequestParams.put("month", time[1]);
		httpRequestParams.put("day", time[2]);

		httpRequestParams.put("employeeid", employeeid);
		httpRequestParams.put("remark", remark);
		httpRequestParams.put("qitagongzi1", qitagongzi1);
		httpRequestParams.put("qitagongzi2", qitagongzi2);
		httpRequestParams.put("qitagongzi3", qitagongzi3);
		httpRequestParams.put("qitagongzi4", qitagongzi4);
		httpRequestParams.put("qitagongzi5", qitagongzi5);
		httpRequestParams.put("qitagongzi6", qitagongzi6);
		httpRequestParams.put("qitagongzi7", qitagongzi7);
		httpRequestParams.put("qitagongzi8", qitagongzi8);
		httpRequestParams.put("qitagongzi9", qitagongzi9);
		httpRequestParams.put("qitagongzi10", qitagongzi10);

		// sign is fixed at 01.
		httpRequestParams.put("sign", "01");

		String url = URL.ERP_AddQiTaGongZi;
        httpRequestParams = resetPhone(httpRequestParams);
        url =resetUrl(url);

		Logger.i("HttpRequest", "HttpRequest getGetWagesListByGcid:" + httpRequestParams.toString());

		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}


	public static void getGetdianmingquantity2(String startDay, String endDay, String dianming, HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());
		httpRequestParams.put("etime", endDay);
		httpRequestParams.put("stime", startDay);
		httpRequestParams.put("dianming", dianming);
		// type 2 separates this query from getGetdianmingquantity, which sends type 1 to the same
		// endpoint.
		httpRequestParams.put("type", "2");


		String url = URL.ERP_Getdianmingquantity;
        httpRequestParams = resetPhone(httpRequestParams);
        url =resetUrl(url);


		Logger.i("HttpRequest", "HttpRequest getGetWagesListByGcid:" + httpRequestParams.toString());

		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}

	public static void getGetdianmingquantity(String startDay, String endDay, String dianming, HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());
		httpRequestParams.put("etime",endDay);
		httpRequestParams.put("stime", startDay);
		httpRequestParams.put("dianming", dianming);
		// type 1, with the same date range and store name as the type 2 variant.
		httpRequestParams.put("type", "1");


		String url = URL.ERP_Getdianmingquantity;
        httpRequestParams = resetPhone(httpRequestParams);
        url =resetUrl(url);


		Logger.i("HttpRequest", "HttpRequest getGetWagesListByGcid:" + httpRequestParams.toString());

		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}

	public static void getGetWagesListByGcidxxx1(String startDay, String endDay, String gonghao, boolean isSizeWage,
                                                 HttpResponseHandler httpResponseHandler) {
        HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

        httpRequestParams.put("EndDay", endDay);
        httpRequestParams.put("StartDay", startDay);
        httpRequestParams.put("gonghao", gonghao);
        // yinhangkahao is fixed at 999, and sizewage 0 is added when isSizeWage is set.
        httpRequestParams.put("yinhangkahao", "999");
        if (isSizeWage) {
            httpRequestParams.put("sizewage", "0");
        }


        // If this template contains the module name ending in GetWagesListByGcid1, resetUrl sends
        // it to port 8889.
        String url = URL.ERP_GetWagesListByGcid1;
        httpRequestParams = resetPhone(httpRequestParams);
        url =resetUrl(url);


        Logger.i("HttpRequest", "HttpRequest getGetWagesListByGcid:" + httpRequestParams.toString());

        getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
    }



	public static void Getqitagongzi(String startDay, String endDay, String gonghao, HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

		httpRequestParams.put("EndDay", endDay);
		httpRequestParams.put("StartDay", startDay);
		// gonghao goes out as employeeid.
		httpRequestParams.put("employeeid", gonghao);


		String url = URL.ERP_Getqitagongzi;
        httpRequestParams = resetPhone(httpRequestParams);
        url =resetUrl(url);


		Logger.i("HttpRequest", "HttpRequest getGetWagesListByGcid:" + httpRequestParams.toString());

		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}

    public static void getSizecolorbypackingid01(String packingid, HttpResponseHandler httpResponseHandler) {
        HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());
        httpRequestParams.put("packingid", packingid);
        // clothing 2 is put before resetPhone, which may put a stored clothing value after it.
        httpRequestParams.put("clothing", "2");

        String url = URL.ERP_Getsizecolorbypackingid01;
        httpRequestParams = resetPhone(httpRequestParams);
        url = resetUrl(url);

        Logger.i("HttpRequest", "HttpRequest getERP_Getsizecolorbypackingid:" + httpRequestParams.toString());

        getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
    }

    public static void AddMaterialDetialZX(Context context, String guige, Object danji, String gongxuzu, String caizhishu, HttpResponseHandler httpResponseHandler) {
        HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());
        if (!TextUtils.isEmpty(resetUrlEnd())) {
            httpRequestParams.put("clothing", resetUrlEnd());
        }
        // IsBox is fixed at 1 and Type is empty. The identity goes in the query string, and the
        // material goes in a JSON body built below.
        httpRequestParams.put("IsBox", "1");
        httpRequestParams.put("Type", "");

        resetPhone(httpRequestParams);
        JSONObject json = new JSONObject();
        try {

            json.put("ID", "0");
            // The Phone inside the body is derived from the flagged phone entry as resetPhone does
            // it. With no flagged entry, the key is absent.
            List<ErpPhoneIps> listErpips = GsonUtil.jsonToList(UserMsgSp.getUserIp(), ErpPhoneIps.class);
            for (int i = 0; i <listErpips.size() ; i++) {
                if (listErpips.get(i).getIsClecks()==1){

                    System.out.println("phonephone"+listErpips.get(i).getPhone());

                    String  erpphone= listErpips.get(i).getPhone();

                    if (erpphone.length() > 11){

                        erpphone=UserMsgSp.getUserInfo().getMobile()+erpphone.substring(erpphone.length() - 3,erpphone.length());
                    }else {
                        erpphone=UserMsgSp.getUserInfo().getMobile();
                    }
                    System.out.println("phonephoneaaa"+erpphone);
                    json.put("Phone", erpphone);

                }
            }

            json.put("Name", "");
            // org.json removes a key that is put with a null value, so MaterialName, ChukuNo and
            // Remark4 do not appear in the body.
            json.put("MaterialName", null);
            // guige is sent as Quantity, danji as Remark, gongxuzu as Remark2 and caizhishu as
            // Remark3.
            json.put("Quantity", guige);
            json.put("Quantity2", "0");
            json.put("Price", "0");
            json.put("Jine", "0");
            // Both timestamps are the current time, formatted by DataTools.stampToDate.
            json.put("Rukutime", DataTools.stampToDate(System.currentTimeMillis() + ""));
            json.put("Chukutime", DataTools.stampToDate(System.currentTimeMillis() + ""));
            json.put("Status", "0");
            json.put("ChukuNo", null);
            json.put("Remark", danji);//单价
            json.put("Remark2", gongxuzu);//工序组
            json.put("Remark3", caizhishu);//菲数
            json.put("Remark4", null);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = URL.ERP_AddMaterialDetial;
        url = resetUrl(url);

        Logger.i("HttpRequest", "HttpRequest AddMaterialDetial:" + url + httpRequestParams.toString());

        ByteArrayEntity byteArrayEntity = null;
        try {
            byteArrayEntity = new ByteArrayEntity(String.valueOf(json).getBytes("UTF-8"));
            byteArrayEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }


        // The query string is joined with "&", so the rewritten template must already carry a
        // query part.
        getAsyncHttpClient().post(context, url + "&" + httpRequestParams.toString(), byteArrayEntity, "application/json", httpResponseHandler);
    }

	public static void getSalaryPhoneOrGHOrGXM(String year, String month, String day, String phone, int ys, String startDay, String endDay,
                                               String dianming, String kuan, String gonghao, String gongxuming, String chima, String yanse, boolean isSuperSearch,
                                               String zh, String jichuangStartDay, boolean isQiTa, HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

		httpRequestParams.put("ys", ys);
		httpRequestParams.put("YS", ys);
		httpRequestParams.put("year", year);
		// With isQiTa, StartDay holds jichuangStartDay. isSuperSearch puts StartDay again with
		// startDay, so when both flags are set the super-search value is the later one, and year
		// is put again as empty.
		if (isQiTa) {
			httpRequestParams.put("StartDay", jichuangStartDay);
			httpRequestParams.put("jichuang", "1");
		}
		httpRequestParams.put("month", month);
		httpRequestParams.put("day", day);
		// phone is sent as PG.
		httpRequestParams.put("PG", phone);
		httpRequestParams.put("zh", zh);
		System.out.println("isSuperSearch================" + isSuperSearch);
		if (isSuperSearch) {
			httpRequestParams.put("StartDay", startDay);
			httpRequestParams.put("EndDay", endDay);
			httpRequestParams.put("danming", dianming);
			httpRequestParams.put("kuan", kuan);
			httpRequestParams.put("gonghao", gonghao);
			httpRequestParams.put("gongxuming", gongxuming);
			httpRequestParams.put("chima", chima);
			httpRequestParams.put("yanse", yanse);
			httpRequestParams.put("year", "");
		}

		Logger.i("HttpRequest", "HttpRequest getSalaryPhoneOrGHOrGXM:" + httpRequestParams.toString());

		String url = URL.ERP_SALARY_BY_PHONE_GONGHAO_GXM;
        httpRequestParams = resetPhone(httpRequestParams);
        url =resetUrl(url);
		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}

	public static void getEmployeeGZ(String startDay, String endDay, String gongHao, int ys,
                                     HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

		// The employee number goes out as GH and the range as Stime and Etime.
		httpRequestParams.put("YS", ys);
		httpRequestParams.put("GH", gongHao);
		httpRequestParams.put("Etime", endDay);
		httpRequestParams.put("Stime", startDay);

		Logger.i("HttpRequest", "HttpRequest getEmployeeGZ:" + httpRequestParams.toString());

		String url = URL.ERP_GetEmployeeGZ;
        httpRequestParams = resetPhone(httpRequestParams);
        url =resetUrl(url);
		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}
	public static void addEmployeeGZinfo(String startDay, String endDay, String gongHao, int ys,
                                         HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

		// Takes the same fields as getEmployeeGZ but posts them to ERP_AddEmployeeGZinfo.
		httpRequestParams.put("YS", ys);
		httpRequestParams.put("GH", gongHao);
		httpRequestParams.put("Etime", endDay);
		httpRequestParams.put("Stime", startDay);

		Logger.i("HttpRequest", "HttpRequest addEmployeeGZinfo:" + httpRequestParams.toString());

		String url = URL.ERP_AddEmployeeGZinfo;
        httpRequestParams = resetPhone(httpRequestParams);
        url =resetUrl(url);
		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}

	public static void getSalaryNoFinish(String phone, HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

		// phone is sent as PG.
		httpRequestParams.put("PG", phone);

		Logger.i("HttpRequest", "HttpRequest getSalaryNoFinish:" + httpRequestParams.toString());

		String url = URL.ERP_SALARY_LH;
        httpRequestParams = resetPhone(httpRequestParams);
        url =resetUrl(url);
		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}

	/**
	 * 保存订餐设置
	 */
	public static void erpDingCanSaveSetting(Object params, HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

		// The settings object is put as given under params and sent as a form POST.
		httpRequestParams.put("params", params);

		String url = URL.ERP_DING_CAN_SAVE_SETTING;
        httpRequestParams = resetPhone(httpRequestParams);
        url =resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest erpDingCanSaveSetting:" + httpRequestParams.toString());

		getAsyncHttpClient().post(url, httpRequestParams, httpResponseHandler);
	}

	/**
	 * 获取订餐设置
	 */
	public static void erpDingCanGetSetting(HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

		// This log runs before resetPhone, so it shows the parameters without the identity fields.
		Logger.i("HttpRequest", "HttpRequest erpDingCanGetSetting:" + httpRequestParams.toString());

		String url = URL.ERP_DING_CAN_GET_SETTING;
        httpRequestParams = resetPhone(httpRequestParams);
        url =resetUrl(url);

		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}

	public static void erpDingCanSave(Object params, HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());
		// Posts the meal order under params with the identity fields.
		httpRequestParams.put("params", params);

		Logger.i("HttpRequest", "HttpRequest erpDingCanSave:" + httpRequestParams.toString());

		String url = URL.ERP_DING_CAN_SAVE;
        httpRequestParams = resetPhone(httpRequestParams);
        url =resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest erpDingCanSave:" + url + "----" + httpRequestParams.toString());

		getAsyncHttpClient().post(url, httpRequestParams, httpResponseHandler);
	}

    public static void erpDingCanLing(HttpResponseHandler handler) {
        // Posts only the identity fields to the meal pickup endpoint.
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        Logger.i("HttpRequest", "HttpRequest erpDingCanLing:" + params.toString());
        String url = URL.ERP_DING_CAN_LING;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.post(url, params, handler);
    }

    public static void erpGetDCInfo(String year, String month, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        String url = URL.ERP_GET_DC_INFO;
        // clothing is added only when resetUrlEnd is not empty, and the month query is posted
        // rather than sent as a GET.
        if (!TextUtils.isEmpty(resetUrlEnd())) {
            params.put("clothing", resetUrlEnd());
        }
        params.put("year", year);
        params.put("month", month);
        params = resetPhone(params);
        url = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest erpDingCanLing:" + params.toString());
        AsyncHttpClient httpclient = getAsyncHttpClient();
        httpclient.post(url, params, handler);
    }

    /**
     * 更新接口
     */
    public static void erpSaveDCInfo(Object params, OkHttpResponseHandler httpResponseHandler) {
        HttpRequestParams params2 = new HttpRequestParams(httpResponseHandler.getContext());
        if (!TextUtils.isEmpty(resetUrlEnd())) {
            params2.put("clothing", resetUrlEnd());
        }
        resetPhone(params2);
        String url2 = resetUrl(URL.ERP_SAVE_DC_INFO);

        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + url2 + params2.toString());

        OkHttpClient client = new OkHttpClient();
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
        // The body is String.valueOf(params), so the caller must pass an object whose toString is
        // the JSON to send, such as a JSONArray or a JSON string. A null value sends the text
        // null.
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, String.valueOf(params));
        Request request = new Request.Builder()
                .url(url2 + "&" + params2.toString())
                .post(body)
                .build();
        Call call = client.newCall(request);
        // As with the other OkHttp calls, the handler runs on an OkHttp thread and a response of
        // any status goes to Success.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                httpResponseHandler.Failure(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                httpResponseHandler.Success(string);
            }
        });

    }

    /**
     * 领餐更新接口
     */
    public static void erpSaveDCInfoLc(Object params, OkHttpResponseHandler httpResponseHandler) {
        HttpRequestParams params2 = new HttpRequestParams(httpResponseHandler.getContext());
        if (!TextUtils.isEmpty(resetUrlEnd())) {
            params2.put("clothing", resetUrlEnd());
        }
        // lingcan is fixed at 10, and the endpoint is ERP_SAVE_DC_INFO2; otherwise this works like
        // erpSaveDCInfo.
        params2.put("lingcan", "10");
        resetPhone(params2);
        String url2 = resetUrl(URL.ERP_SAVE_DC_INFO2);

        // GsonUtil.BeanToJson is used only for this log line.
        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + url2 + params2.toString() + " == " + GsonUtil.BeanToJson(params));

        OkHttpClient client = new OkHttpClient();
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, String.valueOf(params));
        Request request = new Request.Builder()
                .url(url2 + "&" + params2.toString())
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                httpResponseHandler.Failure(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                httpResponseHandler.Success(string);
            }
        });
    }

    /**
     * 修改接口
     */
    public static void ModifyDcInfo2(Object params, OkHttpResponseHandler httpResponseHandler) {
        HttpRequestParams params2 = new HttpRequestParams(httpResponseHandler.getContext());
        if (!TextUtils.isEmpty(resetUrlEnd())) {
            params2.put("clothing", resetUrlEnd());
        }
        resetPhone(params2);
        String url2 = resetUrl(URL.ERP_ModifyDcInfo2);

        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + url2 + params2.toString());

        OkHttpClient client = new OkHttpClient();
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
        // The body follows the same String.valueOf rule as erpSaveDCInfo, and the endpoint is
        // ERP_ModifyDcInfo2.
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, String.valueOf(params));
        Request request = new Request.Builder()
                .url(url2 + "&" + params2.toString())
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                httpResponseHandler.Failure(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                httpResponseHandler.Success(string);
            }
        });

    }


    public static void erpDelDCInfo(String id, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        // Deletes one meal record by id, as a GET.
        params.put("id", id);
        Logger.i("HttpRequest", "HttpRequest erpDingCanGetSetting:" + params.toString());
        String url = URL.ERP_DelDcInfo;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.get(url, params, handler);
    }

    public static void erpDingCanGetMonthData(String year, String month, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        // Sends the year and month for the month view.
        params.put("year", year);
        params.put("month", month);
        Logger.i("HttpRequest", "HttpRequest erpDingCanGetMonthData:" + params.toString());
        String url = URL.ERP_DING_CAN_GET_MONTH_DATA;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.get(url, params, handler);
    }
    public static void erpGetfenbaozhijiPackId(String StartDate, String Enddate, String CateGR, String ColorR, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        // manxiang is fixed at 0, and the range, category and colour filters are sent as given.
        params.put("StartDate",StartDate);
        params.put("EndDate", Enddate);
        params.put("CategoryName", CateGR);
        params.put("ColorName", ColorR);
        params.put("manxiang", "0");
        String url = URL.ERP_GetfenbaozhijiPackId;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest erpDingCanGetMonthData:" + params.toString());
        httpclient.get(url, params, handler);
    }

    public static void erpDingCanrReordTop(String year, String month, String status, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("year", year);
        params.put("month", month);
        // status is sent as day.
        params.put("day", status);
        Logger.i("HttpRequest", "HttpRequest erpDingCanrReordTop:" + params.toString());
        String url = URL.ERP_DING_CAN_RECORD1;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.get(url, params, handler);
    }

    public static void erpDingCanrReord(String year, String month, String status, int type, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("year", year);
        params.put("month", month);
        params.put("day", status);
        params.put("type", type);
        // The saved employee number is added as gonghao only when it is not empty.
        if (!TextUtils.isEmpty(UserMsgSp.getSaveGongHao())) {
            params.put("gonghao", UserMsgSp.getSaveGongHao());
        }
        Logger.i("HttpRequest", "HttpRequest erpDingCanrReord:" + params.toString());
        String url = URL.ERP_DING_CAN_RECORD2;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.get(url, params, handler);
    }

    /**
     * 查询
     */
    public static void erpDingCanrReord2(String date, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        // date is sent as Date to ERP_GetDCInfoList2.
        params.put("Date", date);
        Logger.i("HttpRequest", "HttpRequest erpDingCanrReord:" + params.toString());
        String url = URL.ERP_GetDCInfoList2;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.get(url, params, handler);
    }

    /**
     * 领餐查询
     */
    public static void erpDingCanrReord3(String date, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("Date", date);
        // lingcan 10 is the only field that erpDingCanrReord2 does not send.
        params.put("lingcan", "10");
        Logger.i("HttpRequest", "HttpRequest erpDingCanrReord:" + params.toString());
        String url = URL.ERP_GetDCInfoList2;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.get(url, params, handler);
    }

    /**
     * 问题订单接口1
     */
    public static void erpGetOrderNotFreshByOid(String orderId, String packingIds, String stylecategoryid, int type, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        // Any non-zero type queries by style category, with an empty oid and no packingid. Type 0
        // queries by order and packing ids, each sent empty when missing.
        if (type != 0) {
            params.put("oid", "");
            params.put("stylecateid", stylecategoryid);
        } else {
            if (!TextUtils.isEmpty(orderId)) {
                params.put("oid", orderId);
            } else {
                params.put("oid", "");
            }

            if (!TextUtils.isEmpty(packingIds)) {
                params.put("packingid", packingIds);
            } else {
                params.put("packingid", "");
            }
        }
        Logger.i("HttpRequest", "HttpRequest erpGetOrderNotFreshByOid:" + params.toString());
        String url = URL.ERP_ORDER_NOT_FRESH_BY_OID;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.get(url, params, handler);
    }

    /**
     * 问题订单接口1（按工序名）
     */
    public static void erpGetOrderNotFreshByOid2(String packingIds, String pName, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("oid", "");
        params.put("packingid", packingIds);
        // Names are matched by substring, and the cutting-bed check runs first, so a name
        // containing both markers sends the cutting-bed value. A null pName throws.
        if (pName.contains("裁床")) {
            params.put("procedurename", "裁床");
        } else if (pName.contains("外发记床")) {
            params.put("procedurename", "外发");
        } else {
            params.put("procedurename", "");
        }
        Logger.i("HttpRequest", "HttpRequest erpGetOrderNotFreshByOid2:" + params.toString());
        String url = URL.ERP_ORDER_NOT_FRESH_BY_OID;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.get(url, params, handler);
    }

    /**
     * 问题订单接口2
     */
    public static void erpAddOrderNotFresh(Object params, HttpResponseHandler handler) {
        // Delegates with a null isso.
        erpAddOrderNotFresh(params, null, handler);
    }

    /**
     * 问题订单接口3
     */
    public static void erpAddOrderNotFresh(Object params, String isso, HttpResponseHandler handler) {
        HttpRequestParams params2 = new HttpRequestParams(handler.getContext());
        // Only params goes into the form, alongside the identity fields.
        params2.put("params", params);
        params2 = resetPhone(params2);
        // If this template contains AddOrderNotFresh, resetUrl sends it to port 8890.
        String url2 = resetUrl(URL.ERP_ADD_ORDER_NOT_FRESH);
        Logger.i("HttpRequest", "HttpRequest erpAddOrderNotFresh:" + url2 + "&" + params2.toString());
        AsyncHttpClient httpclient = getAsyncHttpClient();
        httpclient.post(url2, params2, handler);
    }

    /**
     * 外发问题订单接口3
     */
    public static void erpAddOrderNotFresh2(Object params, String pName, HttpResponseHandler handler) {
        HttpRequestParams params2 = new HttpRequestParams(handler.getContext());
        params2.put("params", params);
        // pName is sent as procedureid.
        params2.put("procedureid", pName);
        params2 = resetPhone(params2);
        String url2 = resetUrl(URL.ERP_ADD_ORDER_NOT_FRESH);
        Logger.i("HttpRequest", "HttpRequest erpAddOrderNotFresh:" + url2 + "&" + params2.toString());
        AsyncHttpClient httpclient = getAsyncHttpClient();
        httpclient.post(url2, params2, handler);
    }

    /**
     * 获取分包表
     */
    public static void erpGetFenBao(String Pid, String time, String orderid, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("Pid", Pid);
        // time is sent as GXid and orderid as Date.
        params.put("GXid", time);
        params.put("Date", orderid);

        Logger.i("HttpRequest", "HttpRequest erpGetFenBao:" + params.toString());
        String url = URL.ERP_GetPackingFenBao;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.get(url, params, handler);
    }

    /**
     * 添加分包表
     */
    public static void erpAddFenBao(String Pid, String GXid, Object params, String time, HttpResponseHandler handler) {
        // Delegates with a null phone, so the identity comes from resetPhone.
        erpAddFenBao(null, Pid, GXid, params, time, handler);
    }

    /**
     * 添加分包表，可指定手机号
     */
    public static void erpAddFenBao(String phone, String Pid, String GXid, Object params, String time, HttpResponseHandler handler) {

        // Same permission check as savePackings: a blocked employee number sees the toast and
        // nothing is sent.
        if (EmployeeNo.startsWith("88877")) {
            ToastUtils.show(AppContext.getContext(), "无权限");
            return;
        }
        HttpRequestParams params2 = new HttpRequestParams(handler.getContext());

        params2.put("params", params);
        params2.put("Pid", Pid);
        params2.put("GXid", GXid);
        params2.put("time", time);
        // A given phone skips resetPhone, so no stored code or clothing is added.
        if (!TextUtils.isEmpty(phone)) {
            params2.put("phone", phone);
        } else {
            params2 = resetPhone(params2);
        }
        Logger.i("HttpRequest", "HttpRequest erpAddFenBao:" + params2.toString());
        String url2 = resetUrl(URL.ERP_AddFenBao);
        AsyncHttpClient httpclient = getAsyncHttpClient();
        httpclient.post(url2, params2, handler);
    }

    /**
     * 获取订单备注
     */
    public static void erpGetOrderRemarkByID(String Oid, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        // Asks for the remark of order Oid.
        params.put("Oid", Oid);
        Logger.i("HttpRequest", "HttpRequest erpGetOrderRemarkByID:" + params.toString());
        String url = URL.ERP_GetOrderRemarkByID;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.get(url, params, handler);
    }

    /**
     * 获取最新扫描次数
     */
    public static void GetPackingKsmNum(String orderid, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        // Asks for the latest scan count of one order.
        params.put("orderid", orderid);
        Logger.i("HttpRequest", "HttpRequest erpGetOrderRemarkByID:" + params.toString());
        String url = URL.ERP_GetPackingKsmNum;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.get(url, params, handler);
    }

    /**
     * 分拣派单汇总接口
     */
    public static void GetPackingKsmTotal(String startDate, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        // startDate is sent as category, with an empty style id and isys 0.
        params.put("category", startDate);
        params.put("stylecategoryid", "");
        params.put("isys", "0");
        Logger.i("HttpRequest", "HttpRequest erpGetOrderRemarkByID:" + params.toString());
        String url = URL.ERP_GetPackingKsmTotal;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.get(url, params, handler);
    }

    /**
     * 分拣派单汇总接口2
     */
    public static void GetPackingKsmTotal2(String startDate, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("category", startDate);
        params.put("stylecategoryid", "");
        // isys 1 is the only difference from GetPackingKsmTotal.
        params.put("isys", "1");
        Logger.i("HttpRequest", "HttpRequest erpGetOrderRemarkByID:" + params.toString());
        String url = URL.ERP_GetPackingKsmTotal;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.get(url, params, handler);
    }

    /**
     * 仓库统计接口
     */
    public static void GetCategoryQuantity(String startDate, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("category", startDate);
        params.put("stylecategoryid", "");
        // ctype 3 separates this from GetCategoryQuantity2, which sends ctype 2 to the same
        // endpoint.
        params.put("ctype", "3");
        Logger.i("HttpRequest", "HttpRequest erpGetOrderRemarkByID:" + params.toString());
        String url = URL.ERP_GetCategoryQuantity;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.get(url, params, handler);
    }

    /**
     * 扫描异常记录查询
     */
    public static void GetErrInfo(HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        // Sends only the identity fields.
        Logger.i("HttpRequest", "HttpRequest erpGetOrderRemarkByID:" + params.toString());
        String url = URL.ERP_getErrInfo;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.get(url, params, handler);
    }

    /**
     * 仓库统计查询2
     */
    public static void GetCategoryQuantity2(String startDate, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("category", startDate);
        params.put("stylecategoryid", "");
        // ctype 2, with the same empty style id as GetCategoryQuantity.
        params.put("ctype", "2");
        Logger.i("HttpRequest", "HttpRequest erpGetOrderRemarkByID:" + params.toString());
        String url = URL.ERP_GetCategoryQuantity;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.get(url, params, handler);
    }

    /**
     * 添加订单备注1
     */
    public static void erpAddOrderRemark(String Oid, String bz, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("Oid", Oid);
        // bz is sent as BZ.
        params.put("BZ", bz);
        Logger.i("HttpRequest", "HttpRequest erpAddOrderRemark:" + params.toString());
        String url = URL.ERP_AddOrderRemark;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.post(url, params, handler);
    }

    /**
     * 添加订单备注2
     */
    public static void erpAddOrderRemark2(String Oid, String key, String remark, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("Oid", Oid);
        // The caller chooses the key, so any remark field can be set through this one call.
        params.put(key, remark);
        Logger.i("HttpRequest", "HttpRequest erpAddOrderRemark:" + params.toString());
        String url = URL.ERP_AddOrderRemark;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.post(url, params, handler);
    }

    /**
     * 添加订单备注3-3
     */
    public static void erpAddOrderRemark3(String Oid, String remark, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("Oid", Oid);
        // remark must contain a colon. The second colon-separated part is split on dots, and each
        // piece is sent as remark11, remark12 and so on, so x:a.b sends remark11=a and remark12=b.
        // A remark without a colon throws ArrayIndexOutOfBoundsException.
        String[] split = remark.split(":");

        String[] split2 = split[1].split("\\.");
        for (int i = 0; i < split2.length; i++) {
            String s = split2[i];
            if (TextUtils.isEmpty(s)) {
                s = "";
            }
            // The index is appended to the text remark1, so a tenth piece would be sent as
            // remark110.
            params.put("remark1" + (i + 1), s);
        }
        Logger.i("HttpRequest", "HttpRequest erpAddOrderRemark:" + params.toString());
        String url = URL.ERP_AddOrderRemark;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.post(url, params, handler);
    }


    /**
     * 获取工号
     */
    public static void erpGetEmployee(int ys, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        // ys is sent under both ys and YS.
        params.put("ys", ys);
        params.put("YS", ys);
        Logger.i("HttpRequest", "HttpRequest erpGetEmployee:" + params.toString());
        String url = URL.ERP_GetEmployee;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.get(url, params, handler);
    }

    /**
     * 订单接口
     * 3-3
     */
    public static void getOrderById2(String packingIds, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        // There is no resetPhone here: only the host is rewritten. id and remark are fixed values.
        params.put("id", "111");
        params.put("packingid", packingIds);
        params.put("remark", "3-3");
        Logger.i("HttpRequest", "HttpRequest getOrderById:" + params.toString());
        String url = resetUrl(URL.ERP_GetOrderById);
        AsyncHttpClient httpclient = getAsyncHttpClient();
        httpclient.get(url, params, handler);
    }

    /**
     * 订单接口
     * 3-3
     */
    public static void getOrderById(String packingIds, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        // Same as getOrderById2, except that id is sent empty.
        params.put("id", "");
        params.put("packingid", packingIds);
        params.put("remark", "3-3");
        Logger.i("HttpRequest", "HttpRequest getOrderById:" + params.toString());
        String url = resetUrl(URL.ERP_GetOrderById);
        AsyncHttpClient httpclient = getAsyncHttpClient();
        httpclient.get(url, params, handler);
    }

    /**
     * 获取推送打包信息
     */
    public static void erpGetMsOrderList(String orderid, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        // Asks for the push records of one order, as orderId.
        params.put("orderId", orderid);
        Logger.i("HttpRequest", "HttpRequesterpGetMsOrderList:" + params.toString());
        String url = URL.ERP_GetMsOrderList;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.get(url, params, handler);
    }

    public static void erpGetAppMobileNo3(String token,HttpResponseHandler httpResponseHandler) {

        // The body is JSON with msgBody as a nested object. It is sent to the template as it is,
        // without resetUrl.
        JSONObject requestJson = new JSONObject();
        try {
            JSONObject values = new JSONObject();
            values.put("token", token);

            requestJson.put("msgBody",values);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = URL.ERP_m_GetAppMobileNo;
        OkHttpClient client = new OkHttpClient();
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        //以JSON格式提交请求体
        RequestBody requestBody = RequestBody.create(mediaType, requestJson.toString());
        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        //执行请求
        client.newCall(request).enqueue(new Callback() {//异步请求
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e("AddGgongchang2:", "请求失败");
                httpResponseHandler.Failure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //响应
                Logger.e("AddGgongchang2222:", response.body().string());
                httpResponseHandler.Success();
            }
        });
    }

    public static void erpGetAppMobileNo2(String token,HttpResponseHandler httpResponseHandler) {

        // msgBody is sent as a form field. The host is rewritten, but no identity is added.
        JSONObject msgBody = new JSONObject();
        try {
            msgBody.put("token",token);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams requestParams = new HttpRequestParams(httpResponseHandler.getContext());
        requestParams.put("msgBody",msgBody.toString());
        String url = URL.ERP_m_GetAppMobileNo;
        url = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest upLoadFile:" + requestParams.toString());
        getAsyncHttpClient().post(url, requestParams, httpResponseHandler);
    }

    public static void erpGetAppMobileNo(String token,HttpResponseHandler responseHandler) {
        // The token is its own field here, sent as a GET with the identity fields.
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        requestParams.put("token",token);
        Logger.i("HttpRequest", "HttpRequesterpGetMsOrderList:" + requestParams.toString());
        String url = URL.ERP_m_GetAppMobileNo;
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequesterpGetMsOrderList222:" + url);
        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    public static void erpGetMsOrderList2(String orderId, HttpResponseHandler responseHandler) {
        /**
         * 获取订单列表
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // The order is selected by MsOrderID, while orderId is sent empty.
        requestParams.put("orderId","");
        requestParams.put("MsOrderID",orderId);
        Logger.i("HttpRequest", "HttpRequesterpGetMsOrderList:" + requestParams.toString());
        String url = URL.ERP_GetMsOrderList;
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }


    public static void GetJIQIGUANLI(String jiqiId, HttpResponseHandler responseHandler) {
        /**
         * 获取机器状态
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        String url = URL.ERP_Get_JIQIGUANLI;
        // jiqiId goes out as JiqiId.
        requestParams.put("JiqiId",jiqiId);
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    public static void Getpackingandfenbaoquantity( HttpResponseHandler responseHandler) {
        /**
         * 查询包装和分包数量
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        String url = URL.ERP_Get_packinganfenbaoquantity;
        // Sends only the identity fields.
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);

        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    public static void Getfenbaojiqiremark(String time1, String time2, HttpResponseHandler responseHandler) {
        /**
         * 查询机器备注
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        String url = URL.ERP_Get_fenbaojiqiremark;
        // The two dates go out as date1 and date2.
        requestParams.put("date1",time1);
        requestParams.put("date2",time2);
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);

        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    public static void erpAddJIQIGUANLI(Object param, HttpResponseHandler responseHandler) {
        // Delegates with a null phone, so the identity comes from resetPhone.
        erpAddJIQIGUANLI(param, null, responseHandler);
    }

    public static void erpAddJIQIGUANLI(Object param, String phone, HttpResponseHandler responseHandler) {
        /**
         * 添加机器管理记录
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        requestParams.put("param", param);
        // A given phone skips resetPhone, so no stored code or clothing is added.
        if (!TextUtils.isEmpty(phone)) {
            requestParams.put("phone", phone);
        } else {
            requestParams = resetPhone(requestParams);
        }
        Logger.i("HttpRequest", "HttpRequest erpAddJIQIGUANLI:" + requestParams.toString());
        String url = URL.ERP_AddJIQIGUANLI;
        url = resetUrl(url);
        getAsyncHttpClient().post(url, requestParams, responseHandler);
    }

    public static void erpGetMaterials(HttpResponseHandler responseHandler) {
        // Delegates with a null param.
        erpGetMaterials(null, responseHandler);
    }

    public static void erpGetMaterials(Object param, HttpResponseHandler responseHandler) {
        /**
         * 获取物料信息
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // isCache 0, status 1 and an empty muid are fixed values.
        requestParams.put("isCache", "0");
        requestParams.put("status", "1");
        requestParams.put("muid", "");
        String url = URL.ERP_GetMaterials;
        requestParams = resetPhone(requestParams);
        Logger.i("HttpRequest", "HttpRequest erpGetMaterials:" + requestParams.toString());
        url = resetUrl(url);
        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    public static void erpGetMaterials(String cache, String status, HttpResponseHandler responseHandler) {

        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // Same as the fixed-value overload, but the cache flag and status come from the caller.
        requestParams.put("isCache", cache);
        requestParams.put("status", status);
        requestParams.put("muid", "");
        String url = URL.ERP_GetMaterials;
        requestParams = resetPhone(requestParams);
        Logger.i("HttpRequest", "HttpRequest erpGetMaterials:" + requestParams.toString());
        url = resetUrl(url);
        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    public static void erpGetMaterialsNew(HttpResponseHandler responseHandler){

        /**
         * 获取新版物料信息
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        String url = URL.ERP_GetMaterials2;
        requestParams = resetPhone(requestParams);
        // clothing 2 is put after resetPhone, so it takes the place of any stored clothing value.
        requestParams.put("clothing",2);
        Logger.i("HttpRequest", "HttpRequest erpGetMaterialsNew:" + requestParams.toString());
        url = resetUrl(url);
        getAsyncHttpClient().get(url, requestParams, responseHandler);

    }

    public static void erpGetMaterials2(Object param, HttpResponseHandler responseHandler) {
        /**
         * 获取物料信息
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // A null param leaves the key out, and the request still goes out as a POST.
        if (param != null) {
            requestParams.put("param", param);
        }

        String url = URL.ERP_GetMaterialsWSList;
        requestParams = resetPhone(requestParams);
        Logger.i("HttpRequest", "HttpRequest erpGetMaterials2:" + requestParams.toString());
        url = resetUrl(url);
        getAsyncHttpClient().post(url, requestParams, responseHandler);
    }


    /**
     * 销售单搜索
     * @param param
     * @param responseHandler
     */
    public static void erpGetyaohuodan3(JSONObject param, HttpResponseHandler responseHandler) {
        // getString throws when a key is missing. That skips the remaining fields, the hard-coded
        // gcid included, and the request is sent with what was put so far.
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        if (param != null) {
            try {
                requestParams.put("YS",param.getString("YS"));
                requestParams.put("customername",param.getString("customername"));
                requestParams.put("stylecategoryname",param.getString("stylecategoryname"));
                requestParams.put("colorname",param.getString("colorname"));
                requestParams.put("chukudanno",param.getString("chukudanno"));
                requestParams.put("dianming",param.getString("dianming"));
                requestParams.put("stime",param.getString("stime"));
                requestParams.put("etime",param.getString("etime"));
                requestParams.put("gcid", "203.0.113.10");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String url = URL.ERP_Getyaohuodan3;
        requestParams = resetPhone(requestParams);
        Logger.i("HttpRequest", "HttpRequest erpGetyaohuodan3:" + requestParams.toString());
        url = resetUrl(url);
        getAsyncHttpClient().post(url, requestParams, responseHandler);
    }

    public static void erpDelMaterials(String MsOrderID, HttpResponseHandler responseHandler) {
        /**
         * 删除物料
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // The account is put as phone, and resetPhone then puts the derived phone after it, unless
        // the account is the hard-coded one or no phone entry is flagged.
        requestParams.put("Oid", MsOrderID);
        requestParams.put("phone", UserMsgSp.getUserAccount());
        String url = URL.ERP_DelMS;
        requestParams = resetPhone(requestParams);
        Logger.i("HttpRequest", "HttpRequest erpDelMaterials:" + requestParams.toString());
        url = resetUrl(url);
        getAsyncHttpClient().post(url, requestParams, responseHandler);
    }

    public static void erpDelMSorder(String oid, HttpResponseHandler responseHandler) {
        /**
         * 删除订单
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // Uses the same phone handling as erpDelMaterials, for the order delete endpoint.
        requestParams.put("Oid", oid);
        requestParams.put("phone", UserMsgSp.getUserAccount());
        String url = URL.ERP_DelMSorder;
        requestParams = resetPhone(requestParams);
        Logger.i("HttpRequest", "HttpRequest erpDelMSorder:" + requestParams.toString());
        url = resetUrl(url);
        getAsyncHttpClient().post(url, requestParams, responseHandler);
    }

    public static void erpGetMsOrderChuRuku(String key, HttpResponseHandler responseHandler) {
        /**
         * 获取订单的出库和入库信息
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // key is sent as MaterialId, and Status is fixed at 1.
        requestParams.put("MaterialId", key);
        requestParams.put("Status", 1);
        requestParams.put("phone", UserMsgSp.getUserAccount());
        String url = URL.ERP_GetMsOrderChuRuku;
        requestParams = resetPhone(requestParams);
        Logger.i("HttpRequest", "HttpRequest erpGetMsOrderChuRuku:" + requestParams.toString());
        url = resetUrl(url);
        getAsyncHttpClient().post(url, requestParams, responseHandler);
    }

    public static void erpAddEmployee(Object param, HttpResponseHandler responseHandler) {
        /**
         * 添加新员工
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // Posts the employee data under params.
        requestParams.put("params", param);
        Logger.i("HttpRequest", "HttpRequest erpAddEmployee:" + requestParams.toString());
        String url = URL.ERP_AddEmployee;
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        getAsyncHttpClient().post(url, requestParams, responseHandler);
    }

    public static void erpAddMaterial(Object param, String phone, HttpResponseHandler responseHandler) {
        /**
         * 添加新的物料到数据库
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // The caller's phone may be followed by the derived one from resetPhone. The data goes out
        // as a GET query parameter.
        requestParams.put("params", param);
        requestParams.put("phone", phone);
        Logger.i("HttpRequest", "HttpRequest erpAddEmployee:" + requestParams.toString());
        String url = URL.ERP_AddMaterial;
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    public static void erpAddMaterial2(Object param, String phone, HttpResponseHandler responseHandler) {
        /**
         * 添加新的物料到数据库
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // Same as erpAddMaterial but sent to ERP_AddMaterial2.
        requestParams.put("params", param);
        requestParams.put("phone", phone);
        Logger.i("HttpRequest", "HttpRequest erpAddEmployee:" + requestParams.toString());
        String url = URL.ERP_AddMaterial2;
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    public static void erpAddMsOrder(Object param, String noFresh, HttpResponseHandler responseHandler) {
        /**
         * 添加订单
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // Posts the order data under param.
        requestParams.put("param", param);
        Logger.i("HttpRequest", "HttpRequest erpAddEmployee:" + requestParams.toString());
        String url = URL.ERP_AddMsOrder;
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        getAsyncHttpClient().post(url, requestParams, responseHandler);
    }


    public static void erpAddMsOrderNum(Object param, HttpResponseHandler responseHandler) {
        /**
         * 添加订单数量
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // Posts the quantities under param to ERP_AddMS.
        requestParams.put("param", param);
        Logger.i("HttpRequest", "HttpRequest erpAddMsOrderNum:" + requestParams.toString());
        String url = URL.ERP_AddMS;
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        getAsyncHttpClient().post(url, requestParams, responseHandler);
    }

    public static void erpGetMaterialgongyinghshang(HttpResponseHandler responseHandler) {
        /**
         * 获物料供应商
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // Sends only the identity fields.
        Logger.i("HttpRequest", "HttpRequest erpGetMaterialgongyinghshang:" + requestParams.toString());
        String url = URL.ERP_GetMaterialgongyinghshang;
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);

        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    public static void erpAddMaterialgongyinghshang(String name, String telephoneNo, String remark, HttpResponseHandler responseHandler) {
        /**
         * 添加物料供应商
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // telephoneNo goes out as telephoneno.
        requestParams.put("name", name);
        requestParams.put("remark", remark);
        requestParams.put("telephoneno", telephoneNo);
        Logger.i("HttpRequest", "HttpRequest erpAddMaterialgongyinghshang:" + requestParams.toString());
        String url = URL.ERP_AddMaterialgongyinghshang;

        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    public static void erpGetProcedure(String key, String packingId, HttpResponseHandler responseHandler) {
        /**
         * 获取工序明细
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // An empty key or packing id is sent as an empty string rather than being left out.
        if (!TextUtils.isEmpty(key))
            requestParams.put("oid", key);
        else
            requestParams.put("oid", "");

        if (!TextUtils.isEmpty(packingId)) {
            requestParams.put("packingid", packingId);
        } else {
            requestParams.put("packingid", "");
        }
        Logger.i("HttpRequest", "HttpRequest erpGetProcedure:" + requestParams.toString());
        String url = URL.ERP_GetProcedure;
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    public static void erpGetProcedure2(String key, String packingId, HttpResponseHandler responseHandler) {
        /**
         * 获取工序明细
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        if (!TextUtils.isEmpty(key))
            requestParams.put("oid", key);
        else
            requestParams.put("oid", "");

        if (!TextUtils.isEmpty(packingId)) {
            requestParams.put("packingid", packingId);
        } else {
            requestParams.put("packingid", "");
        }
        // wage 0 is the only difference from erpGetProcedure.
        requestParams.put("wage", "0");
        Logger.i("HttpRequest", "HttpRequest erpGetProcedure:" + requestParams.toString());
        String url = URL.ERP_GetProcedure;
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    public static void erpAddpackinga(String oid, String packinga, String procedureId, HttpResponseHandler responseHandler) {
        /**
         * 添加包装工序
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // The order id, packing data and procedure id are sent as a GET.
        requestParams.put("oid", oid);
        requestParams.put("packinga", packinga);
        requestParams.put("procedureid", procedureId);
        Logger.i("HttpRequest", "HttpRequest erpAddpackinga:" + requestParams.toString());
        String url = URL.ERP_Addpackinga;
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    public static void erpGetProceduredefaultBYStylecateid(String stylecateid, HttpResponseHandler responseHandler) {
        /**
         * 获取默认的工序明细
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // Asks for the default procedures of one style category.
        requestParams.put("stylecateid", stylecateid);
        Logger.i("HttpRequest", "HttpRequest erpGetProceduredefaultBYStylecateid:" + requestParams.toString());
        String url = URL.ERP_GetProcedureDEFAULTBYSTYLECATEID;
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    public static void erpAddProcedure2(Object param, String notFreshid, HttpResponseHandler responseHandler) {
        /**
         * 添加工序详情
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // b is always 1 here, and notfreshid is sent alongside the data.
        requestParams.put("b", "1");
        requestParams.put("notfreshid", notFreshid);
        requestParams.put("params", param);
        String url = URL.ERP_AddProcedure;
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest erpAddProcedure: url = " + url + "---" + requestParams.toString());
        getAsyncHttpClient().post(url, requestParams, responseHandler);
    }

    public static void erpAddProcedure(Object param, boolean important, HttpResponseHandler responseHandler) {
        /**
         * 添加工序详情
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // important decides whether b is sent as 1 or 0.
        if (important) {
            requestParams.put("b", "1");
        } else {
            requestParams.put("b", "0");
        }
        requestParams.put("params", param);
        String url = URL.ERP_AddProcedure;
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest erpAddProcedure: url = " + url + "---" + requestParams.toString());

        getAsyncHttpClient().post(url, requestParams, responseHandler);
    }

    public static void erpGetChuKuList(String startTime, String endTime, String kid, int ys, String dianming, HttpResponseHandler responseHandler) {
        /**
         *获取出库列表
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // kid goes out as Kid and ys as YS. The store name is sent only when not empty.
        requestParams.put("stime", startTime);
        requestParams.put("etime", endTime);
        requestParams.put("Kid", kid);
        requestParams.put("YS", ys);
        if (!TextUtils.isEmpty(dianming)) {
            requestParams.put("dianming", dianming);
        }
        Logger.i("HttpRequest", "HttpRequest erpGetChuKuList:" + requestParams.toString());
        String url = URL.ERP_GetChuKuList;
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    public static void erpGetChuKuDetail(String bh, HttpResponseHandler responseHandler) {
        /**
         * 获取出库明细
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // bh goes out as BH.
        requestParams.put("BH", bh);
        Logger.i("HttpRequest", "HttpRequest erpGetChuKuDetail:" + requestParams.toString());
        String url = URL.ERP_GetChuKuDetail;
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    public static void erpGetHuiKuanList(boolean isDingJin, HttpResponseHandler responseHandler) {
        /**
         * 获取回款列表
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        Logger.i("HttpRequest", "HttpRequest erpGetHuiKuanList:" + requestParams.toString());
        String url = URL.ERP_GetHuiKuanList;
        // Deposits are requested with Type 1; otherwise Type is left out.
        if (isDingJin) {
            requestParams.put("Type", "1");
        }
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    public static void erpAddCustomerHK(boolean isDingjin, Object param, HttpResponseHandler responseHandler) {
        /**
         * 添加回款
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // Uses the same deposit flag as erpGetHuiKuanList.
        if (isDingjin) {
            requestParams.put("Type", "1");
        }
        requestParams.put("params", param);
        Logger.i("HttpRequest", "HttpRequest erpAddCustomerHK:" + requestParams.toString());
        String url = URL.ERP_AddCustomerHK;
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        getAsyncHttpClient().post(url, requestParams, responseHandler);
    }

    public static void erpGetHuiKuanInfo(boolean isDingJin, String id, HttpResponseHandler responseHandler) {
        /**
         * 获取回款明细
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // id goes out as KHID.
        requestParams.put("KHID", id);
        if (isDingJin) {
            requestParams.put("Type", "1");
        }
        Logger.i("HttpRequest", "HttpRequest erpGetHuiKuanInfo:" + requestParams.toString());
        String url = URL.ERP_GetHuiKuanInfo;
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    public static void erpUpdatePackingIsStore(String cid, String pid, String gxName, HttpResponseHandler responseHandler) {
        /**
         * 更新包装入库状态
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        // cid, pid and gxName go out as Cid, Pid and GXName.
        requestParams.put("Cid", cid);
        requestParams.put("Pid", pid);
        requestParams.put("GXName", gxName);
        Logger.i("HttpRequest", "HttpRequest erpUpdatePackingIsStore:" + requestParams.toString());
        String url = URL.ERP_UpdatePackingIsStore;
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        getAsyncHttpClient().post(url, requestParams, responseHandler);
    }

    /*
     * 封装的http请求 所有的需要访问服务器的方法都写在这里
     * 
     */
	/**
	 * 更换云单号
	 * 
	 * @param oid
	 * @param n_no
	 * @param handler
	 */
	public static void erpUpdateOrderNO(String oid, String n_no, HttpResponseHandler handler) {
		// n_no goes out as NNO.
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		httpParams.put("Oid", oid);
		httpParams.put("NNO", n_no);
		Logger.i("HttpRequest", "HttpRequest erpUpdateOrderNO:" + httpParams.toString());
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_UpdateOrderNO);
		getAsyncHttpClient().post(url, httpParams, handler);
	}

	/**
	 * 根据订单号删除订单
	 * 
	 * @param oid
	 * @param handler
	 */
	public static void erpDeleteAllByOrderID(String oid, HttpResponseHandler handler) {
		// Posts only Oid and the identity fields.
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		httpParams.put("Oid", oid);
		Logger.i("HttpRequest", "HttpRequest erpDeleteAllByOrderID:" + httpParams.toString());
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_DeleteAllByOrderID);
		getAsyncHttpClient().post(url, httpParams, handler);
	}

	/**
	 * 根据工序&款号删除入封账单信息
	 *
	 * @param procedureID
	 * @param handler
	 */
	public static void erpDeleteAllByprocedureID(String procedureID, HttpResponseHandler handler) {
		// Posts only procedureID and the identity fields.
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		httpParams.put("procedureID", procedureID);
		Logger.i("HttpRequest", "HttpRequest DeleteAllByprocedureID:" + httpParams.toString());
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_DeleteAllByprocedureID);
		getAsyncHttpClient().post(url, httpParams, handler);
	}

	/**
	 * 根据工序&款号删除入封账单信息
	 *
	 * @param procedureID
	 * @param handler
	 */
	public static void erpDeleteAllByprocedureID2(String procedureID, String styleid, HttpResponseHandler handler) {
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		// procedureID is sent empty, so only StyleID narrows the delete; the procedureID argument
		// is not used.
		httpParams.put("procedureID", "");
		httpParams.put("StyleID", styleid);
		Logger.i("HttpRequest", "HttpRequest DeleteAllByprocedureID:" + httpParams.toString());
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_DeleteAllByprocedureID);
		getAsyncHttpClient().post(url, httpParams, handler);
	}

	/**
	 * 默认查账 快速查账的接口
	 * 
	 * @param handler
	 */
	public static void erpAddProceduredefault(Object params, String picadress2, String picadress3, String picadress4, HttpResponseHandler handler) {
		// The three picture addresses are sent even when empty.
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		httpParams.put("params", params);
		httpParams.put("picadress2", picadress2);
		httpParams.put("picadress3", picadress3);
		httpParams.put("picadress4", picadress4);
		Logger.i("HttpRequest", "HttpRequest AddProceduredefault:" + httpParams.toString());
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_AddProceduredefault);
		Logger.i("HttpRequest", "HttpRequest AddProceduredefault:" + url);
		getAsyncHttpClient().post(url, httpParams, handler);
	}
	public static void erpAddprintERWEIMA(Object param, HttpResponseHandler handler, String product, String size) {

		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		httpParams.put("param", param);
		System.out.println("remark" + product);
		// remark and remark2 are sent only when not empty.
		if (!TextUtils.isEmpty(product)) {
			httpParams.put("remark", product);
		}if (!TextUtils.isEmpty(size)) {
			httpParams.put("remark2", size);
		}
		Logger.i("HttpRequest","HttpRequest erpAddprintERWEIMA:"+httpParams.toString());
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_AddprintERWEIMA);
		getAsyncHttpClient().post(url, httpParams, handler);
	}
	/**
	 * 全部打卡
	 *
	 * @param handler
	 */
	public static void erpDeleteEmployee(HttpResponseHandler handler) {
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		// Sends only the identity fields.
		Logger.i("HttpRequest","HttpRequest erpDeleteEmployee:"+httpParams.toString());
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_DeleteEmployee);
		getAsyncHttpClient().post(url, httpParams, handler);
	}

	/**
	 * 增加颜色
	 *
	 * @param colorname
	 * @param handler
	 */
	public static void erpAddcolor(String colorname, boolean isPack, HttpResponseHandler handler) {
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		httpParams.put("colorname", colorname);
		// isPack adds colorordersize 1.
		if (isPack) {
			httpParams.put("colorordersize", "1");
		}
		Logger.i("HttpRequest","HttpRequest erpAddcolor:"+httpParams.toString());
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_Addcolor);
		getAsyncHttpClient().post(url, httpParams, handler);
	}

	/**
	 * 删除颜色
	 *
	 * @param colorid
	 * @param handler
	 */
	public static void erpDelcolor(String colorid, boolean isPack,
			HttpResponseHandler handler) {
		// Posts to ERP_modifycolorGCID, with the same isPack flag as erpAddcolor.
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		httpParams.put("colorid", colorid);
		if (isPack) {
			httpParams.put("colorordersize", "1");
		}
		Logger.i("HttpRequest", "HttpRequest erpDelcolor:" + httpParams.toString());
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_modifycolorGCID);
		getAsyncHttpClient().post(url, httpParams, handler);
	}

	/**
	 * 获得水量表
	 * @param Oid
	 * @param pinjunorder1
	 * @param handler
	 */
	public static void getShuiLiangBiao(String Oid,String pinjunorder1,
			String PackingOrderSize, String dafei, String chawacipin,
			HttpResponseHandler handler) {
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		httpParams.put("oid", Oid);
		httpParams.put("orderid", Oid);
		// jihua 1 is sent only when pinjunorder1 is not empty and dafei is empty. A non-empty
		// dafei sends dafei 1 instead.
		if (!TextUtils.isEmpty(pinjunorder1) && TextUtils.isEmpty(dafei)) {
			httpParams.put("jihua", "1");
		}
		// PackingOrderSize must not be null, because equals is called on it.
		if (PackingOrderSize.equals("1")) {
			httpParams.put("packingordersize", "1");
		}
		if (!TextUtils.isEmpty(chawacipin)) {
			httpParams.put("chawacipin", "1");
		}
		if (!TextUtils.isEmpty(dafei)) {
			httpParams.put("dafei", "1");
		}
		Logger.i("HttpRequest","HttpRequest getShuiLiangBiao:"+httpParams.toString());
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_Getshuliangbiao);
		getAsyncHttpClient().get(url, httpParams, handler);
	}

	/**
	 * 获得水量表
	 * @param Oid
	 * @param pinjunorder1
	 * @param handler
	 */
	public static void getShuiLiangBiao22(String Oid,String pinjunorder1,
			String PackingOrderSize, String dafei, String chawacipin,
			HttpResponseHandler handler) {
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		// The same id goes out as both StyleCategoryID and orderid.
		httpParams.put("StyleCategoryID", Oid);
		httpParams.put("orderid", Oid);
		if (!TextUtils.isEmpty(pinjunorder1) && TextUtils.isEmpty(dafei)) {
			httpParams.put("jihua", "1");
		}
		if (PackingOrderSize.equals("1")) {
			httpParams.put("packingordersize", "1");
		}
		if (!TextUtils.isEmpty(chawacipin)) {
			httpParams.put("chawacipin", "1");
		}
		if (!TextUtils.isEmpty(dafei)) {
			httpParams.put("dafei", "1");
		}
		Logger.i("HttpRequest", "HttpRequest getShuiLiangBiao:" + httpParams.toString());
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_Getshuliangbiao);
		getAsyncHttpClient().get(url, httpParams, handler);
	}
	/**
	 * 获得水量表
	 * @param stylecateid
	 * @param pinjunorder1
	 * @param handler
	 */
	public static void getShuiLiangBiao33(String stylecateid,String pinjunorder1,
			String PackingOrderSize, String dafei, String chawacipin,
			HttpResponseHandler handler) {
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		// The style category id is sent as stylecateid and also as orderid.
		httpParams.put("stylecateid",stylecateid);
		httpParams.put("orderid", stylecateid);
		if (!TextUtils.isEmpty(pinjunorder1) && TextUtils.isEmpty(dafei)) {
			httpParams.put("jihua", "1");
		}
		if (PackingOrderSize.equals("1")) {
			httpParams.put("packingordersize", "1");
		}
		if (!TextUtils.isEmpty(chawacipin)) {
			httpParams.put("chawacipin", "1");
		}
		if (!TextUtils.isEmpty(dafei)) {
			httpParams.put("dafei", "1");
		}
		Logger.i("HttpRequest", "HttpRequest getShuiLiangBiao:" + httpParams.toString());
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_Getshuliangbiao);
		getAsyncHttpClient().get(url, httpParams, handler);
	}

	/**
	 * 获得水量表
	 * @param Oid
	 * @param jihua
	 * @param handler
	 */
	public static void getShuiLiangBiaoLanya(String Oid,String jihua,
			String PackingOrderSize, String dafei, String chawacipin,
			HttpResponseHandler handler) {
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		httpParams.put("oid", Oid);
		httpParams.put("orderid", Oid);
		// Uses the same flag rules as getShuiLiangBiao, sent to ERP_Getshuliangbiao_lanya.
		if (!TextUtils.isEmpty(jihua) && TextUtils.isEmpty(dafei)) {
			httpParams.put("jihua", "1");
		}
		if (PackingOrderSize.equals("1")) {
			httpParams.put("packingordersize", "1");
		}
		if (!TextUtils.isEmpty(chawacipin)) {
			httpParams.put("chawacipin", "1");
		}
		if (!TextUtils.isEmpty(dafei)) {
			httpParams.put("dafei", "1");
		}
		Logger.i("HttpRequest", "HttpRequest getShuiLiangBiao:" + httpParams.toString());
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_Getshuliangbiao_lanya);
		getAsyncHttpClient().get(url, httpParams, handler);
	}

	/**
	 * 获得水量表
	 * @param packingid
	 * @param clothing
	 * @param handler
	 */
	public static void getShuiLiangBiaoLanya2(String packingid,String clothing,String ip,
			HttpResponseHandler handler) {
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		httpParams.put("packingid", packingid);
		if (!TextUtils.isEmpty(clothing)){
			httpParams.put("clothing", clothing);
		}
		httpParams.put("dafei","1");
		httpParams.put("stylecategoryname","1");
		httpParams.put("oid", "");
		httpParams.put("orderid","");
		// The caller's ip takes the place of the stored host. resetPhone2 adds the phone and code
		// but no stored clothing, so the caller's clothing, when given, is the one sent.
		String url = "http://"+ip+URL.ERP_Getshuliangbiao_lanya2;
		httpParams = resetPhone2(httpParams);
		Logger.i("HttpRequest", "HttpRequest ERP_Getshuliangbiao_lanya2:" + httpParams.toString() + " == " + url);
		getAsyncHttpClient().get(url, httpParams, handler);
	}

	/**
	 * 买回
	 * @param st_category_id
	 * @param handler
	 */
	public static void getCategory(String st_category_id,HttpResponseHandler handler){
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		// st_category_id goes out as categroyId.
		httpParams.put("categroyId", st_category_id);
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_GetCategory);
		Logger.i("HttpRequest","HttpRequest getCategory:"+httpParams.toString());
		getAsyncHttpClient().get(url, httpParams, handler);
	}

	/**
	 * 大货款号买回
	 * @param IndexNo
	 * @param handler
	 */
	public static void getDaFeiList(String IndexNo,HttpResponseHandler handler){
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		httpParams.put("IndexNo", IndexNo);
		String url = URL.ERP_GetDaFeiList;
		httpParams = resetPhone(httpParams);
		// clothing 2 is put after resetPhone.
		httpParams.put("clothing","2");
		String getUrl;
		// 索引号 11190~11199 走单独的服务器
		if (Integer.parseInt(IndexNo)>=11190&&Integer.parseInt(IndexNo)<=11199){
			// IndexNo must be numeric, or parseInt throws. Example: 11195 uses the hard-coded
			// alternate host, while 11200 goes through resetUrl.
			getUrl="http://"+url.replace(URL.ERPHOST,"203.0.113.16");
		}else {
			getUrl=resetUrl(url);
		}
		Logger.i("HttpRequest","HttpRequest getDaFeiList:"+getUrl+httpParams.toString());
		getAsyncHttpClient().get(getUrl, httpParams, handler);
	}


	/**
	 *
	 * EditCategory
     */
	public static void EditCategory(String categroyId,String xishuimai,String biaoqian,String diaopai,String remark,String picadress,HttpResponseHandler handler){
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		httpParams.put("categroyId", categroyId);
		// Line breaks are normalised to CRLF: carriage returns are removed first, then every
		// newline becomes a carriage return and a newline, so a\r\nb stays a\r\nb and a\nb becomes
		// a\r\nb.
		if (!TextUtils.isEmpty(xishuimai)&&xishuimai.contains("\n")){
			httpParams.put("xishuimai", xishuimai.replace("\r","").replace("\n","\r\n"));
		}else {
			httpParams.put("xishuimai", xishuimai);
		}
		httpParams.put("biaoqian", biaoqian);
		httpParams.put("diaopai", diaopai);
		httpParams.put("remark", remark);
		httpParams.put("picadress", picadress);
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_EditCategory);
		Logger.i("HttpRequest","HttpRequest getDaFeiList:"+url+httpParams.toString());
		getAsyncHttpClient().get(url, httpParams, handler);
	}
	/**
	 * 获得水量表
	 * @param Oid
	 * @param jihua
	 * @param handler
	 */
	public static void getShuiLiangBiao4(String Oid,String jihua,
			String PackingOrderSize,String procedureid,HttpResponseHandler handler) {
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		httpParams.put("oid", Oid);
		httpParams.put("orderid", Oid);
		// The callers pass the procedure in PackingOrderSize ("2" = all procedures) and null as
		// procedureid; "2" is left out, so the server receives no procedureid for it.
		if (!PackingOrderSize.equals("2")){
			httpParams.put("procedureid", PackingOrderSize);
		}
		Logger.i("HttpRequest", "HttpRequest getShuiLiangBiao:" + httpParams.toString());
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_Getshuliangbiao);
		getAsyncHttpClient().get(url, httpParams, handler);
	}

	public static void getShuiLiangBiao5(String procedurename,String pingjun_remark3,
			HttpResponseHandler handler) {
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		httpParams.put("oid", "");
		// A name with a dot sends its second dot-separated part, so 3.Cut sends Cut. Parts after a
		// second dot are dropped.
		if (procedurename.contains(".")){
			httpParams.put("procedurename", procedurename.split("\\.")[1]);
		}else {
			httpParams.put("procedurename", procedurename);
		}
		httpParams.put("pingjun_remark3", pingjun_remark3);
		httpParams.put("orderid", "");
		httpParams.put("procedureid", "");
		Logger.i("HttpRequest", "HttpRequest getShuiLiangBiao:" + httpParams.toString());
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_Getshuliangbiao);
		getAsyncHttpClient().get(url, httpParams, handler);
	}
	/**
	 * 新版本得到货单商品的情况
	 * @param stylecateid
	 * @param startdate
	 * @param enddate
	 * <pre>
	 */
	public static void getGetshuliangbiao(String stylecateid,String startdate,String enddate,HttpResponseHandler handler){
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		// oid is sent empty; the style category and date range select the rows.
		httpParams.put("stylecateid", stylecateid);
		httpParams.put("StartDate", startdate);
		httpParams.put("EndDate", enddate);
		httpParams.put("orderid", "");
		Logger.i("HttpRequest", "HttpRequest getGetshuliangbiao:" + httpParams.toString());
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_Getshuliangbiao);
		getAsyncHttpClient().get(url, httpParams, handler);
	}
	/**
	 * 新版本得到货单商品的情况
	 * @param stylecateid
	 * @param startdate
	 * @param enddate
	 * <pre>
	 */
	public static void getGetshuliangbiao2(String stylecateid,String startdate,String enddate,String IsStore1b,HttpResponseHandler handler){
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		httpParams.put("stylecateid", stylecateid);
		httpParams.put("StartDate", startdate);
		httpParams.put("EndDate", enddate);
		httpParams.put("orderid", "");
		// b sends IsStore1b, a2 sends IsStorea2, a3 sends IsStorea3 and a4 sends IsStorea4. Any
		// other value sends IsStore. A null value throws at equals.
		if (IsStore1b.equals("b")){
			httpParams.put("IsStore1b", "1");
		}else if (IsStore1b.equals("a2")){
			httpParams.put("IsStorea2", "1");
		}else if (IsStore1b.equals("a3")){
			httpParams.put("IsStorea3", "1");
		}else if (IsStore1b.equals("a4")){
			httpParams.put("IsStorea4", "1");
		}else {
			httpParams.put("IsStore", "1");
		}
		Logger.i("HttpRequest", "HttpRequest getGetshuliangbiao:" + httpParams.toString());
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_Getshuliangbiao);
		getAsyncHttpClient().get(url, httpParams, handler);
	}

	/**
	 * 获得水量表 打套
	 * @param packingid
	 * @param handler
	 */
	public static void getShuiLiangBiao2(String packingid,String pinjunorder1,HttpResponseHandler handler){
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		// orderid and oid are fixed values; only packingid comes from the caller.
		httpParams.put("packingid", packingid);
		httpParams.put("orderid", "873155");
		httpParams.put("oid", "873155");
		Logger.i("HttpRequest","HttpRequest getShuiLiangBiao2:"+httpParams.toString());
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_Getshuliangbiao);
		getAsyncHttpClient().get(url, httpParams, handler);
	}

	/**
	 * 获得水量表
	 * @param Oid
	 * @param jihua
	 * @param handler
	 */
	public static void getShuiLiangBiao3(String Oid,String jihua,HttpResponseHandler handler) {
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		// Oid is sent as both orderid and oid, and jihua is not sent.
		httpParams.put("orderid", Oid);
		httpParams.put("oid", Oid);
		Logger.i("HttpRequest","HttpRequest getShuiLiangBiao2:"+httpParams.toString());
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_Getshuliangbiao);
		getAsyncHttpClient().get(url, httpParams, handler);
	}

	/**
	 * 添加尺码
	 * @param sizename
	 * @param handler
	 */
	public static void erpAddsize(String sizename,HttpResponseHandler handler){
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		// Posts one size name with the identity fields.
		httpParams.put("sizename", sizename);
		Logger.i("HttpRequest","HttpRequest erpAddsize:"+httpParams.toString());
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_AddSize);
		getAsyncHttpClient().post(url, httpParams, handler);
	}
	/**
	 * 添加非常规工序
	 * @param stylename
	 * @param gonghuoname
	 * @param handler
	 */
	public static void erpAddProcedureNotFresh(String stylename,String gonghuoname,HttpResponseHandler handler){
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		// stylename is sent as styleid and gonghuoname as gongxunotfreshname.
		httpParams.put("gongxunotfreshname", gonghuoname);
		httpParams.put("styleid", stylename);
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_AddProcedureNotFresh);
		Logger.i("HttpRequest","HttpRequest erpAddProcedureNotFresh:"+httpParams.toString());
		getAsyncHttpClient().post(url, httpParams, handler);
	}
	/**
	 * 删除工序
	 * @param procedurenotfreshid
	 * @param handler
	 */
	public static void erpDeletegongxunotfresh(String procedurenotfreshid,HttpResponseHandler handler){
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		// Posts only the id and the identity fields.
		httpParams.put("procedurenotfreshid",procedurenotfreshid);
		httpParams=resetPhone(httpParams);
		String url = resetUrl(URL.ERP_Deletegongxunotfresh);
		Logger.i("HttpRequest",""+url+httpParams.toString());
		getAsyncHttpClient().post(url, httpParams,handler);
	}



	/**
	 * 利用改派
	 * @param chukudanNO
	 * @param handler
	 */
	public static void erpDelyaohuodan3(String chukudanNO,HttpResponseHandler handler){
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		// Posts only the document number and the identity fields.
		httpParams.put("chukudanNO",chukudanNO);
		httpParams=resetPhone(httpParams);
		String url = resetUrl(URL.ERP_DELYAOHUODAN3);
		Logger.i("HttpRequest",""+url+httpParams.toString());
		getAsyncHttpClient().post(url, httpParams,handler);
	}

	/**
	 * 根据单号修改总件数和总工价
	 *
	 * @param httpParams
	 * @param handler
	 */
	public static void erpModifyPacking(Object httpParams,HttpResponseHandler handler){
		HttpRequestParams param = new HttpRequestParams(handler.getContext());
		// The data is put as given under param and posted.
		param.put("param", httpParams);
		param=resetPhone(param);
		String url = resetUrl(URL.ERP_ModifyPacking);
		Logger.i("HttpRequest",""+url+param.toString());
		getAsyncHttpClient().post(url, param,handler);
	}

	/**
	 * 打套码  根据颜色尺码修改数量和金额
	 *
	 * @param Packingid
	 * @param sizeid
	 * @param colorid
	 * @param handler
	 */
	public static void erpModifyPackingColorSize(String Packingid,String sizeid,String colorid,HttpResponseHandler handler){
		HttpRequestParams param = new HttpRequestParams(handler.getContext());
		// Posts the packing, size and colour ids with the identity fields.
		param.put("Packingid",Packingid);
		param.put("sizeid", sizeid);
		param.put("colorid",colorid);
		param=resetPhone(param);
		String url = resetUrl(URL.ERP_ModifyPackingColorSize);
		Logger.i("HttpRequest",""+url+param.toString());
		getAsyncHttpClient().post(url, param,handler);
	}

	/**
	 * 查询工号工序数量
	 *
	 */
	public static void erpGetgonghaoshuliang(String employeeNO,String procedureid,HttpResponseHandler handler){
		HttpRequestParams param = new HttpRequestParams(handler.getContext());
		// A hard-coded phone is put first, and resetPhone may put the derived phone after it.
		param.put("phone","13900000000");
		param.put("procedureid",procedureid);
		param.put("employeeNO", employeeNO);
		param=resetPhone(param);
		String url = resetUrl(URL.ERP_Getgonghaoshuliang);
		Logger.i("HttpRequest",""+url+param.toString());
		getAsyncHttpClient().post(url, param,handler);
	}


	/**
	 * 获取打套样和确定样
	 *
	 *
	 */
	public static void erpGettwaisdone(String packingid,HttpResponseHandler handler){
		// Delegates with ys 1 and ok 0.
		erpGettwaisdone(packingid, "1", "0", handler);
	}
	public static void erpGettwaisdone(String packingid,String ys,String ok,HttpResponseHandler handler){
		// ok and ys come from the caller and go out under the same names.
		HttpRequestParams param = new HttpRequestParams(handler.getContext());
		param.put("packingid",packingid);
		param.put("ok",ok);
		param.put("ys",ys);
		param=resetPhone(param);
		String url = resetUrl(URL.ERP_Gettwaisdone);
		Logger.i("HttpRequest",""+url+param.toString());
		getAsyncHttpClient().post(url, param,handler);
	}
	/**
	 * 添加外单确样
	 *
	 *
	 */
	public static void erpAddtwaisdone(Object params,Object packingchangenum,HttpResponseHandler handler){
		HttpRequestParams param = new HttpRequestParams(handler.getContext());
		// Both objects are put as given and posted.
		param.put("params",params);
		param.put("packingchangenum",packingchangenum);
		param=resetPhone(param);
		String url = resetUrl(URL.ERP_addtwaisdone);
		Logger.i("HttpRequest",""+url+"&"+param.toString());
		getAsyncHttpClient().post(url, param,handler);
	}

    // Static helpers that build ERP request parameters, log them, and send them as GET or POST calls.
	/**
	 * 碎布领用
	 * @param id
	 * @param ok
	 * @param handler
	 */
	public static void erpAddtwaisdone(String id, String ok, HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		// This overload posts to the same ERP_addtwaisdone endpoint as the object overload, with
		// only id and ok.
		params.put("id", id);
		params.put("ok", ok);
		String url = URL.ERP_addtwaisdone;
		params = resetPhone(params);
		url = resetUrl(url);
		Logger.i("HttpRequest", url+params.toString());
		getAsyncHttpClient().post(url, params, handler);
	}

	/**
	 * 订单工序不分货
	 * @param isstyle
	 * @param id
	 * @param gongxunotfreshDefault
	 * @param handler
	 */
	public static void erpAddgongxunotfreshDefault(String isstyle,String id,String gongxunotfreshDefault, HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		// isstyle "0" sends the id as styleid; any other value sends it as kuan_styleid.
		if(isstyle.equals("0")){
			params.put("styleid", id);
		}else{
			params.put("kuan_styleid", id);
		}
		params.put("gongxunotDefault", gongxunotfreshDefault);
		String url = URL.ERP_AddgongxunotfreshDefault;
		params = resetPhone(params);
		url = resetUrl(url);
		Logger.i("HttpRequest", url+params.toString());
		getAsyncHttpClient().post(url, params, handler);
	}

	public static void getErpProgress(int ys, String oid, HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		// Asks for the procedure progress of one order.
		params.put("oid", oid);
		params.put("ys", ys);
		String url = URL.ERP_GetorderprocedureInfo;
		params = resetPhone(params);
		url = resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest getErpProgress:" + params.toString());
		getAsyncHttpClient().get(url, params, handler);
	}

	public static void ERPModifyprocedure(String id, String styleid, HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		// The keys are 00orderid and 11styleid exactly as written.
		params.put("00orderid", id);
		params.put("11styleid", styleid);
		String url = URL.ERP_modifyprocedure;
		params = resetPhone(params);
		url = resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest ERPModifyprocedure:" + url+"&"+params.toString());
		getAsyncHttpClient().post(url, params, handler);
	}
	public static void ERPModifyprocedure2(String orderid,String kind,String stylecategoryid, HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		// orderid is sent as 11styleid, 00orderid is empty, and kind is not sent.
		params.put("00orderid", "");
		params.put("11styleid", orderid);
		params.put("stylecategoryid", stylecategoryid);
		System.out.println("stylecategoryidstylecategoryid "+stylecategoryid);
		String url = URL.ERP_modifyprocedure;
		params = resetPhone(params);
		url = resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest ERPModifyprocedure222:" + url+"&"+params.toString());
		getAsyncHttpClient().post(url, params, handler);
	}
	public static void ERPModifyStyle(String kind_style,String styleid,HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		// kind_style is sent as stylecategoryid.
		params.put("stylecategoryid", kind_style);
		params.put("styleid", styleid);
		String url = URL.ERP_modifyStyle;
		params = resetPhone(params);
		url = resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest ERPModifyStyle:" + url+"&"+params.toString());
		getAsyncHttpClient().post(url, params, handler);
	}
	/**
	 * 员工工种和名字（按工种归类好的）
	 */
	public static void  getEmployeeGZANDname(HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		// Sends only the identity fields.
		String url = URL.ERP_GetEmployeeGZANDname;
		params = resetPhone(params);
		url = resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest getGetEmployeeGZANDname:" + params.toString());
		getAsyncHttpClient().get(url, params, handler);
	}
	/**
	 *
	 * @param chuhuodanno 出货单No
	 * @param ruku 0出货 1退货
	 * @param handler
	 */
	public static void DelGchuhuodanremark(String chuhuodanno, String ruku, HttpResponseHandler handler){
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		// clothing is fixed at 2, and ruku goes out as Ruku.
		params.put("chuhuodanNO", chuhuodanno);
		params.put("clothing", 2);
		params.put("Ruku", ruku);
		String url = URL.ERP_DelGchuhuodanremark;
		resetPhone(params);
		url = resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
		getAsyncHttpClient().get(url, params, handler);
	}
	public static void  getEmployeeGZANDname002(HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());

		// Sends only the identity fields, to ERP_GetEmployeeGZANDname002.
		String url = URL.ERP_GetEmployeeGZANDname002;
		params = resetPhone(params);
		url = resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest getEmployeeGZANDname002:" + params.toString());
		getAsyncHttpClient().get(url, params, handler);
	}

	/**
	 * 每台产品质量管理用户(质量员)
	 */
	public static void  getzhiliyonghu(HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		// Sends only the identity fields.
		String url = URL.ERP_Getzhiliyonghu;
		params = resetPhone(params);
		url = resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest getzhiliyonghu:" + params.toString());
		getAsyncHttpClient().get(url, params, handler);
	}
	/**
	 * 生产制单数量表
	 */
	public static void  getGetshuliangbiaodigui(String stylecateid,String startTime, String endTime,
												String shangbanzu,HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		params.put("stylecateid", stylecateid);
		params.put("StartDate", startTime);
		params.put("EndDate", endTime);
		params.put("orderid", "");
		// shangbanzu goes out as leixing.
		params.put("leixing", shangbanzu);
		Logger.i("HttpRequest", "HttpRequest getGetshuliangbiao:" + params.toString());
		String url = URL.ERP_Getshuliangbiaodigui;
		params = resetPhone(params);
		url = resetUrl(url);
		getAsyncHttpClient().get(url, params, handler);
	}
	//货单详情
	public static void  Getyaohuodandetail(String yaohuodan3id, HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		// Asks for the details of one document by its id.
		params.put("yaohuodan3id", yaohuodan3id);
		String url = URL.ERP_Getyaohuodandetail;
		params = resetPhone(params);
		url = resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest getzhiliyonghu:" + params.toString());
		getAsyncHttpClient().get(url, params, handler);
	}
	/**
	 * 服务供应商
	 */
	public static void  getzhilifuwugong(HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		// Sends only the identity fields.
		String url = URL.ERP_Getzhilifuwugong;
		params = resetPhone(params);
		url = resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest getzhilifuwugong:" + params.toString());
		getAsyncHttpClient().get(url, params, handler);
	}
	/**
	 * 设备维修信息
	 */
	public static void  getzhilibaoxiuxinxi(String date,String date2,String sousuo, HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		String url = URL.ERP_Getzhilibaoxiuxinxi;
		// Sends the date range and the search text.
		params.put("date", date);
		params.put("date2", date2);
		params.put("sousuo", sousuo);
		params = resetPhone(params);
		url = resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest getzhilibaoxiuxinxi:" + params.toString());
		getAsyncHttpClient().get(url, params, handler);
	}
	public static void  sendMessage(String txt, HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		String url = URL.ERP_Addsysouttongzhi;
		// The message text goes out as txt in a GET query.
		params.put("txt", txt);
		params = resetPhone(params);
		url = resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest getzhilibaoxiuxinxi:" + params.toString());
		getAsyncHttpClient().get(url, params, handler);
	}
	public static void  getMessage(HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		// Sends only the identity fields.
		String url = URL.ERP_Getsysouttongzhi;
		params = resetPhone(params);
		url = resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest getzhilibaoxiuxinxi:" + params.toString());
		getAsyncHttpClient().get(url, params, handler);
	}

	/**
	 * 盘点上传
	 */
	public static void  addInventory(String params1, HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		String url = URL.ERP_AddInventory;
		// The inventory text is sent as params in a GET query.
		params.put("params", params1);
		params = resetPhone(params);
		url = resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest addInventory:" + params.toString());
		getAsyncHttpClient().get(url, params, handler);
	}

	//获取公网IP
	public static void  getIp(HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		// A hard-coded endpoint with no identity and no host rewriting.
		String url = "http://203.0.113.10:8892/interface/interface.php";
		Logger.i("HttpRequest", "HttpRequest getIp:" + params.toString());
		getAsyncHttpClient().get(url, params, handler);
	}
	/**
	 * 添加系统默认工资单价
	 * @param styleid
	 * @param handler
	 */
	public static void erpAddprocedurewagebystyle(String styleid,HttpResponseHandler handler){
		HttpRequestParams params=new HttpRequestParams(handler.getContext());
		// Posts the style id with the identity fields.
		params.put("styleid", styleid);
		Logger.i("HttpRequest", "HttpRequest erpAddprocedurewagebystyle:" + params.toString());
		String url = URL.ERP_addprocedurewagebystyle;
		params=resetPhone(params);
		url = resetUrl(url);
		getAsyncHttpClient().post(url,params,handler);
	}
	/**
	 *
	 * @param startTime
	 * @param handler
	 */
	public static void getJishiByDay(String startTime,HttpResponseHandler handler){
		HttpRequestParams params=new HttpRequestParams(handler.getContext());
		// startTime goes out as kaishitime01.
		params.put("kaishitime01", startTime);
		String url = URL.getjishibyday;
		params=resetPhone(params);
		url = resetUrl(url);
		getAsyncHttpClient().get(url,params,handler);
	}
	/**
	 * 快速上班：
	 必要参数："JsType":"1","param":"employeeid01,shangbantime01、leixing01"
	 刷新状态：
	 必要参数："JsType":"2","param":"id"
	 :param JsType:
	 :param id:
	 :param employeeid01:
	 :param shangbantime01:
	 :param leixing01:
	 */
	public static void AddJiShi(String JsType,Integer id,String employeeid01,String shangbantime01,String leixing01, HttpResponseHandler handler){
		HttpRequestParams params=new HttpRequestParams(handler.getContext());
		params.put("JsType", JsType);
		JSONArray jsonArray = new JSONArray();
		JSONObject object = new JSONObject();
		try {
			// JsType 1 fills the employee, time and type fields, and JsType 2 fills only id. Any
			// other JsType sends an array holding one empty object.
			if("1".equals(JsType)){
				object.put("employeeid01",employeeid01);
				object.put("shangbantime01", shangbantime01);
				object.put("leixing01",leixing01);
			}else if("2".equals(JsType)){
				object.put("id", id);
			}
			jsonArray.put(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e("AddJiShi",jsonArray.toString());
		// param is the array text with its single object.
		params.put("param",jsonArray.toString());
		String url = URL.AddJiShi;
		params=resetPhone(params);
		url = resetUrl(url);
		getAsyncHttpClient().get(url,params,handler);
	}

	/**
	 * 测试服务器返回Json
	 * @param handler
	 */
	public static void getAd(AsyncHttpResponseHandler handler){
		String url = URL.AD;
		// A plain GET to URL.AD with no parameters.
		getAsyncHttpClient().get(url,null,handler);
	}


	/**
	 * 订单包装数量纬度
	 * @param stime
	 * @param etime
	 * @param iscolor 是否按照颜色
	 * @param issize 是否按照码数
	 * @param handler
	 */
	public static void GetPackQuantity(String stime,String etime,int iscolor,int issize,HttpResponseHandler handler){
		HttpRequestParams params=new HttpRequestParams(handler.getContext());
		params.put("etime", etime);
		params.put("stime", stime);
		// iscolor and issize are sent as integers.
		params.put("iscolor", iscolor);
		params.put("issize", issize);
		String url = URL.GetPackQuantity;
		params=resetPhone(params);
		params.put("phone1","");
		url = resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest GetPackQuantity:" + params.toString());
		getAsyncHttpClient().get(url,params,handler);
	}

	/**
	 * 订单工资
	 * @param stime
	 * @param etime
	 * @param handler
	 */
	public static void GetDcWages(String stime,String etime,HttpResponseHandler handler){
		HttpRequestParams params=new HttpRequestParams(handler.getContext());
		params.put("etime", etime);
		params.put("stime", stime);
		String url = URL.GetDcWages;
		params=resetPhone(params);
		// phone1 is put empty after resetPhone.
		params.put("phone1","");
		url = resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest GetDcWages:" + params.toString());
		getAsyncHttpClient().get(url,params,handler);
	}

	/**
	 * 获取客户欠款
	 * @param GcustomerID
	 * @param isru 0或者null出货 1入货
	 * @param handler
	 */
	public static void GetGcustomerqiankuan(ShouKuan shouKuan,String GcustomerID,Integer isru,HttpResponseHandler handler){
		HttpRequestParams params=new HttpRequestParams(handler.getContext());
		params.put("GcustomerID",GcustomerID);
		params.put("isru", isru);
		String url;
		String rurl = URL.GetGcustomerqiankuan;
		// With a ShouKuan, the request goes to that factory's address with its clothing code and
		// the factory identity fields. Otherwise the stored identity and host are used.
		if(shouKuan!=null){
			url = "http://"+shouKuan.getIpStr()+"/WebAPI/App.ashx?module=GetGcustomerqiankuan";
			params.put("clothing", shouKuan.getIpCode());
			addGongchangInfo(params);
		}else {
			params = resetPhone(params);
			url = resetUrl(rurl);
		}
		params.put("phone1","");
		Logger.i("HttpRequest", "HttpRequest GetGcustomerqiankuan:" + params.toString());
		getAsyncHttpClient().get(url,params,handler);
	}

	/**
	 * 获取客户回款记录
	 * @param stime
	 * @param etime
	 * @param Gcustomername
	 * @param Gcustomerphone
	 * @param isru 0或者null出货 1入货
	 * @param sfqueren 是否确认 0或者null未确认 1已确认
	 */
	public static void GetGcustomerhuikuan(ShouKuan shouKuan,String stime, String etime, String Gcustomername,
										   String Gcustomerphone, Integer isru, Integer sfqueren,Integer zongshu,HttpResponseHandler handler){
		HttpRequestParams params=new HttpRequestParams(handler.getContext());
		params.put("etime", etime);
		params.put("stime", stime);
		params.put("sfqueren", sfqueren);
		params.put("zongshu", zongshu);
		params.put("isru", isru);
		params.put("Gcustomername", Gcustomername);
		params.put("Gcustomerphone", Gcustomerphone);
		String url;
		String rurl = URL.GetGcustomerhuikuan;
		// The factory route is taken only when the ShouKuan has a non-empty address.
		if(shouKuan!=null&&!TextUtils.isEmpty(shouKuan.getIpStr())){
			url = "http://"+shouKuan.getIpStr()+"/WebAPI/App.ashx?module=GetGcustomerhuikuan";
			params.put("clothing", shouKuan.getIpCode());
			addGongchangInfo(params);
		}else {
			params = resetPhone(params);
			url = resetUrl(rurl);
		}
		params.put("phone1","");
		Logger.i("HttpRequest", "HttpRequest GetGcustomerqiankuan:" + params.toString());
		getAsyncHttpClient().get(url,params,handler);
	}

	/**
	 * 获取未进项确认
	 * @param ip
	 * @param type
	 * @param stime
	 * @param etime
	 * @param isru
	 * @param sfqueren
	 * @param handler
	 */
	public static void GetHkCount(String ip,String type,String stime,String etime,
								  Integer isru,String sfqueren,String gongchang,HttpResponseHandler handler){
		HttpRequestParams params=new HttpRequestParams(handler.getContext());
		params.put("status", type);
		params.put("stime", stime);
		params.put("etime", etime);
		params.put("ru", isru);
		params.put("sfqueren", sfqueren);
		params.put("clothing",gongchang);
		String url;
		String rurl = URL.GetHkCount;
		// A non-empty ip sends the request straight to that host with the factory identity fields.
		// The clothing then stays as the caller gave it.
		if(!TextUtils.isEmpty(ip)){
			url = "http://"+ip+"/WebAPI/App.ashx?module=GetHkCount";
			addGongchangInfo(params);
		}else {
			params = resetPhone(params);
			url = resetUrl(rurl);
		}
		params.put("phone1","");
		Logger.i("HttpRequest", "HttpRequest GetHkCount:" + params.toString());
		getAsyncHttpClient().get(url,params,handler);
	}

	/**
	 * 获取出货单列表
	 * @param startTime
	 * @param endTime
	 * @param index
	 * @param lujingId
	 * @param ru
	 * @param userClothing
	 * @param handler
	 */
	public static void GetGChuKuList(ShouKuan shouKuan,String startTime, String endTime, String index, String lujingId,
									 String ru, String userClothing, HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		params.put("stime", startTime);
		params.put("etime", endTime);
		params.put("xianjie", lujingId);
		params.put("zs", index);
		params.put("Status", ru);
		// userClothing is sent as gongchang, while clothing comes from the ShouKuan or the stored
		// settings.
		params.put("gongchang", userClothing);
		String url;
		String rurl = URL.GetGChuKuList;
		if(shouKuan!=null) {
			url = "http://"+shouKuan.getIpStr()+URL.GetGChuKuList_Short;
			params.put("clothing",shouKuan.getIpCode());
			addGongchangInfo(params);
		}else {
			params = resetPhone(params);
			url = resetUrl(rurl);
		}
		params.put("phone1","");
		Logger.i("HttpRequest", "HttpRequest GetHkCount:" + params.toString());
		getAsyncHttpClient().get(url, params, handler);
	}

	/**
	 * 录入收款记录
	 * @param customerphonl
	 * @param bencijine
	 * @param remark
	 * @param handler
	 */
	public static void AddMqHk(String customerphonl,String bencijine,String remark,HttpResponseHandler handler){
		HttpRequestParams params=new HttpRequestParams(handler.getContext());
		// customerphonl goes out as customerphone.
		params.put("customerphone", customerphonl);
		params.put("bencijine", bencijine);
		params.put("remark", remark);
		String url = URL.AddMqHk;
		params = resetPhone(params);
		params.put("phone1","");
		url = resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest AddMqHk:" + params.toString());
		getAsyncHttpClient().get(url,params,handler);
	}

	/**
	 * 确认进项款
	 * @param id
	 * @param code
	 * @param handler
	 */
	public static void AddGhuikuanqueren(String id,String code,HttpResponseHandler handler){
		HttpRequestParams params=new HttpRequestParams(handler.getContext());
		params.put("ID", id);
		String url = URL.AddGhuikuanqueren;
		params = resetPhone(params);
		params.put("phone1","");
		url = resetUrl(url);
		// code is put after resetPhone, so the caller's code takes the place of the stored one.
		params.put("code",code);
		Logger.i("HttpRequest", "HttpRequest AddGhuikuanqueren:" + params.toString());
		getAsyncHttpClient().get(url,params,handler);
	}

	/**
	 * 获取印花记录
	 * @param shouKuan
	 * @param index
	 * @param startTime
	 * @param endTime
	 * @param gysId
	 * @param customerPhone
	 * @param isru
	 * @param handler
	 */
	public static void GetYhCountList(ShouKuan shouKuan,Integer index,String startTime, String endTime,
									  String gysId,String customerPhone,String isru,String orderNo, HttpResponseHandler handler){
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		params.put("zs", index);
		params.put("stime", startTime);
		params.put("etime", endTime);
		params.put("MaterialID", gysId);
		params.put("GCustomerphone", customerPhone);
		params.put("RuKu", isru);
		// orderNo goes out as OrderId.
		params.put("OrderId", orderNo);
		String url;
		String rurl = URL.GetYhCountList;
		if(shouKuan!=null) {
			url = "http://"+shouKuan.getIpStr()+"/WebAPI/App.ashx?module=GetYhCountList";
			params.put("clothing",shouKuan.getIpCode());
			addGongchangInfo(params);
		}else {
			params = resetPhone(params);
			url = resetUrl(rurl);
		}
		params.put("phone1","");
		Logger.i("HttpRequest", "HttpRequest GetYhCountList:" + params.toString());
		getAsyncHttpClient().get(url, params, handler);
	}

	/**
	 * 获取印花记录明细
	 * @param shouKuan
	 * @param index
	 * @param t1
	 * @param t2
	 * @param RuKu
	 * @param handler
	 */
	public static void GetYhDetailCountList(ShouKuan shouKuan,Integer index,String t1, String t2,
											String RuKu,HttpResponseHandler handler){
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		// RuKu is sent as given, with the page index as zs.
		params.put("zs", index);
		params.put("stime", t1);
		params.put("etime", t2);
		params.put("RuKu", RuKu);
		String url;
		String rurl = URL.GetYhDetailCountList;
		if(shouKuan!=null) {
			url = "http://"+shouKuan.getIpStr()+"/WebAPI/App.ashx?module=GetYhDetailCountList";
			params.put("clothing",shouKuan.getIpCode());
			addGongchangInfo(params);
		}else {
			params = resetPhone(params);
			url = resetUrl(rurl);
		}
		params.put("phone1","");
		Logger.i("HttpRequest", "HttpRequest GetYhDetailCountList:" + params.toString());
		getAsyncHttpClient().get(url, params, handler);
	}

	/**
	 * 印花确认使用
	 */
	public static void GetGYaoHuoDan3(ShouKuan shouKuan,String chuhuodanNO, String RuKu, HttpResponseHandler handler) {
		HttpRequestParams params=new HttpRequestParams(handler.getContext());
		params.put("chuhuodanNO", chuhuodanNO);
		params.put("RuKu", RuKu);
		// RuKu is sent under both RuKu and isru.
		params.put("isru", RuKu);
		String url;
		String rurl = URL.GetGYaoHuoDan3;
		if(shouKuan!=null) {
			url = "http://"+shouKuan.getIpStr()+"/WebAPI/App.ashx?module=GetGYaoHuoDan3";
			params.put("clothing",shouKuan.getIpCode());
			addGongchangInfo(params);
		}else {
			params = resetPhone(params);
			url = resetUrl(rurl);
		}
		params.put("phone1","");
		Logger.i("HttpRequest", "HttpRequest GetGYaoHuoDan3:" + params.toString());
		getAsyncHttpClient().get(url,params,handler);
	}

    /**
     * 查看供应商实际费用明细
     */
    public static void GetGYDan3Detail(ShouKuan shouKuan, String yaoHuoId,String ruKu, HttpResponseHandler responseHandler) {
        HttpRequestParams requestParams = new HttpRequestParams(
                responseHandler.getContext());
        requestParams.put("YaoHuoID", yaoHuoId);
        requestParams.put("RuKu", ruKu);

        String defaultUrl = URL.GetGYDan3Detail;
        String url;
        if (shouKuan != null) {
            // The factory URL is built from the ShouKuan address and the module name.
            url = "http://" + shouKuan.getIpStr() + "/WebAPI/App.ashx";
            url += "?module=GetGYDan3Detail";
            requestParams.put("clothing", shouKuan.getIpCode());
            addGongchangInfo(requestParams);


        } else {
            requestParams = resetPhone(requestParams);
            url = resetUrl(defaultUrl);
        }
        requestParams.put("phone1", "");
        Logger.i("HttpRequest", "HttpRequest GetGYDan3Detail:"
                + requestParams.toString());

        getAsyncHttpClient().get(url, requestParams, responseHandler);

    }

    /**
     * 提交是否扫码
     *
     * @param chuhuodanNO
     * @param isru
     * @param sfsm
     * @param customerphone
     * @param responseHandler
     */
    public static void AddGShifousaoma(ShouKuan shouKuan, String chuhuodanNO,
                                       String isru, String sfsm, String customerphone,
                                       HttpResponseHandler responseHandler) {
        HttpRequestParams requestParams = new HttpRequestParams(
                responseHandler.getContext());
        requestParams.put("chuhuodanNO", chuhuodanNO);
        requestParams.put("isru", isru);
        requestParams.put("sfsm", sfsm);
        requestParams.put("customerphone", customerphone);


        String defaultUrl = URL.AddGShifousaoma;
        String url;
        // A ShouKuan without an address falls back to the stored host. The factory route uses
        // addUserCode, so no gongchang flag is sent.
        if (shouKuan != null && !TextUtils.isEmpty(shouKuan.getIpStr())) {
            url = "http://" + shouKuan.getIpStr() + "/WebAPI/App.ashx";
            url += "?module=AddGShifousaoma";
            requestParams.put("clothing", shouKuan.getIpCode());
            addUserCode(requestParams);
        } else {
            requestParams = resetPhone(requestParams);
            url = resetUrl(defaultUrl);
        }
        requestParams.put("phone1", "");
        Logger.i("HttpRequest", "HttpRequest AddGShifousaoma:"
                + requestParams.toString());

        getAsyncHttpClient().get(url, requestParams, responseHandler);

    }

    /**
     * 确认代签
     *
     * @param daiqiandanNO
     * @param responseHandler
     */
    public static void EditDaiqiandan(String daiqiandanNO,
                                      HttpResponseHandler responseHandler) {
        HttpRequestParams requestParams = new HttpRequestParams(
                responseHandler.getContext());
        requestParams.put("chuhuodanNO", daiqiandanNO);
        // Only the derived phone is added, then clothing 3. The URL is a hard-coded endpoint on
        // port 8888 and is not rewritten.
        requestParams = resetPhoneOnly(requestParams);
        requestParams.put("clothing", "3");

        String defaultUrl = "http://203.0.113.10:8888/WebAPI/App.ashx";
        String url;
        defaultUrl += ("?module=EditDaiqiandan");
        url = defaultUrl;

        requestParams.put("phone1", "");
        Logger.i("HttpRequest", "HttpRequest EditDaiqiandan:"
                + requestParams.toString());

        getAsyncHttpClient().get(url, requestParams, responseHandler);

    }


    /**
     * 获取工厂信息
     *
     * @param gongchang
     * @param isgq
     * @param dqPhone
     * @param responseHandler
     */
    public static void GetGgongchang(String gongchang, String isgq,
                                     String dqPhone,
                                     HttpResponseHandler responseHandler) {
        HttpRequestParams requestParams = new HttpRequestParams(
                responseHandler.getContext());
        requestParams.put("gongchang", gongchang);
        requestParams.put("isgq", isgq);
        requestParams.put("dqphone", dqPhone);

        // clothing 3 is put after resetPhone, so it takes the place of any stored clothing value.
        requestParams = resetPhone(requestParams);
        requestParams.put("clothing", "3");

        // A hard-coded endpoint, not rewritten by resetUrl.
        String defaultUrl = "http://203.0.113.10/WebAPI/App.ashx";
        String url;
        defaultUrl += ("?module=GetGgongchang");
        url = defaultUrl;

        requestParams.put("phone1", "");
        Logger.i("HttpRequest", "HttpRequest GetGgongchang:"
                + requestParams.toString());

        getAsyncHttpClient().get(url, requestParams, responseHandler);

    }


    /**
     * 上传代签单图片
     *
     * @param file
     * @param responseHandler
     */
    public static void UpLoadFileRemark(ShouKuan shouKuan, File file,
                                        HttpResponseHandler responseHandler) {
        HttpRequestParams requestParams = new HttpRequestParams(
                responseHandler.getContext());
        requestParams.put("FileName", file.getName());

        // A compressed copy of the image is uploaded. If that copy cannot be found, the error is
        // printed and the request goes out without the file.
        try {
            requestParams.put("file", new File(
                    BitmapUtil.compressImage(file.getPath())));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        String url;
        String defaultUrl;
        if (shouKuan != null) {
            requestParams = resetPhoneOnly(requestParams);
            url = "http://" + shouKuan.getIpStr() + "/WebAPI/App.ashx";
            url += "?module=UpLoadFileRemark";

            requestParams.put("clothing", shouKuan.getIpCode());


        } else {

            // The template is built from the ERPHOST token itself, so resetUrl replaces it with
            // the chosen host. With no stored addresses, the URL stays the bare token plus path,
            // without a scheme.
            defaultUrl = URL.ERPHOST + "/WebAPI/App.ashx";
            defaultUrl += ("?module=UpLoadFileRemark");
            // FileName is put again as 2 on this route.
            requestParams.put("FileName", "" + "2");
            requestParams = resetPhone(requestParams);
            url = resetUrl(defaultUrl);

        }

        requestParams.put("phone1", "");
        Logger.i("HttpRequest", "HttpRequest UpLoadFileRemark:"
                + requestParams.toString());

        getAsyncHttpClient()
                .post(url, requestParams, responseHandler);

    }

    /**
     * 更改代签单图片
     */
    public static void EditChdImg(ShouKuan shouKuan, String chuhuodanNO,
                                  String luxiang1, String tupian1,
                                  String ru, HttpResponseHandler responseHandler) {
        HttpRequestParams requestParams = new HttpRequestParams(
                responseHandler.getContext());
        requestParams.put("chuhuodanNO", chuhuodanNO);
        requestParams.put("luxiang1", luxiang1);
        requestParams.put("luxiang2", "");
        requestParams.put("tupian1", tupian1);
        requestParams.put("tupian2", "");
        requestParams.put("ru", ru);

        String defaultUrl;

        String url;
        if (shouKuan != null) {
            url = "http://" + shouKuan.getIpStr() + "/WebAPI/App.ashx";
            url += "?module=EditChdImg";
            requestParams.put("clothing", shouKuan.getIpCode());
            addUserCode(requestParams);

        } else {

            // Uses the same token-built template as UpLoadFileRemark, with clothing 2 before
            // resetPhone.
            defaultUrl = URL.ERPHOST + "/WebAPI/App.ashx";
            defaultUrl += ("?module=EditChdImg");
            requestParams.put("clothing", "2");
            requestParams = resetPhone(requestParams);
            url = resetUrl(defaultUrl);

        }

        requestParams.put("phone1", "");
        Logger.i("HttpRequest", "HttpRequest EditChdImg:"
                + requestParams.toString());

        getAsyncHttpClient().get(url, requestParams, responseHandler);

    }

    /**
     * 公共绑定方法
     */
    public static void AddGgongchang(String souquanPhone,
                                     OkHttpResponseHandler responseHandler) {
        HttpRequestParams requestParams = new HttpRequestParams(
                responseHandler.getContext());
        requestParams.put("gongchang", "" + "0");
        JSONObject jsonObject = new JSONObject();
        try {
            // The user's own mobile is sent as both phone and gongchangphone in the JSON body.
            jsonObject.put("phone", UserMsgSp.getUserInfo().getMobile());
            jsonObject.put("souquanphone", souquanPhone);
            jsonObject.put("gongchangphone", UserMsgSp.getUserInfo().getMobile());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String defaultUrl = URL.ERP_AddGgongchang_Port;

        resetPhone(requestParams);
        // clothing 3 is put after resetPhone. The template is sent without resetUrl.
        requestParams.put("clothing", 3);

        Logger.i("HttpRequest", "HttpRequest AddGgongchang:"
                + defaultUrl + "&" + requestParams.toString() + " == " + GsonUtil.BeanToJson(jsonObject));
        OkHttpClient client = new OkHttpClient();

        RequestBody body = RequestBody.create(MediaType
                .parse("application/json;charset=utf-8"), String.valueOf(jsonObject));
        Request request = new Request.Builder().url(defaultUrl + "&" + requestParams
                .toString()).post(body)
                .build();
        client
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        responseHandler.Failure(e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response)
                            throws IOException {
                        // Reads the body and passes it to Success on the OkHttp thread, whatever
                        // the HTTP status.
                        responseHandler.Success(response.body().string());
                    }
                });
    }


    /**
     * 删除代签单
     */
    public static void DeleteDaiqiandan(String daiqiandanNo, String gongchangNo, HttpResponseHandler responseHandler) {
        HttpRequestParams requestParams = new HttpRequestParams(
                responseHandler.getContext());
        requestParams.put("daiqiandan", daiqiandanNo);
        requestParams.put("gongchang", gongchangNo);
        // clothing 3 is put after resetPhone, and the URL is a hard-coded endpoint.
        requestParams = resetPhone(requestParams);
        requestParams.put("clothing", "3");

        String defaultUrl = "http://203.0.113.10/WebAPI/App.ashx";
        String url;
        defaultUrl += ("?module=DeleteDaiqiandan");
        url = defaultUrl;


        requestParams.put("phone1", "");
        Logger.i("HttpRequest", "HttpRequest DeleteDaiqiandan:"
                + requestParams.toString());

        getAsyncHttpClient().get(url, requestParams, responseHandler);

    }

    /**
     * 添加客户回款
     *
     * @param bencijine
     * @param remark
     * @param responseHandler
     */
    public static void AddGcustomerhuikuan(ShouKuan shouKuan, String bencijine,
                                           String remark, HttpResponseHandler responseHandler) {
        HttpRequestParams requestParams = new HttpRequestParams(
                responseHandler.getContext());
        requestParams.put("bencijine", bencijine);
        requestParams.put("remark", remark);

        String defaultUrl = URL.AddGcustomerhuikuan;
        String url;
        // A ShouKuan sends the payment to that factory with its clothing code and the factory
        // identity fields.
        if (shouKuan != null) {
            url = "http://" + shouKuan.getIpStr() + "/WebAPI/App.ashx";
            url += "?module=AddGcustomerhuikuan";
            requestParams.put("clothing", shouKuan.getIpCode());
            addGongchangInfo(requestParams);


        } else {
            requestParams = resetPhone(requestParams);
            url = resetUrl(defaultUrl);
        }
        requestParams.put("phone1", "");
        Logger.i("HttpRequest", "HttpRequest AddGcustomerhuikuan:"
                + requestParams.toString());

        getAsyncHttpClient().get(url, requestParams, responseHandler);

    }

    /**
     * 获取箱子, 风箱或者普通箱子
     */
    public static void GetMaterialDetial(String boxType, String ck, String IsBox, String IsTop,
                                         String Isrktime, String status, String orderId, String materId,
                                         String Id, String benren, String startTime, String endTime,
                                         HttpResponseHandler responseHandler) {

        HttpRequestParams requestParams = new HttpRequestParams(
                responseHandler.getContext());
        requestParams.put("BoxType", boxType);
        requestParams.put("Ck", ck);
        requestParams.put("IsBox", IsBox);
        requestParams.put("IsTop", IsTop);
        requestParams.put("Isrktime", Isrktime);
        requestParams.put("status", status);
        requestParams.put("orderId", orderId);
        requestParams.put("materId", materId);
        requestParams.put("Id", Id);
        requestParams.put("benren", benren);
        requestParams.put("stime", startTime);
        requestParams.put("etime", endTime);

        String defaultUrl = URL.GetMaterialDetialPort;
        String url;

        requestParams = resetPhone(requestParams);
        url = resetUrl(defaultUrl);
        requestParams.put("phone1", "");
        Logger.i("HttpRequest", "HttpRequest" + "aaaaaaaaaa == :" + startTime);
        getAsyncHttpClient().get(url, requestParams, responseHandler);

    }

    public static void GetMaterialDetial(String Id, String BoxType, String status, HttpResponseHandler responseHandler) {

        HttpRequestParams requestParams = new HttpRequestParams(
                responseHandler.getContext());
        // Sends the id, box type and status with the stored identity.
        requestParams.put("Id", Id);
        requestParams.put("BoxType", BoxType);
        requestParams.put("status", status);


        String defaultUrl = URL.GetMaterialDetialPort;
        String url;

        requestParams = resetPhone(requestParams);
        url = resetUrl(defaultUrl);
        requestParams.put("phone1", "");
        Logger.i("HttpRequest", "HttpRequest" + "GetMaterialDetial:" + requestParams.toString());
        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    public static void GetMaterialDetial(String Id, String BoxType, String status, String phone, HttpResponseHandler responseHandler) {

        HttpRequestParams requestParams = new HttpRequestParams(
                responseHandler.getContext());
        requestParams.put("Id", Id);
        requestParams.put("BoxType", BoxType);
        requestParams.put("status", status);
        // Works like resetPhone with an explicit phone: the stored code and clothing are added,
        // but the derived phone is not.
        requestParams.put("phone", phone);


        String defaultUrl = URL.GetMaterialDetialPort;

        String erpCode = UserMsgSp.getUserCode();
        if (!TextUtils.isEmpty(erpCode)) {
            requestParams.put("code", UserMsgSp.getUserCode());
        }
        setClothing(requestParams);

        String url = resetUrl(defaultUrl);
        requestParams.put("phone1", "");
        Logger.i("HttpRequest", "HttpRequest" + "GetMaterialDetial:" + requestParams.toString());
        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    public static void GetStyleCount2(HttpResponseHandler responseHandler) {

        HttpRequestParams requestParams = new HttpRequestParams(
                responseHandler.getContext());


        // Sends only the identity fields and an empty phone1.
        String defaultUrl = URL.GetStyleCount2;
        String url;

        requestParams = resetPhone(requestParams);
        url = resetUrl(defaultUrl);
        requestParams.put("phone1", "");
        Logger.i("HttpRequest", "HttpRequest" + "GetStyleCount2:" + requestParams.toString());
        getAsyncHttpClient().get(url, requestParams, responseHandler);

    }

    public static void GetGysFuKuan(HttpResponseHandler responseHandler) {

        HttpRequestParams requestParams = new HttpRequestParams(
                responseHandler.getContext());


        // Sends only the identity fields and an empty phone1.
        String defaultUrl = URL.GetGysFuKuan;
        String url;

        requestParams = resetPhone(requestParams);
        url = resetUrl(defaultUrl);
        requestParams.put("phone1", "");
        Logger.i("HttpRequest", "HttpRequest" + "GetGysFuKuan:" + requestParams.toString());
        getAsyncHttpClient().get(url, requestParams, responseHandler);

    }


    public static void AddMgysfukuan(String customerphone, String bencijine, String remark, HttpResponseHandler responseHandler) {

        HttpRequestParams requestParams = new HttpRequestParams(
                responseHandler.getContext());
        // Records one supplier payment by the supplier's phone, amount and remark.
        requestParams.put("customerphone", customerphone);
        requestParams.put("bencijine", bencijine);
        requestParams.put("remark", remark);

        String defaultUrl = URL.AddMgysfukuan;
        String url;


        requestParams = resetPhone(requestParams);
        requestParams.put("phone1", "");
        url = resetUrl(defaultUrl);
        Logger.i("HttpRequest", "HttpRequest AddMgysfukuan:"
                + requestParams.toString());

        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }


    public static void GetStyleCountByid(String sid, HttpResponseHandler responseHandler) {

        HttpRequestParams requestParams = new HttpRequestParams(
                responseHandler.getContext());
        // Asks for the counts of one style, given as sid.
        requestParams.put("sid", sid);


        String defaultUrl = URL.GetStyleCountByid;
        String url;


        requestParams = resetPhone(requestParams);
        requestParams.put("phone1", "");
        url = resetUrl(defaultUrl);

        Logger.i("HttpRequest", "HttpRequest GetStyleCountByid:"
                + requestParams.toString());

        getAsyncHttpClient().get(url, requestParams, responseHandler);

    }

    /**
     * 装箱, 明细以 JSON 放在请求体中
     */
    public static void AddBoxCkMaterial(Context context, String boxId, String isqbck, String type,
                                        Goods goods, GonchangInfo gonchangInfo, String xiangxi, HttpResponseHandler responseHandler) {

        HttpRequestParams requestParams = new HttpRequestParams(
                responseHandler.getContext());
        requestParams.put("boxId", boxId);
        requestParams.put("isqbck", isqbck);
        requestParams.put("BoxType", type);

        // The goods and factory fields are sent only when those objects are given.
        if (goods != null) {
            requestParams.put("remark4", goods.getID());
            requestParams.put("orderNO", goods.getOrderNo());
        }
        if (gonchangInfo != null) {
            requestParams.put("customerPhoneC", gonchangInfo.getTelephoneNo());
            requestParams.put("GCustomerNameC", gonchangInfo.getName());
            requestParams.put("customerIdC", gonchangInfo.getID());
        }

        String defaultUrl = URL.AddBoxCkMaterial;
        String url;


        // resetPhone runs twice here and puts the same values both times.
        resetPhone(requestParams);
        requestParams = resetPhone(requestParams);
        requestParams.put("phone1", "");
        url = resetUrl(defaultUrl);

        Logger.i("HttpRequest", "HttpRequest AddBoxCkMaterial:"
                + requestParams.toString());
        Logger.i("HttpRequest", "HttpRequest AddBoxCkMaterial:"
                + xiangxi);

        ByteArrayEntity entity = null;
        // When xiangxi is empty the entity stays null, and the POST goes out without a body.
        if (!TextUtils.isEmpty(xiangxi)) {
            try {
                entity = new ByteArrayEntity(xiangxi.getBytes("UTF-8"));
                entity.setContentType(new BasicHeader("Content-Type",
                        "application/json"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        getAsyncHttpClient().post(context, url + "&" + requestParams.toString()
                , entity, "application/json", responseHandler);

    }

    /**
     * 装箱
     */
    public static void AddBoxCkMaterial(String boxId, String isqbck, String type,
                                        String xiangxi, HttpResponseHandler responseHandler) {

        HttpRequestParams requestParams = new HttpRequestParams(
                responseHandler.getContext());
        requestParams.put("boxId", boxId);
        requestParams.put("isqbck", isqbck);
        requestParams.put("BoxType", type);
        // This overload sends xiangxi as a query parameter of a GET instead of as a JSON body.
        requestParams.put("xiangxi", xiangxi);


        String defaultUrl = URL.AddBoxCkMaterial;
        String url;


        resetPhone(requestParams);
        url = resetUrl(defaultUrl);

        Logger.i("HttpRequest", "HttpRequest AddBoxCkMaterial:"
                + requestParams.toString());

        getAsyncHttpClient().get(url, requestParams, responseHandler);

    }


    /**
     * 修改风箱状态
     *
     * @param Id
     * @param status 裁片中
     */
    public static void UpBoxMaterialStatus(String Id, String status, String type,
                                           HttpResponseHandler responseHandler) {

        HttpRequestParams requestParams = new HttpRequestParams(
                responseHandler.getContext());
        // Updates one box's status, with type sent as BoxType.
        requestParams.put("Id", Id);
        requestParams.put("status", status);
        requestParams.put("BoxType", type);


        String defaultUrl = URL.UpBoxMaterialStatus;
        String url;


        resetPhone(requestParams);
        url = resetUrl(defaultUrl);

        Logger.i("HttpRequest", "HttpRequest UpBoxMaterialStatus:"
                + requestParams.toString());

        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    /**
     * @param boxId
     * @param type
     * @param responseHandler
     */

    public static void RevokeCkMaterial(String boxId, String type,
                                        HttpResponseHandler responseHandler) {

        HttpRequestParams requestParams = new HttpRequestParams(
                responseHandler.getContext());
        // boxId and type identify the box to take back.
        requestParams.put("boxId", boxId);
        requestParams.put("BoxType", type);


        String defaultUrl = URL.RevokeCkMaterial;
        String url;


        resetPhone(requestParams);
        url = resetUrl(defaultUrl);

        Logger.i("HttpRequest", "HttpRequest RevokeCkMaterial:"
                + requestParams.toString());

        getAsyncHttpClient().get(url, requestParams, responseHandler);

    }

    /**
     * @param Id
     * @param type
     * @param responseHandler
     */

    public static void DeltetMaterial(String Id, String type,
                                      HttpResponseHandler responseHandler) {

        HttpRequestParams requestParams = new HttpRequestParams(
                responseHandler.getContext());
        // Deletes one material by id, with type sent as BoxType.
        requestParams.put("Id", Id);
        requestParams.put("BoxType", type);


        String defaultUrl = URL.DeltetMaterial;
        String url;


        resetPhone(requestParams);
        url = resetUrl(defaultUrl);

        Logger.i("HttpRequest", "HttpRequest RevokeCkMaterial:"
                + requestParams.toString());

        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    public static void AddMaterialDetial(Context context, String isbox, String type,
                                         String boxType, String xiangxi, HttpResponseHandler responseHandler) {

        HttpRequestParams requestParams = new HttpRequestParams(
                responseHandler.getContext());
        // xiangxi must not be null, because getBytes is called on it. It becomes the JSON body,
        // while the other fields go in the query string.
        requestParams.put("IsBox", isbox);
        requestParams.put("Type", type);
        requestParams.put("BoxType", boxType);


        String defaultUrl = URL.ERP_AddMaterialDetial;
        String url;


        resetPhone(requestParams);
        requestParams = resetPhone(requestParams);
        requestParams.put("phone1", "");
        url = resetUrl(defaultUrl);
        Logger.i("HttpRequest", "HttpRequest AddMaterialDetial:"
                + requestParams.toString());
        Logger.i("HttpRequest", "HttpRequest AddMaterialDetial:"
                + xiangxi);

        ByteArrayEntity entity = null;

        try {
            entity = new ByteArrayEntity(xiangxi.getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type",
                    "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getAsyncHttpClient().post(context, url + "&" + requestParams.toString()
                , entity, "application/json", responseHandler);
    }

    /**
     * 获取箱子数量
     */
    public static void GetBoxCount(HttpResponseHandler responseHandler) {
        HttpRequestParams params = new HttpRequestParams(
                responseHandler.getContext());


        String defaultUrl = URL.GetBoxCount;
        String url;


        resetPhone(params);
        url = resetUrl(defaultUrl);

        Logger.i("HttpRequest", "HttpRequest GetBoxCount:"
                + params.toString());

        getAsyncHttpClient().get(url, params, responseHandler);
    }

    /**
     * 获取订单上箱子数量
     */
    public static void GetBoxTotal(String BoxType, String isru,
                                   String status,
                                   String stime, String etime, HttpResponseHandler responseHandler) {
        HttpRequestParams params = new HttpRequestParams(
                responseHandler.getContext());
        // Sends the box type, the flags and the date range as given.
        params.put("BoxType", BoxType);
        params.put("isru", isru);
        params.put("status", status);
        params.put("stime", stime);
        params.put("etime", etime);

        String defaultUrl = URL.GetBoxTotal;
        String url;
        resetPhone(params);

        url = resetUrl(defaultUrl);

        Logger.i("HttpRequest", "HttpRequest GetBoxTotal:"
                + params.toString());

        getAsyncHttpClient().get(url, params, responseHandler);
    }


    public static void GetBoxCrkTotal(String BoxType, String isfusu,
                                      String isbanhuo, String stime, String etime,
                                      HttpResponseHandler responseHandler) {
        HttpRequestParams params = new HttpRequestParams(
                responseHandler.getContext());
        params.put("BoxType", BoxType);
        // isfusu is sent as isru and isbanhuo as status.
        params.put("isru", isfusu);
        params.put("status", isbanhuo);
        params.put("stime", stime);
        params.put("etime", etime);

        String defaultUrl = URL.GetBoxCrkTotal;
        String url;
        resetPhone(params);

        url = resetUrl(defaultUrl);

        Logger.i("HttpRequest", "HttpRequest GetBoxCrkTotal:"
                + params.toString());

        getAsyncHttpClient().get(url, params, responseHandler);
    }


    /**
     * 保存款号的分包进展
     */
    public static void Addfenbao_shangban(String sid, String customerphone,
                                          String quanxin502, String jiezongle,
                                          String remark2, HttpResponseHandler responseHandler) {
        HttpRequestParams params = new HttpRequestParams(
                responseHandler.getContext());
        // Only quanxin502 and remark2 are sent; sid, customerphone and jiezongle are not put.
        params.put("quanxin502", quanxin502);
        params.put("remark2", remark2);

        String defaultUrl = URL.Addfenbao_shangban;
        String url;
        resetPhone(params);

        url = resetUrl(defaultUrl);

        Logger.i("HttpRequest", "HttpRequest Addfenbao_shangban:"
                + params.toString());

        getAsyncHttpClient().get(url, params, responseHandler);
    }

    /**
     * 修改分包进展备注
     */

    public static void modifyFenBao(String id, String quanxin502,
                                    String remark2, HttpResponseHandler responseHandler) {
        HttpRequestParams params = new HttpRequestParams(
                responseHandler.getContext());
        // id, quanxin502 and remark2 are sent with the identity fields.
        params.put("id", id);
        params.put("quanxin502", quanxin502);
        params.put("remark2", remark2);

        String defaultUrl = URL.modifyFenBao;
        String url;
        resetPhone(params);

        url = resetUrl(defaultUrl);

        Logger.i("HttpRequest", "HttpRequest modifyFenBao:"
                + params.toString());

        getAsyncHttpClient().get(url, params, responseHandler);
    }

    /**
     * 获取分包、返工备注
     */

    public static void Getsysout(String stime, String etime,
                                 HttpResponseHandler responseHandler) {
        HttpRequestParams params = new HttpRequestParams(
                responseHandler.getContext());
        // stime is sent as quanxian10 and etime as quanxin502.
        params.put("quanxian10", stime);
        params.put("quanxin502", etime);

        String defaultUrl = URL.Getsysout;
        String url;
        resetPhone(params);

        url = resetUrl(defaultUrl);

        Logger.i("HttpRequest", "HttpRequest Getsysout:"
                + params.toString());

        getAsyncHttpClient().get(url, params, responseHandler);
    }
}
