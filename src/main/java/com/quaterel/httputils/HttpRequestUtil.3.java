package com.quaterel.httputils;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.quaterel.AppContext;
import com.quaterel.config.URL;
import com.quaterel.erp.other.ErpPayActivity2;
import com.quaterel.utils.Logger;
import com.quaterel.utils.qiniu.ToastUtils;
import java.util.List;

/**
 * http 请求工具类。
 * 
 */
public class HttpRequestUtil {
	
	/**
	 * Starts as an empty string so the startsWith checks in the save methods never see null; an
	 * empty value never matches the "88877" prefix, so those requests go ahead until a number is
	 * assigned.
	 */
	public static String EmployeeNo="";
	
	public static void getGoods2(Boolean alltype,String leixing, String YS, String year,
			String month, String billid,String startTime ,String erpat,String category,
			HttpResponseHandler dataHandler) {
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		// Integer.parseInt throws NumberFormatException when leixing is null, empty or not
		// numeric, so callers must pass a number such as "0". A non-empty category suppresses
		// leixing here, so Category and leixing are not sent together unless alltype is set.
		if (Integer.parseInt(leixing) != 0 && TextUtils.isEmpty(category)) {
			params.put("leixing", leixing);
		}
		if (!TextUtils.isEmpty(category)) {
			params.put("Category",category);
		}
		// This runs after the leixing branch above, so when alltype is true "1111" is what gets
		// written for leixing, even if a category was given.
		if (alltype) {
			params.put("leixing", "1111");
		}
		params.put("YS", YS);
		params.put("year", year);
		params.put("month", month);
		params.put("billId", billid);
		// Each date bound is sent only when it is non-empty, so either side of the range can be
		// left open.
		if (!TextUtils.isEmpty(startTime)) {
			params.put("StartDate", startTime);
		}
		if (!TextUtils.isEmpty(erpat) ) {
			params.put("EndDate", erpat);
		}
		String url = URL.ERP_GET_GOODS;
		params = resetPhone(params);
		Logger.i("HttpRequest", "HttpRequest getGoods2:" + params.toString());
		url = resetUrl(url);
		getAsyncHttpClient().get(url, params, dataHandler);
	}

	public static void GetProcedureIDbyPPFB(String orderId,
			HttpResponseHandler dataHandler) {
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("oid", orderId);
		// packingid is always sent, with an empty value.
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
		getAsyncHttpClient().get(url, params, dataHandler);
	}

	public static void getGoods(String leixing, String YS, String year,
			String month, String billid, HttpResponseHandler dataHandler) {
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		// As in getGoods2, leixing must be numeric or parseInt throws; "0" means the parameter is
		// left out.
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
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("month", monthDate);
		if (!TextUtils.isEmpty(emplyeeNo)) {
			params.put("employeeNO", emplyeeNo);
		}

		if (!TextUtils.isEmpty(day)) {
			params.put("day", day);
		}
		// The row count is fixed at 10 for every call.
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
		// Delegates with a null process name, which the full overload treats as empty, so
		// gongxuming is not sent.
		getPackings(YS, oid, packingId, null, dataHandler);
	}

	public static void getPackingInfoByid(int YS, String oid, String packingId,
			String gongxuName, String changeNum, String sizeId, String colorId,
			boolean allType, boolean isPackingJihua, String tongpiId,
			HttpResponseHandler dataHandler) {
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
		if (allType) {
			params.put("quanbu", "1");
		}
		if (isPackingJihua) {
			// tongpi is sent only when the packing-plan flag is set and an id is present; a
			// non-empty id alone is not enough.
			if(!TextUtils.isEmpty(tongpiId)){
				params.put("tongpi", tongpiId);
			}
		}
		String urlString;
		String bianhao = setClothing3();
		// The endpoint depends on the parity of the number from setClothing3: "4" selects
		// ERP_GET_PACKINGS3 and "7" selects ERP_GET_PACKINGS. An empty value goes to
		// ERP_GET_PACKINGS. A non-numeric value makes Integer.valueOf throw.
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
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("oid", oid);
		params.put("YS", YS);
		if (!TextUtils.isEmpty(gongxuming)) {
			params.put("gongxuming", gongxuming);
		}
		params.put("packingid", packingId);
		// Size and colour are always sent empty here, unlike getPackingInfoByid.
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
		// Same parity rule as getPackingInfoByid: an even number means ERP_GET_PACKINGS3, and
		// anything else, including empty, means ERP_GET_PACKINGS.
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
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("etime",etime);
		params.put("stime",stime);
		params.put("stylecategoryid", stylecategoryid);
		// The server is asked for up to 500 rows per call.
		params.put("count", 500);
		String urlString = URL.ERP_AddstylewagesPort;
		params = resetPhone(params);
		urlString = resetUrl(urlString);
		Logger.i("HttpRequest","HttpRequestgetAddstylewages: --" + urlString + "&" + params.toString());
		getAsyncHttpClient().get(urlString, params, dataHandler);
	}
	

