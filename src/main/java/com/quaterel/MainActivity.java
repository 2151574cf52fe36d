/*
 * Runs the app's home screen: it hosts the tab pager, sends taps on many buttons to their screens,
 * and keeps the header filled with the employee name, number and notice fetched from the server.
 * Most buttons first check that a server address is saved. A broadcast receiver takes scanner data
 * and joins link codes that arrive in pieces. It then logs battery reports, checks meal-collection
 * codes against cached meal windows and records, or posts process scans to the server, and
 * PlayService voices each outcome. Shared state lives in UserMsgSp preferences and in
 * HttpRequestUtil's static EmployeeNo and EmployeeName. A delayed version check can download an
 * update, which is installed only when its signatures match this app's.
 */
package com.quaterel;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.HttpGet;
import com.rennetec.common.util.permissions.PermissionsManager;
import com.rennetec.common.util.permissions.PermissionsResultAction;
import com.rennetec.common.view.smarttablayout.SmartTabLayout;
import com.quaterel.activity.KaidanActivity;
import com.quaterel.adapter.MainTabAdapter;
import com.quaterel.base.AppManager;
import com.quaterel.base.BaseActivity;
import com.quaterel.base.IntentUtil;
import com.quaterel.bean.canfei.UserInfo;
import com.quaterel.bean.event.LoginOutEvent;
import com.quaterel.bean.other.AppInfo;
import com.quaterel.bean.other.BlueDataBean;
import com.quaterel.bean.other.DCInfoLc;
import com.quaterel.bean.other.DCSettingInfo;
import com.quaterel.bean.other.ErpFastSizeBean;
import com.quaterel.bean.other.ErpPhoneIps;
import com.quaterel.bean.other.GongxuDataBean;
import com.quaterel.config.Config;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.caichuang.ErpCaiChuangTongJIActivity;
import com.quaterel.erp.dingcan.CanFeiTongJiActivity;
import com.quaterel.erp.dingcan.ErpScanSalaryActivity;
import com.quaterel.erp.other.ErpAnGongYingShangActivity;
import com.quaterel.erp.other.ErpAnGongYingShangRuActivity;
import com.quaterel.erp.other.ErpAnKeHuActivity;
import com.quaterel.erp.other.ErpAnKeHuLiRunActivity;
import com.quaterel.erp.other.ErpChiMaAnKeHuActivity;
import com.quaterel.erp.other.ErpChiMaAnKeHuRuKuActivity;
import com.quaterel.erp.other.ErpChiMaChuHuoWuLiaoActivity;
import com.quaterel.erp.other.ErpChiMaRuHuoWuLiaoActivity;
import com.quaterel.erp.other.ErpChuHuoWuLiaoActivity;
import com.quaterel.erp.other.ErpChuHuoWuLiaoLiRunActivity;
import com.quaterel.erp.other.ErpCustomerManagerActivity;
import com.quaterel.erp.other.ErpDCActivity;
import com.quaterel.erp.other.ErpDCRecordOneActivity;
import com.quaterel.erp.other.ErpDaFeiActivity;
import com.quaterel.erp.other.ErpDaiShouKuanActivity;
import com.quaterel.erp.other.ErpDeviceControlActivity;
import com.quaterel.erp.other.ErpFanGongRecordActivity;
import com.quaterel.erp.other.ErpGongChangZiLiaoActivity;
import com.quaterel.erp.other.ErpGongChangZiLiaoActivity2;
import com.quaterel.erp.other.ErpGongXuBaoBiaoActivity;
import com.quaterel.erp.other.ErpGongXuRiBaoBiaoActivity;
import com.quaterel.erp.other.ErpGongXuRiBaoBiaoActivity2;
import com.quaterel.erp.other.ErpGongXuRiBaoBiaoActivity3;
import com.quaterel.erp.other.ErpGongXuRiBaoBiaoActivity4;
import com.quaterel.erp.other.ErpGongXuRiBaoBiaoActivity5;
import com.quaterel.erp.other.ErpKaiDanWuLiaoActivity;
import com.quaterel.erp.other.ErpKaiDanWuLiaoActivity2;
import com.quaterel.erp.other.ErpKaiDanWuLiaoActivity4;
import com.quaterel.erp.other.ErpKeHuYaoHuoActivity;
import com.quaterel.erp.other.ErpKuCunActivity;
import com.quaterel.erp.other.ErpKunCunActivity;
import com.quaterel.erp.other.ErpLoomManagementActivity;
import com.quaterel.erp.other.ErpMain2Activity;
import com.quaterel.erp.other.ErpMaterialsActivity;
import com.quaterel.erp.other.ErpMaterialsStore2Activity;
import com.quaterel.erp.other.ErpMaterialsStoreActivity;
import com.quaterel.erp.other.ErpMyYingShouKuanActivity;
import com.quaterel.erp.other.ErpPayActivity;
import com.quaterel.erp.other.ErpQRCode2Activity;
import com.quaterel.erp.other.ErpQRCodeActivity;
import com.quaterel.erp.other.ErpRuHuoDanActivity;
import com.quaterel.erp.other.ErpRuHuoWuLiaoActivity;
import com.quaterel.erp.other.ErpSalary3Activity;
import com.quaterel.erp.other.ErpSalaryActivity;
import com.quaterel.erp.other.ErpSalaryTaleActivity;
import com.quaterel.erp.other.ErpScanStore2Activity;
import com.quaterel.erp.other.ErpShouKuanZongActivity;
import com.quaterel.erp.other.ErpSongHuoDanActivity;
import com.quaterel.erp.other.ErpStore2Activity;
import com.quaterel.erp.other.ErpStoreActivity;
import com.quaterel.erp.other.ErpStroeReportActivity;
import com.quaterel.erp.other.ErpSystemSetActivity;
import com.quaterel.erp.other.ErpWebActivity;
import com.quaterel.erp.other.ErpWebActivity2;
import com.quaterel.erp.other.ErpWeiTuiSongActivity;
import com.quaterel.erp.other.ErpWorkerActivity;
import com.quaterel.erp.other.ErpXianJieSongHuoctivity;
import com.quaterel.erp.other.ErpXiangActivity;
import com.quaterel.erp.other.ErpYiCangChuKuActivity;
import com.quaterel.erp.other.ErpYiQianZongActivity;
import com.quaterel.erp.other.ErpYiTuiSongActivity;
import com.quaterel.erp.other.SetActivity;
import com.quaterel.erp.other.edit.ErpMainActivity;
import com.quaterel.erp.other.edit.ErpProduceActivity;
import com.quaterel.event.AgainLoginEvent;
import com.quaterel.event.SetNameEvent;
import com.quaterel.event.UpBlueDataEvent;
import com.quaterel.event.UpBlueDataEvent2;
import com.quaterel.event.UpMainViewEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.logreg.LoginActivity;
import com.quaterel.oa.WorkManagerActivity;
import com.quaterel.service.AutomaticConnectionService;
import com.quaterel.service.PlayService;
import com.quaterel.ssp.BluetoothClientService;
import com.quaterel.ssp.ScanGunKeyEventHelper;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.Logger;
import com.quaterel.utils.SingleToask;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.AddErpIp;
import com.quaterel.wieght.DialogErpPhone;
import com.quaterel.wieght.DialogWithYesOrNoUtils;
import com.quaterel.wieght.EditDialog;
import com.quaterel.wieght.EditDialog6;
import com.quaterel.wieght.ErpHintDialog2;
import com.quaterel.wieght.ErpOrderDialog4;
import com.quaterel.wieght.ErpOrderDialog5;
import com.quaterel.wieght.ErpSetNameDialog;
import com.quaterel.wieght.ErpUserSettingDialog;
import com.quaterel.wieght.GongChangZiLiaoDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the BaseActivity hooks overridden below, this activity is itself the click listener for
 * its views, and EventBus subscribers let other code relaunch the app, force a new login or
 * refresh the employee data.
 */
public class MainActivity extends BaseActivity  {


    /**
     * Static flag that any code can set; onResume clears it and refetches employee data, so each
     * setting causes exactly one refresh on the next resume.
     */
    public static boolean SHOULD_REFLASH_SALARY = false;
    /**
     * Replaced by a fresh Calendar in bofangGuangbo and getData before each use, so its starting
     * value is never relied on.
     */
    private Calendar c = Calendar.getInstance();
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private MainTabAdapter adapter;
    private long firstTime = 0;
    private ScanGunKeyEventHelper mScanGunKeyEventHelper;
    private AddErpIp addErpIp;
    private TextView versionName;

    /**
     * Meal time windows parsed from the cached SetList JSON on every meal-code scan in
     * bofangGuangbo; the field only holds the last parsed list.
     */
    private List<DCSettingInfo> dcSettingInfos;
    private String islogincome;

    /**
     * Tapping this header block calls getEmployeeGZANDname through onClick, refreshing notice,
     * name and number.
     */
    private View ll_userInfo;
    private TextView tv_user_name;
    private TextView tv_user_salary_msg;
    private TextView tvSet;
    private TextView tv_msg;
    private TextView tv_tip1;

