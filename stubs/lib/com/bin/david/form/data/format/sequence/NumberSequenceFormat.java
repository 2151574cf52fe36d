// Replacement written for this project: stands in for the SmartTable table library's
// NumberSequenceFormat (the labels of the row-number column on the left).
package com.bin.david.form.data.format.sequence;

public class NumberSequenceFormat {

    /**
     * @param position 1 for the column title row, 2 for the first data row, and so on
     */
    public String format(Integer position) {
        return String.valueOf(position);
    }
}
