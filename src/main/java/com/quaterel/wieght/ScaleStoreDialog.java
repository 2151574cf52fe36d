/*
 * Prompts for two values, edt_shuliang and edt_danjia, under a caption built from describe, and
 * hands both strings to IListener once both are filled in. Twelve preset buttons write the numbers
 * 1 to 12 into edt_shuliang with one tap, while edt_danjia is typed by hand. The constructor
 * inflates the layout and runs iniDialog, which finds every view, registers this object as their
 * click handler and builds the Dialog. After that, show, dismiss and setCanceledOnTouchOutside all
 * act on that one Dialog instance.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class ScaleStoreDialog implements View.OnClickListener {
    public static final String Tag = "ScaleStoreDialog";
    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;
    private String describe;
    private IListener listener;
    private TextView tv_describe;
    private EditText edt_shuliang, edt_danjia;
    private Button btn_commit, btn_shuliang1, btn_shuliang2,
            btn_shuliang3, btn_shuliang4, btn_shuliang5,
            btn_shuliang6, btn_shuliang7, btn_shuliang8,
            btn_shuliang9, btn_shuliang10, btn_shuliang11,btn_shuliang12;

    /**
     * Receives the raw, unparsed text of both fields, each of which onClick has already checked to
     * be non-empty.
     */
    public interface IListener {
        void onResult(String shuliang, String danjia);
    }

    public ScaleStoreDialog(Context mContext, String describe,
                            IListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        this.describe = describe;
        mDialogView = LayoutInflater.from(this.mContext).inflate(
                R.layout.dlg_scale_store, null);
        iniDialog();
    }

    private void iniDialog() {
        tv_describe = (TextView) mDialogView.findViewById(R.id.tv_describe);
        edt_shuliang = (EditText) mDialogView.findViewById(R.id.edt_shuliang);
        edt_danjia= (EditText) mDialogView.findViewById(R.id.edt_danjia);
        btn_commit = (Button) mDialogView.findViewById(R.id.btn_commit);
        btn_shuliang1 = (Button) mDialogView.findViewById(R.id.btn_shuliang1);
        btn_shuliang2 = (Button) mDialogView.findViewById(R.id.btn_shuliang2);
        btn_shuliang3 = (Button) mDialogView.findViewById(R.id.btn_shuliang3);
        btn_shuliang4 = (Button) mDialogView.findViewById(R.id.btn_shuliang4);
        btn_shuliang5 = (Button) mDialogView.findViewById(R.id.btn_shuliang5);
        btn_shuliang6 = (Button) mDialogView.findViewById(R.id.btn_shuliang6);

        btn_shuliang7 = (Button) mDialogView.findViewById(R.id.btn_shuliang7);
        btn_shuliang8 = (Button) mDialogView.findViewById(R.id.btn_shuliang8);
        btn_shuliang9 = (Button) mDialogView.findViewById(R.id.btn_shuliang9);
        btn_shuliang10 = (Button) mDialogView.findViewById(R.id.btn_shuliang10);
        btn_shuliang11 = (Button) mDialogView.findViewById(R.id.btn_shuliang11);
        btn_shuliang12 = (Button) mDialogView.findViewById(R.id.btn_shuliang12);

        // Concatenating with an empty string means a null describe shows as the literal text null
        // instead of an empty caption.
        tv_describe.setText(describe+"");
        // The commit button and the twelve quick-quantity buttons all use this listener.
        btn_commit.setOnClickListener(this);
        btn_shuliang1.setOnClickListener(this);
        btn_shuliang2.setOnClickListener(this);
        btn_shuliang3.setOnClickListener(this);
        btn_shuliang4.setOnClickListener(this);
        btn_shuliang5.setOnClickListener(this);
        btn_shuliang6.setOnClickListener(this);
        btn_shuliang7.setOnClickListener(this);
        btn_shuliang8.setOnClickListener(this);
        btn_shuliang9.setOnClickListener(this);
        btn_shuliang10.setOnClickListener(this);
        btn_shuliang11.setOnClickListener(this);
        btn_shuliang12.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        // Dialog width is four fifths of SystemSp.getWidth(), multiplied before dividing; for
        // example, 720 gives 576.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

    }

    /**
     * A false flag is ignored, so touch-outside cancelling, already enabled in iniDialog, cannot
     * be switched off through this method.
     */
    public void setCanceledOnTouchOutside(boolean flag) {
        if (flag) {
            mDialog.setCanceledOnTouchOutside(flag);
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
        // Commit returns early and keeps the dialog open while either field is empty; only when
        // both have text is the listener called and the dialog dismissed.
        if (v == btn_commit) {
            if (TextUtils.isEmpty(edt_shuliang.getText().toString())) {
                return;
            }
            if (TextUtils.isEmpty(edt_danjia.getText().toString())) {
                return;
            }
            listener.onResult(edt_shuliang.getText().toString(),edt_danjia.getText().toString());
            dismiss();
        }
        else if(v == btn_shuliang1){
            edt_shuliang.setText("1");
        }
        else if(v == btn_shuliang2){
            edt_shuliang.setText("2");
        }
        else if(v == btn_shuliang3){
            edt_shuliang.setText("3");
        }
        else if(v == btn_shuliang4){
            edt_shuliang.setText("4");
        }
        else if(v == btn_shuliang5){
            edt_shuliang.setText("5");
        }
        else if(v == btn_shuliang6){
            edt_shuliang.setText("6");
        }
        else if(v == btn_shuliang7){
            edt_shuliang.setText("7");
        }
        else if(v == btn_shuliang8){
            edt_shuliang.setText("8");
        }
        else if(v == btn_shuliang9){
            edt_shuliang.setText("9");
        }
        else if(v == btn_shuliang10){
            edt_shuliang.setText("10");
        }
        else if(v == btn_shuliang11){
            edt_shuliang.setText("11");
        }
        else if(v == btn_shuliang12){
            // A click from any other view matches no branch and is ignored.
            edt_shuliang.setText("12");
        }
    }

}
