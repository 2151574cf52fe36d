/*
 * Holds one contact entry that pairs a phone-book name and number with account fields, and is
 * Serializable so the whole object can be passed along. Most fields are public and also have
 * getters and setters, so they can be read either way. getIcon is the one accessor with logic: it
 * chooses between two image fields through isNull.
 */
package com.quaterel.bean.other;

import android.text.TextUtils;

import java.io.Serializable;

public class ContactDataItem implements Serializable{

	private static final long serialVersionUID = 1L;


 /**
     * 可能出现重复的电话号码
     * */
    private String content;//手机号码
    /**
     * Public fields can be assigned directly, bypassing the setters. The setters add no checks, so
     * both paths store the same value.
     */
    public String user_id;
    public String ex_03;// 头像地址
    public String icon;// 头像地址
    public String name;// sd卡显示名字


    private String sortLetters;		//专门给通讯录显示字母的
    public String account;// 手机号 不等于content
    public String name_contact;//通讯录名字
    public int ex_07;// 0不是平台用户
    public int is_invite;// 0没有分享--- 1分享了
    public int is_attention;// 0没有加关注--- 1加关注

    public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}



    
    public int getIs_invite() {
		return is_invite;
	}

	public void setIs_invite(int is_invite) {
		this.is_invite = is_invite;
	}



	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getName_contact() {
		return name_contact;
	}


	public void setName_contact(String name_contact) {
		this.name_contact = name_contact;
	}
    
    
    
	public String getEx_03() {
		return ex_03;
	}

	public void setEx_03(String ex_03) {
		this.ex_03 = ex_03;
	}

	/**
	 * Returns ex_03 when it holds text and falls back to icon otherwise. For example, ex_03 =
	 * "null" makes isNull true, so icon is returned. With ex_03 = "a.png", "a.png" is returned
	 * even when icon is also set.
	 */
	public String getIcon() {
    	return isNull(ex_03)?icon:ex_03;
	}



	public void setIcon(String icon) {
		this.icon = icon;
	}



	public String getUser_id() {
		return user_id;
	}



	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	

	public String getName() {
		return name;
	}



	public void setName(String name) {
		this.name = name;
	}



	public String getAccount() {
		return account;
	}



	public void setAccount(String account) {
		this.account = account;
	}



	public int getEx_07() {
		return ex_07;
	}

	public void setEx_07(int ex_07) {
		this.ex_07 = ex_07;
	}

	public int getIs_attention() {
		return is_attention;
	}

	public void setIs_attention(int is_attention) {
		this.is_attention = is_attention;
	}



	/**
	 * Treats null, the empty string and the literal four-letter text "null" as missing. Any other
	 * string counts as present, including one made only of spaces, because TextUtils.isEmpty does
	 * not trim.
	 */
	public boolean isNull(String str) {
		if (TextUtils.isEmpty(str))
			return true;
		if (str.equals(("null")))
			return true;
		else
			return false;
	}


}
