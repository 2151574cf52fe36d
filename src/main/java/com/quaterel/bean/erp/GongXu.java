/*
 * Holds one record in public fields, and several getters normalize their value. getID, getGxId,
 * getGongHao and getEmployeename return "" when the field is null, empty or the literal text
 * "null", and getShijian returns a 14-character slice of shijian. The other getters return the raw
 * field, and reading any public field directly skips the normalization. The two list fields are
 * created empty for each instance and handed out by reference, so callers fill them in place.
 */
package com.quaterel.bean.erp;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class GongXu {

    public String ID,zaHao,GxName,shuliang,remark,remark2,SFfenbao,GXming,uid;
    /**
     * GongHao and employeename start as "" rather than null, so a fresh record already reads ""
     * from them.
     */
    public String GongHao = "";
    public String employeename = "";

    /**
     * The getters return these same list objects rather than copies, and there is no setter, so
     * appending through getFenbaoNos changes this record. Nothing here keeps fenbaoNos and
     * fenbaoNums the same length.
     */
    public List<String> fenbaoNos = new ArrayList<>();
    public List<String> fenbaoNums = new ArrayList<>();

    public String getEmployeename() {
        // TextUtils.isEmpty covers null and length 0; the extra equals check turns the
        // four-character string "null" into "" as well.
        if(!TextUtils.isEmpty(employeename) && !employeename.equals("null")){
            return employeename;
        }
        return "";
    }

    public void setEmployeename(String employeename) {
        this.employeename = employeename;
    }

    public String getShuliang() {
        return shuliang;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public void setShuliang(String shuliang) {
        this.shuliang = shuliang;
    }

    public String getGXming() {
        return GXming;
    }

    public void setGXming(String GXming) {
        this.GXming = GXming;
    }

    public String getGxName() {
        return GxName;
    }

    public void setGxName(String gxName) {
        GxName = gxName;
    }

    public List<String> getFenbaoNos() {
        return fenbaoNos;
    }

    public List<String> getFenbaoNums() {
        return fenbaoNums;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSFfenbao() {
        return SFfenbao;
    }

    public void setSFfenbao(String SFfenbao) {
        this.SFfenbao = SFfenbao;
    }

    /**
     * A field and a method may share the name isEdited because Java keeps fields and methods in
     * separate namespaces.
     */
    public boolean isEdited = false;

    public boolean isEdited() {
        return isEdited;
    }

    public void setEdited(boolean edited) {
        isEdited = edited;
    }

    public String getID() {
        if(TextUtils.isEmpty(ID) || "null".equals(ID)){return "";}
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Unlike getGxId, this returns Pid as stored, so null or "null" passes through.
     */
    public String getPid() {
        return Pid;
    }

    public void setPid(String pid) {
        Pid = pid;
    }

    public String getZaHao() {
        return zaHao;
    }

    public void setZaHao(String zaHao) {
        this.zaHao = zaHao;
    }

    public String getGxId() {
        if(TextUtils.isEmpty(GxId) || "null".equals(GxId)){return "";}
        return GxId;
    }

    public void setGxId(String gxId) {
        GxId = gxId;
    }

    public String getGongHao() {
        if(TextUtils.isEmpty(GongHao) || "null".equals(GongHao)){return "";}
        return GongHao;
    }

    public void setGongHao(String gongHao) {
        GongHao = gongHao;
    }

    /**
     * Declared after the methods that use them; the order of instance fields does not affect those
     * methods.
     */
    public String Pid,GxId;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean shouldPush = false;

    public boolean isShouldPush() {
        return shouldPush;
    }

    public void setShouldPush(boolean shouldPush) {
        this.shouldPush = shouldPush;
    }

    public String ProcedureNo;

    public String getProcedureNo() {
        return ProcedureNo;
    }

    public void setProcedureNo(String procedureNo) {
        ProcedureNo = procedureNo;
    }

    /**
     * These four start as "" and their getters return them unchanged, with no "null" check.
     */
    public String koushu = "";
    public String fanGongGongHao = "";
    public String fanGongshu = "";
    public String fanGongYuanYin = "";

    public String getKoushu() {
        return koushu;
    }

    public void setKoushu(String koushu) {
        this.koushu = koushu;
    }

    public String getFanGongGongHao() {
        return fanGongGongHao;
    }

    public void setFanGongGongHao(String fanGongGongHao) {
        this.fanGongGongHao = fanGongGongHao;
    }

    public String getFanGongshu() {
        return fanGongshu;
    }

    public void setFanGongshu(String fanGongshu) {
        this.fanGongshu = fanGongshu;
    }

    public String getFanGongYuanYin() {
        return fanGongYuanYin;
    }

    public void setFanGongYuanYin(String fanGongYuanYin) {
        this.fanGongYuanYin = fanGongYuanYin;
    }

    public String shijian;

    public String getShijian() {
        if(!TextUtils.isEmpty(shijian) && !shijian.equals("null")){
            // substring(5,19) keeps indexes 5 through 18, which is 14 characters, and throws
            // StringIndexOutOfBoundsException when shijian is shorter than 19 characters; for
            // "abcdefghijklmnopqrstu" it returns "fghijklmnopqrs".
            return shijian.substring(5,19);
        }
        return "";
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }
}
