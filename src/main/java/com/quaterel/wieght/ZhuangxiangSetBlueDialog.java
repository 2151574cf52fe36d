/*
 * Shows a settings form whose field and checkbox values are persisted as one JSON ErpBlueBean in
 * UserMsgSp. On construction the form is filled from the saved JSON, or from fixed defaults when
 * nothing is saved. Two rows each open an ErpStyleListDialog to pick the tv_shudu or tv_nongdu
 * number. The OK button checks four text fields, writes a new bean to UserMsgSp, posts a
 * BlueAddressEvent on the default EventBus and closes the dialog. The btnPeidui button starts the
 * ErpBluetoothDeviceList activity, passing the current isUp value.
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

/**
 * 装箱规格
 */
public class ZhuangxiangSetBlueDialog implements View.OnClickListener {
    public static final String Tag = "EditDialog";
    private Context mContext;
    private Dialog  mDialog;
    private View mDialogView;
    private Button btn_ok;
    /**
     * Read only when btnPeidui is clicked, so a setUp call made after show still applies to the
     * next click.
     */
    private boolean isUp = false;
    private LinearLayout ll_sudu;
    private TextView tv_shudu;
    private EditText et_shangkongwei,xiangTitle;
    private EditText et_zuokongwei;
    private EditText et_gaodu;
    private EditText et_kuandu;
    private CheckBox lineFeedPrint;
    private TextView tv_nongdu;
    private CheckBox cb_num6,cb_num11;
    private LinearLayout ll_nongdu;
    private Button btnPeidui;

