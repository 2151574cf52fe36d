// Replacement written for this project: stands in for the SmartTable table library's
// OnColumnClickListener (a tap on a column title).
package com.bin.david.form.listener;

import com.bin.david.form.data.column.ColumnInfo;

public interface OnColumnClickListener {

    void onClick(ColumnInfo columnInfo);
}
