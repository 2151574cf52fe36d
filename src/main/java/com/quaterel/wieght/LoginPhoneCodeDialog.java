/*
 * Wraps a Dialog that shows a two-second countdown and then reports the phone number back as
 * accepted. The constructor inflates the layout and builds the dialog. show() starts the
 * CountDownTimer, whose ticks write the remaining seconds into phonecode_time. When the timer
 * finishes it runs the same path as a tap on btn_commit: IListener.onResult(true, telephone) if a
 * listener is set, then dismiss(), which also cancels the timer. Cancelling by back key or outside
 * touch stops the timer, so no result is sent in that case.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

import java.util.Timer;

public class LoginPhoneCodeDialog implements View.OnClickListener {

    public static final String Tag = "ErpChangeKuanDialog";
    private Context mContext;
    private Dialog mDialog;
    private View mDialogView;
    public Button btn_commit;
    public TextView title;
    public TextView phonecode_time;
    private IListener onDismissListener;
    private String telephone;
    private Timer timer;
    private boolean isSend = false;
    /**
     * Counts down 2000 ms in 1000 ms steps; it is started only by show() and stopped by dismiss()
     * or a cancel.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(2 * 1000, 1000) {
        @Override
        public void onTick(long consume) {
            // Whole seconds left, truncated: 1500 ms remaining gives 1.
            int time = (int) (consume / 1000);
            String timeStr = String.valueOf(time);
            phonecode_time.setText(timeStr);
        }

        // This fires even when btn_commit is hidden, so with isSend true the timer is the only way
        // a result is reported.
        @Override
        public void onFinish() {
            // 倒计时结束后自动提交
            onClick(btn_commit);
        }
    };

    public interface IListener {
        void onResult(boolean ok, String telephone);
    }

    public LoginPhoneCodeDialog(Context mContext, String telephone, IListener listener, final boolean isSend) {
        this.mContext = mContext;
        this.onDismissListener = listener;
        this.telephone = telephone;
        this.isSend = isSend;
        mDialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dlg_login_phonecode, null);
        iniDialog();
    }

    private void iniDialog() {
        btn_commit = (Button) mDialogView.findViewById(R.id.btn_commit);
        title = (TextView) mDialogView.findViewById(R.id.title);
        phonecode_time = (TextView) mDialogView.findViewById(R.id.phonecode_time);
        btn_commit.setOnClickListener(this);
        if (!isSend) {
            btn_commit.setVisibility(View.VISIBLE);
        } else {
            btn_commit.setVisibility(View.GONE);
        }
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // A cancel stops the countdown, so onFinish cannot report a result after the dialog has
        // gone.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                countDownTimer.cancel();
            }
        });
        getData();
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
            countDownTimer.start();
        }

    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            countDownTimer.cancel();
        }

    }

    @Override
    public void onClick(View view) {
        // Both a tap and the timer's finish land here; dismiss() afterwards cancels the timer, so
        // it cannot report a second time.
        if (view == btn_commit) {
            if (onDismissListener != null) {
                onDismissListener.onResult(true, telephone);
            }
            dismiss();
        }

    }

    private void getData() {


    }

}
