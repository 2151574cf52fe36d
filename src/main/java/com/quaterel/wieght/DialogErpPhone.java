/*
 * Shows a non-cancelable dialog of 1000 numbered sub-account rows, each built from the user's
 * account number plus a row suffix, with an editable IP field, a remark field and a checkbox. The
 * constructor loads stored IP entries and remarks from UserMsgSp JSON into two maps keyed by row
 * index. The list adapter draws rows from those maps, and its listeners write back into them as
 * the user types or checks. Every selection change first clears the isClecks flag on all entries
 * and then sets it on one row. Confirming through the OK button (finishOk2) or by jumping to a
 * typed row number (skip, then finishOk) validates the selection, writes entries and remarks back
 * to storage, publishes the chosen IP through MainActivity.ip and the ErpIp JSON array, notifies
 * the listener and dismisses.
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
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
 * Acts as the click listener for the OK label and for the jump buttons, all of which are routed
 * through onClick.
 */
public class DialogErpPhone implements View.OnClickListener {
    public static final String Tag = DialogErpPhone.class.getSimpleName();
    private final String DEFAULT_ERROR_MSG = "未知错误";
    /**
     * Fallback OK label used when the constructor receives an empty doneMsg. iniDialog applies the
     * label during construction, so a later setDoneMsg call changes the field but not the text
     * already shown.
     */
    private final String DEFAULT_DONE_MSG = "确定";
    private Context mContext;
    private Dialog mDialog;
    private View mDialogView;
    private EditText et_scrollTo;
    private LinearLayout llContent1, llContent2, llContent3;
    private DialogInterface.OnDismissListener onDismissListener;
    private OnOkListener onOkListener;
    private String errorMsg = null, doneMsg = null;
    private TextView tvPhone, tvPhone1, tvBnaben, tvSelectPhone;
    private boolean isInit = false;
    private TextView tv_ok;
    private ListView lv_erp_phone;
    private ErpPhoneAdapter erpPhoneAdapter;
    /**
     * Remarks as parsed from storage. finishOk and finishOk2 rebuild this list from
     * erpPhoneRemarkMap before saving it again.
     */
    private List<ErpPhoneRemarks> erpPhoneRemarks = new ArrayList<ErpPhoneRemarks>();
    /**
     * Working list of IP entries. The constructor fills erpPhoneIpMap with the same objects, so
     * flag changes made through the map also show up here until a confirm method clears and
     * rebuilds the list.
     */
    private List<ErpPhoneIps> erpPhoneips = new ArrayList<ErpPhoneIps>();
    /**
     * Parsed from the same stored JSON as erpPhoneips, but in a separate call. finishOk2 uses it
     * as the base list when it rebuilds erpPhoneips.
     */
    private List<ErpPhoneIps> erpPhoneipsSave = new ArrayList<ErpPhoneIps>();
    /**
     * Remark text keyed by row index. It is written by the remark field watcher and by checkbox
     * selection.
     */
    private Map<Integer, String> erpPhoneRemarkMap = new HashMap<Integer, String>();
    /**
     * IP entry for each row index that has one. Rows with no entry are drawn empty and unchecked.
     * A selected entry is one whose isClecks value is 1.
     */
    private Map<Integer, ErpPhoneIps> erpPhoneIpMap = new HashMap<Integer, ErpPhoneIps>();
    /**
     * Maps a full sub-account number (account number plus row suffix) to that row's IP text.
     * getView and the IP field watcher write to it.
     */
    HashMap<String, String> map2 = new HashMap<String, String>();

