/*
 * Holds account and profile strings for a user with plain accessors. The mobile number is the
 * exception: it is routed through UserMsgSp rather than kept only in this object.
 */
package com.quaterel.bean.other;

import com.quaterel.config.UserMsgSp;

public class UserInfo {
    private String password;
    private String id;
    /**
     * setMobile writes this field, but nothing in this class reads it, because getMobile returns
     * UserMsgSp's value instead.
     */
    private String mobile;
    private String smscode;
    private String smscode_app;

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public String getSmscode_app() {
        return smscode_app;
    }

    public void setSmscode_app(String smscode_app) {
        this.smscode_app = smscode_app;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * These profile fields are declared after the first accessors but behave like the fields
     * above: plain get and set, with null defaults.
     */
    private String username;
    private String nick_name;
    private String contact_addr;
    private String sex;
    private String recom_person;
    private String seller_id;
    private String head_ico;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    /**
     * Ignores the mobile field and returns UserMsgSp.getUserPhone(). The result therefore comes
     * from UserMsgSp rather than from this instance and may not match what setMobile was given
     * here.
     */
    public String getMobile() {
        return UserMsgSp.getUserPhone();
    }

    /**
     * Updates both the local field and UserMsgSp; without the second call this setter would have
     * no effect on what getMobile returns.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
        UserMsgSp.setUserPhone(mobile);
    }

    public String getContact_addr() {
        return contact_addr;
    }

    public void setContact_addr(String contact_addr) {
        this.contact_addr = contact_addr;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRecom_person() {
        return recom_person;
    }

    public void setRecom_person(String recom_person) {
        this.recom_person = recom_person;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getHead_ico() {
        return head_ico;
    }

    public void setHead_ico(String head_ico) {
        this.head_ico = head_ico;
    }
}
