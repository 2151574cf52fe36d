// Replacement written for this project: stands in for the SmartTable table library's view. It
// draws the table title, the column titles, a row number column and one cell per row and column
// (text, or the column's bitmap format), scrolls by dragging, keeps fixed columns and the fixed
// title row in view, and hands taps to the column, cell and row click listeners. No zoom,
// animation or other styling.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.column.ColumnInfo;
import com.bin.david.form.data.format.draw.IDrawFormat;
import com.bin.david.form.data.format.sequence.NumberSequenceFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnClickListener;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.bin.david.form.matrix.MatrixHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every measure, draw and tap first reruns measureTable, which rebuilds column widths, row heights
 * and their running offsets from the current config and data, so settings changed after
 * setTableData show on the next pass. The scroll offsets scrollXPos and scrollYPos are shared by
 * drawing and tap handling. scrollTableTo keeps them between 0 and the content size minus the view
 * size, and onDraw clamps them again in case the content has shrunk. Screen positions subtract
 * these offsets unless the matching fixed setting is on, and fixed columns are pushed right so
 * they stay just after the row number column. Cells and titles are drawn in two passes, scrolling
 * columns first and fixed ones second, and taps test fixed columns first, so a hit lands on the
 * column drawn on top.
 */
public class SmartTable<T> extends View implements MatrixHelper.Target {

    private TableConfig config;
    private TableData<T> tableData;
    private MatrixHelper matrixHelper;
    private OnColumnClickListener onColumnClickListener;
    private GestureDetector gestureDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect rect = new Rect();
    private final NumberSequenceFormat defaultSequenceFormat = new NumberSequenceFormat();

    private boolean zoom;
    private float maxZoom = 1;
    private float minZoom = 1;

    private int scrollXPos;
    private int scrollYPos;

    // Sizes worked out by measureTable().
    private List<Column> columns = new ArrayList<>();
    private int rowCount;
    private int[] colWidths = new int[0];
    private int[] colLefts = new int[0];
    private int[] rowHeights = new int[0];
    private int[] rowTops = new int[0];
    private int tableTitleHeight;
    private int xSequenceHeight;
    private int columnTitleHeight;
    private int ySequenceWidth;
    private int contentWidth;
    private int contentHeight;

