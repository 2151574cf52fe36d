/*
 * Mutable holder pairing the int fields index and isClecks with the String fields ipDetails and
 * phone. Its accessors pass values through unchanged, so the ints read 0 and the strings null
 * until they are set.
 */
package com.quaterel.bean.other;

public class ErpPhoneIps {
    private int index;
    private String ipDetails;
    private String phone;
    private int isClecks;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getIpDetails() {
        return ipDetails;
    }

    public void setIpDetails(String ipDetails) {
        this.ipDetails = ipDetails;
    }

    public int getIsClecks() {
        return isClecks;
    }

    public void setIsClecks(int isClecks) {
        this.isClecks = isClecks;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
