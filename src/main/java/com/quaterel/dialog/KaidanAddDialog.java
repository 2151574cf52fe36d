/*
 * Form dialog for entering or editing a material record in twelve text fields, prefilled from an
 * optional bean. Both save buttons check that name and unit are filled, then pass all twelve
 * trimmed values to the IListener: btnSave calls onResult and btnSaveNew calls onNewResult. If a
 * check fails, a toast appears and the dialog stays open. The close button, and any other view
 * routed to onClick, just dismisses. The constructor builds everything eagerly, so show can follow
 * it directly.
 */
package com.quaterel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quaterel.R;
import com.quaterel.bean.other.ErpKaiDanWuLiaoBean;
import com.quaterel.config.SystemSp;
import com.quaterel.utils.qiniu.ToastUtils;

//材料列表 开单dialog
public class KaidanAddDialog implements View.OnClickListener {
    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;
    /**
     * Despite its name, this listener receives the form values. When it is null, both save buttons
     * skip validation and only close the dialog.
     */
    private IListener onDismissListener;
    /**
     * Declared in the same order as the IListener parameters they feed.
     */
    private EditText tv_name,tv_danwei,tv_mujiahao,
            tv_kucun1,tv_kucun2,tv_jiage,tv_zuigaoshuliang,
            tv_zuidishuliang,tv_chenbenjiage,tv_beizhu1,tv_beizhu2,tv_beizhu3;
    private Button btnSaveNew,btnSave,btnClose;
    private ErpKaiDanWuLiaoBean erpKaiDanWuLiaoBean;

