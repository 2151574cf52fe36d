/*
 * Shows a small dialog for entering one value for a grid cell identified by col and row, with a
 * running total shown as input times price2. The constructor stores the cell context and builds
 * the view at once. show() also raises the soft keyboard on the input field. Each of the two
 * commit buttons sends the cell context and the entered value to IListener.onResult with its own
 * mode, then closes the dialog.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.utils.SoftKeyboardUtils;
import com.quaterel.utils.StringUtil;

public class ErpAnMaAddDialog2 implements View.OnClickListener{
    public static final String Tag = "ErpSaveDefaultDialog";
    private Context mContext;
    private Dialog mDialog;
    private IListener onDismissListener;
    private View mDialogView;
    private Button btn_canle,btn_commit,tvChiMa,btn_commit2;
    private String SizeId,id,SizeName,price;
    private String price2;
    private EditText etBili1;
    private TextView tvPrice,tvBili1;
    /**
     * These are the grid position of the cell being edited. They are returned unchanged in
     * onResult.
     */
    private int col,row;
    /**
     * id, SizeId and SizeName are passed straight through to the listener. price is overwritten
     * with the entered text on commit. price2 is the unit price used for the live total.
     */
    public ErpAnMaAddDialog2(Context context,int col,int row,String id,String SizeId,String SizeName,String price,String price2,IListener onDismissListener) {
        this.mContext = context;
        this.col = col;
        this.row = row;
        this.id = id;
        this.SizeId = SizeId;
        this.SizeName = SizeName;
        this.price = price;
        this.price2 = price2;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_an_ma_add2, null);
        iniDialog();
    }

    private void iniDialog(){
        tvChiMa = (Button) mDialogView.findViewById(R.id.tvChiMa);
        btn_canle = (Button) mDialogView.findViewById(R.id.btn_canle);
        tvPrice = (TextView) mDialogView.findViewById(R.id.tvPrice);
        btn_commit = (Button) mDialogView.findViewById(R.id.btn_commit);
        btn_commit2 = (Button) mDialogView.findViewById(R.id.btn_commit2);
        tvBili1 = (TextView) mDialogView.findViewById(R.id.tvBili1);
        // If no size name is given, the layout's default text stays on tvChiMa.
        if (!TextUtils.isEmpty(SizeName)){
            tvChiMa.setText(SizeName);
        }
        // The field label includes the column number, so column 3 shows "比例3:".
        tvBili1.setText("比例"+col+":");
        etBili1 = (EditText) mDialogView.findViewById(R.id.etBili1);

        btn_canle.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        btn_commit2.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

        // Recomputes tvPrice after each edit. An empty field or an empty price2 leaves the
        // previous total in place.
        etBili1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())){
                    if (!TextUtils.isEmpty(price2)){
                        // Both strings must parse as numbers. Input such as "." or a non-numeric
                        // price2 leaves the last total shown.
                        try {
                            // For example, an input of "2" with a price2 of "15.5" gives 31.0,
                            // which is then formatted by StringUtil.getDObuleValue2.
                            double priceText = (Double.parseDouble(s.toString())*Double.parseDouble(price2));
                            tvPrice.setText(""+ StringUtil.getDObuleValue2(priceText));
                        } catch (NumberFormatException e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置触摸registerOutside关闭dialog
     * @param registerOutside   true | false
     */
    public void setCanceledOnTouchOutside(boolean registerOutside){
        mDialog.setCanceledOnTouchOutside(registerOutside);
    }

    public void show(){
        if (mDialog != null) {
            mDialog.show();
            // The keyboard is requested only after the dialog is shown, so that the field is
            // attached to a visible window.
            SoftKeyboardUtils.showSoftKeyboard(mContext, etBili1);
        }
    }

    public void dismiss() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == tvChiMa) {

        } else if (v == btn_canle) {
            dismiss();
        }else if (v == btn_commit){
            // An empty field becomes "0". Mode 1 then sends the value with a leading minus, so "3"
            // is sent as "-3" and an empty field as "-0".
            price = etBili1.getText().toString();
            if (TextUtils.isEmpty(price)){
                price = "0";
            }
            onDismissListener.onResult(col,row,id,SizeId,SizeName,"-"+price,1);
            dismiss();
        }else if (v == btn_commit2){
            price = etBili1.getText().toString();
            if (TextUtils.isEmpty(price)){
                price = "0";
            }
            // Mode 2 sends the entered value unsigned. The listener tells the two commit buttons
            // apart by the last argument.
            onDismissListener.onResult(col,row,id,SizeId,SizeName,price,2);
            dismiss();
        }
    }


    /**
     * count carries the value as text, negated for mode 1. mode is 1 or 2 depending on which
     * commit button was pressed.
     */
    public interface IListener {
        void  onResult(int col,int row,String id,String SizeId,String SizeName,String count,int mode);
    }
}
