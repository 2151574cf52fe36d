/*
 * Builds a centred modal dialog with a title and four prefilled text fields, and hands the four
 * values to an IListener once the first two are filled in. The constructor inflates the layout and
 * stores the initial strings before calling iniDialog, which looks up the views, copies the
 * strings into them and creates the Dialog. show, dismiss and setCanceledOnTouchOutside act on
 * that Dialog. Tapping tv_ok is the only way a result leaves the dialog.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.utils.SingleToask;

public class EditDialog21 implements View.OnClickListener {
    public static final String Tag = "EditDialog";
    private TextView tv_title;

    private Dialog mDialog;
    private Context mContext;
    private View mDialogView;
    public TextView tv_ok;
    private IListener onDismissListener;
    public EditText edt_input_ip1,edt_input_ip2,edt_input_ip3,edt_input_ip4;
    public TextView tv_xiaotip;
    private String title = null;
    private String  hide = "";
    private String  hide1 = "";
    private String  hide2 = "";
    private String  hide3 = "";
    /**
     * The layout must be inflated before iniDialog runs, because iniDialog finds every view inside
     * mDialogView. hide, hide1, hide2 and hide3 become the starting text of fields one to four, in
     * that order, and not their hints.
     */
    public EditDialog21(Context context, String title, String hide, String hide1, String hide2, String hide3, IListener dismissListener){
           this.mContext = context;
           this.onDismissListener = dismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_eidttext_with_title23, null);
        this.title = title;
        this.hide=hide;
        this.hide1=hide1;
        this.hide2=hide2;
        this.hide3=hide3;
        iniDialog();

    }

    private void iniDialog(){
        edt_input_ip1=  mDialogView.findViewById(R.id.edt_input_ip1);
        tv_xiaotip=  mDialogView.findViewById(R.id.tv_xiaotip);
        edt_input_ip2=  mDialogView.findViewById(R.id.edt_input_ip2);
        edt_input_ip3=  mDialogView.findViewById(R.id.edt_input_ip3);
        edt_input_ip4=  mDialogView.findViewById(R.id.edt_input_ip4);
        tv_title=  mDialogView.findViewById(R.id.tv_title);
        tv_ok=  mDialogView.findViewById(R.id.tv_ok);
        // String concatenation turns a null title into the text "null" instead of throwing.
        tv_title.setText(""+title);
        edt_input_ip1.setText(hide);
        edt_input_ip2.setText(hide1);
        edt_input_ip3.setText(hide2);
        edt_input_ip4.setText(hide3);
        tv_ok.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // The multiplication runs before the integer division, so a width of 1080 gives 1080*4 =
        // 4320, then 4320/5 = 864. Dividing first would give 1080/5*4, which loses precision for
        // widths not divisible by five.
        params.width = SystemSp.getWidth() *4/5;
        mDialog.setCanceledOnTouchOutside(true);


    }

    /**
     * Only true is forwarded. iniDialog already enables this, so passing false changes nothing.
     */
    public void setCanceledOnTouchOutside(boolean isCan){
        if (isCan){
            mDialog.setCanceledOnTouchOutside(isCan);
        }
    }


    public EditText getEdt(){
        return edt_input_ip1;
    }

    public void show(){
        if (mDialog!=null){
            mDialog.show();
        }
    }


    /**
     * post queues the focus and keyboard request on the field's message queue, so it runs after
     * the show call has been handled and the field is in a visible window.
     */
    public void show(boolean isShowInput){
         show();
         if (isShowInput && mDialog!=null){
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

    public void dismiss(){
        if (mDialog!=null){
            mDialog.dismiss();

        }
    }

    @Override
    public void onClick(View v) {
        // The name is checked first, then the phone. The first empty one shows a toast and
        // returns, leaving the dialog open. The third and fourth fields may be empty.
        if (v==tv_ok) {
            String name = edt_input_ip1.getText().toString();
            String phone = edt_input_ip2.getText().toString();
            String email = edt_input_ip3.getText().toString();
            String website = edt_input_ip4.getText().toString();
            if (TextUtils.isEmpty(name)) {
                SingleToask.showMsg("请输入姓名", mContext);

                return;
            }
            if (TextUtils.isEmpty(phone)) {
                SingleToask.showMsg("请输入电话", mContext);
                return;
            }
            // The dialog is closed before the listener runs, so the callback sees it already
            // dismissed.
            dismiss();
            if (onDismissListener != null) {
                onDismissListener.onResult(name, phone, email, website);
            }
        }
    }


    /**
     * Callback for a confirmed entry, receiving the four field texts in field order.
     */
    public interface IListener{
        void onResult(String name, String phone, String email, String website);
    }
}
