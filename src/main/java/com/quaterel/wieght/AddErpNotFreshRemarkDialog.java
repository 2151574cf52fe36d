/*
 * Shows a one-field dialog that collects a non-empty remark and passes it to IListener.onResult.
 * The constructor inflates the layout, then iniDialog sets the title, the confirm label, the
 * window width and the click handler. Callers then call show() and wait for the callback.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.utils.SingleToask;

/**
 * @packname: com.quaterel.wieght
 */
public class AddErpNotFreshRemarkDialog implements View.OnClickListener {
    public static final String Tag = "AddErpModel";
    public EditText edt_input_ip1;
    private final String DEFAULT_DONE_MSG = "确定";
    private Context mContext;
    private TextView tv_title;
    private TextView tv_ok;
    private String title = null;
    private String doneMsg = null;
    private Dialog mDialog;
    private View mDialogView;
    private IListener onDismissListener;
    /**
     * The title is shown as "" + title, so a null title appears as the text "null".
     */
    public AddErpNotFreshRemarkDialog(Context context,  String title, String doneMsg, IListener listener) {
        mContext = context;
        onDismissListener = listener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_add_erp_not_fresh_remark, null);
        this.title = title;
        this.doneMsg = doneMsg;
        iniDialog();
    }


    public void setDoneMsg(String strDone) {
        doneMsg = strDone;
    }

    private void iniDialog() {
        edt_input_ip1 = mDialogView.findViewById(R.id.edt_input_ip1);
        tv_title = mDialogView.findViewById(R.id.tv_title);
        tv_ok = mDialogView.findViewById(R.id.tv_ok);
        tv_title.setText("" + title);

        // An empty or null doneMsg is replaced by DEFAULT_DONE_MSG before it labels tv_ok.
        if (TextUtils.isEmpty(doneMsg)) doneMsg = DEFAULT_DONE_MSG;

        tv_ok.setText(doneMsg);
        tv_ok.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        // Window width is 4/5 of SystemSp.getWidth(), multiplied first in integer arithmetic: 720
        // gives 576.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Only true takes effect; false leaves the true already set in iniDialog.
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (canceledOnTouchOutside)
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void show() {
        if (null != mDialog) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_ok) {
            String remark = edt_input_ip1.getText().toString();
            // Closes before checking, so an empty remark still closes the dialog, shows a toast
            // and skips the listener.
            dismiss();
            if (TextUtils.isEmpty(remark)) {
                SingleToask.showMsg("请输入备注", mContext);
                return;
            }
            // With a null listener the remark is discarded once the dialog has closed.
            if (onDismissListener != null) {
                onDismissListener.onResult(remark);
            }
        }
    }

    public interface IListener {
        public void onResult(String remark);
    }
}
