package com.quaterel.httputils;

import android.content.Context;
import android.text.TextUtils;
import com.quaterel.bean.other.ErpPhoneIps;
import com.quaterel.config.URL;
import com.quaterel.config.UserMsgSp;
import com.quaterel.utils.DataTools;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.Logger;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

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

public class HttpRequestUtil {

	public static void AddGCustomer(String ID, String Gcid, String CustomerName, String Address, String EmployeeNo,
									String TelephoneNo, String remark, String Xianjie, String wagetype, String Ru, HttpResponseHandler httpResponseHandler) {
	    HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());
	    JSONObject  json=new JSONObject();
        try {
            json.put("remark",remark);
            json.put("wagetype",wagetype);
            json.put("CustomerName",CustomerName);
            json.put("Ru",Ru);
            json.put("xianjie",Xianjie);
            json.put("Address",Address);
            json.put("TelephoneNo",TelephoneNo);
            // "Name" repeats CustomerName, so both keys carry the same value.
            json.put("Name",CustomerName);//姓名
            json.put("EmployeeNo",EmployeeNo);//工号
            json.put("ID",ID);
            json.put("gcid",Gcid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The server receives the customer as a single-element JSON array under "params".
        JSONArray array = new JSONArray();
        array.put(json);
        httpRequestParams.put("params",array);




		String url = URL.ERP_AddGCustomer;
        resetPhone(httpRequestParams);
        url =resetUrl(url);

		Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + httpRequestParams.toString());

		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}


	public static void GetGChuKuList(String handNo, HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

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

		httpRequestParams.put("daiqiandan", daiqiandan);
		httpRequestParams.put("clothing", 3);
		httpRequestParams.put("send", 1);

		String url = URL.ERP_AddGgongchang;

		String url2 = resetUrl(url);
		httpRequestParams.put("daiqiandan", url2.replace("http://", "")+":"+daiqiandan);
        resetPhone(httpRequestParams);

        // Only entries whose getIsClecks() is 1 set gongchangphone. When several match, each one
        // writes the key again, and when none match the key is not sent.
        List<ErpPhoneIps> listErpips = GsonUtil.jsonToList(UserMsgSp.getUserIp(), ErpPhoneIps.class);
        for (int i = 0; i <listErpips.size() ; i++) {
            if (listErpips.get(i).getIsClecks()==1){
                String erpphone=listErpips.get(i).getPhone();
                // A stored phone longer than 11 characters contributes its last 3 characters as a
                // suffix to the user's own mobile. For example, a 14-character value ending in
                // "123" gives mobile + "123". Shorter values send the mobile alone.
                if (erpphone.length() > 11){

                    httpRequestParams.put("gongchangphone",UserMsgSp.getUserInfo().getMobile()+erpphone.substring(erpphone.length() - 3,erpphone.length()));

                }else {
                    httpRequestParams.put("gongchangphone",UserMsgSp.getUserInfo().getMobile());
                }
            }
        }

        // The URL is resolved a second time here; url2 above was used only to build the daiqiandan
        // value.
        url =resetUrl(url);

		Logger.i("HttpRequest", "HttpRequest AddGgongchang:" + httpRequestParams.toString());

		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}

