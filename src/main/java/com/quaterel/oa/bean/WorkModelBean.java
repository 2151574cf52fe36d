/*
 * Wraps a status code, a message and a list of WorkInfo records; its getters and setters store and
 * return the given values as they are, including the list reference itself, so changes made
 * through one reference show through every other.
 */
package com.quaterel.oa.bean;

import java.util.List;

public class WorkModelBean {

    private int Status;
    private String Msg;
    private List<WorkInfo> List;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public List<WorkInfo> getList() {
        return List;
    }

    public void setList(List<WorkInfo> list) {
        List = list;
    }
}
