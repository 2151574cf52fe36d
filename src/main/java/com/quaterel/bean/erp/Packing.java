package com.quaterel.bean.erp;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Ordering is by CardID read as a number, with null or empty CardIDs sorted before numeric ones.
 * compareTo never returns 0.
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
        // Two null CardIDs give 1 rather than 0, so compare(a, b) and compare(b, a) are both 1.
        if(getCardID() == null && packing.getCardID() == null ){
            return 1;
        }
        if(getCardID() == null){
            return -1;
        }
        if(packing.getCardID() == null){
            return 1;
        }
        // The same rule as for nulls applies to empty strings: an empty CardID sorts before a
        // filled one, and two empties give 1.
        if(TextUtils.isEmpty(getCardID()) && TextUtils.isEmpty(packing.getCardID())){
            return 1;
        }
        if(TextUtils.isEmpty(getCardID())){
            return -1;
        }
        if(TextUtils.isEmpty(packing.getCardID())){
            return 1;
        }
        try {
            // Equal values return 1 in both directions, e.g. 5.0 against 5.0 gives 1 either way.
            // Sorts that check this contract may throw.
            if(Double.valueOf(getCardID()) >= Double.valueOf(packing.getCardID())){
                return 1;
            }
            if(Double.valueOf(getCardID()) < Double.valueOf(packing.getCardID())){
                return -1;
            }
        }catch (Exception ex){
            // Any CardID that cannot be parsed makes this object compare as smaller, whichever
            // side holds the bad value.
            return -1;
        }
        return 1;
    }
}
