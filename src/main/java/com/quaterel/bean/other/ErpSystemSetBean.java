/*
 * Mutable holder of thirteen settings with plain accessors and no validation. Eleven are String:
 * quanxian10 through quanxian14, wageyesorno, shifouduycl, shifouxianshiwage, gongxuDfault,
 * gongxunotDfault and BossDay, and these start as null. The other two, sfgetpackinginfo and
 * shifouxianshidate, are boolean and start as false. String settings are returned exactly as
 * stored, so any test of their content happens in the callers, while the two booleans can be used
 * directly.
 */
package com.quaterel.bean.other;

public class ErpSystemSetBean {

    private String quanxian10;
    private String quanxian11;
    private String quanxian12;
    /**
     * Defaults to false, so a bean that was never filled reads as false here and in
     * shifouxianshidate.
     */
    private boolean sfgetpackinginfo;
    private String shifouduycl;
    private String wageyesorno;
    private String gongxuDfault;
    private String gongxunotDfault;
    private boolean shifouxianshidate;
    private String shifouxianshiwage;
    private String quanxian13;
    private String quanxian14;
    private String BossDay;

    public String getWageyesorno() {
        return wageyesorno;
    }

    public void setWageyesorno(String wageyesorno) {
        this.wageyesorno = wageyesorno;
    }


    public String getGongxuDfault() {
        return gongxuDfault;
    }

    public void setGongxuDfault(String gongxuDfault) {
        this.gongxuDfault = gongxuDfault;
    }

    public String getGongxunotDfault() {
        return gongxunotDfault;
    }

    public void setGongxunotDfault(String gongxunotDfault) {
        this.gongxunotDfault = gongxunotDfault;
    }

    /**
     * Boolean properties use the is prefix while all the others use get, which follows the
     * JavaBeans naming rule for boolean readers.
     */
    public boolean isSfgetpackinginfo() {
        return sfgetpackinginfo;
    }

    public void setSfgetpackinginfo(boolean sfgetpackinginfo) {
        this.sfgetpackinginfo = sfgetpackinginfo;
    }

    public String getShifouduycl() {
        return shifouduycl;
    }

    public void setShifouduycl(String shifouduycl) {
        this.shifouduycl = shifouduycl;
    }

    public boolean isShifouxianshidate() {
        return shifouxianshidate;
    }

    public void setShifouxianshidate(boolean shifouxianshidate) {
        this.shifouxianshidate = shifouxianshidate;
    }

    public String getShifouxianshiwage() {
        return shifouxianshiwage;
    }

    public void setShifouxianshiwage(String shifouxianshiwage) {
        this.shifouxianshiwage = shifouxianshiwage;
    }

    public String getQuanxian11() {
        return quanxian11;
    }

    public void setQuanxian11(String quanxian11) {
        this.quanxian11 = quanxian11;
    }

    public String getQuanxian12() {
        return quanxian12;
    }

    public void setQuanxian12(String quanxian12) {
        this.quanxian12 = quanxian12;
    }

    public String getQuanxian13() {
        return quanxian13;
    }

    public void setQuanxian13(String quanxian13) {
        this.quanxian13 = quanxian13;
    }

    public String getQuanxian14() {
        return quanxian14;
    }

    public void setQuanxian14(String quanxian14) {
        this.quanxian14 = quanxian14;
    }

    public String getQuanxian10() {
        return quanxian10;
    }

    public void setQuanxian10(String quanxian10) {
        this.quanxian10 = quanxian10;
    }

    public String getBossDay() {
        return BossDay;
    }

    /**
     * The parameter bossDay differs in case from the field BossDay, so the assignment needs no
     * this.
     */
    public void setBossDay(String bossDay) {
        BossDay = bossDay;
    }
}
