/*
 * Shows an editable form for one AnMaGongJiaInfo record in a Dialog. When the commit button is
 * pressed, it builds a new record from the form and passes it to IListener.onResult. The
 * constructor inflates the layout and runs iniDialog. iniDialog binds the eleven text fields and
 * the date button, copies in the values of any record passed in, and builds the Dialog and a
 * DatePickerDialog. If the date button is still empty, it fills it with today's date. The Calendar
 * c is shared by the picker, its listener and getStartDateStr, so the date written on the button
 * and the date the picker opens at both come from c. Callers construct the dialog, then call show.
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
import com.quaterel.bean.kaidan.AnMaGongJiaInfo;
import com.quaterel.config.SystemSp;

import java.util.Calendar;

public class ErpOtherPayAddDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    private View mDialogView;
    public static final String Tag = "ErpSaveDefaultDialog";
    private Button btn_canle, btn_commit;
    private EditText etBili1, etBili2, etBili3, etBili4,etBili5,etBili6,etBili7,etBili8,etBili9,etBili10,etBili11;
    private Button etBili14;
    private IListener onDismissListener;
    /**
     * ID and SizeID of the record passed in. Both stay null when that record was null, and both
     * are copied unchanged into the record sent on commit.
     */
    private String id, SizeId;
    private DatePickerDialog datePickerDialog;
    /**
     * Holds the currently chosen date. iniDialog creates it at the current date and time, and only
     * onDateSet changes it afterwards.
     */
    private Calendar c;
    private AnMaGongJiaInfo anMaGongJiaInfo;

    /**
     * anMaGongJiaInfo may be null, which gives a blank form. onDismissListener may also be null;
     * then commit only closes the dialog.
     */
    public ErpOtherPayAddDialog(Context ctx, AnMaGongJiaInfo anMaGongJiaInfo, IListener onDismissListener) {
        this.mContext = ctx;
        this.onDismissListener = onDismissListener;
        this.anMaGongJiaInfo = anMaGongJiaInfo;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_other_play_add, null);
        iniDialog();
    }

    private void iniDialog() {
        btn_canle = mDialogView.findViewById(R.id.btn_canle);
        btn_commit = mDialogView.findViewById(R.id.btn_commit);
        etBili1 = mDialogView.findViewById(R.id.etBili1);
        etBili2 = mDialogView.findViewById(R.id.etBili2);
        etBili3 = mDialogView.findViewById(R.id.etBili3);
        etBili4 = mDialogView.findViewById(R.id.etBili4);
        etBili5 = mDialogView.findViewById(R.id.etBili5);
        etBili6 = mDialogView.findViewById(R.id.etBili6);
        etBili7 = mDialogView.findViewById(R.id.etBili7);
        etBili8 = mDialogView.findViewById(R.id.etBili8);
        etBili9 = mDialogView.findViewById(R.id.etBili9);
        etBili10 = mDialogView.findViewById(R.id.etBili10);
        etBili11 = mDialogView.findViewById(R.id.etBili11);
        etBili14 = mDialogView.findViewById(R.id.etBili14);
        // The handler reads datePickerDialog and c, which are created further down in iniDialog.
        // This works because no click can reach the button before the dialog is shown, by which
        // time iniDialog has finished.
        etBili14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves the picker to c before each show, so it opens on the last picked day or on
                // today, not on the day-1 value it was built with. c is never set from a loaded
                // Bili14 text.
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        btn_commit.setOnClickListener(this);
        btn_canle.setOnClickListener(this);
        // A null record leaves every field at its layout default and keeps id and SizeId null.
        if (anMaGongJiaInfo!=null){
            id = anMaGongJiaInfo.getID();
            SizeId = anMaGongJiaInfo.getSizeID();
            etBili1.setText(anMaGongJiaInfo.getBili1());
            etBili2.setText(anMaGongJiaInfo.getBili2());
            etBili3.setText(anMaGongJiaInfo.getBili3());
            etBili4.setText(anMaGongJiaInfo.getBili4());
            etBili5.setText(anMaGongJiaInfo.getBili5());
            etBili6.setText(anMaGongJiaInfo.getBili6());
            etBili7.setText(anMaGongJiaInfo.getBili7());
            etBili8.setText(anMaGongJiaInfo.getBili8());
            etBili9.setText(anMaGongJiaInfo.getBili9());
            etBili10.setText(anMaGongJiaInfo.getBili10());
            etBili11.setText(anMaGongJiaInfo.getBili11());
            etBili14.setText(anMaGongJiaInfo.getBili14());
        }
        // The Dialog is built after the fields are filled, but the picker is built after that, so
        // Bili14 text set above is only replaced below when it is empty.
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // Sets the width to 19/20 of SystemSp.getWidth() using integer math, e.g. 1080 * 19 / 20 =
        // 1026. It is written directly on the window's attribute object after setContentView.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth()*19/20;
        mDialog.setCanceledOnTouchOutside(true);
        c = Calendar.getInstance();
        // Picking a date stores it in c and rewrites the button text, so a later commit sends the
        // picked date.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                etBili14.setText(getStartDateStr());
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        // Shows today's date on the date button unless an existing Bili14 value was loaded above.
        if (anMaGongJiaInfo == null || anMaGongJiaInfo.getBili14() == null || anMaGongJiaInfo.getBili14().isEmpty()) {
            etBili14.setText(getStartDateStr());
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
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
        // Commit builds a fresh record rather than changing the one passed in. It copies id and
        // SizeId through and takes every field as plain text, including Bili14 as yyyy-MM-dd or
        // whatever loaded text it held. The dialog closes whether or not a listener is set; cancel
        // just closes it.
        if (v == btn_commit) {
            if (onDismissListener != null) {
                AnMaGongJiaInfo info = new AnMaGongJiaInfo();
                info.setID(id);
                info.setSizeID(SizeId);
                info.setBili1(etBili1.getText().toString());
                info.setBili2(etBili2.getText().toString());
                info.setBili3(etBili3.getText().toString());
                info.setBili4(etBili4.getText().toString());
                info.setBili5(etBili5.getText().toString());
                info.setBili6(etBili6.getText().toString());
                info.setBili7(etBili7.getText().toString());
                info.setBili8(etBili8.getText().toString());
                info.setBili9(etBili9.getText().toString());
                info.setBili10(etBili10.getText().toString());
                info.setBili11(etBili11.getText().toString());
                info.setBili14(etBili14.getText().toString());
                onDismissListener.onResult(info);
            }
            dismiss();
        } else if (v == btn_canle) {
            dismiss();
        }
    }

    /**
     * Formats c as year-month-day, padding month and day to two digits. Calendar.MONTH is
     * zero-based, so month index 0 becomes "01". Day 7 becomes "07", while day 12 stays "12".
     */
    private String getStartDateStr() {
        String startDate = "" + c.get(Calendar.YEAR);
        startDate += "-" + ((c.get(Calendar.MONTH) + 1) > 9 ? ("" + (c.get(Calendar.MONTH) + 1)) : ("0" + (c.get(Calendar.MONTH) + 1)));
        startDate += "-" + (c.get(Calendar.DAY_OF_MONTH) > 9 ? ("" + c.get(Calendar.DAY_OF_MONTH)) : ("0" + c.get(Calendar.DAY_OF_MONTH)));
        return startDate;
    }

    /**
     * Receives the record built on commit, once per commit press, before the dialog is dismissed.
     */
    public interface IListener {
        void onResult(AnMaGongJiaInfo info);
    }
}