    /**
     * The bean may be null for a blank form.
     */
    public KaidanAddDialog(Context mContext, ErpKaiDanWuLiaoBean erpKaiDanWuLiaoBean, IListener onDismissListener) {
        this.mContext = mContext;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_kaidan_add, null);
        // Assigned before initDialog, which reads it to prefill the fields.
        this.erpKaiDanWuLiaoBean=erpKaiDanWuLiaoBean;
        initDialog();
    }

    void initDialog() {
        btnSaveNew = (Button) mDialogView.findViewById(R.id.btnSaveNew);
        btnSave = (Button) mDialogView.findViewById(R.id.btnSave);
        btnClose = (Button) mDialogView.findViewById(R.id.btnClose);
        tv_name = (EditText) mDialogView.findViewById(R.id.tv_name);
        tv_danwei = (EditText) mDialogView.findViewById(R.id.tv_danwei);

        tv_mujiahao = (EditText) mDialogView.findViewById(R.id.tv_mujiahao);
        tv_kucun1 = (EditText) mDialogView.findViewById(R.id.tv_kucun1);
        tv_kucun2 = (EditText) mDialogView.findViewById(R.id.tv_kucun2);
        tv_jiage = (EditText) mDialogView.findViewById(R.id.tv_jiage);
        tv_zuigaoshuliang = (EditText) mDialogView.findViewById(R.id.tv_zuigaoshuliang);
        tv_zuidishuliang = (EditText) mDialogView.findViewById(R.id.tv_zuidishuliang);
        tv_chenbenjiage = (EditText) mDialogView.findViewById(R.id.tv_chenbenjiage);
        tv_beizhu1 = (EditText) mDialogView.findViewById(R.id.tv_beizhu1);
        tv_beizhu2 = (EditText) mDialogView.findViewById(R.id.tv_beizhu2);
        tv_beizhu3 = (EditText) mDialogView.findViewById(R.id.tv_beizhu3);

        // A null bean leaves every field empty; otherwise each field shows the value of its
        // matching getter.
        if (erpKaiDanWuLiaoBean!=null){
            tv_name.setText(erpKaiDanWuLiaoBean.getName());
            tv_danwei.setText(erpKaiDanWuLiaoBean.getDanwei());
            tv_mujiahao.setText(erpKaiDanWuLiaoBean.getMujiaNO());
            tv_kucun1.setText(erpKaiDanWuLiaoBean.getQuantity());
            tv_kucun2.setText(erpKaiDanWuLiaoBean.getQuantity2());
            tv_jiage.setText(erpKaiDanWuLiaoBean.getWages1());
            tv_zuigaoshuliang.setText(erpKaiDanWuLiaoBean.getZuigaoQuantity());
            tv_zuidishuliang.setText(erpKaiDanWuLiaoBean.getZuidiQuantity());
            tv_chenbenjiage.setText(erpKaiDanWuLiaoBean.getJinhuojiage());
            tv_beizhu1.setText(erpKaiDanWuLiaoBean.getRemark());
            tv_beizhu2.setText(erpKaiDanWuLiaoBean.getRemark2());
            tv_beizhu3.setText(erpKaiDanWuLiaoBean.getRemark3());
        }

        // All three buttons share this class's onClick, which tells them apart by reference.
        btnSaveNew.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // 4/5 of the width stored in SystemSp: the default 720 gives 576.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;//设置宽度

        mDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        // Compared by reference against the stored buttons; any other view falls through to the
        // final branch and only dismisses.
        if (view==btnSave){
            if (onDismissListener != null) {
                // The emptiness check uses the trimmed text, so a name of only spaces is rejected
                // here.
                if (TextUtils.isEmpty(tv_name.getText().toString().trim())){
                    ToastUtils.show(mContext,"请输入材料名称");
                    // Returning before dismiss keeps the dialog open so the field can be
                    // corrected.
                    return ;
                }

                if (TextUtils.isEmpty(tv_danwei.getText().toString())){
                    ToastUtils.show(mContext,"请输入单位");
                    return ;
                }
                // Every value is trimmed, so an untouched optional field arrives as "" rather than
                // null.
                onDismissListener.onResult(tv_name.getText().toString().trim(),tv_danwei.getText().toString().trim(),
                        tv_mujiahao.getText().toString().trim(),tv_kucun1.getText().toString().trim(),
                        tv_kucun2.getText().toString().trim(),tv_jiage.getText().toString().trim(),
                        tv_zuigaoshuliang.getText().toString().trim(),tv_zuidishuliang.getText().toString().trim(),
                        tv_chenbenjiage.getText().toString().trim(),tv_beizhu1.getText().toString().trim(),
                        tv_beizhu2.getText().toString().trim(),tv_beizhu3.getText().toString().trim());
            }
            // Also reached when no listener is set, so Save then just closes the form.
            dismiss();
        } else if (view==btnSaveNew){
            if (onDismissListener != null) {
                if (TextUtils.isEmpty(tv_name.getText().toString().trim())){
                    ToastUtils.show(mContext,"请输入材料名称");
                    return ;
                }

                if (TextUtils.isEmpty(tv_danwei.getText().toString())){
                    ToastUtils.show(mContext,"请输入单位");
                    return ;
                }
                // Same checks and the same twelve values as btnSave; only the callback differs,
                // and the dialog closes afterwards as well.
                onDismissListener.onNewResult(tv_name.getText().toString().trim(),tv_danwei.getText().toString().trim(),
                        tv_mujiahao.getText().toString().trim(),tv_kucun1.getText().toString().trim(),
                        tv_kucun2.getText().toString().trim(),tv_jiage.getText().toString().trim(),
                        tv_zuigaoshuliang.getText().toString().trim(),tv_zuidishuliang.getText().toString().trim(),
                        tv_chenbenjiage.getText().toString().trim(),tv_beizhu1.getText().toString().trim(),
                        tv_beizhu2.getText().toString().trim(),tv_beizhu3.getText().toString().trim());
            }
            dismiss();
        } else {
            dismiss();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * Both callbacks take the same parameters; which one fires depends only on the button pressed.
     */
    public interface IListener {
        void onResult(String name,String danwei,String mujiahao,String kucun1,String kucun2,String jiage,
                      String zuigaoshuliang,String zuidishuliang,String chenbenjiage,String beizhu1,String beizhu2,String beizhu3);

        void onNewResult(String name,String danwei,String mujiahao,String kucun1,String kucun2,String jiage,
                      String zuigaoshuliang,String zuidishuliang,String chenbenjiage,String beizhu1,String beizhu2,String beizhu3);
    }

}
