package com.quaterel.bean.main;

/**
 * A running total for one colour and size: name is the key (remark + remark2 + ColorID) and
 * quantity the summed count as text.
 */
public class MenuNumInfo {
    private String name;
    private String quantity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
