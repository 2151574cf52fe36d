/*
 * Edits a saved set of print settings (top and left offsets, height, width, speed, density and a
 * print-style flag), stored as JSON through UserMsgSp. iniDialog fills the inputs from the saved
 * JSON, or from defaults when nothing is saved, and wires list pickers for speed and density. On
 * confirm it validates the text fields, writes new JSON, and posts a BlueAddressEvent on the
 * default EventBus. A separate button opens ErpBluetoothDeviceList for pairing.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.bean.other.ErpBlueBean;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.ErpBluetoothDeviceList;
import com.quaterel.event.BlueAddressEvent;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HuodanSetBlueDialog implements View.OnClickListener {

    public static final String Tag = "EditDialog";
    private Context mContext;

    // 对话框
    private Dialog mDialog;

    // 对话框显示的view
    private View mDialogView;

    private EditText et_shangkongwei;
    private EditText et_zuokongwei;
    private EditText et_gaodu;
    private EditText et_kuandu;
    private TextView tv_shudu;
    private TextView tv_nongdu;
    private LinearLayout ll_sudu;
    private LinearLayout ll_nongdu;
    private Button btn_ok;
    private Button btnPeidui;
    private boolean isUp = true;
    private CheckBox printStyle;


    public HuodanSetBlueDialog(Context context) {
        mContext = context;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_huodan_set_blue, null);
        iniDialog();
    }

    private void iniDialog() {
        // 初始化对话框
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        et_shangkongwei = mDialogView.findViewById(R.id.et_shangkongwei);
        et_zuokongwei = mDialogView.findViewById(R.id.et_zuokongwei);
        et_gaodu = mDialogView.findViewById(R.id.et_gaodu);
        et_kuandu = mDialogView.findViewById(R.id.et_kuandu);
        ll_sudu = mDialogView.findViewById(R.id.ll_sudu);
        ll_nongdu = mDialogView.findViewById(R.id.ll_nongdu);
        tv_shudu = mDialogView.findViewById(R.id.tv_shudu);
        tv_nongdu = mDialogView.findViewById(R.id.tv_nongdu);
        btn_ok = mDialogView.findViewById(R.id.btn_ok);
        btnPeidui = mDialogView.findViewById(R.id.btnPeidui);
        printStyle = mDialogView.findViewById(R.id.printStyle);

        // A null or empty string means nothing has been saved yet, so the else branch applies the
        // defaults.
        String blueBean = UserMsgSp.getBlueBean();
        if (!TextUtils.isEmpty(blueBean)) {
            ErpBlueBean bean = GsonUtil.GsonToBean(blueBean, ErpBlueBean.class);
            // The offsets are kept as strings and set directly, while height, width, speed and
            // density are ints joined with "" to make text.
            et_shangkongwei.setText(bean.getShangInt());
            et_zuokongwei.setText(bean.getZuoInt());
            et_gaodu.setText("" + bean.getGaodu());
            et_kuandu.setText("" + bean.getKuandu());
            tv_shudu.setText("" + bean.getSudu());
            tv_nongdu.setText("" + bean.getNong());
            printStyle.setChecked(bean.isHuodanPrintStyle());
        } else {
            // Defaults when nothing is saved: offsets 120 and 10, height and width 60, speed 1,
            // density 7; the print-style box keeps its layout state.
            et_shangkongwei.setText("120");
            et_zuokongwei.setText("10");
            et_gaodu.setText("60");
            et_kuandu.setText("60");
            tv_shudu.setText("1");
            tv_nongdu.setText("7");
        }

        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams parames = dialogWindow.getAttributes();
        // Landscape uses four fifths of the SystemSp width and portrait nine tenths; for example
        // 1000 gives 800 or 900, and the cast drops any fraction.
        if (CommonUtils.isLandscape(mContext)) {
            parames.width = SystemSp.getWidth() * 4 / 5;
        } else {
            parames.width = (int) (SystemSp.getWidth() * 0.9);
        }
        mDialog.setCanceledOnTouchOutside(true);

        ll_sudu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speed choices are the strings "1" to "4"; the picked position indexes back into
                // this same list.
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    list.add((i + 1) + "");
                }
                new ErpStyleListDialog(mContext, list, new ErpStyleListDialog.IListener() {
                    @Override
                    public void onCLickListener(int postion) {
                        tv_shudu.setText(list.get(postion));
                    }

                    @Override
                    public void onLongClickListener(int postion) {

                    }
                }).show();
            }
        });

        ll_nongdu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                // Density choices are the strings "1" to "15", chosen the same way as speed.
                for (int i = 0; i < 15; i++) {
                    list.add((i + 1) + "");
                }
                new ErpStyleListDialog(mContext, list, new ErpStyleListDialog.IListener() {
                    @Override
                    public void onCLickListener(int postion) {
                        tv_nongdu.setText(list.get(postion));
                    }

                    @Override
                    public void onLongClickListener(int postion) {

                    }
                }).show();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shangKongwei = et_shangkongwei.getText().toString().trim();
                String zuoKongwei = et_zuokongwei.getText().toString().trim();
                String gaodu = et_gaodu.getText().toString().trim();
                String kuandu = et_kuandu.getText().toString().trim();
                // All four text fields must be non-blank after trimming; otherwise a toast is
                // shown and nothing is saved.
                if (TextUtils.isEmpty(shangKongwei) || TextUtils.isEmpty(zuoKongwei)
                        || TextUtils.isEmpty(gaodu) || TextUtils.isEmpty(kuandu)
                ) {
                    Utils.toast(mContext, "请填写完善规格");
                    return;
                }
                ErpBlueBean bean = new ErpBlueBean();
                bean.setShangInt(shangKongwei);
                bean.setZuoInt(zuoKongwei);
                bean.setGaodu(Integer.parseInt(gaodu));
                bean.setKuandu(Integer.parseInt(kuandu));
                // Speed and density are read back from the labels, which only ever hold a default,
                // a saved value or a picker entry.
                bean.setSudu(Integer.parseInt(tv_shudu.getText().toString().trim()));
                bean.setNong(Integer.parseInt(tv_nongdu.getText().toString().trim()));
                bean.setHuodanPrintStyle(printStyle.isChecked());
                // The whole object is replaced each time, so every setting is rewritten together.
                UserMsgSp.setBlueBean(GsonUtil.BeanToJson(bean));
                BlueAddressEvent event = new BlueAddressEvent();
                // The event carries no data and is posted after saving, so a subscriber that reads
                // UserMsgSp gets the new values.
                EventBus.getDefault().post(event);
                dismiss();
            }
        });

        btnPeidui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ErpBluetoothDeviceList.class);
                // The device list always receives isUp as false when it is opened from here.
                intent.putExtra("isUp", false);
                // No new-task flag is set, so the Context should be an Activity for this start to
                // work.
                mContext.startActivity(intent);
            }
        });


    }

    /**
     * Only true is forwarded; false leaves the setting that iniDialog already made.
     */
    public void setCanceledOnTouchOutside(boolean iscancel) {
        if (iscancel == true) {
            mDialog.setCanceledOnTouchOutside(iscancel);
        }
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

    public void setUp(boolean up) {
        isUp = up;
    }

    @Override
    public void onClick(View v) {

    }


}
