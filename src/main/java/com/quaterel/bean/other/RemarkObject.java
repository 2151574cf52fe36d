/*
 * Holds a Name and four String values, Ge1 to Ge4, with plain accessors. It implements
 * Serializable so it can be passed through Java serialization.
 */
package com.quaterel.bean.other;

import java.io.Serializable;

public class RemarkObject implements Serializable{

    private String Name;
    /**
     * Ge1 to Ge4 are independent; nothing here fills, orders or checks them, and each is null
     * until set.
     */
    private String Ge1;
    private String Ge2;
    private String Ge3;
    private String Ge4;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getGe1() {
        return Ge1;
    }

    public void setGe1(String Ge1) {
        this.Ge1 = Ge1;
    }

    public String getGe2() {
        return Ge2;
    }

    public void setGe2(String Ge2) {
        this.Ge2 = Ge2;
    }

    public String getGe3() {
        return Ge3;
    }

    public void setGe3(String Ge3) {
        this.Ge3 = Ge3;
    }

    public String getGe4() {
        return Ge4;
    }

    public void setGe4(String Ge4) {
        this.Ge4 = Ge4;
    }
}
