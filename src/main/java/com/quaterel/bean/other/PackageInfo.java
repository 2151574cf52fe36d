/*
 * Stores fourteen String fields, each with a getter and setter, and implements Serializable so
 * instances can go through Java serialization. No value is parsed or checked on the way in or out.
 */
package com.quaterel.bean.other;

import java.io.Serializable;

public class PackageInfo implements Serializable {

    /**
     * The fields have no access modifier, so classes in the same package can read and write them
     * directly and skip the accessors; because the accessors do nothing extra, both routes give
     * the same result.
     */
    String b_chatroom_id;
    String b_date;
    String b_duration_time;
    String b_desc;
    String b_id;
    /**
     * b_isRandom is a String rather than a boolean, so any test on it compares text, and it is
     * null when unset.
     */
    String b_isRandom;
    /**
     * b_last_money, b_last_num and b_money are Strings; callers must parse them before doing
     * arithmetic.
     */
    String b_last_money;
    String b_last_num;
    /**
     * b_lat and b_lng are Strings too and hold whatever text was set, with no range check.
     */
    String b_lat;
    String b_lng;
    String b_money;
    String b_send_user_id;
    String b_type;
    String hb_num;

    public String getB_chatroom_id() {
        return b_chatroom_id;
    }

    public void setB_chatroom_id(String b_chatroom_id) {
        this.b_chatroom_id = b_chatroom_id;
    }

    public String getB_date() {
        return b_date;
    }

    public void setB_date(String b_date) {
        this.b_date = b_date;
    }

    public String getB_duration_time() {
        return b_duration_time;
    }

    public void setB_duration_time(String b_duration_time) {
        this.b_duration_time = b_duration_time;
    }

    public String getB_desc() {
        return b_desc;
    }

    public void setB_desc(String b_desc) {
        this.b_desc = b_desc;
    }

    public String getB_isRandom() {
        return b_isRandom;
    }

    public void setB_isRandom(String b_isRandom) {
        this.b_isRandom = b_isRandom;
    }

    public String getB_id() {
        return b_id;
    }

    public void setB_id(String b_id) {
        this.b_id = b_id;
    }

    public String getB_last_money() {
        return b_last_money;
    }

    public void setB_last_money(String b_last_money) {
        this.b_last_money = b_last_money;
    }

    public String getB_last_num() {
        return b_last_num;
    }

    public void setB_last_num(String b_last_num) {
        this.b_last_num = b_last_num;
    }

    public String getB_lat() {
        return b_lat;
    }

    public void setB_lat(String b_lat) {
        this.b_lat = b_lat;
    }

    public String getB_lng() {
        return b_lng;
    }

    public void setB_lng(String b_lng) {
        this.b_lng = b_lng;
    }

    public String getB_money() {
        return b_money;
    }

    public void setB_money(String b_money) {
        this.b_money = b_money;
    }

    public String getB_send_user_id() {
        return b_send_user_id;
    }

    public void setB_send_user_id(String b_send_user_id) {
        this.b_send_user_id = b_send_user_id;
    }

    public String getB_type() {
        return b_type;
    }

    public void setB_type(String b_type) {
        this.b_type = b_type;
    }

    public String getHb_num() {
        return hb_num;
    }

    public void setHb_num(String hb_num) {
        this.hb_num = hb_num;
    }
}
