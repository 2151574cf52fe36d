/*
 * Shows a dialog with a spinner of sizes and a number field, under the heading msg. Whenever the
 * dialog closes, for any reason, the dismiss listener sends the typed number, the chosen size's id
 * and the given colorId to IListener. Each entry in sizes is "id:label": the label is shown, and
 * the id is reported.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

import java.util.ArrayList;
import java.util.List;

public class GaiMaDialog implements View.OnClickListener {

    public static final String Tag = "GaiMaDialog";
    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;
    private String msg;
    /**
     * Each element must contain a colon. The part before it is the id and the part after it is the
     * label, and the spinner rows follow this list's order.
     */
    private List<String> sizes;
    private String colorId;
    private TextView tv_msg;
    private EditText edt_num;
    private Spinner sp_size;
    private IListener iListener;


    public GaiMaDialog(Context context, String msg, String colorId, List<String> sizes, IListener iListener) {
        this.mContext = context;
        this.iListener = iListener;
        this.sizes = sizes;
        this.colorId = colorId;
        this.msg = msg;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_gaima, null);

        iniDialog();
    }

    private void iniDialog() {
        tv_msg = (TextView) mDialogView.findViewById(R.id.tv_msg);
        sp_size = (Spinner) mDialogView.findViewById(R.id.sp_size);
        edt_num = (EditText) mDialogView.findViewById(R.id.edt_num);

        tv_msg.setText(msg + "改为：");

        List<String> sps = new ArrayList<>();
        for (int i = 0; i < sizes.size(); i++) {
            // Index 1 of the split is the label. For example, "12:XL" shows "XL", and the index in
            // this list matches the index in sizes.
            sps.add(sizes.get(i).split(":")[1]);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, sps);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_size.setAdapter(adapter);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // Dismissal from a button, from the back key or from a touch outside all end up here. The
        // reported size id is found by mapping the spinner index back into sizes, so "12:XL"
        // selected gives sizeId "12".
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (iListener != null) {
                    iListener.onResult(edt_num.getText().toString()
                            , sizes.get(sp_size.getSelectedItemPosition()).split(":")[0]
                            , colorId);
                }
            }
        });
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

    }

    public boolean isShowing() {
        // mDialog is always created in the constructor, so this call does not depend on show()
        // having run.
        return mDialog.isShowing();
    }

    @Override
    public void onClick(View v) {

    }

    //设置点击对话框外面是否可以取消
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (canceledOnTouchOutside) {
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    //隐藏dialog
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public interface IListener {
        void onResult(String num, String sizeId, String colorId);
    }
}
