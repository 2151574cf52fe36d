/*
 * Holds three string values behind plain accessors; implementing Serializable lets an instance be
 * serialized whole.
 */
package com.quaterel.bean.other;

import java.io.Serializable;

public class GrabInfo implements Serializable {
    /**
     * These fields are package-private, so code in the same package can read them without the
     * getters.
     */
    String h_date_text;
    String h_money;
    String username;

    public String getH_date_text() {
        return h_date_text;
    }

    public void setH_date_text(String h_date_text) {
        this.h_date_text = h_date_text;
    }

    public String getH_money() {
        return h_money;
    }

    public void setH_money(String h_money) {
        this.h_money = h_money;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