    public DialogErpPhone(Context context, String doneMsg, DialogInterface.OnDismissListener onDismissListener, OnOkListener onOkListener) {
        mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_erp_phone, null);
        this.onOkListener = onOkListener;
        this.doneMsg = doneMsg;
        isInit = false;
        String userRemarks = UserMsgSp.getUserRemarks();
        String userIp = UserMsgSp.getUserIp();
        erpPhoneRemarks = GsonUtil.jsonToList(userRemarks, ErpPhoneRemarks.class);
        erpPhoneips = GsonUtil.jsonToList(userIp, ErpPhoneIps.class);
        erpPhoneipsSave = GsonUtil.jsonToList(userIp, ErpPhoneIps.class);
        // If several stored remarks share an index, the last one in the list wins.
        for (int i = 0; i < erpPhoneRemarks.size(); i++) {
            erpPhoneRemarkMap.put(erpPhoneRemarks.get(i).getIndex(), erpPhoneRemarks.get(i).getRemarks());
        }
        // Same rule for IP entries: a later entry with a duplicate index replaces the earlier one
        // in the map.
        for (int i = 0; i < erpPhoneips.size(); i++) {
            erpPhoneIpMap.put(erpPhoneips.get(i).getIndex(), erpPhoneips.get(i));
        }

        // With nothing stored, row 0 is seeded as selected, carrying the account mobile and a
        // default IP. A first confirm therefore already has a selection with an IP to save.
        if (erpPhoneIpMap.size() <= 0) {
            ErpPhoneIps ips = new ErpPhoneIps();
            ips.setIndex(0);
            ips.setPhone(UserMsgSp.getUserInfo().getMobile());
            ips.setIsClecks(1);
            ips.setIpDetails("203.0.113.1");
            erpPhoneIpMap.put(0, ips);
        }

