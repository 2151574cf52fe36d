/*
 * Edits the system settings held in an ErpSystemSetBean inside a cancelable dialog. Construction
 * copies the bean's values into the fields, trimming text and showing null as empty. tv_endTime
 * writes every field back into the same bean object and sends it with getModifysysout, and
 * tv_startTime only closes the dialog. On success the upData callback runs before the success
 * toast and the dismissal; on failure the dialog shows a message and closes without calling it.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quaterel.R;
import com.quaterel.bean.other.ErpSystemSetBean;
import com.quaterel.config.SystemSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.SingleToask;

public class ErpSystemSetDialog implements View.OnClickListener {
    private Context mContext;

    private Dialog mDialog;
    private View mDialogView;
    private Button tv_startTime;
    private Button tv_endTime;
    private EditText et_wageyesorno;
    private EditText et_gongxuDfault;
    private EditText et_gongxunotDfault;
    private CheckBox et_sfgetpackinginfo;
    private EditText et_shifouduycl;
    private CheckBox et_shifouxianshidate;
    private EditText et_shifouxianshiwage;
    private EditText et_quanxian10;
    private EditText et_quanxian11;
    private EditText et_quanxian12;
    private EditText et_quanxian13;
    private EditText et_quanxian14;
    private EditText et_BossDay;
    /**
     * The caller's bean is changed in place when saving, before the request result is known.
     */
    private ErpSystemSetBean erpSystemSetBean;
    /**
     * Optional callback that runs only after a successful save.
     */
    private upData up;

    public ErpSystemSetDialog(Context mContext, ErpSystemSetBean erpSystemSetBean, upData up) {
        this.mContext = mContext;
        mDialogView = LayoutInflater.from(this.mContext).inflate(
                R.layout.dlg_system_set, null);
        this.erpSystemSetBean = erpSystemSetBean;
        this.up = up;
        iniDialog();
    }

    private void iniDialog() {
        tv_startTime = (Button) mDialogView.findViewById(R.id.tv_startTime);
        tv_endTime = (Button) mDialogView.findViewById(R.id.tv_endTime);
        et_wageyesorno = (EditText) mDialogView.findViewById(R.id.et_wageyesorno);
        et_gongxuDfault = (EditText) mDialogView.findViewById(R.id.et_gongxuDfault);
        et_gongxunotDfault = (EditText) mDialogView.findViewById(R.id.et_gongxunotDfault);
        et_sfgetpackinginfo = (CheckBox) mDialogView.findViewById(R.id.cb_sfgetpackinginfo);
        et_shifouduycl = (EditText) mDialogView.findViewById(R.id.et_shifouduycl);
        et_shifouxianshidate = (CheckBox) mDialogView.findViewById(R.id.cb_shifouxianshidate);
        et_shifouxianshiwage = (EditText) mDialogView.findViewById(R.id.et_shifouxianshiwage);
        et_quanxian10 = (EditText) mDialogView.findViewById(R.id.et_quanxian10);
        et_quanxian11 = (EditText) mDialogView.findViewById(R.id.et_quanxian11);
        et_quanxian12 = (EditText) mDialogView.findViewById(R.id.et_quanxian12);
        et_quanxian13 = (EditText) mDialogView.findViewById(R.id.et_quanxian13);
        et_quanxian14 = (EditText) mDialogView.findViewById(R.id.et_quanxian14);
        et_BossDay = (EditText) mDialogView.findViewById(R.id.et_BossDay);
        // Every text field is read through setTrim, so a null value shows as an empty field.
        et_wageyesorno.setText(setTrim(erpSystemSetBean.getWageyesorno()));
        et_gongxuDfault.setText(setTrim(erpSystemSetBean.getGongxuDfault()));
        et_gongxunotDfault.setText(setTrim(erpSystemSetBean.getGongxunotDfault()));
        // the check boxes show the inverse of the stored flags
        et_sfgetpackinginfo.setChecked((erpSystemSetBean.isSfgetpackinginfo() + "").equals("false"));
        et_shifouduycl.setText(setTrim(erpSystemSetBean.getShifouduycl()));
        et_shifouxianshidate.setChecked((erpSystemSetBean.isShifouxianshidate() + "").equals("false"));
        et_shifouxianshiwage.setText(setTrim(erpSystemSetBean.getShifouxianshiwage()));
        et_quanxian10.setText(setTrim(erpSystemSetBean.getQuanxian10()));
        et_quanxian11.setText(setTrim(erpSystemSetBean.getQuanxian11()));
        et_quanxian12.setText(setTrim(erpSystemSetBean.getQuanxian12()));
        et_quanxian13.setText(setTrim(erpSystemSetBean.getQuanxian13()));
        et_quanxian14.setText(setTrim(erpSystemSetBean.getQuanxian14()));
        et_BossDay.setText(setTrim(erpSystemSetBean.getBossDay()));
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        WindowManager.LayoutParams wl = mDialog.getWindow().getAttributes();
        // The width is 4/5 of SystemSp.getWidth(), for example 800 when that returns 1000. The
        // multiplication happens before the integer division.
        wl.width = SystemSp.getWidth() * 4 / 5;

        // Both buttons send their clicks to onClick, which tells them apart by comparing the view
        // object.
        tv_startTime.setOnClickListener(this);
        tv_endTime.setOnClickListener(this);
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

    public interface upData {
        void up();
    }

    @Override
    public void onClick(View view) {
        // Save path: every field is copied into the bean, trimmed, before the request is sent.
        if (view == tv_endTime) {
            erpSystemSetBean.setWageyesorno(et_wageyesorno.getText().toString().trim());
            erpSystemSetBean.setGongxuDfault(et_gongxuDfault.getText().toString().trim());
            erpSystemSetBean.setGongxunotDfault(et_gongxunotDfault.getText().toString().trim());
            // Negating the check state undoes the inversion used when filling the form, so an
            // untouched check box saves its original flag unchanged.
            erpSystemSetBean.setSfgetpackinginfo(!et_sfgetpackinginfo.isChecked() );
            erpSystemSetBean.setShifouduycl(et_shifouduycl.getText().toString().trim());
            erpSystemSetBean.setShifouxianshidate(!et_shifouxianshidate.isChecked());
            erpSystemSetBean.setShifouxianshiwage(et_shifouxianshiwage.getText().toString().trim());
            erpSystemSetBean.setQuanxian10(et_quanxian10.getText().toString().trim());
            erpSystemSetBean.setQuanxian11(et_quanxian11.getText().toString().trim());
            erpSystemSetBean.setQuanxian12(et_quanxian12.getText().toString().trim());
            erpSystemSetBean.setQuanxian13(et_quanxian13.getText().toString().trim());
            erpSystemSetBean.setQuanxian14(et_quanxian14.getText().toString().trim());
            erpSystemSetBean.setBossDay(et_BossDay.getText().toString().trim());
            // The same mutated bean object is sent to the server.
            HttpRequestUtil.getModifysysout(erpSystemSetBean, new HttpResponseHandler(mContext) {
                @Override
                public void Start() {

                }

                @Override
                public void Failure() {
                    // On failure the dialog still closes, and the edits already written into the
                    // bean are not undone.
                    SingleToask.showMsg("保存失败", mContext);
                    dismiss();
                }

                @Override
                public void Success() {
                    // up() runs before dismiss, so the caller can refresh from the saved bean
                    // while the dialog is still open.
                    if (up != null) {
                        up.up();
                    }
                    SingleToask.showMsg("保存成功", mContext);
                    dismiss();
                }

            });
        } else if (view == tv_startTime) {
            // This button closes the dialog without writing anything back to the bean.
            dismiss();
        }
    }


    /**
     * Null and empty strings both become an empty string. Otherwise surrounding whitespace is
     * trimmed: "  5 " becomes "5", and a string of only spaces becomes empty.
     */
    private String setTrim(String s) {
        if (s != null && !TextUtils.isEmpty(s)) {
            return s.trim();
        } else {
            return "";
        }
    }

}
