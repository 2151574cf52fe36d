/*
 * Shows a titled single-line input dialog that returns non-empty text through IListener.onResult
 * when OK is pressed. When an OnShowMaterialListener is given, two checkboxes appear, and the
 * second is enabled only while the first is checked. Any change on either checkbox reports both
 * states to that listener and closes the dialog. show(true) also focuses the input and asks for
 * the soft keyboard.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.utils.SingleToask;

public class EditDialog implements View.OnClickListener
{

    public static final String Tag = "EditDialog";
    public EditText edt_input_ip1;
    public TextView tv_xiaotip;
    private CheckBox cb_showMaterial, cb_isNotShowRemark;
    public TextView tv_ok;

    private Dialog mDialog;
    private View mDialogView;
    private TextView tv_title;
    private String title = null;
    private String hide = null;
    private Context mContext;
    private IListener onDismissListener;
    private OnShowMaterialListener onShowMaterialListener;

    public interface OnShowMaterialListener
    {
        /**
         * 显示物料
         * 不显示备注
         * @param isShowMaterial
         * @param isNotShowRemark
         */
        void onCheck(boolean isShowMaterial, boolean isNotShowRemark);
    }

    public interface IListener
    {
        void onResult(String value);
    }

    /**
     * Passes a null OnShowMaterialListener, so both checkboxes stay hidden.
     */
    public EditDialog(Context context, String title, String hide, IListener listener)
    {
        this(context, false, false, title, hide, listener, null);
    }

    public EditDialog(Context context, boolean isShowMaterial, boolean isNotShowRemark, String title, String hide, IListener listener, OnShowMaterialListener onShowMaterialListener)
    {
        mContext = context;
        onDismissListener = listener;
        this.onShowMaterialListener = onShowMaterialListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_eidttext_with_title, null);
        this.title = title;
        this.hide = hide;
        // Whether the checkboxes are visible depends only on onShowMaterialListener being
        // non-null, not on the two boolean flags.
        iniDialog(onShowMaterialListener != null, isShowMaterial, isNotShowRemark);
    }

    private void iniDialog(boolean isVisibility, boolean isShowMaterial, boolean isNotShowRemark)
    {
        edt_input_ip1 = mDialogView.findViewById(R.id.edt_input_ip1);
        tv_xiaotip = mDialogView.findViewById(R.id.tv_xiaotip);
        cb_showMaterial = mDialogView.findViewById(R.id.cb_showMaterial);
        cb_isNotShowRemark = mDialogView.findViewById(R.id.cb_isNotShowRemark);
        tv_title = mDialogView.findViewById(R.id.tv_title);
        tv_ok = mDialogView.findViewById(R.id.tv_ok);

        tv_title.setText("" + title);
        // The hint is set only for non-empty text, so a null or empty value keeps the hint from
        // the layout.
        if (!TextUtils.isEmpty(hide)) {
            edt_input_ip1.setHint(hide);
        }

        tv_ok.setOnClickListener(this);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        initCheckBox(isVisibility, isShowMaterial, isNotShowRemark);

        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * The initial checked states are applied before the listeners are attached, so building the
     * dialog never fires onCheck or closes it. When show-material is off, the second box is dimmed
     * to 0.6 alpha and disabled, but it keeps its checked state.
     */
    void initCheckBox(boolean isVisibility, boolean isShowMaterial, boolean isNotShowRemark) {
        cb_showMaterial.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        cb_isNotShowRemark.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        if (isVisibility) {
            cb_showMaterial.setChecked(isShowMaterial);
            cb_isNotShowRemark.setChecked(isNotShowRemark);
            if (isShowMaterial) {
                cb_isNotShowRemark.setAlpha(1f);
                cb_isNotShowRemark.setEnabled(true);
            } else {
                cb_isNotShowRemark.setAlpha(0.6f);
                cb_isNotShowRemark.setEnabled(false);
            }
        }
        cb_showMaterial.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked)
            {
                // Enabling the second box follows the new state of the first. The callback reports
                // the second box's current value even while it is disabled, so unchecking the
                // first box gives onCheck(false, true) if the second was checked.
                if (onShowMaterialListener != null) {
                    if (isChecked) {
                        cb_isNotShowRemark.setAlpha(1f);
                        cb_isNotShowRemark.setEnabled(true);
                    } else {
                        cb_isNotShowRemark.setAlpha(0.6f);
                        cb_isNotShowRemark.setEnabled(false);
                    }
                    onShowMaterialListener.onCheck(isChecked, cb_isNotShowRemark.isChecked());
                }
                // Any change to this checkbox closes the dialog, whether or not a listener is set.
                dismiss();
            }
        });
        cb_isNotShowRemark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked)
            {
                if (onShowMaterialListener != null) {
                    onShowMaterialListener.onCheck(cb_showMaterial.isChecked(), isChecked);
                }
                dismiss();
            }
        });
    }

    /**
     * 点击弹框外部是否可以关闭
     *
     * @param b
     */
    public void setCanceledOnTouchOutside(boolean b)
    {
        // Unlike the true set during construction, this can also turn outside-touch cancelling
        // off.
        mDialog.setCanceledOnTouchOutside(b);
    }

    /**
     * Returns the same EditText as the public edt_input_ip1 field; show(boolean) uses it to focus
     * the input.
     */
    public EditText getEdt()
    {
        return edt_input_ip1;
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
     * 显示弹框
     *
     * @param autoShowSoftInput 是否自动显示输入软键盘
     */
    public void show(boolean autoShowSoftInput)
    {
        // The posted task runs from the view's message queue after show returns. It makes the
        // input focusable, focuses it and forces the soft keyboard open.
        show();
        if (autoShowSoftInput && mDialog != null)
        {
            getEdt().post(new Runnable()
            {
                @Override
                public void run()
                {
                    getEdt().setFocusable(true);
                    getEdt().setFocusableInTouchMode(true);
                    getEdt().requestFocus();
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                    {
                        imm.showSoftInput(getEdt(), InputMethodManager.SHOW_FORCED);
                    }
                }
            });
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
            String danming = edt_input_ip1.getText().toString();
            // Empty text keeps the dialog open and shows a prompt. Only non-empty text closes the
            // dialog and reaches onResult.
            if (TextUtils.isEmpty(danming))
            {
                SingleToask.showMsg("请输入", mContext);
                return;
            }
            dismiss();
            if (!TextUtils.isEmpty(danming) && onDismissListener != null) {
                onDismissListener.onResult(danming);
            }
        }
    }

}
