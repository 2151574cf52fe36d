package com.quaterel.httputils;

import android.text.TextUtils;
import com.quaterel.AppContext;
import com.quaterel.config.URL;
import com.quaterel.config.UserMsgSp;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.Logger;
import com.quaterel.utils.qiniu.ToastUtils;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * These are static request builders. Each one fills HttpRequestParams from the handler's context,
 * passes the parameters through resetPhone and the URL through resetUrl, and then sends the
 * request asynchronously. Results arrive only through the handler.
 */
public class HttpRequestUtil {
    public static void erpDingCanLing(HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        // This log runs before resetPhone, so it does not show what resetPhone adds.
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
        // clothing is added only when resetUrlEnd() is non-empty. resetUrlEnd() is called twice,
        // so both calls must return the same value.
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
        // resetPhone's return value is not kept here, unlike in the AsyncHttpClient methods. Only
        // changes it makes to params2 in place reach the URL.
        resetPhone(params2);
        String url2 = resetUrl(URL.ERP_SAVE_DC_INFO);

        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + url2 + params2.toString());

        // Each call builds a new OkHttpClient, so there is no shared connection pool or
        // configuration with getAsyncHttpClient.
        OkHttpClient client = new OkHttpClient();
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json;charset=utf-8");
        // The JSON body is String.valueOf(params), meaning the object's own toString text and not
        // the Gson form. So whatever toString returns is exactly what the server receives. A null
        // params sends the text "null".
        RequestBody body = RequestBody.create(MEDIA_TYPE_MARKDOWN, String.valueOf(params));
        // The clothing and phone fields from params2 are not in the body. They are joined onto the
        // URL with '&', so the query must survive this plain string concatenation.
        Request request = new Request.Builder()
                .url(url2 + "&" + params2.toString())
                .post(body)
                .build();
        Call call = client.newCall(request);
        // OkHttp runs both callbacks on a background thread. The handler's Failure and Success
        // must not touch views without switching to the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                httpResponseHandler.Failure(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Every HTTP status reaches Success, including 4xx and 5xx. Failure is reserved
                // for IOException from the transport. body().string() reads the body once, and it
                // cannot be read again.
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
        // Sending lingcan=10 is the only thing, besides the URL, that separates this from
        // erpSaveDCInfo. The same flag marks the query in erpDingCanrReord3.
        params2.put("lingcan", "10");
        resetPhone(params2);
        String url2 = resetUrl(URL.ERP_SAVE_DC_INFO2);

        Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + url2 + params2.toString() + " == " + GsonUtil.BeanToJson(params));

        OkHttpClient client = new OkHttpClient();
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json;charset=utf-8");
        // As in erpSaveDCInfo, the body is params' toString text. The GsonUtil JSON in the log
        // above can therefore differ from what is actually sent.
        RequestBody body = RequestBody.create(MEDIA_TYPE_MARKDOWN, String.valueOf(params));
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
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(MEDIA_TYPE_MARKDOWN, String.valueOf(params));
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
        params.put("id", id);
        Logger.i("HttpRequest", "HttpRequest erpDingCanGetSetting:" + params.toString());
        String url = URL.ERP_DelDcInfo;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        // Deletion is sent as GET, with id in the query.
        httpclient.get(url, params, handler);
    }

    public static void erpDingCanGetMonthData(String year, String month, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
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
        params.put("StartDate",StartDate);
        params.put("EndDate", Enddate);
        params.put("CategoryName", CateGR);
        params.put("ColorName", ColorR);
        // manxiang is always sent as "0".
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
        // The status argument is sent under the key "day".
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
        // type goes in as an int. gonghao is added only when a saved employee number exists.
        params.put("type", type);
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
        // This uses the same URL as erpDingCanrReord2. The lingcan=10 flag is the only difference.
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
        // When type is non-zero, orderId and packingIds are ignored and oid is sent empty. When
        // type is 0, stylecategoryid is ignored. Absent values are sent as "", not omitted, so the
        // keys are always present.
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
        // packingid is sent as given here, with no empty check, unlike erpGetOrderNotFreshByOid.
        params.put("packingid", packingIds);
        // Order matters here: a name containing both "裁床" and "外发记床" maps to "裁床". Any other name
        // sends procedurename as "". A null pName throws NullPointerException.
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
        // Passing null for isso is equivalent to the three-argument form, because isso is never
        // put into the request.
        erpAddOrderNotFresh(params, null, handler);
    }

    /**
     * 问题订单接口3
     */
    public static void erpAddOrderNotFresh(Object params, String isso, HttpResponseHandler handler) {
        HttpRequestParams params2 = new HttpRequestParams(handler.getContext());
        // The whole object goes in under the single key "params". How it is serialized is up to
        // HttpRequestParams.
        params2.put("params", params);
        params2 = resetPhone(params2);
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
        // procedureid takes pName as is. The request goes to the same URL as erpAddOrderNotFresh.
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
        // The parameter names do not match the wire keys. time is sent as GXid and orderid as
        // Date, so callers must pass values in this positional order.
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
        // A null phone makes the six-argument form fall back to resetPhone.
        erpAddFenBao(null, Pid, GXid, params, time, handler);
    }

    /**
     * 添加分包表，可指定手机号
     */
    public static void erpAddFenBao(String phone, String Pid, String GXid, Object params, String time, HttpResponseHandler handler) {

        // Callers whose EmployeeNo starts with "88877" get a "无权限" toast and no request at all,
        // and the handler is never called back. EmployeeNo starts as "", so this check lets every
        // call through until it is set.
        if (EmployeeNo.startsWith("88877")) {
            ToastUtils.show(AppContext.getContext(), "无权限");
            return;
        }
        HttpRequestParams params2 = new HttpRequestParams(handler.getContext());

        params2.put("params", params);
        params2.put("Pid", Pid);
        params2.put("GXid", GXid);
        params2.put("time", time);
        // An explicit phone replaces resetPhone entirely. Whatever resetPhone would add is then
        // not sent, and an empty string counts as "no phone".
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
        params.put("category", startDate);
        params.put("stylecategoryid", "");
        // This is identical to GetPackingKsmTotal2 except that isys is "0" here and "1" there. The
        // startDate argument is sent as category.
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
        // This is identical to GetCategoryQuantity2 except that ctype is "3" here and "2" there.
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
        // The caller chooses the field name, so key must be a name the remark endpoint accepts. A
        // null key is handled however HttpRequestParams.put handles it.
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
        // The remark must contain ':'. If it does not, split[1] throws
        // ArrayIndexOutOfBoundsException before any request is built. Only the text between the
        // first and second ':' is used.
        String[] split = remark.split(":");

        // The part after ':' is split on '.' and each piece is sent as remark11, remark12, and so
        // on. For example, "3-3:a..b" sends remark11=a, remark12="", remark13=b. String.split
        // drops trailing empty pieces, so "3-3:a.b.." sends only remark11 and remark12.
        String[] split2 = split[1].split("\\.");
        for (int i = 0; i < split2.length; i++) {
            String s = split2[i];
            if (TextUtils.isEmpty(s)) {
                s = "";
            }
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
     * This is shared static state read by erpAddFenBao. Every caller in the process sees the same
     * value.
     */
    public static String EmployeeNo = "";

    /**
     * 获取工号
     */
    public static void erpGetEmployee(int ys, HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        // The same value is sent under both "ys" and "YS", so either spelling of the key is
        // present.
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
        // Unlike most calls here, neither getOrderById variant passes through resetPhone. Only
        // resetUrl is applied.
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        // This differs from getOrderById only in sending id="111" instead of "".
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
        params.put("orderId", orderid);
        Logger.i("HttpRequest", "HttpRequesterpGetMsOrderList:" + params.toString());
        String url = URL.ERP_GetMsOrderList;
        AsyncHttpClient httpclient = getAsyncHttpClient();
        params = resetPhone(params);
        url = resetUrl(url);
        httpclient.get(url, params, handler);
    }
}
