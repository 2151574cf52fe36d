/*
 * Opens a dialog that edits the ten "other pay" values and the remark of one Salary record. The
 * fields are filled from that record when the dialog is built. Pressing save sends the time, the
 * record's gonghao and the trimmed text of every field in one request through
 * HttpRequestUtil.addQiTaGongZi. A toast reports the outcome. On the success path the listener is
 * told, and the dialog closes in both cases.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.quaterel.R;
import com.quaterel.bean.erp.Salary;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpStyleList5Dialog implements View.OnClickListener {

    public static final String Tag = "ErpSimpleMainDialog";
    //dialog
    private Dialog mDialog;

    /**
     * et_q1 to et_q10 map in order to qitagongzi1 to qitagongzi10 of the Salary record.
     */
    private EditText et_q1,et_q2,et_q3,et_q4,et_q5,et_q6,et_q7,et_q8,et_q9,et_q10,et_remark;

    private Button btn_save;

    private Context mContext;
    private IListener onCLickListener;
    private View mDialogView;
    /**
     * Gives the initial field values and the gonghao sent on save; the edited text is never
     * written back into this object.
     */
    private Salary data;
    /**
     * Passed unchanged as the first argument of the save request.
     */
    private String time;


    public interface IListener {
        void onSucces();
    }

    /**
     * Field filling happens in iniDialog, so data must be non-null here or building the dialog
     * fails.
     */
    public ErpStyleList5Dialog(Context context, String time, Salary data, IListener listener) {
        this.mContext = context;
        this.data=data;
        this.time=time;
        this.onCLickListener = listener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.listview5,
                null);
        iniDialog();
    }

    /**
     * 初始化dialog
     */
    private void iniDialog() {
        btn_save= (Button) mDialogView.findViewById(R.id.btn_save);
        et_remark= (EditText) mDialogView.findViewById(R.id.et_remark);
        et_q1= (EditText) mDialogView.findViewById(R.id.et_q1);
        et_q2= (EditText) mDialogView.findViewById(R.id.et_q2);
        et_q3= (EditText) mDialogView.findViewById(R.id.et_q3);
        et_q4= (EditText) mDialogView.findViewById(R.id.et_q4);
        et_q5= (EditText) mDialogView.findViewById(R.id.et_q5);
        et_q6= (EditText) mDialogView.findViewById(R.id.et_q6);
        et_q7= (EditText) mDialogView.findViewById(R.id.et_q7);
        et_q8= (EditText) mDialogView.findViewById(R.id.et_q8);
        et_q9= (EditText) mDialogView.findViewById(R.id.et_q9);
        et_q10= (EditText) mDialogView.findViewById(R.id.et_q10);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = CommonUtils.getScreenWidth(mContext) * 2 / 3;
        mDialog.setCanceledOnTouchOutside(true);
        et_remark.setText(data.remark);
        et_q1.setText(data.qitagongzi1);
        et_q2.setText(data.qitagongzi2);
        et_q3.setText(data.qitagongzi3);
        et_q4.setText(data.qitagongzi4);
        et_q5.setText(data.qitagongzi5);
        et_q6.setText(data.qitagongzi6);
        et_q7.setText(data.qitagongzi7);
        et_q8.setText(data.qitagongzi8);
        et_q9.setText(data.qitagongzi9);
        et_q10.setText(data.qitagongzi10);
        // The dialog itself handles the save click through its onClick method.
        btn_save.setOnClickListener(this);


    }


    /**
     * 显示dialog
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }
    /**
     * 隐藏dialog
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only btn_save is wired to this listener, so it is the only case handled.
        switch (v.getId()){
            case R.id.btn_save:
                // The values are sent as trimmed text with no number check, so empty or
                // non-numeric input goes out as typed.
                HttpRequestUtil.addQiTaGongZi(time,
                        data.gonghao,
                        et_remark.getText().toString().trim(),
                        et_q1.getText().toString().trim(),
                        et_q2.getText().toString().trim(),
                        et_q3.getText().toString().trim(),
                        et_q4.getText().toString().trim(),
                        et_q5.getText().toString().trim(),
                        et_q6.getText().toString().trim(),
                        et_q7.getText().toString().trim(),
                        et_q8.getText().toString().trim(),
                        et_q9.getText().toString().trim(),
                        et_q10.getText().toString().trim(), new HttpResponseHandler(mContext) {
                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Failure() {
                        // On failure the listener is not told and the dialog closes.
                        SingleToask.showMsg("保存失败", mContext);
                        dismiss();
                    }

                    @Override
                    public void Success() {
                        // HttpResponseHandler calls Success only for a parsed reply with Status "1"
                        // (other statuses go to Failure), so onSucces fires only on a save.
                        try {
                            // A reply that is not JSON or has no "Status" key throws
                            // JSONException, so the toast is skipped, but onSucces and dismiss
                            // below still run.
                            JSONObject jsonObject = new JSONObject(httpParse.returnData);
                            if (jsonObject.getString("Status").equals("1")) {
                                SingleToask.showMsg("保存成功", mContext);
                            } else {
                                SingleToask.showMsg("保存失败", mContext);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The listener is told after any parse outcome on this path, before the
                        // dialog closes.
                        if (onCLickListener != null) {
                            onCLickListener.onSucces();
                        }
                        dismiss();
                    }
                });

                break;
        }
    }
}
