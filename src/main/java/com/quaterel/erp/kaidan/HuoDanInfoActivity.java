/*
 * Shows one shipping order, found by an order number from the launching intent, and lets the user
 * push it, sign it, attach a photo and print it on a Bluetooth label printer. Loading is a chain
 * of three requests. getData1 fetches header rows and item rows, getData2 fetches per-size
 * quantities for those items, and getData3 fetches the customer's debt rows. Only after all three
 * does setData fill the screen and two off-screen print layouts; dataList1 to dataList4 and
 * huoDanInfo carry the state along the chain. Printing opens a port, waits one second, checks the
 * connection, and sends a bitmap of one print layout through an EventBus round trip.
 */
package com.quaterel.erp.kaidan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;
import com.hjq.toast.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.quaterel.R;
import com.quaterel.ShowImgActivity;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.event.LoginOutEvent;
import com.quaterel.bean.event.PrintConnectErrorEvent;
import com.quaterel.bean.event.PrintConnectEvent;
import com.quaterel.bean.event.PrintEvent;
import com.quaterel.bean.kaidan.BeanNameInfo;
import com.quaterel.bean.kaidan.HuoDanInfo;
import com.quaterel.bean.kaidan.HuoDanWuLiaoInfo;
import com.quaterel.bean.kaidan.HuoDanWuLiaoSizeInfo;
import com.quaterel.bean.kaidan.QianKuanInfo;
import com.quaterel.bean.kaidan.RuKunDanInfo;
import com.quaterel.bean.kaidan.ShouKuan;
import com.quaterel.bean.kaidan.WuLiaoTongJiInfo;
import com.quaterel.bean.other.ErpBlueBean;
import com.quaterel.config.URL;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.ErpBluetoothDeviceList;
import com.quaterel.event.BlueAddressEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.logreg.LoginActivity;
import com.quaterel.utils.DensityUtil;
import com.quaterel.utils.GlideEngine;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.StringUtils2;
import com.quaterel.utils.Utils;
import com.quaterel.wieght.DeviceConnFactoryManager;
import com.quaterel.wieght.HuodanSetBlueDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HuoDanInfoActivity extends BaseActivity {

    /**
     * Read from the intent, and forced on when a RuKunDanInfo extra is present. When true, the
     * right title button runs the getEmpGx, editChRemark, addGongChang request chain.
     */
    private boolean tuisongFlag;
    /**
     * Read from the intent. When true, the right title button opens the sign-off code dialog.
     * confirmDaiqiandan clears it on success, so the same screen cannot sign the order twice.
     */
    private boolean qiandanFlag;

    @BindView(R.id.show1)
    TextView show1;
    @BindView(R.id.show2)
    TextView show2;
    @BindView(R.id.show3)
    TextView show3;
    @BindView(R.id.show6)
    TextView show6;
    @BindView(R.id.show7)
    TextView show7;
    @BindView(R.id.show8)
    TextView show8;

    @BindView(R.id.show9)
    TextView show9;
    @BindView(R.id.show10)
    TextView show10;
    @BindView(R.id.show11)
    TextView show11;
    @BindView(R.id.show12)
    TextView show12;
    @BindView(R.id.show13)
    TextView show13;
    @BindView(R.id.show14)
    TextView show14;
    @BindView(R.id.show15)
    TextView show15;
    @BindView(R.id.show16)
    TextView show16;
    @BindView(R.id.show17)
    TextView show17;
    @BindView(R.id.show18)
    TextView show18;
    @BindView(R.id.show19)
    TextView show19;
    @BindView(R.id.show24)
    TextView show24;
    @BindView(R.id.show25)
    TextView show25;
    @BindView(R.id.show26)
    TextView show26;
    @BindView(R.id.show20)
    TextView show20;
    @BindView(R.id.show21)
    TextView show21;
    @BindView(R.id.smartTable1)
    SmartTable smartTable1;
    @BindView(R.id.smartTable2)
    SmartTable smartTable2;


    /**
     * Off-screen layouts filled by setPrintData1 and setPrintData2. sendLabel turns one of them
     * into the printed bitmap, chosen by the saved print style.
     */
    @BindView(R.id.shareContent1)
    ViewGroup shareContent1;

    @BindView(R.id.shareContent2)
    ViewGroup shareContent2;
    @BindView(R.id.tv_right_done)
    TextView btnRight;

    @BindView(R.id.pic1)
    ImageView pic1;
    @BindView(R.id.pic2)
    ImageView pic2;

    /**
     * Optional intent extras. When present, their order numbers override the plain "huodanNo"
     * extra; see initOther for the order of precedence.
     */
    private WuLiaoTongJiInfo tongJiInfo;
    private RuKunDanInfo ruKunDanInfo;
    private String huodanNo;
    /**
     * Passed unchanged to each loading, signing and upload request helper below.
     */
    private ShouKuan shouKuan;

    /**
     * First header row, set by setData. It is null until the loading chain finishes, and
     * onEvent(PrintEvent) checks it before printing.
     */
    private HuoDanInfo huoDanInfo = null;

    /**
     * Results of the three loading requests: header rows, item rows, per-size rows linked to items
     * by YaoHuoID, and customer debt rows. Each request replaces its list whole, and setData reads
     * all four.
     */
    private List<HuoDanInfo> dataList1;
    private List<HuoDanWuLiaoInfo> dataList2;
    private List<HuoDanWuLiaoSizeInfo> dataList3;

    private List<QianKuanInfo> dataList4;

    @BindView(R.id.item1)
    LinearLayout item1;

    /**
     * Intent extra, 0 by default. getData1 and getData2 send source "1" whenever it is non-zero,
     * and getData3 passes it through as is.
     */
    private int isru;


    /**
     * Message codes for handler. operatePrint sends MAIN_TREAD one second after opening the port,
     * and that message leads to the connection check.
     */
    private static final int MAIN_TREAD = 16;
    private static final int PRINTER_COMMAND_ERROR = 8;
    private static final int CONN_PRINTER = 18;
    /**
     * Filled by initPrint in ascending order so that sendLabel can index them with the saved
     * 1-based settings. Density setting n picks entry n-1, and speed setting n picks the n-th
     * speed.
     */
    private List<LabelCommand.DENSITY> densities = new ArrayList<>();
    private List<LabelCommand.SPEED> speeds = new ArrayList<>();
    /**
     * Saved printer settings parsed from UserMsgSp. It stays null until settings exist and is
     * reloaded on BlueAddressEvent.
     */
    private ErpBlueBean erpBlueBean;
    /**
     * Bound to the looper of the thread that creates the activity, so each case runs there. The
     * delayed MAIN_TREAD message gives the port time to connect before btnLabelPrint reads its
     * state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MAIN_TREAD:
                    btnLabelPrint();
                    break;
                case CONN_PRINTER:
                    Utils.toast(HuoDanInfoActivity.this, getString(R.string.str_cann_printer));
                    break;
                case PRINTER_COMMAND_ERROR:
                    Utils.toast(HuoDanInfoActivity.this, getString(R.string.str_choice_printer_command));
                    break;
            }
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_kaidan_huodaninfo_layout);
    }

    @Override
    protected void findViewById() {
        // Every @BindView field stays null until this binding has run, so no bound view may be
        // touched before it.
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initOther() {
        // Hidden by default; only the push or sign-off branches below make it visible.
        btnRight.setVisibility(View.GONE);
        tongJiInfo = (WuLiaoTongJiInfo) getIntent().getSerializableExtra("data");
        ruKunDanInfo = (RuKunDanInfo) getIntent().getSerializableExtra("info");
        huodanNo = getIntent().getStringExtra("huodanNo");
        shouKuan = (ShouKuan) getIntent().getSerializableExtra("shoukuan");
        tuisongFlag = getIntent().getBooleanExtra("tuisongFlag", false);
        qiandanFlag = getIntent().getBooleanExtra("qiandanFlag", false);
        // The three order-number sources are applied in sequence. A RuKunDanInfo extra wins over a
        // WuLiaoTongJiInfo extra, which wins over the plain string extra.
        if (tongJiInfo != null) {
            huodanNo = tongJiInfo.getChuhuodanNO();
        }
        // A RuKunDanInfo extra turns on push mode even when the "tuisongFlag" extra is false.
        if (ruKunDanInfo != null || tuisongFlag) {
            if (ruKunDanInfo != null) {
                tuisongFlag = true;
                huodanNo = ruKunDanInfo.getChuhuodanNO();
            }
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText("推送");
        }
        // Checked after push mode. When both flags are set, the button reads "签单", but a tap still
        // runs both flows in btnConfrim.
        if (qiandanFlag) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText("签单");
        }
        isru = getIntent().getIntExtra("isru", 0);
        setTitle("详情");
        // With no order number, no loading request is made and the screen keeps its layout
        // defaults. Printing is still set up below.
        if (!TextUtils.isEmpty(huodanNo)) {
            getData1();
        }
        initPrint();
    }

    /**
     * Click handler for the right title button; the flags set in initOther decide which flows a
     * tap starts.
     */
    @OnClick(R.id.tv_right_done)
    public void btnConfrim(View view) {
        // The two checks are independent. With both flags on, one tap starts the push chain and
        // also opens the sign-off dialog.
        if (tuisongFlag) {
            getEmpGx();
        }
        if (qiandanFlag) {
            //生成签单确认弹窗
            showConfimDialog();
        }
    }

    /**
     * Starts the connect-and-print sequence in operatePrint.
     */
    @OnClick(R.id.btnPrint)
    public void btnPrint(View view) {
        operatePrint();
    }

    @OnClick(R.id.btnPrintSetting)
    public void btnPrintSetting(View view) {
        // Opens the printer settings dialog without starting a print.
        HuodanSetBlueDialog huodanSetBlueDialog = new HuodanSetBlueDialog(mContext);
        huodanSetBlueDialog.show();
    }

    @OnClick(R.id.btnPhoto)
    public void btnPhoto(View view) {
        // A confirmation dialog comes first; the photo picker opens only after the user accepts
        // it.
        showUploadDialog(huodanNo);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back view is handled here; the other buttons use the @OnClick methods
            // above.
            case R.id.back:
                finish();
                break;
        }
    }

    // 显示签单确认弹窗
    private void showConfimDialog() {
        // The description line of the shared dialog layout is hidden, leaving the title and the
        // code field.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_daiqueren_input_layout, null);
        TextView title = view.findViewById(R.id.title);
        TextView desc = view.findViewById(R.id.desc);
        desc.setVisibility(View.GONE);
        EditText code = view.findViewById(R.id.code);
        // Focus is taken up front so that the delayed toggle below opens the keyboard on this
        // field.
        code.setFocusable(true);
        code.setFocusableInTouchMode(true);
        code.requestFocus();
        // The keyboard toggle runs 220 ms later on the Timer's own thread, after the dialog has
        // had time to show.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 220);
        title.setText("签单确认");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view)
                .setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // AlertDialog closes the dialog after this listener returns. An empty code
                // therefore shows the toast and closes the dialog without sending any request.
                if (TextUtils.isEmpty(code.getText().toString())) {
                    ToastUtils.show("请输入登录验证码");
                    return;
                }
                // The entered code must equal the stored user code. On a mismatch the saved login
                // is cleared, LoginOutEvent is broadcast and the login screen opens, and no
                // signing request is sent.
                if (UserMsgSp.getUserCode().equals(code.getText().toString())) {
                    sendQiandai(huodanNo);
                } else {
                    UserMsgSp.setLoginInfo(null);
                    EventBus.getDefault().post(new LoginOutEvent());
                    Intent intent2 = new Intent(HuoDanInfoActivity.this, LoginActivity.class);
                    startActivity(intent2);
                    ToastUtils.show("签收验证错误");
                }
            }
        });
        builder.show();
    }

    /**
     * First signing step: AddGShifousaoma with the "1" argument, then confirmDaiqiandan only on
     * success. A failure stops the flow with no message.
     */
    public void sendQiandai(String huodanNo) {
        HttpRequestUtil.AddGShifousaoma(shouKuan, huodanNo, null, "1", null, new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                confirmDaiqiandan(huodanNo);
            }

            @Override
            public void Failure() {

            }
        });
    }

    /**
     * Second signing step. On success the flag is cleared and the button hidden, so btnConfrim no
     * longer reaches the sign-off dialog.
     */
    private void confirmDaiqiandan(String huodanNo) {
        HttpRequestUtil.EditDaiqiandan(huodanNo, new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                ToastUtils.show("保存成功");
                qiandanFlag = false;
                btnRight.setVisibility(View.GONE);
            }

            @Override
            public void Failure() {

            }
        });
    }

    /**
     * Start of the push chain. Each step runs only after the previous request succeeds, and a
     * failure at any step ends the chain silently.
     */
    private void getEmpGx() {
        HttpRequestUtil.GetEmpGx(new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                editChRemark();
            }

            @Override
            public void Failure() {

            }
        });

    }

    private void editChRemark() {
        // The remark sent is the device IP, the employee name and the order number joined by
        // colons, in the form "ip:name:order".
        HttpRequestUtil.EditChRemark(HttpRequestUtil.getIp() + ":" + HttpRequestUtil.EmployeeName + ":" + huodanNo, new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                addGongChang();
            }

            @Override
            public void Failure() {

            }
        });

    }

    private void addGongChang() {
        // Last push step. The toast and finish are posted with runOnUiThread, so they run on the
        // main thread whatever thread delivers Success.
        HttpRequestUtil.AddGgongchang2(null, null, null, new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("发送成功");
                        finish();
                    }
                });
            }

            @Override
            public void Failure() {

            }
        });
    }

    /**
     * First loading step. It also reruns after each photo upload attempt, which rebuilds the whole
     * screen from fresh data.
     */
    private void getData1() {
        // An isru of 0 sends a null source, and any other value sends "1"; getData2 uses the same
        // rule.
        String sourse = isru == 0 ? null : "1";
        HttpRequestUtil.GetGYaoHuoDan3(shouKuan, huodanNo, sourse, new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {

                Gson gson = new Gson();
                try {
                    // A missing "ChList" or "YhList" key leaves that list empty. A malformed body
                    // throws JSONException, which is printed and ends the chain before getData2.
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<HuoDanInfo> dataList1 = new ArrayList<>();
                    if (jsonObject.has("ChList")) {
                        String ListString = jsonObject.getString("ChList");
                        Type listType = new TypeToken<List<HuoDanInfo>>() {
                        }.getType();
                        dataList1 = gson.fromJson(ListString, listType);
                    }
                    List<HuoDanWuLiaoInfo> dataList2 = new ArrayList<>();
                    if (jsonObject.has("YhList")) {
                        String ListString = jsonObject.getString("YhList");
                        Type listType = new TypeToken<List<HuoDanWuLiaoInfo>>() {
                        }.getType();
                        dataList2 = gson.fromJson(ListString, listType);
                    }
                    // Both fields are replaced only after both parses succeed, so a parse error
                    // leaves the previous lists in place.
                    HuoDanInfoActivity.this.dataList1 = dataList1;
                    HuoDanInfoActivity.this.dataList2 = dataList2;
                    // Continues with the size request; setData runs only at the end of getData3.
                    getData2();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {

            }
        });
    }

    private void getData2() {
        // Without item rows the chain stops here, so getData3 and setData do not run and the
        // screen is not filled.
        if (dataList2 == null || dataList2.isEmpty()) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (HuoDanWuLiaoInfo info : dataList2) {
            ids.add(info.getID());
        }
        // Item IDs are joined with commas and sent in one request; for example, IDs "11" and "12"
        // give "11,12".
        String joinIds = StringUtils2.join(ids.toArray(new String[ids.size()]), ",");
        String sourse = isru == 0 ? null : "1";
        HttpRequestUtil.GetGYDan3Detail(shouKuan, joinIds, sourse, new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<HuoDanWuLiaoSizeInfo> dataList3 = new ArrayList<>();
                    if (jsonObject.has("List")) {
                        String ListString = jsonObject.getString("List");
                        Type listType = new TypeToken<List<HuoDanWuLiaoSizeInfo>>() {
                        }.getType();
                        dataList3 = gson.fromJson(ListString, listType);
                    }
                    // A missing "List" key gives an empty list, which setData treats as having no
                    // size columns.
                    HuoDanInfoActivity.this.dataList3 = dataList3;
                    getData3();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {

            }
        });
    }

    private void getData3() {
        // The debt request uses the customer id of the first header row. Without header rows,
        // nothing after this point runs.
        if (dataList1 == null || dataList1.isEmpty()) {
            return;
        }
        HttpRequestUtil.GetGcustomerqiankuan(shouKuan, dataList1.get(0).getGCustomerid(), isru, new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<QianKuanInfo> dataList4 = new ArrayList<>();
                    if (jsonObject.has("List")) {
                        String ListString = jsonObject.getString("List");
                        Type listType = new TypeToken<List<QianKuanInfo>>() {
                        }.getType();
                        dataList4 = gson.fromJson(ListString, listType);
                    }
                    // setData is reached only through this call, after getData2 has checked
                    // dataList2 and this method has checked dataList1.
                    HuoDanInfoActivity.this.dataList4 = dataList4;
                    setData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {

            }
        });

    }

    /** 点图片看大图（ShowImgActivity） */
    private void showImgOnTap(ImageView pic, final String imgPath) {
        // Opens the full-image screen with the same URL that was loaded into the view.
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HuoDanInfoActivity.this, ShowImgActivity.class).putExtra("imgPath", imgPath));
            }
        });
    }

    /**
     * Runs once per completed loading chain. It builds the on-screen item table with one column
     * per distinct size and merges item rows that share a material name. It then recomputes
     * totals, fills the debt block and the order-amount table, and finally fills both print
     * layouts.
     */
    private void setData() {
        // dataList1 has at least one row here; getData3 checks this before calling.
        huoDanInfo = dataList1.get(0);
        // These lines show an empty string for a null header value. The lines that concatenate
        // without a check show the text "null" instead.
        show1.setText("单号：" + (huoDanInfo.getChuhuodanNO() == null ? "" : huoDanInfo.getChuhuodanNO()));
        show18.setText("上欠：" + (huoDanInfo.getScidanhaozongqian() == null ? "" : huoDanInfo.getScidanhaozongqian()));
        show19.setText("下欠：" + (huoDanInfo.getYuE() == null ? "" : huoDanInfo.getYuE()));

        show2.setText("本数：" + (huoDanInfo.getBCquantity() == null ? "" : huoDanInfo.getBCquantity()));
        show16.setText("本金：" + (huoDanInfo.getBC_wuliaojinE() == null ? "" : huoDanInfo.getBC_wuliaojinE()));
        show17.setText("本回：" + huoDanInfo.getBC_huikuan_jinE() + huoDanInfo.getBC_huikuan_Remark());
        show3.setText("上欠单号：" + huoDanInfo.getScidanhao() + "[" + huoDanInfo.getScidanhaotime() + "]");
        show26.setText("客户名称：" + huoDanInfo.getGCustomername());
        show6.setText("地址：" + huoDanInfo.getAddress());
        show7.setText("时间：" + huoDanInfo.getTime());
        show8.setText("备注：" + (huoDanInfo.getRemark1() == null ? "" : huoDanInfo.getRemark1()));
        show10.setText("备注2：" + (huoDanInfo.getRemark2() == null ? "" : huoDanInfo.getRemark2()));
        // Picture paths come without a host, so URL.ERPHOST is prefixed both for loading and for
        // the tap-to-enlarge URL. An empty or null path leaves the view and its click handler
        // untouched.
        if (!TextUtils.isEmpty(huoDanInfo.getTupian1())) {
            GlideEngine.getInstance().loadPhoto(this, URL.ERPHOST + huoDanInfo.getTupian1(), pic1);
            showImgOnTap(pic1, URL.ERPHOST + huoDanInfo.getTupian1());
        }
        if (!TextUtils.isEmpty(huoDanInfo.getTupian2())) {
            GlideEngine.getInstance().loadPhoto(this, URL.ERPHOST + huoDanInfo.getTupian2(), pic2);
            showImgOnTap(pic2, URL.ERPHOST + huoDanInfo.getTupian2());
        }
        // The second argument of each Column is the field name read from each row object; for
        // example, "jinE" reads the row's amount. Size columns are appended after these six.
        List<Column> columns = new ArrayList<>();
        Column column1 = new Column<>("名称", "GMaterialNAME");
        column1.setMinWidth(DensityUtil.dp2px(this, 60));
        column1.setFixed(true);
        column1.setWidth(DensityUtil.dp2px(this, 100));
        Column column2 = new Column<>("单位", "danwei");
        column2.setMinWidth(DensityUtil.dp2px(this, 60));
        Column column3 = new Column<>("数量", "quantity");
        column3.setMinWidth(DensityUtil.dp2px(this, 60));
        Column column4 = new Column<>("数量2", "quantity2");
        column4.setMinWidth(DensityUtil.dp2px(this, 60));
        Column column5 = new Column<>("单价", "Price");
        column5.setMinWidth(DensityUtil.dp2px(this, 60));
        Column column6 = new Column<>("金额", "jinE");
        column6.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column1);
        columns.add(column2);
        columns.add(column3);
        columns.add(column4);
        columns.add(column5);
        columns.add(column6);

        List<BeanNameInfo> beanNameInfos = new ArrayList<>();
        // The list holds one row per material name, in first-seen order. The map finds that row so
        // that later rows with the same name can add into it.
        List<HuoDanWuLiaoInfo> tableHuDanWuLiaoInfoList = new ArrayList<>();
        Map<String, HuoDanWuLiaoInfo> tableHuDanWuLiaoInfoMap = new HashMap<>();
        //处理规格
        if (dataList2 != null && dataList2.size() > 0) {
            // Without size rows, the item rows are shown as the server sent them and the header
            // totals are not recomputed.
            if (dataList3 != null && dataList3.size() > 0) {
                // The counter i follows the number of distinct size names, so each new size name
                // gets the next field name. Example: sizes S, S, M give beanNameInfos S→param1 and
                // M→param2.
                int i = 1;
                for (HuoDanWuLiaoSizeInfo bean : dataList3) {
                    // z counts the entries checked before a matching title. It equals the list
                    // size only when no title matched, and that is when a new column entry is
                    // added.
                    if (!beanNameInfos.isEmpty()) {
                        int z = 0;
                        for (BeanNameInfo nameInfo : beanNameInfos) {
                            if (nameInfo.getTitle().equals(bean.getSizename())) {
                                break;
                            }
                            z++;
                        }
                        if (z == beanNameInfos.size()) {
                            BeanNameInfo info = new BeanNameInfo();
                            info.setName("param" + i);
                            info.setTitle(bean.getSizename());
                            beanNameInfos.add(info);
                        }
                    } else {
                        BeanNameInfo info = new BeanNameInfo();
                        info.setName("param" + i);
                        info.setTitle(bean.getSizename());
                        beanNameInfos.add(info);
                    }
                    // Keeps i one past the number of distinct names, whether or not this record
                    // added one.
                    i = beanNameInfos.size() + 1;
                }
                //动态添加column
                for (BeanNameInfo info : beanNameInfos) {
                    // Column field names "param1", "param2" and so on match the row setters chosen
                    // by j in the switch below, so column order follows beanNameInfos order.
                    Column column = new Column<>(info.getTitle(), info.getName());
                    column.setMinWidth(DensityUtil.dp2px(this, 60));
                    columns.add(column);
                }
                //遍历dataList2，汇总各规格数量与金额
                double jine2 = 0;
                double quantity2 = 0;
                // Example: rows a1 and a2 are both named A with price p, with size records a1 S=2,
                // a1 M=3 and a2 S=1. a1 comes first and gets param1 "2.0", param2 "3.0", quantity
                // 5 and jinE 5p. a2 finds a1 in the map, so a1.param1 becomes "3.0", a1.quantity
                // becomes 6 and a1.jinE becomes 6p. a2 gets quantity 1 but is not shown in the
                // table. quantity2 ends at 6 and jine2 at 5p plus p.
                for (HuoDanWuLiaoInfo wuLiaoInfo : dataList2) {
                    HuoDanWuLiaoInfo cacheWuliaoInfo = tableHuDanWuLiaoInfoMap.get(wuLiaoInfo.getGMaterialNAME());
                    if (cacheWuliaoInfo == null) {
                        tableHuDanWuLiaoInfoList.add(wuLiaoInfo);
                        tableHuDanWuLiaoInfoMap.put(wuLiaoInfo.getGMaterialNAME(), wuLiaoInfo);
                    }
                    // quantityZong is this row's total across all sizes. quantity3 is the amount
                    // for the current size only, and it is 0 when the row has no record for that
                    // size.
                    double quantityZong = 0;     //设置quantity数量
                    int j = 1;
                    // j is the 1-based position of the size name and selects the paramj field.
                    for (BeanNameInfo beanNameInfo : beanNameInfos) {
                        double quantity3 = 0;     //设置quantity数量
                        for (HuoDanWuLiaoSizeInfo sizeInfo : dataList3) {
                            // A size record belongs to this row when its YaoHuoID equals the row
                            // ID. Because of the break below, only the first record matching both
                            // the row and the size name is counted.
                            if (wuLiaoInfo.getID().equals(sizeInfo.getYaoHuoID())) {
                                if (beanNameInfo.getTitle().equals(sizeInfo.getSizename())) {
                                    quantityZong += sizeInfo.getQuantity();
                                    quantity3 = sizeInfo.getQuantity();
                                    // Cases 1 to 20 cover size positions up to 20. Each case adds
                                    // quantity3 onto the merged row's paramj, reading an empty
                                    // value as 0, and stores quantity3 alone on the current row.
                                    switch (j) {
                                        case 1:
                                            if (cacheWuliaoInfo != null) {
                                                double param1 = TextUtils.isEmpty(cacheWuliaoInfo.getParam1()) ? 0 : Double.parseDouble(cacheWuliaoInfo.getParam1());
                                                param1 += quantity3;
                                                cacheWuliaoInfo.setParam1(String.valueOf(param1));
                                            }
                                            wuLiaoInfo.setParam1(String.valueOf(quantity3));
                                            break;
                                        case 2:
                                            if (cacheWuliaoInfo != null) {
                                                double param2 = TextUtils.isEmpty(cacheWuliaoInfo.getParam2()) ? 0 : Double.parseDouble(cacheWuliaoInfo.getParam2());
                                                param2 += quantity3;
                                                cacheWuliaoInfo.setParam2(String.valueOf(param2));
                                            }
                                            wuLiaoInfo.setParam2(String.valueOf(quantity3));
                                            break;
                                        case 3:
                                            if (cacheWuliaoInfo != null) {
                                                double param3 = TextUtils.isEmpty(cacheWuliaoInfo.getParam3()) ? 0 : Double.parseDouble(cacheWuliaoInfo.getParam3());
                                                param3 += quantity3;
                                                cacheWuliaoInfo.setParam3(String.valueOf(param3));
                                            }
                                            wuLiaoInfo.setParam3(String.valueOf(quantity3));
                                            break;
                                        case 4:
                                            if (cacheWuliaoInfo != null) {
                                                double param4 = TextUtils.isEmpty(cacheWuliaoInfo.getParam4()) ? 0 : Double.parseDouble(cacheWuliaoInfo.getParam4());
                                                param4 += quantity3;
                                                cacheWuliaoInfo.setParam4(String.valueOf(param4));
                                            }
                                            wuLiaoInfo.setParam4(String.valueOf(quantity3));
                                            break;
                                        case 5:
                                            if (cacheWuliaoInfo != null) {
                                                double param5 = TextUtils.isEmpty(cacheWuliaoInfo.getParam5()) ? 0 : Double.parseDouble(cacheWuliaoInfo.getParam5());
                                                param5 += quantity3;
                                                cacheWuliaoInfo.setParam5(String.valueOf(param5));
                                            }
                                            wuLiaoInfo.setParam5(String.valueOf(quantity3));
                                            break;
                                        case 6:
                                            if (cacheWuliaoInfo != null) {
                                                double param6 = TextUtils.isEmpty(cacheWuliaoInfo.getParam6()) ? 0 : Double.parseDouble(cacheWuliaoInfo.getParam6());
                                                param6 += quantity3;
                                                cacheWuliaoInfo.setParam6(String.valueOf(param6));
                                            }
                                            wuLiaoInfo.setParam6(String.valueOf(quantity3));
                                            break;
                                        case 7:
                                            if (cacheWuliaoInfo != null) {
                                                double param7 = TextUtils.isEmpty(cacheWuliaoInfo.getParam7()) ? 0 : Double.parseDouble(cacheWuliaoInfo.getParam7());
                                                param7 += quantity3;
                                                cacheWuliaoInfo.setParam7(String.valueOf(param7));
                                            }
                                            wuLiaoInfo.setParam7(String.valueOf(quantity3));
                                            break;
                                        case 8:
                                            if (cacheWuliaoInfo != null) {
                                                double param8 = TextUtils.isEmpty(cacheWuliaoInfo.getParam8()) ? 0 : Double.parseDouble(cacheWuliaoInfo.getParam8());
                                                param8 += quantity3;
                                                cacheWuliaoInfo.setParam8(String.valueOf(param8));
                                            }
                                            wuLiaoInfo.setParam8(String.valueOf(quantity3));
                                            break;
                                        case 9:
                                            if (cacheWuliaoInfo != null) {
                                                double param9 = TextUtils.isEmpty(cacheWuliaoInfo.getParam9()) ? 0 : Double.parseDouble(cacheWuliaoInfo.getParam9());
                                                param9 += quantity3;
                                                cacheWuliaoInfo.setParam9(String.valueOf(param9));
                                            }
                                            wuLiaoInfo.setParam9(String.valueOf(quantity3));
                                            break;
                                        case 10:
                                            if (cacheWuliaoInfo != null) {
                                                double param10 = TextUtils.isEmpty(cacheWuliaoInfo.getParam10()) ? 0 : Double.parseDouble(cacheWuliaoInfo.getParam10());
                                                param10 += quantity3;
                                                cacheWuliaoInfo.setParam10(String.valueOf(param10));
                                            }
                                            wuLiaoInfo.setParam10(String.valueOf(quantity3));
                                            break;
                                        case 11:
                                            if (cacheWuliaoInfo != null) {
                                                double param11 = TextUtils.isEmpty(cacheWuliaoInfo.getParam11()) ? 0 : Double.parseDouble(cacheWuliaoInfo.getParam11());
                                                param11 += quantity3;
                                                cacheWuliaoInfo.setParam11(String.valueOf(param11));
                                            }
                                            wuLiaoInfo.setParam11(String.valueOf(quantity3));
                                            break;
                                        case 12:
                                            if (cacheWuliaoInfo != null) {
                                                double param12 = TextUtils.isEmpty(cacheWuliaoInfo.getParam12()) ? 0 : Double.parseDouble(cacheWuliaoInfo.getParam12());
                                                param12 += quantity3;
                                                cacheWuliaoInfo.setParam12(String.valueOf(param12));
                                            }
                                            wuLiaoInfo.setParam12(String.valueOf(quantity3));
                                            break;
                                        case 13:
                                            if (cacheWuliaoInfo != null) {
                                                double param13 = TextUtils.isEmpty(cacheWuliaoInfo.getParam13()) ? 0 : Double.parseDouble(cacheWuliaoInfo.getParam13());
                                                param13 += quantity3;
                                                cacheWuliaoInfo.setParam13(String.valueOf(param13));
                                            }
                                            wuLiaoInfo.setParam13(String.valueOf(quantity3));
                                            break;
                                        case 14:
                                            if (cacheWuliaoInfo != null) {
                                                double param14 = TextUtils.isEmpty(cacheWuliaoInfo.getParam14()) ? 0 : Double.parseDouble(cacheWuliaoInfo.getParam14());
                                                param14 += quantity3;
                                                cacheWuliaoInfo.setParam14(String.valueOf(param14));
                                            }
                                            wuLiaoInfo.setParam14(String.valueOf(quantity3));
                                            break;
                                        case 15:
                                            if (cacheWuliaoInfo != null) {
                                                double param15 = TextUtils.isEmpty(cacheWuliaoInfo.getParam15()) ? 0 : Double.parseDouble(cacheWuliaoInfo.getParam15());
                                                param15 += quantity3;
                                                cacheWuliaoInfo.setParam15(String.valueOf(param15));
                                            }
                                            wuLiaoInfo.setParam15(String.valueOf(quantity3));
                                            break;
                                        case 16:
                                            if (cacheWuliaoInfo != null) {
                                                double param16 = TextUtils.isEmpty(cacheWuliaoInfo.getParam16()) ? 0 : Double.parseDouble(cacheWuliaoInfo.getParam16());
                                                param16 += quantity3;
                                                cacheWuliaoInfo.setParam16(String.valueOf(param16));
                                            }
                                            wuLiaoInfo.setParam16(String.valueOf(quantity3));
                                            break;
                                        case 17:
                                            if (cacheWuliaoInfo != null) {
                                                double param17 = TextUtils.isEmpty(cacheWuliaoInfo.getParam17()) ? 0 : Double.parseDouble(cacheWuliaoInfo.getParam17());
                                                param17 += quantity3;
                                                cacheWuliaoInfo.setParam17(String.valueOf(param17));
                                            }
                                            wuLiaoInfo.setParam17(String.valueOf(quantity3));
                                            break;
                                        case 18:
                                            if (cacheWuliaoInfo != null) {
                                                double param18 = TextUtils.isEmpty(cacheWuliaoInfo.getParam18()) ? 0 : Double.parseDouble(cacheWuliaoInfo.getParam18());
                                                param18 += quantity3;
                                                cacheWuliaoInfo.setParam18(String.valueOf(param18));
                                            }
                                            wuLiaoInfo.setParam18(String.valueOf(quantity3));
                                            break;
                                        case 19:
                                            if (cacheWuliaoInfo != null) {
                                                double param19 = TextUtils.isEmpty(cacheWuliaoInfo.getParam19()) ? 0 : Double.parseDouble(cacheWuliaoInfo.getParam19());
                                                param19 += quantity3;
                                                cacheWuliaoInfo.setParam19(String.valueOf(param19));
                                            }
                                            wuLiaoInfo.setParam19(String.valueOf(quantity3));
                                            break;
                                        case 20:
                                            if (cacheWuliaoInfo != null) {
                                                double param20 = TextUtils.isEmpty(cacheWuliaoInfo.getParam20()) ? 0 : Double.parseDouble(cacheWuliaoInfo.getParam20());
                                                param20 += quantity3;
                                                cacheWuliaoInfo.setParam20(String.valueOf(param20));
                                            }
                                            wuLiaoInfo.setParam20(String.valueOf(quantity3));
                                            break;
                                    }
                                    // Leaves the size-record loop after the first match for this
                                    // row and size.
                                    break;
                                }
                            }
                        }
                        // For a repeated name, the merged row's quantity grows by this size's
                        // amount and its amount is recomputed from its own price. The shown row
                        // therefore reflects all rows merged into it.
                        if (cacheWuliaoInfo != null) {
                            cacheWuliaoInfo.setQuantity(cacheWuliaoInfo.getQuantity() + quantity3);               //更新主表数量
                            cacheWuliaoInfo.setJinE(cacheWuliaoInfo.getQuantity() * cacheWuliaoInfo.getPrice());               //更新主表金额
                        }
                        j++;
                    }
                    // Every row gets its own total, including rows merged into an earlier one, and
                    // their amounts still feed jine2.
                    wuLiaoInfo.setQuantity(quantityZong);               //更新主表数量
                    wuLiaoInfo.setJinE(wuLiaoInfo.getQuantity() * wuLiaoInfo.getPrice());               //更新主表金额
                    quantity2 += quantityZong;
                    jine2 += wuLiaoInfo.getJinE();
                }
                // The header totals are replaced by the recomputed sums, and the print layouts
                // read these values rather than the server's.
                huoDanInfo.setBCquantity(quantity2 + "");
                huoDanInfo.setBCjinE(jine2);
            }
        }

        // Row numbers on the left are shown and fixed; column headers and the table title are
        // hidden.
        smartTable1.getConfig().setShowYSequence(true);
        smartTable1.getConfig().setShowXSequence(false);
        smartTable1.getConfig().setShowTableTitle(false);
        smartTable1.getConfig().setFixedXSequence(true);
        smartTable1.getConfig().setFixedYSequence(true);
        smartTable1.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable1.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor(this, R.color.text_deep_color)));
        TableData<HuoDanWuLiaoInfo> tableData = new TableData<>("", tableHuDanWuLiaoInfoList);
        tableData.setColumns(columns);
        smartTable1.setTableData(tableData);
        // The debt block is hidden only when getXianjie is non-zero and no debt rows came back.
        // With getXianjie equal to 0, the block shows zeros even without rows.
        if (huoDanInfo.getXianjie() != 0 && (dataList4 == null || dataList4.size() <= 0)) {
            item1.setVisibility(View.GONE);
        } else {
            item1.setVisibility(View.VISIBLE);
            // When debt rows exist, only the first row feeds these summary lines.
            if (dataList4 != null && dataList4.size() > 0) {
                QianKuanInfo qianKuanInfo = dataList4.get(0);
                show9.setText("制单：");
                show20.setText("送货：");
                show21.setText("签收：");
                show11.setText("上次回款：" + qianKuanInfo.getScidanhaozongqian() + "[" + qianKuanInfo.getTime() + "]");
                show12.setText("上次回款后欠金额：" + qianKuanInfo.getZongqiankuanjine());
                show13.setText("回款后签单次数(不含本次)：" + (qianKuanInfo.getYaohuocishu() == null ? "" : qianKuanInfo.getYaohuocishu()));
                show14.setText("回款后签单金额(不含本次)：" + qianKuanInfo.getYaohuojine());
                show15.setText("总欠款金额(含本次)：" + qianKuanInfo.getYuE());
                show24.setText("备注：" + qianKuanInfo.getBC_huikuan_fangshi() + "(" + qianKuanInfo.getBC_huikuan_Remark() + ")");
                show25.setText(qianKuanInfo.getGyaohuoNOjine());
            } else {
                show9.setText("上次回款金额：" + 0);
                // This branch overwrites show10, replacing the 备注2 line set earlier.
                show10.setText("上次回款记账时间：");
                show11.setText("上次回款后欠金额：" + 0);
                show12.setText("回款后签单次数(不含本次)：" + 0);
                show13.setText("回款后签单金额(不含本次)：" + 0);
                show14.setText("总欠款金额(不含本次)：" + 0);
                // Without debt rows, the total owed including this order is this order's amount.
                // That is the recomputed BCjinE when size rows were present.
                show15.setText("总欠款金额(含本次)：" + huoDanInfo.getBCjinE());
            }
        }
        List<QianKuanInfo> beanList = new ArrayList<>();
        QianKuanInfo paiInfo = null;
        if (dataList4 != null && dataList4.size() > 0) {
            // Each DanHao value is a comma-separated list of "number:amount" entries; for example,
            // "A1:100,A2:50" yields rows (A1, 100) and (A2, 50). Entries from all debt records are
            // collected into one list.
            for (QianKuanInfo info : dataList4) {
                if (!TextUtils.isEmpty(info.getDanHao())) {
                    String[] strings = info.getDanHao().split(",");
                    if (strings != null && strings.length >= 1) {
                        for (int i = 0; i < strings.length; i++) {
                            String[] str1 = strings[i].split(":");
                            paiInfo = new QianKuanInfo();
                            paiInfo.setBencijine(str1[1]);
                            paiInfo.setDanHao(str1[0]);
                            beanList.add(paiInfo);
                        }
                    }
                }
            }
            if (beanList.size() > 0) {
                smartTable2.setVisibility(View.VISIBLE);
            }
            Column column7 = new Column<>("单号", "DanHao");
            column7.setMinWidth(DensityUtil.dp2px(this, 60));
            Column column8 = new Column<>("金额", "bencijine");
            column8.setMinWidth(DensityUtil.dp2px(this, 60));
            smartTable2.getConfig().setShowYSequence(true);
            smartTable2.getConfig().setShowXSequence(false);
            smartTable2.getConfig().setShowTableTitle(false);
            smartTable2.getConfig().setFixedXSequence(true);
            smartTable2.getConfig().setFixedYSequence(true);
            smartTable2.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
            smartTable2.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor(this, R.color.text_deep_color)));
            //设置金额
            TableData<QianKuanInfo> tableData2 = new TableData<>("", beanList, column7, column8);
            smartTable2.setTableData(tableData2);
            //修改smartTable2的高度
            ViewGroup.LayoutParams params = smartTable2.getLayoutParams();
            // The height allows one 40 dp row per entry plus one for the header; for example, 3
            // entries give 160 dp.
            params.height = DensityUtil.dp2px(this, 40) * (beanList.size() + 1);
            smartTable2.setLayoutParams(params);
        } else {
            smartTable2.setVisibility(View.GONE);
        }
        //填充打印用的视图
        setPrintData1(shareContent1, beanNameInfos, tableHuDanWuLiaoInfoList);
        // Both print layouts are refilled on every load, whichever style is printed later. They
        // reuse the merged rows and size names built for the screen.
        setPrintData2(shareContent2, beanNameInfos, tableHuDanWuLiaoInfoList, beanList);

    }

    private void showUploadDialog(String huodanNo) {
        // Not cancelable, so the dialog closes only through one of its buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("是否重新拍照上传？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                gotoPhoto(huodanNo);
            }
        });
        builder.show();
    }

    private void gotoPhoto(String huodanNo) {
        // Opens the EasyPhotos picker limited to one picture, with the puzzle and clean menus
        // turned off.
        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                .setFileProviderAuthority("com.quaterel")
                .setCameraLocation(0)
                .setCount(1)
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {//photos：返回已选择的图片, paths：返回已选择图片的地址, isOriginal：是否选中原图
                        // A cancelled pick returns no photos and nothing is uploaded. Otherwise
                        // only the first photo's file is sent.
                        if (photos != null && photos.size() > 0) {
                            Photo photo = photos.get(0);
                            File file = new File(photo.path);
                            uploadImage(huodanNo, file);
                        }
                    }
                });
    }

    private void uploadImage(String huodanNo, File file) {
        // The loading view shown here is hidden on each path below and in both callbacks of
        // uploadImageInfo.
        showTransLoadingView("上传中");
        HttpRequestUtil.UpLoadFileRemark(shouKuan, file, new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    // The response must carry both "Msg", used as the image name, and "MdPwd".
                    // Only then is the image linked to the order; otherwise the order is just
                    // reloaded.
                    boolean flag = jsonObject.has("Msg") && jsonObject.has("MdPwd");
                    if (flag) {
                        String imageName = jsonObject.getString("Msg");
                        String md5 = jsonObject.getString("MdPwd");
                        uploadImageInfo(huodanNo, imageName, md5);
                    } else {
                        getData1();
                        hideTransLoadingView();
                    }
                } catch (JSONException e) {
                    // A malformed response hides the loading view but does not reload the order.
                    e.printStackTrace();
                    hideTransLoadingView();
                }

            }

            @Override
            public void Failure() {
                hideTransLoadingView();
                getData1();
            }
        });

    }

    /**
     * Links the uploaded image name and its MdPwd value to the order, then reloads the order
     * whether the request succeeds or fails.
     */
    private void uploadImageInfo(String huodanNo, String imageName, String md5) {
        // Source is "1" only when isru is exactly 1, whereas the loading requests send "1" for any
        // non-zero isru. For example, isru 2 sends null here.
        String source = isru == 1 ? "1" : null;
        HttpRequestUtil.EditChdImg(shouKuan, huodanNo, md5, imageName, source, new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                hideTransLoadingView();
                // Reloading rebuilds the whole screen, which brings in the new picture.
                getData1();
            }

            @Override
            public void Failure() {
                hideTransLoadingView();
                getData1();
            }
        });

    }

    /**
     * Appends to the densities and speeds lists, so it must run once per screen, as initOther
     * does.
     */
    private void initPrint() {
        // An empty value means no saved settings. erpBlueBean then stays null, and operatePrint
        // opens the settings dialog instead of printing.
        String s = UserMsgSp.getBlueBean();
        if (!TextUtils.isEmpty(s)) {
            erpBlueBean = GsonUtil.GsonToBean(s, ErpBlueBean.class);
        }
        // The sixteen density levels in order, at indexes 0 to 15.
        densities.add(LabelCommand.DENSITY.DNESITY0);
        densities.add(LabelCommand.DENSITY.DNESITY1);
        densities.add(LabelCommand.DENSITY.DNESITY2);
        densities.add(LabelCommand.DENSITY.DNESITY3);
        densities.add(LabelCommand.DENSITY.DNESITY4);
        densities.add(LabelCommand.DENSITY.DNESITY5);
        densities.add(LabelCommand.DENSITY.DNESITY6);
        densities.add(LabelCommand.DENSITY.DNESITY7);
        densities.add(LabelCommand.DENSITY.DNESITY8);
        densities.add(LabelCommand.DENSITY.DNESITY9);
        densities.add(LabelCommand.DENSITY.DNESITY10);
        densities.add(LabelCommand.DENSITY.DNESITY11);
        densities.add(LabelCommand.DENSITY.DNESITY12);
        densities.add(LabelCommand.DENSITY.DNESITY13);
        densities.add(LabelCommand.DENSITY.DNESITY14);
        densities.add(LabelCommand.DENSITY.DNESITY15);

        // The four speed levels. sendLabel maps saved speed 1 to SPEED1DIV5 and saved speed 4 to
        // SPEED4.
        speeds.add(LabelCommand.SPEED.SPEED1DIV5);
        speeds.add(LabelCommand.SPEED.SPEED2);
        speeds.add(LabelCommand.SPEED.SPEED3);
        speeds.add(LabelCommand.SPEED.SPEED4);

    }

    /**
     * btnLabelPrint posts this when the port in slot 1 is missing or not connected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrintConnectEvent event) {
        Utils.toast(this, getString(R.string.str_cann_printer));
    }

    /**
     * Shows the printer-command hint text as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrintConnectErrorEvent event) {
        Utils.toast(this, getString(R.string.str_choice_printer_command));
    }

    /**
     * btnLabelPrint posts this once the port reports connected. Printing needs the loaded header;
     * without it, a data-error toast is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrintEvent event) {
        if (huoDanInfo != null) {
            sendLabel();
        } else {
            com.quaterel.utils.qiniu.ToastUtils.s(this, "数据异常");
        }
    }

    /**
     * Reloads the saved printer settings so that later prints use them without reopening the
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlueAddressEvent event) {
        String s = UserMsgSp.getBlueBean();
        if (!TextUtils.isEmpty(s)) {
            erpBlueBean = GsonUtil.GsonToBean(s, ErpBlueBean.class);
        }
    }

    /**
     * An address and settings must both be saved before printing. Then any open port is closed,
     * manager slot 1 is rebuilt for the saved Bluetooth address and its port is opened. The state
     * check runs 1000 ms later through handler.
     */
    private void operatePrint() {
        String address = UserMsgSp.getBlueAddress();
        if (TextUtils.isEmpty(address)) {
            startActivity(new Intent(this, ErpBluetoothDeviceList.class));
            return;
        }
        if (erpBlueBean == null) {
            HuodanSetBlueDialog huodanSetBlueDialog = new HuodanSetBlueDialog(this);
            huodanSetBlueDialog.show();
            return;
        }
        // Closing first lets a fresh manager be built for slot 1 even when an earlier print left a
        // port open.
        closeport();
        new DeviceConnFactoryManager
                .Build()
                .setId(1)
                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                .setMacAddress(address)
                .build();
        //打开端口
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].openPort();
        // The connection attempt has one second before btnLabelPrint reads the state. A connection
        // that takes longer is reported as not connected.
        handler.sendEmptyMessageDelayed(MAIN_TREAD, 1000);
    }

    /**
     * 检查打印机连接状态并发出打印或连接提示事件
     */
    public void btnLabelPrint() {
        // Reads slot 1, the same slot that operatePrint builds.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState()) {
            EventBus.getDefault().post(new PrintEvent());
        } else {
            EventBus.getDefault().post(new PrintConnectEvent());
        }
    }

    /**
     * Builds a label command from the saved settings and the chosen layout bitmap, then sends it
     * to slot 1. Any exception, such as a non-numeric offset or an out-of-range density or speed,
     * is printed and nothing is sent.
     */
    private void sendLabel() {
        try {
            // Top and left offsets are stored as strings and parsed here. They become the
            // reference point passed to addReference.
            int shangInt = Integer.parseInt(erpBlueBean.getShangInt());
            int zuoInt = Integer.parseInt(erpBlueBean.getZuoInt());
            int sudu = erpBlueBean.getSudu();
            int nong = erpBlueBean.getNong();
            LabelCommand tsc = new LabelCommand();
            // The label width is 70 and the height comes from the settings; a raw BLINE line with
            // a 2 mm mark and 0 mm offset follows.
            tsc.addSize(70, erpBlueBean.getGaodu()); // 设置标签尺寸，按照实际尺寸设置
            tsc.addUserCommand("BLINE 2 mm,0 mm\r\n");
            tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
            tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
            // Saved density n selects densities entry n-1; for example, 8 picks DNESITY7. Saved
            // speed 1 picks SPEED1DIV5.
            tsc.addDensity(densities.get(nong - 1));
            tsc.addSpeed(speeds.get(sudu - 1));
            tsc.addReference(zuoInt, shangInt);
            tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
            tsc.addCls();// 清除打印缓冲区
            Bitmap bitmap;
            // A true print style picks shareContent2, the layout with the debt block; false picks
            // shareContent1.
            if(erpBlueBean.isHuodanPrintStyle()){
                bitmap = getBitmapFromRootView(shareContent2);
            }else {
                bitmap = getBitmapFromRootView(shareContent1);
            }
            if (bitmap == null) {
                ToastUtils.show("打印失败");
                return;
            }
            // The bitmap is placed at 0,0 with width 540, and then one copy is printed.
            tsc.addBitmap(0, 0, 540, bitmap);
            tsc.addPrint(1, 1);
            tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
            Vector<Byte> datas = tsc.getCommand(); // 生成要发送的指令数据
            // Slot 1 can be empty if its manager was removed in the meantime, and then the command
            // is dropped.
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] == null) {
                return;
            }
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].sendDataImmediately(datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when slot 1, its port and its reader all exist. The reader is cancelled before the
     * port closes, and mPort is set to null.
     */
    private void closeport() {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].reader != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].reader.cancel();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort = null;
        }
    }


    // 通过一个view获取到bitmap
    private Bitmap getBitmapFromRootView(View view) {
        // The cached bitmap is copied before the cache is disabled, because disabling it discards
        // the cached bitmap. Returns null when the view yields no cache, for example at zero size.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null) {
            Bitmap ret = Bitmap.createBitmap(bitmap);
            view.setDrawingCacheEnabled(false);
            if (ret != null) {
                return ret;
            }
        } else {
            view.setDrawingCacheEnabled(false);
        }
        return null;
    }


    /**
     * Fills print layout 1 with customer, order and total text and a table of five base columns
     * plus the size columns. It reads header values after setData has updated them.
     */
    private void setPrintData1(View view, List<BeanNameInfo> beanNameInfos, List<HuoDanWuLiaoInfo> tableHuDanWuLiaoInfoList) {
        TextView name = view.findViewById(R.id.name);
        TextView quantity = view.findViewById(R.id.quantity);
        TextView phone = view.findViewById(R.id.phone);
        TextView amount = view.findViewById(R.id.amount);
        TextView time = view.findViewById(R.id.time);
        TextView orderNo = view.findViewById(R.id.orderNo);
        TextView remark = view.findViewById(R.id.remark);
        TextView remark2 = view.findViewById(R.id.remark2);
        SmartTable smartTable = view.findViewById(R.id.smartTablePrint1);
        // Views are looked up first, and the method returns before filling them when no header is
        // loaded.
        if (huoDanInfo == null) {
            return;
        }
        name.setText(huoDanInfo.getGCustomername() == null ? "" : huoDanInfo.getGCustomername());
        phone.setText(huoDanInfo.getGCustomername() == null ? "" : huoDanInfo.getGCustomerphone());
        time.setText(huoDanInfo.getTime() == null ? "" : huoDanInfo.getTime());
        orderNo.setText(huoDanInfo.getChuhuodanNO() == null ? "" : huoDanInfo.getChuhuodanNO());
        // Shows the totals as setData left them, which are the recomputed sums when size rows
        // exist.
        quantity.setText(huoDanInfo.getBCquantity() + "");
        amount.setText(huoDanInfo.getBCjinE() + "");
        remark.setText(huoDanInfo.getRemark1() == null ? "" : huoDanInfo.getRemark1() + "");
        remark2.setText(huoDanInfo.getRemark2() + "");

        //表格赋值
        List<Column> columns = new ArrayList<>();
        // Narrower than the on-screen table: no row numbers, no 数量2 column and 10 dp text.
        Column column1 = new Column<>("名称", "GMaterialNAME");
        column1.setFixed(true);
        column1.setWidth(DensityUtil.dp2px(this, 60));
        Column column2 = new Column<>("单位", "danwei");
        column2.setMinWidth(DensityUtil.dp2px(this, 10));
        Column column3 = new Column<>("数量", "quantity");
        column3.setMinWidth(DensityUtil.dp2px(this, 10));
        Column column5 = new Column<>("单价", "Price");
        column5.setMinWidth(DensityUtil.dp2px(this, 10));
        Column column6 = new Column<>("金额", "jinE");
        column6.setMinWidth(DensityUtil.dp2px(this, 10));
        columns.add(column1);
        columns.add(column2);
        columns.add(column3);
        columns.add(column5);
        columns.add(column6);

        for (BeanNameInfo beanNameInfo : beanNameInfos) {
            Column column = new Column<>(beanNameInfo.getTitle(), beanNameInfo.getName());
            column.setMinWidth(DensityUtil.dp2px(this, 10));
            columns.add(column);
        }
        //修改间距
        smartTable.getConfig().setShowYSequence(false);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setHorizontalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 10), ContextCompat.getColor(this, R.color.text_deep_color)));
        TableData<HuoDanWuLiaoInfo> tableData = new TableData<>("", tableHuDanWuLiaoInfoList);
        tableData.setColumns(columns);
        smartTable.setTableData(tableData);
    }

    /**
     * Same as layout 1, plus the debt summary and the order-amount table built from beanList, so
     * its content depends on dataList4.
     */
    private void setPrintData2(View view, List<BeanNameInfo> beanNameInfos, List<HuoDanWuLiaoInfo> tableHuDanWuLiaoInfoList, List<QianKuanInfo> beanList) {
        TextView name = view.findViewById(R.id.name2);
        TextView quantity = view.findViewById(R.id.quantity2);
        TextView phone = view.findViewById(R.id.phone2);
        TextView amount = view.findViewById(R.id.amount2);
        TextView time = view.findViewById(R.id.time2);
        TextView orderNo = view.findViewById(R.id.orderNo2);
        TextView remark = view.findViewById(R.id.remark21);
        TextView remark2 = view.findViewById(R.id.remark22);
        SmartTable smartTable = view.findViewById(R.id.smartTablePrint2);
        if (huoDanInfo == null) {
            return;
        }
        name.setText(huoDanInfo.getGCustomername() == null ? "" : huoDanInfo.getGCustomername());
        phone.setText(huoDanInfo.getGCustomername() == null ? "" : huoDanInfo.getGCustomerphone());
        time.setText(huoDanInfo.getTime() == null ? "" : huoDanInfo.getTime());
        orderNo.setText(huoDanInfo.getChuhuodanNO() == null ? "" : huoDanInfo.getChuhuodanNO());
        quantity.setText(huoDanInfo.getBCquantity() + "");
        amount.setText(huoDanInfo.getBCjinE() + "");
        remark.setText(huoDanInfo.getRemark1() == null ? "" : huoDanInfo.getRemark1() + "");
        remark2.setText(huoDanInfo.getRemark2() + "");
        //表格赋值
        List<Column> columns = new ArrayList<>();
        Column column1 = new Column<>("名称", "GMaterialNAME");
        column1.setFixed(true);
        column1.setWidth(DensityUtil.dp2px(this, 60));
        Column column2 = new Column<>("单位", "danwei");
        column2.setMinWidth(DensityUtil.dp2px(this, 10));
        Column column3 = new Column<>("数量", "quantity");
        column3.setMinWidth(DensityUtil.dp2px(this, 10));
        Column column5 = new Column<>("单价", "Price");
        column5.setMinWidth(DensityUtil.dp2px(this, 1));
        Column column6 = new Column<>("金额", "jinE");
        column6.setMinWidth(DensityUtil.dp2px(this, 10));
        columns.add(column1);
        columns.add(column2);
        columns.add(column3);
        columns.add(column5);
        columns.add(column6);

        for (BeanNameInfo beanNameInfo : beanNameInfos) {
            Column column = new Column<>(beanNameInfo.getTitle(), beanNameInfo.getName());
            column.setMinWidth(DensityUtil.dp2px(this, 10));
            columns.add(column);
        }
        //修改间距
        smartTable.getConfig().setShowYSequence(false);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setHorizontalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 10), ContextCompat.getColor(this, R.color.text_deep_color)));
        TableData<HuoDanWuLiaoInfo> tableData = new TableData<>("", tableHuDanWuLiaoInfoList);
        tableData.setColumns(columns);
        smartTable.setTableData(tableData);
        LinearLayout itemLayout = view.findViewById(R.id.itemLayout);
        TextView schkje = view.findViewById(R.id.schkje);
        TextView schkjcs = view.findViewById(R.id.hkhqdcs);
        TextView schkjsj = view.findViewById(R.id.schkjzsj);
        TextView schkje2 = view.findViewById(R.id.hkhqdje);
        TextView zqkje = view.findViewById(R.id.schkhqkje);
        TextView zqkje2 = view.findViewById(R.id.zqkje);
        TextView zqkjehbc = view.findViewById(R.id.zqkjehbc);
        SmartTable smartTable2 = view.findViewById(R.id.smartTablePrint3);
        // Uses the same visibility rule as the on-screen debt block: hidden only when getXianjie
        // is non-zero and there are no debt rows.
        if (huoDanInfo.getXianjie() != 0 && (dataList4 == null || dataList4.size() <= 0)) {
            itemLayout.setVisibility(View.GONE);
        } else {
            itemLayout.setVisibility(View.VISIBLE);
            if (dataList4 != null && dataList4.size() > 0) {
                // Only the first debt row is used. The two total lines are built from its
                // getZongqiankuan and getZqkjine, and the line that includes this order puts
                // getBCjinE in front.
                QianKuanInfo qianKuanInfo = dataList4.get(0);
                schkje.setText(qianKuanInfo.getBencijine() + "");
                schkjsj.setText(qianKuanInfo.getJizhangshijian() == null ? "" : qianKuanInfo.getJizhangshijian() + "");
                zqkje.setText(qianKuanInfo.getZongqiankuan() + "");
                schkjcs.setText(qianKuanInfo.getJhcs() == null ? "0" : qianKuanInfo.getJhcs() + "");
                schkje2.setText(qianKuanInfo.getDkjine() == null ? "0" : qianKuanInfo.getDkjine() + "");
                zqkje2.setText((qianKuanInfo.getZongqiankuan() + qianKuanInfo.getZqkjine()) + "");
                zqkjehbc.setText((huoDanInfo.getBCjinE() + qianKuanInfo.getZongqiankuan() + qianKuanInfo.getZqkjine()) + "");
            } else {
                // Without debt rows, every figure is 0 except the total including this order,
                // which shows this order's amount.
                schkje.setText(0 + "");
                schkjsj.setText("");
                zqkje.setText(0 + "");
                schkjcs.setText(0 + "");
                schkje2.setText(0 + "");
                zqkje2.setText(0 + "");
                zqkjehbc.setText(huoDanInfo.getBCjinE() + "");
            }
        }
        // Unlike the on-screen table, this one is hidden when there are no entries, and its height
        // is left to the layout.
        if (beanList.size() > 0) {
            smartTable2.setVisibility(View.VISIBLE);
        } else {
            smartTable2.setVisibility(View.GONE);
        }
        Column column7 = new Column<>("单号", "DanHao");
        column7.setMinWidth(DensityUtil.dp2px(this, 10));
        Column column8 = new Column<>("金额", "bencijine");
        column8.setMinWidth(DensityUtil.dp2px(this, 10));
        smartTable2.getConfig().setShowYSequence(true);
        smartTable2.getConfig().setShowXSequence(false);
        smartTable2.getConfig().setShowTableTitle(false);
        smartTable2.getConfig().setFixedXSequence(true);
        smartTable2.getConfig().setFixedYSequence(true);
        //修改间距
        smartTable2.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 10));
        smartTable2.getConfig().setHorizontalPadding(DensityUtil.dp2px(this, 10));
        smartTable2.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 10), ContextCompat.getColor(this, R.color.text_deep_color)));
        TableData<QianKuanInfo> tableData2 = new TableData<>("", beanList, column7, column8);
        smartTable2.setTableData(tableData2);

    }


}
