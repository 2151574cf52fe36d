/*
 * Holds one employee's data as private String fields plus an int wagetype and a boolean addFlag.
 * Each is reached through a getter and setter that store and return the value unchanged, with no
 * checks. The only logic is compareTo, which orders records by EmployeeNo read as a decimal int,
 * so sorting a list of these needs every EmployeeNo to parse.
 */
package com.quaterel.bean.dingcan;

/**
 * Because equals is not overridden, two distinct records with the same EmployeeNo compare as 0 yet
 * are not equal, so a TreeSet keeps only one of them while a HashSet keeps both.
 */
public class EmployeeInfo implements Comparable<EmployeeInfo>{
    private String ID;
    private String gcid;
    private String Name;
    private String EmployeeNo;
    private String Gender;
    private String TelephoneNo;
    private String CardID;
    private String GongXu1;
    private String GongXu2;
    private String GongXu3;
    /**
     * Primitive int, so it reads 0 until setWagetype is called.
     */
    private int wagetype;
    private String remark;
    private String yinhang;
    private String yinhangkahao;
    /**
     * Defaults to false; nothing in this class reads it besides isAddFlag.
     */
    private boolean addFlag;

    public boolean isAddFlag() {
        return addFlag;
    }

    public void setAddFlag(boolean addFlag) {
        this.addFlag = addFlag;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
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

    public void setName(String name) {
        Name = name;
    }

    public String getEmployeeNo() {
        return EmployeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        EmployeeNo = employeeNo;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getTelephoneNo() {
        return TelephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        TelephoneNo = telephoneNo;
    }

    public String getCardID() {
        return CardID;
    }

    public void setCardID(String cardID) {
        CardID = cardID;
    }

    public String getGongXu1() {
        return GongXu1;
    }

    public void setGongXu1(String gongXu1) {
        GongXu1 = gongXu1;
    }

    public String getGongXu2() {
        return GongXu2;
    }

    public void setGongXu2(String gongXu2) {
        GongXu2 = gongXu2;
    }

    public String getGongXu3() {
        return GongXu3;
    }

    public void setGongXu3(String gongXu3) {
        GongXu3 = gongXu3;
    }

    public int getWagetype() {
        return wagetype;
    }

    public void setWagetype(int wagetype) {
        this.wagetype = wagetype;
    }

    public String getYinhang() {
        return yinhang;
    }

    public void setYinhang(String yinhang) {
        this.yinhang = yinhang;
    }

    public String getYinhangkahao() {
        return yinhangkahao;
    }

    public void setYinhangkahao(String yinhangkahao) {
        this.yinhangkahao = yinhangkahao;
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int compareTo(EmployeeInfo employeeInfo) {
        // Integer.parseInt throws NumberFormatException for a null, empty or non-digit EmployeeNo
        // on either side. The comparison is numeric, not textual: "12" against "7" gives 12 - 7 =
        // 5, so "12" sorts after "7", and "007" against "7" gives 0.
        return Integer.parseInt(getEmployeeNo()) - Integer.parseInt(employeeInfo.getEmployeeNo());
    }
}
