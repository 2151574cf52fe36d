package com.quaterel.bean.main;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a main-screen menu: its number, its title, an optional count shown after the
 * title, and the menu items under it.
 */
public class MenuInfo {
    private String name;
    private int no;
    private int quantity;
    private List<MenuChildInfo> dataList = new ArrayList<>();

    public MenuInfo(String name, int no) {
        this.name = name;
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public int getNo() {
        return no;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public List<MenuChildInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<MenuChildInfo> dataList) {
        this.dataList = dataList;
    }
}
