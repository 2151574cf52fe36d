/*
 * Asks how to remove an entry under a caller-supplied title. tv_ok reports a plain removal
 * (false), tv_xiaotip just closes, and tv_deleteOk opens a second AlertDialog that reports a full
 * removal (true) only after the user types the required digit. The outer dialog stays open while
 * the confirmation is shown and closes only once the confirmation succeeds. The listener is
 * optional: with a null one, the choices still close the dialog but report nothing.
 */
package com.quaterel.wieght;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.utils.SingleToask;

public class EditDialog12 implements View.OnClickListener {
    public static final String Tag = "EditDialog";


    public interface IListener {
        public void onResult(boolean fullDelete);
    }

    private Context mContext;
    private android.app.Dialog mDialog;
    private View mDialogView;

    private IListener onDismissListener;
    private String title;

    public EditDialog12(Context context, String title, IListener onDismissListener) {
        this.mContext = context;
        this.title = title;
        this.onDismissListener = onDismissListener;
        this.mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_eidttext_with_title13, null);
        iniDialog();
    }

    private Button tv_xiaotip;
    public TextView tv_ok;
    private TextView tv_title, tv_deleteOk;

    private void iniDialog() {
        tv_ok = (TextView) this.mDialogView.findViewById(R.id.tv_ok);
        tv_xiaotip = (Button) this.mDialogView.findViewById(R.id.tv_xiaotip);
        tv_title = (TextView) this.mDialogView.findViewById(R.id.tv_title);
        tv_deleteOk = (TextView) this.mDialogView.findViewById(R.id.tv_deleteOk);

        tv_ok.setOnClickListener(this);
        tv_deleteOk.setOnClickListener(this);
        tv_xiaotip.setOnClickListener(this);

        mDialog = new android.app.Dialog(mContext, R.style.dialog);
        mDialog.setContentView(this.mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        tv_title.setText(title);
        WindowManager.LayoutParams lp = this.mDialog.getWindow().getAttributes();
        lp.width = (SystemSp.getWidth() * 4) / 5;
        this.mDialog.setCanceledOnTouchOutside(true);
    }

    public void setCanceledOnTouchOutside(boolean flag) {
        if (flag) {
            this.mDialog.setCanceledOnTouchOutside(flag);
        }
    }

    public void show() {
        if (mDialog != null) {

            mDialog.show();
        }
    }

    public void show(boolean focus) {
        show();

    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {


        if (v == tv_ok) {
            if (null != onDismissListener) {
                onDismissListener.onResult(false);

            }
            dismiss();
        } else if (v == tv_xiaotip) {
            // Closes without a callback, so the listener cannot tell this apart from a back-key
            // cancel.
            dismiss();
        } else if (v == tv_deleteOk) {
            // Full delete needs the user to type "1" as confirmation
            final EditText et = new EditText(mContext);
            // show() is called inside the chain because getButton returns the button only after
            // the AlertDialog has been shown.
            final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(et).setTitle("提示").setMessage("确定完全删除该员工？\n请输入数字1,表示确认完全删除").setPositiveButton("确定", null).setNegativeButton("取消", null).show();
            // Replacing the positive button's listener after show removes its default auto-close,
            // so a wrong entry keeps the confirmation open for another try.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole text must match exactly: "1" passes, while " 1" or "01" shows a
                    // toast and keeps both dialogs open.
                    if (!"1".equals(et.getText().toString())) {
                        SingleToask.showMsg("请先输入数字1", mContext);
                    } else {
                        // Closes the confirmation first, then reports true, then closes the outer
                        // dialog.
                        dialog.dismiss();
                        if (null != onDismissListener) {
                            onDismissListener.onResult(true);

                        }
                        dismiss();
                    }
                }
            });


        }
    }
}
