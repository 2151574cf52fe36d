/*
 * Holds a result with an int status, a message and a list of MoListBean rows, each row carrying
 * identifiers, text attributes and quantities for one material entry. The class is pure storage:
 * accessors read or replace single fields with no validation, conversion or derived values. Any
 * relation between the quantities has to be kept by the code that fills the object. Unset numbers
 * stay 0 or 0.0 and unset strings stay null.
 */
package com.quaterel.bean.other;

import java.util.List;

public class NewStoreEntity {

    private int Status;
    private String Msg;
    private List<MoListBean> MoList;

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
     * Returns the live list reference; it is null, not empty, when nothing has been set.
     */
    public List<MoListBean> getMoList() {
        return MoList;
    }

    /**
     * Stores the caller's list as given, so later changes to that list also change this object.
     */
    public void setMoList(List<MoListBean> MoList) {
        this.MoList = MoList;
    }

    /**
     * Static nested class, so instances stand alone and hold no link back to a NewStoreEntity.
     */
    public static class MoListBean {

        private int orderid;
        private String MaterialName;
        private int MaterialID;
        private String guige;
        private String yanse;
        /**
         * meijianyongliang is a double, but zongyongliang just below is a String, so code that
         * combines the two must parse zongyongliang first and handle null or non-numeric text
         * itself.
         */
        private double meijianyongliang;
        private String danwei;
        private String zongyongliang;
        /**
         * shigoushuliang, shifashuliang and shengyushuliang are separate doubles; nothing here
         * derives one from the others, so updating one leaves the rest unchanged.
         */
        private double shigoushuliang;
        /**
         * caigoushijian and jiaohuoshijian are kept as plain Strings, with no parsing or format
         * check when set.
         */
        private String caigoushijian;
        private String jiaohuoshijian;
        private double shifashuliang;
        private double shengyushuliang;
        private String shiyongbuwei;
        private String gongyshang;
        private String remark;
        private String mujiaNO;
        /**
         * baojia is a double like the quantity fields and stays 0.0 when never set.
         */
        private double baojia;

        public int getOrderid() {
            return orderid;
        }

        public void setOrderid(int orderid) {
            this.orderid = orderid;
        }

        public String getMaterialName() {
            return MaterialName;
        }

        public void setMaterialName(String MaterialName) {
            this.MaterialName = MaterialName;
        }

        public int getMaterialID() {
            return MaterialID;
        }

        public void setMaterialID(int MaterialID) {
            this.MaterialID = MaterialID;
        }

        public String getGuige() {
            return guige;
        }

        public void setGuige(String guige) {
            this.guige = guige;
        }

        public String getYanse() {
            return yanse;
        }

        public void setYanse(String yanse) {
            this.yanse = yanse;
        }

        public double getMeijianyongliang() {
            return meijianyongliang;
        }

        public void setMeijianyongliang(double meijianyongliang) {
            this.meijianyongliang = meijianyongliang;
        }

        public String getDanwei() {
            return danwei;
        }

        public void setDanwei(String danwei) {
            this.danwei = danwei;
        }

        public String getZongyongliang() {
            return zongyongliang;
        }

        public void setZongyongliang(String zongyongliang) {
            this.zongyongliang = zongyongliang;
        }

        public double getShigoushuliang() {
            return shigoushuliang;
        }

        public void setShigoushuliang(double shigoushuliang) {
            this.shigoushuliang = shigoushuliang;
        }

        public String getCaigoushijian() {
            return caigoushijian;
        }

        public void setCaigoushijian(String caigoushijian) {
            this.caigoushijian = caigoushijian;
        }

        public String getJiaohuoshijian() {
            return jiaohuoshijian;
        }

        public void setJiaohuoshijian(String jiaohuoshijian) {
            this.jiaohuoshijian = jiaohuoshijian;
        }

        public double getShifashuliang() {
            return shifashuliang;
        }

        public void setShifashuliang(double shifashuliang) {
            this.shifashuliang = shifashuliang;
        }

        public double getShengyushuliang() {
            return shengyushuliang;
        }

        public void setShengyushuliang(double shengyushuliang) {
            this.shengyushuliang = shengyushuliang;
        }

        public String getShiyongbuwei() {
            return shiyongbuwei;
        }

        public void setShiyongbuwei(String shiyongbuwei) {
            this.shiyongbuwei = shiyongbuwei;
        }

        public String getGongyshang() {
            return gongyshang;
        }

        public void setGongyshang(String gongyshang) {
            this.gongyshang = gongyshang;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getMujiaNO() {
            return mujiaNO;
        }

        public void setMujiaNO(String mujiaNO) {
            this.mujiaNO = mujiaNO;
        }

        public double getBaojia() {
            return baojia;
        }

        public void setBaojia(double baojia) {
            this.baojia = baojia;
        }
    }
}
