// Replacement written for this project: stands in for the SmartTable table library's ColumnInfo
// (the column title handed to OnColumnClickListener).
package com.bin.david.form.data.column;

public class ColumnInfo {

    public Column column;
    /** Column index, from 0. */
    public int index;
    /** Column title. */
    public String value;

    public ColumnInfo(Column column, int index) {
        this.column = column;
        this.index = index;
        this.value = column.getColumnName();
    }
}
