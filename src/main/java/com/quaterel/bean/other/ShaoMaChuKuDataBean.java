package com.quaterel.bean.other;

/**
 * One scanned stock-out line kept on the phone (saved as JSON): the ticket id, and the style (kuan),
 * colour (se) and size (ma) it names.
 */
public class ShaoMaChuKuDataBean {
    private String id;
    private String kuan;
    private String se;
    private String ma;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKuan() {
        return kuan;
    }

    public void setKuan(String kuan) {
        this.kuan = kuan;
    }

    public String getSe() {
        return se;
    }

    public void setSe(String se) {
        this.se = se;
    }

    public String getMa() {
        return ma;
    }

    public void setMa(String ma) {
        this.ma = ma;
    }
}