    /**
     * Phone and address entries stored as JSON under UserMsgSp.getUserIp; initOther adds one
     * default entry when the stored list is empty.
     */
    private List<ErpPhoneIps> erpPhoneips = new ArrayList<>();
    /**
     * Collects the pieces of a link code that arrives over several ACTION_RECEIVE_DATA broadcasts;
     * it is emptied once the joined code is handed on.
     */
    private String url = "";
    /**
     * True while a link code has started (a piece beginning with http) and its ending piece
     * (ending in 99999Y) has not arrived yet.
     */
    private boolean isXun = false;
    /**
     * Keeps onStart from registering mBluetoothReceiver twice; onDestroy unregisters it without a
     * check, which depends on this single registration.
     */
    private boolean isReceiverRegistered = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The same value is written again in onDestroy, so whatever is stored there meanwhile is
        // reset when this screen goes away.
        UserMsgSp.setBuleType("2");
        // requestWindowFeature throws once a content view has been set, so the no-title and
        // fullscreen settings come before super.onCreate and before loadViewLayout calls
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait; devices that CommonUtils.isTablet accepts keep the
        // system's rotation.
        if (!CommonUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // With no stored user name the name dialog opens; onResult2 does nothing, so if no name is
        // given the check repeats on the next onCreate.
        if (TextUtils.isEmpty(UserMsgSp.getUserName())) {
            new ErpSetNameDialog(MainActivity.this, new ErpSetNameDialog.IListener() {
                @Override
                public void onResult(final String result2) {
                    UserMsgSp.setUserName(result2);
                    SetNameEvent setNameEvent = new SetNameEvent();
                    setNameEvent.setName(result2);
                    // The SetNameEvent reaches onSetNameEvent in this class, which refetches
                    // notice and employee data, provided this activity is registered with
                    // EventBus.
                    EventBus.getDefault().post(setNameEvent);
                    // This test reads EmployeeName before it is overwritten below, so
                    // UpBlueDataEvent2 goes out only when no name was known yet; with the two
                    // lines swapped it would never be posted for a non-empty name.
                    if (TextUtils.isEmpty(HttpRequestUtil.EmployeeName)){
                        EventBus.getDefault().post(new UpBlueDataEvent2());
                    }
                    HttpRequestUtil.EmployeeName = result2;
                }

                @Override
                public void onResult2() {

                }
            }).show();
        }


    }

