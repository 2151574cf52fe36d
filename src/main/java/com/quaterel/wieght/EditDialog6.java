/*
 * Wraps an Android Dialog that has a title, one text input and a confirm view, and passes the
 * confirmed text to IListener.onResult. The constructor inflates dialog_eidttext_with_title.
 * iniDialog sets the title colour from R.color.red, prefills the input with hide rather than using
 * it as a hint, and sizes the window. show or show(true) displays the dialog, and tv_ok dismisses
 * it and then passes on the text if it is non-empty.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.utils.SingleToask;

public class EditDialog6 implements View.OnClickListener {
    public EditText edt_input_ip1;
    public TextView tv_xiaotip;
    private TextView tv_title;
    public TextView tv_ok;

    public static final String Tag = "EditDialog";
    private Dialog mDialog;

    private String title = null;
    private String hide = null;
    private IListener onDismissListener;
    private Context mContext;
    private View mDialogView;

    public interface IListener {
        void onResult(String str);
    }

    public EditDialog6(Context mContext, String title, String hide, IListener onDismissListener) {
        this.mContext = mContext;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_eidttext_with_title, null);
        this.title = title;
        this.hide = hide;
        iniDialog();
    }

    private void iniDialog() {
        edt_input_ip1 = mDialogView.findViewById(R.id.edt_input_ip1);
        tv_xiaotip = mDialogView.findViewById(R.id.tv_xiaotip);
        tv_title = mDialogView.findViewById(R.id.tv_title);
        tv_ok = mDialogView.findViewById(R.id.tv_ok);
        tv_title.setText("" + title);
        tv_title.setTextColor(mContext.getResources().getColor(R.color.red));
        // A non-empty hide becomes editable text with the cursor placed after it, e.g. hide "12"
        // gives selection index 2, so typing appends to it.
        if (!TextUtils.isEmpty(hide)) {
            edt_input_ip1.setText(hide);
            edt_input_ip1.setSelection(hide.length());
        }

        tv_ok.setOnClickListener(this);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // Integer math with the multiplication first, e.g. 1080 * 4 / 5 = 864; computing 4 / 5
        // first would give 0.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

    }


    /**
     * Only true is forwarded; false leaves the true value that iniDialog set.
     */
    public void setCanceledOnTouchOutside(boolean canceled) {
        if (canceled) {
            mDialog.setCanceledOnTouchOutside(canceled);
        }
    }


    /**
     * Exposes the input so that callers can change the prefilled text or read it outside the
     * confirm flow.
     */
    public EditText getEdt() {
        return edt_input_ip1;
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void show(boolean isShowKeyboard) {
        show();
        if (isShowKeyboard && mDialog != null) {
            // Deferred through post until after show() begins attaching the window.
            getEdt().post(new Runnable() {
                @Override
                public void run() {
                    getEdt().setFocusable(true);
                    getEdt().setFocusableInTouchMode(true);
                    getEdt().requestFocus();
                    final InputMethodManager inputManager = (InputMethodManager) (mContext.getSystemService(mContext.INPUT_METHOD_SERVICE));
                    if (inputManager != null) {
                        inputManager.showSoftInput(getEdt(), InputMethodManager.SHOW_FORCED);
                    }
                }
            });
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Prefilled text counts as input, so confirming without edits returns hide itself. Only an
        // empty field is rejected with a prompt, and the text is not trimmed.
        if (v == tv_ok) {
            String contentStr = edt_input_ip1.getText().toString();
            if (TextUtils.isEmpty(contentStr)) {
                SingleToask.showMsg("请输入", mContext);
                return;
            }
            dismiss();
            if (null != onDismissListener) {
                onDismissListener.onResult(contentStr);
            }
        }
    }
}
