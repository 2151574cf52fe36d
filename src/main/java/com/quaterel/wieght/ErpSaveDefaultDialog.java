/*
 * Lets the user pick a style category from a Spinner and returns the chosen entry's ID through
 * IListener.onResult. During construction, iniDialog builds the Dialog and calls getData.
 * getData's Success handler parses the response's styleList array into styleArrays and fills the
 * spinner with each entry's CategoryName. styleArrays is shared by setSpinner and onClick: onClick
 * maps the selected spinner position back to the same array index to read the ID. Until Success
 * has run, commit does nothing.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.erp.other.TextAdapter;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpSaveDefaultDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    private View mDialogView;
    public static final String Tag = "ErpSaveDefaultDialog";
    private Button btn_canle, btn_commit;
    private IListener onDismissListener;
    private Spinner sp_girard;
    /**
     * Stays null until a response is parsed successfully; onClick checks it to tell whether data
     * has arrived.
     */
    private JSONArray styleArrays;
    List<String> spinnerContents = new ArrayList<>();

    public ErpSaveDefaultDialog(Context ctx, IListener onDismissListener) {
        this.mContext = ctx;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_save_default, null);
        iniDialog();
    }

    private void iniDialog() {
        btn_canle = mDialogView.findViewById(R.id.btn_canle);
        btn_commit = mDialogView.findViewById(R.id.btn_commit);
        sp_girard = mDialogView.findViewById(R.id.sp_girard);
        btn_commit.setOnClickListener(this);
        btn_canle.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        getData();
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth()*4/5;
        mDialog.setCanceledOnTouchOutside(true);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    private void getData() {
        // Failure and Start do nothing. After a failed request the spinner stays empty and commit
        // keeps returning early.
        HttpRequestUtil.getStyleSizeColor(null, null, false, new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                try {
                    JSONObject object = new JSONObject(httpParse.returnData);
                    styleArrays = object.getJSONArray("styleList");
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
    }

    /**
     * Clears the adapter and the list before refilling, so repeated calls don't stack entries. A
     * missing CategoryName adds an empty string, since optString returns "" by default.
     */
    private void setSpinner() {
        sp_girard.setAdapter(null);
        spinnerContents.clear();
        for (int i = 0; i < styleArrays.length(); i++) {
            try {
                JSONObject jsonObject = styleArrays.getJSONObject(i);
                spinnerContents.add(jsonObject.optString("CategoryName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        TextAdapter adapter = new TextAdapter(mContext, spinnerContents);
        sp_girard.setAdapter(adapter);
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
    public void onClick(View v) {
        if (v == btn_commit) {
            // Returns without closing while no style list is loaded.
            if (styleArrays == null) {
                return;
            }
            if (onDismissListener != null) {
                // With an empty list the spinner has no selection and reports position -1.
                // getJSONObject(-1) then throws, and the dialog stays open.
                try {
                    // Relies on spinner position i matching styleArrays index i; a missing ID
                    // throws, is logged, and the dialog stays open.
                    onDismissListener.onResult(styleArrays.getJSONObject(sp_girard.getSelectedItemPosition()).getString("ID"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Reached only when no exception occurred, so a successful commit or a null listener
            // closes the dialog.
            dismiss();
        } else if (v == btn_canle) {
            dismiss();
        }
    }

    /**
     * Receives the selected style's value stored under "ID".
     */
    public interface IListener {
        void onResult(String styleid);
    }
}
