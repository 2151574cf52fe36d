/*
 * Shows a non-cancellable dialog listing 1000 numbered accounts, each the user's mobile (or
 * username when the mobile is empty) plus a zero-padded row suffix, with an IP field, a remark
 * field and a checkbox per row. The constructor loads saved JSON from UserMsgSp into two maps
 * keyed by row index, and the adapter reads and writes those maps as the user types or checks.
 * Checking a row, or entering a row number in et_scrollTo, marks that entry as the single checked
 * one and copies its IP into the static MainActivity.ip. The OK button (finishOk2) or a row jump
 * (skip, then finishOk) validates the selection, writes the IP and remark lists back as JSON,
 * stores a four-object ERP array, calls OnOkListener and dismisses. The numbered buttons only
 * scroll the list.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quaterel.MainActivity;
import com.quaterel.R;
import com.quaterel.bean.other.ErpPhoneIps;
import com.quaterel.bean.other.ErpPhoneRemarks;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.qiniu.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择电话及其IP的弹框
 */
public class DialogErpPhone2 implements View.OnClickListener {
    public static final String Tag = "DialogErpPhone";
    private final String DEFAULT_ERROR_MSG = "未知错误";
    private final String DEFAULT_DONE_MSG = "确定";
    private ListView lv_erp_phone;
    private Context mContext;
    private Dialog mDialog;
    private TextView tvPhone, tvPhone1, tvSelectPhone, tv_ok, tvBnaben;
    private DialogInterface.OnDismissListener onDismissListener;
    // 点击监听回调接口
    private OnOkListener onOkListener;
    private String errorMsg = null, doneMsg = null;
    private ErpPhoneAdapter erpPhoneAdapter;
    private boolean isInit = false;
    private View mDialogView;
    /**
     * Remark rows loaded from UserMsgSp.getUserRemarks(), then rebuilt from erpPhoneRemarkMap on
     * save.
     */
    private List<ErpPhoneRemarks> erpPhoneRemarks = new ArrayList<ErpPhoneRemarks>();
    /**
     * Starts as the IP list saved under getUserIp(), and is rebuilt from erpPhoneIpMap (finishOk)
     * or from erpPhoneipsSave (finishOk2) just before being saved again.
     */
    private List<ErpPhoneIps> erpPhoneips = new ArrayList<ErpPhoneIps>();
    /**
     * IP list loaded from getUserIp2(); finishOk2 copies its element references into erpPhoneips,
     * so clearing checks there also changes these objects.
     */
    private List<ErpPhoneIps> erpPhoneipsSave = new ArrayList<ErpPhoneIps>();
    private List<ErpPhoneIps> erpPhoneipsSave2 = new ArrayList<ErpPhoneIps>();
    /**
     * Row index to remark text, filled from the loaded remarks and by each row's edt_input_ip
     * watcher.
     */
    private Map<Integer, String> erpPhoneRemarkMap = new HashMap<>();//备注
    /**
     * Row index to IP entry; the single source the adapter binds from and both finish methods read
     * the checked entry from.
     */
    private Map<Integer, ErpPhoneIps> erpPhoneIpMap = new HashMap<>();//电话

    private EditText et_scrollTo;

    public DialogErpPhone2(final Context context, String msg, DialogInterface.OnDismissListener onDismissListener, OnOkListener onOkListener) {
        this.mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_erp_phone, null);
        this.onOkListener = onOkListener;
        this.doneMsg = msg;
        isInit = false;

        // The three JSON strings are parsed with GsonUtil, and the loops below call size() on the
        // results, so each parse must return a list.
        String s_remarks = UserMsgSp.getUserRemarks();
        String s_ips = UserMsgSp.getUserIp();
        String s_ips2 = UserMsgSp.getUserIp2();

        erpPhoneRemarks = GsonUtil.jsonToList(s_remarks, ErpPhoneRemarks.class);
        erpPhoneips = GsonUtil.jsonToList(s_ips, ErpPhoneIps.class);
        erpPhoneipsSave = GsonUtil.jsonToList(s_ips2, ErpPhoneIps.class);

