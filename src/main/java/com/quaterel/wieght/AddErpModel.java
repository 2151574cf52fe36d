/*
 * Builds a dialog with one text field for adding or editing an entry, with confirm and delete
 * buttons. The constructor inflates the layout and calls iniDialog, which sets up the field and
 * buttons according to action and creates the Dialog. A button press passes a result code to
 * IListener and then closes the dialog. The caller reads the typed text with getText.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class AddErpModel implements View.OnClickListener {
    public final static String Tag = "AddErpModel";

    private Context mContext;

    private Dialog mDialog;

    private View mDialogView;


    private IListener onDismissListener;

    private EditText edt_input;
    private TextView tv_ok;

    /**
     * 0 selects add mode; any other value selects edit mode.
     */
    private int action = 0;
    private TextView tv_delete;

    private String kuanString;

    public AddErpModel(Context context, IListener onDismissListener) {
        this(context, 0, "", onDismissListener);
    }

    /**
     * model is shown only in edit mode; in add mode the field starts empty.
     */
    public AddErpModel(Context context, int action, String model, IListener onDismissListener) {
        mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_add_erp_model, null);
        this.action = action;
        this.kuanString = model;
        iniDialog();
    }

    public String getText() {
        return edt_input.getText().toString();
    }

    private void iniDialog() {
        edt_input = mDialogView.findViewById(R.id.edt_input);
        tv_ok = mDialogView.findViewById(R.id.tv_ok);
        tv_delete = mDialogView.findViewById(R.id.tv_delete);
        // Add mode hides the delete button but keeps its space. Edit mode shows the button and
        // prefills the field with model.
        if (action == 0){
            edt_input.setHint("新增款");

            tv_delete.setVisibility(View.INVISIBLE);
        }else {
            edt_input.setHint("编辑款");

            tv_delete.setVisibility(View.VISIBLE);
            edt_input.setText(kuanString);
        }

        tv_ok.setOnClickListener(this);
        tv_delete.setOnClickListener(this);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        // Width is four fifths of SystemSp's width, e.g. 1080 gives 4320 / 5 = 864.
        mDialog.getWindow().getAttributes().width = (SystemSp.getWidth() * 4 / 5);
        mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Only true is forwarded; false leaves the true setting from iniDialog.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (cancel) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * 显示
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * 消除
     */
    public void dismiss() {
        if (mDialog != null) {


            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Result 1 is confirm and 2 is delete. The listener is called before dismiss, and any
        // click reaching this method closes the dialog.
        if (view == tv_ok) {
            if (onDismissListener != null) {
                onDismissListener.onResult(1);
            }
        }else if (view == tv_delete){
            if (onDismissListener != null) {
                onDismissListener.onResult(2);
            }
        }
        dismiss();
    }

    public interface IListener {
        void onResult(int result);
    }
}
