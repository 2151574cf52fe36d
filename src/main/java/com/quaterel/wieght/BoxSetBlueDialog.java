/*
 * Shows a dialog for editing the settings kept in an ErpBlueBean: four text values, speed and
 * density, three checkboxes and a header text. At construction it inflates the layout, reads the
 * saved JSON from UserMsgSp and fills the fields, or fills fixed defaults when nothing is saved.
 * Speed and density are picked from numbered lists in an ErpStyleListDialog. The OK button checks
 * the four text fields, writes the bean back as JSON, posts a BlueAddressEvent and closes. The
 * pairing button opens the ErpBluetoothDeviceList activity.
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

public class BoxSetBlueDialog implements View.OnClickListener {

    public static final String Tag = "EditDialog";

    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;
    private EditText et_shangkongwei;
    private EditText et_zuokongwei;
    private EditText et_gaodu;
    private EditText et_kuandu;
    private LinearLayout ll_sudu;
    private LinearLayout ll_nongdu;
    private TextView tv_shudu;
    private TextView tv_nongdu;

    private CheckBox cb_num6;
    private CheckBox cb_num11;
    private Button btn_ok;
    private Button btnPeidui;
    private CheckBox lineFeedPrint;
    private EditText xiangTitle;//箱号打印头

    private boolean isUp = true;
    public BoxSetBlueDialog(Context context) {
        mContext = context;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_box_set_blue, null);
        // The view is inflated before iniDialog runs because every findViewById there reads from
        // it.
        iniDialog();
    }

    private void iniDialog() {

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        et_shangkongwei = (EditText) mDialogView.findViewById(R.id.et_shangkongwei);
        et_zuokongwei = (EditText) mDialogView.findViewById(R.id.et_zuokongwei);
        et_gaodu = (EditText) mDialogView.findViewById(R.id.et_gaodu);
        et_kuandu = (EditText) mDialogView.findViewById(R.id.et_kuandu);

        cb_num6 = (CheckBox) mDialogView.findViewById(R.id.cb_num6);
        cb_num11 = (CheckBox) mDialogView.findViewById(R.id.cb_num11);

        ll_sudu = (LinearLayout) mDialogView.findViewById(R.id.ll_sudu);
        ll_nongdu = (LinearLayout) mDialogView.findViewById(R.id.ll_nongdu);

        tv_shudu = (TextView) mDialogView.findViewById(R.id.tv_shudu);
        tv_nongdu = (TextView) mDialogView.findViewById(R.id.tv_nongdu);
        btn_ok = (Button) mDialogView.findViewById(R.id.btn_ok);
        btnPeidui = (Button) mDialogView.findViewById(R.id.btnPeidui);
        lineFeedPrint = (CheckBox) mDialogView.findViewById(R.id.lineFeedPrint);
        xiangTitle = (EditText) mDialogView.findViewById(R.id.xiangTitle);

        // A non-empty saved string is parsed back into an ErpBlueBean; int values are joined to an
        // empty string so that setText gets text, not an int that it would treat as a resource id.
        String blueBean = UserMsgSp.getBlueBean();
        if (!TextUtils.isEmpty(blueBean)) {
            ErpBlueBean blueData = GsonUtil.GsonToBean(blueBean, ErpBlueBean.class);
            et_shangkongwei.setText(blueData.getShangInt());
            et_zuokongwei.setText(blueData.getZuoInt());
            et_gaodu.setText("" + blueData.getGaodu());
            et_kuandu.setText("" + blueData.getKuandu());
            cb_num6.setChecked(blueData.isSelect5());
            cb_num11.setChecked(blueData.isOrdernoFlag());
            tv_shudu.setText("" + blueData.getSudu());
            tv_nongdu.setText("" + blueData.getNong());
            lineFeedPrint.setChecked(blueData.isMulLineFlag());
            xiangTitle.setText(blueData.getXiangTitle());
        } else {
            // With nothing saved, the fields get fixed defaults, while lineFeedPrint and
            // xiangTitle keep whatever the layout declares.
            et_shangkongwei.setText("120");
            et_zuokongwei.setText("10");
            et_gaodu.setText("60");
            et_kuandu.setText("60");
            cb_num6.setChecked(false);
            cb_num11.setChecked(true);
            tv_shudu.setText("1");
            tv_nongdu.setText("7");
        }

        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        if (CommonUtils.isLandscape(mContext)) {
            // Example: with SystemSp.getWidth() at 1000, the width is set to 800 in landscape and
            // to 900 otherwise.
            p.width = SystemSp.getWidth() * 4 / 5;
        } else {
            p.width = (int) (SystemSp.getWidth() * 0.9);
        }
        mDialog.setCanceledOnTouchOutside(true);

        ll_sudu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<String> list = new ArrayList<>();
                // Speed choices are the strings 1 to 4; the chosen entry is copied into tv_shudu,
                // which the OK handler later parses as an int.
                for (int i = 0; i < 4; i++) {
                    list.add("" + (i + 1));
                }
                new ErpStyleListDialog(mContext, list, new ErpStyleListDialog.IListener() {
                    @Override
                    public void onLongClickListener(int position) {

                    }

                    @Override
                    public void onCLickListener(int position) {
                        tv_shudu.setText(list.get(position));
                    }
                }).show();
            }
        });

        ll_nongdu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<String> list = new ArrayList<>();
                // Density choices run from 1 to 15 and end up in tv_nongdu in the same way.
                for (int i = 0; i < 15; i++) {
                    list.add("" + (i + 1));
                }
                new ErpStyleListDialog(mContext, list, new ErpStyleListDialog.IListener() {
                    @Override
                    public void onLongClickListener(int position) {

                    }

                    @Override
                    public void onCLickListener(int position) {
                        tv_nongdu.setText(list.get(position));
                    }
                }).show();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shangza = et_shangkongwei.getText().toString().trim();
                String zuoza = et_zuokongwei.getText().toString().trim();
                String gaodu = et_gaodu.getText().toString().trim();
                String kuandu = et_kuandu.getText().toString().trim();
                // Only the four edit fields are checked here; speed and density already hold
                // numbers written by the code, from saved data, defaults or the pickers.
                if (!TextUtils.isEmpty(shangza) && !TextUtils.isEmpty(zuoza) && !TextUtils.isEmpty(gaodu)
                        && !TextUtils.isEmpty(kuandu)) {
                    ErpBlueBean blueData = new ErpBlueBean();
                    blueData.setXiangTitle(xiangTitle.getText().toString()); //箱号打印头
                    blueData.setShangInt(shangza);
                    blueData.setZuoInt(zuoza);
                    // gaodu and kuandu must be whole numbers, since Integer.parseInt throws
                    // NumberFormatException otherwise; the two other fields are stored as text.
                    blueData.setGaodu(Integer.parseInt(gaodu));
                    blueData.setKuandu(Integer.parseInt(kuandu));
                    blueData.setSelect5(cb_num6.isChecked());
                    blueData.setOrdernoFlag(cb_num11.isChecked());
                    blueData.setSudu(Integer.parseInt(tv_shudu.getText().toString().trim()));
                    blueData.setNong(Integer.parseInt(tv_nongdu.getText().toString().trim()));
                    blueData.setMulLineFlag(lineFeedPrint.isChecked());

                    // The whole bean is saved as one JSON string, the same string iniDialog reads
                    // when the dialog is built next time.
                    UserMsgSp.setBlueBean(GsonUtil.BeanToJson(blueData));

                    BlueAddressEvent blueAddress = new BlueAddressEvent();
                    // No fields are set on the posted event; it only signals that the settings
                    // were saved.
                    EventBus.getDefault().post(blueAddress);

                    dismiss();
                } else {
                    Utils.toast(mContext, "请填写完善规格");
                }
            }
        });
        btnPeidui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ErpBluetoothDeviceList.class);
                // Opens the device list with isUp set to false; this dialog is not dismissed here.
                intent.putExtra("isUp", false);
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * Only true is applied; passing false leaves the current setting, which iniDialog has already
     * turned on.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (cancel) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public void show() {
        if (mDialog != null)
            mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
    }


    @Override
    public void onClick(View v) {
    }

    public void setUp(boolean up) {
        isUp = up;
    }
}
