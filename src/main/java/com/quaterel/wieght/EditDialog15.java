/*
 * Shows a one-field input dialog for one slot index, prefilled with that slot's stored names
 * joined by dots. If the slot holds exactly "[]", the prefill comes from UserMsgSp.getGongxuName
 * instead. OK rejects empty text with a message; otherwise it dismisses, hands index and text to
 * the listener, and schedules the keyboard to hide. show(true) also focuses the field and requests
 * the soft keyboard once the view is attached.
 */
package com.quaterel.wieght;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.bean.other.GongxuDataBean;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SingleToask;

import java.util.List;

public class EditDialog15 implements View.OnClickListener {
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
     * Slot position 0 to 10 chosen by the caller; it selects the getter for the prefill and is
     * passed back unchanged in onResult.
     */
    private int index;

    /**
     * All arguments are stored before iniDialog runs, because the prefill reads index, title and
     * hide.
     */
    public EditDialog15(Context context,int index, String title, String hide, IListener onDismissListener) {
        mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_eidttext_with_title, null);
        this.title = title;
        this.hide = hide;
        this.index=index;
        iniDialog();
    }

    private void iniDialog() {
        edt_input_ip1 = (EditText) mDialogView.findViewById(R.id.edt_input_ip1);
        tv_xiaotip = (TextView) mDialogView.findViewById(R.id.tv_xiaotip);
        tv_title = (TextView) mDialogView.findViewById(R.id.tv_title);
        tv_ok = (TextView) mDialogView.findViewById(R.id.tv_ok);
        tv_title.setText("" + title);
        // The hint is set only for non-empty hide, so null or "" keeps the layout's own hint.
        if(!TextUtils.isEmpty(hide)) {
            edt_input_ip1.setHint(hide);
        }
        // Position i reads getter GongxuName(i+1); an index outside 0 to 10 leaves "" here.
        String gongxuName="";
        if(index==0){
            gongxuName= UserMsgSp.getGongxuName1();
        }
        if(index==1){
            gongxuName= UserMsgSp.getGongxuName2();
        }
        if(index==2){
            gongxuName= UserMsgSp.getGongxuName3();
        }
        if(index==3){
            gongxuName= UserMsgSp.getGongxuName4();
        }
        if(index==4){
            gongxuName= UserMsgSp.getGongxuName5();
        }
        if(index==5){
            gongxuName= UserMsgSp.getGongxuName6();
        }
        if(index==6){
            gongxuName= UserMsgSp.getGongxuName7();
        }
        if(index==7){
            gongxuName= UserMsgSp.getGongxuName8();
        }
        if(index==8){
            gongxuName= UserMsgSp.getGongxuName9();
        }
        if(index==9){
            gongxuName= UserMsgSp.getGongxuName10();
        }
        if(index==10){
            gongxuName= UserMsgSp.getGongxuName11();
        }
        // An empty stored array falls back to the current selection, so an empty slot opens with
        // the current list as its starting text.
        if(gongxuName.equals("[]")){
            gongxuName= UserMsgSp.getGongxuName();
        }
        List<GongxuDataBean> list=GsonUtil.jsonToList(gongxuName,GongxuDataBean.class);
        String gongxuNames="";
        // Same dot join as EditDialog14: names "a","b" give "a.b", and an empty list leaves the
        // field "".
        for (int i=0;i<list.size();i++){
            if(i==0){
                gongxuNames=list.get(i).getName();
            }else {
                gongxuNames = gongxuNames+"."+list.get(i).getName();
            }
        }
        edt_input_ip1.setText(gongxuNames);
        tv_ok.setOnClickListener(this);
        // Width is four fifths of the SystemSp width, as in the other dialogs, and cancelling by
        // outside touch or back is enabled.
        mDialog = new DzDialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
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
     * Posting onto the field defers focus and showSoftInput until the shown dialog's view is
     * attached; SHOW_FORCED asks for the keyboard without a user touch.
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

    public interface IListener {
        public void onResult(int index, String s);

    }

    /**
     * Steps run in this order: dismiss, then callback, then keyboard hide, so the caller's
     * callback runs after the dialog is gone. mContext must be an Activity for the cast.
     */
    public void onClick(View v) {
        if (v == tv_ok) {
            String edtString = edt_input_ip1.getText().toString();
            // Empty text shows a prompt message and keeps the dialog open, and the listener is not
            // called.
            if (TextUtils.isEmpty(edtString)) {
                SingleToask.showMsg("请输入",mContext);
                return;
            }
            dismiss();
            if (onDismissListener != null) {
                onDismissListener. onResult(index, edtString);
            }
            hideSoftKeyBoard(((Activity) mContext).getWindow());
        }
    }
    /**
     * Like EditDialog14's helper: it must be called on a Looper thread and acts 200 ms later, only
     * if some view holds focus.
     */
    public static void hideSoftKeyBoard(final Window window) {
        //隐藏键盘
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (window.getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) window.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(window.getCurrentFocus().getWindowToken(), 0);
                    //隐藏虚拟键盘，强制关闭键盘的显示
                }
            }
        }, 200);
    }
}
