/*
 * Holds one record as a plain mutable bean: every business value, including counts, amounts and
 * times, is kept as a String, with two boolean flags beside them. Nothing is computed or checked
 * here. Each setter stores its argument as given, null included, and each getter returns the
 * stored value, so any parsing of amounts or times is left to the caller. Fields never set read
 * back as null, and the two flags read back as false.
 */
package com.quaterel.bean.other;

public class ErpWeiTuiSongBean {
	/**
	 * RsCount starts with a capital letter, so its setter assigns it without this; the parameter
	 * rsCount differs only in case and cannot shadow it.
	 */
	private String RsCount;
	private String ID;
	private String chuhuodanNO;
	/**
	 * Held as text, so a value such as "12.50" must be parsed by the caller before any arithmetic;
	 * it comes back null if it was never set.
	 */
	private String BCquantity;//出货数量
	private String BCjinE;//发货金额
	private String GCustomerid;//客户id
	private String GCustomerphone;//客户电话
	private String GCustomername;//客户名
	private String GCustomeraddress;
	/**
	 * Times are stored as whatever string was set, and no format is enforced here.
	 */
	private String time;//出货时间
	private String xianjie;
	private String shifousaoma;//是否扫码
	private String saomatime;//扫码时间
	private String huikuanjine;//回款金额
	private String huikuanjinetime;//回款金额时间
	/**
	 * Stored as given, not derived from the other amount fields; keeping it consistent with them
	 * is up to the code that sets it.
	 */
	private String huikuanhouQKjinE;//回款后欠款金额
	private String yaohuocishu;//要货次数
	private String yaohuojine;//要货金额
	private String zongqiankuanjine;//总欠款金额
	private String tupian1;//签收照
	private String tupian2;//出库照
	private String luxiang1;//录像
	private String luxiang2;
	private String remark1;//备注
	private String remark2;

	private String tuisongtime;//推送时间

	/**
	 * Primitive, so it defaults to false and can never be null, unlike every String field above.
	 */
	private boolean selectFlag;//选择标记
	/**
	 * Like selectFlag, it defaults to false; its getter uses the is prefix because the type is
	 * boolean.
	 */
	private boolean bujiankucun;

	public String getRsCount() {
		return RsCount;
	}

	public void setRsCount(String rsCount) {
		RsCount = rsCount;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getChuhuodanNO() {
		return chuhuodanNO;
	}

	public void setChuhuodanNO(String chuhuodanNO) {
		this.chuhuodanNO = chuhuodanNO;
	}

	public String getBCquantity() {
		return BCquantity;
	}

	public void setBCquantity(String BCquantity) {
		this.BCquantity = BCquantity;
	}

	public String getBCjinE() {
		return BCjinE;
	}

	public void setBCjinE(String BCjinE) {
		this.BCjinE = BCjinE;
	}

	public String getGCustomerid() {
		return GCustomerid;
	}

	public void setGCustomerid(String GCustomerid) {
		this.GCustomerid = GCustomerid;
	}

	public String getGCustomerphone() {
		return GCustomerphone;
	}

	public void setGCustomerphone(String GCustomerphone) {
		this.GCustomerphone = GCustomerphone;
	}

	public String getGCustomername() {
		return GCustomername;
	}

	public void setGCustomername(String GCustomername) {
		this.GCustomername = GCustomername;
	}

	public String getGCustomeraddress() {
		return GCustomeraddress;
	}

	public void setGCustomeraddress(String GCustomeraddress) {
		this.GCustomeraddress = GCustomeraddress;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getXianjie() {
		return xianjie;
	}

	public void setXianjie(String xianjie) {
		this.xianjie = xianjie;
	}

	public String getShifousaoma() {
		return shifousaoma;
	}

	public void setShifousaoma(String shifousaoma) {
		this.shifousaoma = shifousaoma;
	}

	public String getSaomatime() {
		return saomatime;
	}

	public void setSaomatime(String saomatime) {
		this.saomatime = saomatime;
	}

	public String getHuikuanjine() {
		return huikuanjine;
	}

	public void setHuikuanjine(String huikuanjine) {
		this.huikuanjine = huikuanjine;
	}

	public String getHuikuanjinetime() {
		return huikuanjinetime;
	}

	public void setHuikuanjinetime(String huikuanjinetime) {
		this.huikuanjinetime = huikuanjinetime;
	}

	public String getHuikuanhouQKjinE() {
		return huikuanhouQKjinE;
	}

	public void setHuikuanhouQKjinE(String huikuanhouQKjinE) {
		this.huikuanhouQKjinE = huikuanhouQKjinE;
	}

	public String getYaohuocishu() {
		return yaohuocishu;
	}

	public void setYaohuocishu(String yaohuocishu) {
		this.yaohuocishu = yaohuocishu;
	}

	public String getYaohuojine() {
		return yaohuojine;
	}

	public void setYaohuojine(String yaohuojine) {
		this.yaohuojine = yaohuojine;
	}

	public String getZongqiankuanjine() {
		return zongqiankuanjine;
	}

	public void setZongqiankuanjine(String zongqiankuanjine) {
		this.zongqiankuanjine = zongqiankuanjine;
	}

	public String getTupian1() {
		return tupian1;
	}

	public void setTupian1(String tupian1) {
		this.tupian1 = tupian1;
	}

	public String getTupian2() {
		return tupian2;
	}

	public void setTupian2(String tupian2) {
		this.tupian2 = tupian2;
	}

	public String getLuxiang1() {
		return luxiang1;
	}

	public void setLuxiang1(String luxiang1) {
		this.luxiang1 = luxiang1;
	}

	public String getLuxiang2() {
		return luxiang2;
	}

	public void setLuxiang2(String luxiang2) {
		this.luxiang2 = luxiang2;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public String getRemark2() {
		return remark2;
	}

	public void setRemark2(String remark2) {
		this.remark2 = remark2;
	}

	/**
	 * tuisongtime is set and read apart from time and saomatime, and no code here links the three
	 * values.
	 */
	public String getTuisongtime() {
		return tuisongtime;
	}

	public void setTuisongtime(String tuisongtime) {
		this.tuisongtime = tuisongtime;
	}

	public boolean isBujiankucun() {
		return bujiankucun;
	}

	public void setBujiankucun(boolean bujiankucun) {
		this.bujiankucun = bujiankucun;
	}

	/**
	 * Returns the flag exactly as last set; nothing in this class changes it on its own.
	 */
	public boolean isSelectFlag() {
		return selectFlag;
	}

	public void setSelectFlag(boolean selectFlag) {
		this.selectFlag = selectFlag;
	}
}
