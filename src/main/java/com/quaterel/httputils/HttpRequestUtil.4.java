package com.quaterel.httputils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quaterel.bean.kaidan.ResponseHuodanInfo;
import com.quaterel.bean.kaidan.ShouKuan;
import com.quaterel.bean.kaidan.SizeData;
import com.quaterel.bean.other.ErpGongChangZiLiaoBean2;
import com.quaterel.bean.other.ErpKaiDanWuLiaoBean;
import com.quaterel.config.URL;
import com.quaterel.config.UserMsgSp;
import com.quaterel.utils.Logger;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;

public class HttpRequestUtil {

    /**
     * Parameters are added only for non-empty values. isNeedFlag adds colorordersize=1, and the
     * rest of the request goes through resetPhone and resetUrl like the others.
     */
    public static void getStyleSizeColor(String orderId, String styleSizeColorID, boolean isNeedFlag, HttpResponseHandler responseHandler) {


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

    /**
     * Sends the style request with no filters, only the common parameters.
     */
    public static void getStyleSizeColor2(HttpResponseHandler responseHandler) {


        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());

        String url = URL.ERP_PATTERN;
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().get(reset_url, params, responseHandler);

    }

    public static void getStyleSizeColor2(String orderId, String styleSizeColorID, boolean isNeedFlag, HttpResponseHandler responseHandler) {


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
        // Compared with getStyleSizeColor, this always adds kuan=1 and picadress=1.
        params.put("kuan", "1");
        params.put("picadress", "1");
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().get(reset_url, params, responseHandler);


    }
    public static void getStyleSizeColor2(String orderId, String styleSizeColorID, String picadressex, boolean isNeedFlag, HttpResponseHandler responseHandler) {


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
        // The caller's picadressex value is sent as-is, with no empty check.
        params.put("picadress", picadressex);
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().get(reset_url, params, responseHandler);


    }
    public static void addStyle(String category, String picadress, String remark, HttpResponseHandler responseHandler) {


        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());

