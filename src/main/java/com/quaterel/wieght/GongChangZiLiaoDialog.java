/*
 * Shows a dialog with six text fields for one record, fills them from a server request made while
 * the dialog is being built, and lets the user save the edits or close it. The constructor
 * inflates the layout and calls iniDialog, which binds the views, creates the Dialog and starts
 * the request. The request's Success callback writes into the same EditText fields that the save
 * button later reads, and it can finish before or after show() is called. Saving sends the fields
 * back and closes the dialog only on success; the other button closes it at once and notifies the
 * listener.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.bean.other.ErpGongChangZiLiaoBean;
import com.quaterel.config.SystemSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.qiniu.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GongChangZiLiaoDialog implements View.OnClickListener {

    public static final String Tag = "AttentionProcedure";
    private Context mContext;

    // 对话框
    private Dialog mDialog;

    // 对话框显示的view
    private View mDialogView;

    private Button btn_ling_can3;
    private Button btn_ling_can4;

    private String describe;

    private EditText edit2;
    private EditText edit1;
    private EditText edit3;
    private EditText edit4;
    private EditText edit5;
    private EditText edit6;
    /**
     * Callback supplied by the caller; it may be null, which the close button checks before use.
     */
    private onDaFeiClick onDismissListener;


    public GongChangZiLiaoDialog(Context context, onDaFeiClick onDismissListener) {

        mContext = context;
        this.onDismissListener = onDismissListener;
        // Inflated with a null parent, so the root's own layout params are ignored; the Dialog
        // hosts the view in its own window.
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_gong_chang_zi_liao, null);
        iniDialog();
    }

    private void iniDialog() {
        edit1 = mDialogView.findViewById(R.id.edit1);
        edit2 = mDialogView.findViewById(R.id.edit2);
        edit3 = mDialogView.findViewById(R.id.edit3);
        edit4 = mDialogView.findViewById(R.id.edit4);
        edit5 = mDialogView.findViewById(R.id.edit5);
        edit6 = mDialogView.findViewById(R.id.edit6);
        btn_ling_can3 = mDialogView.findViewById(R.id.btn_ling_can3);
        btn_ling_can4 = mDialogView.findViewById(R.id.btn_ling_can4);
        btn_ling_can3.setOnClickListener(this);
        btn_ling_can4.setOnClickListener(this);


        // 初始化对话框
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        {
            WindowManager.LayoutParams parames = mDialog.getWindow().getAttributes();
            // Four fifths of the width stored by SystemSp, in integer arithmetic; for example 1080
            // * 4 / 5 = 864.
            parames.width = SystemSp.getWidth() * 4 / 5;
        }
        mDialog.setCanceledOnTouchOutside(true);

        // Requests the record with five empty-string arguments; the handler runs later, so the
        // fields stay empty until Success fills them.
        HttpRequestUtil.GetGdianpu("", "", "", "", "", new HttpResponseHandler(mContext) {

            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                Gson gson = new Gson();

                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<ErpGongChangZiLiaoBean> erpSongHuoDanBeans = new ArrayList<>();

                    // If the "List" key is missing, the empty list is kept and no field is
                    // changed.
                    if (jsonObject.has("List")) {
                        erpSongHuoDanBeans = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<ErpGongChangZiLiaoBean>>() {
                        }.getType());
                    }

                    // Only the first element is used and any others are ignored; Gson returns null
                    // for a JSON null, which this check covers.
                    if (erpSongHuoDanBeans != null && erpSongHuoDanBeans.size() > 0) {
                        edit1.setText(erpSongHuoDanBeans.get(0).getSysoutgcid());
                        edit2.setText(erpSongHuoDanBeans.get(0).getName());
                        edit3.setText(erpSongHuoDanBeans.get(0).getIp());
                        edit4.setText(erpSongHuoDanBeans.get(0).getAddress1());
                        edit5.setText(erpSongHuoDanBeans.get(0).getAddress2());
                        edit6.setText(erpSongHuoDanBeans.get(0).getRemark1());
                    }

                } catch (JSONException e) {
                    // Malformed JSON is only printed, and the fields keep their current text.
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {

            }
        });
    }

    /**
     * Only true is forwarded; passing false leaves the setting as it is, and iniDialog has already
     * set it to true.
     */
    public void setCanceledOnTouchOutside(boolean iscancel) {
        if (iscancel == true) {
            mDialog.setCanceledOnTouchOutside(iscancel);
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
        // The arguments are not in field order: edit2 (filled from getName), edit3 (getIp), edit1
        // (getSysoutgcid), then edit4, edit5 and edit6 (the two addresses and the remark).
        if (v == btn_ling_can3) {
            HttpRequestUtil.AddGdianpu(edit2.getText().toString(), edit3.getText().toString(),
                    edit1.getText().toString(), edit4.getText().toString(),edit5.getText().toString(),
                    edit6.getText().toString(), new HttpResponseHandler(mContext) {

                @Override
                public void Start() {

                }

                @Override
                public void Success() {
                    // The dialog closes only after a successful save; on failure it stays open and
                    // keeps the entered values.
                    ToastUtils.show(mContext, "保存成功");
                    dismiss();
                }

                @Override
                public void Failure() {

                }
            });
        }
        if (v == btn_ling_can4) {
            dismiss();
            if (onDismissListener != null) {
                onDismissListener.onDaFeiClick4();
            }
        }
    }


    /**
     * Implementers must supply all four methods, but this class calls only onDaFeiClick4, when the
     * close button is pressed.
     */
    public interface onDaFeiClick {
        void onDaFeiClick1();

        void onDaFeiClick2();

        void onDaFeiClick3();

        void onDaFeiClick4();
    }
}
