package com.quaterel.event;

import com.quaterel.bean.stock.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * 刷新库存: carries the stock records made on the pattern screen to the stock screens.
 */
public class UpStroreEvent {
    private List<Record> records = new ArrayList<>();

    public List<Record> getRecords() {
        return records;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }
}
