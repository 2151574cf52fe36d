/*
 * Builds a grouped menu of ERP functions, sends each tap to an activity, dialog or action chosen
 * by the tapped item's numeric code, and also handles meal-pickup records. findViewById fills
 * menuInfos and hands the same list to MenuAdapter, whose click callback gives group and child
 * positions to gotoWork; gotoWork looks up the code there, after first requiring a stored ERP IP
 * list (hasSetErpIp). The scan entries set isSaoFei and, when permissions are missing, ask
 * PermissionGen with request code 3, so the annotated requestPhotoSuccess later reads that flag to
 * choose the scan mode. getData fetches meal settings and records into UserMsgSp and resets the
 * shared calendar. When given a non-empty message, it passes the cached data to bofangGuangbo,
 * which checks time windows, phone and claimed records and starts PlayService with a result type.
 * The fragment registers with EventBus when its view is created and unregisters in onDestroy.
 */
package com.quaterel.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetec.common.util.permissions.PermissionsManager;
import com.rennetec.common.util.permissions.PermissionsResultAction;
import com.quaterel.MainActivity;
import com.quaterel.R;
import com.quaterel.adapter.MenuAdapter;
import com.quaterel.bean.main.MenuChildInfo;
import com.quaterel.bean.main.MenuInfo;
import com.quaterel.bean.other.DCInfoLc;
import com.quaterel.bean.other.DCSettingInfo;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.caichuang.CaiChuangASMTJ2Activity;
import com.quaterel.erp.caichuang.ErpCaiChuangTongJIActivity;
import com.quaterel.erp.dingcan.CanFeiTongJiActivity;
import com.quaterel.erp.dingcan.ErpScanSalaryActivity;
import com.quaterel.erp.other.AnMaGongJia116Activity;
import com.quaterel.erp.other.AnMaGongJiaActivity;
import com.quaterel.erp.other.ErpDCActivity;
import com.quaterel.erp.other.ErpDCRecordActivity;
import com.quaterel.erp.other.ErpDCRecordOneActivity;
import com.quaterel.erp.other.ErpDeviceControlActivity;
import com.quaterel.erp.other.ErpErrorHintActivity;
import com.quaterel.erp.other.ErpFanGongRecordActivity;
import com.quaterel.erp.other.ErpGongXuRiBaoBiaoActivity;
import com.quaterel.erp.other.ErpGongXuRiBaoBiaoActivity2;
import com.quaterel.erp.other.ErpGongXuRiBaoBiaoActivity3;
import com.quaterel.erp.other.ErpGongXuRiBaoBiaoActivity4;
import com.quaterel.erp.other.ErpGongXuRiBaoBiaoActivity5;
import com.quaterel.erp.other.ErpKuCunActivity;
import com.quaterel.erp.other.ErpKunCunActivity;
import com.quaterel.erp.other.ErpLoomManagementActivity;
import com.quaterel.erp.other.ErpMain2Activity;
import com.quaterel.erp.other.ErpMaterialsStore2Activity;
import com.quaterel.erp.other.ErpMaterialsStoreActivity;
import com.quaterel.erp.other.ErpPayActivity;
import com.quaterel.erp.other.ErpQRCode2Activity;
import com.quaterel.erp.other.ErpQRCodeActivity;
import com.quaterel.erp.other.ErpSalaryActivity;
import com.quaterel.erp.other.ErpSalaryTaleActivity;
import com.quaterel.erp.other.ErpScanStore2Activity;
import com.quaterel.erp.other.ErpStore2Activity;
import com.quaterel.erp.other.ErpStoreActivity;
import com.quaterel.erp.other.ErpStroeReportActivity;
import com.quaterel.erp.other.ErpSystemSetActivity;
import com.quaterel.erp.other.ErpWebActivity2;
import com.quaterel.erp.other.ErpWorkerActivity;
import com.quaterel.erp.other.edit.ErpMainActivity;
import com.quaterel.erp.other.edit.ErpProduceActivity;
import com.quaterel.erp.xiang.YuanCailiaoActivity;
import com.quaterel.event.UpBlueDataEvent2;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.logreg.LoginActivity;
import com.quaterel.service.PlayService;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.PermissionUtil;
import com.quaterel.utils.SingleToask;
import com.quaterel.utils.Utils;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.AddErpIp;
import com.quaterel.wieght.DialogErpPhone;
import com.quaterel.wieght.EditDialog;
import com.quaterel.wieght.EditDialog6;
import com.quaterel.wieght.ErpOrderDialog4;
import com.quaterel.wieght.QuanXianHintDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by MainActivity, because onCreate casts the host activity to that type.
 */
public class MainFragment11 extends Fragment {

