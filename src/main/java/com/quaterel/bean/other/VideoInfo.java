/*
 * Holds four String fields, d_id, d_uid, d_device_id and d_device_name, each with a plain getter
 * and setter. Nothing is validated, so unset fields are null and any text, including an empty
 * string, is stored as given.
 */
package com.quaterel.bean.other;

public class VideoInfo {

    private String d_id;
    private String d_uid;
    private String d_device_id;
    private String d_device_name;

    public String getD_id() {
        return d_id;
    }

    public void setD_id(String d_id) {
        this.d_id = d_id;
    }

    public String getD_uid() {
        return d_uid;
    }

    public void setD_uid(String d_uid) {
        this.d_uid = d_uid;
    }

    public String getD_device_id() {
        return d_device_id;
    }

    public void setD_device_id(String d_device_id) {
        this.d_device_id = d_device_id;
    }

    public String getD_device_name() {
        return d_device_name;
    }

    public void setD_device_name(String d_device_name) {
        this.d_device_name = d_device_name;
    }
}
