/*
 * Serializable mutable holder for one person's record with ten private fields, each exposed by a
 * plain setter and getter that store and return the value unchanged. RsCount is the only field
 * given an explicit initial value, 0, which is also its Java default. No serialVersionUID is
 * declared, so the serialization runtime computes one from the class's shape, and adding, removing
 * or retyping members changes it.
 */
package com.quaterel.bean.canfei;

import java.io.Serializable;

/**
 * 员工信息
 */
public class UserInfo implements Serializable {

    private String gonghao;
    private String Name;
    /**
     * 车间名
     */
    private String gcming;
    /**
     * 本月订餐份数
     */
    private int RsCount = 0;
    /**
     * 工序1
     */
    private String GongXu1;
    /**
     * 工序2
     */
    private String GongXu2;
    /**
     * 工序3
     */
    private String GongXu3;
    /**
     * 下单份数
     * */
    private String jianshu;


    /**
     * gongzi is a String, so any numeric use needs parsing by the reader; an empty or non-numeric
     * value is stored as given.
     */
    private String gongzi;

    /**
     * zhashu is an int with no initializer and defaults to 0, so an unset value cannot be told
     * apart from a real zero.
     */
    private int zhashu;

    public int getRsCount() {
        return RsCount;
    }

    public void setRsCount(int value) {
        this.RsCount = value;
    }

    public void setGonghao(String gonghao) {
        this.gonghao = gonghao;
    }

    public String getGonghao() {
        return gonghao;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public String getName() {
        return Name;
    }

    public void setGcming(String gcming) {
        this.gcming = gcming;
    }

    public String getGcming() {
        return gcming;
    }

    public void setGongXu1(String value) {
        this.GongXu1 = value;
    }

    public String getGongXu1() {
        return GongXu1;
    }

    public void setGongXu2(String value) {
        this.GongXu2 = value;
    }

    public String getGongXu2() {
        return GongXu2;
    }

    public void setGongXu3(String value) {
        this.GongXu3 = value;
    }

    public String getGongXu3() {
        return GongXu3;
    }

    public void setGongzi(String gongzi) {
        this.gongzi = gongzi;
    }

    public String getGongzi() {
        return gongzi;
    }

    public void setZhashu(int zhashu) {
        this.zhashu = zhashu;
    }

    public int getZhashu() {
        return zhashu;
    }

    public void setJianshu(String jianshu) {
        this.jianshu = jianshu;
    }

    public String getJianshu() {
        return jianshu;
    }
}