    /**
     * Host activity cached in onCreate; read only when the request code 10086 grant result starts
     * the scan screen, to attach the user info extra.
     */
    private MainActivity mainActivity;
    private ListView listView;
    private MenuAdapter adapter;
    /**
     * The same list the adapter displays, so the group and child positions reported by a click
     * index straight into it to find the item code.
     */
    private List<MenuInfo> menuInfos;
    /**
     * Set by the menu entries before a possible permission request, and read by
     * requestPhotoSuccess once code 3 is granted: true starts the scanner with isScanModel "1",
     * false with "0".
     */
    private boolean isSaoFei;
    /**
     * Reset to the current instant by getData, and read again by bofangGuangbo, so the date used
     * to build the meal time windows is the date at the moment of the fetch.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Meal time-window settings parsed from the cached SetList JSON each time bofangGuangbo runs.
     */
    private List<DCSettingInfo> dcSettingInfos;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mainActivity = (MainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main11, container, false);
        findViewById(view);
        // The view can be created more than once during the fragment's life, while unregistering
        // happens only in onDestroy; EventBus throws if an already registered subscriber registers
        // again, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Builds the whole menu in code: each MenuInfo is a titled group with a group index, and each
     * MenuChildInfo holds a label, an icon and the code that gotoWork switches on. The order in
     * which items are added fixes their child positions.
     */
    private void findViewById(View view) {
        listView = view.findViewById(R.id.listView);
        // The adapter starts without data and receives the groups through addAll once they are all
        // built.
        adapter = new MenuAdapter(getActivity(), null);
        listView.setAdapter(adapter);

        menuInfos = new ArrayList<>();
        // The second argument numbers the groups 0 to 7 in the order they are added to menuInfos.
        MenuInfo menuInfo1 = new MenuInfo("常用", 0);
        List<MenuChildInfo> list1 = new ArrayList<>();
        // Several codes in this first group repeat the behaviour of codes in later groups (for
        // example 2 and 21, 1 and 24, 7 and 22, 4 and 32), while 1010, 1011 and 1012 share case
        // labels with 61, 63 and 511.
        list1.add(new MenuChildInfo("1安装二维码", R.mipmap.main_icon6, 6));
        list1.add(new MenuChildInfo("2裁床", R.mipmap.main_icon29, 4));
        list1.add(new MenuChildInfo("3款管理", R.mipmap.main_icon13, 23));
        list1.add(new MenuChildInfo("扫菲", R.mipmap.main_icon30, 2));
        list1.add(new MenuChildInfo("切换工厂", R.mipmap.main_icon2, 7));
        list1.add(new MenuChildInfo("总单", R.mipmap.main_icon1, 31));
        list1.add(new MenuChildInfo("开启摄像头", R.mipmap.main_icon1, 661));
        list1.add(new MenuChildInfo("视频教学", R.mipmap.main_icon33, 1));
        list1.add(new MenuChildInfo("员工", R.mipmap.main_icon28, 11));
        list1.add(new MenuChildInfo("工资", R.mipmap.main_icon1, 1010));
        list1.add(new MenuChildInfo("查工资", R.mipmap.main_icon1, 1011));
        list1.add(new MenuChildInfo("31天工资", R.mipmap.main_icon1, 9));
        list1.add(new MenuChildInfo("工序日报表", R.mipmap.main_icon1, 5));
        list1.add(new MenuChildInfo("订单个人日报表", R.mipmap.main_icon1, 53));
        list1.add(new MenuChildInfo("工序日报表3", R.mipmap.main_icon1, 1012));
        menuInfo1.setDataList(list1);
        menuInfos.add(menuInfo1);

        MenuInfo menuInfo12 = new MenuInfo("其他功能", 1);
        List<MenuChildInfo> list12 = new ArrayList<>();
        list12.add(new MenuChildInfo("平中二维码", R.mipmap.main_icon6, 12));
        // This child is added only for employee numbers starting with one of these two prefixes,
        // so the positions of the items after it in this group move by one depending on the
        // logged-in user.
        if (HttpRequestUtil.EmployeeNo.startsWith("833315") || HttpRequestUtil.EmployeeNo.startsWith("888833315")) {
            list12.add(new MenuChildInfo("考勤码", R.mipmap.main_icon6, 122));
        }
        list12.add(new MenuChildInfo("做版", R.mipmap.main_icon24, 13));
        list12.add(new MenuChildInfo("完成", R.mipmap.main_icon11, 14));
        list12.add(new MenuChildInfo("设计", R.mipmap.main_icon24, 15));
        list12.add(new MenuChildInfo("电子工票", R.mipmap.main_icon32, 16));
        list12.add(new MenuChildInfo("分店管理", R.mipmap.main_icon8, 17));
        list12.add(new MenuChildInfo("织机管理", R.mipmap.main_icon8, 18));
        list12.add(new MenuChildInfo("通知", R.mipmap.main_icon21, 19));
        list12.add(new MenuChildInfo("权限设置", R.mipmap.main_icon6, 110));
        list12.add(new MenuChildInfo("刷新", R.mipmap.main_icon18, 112));
        list12.add(new MenuChildInfo("输入验证码", R.mipmap.main_icon24, 113));
        list12.add(new MenuChildInfo("按码工价", R.mipmap.main_icon24, 114));
        list12.add(new MenuChildInfo("错误日志", R.mipmap.main_icon24, 115));
        list12.add(new MenuChildInfo("按码工价", R.mipmap.main_icon24, 116));

        menuInfo12.setDataList(list12);
        menuInfos.add(menuInfo12);

        MenuInfo menuInfo2 = new MenuInfo("扫菲", 2);
        List<MenuChildInfo> list2 = new ArrayList<>();
        list2.add(new MenuChildInfo("扫菲", R.mipmap.main_icon30, 21));
        list2.add(new MenuChildInfo("切换工厂", R.mipmap.main_icon2, 22));
        list2.add(new MenuChildInfo("视频教学", R.mipmap.main_icon33, 24));
        list2.add(new MenuChildInfo("扫码出库", R.mipmap.main_icon30, 25));
        list2.add(new MenuChildInfo("盲扫", R.mipmap.main_icon30, 26));
        list2.add(new MenuChildInfo("手动", R.mipmap.main_icon30, 27));
        menuInfo2.setDataList(list2);
        menuInfos.add(menuInfo2);

        MenuInfo menuInfo3 = new MenuInfo("裁床", 3);
        List<MenuChildInfo> list3 = new ArrayList<>();
        list3.add(new MenuChildInfo("裁床", R.mipmap.main_icon29, 32));
        list3.add(new MenuChildInfo("编辑工序", R.mipmap.main_icon24, 33));
        list3.add(new MenuChildInfo("裁床统计", R.mipmap.main_icon1, 34));
        list3.add(new MenuChildInfo("裁床按色统计", R.mipmap.main_icon1, 35));
        list3.add(new MenuChildInfo("裁床按色码统计", R.mipmap.main_icon1, 36));
        list3.add(new MenuChildInfo("裁床按色码统计2", R.mipmap.main_icon1, 37));
        list3.add(new MenuChildInfo("裁床详情", R.mipmap.main_icon1, 38));
        list3.add(new MenuChildInfo("裁床2", R.mipmap.main_icon1, 39));
        menuInfo3.setDataList(list3);
        menuInfos.add(menuInfo3);

        MenuInfo menuInfo4 = new MenuInfo("库存", 4);
        List<MenuChildInfo> list4 = new ArrayList<>();
        list4.add(new MenuChildInfo("库存", R.mipmap.main_icon1, 41));
        list4.add(new MenuChildInfo("库存2", R.mipmap.main_icon1, 412));
        list4.add(new MenuChildInfo("材料出入库", R.mipmap.main_icon1, 42));
        list4.add(new MenuChildInfo("出货查询", R.mipmap.main_icon1, 43));
        list4.add(new MenuChildInfo("入库", R.mipmap.main_icon1, 44));
        list4.add(new MenuChildInfo("出货单", R.mipmap.main_icon1, 45));
        list4.add(new MenuChildInfo("报货单", R.mipmap.main_icon1, 46));
        list4.add(new MenuChildInfo("库存查询", R.mipmap.main_icon1, 47));
        menuInfo4.setDataList(list4);
        menuInfos.add(menuInfo4);

        MenuInfo menuInfo5 = new MenuInfo("日报表", 5);
        List<MenuChildInfo> list5 = new ArrayList<>();
        list5.add(new MenuChildInfo("工序日报表", R.mipmap.main_icon1, 51));
        list5.add(new MenuChildInfo("款日报表", R.mipmap.main_icon1, 52));
        list5.add(new MenuChildInfo("色码日报表", R.mipmap.main_icon1, 54));
        list5.add(new MenuChildInfo("入库工序日报表", R.mipmap.main_icon1, 55));
        list5.add(new MenuChildInfo("返工记录", R.mipmap.main_icon7, 56));
        list5.add(new MenuChildInfo("原材料表", R.mipmap.main_icon1, 57));
        list5.add(new MenuChildInfo("店铺报表", R.mipmap.main_icon1, 58));
        list5.add(new MenuChildInfo("达成率报表", R.mipmap.main_icon1, 59));
        list5.add(new MenuChildInfo("工序日报表3", R.mipmap.main_icon1, 511));
        menuInfo5.setDataList(list5);
        menuInfos.add(menuInfo5);

        MenuInfo menuInfo6 = new MenuInfo("工资", 6);
        List<MenuChildInfo> list6 = new ArrayList<>();
        list6.add(new MenuChildInfo("工资", R.mipmap.main_icon31, 61));
        list6.add(new MenuChildInfo("月工资", R.mipmap.main_icon31, 62));
        list6.add(new MenuChildInfo("查工资", R.mipmap.main_icon31, 63));
        menuInfo6.setDataList(list6);
        menuInfos.add(menuInfo6);

        MenuInfo menuInfo7 = new MenuInfo("订餐", 7);
        List<MenuChildInfo> list7 = new ArrayList<>();
        list7.add(new MenuChildInfo("订餐", R.mipmap.main_icon19, 71));
        list7.add(new MenuChildInfo("订餐详情", R.mipmap.main_icon1, 72));
        list7.add(new MenuChildInfo("餐费统计", R.mipmap.main_icon10, 73));
        list7.add(new MenuChildInfo("领餐", R.mipmap.main_icon10, 74));
        menuInfo7.setDataList(list7);
        menuInfos.add(menuInfo7);
        // Hands the adapter the same list object that gotoWork indexes, so what is shown and what
        // is looked up stay in step as long as neither side is rebuilt on its own.
        adapter.addAll(menuInfos);
        // The adapter reports the group position first and the child position second, matching the
        // two get calls in gotoWork.
        adapter.setOnClickListener(new MenuAdapter.OnClickListener() {
            @Override
            public void OnClick(int firstPosition, int secondPosition) {
                gotoWork(firstPosition, secondPosition);
            }
        });
    }

