/*
 * Groups public fields that callers read and write directly, with no accessors or logic.
 */
package com.quaterel.bean.other;

import java.util.ArrayList;
import java.util.List;

//bean 用于显示空列表数据
public class ListEmptyData2 {

    public String danjia; //单价
    public String[] jiageList;
    public int shuliang = 0; //总数量
    public double jine; //总金额
    public int jiageType;

    /**
     * Starts as an empty list, not null.
     */
    public List<Float> sizeCounts = new ArrayList<>();
}
