// Replacement written for this project: stands in for the SmartTable table library's TableData
// (the rows, the columns and the row click listener of a table).
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.sequence.NumberSequenceFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TableData<T> {

    private String tableName;
    private List<T> t;
    private List<Column> columns;
    private boolean showCount;
    private NumberSequenceFormat ySequenceFormat;
    private OnItemClickListener onItemClickListener;

    /**
     * @param tableName title of the table
     * @param t the rows, one bean each
     * @param columns the columns, left to right
     */
    public TableData(String tableName, List<T> t, List<Column> columns) {
        this.tableName = tableName;
        this.t = t;
        this.columns = columns != null ? columns : new ArrayList<Column>();
    }

    public TableData(String tableName, List<T> t, Column... columns) {
        this(tableName, t, new ArrayList<Column>(Arrays.asList(columns)));
    }

    public String getTableName() {
        return tableName;
    }

    public List<T> getT() {
        return t;
    }

    public void setT(List<T> t) {
        this.t = t;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public void setColumns(List<Column> columns) {
        this.columns = columns != null ? columns : new ArrayList<Column>();
    }

    /** Kept for the callers: no column of the app sums its values, so no count row is drawn. */
    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    public NumberSequenceFormat getYSequenceFormat() {
        return ySequenceFormat;
    }

    public void setYSequenceFormat(NumberSequenceFormat ySequenceFormat) {
        this.ySequenceFormat = ySequenceFormat;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Reads every column's cells from the rows again. */
    public void parse() {
        for (Column column : columns) {
            column.fillDatas(t);
        }
    }

    /**
     * A tap on a data cell.
     *
     * @param <T> the type of the row beans
     */
    public interface OnItemClickListener<T> {

        /**
         * @param column the column tapped
         * @param value text shown in the cell
         * @param t the bean of the row tapped
         * @param col column index, from 0
         * @param row data row, from 0
         */
        void onClick(Column column, String value, T t, int col, int row);
    }
}