    /**
     * Runs for every menu tap: it first makes sure at least one ERP IP is stored, then dispatches
     * on the tapped item's code. Most cases start an activity with fixed extras; a few show
     * dialogs, ask for permissions or refresh the cached meal data. A code with no case does
     * nothing.
     */
    private void gotoWork(int firstPosition, int secondPosition) {
        // With no usable IP list, no menu function runs; the user is sent to the IP entry dialog
        // instead.
        if (!hasSetErpIp()) {
            doNoSetErpIp(getActivity(), null);
            return;
        }
        // Both positions must be in range for menuInfos and the group's data list, otherwise get
        // throws IndexOutOfBoundsException.
        switch (menuInfos.get(firstPosition).getDataList().get(secondPosition).getCode()) {
            case 122:
                Intent intent122 = new Intent(getActivity(), ErpQRCodeActivity.class);
                // Opens the same QR code screen as codes 6 and 12, but with a fixed co extra.
                intent122.putExtra("co", "856245");
                startActivity(intent122);
                break;
            case 111:
                startActivity(new Intent(getActivity(), ErpQRCode2Activity.class));
                break;
            case 661:
                // Opens the permission settings through PermissionUtil, without starting a runtime
                // permission request.
                PermissionUtil.getInstance(getActivity()).GoToSetting();
                break;
            case 1:
                Intent intent = new Intent(getActivity(), ErpWebActivity2.class);
                intent.putExtra("url", "http://download.vendor.example/anzhuang15.mp4");
                startActivity(intent);
                break;
            case 2:
                // Marks the request as the scan mode so that, if the permission callback arrives
                // later, requestPhotoSuccess starts the scanner with isScanModel "1".
                isSaoFei = true;
                // When permissions are missing, a hint dialog is shown first and the request
                // starts only when the user confirms it; otherwise the scanner starts at once.
                if (Utils.lacksPermissions(requireContext())) {
                    new QuanXianHintDialog(requireContext(), new QuanXianHintDialog.IListener() {
                        @Override
                        public void onResult() {
                            // Request code 3 links this request to the PermissionSuccess and
                            // PermissionFail methods annotated with code 3, which PermissionGen
                            // calls from onRequestPermissionsResult.
                            PermissionGen.with(MainFragment11.this)
                                    .addRequestCode(3)
                                    .permissions(
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .request();
                        }
                    }).show();
                } else {
                    Intent intent1 = new Intent();
                    intent1.setClass(getActivity(), ErpScanSalaryActivity.class);
                    // isScanModel is passed as a string, "1" here and "0" for the manual entry,
                    // code 27.
                    intent1.putExtra("isScanModel", "1");
                    startActivity(intent1);
                }
                break;
            case 3:
                startActivity(new Intent(getActivity(), ErpDCActivity.class));
                break;
            case 4:
                Intent intent4 = new Intent(getActivity(), ErpMainActivity.class);
                intent4.putExtra("leixing", "0");
                startActivity(intent4);
                break;
            case 5:
                startActivity(new Intent(getActivity(), ErpGongXuRiBaoBiaoActivity.class));
                break;
            case 53:
                //订单个人日报表
                Intent intent41 = new Intent(getActivity(), ErpGongXuRiBaoBiaoActivity5.class);
                intent41.putExtra("rengonghao", "1");
                startActivity(intent41);
                break;
            case 6:
                startActivity(new Intent(getActivity(), ErpQRCodeActivity.class));
                break;
            case 7:
                //切换工厂
                new DialogErpPhone(getActivity(), "确定", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                }, new DialogErpPhone.OnOkListener() {
                    @Override
                    public void onOkListener() {
                        // On OK, the app's own launch intent is started again with CLEAR_TOP, so
                        // any activities above the launcher activity in the task are removed and
                        // the app restarts from its entry screen with the newly chosen setting.
                        PackageManager packageManager = getActivity().getPackageManager();
                        Intent intent = packageManager.getLaunchIntentForPackage(getActivity().getPackageName());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }).show();

                break;
            case 8:
                Intent intent2 = new Intent(getActivity(), ErpSalaryTaleActivity.class);
                intent2.putExtra("isCheckedShuliang", true);
                startActivity(intent2);
                break;
            case 9:
                //31天工资
                Intent intent3 = new Intent(getActivity(), ErpSalaryTaleActivity.class);
                startActivity(intent3);
                break;
            case 12:
                startActivity(new Intent(getActivity(), ErpQRCodeActivity.class));
                break;
            case 11:
                startActivity(new Intent(getActivity(), ErpWorkerActivity.class));
                break;
            case 13:
                Intent intent5 = new Intent(getActivity(), ErpMainActivity.class);
                intent5.putExtra("leixing", "1");
                startActivity(intent5);
                break;
            case 14:
                Intent intent5123 = new Intent(getActivity(), ErpMainActivity.class);
                intent5123.putExtra("leixing", "4");
                startActivity(intent5123);
                break;
            case 15:
                Intent intent5124 = new Intent(getActivity(), ErpMainActivity.class);
                intent5124.putExtra("leixing", "5");
                startActivity(intent5124);
                break;
            case 16:
                // Pre-fills the dialog with the stored phone number, or with a fixed placeholder
                // number when none is stored.
                new EditDialog6(getActivity(), "请修改查看工资的手机号", TextUtils.isEmpty(UserMsgSp.getUserDianziPhone()) ? "13000000000" : UserMsgSp.getUserDianziPhone(), new EditDialog6.IListener() {
                    @Override
                    public void onResult(String phone) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // Builds a web address from the entered phone followed by .txt and opens
                        // it in any app that handles ACTION_VIEW.
                        intent.setData(Uri.parse("http://www.vendor.example:8890/gzdan/" + phone + ".txt"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The phone is saved only when some activity can open the intent; if none
                        // can, a toast is shown and the stored number stays unchanged.
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                            UserMsgSp.setUserDianziPhone(phone);
                            startActivity(intent);
                        } else {
                            SingleToask.showMsg("没有找到浏览器", getActivity());
                        }
                    }
                }).show();
                break;
            case 18:
                startActivity(new Intent(getActivity(), ErpLoomManagementActivity.class));
                break;
            case 110:
                startActivity(new Intent(getActivity(), ErpSystemSetActivity.class));
                break;
            case 17:
                Intent intent17 = new Intent(getActivity(), ErpStoreActivity.class);
                intent17.putExtra("isMainCome", "4");
                startActivity(intent17);
                break;
            case 19:
                // Sending a notice is limited to employee numbers starting with "8"; a null number
                // goes to the refusal toast instead of throwing.
                if (HttpRequestUtil.EmployeeNo != null && HttpRequestUtil.EmployeeNo.startsWith("8")) {
                    new EditDialog(getActivity(), "通知", "请输入通知消息", new EditDialog.IListener() {
                        @Override
                        public void onResult(String str) {
                            // Sends the typed text as it is, with no check for empty input, and
                            // reports the outcome with a toast in each callback.
                            HttpRequestUtil.sendMessage(str, new HttpResponseHandler(getActivity()) {
                                @Override
                                public void Failure() {
                                    SingleToask.showMsg("通知发送失败", getActivity());
                                }

                                @Override
                                public void Success() {
                                    SingleToask.showMsg("通知发送成功", getActivity());
                                }

                                @Override
                                public void Start() {

                                }
                            });
                        }
                    }).show();
                } else {
                    SingleToask.showMsg("只有888开头才有权限", getActivity());
                }
                break;
            case 21:
                // Same flow as code 2 for the entry in the scan group.
                isSaoFei = true;
                if (Utils.lacksPermissions(requireContext())) {
                    new QuanXianHintDialog(requireContext(), new QuanXianHintDialog.IListener() {
                        @Override
                        public void onResult() {
                            PermissionGen.with(MainFragment11.this)
                                    .addRequestCode(3)
                                    .permissions(
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .request();
                        }
                    }).show();
                } else {
                    Intent intent1 = new Intent();
                    intent1.setClass(getActivity(), ErpScanSalaryActivity.class);
                    intent1.putExtra("isScanModel", "1");
                    startActivity(intent1);
                }
                break;
            case 24:
                Intent intent_2 = new Intent(getActivity(), ErpWebActivity2.class);
                intent_2.putExtra("url", "http://download.vendor.example/anzhuang15.mp4");
                startActivity(intent_2);
                break;
            case 22:
                new DialogErpPhone(getActivity(), "确定", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                }, new DialogErpPhone.OnOkListener() {
                    @Override
                    public void onOkListener() {
                        PackageManager packageManager = getActivity().getPackageManager();
                        Intent intent = packageManager.getLaunchIntentForPackage(getActivity().getPackageName());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }).show();

                break;
            case 25:
                startActivity(new Intent(getActivity(), ErpScanStore2Activity.class));
                break;
            case 26:
                startActivity(new Intent(getActivity(), ErpDeviceControlActivity.class));
                break;
            case 27:

                // Manual mode: the flag becomes false so that, after a later grant,
                // requestPhotoSuccess starts the scanner with isScanModel "0", matching the direct
                // start below.
                isSaoFei = false;
                if (Utils.lacksPermissions(requireContext())) {
                    new QuanXianHintDialog(requireContext(), new QuanXianHintDialog.IListener() {
                        @Override
                        public void onResult() {
                            PermissionGen.with(MainFragment11.this)
                                    .addRequestCode(3)
                                    .permissions(
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .request();
                        }
                    }).show();
                } else {
                    Intent intent1 = new Intent();
                    intent1.setClass(getActivity(), ErpScanSalaryActivity.class);
                    intent1.putExtra("isScanModel", "0");
                    startActivity(intent1);
                }

                break;
            case 23:
                Intent intent231 = new Intent(getActivity(), ErpProduceActivity.class);
                intent231.putExtra("isMainCome", "4");
                intent231.putExtra("isNeedKuang", true);
                startActivity(intent231);
                break;
            case 32:
                //裁床
                Intent intent32 = new Intent(getActivity(), ErpMainActivity.class);
                intent32.putExtra("leixing", "0");
                startActivity(intent32);
                break;
            case 33:
                ToastUtils.show(getActivity(), "待开发");
                break;
            case 34:
                Intent intent13 = new Intent(getActivity(), ErpCaiChuangTongJIActivity.class);
                intent13.putExtra("type", 1);
                startActivity(intent13);
                break;
            case 35:
                Intent intent131 = new Intent(getActivity(), ErpCaiChuangTongJIActivity.class);
                intent131.putExtra("type", 2);
                startActivity(intent131);
                break;
            case 36:
                Intent intent132 = new Intent(getActivity(), ErpCaiChuangTongJIActivity.class);
                intent132.putExtra("type", 3);
                startActivity(intent132);
                break;
            case 37:
                startActivity(new Intent(getActivity(), CaiChuangASMTJ2Activity.class));
                break;
            case 38:
                // The dialog is opened with both extra arguments null.
                new ErpOrderDialog4(getActivity(), null, null).show();
                break;
            case 39:
                //裁床2
                Intent intent16 = new Intent(getActivity(), ErpMain2Activity.class);
                intent16.putExtra("leixing", "0");
                startActivity(intent16);
                break;
            case 31:
                //总单
                Intent intent131231 = new Intent(getActivity(), ErpMainActivity.class);
                // Opens the ERP main screen with leixing "3" and the isJihua flag; the other ERP
                // main entries pass leixing values from 0 to 5 without that flag.
                intent131231.putExtra("isJihua", true);
                intent131231.putExtra("leixing", "3");
                startActivity(intent131231);
                break;
            case 41:
                //库存
                startActivity(new Intent(getActivity(), ErpStoreActivity.class));
                break;
            case 412:
                //库存2
                startActivity(new Intent(getActivity(), ErpStore2Activity.class));
                break;
            case 42:
                //材料出入库
                startActivity(new Intent(getActivity(), ErpMaterialsStoreActivity.class));
                break;
            case 43:
                startActivity(new Intent(getActivity(), ErpMaterialsStore2Activity.class));
                break;
            case 44:
                Intent intent21 = new Intent(getActivity(), ErpMainActivity.class);
                intent21.putExtra("leixing", "2");
                startActivity(intent21);
                break;
            case 45:
                //出货单
                startActivity(new Intent(getActivity(), ErpKuCunActivity.class));
                break;
            case 46:
                //报货单
                Intent intent25 = new Intent(getActivity(), ErpStoreActivity.class);
                intent25.putExtra("type", "1");
                startActivity(intent25);
                break;
            case 47:
                //库存查询
                startActivity(new Intent(getActivity(), ErpKunCunActivity.class));
                break;
            // Both codes route to the same salary screen, so the common-group entry and the
            // salary-group entry behave the same way.
            case 1010:
            case 61:
                //工资
                Intent intent61 = new Intent();
                if (HttpRequestUtil.EmployeeNo != null && HttpRequestUtil.EmployeeNo.startsWith("8")) {
                    intent61.setClass(getActivity(), ErpSalaryActivity.class);
                } else {
                    intent61.setClass(getActivity(), ErpSalaryActivity.class);
                }
                startActivity(intent61);
                break;
            case 62:
                //月工资
                startActivity(new Intent(getActivity(), ErpSalaryTaleActivity.class));
                break;
            case 1011:
            case 63:
                //查工资
                startActivity(new Intent(getActivity(), ErpPayActivity.class));
                break;
            // Codes 1012 and 511 both open the third daily report screen with rengonghao "1".
            case 1012:
            case 511:
                //工序日报表3
                Intent i1 = new Intent(getActivity(), ErpGongXuRiBaoBiaoActivity3.class);
                i1.putExtra("rengonghao", "1");
                startActivity(i1);
                break;
            case 52:
                //款日报表
                startActivity(new Intent(getActivity(), ErpGongXuRiBaoBiaoActivity2.class));
                break;
            case 51:
                //工序日报表
                startActivity(new Intent(getActivity(), ErpGongXuRiBaoBiaoActivity.class));
                break;
            case 54:
                //色码日报表
                Intent i2 = new Intent(getActivity(), ErpGongXuRiBaoBiaoActivity2.class);
                i2.putExtra("rengonghao", "2");
                i2.putExtra("isShowYanSeAndChima", true);
                startActivity(i2);
                break;
            case 55:
                //入库工序日报表
                Intent i3 = new Intent(getActivity(), ErpGongXuRiBaoBiaoActivity2.class);
                i3.putExtra("rengonghao", "2");
                i3.putExtra("isShowYanSeAndChima", true);
                i3.putExtra("isShowYanSeAndChima2", true);
                startActivity(i3);
                break;
            case 56:
                //返工记录
                startActivity(new Intent(getActivity(), ErpFanGongRecordActivity.class));
                break;
            case 57:
                //原材料表
                startActivity(new Intent(getActivity(), YuanCailiaoActivity.class));
                break;
            case 58:
                //店铺报表
                startActivity(new Intent(getActivity(), ErpStroeReportActivity.class));
                break;
            case 59:
                //达成率报表
                Intent i4 = new Intent(getActivity(), ErpGongXuRiBaoBiaoActivity4.class);
                i4.putExtra("rengonghao", "1");
                startActivity(i4);
                break;
            case 114:
                startActivity(new Intent(getActivity(), AnMaGongJiaActivity.class));
                break;
            case 115:
                //错误日志
                startActivity(new Intent(getActivity(), ErpErrorHintActivity.class));
                break;
            case 116:
                startActivity(new Intent(getActivity(), AnMaGongJia116Activity.class));
                break;
            case 71:
                //订餐
                startActivity(new Intent(getActivity(), ErpDCActivity.class));
                break;
            case 72:
                Intent intent3123 = new Intent(getActivity(), ErpDCRecordActivity.class);
                startActivity(intent3123);
                break;
            case 73:
                Intent intent312 = new Intent(getActivity(), CanFeiTongJiActivity.class);
                startActivity(intent312);
                break;
            case 74:
                Intent intent31 = new Intent(getActivity(), ErpDCRecordOneActivity.class);
                startActivity(intent31);
                break;
            case 112:
                //刷新
                getData("");
                break;
            case 113:
                //输入验证码
                Intent intent1254 = new Intent(getActivity(), LoginActivity.class);
                intent1254.putExtra("isChong", true);
                intent1254.putExtra("isCode", true);
                startActivity(intent1254);
                break;
        }
    }

    /**
     * Returns true only when the stored ERP IP value parses as a JSON array with at least one
     * element. Empty text, "[]" and text that is not a JSON array all give false. It is static, so
     * it can be called without a fragment instance.
     */
    public static boolean hasSetErpIp() {
        String s = UserMsgSp.getErpIp();
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        try {
            JSONArray jsonArray = new JSONArray(s);
            if (jsonArray.length() > 0) return true;
            else return false;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Tells the user to set an IP, then opens the AddErpIp dialog. The context is used only for
     * the toast, while the dialog and the restart use getActivity().
     */
    public void doNoSetErpIp(Context context, DialogInterface.OnDismissListener dismissListener) {
        SingleToask.showMsg("请先设置ip", context);
        AddErpIp addErpIp = new AddErpIp(getActivity(), "确定", null);
        addErpIp.show();
        addErpIp.setShowCallBack(new AddErpIp.ShowCallBack() {
            @Override
            public void onShown() {

                // When the dialog reports it is shown, the app's launch intent is started with
                // CLEAR_TOP, restarting from the entry activity.
                PackageManager packageManager = getActivity().getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(getActivity().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the day's meal data for the current date and caches its parts in UserMsgSp. Pickup
     * processing runs only when the caller passes a non-empty message, using the cached values.
     * Failure and Start do nothing, so a failed fetch keeps the old cache.
     */
    private void getData(String message) {
        // Replaces the shared calendar, so bofangGuangbo, called from the callback, builds its
        // time windows from the date captured here.
        calendar = Calendar.getInstance();
        int i1 = calendar.get(Calendar.YEAR);
        int i2 = calendar.get(Calendar.MONTH);
        int i3 = calendar.get(Calendar.DAY_OF_MONTH);
        final String a = "" + i1;
        // Calendar.MONTH counts from 0, so 1 is added; month index 2 becomes "3".
        final String b = "" + (i2 + 1);
        final String c = "" + i3;
        // Neither part is zero-padded, so day 5 of month index 2 ends in "-3-5"; the server
        // request receives this exact text.
        final String time = a + "-" + b + "-" + c;
        HttpRequestUtil.erpDingCanrReord3(time, new HttpResponseHandler(getActivity()) {
            @Override
            public void Failure() {

            }

            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    // Each key is stored only when present, so a reply without SetList or List
                    // leaves the previously cached value in place.
                    if (jsonObject.has("SetList")) {
                        UserMsgSp.setLingCanTime(jsonObject.getString("SetList"));
                    }
                    if (jsonObject.has("List")) {
                        UserMsgSp.setLingCanData(jsonObject.getString("List"));
                    }

                    // The values are read back from UserMsgSp instead of from the reply, so a key
                    // missing from this reply falls back to the older cached value.
                    if (!TextUtils.isEmpty(message)) {
                        String dcTime = UserMsgSp.getLingCanTime();
                        String dcData = UserMsgSp.getLingCanData();
                        bofangGuangbo(message, dcTime, dcData);
                    }
                } catch (JSONException e) {
                    // A reply that is not a JSON object is only logged; the cache keeps whatever
                    // was written before the exception.
                    e.printStackTrace();
                }
            }

            @Override
            public void Start() {

            }
        });
    }

    /**
     * Decides which PlayService sound to start for one pickup message. In order, it rejects a
     * message older than two minutes ("fail"), rejects a time outside every meal window
     * ("chaoshi") and rejects a phone absent from the records ("weilingcan"). Next it picks an
     * unclaimed record by the letters in its DC_lei, records the claim locally and plays that
     * record's code, or plays "cf" if there is nothing to claim or the record was already claimed.
     */
    private void bofangGuangbo(String message, String dcTime, String dcData) {
        // The message is split on "&": part 2 is compared with record phones and part 3 is a
        // timestamp in the dateToStamp3 format. A message with fewer than four parts throws
        // ArrayIndexOutOfBoundsException here.
        String[] strs = message.split("&");
        String time = strs[3];
        try {
            long liuxingTime = dateToStamp3(time);
            long now = System.currentTimeMillis();
            long cha = now - liuxingTime;
            // 2 * 60 * 1000 is 120000 ms; a message more than two minutes old stops here with type
            // "fail". A future timestamp gives a negative difference and passes.
            if (cha > 2 * 60 * 1000) {
                Intent intent = new Intent(getActivity(), PlayService.class);
                intent.putExtra("type", "fail");
                getActivity().startService(intent);
                return;
            }

        } catch (ParseException e) {
            // If the timestamp cannot be parsed, the age check is skipped and processing
            // continues.
            e.printStackTrace();
        }


        Gson gson = new Gson();
        // Parses the cached SetList text into window settings; the later loop calls size on the
        // result, so it needs a JSON array.
        dcSettingInfos = gson.fromJson(dcTime, new TypeToken<List<DCSettingInfo>>() {
        }.getType());
        List<ErpDCRecordOneActivity.RecordData> dcInfoList = new ArrayList<>();
        // Parses the cached List text into pickup records; the same list is later changed and
        // written back to UserMsgSp.
        dcInfoList = gson.fromJson(dcData, new TypeToken<List<ErpDCRecordOneActivity.RecordData>>() {
        }.getType());
        //先确定在不在有效时间内
        int i1 = calendar.get(Calendar.YEAR);
        // Reuses the calendar set by getData, so the windows are built on the date of the last
        // fetch, not re-read here.
        int i2 = calendar.get(Calendar.MONTH);
        int i3 = calendar.get(Calendar.DAY_OF_MONTH);
        String a = "" + i1;
        String b = "" + (i2 + 1);
        String c = "" + i3;
        // Built the same way as in getData, without zero padding; dateToStamp2 still parses
        // one-digit months and days.
        String time2 = a + "-" + b + "-" + c;

        // Stays empty unless the current time falls inside at least one window of types 1 to 4.
        String okCode = "";
        // Every setting is checked and a later match overwrites an earlier one, so okCode is the
        // type of the last matching window. Settings of other types are ignored.
        for (int i = 0; i < dcSettingInfos.size(); i++) {
            String kaishiTime;
            String jieshuTime;
            try {
                // The four branches differ only in the code they assign; each builds a start and
                // end time on the same date from the setting's times.
                if (dcSettingInfos.get(i).getDC_type().equals("1")) {
                    // A start time of 11:30 becomes "<date> 11:30:00", which dateToStamp2 turns
                    // into epoch milliseconds in the device time zone.
                    kaishiTime = time2 + " " + dcSettingInfos.get(i).getDC_LCDate() + ":00";
                    jieshuTime = time2 + " " + dcSettingInfos.get(i).getDC_LCEndDate() + ":00";
                    long kaishi = dateToStamp2(kaishiTime);
                    long jieshu = dateToStamp2(jieshuTime);
                    long now = System.currentTimeMillis();
                    // Both ends are inclusive, so a message at exactly the end second still counts
                    // as inside the window.
                    if (now >= kaishi && now <= jieshu) {
                        okCode = "1";
                    }
                } else if (dcSettingInfos.get(i).getDC_type().equals("2")) {
                    kaishiTime = time2 + " " + dcSettingInfos.get(i).getDC_LCDate() + ":00";
                    jieshuTime = time2 + " " + dcSettingInfos.get(i).getDC_LCEndDate() + ":00";
                    long kaishi = dateToStamp2(kaishiTime);
                    long jieshu = dateToStamp2(jieshuTime);
                    long now = System.currentTimeMillis();
                    if (now >= kaishi && now <= jieshu) {
                        okCode = "2";
                    }
                } else if (dcSettingInfos.get(i).getDC_type().equals("3")) {
                    kaishiTime = time2 + " " + dcSettingInfos.get(i).getDC_LCDate() + ":00";
                    jieshuTime = time2 + " " + dcSettingInfos.get(i).getDC_LCEndDate() + ":00";
                    long kaishi = dateToStamp2(kaishiTime);
                    long jieshu = dateToStamp2(jieshuTime);
                    long now = System.currentTimeMillis();
                    if (now >= kaishi && now <= jieshu) {
                        okCode = "3";
                    }
                } else if (dcSettingInfos.get(i).getDC_type().equals("4")) {
                    kaishiTime = time2 + " " + dcSettingInfos.get(i).getDC_LCDate() + ":00";
                    jieshuTime = time2 + " " + dcSettingInfos.get(i).getDC_LCEndDate() + ":00";
                    long kaishi = dateToStamp2(kaishiTime);
                    long jieshu = dateToStamp2(jieshuTime);
                    long now = System.currentTimeMillis();
                    if (now >= kaishi && now <= jieshu) {
                        okCode = "4";
                    }
                }
            } catch (ParseException e) {
                // A setting whose times cannot be parsed is skipped and the loop moves on to the
                // next one.
                e.printStackTrace();
            }
        }

        // No window contains the current time, so the "chaoshi" sound is played and nothing is
        // recorded.
        if (TextUtils.isEmpty(okCode)) {
            Intent intent = new Intent(getActivity(), PlayService.class);
            intent.putExtra("type", "chaoshi");
            getActivity().startService(intent);
            return;
        }

        boolean isYouWe = false;
        // Marks isYouWe when any record's YG_Phone equals part 2 of the message; the comparison is
        // exact and case-sensitive.
        for (int i = 0; i < dcInfoList.size(); i++) {
            if (message.split("&")[2].equals(dcInfoList.get(i).YG_Phone)) {
                isYouWe = true;
            }
        }

        // No record has this phone, so "weilingcan" is played and nothing changes.
        if (!isYouWe) {
            Intent intent = new Intent(getActivity(), PlayService.class);
            intent.putExtra("type", "weilingcan");
            getActivity().startService(intent);
            return;
        }
        // codeLc holds the meal letter code 1 to 7 and codeLc_index the position of the record it
        // came from; -1 means no unclaimed record was found.
        int codeLc = -1;
        int codeLc_index = -1;
        for (int i = 0; i < dcInfoList.size(); i++) {
            // A record counts as unclaimed when LCDate is null, empty or the text "null". The scan
            // covers every record in dcInfoList, and when several qualify the last one wins.
            if (dcInfoList.get(i).LCDate == null || TextUtils.isEmpty(dcInfoList.get(i).LCDate) || dcInfoList.get(i).LCDate.equals("null")) {
                // Letters are tested from A to G and the first one found in DC_lei decides the
                // code, in either case; "bC" gives 2 because B is tested before C. A record
                // containing none of these letters leaves the previous values unchanged.
                if (dcInfoList.get(i).DC_lei.contains("A") || dcInfoList.get(i).DC_lei.contains("a")) {
                    codeLc = 1;
                    codeLc_index = i;
                } else if (dcInfoList.get(i).DC_lei.contains("B") || dcInfoList.get(i).DC_lei.contains("b")) {
                    codeLc = 2;
                    codeLc_index = i;
                } else if (dcInfoList.get(i).DC_lei.contains("C") || dcInfoList.get(i).DC_lei.contains("c")) {
                    codeLc = 3;
                    codeLc_index = i;
                } else if (dcInfoList.get(i).DC_lei.contains("D") || dcInfoList.get(i).DC_lei.contains("d")) {
                    codeLc = 4;
                    codeLc_index = i;
                } else if (dcInfoList.get(i).DC_lei.contains("E") || dcInfoList.get(i).DC_lei.contains("e")) {
                    codeLc = 5;
                    codeLc_index = i;
                } else if (dcInfoList.get(i).DC_lei.contains("F") || dcInfoList.get(i).DC_lei.contains("f")) {
                    codeLc = 6;
                    codeLc_index = i;
                } else if (dcInfoList.get(i).DC_lei.contains("G") || dcInfoList.get(i).DC_lei.contains("g")) {
                    codeLc = 7;
                    codeLc_index = i;
                }
            }
        }
        // Only an unclaimed record with a recognised letter leads to a claim; otherwise "cf" is
        // played.
        if (codeLc != -1) {
            // The local claim list is kept apart from the server records, so a record claimed on
            // this device stays claimed even if a later fetch rewrites the record list.
            String json = UserMsgSp.getLingCanDataLc();
            List<DCInfoLc> list = new ArrayList<>();
            list = gson.fromJson(json, new TypeToken<List<DCInfoLc>>() {
            }.getType());
            // When there are earlier claims, the chosen record's ID is compared against them
            // before anything is added.
            if (list.size() > 0) {
                boolean isYouRiQi = false;
                for (int i = 0; i < list.size(); i++) {
                    // Uses the ID of the record chosen by the letter scan, compared with equals on
                    // each stored claim.
                    if (list.get(i).getID().equals(dcInfoList.get(codeLc_index).ID)) {
                        isYouRiQi = true;
                    }
                }
                // This record already has a local claim, so the "cf" sound plays and nothing is
                // stored.
                if (isYouRiQi) {
                    Intent intent = new Intent(getActivity(), PlayService.class);
                    intent.putExtra("type", "cf");
                    getActivity().startService(intent);
                } else {
                    // New claim: the record ID and the pickup time from the message are appended
                    // to the local claim list.
                    DCInfoLc info = new DCInfoLc();
                    info.setID(dcInfoList.get(codeLc_index).ID);
                    long time1 = 0;
                    try {
                        // If the message time fails to parse, time1 stays 0 and the claim is
                        // stored with the epoch time formatted in the device time zone.
                        time1 = dateToStamp3(message.split("&")[3]);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // time1 is already in milliseconds, so its text has 13 digits and stampToDate
                    // uses it unchanged.
                    info.setLcDate(stampToDate("" + time1));
                    list.add(info);
                    // Marks the record itself as claimed, so a later scan of the same cached list
                    // no longer treats it as unclaimed.
                    dcInfoList.get(codeLc_index).LCDate = stampToDate("" + time1);
                    // Both the claim list and the changed record list are written back, so a later
                    // message sees this pickup whether it checks the claims or the LCDate values.
                    UserMsgSp.setLingCanDataLc(GsonUtil.BeanToJson(list));
                    UserMsgSp.setLingCanData(GsonUtil.BeanToJson(dcInfoList));

                    Intent intent = new Intent(getActivity(), PlayService.class);
                    // The sound type is the letter code as text, "1" to "7".
                    intent.putExtra("type", "" + codeLc);
                    getActivity().startService(intent);
                }

            } else {
                //无这条数据
                DCInfoLc info = new DCInfoLc();
                // No earlier claims: same steps as the new-claim branch, starting a fresh claim
                // list with this record.
                info.setID(dcInfoList.get(codeLc_index).ID);
                long time1 = 0;
                try {
                    time1 = dateToStamp3(message.split("&")[3]);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                info.setLcDate(stampToDate("" + time1));
                list.add(info);
                dcInfoList.get(codeLc_index).LCDate = stampToDate("" + time1);
                UserMsgSp.setLingCanDataLc(GsonUtil.BeanToJson(list));
                UserMsgSp.setLingCanData(GsonUtil.BeanToJson(dcInfoList));

                Intent intent = new Intent(getActivity(), PlayService.class);
                intent.putExtra("type", "" + codeLc);
                getActivity().startService(intent);
            }

        } else {
            // Every record for the day is already claimed or has no recognised letter, so the "cf"
            // sound plays.
            Intent intent = new Intent(getActivity(), PlayService.class);
            intent.putExtra("type", "cf");
            getActivity().startService(intent);
        }

    }

    /**
     * Parses the colon-separated message timestamp into epoch milliseconds using the device's
     * default time zone; text that does not match throws ParseException.
     */
    public Long dateToStamp3(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        return date.getTime();
    }

    /**
     * Parses window times built as "<date> HH:mm:ss" into epoch milliseconds in the default time
     * zone. When parsing, SimpleDateFormat does not require two digits for MM and dd, so "-3-5" is
     * accepted.
     */
    public Long dateToStamp2(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        return date.getTime();
    }

    /**
     * Formats an epoch value given as text into "yyyy-MM-dd HH:mm:ss" in the default time zone.
     */
    public static String stampToDate(String s) {
        // A 10-digit value is taken as seconds and becomes milliseconds by appending three zeros;
        // a 13-digit millisecond value is left as it is.
        if (s.length() == 10) {
            s += "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Text that is not a number throws NumberFormatException.
        Long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding first lets PermissionGen call the PermissionSuccess or PermissionFail method
        // annotated with the matching request code, 3 or 4, before the switch handles 10086.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        switch (requestCode) {
            // 10086 is the code getPermissions uses when it asks for the camera again after a
            // denial.
            case 10086:
                // Only the camera was requested under this code, so the first result decides; an
                // empty result array, as on a cancelled request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //相机权限请求成功
                    Intent intent1 = new Intent();
                    intent1.setClass(getActivity(), ErpScanSalaryActivity.class);
                    // This path alone adds the host activity's user info to the scan intent.
                    intent1.putExtra("userInfo", mainActivity.getUserInfo());
                    intent1.putExtra("isScanModel", "1");
                    startActivity(intent1);
                } else {
                    //授权请求失败
                    ToastUtils.s(getContext(), "请允许开启相机权限，否则将影响扫码功能使用");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 10086 is also the request code used to open the app details settings page, so
            // returning from that page rechecks the camera permission and starts scan mode "1" if
            // it is now granted.
            case 10086://相机权限处理
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.s(getContext(), "请允许开启相机权限，否则将影响扫码功能使用");
                } else {
                    //扫码
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ErpScanSalaryActivity.class);
                    intent.putExtra("isScanModel", "1");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * PermissionGen calls this after permissions requested with code 4 are granted; it opens the
     * ERP main screen with leixing "0", as menu code 4 does.
     */
    @PermissionSuccess(requestCode = 4)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestPhotoSuccess2() {
        Intent intent = new Intent(getActivity(), ErpMainActivity.class);
        intent.putExtra("leixing", "0");
        startActivity(intent);
    }

    @PermissionFail(requestCode = 4)
    public void requestPhotoFail4() {
        // Failure callback for request code 4; only shows a toast.
        ToastUtils.s(getContext(), "请允许开启蓝牙权限，否则将无法使用蓝牙功能");
    }

    /**
     * PermissionGen calls this after the camera and storage request with code 3 is granted.
     * isSaoFei, set when the request was made, picks the scan mode.
     */
    @PermissionSuccess(requestCode = 3)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestPhotoSuccess() {
        if (isSaoFei) {
            Intent intent1 = new Intent();
            intent1.setClass(getActivity(), ErpScanSalaryActivity.class);
            intent1.putExtra("isScanModel", "1");
            startActivity(intent1);
        } else {
            Intent intent1 = new Intent(getActivity(), ErpScanSalaryActivity.class);
            intent1.putExtra("isScanModel", "0");
            startActivity(intent1);
        }
    }

    /**
     * Failure callback for request code 3: after the toast it sends the user to the permission
     * settings through PermissionUtil.
     */
    @PermissionFail(requestCode = 3)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestPhotoFail() {
        ToastUtils.s(getContext(), "请允许开启相机权限，否则将影响扫码功能使用");
        PermissionUtil.getInstance(getActivity()).GoToSetting();

    }

    /**
     * Camera-only request through PermissionsManager. If granted, the scanner opens in mode "1".
     * If denied, the user is sent to the app settings page or asked again, and both routes use
     * request code 10086 so the handlers above finish the flow.
     */
    private void getPermissions() {
        String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, cameraPermissions, new PermissionsResultAction() {

            @Override
            public void onGranted() {
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), ErpScanSalaryActivity.class);
                intent1.putExtra("isScanModel", "1");
                startActivity(intent1);
            }

            @Override
            public void onDenied(String permission) {
                ToastUtils.s(getContext(), "请允许开启相机权限，否则将影响扫码功能使用");
                // When no rationale is to be shown, the system will not show the prompt again, so
                // the settings page is opened; its result arrives in onActivityResult with code
                // 10086.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    startActivityForResult(intent, 10086);
                } else {
                    //申请权限
                    ActivityCompat.requestPermissions(getActivity(), cameraPermissions, 10086);
                }
            }
        });
    }

    /**
     * Handles UpBlueDataEvent2 on the main thread with the same permission check and scan start as
     * the scan menu entries; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upData(UpBlueDataEvent2 event2) {
        // This path does not set isSaoFei, so after a grant requestPhotoSuccess uses whatever mode
        // the last scan menu tap left, false if none.
        if (Utils.lacksPermissions(requireContext())) {
            new QuanXianHintDialog(requireContext(), new QuanXianHintDialog.IListener() {
                @Override
                public void onResult() {
                    PermissionGen.with(MainFragment11.this)
                            .addRequestCode(3)
                            .permissions(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .request();
                }
            }).show();
        } else {
            Intent intent1 = new Intent();
            intent1.setClass(getActivity(), ErpScanSalaryActivity.class);
            intent1.putExtra("isScanModel", "1");
            startActivity(intent1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded register in onCreateView; after this, events posted to EventBus no
        // longer reach upData.
        EventBus.getDefault().unregister(this);
    }
}
