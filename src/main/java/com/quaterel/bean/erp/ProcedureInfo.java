/*
 * Holds one procedure record as private fields behind getter and setter pairs that store and
 * return values with no checks. The numeric fields mix types: ID, Wages2 to Wages5 and FloatRatio
 * are int, StyleID and ReworkRatio are long, and Wages1 is double. Every numeric field reads 0
 * until set.
 */
package com.quaterel.bean.erp;

public class ProcedureInfo {
    private int ID;
    private String gcid;
    private long StyleID;
    private String ProcedureNo;
    private String Name;
    /**
     * Only Wages1 can hold a fraction; Wages2 to Wages5 are int, so a value such as 1.5 must be
     * cast before their setters accept it, and the cast truncates it to 1.
     */
    private double Wages1;
    private int Wages2;
    private int Wages3;
    private int Wages4;
    private int Wages5;
    private int FloatRatio;
    /**
     * ReworkRatio is long while FloatRatio is int, so values above Integer.MAX_VALUE fit only in
     * ReworkRatio.
     */
    private long ReworkRatio;
    private String Type;
    private String Remark;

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

    public long getStyleID() {
        return StyleID;
    }

    public void setStyleID(long styleID) {
        StyleID = styleID;
    }

    public String getProcedureNo() {
        return ProcedureNo;
    }

    public void setProcedureNo(String procedureNo) {
        ProcedureNo = procedureNo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public double getWages1() {
        return Wages1;
    }

    public void setWages1(double wages1) {
        Wages1 = wages1;
    }

    public int getWages2() {
        return Wages2;
    }

    public void setWages2(int wages2) {
        Wages2 = wages2;
    }

    public int getWages3() {
        return Wages3;
    }

    public void setWages3(int wages3) {
        Wages3 = wages3;
    }

    public int getFloatRatio() {
        return FloatRatio;
    }

    public void setFloatRatio(int floatRatio) {
        FloatRatio = floatRatio;
    }

    public long getReworkRatio() {
        return ReworkRatio;
    }

    public void setReworkRatio(long reworkRatio) {
        ReworkRatio = reworkRatio;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getWages4() {
        return Wages4;
    }

    public void setWages4(int wages4) {
        Wages4 = wages4;
    }

    public int getWages5() {
        return Wages5;
    }

    public void setWages5(int wages5) {
        Wages5 = wages5;
    }
}
