/*
 * A DatePickerDialog that hides its day column so that only year and month are chosen, and
 * retitles itself with the month number on each change. Both constructors run the same column
 * search right after the parent has built the picker.
 */
package com.quaterel.wieght;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

/**
 * @Description: 选择年月
 */
public class YearMonthPickerDialog extends DatePickerDialog {
    public YearMonthPickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);

        DatePicker dp = getDatePicker();

        boolean isNums = false;
        int pos = 0;
        // The descent through the first child's first child expects the spinner-style layout,
        // whose inner group holds the column NumberPickers.
        ViewGroup mDatePicker=(ViewGroup) ((ViewGroup)dp.getChildAt(pos)).getChildAt(0);
        for (int i =0;i< mDatePicker.getChildCount();i++)
        {
            // 找到表示"日"的NumberPicker并隐藏
            View childat= mDatePicker.getChildAt(i);
            childat.getClass().getName();
            if(childat instanceof NumberPicker){
                int maxValue = ((NumberPicker) childat).getMaxValue();
                // A column whose maximum lies between 16 and 39 is taken as the day column: a
                // maximum of 31 matches, while 11 or a four-digit year does not.
                if(maxValue>15 && maxValue<40){
                    isNums = true;
                }
            }

            // isNums is never reset, so the first matching column is hidden and break stops the
            // loop at once.
            if(isNums){
                childat.setVisibility(View.GONE);
                break;
            }
        }

    }

    /**
     * Same as the first constructor but with an explicit theme; the day-column search is repeated
     * here unchanged.
     */
    public YearMonthPickerDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
        DatePicker dp = getDatePicker();

        boolean isNums = false;
        int pos = 0;
        ViewGroup mDatePicker=(ViewGroup) ((ViewGroup)dp.getChildAt(pos)).getChildAt(0);
        for (int i =0;i< mDatePicker.getChildCount();i++)
        {
            // 找到表示"日"的NumberPicker并隐藏
            View childat= mDatePicker.getChildAt(i);
            childat.getClass().getName();
            if(childat instanceof NumberPicker){
                int maxValue = ((NumberPicker) childat).getMaxValue();
                if(maxValue>15 && maxValue<40){
                    isNums = true;
                }
            }

            if(isNums){
                childat.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        // After the parent updates, the title is replaced: month 0 shows as 1 plus the suffix, and
        // 11 as 12.
        super.onDateChanged(view, year, month, day);
        // month 从0开始
        setTitle((month + 1) + "月");

    }
}
