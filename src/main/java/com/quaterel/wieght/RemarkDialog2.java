/*
 * Shows a modal remark editor pre-filled with a given text and reports the edited text back
 * through IListener, together with a type code telling which of two buttons closed it. The
 * constructor inflates the layout and calls iniDialog, which wires the views and builds the
 * Dialog, so show, dismiss and setCanceledOnTouchOutside can be used any time after construction.
 */
package com.quaterel.wieght;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

import java.util.Calendar;

public class RemarkDialog2 implements View.OnClickListener {
    public static final String Tag = "ScaleStoreDialog";
    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;
    private IListener listener;
    private EditText order_name, order_name1, order_name2, order_name3, order_name4, order_name5, order_name6;
    private Button btn_commit, btn_change_num;
    private DatePickerDialog datePickerDialog;
    private Calendar calendar;
    private String describe;

    /**
     * Single callback for both buttons: type is "1" for btn_commit and "2" for btn_change_num, and
     * describe is the field's text read at click time, possibly empty.
     */
    public interface IListener {
        void onResult(String describe,String type);
    }

    public RemarkDialog2(Context mContext,String describe,
                         IListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        this.describe = describe;
        mDialogView = LayoutInflater.from(this.mContext).inflate(
                R.layout.dlg_erpmain_remark2, null);
        iniDialog();
    }

    private void iniDialog() {
        order_name = (EditText) mDialogView.findViewById(R.id.order_name);
        if(describe!=null){
            // Newlines become spaces before display, so a stored remark "a\nb" appears as "a b",
            // and that flattened form is what comes back through onResult unless edited.
            describe = describe.replace("\n" ," ");
            order_name.setText(describe);
        }

        btn_commit = (Button) mDialogView.findViewById(R.id.btn_commit);
        btn_change_num= (Button) mDialogView.findViewById(R.id.btn_change_num);

        btn_commit.setOnClickListener(this);
        btn_change_num.setOnClickListener(this);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        // Width is set on the window attributes before show; the integer math multiplies first, so
        // a reported width of 1080 gives 864.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Only a true flag is applied; false leaves the setting unchanged, and iniDialog has already
     * set it to true.
     */
    public void setCanceledOnTouchOutside(boolean flag) {
        if (flag) {
            mDialog.setCanceledOnTouchOutside(flag);
        }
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
        // The callback runs before dismiss in both branches; listener is dereferenced without a
        // check, so it must be non-null.
        if (v == btn_commit) {
            listener.onResult(order_name.getText().toString(),"1");
            dismiss();
        } else if (v == btn_change_num) {
            listener.onResult(order_name.getText().toString(),"2");
            dismiss();
        }
    }

}
