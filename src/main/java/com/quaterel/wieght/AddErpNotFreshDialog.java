/*
 * Shows a modal form for entering a worker number, a quantity and a remark, and hands them to the
 * caller through IListener. The constructor inflates the layout and calls iniDialog. iniDialog
 * prefills or hides the worker-number field based on the static HttpRequestUtil.EmployeeNo and the
 * title, sizes the window and wires the buttons. Both action buttons return the same three fields,
 * tagged with submit type "1" or "2". For some users a YuangongSelectDialog picks the worker
 * number instead of typing it.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.bean.dingcan.EmployeeInfo;
import com.quaterel.config.SystemSp;
import com.quaterel.dialog.YuangongSelectDialog;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.utils.SingleToask;

/**
 * @packname: com.quaterel.wieght
 */
public class AddErpNotFreshDialog implements View.OnClickListener {
    public static final String Tag = "AddErpModel";
    public EditText edt_input_ip1;
    public EditText edt_input_ip2;
    public EditText edt_input_ip3;
    private final String DEFAULT_DONE_MSG = "确定";
    private Context mContext;
    private TextView tv_title;
    private TextView tv_ok;
    private TextView tv_save;
    private String title = null;
    private String gongxuName;
    private String doneMsg = null;
    private Dialog mDialog;
    private View mDialogView;
    /**
     * Receives the entered values once either action button passes validation; if null, the input
     * is dropped after the dialog closes.
     */
    private IListener onDismissListener;
    /**
     * Created anew on each press of btnSelectGonghao, so it stays null until the first press and
     * afterwards refers to the latest picker.
     */
    private YuangongSelectDialog yuangongSelectDialog;
    private Button btnSelectGonghao;

    public AddErpNotFreshDialog(Context context, String gongxuName, String title, String doneMsg, IListener listener) {
        mContext = context;
        onDismissListener = listener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_add_erp_not_fresh, null);
        this.gongxuName = gongxuName;
        this.title = title;
        this.doneMsg = doneMsg;
        iniDialog();
    }


    public void setDoneMsg(String strDone) {
        doneMsg = strDone;
    }

    private void iniDialog() {

        edt_input_ip1 = mDialogView.findViewById(R.id.edt_input_ip1);
        edt_input_ip2 = mDialogView.findViewById(R.id.edt_input_ip2);
        edt_input_ip3 = mDialogView.findViewById(R.id.edt_input_ip3);


        tv_title = mDialogView.findViewById(R.id.tv_title);
        tv_ok = mDialogView.findViewById(R.id.tv_ok);
        tv_save = mDialogView.findViewById(R.id.tv_save);
        btnSelectGonghao = mDialogView.findViewById(R.id.btnSelectGonghao);
        tv_title.setText("" + title);

        // An empty or null doneMsg falls back to DEFAULT_DONE_MSG before it is written to tv_ok.
        if (TextUtils.isEmpty(doneMsg)) doneMsg = DEFAULT_DONE_MSG;
        // Numbers starting with 1 to 7 are prefilled and focus moves to the quantity field. For
        // example, "3021" fills edt_input_ip1, and the next block leaves that field visible with
        // the select button hidden.
        if (!TextUtils.isEmpty(HttpRequestUtil.EmployeeNo)
                && (HttpRequestUtil.EmployeeNo.startsWith("1")
                || HttpRequestUtil.EmployeeNo.startsWith("2")
                || HttpRequestUtil.EmployeeNo.startsWith("3")
                || HttpRequestUtil.EmployeeNo.startsWith("4")
                || HttpRequestUtil.EmployeeNo.startsWith("5")
                || HttpRequestUtil.EmployeeNo.startsWith("6")
                || HttpRequestUtil.EmployeeNo.startsWith("7"))) {
            edt_input_ip1.setText("" + HttpRequestUtil.EmployeeNo);
            edt_input_ip2.requestFocus();
        }
        /**工号以8开头：裁床直接填入工号，其他工序改为选择工号*/
        if (!TextUtils.isEmpty(HttpRequestUtil.EmployeeNo) && HttpRequestUtil.EmployeeNo.startsWith("8") && title.contains("裁床")) {
            edt_input_ip1.setText("" + HttpRequestUtil.EmployeeNo);
            edt_input_ip2.requestFocus();
        }
        // For a number like "8001" with a title lacking "裁床", the text field is hidden and the
        // picker button is shown. The hidden field still matters because onClick reads the worker
        // number only from edt_input_ip1. Every other case, including an empty number, shows the
        // text field.
        if (!TextUtils.isEmpty(HttpRequestUtil.EmployeeNo) && HttpRequestUtil.EmployeeNo.startsWith("8") && !title.contains("裁床")) {
            edt_input_ip1.setVisibility(View.GONE);
            btnSelectGonghao.setVisibility(View.VISIBLE);
        } else {
            edt_input_ip1.setVisibility(View.VISIBLE);
            btnSelectGonghao.setVisibility(View.GONE);
        }
        tv_ok.setText(doneMsg);
        tv_ok.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        // Width is 4/5 of SystemSp.getWidth() in integer arithmetic, multiplying first: 1080 gives
        // 864.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
        btnSelectGonghao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yuangongSelectDialog = new YuangongSelectDialog(mContext);
                yuangongSelectDialog.setSelectItemListener(new YuangongSelectDialog.SelectItemListener() {
                    @Override
                    public void selectItemResult(EmployeeInfo employeeInfo) {
                        // The pick goes into the hidden field that onClick reads, and the button
                        // label shows the choice to the user.
                        edt_input_ip1.setText(employeeInfo.getEmployeeNo());
                        btnSelectGonghao.setText(employeeInfo.getEmployeeNo());
                    }
                });
                yuangongSelectDialog.show();
            }
        });
    }

    /**
     * Only true is forwarded; false leaves the true already set in iniDialog.
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (canceledOnTouchOutside)
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void show() {
        if (null != mDialog) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // tv_ok and tv_save differ only in the submit type they pass on: "1" here, "2" for
        // tv_save.
        if (v == tv_ok) {
            String gonghao = edt_input_ip1.getText().toString();
            String shuliang = edt_input_ip2.getText().toString();
            String remark = edt_input_ip3.getText().toString();
            // The dialog closes before the check, so an incomplete entry still closes it and only
            // shows a toast. Only the remark may be empty.
            dismiss();
            if (TextUtils.isEmpty(gonghao) || TextUtils.isEmpty(shuliang)) {
                SingleToask.showMsg("请输入完整", mContext);
                return;
            }
            if (onDismissListener != null) {
                onDismissListener.onResult(gonghao, shuliang, "1", remark);
            }
        }
        if (v == tv_save) {
            String gonghao = edt_input_ip1.getText().toString();
            String shuliang = edt_input_ip2.getText().toString();
            String remark = edt_input_ip3.getText().toString();
            dismiss();
            if (TextUtils.isEmpty(gonghao) || TextUtils.isEmpty(shuliang)) {
                SingleToask.showMsg("请输入完整", mContext);
                return;
            }
            if (onDismissListener != null) {
                onDismissListener.onResult(gonghao, shuliang, "2", remark);
            }
        }
    }

    /**
     * Forwards only if a picker has been created; before the first press of the select button it
     * does nothing.
     */
    public void refreshData() {
        if (yuangongSelectDialog != null) {
            yuangongSelectDialog.refreshData();
        }
    }

    public interface IListener {
        /**
         * gonghao and shuliang are never empty when this is called; submmitTye is "1" from tv_ok
         * or "2" from tv_save.
         */
        public void onResult(String gonghao, String shuliang, String submmitTye, String remarke);
    }
}
