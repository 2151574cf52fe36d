/*
 * Shows a three-button dialog that sends the user elsewhere and closes after any of its buttons is
 * tapped. onClick picks the action by comparing the tapped view with the fields set in iniDialog,
 * then falls through to dismiss(). The back button clears a flag in UserMsgSp and posts a
 * CloseActicityEvent on the default EventBus. The isNull value from the constructor decides
 * whether that button also opens ErpWorkerActivity. tv_ok opens ErpSalaryTaleActivity, and
 * tv_xiaotip sends the user to the home screen.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.ErpSalaryTaleActivity;
import com.quaterel.erp.other.ErpWorkerActivity;
import com.quaterel.event.CloseActicityEvent;

import org.greenrobot.eventbus.EventBus;

public class EditDialog9 implements View.OnClickListener {
    public static final String Tag = "EditDialog";
    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;

    public TextView tv_ok;
    private Button tv_xiaotip,tv_back;
    /**
     * Set once in the constructor. When it is true, the back button also starts ErpWorkerActivity
     * after posting the event.
     */
    private boolean isNull;
    public EditDialog9(Context mContext,boolean isNull) {
        this.mContext = mContext;
        this.isNull=isNull;
        mDialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_eidttext_with_title10, null);
        iniDialog();
    }


    private void iniDialog() {
        tv_ok = (TextView) mDialogView.findViewById(R.id.tv_ok);
        tv_xiaotip = (Button) mDialogView.findViewById(R.id.tv_xiaotip);
        tv_back = (Button) mDialogView.findViewById(R.id.tv_back);

        tv_ok.setOnClickListener(this);
        tv_xiaotip.setOnClickListener(this);
        tv_back.setOnClickListener(this);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        Window win = mDialog.getWindow();
        android.view.WindowManager.LayoutParams lp = win.getAttributes();
        // Four fifths of the SystemSp width, for example 1080 becomes 864 by integer division.
        lp.width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

    }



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

    /**
     * Same as show(); the flag is not read.
     */
    public void show(boolean isInput) {
        show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_back) {
            UserMsgSp.setGoSaofei(false);
            EventBus.getDefault().post(new CloseActicityEvent());
            if (isNull) {
                Intent intent = new Intent(mContext, ErpWorkerActivity.class);
                mContext.startActivity(intent);
            }
        }else if (v == tv_ok) {
           Intent   intent = new Intent(mContext, ErpSalaryTaleActivity.class);
            // Both extras are set to true for the started activity to read under these two keys.
            intent.putExtra("isCheckedShuliang",true);
            intent.putExtra("isCheckedShuliang2",true);
            mContext.startActivity(intent);
        }else  if(v==tv_xiaotip){
            // ACTION_MAIN with CATEGORY_HOME resolves to the launcher, which moves this app to the
            // background. FLAG_ACTIVITY_NEW_TASK allows the start from a Context that may not be
            // an Activity.
            Intent intent=new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            mContext.startActivity(intent);
        }
        // Reached for all three buttons, so the dialog closes even after another activity has been
        // started.
        dismiss();

    }

    public interface IListener {
        void onResult(String content);
    }

}
