/*
 * Confirmation step opened by ErpFuGaiDialog: a two-button dialog that, on confirm, sends billId
 * with the start and end dates through HttpRequestUtil.getAddstylewages. The button with id
 * tv_startTime works as back and only closes this dialog, while tv_endTime confirms. On a reply
 * with Status 1 it shows the server message and dismisses itself and then the parent dialog given
 * to the constructor, so the whole flow closes together.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.SingleToask;

import org.json.JSONObject;

public class ErpFuGaiHitDialog implements View.OnClickListener {

    private Button tv_startTime, tv_endTime;

    private Dialog mDialog;
    private View mDialogView;
    private Context mContext;
    private String billId;
    private String startTime, endTime;
    /**
     * Parent dialog, kept only so it can be dismissed after a successful request.
     */
    private ErpFuGaiDialog erpFuGaiDialog;

    public ErpFuGaiHitDialog(Context context, ErpFuGaiDialog erpFuGaiDialog, String billId, String startTime, String endTime) {
        mContext = context;
        this.billId = billId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.erpFuGaiDialog = erpFuGaiDialog;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_fugai_hint, null);
        iniDialog();
    }

    private void iniDialog() {
        tv_startTime = (Button) mDialogView.findViewById(R.id.tv_startTime);
        tv_endTime = (Button) mDialogView.findViewById(R.id.tv_endTime);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        android.view.WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = SystemSp.getWidth() * 4 / 5; 

        tv_startTime.setOnClickListener(this);
        tv_endTime.setOnClickListener(this);

        mDialog.setCanceledOnTouchOutside(true);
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
        if (v == tv_endTime) {
            // Repeats the parent's empty check, since this dialog only receives its dates through
            // the constructor.
            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                Toast.makeText(mContext, "请选择开始时间和结束时间", Toast.LENGTH_LONG).show();
            } else {
                copy();
            }
        } else if (v == tv_startTime) {//返回
            dismiss();
        }
    }

    private void copy() {
        HttpRequestUtil.getAddstylewages(billId, startTime, endTime, new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                try {
                    // httpParse.returnData holds the raw response body; getString throws if Msg or
                    // Status is missing, which ends in the catch below and leaves both dialogs
                    // open.
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    String msg = jsonObject.getString("Msg");
                    String Status = jsonObject.getString("Status");
                    // Both dialogs close only when Status is "1". HttpResponseHandler hands any
                    // other status to Failure, which shows the server message and "覆盖失败".
                    if (Status.equals("1")) {//覆盖成功
                        SingleToask.showMsg(msg,ErpFuGaiHitDialog.this.mContext);
                        ErpFuGaiHitDialog.this.dismiss();
                        erpFuGaiDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Start() {

            }

            @Override
            public void Failure() {
                // Transport failures and a rejection sent in the response body (a status other
                // than "1") both reach this branch.
                SingleToask.showMsg("覆盖失败",ErpFuGaiHitDialog.this.mContext);
            }
        });
    }
}
