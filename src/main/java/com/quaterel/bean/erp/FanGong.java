/*
 * Carries one record as seventeen public String fields declared together, plus getter and setter
 * pairs that read and write those fields with no conversion or check. Because the fields are
 * public, code can bypass the accessors entirely, and every field starts as null. Quantities and
 * dates are held as text, so callers parse them.
 */
package com.quaterel.bean.erp;

public class FanGong {

    /**
     * The single declaration gives all seventeen names the same public modifier and String type;
     * changing the type of one means moving it out of this list.
     */
    public String id,PackingNo,StyleNo,stylecateNO,size,color,procedureNO,quantit,date,employeeNO,remark,sake,employeename,caozuoyuan,remark2, okdate, xH;


    /**
     * The accessors keep the lower-case x, as getxH and setxH, matching the field name xH.
     */
    public String getxH() {
        return xH;
    }

    public void setxH(String xH) {
        this.xH = xH;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmployeeNO() {
        return employeeNO;
    }
    public String getCaozuoyuan() {
        return caozuoyuan;
    }

    public void setCaozuoyuan(String caozuoyuan) {
        this.caozuoyuan = caozuoyuan;
    }

    public void setEmployeeNO(String employeeNO) {
        this.employeeNO = employeeNO;
    }

    public String getEmployeename() {
        return employeename;
    }

    public void setEmployeename(String employeename) {
        this.employeename = employeename;
    }

    public String getStyleNo() {
        return StyleNo;
    }

    public void setStyleNo(String styleNo) {
        StyleNo = styleNo;
    }

    public String getStylecateNO() {
        return stylecateNO;
    }

    public void setStylecateNO(String stylecateNO) {
        this.stylecateNO = stylecateNO;
    }

    public String getPackingNo() {
        return PackingNo;
    }

    public void setPackingNo(String packingNo) {
        PackingNo = packingNo;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getProcedureNO() {
        return procedureNO;
    }

    public void setProcedureNO(String procedureNO) {
        this.procedureNO = procedureNO;
    }

    /**
     * quantit is stored as text, and getQuantit returns it unparsed, including null or non-numeric
     * strings.
     */
    public String getQuantit() {
        return quantit;
    }

    public void setQuantit(String quantit) {
        this.quantit = quantit;
    }

    public String getSake() {
        return sake;
    }

    public void setSake(String sake) {
        this.sake = sake;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    /**
     * date and okdate are separate strings; nothing here compares them or requires one to come
     * before the other.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOkdate() {
        return okdate;
    }

    public void setOkdate(String okdate) {
        this.okdate = okdate;
    }
}
