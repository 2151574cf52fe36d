/*
 * Shows a fixed text message in a dialog anchored to the bottom of the screen, which the user can
 * close with the back key or by touching outside it. The text is set once at construction, and
 * show and dismiss do nothing if the dialog was never built.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.utils.CommonUtils;

public class ErpTipsDialog implements View.OnClickListener {
    public static final String Tag = "EditDialog";
    private Context mContext;
    private Dialog mDialog;
    private View mDialogView;

    private TextView tv_tips;
    private String tips;

    public ErpTipsDialog(Context mContext, String tips) {
        this.mContext = mContext;
        this.tips = tips;
        mDialogView = LayoutInflater.from(this.mContext).inflate(
                R.layout.dialog_erp_tips, null);
        iniDialog();
    }

    private void iniDialog() {
        tv_tips = (TextView) mDialogView.findViewById(R.id.tv_tips);
        tv_tips.setText(tips);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        Window win = mDialog.getWindow();
        // The window sits at the bottom edge of the screen instead of the center.
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = win.getAttributes();
        // In landscape the width is 4/5 of SystemSp.getWidth(), for example 1600 when that returns
        // 2000. In portrait it uses the full width.
        if (CommonUtils.isLandscape(mContext)) {
            wl.width = SystemSp.getWidth() * 4 / 5;
        } else {
            wl.width = SystemSp.getWidth();
        }
        mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Only true has any effect. Passing false leaves the current setting, which iniDialog already
     * sets to true.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (cancel) {
            mDialog.setCanceledOnTouchOutside(cancel);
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

    }

}
