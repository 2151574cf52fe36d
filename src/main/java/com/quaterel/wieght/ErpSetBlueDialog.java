/*
 * Edits a set of saved settings held as one ErpBlueBean, which is stored as JSON in UserMsgSp. On
 * construction the form is filled from that JSON, or with fixed defaults when none is stored, and
 * btn_chushi restores those defaults at any time. Two checkbox pairs are kept mutually exclusive,
 * and tv_shudu and tv_nongdu are set only by picking a number from an ErpStyleListDialog. Pressing
 * btn_ok checks the required fields, writes a new bean back to UserMsgSp, posts a
 * BlueAddressEvent2 carrying the isUp flag through the default EventBus, and closes the dialog.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.bean.other.ErpBlueBean;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.event.BlueAddressEvent2;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ErpSetBlueDialog implements View.OnClickListener {
    public static final String Tag = "EditDialog";
    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;

    private EditText et_shangkongwei;
    private EditText et_gongxugeshu;
    private EditText et_zuokongwei;
    private EditText et_yanshi;
    private EditText et_gaodu;
    private EditText et_kuandu;
    private Button btn_ok;
    private Button btn_chushi;
    private EditText et_changming;
    private LinearLayout ll_sudu;
    private LinearLayout ll_nongdu;
    private TextView tv_shudu;
    private TextView tv_nongdu;

    private CheckBox cb_changming;
    private CheckBox cb_num;
    private CheckBox cb_num2;
    private CheckBox cb_num3;
    private CheckBox cb_num4;
    private CheckBox cb_num5;
    private CheckBox cb_num51;
    private CheckBox cb_num6;
    private CheckBox cb_num11;
    private CheckBox cb_num12;
    private CheckBox cb_num13;
    private CheckBox cb_num14;
    private CheckBox cb_num1;
    private CheckBox cb_num_new;
    private CheckBox cb_num_new2;
    private CheckBox notPrintQrFlag;
    private CheckBox sizeDifEmptyFlag;
    private CheckBox doubleQrFlag;
    /**
     * Copied into the BlueAddressEvent2 when btn_ok saves. It stays true unless setUp changes it.
     */
    private boolean isUp = true;



    public ErpSetBlueDialog(Context context) {
        this.mContext = context;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_erp_set_blue, null);
        iniDialog();
    }

    private void iniDialog() {
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        et_shangkongwei = mDialogView.findViewById(R.id.et_shangkongwei);
        et_yanshi = mDialogView.findViewById(R.id.et_yanshi);
        et_zuokongwei = mDialogView.findViewById(R.id.et_zuokongwei);
        et_gongxugeshu = mDialogView.findViewById(R.id.et_gongxugeshu);
        et_gaodu = mDialogView.findViewById(R.id.et_gaodu);
        et_kuandu = mDialogView.findViewById(R.id.et_kuandu);
        btn_ok = mDialogView.findViewById(R.id.btn_ok);
        cb_num = mDialogView.findViewById(R.id.cb_num);
        cb_num2 = mDialogView.findViewById(R.id.cb_num2);
        cb_num3 = mDialogView.findViewById(R.id.cb_num3);
        cb_num4 = mDialogView.findViewById(R.id.cb_num4);
        cb_num5 = mDialogView.findViewById(R.id.cb_num5);
        cb_num51 = mDialogView.findViewById(R.id.cb_num51);
        cb_num6 = mDialogView.findViewById(R.id.cb_num6);
        cb_num11 = mDialogView.findViewById(R.id.cb_num11);
        cb_num12 = mDialogView.findViewById(R.id.cb_num12);
        cb_num13 = mDialogView.findViewById(R.id.cb_num13);
        cb_num14 = mDialogView.findViewById(R.id.cb_num14);
        cb_num1 = mDialogView.findViewById(R.id.cb_num1);
        cb_num_new = mDialogView.findViewById(R.id.cb_num_new);
        cb_num_new2 = mDialogView.findViewById(R.id.cb_num_new2);
        cb_changming = mDialogView.findViewById(R.id.cb_changming);
        et_changming = mDialogView.findViewById(R.id.et_changming);
        ll_sudu = mDialogView.findViewById(R.id.ll_sudu);
        ll_nongdu = mDialogView.findViewById(R.id.ll_nongdu);
        tv_shudu = mDialogView.findViewById(R.id.tv_shudu);
        tv_nongdu = mDialogView.findViewById(R.id.tv_nongdu);
        btn_chushi = mDialogView.findViewById(R.id.btn_chushi);
        notPrintQrFlag = mDialogView.findViewById(R.id.notPrintQrFlag);
        sizeDifEmptyFlag = mDialogView.findViewById(R.id.sizeDifEmptyFlag);
        doubleQrFlag = mDialogView.findViewById(R.id.doubleQrFlag);

        // The four listeners below make cb_num5/cb_num51 and cb_num12/cb_num13 exclusive pairs.
        // Checking one unchecks its partner, but unchecking never checks the other, so both may be
        // off. They are attached before the saved values are loaded, so they also act during
        // loading.
        cb_num5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cb_num51.setChecked(false);
                }
            }
        });

        cb_num51.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cb_num5.setChecked(false);
                }
            }
        });

        cb_num12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cb_num13.setChecked(false);
                }
            }
        });
        cb_num13.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cb_num12.setChecked(false);
                }
            }
        });


        // The stored JSON is the one written by btn_ok. An empty value means nothing has been
        // saved yet, and the defaults branch runs.
        String blueBean = UserMsgSp.getBlueBean();
        if (!TextUtils.isEmpty(blueBean)) {
            // Checkboxes map to bean flags by fixed pairs that don't follow their numbers, such as
            // cb_num with select8 and cb_num2 with select1. This load and the save in btn_ok must
            // keep the same pairs.
            ErpBlueBean erpBlueBean = GsonUtil.GsonToBean(blueBean, ErpBlueBean.class);
            et_shangkongwei.setText(erpBlueBean.getShangInt());
            // Numeric bean values are turned into text by concatenating them with an empty string,
            // so a yanshi of 10 shows as "10".
            et_yanshi.setText(""+erpBlueBean.getYanshi());
            et_zuokongwei.setText(erpBlueBean.getZuoInt());
            et_gongxugeshu.setText(erpBlueBean.getGongxuInt());
            et_gaodu.setText(""+erpBlueBean.getGaodu());
            et_kuandu.setText(""+erpBlueBean.getKuandu());
            cb_num.setChecked(erpBlueBean.isSelect8());
            cb_num2.setChecked(erpBlueBean.isSelect1());
            cb_num3.setChecked(erpBlueBean.isSelect2());
            cb_num4.setChecked(erpBlueBean.isSelect3());
            // If both flags of a pair are stored true, the later call wins through the listeners.
            // cb_num5 is checked first, then checking cb_num51 unchecks it, leaving only cb_num51
            // on. In the same way cb_num13 ends up checked over cb_num12.
            cb_num5.setChecked(erpBlueBean.isSelect4());
            cb_num51.setChecked(erpBlueBean.isSelect41());
            cb_num6.setChecked(erpBlueBean.isSelect5());
            cb_changming.setChecked(erpBlueBean.isSelect6());
            cb_num11.setChecked(erpBlueBean.isSelect7());
            cb_num12.setChecked(erpBlueBean.isSelect9());
            cb_num13.setChecked(erpBlueBean.isLieFlag());
            cb_num14.setChecked(erpBlueBean.isYanSeChiMa());
            cb_num1.setChecked(erpBlueBean.isSelect10());
            cb_num_new.setChecked(erpBlueBean.isSelect11());
            cb_num_new2.setChecked(erpBlueBean.isSelect12());
            tv_shudu.setText(""+erpBlueBean.getSudu());
            // An empty changming keeps the layout's text in et_changming.
            if (!TextUtils.isEmpty(erpBlueBean.getChangming())) {
                et_changming.setText(""+erpBlueBean.getChangming());
            }
            tv_nongdu.setText(""+erpBlueBean.getNong());
            notPrintQrFlag.setChecked(erpBlueBean.isNotPrintQrFlag());
            sizeDifEmptyFlag.setChecked(erpBlueBean.isSizeDifEmptyFlag());
            doubleQrFlag.setChecked(erpBlueBean.isDoubleQrFlag());
        } else {
            // These are the defaults used when nothing is stored. btn_chushi applies the same
            // values and also clears cb_num_new and cb_num_new2, which this branch leaves at their
            // layout state. Neither path touches et_kuandu.
            et_shangkongwei.setText(60 + "");
            et_yanshi.setText(10 + "");
            et_zuokongwei.setText(113 + "");
            et_gongxugeshu.setText(1 + "");
            et_gaodu.setText(56 + "");
            cb_num.setChecked(true);
            cb_num12.setChecked(false);
            cb_num13.setChecked(false);
            cb_num14.setChecked(false);
            cb_num1.setChecked(false);
            cb_num2.setChecked(false);
            cb_num3.setChecked(true);
            cb_num4.setChecked(false);
            cb_num5.setChecked(false);
            cb_num51.setChecked(false);
            cb_num6.setChecked(false);
            cb_num11.setChecked(true);
            cb_changming.setChecked(false);
            et_changming.setText("");
            notPrintQrFlag.setChecked(false);
            sizeDifEmptyFlag.setChecked(false);
            tv_shudu.setText("1");
            tv_nongdu.setText("7");
            doubleQrFlag.setChecked(true);

        }


        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes =window.getAttributes();
        // Landscape uses four fifths of the width held by SystemSp, so 1000 gives 800. Portrait
        // uses the full width.
        if(CommonUtils.isLandscape(mContext)){
            attributes.width = SystemSp.getWidth() * 4 / 5;
        }else {
            attributes.width = SystemSp.getWidth();
        }
        mDialog.setCanceledOnTouchOutside(true);


        btn_ok.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                //保存数据
                String shangkongwei = et_shangkongwei.getText().toString().trim();
                String yanshi = et_yanshi.getText().toString().trim();
                String zuokongwei = et_zuokongwei.getText().toString().trim();
                String gongxugeshu = et_gongxugeshu.getText().toString().trim();
                String gaodu = et_gaodu.getText().toString().trim();
                String kuandu = et_kuandu.getText().toString().trim();
                // Only these four fields are required. yanshi and kuandu may be blank, and then
                // their setters are not called, so the bean keeps its own initial values for them.
                if(TextUtils.isEmpty(shangkongwei)||TextUtils.isEmpty(zuokongwei)||TextUtils.isEmpty(gongxugeshu)||TextUtils.isEmpty(gaodu)){
                    Utils.toast(mContext,"请填写完善规格");
                }else {
                    // A fresh bean is built on each save, so every field is rewritten from the
                    // current form and nothing is merged with the stored bean.
                    ErpBlueBean erpBlueBean = new ErpBlueBean();
                    erpBlueBean.setGongxuInt(gongxugeshu);
                    erpBlueBean.setShangInt(shangkongwei);
                    // Long.parseLong and Integer.parseInt below throw NumberFormatException when
                    // the trimmed text is not a whole number that fits the type, such as "5.5".
                    if(!TextUtils.isEmpty(yanshi)) {
                        erpBlueBean.setYanshi(Long.parseLong(yanshi));
                    }
                    erpBlueBean.setZuoInt(zuokongwei);
                    erpBlueBean.setGaodu(Integer.parseInt(gaodu));
                    if(!TextUtils.isEmpty(kuandu)) {
                        erpBlueBean.setKuandu(Integer.parseInt(kuandu));
                    }
                    erpBlueBean.setSelect8(cb_num.isChecked());
                    erpBlueBean.setSelect1(cb_num2.isChecked());
                    erpBlueBean.setSelect2(cb_num3.isChecked());
                    erpBlueBean.setSelect3(cb_num4.isChecked());
                    erpBlueBean.setSelect4(cb_num5.isChecked());
                    erpBlueBean.setSelect41(cb_num51.isChecked());
                    erpBlueBean.setSelect5(cb_num6.isChecked());
                    erpBlueBean.setSelect7(cb_num11.isChecked());
                    erpBlueBean.setSelect9(cb_num12.isChecked());
                    erpBlueBean.setLieFlag(cb_num13.isChecked());
                    erpBlueBean.setYanSeChiMa(cb_num14.isChecked());
                    erpBlueBean.setSelect10(cb_num1.isChecked());
                    erpBlueBean.setSelect11(cb_num_new.isChecked());
                    erpBlueBean.setSelect12(cb_num_new2.isChecked());
                    erpBlueBean.setSelect6(cb_changming.isChecked());
                    erpBlueBean.setChangming(et_changming.getText().toString().trim());
                    // tv_shudu and tv_nongdu get their text from the pickers, the defaults or the
                    // stored bean, so these parses expect plain integer strings.
                    erpBlueBean.setSudu(Integer.parseInt(tv_shudu.getText().toString().trim()));
                    erpBlueBean.setNong(Integer.parseInt(tv_nongdu.getText().toString().trim()));
                    erpBlueBean.setNotPrintQrFlag(notPrintQrFlag.isChecked());
                    erpBlueBean.setSizeDifEmptyFlag(sizeDifEmptyFlag.isChecked());
                    erpBlueBean.setDoubleQrFlag(doubleQrFlag.isChecked());
                    // The JSON is stored first, then the event is posted with the current isUp,
                    // then the dialog closes.
                    UserMsgSp.setBlueBean(GsonUtil.BeanToJson(erpBlueBean));
                    BlueAddressEvent2 blueAddressEvent = new BlueAddressEvent2();
                    // isUp is read at click time, so setUp takes effect whenever it is called
                    // before btn_ok is pressed.
                    blueAddressEvent.setUp(isUp);
                    EventBus.getDefault().post(blueAddressEvent);
                    dismiss();
                }
            }
        });
        ll_sudu.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                List<String> list = new ArrayList<>();
                // Builds the choices "1" to "4" by adding i+1 for i from 0 to 3.
                for(int i = 0;i<4;i++){
                    list.add(""+(i+1));
                }
                ErpStyleListDialog dialog = new ErpStyleListDialog(mContext, list, new ErpStyleListDialog.IListener() {
                    @Override
                    public void onCLickListener(int position) {
                        // position indexes the same list that was shown, so position 0 sets "1".
                        tv_shudu.setText(list.get(position));
                    }

                    @Override
                    public void onLongClickListener(int position) {

                    }
                });
                dialog.show();
            }
        });
        ll_nongdu.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                List<String> list = new ArrayList<>();
                // Same picker pattern with fifteen entries, "1" to "15". The default of 7 lies
                // inside that range.
                for(int i = 0;i<15;i++){
                    list.add(""+(i+1));
                }
                ErpStyleListDialog dialog = new ErpStyleListDialog(mContext, list, new ErpStyleListDialog.IListener() {
                    @Override
                    public void onCLickListener(int position) {
                        tv_nongdu.setText(list.get(position));
                    }

                    @Override
                    public void onLongClickListener(int position) {

                    }
                });
                dialog.show();
            }
        });

        // Resets the form on screen only. Nothing is stored until btn_ok is pressed.
        btn_chushi.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                et_shangkongwei.setText(60 + "");
                et_yanshi.setText(10 + "");
                et_zuokongwei.setText(113 + "");
                et_gongxugeshu.setText(1 + "");
                et_gaodu.setText(56 + "");
                cb_num.setChecked(true);
                cb_num12.setChecked(false);
                cb_num13.setChecked(false);
                cb_num14.setChecked(false);
                cb_num1.setChecked(false);
                cb_num_new.setChecked(false);
                cb_num_new2.setChecked(false);
                cb_num2.setChecked(false);
                cb_num3.setChecked(true);
                cb_num4.setChecked(false);
                // Setting cb_num5 and cb_num51 to false makes their listeners do nothing, since
                // those listeners act only when a box becomes checked.
                cb_num5.setChecked(false);
                cb_num51.setChecked(false);
                cb_num6.setChecked(false);
                cb_num11.setChecked(true);
                cb_changming.setChecked(false);
                et_changming.setText("");
                notPrintQrFlag.setChecked(false);
                sizeDifEmptyFlag.setChecked(false);
                doubleQrFlag.setChecked(true);
                tv_shudu.setText("1");
                tv_nongdu.setText("7");
            }
        });
    }

    /**
     * Only true is passed on. False is ignored, which leaves the setting that iniDialog turned on.
     */
    public void setCanceledOnTouchOutside(boolean flag) {
        if (flag) {
            mDialog.setCanceledOnTouchOutside(flag);
        }
    }


    /**
     * mDialog is built in the constructor, so after construction it is never null.
     */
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
    public void onClick(View view) {

    }


    /**
     * Sets the flag sent in BlueAddressEvent2 on the next save. It does not change the form
     * itself.
     */
    public void setUp(boolean up) {
        isUp = up;
    }
}
