/*
 * Mutable record whose private fields are reached only through getter and setter pairs that store
 * and return values unchanged. Every field is a String except SL, which is a double. The
 * identifiers and SJ are kept as text and are never parsed or validated here.
 */
package com.quaterel.bean.dingcan;

public class PackingInfoList {
    private String ID;
    private String PackingID;
    private String CuttingID;
    private String ProcedureID;
    private String SizeID;
    private String ColorID;
    private String EmployeeID;
    /**
     * YGXM and YGGH are stored apart from EmployeeID; setting EmployeeID does not update them, so
     * the three agree only if callers set all of them.
     */
    private String YGXM;
    private String YGGH;
    /**
     * Primitive double defaulting to 0.0, so a record whose SL was never set reads the same as one
     * set to 0.
     */
    private double SL;
    /**
     * Plain text; getSJ returns exactly what setSJ was given, including null.
     */
    private String SJ;
    /**
     * The remark fields are independent strings, each null until set.
     */
    private String remark1;
    private String remark2;
    private String remark4;
    private String remark5;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPackingID() {
        return PackingID;
    }

    public void setPackingID(String packingID) {
        PackingID = packingID;
    }

    public String getCuttingID() {
        return CuttingID;
    }

    public void setCuttingID(String cuttingID) {
        CuttingID = cuttingID;
    }

    public String getProcedureID() {
        return ProcedureID;
    }

    public void setProcedureID(String procedureID) {
        ProcedureID = procedureID;
    }

    public String getSizeID() {
        return SizeID;
    }

    public void setSizeID(String sizeID) {
        SizeID = sizeID;
    }

    public String getColorID() {
        return ColorID;
    }

    public void setColorID(String colorID) {
        ColorID = colorID;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public String getYGXM() {
        return YGXM;
    }

    public void setYGXM(String YGXM) {
        this.YGXM = YGXM;
    }

    public String getYGGH() {
        return YGGH;
    }

    public void setYGGH(String YGGH) {
        this.YGGH = YGGH;
    }

    public double getSL() {
        return SL;
    }

    public void setSL(double SL) {
        this.SL = SL;
    }

    public String getSJ() {
        return SJ;
    }

    public void setSJ(String SJ) {
        this.SJ = SJ;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public String getRemark4() {
        return remark4;
    }

    public void setRemark4(String remark4) {
        this.remark4 = remark4;
    }

    public String getRemark5() {
        return remark5;
    }

    public void setRemark5(String remark5) {
        this.remark5 = remark5;
    }
}
