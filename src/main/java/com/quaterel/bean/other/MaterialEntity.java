/*
 * Models a result made of an int status, a message and a list of WLListBean items, each item a
 * mutable bean for one material row. The item mixes types: ID and Quantity are int and UnitPrice
 * is double, while the rest stay String. Accessors only store and return values, so an unset list
 * reads back null and unset primitives read back zero.
 */
package com.quaterel.bean.other;

import java.util.List;

public class MaterialEntity {

    /**
     * Because this is an int, a missing status reads as 0, and callers cannot tell it from an
     * explicit 0.
     */
    private int Status;
    private String Msg;
    private List<WLListBean> WLList;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * Returns the stored list itself, so changes made through the result change this entity's
     * list; it is null if never set.
     */
    public List<WLListBean> getWLList() {
        return WLList;
    }

    public void setWLList(List<WLListBean> WLList) {
        this.WLList = WLList;
    }

    /**
     * The class is static, so items are created without an enclosing MaterialEntity instance.
     */
    public static class WLListBean {

        private int ID;
        private String gcid;
        private String Name;
        private String guige;//规格
        private String danwei;//单位
        private String yanse;//颜色
        /**
         * Held as a double, so prices such as 0.1 are stored in binary floating point and may not
         * sum exactly; the default is 0.0.
         */
        private double UnitPrice;//单价
        private String danhao;//单号
        private String mujiaNO;
        /**
         * An int count defaulting to 0, whereas dinggoushuliang below is a String and needs
         * parsing before the two can be compared.
         */
        private int Quantity;//数量
        private String Remark;//备注
        /**
         * Both totals are Strings and are not derived from Quantity here; whoever sets them keeps
         * them consistent.
         */
        private String zongweichuku;
        private String zongweiruku;
        private String lishijiage;//历史进价
        private String dinggoushuliang;//订购数量

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getGcid() {
            return gcid;
        }

        public void setGcid(String gcid) {
            this.gcid = gcid;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getGuige() {
            return guige;
        }

        public void setGuige(String guige) {
            this.guige = guige;
        }

        public String getDanwei() {
            return danwei;
        }

        public void setDanwei(String danwei) {
            this.danwei = danwei;
        }

        public String getYanse() {
            return yanse;
        }

        public void setYanse(String yanse) {
            this.yanse = yanse;
        }

        public double getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(double UnitPrice) {
            this.UnitPrice = UnitPrice;
        }

        public String getDanhao() {
            return danhao;
        }

        public void setDanhao(String danhao) {
            this.danhao = danhao;
        }

        public String getMujiaNO() {
            return mujiaNO;
        }

        public void setMujiaNO(String mujiaNO) {
            this.mujiaNO = mujiaNO;
        }

        public int getQuantity() {
            return Quantity;
        }

        public void setQuantity(int Quantity) {
            this.Quantity = Quantity;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }


        public String getZongweichuku() {
            return zongweichuku;
        }

        public void setZongweichuku(String zongweichuku) {
            this.zongweichuku = zongweichuku;
        }

        public String getZongweiruku() {
            return zongweiruku;
        }

        public void setZongweiruku(String zongweiruku) {
            this.zongweiruku = zongweiruku;
        }

        public String getLishijiage() {
            return lishijiage;
        }

        public void setLishijiage(String lishijiage) {
            this.lishijiage = lishijiage;
        }

        public String getDinggoushuliang() {
            return dinggoushuliang;
        }

        public void setDinggoushuliang(String dinggoushuliang) {
            this.dinggoushuliang = dinggoushuliang;
        }
    }
}
