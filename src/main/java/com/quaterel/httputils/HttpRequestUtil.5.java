package com.quaterel.httputils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quaterel.bean.dingcan.ChdMaterInfo;
import com.quaterel.bean.kaidan.AnMaGongJiaInfo;
import com.quaterel.bean.kaidan.ResponseHuodanInfo;
import com.quaterel.bean.kaidan.ShouKuan;
import com.quaterel.bean.kaidan.SizeData;
import com.quaterel.bean.other.ErpGongChangZiLiaoBean2;
import com.quaterel.bean.other.ErpKaiDanWuLiaoBean;
import com.quaterel.config.URL;
import com.quaterel.config.UserMsgSp;
import com.quaterel.utils.Logger;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Static helpers that build and send ERP HTTP requests.
public class HttpRequestUtil {

    /**
     * 提交要货单，每个物料的数量按 maps 中对应位置的尺码数量汇总
     */
    public static void AddGYaoHuoDan(Context context, ShouKuan shoukuan, String remark3, String TelephoneNo, int ruKu, String remark, ArrayList<ErpKaiDanWuLiaoBean> GMaterInfo,
                                     String Status, ErpGongChangZiLiaoBean2 GCustomerID, ArrayList<Map<String, String>> maps, HttpResponseHandler mHttpResponseHandler) {
        // Builds one ResponseHuodanInfo per material. maps.get(i) must hold the size-to-quantity
        // map for GMaterInfo at the same position, so maps needs at least as many entries as
        // GMaterInfo or the loop throws IndexOutOfBoundsException.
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
            // The total quantity is the sum of the non-empty size quantities. For example
            // {"S":"2","M":"","L":"3"} gives 5. Integer.valueOf throws NumberFormatException on a
            // decimal such as "1.5", so the sizes must hold whole numbers.
            for (String key : maps.get(i).keySet()) {
                String Quantity = maps.get(i).get(key);
                if (!TextUtils.isEmpty(Quantity)) {
                    num = num + Integer.valueOf(Quantity);
                }
            }
            bean.setQuantity(num + "");
            bean.setQuantity2(temp.getQuantity2());
            String Wages1 = temp.getWages1();
            if (!TextUtils.isEmpty(Wages1)) {
                // Wages1 is split on "-" and only the first part is used as the unit price. For
                // example "12.5-15" with a quantity of 5 gives a price of "12.5" and a jinE of
                // 62.5. A bare "-" splits to an empty array, so the length check leaves price and
                // jinE unset. A leading "-" gives an empty first part, which makes parseDouble
                // throw.
                String[] str = Wages1.split("-");
                if (str.length > 0) {
                    bean.setPrice(str[0]);
                    bean.setJinE((Double.parseDouble(bean.getPrice()) * Double.parseDouble(bean.getQuantity())) + "");
                }
            }
            List<SizeData> list2 = new ArrayList<>();
            for (String key : maps.get(i).keySet()) {
                String Quantity = maps.get(i).get(key);
                SizeData sizeData = new SizeData();
                sizeData.setGMaterialID(temp.getID());
                // Every size key is sent, including empty ones as 0, whereas the total above skips
                // empty ones. The number of SizeData entries therefore always equals the map size.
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
        params.put("address", remark3);
        params.put("isjkc", "1");
        params.put("TelephoneNo", TelephoneNo);
        params.put("remark", remark);

        String url = URL.AddGYaoHuoDan;
        String newUrl;
        // With a shoukuan, the request goes straight to that host on port 8888. It skips resetUrl,
        // resetPhone and the "ru" flag, and takes clothing from the shoukuan ip code plus the
        // factory fields. Without one, clothing is fixed to "2" and the configured URL is used.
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
        // The query parameters are joined to the URL with "&", not "?". The material list goes as
        // the JSON body. The entity stays null only if UTF-8 were unsupported, which the Java
        // platform always supports.
        getAsyncHttpClient().post(context, newUrl + "&" + params.toString(), entity, "application/json", mHttpResponseHandler);
    }

    /**
     * 提交要货单，物料列表以 JSON 作为请求体
     */
    public static void AddGYaoHuoDan(Context context, String remark, String isjkc,
                                     String ru, String TelephoneNo, String boxId,
                                     String BoxType, List<ChdMaterInfo> GMaterInfo,
                                     HttpResponseHandler mHttpResponseHandler) {
        // Unlike the overload above, this one sends the ChdMaterInfo list to Gson exactly as
        // given. It always uses clothing "2" and the configured URL, with no per-store host.
        HttpRequestParams params = new HttpRequestParams(mHttpResponseHandler.getContext());
        Gson gson = new Gson();
        String jsonArray = gson.toJson(GMaterInfo);
        params.put("remark", remark);
        params.put("isjkc", isjkc);
        params.put("ru", ru);
        params.put("TelephoneNo", TelephoneNo);
        params.put("boxId", boxId);
        params.put("BoxType", BoxType);
        String url = URL.AddGYaoHuoDan;


        params.put("clothing", "2");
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
        // As in the other overload, the parameters follow an "&" and the JSON list is the POST
        // body.
        getAsyncHttpClient().post(context, newUrl + "&" + params.toString(), entity, "application/json", mHttpResponseHandler);
    }


    public static void AddSizeWage(List<AnMaGongJiaInfo> gongJias, final OkHttpResponseHandler httpResponseHandler) {
        final HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());

        // clothing is added only when resetUrlEnd returns something non-empty. Otherwise the
        // parameter is left out entirely rather than sent blank.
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
        resetPhone(params);
        String newUrl = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
        OkHttpClient mOkhttpClient = new OkHttpClient();
        Gson gson = new Gson();
        // The request body is the Gson serialization of the gongJias list itself.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), String.valueOf(gson.toJson(gongJias)));
        // The request is sent with OkHttp, not the async client. The callbacks run on an OkHttp
        // worker thread, so the handler's Success and Failure are not on the main thread.
        mOkhttpClient.newCall(new Request.Builder().url(newUrl + "&" + params.toString()).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                httpResponseHandler.Failure(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body. Any HTTP status that arrives, error codes
                // included, goes to Success. Failure only covers transport errors.
                String body = response.body().string();
                httpResponseHandler.Success(body);
            }
        });
    }

    public static void AddGWL(String id, String gcid, String erpleibie, String wuliaoname, String danwei, String materialid, String quantity, String quantity2, String amount,
                              String color, String size, String autoid, String stock, String buchong, String jinhuojiage, String jinE, final OkHttpResponseHandler httpResponseHandler) {
        // Sends a single material record, wrapped in a one-element JSON array as the body. The
        // query carries only clothing and whatever resetPhone adds.
        final HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        if (!TextUtils.isEmpty(resetUrlEnd())) {
            params.put("clothing", resetUrlEnd());
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ID", id);
            jsonObject.put("gcid ", gcid);
            jsonObject.put("Name", erpleibie);
            jsonObject.put("MaterName", wuliaoname);
            jsonObject.put("danwei", danwei);
            jsonObject.put("mujiaNO", materialid);
            jsonObject.put("Quantity", quantity);
            jsonObject.put("Quantity2", quantity2);
            jsonObject.put("Wages1", amount);
            // color, size and autoid go into the Remark, Remark2 and Remark3 fields. stock and
            // buchong go into zuigaoQuantity and zuidiQuantity.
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
        // The shoukuan branch builds the URL from the ip string and GetGWLList_Short, with no port
        // added here, unlike AddGYaoHuoDan. It always sets gongchang and gc to "1". code is sent
        // only when a user code is stored.
        if (shoukuan != null) {
            newUrl = "http://" + shoukuan.getIpStr() + URL.GetGWLList_Short;
            params.put("gongchang", "1");
            params.put("gc", "1");
            params.put("clothing", shoukuan.getIpCode());
            if (!TextUtils.isEmpty(UserMsgSp.getUserCode()))
                params.put("code", UserMsgSp.getUserCode());
        } else {
            // Without a shoukuan, the ruKu argument is sent as "iscache" and clothing as "status".
            params.put("iscache",ruKu);
            params.put("status", clothing);
            resetPhone(params);
            newUrl = resetUrl(url);
        }
        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
        getAsyncHttpClient().get(newUrl, params, httpResponseHandler);
    }

    public static void GetYhDetailCountLis(String stime, String etime, String status, String ruKu, HttpResponseHandler httpResponseHandler) {
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        params.put("stime", stime);
        params.put("etime", etime);
        params.put("zs", status);
        params.put("RuKu", ruKu);
        // clothing is put as the integer 2 here, while other methods put the string "2" or the
        // value from resetUrlEnd.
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
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        params.put("stime", stime);
        params.put("etime", etime);
        params.put("zs", zs);
        // The parameter key is spelled "GCustomerPhonee" and is kept as is. The server reads it
        // under exactly this name.
        params.put("GCustomerPhonee", GCustomerphone);
        params.put("GCustomername", GCustomername);
        params.put("RuKu", ruKu);
        params.put("Status", status);
        params.put("xianjie", xianjie);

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
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        String url = URL.DelEmployee;
        resetPhone(params);
        String newUrl = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
        getAsyncHttpClient().get(newUrl, params, httpResponseHandler);
    }

    public static void GetStyleSizeColor01(HttpResponseHandler httpResponseHandler) {
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        String url = URL.GetStyleSizeColor01;
        resetPhone(params);
        String newUrl = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest GetStyleSizeColor01:" + params.toString());
        getAsyncHttpClient().get(newUrl, params, httpResponseHandler);
    }

    public static void DelSizeWage(String id, HttpResponseHandler httpResponseHandler) {
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        params.put("ID", id);
        String url = URL.ERP_DelSizeWage;
        resetPhone(params);
        String newUrl = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest ERP_DelSizeWage:" + params.toString());
        getAsyncHttpClient().get(newUrl, params, httpResponseHandler);
    }

    public static void delqitagongzi(String id, HttpResponseHandler httpResponseHandler) {
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        params.put("Id", id);
        String url = URL.ERP_delqitagongzi;
        resetPhone(params);
        String newUrl = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest ERP_DelSizeWage:" + params.toString());
        getAsyncHttpClient().get(newUrl, params, httpResponseHandler);
    }

    public static void GetYhCountList(String stime, String etime, String status, String MaterialID, String GCustomerphone, String ruKu, HttpResponseHandler httpResponseHandler) {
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
        // Each of the ten qitagongzi values defaults to "0" when the matching bili field is empty,
        // so all ten keys are always sent.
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
        // bili11 goes out as remark and bili14 as date. These are sent as they are, even when
        // empty.
        params.put("remark", gongJias.getBili11());
        params.put("date", gongJias.getBili14());

        String url = URL.ERP_addqitagongzi;
        resetPhone(params);
        String newUrl = resetUrl(url);
        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
        getAsyncHttpClient().get(newUrl, params, httpResponseHandler);
    }

    public static void GetGcustomerqiankuan(HttpResponseHandler httpResponseHandler) {
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
        params.put("clothing", 2);
        // "all" requests the figures across every customer, not a single ID.
        params.put("GcustomerID", "all");


        String url = URL.ERP_GetGcustomerqiankuan;
        resetPhone(params);
        String newUrl = resetUrl(url);

        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
        getAsyncHttpClient().get(newUrl, params, httpResponseHandler);
    }

    /**
     * The arguments go under other keys than their names suggest. iscache is sent as "Ruku" and
     * ruKu as "xianjie".
     */
    public static void GetGChuKuList2(String GCustomerphone, String GCustomername, String shifousaoma, String iscache, String status, String ruKu, String zs, String stime
            , String etime, HttpResponseHandler httpResponseHandler) {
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

    /**
     * Each argument is sent under the key shown, whatever its own name. shifouruku goes as
     * GCustomername, shifousaoma as Gcustomerphone, GCustomerphone as customerId, xinjisk as
     * sfqueren and iscache as zongshu.
     */
    public static void GetGcustomerhuikuan(String shifouruku, String shifousaoma, String GCustomerphone, String xinjisk, String iscache, HttpResponseHandler httpResponseHandler) {
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());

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

    /**
     * Here too the keys decide the meaning. The first argument is the store name, the second its
     * ip, then sysoutgcid, the two addresses and remark1, in that order.
     */
    public static void AddGdianpu(String GCustomerphone, String shifousaoma, String xinjisk, String iscache, String status, String ruKu, HttpResponseHandler httpResponseHandler) {
        HttpRequestParams params = new HttpRequestParams(httpResponseHandler.getContext());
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


}
