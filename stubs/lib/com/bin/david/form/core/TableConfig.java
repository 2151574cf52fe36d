// Replacement written for this project: stands in for the SmartTable table library's
// TableConfig (the settings reached through SmartTable.getConfig()), with only the setters the
// app calls; each returns the config so calls can be chained.
package com.bin.david.form.core;

import android.graphics.Color;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;

public class TableConfig {

    boolean showTableTitle = true;
    boolean showXSequence = true;
    boolean showYSequence = true;
    boolean fixedTitle;
    boolean fixedXSequence;
    boolean fixedYSequence;
    int verticalPadding;
    int horizontalPadding;
    int minTableWidth = -1;
    FontStyle contentStyle;
    FontStyle titleStyle;
    BaseCellBackgroundFormat<CellInfo> contentCellBackgroundFormat;
    BaseCellBackgroundFormat<Integer> ySequenceCellBgFormat;
    BaseBackgroundFormat countBackground;
    int lineColor = Color.parseColor("#dddddd");
    int sequenceBackgroundColor = Color.parseColor("#f2f2f2");

    TableConfig(float density) {
        verticalPadding = (int) (10 * density);
        horizontalPadding = (int) (10 * density);
        contentStyle = new FontStyle((int) (13 * density), Color.parseColor("#636363"));
        titleStyle = new FontStyle((int) (14 * density), Color.parseColor("#333333"));
    }

    public TableConfig setShowTableTitle(boolean showTableTitle) {
        this.showTableTitle = showTableTitle;
        return this;
    }

    public TableConfig setShowXSequence(boolean showXSequence) {
        this.showXSequence = showXSequence;
        return this;
    }

    public TableConfig setShowYSequence(boolean showYSequence) {
        this.showYSequence = showYSequence;
        return this;
    }

    /** Keeps the column title row at the top while the rows scroll up and down. */
    public TableConfig setFixedTitle(boolean fixedTitle) {
        this.fixedTitle = fixedTitle;
        return this;
    }

    /** Keeps the column letter row at the top while the rows scroll up and down. */
    public TableConfig setFixedXSequence(boolean fixedXSequence) {
        this.fixedXSequence = fixedXSequence;
        return this;
    }

    /** Keeps the row number column at the left while the columns scroll sideways. */
    public TableConfig setFixedYSequence(boolean fixedYSequence) {
        this.fixedYSequence = fixedYSequence;
        return this;
    }

    public TableConfig setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
        return this;
    }

    public TableConfig setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        return this;
    }

    /** The columns are widened evenly until the table is at least this wide. */
    public TableConfig setMinTableWidth(int minTableWidth) {
        this.minTableWidth = minTableWidth;
        return this;
    }

    public TableConfig setContentStyle(FontStyle contentStyle) {
        this.contentStyle = contentStyle;
        return this;
    }

    public TableConfig setContentCellBackgroundFormat(BaseCellBackgroundFormat<CellInfo> contentCellBackgroundFormat) {
        this.contentCellBackgroundFormat = contentCellBackgroundFormat;
        return this;
    }

    /** Background of the row number cells; it gets the number the cell shows. */
    public TableConfig setYSequenceCellBgFormat(BaseCellBackgroundFormat<Integer> ySequenceCellBgFormat) {
        this.ySequenceCellBgFormat = ySequenceCellBgFormat;
        return this;
    }

    /** Background of the count row; kept only, as no column of the app sums its values, so no count row is drawn. */
    public TableConfig setCountBackground(BaseBackgroundFormat countBackground) {
        this.countBackground = countBackground;
        return this;
    }
}
