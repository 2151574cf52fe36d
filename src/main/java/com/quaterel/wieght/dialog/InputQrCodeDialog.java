/*
 * Shows a dialog for typing or scanning a code and hands the accepted string to an IListener.
 * Plain characters just accumulate in the EditText. Once the text holds a terminator (@, +, space,
 * newline, or a trailing ..), the watcher validates it, trims it with formatText, reports it
 * through onResult and dismisses. The OK button submits the raw text after the same validation.
 * Each show refills the worker labels from the listener and requests the soft keyboard after a
 * delay, and each dismiss clears the input.
 */
package com.quaterel.wieght.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class InputQrCodeDialog implements View.OnClickListener {
    public final static String Tag = "AddErpModel";
    private Context mContext;

    private View mDialogView;
    private Dialog mDialog;

    private EditText edt_input;
    private TextView tv_ok;
    private IListener onDismissListener;
    private TextView tv_worker_no, tv_worker_name, edt_gongxu;

    private int action = 0;

    private Handler handler;

    public InputQrCodeDialog(Context context, IListener listener) {
        this(context, 0, listener);
    }

    /**
     * The layout is inflated before iniDialog runs, because every findViewById there reads from
     * mDialogView.
     */
    public InputQrCodeDialog(Context context, int action, IListener listener) {
        this.mContext = context;
        this.onDismissListener = listener;
        this.mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_input_qr_code, null);
        this.action = action;
        iniDialog();
    }

    public String getText() {
        return edt_input.getText().toString();
    }

    /**
     * Clearing re-enters onTextChanged with an empty string, which the watcher ignores.
     */
    private void clearText() {
        if (edt_input != null) {
            edt_input.setText("");
        }

    }

    /**
     * Worker labels are looked up first, then the input and OK button. The dialog can be cancelled
     * by the back key and by touching outside.
     */
    private void iniDialog() {
        initWorkItemView();
        edt_input = (EditText) mDialogView.findViewById(R.id.edt_input);
        tv_ok = (TextView) mDialogView.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);

        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        edt_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String code = s.toString();
                // This skips the empty text produced by clearText after a dismiss, so no second
                // result fires.
                if (s.length() == 0) {
                    return;
                }
                // Nothing happens until a terminator appears: 'AB12' waits, while 'AB12@'
                // proceeds.
                if (code.contains("@") || code.contains("+") || code.contains(" ") || code.endsWith("..") || code.contains("\n")) {
                    //允许输入的格式
                    if (checkQrCodeValid(code)) {
                        // Without a listener, the text stays in place and the dialog stays open.
                        if (onDismissListener == null) {
                            return;
                        }

                        //作弊格式清理
                        code = formatText(code);
                        // checkQrCodeValid does not cut at '..', so '..' alone passes validation
                        // but formats to empty, and the dialog then closes without a result.
                        if (TextUtils.isEmpty(code)) {
                            dismiss();
                            return;
                        }


                        // Both submit paths report a count of 1.
                        onDismissListener.onResult(code, 1);

                        dismiss();
                    } else {
                        //被当做不合格处理，不弹错误弹框
                        dismiss();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Width is four fifths of SystemSp.getWidth(), multiplied before dividing so integer math
        // keeps precision: 1080 gives 4*1080/5 = 864.
        mDialog.getWindow().getAttributes().width = 4 * SystemSp.getWidth() / 5;
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Refreshing on every show picks up listener values that changed since the last
                // display.
                initWorkItemData();
            }
        });
    }

    private void initWorkItemView() {
        // The null checks let this run more than once without repeating lookups.
        if (tv_worker_no == null) tv_worker_no = (TextView) mDialogView.findViewById(R.id.tv_worker_no);
        if (tv_worker_name == null)
            tv_worker_name = (TextView) mDialogView.findViewById(R.id.tv_worker_name);
        if (edt_gongxu == null)
            edt_gongxu = (TextView) mDialogView.findViewById(R.id.edt_gongxu);
    }

    private void initWorkItemData() {
        if(onDismissListener == null) return;
        // A null or empty worker name shows a fixed literal instead.
        tv_worker_name.setText(TextUtils.isEmpty(onDismissListener.getWorkerName()) ? "nihao" : onDismissListener.getWorkerName());
        tv_worker_no.setText(onDismissListener.getWorkerNo());
        edt_gongxu.setText(onDismissListener.getWorkProcessName());
    }

    /**
     * Only true is passed through; false leaves the outside-touch setting made in iniDialog.
     */
    public void setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        if (isCanceledOnTouchOutside)
            mDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
    }

    /**
     * 检测条码格式
     * @param code 输入的字符串
     * @return 是否符合条码格式
     */
    private boolean checkQrCodeValid(String code) {
        // Cuts at the first @, +, space and newline in turn and accepts any non-empty prefix:
        // 'A1@x' becomes 'A1' and passes, while '@x' becomes '' and fails.
        if (TextUtils.isEmpty(code)) return false;

        if (code.contains("@")) {
            code = code.substring(0, code.indexOf("@"));
        }

        if (code.contains("+")) {
            code = code.substring(0, code.indexOf("+"));
        }

        if (code.contains(" ")) {
            code = code.substring(0, code.indexOf(" "));
        }

        if (code.contains("\n")) {
            code = code.substring(0, code.indexOf("\n"));
        }

        if (code.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 提交时相对于检测格式格式化一下
     */
    private String formatText(String text) {
        // Each cut works on the already shortened string, and unlike checkQrCodeValid it also cuts
        // at '..'. For example, 'A B@C' becomes 'A B' then 'A', and 'X9..' becomes 'X9'.
        if (!TextUtils.isEmpty(text) && text.contains("@")) {
            text = text.substring(0, text.indexOf("@"));
        }

        if (text.contains("+")) {
            text = text.substring(0, text.indexOf("+"));
        }

        if (text.contains(" ")) {
            text = text.substring(0, text.indexOf(" "));
        }

        if (text.contains("..")) {
            text = text.substring(0, text.indexOf(".."));
        }

        if (text.contains("\n")) {
            text = text.substring(0, text.indexOf("\n"));
        }

        return text;
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
            // The handler is created on the first show on the calling thread's looper, then
            // reused. The 300 ms delay lets the dialog window appear before focus and the keyboard
            // are requested.
            if (handler == null) handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard(mContext, edt_input);
                }
            }, 300);
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            // Clearing after dismiss makes the next show start from an empty field.
            clearText();
        }
    }

    /**
     * 弹出键盘
     *
     * @param context  通常是当前界面
     * @param editText 需要获取焦点的输入框
     */
    public void showKeyboard(Context context, EditText editText) {
        if (null == editText) {
            return;
        }
        // 设置可获得焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus is enabled in touch mode first so requestFocus can succeed and showSoftInput has a
        // focused view to attach to.
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
        Log.d("sun", "ee");

    }

    /**
     * Supplies the worker labels shown on each display and receives accepted codes through
     * onResult.
     */
    public interface IListener {
        String getWorkerName();
        String getWorkerNo();
        String getWorkProcessName();
        void  onResult(String text, int num);
    }

    @Override
    public void onClick(View v) {
        // OK submits the raw text after validation, without formatText, so 'AB@1' is reported
        // whole; invalid text only dismisses. Any other view falls straight through to dismiss.
        if(v==tv_ok){
            if(onDismissListener != null) {
                //检测条码格式
                if(!checkQrCodeValid(getText())) {
                    dismiss();
                    return;
                }
                onDismissListener.onResult(getText(), 1);
            }
        }
        dismiss();
    }
}
