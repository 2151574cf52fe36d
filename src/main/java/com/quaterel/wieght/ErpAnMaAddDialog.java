/*
 * Shows a modal dialog for adding or editing one AnMaGongJiaInfo record: a size chosen on the
 * tvChiMa button plus fourteen Bili text fields. The constructor inflates the layout and wires
 * everything in iniDialog, so the dialog is ready once construction returns. If a record is passed
 * in, its values fill the form; if not, tapping tvChiMa opens ErpStyleList7Dialog to pick a size.
 * On commit a fresh record is built from the form and handed to IListener.onResult, then the
 * dialog closes.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quaterel.R;
import com.quaterel.bean.kaidan.AnMaGongJiaInfo;
import com.quaterel.config.SystemSp;
import com.quaterel.utils.qiniu.ToastUtils;

public class ErpAnMaAddDialog implements View.OnClickListener{
    public static final String Tag = "ErpSaveDefaultDialog";
    private Context mContext;
    private Dialog mDialog;
    private IListener onDismissListener;
    private View mDialogView;
    private Button btn_canle,btn_commit,tvChiMa;
    private EditText etBili1,etBili2,etBili3,etBili4,etBili5,etBili6,etBili7,etBili8,etBili9,etBili10,etBili11,etBili12,etBili13,etBili14;
    /**
     * SizeId is the selected size's ID and must be non-empty before commit. id is the record's ID,
     * which stays null when adding.
     */
    private String SizeId,id;
    private AnMaGongJiaInfo anMaGongJiaInfo;

    /**
     * The listener may be null. A null anMaGongJiaInfo puts the dialog in add mode, and a non-null
     * one puts it in edit mode.
     */
    public ErpAnMaAddDialog(Context context,AnMaGongJiaInfo anMaGongJiaInfo,IListener onDismissListener) {
        this.mContext = context;
        this.onDismissListener = onDismissListener;
        this.anMaGongJiaInfo = anMaGongJiaInfo;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_an_ma_add, null);
        iniDialog();
    }

    private void iniDialog(){
        btn_canle = (Button) mDialogView.findViewById(R.id.btn_canle);
        btn_commit = (Button) mDialogView.findViewById(R.id.btn_commit);
        tvChiMa = (Button) mDialogView.findViewById(R.id.tvChiMa);
        etBili1 = (EditText) mDialogView.findViewById(R.id.etBili1);
        etBili2 = (EditText) mDialogView.findViewById(R.id.etBili2);
        etBili3 = (EditText) mDialogView.findViewById(R.id.etBili3);
        etBili4 = (EditText) mDialogView.findViewById(R.id.etBili4);
        etBili5 = (EditText) mDialogView.findViewById(R.id.etBili5);
        etBili6 = (EditText) mDialogView.findViewById(R.id.etBili6);
        etBili7 = (EditText) mDialogView.findViewById(R.id.etBili7);
        etBili8 = (EditText) mDialogView.findViewById(R.id.etBili8);
        etBili9 = (EditText) mDialogView.findViewById(R.id.etBili9);
        etBili10 = (EditText) mDialogView.findViewById(R.id.etBili10);
        etBili11 = (EditText) mDialogView.findViewById(R.id.etBili11);
        etBili12 = (EditText) mDialogView.findViewById(R.id.etBili12);
        etBili13 = (EditText) mDialogView.findViewById(R.id.etBili13);
        etBili14 = (EditText) mDialogView.findViewById(R.id.etBili14);
        btn_commit.setOnClickListener(this);
        btn_canle.setOnClickListener(this);
        // The size picker is wired only in add mode. In edit mode tvChiMa shows the stored size
        // name but does nothing when tapped, so the size of an existing record cannot be changed
        // here.
        if (anMaGongJiaInfo == null){
            tvChiMa.setOnClickListener(this);
        }else{
            id = anMaGongJiaInfo.getID();
            SizeId = anMaGongJiaInfo.getSizeID();
            tvChiMa.setText(anMaGongJiaInfo.getSizeName());
            etBili1.setText(anMaGongJiaInfo.getBili1());
            etBili2.setText(anMaGongJiaInfo.getBili2());
            etBili3.setText(anMaGongJiaInfo.getBili3());
            etBili4.setText(anMaGongJiaInfo.getBili4());
            etBili5.setText(anMaGongJiaInfo.getBili5());
            etBili6.setText(anMaGongJiaInfo.getBili6());
            etBili7.setText(anMaGongJiaInfo.getBili7());
            etBili8.setText(anMaGongJiaInfo.getBili8());
            etBili9.setText(anMaGongJiaInfo.getBili9());
            etBili10.setText(anMaGongJiaInfo.getBili10());
            etBili11.setText(anMaGongJiaInfo.getBili11());
            etBili12.setText(anMaGongJiaInfo.getBili12());
            etBili13.setText(anMaGongJiaInfo.getBili13());
            etBili14.setText(anMaGongJiaInfo.getBili14());
        }
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // Integer arithmetic multiplies before dividing. For example, a stored width of 1080 gives
        // 1080 * 4 / 5 = 864 pixels.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 设置触摸registerOutside关闭dialog
     * @param registerOutside   true | false
     */
    public void setCanceledOnTouchOutside(boolean registerOutside){
        if (registerOutside) {
            mDialog.setCanceledOnTouchOutside(registerOutside);
        }
    }

    public void show(){
        if (mDialog != null)
            mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // When no listener is set, commit skips validation and just closes the dialog.
        if (v == btn_commit) {
            if (onDismissListener != null){
                // A missing size shows a toast and returns without dismissing, so the user can
                // pick a size and try again.
                if (TextUtils.isEmpty(SizeId)){
                    ToastUtils.show(mContext,"请选择尺码");
                    return;
                }
                // A new object is filled in rather than the one passed to the constructor. It
                // carries the original id when editing and null when adding, and every Bili value
                // is the raw field text, possibly empty.
                AnMaGongJiaInfo anMaGongJiaInfo = new AnMaGongJiaInfo();
                anMaGongJiaInfo.setID(id);
                anMaGongJiaInfo.setSizeID(SizeId);
                anMaGongJiaInfo.setSizeName(tvChiMa.getText().toString());
                anMaGongJiaInfo.setBili1(etBili1.getText().toString());
                anMaGongJiaInfo.setBili2(etBili2.getText().toString());
                anMaGongJiaInfo.setBili3(etBili3.getText().toString());
                anMaGongJiaInfo.setBili4(etBili4.getText().toString());
                anMaGongJiaInfo.setBili5(etBili5.getText().toString());
                anMaGongJiaInfo.setBili6(etBili6.getText().toString());
                anMaGongJiaInfo.setBili7(etBili7.getText().toString());
                anMaGongJiaInfo.setBili8(etBili8.getText().toString());
                anMaGongJiaInfo.setBili9(etBili9.getText().toString());
                anMaGongJiaInfo.setBili10(etBili10.getText().toString());
                anMaGongJiaInfo.setBili11(etBili11.getText().toString());
                anMaGongJiaInfo.setBili12(etBili12.getText().toString());
                anMaGongJiaInfo.setBili13(etBili13.getText().toString());
                anMaGongJiaInfo.setBili14(etBili14.getText().toString());
               onDismissListener.onResult(anMaGongJiaInfo);
            }
            dismiss();
        } else if (v == btn_canle) {
            dismiss();
        }else if (v == tvChiMa){
            // The picker's callback writes both the shown name and SizeId. These two values are
            // what commit later reads.
            new ErpStyleList7Dialog(mContext, new ErpStyleList7Dialog.IListener() {
                @Override
                public void onCLickListener(String styleName, String stylrId) {
                    tvChiMa.setText(styleName);
                    SizeId  = stylrId;
                }
            }).show();
        }
    }


    /**
     * Receives the record built from the form. It is called only after a size has been chosen.
     */
    public interface IListener {
        void onResult(AnMaGongJiaInfo anMaGongJiaInfo);
    }
}