    /**
     * The layout is inflated with no parent, and iniDialog wires every view, so the dialog is
     * ready to show when the constructor returns.
     */
    public ZhuangxiangSetBlueDialog(Context mContext) {
        this.mContext = mContext;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_zhuangxiang_set_blue, null);
        iniDialog();
    }

    private void iniDialog() {
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        et_shangkongwei =  mDialogView.findViewById(R.id.et_shangkongwei);
        et_zuokongwei =  mDialogView.findViewById(R.id.et_zuokongwei);
        et_gaodu =  mDialogView.findViewById(R.id.et_gaodu);
        et_kuandu =  mDialogView.findViewById(R.id.et_kuandu);

        cb_num6 =  mDialogView.findViewById(R.id.cb_num6);
        cb_num11 =  mDialogView.findViewById(R.id.cb_num11);
        ll_sudu =  mDialogView.findViewById(R.id.ll_sudu);
        ll_nongdu =  mDialogView.findViewById(R.id.ll_nongdu);
        tv_shudu =  mDialogView.findViewById(R.id.tv_shudu);
        tv_nongdu =  mDialogView.findViewById(R.id.tv_nongdu);

        btn_ok = (Button) mDialogView.findViewById(R.id.btn_ok);
        btnPeidui=mDialogView.findViewById(R.id.btnPeidui);
        lineFeedPrint = mDialogView.findViewById(R.id.lineFeedPrint);
        xiangTitle = mDialogView.findViewById(R.id.xiangTitle);

        // A non-empty string here was written by an earlier OK click, so the form reopens with the
        // last saved values.
        String blueBean = UserMsgSp.getBlueBean();
        if (!TextUtils.isEmpty(blueBean)){
            ErpBlueBean erpBlueBean = GsonUtil.GsonToBean(blueBean, ErpBlueBean.class);
            et_shangkongwei.setText(erpBlueBean.getShangInt());
            et_zuokongwei.setText(erpBlueBean.getZuoInt());
            // Int values are joined to "" to turn them into text, because passing an int straight
            // to setText is treated as a string resource id.
            et_gaodu.setText(""+erpBlueBean.getGaodu());
            et_kuandu.setText(""+erpBlueBean.getKuandu());
            cb_num6.setChecked(erpBlueBean.isSelect5());
            cb_num11.setChecked(erpBlueBean.isOrdernoFlag());
            tv_shudu.setText(""+erpBlueBean.getSudu());
            tv_nongdu.setText(""+erpBlueBean.getNong());
            lineFeedPrint.setChecked(erpBlueBean.isMulLineFlag());
            xiangTitle.setText(erpBlueBean.getXiangTitle());
        }else{
            // Defaults when nothing is saved: 120 and 10 in the first two fields, 60 and 60 for
            // height and width, cb_num6 off, cb_num11 on, tv_shudu 1 and tv_nongdu 7;
            // lineFeedPrint and xiangTitle keep their layout state.
            et_shangkongwei.setText(""+120);
            et_zuokongwei.setText(""+10);
            et_gaodu.setText(""+60);
            et_kuandu.setText(""+60);
            cb_num6.setChecked(false);
            cb_num11.setChecked(true);
            tv_shudu.setText(""+1);
            tv_nongdu.setText(""+7);
        }
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = window.getAttributes();  // 获取对话框当前的参数值
        // Worked example with a stored width of 1080: landscape gives 1080 * 4 / 5 = 864 in
        // integer math, and portrait gives (int)(1080 * 0.9) = 972.
        if (CommonUtils.isLandscape(mContext)) {
            p.width = (SystemSp.getWidth()) * 4 / 5;    // 宽度设置为屏幕的4/5
        } else {
            p.width = (int) ((SystemSp.getWidth()) * 0.9);    // 宽度设置为屏幕的0.9
        }
        mDialog.setCanceledOnTouchOutside(true);
        // The picker offers "1" to "4"; a click at position p writes list.get(p), so position 2
        // shows "3". tv_shudu therefore always holds digits, and the parseInt on OK can read it.
        ll_sudu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    list.add(""+(i+1));
                }
                final ErpStyleListDialog erpStyleListDialog = new ErpStyleListDialog(mContext, list, new ErpStyleListDialog.IListener() {
                    @Override
                    public void onCLickListener(int Position) {
                        tv_shudu.setText(list.get(Position));
                    }

                    @Override
                    public void onLongClickListener(int position) {

                    }
                });
                erpStyleListDialog.show();
            }
        });
        // Same picker pattern with "1" to "15" for tv_nongdu, for example position 14 gives "15".
        ll_nongdu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < 15; i++) {
                    list.add(""+(i+1));
                }
                final ErpStyleListDialog erpStyleListDialog = new ErpStyleListDialog(mContext, list, new ErpStyleListDialog.IListener() {
                    @Override
                    public void onCLickListener(int Position) {
                        tv_nongdu.setText(list.get(Position));
                    }

                    @Override
                    public void onLongClickListener(int position) {

                    }
                });
                erpStyleListDialog.show();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shangKongwei = et_shangkongwei.getText().toString().trim();
                String zuoKongwei = et_zuokongwei.getText().toString().trim();
                String gaodu = et_gaodu.getText().toString().trim();
                String kuandu = et_kuandu.getText().toString().trim();
                // Only emptiness is checked. If any of the four fields is blank, a toast is shown
                // and the dialog stays open. xiangTitle may be empty.
                if (TextUtils.isEmpty(shangKongwei)||TextUtils.isEmpty(zuoKongwei)||TextUtils.isEmpty(gaodu)||TextUtils.isEmpty(kuandu)){
                    Utils.toast(mContext,"请填写完善规格");
                }else{
                    ErpBlueBean erpBlueBean = new ErpBlueBean();
                    erpBlueBean.setXiangTitle(xiangTitle.getText().toString());
                    erpBlueBean.setShangInt(shangKongwei);
                    erpBlueBean.setZuoInt(zuoKongwei);
                    // Integer.parseInt throws NumberFormatException for text that is not a plain
                    // integer, so these two fields must hold whole numbers.
                    erpBlueBean.setGaodu(Integer.parseInt(gaodu));
                    erpBlueBean.setKuandu(Integer.parseInt(kuandu));
                    erpBlueBean.setSelect5(cb_num6.isChecked());
                    erpBlueBean.setOrdernoFlag(cb_num11.isChecked());
                    erpBlueBean.setMulLineFlag(lineFeedPrint.isChecked());
                    erpBlueBean.setSudu(Integer.parseInt(tv_shudu.getText().toString().trim()));
                    erpBlueBean.setNong(Integer.parseInt(tv_nongdu.getText().toString().trim()));
                    // The bean is stored before the event is posted, so a subscriber that reads
                    // UserMsgSp when the event arrives sees the new values.
                    UserMsgSp.setBlueBean(GsonUtil.BeanToJson(erpBlueBean));
                    BlueAddressEvent blueAddressEvent = new BlueAddressEvent();
                    // The event carries no data and only signals that the settings changed.
                    EventBus.getDefault().post(blueAddressEvent);
                    dismiss();
                }
            }
        });

        btnPeidui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ErpBluetoothDeviceList.class);
                // isUp is sent from the field of the same name, which is false unless setUp
                // changes it.
                intent.putExtra("isUp", isUp);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Required by View.OnClickListener. No view in this class is given this object as its
     * listener, so it does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Only true is forwarded. Since iniDialog already sets true, this method can't turn
     * outside-touch cancelling off.
     */
    public void setCanceledOnTouchOutside(boolean isOutside) {
        if (isOutside) {
            mDialog.setCanceledOnTouchOutside(isOutside);
        }
    }

    /**
     * mDialog is assigned in the constructor, so after construction this check always passes.
     */
    public void show() {
        if (null != mDialog) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

    /**
     * Sets the value sent as the "isUp" extra on later btnPeidui clicks.
     */
    public void setUp(boolean up) {
        isUp = up;
    }

}
