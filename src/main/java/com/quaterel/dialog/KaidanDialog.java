/*
 * Read-only dialog that shows the bean's name and the time at which the dialog was built. The
 * constructor inflates the layout and builds the Dialog at once, so show can follow it directly.
 */
package com.quaterel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.bean.other.ErpGongChangZiLiaoBean2;
import com.quaterel.config.SystemSp;
import com.quaterel.utils.DateTimeUtil;

import java.util.Date;

//生产列表的开单
public class KaidanDialog implements View.OnClickListener{
    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;
    private ErpGongChangZiLiaoBean2 erpGongChangZiLiaoBean;

    /**
     * The bean must not be null, because initDialog calls getName on it without a check.
     */
    public KaidanDialog(Context mContext, ErpGongChangZiLiaoBean2 erpGongChangZiLiaoBean) {
        this.mContext = mContext;
        mDialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_kaidan, null);
        this.erpGongChangZiLiaoBean=erpGongChangZiLiaoBean;
        initDialog();
    }

    void initDialog() {

        TextView tv_name = (TextView) mDialogView.findViewById(R.id.tv_name);
        TextView tv_time = (TextView) mDialogView.findViewById(R.id.tv_time);
        TextView tv_shuliang = (TextView) mDialogView.findViewById(R.id.tv_shuliang);
        TextView tv_jiner = (TextView) mDialogView.findViewById(R.id.tv_jiner);
        EditText et_beizhu = (EditText) mDialogView.findViewById(R.id.et_beizhu);

        tv_name.setText(erpGongChangZiLiaoBean.getName());
        // The time is captured once here, so a dialog shown later still displays the moment it was
        // built; the pattern uses a four-digit year and a 24-hour clock.
        tv_time.setText(DateTimeUtil.dateToStr("yyyy/MM/dd HH:mm:ss",new Date(System.currentTimeMillis())));


        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // 4/5 of the width stored in SystemSp: 720 gives 576.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;//设置宽度

        mDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {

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
}
