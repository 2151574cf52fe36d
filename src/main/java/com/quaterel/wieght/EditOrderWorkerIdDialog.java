/*
 * Asks for one line of text under a given title and hands it to an IListener when it is confirmed.
 * The constructor inflates the layout and stores the title before iniDialog reads it. Only tv_ok
 * is registered, so onClick handles that button alone. The dialog closes on every confirm, whether
 * or not anything was typed.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.utils.SingleToask;

public class EditOrderWorkerIdDialog implements View.OnClickListener {
    public static final String Tag = "EditOrderWorkerIdDialog";
    private Context mContext;
    private View mDialogView;
    public EditText edt_input_ip1;
    private Dialog mDialog;
    private IListener onDismissListener;
    private TextView tv_ok;
    private TextView tv_title;
    private String title = null;

    public EditOrderWorkerIdDialog(Context context,String title,IListener listener) {
        mContext = context;
        onDismissListener = listener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_erp_edit_order_workerid, null);
        this.title = title;
        iniDialog();
    }

    private void iniDialog() {
        edt_input_ip1 = (EditText) mDialogView.findViewById(R.id.edt_input_ip1);
        tv_title = (TextView) mDialogView.findViewById(R.id.tv_title);
        tv_ok = (TextView) mDialogView.findViewById(R.id.tv_ok);
        // A null title is displayed as the text "null" because of the concatenation with "".
        tv_title.setText(""+title);
        tv_ok.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        Window win = mDialog.getWindow();
        android.view.WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

    }


    /**
     * Only true is applied. Passing false leaves the dialog cancelable by an outside touch.
     */
    public void setCanceledOnTouchOutside(boolean isOpen) {
        if (isOpen) {
            mDialog.setCanceledOnTouchOutside(isOpen);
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
        if (v == tv_ok) {
            String input = edt_input_ip1.getText().toString();
            // Dismissed before the empty check, so an empty entry closes the dialog and only shows
            // a toast. The user must reopen the dialog to try again.
            dismiss();
            if (TextUtils.isEmpty(input)) {
                SingleToask.showMsg("请输入新单名", mContext);
                return;
            } else {
                // The listener gets the raw text without trimming. Text made only of spaces counts
                // as non-empty to TextUtils.isEmpty and is passed on.
                if (onDismissListener != null) {
                    onDismissListener.onResult(input);
                }
            }
        }

    }

    public interface IListener {
        void onResult(String content);
    }

}
