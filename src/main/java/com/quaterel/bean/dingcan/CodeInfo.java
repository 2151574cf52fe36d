/*
 * Mutable holder for a single String value with a plain getter and setter.
 */
package com.quaterel.bean.dingcan;

public class CodeInfo {
    /**
     *  修改或删除权限标识
     */
    private String quanxian502;
    public String getQuanxian502() {
       return quanxian502;
    }

    public void setQuanxian502(String value) {
        this.quanxian502 = value;
    }
}
