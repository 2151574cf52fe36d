/*
 * Carries the values for one add request as a mutable holder: every field is a String with a
 * matching getter and setter, and none of them checks, trims or derives anything. It is not
 * Serializable, so writing it with Java serialization throws NotSerializableException.
 */
package com.quaterel.bean.request;

public class AddGongChangRequest {

	/**
	 * Starts null; nothing in this class fills it.
	 */
	private String id;              // 不填  
	private String gongchangname;    // 工厂名或公司名称 
	private String  phone;           // 授权用户绑定的手机号
	private String souquanphone;    // 工厂给供应摸索权的手机号   我主动添加工厂 就是即是授权用户和手机号
	/**
	 * Held as text, so a flag value like this must be compared with equals. Using == on two equal
	 * strings built at runtime can be false.
	 */
	private String daiqiandan;        // 是否给供应商索权	1是无效  2是有效				
	private String mygongyingshang;    // 是否加入我的供应商	1是无效  2是有效               
	private String Address;
	/**
	 * GongYingShangInfo declares no matching field.
	 */
	private String gongchangphone;
	private String remark;
	private String yue;
	private String shangji;
	private String ip;               // 加入供应商主帐号
	/**
	 * Text like HkCount, so "100" and "100.00" are different strings here even though they are
	 * equal as amounts.
	 */
	private String HkJine;            // 还款金额  单位  元
	private String HkCount;             // 还款次数  单位  次
	/**
	 * Stored as one String; nothing here splits on the commas. Building and parsing the list is up
	 * to the code that sets and reads it.
	 */
	private String SelPhone;			// 分销商使用   需要把所有的分销商手机号用 逗号  隔开
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGongchangname() {
		return gongchangname;
	}
	public void setGongchangname(String gongchangname) {
		this.gongchangname = gongchangname;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getHkJine() {
		return HkJine;
	}
	public void setHkJine(String hkJine) {
		HkJine = hkJine;
	}
	public String getYue() {
		return yue;
	}
	public void setYue(String yue) {
		this.yue = yue;
	}
	public String getHkCount() {
		return HkCount;
	}
	public void setHkCount(String hkCount) {
		HkCount = hkCount;
	}
	public String getMygongyingshang() {
		return mygongyingshang;
	}
	public void setMygongyingshang(String mygongyingshang) {
		this.mygongyingshang = mygongyingshang;
	}
	public String getSouquanphone() {
		return souquanphone;
	}
	public void setSouquanphone(String souquanphone) {
		this.souquanphone = souquanphone;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}

	public String getGongchangphone() {
		return gongchangphone;
	}

	public void setGongchangphone(String gongchangphone) {
		this.gongchangphone = gongchangphone;
	}

	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getSelPhone() {
		return SelPhone;
	}
	public void setSelPhone(String selPhone) {
		SelPhone = selPhone;
	}
	public String getDaiqiandan() {
		return daiqiandan;
	}
	public void setDaiqiandan(String daiqiandan) {
		this.daiqiandan = daiqiandan;
	}
	public String getShangji() {
		return shangji;
	}
	public void setShangji(String shangji) {
		this.shangji = shangji;
	}
}
