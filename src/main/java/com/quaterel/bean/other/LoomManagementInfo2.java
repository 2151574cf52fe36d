/*
 * Holds three String identifiers behind plain accessors, with no logic linking them.
 */
package com.quaterel.bean.other;

public class LoomManagementInfo2 {
    /**
     * Package-private and unset by default, so each field reads back null until its setter runs.
     */
    String jiqiID;
    String jiqiIdpcking;
    String jiqiidfenbao;

    public String getJiqiID() {
        return jiqiID;
    }

    public void setJiqiID(String jiqiID) {
        this.jiqiID = jiqiID;
    }

    public String getJiqiIdpcking() {
        return jiqiIdpcking;
    }

    public void setJiqiIdpcking(String jiqiIdpcking) {
        this.jiqiIdpcking = jiqiIdpcking;
    }

    public String getJiqiidfenbao() {
        return jiqiidfenbao;
    }

    public void setJiqiidfenbao(String jiqiidfenbao) {
        this.jiqiidfenbao = jiqiidfenbao;
    }
}
