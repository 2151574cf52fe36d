/*
 * Shows a dialog for entering a stock quantity and extra details for one material item, then posts
 * them to the server as a one-element JSON array. Typing in the quantity field writes the parsed
 * integer straight into the shared GWLListBean, and getSaveData later reads the quantity from that
 * bean rather than from the field. On a successful save the caller's IListener gets the same
 * position and bean back and the dialog closes. On failure nothing here dismisses it, so it stays
 * open.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.bean.other.MaterialEntity2;
import com.quaterel.config.SystemSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.SingleToask;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddMaterialsNumDialog2 implements View.OnClickListener {
    public static final String Tag = "AddErpModel";
    public EditText edt_kuanhao, edt_num, edt_remark, edt_danjia, edt_num2;
    public Button edt_order, edt_support, btn_save;
    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;
    private IListener onDismissListener;
    private TextView tv_name;
    private MaterialEntity2.GWLListBean wlListBean;
    private int position;

    /**
     * Only a true argument is forwarded. False is ignored, so the dialog keeps the
     * cancel-on-outside-touch setting that iniDialog turns on.
     */
    public void setCanceledOnTouchOutside(boolean isCanceled) {
        if (isCanceled)
            mDialog.setCanceledOnTouchOutside(isCanceled);
    }

    /**
     * The bean is held by reference, so quantity edits made in the dialog reach the caller's
     * object even if the save never succeeds.
     */
    public AddMaterialsNumDialog2(Context context, int position, MaterialEntity2.GWLListBean wlListBean, IListener listenter) {
        mContext = context;
        this.position = position;
        onDismissListener = listenter;
        this.wlListBean = wlListBean;

        mDialogView = LayoutInflater.from(mContext)
                .inflate(R.layout.dlg_materials_num2, null);
        iniDialog();
    }


    private void iniDialog() {

        tv_name = (TextView) mDialogView.findViewById(R.id.tv_name);
        edt_kuanhao = (EditText) mDialogView.findViewById(R.id.edt_kuanhao);
        edt_order = (Button) mDialogView.findViewById(R.id.edt_order);
        edt_remark = (EditText) mDialogView.findViewById(R.id.edt_remark);
        edt_num = (EditText) mDialogView.findViewById(R.id.edt_num);
        edt_num2 = (EditText) mDialogView.findViewById(R.id.edt_num2);
        edt_danjia = (EditText) mDialogView.findViewById(R.id.edt_danjia);
        edt_support = (Button) mDialogView.findViewById(R.id.edt_support);

        edt_num.setHint("出库负数,入库正数");
        edt_remark.setHint("0");
        edt_danjia.setHint("0");
        edt_support.setHint("0");
        edt_order.setHint("0");
        edt_kuanhao.setHint("0");

        // Focus and the soft keyboard are requested in a posted runnable, which runs once the view
        // is attached to a window, as the focus request and keyboard need, rather than while the
        // dialog is still being built.
        edt_num.post(new Runnable() {

            @Override
            public void run() {
                edt_num.setFocusable(true);
                edt_num.setFocusableInTouchMode(true);
                edt_num.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(edt_num, InputMethodManager.SHOW_FORCED);
                }
            }
        });

        btn_save = (Button) mDialogView.findViewById(R.id.btn_save);
        tv_name.setText(TextUtils.isEmpty(wlListBean.getName()) ? "" : wlListBean.getName());

        edt_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only whole numbers reach the bean. Text such as "", "-" or "2.5" fails
            // Integer.parseInt and is ignored, so the bean keeps the last integer typed. For
            // example, typing "1", "12", then "12." leaves quantity 12.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    int num = Integer.parseInt(s.toString());
                    wlListBean.setQuantity(num);
                } catch (Exception e) {
                }
            }
        });
        btn_save.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // The width is four fifths of SystemSp.getWidth(), multiplied before dividing in int
        // arithmetic, so 1080 gives 864.
        mDialog.getWindow().getAttributes().width =
                SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the save button is registered with this listener. Saving needs non-empty quantity
        // text, but the value actually sent is the bean's quantity, which the text watcher keeps
        // in step with parsable input.
        if (view == btn_save) {
            String stylecate = edt_kuanhao.getText().toString();
            String num = edt_num.getText().toString();
            String style = edt_order.getText().toString();
            String remark = edt_remark.getText().toString();
            String Gongyeshang = edt_support.getText().toString();
            String danjia = edt_danjia.getText().toString();
            if (TextUtils.isEmpty(num)) {
                SingleToask.showMsg("请输入数量", mContext);
            } else {
                HttpRequestUtil.erpAddMsOrderNum(getSaveData(), new HttpResponseHandler(mContext) {
                    @Override
                    public void Start() {
                    }

                    // The caller is told first, with the bean now holding the new quantity, and
                    // only then is the dialog dismissed. Failure does nothing, so the user can try
                    // again.
                    @Override
                    public void Success() {
                        SingleToask.showMsg("物料保存成功", mContext);
                        onDismissListener.onResult(position, wlListBean);
                        dismiss();
                    }

                    @Override
                    public void Failure() {
                    }
                });
            }
        }
    }

    /**
     * Builds one JSON object from bean fields and dialog text. Empty text fields are sent as "0"
     * and empty bean strings as "", and Quantity2 is included only when its field has text. If a
     * put throws, the object is never added and an empty array is returned.
     */
    private JSONArray getSaveData() {
        JSONArray array = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MaterialID", TextUtils.isEmpty(wlListBean.getID() + "") ? "" : wlListBean.getID() + "");
            jsonObject.put("Material", TextUtils.isEmpty(wlListBean.getName()) ? "" : wlListBean.getName());
            jsonObject.put("Danjia", edt_danjia.getText().toString().length() > 0 ? edt_danjia.getText().toString() : "0");
            jsonObject.put("Quantity", TextUtils.isEmpty(wlListBean.getQuantity() + "") ? "" : wlListBean.getQuantity() + "");
            if (!TextUtils.isEmpty(edt_num2.getText().toString())) {
                jsonObject.put("Quantity2", edt_num2.getText().toString());
            }
            jsonObject.put("Guige", TextUtils.isEmpty(wlListBean.getWages1()) ? "" : wlListBean.getWages1());
            jsonObject.put("Danwei", TextUtils.isEmpty(wlListBean.getDanwei()) ? "" : wlListBean.getDanwei());
            jsonObject.put("Mujiahao", TextUtils.isEmpty(wlListBean.getMujiaNO()) ? "" : wlListBean.getMujiaNO());
            jsonObject.put("Remark", edt_remark.getText().toString().length() > 0 ? edt_remark.getText().toString() : "0");
            jsonObject.put("Style", edt_order.getText().toString().length() > 0 ? edt_order.getText().toString() : "0");
            jsonObject.put("Stylecate", edt_kuanhao.getText().toString().length() > 0 ? edt_kuanhao.getText().toString() : "0");
            jsonObject.put("Gongyeshang", edt_support.getText().toString().length() > 0 ? edt_support.getText().toString() : "0");
            // Ruku is the number 1 for a positive quantity and the string "0" otherwise, so 5
            // gives 1 while 0 or -3 gives "0".
            jsonObject.put("Ruku", wlListBean.getQuantity() > 0 ? 1 : "0"); // 是否入库
            array.put(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Called once per successful save with the constructor's position and the edited bean.
     */
    public interface IListener {
        void onResult(int position, MaterialEntity2.GWLListBean gwlListBean);
    }
}