    @Override
    protected void onStart() {
        // The receiver is registered on the first onStart only and unregistered in onDestroy, so it
        // also takes the collector's scans while another screen (the blind scan) is in front.
        if (!isReceiverRegistered) {
            isReceiverRegistered = true;
            // Three platform discovery actions and three custom actions; only ACTION_RECEIVE_DATA
            // has handling in the receiver, the two connect actions reach empty branches and the
            // discovery actions match no branch.
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);//搜索开始
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);//搜索结束
            filter.addAction(BluetoothDevice.ACTION_FOUND);//搜索发现设备
            filter.addAction("ACTION_CONNECT_ERROR");//连接出错
            filter.addAction("ACTION_CONNECT_SUC");
            filter.addAction("ACTION_RECEIVE_DATA");
            // On API 33 and later the receiver is registered as not exported, so broadcasts from
            // other apps do not reach it; earlier versions use the two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mBluetoothReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mBluetoothReceiver, filter);
            }
        }
        super.onStart();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_main);
    }

    /**
     * Besides looking up views, this starts the Bluetooth service, seeds first-run sizes, may
     * reset the address config, and ends with initTabView.
     */
    @Override
    protected void findViewById() {
        versionName = (TextView) findViewById(R.id.versionName);
        versionName.setText(CommonUtils.getAppInfo(this));
        versionName.setText("");
        //开启蓝牙服务
        Intent intent = new Intent(this, BluetoothClientService.class);
        startService(intent);
        // Runs once per install: it seeds the quick-size choice with S, M and L, each with its own
        // color id and an index of the size plus ":0", saves it as JSON, then clears the
        // first-login flag so later launches keep the user's own choice.
        if (UserMsgSp.getFristLogin()) {
            List<ErpFastSizeBean> list = new ArrayList<>();
            ErpFastSizeBean fastSizeBean = new ErpFastSizeBean();
            fastSizeBean.setSize("S");
            fastSizeBean.setColorId("24");
            fastSizeBean.setIndex("S:0");
            list.add(fastSizeBean);
            ErpFastSizeBean fastSizeBean2 = new ErpFastSizeBean();
            fastSizeBean2.setSize("M");
            fastSizeBean2.setColorId("25");
            fastSizeBean2.setIndex("M:0");
            list.add(fastSizeBean2);
            ErpFastSizeBean fastSizeBean3 = new ErpFastSizeBean();
            fastSizeBean3.setSize("L");
            fastSizeBean3.setColorId("26");
            fastSizeBean3.setIndex("L:0");
            list.add(fastSizeBean3);
            UserMsgSp.setUserSelectKey(GsonUtil.BeanToJson(list));
            UserMsgSp.setFristLogin(false);
        }
        // Only a start with isLogin set to true checks the saved address config and, when needed,
        // replaces it with defaults.
        boolean isLogin = getIntent().getBooleanExtra("isLogin", false);
        if (isLogin) {
            // notNullIp stays true unless some entry has a non-empty input_ip4 and checkbox4 set
            // to true. Example: [{"input_ip4":"x","checkbox4":true}] keeps the stored config,
            // while an empty array, an entry filled only in input_ip1, or text that fails to parse
            // leaves it true, and the config is replaced below.
            boolean notNullIp = true;
            try {
                String strErpJson = UserMsgSp.getErpIp();
                JSONArray ja = new JSONArray(strErpJson);
                if (ja.length() > 0) {
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        if (jo.has("input_ip4")) {
                            if (jo.has("checkbox4")) {
                                if (!TextUtils.isEmpty(jo.getString("input_ip4")) && jo.getBoolean("checkbox4")) {
                                    notNullIp = false;
                                }
                            }
                        }
                    }
                } else {
                    notNullIp = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Default config: four slot objects, the first holding the fixed default address with
            // an empty remark and checkbox1 true, the other three empty; it overwrites whatever
            // was stored.
            if (notNullIp) {
                JSONArray ja = new JSONArray();
                JSONObject jo1 = new JSONObject();
                try {
                    jo1.put("input_ip1", "203.0.113.10");
                    jo1.put("input_remark1", "");
                    jo1.put("checkbox1", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject jo2 = new JSONObject();
                JSONObject jo3 = new JSONObject();
                JSONObject jo4 = new JSONObject();
                ja.put(jo1);
                ja.put(jo2);
                ja.put(jo3);
                ja.put(jo4);
                UserMsgSp.setErpIp(ja);
            }
        }
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        ll_userInfo = findViewById(R.id.ll_userInfo);
        tv_user_salary_msg = (TextView) findViewById(R.id.tv_user_salary_msg);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_tip1 = (TextView) findViewById(R.id.tv_tip1);
        tvSet = (TextView) findViewById(R.id.tvSet);
        // Tapping the notice line opens ErpHintDialog2 with the text the line currently shows,
        // which initOther fills from the server.
        tv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ErpHintDialog2(MainActivity.this, tv_msg.getText().toString()).show();
            }
        });
        // initTabView uses tvSet, so it has to run after the lookups above.
        initTabView();
    }

    /**
     * Asks only for the camera permission; both result callbacks are empty, so neither a grant nor
     * a denial changes anything here.
     */
    private void getPermissions() {
        String[] per = new String[]{
                Manifest.permission.CAMERA,
        };
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, per, new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    /**
     * tvSet opens SetActivity; the rest binds the pager to its adapter and tab strip and keeps the
     * tab text styles in step with the selected page.
     */
    private void initTabView() {
        tvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SetActivity.class);
                startActivity(intent);
            }
        });
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // MainTabAdapter supplies the pages, and its getCount also bounds the restyling loop in
        // onPageSelected.
        adapter = new MainTabAdapter(getSupportFragmentManager(), MainActivity.this);

        // Keeps up to three pages on each side of the current one in memory, so their fragments
        // are not rebuilt when switching nearby tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // onPageSelected fires only on a change, so the first tab gets the selected style (blue,
        // 16, bold) by hand here; without it no tab would look selected at start.
        View custom_tab_view0 = tabLayout.getTabAt(0);
        TextView custom_text0 = (TextView) custom_tab_view0.findViewById(R.id.custom_text);
        custom_text0.setTextColor(Color.parseColor("#3E5CFF"));
        custom_text0.setTextSize(16);
        custom_text0.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every tab is restyled on each selection: the selected one gets the same blue,
                // 16, bold style as the first tab at start, all others grey, 14 and normal weight.
                for (int i = 0; i < adapter.getCount(); i++) {
                    View custom_tab_view = tabLayout.getTabAt(i);
                    TextView custom_text = (TextView) custom_tab_view.findViewById(R.id.custom_text);
                    if (position == i) {
                        custom_text.setTextColor(Color.parseColor("#3E5CFF"));
                        custom_text.setTextSize(16);
                        custom_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        custom_text.setTextColor(Color.parseColor("#363636"));
                        custom_text.setTextSize(14);
                        custom_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Loads the server notice, normalizes the stored phone and address list, restores the cached
     * employee identity, refreshes it from the server and schedules the update check.
     */
    @Override
    protected void initOther() {

        // The notice line is shown only when Status is "1" and TongZhi is non-empty; otherwise its
        // visibility stays as the layout set it. A missing key throws JSONException, which is only
        // printed.
        HttpRequestUtil.getMessage(new HttpResponseHandler(MainActivity.this, false) {
            @Override
            public void Success() {
                try {
                    JSONObject jo = new JSONObject(httpParse.returnData);
                    String Status = jo.getString("Status");
                    String TongZhi = jo.getString("TongZhi");
                    if (Status.equals("1")) {
                        if (!TextUtils.isEmpty(TongZhi)) {
                            tv_msg.setVisibility(View.VISIBLE);
                            tv_msg.setText(TongZhi);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {

            }

            @Override
            public void Start() {

            }
        });
        // When the stored list is empty, one checked entry at index 0 is created from the user's
        // mobile number, or the account name if the mobile is empty, with the fixed default
        // address.
        erpPhoneips = GsonUtil.jsonToList(UserMsgSp.getUserIp(), ErpPhoneIps.class);
        if (erpPhoneips.size() <= 0) {
            ErpPhoneIps erpPhoneIps = new ErpPhoneIps();
            erpPhoneIps.setIndex(0);
            erpPhoneIps.setPhone(TextUtils.isEmpty(UserMsgSp.getUserInfo().getMobile()) ? UserMsgSp.getUserAccount() : UserMsgSp.getUserInfo().getMobile());
            erpPhoneIps.setIsClecks(1);
            erpPhoneIps.setIpDetails("203.0.113.10");
            erpPhoneips.add(erpPhoneIps);
        }
        // Written back even when unchanged, so from here on the stored JSON holds at least one
        // entry.
        UserMsgSp.setUserIp(GsonUtil.BeanToJson(erpPhoneips));
        // Cached notice from the last getIp response, with a fixed default until one has been
        // stored; getEmployeeGZANDname below may replace it.
        tv_user_salary_msg.setText(UserMsgSp.getStringDataByKey("GONG_GAO", "云帆欢迎您"));
        //初始化数据
        UserMsgSp.saveStringDataToSharePreference("SCAN_GONG_XU", "::");
        // Name and number come back from preferences so the header can show cached values before
        // the network answers; setUserInfo runs only when a number was saved.
        HttpRequestUtil.EmployeeName = UserMsgSp.getStringDataByKey("ERP_NAME", "");
        HttpRequestUtil.EmployeeNo = UserMsgSp.getStringDataByKey("ERP_NO", "");
        if (!TextUtils.isEmpty(HttpRequestUtil.EmployeeNo)) {
            setUserInfo();
        }
        getEmployeeGZANDname();
        //版本更新
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HttpRequestUtil.checkAppUpdate(new HttpResponseHandler(mContext) {

                    @Override
                    public void Success() {
                        try {
                            JSONObject jo = new JSONObject(httpParse.returnData);
                            AppInfo ai = httpParse.parseAppInfo(jo.optJSONObject("appInfo").toString());
                            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                            Logger.i(Tag, Tag + " appInfo.getVersionCode():" + ai.getVersionCode() + " pi.versionCode:" + pi.versionCode);
                            // An update is offered only when the server's versionCode is strictly
                            // greater than the installed one. Example: server 12 against installed
                            // 11 shows the dialog; 12 against 12 does nothing.
                            if (ai.getVersionCode() > pi.versionCode) {
                                doNewVersionUpdate(ai.getVersionName(), pi.versionName + "", ai.getLink() + "");
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            Logger.i(Tag, Tag + "1111111" + "2345678" + e.toString());
                            Log.e(Tag, Tag + "111111去登录了。。。" + e.toString());
                            e.printStackTrace();
                            IntentUtil.toLoginActivity(mContext, null);
                        } catch (JSONException e) {
                            Logger.i(Tag, Tag + "1111111" + "2345678910" + e.toString());
                            Log.e(Tag, Tag + "111111去登录了。。。" + e.toString());
                            e.printStackTrace();
                            IntentUtil.toLoginActivity(mContext, null);
                        }
                    }

                    @Override
                    public void Start() {
                    }

                    @Override
                    public void Failure() {
                    }
                });
            }
        }, 3000);
    }

    @Override
    protected void setListener() {
        // Both views route to onClick: ll_userInfo refetches employee data, and tv_tip1 opens the
        // web page only for one specific label text.
        ll_userInfo.setOnClickListener(this);
        tv_tip1.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // AutomaticConnectionService is started on every resume; repeated starts reach the running
        // instance as new start commands.
        startService(new Intent(this, AutomaticConnectionService.class));
        // Cleared before the refetch so that one setting of the flag causes exactly one refresh.
        if (SHOULD_REFLASH_SALARY) {
            SHOULD_REFLASH_SALARY = false;
            getEmployeeGZANDname();
        }
        // While getGoSaofei is true, every resume opens ErpScanSalaryActivity in scan mode "1", or
        // the address prompt when none is saved; the flag is not cleared here.
        if (UserMsgSp.getGoSaofei()) {
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.setClass(mContext, ErpScanSalaryActivity.class);
                it.putExtra("isScanModel", "1");
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }

        }

    }

    @Override
    public void onBackPressed() {
        // Back never closes the home screen; it only shows a toast telling the user to press Home.
        SingleToask.showMsg("按Home键可退出程序", mContext);
    }

    public static String ip;

    /**
     * Every click is matched by view id. Most ERP entries call hasSetErpIp first and fall back to
     * doNoSetErpIp; the others open their screen directly. An id that matches no branch gets the
     * set-address toast and dialog from the final else.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_userInfo) {//刷新员工信息
            getEmployeeGZANDname();
        } else if (view.getId() == R.id.btn_setip) {//点击设置显示设置ip框
            // This local dialog hides the addErpIp field. When its ShowCallBack fires, the app's
            // launch activity is started with FLAG_ACTIVITY_CLEAR_TOP, which removes the
            // activities above it in the task.
            AddErpIp addErpIp = new AddErpIp(mContext, "确定", null);
            addErpIp.show();
            addErpIp.setShowCallBack(new AddErpIp.ShowCallBack() {
                @Override
                public void onShown() {
                    Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mStartActivity);
                }
            });
        } else if (view.getId() == R.id.btn_baobiao) {//点击物料
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.setClass(mContext, ErpMaterialsActivity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.bt_kaidan) {
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.setClass(mContext, KaidanActivity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_user_setting) {//个人设置
            if (hasSetErpIp()) {
                new ErpUserSettingDialog(mContext).show();
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_fangong) {//查看返工记录
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.setClass(mContext, ErpFanGongRecordActivity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_weixiumsg) {
            startActivity(new Intent(this, CanFeiTongJiActivity.class));
        } else if (view.getId() == R.id.btn_saofei) {
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.setClass(mContext, ErpScanSalaryActivity.class);
                it.putExtra("isScanModel", "1");
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_lookerp) {
            // ErpMainActivity serves several lists chosen by the leixing extra: "0" here and "1"
            // to "5" for the buttons below, with btn_jihua also setting isJihua.
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.setClass(mContext, ErpMainActivity.class);
                it.putExtra("leixing", "0");
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_lookerp2) {
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.setClass(mContext, ErpMain2Activity.class);
                it.putExtra("leixing", "0");
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_xia_dan) {
            // ErpCaiChuangTongJIActivity opens with type 1 here, 2 from btn_gongyingshan and 3
            // from btn_xia_dan_jian.
            Intent intent = new Intent(MainActivity.this, ErpCaiChuangTongJIActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (view.getId() == R.id.btn_zuoban) {
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.putExtra("leixing", "1");
                it.setClass(mContext, ErpMainActivity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_ruku) {
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.putExtra("leixing", "2");
                it.setClass(mContext, ErpMainActivity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_jihua) {
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.putExtra("isJihua", true);
                it.putExtra("leixing", "3");
                it.setClass(mContext, ErpMainActivity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_wancheng) {
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.putExtra("leixing", "4");
                it.setClass(mContext, ErpMainActivity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_sheji) {
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.putExtra("leixing", "5");
                it.setClass(mContext, ErpMainActivity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_kuanguangli) {//款式管理
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.putExtra("isMainCome", "4");
                it.putExtra("isNeedKuang", true);
                it.setClass(mContext, ErpProduceActivity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_yuangongxinxi) {//员工信息
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.setClass(mContext, ErpWorkerActivity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_kehuguanli) {//客户管理
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.setClass(mContext, ErpCustomerManagerActivity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_material_store) {
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.setClass(mContext, ErpMaterialsStoreActivity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_chuhuochaxu) {
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.setClass(mContext, ErpMaterialsStore2Activity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_gongzi) {//查看工资
            if (hasSetErpIp()) {
                Intent it = new Intent();
                // Employee numbers starting with "8" open ErpSalary3Activity; all others, a null
                // number included, open ErpSalaryActivity.
                if (HttpRequestUtil.EmployeeNo != null && HttpRequestUtil.EmployeeNo.startsWith("8")) {
                    it.setClass(mContext, ErpSalary3Activity.class);
                } else {
                    it.setClass(mContext, ErpSalaryActivity.class);
                }
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_ribaobiao) {
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.setClass(mContext, ErpSalaryTaleActivity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_shiping || view.getId() == R.id.btn_video_list) {
            // 视频按钮不做处理
        } else if (view.getId() == R.id.btn_dingcan) {//点餐
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.setClass(mContext, ErpDCActivity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_changephone) {//更换ip
            if (hasSetErpIp()) {
                // Pressing OK in the phone dialog restarts the app's launch activity with
                // CLEAR_TOP; dismissing the dialog does nothing.
                new DialogErpPhone(mContext, "确定", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                }, new DialogErpPhone.OnOkListener() {
                    @Override
                    public void onOkListener() {
                        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mStartActivity);
                    }
                }).show();
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_kucun) {
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.setClass(mContext, ErpStoreActivity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_kucun2) {
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.setClass(mContext, ErpStore2Activity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_branchguangli) {
            // ErpStoreActivity serves three buttons: no extra for btn_kucun, isMainCome "4" here,
            // and type "1" for btn_baohuodan.
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.putExtra("isMainCome", "4");
                it.setClass(mContext, ErpStoreActivity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_chagongzi) {//查看工资
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.setClass(mContext, ErpPayActivity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_baohuodan) {
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.setClass(mContext, ErpStoreActivity.class);
                it.putExtra("type", "1");
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_tuichu) {//退出
            // Logout clears the stored login info, then AppManager takes Config.currentAct to the
            // launcher.
            UserMsgSp.setLoginInfo("");
            AppManager.getAppManager().toLauncher(Config.currentAct);
        } else if (view.getId() == R.id.btn_download_app) {//登录客服二维码

            if ("虹艺ERP".equals(tv_tip1.getText().toString())) {
                Intent it = new Intent();
                it.setClass(mContext, ErpQRCodeActivity.class);
                mContext.startActivity(it);
            } else {
                Intent it = new Intent();
                it.setClass(mContext, ErpQRCodeActivity.class);
                mContext.startActivity(it);
            }
        } else if (view.getId() == R.id.btn_download_app2) {//登录客服二维码
            Intent it = new Intent();
            it.setClass(mContext, ErpQRCode2Activity.class);
            mContext.startActivity(it);
        } else if (view.getId() == R.id.btn_chuhuodan) {//查看出货单
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.setClass(mContext, ErpKuCunActivity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_bluetoothPrint) {//查看电子发钱
            // The dialog is prefilled with the saved phone, or a placeholder number when none is
            // saved. The entered value becomes the file name of a text page opened in a browser.
            // It is saved only when some activity can handle that view intent; otherwise a toast
            // reports that no browser was found.
            new EditDialog6(mContext, "请修改查看工资的手机号", TextUtils.isEmpty(UserMsgSp.getUserDianziPhone()) ? "13800000000" : UserMsgSp.getUserDianziPhone(), new EditDialog6.IListener() {
                @Override
                public void onResult(String result) {
                    //查看电子发钱记录
                    Intent it = new Intent();
                    it.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://pay.example:8890/gzdan/" + result + ".txt");
                    it.setData(content_url);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (it.resolveActivity(getPackageManager()) != null) {
                        UserMsgSp.setUserDianziPhone(result);
                        startActivity(it);
                    } else {
                        SingleToask.showMsg("没有找到浏览器", mContext);
                    }
                }
            }).show();
        } else if (view.getId() == R.id.btn_loommanagement) {
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.setClass(mContext, ErpLoomManagementActivity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_shoudong) {//手动
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.setClass(mContext, ErpScanSalaryActivity.class);
                it.putExtra("isScanModel", "0");
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_lizhi) {//离职
            // With no saved address this button does nothing, since the branch has no else. With
            // one, a confirm dialog comes before erpDeleteEmployee, and only success shows a
            // toast.
            if (hasSetErpIp()) {

                DialogWithYesOrNoUtils.getInstance().
                        showDialog(mContext, "确定离职？", new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void onCommit() {

                                HttpRequestUtil.erpDeleteEmployee(new HttpResponseHandler(mContext) {

                                    @Override
                                    public void Success() {
                                        SingleToask.showMsg("离职成功", mContext);
                                    }

                                    @Override
                                    public void Start() {

                                    }

                                    @Override
                                    public void Failure() {

                                    }
                                });

                            }

                            @Override
                            public void onCancle() {

                            }
                        });
            }

        } else if (view.getId() == R.id.btn_gongyingshan) {
            Intent intent = new Intent(MainActivity.this, ErpCaiChuangTongJIActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (view.getId() == R.id.btn_gongxu_baobiao) {//工序报表
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.setClass(mContext, ErpGongXuBaoBiaoActivity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_code) {//跳转登录
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            intent.putExtra("isChong", true);
            intent.putExtra("isCode", true);
            startActivity(intent);
        } else if (view.getId() == R.id.btn_shaomaochuku) {//扫码出库
            startActivity(new Intent(MainActivity.this, ErpScanStore2Activity.class));
        } else if (view.getId() == R.id.btn_ccDetail) {
            new ErpOrderDialog4(MainActivity.this, null, null).show();
        } else if (view.getId() == R.id.btn_xia_dan_jian) {
            Intent intent = new Intent(MainActivity.this, ErpCaiChuangTongJIActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
        } else if (view.getId() == R.id.playVideo17) {

            Intent intent = new Intent(MainActivity.this, ErpWebActivity2.class);
            intent.putExtra("url", "http://download.example/anzhuang15.mp4");
            startActivity(intent);

        } else if (view.getId() == R.id.btnCCBaoBiao) {

            new ErpOrderDialog5(MainActivity.this, null, null).show();
        } else if (view.getId() == R.id.btn_songhuodan) {
            startActivity(new Intent(MainActivity.this, ErpSongHuoDanActivity.class));
        } else if (view.getId() == R.id.btn_rukudan) {

            startActivity(new Intent(MainActivity.this, ErpRuHuoDanActivity.class));
        } else if (view.getId() == R.id.btn_gongchangziliao) {
            startActivity(new Intent(MainActivity.this, ErpGongChangZiLiaoActivity.class));
        } else if (view.getId() == R.id.btn_gongchangziliao2) {
            startActivity(new Intent(MainActivity.this, ErpGongChangZiLiaoActivity2.class));
        } else if (view.getId() == R.id.btn_lingcan) {
            startActivity(new Intent(MainActivity.this, ErpDCRecordOneActivity.class));
        } else if (view.getId() == R.id.btn_my_shou_kuan) {
            startActivity(new Intent(MainActivity.this, ErpMyYingShouKuanActivity.class));
        } else if (view.getId() == R.id.bt_dianpuziliao) {
            new GongChangZiLiaoDialog(MainActivity.this, null).show();
        } else if (view.getId() == R.id.btnStoreReport) {
            startActivity(new Intent(MainActivity.this, ErpStroeReportActivity.class));
        } else if (view.getId() == R.id.btn_tongz) {
            // Only employee numbers starting with "8" may send a notice; the text typed into
            // EditDialog goes to sendMessage, and both outcomes are reported by toast.
            if (HttpRequestUtil.EmployeeNo != null && HttpRequestUtil.EmployeeNo.startsWith("8")) {
                new EditDialog(MainActivity.this, "通知", "请输入通知消息", new EditDialog.IListener() {
                    @Override
                    public void onResult(String result) {
                        HttpRequestUtil.sendMessage(result, new HttpResponseHandler(MainActivity.this) {
                            @Override
                            public void Start() {
                            }

                            @Override
                            public void Success() {
                                SingleToask.showMsg("通知发送成功", MainActivity.this);
                            }

                            @Override
                            public void Failure() {
                                SingleToask.showMsg("通知发送失败", MainActivity.this);
                            }
                        });
                    }
                }).show();
            } else {
                SingleToask.showMsg("只有888开头才有权限", this);
            }
        } else if (view.getId() == R.id.btn_laqu) {
            startActivity(new Intent(MainActivity.this, ErpSystemSetActivity.class));
        } else if (view.getId() == R.id.btn_mangsao) {
            if (hasSetErpIp()) {
                Intent it = new Intent();
                it.setClass(mContext, ErpPayActivity.class);
                mContext.startActivity(it);
            } else {
                doNoSetErpIp(mContext, null);
            }
        } else if (view.getId() == R.id.btn_mangsao2) {
            startActivity(new Intent(MainActivity.this, ErpDeviceControlActivity.class));
        } else if (view.getId() == R.id.btn_ri_baobiao) {
            startActivity(new Intent(MainActivity.this, ErpGongXuRiBaoBiaoActivity.class));
        } else if (view.getId() == R.id.btn_ri_baobiao2) {
            startActivity(new Intent(MainActivity.this, ErpGongXuRiBaoBiaoActivity2.class));
        } else if (view.getId() == R.id.btn_kun_cun_cha_xun) {
            startActivity(new Intent(MainActivity.this, ErpKunCunActivity.class));
        } else if (view.getId() == R.id.btn_ri_baobiao3) {
            Intent intent = new Intent(MainActivity.this, ErpGongXuRiBaoBiaoActivity3.class);
            intent.putExtra("rengonghao", "1");
            startActivity(intent);
        } else if (view.getId() == R.id.tv_mei_ri_detail) {
            Intent intent = new Intent(MainActivity.this, ErpGongXuRiBaoBiaoActivity4.class);
            intent.putExtra("rengonghao", "1");
            startActivity(intent);
        } else if (view.getId() == R.id.btn_ri_baobiao4) {
            Intent intent = new Intent(MainActivity.this, ErpGongXuRiBaoBiaoActivity2.class);
            intent.putExtra("rengonghao", "2");
            intent.putExtra("isShowYanSeAndChima", true);
            startActivity(intent);
        } else if (view.getId() == R.id.btn_ri_baobiao5) {
            Intent intent = new Intent(MainActivity.this, ErpGongXuRiBaoBiaoActivity2.class);
            intent.putExtra("rengonghao", "2");
            intent.putExtra("isShowYanSeAndChima2", true);
            intent.putExtra("isShowYanSeAndChima", true);
            startActivity(intent);
        } else if (view.getId() == R.id.btn_dafei) {
            startActivity(new Intent(MainActivity.this, ErpDaFeiActivity.class));
        } else if (view.getId() == R.id.btn_kai_dan_wu_liao) {
            startActivity(new Intent(MainActivity.this, ErpKaiDanWuLiaoActivity.class));
        } else if (view.getId() == R.id.btn_kai_dan_wu_liao2) {
            startActivity(new Intent(MainActivity.this, ErpKaiDanWuLiaoActivity2.class));
        } else if (view.getId() == R.id.btn_kai_dan_wu_liao3) {
            startActivity(new Intent(MainActivity.this, ErpKaiDanWuLiaoActivity2.class));
        } else if (view.getId() == R.id.btn_shou_kuan_zong) {
            startActivity(new Intent(MainActivity.this, ErpShouKuanZongActivity.class));
        } else if (view.getId() == R.id.btn_ru_ku_tong_ji) {
            startActivity(new Intent(MainActivity.this, ErpRuHuoWuLiaoActivity.class));
        } else if (view.getId() == R.id.btn_chi_ma_ru_ku) {
            startActivity(new Intent(MainActivity.this, ErpChiMaRuHuoWuLiaoActivity.class));
        } else if (view.getId() == R.id.btn_an_gong_ying_shang) {
            startActivity(new Intent(MainActivity.this, ErpAnGongYingShangActivity.class));
        } else if (view.getId() == R.id.btn_gong_ying_chi_ma_ru_ku) {
            startActivity(new Intent(MainActivity.this, ErpAnGongYingShangRuActivity.class));
        } else if (view.getId() == R.id.btn_wei_tui_song) {
            startActivity(new Intent(MainActivity.this, ErpWeiTuiSongActivity.class));
        } else if (view.getId() == R.id.btn_wei_tui_song2) {
            startActivity(new Intent(MainActivity.this, ErpYiTuiSongActivity.class));
        } else if (view.getId() == R.id.btn_xian_jie_song_huo) {
            startActivity(new Intent(MainActivity.this, ErpXianJieSongHuoctivity.class));
        } else if (view.getId() == R.id.btn_ke_hu_yao_huo) {
            startActivity(new Intent(MainActivity.this, ErpKeHuYaoHuoActivity.class));
        } else if (view.getId() == R.id.btn_chu_huo_wu_liao) {
            startActivity(new Intent(MainActivity.this, ErpChuHuoWuLiaoActivity.class));
        } else if (view.getId() == R.id.btn_an_ke_fu) {
            startActivity(new Intent(MainActivity.this, ErpAnKeHuActivity.class));
        } else if (view.getId() == R.id.btn_chi_ma_chu_huo_wu_liao) {
            startActivity(new Intent(MainActivity.this, ErpChiMaChuHuoWuLiaoActivity.class));
        } else if (view.getId() == R.id.btn_chu_huo_wu_liao_li_run) {
            startActivity(new Intent(MainActivity.this, ErpChuHuoWuLiaoLiRunActivity.class));
        } else if (view.getId() == R.id.btn_chi_ma_ke_hu_ru_ku) {
            startActivity(new Intent(MainActivity.this, ErpChiMaAnKeHuRuKuActivity.class));
        } else if (view.getId() == R.id.btn_xiang2) {
            startActivity(new Intent(MainActivity.this, ErpXiangActivity.class));
        } else if (view.getId() == R.id.btn_an_ke_fu_li_run) {
            startActivity(new Intent(MainActivity.this, ErpAnKeHuLiRunActivity.class));
        } else if (view.getId() == R.id.btn_chi_ma_ke_hu) {
            startActivity(new Intent(MainActivity.this, ErpChiMaAnKeHuActivity.class));
        } else if (view.getId() == R.id.btn_yi_cang_chu_ku) {
            startActivity(new Intent(MainActivity.this, ErpYiCangChuKuActivity.class));
        } else if (view.getId() == R.id.btn_kai_dan_wu_liao4) {
            startActivity(new Intent(MainActivity.this, ErpKaiDanWuLiaoActivity4.class));
        } else if (view.getId() == R.id.btn_dai_shou_huo) {
            startActivity(new Intent(MainActivity.this, ErpDaiShouKuanActivity.class));
        } else if (view.getId() == R.id.btn_yiqiangzong) {
            startActivity(new Intent(MainActivity.this, ErpYiQianZongActivity.class));
        } else if (view.getId() == R.id.btn_shuaxin) {
            // An empty recData makes getData refresh the cached meal windows and records without
            // checking any scan.
            getData("");
        } else if (view.getId() == R.id.btn_kaoqing) {
            startActivity(new Intent(MainActivity.this, WorkManagerActivity.class));
        } else if (view.getId() == R.id.tv_tip1) {
            // The web page opens only while tv_tip1 shows that exact label; any other label
            // ignores the tap.
            if ("虹艺ERP".equals(tv_tip1.getText().toString())) {
                startActivity(new Intent(MainActivity.this, ErpWebActivity.class));
            }
        } else if (view.getId() == R.id.btn_order_ri_baobiao5) {
            Intent intent = new Intent(MainActivity.this, ErpGongXuRiBaoBiaoActivity5.class);
            intent.putExtra("rengonghao", "1");
            startActivity(intent);
        } else {
            // Any id without its own branch ends here, including any other view that uses this
            // activity as its listener.
            SingleToask.showMsg("请先设置ip", mContext);
            new AddErpIp(mContext, "确定", null).show();
        }

    }

    /**
     * Created by the update dialog's positive button just before downFile, which shows it; the
     * handler cancels it when the download completes.
     */
    private ProgressDialog pBar;

    /**
     * Shows the current and the latest version name and asks whether to update; declining does
     * nothing, and accepting downloads from the fixed address given to downFile.
     */
    private void doNewVersionUpdate(String latestVersion, String currentVersion, String downLoadUrl) {
        StringBuffer sb = new StringBuffer();
        sb.append("当前版本:");
        sb.append(currentVersion);
        sb.append(", 发现新版本:");
        sb.append(latestVersion);
        sb.append(", 是否更新?");
        Dialog dialog = new AlertDialog.Builder(mContext).setTitle("软件更新").setMessage(sb.toString())
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // pBar has to exist before downFile, whose first step is pBar.show().
                        pBar = new ProgressDialog(mContext);
                        pBar.setTitle("正在下载");
                        pBar.setMessage("请稍候...");
                        pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        downFile("http://update.example/upload/app/app-release.apk");
                    }
                })
                .setNegativeButton("暂不更新",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create();// 创建
        // 显示对话框
        dialog.show();

    }

    /**
     * Downloads on a plain background thread with Apache HttpClient, copying the body in 1024-byte
     * chunks to UPDATE_SAVENAME in the external storage root. down then hands the install to the
     * main-thread handler. The byte count and length are read, but no progress is shown: the
     * dialog is a spinner.
     */
    private void downFile(final String url) {
        pBar.show();
        new Thread() {
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                try {
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    long length = entity.getContentLength();
                    InputStream is = entity.getContent();
                    FileOutputStream fileOutputStream = null;
                    if (is != null) {
                        File file = new File(
                                Environment.getExternalStorageDirectory(),
                                UPDATE_SAVENAME);
                        fileOutputStream = new FileOutputStream(file);

                        byte[] buf = new byte[1024];
                        int ch = -1;
                        int count = 0;
                        while ((ch = is.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, ch);
                            count += ch;
                            if (length > 0) {
                            }
                        }

                    }
                    fileOutputStream.flush();
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    // Reached only after the file is written and closed; an exception skips it, so
                    // no install starts after a failed download.
                    down();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Posts message 1 to handler, moving the install step from the download thread to the main
     * thread, where the dialog is cancelled and the installer started.
     */
    private void down() {
        handler.sendEmptyMessage(1);
    }


    /**
     * File name under the external storage root; downFile writes it and update reads the same
     * path.
     */
    private String UPDATE_SAVENAME = "quaterel.apk";

    /**
     * The downloaded file is installed only when its signatures match this app's; otherwise it is
     * deleted and a toast asks for a new download. The ACTION_VIEW intent with the package-archive
     * type hands the file to the system installer.
     */
    private void update() {
        File apkFile = new File(Environment
                .getExternalStorageDirectory(), UPDATE_SAVENAME);
        if (!isSignedLikeThisApp(apkFile)) {
            apkFile.delete();
            SingleToask.showMsg("安装包无效，请重新下载", mContext);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * True only when the archive declares this app's package name, both the archive and the
     * installed app report at least one signature, and the two signature sets are equal. Sets
     * ignore order but need an exact match: installed {A} against archive {A, B} gives false. An
     * unreadable archive or a missing installed package also gives false.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Built with the no-argument constructor while the activity's fields are set up, so it is
     * bound to the main thread's looper; only message 1 is handled.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                pBar.cancel();
                update();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Shows the set-address toast and the AddErpIp dialog; once that dialog's ShowCallBack fires,
     * the launch activity is restarted with CLEAR_TOP. The toast uses the given context, while the
     * dialog is built on mContext.
     */
    public void doNoSetErpIp(Context context, DialogInterface.OnDismissListener onDismissListener) {
        SingleToask.showMsg("请先设置ip", context);
        AddErpIp addErpIp = new AddErpIp(mContext, "确定", null);
        addErpIp.show();
        addErpIp.setShowCallBack(new AddErpIp.ShowCallBack() {
            @Override
            public void onShown() {
                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mStartActivity);
            }
        });
    }

    /**
     * True when the stored address config parses as a JSON array with at least one element; the
     * entries themselves are not inspected. Examples: "[{}]" gives true, while an empty string,
     * "[]" or text that is not an array gives false.
     */
    public static boolean hasSetErpIp() {
        //判断是否设置ip
        String strErpJson = UserMsgSp.getErpIp();
        if (TextUtils.isEmpty(strErpJson)) {
            return false;
        }
        try {
            JSONArray ja = new JSONArray(strErpJson);
            if (ja.length() > 0) {
                return true;
            }
        } catch (JSONException e) {
        }
        return false;
    }

    /**
     * Name and number are joined with three spaces and read from HttpRequestUtil's statics, so the
     * header shows whatever was stored there last.
     */
    public void setUserInfo() {
        tv_user_name.setText(HttpRequestUtil.EmployeeName + "   " + HttpRequestUtil.EmployeeNo);
    }

    /**
     * Starts two separate requests: getIp supplies the notice text and getEmployeeGZANDname the
     * employee record; this method does not make one wait for the other.
     */
    public void getEmployeeGZANDname() {
        // The notice is read in Failure, not Success: the raw bytes are decoded as GB2312 and
        // parsed as JSON for gonggao. A parsed value is shown and cached; on any exception, or
        // when no bytes arrived, the cached notice or its default is shown.
        HttpRequestUtil.getIp(new HttpResponseHandler(mContext, false) {

            @Override
            public void Success() {

            }

            @Override
            public void Start() {

            }

            @Override
            public void Failure() {
                if (httpParse.result != null) {
                    try {
                        String info = new String(httpParse.result, "GB2312");
                        JSONObject jo = new JSONObject(info);
                        String gonggao = jo.getString("gonggao");
                        Logger.e(Tag, Tag + "  gonggao = " + gonggao);
                        tv_user_salary_msg.setText(gonggao + "");
                        UserMsgSp.saveStringDataToSharePreference("GONG_GAO", gonggao + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        tv_user_salary_msg.setText(UserMsgSp.getStringDataByKey("GONG_GAO", "云帆欢迎您"));
                    }
                } else {
                    tv_user_salary_msg.setText(UserMsgSp.getStringDataByKey("GONG_GAO", "云帆欢迎您"));
                }

            }
        });
        // The first element of List becomes the current employee. Its three process fields, with
        // spaces removed, are joined with ";": "A 1", "B" and "" give "A1;B;". Number, name and
        // that string are saved for the next start; an empty List changes nothing.
        HttpRequestUtil.getEmployeeGZANDname(new HttpResponseHandler(mContext) {

            @Override
            public void Success() {
                try {
                    JSONObject jo = new JSONObject(httpParse.returnData);
                    JSONArray ja = jo.getJSONArray("List");
                    if (ja.length() > 0) {
                        JSONObject jo2 = ja.getJSONObject(0);
                        HttpRequestUtil.EmployeeNo = "" + jo2.optString("gonghao");
                        HttpRequestUtil.EmployeeName = "" + jo2.optString("Name");
                        String gongzi = jo2.optString("gongzi");
                        String zhashu = jo2.optString("zhashu");
                        String jianshu = jo2.optString("jianshu");
                        String GongXu1 = jo2.optString("GongXu1").replaceAll(" ", "") + ";" + jo2.optString("GongXu2").replaceAll(" ", "") + ";" + jo2.optString("GongXu3").replaceAll(" ", "");
                        UserMsgSp.saveStringDataToSharePreference("SCAN_GONG_XU", GongXu1);
                        UserMsgSp.saveStringDataToSharePreference("ERP_NO", HttpRequestUtil.EmployeeNo);
                        UserMsgSp.saveStringDataToSharePreference("ERP_NAME", HttpRequestUtil.EmployeeName);
                        setUserInfo();
                    }
                } catch (Exception e) {
                    // On a parse error the header is refreshed from the number and name the
                    // statics already hold.
                    e.printStackTrace();
                    setUserInfo();
                }

            }

            @Override
            public void Start() {

            }

            @Override
            public void Failure() {

            }

        });
    }


    /**
     * Restarts the app's launch activity with CLEAR_TOP, which removes the activities above it in
     * the task.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpMainViewEvent(UpMainViewEvent upMainViewEvent) {
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mStartActivity);
    }

    /**
     * Clears the saved login info and user code, announces the logout through LoginOutEvent, then
     * opens LoginActivity; this activity is not finished here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgainLoginEvent(AgainLoginEvent mainEvent) {
        UserMsgSp.setLoginInfo(null);
        UserMsgSp.setUserCode("");
        EventBus.getDefault().post(new LoginOutEvent());//刷新登录状态去除主页面
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Posted by the name dialog in onCreate; refetches notice and employee data after a name is
     * set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetNameEvent(SetNameEvent setNameEvent) {
        getEmployeeGZANDname();
    }


    @Override
    protected void onDestroy() {
        // Matches the single registration made in the first onStart.
        unregisterReceiver(mBluetoothReceiver);
        UserMsgSp.setBuleType("2");
        super.onDestroy();
    }


    /**
     * Last action seen by mBluetoothReceiver; public, and overwritten on every broadcast.
     */
    public String action;

    /**
     * Scanner data passes through these stages in order: joining link-code pieces, the checksum
     * test, the battery log, the link-code log, the repeat test, then routing to bofangGuangbo or
     * getData, GetEmployeeGZANDname002 or ErpAddPackingProcedureDT. Several stages return early.
     */
    private BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if ("ACTION_RECEIVE_DATA".equals(action)) {
                Bundle extras = intent.getExtras();
                // The sender has to put a String under recData: the value is cast and trimmed with
                // no null check.
                String recData = (String) extras.get("recData");
                recData = recData.trim();
                // 二维码链接可能分多段到达，收齐到 99999Y 结尾再处理
                if (recData.startsWith("http")) {
                    isXun = true;
                }
                // The ending piece is appended here, before the isXun test below, so it is kept in
                // the joined code.
                if (recData.endsWith("99999Y")) {
                    url = url + recData;
                    isXun = false;
                }
                if (isXun) {
                    url = url + recData;
                    return;
                } else {
                    // Ordinary data with nothing buffered passes through unchanged, because url is
                    // empty.
                    if (!TextUtils.isEmpty(url)) {
                        recData = url;
                        url = recData;
                        url = "";
                    }
                }

                if (!TextUtils.isEmpty(recData)) {
                    if (recData.endsWith("s")) {
                        recData.substring(0, recData.length() - 1);
                    } else if (recData.contains("s") && countStringKey(recData, "s") == 1) {
                        // "s" 后面的数字是前面各位数字之和，用于校验
                        int ss = recData.lastIndexOf("s");
                        String s1 = recData.substring(ss + 1);
                        String s2 = recData.substring(0, ss);
                        // Example: "12s3" splits into s2 "12" and s1 "3"; 1 + 2 = 3, so it passes.
                        // "12s4" and "12s0" are rejected with the rescan toast, and a suffix of 0
                        // always fails. If the part after the s is empty or has non-digits, no
                        // check is made and the data goes on.
                        if (!TextUtils.isEmpty(s1) && TextUtils.isDigitsOnly(s1)) {
                            int count1 = Integer.parseInt(s1);
                            int count2 = getStringNumberSum(s2);
                            if (count1 == 0 || (count1 != count2)) {
                                SingleToask.showMsg("识别有误，请重扫", MainActivity.this);
                                return;
                            }
                        }
                    }
                }
                // Data containing Battery is only logged, with empty id, name and message, and
                // announced through UpBlueDataEvent; it is never posted to the server.
                if (recData.contains("Battery")) {
                    List<BlueDataBean> listSpeed = GsonUtil.jsonToList(UserMsgSp.getBlueList(), BlueDataBean.class);
                    // This cap runs before the add. The list can therefore hold up to 202 entries;
                    // the removed entry is the oldest stored one.
                    if (listSpeed.size() > 200) {
                        listSpeed.remove(0);
                    }
                    BlueDataBean bbb = new BlueDataBean();
                    bbb.setId("");
                    bbb.setName("");
                    bbb.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    bbb.setOrderNo(recData);
                    bbb.setState("1");
                    bbb.setMsg("");
                    listSpeed.add(bbb);
                    UserMsgSp.setBlueList(GsonUtil.BeanToJson(listSpeed));
                    EventBus.getDefault().post(new UpBlueDataEvent());
                    return;
                }
                // A complete link code is logged as well, but unlike battery data it goes on to
                // the routing below.
                if (recData.startsWith("http") && recData.endsWith("99999Y")) {
                    List<BlueDataBean> listSpeed = GsonUtil.jsonToList(UserMsgSp.getBlueList(), BlueDataBean.class);
                    if (listSpeed.size() > 200) {
                        listSpeed.remove(0);
                    }

                    BlueDataBean bbb = new BlueDataBean();
                    bbb.setId("");
                    bbb.setName("");
                    bbb.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    bbb.setOrderNo(recData);
                    bbb.setState("1");
                    bbb.setMsg("");
                    listSpeed.add(bbb);
                    UserMsgSp.setBlueList(GsonUtil.BeanToJson(listSpeed));
                    EventBus.getDefault().post(new UpBlueDataEvent());
                }
                String strBuleData = "";
                // gxName joins the names of the stored process list with dots in stored order:
                // names cut and sew give "cut.sew", and an empty list gives "".
                List<GongxuDataBean> listSpeed1 = GsonUtil.jsonToList(UserMsgSp.getGongxuName(), GongxuDataBean.class);
                String gxName = "";
                for (int i = 0; i < listSpeed1.size(); i++) {
                    if (i == 0) {
                        gxName = listSpeed1.get(i).getName();
                    } else {
                        gxName = gxName + "." + listSpeed1.get(i).getName();
                    }
                }
                List<BlueDataBean> listSpeed = GsonUtil.jsonToList(UserMsgSp.getBlueList(), BlueDataBean.class);
                // After the reverse, index 0 is the newest log entry.
                Collections.reverse(listSpeed);
                if (listSpeed.size() > 0) {
                    strBuleData = listSpeed.get(0).getName() + listSpeed.get(0).getOrderNo();
                }
                // 与最近一条记录相同（且不是服务器出错）视为重复扫描
                boolean isRepeat = false;
                // A repeat is data whose gxName plus recData equals the newest entry's name plus
                // order number. Example: newest entry named "cut" with order "123", then a new
                // scan "123" with gxName "cut" is a repeat. Battery and link entries have empty
                // names, so they match only when gxName is empty too.
                if (listSpeed.size() > 0 && strBuleData.equals(gxName + recData) && !listSpeed.get(0).getMsg().contains("请求服务器出错")) {
                    isRepeat = true;
                }
                // Link codes are tested first, so a link is never treated as a repeat. Without
                // cached meal windows or records, getData fetches them and checks the link after
                // saving. Repeats only re-announce the employee's count; other data is posted.
                if (recData.startsWith("http") && recData.endsWith("99999Y")) {
                    String timeJson = UserMsgSp.getLingCanTime();
                    String dataJson = UserMsgSp.getLingCanData();
                    if (TextUtils.isEmpty(timeJson) || TextUtils.isEmpty(dataJson)) {
                        getData(recData);
                    } else {
                        bofangGuangbo(recData, timeJson, dataJson);
                    }
                } else if (isRepeat) {
                    GetEmployeeGZANDname002();
                } else {
                    ErpAddPackingProcedureDT(recData, gxName);
                }

            } else if ("ACTION_CONNECT_ERROR".equals(action)) {

            } else if ("ACTION_CONNECT_SUC".equals(action)) {

            }
        }
    };

    /**
     * Fetches the current employee record. The first List element, with RsCount from the top
     * level, is kept in userInfo for getUserInfo, and its zhashu value goes to PlayService with
     * type "zhashu"; an empty or missing List changes nothing.
     */
    public void GetEmployeeGZANDname002() {
        HttpRequestUtil.GetEmployeeGZANDname002(new HttpResponseHandler(this) {
            @Override
            public void Failure() {

            }

            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject jo = new JSONObject(httpParse.returnData);
                    List<UserInfo> mUserinfo = new ArrayList<>();
                    if (jo.has("List") && jo.getJSONArray("List").length() > 0) {
                        String listJson = jo.getString("List");
                        mUserinfo = gson.fromJson(listJson, new TypeToken<List<UserInfo>>() {
                        }.getType());
                        userInfo = mUserinfo.get(0);
                        int RsCount = jo.getInt("RsCount");
                        userInfo.setRsCount(RsCount);
                        Intent intent = new Intent(MainActivity.this, PlayService.class);
                        intent.putExtra("type", "zhashu");
                        intent.putExtra("num", userInfo.getZhashu());
                        startService(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Numbers starting with "88877" are refused with a toast before any request is sent;
     * EmployeeNo has to be non-null at this point. An empty OtherNo is sent as "0".
     */
    public void ErpAddPackingProcedureDT(String recData, String gxName) {
        if (HttpRequestUtil.EmployeeNo.startsWith("88877")) {
            ToastUtils.show(AppContext.getContext(), "无权限");
            return;
        }
        String OtherNo = UserMsgSp.getOtherNo();
        if (TextUtils.isEmpty(OtherNo)) {
            OtherNo = "0";
        }
        HttpRequestUtil.ErpAddPackingProcedureDT2(buildParams(recData, gxName, OtherNo), 1, new HttpResponseHandler(this, false, false) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                // The check order matters. "本人已入菲" contains "已入菲", so it must be tested first, or
                // it would be announced as "other".
                if (httpParse.Msg.contains("本人已入菲")) {
                    Intent intent = new Intent(MainActivity.this, PlayService.class);
                    intent.putExtra("type", "my");
                    startService(intent);
                } else if (httpParse.Msg.contains("已入菲")) {
                    Intent intent = new Intent(MainActivity.this, PlayService.class);
                    intent.putExtra("type", "other");
                    startService(intent);
                } else {
                    Intent intent = new Intent(MainActivity.this, PlayService.class);
                    intent.putExtra("type", "success");
                    startService(intent);
                }
                // Success log entry: state "1", the user's id, gxName as name and the trimmed
                // server message. This entry is what the repeat test in mBluetoothReceiver
                // compares against on the next scan.
                List<BlueDataBean> listSpeed = GsonUtil.jsonToList(UserMsgSp.getBlueList(), BlueDataBean.class);
                if (listSpeed.size() > 200) {
                    listSpeed.remove(0);
                }
                try {
                    BlueDataBean bbb = new BlueDataBean();
                    bbb.setId(UserMsgSp.getUserInfo().getId() + "");
                    bbb.setName(gxName);
                    bbb.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    bbb.setOrderNo(recData);
                    bbb.setState("1");
                    bbb.setMsg(httpParse.Msg.trim());
                    listSpeed.add(bbb);
                    UserMsgSp.setBlueList(GsonUtil.BeanToJson(listSpeed));
                    // Only successful posts update the stored last-scan value; Failure never calls
                    // setBuleData.
                    UserMsgSp.setBuleData(gxName + recData);
                    EventBus.getDefault().post(new UpBlueDataEvent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
                // Failure uses the same message tests, so a reply saying the scan was already
                // entered is voiced as my or other even on failure; any other failure plays fail.
                if (httpParse.Msg.contains("本人已入菲")) {
                    Intent intent = new Intent(MainActivity.this, PlayService.class);
                    intent.putExtra("type", "my");
                    startService(intent);
                } else if (httpParse.Msg.contains("已入菲")) {
                    Intent intent = new Intent(MainActivity.this, PlayService.class);
                    intent.putExtra("type", "other");
                    startService(intent);
                } else {
                    Intent intent = new Intent(MainActivity.this, PlayService.class);
                    intent.putExtra("type", "fail");
                    startService(intent);
                }
                try {
                    List<BlueDataBean> listSpeed = GsonUtil.jsonToList(UserMsgSp.getBlueList(), BlueDataBean.class);
                    if (listSpeed.size() > 200) {
                        listSpeed.remove(0);
                    }
                    BlueDataBean bbb = new BlueDataBean();
                    bbb.setId(UserMsgSp.getUserInfo().getId() + "");
                    bbb.setName(gxName);
                    bbb.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    bbb.setOrderNo(recData);
                    // Failed posts are logged with state "2", the same capped list as successes.
                    bbb.setState("2");
                    bbb.setMsg(httpParse.Msg.trim());
                    listSpeed.add(bbb);
                    UserMsgSp.setBlueList(GsonUtil.BeanToJson(listSpeed));
                    EventBus.getDefault().post(new UpBlueDataEvent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    private UserInfo userInfo;

    /**
     * This builds a one-element array. The first argument is the scanned code sent as PackingID.
     */
    private JSONArray buildParams(String packingId, String GongXuID, String OtherNo) {
        // ProcedureID carries gxName, the dot-joined process names, and EmployeeID carries the
        // OtherNo value; the cutting, date and card fields are sent empty.
        JSONArray ja = new JSONArray();

        JSONObject jo = new JSONObject();
        try {
            jo.put("PackingID", packingId);
            jo.put("CuttingID", "");
            jo.put("ProcedureID", GongXuID);
            jo.put("EmployeeID", OtherNo);
            jo.put("Date", "");
            jo.put("CardID", "");
            ja.put(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ja;
    }

    // 统计 key 在 fatherStr 中出现的次数
    public int countStringKey(String fatherStr, String key) {
        // Counts matches that do not overlap by jumping past each one: ("aaa", "aa") gives 1, and
        // ("a1s2s", "s") gives 2.
        int count = 0;
        int index = 0;
        while ((index = fatherStr.indexOf(key, index)) >= 0) {
            index = index + key.length();
            count++;
        }
        return count;
    }

    /**
     * Adds up every ASCII digit ('0' is 48, '9' is 57) and skips all other characters: "A1B23"
     * gives 6, and "" gives 0.
     */
    int getStringNumberSum(String numStr) {
        int sum = 0;
        for (int i = 0; i < numStr.length(); i++) {
            if (numStr.charAt(i) >= 48 && numStr.charAt(i) <= 57) {
                int number = Integer.parseInt(numStr.charAt(i) + "");
                sum += number;
            }
        }
        return sum;
    }

    /**
     * Checks a meal-collection code against the cached meal windows and records and voices the
     * result through PlayService. The code is split on "&": field 2 is the worker's phone and
     * field 3 its creation time in yyyy:MM:dd:HH:mm:ss form, so it needs at least four fields.
     */
    private void bofangGuangbo(String recData, String timeJson, String dataJson) {
        String dateDcTime = recData.split("&")[3];
        try {
            long tsData = dateToStamp3(dateDcTime);
            // Codes more than two minutes (120000 ms) past their creation time get fail. If the
            // time does not parse, the age check is skipped. Example: created 12:00:00 and scanned
            // 12:02:01 fails; scanned 12:01:59 it passes.
            long tsDataFeiShi = 1000 * 60 * 2;
            if (System.currentTimeMillis() > tsData + tsDataFeiShi) {
                Intent intent = new Intent(this, PlayService.class);
                intent.putExtra("type", "fail");
                startService(intent);
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // timeJson and dataJson are the SetList and List saved by getData.
        dcSettingInfos = gson.fromJson(timeJson, new TypeToken<List<DCSettingInfo>>() {
        }.getType());
        List<ErpDCRecordOneActivity.RecordData> listErpDC = new ArrayList<>();
        listErpDC = gson.fromJson(dataJson, new TypeToken<List<ErpDCRecordOneActivity.RecordData>>() {
        }.getType());

        String dcType = "";
        // Today's date, taken at each scan: the screen may have been open since an earlier day.
        c = Calendar.getInstance();
        // Each setting of type "1" to "4" gives a window today from DC_LCDate to DC_LCEndDate,
        // both HH:mm with ":00" added and both ends inclusive. Example: 11:30 to 12:30 matches at
        // 12:00. A later matching setting overwrites dcType, and other types are skipped; below,
        // dcType is only tested for being empty.
        for (int i = 0; i < dcSettingInfos.size(); i++) {
            String y = c.get(Calendar.YEAR) + "";
            String m = (c.get(Calendar.MONTH) + 1) + "";
            String d = c.get(Calendar.DAY_OF_MONTH) + "";
            String dateString = y + "-" + m + "-" + d;
            try {
                if (dcSettingInfos.get(i).getDC_type().equals("1")) {
                    //开始时间
                    long start = dateToStamp2(dateString + " " + dcSettingInfos.get(i).getDC_LCDate() + ":00");
                    //结束时间
                    long end = dateToStamp2(dateString + " " + dcSettingInfos.get(i).getDC_LCEndDate() + ":00");
                    if (System.currentTimeMillis() >= start && System.currentTimeMillis() <= end) {
                        dcType = "1";
                    }
                } else if (dcSettingInfos.get(i).getDC_type().equals("2")) {
                    //开始时间
                    long start = dateToStamp2(dateString + " " + dcSettingInfos.get(i).getDC_LCDate() + ":00");
                    //结束时间
                    long end = dateToStamp2(dateString + " " + dcSettingInfos.get(i).getDC_LCEndDate() + ":00");
                    if (System.currentTimeMillis() >= start && System.currentTimeMillis() <= end) {
                        dcType = "2";
                    }
                } else if (dcSettingInfos.get(i).getDC_type().equals("3")) {
                    //开始时间
                    long start = dateToStamp2(dateString + " " + dcSettingInfos.get(i).getDC_LCDate() + ":00");
                    //结束时间
                    long end = dateToStamp2(dateString + " " + dcSettingInfos.get(i).getDC_LCEndDate() + ":00");
                    if (System.currentTimeMillis() >= start && System.currentTimeMillis() <= end) {
                        dcType = "3";
                    }
                } else if (dcSettingInfos.get(i).getDC_type().equals("4")) {
                    //开始时间
                    long start = dateToStamp2(dateString + " " + dcSettingInfos.get(i).getDC_LCDate() + ":00");
                    //结束时间
                    long end = dateToStamp2(dateString + " " + dcSettingInfos.get(i).getDC_LCEndDate() + ":00");
                    if (System.currentTimeMillis() >= start && System.currentTimeMillis() <= end) {
                        dcType = "4";
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // No window open right now plays chaoshi, and the records are not searched.
        if (TextUtils.isEmpty(dcType)) {
            Intent intent = new Intent(this, PlayService.class);
            intent.putExtra("type", "chaoshi");
            startService(intent);
        } else {
            boolean hasMyGuang = false;
            // Any record whose YG_Phone equals the code's phone counts.
            for (int i = 0; i < listErpDC.size(); i++) {
                if (recData.split("&")[2].equals(listErpDC.get(i).YG_Phone)) {
                    hasMyGuang = true;
                }
            }
            if (!hasMyGuang) {
                Intent intent = new Intent(this, PlayService.class);
                intent.putExtra("type", "weilingcan");
                startService(intent);
            } else {
                int xuHao = -1;
                int tishiId = -1;
                // This finds a row of the code's worker not yet collected (LCDate null, empty or
                // "null"). The last such row wins. The letters A through G map to prompt ids 1 through 7.
                for (int i = 0; i < listErpDC.size(); i++) {
                    if (recData.split("&")[2].equals(listErpDC.get(i).YG_Phone) && (listErpDC.get(i).LCDate == null || TextUtils.isEmpty(listErpDC.get(i).LCDate) || listErpDC.get(i).LCDate.equals("null"))) {
                        // Letters are tested from A to G, so DC_lei "AB" gives prompt 1; a DC_lei
                        // with none of these letters leaves the row unpicked.
                        if (listErpDC.get(i).DC_lei.contains("A") || listErpDC.get(i).DC_lei.contains("a")) {
                            xuHao = i;
                            tishiId = 1;
                        } else if (listErpDC.get(i).DC_lei.contains("B") || listErpDC.get(i).DC_lei.contains("b")) {
                            xuHao = i;
                            tishiId = 2;
                        } else if (listErpDC.get(i).DC_lei.contains("C") || listErpDC.get(i).DC_lei.contains("c")) {
                            xuHao = i;
                            tishiId = 3;
                        } else if (listErpDC.get(i).DC_lei.contains("D") || listErpDC.get(i).DC_lei.contains("d")) {
                            xuHao = i;
                            tishiId = 4;
                        } else if (listErpDC.get(i).DC_lei.contains("E") || listErpDC.get(i).DC_lei.contains("e")) {
                            xuHao = i;
                            tishiId = 5;
                        } else if (listErpDC.get(i).DC_lei.contains("F") || listErpDC.get(i).DC_lei.contains("f")) {
                            xuHao = i;
                            tishiId = 6;
                        } else if (listErpDC.get(i).DC_lei.contains("G") || listErpDC.get(i).DC_lei.contains("g")) {
                            xuHao = i;
                            tishiId = 7;
                        }
                    }
                }
                // No open row for this worker, whether all are collected or none has a letter A to
                // G, plays cf, the same sound as an already collected record.
                if (tishiId != -1) {
                    // listDcLc holds the records collected on this device. A record ID already
                    // there plays cf. Otherwise a new entry is stored with the code's own creation
                    // time, the row's LCDate gets the same time, both lists are saved, and the
                    // prompt id 1 to 7 is played.
                    String listLcJson = UserMsgSp.getLingCanDataLc();
                    List<DCInfoLc> listDcLc = new ArrayList<>();
                    listDcLc = gson.fromJson(listLcJson, new TypeToken<List<DCInfoLc>>() {
                    }.getType());
                    if (listDcLc.size() > 0) {
                        boolean hasBredata = false;
                        for (int i = 0; i < listDcLc.size(); i++) {
                            if (listDcLc.get(i).getID().equals(listErpDC.get(xuHao).ID)) {
                                hasBredata = true;
                            }
                        }
                        if (hasBredata) {
                            Intent intent = new Intent(this, PlayService.class);
                            intent.putExtra("type", "cf");
                            startService(intent);
                        } else {
                            DCInfoLc info = new DCInfoLc();
                            info.setID(listErpDC.get(xuHao).ID);
                            long createTime = 0;
                            try {
                                // The time comes from field 3 of the code, not from the clock; if
                                // it fails to parse, createTime stays 0.
                                createTime = dateToStamp3(recData.split("&")[3]);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            info.setLcDate("" + stampToDate(createTime + ""));
                            listDcLc.add(info);
                            listErpDC.get(xuHao).LCDate = "" + stampToDate(createTime + "");
                            UserMsgSp.setLingCanDataLc(GsonUtil.BeanToJson(listDcLc));
                            UserMsgSp.setLingCanData(GsonUtil.BeanToJson(listErpDC));
                            Intent intent = new Intent(this, PlayService.class);
                            intent.putExtra("type", "" + tishiId);
                            startService(intent);
                        }
                    } else {
                        // With no collected records yet, the same add-and-save steps run as for a
                        // record not found above.
                        DCInfoLc info = new DCInfoLc();
                        info.setID(listErpDC.get(xuHao).ID);
                        long createTime = 0;
                        try {
                            createTime = dateToStamp3(recData.split("&")[3]);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        info.setLcDate("" + stampToDate(createTime + ""));
                        listDcLc.add(info);
                        listErpDC.get(xuHao).LCDate = "" + stampToDate(createTime + "");
                        UserMsgSp.setLingCanDataLc(GsonUtil.BeanToJson(listDcLc));
                        UserMsgSp.setLingCanData(GsonUtil.BeanToJson(listErpDC));
                        Intent intent = new Intent(this, PlayService.class);
                        intent.putExtra("type", "" + tishiId);
                        startService(intent);

                    }
                } else {
                    Intent intent = new Intent(this, PlayService.class);
                    intent.putExtra("type", "cf");
                    startService(intent);
                }
            }
        }
    }

    // 将字符串转为时间戳
    public Long dateToStamp3(String s) throws ParseException {
        // Parses the colon-separated time inside meal codes in the device's default time zone;
        // text that does not fit the pattern throws ParseException to the caller.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        return date.getTime();
    }

    // 将字符串转为时间戳
    public Long dateToStamp2(String s) throws ParseException {
        // Numeric fields accept fewer digits than the pattern shows, so the unpadded month, day
        // and hour built in bofangGuangbo still parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        return date.getTime();
    }

    //获取数据
    private void getData(String recData) {
        // The date is today's, built without zero padding. For example, January 2 is sent as
        // "y-1-2".
        c = Calendar.getInstance();
        String y = c.get(Calendar.YEAR) + "";
        String m = (c.get(Calendar.MONTH) + 1) + "";
        String d = c.get(Calendar.DAY_OF_MONTH) + "";
        String DateString = y + "-" + m + "-" + d;
        // Fetches today's meal windows (SetList) and records (List) and caches whichever keys are
        // present; a missing key keeps the older cache. With a non-empty recData the scan is then
        // checked against the values just saved; otherwise this is only a refresh.
        HttpRequestUtil.erpDingCanrReord3(DateString, new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                try {
                    JSONObject jo = new JSONObject(httpParse.returnData);
                    String strLimtTime = "";
                    if (jo.has("SetList")) {
                        strLimtTime = jo.getString("SetList");
                        UserMsgSp.setLingCanTime(strLimtTime);
                    }
                    if (jo.has("List")) {
                        String strLimtData = jo.getString("List");
                        UserMsgSp.setLingCanData(strLimtData);
                    }
                    if (!TextUtils.isEmpty(recData)) {
                        String timeJson = UserMsgSp.getLingCanTime();
                        String dataJson = UserMsgSp.getLingCanData();
                        bofangGuangbo(recData, timeJson, dataJson);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {

            }
        });
    }

    //时间戳转时间
    public static String stampToDate(String s) {
        // A 10-character value is taken as seconds and gets three zeros added to make
        // milliseconds; any other length is used as milliseconds. Example: "1234567890" becomes
        // "1234567890000". The result is formatted in the default time zone.
        if (s.length() == 10) {
            s = s + "" + "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * Null until GetEmployeeGZANDname002 receives a non-empty List.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * True only when all four permissions are denied; any one of them granted makes it return
     * false.
     */
    public boolean lacksPermission(Context context) {

        int locationPermission_coar = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        int locationPermission_fine = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION);
        int externalStoragePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA);


        if (locationPermission_coar == PackageManager.PERMISSION_DENIED &&

                locationPermission_fine == PackageManager.PERMISSION_DENIED && externalStoragePermission == PackageManager.PERMISSION_DENIED && cameraPermission == PackageManager.PERMISSION_DENIED) {
            return true;
        } else {
            return false;
        }

    }
}
