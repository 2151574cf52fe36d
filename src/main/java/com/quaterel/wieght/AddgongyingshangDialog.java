/*
 * Collects a new supplier's name, telephone and a third name field in a dialog, returns them to an
 * IListener when commit is tapped, then closes itself. It does no validation or network work; the
 * caller decides what to do with the values.
 */
package com.quaterel.wieght;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

import java.util.Calendar;

public class AddgongyingshangDialog implements
        View.OnClickListener{
    public static final String Tag = "ScaleStoreDialog";

    private Context mContext;
    private View mDialogView;
    private IListener listener;
    private Dialog mDialog;
    private String describe;
    private EditText name, order_name,order_telephone;
    private Button btn_commit;
    private DatePickerDialog datePickerDialog;
    private Calendar calendar;



    /**
     * Only true is forwarded, so false leaves outside-touch cancelling on, as set in iniDialog.
     */
    public void setCanceledOnTouchOutside(boolean isCanceled) {
        if (isCanceled)
            mDialog.setCanceledOnTouchOutside(isCanceled);
    }

    public AddgongyingshangDialog(Context context, String describe, IListener listenter) {
        mContext = context;
        this.listener = listenter;
        this.describe = describe;
        mDialogView = LayoutInflater.from(mContext)
                .inflate(R.layout.dlg_erporder_addgongyingshang, null);
        iniDialog();
    }

    private void iniDialog() {

        name = (EditText) mDialogView.findViewById(R.id.name);
        order_name = (EditText) mDialogView.findViewById(R.id.order_name);
        order_telephone = (EditText) mDialogView.findViewById(R.id.order_telephone);
        btn_commit = (Button) mDialogView.findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // The width is four fifths of SystemSp.getWidth() in int arithmetic, so 1080 gives 864.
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

    public void onClick(View v) {

        // Fields are passed as entered, empties included, in the order name, telephone, order_name
        // to match the IListener signature. The listener runs before dismiss.
        if (v == btn_commit) {

            listener.onResult(name.getText().toString(),order_telephone.getText().toString(),order_name.getText().toString());
            dismiss();
        }
    }

    public interface IListener {
        void onResult(String name,String telephone,String orderName);
    }

}
