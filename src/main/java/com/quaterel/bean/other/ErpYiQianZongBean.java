/*
 * Carries one row of item totals as a mutable bean in which every field, quantities and prices
 * included, is a String. Accessors only read and write the fields, so unset values come back null,
 * and no conversion or range check happens here.
 */
package com.quaterel.bean.other;

public class ErpYiQianZongBean {

	private String ID;
	private String gcid;
	private String Name;
	private String Remark;
	private String danwei;
	private String mujiaNO;
	/**
	 * Held as text, so a caller adding or comparing totals has to parse it and must handle null
	 * when it was never set.
	 */
	private String Quantity;//已欠总数量
	private String Wages1;//已欠总金额
	private String Remark2;
	private String Remark3;//同已借量
	/**
	 * The highest and lowest quantities are stored independently, so nothing here keeps
	 * zuidiQuantity at or below zuigaoQuantity.
	 */
	private String zuigaoQuantity;//最高数量
	private String zuidiQuantity;//最低数量
	private String jinhuojiage;//进货价格
	private String Quantity2;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getGcid() {
		return gcid;
	}

	public void setGcid(String gcid) {
		this.gcid = gcid;
	}

	public String getName() {
		return Name;
	}

	/**
	 * Fields starting with a capital letter are assigned without this, because the lowercase
	 * parameter name differs from them.
	 */
	public void setName(String name) {
		Name = name;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getDanwei() {
		return danwei;
	}

	public void setDanwei(String danwei) {
		this.danwei = danwei;
	}

	public String getMujiaNO() {
		return mujiaNO;
	}

	public void setMujiaNO(String mujiaNO) {
		this.mujiaNO = mujiaNO;
	}

	public String getQuantity() {
		return Quantity;
	}

	public void setQuantity(String quantity) {
		Quantity = quantity;
	}

	public String getWages1() {
		return Wages1;
	}

	public void setWages1(String wages1) {
		Wages1 = wages1;
	}

	public String getRemark2() {
		return Remark2;
	}

	public void setRemark2(String remark2) {
		Remark2 = remark2;
	}

	public String getRemark3() {
		return Remark3;
	}

	public void setRemark3(String remark3) {
		Remark3 = remark3;
	}

	public String getZuigaoQuantity() {
		return zuigaoQuantity;
	}

	public void setZuigaoQuantity(String zuigaoQuantity) {
		this.zuigaoQuantity = zuigaoQuantity;
	}

	public String getZuidiQuantity() {
		return zuidiQuantity;
	}

	public void setZuidiQuantity(String zuidiQuantity) {
		this.zuidiQuantity = zuidiQuantity;
	}

	public String getJinhuojiage() {
		return jinhuojiage;
	}

	public void setJinhuojiage(String jinhuojiage) {
		this.jinhuojiage = jinhuojiage;
	}

	public String getQuantity2() {
		return Quantity2;
	}

	public void setQuantity2(String quantity2) {
		Quantity2 = quantity2;
	}
}
