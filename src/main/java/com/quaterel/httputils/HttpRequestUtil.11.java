package com.quaterel.httputils;

import android.content.Context;
import android.text.TextUtils;
import com.rennetec.common.util.BitmapUtil;
import com.quaterel.bean.dingcan.GonchangInfo;
import com.quaterel.bean.kaidan.ShouKuan;
import com.quaterel.bean.other.Goods;
import com.quaterel.config.URL;
import com.quaterel.config.UserMsgSp;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestUtil {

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

        requestParams = resetPhone(requestParams);
        requestParams.put("clothing", "3");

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

            defaultUrl = URL.ERPHOST + "/WebAPI/App.ashx";
            defaultUrl += ("?module=UpLoadFileRemark");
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
            jsonObject.put("phone", UserMsgSp.getUserInfo().getMobile());
            jsonObject.put("souquanphone", souquanPhone);
            jsonObject.put("gongchangphone", UserMsgSp.getUserInfo().getMobile());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String defaultUrl = URL.ERP_AddGgongchang_Port;

        resetPhone(requestParams);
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


        resetPhone(requestParams);
        requestParams = resetPhone(requestParams);
        requestParams.put("phone1", "");
        url = resetUrl(defaultUrl);

        Logger.i("HttpRequest", "HttpRequest AddBoxCkMaterial:"
                + requestParams.toString());
        Logger.i("HttpRequest", "HttpRequest AddBoxCkMaterial:"
                + xiangxi);

        ByteArrayEntity entity = null;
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
