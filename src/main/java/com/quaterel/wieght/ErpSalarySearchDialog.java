/*
 * Shows the same salary search form as a fresh dialog whose date buttons default to the first and
 * last day of the current month. The constructor inflates dlg_salary_search, and iniDialog wires
 * the four buttons to onClick, builds the Dialog and creates one DatePickerDialog shared by both
 * date buttons. The start and end buttons set describe to "1" or "2" before opening the picker.
 * The picker callback stores the chosen date in the shared Calendar and uses describe to choose
 * which button shows it. Commit sends all eight field texts to IListener and dismisses.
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

public class ErpSalarySearchDialog implements View.OnClickListener {
    private Button btn_cancle, btn_commit,btn_starttime,btn_endtime;
    private EditText order_name,category_name,employee_num,work_processname,size,color;
    private Context mContext;

    public static final String Tag = "ScaleStoreDialog";
    private DatePickerDialog datePickerDialog;
    private Calendar calendar;
    /**
     * Holds "1" after the start button is tapped and "2" after the end button; onDateSet writes to
     * the start button only for "1". The picker opens only from those clicks, so the constructor
     * value is always replaced before onDateSet reads it.
     */
    private String describe;

    private Dialog mDialog;
    private View mDialogView;
    private IListener listener;

    public ErpSalarySearchDialog(Context context,String describe,IListener listener) {
        this.mContext = context;
        this.listener = listener;
        this.describe = describe;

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

        // Window width is four fifths of SystemSp.getWidth(), with integer division, e.g. 1080 * 4
        // / 5 = 864.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

        // Adding zero months keeps the current month, and day 1 makes the start button show its
        // first day, e.g. month index 2 gives the year followed by "-03-01".
        calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        btn_starttime.setText(getStartDateStr());

        // From the first of the month, adding one month and then setting day 0 rolls back to the
        // last day of the current month, e.g. month index 1 in a non-leap year yields "-02-28".
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        btn_endtime.setText(getStartDateStr());

        // The picker opens on day 1 of the calendar's year and month, which is still the current
        // month after the end-of-month step.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // Later picks overwrite the shared calendar, so both buttons' text is always
                // formatted from the most recent selection.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (describe.equals("1")) {
                    btn_starttime.setText(getStartDateStr());
                } else
                    btn_endtime.setText(getStartDateStr());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);

    }

    /**
     * Builds year-MM-dd from the shared calendar, padding month and day with a leading zero below
     * 10, e.g. month index 8 and day 5 give "-09-05".
     */
    private String getStartDateStr() {
        String datestr = "" + calendar.get(Calendar.YEAR) + "-";
        if (calendar.get(Calendar.MONTH) + 1 > 9) {
            datestr += (calendar.get(Calendar.MONTH) + 1);
        } else {
            datestr += "0" + (calendar.get(Calendar.MONTH) + 1);
        }
        datestr += "-";
        if (calendar.get(Calendar.DAY_OF_MONTH) > 9) {
            datestr += + calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            datestr += "0" + calendar.get(Calendar.DAY_OF_MONTH);
        }
        return datestr;
    }

    /**
     * Only true is forwarded; iniDialog already enables cancel on outside touch, so false changes
     * nothing.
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

        // Sends the texts in the order start, end, order_name, category_name, employee_num,
        // work_processname, size, color, then dismisses; listener must be non-null or the click
        // throws.
        if (v == btn_commit) {
            listener.onResult(btn_starttime.getText().toString(),btn_endtime.getText().toString(),order_name.getText().toString(),category_name.getText().toString(),employee_num
                    .getText().toString(),work_processname.getText().toString(),size.getText().toString(),color.getText().toString());
            dismiss();
        } else if (v == btn_cancle) {
            dismiss();
        }else  if (v == btn_starttime) {
            // Must be set before showing the picker so onDateSet writes to the right button.
            describe = "1";
            datePickerDialog.show();

        } else if (v == btn_endtime) {
            describe = "2";
            datePickerDialog.show();
        }
    }

    public interface IListener {
        void onResult(String starttime,String endTime,String order,String category,String employee ,String work_processname,String size,String color);

    }
}
