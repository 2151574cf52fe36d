// Replacement written for this project: stands in for the SmartTable table library's
// OnColumnItemClickListener (a tap on one cell of a column).
package com.bin.david.form.listener;

import com.bin.david.form.data.column.Column;

public interface OnColumnItemClickListener<T> {

    /**
     * @param value text shown in the cell
     * @param t the cell's value
     * @param position data row, from 0
     */
    void onClick(Column<T> column, String value, T t, int position);
}