	public static void getOrderInfo(String orderid,String phone ,
			HttpResponseHandler dataHandler) {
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
		savePackings(colorSizes, null, dataHandler);
	}

	public static void savePackings(Object colorSizes, String phone,
			HttpResponseHandler dataHandler) {
		// Numbers with this prefix get a toast and an early return. No request is made, so
		// dataHandler is never called back and the caller must not wait on it.
		if(EmployeeNo.startsWith("88877")){
			ToastUtils.show(AppContext.getContext(), "无权限");
			return;
		}
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("param", colorSizes);
		// An explicit phone replaces the resetPhone step rather than adding to it.
		if (!TextUtils.isEmpty(phone)) {
			params.put("phone", phone);
		} else {
			params = resetPhone(params);
		}
		Logger.i("HttpRequest", "HttpRequest savePackings:" + params.toString());
		String url = URL.ERP_SAVA_FINISH;
		getAsyncHttpClient().post(resetUrl(url), params, dataHandler);
	}

	public static void ErpAddPackingProcedureDT(Object colorSizes,
			HttpResponseHandler dataHandler) {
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
		// Same prefix block as savePackings: the request is skipped and the handler gets no
		// callback.
		if(EmployeeNo.startsWith("88877")){
			ToastUtils.show(AppContext.getContext(), "无权限");
			return;
		}
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("Pid", pid);
		params.put("GXid", PKid);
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
		params.put("xiangxi", "1");
		Logger.i("HttpRequest", "HttpRequest savePackings:" + params.toString());
		String url = URL.ERP_AddPackingProcedureDT;
		params = resetPhone(params);
		url = resetUrl(url);
		// A new client is built per call so the custom timeout applies only to this request.
		// timeOut is in seconds: 30 becomes 30000 ms.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(timeOut * 1000);
		client.post(url, params, dataHandler);
	}
	
	public static void ErpAddPackingProcedureDT2(Object param, int timeOut,
			HttpResponseHandler dataHandler) {
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("param", param);
		params.put("xiangxi", "1");
		Logger.i("HttpRequest", "HttpRequest savePackings:" + params.toString());
		String url = URL.ERP_AddPackingProcedureDT;
		params = resetPhone(params);
		url = resetUrl(url);
		AsyncHttpClient client = new AsyncHttpClient();
		// timeOut is in seconds and is multiplied to milliseconds; 0 gives a zero timeout value.
		client.setTimeout(timeOut * 1000);
		client.post(url, params, dataHandler);
	}
	
