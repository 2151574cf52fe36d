package com.quaterel.bean.other;

/**
 * One shop (店铺) of the GetGdianpu reply ("List" array). The fields carry the names AddGdianpu
 * stores them under: name, ip, sysoutgcid, Address1, Address2, remark1.
 */
public class ErpGongChangZiLiaoBean {
    private String name;
    private String ip;
    private String sysoutgcid;
    private String Address1;
    private String Address2;
    private String remark1;

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public String getSysoutgcid() {
        return sysoutgcid;
    }

    public String getAddress1() {
        return Address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public String getRemark1() {
        return remark1;
    }
}
