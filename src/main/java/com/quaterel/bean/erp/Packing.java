package com.quaterel.bean.erp;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quaterel.utils.CommonUtils;

import java.util.List;

/**
 * Ordering is by CardID read as a number, with null or empty CardIDs sorted before numeric ones.
 * CardIDs that are not numeric sort before numeric ones and are compared with each other as text.
 */
public class Packing implements Comparable<Packing> {
    public String ID,zaHao,yanSe,shuLiang,chiCun,IsStore,remark2,CardID,remark;
    private String pihao;
    public List<GongXu> gongXus;

    public String getPihao() {
        return pihao;
    }

    public void setPihao(String pihao) {
        this.pihao = pihao;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getZaHao() {
        return zaHao;
    }

    public void setZaHao(String zaHao) {
        this.zaHao = zaHao;
    }

    public String getYanSe() {
        return yanSe;
    }

    public void setYanSe(String yanSe) {
        this.yanSe = yanSe;
    }

    public String getShuLiang() {
        return shuLiang;
    }

    public void setShuLiang(String shuLiang) {
        this.shuLiang = shuLiang;
    }

    public String getChiCun() {
        return chiCun;
    }

    public void setChiCun(String chiCun) {
        this.chiCun = chiCun;
    }

    public List<GongXu> getGongXus() {
        return gongXus;
    }

    public void setGongXus(List<GongXu> gongXus) {
        this.gongXus = gongXus;
    }

    public String getIsStore() {
        return IsStore;
    }

    public void setIsStore(String isStore) {
        IsStore = isStore;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public String getCardID() {
        return CardID;
    }

    public void setCardID(String cardID) {
        CardID = cardID;
    }

    @Override
    public int compareTo(@NonNull  Packing packing) {
        // Two null CardIDs are equal.
        if(getCardID() == null && packing.getCardID() == null ){
            return 0;
        }
        if(getCardID() == null){
            return -1;
        }
        if(packing.getCardID() == null){
            return 1;
        }
        // The same rule as for nulls applies to empty strings: an empty CardID sorts before a
        // filled one, and two empties are equal.
        if(TextUtils.isEmpty(getCardID()) && TextUtils.isEmpty(packing.getCardID())){
            return 0;
        }
        if(TextUtils.isEmpty(getCardID())){
            return -1;
        }
        if(TextUtils.isEmpty(packing.getCardID())){
            return 1;
        }
        try {
            // Equal values compare as 0.
            return Double.compare(Double.valueOf(getCardID()), Double.valueOf(packing.getCardID()));
        }catch (Exception ex){
            // A CardID that cannot be parsed sorts before a numeric one; two such CardIDs
            // compare as text.
            boolean ownNumeric = CommonUtils.isDouble(getCardID());
            if(ownNumeric != CommonUtils.isDouble(packing.getCardID())){
                return ownNumeric ? 1 : -1;
            }
        }
        return getCardID().compareTo(packing.getCardID());
    }
}