	public static void EditChRemark(String daiqiandan, HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

		httpRequestParams.put("daiqiandan", daiqiandan);
		// clothing is sent only when resetUrlEnd() returns a non-empty value. GetEmpGx below sends
		// it unconditionally.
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

		httpRequestParams.put("gongchang", "0");
		httpRequestParams.put("send", 1);
		// No resetPhone or resetUrl is applied here; the endpoint constant is used as it stands.
		httpRequestParams.put("clothing", 3);

		JSONObject json = new JSONObject();
		try {
			json.put("daiqiandan", daiqiandan);
			json.put("gongchangphone", gongchangPhone);
			json.put("mygongyingshang", gongyingshang);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String url = URL.ERP_AddGgongchang_Port;


		Logger.i("HttpRequest", "HttpRequest AddGgongchang2:" + url + "&" + httpRequestParams.toString() + " == " + json.toString());

		OkHttpClient mOkHttpClient = new OkHttpClient();

		final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
		RequestBody body = RequestBody.create(JSON, json.toString());
		final Request request = new Request.Builder()
				.url(url + "&" + httpRequestParams.toString())
				.post(body)
				.build();
		Call call = mOkHttpClient.newCall(request); //开启异步线程访问网络
		// This method bypasses getAsyncHttpClient and builds a new OkHttpClient on every call. The
		// JSON travels as the POST body and the flags travel in the query string.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Logger.e("AddGgongchang2:", "请求失败");
				httpResponseHandler.Failure();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// OkHttp calls onResponse for any HTTP status, including errors, so Success is
				// reported whenever a response arrives. The body can be read only once, and it is
				// consumed here by logging. Both callbacks run on OkHttp's background thread, not
				// the main thread.
				Logger.e("AddGgongchang2:", response.body().string());

				httpResponseHandler.Success();

			}
		});
	}

	public static void GetGcustomerqiankuan(String GcustomerID, HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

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


		// Both getProduresList variants share the CZ endpoint and differ only in the non-CZ
		// endpoint.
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


		String url = isCZ ? URL.ERP_GetProceduresCZList : URL.ERP_GetProcedureslist2;
        resetPhone(httpRequestParams);
        url =resetUrl(url);

		Logger.i("HttpRequest", "HttpRequest getGetWagesListByGcid:" + httpRequestParams.toString());

		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}


	public static void getGetWagesListByGcidxxx(String startDay, String endDay, HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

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
		// TIME must hold at least three "-" separated parts in year, month, day order. Fewer parts
		// throw ArrayIndexOutOfBoundsException before anything is sent.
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
        // yinhangkahao is always the fixed value "999".
        httpRequestParams.put("yinhangkahao", "999");
        // sizewage is included only for size-based wages; otherwise the key is omitted entirely.
        if (isSizeWage) {
            httpRequestParams.put("sizewage", "0");
        }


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
        httpRequestParams.put("IsBox", "1");
        httpRequestParams.put("Type", "");

        resetPhone(httpRequestParams);
        JSONObject json = new JSONObject();
        try {

            json.put("ID", "0");
            // The same selection rule as AddGgongchang applies. JSONObject.put replaces an earlier
            // "Phone", so the last matching entry wins. With no match, the body has no Phone
            // field.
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
            // With org.json, putting null removes the key, so MaterialName, ChukuNo and Remark4
            // are absent from the body rather than sent as null.
            json.put("MaterialName", null);
            json.put("Quantity", guige);
            json.put("Quantity2", "0");
            json.put("Price", "0");
            json.put("Jine", "0");
            // Rukutime and Chukutime come from two separate clock reads, so they can differ if a
            // time boundary falls between the calls.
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
            // UTF-8 is always supported by the platform, so the catch below does not run in
            // practice. If it did, a null entity would be posted.
            byteArrayEntity = new ByteArrayEntity(String.valueOf(json).getBytes("UTF-8"));
            byteArrayEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }


        // The query string is joined with "&", which only forms a valid query when the resolved
        // URL already contains "?". The same holds for the OkHttp request in AddGgongchang2.
        getAsyncHttpClient().post(context, url + "&" + httpRequestParams.toString(), byteArrayEntity, "application/json", httpResponseHandler);
    }

	public static void getSalaryPhoneOrGHOrGXM(String year, String month, String day, String phone, int ys, String startDay, String endDay,
                                               String dianming, String kuan, String gonghao, String gongxuming, String chima, String yanse, boolean isSuperSearch,
                                               String zh, String jichuangStartDay, boolean isQiTa, HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

		// The same value is sent under both "ys" and "YS".
		httpRequestParams.put("ys", ys);
		httpRequestParams.put("YS", ys);
		httpRequestParams.put("year", year);
		if (isQiTa) {
			httpRequestParams.put("StartDay", jichuangStartDay);
			httpRequestParams.put("jichuang", "1");
		}
		httpRequestParams.put("month", month);
		httpRequestParams.put("day", day);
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
			// In super search the year is overwritten with an empty string after being set above,
			// so the StartDay and EndDay range governs instead. StartDay from isQiTa is also
			// overwritten here when both flags are true.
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

		httpRequestParams.put("params", params);

		String url = URL.ERP_DING_CAN_SAVE_SETTING;
        httpRequestParams = resetPhone(httpRequestParams);
        url =resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest erpDingCanSaveSetting:" + httpRequestParams.toString());

		// Unlike the fetch calls, saving settings is sent as a POST with the params in the form
		// body.
		getAsyncHttpClient().post(url, httpRequestParams, httpResponseHandler);
	}

	/**
	 * 获取订餐设置
	 */
	public static void erpDingCanGetSetting(HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());

		Logger.i("HttpRequest", "HttpRequest erpDingCanGetSetting:" + httpRequestParams.toString());

		String url = URL.ERP_DING_CAN_GET_SETTING;
        httpRequestParams = resetPhone(httpRequestParams);
        url =resetUrl(url);

		getAsyncHttpClient().get(url, httpRequestParams, httpResponseHandler);
	}

	public static void erpDingCanSave(Object params, HttpResponseHandler httpResponseHandler) {
		HttpRequestParams httpRequestParams = new HttpRequestParams(httpResponseHandler.getContext());
		httpRequestParams.put("params", params);

		Logger.i("HttpRequest", "HttpRequest erpDingCanSave:" + httpRequestParams.toString());

		String url = URL.ERP_DING_CAN_SAVE;
        httpRequestParams = resetPhone(httpRequestParams);
        url =resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest erpDingCanSave:" + url + "----" + httpRequestParams.toString());

		// This is a POST like erpDingCanSaveSetting. The log above records the resolved URL
		// together with the params.
		getAsyncHttpClient().post(url, httpRequestParams, httpResponseHandler);
	}

}
