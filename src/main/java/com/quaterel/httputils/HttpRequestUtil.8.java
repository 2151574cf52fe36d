package com.quaterel.httputils;
import android.text.TextUtils;
import com.quaterel.config.URL;
import com.quaterel.config.UserMsgSp;
import com.quaterel.utils.Logger;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points for the ERP endpoints. Almost every method fills an HttpRequestParams,
 * passes it through resetPhone, rewrites the URL with resetUrl, and then sends it through the
 * shared async client. The HttpResponseHandler supplies the Context and receives the result.
 */
public class HttpRequestUtil {

    /**
     * This is the only method that skips the shared client. It builds its own OkHttpClient and
     * posts a raw JSON body, for example {"msgBody":{"token":"abc"}}. Neither resetUrl nor
     * resetPhone is applied, so the URL constant is used exactly as it stands. The callbacks run
     * on an OkHttp background thread, not the main thread.
     */
    public static void erpGetAppMobileNo3(String token,HttpResponseHandler httpResponseHandler) {

        JSONObject requestJson = new JSONObject();
        try {
            JSONObject values = new JSONObject();
            values.put("token", token);

            // The token sits nested under msgBody, not at the top level of the JSON.
            requestJson.put("msgBody",values);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = URL.ERP_m_GetAppMobileNo;
        OkHttpClient client = new OkHttpClient();
        MediaType parse = MediaType.parse("application/json;charset=utf-8");
        //以JSON格式提交请求体
        RequestBody requestBody = RequestBody.create(parse, requestJson.toString());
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

    /**
     * This sends the same endpoint as a form POST. The single field msgBody holds JSON text, for
     * example msgBody={"token":"abc"}. Unlike most methods here, resetPhone is not applied.
     */
    public static void erpGetAppMobileNo2(String token,HttpResponseHandler httpResponseHandler) {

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

    /**
     * The GET variant sends the token as a plain query field, next to whatever resetPhone adds.
     */
    public static void erpGetAppMobileNo(String token,HttpResponseHandler responseHandler) {
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        requestParams.put("token",token);
        Logger.i("HttpRequest", "HttpRequesterpGetMsOrderList:" + requestParams.toString());
        String url = URL.ERP_m_GetAppMobileNo;
        // resetPhone returns the params object that will be sent. Keep the returned instance,
        // because later puts must go to that object.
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
        // orderId is always sent empty. The actual id travels only in MsOrderID.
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
        requestParams.put("JiqiId",jiqiId);
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    /**
     * This sends no fields of its own, only what resetPhone adds.
     */
    public static void Getpackingandfenbaoquantity( HttpResponseHandler responseHandler) {
        /**
         * 查询包装和分包数量
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        String url = URL.ERP_Get_packinganfenbaoquantity;
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);

        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    /**
     * The two dates are forwarded as given, with no format check or ordering check.
     */
    public static void Getfenbaojiqiremark(String time1, String time2, HttpResponseHandler responseHandler) {
        /**
         * 查询机器备注
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        String url = URL.ERP_Get_fenbaojiqiremark;
        requestParams.put("date1",time1);
        requestParams.put("date2",time2);
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);

        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    public static void erpAddJIQIGUANLI(Object param, HttpResponseHandler responseHandler) {
        erpAddJIQIGUANLI(param, null, responseHandler);
    }

    /**
     * A non-empty phone argument is sent directly and resetPhone is skipped. Both a null phone and
     * an empty phone fall back to resetPhone.
     */
    public static void erpAddJIQIGUANLI(Object param, String phone, HttpResponseHandler responseHandler) {
        /**
         * 添加机器管理记录
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        requestParams.put("param", param);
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
        erpGetMaterials(null, responseHandler);
    }

    /**
     * This overload always sends the fixed filter isCache=0, status=1 and an empty muid.
     */
    public static void erpGetMaterials(Object param, HttpResponseHandler responseHandler) {
        /**
         * 获取物料信息
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
        requestParams.put("isCache", "0");
        requestParams.put("status", "1");
        requestParams.put("muid", "");
        String url = URL.ERP_GetMaterials;
        requestParams = resetPhone(requestParams);
        Logger.i("HttpRequest", "HttpRequest erpGetMaterials:" + requestParams.toString());
        url = resetUrl(url);
        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    /**
     * This calls the same endpoint as the overload above, but with caller-chosen isCache and
     * status. muid is still sent empty.
     */
    public static void erpGetMaterials(String cache, String status, HttpResponseHandler responseHandler) {

        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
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
        // clothing is added after resetPhone, so it lands on the returned instance that is
        // actually sent.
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
        // When param is null, the "param" key is left out entirely rather than sent empty.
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
                // gcid is a fixed constant and is not read from param.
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
        requestParams.put("Oid", MsOrderID);
        // phone is taken from the stored user account, not from the caller.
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
        requestParams.put("MaterialId", key);
        // Status is always 1 and is sent as an integer.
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
        // The key here is "params", plural, while the add-order and add-machine methods use
        // "param".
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
        // A null or empty key still sends oid as an empty string, so the field is always present.
        if (!TextUtils.isEmpty(key))
            requestParams.put("oid", key);
        else
            requestParams.put("oid", "");

        // packingid follows the same rule as oid: it is always sent, and empty when missing.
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
        // The only difference from erpGetProcedure is wage=0. Both methods use the same URL.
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
        requestParams.put("stylecateid", stylecateid);
        Logger.i("HttpRequest", "HttpRequest erpGetProceduredefaultBYStylecateid:" + requestParams.toString());
        String url = URL.ERP_GetProcedureDEFAULTBYSTYLECATEID;
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        getAsyncHttpClient().get(url, requestParams, responseHandler);
    }

    /**
     * b is always "1" here. The notFreshid value is forwarded exactly as it was passed in.
     */
    public static void erpAddProcedure2(Object param, String notFreshid, HttpResponseHandler responseHandler) {
        /**
         * 添加工序详情
         */
        HttpRequestParams requestParams = new HttpRequestParams(responseHandler.getContext());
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
        // The boolean becomes the string flag b: true gives "1" and false gives "0".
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
        requestParams.put("stime", startTime);
        requestParams.put("etime", endTime);
        requestParams.put("Kid", kid);
        // YS is sent as an int. erpGetyaohuodan3 sends YS as a string taken from JSON.
        requestParams.put("YS", ys);
        // dianming is omitted when null or empty, rather than sent blank.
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
        // Type=1 marks the deposit list. In the other case Type is absent, not "0".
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
        // Same rule for Type: it is sent only for deposits, and otherwise the key is missing.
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
        requestParams.put("KHID", id);
        // Same Type rule as the list and add calls, so detail requests match the list they came
        // from.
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
        // Cid, Pid and GXName are sent exactly as passed, with no empty check.
        requestParams.put("Cid", cid);
        requestParams.put("Pid", pid);
        requestParams.put("GXName", gxName);
        Logger.i("HttpRequest", "HttpRequest erpUpdatePackingIsStore:" + requestParams.toString());
        String url = URL.ERP_UpdatePackingIsStore;
        requestParams = resetPhone(requestParams);
        url = resetUrl(url);
        getAsyncHttpClient().post(url, requestParams, responseHandler);
    }

}