    public SmartTable(Context context) {
        super(context);
        init(context);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmartTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        config = new TableConfig(context.getResources().getDisplayMetrics().density);
        matrixHelper = new MatrixHelper(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollTableTo(scrollXPos + (int) distanceX, scrollYPos + (int) distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap((int) e.getX(), (int) e.getY());
                return true;
            }
        });
    }

    public TableConfig getConfig() {
        return config;
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        notifyDataChanged();
    }

    /** Reads the rows of the table data again and redraws. */
    public void notifyDataChanged() {
        if (tableData != null) {
            tableData.parse();
        }
        requestLayout();
        invalidate();
    }

    /** Kept for the callers; this table does not zoom. */
    public void setZoom(boolean zoom, float maxZoom, float minZoom) {
        this.zoom = zoom;
        this.maxZoom = maxZoom;
        this.minZoom = minZoom;
    }

    public MatrixHelper getMatrixHelper() {
        return matrixHelper;
    }

    public void setOnColumnClickListener(OnColumnClickListener onColumnClickListener) {
        this.onColumnClickListener = onColumnClickListener;
    }

    @Override
    public void scrollTableTo(int x, int y) {
        int maxX = Math.max(0, contentWidth - getWidth());
        int maxY = Math.max(0, contentHeight - getHeight());
        int nx = Math.max(0, Math.min(x, maxX));
        int ny = Math.max(0, Math.min(y, maxY));
        if (nx != scrollXPos || ny != scrollYPos) {
            scrollXPos = nx;
            scrollYPos = ny;
            invalidate();
        }
    }

    @Override
    public int getTableScrollX() {
        return scrollXPos;
    }

    @Override
    public int getTableScrollY() {
        return scrollYPos;
    }

    // ---------------------------------------------------------------- measuring

    private static int lineHeight(Paint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    private static int textWidth(Paint p, String text) {
        int w = 0;
        for (String line : text.split("\n", -1)) {
            w = Math.max(w, (int) Math.ceil(p.measureText(line)));
        }
        return w;
    }

    private static int lineCount(String text) {
        return text.split("\n", -1).length;
    }

    private String cellText(Column column, int row) {
        List datas = column.getDatas();
        if (row >= datas.size()) {
            return "";
        }
        String text = column.getCellText(row);
        return text == null ? "" : text;
    }

    private String sequenceText(int number) {
        NumberSequenceFormat format = tableData != null && tableData.getYSequenceFormat() != null
                ? tableData.getYSequenceFormat() : defaultSequenceFormat;
        String text = format.format(number);
        return text == null ? "" : text;
    }

    private static String columnLetters(int index) {
        StringBuilder sb = new StringBuilder();
        int n = index + 1;
        while (n > 0) {
            n--;
            sb.insert(0, (char) ('A' + n % 26));
            n /= 26;
        }
        return sb.toString();
    }

    private void measureTable() {
        columns = tableData != null ? new ArrayList<Column>(tableData.getColumns()) : new ArrayList<Column>();
        rowCount = 0;
        if (tableData != null) {
            for (Column column : columns) {
                rowCount = Math.max(rowCount, column.getDatas().size());
            }
        }
        int hPad = config.horizontalPadding;
        int vPad = config.verticalPadding;
        Paint content = new Paint(paint);
        config.contentStyle.fillPaint(content);
        Paint title = new Paint(paint);
        config.titleStyle.fillPaint(title);
        int contentLine = lineHeight(content);
        int titleLine = lineHeight(title);

        int n = columns.size();
        colWidths = new int[n];
        colLefts = new int[n];
        rowHeights = new int[rowCount];
        rowTops = new int[rowCount];
        int titleLines = 1;
        for (int c = 0; c < n; c++) {
            Column column = columns.get(c);
            String name = column.getColumnName() == null ? "" : column.getColumnName();
            titleLines = Math.max(titleLines, lineCount(name));
            int w = textWidth(title, name);
            IDrawFormat drawFormat = column.getDrawFormat();
            for (int r = 0; r < rowCount; r++) {
                int cw;
                int ch;
                if (drawFormat != null) {
                    cw = r < column.getDatas().size() ? drawFormat.measureWidth(column, r) : 0;
                    ch = r < column.getDatas().size() ? drawFormat.measureHeight(column, r) : 0;
                } else {
                    String text = cellText(column, r);
                    cw = textWidth(content, text);
                    ch = lineCount(text) * contentLine;
                }
                w = Math.max(w, cw);
                rowHeights[r] = Math.max(rowHeights[r], ch + 2 * vPad);
            }
            colWidths[c] = column.getWidth() >= 0 ? column.getWidth() : Math.max(column.getMinWidth(), w + 2 * hPad);
        }
        int columnsWidth = 0;
        for (int w : colWidths) {
            columnsWidth += w;
        }
        if (n > 0 && config.minTableWidth > columnsWidth) {
            int extra = config.minTableWidth - columnsWidth;
            for (int c = 0; c < n; c++) {
                colWidths[c] += extra / n + (c < extra % n ? 1 : 0);
            }
            columnsWidth = config.minTableWidth;
        }

        ySequenceWidth = 0;
        if (config.showYSequence && n > 0) {
            int w = textWidth(content, sequenceText(1));
            for (int r = 0; r < rowCount; r++) {
                w = Math.max(w, textWidth(content, sequenceText(r + 2)));
            }
            ySequenceWidth = w + 2 * hPad;
        }
        tableTitleHeight = config.showTableTitle && tableData != null ? titleLine + 2 * vPad : 0;
        xSequenceHeight = config.showXSequence && n > 0 ? contentLine + 2 * vPad : 0;
        columnTitleHeight = n > 0 ? titleLines * titleLine + 2 * vPad : 0;

        int x = 0;
        for (int c = 0; c < n; c++) {
            colLefts[c] = x;
            x += colWidths[c];
        }
        int y = 0;
        for (int r = 0; r < rowCount; r++) {
            rowTops[r] = y;
            y += rowHeights[r];
        }
        contentWidth = ySequenceWidth + columnsWidth;
        contentHeight = tableTitleHeight + xSequenceHeight + columnTitleHeight + y;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureTable();
        setMeasuredDimension(resolveSize(Math.max(contentWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(contentHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    // ---------------------------------------------------------------- positions on screen

    /** Left edge of the row number column on screen. */
    private int ySequenceLeft() {
        return config.fixedYSequence ? 0 : -scrollXPos;
    }

    /** Left edge on screen of every column; fixed columns stay in view once scrolled to the edge. */
    private int[] columnScreenLefts() {
        int n = columns.size();
        int[] lefts = new int[n];
        int stick = ySequenceWidth == 0 ? 0 : Math.max(0, ySequenceLeft() + ySequenceWidth);
        for (int c = 0; c < n; c++) {
            int natural = ySequenceWidth + colLefts[c] - scrollXPos;
            if (columns.get(c).isFixed()) {
                lefts[c] = Math.max(natural, stick);
                stick = lefts[c] + colWidths[c];
            } else {
                lefts[c] = natural;
            }
        }
        return lefts;
    }

    private int xSequenceTop() {
        return tableTitleHeight - (config.fixedXSequence ? 0 : scrollYPos);
    }

    private int columnTitleTop() {
        return tableTitleHeight + xSequenceHeight - (config.fixedTitle ? 0 : scrollYPos);
    }

    private int rowsTop() {
        return tableTitleHeight + xSequenceHeight + columnTitleHeight - scrollYPos;
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        measureTable();
        if (tableData == null) {
            return;
        }
        scrollTableTo(scrollXPos, scrollYPos);
        int[] lefts = columnScreenLefts();
        Paint content = new Paint(paint);
        config.contentStyle.fillPaint(content);
        Paint title = new Paint(paint);
        config.titleStyle.fillPaint(title);
        int rowsTop = rowsTop();
        int viewW = getWidth();
        int viewH = getHeight();

        // Cells: the scrolling columns first, then the fixed ones over them.
        for (int pass = 0; pass < 2; pass++) {
            for (int c = 0; c < columns.size(); c++) {
                Column column = columns.get(c);
                if (column.isFixed() != (pass == 1)) {
                    continue;
                }
                int left = lefts[c];
                int right = left + colWidths[c];
                if (right < 0 || left > viewW) {
                    continue;
                }
                for (int r = 0; r < rowCount; r++) {
                    int top = rowsTop + rowTops[r];
                    int bottom = top + rowHeights[r];
                    if (bottom < 0 || top > viewH) {
                        continue;
                    }
                    rect.set(left, top, right, bottom);
                    drawCell(canvas, column, c, r, content);
                }
            }
        }

        // Column titles.
        int titleTop = columnTitleTop();
        for (int pass = 0; pass < 2; pass++) {
            for (int c = 0; c < columns.size(); c++) {
                Column column = columns.get(c);
                if (column.isFixed() != (pass == 1)) {
                    continue;
                }
                rect.set(lefts[c], titleTop, lefts[c] + colWidths[c], titleTop + columnTitleHeight);
                fill(canvas, rect, Color.WHITE);
                drawText(canvas, rect, column.getColumnName(), title);
                drawGrid(canvas, rect);
            }
        }

        // Column letters.
        if (xSequenceHeight > 0) {
            int top = xSequenceTop();
            for (int c = 0; c < columns.size(); c++) {
                rect.set(lefts[c], top, lefts[c] + colWidths[c], top + xSequenceHeight);
                fill(canvas, rect, config.sequenceBackgroundColor);
                drawText(canvas, rect, columnLetters(c), content);
                drawGrid(canvas, rect);
            }
        }

        // Row numbers: 1 beside the column titles, then 2, 3 ... beside the rows.
        if (ySequenceWidth > 0) {
            int left = ySequenceLeft();
            for (int r = 0; r < rowCount; r++) {
                int top = rowsTop + rowTops[r];
                rect.set(left, top, left + ySequenceWidth, top + rowHeights[r]);
                drawSequenceCell(canvas, r + 2, content);
            }
            rect.set(left, titleTop, left + ySequenceWidth, titleTop + columnTitleHeight);
            drawSequenceCell(canvas, 1, content);
            if (xSequenceHeight > 0) {
                int top = xSequenceTop();
                rect.set(left, top, left + ySequenceWidth, top + xSequenceHeight);
                fill(canvas, rect, config.sequenceBackgroundColor);
                drawGrid(canvas, rect);
            }
        }

        // Table title across the view.
        if (tableTitleHeight > 0) {
            rect.set(0, -scrollYPos, Math.min(viewW, contentWidth), tableTitleHeight - scrollYPos);
            fill(canvas, rect, Color.WHITE);
            drawText(canvas, rect, tableData.getTableName(), title);
        }
    }

    private void drawCell(Canvas canvas, Column column, int col, int row, Paint content) {
        fill(canvas, rect, Color.WHITE);
        String text = cellText(column, row);
        if (config.contentCellBackgroundFormat != null) {
            config.contentCellBackgroundFormat.drawBackground(canvas, rect, new CellInfo(column, row, col, text), paint);
        }
        IDrawFormat drawFormat = column.getDrawFormat();
        if (drawFormat != null) {
            if (row < column.getDatas().size()) {
                Rect inner = new Rect(rect.left + config.horizontalPadding, rect.top + config.verticalPadding,
                        rect.right - config.horizontalPadding, rect.bottom - config.verticalPadding);
                drawFormat.draw(canvas, inner, column, row, paint);
            }
        } else {
            drawText(canvas, rect, text, content);
        }
        drawGrid(canvas, rect);
    }

    private void drawSequenceCell(Canvas canvas, int number, Paint content) {
        fill(canvas, rect, config.sequenceBackgroundColor);
        if (config.ySequenceCellBgFormat != null) {
            config.ySequenceCellBgFormat.drawBackground(canvas, rect, number, paint);
        }
        drawText(canvas, rect, sequenceText(number), content);
        drawGrid(canvas, rect);
    }

    private void fill(Canvas canvas, Rect r, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRect(r, paint);
    }

    private void drawGrid(Canvas canvas, Rect r) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(config.lineColor);
        canvas.drawRect(r, paint);
    }

    /** Draws text centred in the rect, one line per "\n". */
    private static void drawText(Canvas canvas, Rect r, String text, Paint p) {
        if (text == null || text.isEmpty()) {
            return;
        }
        String[] lines = text.split("\n", -1);
        int lh = lineHeight(p);
        Paint.FontMetrics fm = p.getFontMetrics();
        float top = r.centerY() - lines.length * lh / 2f;
        p.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], r.centerX(), top + i * lh - fm.ascent, p);
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Keeps a surrounding scroll view from taking the drag while the table itself can move.
            ViewParent parent = getParent();
            if (parent != null && (contentWidth > getWidth() || contentHeight > getHeight())) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        return handled || super.onTouchEvent(event);
    }

    /** Finds the column under x, fixed columns first as they lie on top. */
    private int columnAt(int x, int[] lefts) {
        for (int pass = 1; pass >= 0; pass--) {
            for (int c = 0; c < columns.size(); c++) {
                if (columns.get(c).isFixed() == (pass == 1) && x >= lefts[c] && x < lefts[c] + colWidths[c]) {
                    return c;
                }
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private void onTap(int x, int y) {
        if (tableData == null) {
            return;
        }
        measureTable();
        if (ySequenceWidth > 0 && x >= ySequenceLeft() && x < ySequenceLeft() + ySequenceWidth) {
            return;
        }
        int[] lefts = columnScreenLefts();
        int col = columnAt(x, lefts);
        if (col < 0) {
            return;
        }
        Column column = columns.get(col);
        int titleTop = columnTitleTop();
        if (y >= titleTop && y < titleTop + columnTitleHeight) {
            if (onColumnClickListener != null) {
                onColumnClickListener.onClick(new ColumnInfo(column, col));
            }
            return;
        }
        if (y < tableTitleHeight + xSequenceHeight + (config.fixedTitle ? columnTitleHeight : 0)) {
            return;
        }
        int rowsTop = rowsTop();
        for (int r = 0; r < rowCount; r++) {
            int top = rowsTop + rowTops[r];
            if (y >= top && y < top + rowHeights[r]) {
                String value = cellText(column, r);
                OnColumnItemClickListener itemListener = column.getOnColumnItemClickListener();
                if (itemListener != null && r < column.getDatas().size()) {
                    itemListener.onClick(column, value, column.getDatas().get(r), r);
                }
                TableData.OnItemClickListener rowListener = tableData.getOnItemClickListener();
                if (rowListener != null) {
                    List<T> rows = tableData.getT();
                    Object bean = rows != null && r < rows.size() ? rows.get(r) : null;
                    rowListener.onClick(column, value, bean, col, r);
                }
                return;
            }
        }
    }
}
