/*
 * Every ticket, whether from the camera callback or the commit button, goes through onScanCode.
 * Box codes open CkSmResultActivity and ticket codes are checked by checkCode. A valid number is
 * either entered at once under the locked or bound procedures or handed to ErpScanChoiceActivity.
 * onActivityResult settles that hand-off using the ZaHao caught from ErpRuFeiSuccess in the
 * meantime; this is why ruFeiZaHao is reset before each hand-off and choicePackingId holds the
 * number across it. Server replies (except connection errors) and entries reported back from the
 * choice screen play a sound, show in tv_result and are appended to the scan history in UserMsgSp,
 * which the list rereads through upData.
 */
package com.quaterel.erp.dingcan;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.quaterel.AppContext;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.canfei.UserInfo;
import com.quaterel.bean.other.BlueDataBean;
import com.quaterel.bean.other.ErpRuFeiSuccess;
import com.quaterel.bean.other.GongxuDataBean;
import com.quaterel.config.ScanSalaryOutLineMsgSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.ErpScanChoiceActivity;
import com.quaterel.event.CloseActicityEvent;
import com.quaterel.event.TableDeleteEvent;
import com.quaterel.event.UpBlueDataEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.service.PlayService;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SingleToask;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.EditDialog9;
import com.quaterel.wieght.ErpLixianRecordDialog;
import com.quaterel.wieght.ErpSaveLixianDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫菲：工人扫菲票（isScanModel "1" 用相机，"0" 手动输入菲票编号），为工人记录工序。
 * 已绑定工序（UserMsgSp.getGongxuName）时直接提交 AddPackingProcedureDT；未绑定时打开
 * ErpScanChoiceActivity 选工序入菲，它以 200（gongxu、ZaHao）返回；在那里"锁定"的工序
 * （200 只带 gongxu）用于本页之后的扫菲，点工序一栏取消。连不上服务器时可把这条
 * 记录存为离线记录（ScanSalaryOutLineMsgSp），在"离线记录"里逐条上传。
 * 打开后 GoSaofei 置为 true，MainActivity 再次显示时会直接回到这里，直到返回框（EditDialog9）
 * 的"返回"把它清掉。
 */
public class ErpScanSalaryActivity extends BaseActivity {

    /**
     * Request code for ErpScanChoiceActivity; onActivityResult ignores results for any other code.
     */
    private static final int REQUEST_CHOICE = 1;
    /** ErpScanChoiceActivity: 200 入菲成功, 10086 扫码选时 5 秒内没取到数据自己关闭 */
    private static final int RESULT_RUFEI = 200;
    private static final int RESULT_CLOSE = 10086;

    private LinearLayout ll_user, ll_input;
    private TextView tv_user_info, tv_scan_info, tv_gongxu_recent, tv_gongxu, tv_result;
    private FrameLayout fl_camera;
    private EditText edt_packingid;
    private Button btn_commit;
    private ListView lv_record;
    private RemoteView remoteView;

