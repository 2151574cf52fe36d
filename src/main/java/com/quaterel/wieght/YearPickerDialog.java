/*
 * Year-only picker: a DatePickerDialog whose month and day spinners are hidden by walking the
 * picker's view tree after the superclass builds it, and whose title shows the chosen year
 * followed by 年, refreshed whenever the date changes.
 */
package com.quaterel.wieght;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

/**
 * @Description: 选择年（同 YearMonthPickerDialog，月和日都隐藏）
 */
public class YearPickerDialog extends DatePickerDialog {

    public YearPickerDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
        // Must run after super builds the DatePicker, since it hides spinners that already exist
        // in the picker's tree.
        hideMonthAndDay(getDatePicker());
        setTitle(year + "年");
    }

    /**
     * 月（最大值 11）和日（最大值 28 到 31）的 NumberPicker 都小于 40，年的大于 40。
     */
    private void hideMonthAndDay(View view) {
        if (view instanceof NumberPicker) {
            // A year spinner spans far more than 40 values, so only the month and day spinners
            // fall under this limit and are hidden.
            if (((NumberPicker) view).getMaxValue() < 40) {
                view.setVisibility(View.GONE);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hideMonthAndDay(group.getChildAt(i));
            }
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        // Refreshes the title with each spinner change, as the base dialog would otherwise show
        // its own date title.
        setTitle(year + "年");
    }
}
