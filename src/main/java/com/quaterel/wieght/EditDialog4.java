/*
 * Wraps an Android Dialog that has a title, one text input and three action views, and routes
 * their clicks through onClick. The constructor inflates the layout, and iniDialog binds the
 * views, applies the title and hint, and sizes the window; callers then use show or show(true).
 * tv_ok passes non-empty input to IListener.onResult after dismissing. tv_save and tv_delete write
 * either a JSON list of sizeTables rows or an empty JSON array to UserMsgSp's select key, then
 * dismiss without calling the listener.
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
import com.quaterel.bean.other.ErpFastSizeBean;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.ErpPattern2Activity;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SingleToask;

import java.util.ArrayList;
import java.util.List;

public class EditDialog4  implements View.OnClickListener {
    private TextView tv_save;
    private TextView tv_delete;
    public EditText edt_input_ip1;
    public TextView tv_xiaotip;
    private TextView tv_title;
    public TextView tv_ok;

    public static final String Tag = "EditDialog";
    private Dialog mDialog;
    /**
     * Filled with one bean per sizeTables row on each tv_save click, then serialized whole.
     */
    private List<ErpFastSizeBean> erpFastSizeBeans = new ArrayList<>();

    private String title = null;
    private String hide = null;
    private IListener onDismissListener;
    private Context mContext;
    private View mDialogView;
    private List<ErpPattern2Activity.SizeTable> sizeTables;

    public interface IListener {
        void onResult(String str);
    }

    /**
     * sizeTables is read only when tv_save is clicked, so a null list has no effect until that
     * click.
     */
    public EditDialog4(Context mContext, List<ErpPattern2Activity.SizeTable> sizeTables, String title, String hide, IListener onDismissListener) {
        this.mContext = mContext;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_eidttext_with_title2, null);
        this.sizeTables=sizeTables;
        this.title = title;
        this.hide = hide;
        iniDialog();
    }

    private void iniDialog() {
        tv_save =mDialogView.findViewById(R.id.tv_save);
        tv_delete =mDialogView.findViewById(R.id.tv_delete);
        edt_input_ip1 = mDialogView.findViewById(R.id.edt_input_ip1);
        tv_xiaotip =mDialogView.findViewById(R.id.tv_xiaotip);
        tv_title = mDialogView.findViewById(R.id.tv_title);
        tv_ok = mDialogView.findViewById(R.id.tv_ok);
        tv_title.setText("" + title);
        // Only a non-empty hide becomes the hint; null or empty keeps the layout's own hint.
        if (!TextUtils.isEmpty(hide)) {
            edt_input_ip1.setHint(hide);
        }

        tv_ok.setOnClickListener(this);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);


        tv_save.setOnClickListener(this);
        tv_delete.setOnClickListener(this);

        // Integer math with the multiplication first, e.g. 720 * 4 / 5 = 576; computing 4 / 5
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
            // Deferred through post so that focus and the keyboard are requested after show()
            // begins attaching the window.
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
        // The input is not trimmed, so whitespace-only text passes isEmpty; the dialog is
        // dismissed before onResult receives the text.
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
        }  else if (v == tv_save) {//保存接单
            // Reset to an empty JSON array first, then overwritten by the serialized list after
            // the loop.
            UserMsgSp.setUserSelectKey("[]");
            for (int i=0;i<sizeTables.size();i++){
                System.out.println("erpFastSizeBean"+sizeTables.get(i).getSizeName());
                ErpFastSizeBean erpFastSizeBean=new ErpFastSizeBean();
                // Each row maps its size name to size, its ID to colorId and its locationIndex to
                // index.
                erpFastSizeBean.setSize(sizeTables.get(i).getSizeName());
                erpFastSizeBean.setColorId(sizeTables.get(i).getID());
                erpFastSizeBean.setIndex(sizeTables.get(i).locationIndex);
                erpFastSizeBeans.add(erpFastSizeBean);

            }
            String  erpPhoneIpString2 = GsonUtil.BeanToJson(erpFastSizeBeans);
            System.out.println("erpPhoneIpString2"+erpPhoneIpString2);
            UserMsgSp.setUserSelectKey(erpPhoneIpString2);
            dismiss();
        } else if (v == tv_delete) {//取消接单接口
            // Stores an empty JSON array and closes without calling the listener.
            UserMsgSp.setUserSelectKey("[]");
            dismiss();
        }
    }
}
