/*
 * Shows an editable remark in a dialog and hands the edited text back with a type code. The
 * constructor puts describe into order_name with line breaks replaced by spaces. btn_commit
 * reports type "1" and btn_change_num type "2" through IListener.onResult, and each is followed by
 * dismiss().
 */
package com.quaterel.wieght;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

import java.util.Calendar;

public class RemarkDialog implements View.OnClickListener {

    public static final String Tag = "ScaleStoreDialog";
    private Context mContext;
    private Dialog mDialog;
    private View mDialogView;
    private Button btn_change_num;
    private Button btn_commit;
    private DatePickerDialog datePickerDialog;
    private Calendar calendar;
    private EditText order_name, order_name1, order_name2, order_name3, order_name4, order_name5,
            order_name6;
    private String describe;

    public interface IListener {
        void onResult(String describe, String type);
    }

    private IListener listener;

    public RemarkDialog(Context mContext, String describe, IListener listen) {
        this.mContext = mContext;
        this.listener = listen;
        this.describe = describe;
        mDialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dlg_erpmain_remark, null);
        iniDialog();
    }

    private void iniDialog() {
        order_name = (EditText) mDialogView.findViewById(R.id.order_name);
        // A null describe leaves the field as the layout defines it. Otherwise each newline
        // character becomes a space, so two lines "a" and "b" show as "a b"; a carriage return is
        // not replaced.
        if (describe != null) {
            describe = describe.replace("\n", " ");
            order_name.setText(describe);
        }

        btn_commit = (Button) mDialogView.findViewById(R.id.btn_commit);
        btn_change_num = (Button) mDialogView.findViewById(R.id.btn_change_num);
        btn_commit.setOnClickListener(this);
        btn_change_num.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        LayoutParams params = mDialog.getWindow().getAttributes();
        // Four fifths of the width from SystemSp, e.g. 1080 gives 864.
        params.width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Only true is forwarded; false keeps the true set during setup.
     */
    public void setCanceledOnTouchOutside(boolean canel) {
        if (canel) {
            mDialog.setCanceledOnTouchOutside(canel);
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
    public void onClick(View view) {

        if (view == btn_commit) { // 修改描述
            // The listener is called without a null check, so a dialog built with a null IListener
            // throws on either button before dismiss() runs. The type is passed as a string, "1"
            // here and "2" below.
            listener.onResult(order_name.getText().toString(), "1");
            dismiss();
        } else if (view == btn_change_num) {
            listener.onResult(order_name.getText().toString(), "2");
            dismiss();
        }

    }
}