    private boolean isScanModel;
    private UserInfo userInfo;
    /**
     * Ticket number handed to ErpScanChoiceActivity; onActivityResult reports and records the
     * outcome under this number, so it must be set before each hand-off.
     */
    private String choicePackingId;
    /** ZaHao of an entry made on ErpScanChoiceActivity (ErpRuFeiSuccess), until it returns */
    private String ruFeiZaHao;
    /** procedures locked on ErpScanChoiceActivity (锁定) for the scans that follow; tap to clear */
    private String lockedGongxu;
    private List<BlueDataBean> datas = new ArrayList<>();
    private RecordAdapter adapter;
    /**
     * The last camera code and when it was handled; it holds at most one entry because it is
     * cleared before each put.
     */
    private Map<String, Long> resultMap = new HashMap<>();
    /**
     * Kept so uploadLixian can delete the uploaded row and show the reply in the open dialog.
     */
    private ErpLixianRecordDialog lixianRecordDialog;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_scan_salary);
    }

    @Override
    protected void findViewById() {
        ll_user = (LinearLayout) findViewById(R.id.ll_user);
        ll_input = (LinearLayout) findViewById(R.id.ll_input);
        tv_user_info = (TextView) findViewById(R.id.tv_user_info);
        tv_scan_info = (TextView) findViewById(R.id.tv_scan_info);
        tv_gongxu_recent = (TextView) findViewById(R.id.tv_gongxu_recent);
        tv_gongxu = (TextView) findViewById(R.id.tv_gongxu);
        tv_result = (TextView) findViewById(R.id.tv_result);
        fl_camera = (FrameLayout) findViewById(R.id.fl_camera);
        edt_packingid = (EditText) findViewById(R.id.edt_packingid);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        lv_record = (ListView) findViewById(R.id.lv_record);
    }

    @Override
    protected void initOther() {
        setTitle("扫菲");
        // Any value other than "0", including a missing extra, selects camera mode.
        isScanModel = !"0".equals(getIntent().getStringExtra("isScanModel"));
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        UserMsgSp.setGoSaofei(true);
        if (isScanModel) {
            ll_input.setVisibility(View.GONE);
            initCamera();
        } else {
            // In manual mode no RemoteView is built, so the lifecycle forwarding below skips it.
            fl_camera.setVisibility(View.GONE);
        }
        setGongName();
        showUserInfo();
        getEmployeeInfo();
        // The adapter is created before upData because upData notifies it; the list is then filled
        // from the stored history.
        adapter = new RecordAdapter();
        lv_record.setAdapter(adapter);
        upData(new UpBlueDataEvent());
        // The title button shows how many offline records are waiting.
        setLixianCount();
    }

    @Override
    protected void setListener() {
        ll_user.setOnClickListener(this);
        tv_gongxu.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            // Back goes through the EditDialog9 choice rather than finishing directly.
            onBackPressed();
        } else if (v.getId() == R.id.tv_right_done) {
            showLixianRecord();
        } else if (v.getId() == R.id.tv_gongxu) {
            // Tapping the procedure line only clears a lock; bound procedures from UserMsgSp stay
            // and are shown again.
            if (!TextUtils.isEmpty(lockedGongxu)) {
                lockedGongxu = null;
                setGongName();
                SingleToask.showMsg("已取消锁定工序", mContext);
            }
        } else if (v.getId() == R.id.ll_user) {
            // Tapping the worker line refetches the worker summary.
            getEmployeeInfo();
        } else if (v.getId() == R.id.btn_commit) {
            String code = edt_packingid.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show(mContext, "请填入菲票编号");
                return;
            }
            // The input is cleared before submitting so the next ticket can be typed while the
            // request runs.
            edt_packingid.setText("");
            hideKeyboard();
            onScanCode(code);
        }
    }

    @Override
    public void onBackPressed() {
        // 返回 / 查看工资表 / 回到桌面；"返回"清除 GoSaofei 并关闭本页
        new EditDialog9(mContext, userInfo == null).show();
    }

    private void initCamera() {
        float density = getResources().getDisplayMetrics().density;
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = getResources().getDisplayMetrics().widthPixels;
        rect.top = 0;
        // Scan box is the full screen width and 240 dp tall from the top, converted to pixels by
        // display density; at density 3 that is 720 px.
        rect.bottom = (int) (240 * density);
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(HmsScan.ALL_SCAN_TYPE).build();
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    String content = result[0].getOriginalValue();
                    long curTime = System.currentTimeMillis();
                    // 同一条码 8 秒内只处理一次
                    if (resultMap.get(content) == null || (resultMap.get(content) + 8000) < curTime) {
                        // Clearing before the put keeps only the latest code. For example, A at 0
                        // s is handled and A again at 5 s is dropped. B at 6 s is handled and
                        // clears A, so A at 7 s is handled again.
                        resultMap.clear();
                        resultMap.put(content, curTime);
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        if (vibrator != null) {
                            vibrator.vibrate(300);
                        }
                        // Takes the same path as a typed number, so camera and manual entry share
                        // every check below.
                        onScanCode(content);
                    }
                }
            }
        });
        // RemoteView is given onCreate before it is added, and the lifecycle callbacks below
        // forward each later stage to it.
        remoteView.onCreate(null);
        fl_camera.addView(remoteView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (remoteView != null) {
            remoteView.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (remoteView != null) {
            remoteView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (remoteView != null) {
            remoteView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (remoteView != null) {
            remoteView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The scanner view is destroyed before the activity's own teardown runs.
        if (remoteView != null) {
            remoteView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * A scanned or typed ticket number: with bound procedures it is entered at once, otherwise the
     * procedure is chosen on ErpScanChoiceActivity.
     */
    private void onScanCode(String code) {
        // 箱码（ShengChengXiangActivity 打印）："0" + 箱类 + 箱号 + 箱号各位数字之和（两位），打开扫码出库
        if (code.matches("0\\d{4,}") && getStringNumberSum(code.substring(2, code.length() - 2)) == Integer.parseInt(code.substring(code.length() - 2))) {
            // Box codes are tested before ticket checks. Example: "0312306" is "0", box type "3",
            // box id "123" and checksum "06"; 1 + 2 + 3 = 6 matches, so CkSmResultActivity opens
            // and nothing is entered. The regex guarantees at least five digits, so the substrings
            // and parseInt cannot fail.
            startActivity(new Intent(mContext, CkSmResultActivity.class).putExtra("data", code)
                    .putExtra("boxType", code.substring(1, 2)).putExtra("boxId", code.substring(2, code.length() - 2)));
            return;
        }
        // Null means the checksum failed; the worker hears the "again" sound and nothing is
        // recorded.
        String packingId = checkCode(code);
        if (packingId == null) {
            tv_result.setText("识别有误，请重扫");
            play("again");
            return;
        }
        String gxName = getGongName();
        if (TextUtils.isEmpty(gxName)) {
            // Saved for onActivityResult, which gets only procedure names and ZaHao back, not the
            // ticket number.
            choicePackingId = packingId;
            // Cleared so that an ErpRuFeiSuccess left over from an earlier hand-off cannot make
            // this one count as entered.
            ruFeiZaHao = null;
            Intent intent = new Intent(mContext, ErpScanChoiceActivity.class);
            intent.putExtra("packingid", packingId);
            intent.putExtra("EmployeeID", getGongHao());
            intent.putExtra("isRuFei", "0");
            // The stored default procedure, or "扫码选" when none is stored, preselects the choice
            // screen.
            intent.putExtra("edt_gongxu", UserMsgSp.getStringDataByKey("defaultGongxu", "扫码选"));
            startActivityForResult(intent, REQUEST_CHOICE);
        } else {
            // With a lock or bound procedures, the ticket is entered directly under the dot-joined
            // names.
            addPackingProcedure(packingId, gxName);
        }
    }

    /**
     * "s" 后面的数字是前面各位数字之和，用于校验；返回去掉校验位的菲票编号，校验不符返回 null。
     */
    private String checkCode(String scanCode) {
        // A trailing "s" is stripped without any check, even if another "s" appears earlier.
        if (scanCode.endsWith("s")) {
            return scanCode.substring(0, scanCode.length() - 1);
        }
        // With exactly one "s" not at the end, the text after it must parse, be non-zero and equal
        // the digit sum of the text before it. Example: "12345s15" returns "12345", while
        // "12345s14", "12345s0" and "12345sx" return null.
        if (countStringKey(scanCode, "s") == 1) {
            int index = scanCode.lastIndexOf("s");
            String lastStr = scanCode.substring(index + 1);
            String firstStr = scanCode.substring(0, index);
            try {
                int allCount = Integer.parseInt(lastStr);
                if (allCount == 0 || allCount != getStringNumberSum(firstStr)) {
                    return null;
                }
            } catch (NumberFormatException e) {
                return null;
            }
            return firstStr;
        }
        // Text with no "s", or with two or more and none at the end, passes through unchanged and
        // unchecked.
        return scanCode;
    }

    private int countStringKey(String fatherStr, String key) {
        int count = 0;
        int index = 0;
        while ((index = fatherStr.indexOf(key, index)) >= 0) {
            // The search resumes after each match, so it counts non-overlapping occurrences.
            index = index + key.length();
            count++;
        }
        return count;
    }

    /**
     * Adds digits only and skips other characters: "A1B23" sums to 6, and an empty string sums to
     * 0.
     */
    private int getStringNumberSum(String numStr) {
        int sum = 0;
        for (int i = 0; i < numStr.length(); i++) {
            if (numStr.charAt(i) >= '0' && numStr.charAt(i) <= '9') {
                sum += numStr.charAt(i) - '0';
            }
        }
        return sum;
    }

    /** 工人工号，本人为 "0" */
    private String getGongHao() {
        return TextUtils.isEmpty(UserMsgSp.getOtherNo()) ? "0" : UserMsgSp.getOtherNo();
    }

    /** 锁定的工序，或已绑定的工序名以 "." 连接 */
    private String getGongName() {
        // A lock overrides the bound list until it is cleared.
        if (!TextUtils.isEmpty(lockedGongxu)) {
            return lockedGongxu;
        }
        List<GongxuDataBean> list = GsonUtil.jsonToList(UserMsgSp.getGongxuName(), GongxuDataBean.class);
        String gongxu = "";
        // Names are joined with ".": a bound list of A and B gives "A.B". An empty list gives "",
        // which sends the next scan to the choice screen.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                gongxu = list.get(i).getName();
            } else {
                gongxu = gongxu + "." + list.get(i).getName();
            }
        }
        return gongxu;
    }

    private void setGongName() {
        String gongxu = getGongName();
        // With nothing locked or bound, the label shows the default procedure the choice screen
        // will open with.
        tv_gongxu.setText("工序：" + (TextUtils.isEmpty(gongxu) ? UserMsgSp.getStringDataByKey("defaultGongxu", "扫码选") : gongxu)
                + (TextUtils.isEmpty(lockedGongxu) ? "" : "（已锁定，点此取消）"));
    }

    /**
     * Builds the one-object array that ErpAddPackingProcedureDT is given; live scans and offline
     * uploads share it.
     */
    private JSONArray buildParams(String packingId, String gongxu, String gonghao, String date) {
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("PackingID", packingId);
            // CuttingID and CardID are always empty; Date is empty for live scans and holds the
            // saved record time for offline uploads.
            object.put("CuttingID", "");
            object.put("ProcedureID", gongxu);
            object.put("EmployeeID", gonghao);
            object.put("Date", date);
            object.put("CardID", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(object);
        return array;
    }

    private void addPackingProcedure(final String packingId, final String gxName) {
        // Logged-in numbers starting with "88877" get "无权限", and no request is sent.
        if (HttpRequestUtil.EmployeeNo != null && HttpRequestUtil.EmployeeNo.startsWith("88877")) {
            ToastUtils.show(AppContext.getContext(), "无权限");
            return;
        }
        // Read once and captured, so an offline save offers the same worker number that was sent.
        final String gonghao = getGongHao();
        HttpRequestUtil.ErpAddPackingProcedureDT(buildParams(packingId, gxName, gonghao, ""), 10,
                new HttpResponseHandler(this, false, false) {
                    @Override
                    public void Start() {
                    }

                    @Override
                    public void Success() {
                        // "本人已入菲" contains "已入菲", so it is tested first
                        if (httpParse.Msg.contains("本人已入菲")) {
                            play("my");
                        } else if (httpParse.Msg.contains("已入菲")) {
                            play("other");
                        } else {
                            play("success");
                            // Only a fresh entry, where neither message matched, plays "success"
                            // and counts a scanned bundle.
                            addZaHao();
                        }
                        tv_result.setText(packingId + " " + gxName + "\n" + httpParse.Msg);
                        // Every successful reply, including already-entered ones, is stored as
                        // state "1".
                        addRecord(packingId, gxName, "1", httpParse.Msg);
                        UserMsgSp.setBuleData(gxName + packingId);
                        // Refetches the worker summary after each successful reply.
                        getEmployeeInfo();
                    }

                    @Override
                    public void Failure() {
                        // A server connection error plays no sound and adds no history row; an
                        // offline record is offered instead.
                        if (httpParse.Msg.contains("请求服务器出错")) {
                            tv_result.setText(packingId + " " + gxName + "\n" + httpParse.Msg);
                            saveLixian(packingId, gxName, gonghao);
                            return;
                        }
                        if (httpParse.Msg.contains("本人已入菲")) {
                            play("my");
                        } else if (httpParse.Msg.contains("已入菲")) {
                            play("other");
                        } else {
                            play("fail");
                        }
                        tv_result.setText(packingId + " " + gxName + "\n" + httpParse.Msg);
                        // Other failures are stored as state "2", which the list shows in red.
                        addRecord(packingId, gxName, "2", httpParse.Msg);
                    }
                });
    }

    /**
     * Handles three outcomes: a lock, an entry made on the choice screen, or that screen closing
     * itself for lack of data. Any other result without an ErpRuFeiSuccess does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CHOICE) {
            return;
        }
        // Every entry made there posts ErpRuFeiSuccess; only some of them also return 200 with the
        // procedure names. A 200 without an entry is the lock button: the names are kept for the
        // following scans and this ticket is entered with them.
        if (resultCode == RESULT_RUFEI && data != null && ruFeiZaHao == null && !data.hasExtra("ZaHao")) {
            String gongxu = data.getStringExtra("gongxu");
            if (!TextUtils.isEmpty(gongxu)) {
                // One trailing "." is trimmed, so "A.B." becomes "A.B", and the held ticket is
                // then entered under the lock. An empty name list changes nothing.
                lockedGongxu = gongxu.endsWith(".") ? gongxu.substring(0, gongxu.length() - 1) : gongxu;
                setGongName();
                addPackingProcedure(choicePackingId, lockedGongxu);
            }
        } else if ((resultCode == RESULT_RUFEI && data != null) || ruFeiZaHao != null) {
            String gongxu = resultCode == RESULT_RUFEI && data != null ? data.getStringExtra("gongxu") : "";
            // The ZaHao extra takes precedence over the one from the event. If only the event
            // arrived, whatever the result code, the entry still counts and the procedure shown is
            // empty.
            String zaHao = resultCode == RESULT_RUFEI && data != null && data.hasExtra("ZaHao") ? data.getStringExtra("ZaHao") : ruFeiZaHao;
            // Consumed here so the next hand-off starts clean.
            ruFeiZaHao = null;
            String msg = TextUtils.isEmpty(zaHao) ? "入菲成功" : "入菲成功，扎号" + zaHao;
            tv_result.setText(choicePackingId + " " + gongxu + "\n" + msg);
            play("success");
            addZaHao();
            addRecord(choicePackingId, gongxu, "1", msg);
            getEmployeeInfo();
        } else if (resultCode == RESULT_CLOSE) {
            // 10086 means the choice screen found no ticket data; nothing is recorded.
            tv_result.setText(choicePackingId + "\n未取到菲票数据，请重扫");
            play("again");
        }
    }

    /** 已扫扎数，工资表里删除一条时减一 */
    private void addZaHao() {
        // A missing or non-numeric stored count is treated as 0, so it then becomes 1.
        int zahao = 0;
        try {
            zahao = Integer.parseInt(UserMsgSp.getZAHAO());
        } catch (NumberFormatException e) {
        }
        UserMsgSp.setZAHAO((zahao + 1) + "");
        showUserInfo();
    }

    /**
     * The sound type string is passed to PlayService; this class uses again, my, other, success
     * and fail.
     */
    private void play(String type) {
        Intent intent = new Intent(this, PlayService.class);
        intent.putExtra("type", type);
        startService(intent);
    }

    /** 扫菲记录：与蓝牙扫菲同一份历史，最多约 200 条 */
    private void addRecord(String packingId, String gxName, String state, String msg) {
        List<BlueDataBean> list = GsonUtil.jsonToList(UserMsgSp.getBlueList(), BlueDataBean.class);
        // The oldest entry is removed only when more than 200 are stored, so the list settles at
        // 201 after the add: 201 becomes 200, then 201 again.
        if (list.size() > 200) {
            list.remove(0);
        }
        BlueDataBean bean = new BlueDataBean();
        // id is the logged-in user's id; name holds the procedure names, not a person's name.
        bean.setId(UserMsgSp.getUserInfo().getId() + "");
        bean.setName(gxName);
        bean.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        bean.setOrderNo(packingId);
        bean.setState(state);
        bean.setMsg(msg == null ? "" : msg.trim());
        list.add(bean);
        UserMsgSp.setBlueList(GsonUtil.BeanToJson(list));
        // Rereading through upData keeps this screen in step with the stored history.
        upData(new UpBlueDataEvent());
    }

    private void getEmployeeInfo() {
        HttpRequestUtil.GetEmployeeGZANDname002(new HttpResponseHandler(this, false) {
            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                try {
                    JSONObject jo = new JSONObject(httpParse.returnData);
                    if (jo.has("List")) {
                        List<UserInfo> list = new Gson().fromJson(jo.getString("List"), new TypeToken<List<UserInfo>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            // The first list item replaces the shown worker, with RsCount taken
                            // from the reply's top level. An empty list, a parse error or a
                            // failure keeps the previous worker.
                            userInfo = list.get(0);
                            userInfo.setRsCount(jo.optInt("RsCount"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showUserInfo();
            }

            @Override
            public void Failure() {
            }
        });
    }

    /**
     * With no worker known (no intent extra and no reply yet), only the scanned-bundle count is
     * shown.
     */
    private void showUserInfo() {
        if (userInfo != null) {
            tv_user_info.setText(nullToEmpty(userInfo.getName()) + "  " + nullToEmpty(userInfo.getGonghao())
                    + "  " + nullToEmpty(userInfo.getGcming()));
            tv_scan_info.setText("件数：" + nullToEmpty(userInfo.getJianshu()) + "  工资：" + nullToEmpty(userInfo.getGongzi())
                    + "  扎数：" + userInfo.getZhashu() + "  已扫扎数：" + UserMsgSp.getZAHAO());
            tv_gongxu_recent.setText("最近工序：" + nullToEmpty(userInfo.getGongXu1()) + "  " + nullToEmpty(userInfo.getGongXu2())
                    + "  " + nullToEmpty(userInfo.getGongXu3()));
        } else {
            tv_scan_info.setText("已扫扎数：" + UserMsgSp.getZAHAO());
        }
    }

    /**
     * Treats null, empty and the literal text "null" alike, as blank.
     */
    private String nullToEmpty(String s) {
        return TextUtils.isEmpty(s) || "null".equals(s) ? "" : s;
    }

    /** 连不上服务器：填工号后存为离线记录，新记录排在最前 */
    private void saveLixian(final String packingId, final String gxName, String gonghao) {
        // The worker number saved is the one the dialog returns.
        new ErpSaveLixianDialog(mContext, packingId, gxName, gonghao, new ErpSaveLixianDialog.IListener() {
            @Override
            public void onResult(String gonghaoStr) {
                JSONArray old = ScanSalaryOutLineMsgSp.getErpScanOutLineData();
                // The new record goes first and the old ones are copied after it, so the stored
                // list is newest first. For example, with two saved, the new one is at index 0 and
                // the others move to 1 and 2.
                JSONArray array = new JSONArray();
                JSONObject object = new JSONObject();
                try {
                    object.put("PackingID", packingId);
                    object.put("gongxu", gxName);
                    object.put("gonghao", gonghaoStr);
                    // The offline time keeps minutes only; it is later sent as the entry's Date.
                    object.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                    array.put(object);
                    for (int i = 0; i < old.length(); i++) {
                        array.put(old.get(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ScanSalaryOutLineMsgSp.setErpScanOutLineData(array);
                setLixianCount();
                SingleToask.showMsg("已存为离线记录", mContext);
            }
        }).show();
    }

    private void setLixianCount() {
        setRight("离线记录(" + ScanSalaryOutLineMsgSp.getErpScanOutLineData().length() + ")");
    }

    private void showLixianRecord() {
        lixianRecordDialog = new ErpLixianRecordDialog(mContext, new ErpLixianRecordDialog.IListener() {
            @Override
            public void onResult(int position, String packingId, String gongxu, String gonghao, String dateStr, String stage) {
                // position is the row in the offline list; it is used after a successful upload to
                // delete that row.
                uploadLixian(position, packingId, gongxu, gonghao, dateStr);
            }

            @Override
            public void dismiss() {
                // Closing the dialog refreshes the count in the title button.
                setLixianCount();
            }
        });
        lixianRecordDialog.show();
    }

    /** 上传一条离线记录，成功后从离线记录里删掉 */
    private void uploadLixian(final int position, final String packingId, final String gongxu, String gonghao, String dateStr) {
        HttpRequestUtil.ErpAddPackingProcedureDT(buildParams(packingId, gongxu, gonghao, dateStr), 10,
                new HttpResponseHandler(this) {
                    @Override
                    public void Start() {
                    }

                    @Override
                    public void Success() {
                        if (lixianRecordDialog != null) {
                            // Only success deletes the record; on failure it stays for another
                            // try.
                            lixianRecordDialog.deleteOutLineRecord(position);
                            lixianRecordDialog.tv_result.setText(packingId + " " + gongxu + " " + httpParse.Msg);
                        }
                        // Uploaded records join the scan history as state "1" whatever the message
                        // says, and the title count is refreshed.
                        addRecord(packingId, gongxu, "1", httpParse.Msg);
                        setLixianCount();
                    }

                    @Override
                    public void Failure() {
                        if (lixianRecordDialog != null) {
                            lixianRecordDialog.tv_result.setText(packingId + " " + gongxu + " " + httpParse.Msg);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErpRuFeiSuccess event) {
        // Only stored here; onActivityResult decides whether it counts.
        ruFeiZaHao = event.getZaHao();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(GongxuDataBean gongxu) {
        // A changed bound-procedure choice updates the label, but a lock still takes precedence.
        setGongName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upData(UpBlueDataEvent event) {
        datas.clear();
        datas.addAll(GsonUtil.jsonToList(UserMsgSp.getBlueList(), BlueDataBean.class));
        // The stored order is oldest first, so reversing puts the newest on top.
        Collections.reverse(datas);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TableDeleteEvent event) {
        // Refreshes the shown scanned-bundle count after a deletion elsewhere.
        showUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseActicityEvent(CloseActicityEvent event) {
        // Any CloseActicityEvent closes this screen.
        finish();
    }

    /** 扫菲记录，最新在上；失败的记录红色 */
    private class RecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public BlueDataBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            TextView text1 = (TextView) convertView.findViewById(android.R.id.text1);
            TextView text2 = (TextView) convertView.findViewById(android.R.id.text2);
            BlueDataBean bean = datas.get(position);
            // Numbering follows display order, so 1 is always the newest record.
            text1.setText((position + 1) + ". " + bean.getOrderNo() + "  " + bean.getName());
            text2.setText(bean.getTime() + "  " + bean.getMsg());
            // The colour is set on every bind, so a recycled row loses a previous red.
            int color = "2".equals(bean.getState()) ? Color.RED : Color.BLACK;
            text1.setTextColor(color);
            text2.setTextColor(color);
            return convertView;
        }
    }
}
