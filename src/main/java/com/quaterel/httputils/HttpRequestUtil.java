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

public class HttpRequestUtil {
    private static final String Tag = "HttpRequest";
    public static AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    public static SyncHttpClient syncHttpClient = new SyncHttpClient();
    public static long SERVER_TIME = 0L;
    public static String EmployeeNo = "";
    public static String EmployeeName = "";
    public static String GCID = "";

    public static AsyncHttpClient getAsyncHttpClient() {
        asyncHttpClient.setConnectTimeout(5000);
        asyncHttpClient.setResponseTimeout(30000);
        return asyncHttpClient;
    }

    public static AsyncHttpClient getSyncHttpClient() {
        syncHttpClient.setConnectTimeout(5000);
        syncHttpClient.setResponseTimeout(30000);
        return syncHttpClient;
    }

    public static String getPhone() {
        if (!"13800000000".equals(UserMsgSp.getUserInfo().getMobile()) && !"13800000000".equals(UserMsgSp.getUserInfo().getUsername())) {
            List<ErpPhoneIps> list = GsonUtil.jsonToList(UserMsgSp.getUserIp(), ErpPhoneIps.class);
            String phone = "";
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsClecks() == 1) {
                    System.out.println("phonephone" + list.get(i).getPhone());
                    phone = list.get(i).getPhone();
                    if (phone.length() > 11)
                        phone = UserMsgSp.getUserInfo().getMobile() + phone.substring(phone.length() - 3, phone.length());
                    else
                        phone = UserMsgSp.getUserInfo().getMobile();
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
        HttpRequestParams params = new HttpRequestParams(handler.getContext());

        params.put("phone", account);
        params.put("code", password);
        String longIp = ip;
        String[] ips = longIp.split("\\.");
        if (ips.length == 5) {
            params.put("clothing", ips[4]);
            ip = ips[0] + "." + ips[1] + "." + ips[2] + "." + ips[3];
        }

        Logger.i(Tag,"HttpRequest Getsysout");
        String url = "http://" + ip + "/WebAPI/App.ashx?module=CheckLoginUser";
        HttpRequestParams params1 = resetPhone(params);


        System.out.println("urlurlurlurl == " + url);
        getAsyncHttpClient().get(url, params1, handler);
    }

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
                    params.put("phone", phone);
                }
            }

            if (!TextUtils.isEmpty(UserMsgSp.getUserCode()))
                params.put("code", UserMsgSp.getUserCode());
            setClothing(params);

        }

        return params;
    }

    public static String setClothing3() {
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

                    return ip.split("\\.")[4];

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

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

            if (!TextUtils.isEmpty(UserMsgSp.getUserCode()))
                params.put("code", UserMsgSp.getUserCode());

        }

        return params;
    }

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

    public static void setClothing(HttpRequestParams params) {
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
                    ip = ip.split("\\.")[0] + "." + ip.split("\\.")[1] + "." + ip.split("\\.")[2] + "." + ip.split("\\.")[3];
                    return ip.split("\\.")[3];
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";

    }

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

                if (ip.length() > 3 && ip.matches("[0-9]+")) {
                    ip = "pz" + ip + ".erphost.example:" + (9500 + Integer.parseInt(ip.substring(ip.length() - 3, ip.length())));
                }

                if (ip.split("\\.").length >= 5) {
                    ip = ip.split("\\.")[0] + "." + ip.split("\\.")[1] + "." + ip.split("\\.")[2] + "." + ip.split("\\.")[3];
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ip;
    }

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

                if (ip.length() > 3 && ip.matches("[0-9]+")) {
                    ip = "pz" + ip + ".erphost.example:" + (9500 + Integer.parseInt(ip.substring(ip.length() - 3, ip.length())));
                }

                if (ip.split("\\.").length >= 5) {
                    ip = ip.split("\\.")[0] + "." + ip.split("\\.")[1] + "." + ip.split("\\.")[2] + "." + ip.split("\\.")[3];
                }

                if (url.contains("GetProcedureQuantityList") || url.contains("AddGYaoHuoDan") || url.contains("GetEmpGx") || url.contains("EditChRemark")
                        || url.contains("AddGgongchang") || url.contains("EditDaiqiandan") || url.contains("AddGShifousaoma") || url.contains("AddFenBao") || url.contains("AddPackingProcedureDT") || url.contains("AddPackingProcedure")) {
                    String[] temp = ip.split(":");
                    if (temp.length == 1) ip = ip + ":8888";
                    else if (temp.length == 2) {
                        String[] temp1 = temp[1].split("\\.");
                        if (temp1.length == 1) ip = temp[0] + ":8888";
                        else if (temp1.length == 2) ip = temp[0] + ":8888" + temp1[1];
                    }
                }

                if (url.contains("GetWagesListByGcid1")) {
                    String[] temp = ip.split(":");
                    if (temp.length == 1) ip = ip + ":8889";
                    else if (temp.length == 2) {
                        String[] temp1 = temp[1].split("\\.");
                        if (temp1.length == 1) ip = temp[0] + ":8889";
                        else if (temp1.length == 2) ip = temp[0] + ":8889" + temp1[1];
                    }
                }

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

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("SmsCode",SmsCode);
            jsonObject.put("lat",0);
            jsonObject.put("lng",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i(Tag,"HttpRequestlogin");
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


}
