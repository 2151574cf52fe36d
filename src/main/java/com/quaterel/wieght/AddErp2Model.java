/*
 * Builds a dialog for adding or editing an entry with three text fields, and reports the user's
 * choice through IListener. The constructor inflates the layout and stores action and model, then
 * iniDialog wires the views and creates the Dialog, so every other method relies on construction
 * having finished. show opens the dialog and, after a short delay, focuses the first field and
 * raises the keyboard; dismiss hides the keyboard before closing. Either button calls the listener
 * with a result code plus the remark and second-field text, then dismisses. The first field's text
 * is read separately through getText.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class AddErp2Model implements View.OnClickListener {
    public final static String Tag = "AddErpModel";

    private Context mContext;

    private Dialog mDialog;

    private View mDialogView;


    private IListener onDismissListener;
    private Handler handler;

    private EditText edt_input, edt_input2, edt_remark;
    private TextView tv_ok;

    /**
     * 0 selects add mode and any other value selects edit mode; the choice is made once in
     * iniDialog.
     */
    private int action = 0;
    private TextView tv_delete;

    private String kuanString;
    private String remark;

    public AddErp2Model(Context context, IListener onDismissListener) {
        this(context, 0, "", "", onDismissListener);
    }

    /**
     * model must not be null, because iniDialog uses its length to place the cursor.
     */
    public AddErp2Model(Context context, int action, String model, String remark, IListener onDismissListener) {
        mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_add_erp_model2, null);
        this.action = action;
        this.kuanString = model;
        this.remark = remark;
        iniDialog();
    }

    public String getText() {
        return edt_input.getText().toString();
    }

    private void iniDialog() {
        edt_input = mDialogView.findViewById(R.id.edt_input);
        edt_input2 = mDialogView.findViewById(R.id.edt_input2);
        edt_remark = mDialogView.findViewById(R.id.edt_remark);
        tv_ok = mDialogView.findViewById(R.id.tv_ok);
        tv_delete = mDialogView.findViewById(R.id.tv_delete);
        // In add mode the delete button is hidden but keeps its layout space (INVISIBLE, not
        // GONE); both branches prefill the field with model.
        if (action == 0) {
            edt_input.setHint("请输入款名");

            tv_delete.setVisibility(View.INVISIBLE);
            edt_input.setText(kuanString);
        } else {
            edt_input.setHint("编辑款");

            tv_delete.setVisibility(View.VISIBLE);
            edt_input.setText(kuanString);
        }
        // Puts the cursor after the prefilled text, e.g. a model of "A12" gives position 3 and an
        // empty model gives 0.
        edt_input.setSelection(kuanString.length());
        // Shows the remark unless it is empty or the literal text "null", both of which leave the
        // field empty.
        edt_remark.setText(TextUtils.isEmpty(remark) ? "" : !remark.equals("null") ? remark : "");

        tv_ok.setOnClickListener(this);
        tv_delete.setOnClickListener(this);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        // Dialog width is four fifths of the width from SystemSp, multiplied before dividing so
        // integer math keeps precision: 1080 gives 4320 / 5 = 864.
        mDialog.getWindow().getAttributes().width = (SystemSp.getWidth() * 4 / 5);
        mDialog.setCanceledOnTouchOutside(true);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * 显示
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();

            // The Handler is made on the first show and reused; the no-argument constructor binds
            // it to the calling thread's Looper, so show must run on a thread that has one.
            if (handler == null) {
                handler = new Handler();
            }
            // Waits 300 ms after show so the dialog window exists before the field takes focus and
            // the keyboard is requested.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    edt_input.setFocusable(true);
                    edt_input.setFocusableInTouchMode(true);
                    edt_input.requestFocus();
                    showKeyboard(edt_input);
                }
            }, 300);
        }
    }

    /**
     * 消除
     */
    public void dismiss() {
        if (mDialog != null) {
            // Hides the keyboard using the input field's window token before the dialog closes.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edt_input.getWindowToken(), 0); //隐藏键盘
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Result 1 means confirm and 2 means delete; the listener runs first, then dismiss runs
        // for any click.
        if (view == tv_ok) {
            if (onDismissListener != null) {
                onDismissListener.onResult(1, edt_remark.getText().toString().trim(), edt_input2.getText().toString().trim());
            }
        } else if (view == tv_delete) {
            if (onDismissListener != null) {
                onDismissListener.onResult(2, edt_remark.getText().toString().trim(), edt_input2.getText().toString().trim());
            }
        }
        dismiss();
    }

    public void showInput(EditText add_new_edt_name) {
        add_new_edt_name.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(add_new_edt_name, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Makes the field focusable in touch mode and focused before asking the input method to show,
     * since showSoftInput acts on the view that has focus.
     */
    public void showKeyboard(final EditText edit) {
        if (edit != null) {
            edit.setFocusable(true);
            edit.setFocusableInTouchMode(true);
            edit.requestFocus();
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edit, 0);
        }
    }

    /**
     * Receives the result code together with the trimmed remark and the trimmed second-field text.
     */
    public interface IListener {
        void onResult(int result, String remark, String input2);
    }
}
