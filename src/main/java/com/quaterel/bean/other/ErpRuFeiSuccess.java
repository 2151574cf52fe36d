/*
 * Holds one String, ZaHao, which starts as an empty string rather than null until setZaHao
 * replaces it.
 */
package com.quaterel.bean.other;

public class ErpRuFeiSuccess {
    String ZaHao = "";

    public String getZaHao() {
        return ZaHao;
    }

    public void setZaHao(String zaHao) {
        ZaHao = zaHao;
    }
}
