/*
 * Shows a salary search form that opens pre-filled with a date range and four text filters
 * supplied by the caller, and hands all eight field values back through IListener when the user
 * commits. The constructor inflates dlg_salary_search, and iniDialog finds every widget, routes
 * all four buttons to onClick, builds the Dialog and creates one DatePickerDialog shared by both
 * date buttons. Tapping a date button sets isStart and opens the picker. The picker callback
 * writes the chosen date into the shared Calendar and uses isStart to pick which button shows it.
 * Cancel and commit both dismiss, but only commit reports values.
 */
package com.quaterel.wieght;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

import java.util.Calendar;

public class ErpSalarySearch2Dialog implements View.OnClickListener {
    private Button btn_cancle, btn_commit,btn_starttime,btn_endtime;
    private EditText order_name,category_name,employee_num,work_processname,size,color;
    private Context mContext;
    /**
     * Caller-supplied prefill values, read once by iniDialog to seed the two date buttons and four
     * of the text fields.
     */
    private String kuanming,danming,gongxu,gonghao,starTime,endTime;
    public static final String Tag = "ScaleStoreDialog";
    private DatePickerDialog datePickerDialog;
    private Calendar calendar;
    /**
     * True when the start-date button opened the picker, false for the end-date button; onDateSet
     * reads it to choose which button receives the picked date.
     */
    private boolean isStart;

    private Dialog mDialog;
    private View mDialogView;
    private IListener listener;

    public ErpSalarySearch2Dialog(Context context,String starTime,String endTime,String gongxu,String danming,String kuanming,String gonghao ,IListener listener) {
        this.mContext = context;
        this.listener = listener;
        this.starTime = starTime;
        this.endTime = endTime;
        this.gongxu = gongxu;
        this.danming = danming;
        this.kuanming = kuanming;
        this.gonghao = gonghao;

        // The view must exist before iniDialog runs, because iniDialog looks up every widget
        // inside mDialogView.
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_salary_search, null);
        iniDialog();
    }

    private void iniDialog() {
        btn_starttime = (Button) mDialogView.findViewById(R.id.btn_starttime);
        btn_endtime = (Button) mDialogView.findViewById(R.id.btn_endtime);
        order_name = (EditText) mDialogView.findViewById(R.id.order_name);
        category_name = (EditText) mDialogView.findViewById(R.id.category_name);
        employee_num = (EditText) mDialogView.findViewById(R.id.employee_num);
        work_processname = (EditText) mDialogView.findViewById(R.id.work_processname);
        size = (EditText) mDialogView.findViewById(R.id.size);
        color = (EditText) mDialogView.findViewById(R.id.color);
        btn_cancle = (Button) mDialogView.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(this);
        btn_commit = (Button) mDialogView.findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);

        btn_cancle.setOnClickListener(this);
        btn_starttime.setOnClickListener(this);
        btn_endtime.setOnClickListener(this);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        // Window width is four fifths of SystemSp.getWidth(); multiplying before dividing keeps
        // integer precision, e.g. 1081 gives 4324 / 5 = 864.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

        // Adding zero months leaves the month unchanged, so these steps move the calendar to the
        // first day of the current month.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The start button shows the caller's starTime string, not a value formatted from the
        // calendar.
        btn_starttime.setText(starTime);

        // From the first of the month, adding a month and then setting day 0 makes lenient
        // Calendar roll back one day, so the calendar lands on the last day of the current month.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        btn_endtime.setText(endTime);

        order_name.setText(danming);
        category_name.setText(kuanming);
        employee_num.setText(gonghao);
        work_processname.setText(gongxu);

        // The picker is built once and reused by both date buttons; it opens on day 1 of the
        // calendar's year and month, which is the current month after the steps above.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // The picked date goes into the shared calendar so getStartDateStr can format it;
                // the month arrives zero-based, as Calendar expects.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (isStart) {
                    btn_starttime.setText(getStartDateStr());
                } else
                    btn_endtime.setText(getStartDateStr());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);

    }

    /**
     * Formats the shared calendar as year-MM-dd, zero-padding month and day below 10; e.g. month
     * index 2 and day 7 give "-03-07", and month index 10 and day 15 give "-11-15". Both date
     * buttons use this method.
     */
    private String getStartDateStr() {
        String datestr = "" + calendar.get(Calendar.YEAR);
        datestr += "-";
        if (calendar.get(Calendar.MONTH) + 1 > 9) {
            datestr += (calendar.get(Calendar.MONTH) + 1);
        } else {
            datestr += "0" + (calendar.get(Calendar.MONTH) + 1);
        }
        datestr += "-";
        if (calendar.get(Calendar.DAY_OF_MONTH) > 9) {
            datestr += +calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            datestr += "0" + calendar.get(Calendar.DAY_OF_MONTH);
        }
        return datestr;
    }

    /**
     * Only true is forwarded. Because iniDialog already enables cancel on outside touch, passing
     * false leaves that setting on.
     */
    public void setCanceledOnTouchOutside(boolean isTrue) {
        if (isTrue == true) {
            mDialog.setCanceledOnTouchOutside(isTrue);
        }
    }

    public void show() {
        if (mDialog != null)
            mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void onClick(View v) {

        // Commit passes the field texts in the order start, end, order_name, category_name,
        // employee_num, work_processname, size, color, then dismisses; listener must be non-null
        // or this click throws.
        if (v == btn_commit) {
            listener.onResult(btn_starttime.getText().toString(),btn_endtime.getText().toString(),order_name.getText().toString(),category_name.getText().toString(),employee_num
                    .getText().toString(),work_processname.getText().toString(),size.getText().toString(),color.getText().toString());
            dismiss();
        } else if (v == btn_cancle) {
            dismiss();
        }else  if (v == btn_starttime) {
            // The flag must be set before the picker opens, since the next onDateSet reads it to
            // pick its target button.
            isStart = true;
            datePickerDialog.show();

        } else if (v == btn_endtime) {
            isStart = false;
            datePickerDialog.show();
        }
    }

    /**
     * Receives the raw text of every field; the values are not checked and may be empty strings.
     */
    public interface IListener {
        void onResult(String starttime,String endTime,String order,String category,String employee ,String work_processname,String size,String color);

    }
}
