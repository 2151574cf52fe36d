/*
 * Shows a dialog for moving the style styleid to another category picked from a spinner. show()
 * first loads the style list over HTTP, fills the spinner from its entries, and only then shows
 * the dialog. Commit sends the selected entry's ID together with styleid to
 * HttpRequestUtil.ERPModifyStyle. On success it shows a toast, notifies the listener, sets
 * ErpMainActivity.shouldReflash and closes. The spinner's alpha switches both steps between this
 * network path and a direct path that skips the request and the listener call.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.erp.other.edit.ErpMainActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.SingleToask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpChangeKuanDialog implements View.OnClickListener{
    public static final String Tag = "ErpChangeKuanDialog";
    private Context mContext;
    private Dialog mDialog;
    private IListener onDismissListener;
    private View mDialogView;
    public boolean isShow;
    /**
     * Holds the parsed "styleList" array. The spinner's selected position indexes into it on
     * commit, so it must be loaded before commit on the network path.
     */
    private JSONArray styleArrays;
    /**
     * These are the display labels built from each entry's CategoryName, and they back the
     * spinner's adapter.
     */
    List<String> spinnerContents = new ArrayList<String>();
    public Button btn_canle,btn_commit;
    public Spinner sp_girard;
    public TextView title;
    private String styleid;//要换的款号ID
    public ErpChangeKuanDialog(Context context,String StyleId,IListener onDismissListener) {
        this.mContext = context;
        this.onDismissListener = onDismissListener;
        this.styleid = StyleId;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_change_kuan, null);
        iniDialog();

    }

    private void iniDialog(){
        btn_canle = (Button) mDialogView.findViewById(R.id.btn_canle);
        btn_commit = (Button) mDialogView.findViewById(R.id.btn_commit);
        sp_girard = (Spinner) mDialogView.findViewById(R.id.sp_girard);
        title = (TextView) mDialogView.findViewById(R.id.title);
        btn_commit.setOnClickListener(this);
        btn_canle.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
    }


    /**
     * 设置触摸registerOutside关闭dialog
     * @param boo   true | false
     */
    public void setCanceledOnTouchOutside(boolean boo){
        mDialog.setCanceledOnTouchOutside(boo);
    }
    private void getData(){
        // With a non-zero alpha the list is fetched first, and the dialog appears only from
        // setSpinner after a successful parse. A failed request or a JSON error leaves the dialog
        // hidden.
        if (sp_girard.getAlpha() != 0) {
            // 获取要改成的款号 款号分类列表
            HttpRequestUtil.getStyleSizeColor2(null, null,false, new HttpResponseHandler(mContext) {
                @Override
                public void Success() {
                    try {
                        JSONObject main = new JSONObject(httpParse.returnData);
                        styleArrays = main.getJSONArray("styleList");
                        setSpinner();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void Failure() {

                }

                @Override
                public void Start() {

                }
            });
        }else{
            // With an alpha of zero the dialog opens at once, with no network call and an unfilled
            // spinner.
            if (mDialog != null)
                mDialog.show();
        }
    }
    private void setSpinner(){
        // The adapter is detached and the labels cleared so that a repeat show() does not add
        // duplicate entries.
        sp_girard.setAdapter(null);
        spinnerContents.clear();
        // An entry that cannot be read as an object is logged and skipped. An entry with no
        // CategoryName gives an empty label.
        for (int i = 0; i < styleArrays.length(); i++) {
            try {
                JSONObject jsonObject = styleArrays.getJSONObject(i);
                spinnerContents.add(jsonObject.optString("CategoryName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerContents);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //绑定 Adapter到控件
        sp_girard.setAdapter(arrayAdapter);
        if (mDialog != null)
            mDialog.show();
    }

    /**
     * Because show() goes through getData, on the network path it returns before the dialog is
     * visible.
     */
    public void show(){
        getData();
    }

    public void dismiss() {
        if (mDialog != null)
            mDialog.dismiss();
    }



    @Override
    public void onClick(View v) {
        if (v == btn_commit) {
            // The same alpha check as in getData decides between sending the change to the server
            // and just reporting success.
            if (sp_girard.getAlpha() != 0) {
                try {
                    // The selected position picks the entry whose "ID" becomes the target. styleid
                    // is the style being changed.
                    HttpRequestUtil.ERPModifyStyle(styleArrays.getJSONObject(sp_girard.getSelectedItemPosition()).getString("ID"), styleid,
                            new HttpResponseHandler(mContext) {
                        @Override
                        public void Success() {
                            SingleToask.showMsg("换款成功",mContext);
                            if (onDismissListener != null){
                                // The listener gets the selected label as msg. The refresh flag is
                                // set only when a listener is present.
                                onDismissListener.onResult(true,spinnerContents.get(sp_girard.getSelectedItemPosition()));
                                ErpMainActivity.shouldReflash = true;
                            }
                            dismiss();
                        }

                        @Override
                        public void Failure() {

                        }

                        @Override
                        public void Start() {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If the selected entry cannot be read, the change is not sent and the dialog
                    // just closes.
                    dismiss();
                }
            }else {
                // On this path no request is made. The listener receives the original styleid as
                // msg, together with true.
                if (onDismissListener != null){
                    onDismissListener.onResult(true, styleid);
                    ErpMainActivity.shouldReflash = true;
                }
                dismiss();
            }
        } else if (v == btn_canle) {
            dismiss();
        }
    }

    public interface IListener {
        void onResult(boolean isSucc, String msg);
    }
}
