package com.quaterel.httputils;

import android.text.TextUtils;
import android.util.Log;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quaterel.bean.kaidan.ShouKuan;
import com.quaterel.config.URL;
import com.quaterel.utils.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Static helpers that build ERP request parameters, log them, and send them as GET or POST calls.
public class HttpRequestUtil {
	/**
	 * 碎布领用
	 * @param id
	 * @param ok
	 * @param handler
	 */
	public static void erpAddtwaisdone(String id, String ok, HttpResponseHandler handler) {
		// Every request is built in this order: put the fields, then apply resetPhone, then
		// resetUrl, then log and send. The result of resetPhone replaces params, so keep the
		// reassignment.
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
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
		// isstyle must not be null, or this throws NullPointerException. Only "0" picks styleid;
		// every other value, including "", picks kuan_styleid.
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

	/**
	 * ys is sent as an int value together with the order id. GET is used, unlike the modify calls,
	 * which use POST.
	 */
	public static void getErpProgress(int ys, String oid, HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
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
		// The "00" and "11" prefixes are part of the server's field names and must be kept as they
		// are.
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
		// 00orderid is sent empty and the orderid argument goes under 11styleid; the kind argument
		// is never sent.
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
		params.put("chuhuodanNO", chuhuodanno);
		// clothing is fixed at 2 for this request.
		params.put("clothing", 2);
		params.put("Ruku", ruku);
		String url = URL.ERP_DelGchuhuodanremark;
		// The result of resetPhone is discarded here, unlike every other method, so any effect it
		// has must happen in place on params for this request to carry it.
		resetPhone(params);
		url = resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest ERP_GetGChuKuList:" + params.toString());
		getAsyncHttpClient().get(url, params, handler);
	}
	public static void  getEmployeeGZANDname002(HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());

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
		// orderid is always sent empty in this report.
		params.put("orderid", "");
		params.put("leixing", shangbanzu);
		// This log runs before resetPhone, so it does not show parameters added by resetPhone.
		Logger.i("HttpRequest", "HttpRequest getGetshuliangbiao:" + params.toString());
		String url = URL.ERP_Getshuliangbiaodigui;
		params = resetPhone(params);
		url = resetUrl(url);
		getAsyncHttpClient().get(url, params, handler);
	}
	//货单详情
	public static void  Getyaohuodandetail(String yaohuodan3id, HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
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
		params.put("txt", txt);
		params = resetPhone(params);
		url = resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest getzhilibaoxiuxinxi:" + params.toString());
		getAsyncHttpClient().get(url, params, handler);
	}
	public static void  getMessage(HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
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
		params.put("params", params1);
		params = resetPhone(params);
		url = resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest addInventory:" + params.toString());
		getAsyncHttpClient().get(url, params, handler);
	}

