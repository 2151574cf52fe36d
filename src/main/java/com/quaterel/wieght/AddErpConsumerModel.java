/*
 * Shows a dialog with name and phone fields and a single confirm button whose text can be chosen.
 * The constructor inflates the layout and calls iniDialog, which labels the button, builds the
 * Dialog and attaches the caller's dismiss listener. Confirm only closes the dialog. The caller
 * learns of this through that listener and reads the entered values with getName and getPhone.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class AddErpConsumerModel implements View.OnClickListener {
    public final static String Tag = "AddErpModel";
    private final String DEFAULT_ERROR_MSG = "未知错误";
    private final String DEFAULT_DONE_MSG = "确定";
    private Context mContext;
    private Dialog mDialog;

    private View mDialogView;

    private TextView tv_ok;

    private DialogInterface.OnDismissListener onDismissListener;

    private String errorMsg = null;
    private String doneMsg = null;

    private EditText edt_input_name;
    private EditText edt_input_phone;


    /**
     * An empty or null doneMsg falls back to the default button text.
     */
    public AddErpConsumerModel(Context context, String doneMsg, DialogInterface.OnDismissListener onDismissListener) {
        mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_add_erp_consumer_model, null);
        this.doneMsg = doneMsg;
        iniDialog();
    }

    public String getName() {
        return edt_input_name.getText().toString();
    }

    public String getPhone() {
        return edt_input_phone.getText().toString();
    }

    /**
     * 设置错误文本
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * 设置完成按钮文本
     */
    public void setDoneMsg(String doneMsg) {
        this.doneMsg = TextUtils.isEmpty(doneMsg) ? DEFAULT_DONE_MSG : doneMsg;
        tv_ok.setText(this.doneMsg);
    }

    private void iniDialog() {

        edt_input_name = mDialogView.findViewById(R.id.edt_input_name);
        edt_input_phone = mDialogView.findViewById(R.id.edt_input_phone);
        tv_ok = mDialogView.findViewById(R.id.tv_ok);

        // The button label is written here during construction, taken from the constructor's
        // doneMsg or from the default when that is empty.
        if (TextUtils.isEmpty(doneMsg)) {
            doneMsg = DEFAULT_DONE_MSG;
        }

        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = DEFAULT_ERROR_MSG;
        }

        tv_ok.setText(doneMsg);
        tv_ok.setOnClickListener(this);


        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        // The listener is attached to the Dialog itself, so it fires on every dismissal: the
        // confirm button, the back key or a touch outside.
        if (onDismissListener != null) {
            mDialog.setOnDismissListener(onDismissListener);
        }

        // Width is four fifths of SystemSp's width, e.g. 1080 becomes 4320 / 5 = 864.
        mDialog.getWindow().getAttributes().width = (SystemSp.getWidth() * 4 / 5);
        mDialog.setCanceledOnTouchOutside(true);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * 显示
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * 消除
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Confirm just dismisses; the dismiss listener then lets the caller read the fields.
        if (view == tv_ok) {
            dismiss();
        }
    }
}
