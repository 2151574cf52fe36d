package com.quaterel.httputils;
import android.text.TextUtils;
import com.quaterel.config.URL;
import com.quaterel.utils.Logger;

/**
 * 封装的http请求 所有的需要访问服务器的方法都写在这里
 * 
 */
public class HttpRequestUtil {

	/**
	 * 更换云单号
	 * 
	 * @param oid
	 * @param n_no
	 * @param handler
	 */
	public static void erpUpdateOrderNO(String oid, String n_no, HttpResponseHandler handler) {
		// handler must not be null, because its context is read before anything else. Every
		// request method here has the same requirement.
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		httpParams.put("Oid", oid);
		httpParams.put("NNO", n_no);
		// The log is written before resetPhone, so it shows only the fields set in this method.
		Logger.i("HttpRequest", "HttpRequest erpUpdateOrderNO:" + httpParams.toString());
		// resetPhone returns the params object that is actually sent, so its result must be
		// reassigned before the post.
		httpParams = resetPhone(httpParams);
		// resetUrl turns the URL constant into the address that is actually used. Calling post
		// with the raw constant skips that step.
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
		// The procedureID argument is not sent. An empty procedureID is posted to the same
		// endpoint as erpDeleteAllByprocedureID, together with StyleID.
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
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		// The object is handed to HttpRequestParams as it is; how it is encoded is decided there.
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
		// remark and remark2 are added only when non-empty, so a null or empty product or size
		// leaves the key out entirely rather than sending a blank value.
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
		// Apart from what resetPhone adds, no fields are set, so the request carries only those.
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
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
		// colorordersize=1 is added only for packs; otherwise the key is absent.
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
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		httpParams.put("colorid", colorid);
		// This uses the same isPack rule as erpAddcolor. The request posts to the modifycolorGCID
		// endpoint.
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
		// jihua is sent only when pinjunorder1 is non-empty and dafei is empty. A non-empty dafei
		// always suppresses jihua and sends dafei=1 instead.
		if (!TextUtils.isEmpty(pinjunorder1) && TextUtils.isEmpty(dafei)) {
			httpParams.put("jihua", "1");
		}
		// PackingOrderSize must not be null, because calling equals on it throws. Only the exact
		// string "1" adds the flag.
		if (PackingOrderSize.equals("1")) {
			httpParams.put("packingordersize", "1");
		}
		if (!TextUtils.isEmpty(chawacipin)) {
			// Any non-empty chawacipin is reduced to the flag "1"; its own text is never sent.
			httpParams.put("chawacipin", "1");
		}
		if (!TextUtils.isEmpty(dafei)) {
			httpParams.put("dafei", "1");
		}
		Logger.i("HttpRequest","HttpRequest getShuiLiangBiao:"+httpParams.toString());
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_Getshuliangbiao);
		// The water-table queries use GET, while the add, delete and modify calls in this class
		// use POST.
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
		// The same id is sent as both StyleCategoryID and orderid.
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
		// The style category id is also sent as orderid.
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
		// jihua follows the same rule as pinjunorder1 in getShuiLiangBiao: any non-empty value
		// becomes "1", unless dafei is set.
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
		// This uses the lanya endpoint but the same flag rules as getShuiLiangBiao.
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
		// These flags and the empty oid and orderid are always sent, whatever the arguments are.
		httpParams.put("dafei","1");
		httpParams.put("stylecategoryname","1");
		httpParams.put("oid", "");
		httpParams.put("orderid","");
		// This URL is built from the given ip and skips resetUrl, so the host comes straight from
		// the caller. The request also goes through resetPhone2 instead of resetPhone.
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
		httpParams.put("categroyId", st_category_id);
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_GetCategory);
		// Unlike most methods here, this one logs after resetPhone, so the logged params include
		// whatever resetPhone added.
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
		// This field is added after resetPhone has returned, so it goes onto the object resetPhone
		// handed back rather than the one built above.
		httpParams.put("clothing","2");
		String getUrl;
		// 索引号 11190~11199 走单独的服务器
		if (Integer.parseInt(IndexNo)>=11190&&Integer.parseInt(IndexNo)<=11199){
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
		// Line breaks are normalised to CRLF. Stray \r characters are removed first, so "a\r\nb"
		// and "a\nb" both become "a\r\nb" and never "a\r\r\nb". Null or single-line text is sent
		// as it is.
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
		// Although this edits data, it is sent as GET, so every field, including multi-line
		// xishuimai, travels in the query string.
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
		// procedureid must not be null. The value "2" is left out, so the server receives no
		// procedureid for it; any other value is sent.
		if (!procedureid.equals("2")){
			httpParams.put("procedureid", procedureid);
		}
		Logger.i("HttpRequest", "HttpRequest getShuiLiangBiao:" + httpParams.toString());
		httpParams = resetPhone(httpParams);
		String url = resetUrl(URL.ERP_Getshuliangbiao);
		getAsyncHttpClient().get(url, httpParams, handler);
	}

	public static void getShuiLiangBiao5(String procedurename,String pingjun_remark3,
			HttpResponseHandler handler) {
		HttpRequestParams httpParams = new HttpRequestParams(handler.getContext());
		// Empty oid, orderid and procedureid are sent so the query is narrowed by procedurename
		// and pingjun_remark3.
		httpParams.put("oid", "");
		// The dot is escaped because split takes a regex, and only the second piece is kept. For
		// example, "3.cut" sends "cut" and "a.b.c" sends "b". A value ending in the dot, such as
		// "3.", splits to a single element, because Java drops trailing empty strings, and index 1
		// then throws.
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
		httpParams.put("stylecateid", stylecateid);
		httpParams.put("StartDate", startdate);
		httpParams.put("EndDate", enddate);
		// An empty orderid is sent so the query is narrowed by stylecateid and the date range.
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
		// IsStore1b must not be null. "b", "a2", "a3" and "a4" each set their own flag to "1", and
		// any other value falls back to IsStore=1. Exactly one flag is ever sent.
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
		httpParams.put("packingid", packingid);
		// Fixed order ids are sent alongside the caller's packingid.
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
		// The caller's object is wrapped under the single key "param".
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
		// A fixed phone value is set before resetPhone runs. resetPhone receives the params and
		// returns them.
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
		// This is a shortcut with ys set to "1" and ok set to "0".
		erpGettwaisdone(packingid, "1", "0", handler);
	}
	public static void erpGettwaisdone(String packingid,String ys,String ok,HttpResponseHandler handler){
		HttpRequestParams param = new HttpRequestParams(handler.getContext());
		param.put("packingid",packingid);
		// ok and ys are always sent as given, including null.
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
		// Both objects are sent as they are, under their own keys.
		param.put("params",params);
		param.put("packingchangenum",packingchangenum);
		param=resetPhone(param);
		String url = resetUrl(URL.ERP_addtwaisdone);
		Logger.i("HttpRequest",""+url+"&"+param.toString());
		getAsyncHttpClient().post(url, param,handler);
	}


}