	//获取公网IP
	public static void  getIp(HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		// This request goes to a fixed host, not through resetUrl or resetPhone, so a base-URL
		// change elsewhere does not affect it.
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
		params.put("styleid", styleid);
		// This log also runs before resetPhone, so it shows only styleid.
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
			// Only JsType "1" and "2" fill the object. Any other value sends a one-element array
			// holding an empty object, "[{}]".
			if("1".equals(JsType)){
				object.put("employeeid01",employeeid01);
				object.put("shangbantime01", shangbantime01);
				object.put("leixing01",leixing01);
			}else if("2".equals(JsType)){
				// A null id still goes into the object. With the org.json library, JSONObject.put
				// with a null value removes the key, so the result is "[{}]".
				object.put("id", id);
			}
			// The object is wrapped in a one-element array because the param value is sent as a
			// JSON array string, for example [{"id":5}].
			jsonArray.put(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e("AddJiShi",jsonArray.toString());
		// The JSON is sent as a single string parameter named "param", not as separate fields.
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
		// Null params are passed on purpose: this call adds no phone or base-URL rewriting and
		// goes to URL.AD unchanged.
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
		params.put("iscolor", iscolor);
		params.put("issize", issize);
		String url = URL.GetPackQuantity;
		params=resetPhone(params);
		// This runs after resetPhone, so phone1 always goes out empty, whatever resetPhone put
		// there. Moving it above resetPhone could change what is sent.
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
		// This comes after resetPhone for the same reason as in GetPackQuantity: phone1 must go
		// out empty.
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
	public static void GetGcustomerqiankuan(ShouKuan u,String GcustomerID,Integer isru,HttpResponseHandler handler){
		HttpRequestParams params=new HttpRequestParams(handler.getContext());
		params.put("GcustomerID",GcustomerID);
		params.put("isru", isru);
		String url;
		String rurl = URL.GetGcustomerqiankuan;
		if(u!=null){
			// When a ShouKuan is given, the request goes straight to that host's WebAPI endpoint
			// and skips resetUrl, so the configured base URL is not used for this call.
			url = "http://"+u.getIpStr()+"/WebAPI/App.ashx?module=GetGcustomerqiankuan";
			params.put("clothing", u.getIpCode());
			// On the direct-host branch, addGongchangInfo is called instead of resetPhone, so the
			// two branches send different identifying parameters.
			addGongchangInfo(params);
		}else {
			params = resetPhone(params);
			url = resetUrl(rurl);
		}
		// phone1 is set to an empty value after either branch, so whatever value resetPhone or
		// addGongchangInfo placed under that key is replaced.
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
	public static void GetGcustomerhuikuan(ShouKuan u,String stime, String etime, String Gcustomername,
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
		// A ShouKuan with an empty host falls back to the configured URL and resetPhone, the same
		// as passing null.
		if(u!=null&&!TextUtils.isEmpty(u.getIpStr())){
			url = "http://"+u.getIpStr()+"/WebAPI/App.ashx?module=GetGcustomerhuikuan";
			params.put("clothing", u.getIpCode());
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
		// Here the host comes from a plain string, and clothing is always taken from the gongchang
		// argument rather than from a ShouKuan. A null or empty ip selects the configured URL.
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
	public static void GetGChuKuList(ShouKuan u,String startTime, String endTime, String index, String lujingId,
									 String ru, String userClothing, HttpResponseHandler handler) {
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		params.put("stime", startTime);
		params.put("etime", endTime);
		params.put("xianjie", lujingId);
		params.put("zs", index);
		params.put("Status", ru);
		params.put("gongchang", userClothing);
		String url;
		String rurl = URL.GetGChuKuList;
		if(u!=null) {
			// Here the path is taken from URL.GetGChuKuList_Short rather than written inline, so
			// it must begin with "/" to join the host correctly.
			url = "http://"+u.getIpStr()+URL.GetGChuKuList_Short;
			params.put("clothing",u.getIpCode());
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
		params.put("customerphone", customerphonl);
		params.put("bencijine", bencijine);
		params.put("remark", remark);
		String url = URL.AddMqHk;
		params = resetPhone(params);
		// phone1 is forced empty after resetPhone, like the other money and customer calls.
		params.put("phone1","");
		url = resetUrl(url);
		Logger.i("HttpRequest", "HttpRequest AddMqHk:" + params.toString());
		getAsyncHttpClient().get(url,params,handler);
	}

	/**
	 * 确认进项款
	 * @param id
	 * @param s
	 * @param handler
	 */
	public static void AddGhuikuanqueren(String id,String s,HttpResponseHandler handler){
		HttpRequestParams params=new HttpRequestParams(handler.getContext());
		params.put("ID", id);
		String url = URL.AddGhuikuanqueren;
		params = resetPhone(params);
		params.put("phone1","");
		url = resetUrl(url);
		// The code parameter is added after resetPhone returns, so it is always sent exactly as
		// given.
		params.put("code",s);
		Logger.i("HttpRequest", "HttpRequest AddGhuikuanqueren:" + params.toString());
		getAsyncHttpClient().get(url,params,handler);
	}

	/**
	 * 获取印花记录
	 * @param u
	 * @param index
	 * @param startTime
	 * @param endTime
	 * @param gysId
	 * @param customerPhone
	 * @param isru
	 * @param handler
	 */
	public static void GetYhCountList(ShouKuan u,Integer index,String startTime, String endTime,
									  String gysId,String customerPhone,String isru,String orderNo, HttpResponseHandler handler){
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		params.put("zs", index);
		params.put("stime", startTime);
		params.put("etime", endTime);
		params.put("MaterialID", gysId);
		params.put("GCustomerphone", customerPhone);
		params.put("RuKu", isru);
		params.put("OrderId", orderNo);
		String url;
		String rurl = URL.GetYhCountList;
		if(u!=null) {
			url = "http://"+u.getIpStr()+"/WebAPI/App.ashx?module=GetYhCountList";
			params.put("clothing",u.getIpCode());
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
	 * @param u
	 * @param index
	 * @param t1
	 * @param t2
	 * @param RuKu
	 * @param handler
	 */
	public static void GetYhDetailCountList(ShouKuan u,Integer index,String t1, String t2,
											String RuKu,HttpResponseHandler handler){
		HttpRequestParams params = new HttpRequestParams(handler.getContext());
		params.put("zs", index);
		params.put("stime", t1);
		params.put("etime", t2);
		params.put("RuKu", RuKu);
		String url;
		String rurl = URL.GetYhDetailCountList;
		if(u!=null) {
			url = "http://"+u.getIpStr()+"/WebAPI/App.ashx?module=GetYhDetailCountList";
			params.put("clothing",u.getIpCode());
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
	public static void GetGYaoHuoDan3(ShouKuan u,String chuhuodanNO, String RuKu, HttpResponseHandler handler) {
		HttpRequestParams params=new HttpRequestParams(handler.getContext());
		params.put("chuhuodanNO", chuhuodanNO);
		params.put("RuKu", RuKu);
		// The same RuKu value is sent under both RuKu and isru.
		params.put("isru", RuKu);
		String url;
		String rurl = URL.GetGYaoHuoDan3;
		if(u!=null) {
			url = "http://"+u.getIpStr()+"/WebAPI/App.ashx?module=GetGYaoHuoDan3";
			params.put("clothing",u.getIpCode());
			addGongchangInfo(params);
		}else {
			params = resetPhone(params);
			url = resetUrl(rurl);
		}
		params.put("phone1","");
		Logger.i("HttpRequest", "HttpRequest GetGYaoHuoDan3:" + params.toString());
		getAsyncHttpClient().get(url,params,handler);
	}
}
