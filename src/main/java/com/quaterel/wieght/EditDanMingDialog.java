/*
 * Shows a titled dialog for entering a new name, preloaded with a cleaned form of the old one: any
 * trailing "(...)" is cut off, and a colon is appended when none is present. OK closes the dialog
 * and hands the entered text to IListener.onResult. Delete hands the dialog itself to onDelete and
 * leaves closing to the listener.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.utils.SingleToask;

public class EditDanMingDialog implements View.OnClickListener
{

    public static final String Tag = "EditDanMingDialog";
    public EditText edt_input_ip1;
    private TextView tv_ok, tv_delete;

    private Dialog mDialog;
    private View mDialogView;
    private TextView tv_title;
    private String title = null;
    private String oldDanming = null;
    private Context mContext;
    private IListener onDismissListener;

    public interface IListener
    {
        void onResult(String danming);

        void onDelete(EditDanMingDialog danMingDialog);
    }

    /**
     * oldDanming must not be null, since iniDialog calls endsWith on it before any check.
     */
    public EditDanMingDialog(Context context, String title, String oldDanming, IListener listener)
    {
        mContext = context;
        onDismissListener = listener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_erp_edit_danming, null);
        this.title = title;
        this.oldDanming = oldDanming;
        iniDialog();
    }

    private void iniDialog()
    {

        edt_input_ip1 = (EditText) mDialogView.findViewById(R.id.edt_input_ip1);
        tv_title = (TextView) mDialogView.findViewById(R.id.tv_title);
        tv_ok = (TextView) mDialogView.findViewById(R.id.tv_ok);

        tv_title.setText("" + title);

        tv_delete = (TextView) mDialogView.findViewById(R.id.tv_delete);

        // 去掉末尾括号中的内容
        if (oldDanming.endsWith(")") && oldDanming.lastIndexOf("(") > -1)
        {
            // The cut is at the last "(", so "Box A(3)" becomes "Box A" and "A(b)(c)" becomes
            // "A(b)". A value of just "(3)" becomes empty.
            int p = oldDanming.lastIndexOf("(");
            String name = oldDanming.substring(0, p);
            edt_input_ip1.setText(name);
        }
        else
        {
            edt_input_ip1.setText("" + oldDanming);
        }

        // 没有冒号时在末尾补上
        if (edt_input_ip1.getText().toString().indexOf(":") == -1)
            edt_input_ip1.setText(edt_input_ip1.getText().toString() + ":");

        // The cursor goes to the end, after the colon added above. For example, "Box A(3)" ends up
        // as "Box A:", while "X:1(2)" keeps its own colon and becomes "X:1".
        edt_input_ip1.setSelection(edt_input_ip1.getText().length());

        tv_delete.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 点击弹框外部是否可以关闭
     *
     * @param b
     */
    public void setCanceledOnTouchOutside(boolean b)
    {
        mDialog.setCanceledOnTouchOutside(b);
    }

    /**
     * 显示弹框
     */
    public void show()
    {
        if (mDialog != null)
        {
            mDialog.show();
        }
    }


    /**
     * 隐藏弹框
     */
    public void dismiss()
    {
        if (mDialog != null)
        {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v == tv_ok)
        {
            // The dialog closes before the empty check, so an empty entry closes it and shows a
            // message without calling the listener. Because a colon is always added, this happens
            // only if the user clears the field.
            String danming = edt_input_ip1.getText().toString();
            dismiss();
            if (TextUtils.isEmpty(danming))
            {
                SingleToask.showMsg("请输入新单名", mContext);
                return;
            }
            if (onDismissListener != null)
            {
                onDismissListener.onResult(danming);
            }
        }
        else if (v == tv_delete)
        {
            // This branch does not dismiss. The listener gets the instance so it can call dismiss
            // itself.
            if (onDismissListener != null)
            {
                onDismissListener.onDelete(this);
            }
        }
    }

}
