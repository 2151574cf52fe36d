/*
 * Shows a confirmation dialog whose text field is prefilled from kuanString. Its two text views
 * report 1 (confirm) or 2 (delete) through IListener.onResult. The short constructor delegates
 * with action 0 and an empty string. Each tap on either view reports its code if a listener is
 * set, then closes the dialog. getText reads the field's current text at any time after
 * construction.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class QurRenDialog implements View.OnClickListener {

    public static final String Tag = "AddErpModel";
    private Context mContext;
    private Dialog mDialog;
    private View mDialogView;
    private TextView edt_input;
    private TextView tv_ok;
    private TextView tv_delete;
    private int action = 0;
    private String kuanString;

    public interface IListener {
        void onResult(int action);// 1确定。2删除
    }

    private IListener onDismissListener;

    public QurRenDialog(Context mContext, IListener listen) {
        // Delegates with an empty prefill, so the text field starts blank.
        this(mContext, 0, "", listen);
    }

    public QurRenDialog(Context mContext, int action, String kuanString, IListener listen) {
        this.mContext = mContext;
        this.onDismissListener = listen;
        mDialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dlg_que_ren, null);
        this.action = action;
        this.kuanString = kuanString;
        iniDialog();
    }

    /**
     * Reads edt_input's current text; it works from construction on, since iniDialog finds the
     * view inside the constructor.
     */
    public String getText() {
        return edt_input.getText().toString();
    }

    private void iniDialog() {
        edt_input = (TextView) mDialogView.findViewById(R.id.edt_input);
        tv_ok = (TextView) mDialogView.findViewById(R.id.tv_ok);
        tv_delete = (TextView) mDialogView.findViewById(R.id.tv_delete);
        edt_input.setText(kuanString);
        tv_ok.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        LayoutParams params = mDialog.getWindow().getAttributes();
        // Four fifths of the width from SystemSp, e.g. 1080 gives 864.
        params.width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
    }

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
        // tv_ok gives 1 and tv_delete gives 2; a click from any other view reports nothing but
        // still dismisses.
        if (view == tv_ok) {
            if (onDismissListener != null) {
                onDismissListener.onResult(1);
            }
        } else if (view == tv_delete) {
            if (onDismissListener != null) {
                onDismissListener.onResult(2);
            }
        }
        dismiss();

    }
}
