/*
 * Wraps an Android Dialog that holds a text input, three checkbox-and-text presets, a persisted
 * flag checkbox and several action views, and routes all their clicks through one onClick. The
 * constructor inflates the layout, and iniDialog binds the views, restores the flag and the preset
 * names from UserMsgSp, and sizes the window. Callers then call show or show(true) and get the
 * entered text back through IListener. The confirm views write the flag back to UserMsgSp before
 * they check the input, so the flag is stored even when the click is rejected. The other actions
 * store a JSON list built from sizeTables, reset that stored key to an empty JSON array, or save
 * the preset names.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.bean.other.ErpFastSizeBean;
import com.quaterel.bean.other.SaveOrderNameBean;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.ErpPattern3Activity;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SingleToask;

import java.util.ArrayList;
import java.util.List;

public class EditDialog33 implements View.OnClickListener {
    private CheckBox cb_heng;
    private CheckBox cb1;
    private CheckBox cb2;
    private CheckBox cb3;
    private TextView tv_save;
    private TextView tv_delete;
    public EditText edt_input_ip1;
    public TextView tv_xiaotip;
    private Button btn_save;
    private TextView tv_title;
    public TextView tv_ok;
    public TextView tv_xishuimai;
    private TextView tv_dafei;

    public static final String Tag = "EditDialog";
    private Dialog mDialog;
    /**
     * Gets one ErpFastSizeBean per sizeTables row when tv_save is clicked, and is then serialized
     * as a whole into UserMsgSp's select key.
     */
    private List<ErpFastSizeBean> erpFastSizeBeans = new ArrayList<>();

    private String title = null;
    private String hide = null;
    private IListener onDismissListener;
    private Context mContext;
    private View mDialogView;
    private List<ErpPattern3Activity.SizeTable> sizeTables;
    /**
     * cbs and edts are filled in the same order by iniDialog, so index i in one pairs with index i
     * in the other; the check listener and the preset restore both rely on that pairing.
     */
    private List<CheckBox> cbs = new ArrayList<>();
    private EditText edt1;
    private EditText edt2;
    private EditText edt3;
    private List<EditText> edts = new ArrayList<>();
    private List<SaveOrderNameBean> saveOrderNameBeans = new ArrayList<>();

    /**
     * onResult and onResultDaFei receive non-empty input after the dialog is dismissed;
     * onResultXiShuiMai is called without reading the input or dismissing.
     */
    public interface IListener {
        void onResult(String str);

        void onResultXiShuiMai();

        void onResultDaFei(String str);
    }

    public EditDialog33(Context mContext, List<ErpPattern3Activity.SizeTable> sizeTables, String title, String hide, IListener onDismissListener) {
        this.mContext = mContext;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_eidttext_with_title2, null);
        this.sizeTables = sizeTables;
        this.title = title;
        this.hide = hide;
        iniDialog();
    }

    private void iniDialog() {
        tv_save = mDialogView.findViewById(R.id.tv_save);
        tv_delete = mDialogView.findViewById(R.id.tv_delete);
        edt_input_ip1 = mDialogView.findViewById(R.id.edt_input_ip1);
        tv_xiaotip = mDialogView.findViewById(R.id.tv_xiaotip);
        btn_save = mDialogView.findViewById(R.id.btn_save);
        cb_heng = mDialogView.findViewById(R.id.cb_heng);
        tv_title = mDialogView.findViewById(R.id.tv_title);
        tv_ok = mDialogView.findViewById(R.id.tv_ok);
        tv_dafei = mDialogView.findViewById(R.id.tv_dafei);
        tv_xishuimai = mDialogView.findViewById(R.id.tv_xishuimai);
        cb1 = mDialogView.findViewById(R.id.cb1);
        cb2 = mDialogView.findViewById(R.id.cb2);
        cb3 = mDialogView.findViewById(R.id.cb3);
        cbs.add(cb1);
        cbs.add(cb2);
        cbs.add(cb3);
        edt1 = mDialogView.findViewById(R.id.edt1);
        edt2 = mDialogView.findViewById(R.id.edt2);
        edt3 = mDialogView.findViewById(R.id.edt3);
        edts.add(edt1);
        edts.add(edt2);
        edts.add(edt3);
        tv_title.setText("" + title);
        // Only a non-empty hide is applied as the hint; null or empty keeps the layout's own hint.
        if (!TextUtils.isEmpty(hide)) {
            edt_input_ip1.setHint(hide);
        }

        btn_save.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_dafei.setOnClickListener(this);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // A stored value of 1 checks cb_heng and any other value unchecks it; onClick writes the
        // box state back as 1 or 0.
        int pattern_heng3 = UserMsgSp.getPatternHeng3();
        if (pattern_heng3 == 1) {
            cb_heng.setChecked(true);
        } else {
            cb_heng.setChecked(false);
        }
        tv_save.setOnClickListener(this);//保存接单
        tv_delete.setOnClickListener(this);//取消接单接口
        tv_xishuimai.setOnClickListener(this);
        // Integer math with the multiplication first, e.g. a width of 1080 gives 1080 * 4 / 5 =
        // 864, whereas 4 / 5 alone would truncate to 0.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

        // Focus and an implicit keyboard request are made here during construction, before the
        // dialog is shown; show(true) repeats them once the window is showing.
        edt_input_ip1.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edt_input_ip1, InputMethodManager.SHOW_IMPLICIT);

        // Checking one preset copies its text into the input and unchecks the others
        for (int position = 0; position < cbs.size(); position++) {
            final int index = position;
            cbs.get(index).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking the other boxes fires their listeners with isChecked false, which
                    // do nothing, so this does not recurse. For example, checking cb2 copies
                    // edt2's text into the input and unchecks cb1 and cb3.
                    if (isChecked) {
                        edt_input_ip1.setText(edts.get(index).getText());
                        for (int i = 0; i < cbs.size(); i++) {
                            if (index != i) {
                                cbs.get(i).setChecked(false);
                            }
                        }
                    }
                }
            });
        }

        // Restores the names saved by btn_save: entry i fills edts[i], so a stored list of two
        // names fills edt1 and edt2 and leaves edt3 as the layout has it.
        saveOrderNameBeans = GsonUtil.jsonToList(UserMsgSp.getOrderName(), SaveOrderNameBean.class);
        for (int i = 0; i < saveOrderNameBeans.size(); i++) {
            edts.get(i).setText(saveOrderNameBeans.get(i).getName());
        }

    }


    /**
     * Only true is forwarded; false leaves the setting that iniDialog made, which is true.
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

    /**
     * Shows the dialog, then posts focus and a SHOW_FORCED keyboard request to the input's queue
     * so that they run after show() has begun attaching the window.
     */
    public void show(boolean isShowKeyboard) {
        show();
        if (isShowKeyboard && mDialog != null) {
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
        // The cb_heng state is stored before the empty check, so it is kept even when the click is
        // rejected. The text is not trimmed, so whitespace-only input passes isEmpty.
        if (v == tv_ok) {
            if (cb_heng.isChecked()) {
                UserMsgSp.setPatternHeng3(1);
            } else {
                UserMsgSp.setPatternHeng3(0);
            }
            String contentStr = edt_input_ip1.getText().toString();
            if (TextUtils.isEmpty(contentStr)) {
                SingleToask.showMsg("请输入", mContext);
                return;
            }
            // Dismissing first means the dialog is already closed when onResult receives the text.
            dismiss();
            if (null != onDismissListener) {
                onDismissListener.onResult(contentStr);
            }
        }else if (v==tv_dafei){
            if (cb_heng.isChecked()) {
                UserMsgSp.setPatternHeng3(1);
            } else {
                UserMsgSp.setPatternHeng3(0);
            }
            String contentStr = edt_input_ip1.getText().toString();
            if (TextUtils.isEmpty(contentStr)) {
                SingleToask.showMsg("请输入", mContext);
                return;
            }
            dismiss();
            if (null != onDismissListener) {
                onDismissListener.onResultDaFei(contentStr);
            }
        } else if (v == tv_save) {//保存接单
            // The key is first reset to an empty JSON array, then overwritten with the serialized
            // list after the loop.
            UserMsgSp.setUserSelectKey("[]");
            for (int i = 0; i < sizeTables.size(); i++) {
                System.out.println("erpFastSizeBean" + sizeTables.get(i).getSizeName());
                ErpFastSizeBean erpFastSizeBean = new ErpFastSizeBean();
                erpFastSizeBean.setSize(sizeTables.get(i).getSizeName());
                erpFastSizeBean.setColorId(sizeTables.get(i).getID());
                // Each row maps its size name to size, its ID to colorId and its locationIndex to
                // index.
                erpFastSizeBean.setIndex(sizeTables.get(i).locationIndex);
                erpFastSizeBeans.add(erpFastSizeBean);

            }
            String erpPhoneIpString2 = GsonUtil.BeanToJson(erpFastSizeBeans);
            System.out.println("erpPhoneIpString2" + erpPhoneIpString2);
            UserMsgSp.setUserSelectKey(erpPhoneIpString2);
            dismiss();
        } else if (v == tv_delete) {//取消接单接口
            // Stores the same empty JSON array that tv_save writes first, then closes without
            // calling the listener.
            UserMsgSp.setUserSelectKey("[]");
            dismiss();
        } else if (v == btn_save) {
            // Saves all three preset fields, trimmed, with indexes 0 to 2 in edts order, so " B "
            // is stored as "B"; the dialog stays open after the confirmation message.
            List<SaveOrderNameBean> list = new ArrayList<>();
            for (int i = 0; i < edts.size(); i++) {
                SaveOrderNameBean saveOrderNameBean = new SaveOrderNameBean();
                saveOrderNameBean.setIndex(i);
                saveOrderNameBean.setName(edts.get(i).getText().toString().trim());
                list.add(saveOrderNameBean);
            }
            UserMsgSp.setOrderName(GsonUtil.BeanToJson(list));
            SingleToask.showMsg("保存成功", mContext);
        } else if (v == tv_xishuimai) {
            // Neither checks the input nor dismisses, so the dialog stays open after the callback.
            if (null != onDismissListener) {
                onDismissListener.onResultXiShuiMai();
            }
        }
    }
}
