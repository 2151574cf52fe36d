/*
 * Shows a meal-pickup dialog with a description and one button. Pressing the button sends the
 * request through HttpRequestUtil.erpDingCanLing and shows the outcome on the button itself. The
 * button's click listener is removed before the request starts, so it can be pressed only once per
 * dialog. On success the text changes and the default notification sound plays; on failure only
 * the text changes. The DialogInterface.OnDismissListener passed in is attached to the underlying
 * Dialog, so it runs however the dialog closes.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;

public class ReceiveMealDialog implements View.OnClickListener {

    public static final String Tag = "AttentionProcedure";
    private Context mContext;
    private Dialog mDialog;
    private View mDialogView;
    private Button btn_ling_can;
    private TextView tv_describe;
    private String describe;

    private DialogInterface.OnDismissListener onDismissListener;

    public ReceiveMealDialog(Context mContext, String describe, DialogInterface.OnDismissListener listen) {
        this.mContext = mContext;
        this.onDismissListener = listen;
        this.describe = describe;
        mDialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dlg_receive_meal, null);
        iniDialog();

    }

    private void iniDialog() {
        tv_describe = (TextView) mDialogView.findViewById(R.id.tv_describe);
        btn_ling_can = (Button) mDialogView.findViewById(R.id.btn_ling_can);
        // Prefixing with "" turns a null describe into the text "null" rather than passing null to
        // setText.
        tv_describe.setText("" + describe);
        btn_ling_can.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        if (onDismissListener != null) {
            mDialog.setOnDismissListener(onDismissListener);
        }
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

        if (view == btn_ling_can) {
            lingCan();
        }


    }

    /**
     * 领餐
     */
    private void lingCan() {
        // Removing the listener first stops repeated taps from sending a second request while the
        // first is pending.
        btn_ling_can.setOnClickListener(null);
        HttpRequestUtil.erpDingCanLing(new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            // The dialog stays open after success or failure; only the button text shows the
            // outcome.
            @Override
            public void Success() {
                btn_ling_can.setText("领餐成功");
                btn_ling_can.setOnClickListener(null);
                // The sound is wrapped so that an exception from looking up or playing the
                // ringtone, such as a null Ringtone, does not break the success handler.
                try {
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone r = RingtoneManager.getRingtone(mContext, notification);
                    r.play();
                } catch (Exception e) {

                }
            }

            @Override
            public void Failure() {
                btn_ling_can.setText("领餐失败");
                btn_ling_can.setOnClickListener(null);
            }
        });
    }
}
