/*
 * Shows a two-button confirmation dialog from the dlg_delect_default layout, four fifths of the
 * width SystemSp reports. Commit runs the IListener's onResult and then dismisses. Cancel, a tap
 * outside or back only dismiss, with no callback.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class ErpDelectDialog implements View.OnClickListener {

    public static final String Tag = "ErpSaveDefaultDialog";
    private Button btn_canle, btn_commit;
    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;
    private IListener onDismissListener;

    public ErpDelectDialog(Context context, IListener onDismissListener) {

        mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_delect_default, null);
        iniDialog();
    }

    private void iniDialog() {
        btn_canle = mDialogView.findViewById(R.id.btn_canle);
        btn_commit = mDialogView.findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
        btn_canle.setOnClickListener(this);


        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
        // Multiplies before dividing so integer math keeps precision; a width of 1080 gives 864.
        p.width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
    }


    /**
     * Only true is applied; false leaves the touch-outside cancel that iniDialog already turned
     * on.
     */
    public void setCanceledOnTouchOutside(boolean bool) {
        if (bool) {
            mDialog.setCanceledOnTouchOutside(bool);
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
        // A null listener is allowed; the dialog still closes, after the callback when there is
        // one.
        if (v == btn_commit) {
            if (onDismissListener != null) {
                onDismissListener.onResult();
            }
            dismiss();
        } else if (v == btn_canle){
            dismiss();
        }
    }

    public interface IListener {
        public void onResult();
    }

}
