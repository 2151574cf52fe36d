/*
 * Shows a dialog inflated from dialog_eidttext_with_title5 with nine buttons and three text
 * fields, and reports a single choice to the IListener from the constructor. Each button first
 * closes the dialog and then calls the listener, unless btn8 is pressed while et_shuliang is
 * empty. btn1 to btn6 send "1" to "6" through onResult, btn7 sends "all", and btn8 sends the typed
 * quantity. btn9 sends the et_yanse and et_chima texts through onResult2. Touching outside the
 * dialog or pressing back also closes it, but without any callback.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.utils.SingleToask;

/**
 * 编辑对话框
 */

public class ErpSetSaoMiaoDialog2 implements View.OnClickListener {
    public static final String Tag = "EditDialog";
    private Context mContext;
    private Dialog mDialog;
    private View mDialogView;
    private IListener onDismissListener;

    private EditText et_shuliang,et_yanse,et_chima;
    private Button btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9;

    /**
     * onResult receives "1" to "6", "all", or the non-empty et_shuliang text; onResult2 receives
     * the two field texts exactly as typed.
     */
    public interface IListener {
        void onResult(String count);
        void onResult2(String color,String chima);
    }

    /**
     * @param context
     * @param onDismissListener 回调的方法
     */
    public ErpSetSaoMiaoDialog2(Context context, IListener onDismissListener) {
        mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_eidttext_with_title5, null);
        iniDialog();
    }

    private void iniDialog() {
        btn1 = (Button) mDialogView.findViewById(R.id.btn1);
        btn2 = (Button) mDialogView.findViewById(R.id.btn2);
        btn3 = (Button) mDialogView.findViewById(R.id.btn3);
        btn4 = (Button) mDialogView.findViewById(R.id.btn4);
        btn5 = (Button) mDialogView.findViewById(R.id.btn5);
        btn6 = (Button) mDialogView.findViewById(R.id.btn6);
        btn7 = (Button) mDialogView.findViewById(R.id.btn7);
        btn8 = (Button) mDialogView.findViewById(R.id.btn8);
        btn9 = (Button) mDialogView.findViewById(R.id.btn9);

        et_shuliang = (EditText) mDialogView.findViewById(R.id.et_shuliang);
        et_yanse = (EditText) mDialogView.findViewById(R.id.et_yanse);
        et_chima = (EditText) mDialogView.findViewById(R.id.et_chima);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);

        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // Four fifths of SystemSp.getWidth(), truncated; for example, 1440 gives 1152 and 1001
        // gives 800.
        params.width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * A false argument does nothing; outside-touch cancelling is already on after construction.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (cancel) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * 显示弹窗
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * Only closes the dialog; no keyboard handling happens here or in show().
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only btn8 checks its input: empty et_shuliang shows a toast and returns early, leaving
        // the dialog open. Other text, even non-numeric, is forwarded unchanged.
        if (v==btn8) {
            String number=et_shuliang.getText().toString();
            if(TextUtils.isEmpty(number)){
                SingleToask.showMsg("请输入数量",mContext);
                return;
            }
            // The dialog closes before the callback, and still closes when the listener is null.
            dismiss();
            if (null != onDismissListener) {
                onDismissListener.onResult(number);
            }
        }else if (v==btn7) {
            dismiss();
            if (null != onDismissListener) {
                onDismissListener.onResult("all");
            }
        }else if (v==btn1) {
              dismiss();
              if (null != onDismissListener) {
                  onDismissListener.onResult("1");
              }
          }else if (v==btn2) {
              dismiss();
              if (null != onDismissListener) {
                  onDismissListener.onResult("2");
              }
        }else if (v==btn3) {
            dismiss();
            if (null != onDismissListener) {
                onDismissListener.onResult("3");
            }
        }else if (v==btn4) {
            dismiss();
            if (null != onDismissListener) {
                onDismissListener.onResult("4");
            }
        }else if (v==btn5) {
            dismiss();
            if (null != onDismissListener) {
                onDismissListener.onResult("5");
            }
        }else if (v==btn6) {
            dismiss();
            if (null != onDismissListener) {
                onDismissListener.onResult("6");
            }
        }else if (v==btn9) {
            dismiss();
            if (null != onDismissListener) {
                // Neither field is validated, so either argument may be an empty string.
                onDismissListener.onResult2(et_yanse.getText().toString(),et_chima.getText().toString());
            }
        }
    }


}
