// Replacement written for this project: stands in for the SmartTable table library's CellInfo
// (the cell handed to a cell background format).
package com.bin.david.form.data;

import com.bin.david.form.data.column.Column;

public class CellInfo {

    /** Data row, from 0. */
    public int row;
    /** Column index, from 0. */
    public int col;
    /** Text shown in the cell. */
    public String value;
    public Column column;

    public CellInfo(Column column, int row, int col, String value) {
        this.column = column;
        this.row = row;
        this.col = col;
        this.value = value;
    }
}