        // A later item with the same index replaces the earlier one in the map.
        for (int i = 0; i < erpPhoneRemarks.size(); i++) {
            erpPhoneRemarkMap.put(erpPhoneRemarks.get(i).getIndex(), erpPhoneRemarks.get(i).getRemarks());
        }

        for (int i = 0; i < erpPhoneips.size(); i++) {
            erpPhoneIpMap.put(erpPhoneips.get(i).getIndex(), erpPhoneips.get(i));
        }
        // With no saved IPs, row 0 (the plain account with no suffix) is seeded as checked, so the
        // dialog opens with a selection.
        if (erpPhoneIpMap.size() <= 0) {
            ErpPhoneIps erpPhoneIps = new ErpPhoneIps();
            erpPhoneIps.setIndex(0);
            erpPhoneIps.setPhone(UserMsgSp.getUserInfo().getMobile());
            erpPhoneIps.setIsClecks(1);
            erpPhoneIps.setIpDetails("203.0.113.54");
            erpPhoneIpMap.put(0, erpPhoneIps);
        }
        // Must run after both maps are filled, because the adapter created inside it binds rows
        // from them.
        iniDialog();
    }

    /**
     * 设置错误提示信息
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * 设置确定按钮文字信息
     */
    public void setDoneMsg(String doneMsg) {
        this.doneMsg = doneMsg;
    }


    /**
     * 初始化弹窗
     */
    private void iniDialog() {
        lv_erp_phone = mDialogView.findViewById(R.id.lv_erp_phone);
        tv_ok = mDialogView.findViewById(R.id.tv_ok);
        tvPhone = mDialogView.findViewById(R.id.tvPhone);
        tvPhone1 = mDialogView.findViewById(R.id.tvPhone1);
        tvBnaben = mDialogView.findViewById(R.id.tvBnaben);
        tvSelectPhone = mDialogView.findViewById(R.id.tvSelectPhone);

        et_scrollTo = mDialogView.findViewById(R.id.et_scrollTo);

        // Each of bt_100 to bt_900 scrolls to the row that is its multiple of 100; bt_move50 moves
        // 50 rows down (see onClick).
        mDialogView.findViewById(R.id.bt_100).setOnClickListener(this);
        mDialogView.findViewById(R.id.bt_200).setOnClickListener(this);
        mDialogView.findViewById(R.id.bt_300).setOnClickListener(this);
        mDialogView.findViewById(R.id.bt_400).setOnClickListener(this);
        mDialogView.findViewById(R.id.bt_500).setOnClickListener(this);
        mDialogView.findViewById(R.id.bt_600).setOnClickListener(this);
        mDialogView.findViewById(R.id.bt_700).setOnClickListener(this);
        mDialogView.findViewById(R.id.bt_800).setOnClickListener(this);
        mDialogView.findViewById(R.id.bt_900).setOnClickListener(this);
        mDialogView.findViewById(R.id.bt_move50).setOnClickListener(this);

        initScrollEditText();

        String hashMap = UserMsgSp.getErpPhone();
        System.out.println("HashMapHashMap" + hashMap);


        TextUtils.isEmpty(hashMap);
        // Filled in here once, so calling setDoneMsg after the constructor does not change the
        // text already put on tv_ok.
        if (TextUtils.isEmpty(doneMsg)) {
            doneMsg = DEFAULT_DONE_MSG;
        }
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = DEFAULT_ERROR_MSG;
        }

        String phone;

        // The same fallback (username when mobile is empty) is used in skip and getView, so the
        // labels and the row phones agree.
        if (TextUtils.isEmpty(UserMsgSp.getUserInfo().getMobile())) {
            phone = UserMsgSp.getUserInfo().getUsername();
        } else {
            phone = UserMsgSp.getUserInfo().getMobile();
        }

        erpPhoneAdapter = new ErpPhoneAdapter();
        lv_erp_phone.setAdapter(erpPhoneAdapter);
        tvPhone.setText("第一个账号:" + phone);
        // The second account matches row 1, whose padded suffix is 001.
        tvPhone1.setText("第二个账号:" + phone + "001");
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Adds the app's versionName to the label; if the package lookup fails, the label is
            // shown without a version.
            packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            tvBnaben.setText("获取工号 " + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            tvBnaben.setText("获取工号");
        }
        tv_ok.setText(doneMsg);

        tv_ok.setOnClickListener(this);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes the dialog, so it closes only through
        // dismiss(), which the finish methods call on success.
        mDialog.setCancelable(false);
        if (null != onDismissListener) {
            mDialog.setOnDismissListener(onDismissListener);
        }

        // Width is four fifths of SystemSp.getWidth(); for example, 1080 gives 1080 * 4 / 5 = 864.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(false);
    }

    void initScrollEditText() {
        // The Go key parses the typed text and jumps to that row; text that is not a number
        // throws, the exception is caught and the dialog stays as it was.
        et_scrollTo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:    //跳转动作

                        hideSoftInput();
                        try {
                            String text = et_scrollTo.getText().toString();
                            skip(Integer.parseInt(text));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });


        et_scrollTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An exactly three-digit entry jumps at once, with no Go key needed; for example,
                // typing 025 calls skip(25).
                String text = s.toString();
                // 输入满三位后直接跳转
                if (!TextUtils.isEmpty(text)) {
                    if (text.length() == 3) {
                        hideSoftInput();
                        skip(Integer.parseInt(text));
                    }
                }

            }
        });

    }

    //手动将软键盘隐藏
    public void hideSoftInput() {
        //关闭键盘
        et_scrollTo.clearFocus();
        // Clearing focus first and then hiding the soft keyboard with the field's window token
        // closes the keyboard opened for et_scrollTo.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_scrollTo.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void skip(int idx) {
        // Every entry is unchecked first, so after a jump at most one entry is checked.
        for (Map.Entry<Integer, ErpPhoneIps> entry : erpPhoneIpMap.entrySet()) {
            entry.getValue().setIsClecks(0);
        }
        // An existing entry is checked and its IP becomes MainActivity.ip; an unknown index gets a
        // new checked entry whose phone uses the same padding as the row labels, and
        // MainActivity.ip is cleared.
        if (erpPhoneIpMap.get(idx) != null) {
            erpPhoneIpMap.get(idx).setIsClecks(1);
            MainActivity.ip = erpPhoneIpMap.get(idx).getIpDetails();
        } else {
            String phone;
            if (TextUtils.isEmpty(UserMsgSp.getUserInfo().getMobile())) {
                phone = UserMsgSp.getUserInfo().getUsername();
            } else {
                phone = UserMsgSp.getUserInfo().getMobile();
            }
            int code = idx;

            String newcode = "";
            // Padding to three digits: 0 gives no suffix, 7 gives 007, 42 gives 042, and 123 gives
            // 123.
            if (code == 0) {
                newcode = "";
            } else if (code < 10) {
                newcode = "00" + code;
            } else if (code < 100) {
                newcode = "0" + code;
            } else {
                newcode = code + "";
            }

            ErpPhoneIps erpPhoneIps = new ErpPhoneIps();
            erpPhoneIps.setIndex(idx);
            erpPhoneIps.setPhone(phone + newcode);
            erpPhoneIps.setIsClecks(1);
            erpPhoneIpMap.put(idx, erpPhoneIps);
            MainActivity.ip = "";
        }
        // Saves right away, so a jump also closes the dialog when finishOk's checks pass.
        finishOk();
    }

    public void setCanceledOnTouchOutside(boolean isBack) {
        // Only turns cancel-on-touch-outside on; passing false keeps the false set in iniDialog.
        if (isBack) {
            mDialog.setCanceledOnTouchOutside(isBack);
        }
    }

    void scrollToPosition(int idx) {
        // Negative indexes are ignored; setSelection puts the given row at the top of the list.
        if (idx > -1) {
            lv_erp_phone.setSelection(idx);
        }
    }

    //切换勾选的电话
    void onChangeSelectedPosition(int position, boolean select, String phone, String ip) {
        //移除其他的
        for (Map.Entry<Integer, ErpPhoneIps> entry : erpPhoneIpMap.entrySet()) {
            entry.getValue().setIsClecks(0);
        }
        // Every entry is unchecked even when select is false, so unchecking a row leaves nothing
        // checked. When checked, the ip argument (the row's edt_input_ip text) is stored as that
        // row's remark, and the row's entry is checked, or created with no IP, in which case
        // MainActivity.ip is cleared.
        if (select) {
            erpPhoneRemarkMap.put(position, ip);
            if (erpPhoneIpMap.get(position) != null) {
                erpPhoneIpMap.get(position).setIsClecks(1);
                MainActivity.ip = erpPhoneIpMap.get(position).getIpDetails();
            } else {
                ErpPhoneIps erpPhoneIps = new ErpPhoneIps();
                erpPhoneIps.setIndex(position);
                erpPhoneIps.setPhone(phone);
                erpPhoneIps.setIsClecks(1);
                erpPhoneIpMap.put(position, erpPhoneIps);
                MainActivity.ip = "";
            }
        }

        // Rebinds the visible rows so that the other checkboxes show their cleared state.
        erpPhoneAdapter.notifyDataSetChanged();
    }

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

    @Override
    public void onClick(View v) {
        // tv_ok saves through finishOk2, while skip saves through finishOk.
        if (v == tv_ok) {
            finishOk2();
        } else if (v.getId() == R.id.bt_100) {
            scrollToPosition(100);
        } else if (v.getId() == R.id.bt_200) {
            scrollToPosition(200);
        } else if (v.getId() == R.id.bt_300) {
            scrollToPosition(300);
        } else if (v.getId() == R.id.bt_400) {
            scrollToPosition(400);
        } else if (v.getId() == R.id.bt_500) {
            scrollToPosition(500);
        } else if (v.getId() == R.id.bt_600) {
            scrollToPosition(600);
        } else if (v.getId() == R.id.bt_700) {
            scrollToPosition(700);
        } else if (v.getId() == R.id.bt_800) {
            scrollToPosition(800);
        } else if (v.getId() == R.id.bt_900) {
            scrollToPosition(900);
        } else if (v.getId() == R.id.bt_move50) {
            // Moves the first visible row down 50, capped at 999, the last row out of getCount()'s
            // 1000; for example, 980 + 50 = 1030 is capped to 999, and a list already at 999 stays
            // put.
            int idx = lv_erp_phone.getFirstVisiblePosition();
            if( idx == 999) return;
            idx += 50;
            if(idx > 999){
                scrollToPosition(999);
            }else{
                scrollToPosition(idx);
            }

        }

    }

    void finishOk() {
        boolean isContais8888 = false;
        // Any checked entry whose IP contains 8888 blocks the save with a toast, and the dialog
        // stays open.
        for (Map.Entry<Integer, ErpPhoneIps> entry : erpPhoneIpMap.entrySet()) {
            ErpPhoneIps et = entry.getValue();
            if (et != null && !TextUtils.isEmpty(et.getIpDetails()) && et.getIpDetails().contains("8888") && et.getIsClecks() == 1) {
                isContais8888 = true;
                break;
            }
        }
        //有8888提示
        if (isContais8888) {
            ToastUtils.show(mContext, "IP不能有8888");
            return;
        }
        // MainActivity.ip is reset and then set from the checked entry; if several were checked,
        // the last one in HashMap order would win.
        MainActivity.ip = "";
        // All entries go into the saved list, including unchecked ones and ones with no IP.
        erpPhoneips.clear();
        //保存ip
        for (Map.Entry<Integer, ErpPhoneIps> entry : erpPhoneIpMap.entrySet()) {
            Integer key = entry.getKey();
            ErpPhoneIps erpPhoneIps = entry.getValue();
            if (erpPhoneIps != null && erpPhoneIps.getIsClecks() == 1) {
                MainActivity.ip = erpPhoneIps.getIpDetails();
            }
            erpPhoneips.add(erpPhoneIps);
        }
        // No checked entry, or a checked entry with an empty IP, shows a toast and returns before
        // anything is saved.
        if (TextUtils.isEmpty(MainActivity.ip)) {
            ToastUtils.show(mContext, "请勾选一个电话");
            return;
        }

        String s = GsonUtil.BeanToJson(erpPhoneips);
        UserMsgSp.setUserIp(s);
        // This fixed remarks JSON is written and then replaced a few lines below by the list built
        // from erpPhoneRemarkMap.
        String s_remarks = "[{\"index\":0,\"remarks\":\"0厂\"},{\"index\":1,\"remarks\":\"1厂\"},{\"index\":2,\"remarks\":\"3厂\"},{\"index\":3,\"remarks\":\"4厂\"},{\"index\":4,\"remarks\":\"5厂\"}]";
        UserMsgSp.setUserRemarks(s_remarks);
        //保存remarks
        erpPhoneRemarks.clear();

        for (Map.Entry<Integer, String> entry : erpPhoneRemarkMap.entrySet()) {
            Integer key = entry.getKey();
            String ipDes = entry.getValue();

            ErpPhoneRemarks remarks = new ErpPhoneRemarks();
            remarks.setRemarks(ipDes);
            remarks.setIndex(key);

            erpPhoneRemarks.add(remarks);
        }
        String s_remarks2 = GsonUtil.BeanToJson(erpPhoneRemarks);
        UserMsgSp.setUserRemarks(s_remarks2);
        System.out.println("erpphone2==========" + s);
        if (null != onOkListener) {
            // Three empty objects come first, so the data object with input_ip4, input_remark4 and
            // checkbox4 sits at index 3. The ERP array is stored only when a listener is set, and
            // the listener runs after it is stored.
            JSONArray jsonArray =new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("input_ip4",MainActivity.ip);
                jsonObject.put("input_remark4","");
                jsonObject.put("checkbox4",true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("jsonObject4" + jsonObject.toString());
            JSONObject jsonObject2 = new JSONObject();
            JSONObject jsonObject3 = new JSONObject();
            JSONObject jsonObject5 = new JSONObject();
            jsonArray.put(jsonObject2);
            jsonArray.put(jsonObject3);
            jsonArray.put(jsonObject5);
            jsonArray.put(jsonObject);
            UserMsgSp.setErpIp(jsonArray);
            onOkListener.onOkListener();
        }

        // A MainActivity context is refreshed at once; otherwise SHOULD_REFLASH_SALARY is set so
        // the refresh can happen later.
        if (this.mContext instanceof MainActivity) {
            ((MainActivity) this.mContext).getEmployeeGZANDname();
        } else {
            MainActivity.SHOULD_REFLASH_SALARY = true;
        }
        dismiss();
    }

    void finishOk2() {
        boolean isContais8888 = false;
        for (Map.Entry<Integer, ErpPhoneIps> entry : erpPhoneIpMap.entrySet()) {
            ErpPhoneIps et = entry.getValue();
            if (et != null && !TextUtils.isEmpty(et.getIpDetails()) && et.getIpDetails().contains("8888") && et.getIsClecks() == 1) {
                isContais8888 = true;
                break;
            }
        }
        if (isContais8888) {
            ToastUtils.show(mContext, "IP不能有8888");
            return;
        }
        MainActivity.ip = "";
        erpPhoneips.clear();
        // The list starts from the getUserIp2 entries with all checks cleared; only the checked
        // map entry is merged in, and unchecked map entries are not saved.
        erpPhoneips.addAll(erpPhoneipsSave);
        //擦掉所有勾选
        for (int i = 0; i < erpPhoneips.size(); i++) {
            ErpPhoneIps e = erpPhoneips.get(i);
            e.setIsClecks(0);
        }
        //保存ip
        for (Map.Entry<Integer, ErpPhoneIps> entry : erpPhoneIpMap.entrySet()) {
            Integer key = entry.getKey();
            ErpPhoneIps erpPhoneIps = entry.getValue();
            // Merge rule: if the checked index is not in the list it is appended, otherwise the
            // matching saved entry is checked and takes the new IP. For example, saved indexes 0
            // and 5 with row 7 checked give 0, 5 and 7, where 7 is checked.
            if (erpPhoneIps != null && erpPhoneIps.getIsClecks() == 1) {
                MainActivity.ip = erpPhoneIps.getIpDetails();
                boolean isSaved = false;
                for (ErpPhoneIps saved : erpPhoneips) {
                    if (saved.getIndex() == key.intValue()) {
                        isSaved = true;
                        break;
                    }
                }
                if (!isSaved) {
                    erpPhoneips.add(erpPhoneIps);
                } else {
                    for (int i = 0; i < erpPhoneips.size(); i++) {
                        ErpPhoneIps e = erpPhoneips.get(i);
                        if (e.getIndex() == key.intValue()) {
                            e.setIsClecks(1);
                            e.setIpDetails(erpPhoneIps.getIpDetails());
                        }
                    }
                }
            }
        }
        // Same early return as finishOk: the stored user IP list is left untouched at this
        // point.
        if (TextUtils.isEmpty(MainActivity.ip)) {
            ToastUtils.show(mContext, "请勾选一个电话");
            return;
        }

        String s = GsonUtil.BeanToJson(erpPhoneips);
        UserMsgSp.setUserIp(s);
        // As in finishOk, this fixed JSON is replaced below by the remarks built from
        // erpPhoneRemarkMap.
        String s_remarks = "[{\"index\":0,\"remarks\":\"0厂\"},{\"index\":1,\"remarks\":\"1厂\"},{\"index\":2,\"remarks\":\"3厂\"},{\"index\":3,\"remarks\":\"4厂\"},{\"index\":4,\"remarks\":\"5厂\"}]";
        UserMsgSp.setUserRemarks(s_remarks);
        //保存remarks
        erpPhoneRemarks.clear();

        for (Map.Entry<Integer, String> entry : erpPhoneRemarkMap.entrySet()) {
            Integer key = entry.getKey();
            String ipDes = entry.getValue();

            ErpPhoneRemarks remarks = new ErpPhoneRemarks();
            remarks.setRemarks(ipDes);
            remarks.setIndex(key);

            erpPhoneRemarks.add(remarks);
        }
        String s_remarks2 = GsonUtil.BeanToJson(erpPhoneRemarks);
        UserMsgSp.setUserRemarks(s_remarks2);
        // Same four-object ERP array as in finishOk, with the data object at index 3.
        if (null != onOkListener) {
            JSONArray jsonArray =new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("input_ip4",MainActivity.ip);
                jsonObject.put("input_remark4","");
                jsonObject.put("checkbox4",true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("jsonObject4" + jsonObject.toString());
            JSONObject jsonObject2 = new JSONObject();
            JSONObject jsonObject3 = new JSONObject();
            JSONObject jsonObject5 = new JSONObject();
            jsonArray.put(jsonObject2);
            jsonArray.put(jsonObject3);
            jsonArray.put(jsonObject5);
            jsonArray.put(jsonObject);
            UserMsgSp.setErpIp(jsonArray);
            onOkListener.onOkListener();
        }

        if (this.mContext instanceof MainActivity) {
            ((MainActivity) this.mContext).getEmployeeGZANDname();
        } else {
            MainActivity.SHOULD_REFLASH_SALARY = true;
        }
        dismiss();
    }

    /**
     * Padded phone (phone + suffix) to the IP text shown in that row; written on each bind and by
     * the IP watcher of rows that were checked when bound.
     */
    HashMap<String, String> map2 = new HashMap<>();

    /**
     * Called after the IP, remark and ERP data are stored and before the dialog is dismissed.
     */
    public interface OnOkListener {
        void onOkListener();
    }

    /**
     * A fixed list of 1000 rows (0 to 999) in which each item and id is its own position. All row
     * state lives in the outer class's maps, not in the views.
     */
    public class ErpPhoneAdapter extends BaseAdapter implements View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener, View.OnLongClickListener {

        /**
         * Row whose edt_input_remark was last touched; -1 means none. It is kept so the rebuilt
         * row can get focus back.
         */
        private int selectedEditTextPosition = -1;

        @Override
        public int getCount() {
            return 1000;
        }


        /**
         * 监听获得焦点的edittext
         */
        private TextWatcher mTextWatcher = new TextWatcher() {
            //实时监听
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Attached by onFocusChange only while a row's edt_input_remark has focus, so it
                // sees just the focused row's edits.
                if (selectedEditTextPosition != -1) {
                    Log.w("MyEditAdapter", "onTextPosiotion " + selectedEditTextPosition);
                    String phone;
                    if (TextUtils.isEmpty(UserMsgSp.getUserInfo().getMobile())) {
                        phone = UserMsgSp.getUserInfo().getUsername();
                    } else {
                        phone = UserMsgSp.getUserInfo().getMobile();
                    }
                    int code = selectedEditTextPosition;
                    if (code == 0) {

                    } else {
                        if (code < 10) {
                            new StringBuilder().append("00").append(code).toString();
                        } else {
                            new StringBuilder().append("0").append(code).toString();
                        }
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call and convertView is ignored, so listeners are
            // never stacked on a reused view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_erp_phone, null);
            final ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            System.out.println("convertView" + position);


            holder.edt_input_remark.setOnTouchListener(this);
            holder.edt_input_remark.setOnFocusChangeListener(this);
            // onTouch reads this Integer tag to learn which row was touched.
            holder.edt_input_remark.setTag(position);

            if (selectedEditTextPosition != -1 && position == selectedEditTextPosition) {
                // 如果当前的行下标和点击事件中保存的index一致，手动为EditText设置焦点。
                holder.edt_input_remark.requestFocus();
            } else {
                holder.edt_input_remark.clearFocus();
            }


            String phone;
            if (TextUtils.isEmpty(UserMsgSp.getUserInfo().getMobile())) {
                phone = UserMsgSp.getUserInfo().getUsername();
            } else {
                phone = UserMsgSp.getUserInfo().getMobile();
            }
            int code = position;

            // Same three-digit padding as skip, so row n's label matches the phone that skip
            // builds for n.
            String newcode = "";
            if (code == 0) {
                newcode = "";
            } else if (code < 10) {
                newcode = "00" + code;
            } else if (code < 100) {
                newcode = "0" + code;
            } else {
                newcode = code + "";
            }

            // Shows only the last four characters of the phone, or the whole phone if it is
            // shorter than 4 characters.
            holder.tv_phone.setText("*" + phone.substring(Math.max(0, phone.length() - 4), phone.length()) + newcode);

            // The IP text is set before its watcher is added below, so binding a row does not
            // create or change map entries.
            ErpPhoneIps e = erpPhoneIpMap.get(position);
            if (e != null) {
                holder.edt_input_remark.setText(e.getIpDetails());
                holder.edt_input_remark.setSelection(holder.edt_input_remark.length());
                holder.checkbox.setChecked(e.getIsClecks() == 1 ? true : false);
            } else {
                holder.edt_input_remark.setText("");
                holder.edt_input_remark.setSelection(0);
                holder.checkbox.setChecked(false);
            }

            if (e != null && e.getIsClecks() == 1) {
                tvSelectPhone.setText("选择手机号:" + phone + newcode);
            }
            // These values are fixed when the row is bound; a checkbox change takes effect in the
            // map2 writes below only after notifyDataSetChanged rebinds the row.
            final boolean isClick = holder.checkbox.isChecked();
            final String newCode = newcode;

            final ViewHolder holderF = holder;
            holder.edt_input_remark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Typing in a row with no entry creates an unchecked entry holding the padded
                    // phone and the trimmed IP.
                    ErpPhoneIps erpPhoneIpsE = erpPhoneIpMap.get(position);
                    if (erpPhoneIpsE == null) {
                        erpPhoneIpsE = new ErpPhoneIps();
                        erpPhoneIpsE.setIndex(position);
                        erpPhoneIpsE.setIsClecks(0);
                        erpPhoneIpsE.setPhone(phone + newCode);
                        erpPhoneIpsE.setIpDetails(holderF.edt_input_remark.getText().toString().trim());
                    } else {
                        // Typed IPs are kept on every existing entry, checked or not.
                        erpPhoneIpsE.setIpDetails(holderF.edt_input_remark.getText().toString().trim());
                    }
                    erpPhoneIpMap.put(position, erpPhoneIpsE);
                    if (s.toString().length() > 0) {
                        if (isClick) {
                            map2.put(phone + newCode, holderF.edt_input_remark.getText().toString().trim());
                        }

                    } else {
                        if (isClick) {
                            map2.put(phone + newCode, "");
                        }
                    }
                }
            });

            holder.edt_input_ip.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only non-empty text is stored, so clearing the field keeps the last remark
                    // in erpPhoneRemarkMap.
                    if (s.toString().length() > 0) {
                        erpPhoneRemarkMap.put(position, holderF.edt_input_ip.getText().toString().trim());
                    }
                }
            });


            // Seeded on every bind with the IP text just put in the row.
            map2.put(phone + newcode, holder.edt_input_remark.getText().toString().trim());
            final String finalNewcode = newcode;
            // The listener is added after setChecked, so restoring the saved state does not fire
            // it.
            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Reacts only while the row is on screen, so checkbox changes on rows outside
                    // the visible range are ignored.
                    if (lv_erp_phone.getFirstVisiblePosition() <= position && lv_erp_phone.getLastVisiblePosition() >= position) {
                        onChangeSelectedPosition(position, isChecked, phone + finalNewcode, holderF.edt_input_ip.getText().toString().trim());
                    }
                }
            });

            // Stores the position under the edt_input_remark id; onClick and onLongClick read the
            // position from this id.
            convertView.setTag(R.id.edt_input_remark, position);

            // Set after the watcher is added, so a saved non-empty remark is written back to
            // erpPhoneRemarkMap unchanged; a missing remark shows an empty field.
            holder.edt_input_ip.setText(erpPhoneRemarkMap.get(position));


            return convertView;
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The cast relies on this listener being set only on edt_input_remark, whose tag is
            // the row position. Returning false lets the EditText still handle the touch and take
            // focus.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                EditText editText = (EditText) v;
                selectedEditTextPosition = (Integer) editText.getTag();

            }
            return false;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText) v;

            // The shared watcher is added on gaining focus and removed on losing it, so it is
            // attached to at most one field at a time.
            if (hasFocus) {
                editText.addTextChangedListener(mTextWatcher);
            } else {
                editText.removeTextChangedListener(mTextWatcher);
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.edt_input_remark) {
                int position = (int) v.getTag(R.id.edt_input_remark);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (v.getId() == R.id.edt_input_remark) {
                int position = (int) v.getTag(R.id.edt_input_remark);
            }
            // Returns true for every view, which marks the long click as handled.
            return true;
        }

        /**
         * Built once per getView call and holds the four child views found by id in
         * item_erp_phone.
         */
        public class ViewHolder {
            TextView tv_phone;
            EditText edt_input_remark, edt_input_ip;
            CheckBox checkbox;


            public ViewHolder(View view) {
                tv_phone = view.findViewById(R.id.tv_phone);
                edt_input_remark = view.findViewById(R.id.edt_input_remark);
                edt_input_ip = view.findViewById(R.id.edt_input_ip);
                checkbox = view.findViewById(R.id.checkbox);


            }
        }

    }
}
