/*
 * Holds a result made of an int status, a message string and a list of GWLListBean records, each
 * record being a flat set of text, number and flag fields. Nothing is computed or checked: every
 * getter returns its stored field and every setter overwrites it, so unset fields keep Java
 * defaults (0, 0.0, false or null).
 */
package com.quaterel.bean.other;

import java.util.List;

public class MaterialEntity2 {

    private int Status;
    private String Msg;
    /**
     * The field is named List, the same as the java.util.List type, which compiles because Java
     * keeps type and field names apart. The accessors expose it as GWLList, so anything that maps
     * by field name sees List, while anything that maps by getter and setter sees GWLList.
     */
    private List<GWLListBean> List;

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
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object; it is null until setGWLList is called.
     */
    public List<GWLListBean> getGWLList() {
        return List;
    }

    public void setGWLList(List<GWLListBean> GWLList) {
        this.List = GWLList;
    }

    /**
     * Static nested class, so records can be created without an enclosing MaterialEntity2
     * instance.
     */
    public static class GWLListBean {

        private int ID;
        private String gcid;
        private String Name;
        private String Remark;
        private String danwei;
        private String mujiaNO;
        /**
         * Quantity and Quantity2 are separate doubles, and zuigaoQuantity and zuidiQuantity below
         * are stored independently; nothing here keeps any ordering or relation between them.
         */
        private double Quantity;
        private double Quantity2;
        private String Wages1;
        private String Remark2;
        private String Remark3;
        private double zuigaoQuantity;
        private double zuidiQuantity;
        private double jinhuojiage;
        /**
         * The field is named isSelected but its accessors are isSelected and setSelected, so
         * bean-style tools see a boolean property called selected; it starts false.
         */
        private boolean isSelected;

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

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getDanwei() {
            return danwei;
        }

        public void setDanwei(String danwei) {
            this.danwei = danwei;
        }

        public String getMujiaNO() {
            return mujiaNO;
        }

        public void setMujiaNO(String mujiaNO) {
            this.mujiaNO = mujiaNO;
        }

        public double getQuantity() {
            return Quantity;
        }

        public void setQuantity(double Quantity) {
            this.Quantity = Quantity;
        }

        public double getQuantity2() {
            return Quantity2;
        }

        public void setQuantity2(double Quantity2) {
            this.Quantity2 = Quantity2;
        }

        public String getWages1() {
            return Wages1;
        }

        public void setWages1(String Wages1) {
            this.Wages1 = Wages1;
        }

        public String getRemark2() {
            return Remark2;
        }

        public void setRemark2(String Remark2) {
            this.Remark2 = Remark2;
        }

        public String getRemark3() {
            return Remark3;
        }

        public void setRemark3(String Remark3) {
            this.Remark3 = Remark3;
        }

        public double getZuigaoQuantity() {
            return zuigaoQuantity;
        }

        public void setZuigaoQuantity(double zuigaoQuantity) {
            this.zuigaoQuantity = zuigaoQuantity;
        }

        public double getZuidiQuantity() {
            return zuidiQuantity;
        }

        public void setZuidiQuantity(double zuidiQuantity) {
            this.zuidiQuantity = zuidiQuantity;
        }

        public double getJinhuojiage() {
            return jinhuojiage;
        }

        public void setJinhuojiage(double jinhuojiage) {
            this.jinhuojiage = jinhuojiage;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
