/*
 * Lets the user pick a start date and an end date for the bill passed in, then hands billId and
 * both dates to ErpFuGaiHitDialog for confirmation. One shared Calendar c and one DatePickerDialog
 * serve both date buttons. onClick sets the isEnd flag before opening the picker, and that flag
 * decides which button and field onDateSet writes. The end date starts as the last day of the
 * current month. The start date stays empty until picked, so the copy button will not continue
 * before one is chosen. Both dates are kept as zero-padded year-month-day strings.
 */
package com.quaterel.wieght;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.utils.SingleToask;

import java.util.Calendar;

public class ErpFuGaiDialog implements View.OnClickListener {

    private Button tv_startTime, tv_endTime;
    private Button btn_copy;
    private TextView tvName;

    private Dialog mDialog;
    private View mDialogView;
    private Context mContext;
    /**
     * billId is only passed on to the confirmation dialog; orderNo is only shown in tvName.
     */
    private String billId,orderNo;
    /**
     * Year-month-day strings; startTime is null until a start date is picked, while endTime gets
     * its default in iniDialog.
     */
    private String startTime, endTime;
    /**
     * Starts at the current time and then holds the last date picked with either button; every
     * opening of the picker starts from it.
     */
    private Calendar c = Calendar.getInstance();
    /**
     * True when the end button opened the picker, so onDateSet writes the end field instead of the
     * start field.
     */
    private boolean isEnd;
    private DatePickerDialog datePickerDialog2;
    private int year;
    private int month;

    public ErpFuGaiDialog(Context context,String billId,String orderNo) {
        mContext = context;
        this.billId = billId;
        this.orderNo = orderNo;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_fugai, null);
        // Runs after the fields are assigned because iniDialog writes orderNo into tvName.
        iniDialog();
    }

    private void iniDialog() {
        tv_startTime = (Button) mDialogView.findViewById(R.id.tv_startTime);
        tv_endTime = (Button) mDialogView.findViewById(R.id.tv_endTime);
        tvName = (TextView) mDialogView.findViewById(R.id.tvName);
        btn_copy = (Button) mDialogView.findViewById(R.id.btn_copy);
        tvName.setText(orderNo);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        android.view.WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = SystemSp.getWidth() * 4 / 5; 

        tv_startTime.setOnClickListener(this);
        tv_endTime.setOnClickListener(this);
        btn_copy.setOnClickListener(this);

        mDialog.setCanceledOnTouchOutside(true);

        /**
         * 设置时间对话框，默认当月1日
         */
        datePickerDialog2 = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                System.out.println("onDateSet");
                // The pick is written into the shared c first, because getStartDateStr2 formats c
                // rather than the callback arguments.
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (isEnd) {
                    tv_endTime.setText(getStartDateStr2());
                    // The field is read back from the button text, so the stored value and the
                    // label match.
                    endTime = tv_endTime.getText().toString().trim();
                } else {
                    tv_startTime.setText(getStartDateStr2());
                    startTime = tv_startTime.getText().toString().trim();
                }

            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);

        //本月有多少天
        year = c.get(Calendar.YEAR);//获取年份
        // Calendar.MONTH is zero-based, so 1 is added to get the 1-12 month that
        // getDaysByYearMonth expects.
        month = c.get(Calendar.MONTH) + 1;//获取月份
        int day = getDaysByYearMonth(year, month);
        String day2 = "";
        String month2 = "";
        // Pads to two digits, e.g. month 4 becomes 04 and day 30 stays 30, giving an end text of
        // year-04-30.
        if (day <= 9) {
            day2 = "0" + day;
        } else {
            day2 = day + "";
        }

        if (month <= 9) {
            month2 = "0" + month;
        } else {
            month2 = month + "";
        }
        tv_endTime.setText(year + "-" + month2 + "-" + day2);
        endTime = year + "-" + month2 + "-" + day2;

    }


    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_endTime) {
            isEnd = true;
            // The picker is reset to c on each opening, so it shows today until a date is picked
            // and afterwards the last date picked with either button.
            datePickerDialog2.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog2.show();
        } else if (v == tv_startTime) {
            isEnd = false;
            datePickerDialog2.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog2.show();
        } else if (v == btn_copy) {
            // TextUtils.isEmpty also treats null as empty, so this blocks the flow until a start
            // date has been picked.
            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                SingleToask.showMsg("请选择开始时间和结束时间",mContext);
                return;
            }

            // Passes this dialog so the confirmation dialog can dismiss it after a successful
            // request.
            ErpFuGaiHitDialog hitDialog = new ErpFuGaiHitDialog(mContext, ErpFuGaiDialog.this, billId, startTime, endTime);
            hitDialog.show();
        }
    }

    /**
     * Formats c as year-month-day, adding 1 to the zero-based month and zero-padding month and
     * day; e.g. MONTH 2 with day 7 gives -03-07.
     */
    private String getStartDateStr2() {
        String d2 = "";
        d2 = c.get(Calendar.YEAR) + "";
        if (c.get(Calendar.MONTH) + 1 > 9) {
            d2 += "-" + (c.get(Calendar.MONTH) + 1);
        } else {
            d2 += "-0" + (c.get(Calendar.MONTH) + 1);
        }
        if (c.get(Calendar.DAY_OF_MONTH) > 9) {
            d2 += "-" + c.get(Calendar.DAY_OF_MONTH);
        } else {
            d2 += "-0" + c.get(Calendar.DAY_OF_MONTH);
        }
        return d2;
    }

    /**
     * 获取一个月的天数
     *
     * @param year
     * @param month
     * @return
     */
    public int getDaysByYearMonth(int year, int month) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // The parameter is 1-12 while Calendar.MONTH is zero-based, hence the minus one.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);//把日期设置为当月第一天
        // roll changes only the day field and wraps within the same month, so going back one from
        // day 1 lands on the last day; e.g. month 4 gives 30, and February gives 28 or 29 by year.
        calendar.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }
}
