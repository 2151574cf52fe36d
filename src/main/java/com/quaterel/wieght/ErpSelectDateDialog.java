/*
 * Shows a dialog with two DatePickers, both started at the same given year, month and day, and
 * reports the picked range as two text dates. Confirming closes the dialog, then reads both
 * pickers and passes the start and end strings to the IListener. Cancelling only closes it.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.quaterel.R;

public class ErpSelectDateDialog implements View.OnClickListener, DatePicker.OnDateChangedListener {
    private Context mContext;
    private Dialog mDialog;
    private View mDialogView;

    private Button CancelButton;
    private Button OKButton;
    private DatePicker startDatePicker;
    private DatePicker stopDatePicker;
    private IListener listener;


    public interface IListener {
        /**
         * Each string has the form year-month-day with a one-based month and no zero padding, so
         * month index 2 and day 5 give the parts "3" and "5".
         */
        void onResult(String startTime, String endTime);
    }


    /**
     * month is zero-based, as DatePicker.init expects.
     */
    public ErpSelectDateDialog(Context context, IListener listener, int year, int month, int day) {
        this.mContext = context;
        this.listener = listener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_erp_select_date, null);
        iniDialog(year,month,day);
    }

    private void iniDialog(int year, int month, int day) {
        startDatePicker = (DatePicker) mDialogView.findViewById(R.id.strart_datePicker);
        // This object is registered as the date-change listener, but its onDateChanged does
        // nothing. Picks are therefore read only when OK is pressed.
        startDatePicker.init(year,month,day,this);
        stopDatePicker = (DatePicker) mDialogView.findViewById(R.id.stop_datePicker);
        stopDatePicker.init(year,month,day,this);

        CancelButton = (Button) mDialogView.findViewById(R.id.cancel_button);
        OKButton = (Button) mDialogView.findViewById(R.id.ok_button);
        OKButton.setOnClickListener(this);
        CancelButton.setOnClickListener(this);



        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
    }
    @Override
    public void onClick(View view) {
        // Buttons are matched by resource id.
        int id = view.getId();
        if (id == R.id.cancel_button) {
            dismiss();
            return;
        } else if (id == R.id.ok_button) {
            // The pickers are read after dismiss. Their values stay in the view objects once the
            // dialog is closed.
            dismiss();
            String startYear = String.valueOf(startDatePicker.getYear());
            // DatePicker months run from 0 to 11, so 1 is added to get the usual month number.
            String startMonth = String.valueOf(startDatePicker.getMonth()+1);
            String startDay = String.valueOf(startDatePicker.getDayOfMonth());
            String endYear = String.valueOf(stopDatePicker.getYear());
            String endMonth = String.valueOf(stopDatePicker.getMonth()+1);
            String endDay = String.valueOf(stopDatePicker.getDayOfMonth());
            String startTime = startYear +"-"+ startMonth +"-"+ startDay;
            String endTime = endYear +"-"+ endMonth +"-"+ endDay;
            listener.onResult(startTime,endTime );
            return;

        }

    }

    @Override
    public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {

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

}
