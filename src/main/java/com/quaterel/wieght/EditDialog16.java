/*
 * Shows a single-field input dialog with three extra action buttons, each wired to its own
 * IListener method. OK requires non-empty text, then dismisses and passes the text to onResult.
 * Each action button calls its listener method and then dismisses. show(true) focuses the field
 * and requests the keyboard after the view is attached.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.utils.SingleToask;

public class EditDialog16 implements View.OnClickListener {
    public static final String Tag = "EditDialog";
    private Dialog mDialog;
    private View mDialogView;
    private IListener onDismissListener;
    public TextView tv_ok;
    private String title = null;
    private String hide = null;
    private Context mContext;
    private TextView tv_title;
    public TextView tv_xiaotip;
    public EditText edt_input_ip1;
    /**
     * Action buttons, each mapped to one IListener method: btn_erweima to dayiner, btn_blue to
     * dayinblue, btn_dayinDialog to dayinDialog.
     */
    private Button btn_erweima,btn_blue,btn_dayinDialog;

    public EditDialog16(Context context, String title, String hide, IListener onDismissListener) {
        mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_eidttext_with_title18, null);
        this.title = title;
        this.hide = hide;
        iniDialog();
    }

    /**
     * The four clickable views all route to this class's onClick, which tells them apart by
     * reference.
     */
    private void iniDialog() {
        edt_input_ip1 = (EditText) mDialogView.findViewById(R.id.edt_input_ip1);
        tv_xiaotip = (TextView) mDialogView.findViewById(R.id.tv_xiaotip);
        btn_erweima = (Button)mDialogView.findViewById(R.id.btn_erweima);
        btn_blue = (Button)mDialogView.findViewById(R.id.btn_blue);
        btn_dayinDialog = (Button)mDialogView.findViewById(R.id.btn_dayinDialog);

        tv_title = (TextView) mDialogView.findViewById(R.id.tv_title);
        tv_ok = (TextView) mDialogView.findViewById(R.id.tv_ok);
        tv_title.setText("" + title);
        // The hint is applied only for non-empty hide, so null or "" keeps the layout's hint.
        if(!TextUtils.isEmpty(hide)) {
            edt_input_ip1.setHint(hide);
        }
        tv_ok.setOnClickListener(this);
        btn_erweima.setOnClickListener(this);
        btn_blue.setOnClickListener(this);
        btn_dayinDialog.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // Width is four fifths of the SystemSp width, computed before dividing: 1000 gives 800.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
    }

    public void setCanceledOnTouchOutside(boolean cancle) {
        mDialog.setCanceledOnTouchOutside(cancle);
    }

    public EditText getEdt() {
        return edt_input_ip1;
    }

    public void show() {
        if (mDialog != null)
            mDialog.show();
    }

    /**
     * The keyboard request is posted onto the field so focus and showSoftInput run after the shown
     * dialog's view is attached.
     */
    public void show(boolean showKeyboard) {
        show();
        if (showKeyboard) {
            if (mDialog != null)
                getEdt().post(new Runnable() {
                    @Override
                    public void run() {
                        getEdt().setFocusable(true);
                        getEdt().setFocusableInTouchMode(true);
                        getEdt().requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputManager != null) {
                            inputManager.showSoftInput(getEdt(), InputMethodManager.SHOW_FORCED);
                        }
                    }
                });
        }
    }

    public void dismiss() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    /**
     * onResult receives the non-empty typed text; the other three methods carry no data and only
     * signal which button was tapped.
     */
    public interface IListener {
        public void onResult( String s);
        public void dayiner( );
        public void dayinblue( );
        public void dayinDialog( );

    }

    /**
     * The OK branch dismisses before its callback, while the action branches call back first and
     * dismiss afterwards, so their listeners run with the dialog still showing.
     */
    public void onClick(View v) {
        if (v == tv_ok) {
            String edtString = edt_input_ip1.getText().toString();
            // Empty text returns early with a message and leaves the dialog open, without calling
            // the listener.
            if (TextUtils.isEmpty(edtString)) {
                SingleToask.showMsg("请输入",mContext);
                return;
            }
            dismiss();
            if (onDismissListener != null) {
                onDismissListener. onResult( edtString);
            }
        }
        if(v == btn_erweima){
            if (onDismissListener != null) {
                onDismissListener. dayiner( );
            }
            dismiss();
        }
        if(v == btn_blue){
            if (onDismissListener != null) {
                onDismissListener. dayinblue( );
            }
            dismiss();
        }
        if(v == btn_dayinDialog){
            if (onDismissListener != null) {
                onDismissListener. dayinDialog( );
            }
            dismiss();
        }
    }
}
