/*
 * Opens a dialog that edits one entry of a shared list of HuiKuan records and saves the whole list
 * for an order. The fields are filled from the entry at postion. On save, the five numeric fields
 * are parsed into that entry first, then the three text fields are copied. After that the full
 * list and orderid go to HttpRequestUtil.addCuttingPackings2. A toast reports the result. On the
 * success path the listener is told, and the dialog closes on success or failure.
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
import com.quaterel.erp.other.ErpPayActivity2;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpStyleList6Dialog implements View.OnClickListener {

    public static final String Tag = "ErpSimpleMainDialog";
    //dialog
    private Dialog mDialog;

    private EditText et_q1,et_q2,et_q3,et_q4,et_q5,et_q6,et_q7,et_remark;

    private Button btn_save;

    private Context mContext;
    private IListener onCLickListener;
    private View mDialogView;
    /**
     * The caller's list; save edits the entry at postion in place, so the caller sees the new
     * values even if the request fails.
     */
    private List<ErpPayActivity2.HuiKuan> huikuan;
    private String orderid;
    /**
     * Index into huikuan, read when the dialog is built; an index outside the list throws there.
     */
    private int postion;


    public interface IListener {
        void onSucces();
    }

    public ErpStyleList6Dialog(Context context,  List<ErpPayActivity2.HuiKuan> huikuan,String orderid,int postion, IListener listener) {
        this.mContext = context;
        this.huikuan=huikuan;
        this.onCLickListener = listener;
        this.postion=postion;
        this.orderid=orderid;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.listview6,
                null);
        iniDialog();
    }

    /**
     * 初始化dialog
     */
    private void iniDialog() {
        btn_save= (Button) mDialogView.findViewById(R.id.btn_save);
        et_remark= (EditText) mDialogView.findViewById(R.id.et_remark);//用量
        et_q1= (EditText) mDialogView.findViewById(R.id.et_q1);
        et_q2= (EditText) mDialogView.findViewById(R.id.et_q2);
        et_q3= (EditText) mDialogView.findViewById(R.id.et_q3);
        et_q4= (EditText) mDialogView.findViewById(R.id.et_q4);//层数
        et_q5= (EditText) mDialogView.findViewById(R.id.et_q5);//单位
        et_q6= (EditText) mDialogView.findViewById(R.id.et_q6);
        et_q7= (EditText) mDialogView.findViewById(R.id.et_q7);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = CommonUtils.getScreenWidth(mContext) * 2 / 3;
        mDialog.setCanceledOnTouchOutside(true);
        // The empty-string concatenation turns the numbers into text. For example, 2.5 shows as
        // "2.5" and 0 shows as "0.0".
        et_remark.setText(""+huikuan.get(postion).yongliang);
        et_q1.setText(""+huikuan.get(postion).a);
        et_q2.setText(""+huikuan.get(postion).b);
        et_q3.setText(""+huikuan.get(postion).c);
        et_q4.setText(""+huikuan.get(postion).cengshu);
        // Text fields are passed straight through, with no conversion.
        et_q5.setText(huikuan.get(postion).danwei);
        et_q6.setText(huikuan.get(postion).buliaoremark);
        et_q7.setText(huikuan.get(postion).remark2);
        btn_save.setOnClickListener(this);


    }


    /**
     * 显示dialog
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }
    /**
     * 隐藏dialog
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_save:
                // Empty numeric fields save as 0.0; non-numeric text shows a message and stops
                // the save before anything is sent (fields above it are already written). The
                // text is not trimmed.
                try {
                // For example, "12" becomes 12.0 and "" becomes 0.0.
                if(!TextUtils.isEmpty(et_remark.getText().toString())){
                    huikuan.get(postion).yongliang=Double.valueOf(et_remark.getText().toString());
                }else {
                    huikuan.get(postion).yongliang=0.0;
                }
                if(!TextUtils.isEmpty(et_q1.getText().toString())){
                    huikuan.get(postion).a=Double.valueOf(et_q1.getText().toString());
                }else {
                    huikuan.get(postion).a=0.0;
                }
                if(!TextUtils.isEmpty(et_q2.getText().toString())){
                    huikuan.get(postion).b=Double.valueOf(et_q2.getText().toString());
                }else {
                    huikuan.get(postion).b=0.0;
                }
                if(!TextUtils.isEmpty(et_q3.getText().toString())){
                    huikuan.get(postion).c=Double.valueOf(et_q3.getText().toString());
                }else {
                    huikuan.get(postion).c=0.0;
                }

                if(!TextUtils.isEmpty(et_q4.getText().toString())){

                    huikuan.get(postion).cengshu=Double.valueOf(et_q4.getText().toString());
                }else {
                    huikuan.get(postion).cengshu=0.0;
                }
                } catch (NumberFormatException e) {
                    SingleToask.showMsg("请输入有效的数字", mContext);
                    break;
                }
                // The three text fields are written only after all five numbers have parsed, and
                // empty text stores "".
                if(!TextUtils.isEmpty(et_q5.getText().toString())){

                    huikuan.get(postion).danwei=et_q5.getText().toString();
                }else {
                    huikuan.get(postion).danwei="";
                }
                if(!TextUtils.isEmpty(et_q6.getText().toString())){

                    huikuan.get(postion).buliaoremark=et_q6.getText().toString();
                }else {
                    huikuan.get(postion).buliaoremark="";
                }
                if(!TextUtils.isEmpty(et_q7.getText().toString())){

                    huikuan.get(postion).remark2=et_q7.getText().toString();
                }else {
                    huikuan.get(postion).remark2="";
                }

                // The whole list is sent, not just the edited entry, together with the order id
                // given at construction.
                HttpRequestUtil.addCuttingPackings2(huikuan,orderid, new HttpResponseHandler(mContext) {
                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Failure() {
                        // On failure the listener is not told, though the entry keeps its edited
                        // values.
                        SingleToask.showMsg("保存失败", mContext);
                        dismiss();
                    }

                    @Override
                    public void Success() {
                        // HttpResponseHandler calls Success only for a parsed reply with Status "1"
                        // (other statuses go to Failure), so onSucces fires only on a save.
                        try {
                            // A reply that is not JSON or has no "Status" key skips the toast, yet
                            // onSucces and dismiss still run.
                            JSONObject jsonObject = new JSONObject(httpParse.returnData);
                            if (jsonObject.getString("Status").equals("1")) {
                                SingleToask.showMsg("保存成功", mContext);
                            } else {
                                SingleToask.showMsg("保存失败", mContext);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs on this path whatever the parse outcome, so the caller can refresh
                        // from the already edited list.
                        if (onCLickListener != null) {
                            onCLickListener.onSucces();
                        }
                        dismiss();
                    }
                });

                break;
        }
    }
}