        // Builds the views, adapter and Dialog. It runs after the maps are filled, because the
        // adapter draws its rows from them.
        iniDialog();

    }


    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setDoneMsg(String doneMsg) {
        this.doneMsg = doneMsg;
    }


    /**
     * Finds the views, wires every button to this listener, sets the header texts and visibility,
     * and then creates the Dialog around mDialogView.
     */
    private void iniDialog() {
        lv_erp_phone = (ListView) mDialogView.findViewById(R.id.lv_erp_phone);
        tv_ok = (TextView) mDialogView.findViewById(R.id.tv_ok);
        tvPhone = (TextView) mDialogView.findViewById(R.id.tvPhone);
        tvPhone1 = (TextView) mDialogView.findViewById(R.id.tvPhone1);
        tvBnaben = (TextView) mDialogView.findViewById(R.id.tvBnaben);
        tvSelectPhone = (TextView) mDialogView.findViewById(R.id.tvSelectPhone);
        et_scrollTo = mDialogView.findViewById(R.id.et_scrollTo);
        llContent1 = mDialogView.findViewById(R.id.llContent1);
        llContent2 = mDialogView.findViewById(R.id.llContent2);
        llContent3 = mDialogView.findViewById(R.id.llContent3);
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
        String erpPhone = UserMsgSp.getErpPhone();
        System.out.println("HashMapHashMap" + erpPhone);


        if (TextUtils.isEmpty(doneMsg)) {
            doneMsg = DEFAULT_DONE_MSG;
        }
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = DEFAULT_ERROR_MSG;
        }

        // Uses the mobile number when present and otherwise the username. skip, getView and
        // mTextWatcher repeat this same choice.
        String username;
        if (TextUtils.isEmpty(UserMsgSp.getUserInfo().getMobile())) {
            username = UserMsgSp.getUserInfo().getUsername();
        } else {
            username = UserMsgSp.getUserInfo().getMobile();
        }
        erpPhoneAdapter = new ErpPhoneAdapter();
        lv_erp_phone.setAdapter(erpPhoneAdapter);
        tvPhone.setText("第一个账号:" + username);
        // The second label appends "001", which matches the suffix that row 1 gets under the
        // suffix rule in getView and skip.
        tvPhone1.setText("第二个账号:" + username + "001");
        PackageManager packageManager = this.mContext.getPackageManager();
        PackageInfo packageInfo;
        // Adds the app version name to the label. If the package lookup fails, the label is shown
        // without a version.
        try {
            packageInfo = packageManager.getPackageInfo(this.mContext.getPackageName(), 0);
            tvBnaben.setText("获取工号 " + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            tvBnaben.setText("获取工号");
        }

        // The three extra content rows are shown only for accounts whose identifier starts with
        // one of the four listed prefixes. For every other account they are hidden.
        if (username.startsWith("13800000001") || username.startsWith("13800000002") || username.startsWith("13800000003") || username.startsWith("13800000004")) {
            llContent1.setVisibility(View.VISIBLE);
            llContent2.setVisibility(View.VISIBLE);
            llContent3.setVisibility(View.VISIBLE);
        } else {
            llContent1.setVisibility(View.GONE);
            llContent2.setVisibility(View.GONE);
            llContent3.setVisibility(View.GONE);
        }


        tv_ok.setText(doneMsg);
        tv_ok.setOnClickListener(this);
        //对话框本身
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        // Back and outside touches cannot close the dialog. It closes through dismiss(), which
        // both confirm methods call only after they succeed.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        if (onDismissListener != null) {
            mDialog.setOnDismissListener(onDismissListener);
        }
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // Takes four fifths of the width stored in SystemSp. For example, 1080 gives 864.
        p.width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Gives two ways to jump to a row from et_scrollTo. Both hide the keyboard and call skip,
     * which selects that row and tries to confirm.
     */
    void initScrollEditText() {
        et_scrollTo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Go key parses the whole text, so short entries such as "7" work here. A
                // non-numeric entry is caught and ignored. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    hideSoftInput();
                    try {
                        String strPosition = et_scrollTo.getText().toString();
                        int skip_postion = Integer.parseInt(strPosition);
                        skip(skip_postion);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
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
                String strPosition = s.toString();
                if (TextUtils.isEmpty(strPosition)) return;
                int len = strPosition.length();
                // Fires as soon as the third character is typed. For example, "042" parses to 42.
                // Text of any other length is left for the Go key to handle.
                if (len == 3) {
                    hideSoftInput();
                    skip(Integer.parseInt(strPosition));
                }
            }
        });
    }

    public void hideSoftInput() {
        // Focus is cleared first, and the keyboard is then hidden using the field's window token.
        et_scrollTo.clearFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_scrollTo.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Selects row skip_postion, creating an entry for it if none exists, and then runs finishOk. A
     * new entry has no IP, so finishOk shows the "pick a phone" toast and the dialog stays open
     * with that row selected.
     */
    private void skip(int skip_postion) {
        //先全部设置为0，设置当前位置为1
        for (Map.Entry<Integer, ErpPhoneIps> entry : erpPhoneIpMap.entrySet()) {
            ErpPhoneIps erpPhoneIps = entry.getValue();
            erpPhoneIps.setIsClecks(0);
        }
        String phone;
        if (erpPhoneIpMap.get(skip_postion) != null) {
            erpPhoneIpMap.get(skip_postion).setIsClecks(1);
            MainActivity.ip = erpPhoneIpMap.get(skip_postion).getIpDetails();
        } else {//新增
            String usrNumber;
            if (TextUtils.isEmpty(UserMsgSp.getUserInfo().getMobile())) {
                usrNumber = UserMsgSp.getUserInfo().getUsername();
            } else {
                usrNumber = UserMsgSp.getUserInfo().getMobile();
            }
            // The suffix depends on the row number. Row 0 gets no suffix, rows 1–9 get "00" plus
            // the digit (7 gives "007"), rows 10–99 get "0" plus the number (42 gives "042"), and
            // rows 100 and above get the number as is (250 gives "250").
            if (skip_postion == 0) {
                phone = usrNumber + "";
            } else if (skip_postion < 10) {
                phone = usrNumber + "00" + skip_postion;
            } else if (skip_postion >= 100) {
                phone = usrNumber + skip_postion + "";
            } else {
                phone = usrNumber + "0" + skip_postion;
            }
            ErpPhoneIps erpPhoneIps = new ErpPhoneIps();
            erpPhoneIps.setIndex(skip_postion);
            erpPhoneIps.setPhone(phone);
            erpPhoneIps.setIsClecks(1);
            erpPhoneIpMap.put(skip_postion, erpPhoneIps);
            MainActivity.ip = "";
        }
        finishOk();
    }

    /**
     * Only enables outside-touch cancelling. Passing false is ignored, so the dialog keeps the
     * non-cancelable setting from iniDialog.
     */
    public void setCanceledOnTouchOutside(boolean isCan) {
        if (isCan)
            mDialog.setCanceledOnTouchOutside(isCan);
    }

    /**
     * Negative positions are ignored. setSelection brings the given row to the top of the list.
     */
    void scrollToPosition(int scrollTo) {
        if (scrollTo > -1) {
            lv_erp_phone.setSelection(scrollTo);
        }
    }

    /**
     * Called by a row's checkbox. All flags are cleared first, so unchecking a row leaves no row
     * selected, and checking a row leaves only that row selected.
     */
    void onChangeSelectedPosition(int position, boolean isChecked, String phoneStr, String remarkStr) {
        //清空之前的，单选逻辑，先全部设置为0，设置当前位置为1
        for (Map.Entry<Integer, ErpPhoneIps> entry : erpPhoneIpMap.entrySet()) {
            ErpPhoneIps erpPhoneIps = entry.getValue();
            erpPhoneIps.setIsClecks(0);
        }

        if (isChecked) {//加入到列表中
            erpPhoneRemarkMap.put(position, remarkStr);
            // An existing entry keeps its IP, and MainActivity.ip takes that value. A newly
            // created entry has no IP yet, so MainActivity.ip is cleared.
            if (erpPhoneIpMap.get(position) != null) {
                erpPhoneIpMap.get(position).setIsClecks(1);
                MainActivity.ip = erpPhoneIpMap.get(position).getIpDetails();
            } else {
                ErpPhoneIps erpPhoneIps = new ErpPhoneIps();
                erpPhoneIps.setIndex(position);
                erpPhoneIps.setPhone(phoneStr);
                erpPhoneIps.setIsClecks(1);
                erpPhoneIpMap.put(position, erpPhoneIps);
                MainActivity.ip = "";
            }
        }
        // Redraws the visible rows so the previously checked box shows unchecked and the header
        // shows the new selection.
        erpPhoneAdapter.notifyDataSetChanged();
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

    /**
     * The OK label confirms through finishOk2. Each bt_N button scrolls so that row N is at the
     * top.
     */
    @Override
    public void onClick(View v) {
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
            // Moves the top row forward by 50, capped at 999, the last index of the 1000 rows. For
            // example, a top row of 970 gives 1020, which is capped to 999. When the top row is
            // already 999, nothing happens.
            int start = lv_erp_phone.getFirstVisiblePosition();
            if (start != 999) {
                start += 50;
                if (start > 999) {
                    scrollToPosition(999);
                } else {
                    scrollToPosition(start);
                }
            }

        }
    }

    /**
     * Confirm path used by skip. It rebuilds the stored IP list from every entry in erpPhoneIpMap,
     * selected or not, so IPs typed into unchecked rows are saved as well.
     */
    void finishOk() {
        // Confirming is refused while any selected entry has an IP containing "8888". Unselected
        // entries are not checked.
        boolean contain8888 = false;
        for (Map.Entry<Integer, ErpPhoneIps> entry : erpPhoneIpMap.entrySet()) {
            ErpPhoneIps erpPhoneIps = entry.getValue();
            if (erpPhoneIps != null && !TextUtils.isEmpty(erpPhoneIps.getIpDetails())) {
                if (erpPhoneIps.getIpDetails().contains("8888")) {
                    if (erpPhoneIps.getIsClecks() == 1) {
                        contain8888 = true;
                    }
                }
            }
        }
        if (contain8888) {
            ToastUtils.show(this.mContext, "IP不能有8888");
            return;
        }
        MainActivity.ip = "";
        // The stored IP list is written only after the selection check below, so an early return
        // from that check keeps the stored entries.
        erpPhoneips.clear();
        // HashMap iteration follows no index order. If several entries are flagged,
        // MainActivity.ip ends up with the IP of whichever selected entry is visited last.
        for (Map.Entry<Integer, ErpPhoneIps> entry : erpPhoneIpMap.entrySet()) {
            Integer key = entry.getKey();
            ErpPhoneIps erpPhoneIps = entry.getValue();
            if (erpPhoneIps != null && erpPhoneIps.getIsClecks() == 1) {
                MainActivity.ip = erpPhoneIps.getIpDetails();
            }
            erpPhoneips.add(erpPhoneIps);
        }
        // A selection whose IP is empty counts as no selection. The toast is shown and the dialog
        // stays open with nothing written.
        if (TextUtils.isEmpty(MainActivity.ip)) {
            ToastUtils.show(this.mContext, "请勾选一个电话");
            return;
        }
        String s = GsonUtil.BeanToJson(erpPhoneips);
        UserMsgSp.setUserIp(s);

        UserMsgSp.setUserRemarks("[{\"index\":0,\"remarks\":\"0厂\"},{\"index\":1,\"remarks\":\"1厂\"},{\"index\":2,\"remarks\":\"3厂\"},{\"index\":3,\"remarks\":\"4厂\"},{\"index\":4,\"remarks\":\"5厂\"}]");
        erpPhoneRemarks.clear();
        // Remarks are saved from the map, so every row that ever received a remark is included.
        for (Map.Entry<Integer, String> entry : erpPhoneRemarkMap.entrySet()) {
            Integer key = entry.getKey();
            String value = entry.getValue();
            ErpPhoneRemarks erpPhoneRemark = new ErpPhoneRemarks();
            erpPhoneRemark.setRemarks(value);
            erpPhoneRemark.setIndex(key);
            erpPhoneRemarks.add(erpPhoneRemark);
        }
        UserMsgSp.setUserRemarks(GsonUtil.BeanToJson(erpPhoneRemarks));
        System.out.println("erpphone2==========" + s);
        // The stored ErpIp array always has four objects. The first three are empty, and the
        // fourth carries the selected IP, an empty remark and checkbox true.
        if (null != onOkListener) {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1 = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            JSONObject jsonObject3 = new JSONObject();
            JSONObject jsonObject4 = new JSONObject();

            try {
                jsonObject4.put("input_ip4", MainActivity.ip);
                jsonObject4.put("input_remark4", "");
                jsonObject4.put("checkbox4", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("jsonObject4" + jsonObject4.toString());
            jsonArray.put(jsonObject1);
            jsonArray.put(jsonObject2);
            jsonArray.put(jsonObject3);
            jsonArray.put(jsonObject4);
            UserMsgSp.setErpIp(jsonArray);
            onOkListener.onOkListener();
        }

        // Refreshes employee data straight away when the dialog belongs to MainActivity. Otherwise
        // it sets a flag for MainActivity to handle.
        if (mContext instanceof MainActivity) {
            ((MainActivity) mContext).getEmployeeGZANDname();
        } else {
            MainActivity.SHOULD_REFLASH_SALARY = true;
        }
        dismiss();
    }

    /**
     * Confirm path for the OK label. Unlike finishOk, it starts from the list loaded at
     * construction, clears every flag, and merges in only the selected entries from the map.
     */
    void finishOk2() {
        boolean contain8888 = false;
        for (Map.Entry<Integer, ErpPhoneIps> entry : erpPhoneIpMap.entrySet()) {
            ErpPhoneIps erpPhoneIps = entry.getValue();
            if (erpPhoneIps != null && !TextUtils.isEmpty(erpPhoneIps.getIpDetails())) {
                if (erpPhoneIps.getIpDetails().contains("8888")) {
                    if (erpPhoneIps.getIsClecks() == 1) {
                        contain8888 = true;
                    }
                }
            }
        }
        if (contain8888) {
            ToastUtils.show(this.mContext, "IP不能有8888");
            return;
        }
        //清0
        MainActivity.ip = "";
        //先add之前所有数据
        erpPhoneips.clear();
        // The base is erpPhoneipsSave, so entries for unselected rows that were not stored before
        // are not added by this path.
        erpPhoneips.addAll(erpPhoneipsSave);
        //再对勾选的进行设置
        for (int i = 0; i < erpPhoneips.size(); i++) {
            erpPhoneips.get(i).setIsClecks(0);
        }
        for (Map.Entry<Integer, ErpPhoneIps> entry : erpPhoneIpMap.entrySet()) {
            Integer key = entry.getKey();
            ErpPhoneIps erpPhoneIps = entry.getValue();
            if (erpPhoneIps == null) {
                continue;
            }
            if (erpPhoneIps.getIsClecks() == 1) {
                MainActivity.ip = erpPhoneIps.getIpDetails();
                boolean saved = false;
                for (int i = 0; i < erpPhoneips.size(); i++) {
                    // Matches by row index. For example, if row 42 is selected and the base list
                    // holds index 42, that item gets the flag and the current IP. If index 42 is
                    // absent, the map entry is appended instead.
                    if (erpPhoneips.get(i).getIndex() == key.intValue()) {
                        erpPhoneips.get(i).setIsClecks(1);
                        erpPhoneips.get(i).setIpDetails(erpPhoneIps.getIpDetails());
                        saved = true;
                    }
                }
                if (!saved) {
                    erpPhoneips.add(erpPhoneIps);
                }
            }
        }
        // Same empty-IP rule as in finishOk: nothing is saved and the dialog stays open.
        if (TextUtils.isEmpty(MainActivity.ip)) {
            ToastUtils.show(this.mContext, "请勾选一个电话");
            return;
        }
        String s = GsonUtil.BeanToJson(erpPhoneips);
        UserMsgSp.setUserIp(s);
        UserMsgSp.setUserRemarks("[{\"index\":0,\"remarks\":\"0厂\"},{\"index\":1,\"remarks\":\"1厂\"},{\"index\":2,\"remarks\":\"3厂\"},{\"index\":3,\"remarks\":\"4厂\"},{\"index\":4,\"remarks\":\"5厂\"}]");
        erpPhoneRemarks.clear();
        for (Map.Entry<Integer, String> entry : erpPhoneRemarkMap.entrySet()) {
            Integer key = entry.getKey();
            String value = entry.getValue();
            ErpPhoneRemarks erpPhoneRemark = new ErpPhoneRemarks();
            erpPhoneRemark.setRemarks(value);
            erpPhoneRemark.setIndex(key);
            erpPhoneRemarks.add(erpPhoneRemark);
        }
        UserMsgSp.setUserRemarks(GsonUtil.BeanToJson(erpPhoneRemarks));
        // Builds the same four-object ErpIp array as finishOk, with only the fourth object filled.
        if (null != onOkListener) {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1 = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            JSONObject jsonObject3 = new JSONObject();
            JSONObject jsonObject4 = new JSONObject();

            try {
                jsonObject4.put("input_ip4", MainActivity.ip);
                jsonObject4.put("input_remark4", "");
                jsonObject4.put("checkbox4", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("jsonObject4" + jsonObject4.toString());
            jsonArray.put(jsonObject1);
            jsonArray.put(jsonObject2);
            jsonArray.put(jsonObject3);
            jsonArray.put(jsonObject4);
            UserMsgSp.setErpIp(jsonArray);
            onOkListener.onOkListener();
        }

        if (mContext instanceof MainActivity) {
            ((MainActivity) mContext).getEmployeeGZANDname();
        } else {
            MainActivity.SHOULD_REFLASH_SALARY = true;
        }
        dismiss();
    }

    /**
     * Invoked after the IP list, remarks and ErpIp array have been stored, and before the
     * MainActivity refresh and the dismiss.
     */
    public interface OnOkListener {
        void onOkListener();
    }


    /**
     * Serves a fixed 1000 rows and inflates a new view for every getView call. Listeners added in
     * getView therefore belong only to the view that was just built.
     */
    public class ErpPhoneAdapter extends BaseAdapter implements View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener, View.OnLongClickListener {
        /**
         * Index of the row whose IP field was last touched, or -1 when none has been. getView uses
         * it to give focus back to that field after a redraw.
         */
        private int selectedEditTextPosition = -1;

        /**
         * As getView wires them, edt_input_remark edits the row's IP and edt_input_ip edits the
         * row's remark.
         */
        public class ViewHolder {
            TextView tv_phone;
            EditText edt_input_remark;
            EditText edt_input_ip;
            CheckBox checkbox;

            public ViewHolder(View convertView) {
                tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
                edt_input_remark = (EditText) convertView.findViewById(R.id.edt_input_remark);
                edt_input_ip = (EditText) convertView.findViewById(R.id.edt_input_ip);
                checkbox = convertView.findViewById(R.id.checkbox);
            }
        }

        @Override
        public int getCount() {
            // Row indices run from 0 to 999. This matches the 999 cap used by the move-by-50
            // button.
            return 1000;
        }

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
            // convertView is ignored, so each call builds a fresh row with no listeners left over
            // from an earlier position.
            View cvs = LayoutInflater.from(mContext).inflate(R.layout.item_erp_phone, null);
            final ViewHolder vh = new ViewHolder(cvs);
            cvs.setTag(vh);
            System.out.println("convertView" + position);
            vh.edt_input_remark.setOnTouchListener(this);
            vh.edt_input_remark.setOnFocusChangeListener(this);
            // The row index is stored as the tag so onTouch can record which IP field was tapped.
            vh.edt_input_remark.setTag(position);
            if (-1 != selectedEditTextPosition && position == selectedEditTextPosition) {
                vh.edt_input_remark.requestFocus();
            } else {
                vh.edt_input_remark.clearFocus();
            }

            String usrNumber;
            if (TextUtils.isEmpty(UserMsgSp.getUserInfo().getMobile())) {
                usrNumber = UserMsgSp.getUserInfo().getUsername();
            } else {
                usrNumber = UserMsgSp.getUserInfo().getMobile();
            }
            final String currentNo;
            if (position == 0) {
                currentNo = "";
            } else if (position < 10) {
                currentNo = "00" + position;
            } else if (position >= 100) {
                currentNo = position + "";
            } else {
                currentNo = "0" + position;
            }
            // The label is "*" plus the last four characters of the account number plus the
            // suffix. For example, number ending "5678" at row 42 gives "*5678042". A shorter
            // account number is shown whole.
            vh.tv_phone.setText(new StringBuilder("*").append(usrNumber.substring(Math.max(0, usrNumber.length() - 4), usrNumber.length()) + currentNo).toString());
            ErpPhoneIps erpPhoneIps = erpPhoneIpMap.get(position);
            if (erpPhoneIps != null) {
                vh.edt_input_remark.setText(erpPhoneIps.getIpDetails());
                // Places the cursor after the filled IP text.
                vh.edt_input_remark.setSelection(vh.edt_input_remark.length());
                vh.checkbox.setChecked(erpPhoneIps.getIsClecks() == 1 ? true : false);
            } else {
                vh.edt_input_remark.setText("");
                vh.edt_input_remark.setSelection(0);
                vh.checkbox.setChecked(false);
            }

            // The header shows the full number of a selected row whenever that row is drawn.
            if (erpPhoneIps != null && erpPhoneIps.getIsClecks() == 1) {
                tvSelectPhone.setText("选择手机号:" + usrNumber + currentNo);
            }
            // Captured at draw time, so map2 updates in the IP watcher follow the checkbox state
            // at the moment the row was drawn, not its current state.
            final boolean isClick = vh.checkbox.isChecked();
            final String phone = usrNumber;
            // Attached after the field was filled at setText, so filling it from the map does not
            // fire this watcher.
            vh.edt_input_remark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Typing into a row with no entry creates an unselected one holding the text.
                    // An existing entry, selected or not, takes the typed IP.
                    ErpPhoneIps erpPhoneIps = erpPhoneIpMap.get(position);
                    if (erpPhoneIps == null) {
                        erpPhoneIps = new ErpPhoneIps();
                        erpPhoneIps.setIndex(position);
                        erpPhoneIps.setIsClecks(0);
                        erpPhoneIps.setPhone(phone + currentNo);
                        erpPhoneIps.setIpDetails(vh.edt_input_remark.getText().toString().trim());
                    } else {
                        erpPhoneIps.setIpDetails(vh.edt_input_remark.getText().toString().trim());
                    }
                    erpPhoneIpMap.put(position, erpPhoneIps);
                    if (s.toString().length() > 0) {
                        if (isClick) {
                            map2.put(phone + currentNo, vh.edt_input_remark.getText().toString().trim());
                        }
                    } else {
                        if (isClick) {
                            map2.put(phone + currentNo, "");
                        }

                    }
                }
            });


            // Empty text does not remove a stored remark. Because this watcher is attached before
            // edt_input_ip is filled from the map, filling a row with a non-empty remark fires it
            // and stores the same value again.
            vh.edt_input_ip.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().length() > 0) {
                        erpPhoneRemarkMap.put(position, vh.edt_input_ip.getText().toString().trim());
                    }
                }
            });


            // Records the row's current IP text in map2 on every draw.
            map2.put(phone + currentNo, vh.edt_input_remark.getText().toString().trim());

            // Attached after setChecked, so drawing the row does not fire it. Changes are acted on
            // only while the row lies between the first and last visible positions.
            vh.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (lv_erp_phone.getFirstVisiblePosition() <= position && lv_erp_phone.getLastVisiblePosition() >= position) {
                        onChangeSelectedPosition(position, isChecked, phone + currentNo,
                                vh.edt_input_ip.getText().toString().trim());
                    }
                }
            });


            cvs.setTag(R.id.edt_input_remark, position);
            vh.edt_input_ip.setText(erpPhoneRemarkMap.get(position));
            return cvs;
        }

        /**
         * Attached only to the focused IP field. It logs the focused row index while that field's
         * text changes.
         */
        private TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // s = before modify value
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s = new text value
                if (-1 != selectedEditTextPosition) {
                    String onTextPosiotion = "onTextPosiotion " + selectedEditTextPosition;
                    Log.w("MyEditAdapter", onTextPosiotion);
                    String usrNumber;
                    if (TextUtils.isEmpty(UserMsgSp.getUserInfo().getMobile())) {
                        usrNumber = UserMsgSp.getUserInfo().getUsername();
                    } else {
                        usrNumber = UserMsgSp.getUserInfo().getMobile();
                    }
                    String currentNo;
                    if (selectedEditTextPosition == 0) {
                        currentNo = "";
                    } else if (selectedEditTextPosition < 10) {
                        currentNo = "00" + selectedEditTextPosition;
                    } else {
                        currentNo = "0" + selectedEditTextPosition;
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s = current text value
            }
        };

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Records the row on finger-up. Returning false lets the EditText still take focus and
            // place its cursor.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                EditText editText = (EditText) view;
                selectedEditTextPosition = (Integer) editText.getTag();
            }
            return false;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText) v;
            if (hasFocus) {
                editText.addTextChangedListener(mTextWatcher);
            } else {
                editText.removeTextChangedListener(mTextWatcher);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.edt_input_remark) {
                int position = (Integer) v.getTag(R.id.edt_input_remark);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (v.getId() == R.id.edt_input_remark) {
                int position = (Integer) v.getTag(R.id.edt_input_remark);
            }
            return true;
        }
    }

}
