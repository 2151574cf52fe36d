/*
 * Runs a scan screen on which each scanned or typed code is sent to the server with the selected
 * gongxu names and the worker number. Every result is logged to a history that is kept as JSON in
 * UserMsgSp, stored oldest first and shown newest first. Scan results go through an "s" digit-sum
 * check, then ErpAddPackingProcedureDT, which posts a PlayEvent for the sound and appends the
 * history record. The packing dialog turns the chosen rows into a ChuHuodanInfo and saves it
 * through AddMaterialDetial. After a successful save it can print a box label over Bluetooth,
 * along the chain operatePrint, handler delay, btnLabelPrint, PrintEvent and sendLabel. EventBus
 * carries the sound and printer steps between these methods, so registration in onCreate must stay
 * in place for them to run.
 */
package com.quaterel.erp.other;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.quaterel.AppContext;
import com.quaterel.R;
import com.quaterel.bean.dingcan.ChuHuodanInfo;
import com.quaterel.bean.event.PlayEvent;
import com.quaterel.bean.event.PrintConnectErrorEvent;
import com.quaterel.bean.event.PrintConnectEvent;
import com.quaterel.bean.event.PrintEvent;
import com.quaterel.bean.kaidan.SizeData;
import com.quaterel.bean.other.BlueDataBean;
import com.quaterel.bean.other.ErpBlueBean;
import com.quaterel.bean.other.ErpPhoneIps;
import com.quaterel.bean.other.GongxuDataBean;
import com.quaterel.bean.other.ZhuanXiangBean;
import com.quaterel.bean.xiang.CaiLiaoInfo;
import com.quaterel.config.UserMsgSp;
import com.quaterel.event.BlueAddressEvent;
import com.quaterel.event.BlueStateEvent;
import com.quaterel.event.UpBlueDataEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SingleToask;
import com.quaterel.utils.StringUtils2;
import com.quaterel.utils.Utils;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.DeviceConnFactoryManager;
import com.quaterel.wieght.EditDialog;
import com.quaterel.wieght.EditDialog14;
import com.quaterel.wieght.ErpBlueDelectDialog;
import com.quaterel.wieght.ZhuangXiangDialog;
import com.quaterel.wieght.ZhuangxiangSetBlueDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpXiangActivity extends Activity {

    public int REQUEST_ENABLE = 1;
    public BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private Button btn_blue;
    private Button btn_zhuangxiang;
    private Button btn_save;
    private ListView list_view;
    private ErpHuiKuanAdapter adapter;
    private List<BlueDataBean> datas;
    private Button btn_gongzi;
    private List<GongxuDataBean> gongxuDataBeanList;

    private FrameLayout frameLayout;
    int mScreenWidth;
    int mScreenHeight;
    private RemoteView remoteView;
    /**
     * Holds at most one entry, the last accepted code and the time it was accepted, because each
     * accepted scan clears the map first.
     */
    private Map<String, Long> resultMap = new HashMap<>();
    private RelativeLayout relativeLayout1;
    private ImageView scanLine;

    private boolean playBeep;
    /**
     * Built by getParamData just before each save, then filled with the server's BoxId and BoxNo
     * and read by sendLabel; null until the first packing save.
     */
    private ChuHuodanInfo chuHuodanInfo;
    /**
     * Printer settings such as label size, offsets, speed and density, read from UserMsgSp; while
     * null, operatePrint shows the settings dialog instead of printing.
     */
    private ErpBlueBean erpBlueBean;
    private MediaPlayer mediaPlayer;

    /**
     * Volume given to both channels of the preloaded beep player, on the 0 to 1 scale of
     * MediaPlayer.setVolume.
     */
    private static final float BEEP_VOLUME = 0.10f;

    private static final int PRINTER_COMMAND_ERROR = 0x008;
    private static final int CONN_PRINTER = 0x12;
    private static final int MAIN_TREAD = 16;
    /**
     * Filled in index order by initPrint, so the stored density value n maps to densities.get(n -
     * 1); the same holds for speeds.
     */
    private List<LabelCommand.DENSITY> densities = new ArrayList<>();
    private List<LabelCommand.SPEED> speeds = new ArrayList<>();
    /**
     * Runs on the main thread; operatePrint sends MAIN_TREAD with a one-second delay, so the
     * connection state is read after the port has had time to open.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MAIN_TREAD:
                    btnLabelPrint();
                    break;
                case PRINTER_COMMAND_ERROR:
                    Utils.toast(ErpXiangActivity.this, getString(R.string.str_choice_printer_command));
                    break;
                case CONN_PRINTER:
                    Utils.toast(ErpXiangActivity.this, getString(R.string.str_cann_printer));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiang);
        frameLayout = findViewById(R.id.capture_preview);
        scanLine = findViewById(R.id.capture_scan_line);
        btn_blue = findViewById(R.id.btn_blue);
        relativeLayout1 = findViewById(R.id.capture_crop_view);
        btn_zhuangxiang = findViewById(R.id.btn_zhuangxiang);
        btn_save = findViewById(R.id.btn_save);
        list_view = findViewById(R.id.list_view);
        btn_gongzi = findViewById(R.id.btn_gongzi);
        if (!TextUtils.isEmpty(UserMsgSp.getStringDataByKey("defaultGongxu", "扫码选"))) {
            btn_blue.setText(UserMsgSp.getStringDataByKey("defaultGongxu", "扫码选"));
        }
        // The worker-number button is only shown to accounts whose EmployeeNo starts with "8"; the
        // same prefix test picks the salary screen below.
        if (!HttpRequestUtil.EmployeeNo.startsWith("8")) {
            btn_save.setVisibility(View.GONE);
        }
        //工资
        btn_gongzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                if (HttpRequestUtil.EmployeeNo != null && HttpRequestUtil.EmployeeNo.startsWith("8")) {
                    // btn_save shows either the placeholder or "number,name" as written by its own
                    // dialog, so the part before the first comma is the worker number.
                    if (!TextUtils.isEmpty(btn_save.getText().toString().trim()) && !btn_save.getText().toString().trim().equals("工人工号")) {
                        intent.putExtra("gonghao", btn_save.getText().toString().trim().split(",")[0]);
                    }
                    intent.setClass(ErpXiangActivity.this, ErpSalary3Activity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(ErpXiangActivity.this, ErpGongXuRiBaoBiaoActivity.class));
                }
            }
        });
        //装箱
        btn_zhuangxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog hands back the chosen rows; the first callback only saves them, while
                // the second also prints a box label from the server's reply.
                ZhuangXiangDialog zhuangXiangDialog = new ZhuangXiangDialog(ErpXiangActivity.this, new ZhuangXiangDialog.onDaFeiClick() {
                    @Override
                    public void onDaFeiClick1(List<ZhuanXiangBean> list) {
                        if (list != null && list.size() > 0) {
                            // getParamData also replaces the chuHuodanInfo field, which the
                            // printing callback reads once the save has finished.
                            String params = getParamData(list);

                            HttpRequestUtil.AddMaterialDetial(ErpXiangActivity.this, "1", null, String.valueOf(1), params
                                    , new HttpResponseHandler(ErpXiangActivity.this) {
                                        @Override
                                        public void Failure() {
                                            ToastUtils.show(ErpXiangActivity.this, "保存失败");
                                        }

                                        @Override
                                        public void Success() {
                                            // The saved rows are dropped from storage and from the
                                            // shared list, so the adapter is refreshed in place
                                            // instead of being rebuilt.
                                            UserMsgSp.setBlueList("[]");
                                            datas.clear();
                                            adapter.notifyDataSetChanged();
                                            ToastUtils.show(ErpXiangActivity.this, "保存成功");
                                        }

                                        @Override
                                        public void Start() {

                                        }
                                    });
                        } else {
                            ToastUtils.s(ErpXiangActivity.this, "暂无数据");
                        }
                    }


                    @Override
                    public void onPrintSetting() {
                        new ZhuangxiangSetBlueDialog(ErpXiangActivity.this).show();
                    }

                    @Override
                    public void onDaFeiClick2(List<ZhuanXiangBean> list) {
                        if (list != null && list.size() > 0) {
                            String params = getParamData(list);
                            // 保存成功后打印装箱标签
                            HttpRequestUtil.AddMaterialDetial(ErpXiangActivity.this, "1", null, String.valueOf(1), params
                                    , new HttpResponseHandler(ErpXiangActivity.this) {
                                        @Override
                                        public void Failure() {
                                            ToastUtils.show(ErpXiangActivity.this, "保存失败");
                                        }

                                        @Override
                                        public void Success() {
                                            UserMsgSp.setBlueList("[]");
                                            datas.clear();
                                            adapter.notifyDataSetChanged();
                                            ToastUtils.show(ErpXiangActivity.this, "保存成功");
                                            try {
                                                // The reply must carry BoxId and BoxNo; if either
                                                // key is missing, getString throws, the
                                                // JSONException is caught, and no label is printed.
                                                JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                                if (chuHuodanInfo != null) {
                                                    chuHuodanInfo.setBoxid(jsonObject.getString("BoxId"));
                                                    chuHuodanInfo.setChukuNo(jsonObject.getString("BoxNo"));
                                                    // Printing starts only once both fields are set,
                                                    // because sendLabel builds the QR text from the box
                                                    // id and the first line from the box number.
                                                    operatePrint();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void Start() {

                                        }
                                    });
                        } else {
                            ToastUtils.s(ErpXiangActivity.this, "暂无数据");
                        }
                    }

                    @Override
                    public void onDaFeiClick3(List<ZhuanXiangBean> list) {
                    }

                    @Override
                    public void onDaFeiClick4(List<ZhuanXiangBean> list) {
                    }
                });
                zhuangXiangDialog.show();
            }
        });
        //输入菲票编号
        btn_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A typed code is not checked here and does not go through the scan path; it is
                // handed to ErpScanChoice2Activity as the packageId extra.
                EditDialog14 editDialog2 = new EditDialog14(ErpXiangActivity.this, "菲票编号", "请输入菲票编号", new EditDialog14.IListener() {
                    @Override
                    public void onResult(String input2) {
                        if (TextUtils.isEmpty(input2)) {
                            ToastUtils.show(ErpXiangActivity.this, "请填入菲票编号");
                        } else {
                            Intent in = new Intent();
                            in.putExtra("packageId", input2);
                            in.setClass(ErpXiangActivity.this, ErpScanChoice2Activity.class);
                            startActivity(in);
                        }
                    }

                    @Override
                    public void onOk() {

                    }
                });
                editDialog2.show();
            }
        });
        //工人工号
        if (!TextUtils.isEmpty(UserMsgSp.getOtherNo())) {
            btn_save.setText(UserMsgSp.getOtherNo());
        }
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditDialog editDialog2 = new EditDialog(ErpXiangActivity.this, "工人工号(本人请输入0)", "请输入工人工号", new EditDialog.IListener() {
                    @Override
                    public void onResult(String input2) {
                        if (TextUtils.isEmpty(input2)) {
                            ToastUtils.show(ErpXiangActivity.this, "请填入工人工号");
                        } else {
                            // The number is only stored once the server confirms it, so a rejected
                            // number leaves the earlier one in place.
                            HttpRequestUtil.GetEmployeephoneANDname(input2, new HttpResponseHandler(ErpXiangActivity.this) {
                                @Override
                                public void Start() {

                                }

                                @Override
                                public void Failure() {
                                    ToastUtils.show(ErpXiangActivity.this, "工序号不存在");
                                }

                                @Override
                                public void Success() {

                                    // Stored before the reply is parsed, so a reply without a User
                                    // array still changes the number; only the button text then
                                    // stays as before.
                                    UserMsgSp.setOtherNo(input2);
                                    try {
                                        JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                        String name = jsonObject.getJSONArray("User").getJSONObject(0).getString("XingMing");
                                        if (!TextUtils.isEmpty(name)) {
                                            // The "number,name" form is the one the salary button
                                            // splits on the comma.
                                            btn_save.setText(input2 + ',' + name);
                                        } else {
                                            btn_save.setText(input2);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                    }
                });
                editDialog2.show();
            }
        });

        //工序
        setGongName();
        // Storage keeps records oldest first, so the list is reversed to put the newest scan at
        // the top of the list view.
        datas = GsonUtil.jsonToList(UserMsgSp.getBlueList(), BlueDataBean.class);
        Collections.reverse(datas);
        // The adapter keeps this same list object, which is why later updates clear and refill it
        // instead of assigning a new list.
        adapter = new ErpHuiKuanAdapter(ErpXiangActivity.this, datas);
        list_view.setAdapter(adapter);

        //扫码详情:
        float density = getResources().getDisplayMetrics().density;
        // Side of the square scan frame in pixels; at density 2.0 this is 400 px.
        int marginDp = (int) (200 * density);
        relativeLayout1.getLayoutParams().height = marginDp;
        relativeLayout1.getLayoutParams().width = marginDp;
        initBeepSound();
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        // Moves the scan line from the top to 90 percent of its parent's height over one second,
        // then jumps back and repeats without end.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.9f);

        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);

        playBeep = true;

        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Any ringer mode other than normal, such as silent or vibrate, turns off the preloaded
        // beep.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }

        // Called after playBeep has been set, so the player is only prepared when the ringer is in
        // normal mode and no player exists yet.
        initBeepSound();
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        // The decode area spans the full screen width and starts 316 dp from the top with the
        // frame's height; at density 2.0 it runs from y 632 to y 1032.
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = mScreenWidth;
        rect.top = (int) (316 * density);
        rect.bottom = rect.top + marginDp;
        System.out.println("RectRectRect == " + rect.left + " == " + rect.right + " == " + rect.top + " == " + rect.bottom);
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(HmsScan.ALL_SCAN_TYPE).build();
        System.out.println("remoteView==" + relativeLayout1.getWidth() + " === " + rect.top);
        // 设置扫描结果回调
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                //判断扫码结果，实现业务逻辑
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    String content = result[0].getOriginalValue();
                    long curTime = System.currentTimeMillis();
                    // 同一条码 8 秒内只处理一次
                    if (resultMap.get(content) == null || (resultMap.get(content) + 8000) < curTime) {
                        resultMap.clear();
                        resultMap.put(content, curTime);
                        // Pausing and resuming restarts continuous scanning after each accepted
                        // result.
                        remoteView.pauseContinuouslyScan();
                        remoteView.resumeContinuouslyScan();
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        vibrator.vibrate(300);
                        List<GongxuDataBean> gongxuDataBeanList = GsonUtil.jsonToList(UserMsgSp.getGongxuName(), GongxuDataBean.class);
                        String gongxu = "";
                        // Joins the stored gongxu names with "." in stored order; for names X and
                        // Y the value is "X.Y", and an empty list gives "".
                        for (int i = 0; i < gongxuDataBeanList.size(); i++) {
                            if (i == 0) {
                                gongxu = gongxuDataBeanList.get(i).getName();
                            } else {
                                gongxu = gongxu + "." + gongxuDataBeanList.get(i).getName();
                            }
                        }
                        String scanCode = result[0].getOriginalValue();
                        // "s" 后面的数字是前面各位数字之和，用于校验
                        if (!TextUtils.isEmpty(scanCode)) {
                            // A code that ends in "s" has nothing to check against, so only the
                            // trailing "s" is removed.
                            if (scanCode.endsWith("s")) {
                                scanCode = scanCode.substring(0, scanCode.length() - 1);
                            } else if (scanCode.contains("s")) {
                                int count = countStringKey(scanCode, "s");
                                // The check runs only when there is exactly one "s"; with two or
                                // more, the code is sent unchanged.
                                if (count == 1) {
                                    int index = scanCode.lastIndexOf("s");
                                    String lastStr = scanCode.substring(index + 1);
                                    String firstStr = scanCode.substring(0, index);
                                    // If nothing follows the "s", no check is made and the part
                                    // before it is used. Non-digit text after the "s" is a
                                    // misread.
                                    if (!TextUtils.isEmpty(lastStr)) {
                                        int allCount;
                                        try {
                                            allCount = Integer.parseInt(lastStr);
                                        } catch (NumberFormatException e) {
                                            allCount = 0;
                                        }
                                        // Compares against the digit sum of the part before the
                                        // "s"; "1203s6" passes because 1+2+0+3 = 6 and becomes
                                        // "1203", while "1203s7" and "1203sx" are rejected.
                                        if (allCount == 0 || allCount != getStringNumberSum(firstStr)) {
                                            SingleToask.showMsg("识别有误，请重扫", ErpXiangActivity.this);
                                            return;
                                        }
                                    }
                                    scanCode = firstStr;
                                }
                            }
                        }
                        // Reached on success and on every path that skips the check; a rejected
                        // code returns above and is never sent.
                        ErpAddPackingProcedureDT(scanCode, gongxu);
                    }
                }
            }
        });

        // The RemoteView has to be created and added to the layout here, and it then receives
        // every lifecycle call below so the camera preview starts and stops with the screen.
        remoteView.onCreate(savedInstanceState);
        // 为视图绑定到Activity
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.addView(remoteView, params);

        // Registers for the PlayEvent, UpBlueDataEvent, GongxuDataBean and printer events handled
        // in this class; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        initPrint();
    }

    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(GongxuDataBean gongxu) {
        setGongName();
    }

    /**
     * Builds the save request from the chosen rows and keeps the result in chuHuodanInfo for later
     * printing; the returned string is the Gson JSON of that object.
     */
    private String getParamData(List<ZhuanXiangBean> list) {
        chuHuodanInfo = new ChuHuodanInfo();
        chuHuodanInfo.setRukutime(DateTimeUtil.dateToStr("yyyy/MM/dd HH:mm:ss", new Date()));
        chuHuodanInfo.setChukutime(chuHuodanInfo.getRukutime());
        chuHuodanInfo.setStatus("0");
        chuHuodanInfo.setPrice(1);
        chuHuodanInfo.setMujiahao("1");
        List<ErpPhoneIps> erpPhoneIps = GsonUtil.jsonToList(UserMsgSp.getUserIp(), ErpPhoneIps.class);
        // The phone comes from the first stored entry with isClecks equal to 1; if none matches,
        // no phone is set.
        for (int i = 0; i < erpPhoneIps.size(); i++) {
            if (erpPhoneIps.get(i).getIsClecks() == 1) {
                chuHuodanInfo.setPhone(erpPhoneIps.get(i).getPhone());
                break;
            }
        }

        double quantity1 = 0;
        List<String> orderNoList = new ArrayList<>();
        List<String> perId = new ArrayList<>();
        List<String> perName = new ArrayList<>();

        List<CaiLiaoInfo> caiLiaoInfos = new ArrayList<>();

        // Each row becomes one material with a single size entry; a quantity that is not a number
        // makes Double.parseDouble throw, and the exception reaches the dialog callback.
        for (ZhuanXiangBean zhuanXiangBean : list) {

            CaiLiaoInfo info = new CaiLiaoInfo();
            info.setPrice(1);
            info.setRscount("1");
            info.setDanwei("个");
            info.setQuantity(Double.parseDouble(zhuanXiangBean.getQuantity()));
            // Running total over all rows; rows with quantities "3" and "2" give a header quantity
            // of 5.0.
            quantity1 += info.getQuantity();
            info.setOrderId(zhuanXiangBean.getOrderId());
            info.setOrderNo(zhuanXiangBean.getOrderNO());
            info.setGMaterialID("1");
            info.setGMaterialNAME(zhuanXiangBean.getCategoryName() + "-" + zhuanXiangBean.getColorName());
            info.setXianjie(0);
            // The price is always 1, so the amount equals the quantity.
            info.setJinE(info.getQuantity() * info.getPrice());

            List<SizeData> sizeDatas = new ArrayList<>();

            SizeData sizeData = new SizeData();
            sizeData.setSizename(zhuanXiangBean.getSizeName());
            sizeData.setQuantity(Double.parseDouble(zhuanXiangBean.getQuantity()));
            sizeData.setGMaterialID("1");
            sizeData.setRscount("0");
            sizeDatas.add(sizeData);

            info.setSizeData(sizeDatas);

            orderNoList.add(zhuanXiangBean.getOrderId());
            perName.add(zhuanXiangBean.getCategoryName());
            perId.add(zhuanXiangBean.getPID());
            caiLiaoInfos.add(info);
        }
        String[] orderNoS = new String[orderNoList.size()];
        String[] perIds = new String[perId.size()];
        String[] perNames = new String[perName.size()];

        chuHuodanInfo.setQuantity(quantity1);
        // Row values are joined with commas in list order, one entry per row, so the three joined
        // lists line up position by position.
        chuHuodanInfo.setRemark3(StringUtils2.join(perId.toArray(perIds), ","));
        chuHuodanInfo.setRemark2(StringUtils2.join(perName.toArray(perNames), ","));
        chuHuodanInfo.setRemark4(StringUtils2.join(orderNoList.toArray(orderNoS), ","));

        Gson gson = new Gson();
        String dataList = gson.toJson(caiLiaoInfos);
        // The materials go in twice, as the object list that sendLabel reads and as JSON text in
        // the remark.
        chuHuodanInfo.setDataList(caiLiaoInfos);
        chuHuodanInfo.setRemark(dataList);
        chuHuodanInfo.setSubmitNum(1);
        return gson.toJson(chuHuodanInfo);

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void upData(UpBlueDataEvent blueDataEvent) {
        datas.clear();
        List<BlueDataBean> datasNew = GsonUtil.jsonToList(UserMsgSp.getBlueList(), BlueDataBean.class);
        datas.addAll(datasNew);
        Collections.reverse(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The scanner view is destroyed after unregistering, and the preloaded beep player is
        // released only if one was made.
        remoteView.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    private void setGongName() {
        String json = UserMsgSp.getGongxuName();
        // A missing value is read as an empty list, so the button falls back to the default text.
        if (TextUtils.isEmpty(json)) {
            json = "[]";
        }
        System.out.println("erpGetBlueList == " + json);
        gongxuDataBeanList = GsonUtil.jsonToList(json, GongxuDataBean.class);
        String gongxu = "";
        for (int i = 0; i < gongxuDataBeanList.size(); i++) {
            if (i == 0) {
                gongxu = gongxuDataBeanList.get(i).getName();
            } else {
                gongxu = gongxu + "." + gongxuDataBeanList.get(i).getName();
            }
        }
        if (!TextUtils.isEmpty(gongxu)) {
            btn_blue.setText(gongxu);
        } else {
            btn_blue.setText("选择工序");
        }
    }

    private void initBeepSound() {
        // Skipped when beeps are off or a player already exists; if preparing fails, the field is
        // set back to null.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = this.getResources().openRawResourceFd(R.raw.success);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds the beep after it finishes so the same prepared player could be started
            // again.
            mediaPlayer.seekTo(0);
        }
    };

    public void ErpAddPackingProcedureDT(final String scanCode, final String gongxu) {
        // Accounts whose EmployeeNo starts with "88877" are refused before any request is sent.
        if (HttpRequestUtil.EmployeeNo.startsWith("88877")) {
            ToastUtils.show(AppContext.getContext(), "无权限");
            return;
        }
        // When no worker number is stored, "0" is sent as the EmployeeID.
        HttpRequestUtil.ErpAddPackingProcedureDT2(buildParams(scanCode, gongxu, TextUtils.isEmpty(UserMsgSp.getOtherNo())?"0":UserMsgSp.getOtherNo()), 1, new HttpResponseHandler(this, false, false) {
            @Override
            public void Success() {
                // The longer message is tested first because it also contains the shorter one; the
                // reversed order would never reach status 2.
                if (httpParse.Msg.contains("本人已入菲")) {
                    EventBus.getDefault().post(new PlayEvent(2));
                } else if (httpParse.Msg.contains("已入菲")) {
                    EventBus.getDefault().post(new PlayEvent(3));
                } else {
                    EventBus.getDefault().post(new PlayEvent(1));
                }
                //是否存在
                List<BlueDataBean> list = GsonUtil.jsonToList(UserMsgSp.getBlueList(), BlueDataBean.class);
                // The stored history is oldest first. Once it holds more than 200 records, the
                // oldest one is removed before the new one is added.
                if (list.size() > 200) {
                    list.remove(0);
                }
                // A code already in the history is not added again, so repeat scans still play a
                // sound but leave the list unchanged.
                boolean isbz = false;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getOrderNo().equals(scanCode)) {
                        isbz = true;
                        break;
                    }
                }
                if (isbz) return;
                try {
                    BlueDataBean blueDataBean = new BlueDataBean();
                    blueDataBean.setId(UserMsgSp.getUserInfo().getId() + "");
                    blueDataBean.setName(gongxu);
                    blueDataBean.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    blueDataBean.setOrderNo(scanCode);
                    // State "1" marks a server-accepted record, and the adapter colours it yellow;
                    // failures below are stored as "2" and shown in red.
                    blueDataBean.setState("1");
                    blueDataBean.setMsg(httpParse.Msg.trim());
                    list.add(blueDataBean);
                    UserMsgSp.setBlueList(GsonUtil.BeanToJson(list));
                    // Only successful scans also store the joined gongxu text with the code;
                    // failures leave that value unchanged.
                    UserMsgSp.setBuleData(gongxu + scanCode);
                    // Called directly instead of through EventBus, so the list refreshes at once
                    // on the callback's thread.
                    upData(new UpBlueDataEvent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
                if (httpParse.Msg.contains("本人已入菲")) {
                    EventBus.getDefault().post(new PlayEvent(2));
                } else if (httpParse.Msg.contains("已入菲")) {
                    EventBus.getDefault().post(new PlayEvent(3));
                } else {
                    // Failure uses the same message checks as success, but falls back to status 0,
                    // the fail sound, instead of 1.
                    EventBus.getDefault().post(new PlayEvent(0));
                }
                try {
                    List<BlueDataBean> list = GsonUtil.jsonToList(UserMsgSp.getBlueList(), BlueDataBean.class);
                    if (list.size() > 200) {
                        list.remove(0);
                    }
                    boolean isbz = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getOrderNo().equals(scanCode)) {
                            isbz = true;
                            break;
                        }
                    }
                    if (isbz) return;
                    BlueDataBean blueDataBean = new BlueDataBean();
                    blueDataBean.setId(UserMsgSp.getUserInfo().getId() + "");
                    blueDataBean.setName(gongxu);
                    blueDataBean.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    blueDataBean.setOrderNo(scanCode);
                    blueDataBean.setState("2");
                    blueDataBean.setMsg(httpParse.Msg.trim());
                    list.add(blueDataBean);
                    UserMsgSp.setBlueList(GsonUtil.BeanToJson(list));
                    upData(new UpBlueDataEvent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Start() {

            }
        });
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayEvent event) {
        // Status 0 plays the fail sound, 2 and 3 play their own sounds, and any other value,
        // including 1, plays the success sound.
        if (event.getStatus() == 0) {
            playSound(R.raw.fail);
        } else if (event.getStatus() == 2) {
            playSound(R.raw.my);
        } else if (event.getStatus() == 3) {
            playSound(R.raw.other);
        } else {
            playSound(R.raw.success);
        }
    }

    private void playSound(int id) {
        // Each sound gets its own new player, which frees itself when playback ends, so sounds
        // that follow each other quickly can overlap.
        MediaPlayer mediaPlayer = MediaPlayer.create(this, id);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mediaPlayer.start();
    }

    /**
     * Wraps one record in a one-element array; the joined gongxu names go in the ProcedureID
     * field, and the fields left empty are sent as empty strings.
     */
    private JSONArray buildParams(String packingId, String procedureNames, String employeeId) {
        JSONArray jsonArr = new JSONArray();
        try {
            JSONObject data = new JSONObject();
            data.put("PackingID", packingId);
            data.put("CuttingID", "");
            data.put("ProcedureID", procedureNames);
            data.put("EmployeeID", employeeId);
            data.put("Date", "");
            data.put("CardID", "");
            jsonArr.put(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArr;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(BlueStateEvent blueStateEvent) {

    }

    private class ViewHolder {
        TextView tv_index;
        TextView tv_orderno;
        TextView tv_name;
        TextView tv_time;
        TextView tv_ostate;

    }

    /**
     * Works on the same list object as the activity, newest first, so a position here is counted
     * from the newest record.
     */
    public class ErpHuiKuanAdapter extends BaseAdapter {
        private List<BlueDataBean> datas;
        private Context context;

        public ErpHuiKuanAdapter(Context context, List<BlueDataBean> datas) {
            super();
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {


            // A null list shows as an empty list view instead of throwing.
            return datas == null ? 0 : datas.size();

        }

        @Override
        public BlueDataBean getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // Rows are inflated once and their views are cached in a ViewHolder tag, so
                // recycled rows skip findViewById.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_blue_data3, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_index = convertView.findViewById(R.id.tv_index);
                viewHolder.tv_orderno = convertView.findViewById(R.id.tv_orderno);
                viewHolder.tv_ostate = convertView.findViewById(R.id.tv_ostate);
                viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
                viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The index label counts from 1 and also works as the delete control through the click
            // listeners below.
            viewHolder.tv_index.setText("删" + (position + 1));
            // Line breaks are removed so each field stays on one row.
            viewHolder.tv_orderno.setText(datas.get(position).getOrderNo().trim().replace("\n", ""));
            viewHolder.tv_name.setText(datas.get(position).getName().trim().replace("\n", ""));
            viewHolder.tv_time.setText(datas.get(position).getTime().trim().replace("\n", ""));
            viewHolder.tv_ostate.setText(datas.get(position).getMsg().trim().replace("\n", ""));
            System.out.println("datasdatasdatas == " + GsonUtil.BeanToJson(datas));
            // Only state "2" turns the row red; every other state, including "1", shows yellow.
            if (datas.get(position).getState().equals("2")) {
                viewHolder.tv_index.setTextColor(getResources().getColor(R.color.red));
                viewHolder.tv_orderno.setTextColor(getResources().getColor(R.color.red));
                viewHolder.tv_ostate.setTextColor(getResources().getColor(R.color.red));
                viewHolder.tv_name.setTextColor(getResources().getColor(R.color.red));
                viewHolder.tv_time.setTextColor(getResources().getColor(R.color.red));
            } else {
                viewHolder.tv_index.setTextColor(getResources().getColor(R.color.yellow));
                viewHolder.tv_orderno.setTextColor(getResources().getColor(R.color.yellow));
                viewHolder.tv_ostate.setTextColor(getResources().getColor(R.color.yellow));
                viewHolder.tv_name.setTextColor(getResources().getColor(R.color.yellow));
                viewHolder.tv_time.setTextColor(getResources().getColor(R.color.yellow));
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(ErpXiangActivity.this, ErpScanChoiceActivity.class);
                    // Opens the detail screen for this row's code with fixed extras; request code
                    // 2 marks the result.
                    intent.putExtra("packingid", datas.get(position).getOrderNo());
                    intent.putExtra("isBlue", true);
                    intent.putExtra("EmployeeID", "0");
                    intent.putExtra("isRuFei", "0");
                    startActivityForResult(intent, 2);
                }
            });
            viewHolder.tv_index.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ErpBlueDelectDialog blueCuiDialog = new ErpBlueDelectDialog(ErpXiangActivity.this, "删除所有历史数据", new ErpBlueDelectDialog.onClickOnListtener() {
                        @Override
                        public void onClickOn() {
                            // Clears the shared list and stores the empty list, so the activity's
                            // history and the stored JSON stay in step.
                            datas.clear();
                            UserMsgSp.setBlueList(GsonUtil.BeanToJson(datas));
                            UserMsgSp.setBuleData("");
                            setGongName();
                            adapter.notifyDataSetChanged();
                        }
                    });
                    blueCuiDialog.show();
                    // Returning true consumes the long press so the ordinary click does not fire
                    // after it.
                    return true;
                }
            });
            viewHolder.tv_index.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ErpBlueDelectDialog blueCuiDialog = new ErpBlueDelectDialog(ErpXiangActivity.this, "删除当前历史数据", new ErpBlueDelectDialog.onClickOnListtener() {
                        @Override
                        public void onClickOn() {
                            // The position was captured when the row was drawn; the list may have
                            // shrunk before the user confirmed, so out-of-range positions are
                            // ignored.
                            if (position < datas.size()) {
                                datas.remove(position);
                                // The shown list is newest first, so a reversed copy is stored;
                                // with stored [a,b,c] shown as [c,b,a], deleting position 0 stores
                                // [a,b].
                                List<BlueDataBean> stored = new ArrayList<>(datas);
                                Collections.reverse(stored);
                                UserMsgSp.setBlueList(GsonUtil.BeanToJson(stored));
                                UserMsgSp.setBuleData("");
                                setGongName();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    blueCuiDialog.show();
                }
            });
            return convertView;
        }

        public void setDatas(List<BlueDataBean> datas) {
            // Replaces the adapter's list with a new object, after which the activity's datas is
            // no longer the one shown.
            this.datas = datas;
            notifyDataSetChanged();
        }
    }


    /**
     * Adds up only the decimal digits and skips every other character; "a1b2" gives 3, and an
     * empty string gives 0.
     */
    int getStringNumberSum(String string) {
        int result = 0;
        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) >= '0' && string.charAt(i) <= '9') {
                String num = string.charAt(i) + "";
                int sum = Integer.parseInt(num);
                result += sum;
            }
        }
        return result;
    }

    /**
     * 获取字符串中含有某个关键字的个数
     */
    public int countStringKey(String srcText, String key) {
        int count = 0;
        int index = 0;
        while ((index = srcText.indexOf(key, index)) != -1) {
            index = index + key.length();
            count++;
        }
        return count;
    }

    private void initPrint() {
        // Loads saved printer settings when they exist; otherwise erpBlueBean stays null until a
        // BlueAddressEvent reloads it.
        String json = UserMsgSp.getBlueBean();
        if (!TextUtils.isEmpty(json)) {
            erpBlueBean = GsonUtil.GsonToBean(json, ErpBlueBean.class);
        }
        // Sixteen densities in order, so a stored density from 1 to 16 picks DNESITY0 to
        // DNESITY15.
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

        // Four speeds in order, so a stored speed from 1 to 4 picks SPEED1DIV5 to SPEED4.
        speeds.add(LabelCommand.SPEED.SPEED1DIV5);
        speeds.add(LabelCommand.SPEED.SPEED2);
        speeds.add(LabelCommand.SPEED.SPEED3);
        speeds.add(LabelCommand.SPEED.SPEED4);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrintConnectEvent event) {
        Utils.toast(this, getString(R.string.str_cann_printer));
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrintConnectErrorEvent event) {
        Utils.toast(this, getString(R.string.str_choice_printer_command));
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrintEvent event) {
        if (chuHuodanInfo != null) {
            sendLabel();
        } else {
            ToastUtils.s(ErpXiangActivity.this, "数据异常");
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlueAddressEvent event) {
        String json = UserMsgSp.getBlueBean();
        if (!TextUtils.isEmpty(json)) {
            erpBlueBean = GsonUtil.GsonToBean(json, ErpBlueBean.class);
        }
    }

    private void operatePrint() {
        String address = UserMsgSp.getBlueAddress();
        // Printing needs both a saved Bluetooth address and saved settings; a missing address
        // opens the device list, and missing settings open the settings dialog.
        if (TextUtils.isEmpty(address)) {
            Intent intent = new Intent(ErpXiangActivity.this, ErpBluetoothDeviceList.class);
            startActivity(intent);
        } else {
            if (erpBlueBean == null) {
                ZhuangxiangSetBlueDialog printSetDialog = new ZhuangxiangSetBlueDialog(ErpXiangActivity.this);
                printSetDialog.show();
            } else {
                // Any earlier connection on slot 1 is closed before the slot is rebuilt for the
                // saved address.
                closeport();

                new DeviceConnFactoryManager.Build()
                        .setId(1)
                        .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                        .setMacAddress(address).build();

                // Opening the port is only started here; the connection state is checked one
                // second later through the handler.
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].openPort();
                handler.sendEmptyMessageDelayed(MAIN_TREAD, 1000);
            }
        }
    }

    // 打印机已连接时发起打印，否则提示连接打印机
    public void btnLabelPrint() {
        // The slot is checked once; if it is not connected by then, only the connect prompt is
        // shown and nothing is retried.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null &&
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState()) {
            EventBus.getDefault().post(new PrintEvent());
        } else {
            EventBus.getDefault().post(new PrintConnectEvent());
        }
    }

    private void closeport() {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null) {
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort != null) {
                // The port is closed and cleared only when a reader exists as well; otherwise the
                // slot is left as it is.
                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].reader != null) {
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].reader.cancel();
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort.closePort();
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort = null;
                }
            }
        }
    }

    /**
     * Any failure here, such as a non-numeric offset or a density or speed outside its list,
     * throws, is caught, and no data is sent.
     */
    private void sendLabel() {
        try {
            int shangInt = Integer.parseInt(erpBlueBean.getShangInt());
            int zuoInt = Integer.parseInt(erpBlueBean.getZuoInt());
            int sudu = erpBlueBean.getSudu();
            int nong = erpBlueBean.getNong();

            LabelCommand tsc = new LabelCommand();
            // 设置标签尺寸，按照实际尺寸设置
            tsc.addSize(erpBlueBean.getKuandu(), erpBlueBean.getGaodu());
            //用户自定义
            tsc.addUserCommand("BLINE 2 mm,0 mm" + "\r\n");
            tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
            tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
            // 设置标签浓度
            tsc.addDensity(densities.get(nong - 1));

            // 设置标签打印速度
            tsc.addSpeed(speeds.get(sudu - 1));
            // The left and top offsets from the settings move where the whole label is drawn.
            tsc.addReference(zuoInt, shangInt);

            // 设置打印机撕离模式
            tsc.addTear(EscCommand.ENABLE.ON);
            // 清除打印缓冲区
            tsc.addCls();


            // The QR text is the box id, "-1s", and the digit total from sumTotal; box id "123"
            // gives "123-1s6".
            String qrCode = chuHuodanInfo.getBoxid() + "-1s" + sumTotal(chuHuodanInfo.getBoxid());

            double quantity1 = 0;
            List<String> dataList = new ArrayList<>();
            if (chuHuodanInfo.getDataList() != null && chuHuodanInfo.getDataList().size() > 0) {
                for (CaiLiaoInfo value2 : chuHuodanInfo.getDataList()
                ) {
                    List<String> sizeList = new ArrayList<>();
                    sizeList.add(value2.getGMaterialNAME());
                    if (value2.getSizeData() != null) {
                        for (SizeData sizeData : value2.getSizeData()
                        ) {
                            // The printed total is summed again from the size entries; a material
                            // with no size data adds a name-only line.
                            quantity1 += sizeData.getQuantity();
                            // stripTrailingZeros keeps whole numbers short; a quantity of 3.0
                            // prints as "3", and 2.50 prints as "2.5".
                            sizeList.add(sizeData.getSizename() + ":" + new BigDecimal(sizeData.getQuantity()).stripTrailingZeros().toPlainString() + value2.getDanwei());
                        }
                    }
                    String[] sizeTexts = new String[sizeList.size()];
                    dataList.add(StringUtils2.join(sizeList.toArray(sizeTexts), ","));
                }
            }
            // The first line holds the BoxNo from the save reply, and the second line holds the
            // total quantity.
            tsc.addText(10, 0, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1,
                    new String(chuHuodanInfo.getChukuNo().getBytes("GBK"), "GBK"));
            tsc.addText(10, 30, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1,
                    new String(("数量：" + new BigDecimal(quantity1).stripTrailingZeros().toPlainString()).getBytes("GBK"), "GBK"));
            tsc.addQRCode(10, 60, LabelCommand.EEC.LEVEL_L, 7, LabelCommand.ROTATION.ROTATION_0, qrCode);

            int index = 0;
            for (String s :
                    dataList) {
                // Material lines start at y 220, below the QR code, 30 dots apart; three materials
                // print at 220, 250 and 280.
                tsc.addText(10, 30 * index + 220, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_1,
                        new String(s.getBytes("GBK"), "GBK"));
                index++;
            }

            // 打印标签
            tsc.addPrint(1, 1);
            // 打印标签后 蜂鸣器响
            tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
            Vector<Byte> datas = tsc.getCommand();
            // 发送数据
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] == null) {
                return;
            }
            // Data is only sent if slot 1 still exists; the earlier settings and text steps do not
            // depend on the connection.
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].sendDataImmediately(datas);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * 合计
     * */
    private int sumTotal(String orderID) {
        int sumInt = 0;
        String sumString;
        try {
            for (int i = 0; i < orderID.length(); i++) {
                sumString = orderID.substring(i, i + 1);
                if (!TextUtils.isEmpty(sumString)) {
                    sumInt += Integer.parseInt(sumString);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sumInt;
    }
}
