// Replacement written for this project: stands in for the SmartTable table library's Column
// (one table column: its title, the bean field it shows, and how it formats and draws it).
package com.bin.david.form.data.column;

import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.format.draw.IDrawFormat;
import com.bin.david.form.listener.OnColumnItemClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Column<T> {

    private String columnName;
    private String fieldName;
    private IFormat<T> format;
    private IDrawFormat<T> drawFormat;
    private boolean fixed;
    private int width = -1;
    private int minWidth;
    private OnColumnItemClickListener<T> onColumnItemClickListener;
    /** The cell values, one per data row, read from the beans when the table data is set. */
    private List<T> datas = new ArrayList<>();

    /**
     * @param columnName title shown at the top of the column
     * @param fieldName name of the bean field the column shows; "a.b" reads field b of field a
     */
    public Column(String columnName, String fieldName) {
        this.columnName = columnName;
        this.fieldName = fieldName;
    }

    public Column(String columnName, String fieldName, IDrawFormat<T> drawFormat) {
        this(columnName, fieldName);
        this.drawFormat = drawFormat;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setFormat(IFormat<T> format) {
        this.format = format;
    }

    public IDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }

    public void setDrawFormat(IDrawFormat<T> drawFormat) {
        this.drawFormat = drawFormat;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    /** A width of 0 or more fixes the column's width; -1 (the default) sizes it to its cells. */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public OnColumnItemClickListener<T> getOnColumnItemClickListener() {
        return onColumnItemClickListener;
    }

    public void setOnColumnItemClickListener(OnColumnItemClickListener<T> onColumnItemClickListener) {
        this.onColumnItemClickListener = onColumnItemClickListener;
    }

    public List<T> getDatas() {
        return datas;
    }

    /** Text shown for a value: the format's, else the value's own text, "" for null. */
    public String format(T t) {
        if (format != null) {
            return format.format(t);
        }
        return t == null ? "" : t.toString();
    }

    /** Text shown in data row {@code position}. */
    public String getCellText(int position) {
        return format(datas.get(position));
    }

    /** Reads this column's field from each bean into {@link #getDatas()}. */
    @SuppressWarnings("unchecked")
    public void fillDatas(List<?> beans) {
        datas = new ArrayList<>();
        if (beans == null) {
            return;
        }
        for (Object bean : beans) {
            datas.add((T) readField(bean, fieldName));
        }
    }

    private static Object readField(Object bean, String path) {
        Object value = bean;
        if (path == null) {
            return null;
        }
        for (String name : path.split("\\.")) {
            if (value == null) {
                return null;
            }
            Field field = findField(value.getClass(), name);
            if (field == null) {
                return null;
            }
            try {
                field.setAccessible(true);
                value = field.get(value);
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return value;
    }

    private static Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