	public static void GetEmployeeGZANDname002(HttpResponseHandler dataHandler) {
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		String url = URL.GetEmployeeGZANDname002;
		params = resetPhone(params);
		url = resetUrl(url);
		// A fresh client is used, so none of the settings from getAsyncHttpClient apply to this
		// post.
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, dataHandler);
	}
    public static void GetTotalOrder(String Category, HttpResponseHandler dataHandler) {
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		// The key is spelled "Categroy", and the server reads it under that name.
		params.put("Categroy",Category);
		String url = URL.GetTotalOrder;
		params = resetPhone(params);
		url = resetUrl(url);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, dataHandler);
	}

	
	public static void ErpAddPackingCHANGE_NUM(Object packingId,
			Object objDatas, int timeOut, HttpResponseHandler dataHandler) {
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("pking", packingId);
		params.put("param", objDatas);
		Logger.i("HttpRequest","HttpRequest savePackings_param:" + params.toString());
		params = resetPhone(params);
		// This fixed address goes through resetSmartUrl, not resetUrl, so it follows a different
		// host rewrite than the URL constants.
		String url = "http://203.0.113.10/WebAPI/App.ashx?module=AddPackingChangeNum";
		url = resetSmartUrl(url);
		Logger.i("HttpRequest", "HttpRequest savePackings_url:" + url);
		AsyncHttpClient client = new AsyncHttpClient();
		// The seconds to milliseconds conversion matches the other timed posts; 15 gives 15000 ms.
		client.setTimeout(timeOut * 1000);
		client.post(url, params, dataHandler);
	}

	public static void getPackingChangeNum(String packingid,
			HttpResponseHandler dataHandler) {
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("PackingId", packingid);
		params = resetPhone(params);
		String urlstr = "http://203.0.113.10/WebAPI/App.ashx?module=GetPackingChangeNum";
		urlstr = resetSmartUrl(urlstr);
		Logger.i("HttpRequest", "HttpRequest getPackingChangeNum: --" + urlstr
				+ "&" + params.toString());
		AsyncHttpClient client = getAsyncHttpClient();
		// The timeout is given in milliseconds here, 3000 ms, unlike the seconds-based parameters
		// elsewhere.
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
	
		// For YS "2" the style number is cleared first, so the "打印" check below never returns
		// early for that case.
		if(YS.equals("2")){
			styleNo = "";
		}
		// Style numbers containing "打印" return before any request is made, and the handler gets no
		// callback. A null styleNo, or a null YS above, throws here.
		if(styleNo.contains("打印")){
			return;
		}
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		if(orderbuliaoyonglparams!=null){
			params.put("orderbuliaoyonglparams", orderbuliaoyonglparams);
		}
		params.put("params", paramsValue);
		// For leixing "2" the server gets the style number with "入库" appended. With YS "2" that is
		// just "入库".
		if (leixing.equals("2")) {
			params.put("StyleNo", styleNo + "入库");
		} else {
			params.put("StyleNo", styleNo);
		}
		if (packingJihua) {
			params.put("packingjihua", "1");
		}
		// The inventory plan writes leixing "1111", and the numeric leixing put further down runs
		// after it whenever leixing is not "0".
		if (InventoryJihua) {
			params.put("leixing", "1111");
			params.put("inventory", "1");
		}
		// The remark and category fields are sent only for this exact combination: flag set, YS
		// "1" and leixing "0".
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
		// YS "2" sends the order id under orderid2 instead of orderid, so exactly one of the two
		// keys is present.
		if(YS.equals("2")){
			params.put("orderid2", orderId);
		}else{
			params.put("orderid", orderId);
		}
		
		// leixing must parse as an integer or this throws after the params are built but before
		// any request.
		if (Integer.parseInt(leixing) != 0) {
			params.put("leixing", leixing);
		}
		
		Logger.i("HttpRequest",
				"HttpRequest addCuttingPackings:" + params.toString());
		String url = URL.ERP_ADD_CUTTING_PACKING;
		// The type flag replaces the endpoint but keeps the same parameters.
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
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("StyleNo", styleNo);
		params.put("orderid", "");
		params.put("Quantity", quality);
		// YS is fixed to "1", the order is empty and zahaoHeng is "0" for this variant.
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
		
		// The list travels as a single JSON string under "params"; an empty list becomes "[]".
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
		getEmplyee(Pid, null, dataHandler);
	}

	public static void getEmplyee(String Pid, String phone,
			HttpResponseHandler dataHandler) {
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		// With an explicit phone, setClothing adds its fields to the same params instead of going
		// through resetPhone.
		if (!TextUtils.isEmpty(phone)) {
			params.put("phone", phone);
			setClothing(params);
		} else {
			params = resetPhone(params);
		}
		params.put("pid", Pid);
		Logger.i("HttpRequest", "HttpRequest getEmplyee:" + params.toString());
		String url = resetUrl(URL.ERP_GET_EMPLOYEE_BY_PID);
		getAsyncHttpClient().get(url, params, dataHandler);
	}

	public static void getEmployeephoneANDname(String employeeNo,
			HttpResponseHandler dataHandler) {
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
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		params.put("Uid", Uid);
		// This request skips resetPhone and always sends a fixed phone value.
		params.put("phone", "13800000000");
		Logger.i("HttpRequest", "HttpRequest getEmplyee:" + params.toString());
		String url = resetUrl(URL.ERP_GET_EMPLOYEE_BY_UID);
		getAsyncHttpClient().get(url, params, dataHandler);
	}

	public static void getStyleSizeColor3(String category, String styleCategoryId,
			boolean flag, HttpResponseHandler dataHandler) {
		HttpRequestParams params = new HttpRequestParams(dataHandler.getContext());
		String url = URL.ERP_PATTERN;
		// When flag is set, colorordersize=1 is added; empty category or style id values are left
		// out rather than sent blank.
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

}