        // CategoryName is always sent, while picadress and remark are sent only when non-empty.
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


        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());

        params.put("orderId", orderid);

        Logger.i("HttpRequest", "HttpRequest GetOrdertext:" + params.toString());
        String url = URL.ERP_GetOrdertext;
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().post(reset_url, params, responseHandler);


    }
    public static void GetOrdertext2(String MsOrderID, HttpResponseHandler responseHandler) {


        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());

        params.put("MsOrderID", MsOrderID);
        // orderId is sent blank so the same endpoint as GetOrdertext is queried by MsOrderID
        // instead.
        params.put("orderId", "");
        Logger.i("HttpRequest", "HttpRequest GetOrdertext:" + params.toString());
        String url = URL.ERP_GetOrdertext;
        HttpRequestParams commonParams = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().post(reset_url, commonParams, responseHandler);


    }

    public static void modifystylecategoryno(String stylecategoryid, String picadress, String stylecategoryno, String remark,
                                             HttpResponseHandler responseHandler) {


        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());

        if (!TextUtils.isEmpty(remark)) {

            params.put("remark", remark);

        }
        if (!TextUtils.isEmpty(picadress)) {

            params.put("picadress", picadress);

        }
        // The ID and number are always sent, while remark and picadress are left out when empty.
        params.put("stylecategoryid", stylecategoryid);
        params.put("stylecategoryno", stylecategoryno);

        Logger.i("HttpRequest", "HttpRequest modifystylecategoryno:" + params.toString());
        String url = URL.ERP_modifystylecategoryno;
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().post(reset_url, params, responseHandler);


    }

    public static void delstylecategorygcid(String delstylecategorygcid, HttpResponseHandler responseHandler) {


        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());

        params.put("delstylecategorygcid", delstylecategorygcid);

        Logger.i("HttpRequest", "HttpRequest delstylecategorygcid:" + params.toString());
        // This posts to the same endpoint as addStyle. The server tells the two apart by the
        // "delstylecategorygcid" key.
        String url = URL.ERP_ADD_STYLE;
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().post(reset_url, params, responseHandler);


    }


    /**
     * "-1" means no store filter, so "dianming" is left out. dianming must not be null, because
     * equals is called on it.
     */
    public static void erpStore(String dianming, HttpResponseHandler responseHandler) {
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
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());


        params.put("NO", NO);


        String url = URL.ERP_GetEmployeephoneANDname2;
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().get(reset_url, params, responseHandler);

    }

    public static void erpStoreDetail(String sid, HttpResponseHandler responseHandler) {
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


        params.put("sid", sid);
        // Here a null or empty dianmingex is tolerated, and it is skipped like "-1".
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
        // "bancp" is the only difference from erpStoreDetail2.
        params.put("bancp", "0");
        Logger.i("HttpRequest", "HttpRequest erpStoreDetail:" + params.toString());
        String url = URL.ERP_STORE_DETAIL;
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().get(reset_url, params, responseHandler);

    }

    /**
     * Same "-1" rule as erpStore. A null dianming throws NullPointerException.
     */
    public static void getCustomer(String dianming, HttpResponseHandler responseHandler) {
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
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());


        params.put("name", name);
        params.put("phone", phone);


        params.put("id", id);


        Logger.i("HttpRequest", "HttpRequest addCustomer:" + params.toString());

        // This overload neither calls resetPhone nor logs a URL. Only name, phone and id go to the
        // server, which is what distinguishes it from addCustomer.
        String reset_url = resetUrl(URL.ERP_STORE_ADD_CUSTOMER);
        getAsyncHttpClient().post(reset_url, params, responseHandler);

    }

    public static void saveStore(String dianming, String quantityremark,
                                 String jine, boolean xianjie, Object src, HttpResponseHandler responseHandler) {
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());

        // Same "-1" rule. A null dianming throws, while empty quantityremark and jine values are
        // just left out.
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
        if (xianjie) {
            // "xianjie" is sent only when true. A false value is expressed by leaving the key out.
            params.put("xianjie", 1);
        }
        Logger.i("HttpRequest", "HttpRequest saveStore:" + params.toString());
        String url = URL.ERP_STORE_SAVE;
        params = resetPhone(params);
        String reset_url = resetUrl(url);
        getAsyncHttpClient().post(reset_url, params, responseHandler);


    }

    /**
     * jine, print and quantityremark are sent as fixed values, not taken from the caller.
     */
    public static void saveYaoHuoDan(Object params, boolean xianjie, HttpResponseHandler responseHandler) {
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
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());


        // The same value is sent under both "ys" and "YS".
        params.put("ys", ys);
        params.put("YS", ys);
        params.put("EndDay", EndDay);
        params.put("StartDay", StartDay);

        String url = URL.ERP_GetWagesListByGcid;
        // This uses resetPhone1 rather than resetPhone. Keep the variant if the common parameters
        // are changed.
        params = resetPhone1(params);
        String reset_url = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest getGetWagesListByGcid:" + params.toString());
        getAsyncHttpClient().get(reset_url, params, responseHandler);


    }


    public static void GetProcedureQuantityList(String StartDay, String EndDay, String proName, String employeeno, String zh, HttpResponseHandler responseHandler) {
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());


        params.put("EndDate", EndDay);
        params.put("StartDate", StartDay);
        params.put("proName", proName); //	工序名称
        params.put("employeeno", employeeno);
        params.put("zh", zh);
        String url = URL.ERP_GetProcedureQuantityList;
        params = resetPhone(params);
        // phone1 is set to blank after resetPhone, so it takes the place of whatever resetPhone
        // may have put under that key.
        params.put("phone1", "");
        String reset_url = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest GetProcedureQuantityList:" + params.toString());
        getAsyncHttpClient().get(reset_url, params, responseHandler);


    }


    public static void Getrukuxiang(String starttime, String endtime, String CategoryName, String gonghao, String id, String isChuKu, HttpResponseHandler responseHandler) {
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
        // This also uses resetPhone1, like the wages list, and not resetPhone.
        params = resetPhone1(params);

        String reset_url = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest getGetWagesListByGcid:" + params.toString());
        getAsyncHttpClient().get(reset_url, params, responseHandler);


    }

    /**
     * The user code is added first, then the "gongchang" marker.
     */
    private static void addGongchangInfo(HttpRequestParams params) {
        addUserCode(params);
        params.put("gongchang", "1");
    }

    /**
     * Works on the object returned by resetPhoneOnly. "code" is added only when a user code is
     * stored, so a missing code leaves the parameter out entirely.
     */
    private static void addUserCode(HttpRequestParams request) {
        HttpRequestParams params = resetPhoneOnly(request);
        if (!TextUtils.isEmpty(UserMsgSp.getUserCode())) {
            params.put("code", UserMsgSp.getUserCode());
        }
    }

    public static void GetGCustomer(ShouKuan shoukuan, String customerName, Integer ru, HttpResponseHandler responseHandler) {
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());
        String url = URL.ERP_GetGCustomer;

        params.put("ru", ru);

        if (shoukuan != null) {
            // Query the factory's own server directly through its IP
            params.put("ys", "1");
            params.put("ru", "0");
            params.put("gc", "1");
            params.put("clothing", shoukuan.getIpCode());
            // The factory flags and user code are added after the query fields so they travel with
            // the same request.
            addGongchangInfo(params);
            // getIpStr must hold only a host or host:port, because the short path is appended
            // directly after it.
            url = "http://" + shoukuan.getIpStr() + URL.ERP_GetGCustomer_Short;
        } else {
            params.put("status", customerName);
            params.put("clothing", 2);
            // The value returned by resetPhone is discarded here, and params itself is what gets
            // sent.
            resetPhone(params);
            url = resetUrl(url);
        }

        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
        getAsyncHttpClient().get(url, params, responseHandler);
    }
    /**
     * shoukuan and customerName are not used here. status and gc are sent blank, and the return
     * value of resetPhone is discarded.
     */
    public static void GetGCustomer2(ShouKuan shoukuan, String customerName, Integer ru, HttpResponseHandler responseHandler) {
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

        // As in GetGCustomer, a ShouKuan switches the request to the factory server by IP and
        // skips resetUrl.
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

    /**
     * Builds one ResponseHuodanInfo per material from wuliaodata and its matching size map. The
     * list is serialized to JSON, while payment and flag values go in the URL. mCustomer must not
     * be null, because every item reads its ID, phone and name.
     */
    public static void AddGYaoHuoDan2(Context context, String disMainMoney, String bcfkfs, String bcfkbz,
                                      ArrayList<ErpKaiDanWuLiaoBean> wuliaodata, String xianjie, ErpGongChangZiLiaoBean2 mCustomer, ArrayList<Map<String, String>> maplist, HttpResponseHandler responseHandler) {
        HttpRequestParams params = new HttpRequestParams(responseHandler.getContext());

        List<ResponseHuodanInfo> list = new ArrayList<>();

        int i = 0;
        for (ErpKaiDanWuLiaoBean response : wuliaodata) {
            ResponseHuodanInfo zhonglei = new ResponseHuodanInfo();
            zhonglei.setXianjie(xianjie);
            zhonglei.setChuhuodanNO("");
            zhonglei.setCustomerId(mCustomer.getID());
            zhonglei.setCustomerPhone(mCustomer.getTelephoneNo());
            zhonglei.setGCustomerName(mCustomer.getName());
            zhonglei.setDanwei(response.getDanwei());
            zhonglei.setGMaterialID(response.getID());
            zhonglei.setGMaterialNAME(response.getName());
            zhonglei.setID("");


            int index = 0;
            // The i-th size map in maplist belongs to the i-th item of wuliaodata, so maplist must
            // hold at least as many maps as wuliaodata has items. This loop adds up the numbers in
            // the map to get the total quantity, and it skips empty values. For example,
            // {"S":"2","M":"3","L":""} gives 5.
            for (String key : maplist.get(i).keySet()) {
                String number = maplist.get(i).get(key);
                if (!TextUtils.isEmpty(number)) {
                    index += Integer.valueOf(number);
                }
            }
            zhonglei.setQuantity(index + "");
            zhonglei.setQuantity2(response.getQuantity2());
            String wage = response.getWages1();
            if (!TextUtils.isEmpty(wage)) {
                // Only the part before the first "-" is used as the unit price. For example,
                // "12.5-15" gives the price "12.5". With a quantity of 5, JinE is 12.5 * 5 = 62.5,
                // sent as "62.5". A wage of just "-" splits into an empty array, and the length
                // check skips it. In that case the item gets no price and no amount.
                String[] split2 = wage.split("-");
                if (split2.length > 0) {
                    zhonglei.setPrice(split2[0]);
                    // Quantity was set just above from an int, so only the price can make this
                    // parse fail.
                    zhonglei.setJinE(Double.parseDouble(zhonglei.getPrice()) * Double.parseDouble(zhonglei.getQuantity()) + "");
                }
            }

            List<SizeData> head = new ArrayList<>();


            // Unlike the total above, this loop parses every value with Double.parseDouble. An
            // empty or non-numeric size value throws NumberFormatException here and ends the whole
            // call. Each size becomes one SizeData line that carries the material ID and a blank
            // YaoHuoID.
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
        params.put("bcfkje", disMainMoney);
        // These fixed flags go in the URL query beside the payment fields, not in the JSON body.
        params.put("isjkc", "1");
        params.put("kdType", "1");
        params.put("isch", "0");
        params.put("bcfkfs", bcfkfs);
        params.put("bcfkbz", bcfkbz);
        params.put("ru", "0");
        params.put("clothing", "2");
        String url = URL.AddGYaoHuoDan;
        resetPhone(params);

        System.out.println("AddGYaoHuoDanAddGYaoHuoDan " + jsonArray);
        Logger.i("HttpRequest", "HttpRequest AddGYaoHuoDan:" + url + "&" + params.toString());
        Logger.i("HttpRequest", "HttpRequest AddGYaoHuoDan:jsonArray == " + jsonArray);
        // The items go as a JSON body, the other parameters are appended to the URL
        ByteArrayEntity entity = null;
        // UTF-8 is always supported on the platform, so this catch does not run in practice. If it
        // did, entity would stay null and the post would go out without a body.
        try {
            entity = new ByteArrayEntity(jsonArray.getBytes("UTF-8"));

            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The query string is glued on with "&", not "?", so URL.AddGYaoHuoDan must already
        // contain a query part. resetUrl is not applied on this path, unlike the other requests.
        // The items travel as a UTF-8 JSON body.
        getAsyncHttpClient().post(context, url + "&" + params.toString(), entity, "application/json", responseHandler);
    }


}
