/*
 * Wraps a single int, ProcedureNo, with a getter and setter; it defaults to 0.
 */
package com.quaterel.bean.other;

public class ProcedureInfo {

    private int ProcedureNo;

    public int getProcedureNo() {
        return ProcedureNo;
    }

    public void setProcedureNo(int ProcedureNo) {
        this.ProcedureNo = ProcedureNo;
    }
}
