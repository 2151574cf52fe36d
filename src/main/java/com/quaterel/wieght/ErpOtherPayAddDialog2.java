/*
 * Shows a smaller editing form for an AnMaGongJiaInfo record, with two text fields and a date
 * button. On commit it returns a freshly built record through IListener.onResult. iniDialog binds
 * the views, copies in a passed record, and builds the Dialog and a DatePickerDialog. It then
 * fills the date button with today's date when the button is still empty. The Calendar c links the
 * picker, its listener and getStartDateStr; callers construct the dialog and then call show.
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

public class ErpOtherPayAddDialog2 implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    private View mDialogView;
    public static final String Tag = "ErpSaveDefaultDialog";
    private Button btn_canle, btn_commit;
    private EditText etBili1,etBili11;
    private Button etBili14;
    private IListener onDismissListener;
    /**
     * Copied from the passed record and sent back unchanged on commit. Both are null for a blank
     * form.
     */
    private String id, SizeId;
    private DatePickerDialog datePickerDialog;
    /**
     * Starts at the current date and time, and changes only when a date is picked.
     */
    private Calendar c;
    private AnMaGongJiaInfo anMaGongJiaInfo;

    public ErpOtherPayAddDialog2(Context ctx, AnMaGongJiaInfo anMaGongJiaInfo, IListener onDismissListener) {
        this.mContext = ctx;
        this.onDismissListener = onDismissListener;
        this.anMaGongJiaInfo = anMaGongJiaInfo;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_other_play_add2, null);
        iniDialog();
    }

    private void iniDialog() {
        btn_canle = mDialogView.findViewById(R.id.btn_canle);
        btn_commit = mDialogView.findViewById(R.id.btn_commit);
        etBili1 = mDialogView.findViewById(R.id.etBili1);
        etBili11 = mDialogView.findViewById(R.id.etBili11);
        etBili14 = mDialogView.findViewById(R.id.etBili14);
        etBili14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the picker to c each time, so it opens on the last picked day or on
                // today, never on a loaded Bili14 value.
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        btn_commit.setOnClickListener(this);
        btn_canle.setOnClickListener(this);
        if (anMaGongJiaInfo!=null){
            id = anMaGongJiaInfo.getID();
            SizeId = anMaGongJiaInfo.getSizeID();
            etBili1.setText(anMaGongJiaInfo.getBili1());
            etBili11.setText(anMaGongJiaInfo.getBili11());
            etBili14.setText(anMaGongJiaInfo.getBili14());
        }
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // Sets the width to SystemSp.getWidth() * 19 / 20, truncated; e.g. 720 gives 684.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth()*19/20;
        mDialog.setCanceledOnTouchOutside(true);
        c = Calendar.getInstance();
        // The construction-time day of 1 is replaced by updateDate before every show. Choosing a
        // date writes it into c and onto the button as yyyy-MM-dd.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                etBili14.setText(getStartDateStr());
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        // Defaults Bili14 to today's date only when no value was loaded into the field.
        if (etBili14.getText().length() == 0) {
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
        // Only Bili1, Bili11 and Bili14 are set on the new record, along with id and SizeId. Its
        // other fields keep whatever a fresh AnMaGongJiaInfo holds. The dialog closes even when no
        // listener is set.
        if (v == btn_commit) {
            if (onDismissListener != null) {
                AnMaGongJiaInfo info = new AnMaGongJiaInfo();
                info.setID(id);
                info.setSizeID(SizeId);
                info.setBili1(etBili1.getText().toString());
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
     * The month is zero-based Calendar.MONTH plus one, zero-padded like the day, so month index 8
     * gives "09" and day 3 gives "03".
     */
    private String getStartDateStr() {
        String startDate = "" + c.get(Calendar.YEAR);
        startDate += "-" + ((c.get(Calendar.MONTH) + 1) > 9 ? ("" + (c.get(Calendar.MONTH) + 1)) : ("0" + (c.get(Calendar.MONTH) + 1)));
        startDate += "-" + (c.get(Calendar.DAY_OF_MONTH) > 9 ? ("" + c.get(Calendar.DAY_OF_MONTH)) : ("0" + c.get(Calendar.DAY_OF_MONTH)));
        return startDate;
    }

    public interface IListener {
        void onResult(AnMaGongJiaInfo info);
    }
}
