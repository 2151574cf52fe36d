/*
 * Wraps a platform Dialog around a single button. The constructor inflates the layout and builds
 * the dialog once; show and dismiss then act on that same instance, so it can be shown again after
 * closing. A click on the button reports to the listener and then closes the dialog.
 */
package com.quaterel.wieght;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class EditDialog10 implements View.OnClickListener {
    public static final String Tag = "EditDialog";


    /**
     * Callback with no arguments, fired only by a click on tv_xiaotip.
     */
    public interface IListener {
        public    void onResult();
    }
    private Context mContext;
    private android.app.Dialog mDialog;
    private View mDialogView;

    private IListener onDismissListener;


    public EditDialog10(Context context,  IListener iconListener) {
        this.mContext = context;
        this.onDismissListener = iconListener;
        this.mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_eidttext_with_title11, null);
        // Must run after mDialogView is assigned, because iniDialog looks up the button inside
        // that view.
        iniDialog();
    }
    private Button tv_xiaotip;
    private void iniDialog() {
        tv_xiaotip = (Button) this.mDialogView.findViewById(R.id.tv_xiaotip);

        tv_xiaotip.setOnClickListener(this);

        this.mDialog = new android.app.Dialog(mContext, R.style.dialog);
        this.mDialog.setContentView(this.mDialogView);
        this.mDialog.setCanceledOnTouchOutside(true);
        this.mDialog.setCancelable(true);

        WindowManager.LayoutParams lp = this.mDialog.getWindow().getAttributes();
        // Four fifths of the stored screen width, using integer division: a width of 1080 gives
        // 864.
        lp.width = (SystemSp.getWidth() * 4) / 5;
        this.mDialog.setCanceledOnTouchOutside(true);
    }

    public void setCanceledOnTouchOutside(boolean flag){
        // Only true is passed on and false is ignored, so outside touches can still cancel the
        // dialog.
        if(flag) {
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


        if (v == tv_xiaotip){
            if (null != onDismissListener) {
                onDismissListener.onResult();
            }
        }

        dismiss();
    }
}
