/*
 * Shows one cutting bill as an editable grid: each row is a bundle (zaHao, size, color, quantity)
 * and each column is a process whose cell holds the worker number recorded for it. initData
 * requests the bill, then filtergongxuTitleArray, changeType, setTableHead and setTableList run in
 * that order, because every row's gongXus list is built index for index against gongxuTitleArrays.
 * ListViewAndHeadViewTouchLinstener maps a tap to the cell held in mCurrentTouchedX and
 * mCurrentTouchedCanScrollY, then fills, clears or deletes worker numbers according to the login
 * number and the checkbox modes. getSaveData collects the unsaved cells for btn_save. Tapping a
 * quantity opens dialogs that change it or print the bundle's label, over Bluetooth through
 * connection slot 3.
 */
package com.quaterel.erp.other.edit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.dingcan.EmployeeInfo;
import com.quaterel.bean.erp.GongXu;
import com.quaterel.bean.erp.Packing;
import com.quaterel.bean.event.YuangongSelectEvent;
import com.quaterel.bean.other.ErpBlueBean;
import com.quaterel.bean.other.ErpPhoneIps;
import com.quaterel.config.Config;
import com.quaterel.config.UserMsgSp;
import com.quaterel.dialog.YuangongSelectDialog;
import com.quaterel.erp.other.ErpBluetoothDeviceList;
import com.quaterel.event.ErpOrderUpdataEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.Logger;
import com.quaterel.utils.SingleToask;
import com.quaterel.utils.ThreadPool;
import com.quaterel.utils.Utils;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.AttentionProcedure;
import com.quaterel.wieght.DeviceConnFactoryManager;
import com.quaterel.wieght.DialogWithYesOrNoUtils;
import com.quaterel.wieght.EditDialog16;
import com.quaterel.wieght.ErpFenZaDialog;
import com.quaterel.wieght.ErpPrintDialog;
import com.quaterel.wieght.ErpSetBlueDialog;
import com.quaterel.wieght.FastOrderDialog;
import com.quaterel.wieght.MyHScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//登时单的界面
public class ErpOrderActivity extends BaseActivity {
    /**
     * Counter that the scroll listener raises each time the last row comes into view. It starts at
     * 1 and is only ever incremented, so the positive check in that listener keeps passing.
     */
    private int YS = 1;
    private TextView tv_bill_name;
    private TextView tv_bill_no;
    private Button btn_save, btn_setting;
    private Button btn_back;
    private Spinner sp_yeshu;
    private Button btn_search;
    private EditText edt_yeshu;
    /**
     * When checked, the bundle column shows zaHao.pihao instead of zaHao.remark. Its listener only
     * redraws the rows and does not reload.
     */
    private CheckBox yuanshuliangFlag;
    private Button btn_copy_execl;
    /**
     * Holds the worker number used by callGongxuNum and, for logins starting with 8, the number
     * written into tapped cells. Tapping it opens YuangongSelectDialog, whose choice comes back
     * through onEvent.
     */
    private Button employeeName;
    private TextView tv_choose_name;
    private TextView tv_choose_number;
    private TextView tv_choose_name2;
    private TextView tv_choose_number2;
    private TextView tv_choose_time;
    private TextView tv_choose_gongxu;
    private CheckBox checkbox_fenza;
    private CheckBox checkbox_change;
    private CheckBox checkbox_linghuo;
    private CheckBox checkbox_paixu;
    private TextView tv_choose_remark;
    private YuangongSelectDialog yuangongSelectDialog;
    private EmployeeInfo employeeInfo;
    private ErpBlueBean erpBlueBean;
    /**
     * Time of the last ACTION_DOWN. ACTION_UP counts the gesture as a cell tap only if it ends
     * within 1000 ms of this time.
     */
    private long downTimeMill;
    /**
     * 同卡号统一工号
     */
    private Button btn_zhengpi;

    /**
     * 同尺码统一工号
     */
    private Button btn_zhengma;

    /**
     * 整列统一工号
     */
    private Button btn_zhengchuang;
    /**
     * Set to the adapter position plus one just before printing. dayinDialog passes the row's
     * zaHao to ErpPrintDialog as both the start and the end of the range, so one bundle is printed.
     */
    private int KAISHIZHAHAO;
    /**
     * Pixel width of every process column: 105dp in landscape, 85dp in portrait. Header cells and
     * row EditTexts both use it, which keeps the header aligned with the rows when they scroll
     * together.
     */
    private int textWidth;

    /**
     * Cleared in blue mode. Elsewhere the DaFei mode is read straight from the "isDaFei" intent
     * extra, not from this field.
     */
    private boolean isDaFei;
    /**
     * Height of a header cell. Row cells are twice this height so that a name and a time fit on
     * two lines.
     */
    private int textHight;
    private LinearLayout ly_table_parent;
    private View v_table_head;
    /**
     * 工序头
     */
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private LinearLayout ly_item_parent;

    private ListView lv_table;
    private LinearLayout ly_msg;
    private String billId;
    private BillAdapter billAdapter;
    /**
     * First element of the response's "orderinfo" array. Supplies CuttingID, OrderId and the texts
     * shown in the bill header.
     */
    private JSONObject billJsonObject;
    /**
     * Raw "packingList" from the response. changeType turns each element into one Packing row.
     */
    private JSONArray packArrays;
    /**
     * Process columns ("GX") after filtergongxuTitleArray. Column j of this array matches
     * gongXus.get(j) in every Packing, so the two must always be rebuilt together.
     */
    private JSONArray gongxuTitleArrays;
    /**
     * Flat "GXList" records. changeType links each record to a cell by its zaHao and GxId.
     */
    private JSONArray gongxuArraays;
    private boolean isZhiJi;
    /**
     * Set by the split checkbox. When true, saved split cells show getRecordText2's difference
     * instead of a worker name.
     */
    private boolean isFenza;
    private String packingid;
    /**
     * Blue mode, taken from the "isBlue" extra. It sends an empty bill id, prefills the login
     * number and turns the copy button into a fill-all-and-save action.
     */
    private boolean isBule;
    private String isBao;
    private String gongxuming;
    private String jiqiID;
    /**
     * SizeID and ColorID start empty and are replaced only by intent extras. They are passed on as
     * filters to the bill request.
     */
    private String SizeID = "";
    private String ColorID = "";
    /**
     * First "User" record returned for the typed worker number. callGongxuNum uses its XingMing to
     * label totals for that worker instead of the login.
     */
    private JSONObject searchUser;
    /**
     * From the "isMain" extra. After a split save, a main screen reloads the bill; any other
     * screen finishes instead.
     */
    private boolean isMain;
    /**
     * orderNo and categoryName are filled only when isMain is set. sendLabel prints them as the
     * first two label lines.
     */
    private String orderNo = "";
    private String categoryName = "";
    /**
     * Ordered so that the 1-based density setting n in erpBlueBean selects densities.get(n - 1).
     * The sixteen entries cover n from 1 to 16.
     */
    private List<LabelCommand.DENSITY> densities = new ArrayList<>();
    /**
     * Same 1-based scheme for the print speed setting: values 1 to 4 map to these four entries.
     */
    private List<LabelCommand.SPEED> speeds = new ArrayList<>();
    /**
     * Color resource chosen for each adapter position. A row reads the entry of the row above it
     * so that the colors switch whenever the size changes.
     */
    private List<Integer> colors = new ArrayList<>();
    /**
     * 是否存在卡号
     */
    private boolean isRemark;
    List<String> spinnerContents = new ArrayList<>();

    private boolean ignoreFocus = false;
    /**
     * Bundle number of the last tapped quantity. sendLabel prints the row whose PackingNo equals
     * it.
     */
    private int click = 1;

    /**
     * Rows as currently displayed, possibly sorted. The adapter, the touch handling and
     * getSaveData all index into this list.
     */
    private List<Packing> packingDatas = new ArrayList<>();
    /**
     * Scratch list used by the split/pickup listeners to refill packingDatas before a redraw.
     */
    private List<Packing> packingDatas2 = new ArrayList<>();
    /**
     * Copy of packingDatas in server order, taken before sorting, so that unchecking the sort box
     * can restore the original order.
     */
    private List<Packing> packingDatas3 = new ArrayList<>();
    /**
     * Kept so that onResume can refresh the open split dialog.
     */
    private ErpFenZaDialog erpFenZaDialog;

    private Handler rePlaceHandle = new Handler();
    /**
     * Adapter position of the selected cell, or -1 when none. Most branches of the tap handler
     * reset it to -1 once they have handled the cell.
     */
    private int mCurrentTouchedX = -1;
    /**
     * Worker number shown in front of the name in tv_choose_name2 when getEmployeeInfo answers.
     */
    private String gonghao;
    /**
     * Column index of the selected cell, paired with mCurrentTouchedX and also -1 when none.
     */
    private int mCurrentTouchedCanScrollY = -1;
    /**
     * Blocks TextChangeWatch while getView sets cell texts; otherwise those setText calls would be
     * written back into the model. startWatch turns it on again 300 ms after the last bind.
     */
    private boolean enableTextChangeWatch = false;
    private String packingchangeNum;
    private Handler watchHandle = new Handler();

    /**
     * Message codes for mHandler. The background connection check posts one of them so that the
     * printing work runs on the main thread.
     */
    private static final int MAIN_TREAD = 16;
    private static final int PRINTER_COMMAND_ERROR = 8;
    private static final int CONN_PRINTER = 18;
    /**
     * lastx and lasty remember the last plainly tapped editable cell. setWholeAction copies that
     * cell's worker number.
     */
    int lastx = -1;
    int lasty = -1;
    /**
     * "row:column" of the last cell added to the save data. After the next load, it is used to
     * show who owns that cell.
     */
    private String lastEmployeePid;

    /**
     * Save button. getSaveData returns null when the login is not allowed to save this bill, and
     * an empty array when nothing is pending. Only otherwise are the records posted, and the bill
     * is reloaded so that the saved cells come back marked as edited and are not sent again.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_save) {
            JSONArray data = getSaveData();
            if (data == null) {
                SingleToask.showMsg("该账号无权保存", mContext);
                return;
            }
            if (data.length() < 1) {
                SingleToask.showMsg("没有数据可保存", mContext);
                return;
            }
            Log.e(Tag, Tag + " data.size" + data.length());
            Log.e(Tag, Tag + " data.toString" + data.toString());
            HttpRequestUtil.savePackings(data, new HttpResponseHandler(mContext, btn_save) {
                @Override
                public void Success() {
                    SingleToask.showMsg("保存成功", mContext);
                    initData(billId);
                }

                @Override
                public void Failure() {
                }

                @Override
                public void Start() {
                }
            });
        }
    }

    /**
     * Chooses the landscape or portrait table layout. Both layouts must contain the same view ids,
     * because findViewById looks them up without checking the orientation.
     */
    @Override
    protected void loadViewLayout() {
        if (CommonUtils.isLandscape(mContext)) {
            setContentView(R.layout.activity_bill_number_landscape);
        } else {
            setContentView(R.layout.activity_bill_number);
        }
    }

    @Override
    protected void findViewById() {
        // Printer settings saved as JSON. If none are stored, erpBlueBean stays null and Bluetooth
        // printing opens ErpSetBlueDialog instead.
        String blueBean = UserMsgSp.getBlueBean();
        if (!TextUtils.isEmpty(blueBean)) {
            erpBlueBean = GsonUtil.GsonToBean(blueBean, ErpBlueBean.class);
        }


        // The density and speed lists are filled here, once, before any label can be printed.
        // sendLabel indexes into them.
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

        speeds.add(LabelCommand.SPEED.SPEED1DIV5);
        speeds.add(LabelCommand.SPEED.SPEED2);
        speeds.add(LabelCommand.SPEED.SPEED3);
        speeds.add(LabelCommand.SPEED.SPEED4);
        ly_msg = (LinearLayout) findViewById(R.id.ly_msg);
        tv_bill_name = (TextView) findViewById(R.id.tv_bill_name);
        tv_bill_no = (TextView) findViewById(R.id.tv_bill_no);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_setting = (Button) findViewById(R.id.btn_setting);
        checkbox_fenza = findViewById(R.id.checkbox_fenza);
        checkbox_linghuo = findViewById(R.id.checkbox_linghuo);
        checkbox_change = findViewById(R.id.checkbox_change);
        checkbox_paixu = findViewById(R.id.checkbox_paixu);

        employeeName = (Button) findViewById(R.id.edt_8num);
        btn_copy_execl = (Button) findViewById(R.id.btn_copy_execl);


        // The saved sort preference is applied before the listener is attached, so restoring the
        // box state does not run the sort or the restore on an empty list.
        checkbox_paixu.setChecked(UserMsgSp.getPai());

        btn_zhengpi = (Button) findViewById(R.id.btn_zhengpi);

        btn_zhengma = (Button) findViewById(R.id.btn_zhengma);

        btn_zhengchuang = (Button) findViewById(R.id.btn_zhengchuang);

        tv_choose_name = (TextView) findViewById(R.id.tv_choose_name);
        tv_choose_number = (TextView) findViewById(R.id.tv_choose_number);
        tv_choose_name2 = (TextView) findViewById(R.id.tv_choose_name2);
        tv_choose_number2 = (TextView) findViewById(R.id.tv_choose_number2);
        tv_choose_time = (TextView) findViewById(R.id.tv_choose_time);
        tv_choose_gongxu = (TextView) findViewById(R.id.tv_choose_gongxu);
        tv_choose_remark = (TextView) findViewById(R.id.tv_choose_remark);
        ly_table_parent = (LinearLayout) findViewById(R.id.ly_table_parent);
        v_table_head = findViewById(R.id.v_table_head);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        lv_table = (ListView) findViewById(R.id.lv_table);
        ly_item_parent = (LinearLayout) findViewById(R.id.ly_item_parent);
        btn_back = (Button) findViewById(R.id.btn_back);

        sp_yeshu = (Spinner) findViewById(R.id.sp_yeshu);
        edt_yeshu = (EditText) findViewById(R.id.edt_yeshu);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_copy_execl = (Button) findViewById(R.id.btn_copy_execl);
        yuanshuliangFlag = (CheckBox) findViewById(R.id.yuanshuliangFlag);
        // Sort toggle. It stores the preference, then either sorts packingDatas after snapshotting
        // it into packingDatas3, or refills packingDatas from that snapshot to bring back the
        // server order.
        checkbox_paixu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserMsgSp.setPai(isChecked);
                if (billAdapter == null) {
                    return;
                }
                if (isChecked) {
                    packingDatas3.clear();
                    packingDatas3.addAll(packingDatas);
                    try {
                        // Relies on Packing being Comparable. Any exception from the sort is
                        // swallowed and the rows are left in their previous order.
                        Collections.sort(packingDatas);
                    } catch (Exception e) {
                    }
                    billAdapter.notifyDataSetChanged();
                } else {
                    packingDatas.clear();
                    packingDatas.addAll(packingDatas3);
                    billAdapter.notifyDataSetChanged();

                }
            }
        });

    }


    @Override
    protected void initOther() {

        // Reads the mode flags first, because later branches of this method depend on isMain and
        // isBule.
        isMain = getIntent().getBooleanExtra("isMain", false);
        isBule = getIntent().getBooleanExtra("isBlue", false);
        isBao = getIntent().getStringExtra("isBao");
        if (isMain) {
            orderNo = getIntent().getStringExtra("orderNo");
            categoryName = getIntent().getStringExtra("categoryName");
        }


        // Scales fonts under the root view, then sets the column size. Both orientations use the
        // same table height; only the column width differs.
        CommonUtils.reSetTextSize(rootView);
        if (CommonUtils.isLandscape(mContext)) {
            textWidth = (int) CommonUtils.dpToPixel(105, mContext);
            textHight =
                    (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP3, mContext);
            ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP3, mContext);
        } else {
            textWidth = (int) CommonUtils.dpToPixel(85, mContext);
            ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP3, mContext);
            textHight =
                    (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP3, mContext);
        }

        v_table_head.setFocusable(true);
        v_table_head.setClickable(true);
        setSpinner();
        // Normal entry with a bill id. The optional filters are read before initData, because that
        // request takes them from the fields.
        if (getIntent() != null && getIntent().hasExtra("billId")) {
            billId = getIntent().getStringExtra("billId");
            if (getIntent().hasExtra("gongxuming")) {
                gongxuming = getIntent().getStringExtra("gongxuming");
                // For the 织机 process this branch only logs. The split box is checked after the
                // data has loaded, in initData's success callback.
                if (gongxuming.equals("织机")) {
                    System.out.println("选择分扎");

                }
            }
            if (getIntent().hasExtra("jiqiID")) {
                jiqiID = getIntent().getStringExtra("jiqiID");
            }
            if (getIntent().hasExtra("SizeID")) {
                SizeID = getIntent().getStringExtra("SizeID");
            }
            if (getIntent().hasExtra("ColorID")) {
                ColorID = getIntent().getStringExtra("ColorID");
            }

            packingchangeNum = getIntent().getStringExtra("packingchangeNum");
            initData(billId);
        }
        // When a packingid arrives without preloaded "data" and not in blue mode, another request
        // is sent with the current billId.
        if (getIntent() != null && getIntent().hasExtra("packingid") && !isBule) {
            packingid = getIntent().getStringExtra("packingid");

            if (!getIntent().hasExtra("data")) {
                initData(billId);
            }
        }

        // DaFei mode sets the process name to "织机b", takes packingid, ColorID and SizeID from the
        // intent, and requests with an empty bill id.
        if (getIntent().getBooleanExtra("isDaFei", false)) {
            gongxuming = "织机b";
            packingid = getIntent().getStringExtra("packingid");
            ColorID = getIntent().getStringExtra("ColorID");
            SizeID = getIntent().getStringExtra("SizeID");
            initData("");
        }


        // Blue mode prefills the login number and relabels the copy button, whose click handler
        // then fills every cell and saves.
        if (isBule) {
            isDaFei = false;
            packingid = getIntent().getStringExtra("packingid");
            gongxuming = getIntent().getStringExtra("gongxuming");
            employeeName.setText(HttpRequestUtil.EmployeeNo);
            btn_copy_execl.setText("全部入菲");
            initData("");
        }
        System.out.println("HttpRequestUtil.EmployeeNo==========" + HttpRequestUtil.EmployeeNo);
        // Both branches show the worker button; only logins not starting with 8 get their own
        // number prefilled in it.
        if (!TextUtils.isEmpty(HttpRequestUtil.EmployeeNo) && HttpRequestUtil.EmployeeNo.startsWith("8")) {
            System.out.println("HttpRequestUtil.EmployeeNo==========1" + HttpRequestUtil.EmployeeNo);
            employeeName.setVisibility(View.VISIBLE);
        } else {
            System.out.println("HttpRequestUtil.EmployeeNo==========2" + HttpRequestUtil.EmployeeNo);
            employeeName.setText(HttpRequestUtil.EmployeeNo);
            employeeName.setVisibility(View.VISIBLE);
        }
        // Preloaded bill JSON has the same shape as the server response and goes through the same
        // pipeline. Any parse failure closes the activity.
        if (getIntent() != null && getIntent().hasExtra("data")) {
            packingid = getIntent().getStringExtra("packingid");
            String dataStr = getIntent().getStringExtra("data");
            try {
                JSONObject allData = new JSONObject(dataStr);
                // optJSONArray returns null when "orderinfo" is missing; the resulting exception
                // lands in the catch below and closes the screen.
                billJsonObject = allData.optJSONArray("orderinfo").getJSONObject(0);
                packArrays = allData.getJSONArray("packingList");
                gongxuTitleArrays = allData.getJSONArray("GX");
                gongxuArraays = allData.getJSONArray("GXList");
                if (packArrays == null) {
                    packArrays = new JSONArray();
                }
                if (gongxuTitleArrays == null) {
                    gongxuTitleArrays = new JSONArray();
                }
                if (gongxuArraays == null) {
                    gongxuArraays = new JSONArray();
                }

                /*按关注工序过滤工序列表*/
                filtergongxuTitleArray();
                setBillMsg();
                setTableHead();
                setTableList();
                // Restores the owner details of the last saved cell. split[0] is the row and
                // split[1] the column, both read from lastEmployeePid.
                if (!TextUtils.isEmpty(lastEmployeePid)) {
                    String[] split = lastEmployeePid.split(":");
                    gonghao = packingDatas.get(Integer.parseInt(split[0])).getGongXus().get(Integer.parseInt(split[1])).getGongHao();
                    String pid = packingDatas.get(Integer.parseInt(split[0])).getGongXus().get(Integer.parseInt(split[1])).getPid();
                    getEmployeeInfo(pid, -1, -1);
                    lastEmployeePid = null;
                }


                btn_back.setVisibility(View.VISIBLE);
                // The save button gets its handler only after data is present, so there is no way
                // to save before the grid exists.
                btn_save.setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
                finish();

            }

        }


        // Redraws only when an adapter exists; before the first load there are no rows to redraw.
        yuanshuliangFlag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (billAdapter != null) {
                    billAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Search button. The typed number goes to initData as its first argument, the page; an empty
     * box or a value of 0 or less is ignored.
     */
    private void setSpinner() {
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String yeshuText = edt_yeshu.getText().toString();
                if (TextUtils.isEmpty(yeshuText) || Integer.parseInt(yeshuText) <= 0) {
                    return;
                }
                // Clears the selection, because row positions refer to the old data and would
                // point at the wrong bundles after the reload.
                mCurrentTouchedX = -1;
                mCurrentTouchedCanScrollY = -1;
                initData(Integer.parseInt(yeshuText), billId);
            }


        });
    }


    @Override
    protected void setListener() {
        // Bottom detection: the last visible index plus one equals the item count. For example,
        // first 10 and 15 visible out of 25 rows gives 25 == 25.
        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //listview滑动到底部的判断
                boolean isBottom = firstVisibleItem + visibleItemCount == totalItemCount;
                System.out.println("onScroll" + isBottom);
                if (isBottom && YS > 0) {
                    System.out.println("onScroll" + YS);
                    YS++;
                }

            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the worker picker without cell coordinates, so onEvent puts the chosen number into
        // employeeName rather than into a cell.
        employeeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yuangongSelectDialog = new YuangongSelectDialog(ErpOrderActivity.this);
                yuangongSelectDialog.show();
            }
        });
        // The three unify buttons share setWholeAction: 1 matches the card or a 3-digit remark, 2
        // matches the size, 3 covers the whole column.
        btn_zhengpi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWholeAction(1);
            }
        });

        btn_zhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWholeAction(2);
            }
        });

        btn_zhengchuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWholeAction(3);
            }
        });
        // The split and pickup checkboxes exclude each other; each listener switches the other box
        // off.
        fenzaOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (billAdapter == null) {
                    return;
                }
                isFenza = isChecked;
                //刷新视图
                packingDatas2.clear();
                packingDatas2.addAll(packingDatas);
                packingDatas.clear();
                packingDatas.addAll(packingDatas2);
                billAdapter.notifyDataSetChanged();
                // The other box's listener is detached while it is unchecked and then reattached,
                // so unchecking it does not run that listener and undo isFenza.
                if (checkbox_linghuo.isChecked() && isChecked) {
                    checkbox_linghuo.setOnCheckedChangeListener(null);
                    checkbox_linghuo.setChecked(false);
                    checkbox_linghuo.setOnCheckedChangeListener(linghuoOnCheckedChangeListener);
                }
            }
        };
        // Pickup mode always clears isFenza, so split cells go back to showing names while pickup
        // is active.
        linghuoOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isFenza = false;
                //刷新视图
                packingDatas2.clear();
                packingDatas2.addAll(packingDatas);
                packingDatas.clear();
                packingDatas.addAll(packingDatas2);
                if (billAdapter != null) {
                    billAdapter.notifyDataSetChanged();
                }
                if (checkbox_fenza.isChecked() && isChecked) {
                    checkbox_fenza.setOnCheckedChangeListener(null);
                    checkbox_fenza.setChecked(false);
                    checkbox_fenza.setOnCheckedChangeListener(fenzaOnCheckedChangeListener);
                }
            }
        };
        checkbox_fenza.setOnCheckedChangeListener(fenzaOnCheckedChangeListener);
        checkbox_linghuo.setOnCheckedChangeListener(linghuoOnCheckedChangeListener);
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        // Tapping the bill header opens FastOrderDialog. The chosen cutting becomes billId and is
        // loaded in place of the current one.
        ly_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FastOrderDialog dialog = new FastOrderDialog(mContext, new FastOrderDialog.IListener() {
                    @Override
                    public void onResult(String cuttingID) {
                        billId = cuttingID;
                        initData(billId);
                    }
                });
                dialog.show();
            }
        });

        /*配置显示项*/
        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(tv_bill_name.getText()) && !TextUtils.isEmpty(tv_bill_no.getText())) {
                    AttentionProcedure attentionProcedure = new AttentionProcedure(mContext, billId, tv_bill_name.getText().toString(), tv_bill_no.getText().toString(), gongxuArraays, billJsonObject.optString("CuttingID"), new
                            DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Reloads on dismiss so the new attention list is applied. It
                                    // also sets the worker number's maximum length to 4 or 3 from
                                    // the UserMsgSp.getNum setting.
                                    initData(billId);
                                    employeeName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(UserMsgSp.getNum() ? 4 : 3) {
                                    }});
                                }
                            });
                    attentionProcedure.show();
                }

            }
        });
        // Copy button. In blue mode it stamps the login number on every cell and saves; otherwise
        // it copies the grid to the clipboard as tab-separated text.
        btn_copy_execl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBule) {
                    if (!TextUtils.isEmpty(HttpRequestUtil.EmployeeNo) && billAdapter != null) {
                        // Overwrites every cell, saved ones included. getSaveData still sends only
                        // cells that are unsaved or flagged for pushing, plus the cells in front
                        // of single-letter columns.
                        for (int i = 0; i < packingDatas.size(); i++) {
                            for (int j = 0; j < packingDatas.get(i).getGongXus().size(); j++) {
                                packingDatas.get(i).getGongXus().get(j).setGongHao(HttpRequestUtil.EmployeeNo);
                            }
                        }

                        billAdapter.notifyDataSetChanged();
                        JSONArray data = getSaveData();
                        if (data == null) {
                            SingleToask.showMsg("该账号无权保存", mContext);
                            return;
                        }
                        if (data.length() < 1) {
                            SingleToask.showMsg("没有数据可保存", mContext);
                            return;
                        }
                        //保存数据到服务器
                        HttpRequestUtil.savePackings(data, new HttpResponseHandler(mContext, btn_save) {
                            @Override
                            public void Success() {
                                SingleToask.showMsg("保存成功", mContext);
                                // After a successful blue-mode save the screen closes instead of
                                // reloading.
                                finish();
                            }

                            @Override
                            public void Failure() {
                            }

                            @Override
                            public void Start() {
                            }
                        });
                    }

                    return;
                }
                // Text layout: two header lines, then a column row, then one line per bundle. A
                // bundle line is zaHao[.remark], size, color, quantity and one worker number per
                // column, joined by tabs.
                try {
                    StringBuilder builder = new StringBuilder();
                    builder.append("床" + tv_bill_name.getText().toString() + "\n");
                    builder.append("单" + tv_bill_no.getText().toString() + "\n");
                    builder.append("扎号");
                    builder.append("\t尺码");
                    builder.append("\t颜色");
                    builder.append("\t数量");
                    for (int i = 0; i < gongxuTitleArrays.length(); i++) {
                        builder.append("\t" + (gongxuTitleArrays.getJSONObject(i).getString("GxName")));
                    }
                    for (int i = 0; i < packingDatas.size(); i++) {

                        builder.append("\n");
                        Packing packing = packingDatas.get(i);

                        // The remark is appended after a dot only when it is non-empty, for
                        // example "12.3"; otherwise just "12".
                        builder.append(!TextUtils.isEmpty(
                                packing.getRemark()
                        ) ? packing.getZaHao() + "." + (packing.getRemark()) : packing.getZaHao());
                        builder.append("\t" + packing.getChiCun());
                        builder.append("\t" + packing.getYanSe());
                        builder.append("\t" + packing.getShuLiang());
                        for (int j = 0; j < packing.getGongXus().size(); j++) {
                            // Empty cells become empty fields, so every line keeps the same number
                            // of tabs as the column row.
                            builder.append("\t" + (TextUtils.isEmpty(packing.getGongXus().get(j).GongHao) ? "" : packing.getGongXus().get(j).GongHao));
                        }

                    }

                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    Logger.e(Tag, "copy text =" + builder.toString());
                    cmb.setPrimaryClip(ClipData.newPlainText("text", builder.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads page analog of the bill and rebuilds the whole grid. All filter fields are sent as
     * they are, so they must be set before the call.
     */
    private void initData(int analog, String billId) {
        HttpRequestUtil.getPackingInfoByid(analog, billId, packingid, gongxuming, packingchangeNum, SizeID, ColorID, getIntent().getBooleanExtra("isDaFei", false), isBule, isBao, new HttpResponseHandler(this) {
            @Override
            public void Success() {
                try {
                    System.out.println("httpParse.returnData" + httpParse.returnData);
                    JSONObject allData = new JSONObject(httpParse.returnData);
                    // Parsing the response resets all three arrays. filtergongxuTitleArray then
                    // runs again, because the server always returns the unfiltered columns.
                    billJsonObject = allData.optJSONArray("orderinfo").getJSONObject(0);
                    packArrays = allData.getJSONArray("packingList");
                    gongxuTitleArrays = allData.getJSONArray("GX");
                    gongxuArraays = allData.getJSONArray("GXList");
                    System.out.println("gongxuTitleArrays" + "============" + gongxuTitleArrays + "gongxuArraays=======" + gongxuArraays);
                    if (packArrays == null) {
                        packArrays = new JSONArray();
                    }
                    if (gongxuTitleArrays == null) {
                        gongxuTitleArrays = new JSONArray();
                    }
                    if (gongxuArraays == null) {
                        gongxuArraays = new JSONArray();
                    }
                    // Same order as for preloaded data: filter the columns, set the header texts,
                    // build the header row, then build and bind the rows.
                    filtergongxuTitleArray();
                    setBillMsg();
                    setTableHead();
                    setTableList();
                    // After a save, shows who owns the last saved cell. -1 coordinates tell
                    // getEmployeeInfo not to offer deletion.
                    if (!TextUtils.isEmpty(lastEmployeePid)) {
                        String[] split = lastEmployeePid.split(":");
                        gonghao = packingDatas.get(Integer.parseInt(split[0])).getGongXus().get(Integer.parseInt(split[1])).getGongHao();
                        String pid = packingDatas.get(Integer.parseInt(split[0])).getGongXus().get(Integer.parseInt(split[1])).getPid();
                        getEmployeeInfo(pid, -1, -1);
                        lastEmployeePid = null;
                    }
                    // The save handler is attached on every successful load; setting it again only
                    // replaces the same listener.
                    btn_save.setOnClickListener(ErpOrderActivity.this);
                    // For the 织机 process, split mode is switched on after each load. The checkbox
                    // listener then sets isFenza and redraws.
                    if ("织机".equals(gongxuming)) {
                        System.out.println("选择分扎");
                        checkbox_fenza.setChecked(true);
                    }

                } catch (JSONException e) {
                    System.out.println("ExceptionException == " + e.toString());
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
    }

    /**
     * Convenience overload that loads page 1.
     */
    private void initData(String billID) {
        initData(1, billID);
    }


    /**
     * Narrows the columns using the attention list stored in preferences. Every element except the
     * last is a name fragment; the last says whether all other columns follow the matched ones.
     */
    private void filtergongxuTitleArray() {
        //从本地sp取出关注工序
        String str = UserMsgSp.getAttentionProcedure();
        Logger.e(Tag, Tag + " filtergongxuTitleArray--" + str);
        // With no stored list, or a list whose only element is the flag set to "true", every
        // column is kept in server order.
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONArray attenArray = new JSONArray(str);
                if (attenArray.length() > 0) {
                    JSONArray tmpgongxuTitleArrays = new JSONArray();
                    // Stops one element early, so the trailing flag is never used as a name
                    // fragment. Empty fragments are skipped because they would match every column.
                    for (int i = 0; i < attenArray.length() - 1; i++) {
                        String it = attenArray.getString(i);
                        if (TextUtils.isEmpty(it)) {
                            continue;
                        }
                        for (int j = 0; j < gongxuTitleArrays.length(); j++) {
                            // Substring match: fragment "车" picks every column whose GxName
                            // contains that character, in server order, for each fragment in turn.
                            if (gongxuTitleArrays.getJSONObject(j).getString("GxName").contains(it)) {
                                tmpgongxuTitleArrays.put(gongxuTitleArrays.getJSONObject(j));
                            }
                        }
                    }
                    //最后一项为true时加入全部工序
                    if ("true".equals(attenArray.getString(attenArray.length() - 1))) {
                        for (int j = 0; j < gongxuTitleArrays.length(); j++) {
                            tmpgongxuTitleArrays.put(gongxuTitleArrays.getJSONObject(j));
                        }
                    }
                    //按GxId去重
                    for (int i = 0; i < tmpgongxuTitleArrays.length(); i++) {
                        for (int ii = tmpgongxuTitleArrays.length() - 1; ii > i; ii--) {
                            JSONObject itself = tmpgongxuTitleArrays.getJSONObject(i);
                            JSONObject iit = tmpgongxuTitleArrays.getJSONObject(ii);
                            if (itself.getString("GxId").equals(iit.getString("GxId"))) {
                                tmpgongxuTitleArrays = remove(tmpgongxuTitleArrays, ii);
                            }
                        }
                    }

                    Logger.e(Tag, Tag + " filtergongxuTitleArray--into");
                    gongxuTitleArrays = tmpgongxuTitleArrays;
                }
            } catch (JSONException e) {
                System.out.println("JSONExceptionJSONException " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /*数组删除一个元素*/
    public JSONArray remove(JSONArray array, int n) { //接收两个参数，第一个是要移除元素的数组，第二个是要移除的元素位置
        // Builds a new array without element n. n below 0 or above the length gives an empty
        // array; n equal to the length gives a full copy. Only JSON objects are copied: other
        // elements throw and are skipped.
        JSONArray newArray = new JSONArray();
        if (n < 0) {
            return newArray;
        }

        if (n > array.length()) {
            return newArray;
        }

        for (int i = 0; i < n; i++) {  //把要删除元素之前的元素遍历保存到另一个数组中
            try {
                newArray.put(array.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (int i = n + 1; i < array.length(); i++) { //把要删除元素之后的元素遍历保存到另一个数组中
            try {
                newArray.put(array.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return newArray;  //将去除某个元素后的数组返回

    }

    /**
     * tv_bill_name shows the order number and tv_bill_no the category name. Later code, such as
     * the clipboard text and AttentionProcedure, reads them back in that order.
     */
    private void setBillMsg() {
        tv_bill_name.setText(billJsonObject.optString("orderNo"));
        tv_bill_no.setText(billJsonObject.optString("categoryName"));


    }

    //表头
    private void setTableHead() {
        // Rebuilds the header from scratch, one centered TextView per column at textWidth by
        // textHight, so its cells line up with the row cells below.
        try {
            horizontalScrollView_containter_head.removeAllViews();
            for (int i = 0; i < gongxuTitleArrays.length(); i++) {
                TextView textView = new TextView(mContext);
                textView.setText(gongxuTitleArrays.getJSONObject(i).getString("GxName"));
                textView.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHight));
                ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(14);
                horizontalScrollView_containter_head.addView(textView);


            }
            // Font scaling runs after the cells are added, so the new header cells are included.
            CommonUtils.reSetTextSize(horizontalScrollView_containter_head);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows how much of column index a worker has done: the server's saved total plus the unsaved
     * quantities in the grid. The result goes into tv_choose_number as "saved:(pending)=sum".
     */
    private void callGongxuNum(int index) {
        String gxId = "";
        // Needs a worker number in employeeName, because the server query below uses that text.
        if (TextUtils.isEmpty(employeeName.getText().toString().trim()))
            return;
        String gongXumingg = "";
        try {
            gongXumingg = gongxuTitleArrays.getJSONObject(index).getString("GxName");
            gxId = gongxuTitleArrays.getJSONObject(index).getString("GxId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //算工序不计算
        if (gongXumingg.length() == 1 && gongXumingg.matches("[a-zA-Z]+")) {
            return;
        }

        //先遍历当前已填入的值
        String gongHao = "";

        // Pending cells are matched against the login number unless a looked-up worker with a name
        // is set. In that case the typed number is used and the label shows that worker's name.
        gongHao = HttpRequestUtil.EmployeeNo;
        try {
            if (!TextUtils.isEmpty(employeeName.getText().toString().trim()) && searchUser != null && searchUser.has("XingMing") && !TextUtils.isEmpty(searchUser.getString("XingMing"))) {
                gongHao = employeeName.getText().toString().trim();
                tv_choose_name.setText(searchUser.getString("XingMing") + employeeName.getText().toString().trim() + gongxuTitleArrays.getJSONObject(index).getString("GxName"));
            } else {
                tv_choose_name.setText(HttpRequestUtil.EmployeeName + HttpRequestUtil.EmployeeNo + gongxuTitleArrays.getJSONObject(index).getString("GxName"));

            }
        } catch (Exception e) {
        }
        // Adds up the pending work of the chosen number over all rows of this column.
        double total = 0.0;
        for (int j = 0; j < packingDatas.size(); j++) {
            Packing packing = packingDatas.get(j);
            GongXu gongXu = packing.gongXus.get(index);
            if (!TextUtils.isEmpty(gongXu.getGongHao())) {
                Logger.e(Tag, Tag + " callGongxuNum--" + gongXu.getGongHao());
            }
            // Normal cell: the bundle quantity counts only if the cell's number matches and the
            // cell is unsaved or flagged for pushing.
            if (gongXu.fenbaoNos.size() == 0) {//非分包

                if (!TextUtils.isEmpty(gongXu.GongHao) && gongHao.equals(gongXu.GongHao)) {
                    // Saved cells add 0, because the server total already includes them. Counting
                    // them would add them twice.
                    if (gongXu.isEdited() && !gongXu.isShouldPush()) {
                        try {
                            total += 0;//已入库
                            double aa = Double.parseDouble(packingDatas.get(j).shuLiang);
                        } catch (Exception e) {

                        }
                    } else {
                        try {
                            total += Double.parseDouble(packingDatas.get(j).shuLiang);
                        } catch (Exception e) {

                        }
                    }
                }

            } else {//分包
                // Split cell: each entry of fenbaoNos whose number matches adds the quantity
                // stored at the same index of fenbaoNums.
                for (int i = 0; i < gongXu.fenbaoNos.size(); i++) {
                    Logger.e(Tag, Tag + " callGongxuNum--fenbaoNos   " + gongXu.fenbaoNos.get(i));
                    if (!TextUtils.isEmpty(gongXu.fenbaoNos.get(i)) && gongHao.equals(gongXu.fenbaoNos.get(i))) {

                        if (gongXu.isEdited() && !gongXu.isShouldPush()) {
                            try {
                                //已保存的,总量里重新计算,未入库的,即时计算
                                total += 0;//已入库
                                double aa = Double.parseDouble(gongXu.fenbaoNums.get(i));
                            } catch (Exception e) {

                            }
                        } else {
                            try {
                                total += Double.parseDouble(gongXu.fenbaoNums.get(i));
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }

        }

        // Captured as final so the asynchronous callback can read the pending sum after this
        // method has returned.
        final double tempNoSaveNum = total;
        //先获取后台数量,再加当前未保存入库的量
        HttpRequestUtil.erpGetgonghaoshuliang(employeeName.getText().toString(), gxId, new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    if (jsonObject.getString("Status").equals("1")) {
                        String quantity = jsonObject.getString("Quantity");
                        // For example, Quantity "120" with pending bundles 20 and 15 shows
                        // "120:(35.0)=155.0". The server value must parse as an integer.
                        tv_choose_number.setText(quantity + ":(" + tempNoSaveNum + ")=" + (Integer.parseInt(quantity) + tempNoSaveNum));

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


    }

    /*table列表渲染*/
    private void setTableList() {
        //转换显示类型
        changeType();
        //表格宽度取内容宽度与屏幕宽度的较小值
        int contentWidth = (int) (CommonUtils.dpToPixel(200, mContext) + textWidth * gongxuTitleArrays.length());
        // Table width is 200dp for the fixed columns plus textWidth per process, capped at the
        // screen width. For example, 5 landscape columns give 200 + 5 × 105 = 725dp.
        ly_table_parent.getLayoutParams().width = contentWidth > CommonUtils.getScreenWidth(mContext) ? CommonUtils.getScreenWidth(mContext) : contentWidth;

        // Snapshots the server order before the optional sort, so the sort checkbox can restore it
        // later.
        packingDatas3.clear();
        packingDatas3.addAll(packingDatas);
        if (UserMsgSp.getPai()) {
            try {
                Collections.sort(packingDatas);
            } catch (Exception e) {
            }

        }
        // The adapter is created once and reused. After the first load, notifyDataSetChanged
        // redraws from the rebuilt packingDatas.
        if (billAdapter == null) {
            billAdapter = new BillAdapter();
            lv_table.setAdapter(billAdapter);
        } else {
            billAdapter.notifyDataSetChanged();
        }
        // The same listener class is set on the header, so a horizontal swipe on either one drives
        // the header scroller.
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());


    }

    /*各个模式结果字段替换，*/
    private void changeType() {
        // Rebuilds packingDatas from packArrays: one Packing per element with one GongXu per
        // current column. Any exception stops the build and keeps the rows made so far.
        packingDatas.clear();
        isRemark = false;
        try {
            Logger.e(Tag, "packArrays.length() " + packArrays.length());
            for (int i = 0; i < packArrays.length(); i++) {
                /*扎号显示模式*/
                Packing packing = new Packing();
                // optString leaves missing keys as empty strings, so a Packing never gets null
                // text fields from this mapping.
                JSONObject jsonObject55 = packArrays.getJSONObject(i);
                String chiMa = jsonObject55.optString("chiMa");
                packing.setChiCun(chiMa);
                String ID = jsonObject55.optString("ID");
                packing.setID(ID);
                String shuLiang = jsonObject55.optString("shuLiang");
                packing.setShuLiang(shuLiang);
                String yanSe = jsonObject55.optString("yanSe");
                packing.setYanSe(yanSe);
                String zaHao = jsonObject55.optString("zaHao");
                packing.setZaHao(zaHao);
                String remark = jsonObject55.optString("remark");
                packing.setRemark(remark);
                String pihao = jsonObject55.optString("pihao");
                packing.setPihao(pihao);
                String cardID = jsonObject55.optString("CardID");
                packing.setCardID(cardID);
                String remark2 = jsonObject55.optString("remark2");
                packing.setRemark2(remark2);
                String isStore = jsonObject55.optString("IsStore");
                packing.setIsStore(isStore);
                List<GongXu> gongXus = new ArrayList<>();
                // Scans all GXList records for each row and column, which costs rows × columns ×
                // records.
                for (int j = 0; j < gongxuTitleArrays.length(); j++) {
                    GongXu gongXu = new GongXu();
                    String str = "";
                    try {
                        str = gongxuTitleArrays.getJSONObject(j).getString("GxName");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    for (int i1 = 0; i1 < gongxuArraays.length(); i1++) {
                        JSONObject gongxuJsonObject = gongxuArraays.getJSONObject(i1);
                        /*算工序按前一列工序匹配*/
                        if (str.length() == 1 && str.matches("[a-zA-Z]+")) {
                            if (gongxuJsonObject.optString("zaHao").equals(packing.getZaHao()) && gongxuJsonObject.optString("GxId").equals(gongxuTitleArrays.getJSONObject(j - 1).optString("GxId"))) {
                                if (!"1".equals(gongXu.getSFfenbao())) {
                                    // The single-letter column's own number comes from the
                                    // bundle's packing field named by that letter. For example,
                                    // key "B" gives jsonObject55.optString("B").
                                    String gongHaoOther = jsonObject55.optString(str);


                                    // The literal text "null" from the server is treated like a
                                    // missing value.
                                    if (TextUtils.isEmpty(gongHaoOther) || "null".equals(gongHaoOther)
                                    ) {
                                        gongHaoOther = "";
                                    }
                                    gongXu.setGongHao(gongHaoOther);
                                    gongXu.setID(gongxuJsonObject.optString("ID"));
                                    gongXu.setEmployeename(gongxuJsonObject.optString("EmployeeName"));
                                    gongXu.setShijian(gongxuJsonObject.optString("shijian"));
                                    gongXu.setPid(gongxuJsonObject.optString("Pid"));
                                    gongXu.setSFfenbao(gongxuJsonObject.optString("SFfenbao"));
                                    gongXu.setRemark(gongxuJsonObject.optString("remark"));
                                    gongXu.fenbaoNos.add(gongxuJsonObject.optString("GongHao"));
                                    gongXu.fenbaoNums.add(gongxuJsonObject.optString("ShuLiang"));
                                    gongXu.setShuliang(gongxuJsonObject.optString("ShuLiang"));
                                    // The first record matching both the bundle and the column
                                    // fills the cell and ends the scan.
                                    break;
                                } else {
                                    gongXu.fenbaoNos.add(gongxuJsonObject.optString("GongHao"));
                                    gongXu.fenbaoNums.add(gongxuJsonObject.optString("ShuLiang"));
                                }


                            }
                        } else {
                            // Normal column: matched on this bundle's zaHao and this column's
                            // GxId.
                            if (gongxuJsonObject.optString("zaHao").equals(packing.getZaHao()) && gongxuJsonObject.optString("GxId").equals(gongxuTitleArrays.getJSONObject(j).optString("GxId"))) {
                                if (!"1".equals(gongXu.getSFfenbao())) {
                                    Logger.e(Tag, "gongxuJsonObject.optString getSFfenbao " + gongXu.getSFfenbao());
                                    gongXu.setGongHao(gongxuJsonObject.optString("GongHao"));
                                    gongXu.setID(gongxuJsonObject.optString("ID"));
                                    gongXu.setEmployeename(gongxuJsonObject.optString("EmployeeName"));
                                    gongXu.setShijian(gongxuJsonObject.optString("shijian"));
                                    gongXu.setPid(gongxuJsonObject.optString("Pid"));
                                    gongXu.setSFfenbao(gongxuJsonObject.optString("SFfenbao"));
                                    gongXu.setRemark(gongxuJsonObject.optString("remark"));
                                    gongXu.fenbaoNos.add(gongxuJsonObject.optString("GongHao"));
                                    gongXu.fenbaoNums.add(gongxuJsonObject.optString("ShuLiang"));
                                    gongXu.setShuliang(gongxuJsonObject.optString("ShuLiang"));
                                    // A cell with a worker number from the server is marked
                                    // edited, meaning saved. isPointCanEdit then treats it as
                                    // read-only and getSaveData skips it.
                                    if (TextUtils.isEmpty(gongXu.getGongHao())) {
                                        gongXu.setEdited(false);
                                    } else {
                                        gongXu.setEdited(true);
                                    }
                                    break;
                                } else {
                                    gongXu.fenbaoNos.add(gongxuJsonObject.optString("GongHao"));
                                    gongXu.fenbaoNums.add(gongxuJsonObject.optString("ShuLiang"));
                                }

                            }
                        }
                    }
                    // GxId is set even when no record matched, so new entries in empty cells still
                    // carry the column's ProcedureID when saved.
                    gongXu.setGxId(gongxuTitleArrays.getJSONObject(j).optString("GxId"));
                    gongXus.add(gongXu);
                }
                packing.setGongXus(gongXus);
                packingDatas.add(packing);
                // Rescans all rows after every addition and stops at the first non-empty CardID.
                for (int k = 0; k < packingDatas.size(); k++) {
                    if (!TextUtils.isEmpty(packingDatas.get(k).getCardID())) {
                        isRemark = true;
                        break;
                    }

                }

            }
            Log.v("teg", "ddd");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Collects one record per pending cell: PackingID, CuttingID, ProcedureID, EmployeeID (the
     * worker number) and a shared Date. Returns null for logins not starting with 8 when a column
     * named 成件 exists.
     */
    private JSONArray getSaveData() {
        JSONArray datas = new JSONArray();
        String cuttingID = billJsonObject.optString("CuttingID");
        String cuttingNo = billJsonObject.optString("CuttingNo");

        // One timestamp for the whole batch, so every record of one save carries the same Date.
        String date = getTime();
        boolean isContainWaisheng = false;
        try {
            for (int i = 0; i < packingDatas.size(); i++) {
                Packing packing = packingDatas.get(i);
                for (int j = 0; j < packing.getGongXus().size(); j++) {
                    String gxName = "";
                    try {
                        // The check for 成件 runs for every column that is scanned, whether or not
                        // its cell is pending.
                        gxName = gongxuTitleArrays.getJSONObject(j).getString("GxName");
                        if (gxName.equals("成件")) {
                            isContainWaisheng = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    /*算工序列本身跳过*/
                    if (gxName.length() == 1 && gxName.matches("[a-zA-Z]+")) {
                        continue;
                    }
                    // gxName now holds the next column's name, so the test below can tell whether
                    // this cell feeds a single-letter column.
                    int j1 = j + 1;
                    if (j1 < packing.getGongXus().size()) {
                        gxName = gongxuTitleArrays.getJSONObject(j1).getString("GxName");
                    }
                    GongXu gongxu = (packing.getGongXus().get(j));
                    // A cell followed by a single-letter column is always sent, even when saved or
                    // empty. Any other cell is sent when it has a number and is unsaved or flagged
                    // for pushing.
                    if (gxName.length() == 1 && gxName.matches("[a-zA-Z]+") || (!gongxu.isEdited() || gongxu.isShouldPush()) && !TextUtils.isEmpty((packing.getGongXus().get(j)).getGongHao())) {

                        //组装上传数据
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("PackingID", packing.getID());
                        jsonObject.put("CuttingID", cuttingID);
                        jsonObject.put("ProcedureID", packing.getGongXus().get(j).getGxId());
                        jsonObject.put("EmployeeID", packing.getGongXus().get(j).getGongHao());
                        jsonObject.put("Date", date);
                        // Carries the companion value under the letter itself. For example, column
                        // 车缝 = "105" followed by B = "7" sends EmployeeID "105" and "B":"7".
                        if (gxName.length() == 1 && gxName.matches("[a-zA-Z]+")) {
                            jsonObject.put(gxName, packing.getGongXus().get(j1).getGongHao());
                        }
                        //记录最后一个待保存的位置
                        lastEmployeePid = i + ":" + j;
                        // Only the last sent cell's coordinates stay in lastEmployeePid, which the
                        // reload uses to show its owner.
                        datas.put(jsonObject);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logins starting with 8 skip the 成件 restriction.
        if (HttpRequestUtil.EmployeeNo.startsWith("8")) {
        } else {
            if (isContainWaisheng) {
                return null;
            }
        }
        return datas;

    }


    /**
     * Local time as "yyyy-MM-dd HH:mm:ss", used as the Date of save and delete records.
     */
    private String getTime() {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(currentTime);
        return formatter.format(date);
    }

    /**
     * Debounced: each call cancels the pending one, so notifyLast runs once, 55 ms after the last
     * call.
     */
    private void startRePlace() {
        rePlaceHandle.removeCallbacksAndMessages(null);
        rePlaceHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollVie_head.notifyLast();
            }
        }, 55);
    }

    /**
     * Called on every getView. Each call cancels the pending runnable, so the watcher comes back
     * on only 300 ms after the last bind in a burst.
     */
    private void startWatch() {
        enableTextChangeWatch = false;
        watchHandle.removeCallbacksAndMessages(null);
        watchHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the selected row is off screen there is no scroller to align; the watcher is
                // simply turned back on.
                if (mCurrentTouchedX < lv_table.getFirstVisiblePosition() || mCurrentTouchedX > lv_table.getLastVisiblePosition()) {
                    enableTextChangeWatch = true;
                    return;
                }

                // getChildAt takes an index among the visible children, so the first visible
                // position is subtracted from the adapter position.
                View itemView = lv_table.getChildAt(mCurrentTouchedX - lv_table.getFirstVisiblePosition());
                if (itemView != null) {
                    BillAdapter.ViewHolder holder = (BillAdapter.ViewHolder) itemView.getTag();
                    // Scrolls the selected row to the header's current offset, in case it was
                    // recycled with an old position.
                    holder.horizontalScrollView.smoothScrollTo(horizontalScrollVie_head.l, horizontalScrollVie_head.t);
                }

                enableTextChangeWatch = true;
            }
        }, 300);
    }


    /**
     * Copies the worker number of the remembered cell (lastx, lasty) to matching rows of the same
     * column. Saved cells and cells flagged for pushing are never overwritten.
     */
    public void setWholeAction(int action) {
        int mx = lastx;
        int my = lasty;
        if (mx < 0 || my < 0 || mx >= packingDatas.size() || my >= packingDatas.get(mx).getGongXus().size()) {
            return;
        }
        String forecastGongHao = packingDatas.get(mx).getGongXus().get(my).getGongHao();
        // Refuses when more than one record is pending, so a bulk fill starts from a single
        // unsaved source number.
        JSONArray pending = getSaveData();
        if (pending != null && pending.length() > 1) {
            SingleToask.showMsg("必须只有一个未保存的工号,可先保存", mContext);
            return;
        }
        if (action == 1) {
            for (int i = 0; i < 1; i++) {
                // The grouping key is CardID, unless the remark is exactly three digits, in which
                // case the remark is the key. Remark "012" gives key "012"; remark "A12" keeps
                // CardID.
                String standard = packingDatas.get(mx).getCardID();
                if (!TextUtils.isEmpty(packingDatas.get(mx).getRemark()) && packingDatas.get(mx).getRemark().length() == 3) {
                    try {
                        int a = Integer.parseInt(packingDatas.get(mx).getRemark());
                        standard = packingDatas.get(mx).getRemark();
                    } catch (Exception e) {
                    }
                }
                for (int j = 0; j < packingDatas.size(); j++) {
                    String cardID = packingDatas.get(j).getCardID();
                    if (!TextUtils.isEmpty(packingDatas.get(j).getRemark()) && packingDatas.get(j).getRemark().length() == 3) {
                        try {
                            int a = Integer.parseInt(packingDatas.get(j).getRemark());
                            cardID = packingDatas.get(j).getRemark();
                        } catch (Exception e) {
                        }
                    }
                    if (standard.equals(cardID)) {
                        if (!packingDatas.get(j).gongXus.get(my).isEdited()) {
                            if (!packingDatas.get(j).gongXus.get(my).isShouldPush()) {
                                packingDatas.get(j).getGongXus().get(my).setGongHao(forecastGongHao);
                            }
                        }
                    }
                }

            }
        } else if (action == 2) {
            // Size mode: every row with the same chiCun as the source row gets its number.
            for (int i = 0; i < 1; i++) {
                String standard = packingDatas.get(mx).getChiCun();
                for (int j = 0; j < packingDatas.size(); j++) {
                    String chiCun = packingDatas.get(j).getChiCun();
                    if (standard.equals(chiCun)) {
                        if (!packingDatas.get(j).gongXus.get(my).isEdited()) {
                            if (!packingDatas.get(j).gongXus.get(my).isShouldPush()) {
                                packingDatas.get(j).getGongXus().get(my).setGongHao(forecastGongHao);
                            }
                        }
                    }
                }

            }

        } else {
            //整列统一工号
            for (int k = 0; k < packingDatas.size(); k++) {
                // Whole column mode: every unsaved row gets its number.
                if (!packingDatas.get(k).gongXus.get(my).isEdited()) {
                    if (!packingDatas.get(k).gongXus.get(my).isShouldPush()) {
                        packingDatas.get(k).getGongXus().get(my).setGongHao(forecastGongHao);
                    }
                }
            }

        }
        // Clears the selection before the redraw, so no cell regains focus or opens the keyboard.
        mCurrentTouchedX = -1;
        mCurrentTouchedCanScrollY = -1;
        billAdapter.notifyDataSetChanged();
    }

    /**
     * Binds packingDatas to rows. Each row has fixed bundle columns and a horizontal strip with
     * one EditText per process column.
     */
    public class BillAdapter extends BaseAdapter {
        private EditText focusEditText;

        @Override
        public int getCount() {
            return packingDatas == null ? 0 : packingDatas.size();
        }

        @Override
        public Packing getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The cell strip is built once per new row view, sized from gongxuTitleArrays at that
         * moment. Later binds reuse it while the column count is unchanged and read child i for
         * column i.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            if (convertView == null || ((ViewHolder) convertView.getTag()).horizontalScrollView_containter.getChildCount() != gongxuTitleArrays.length()) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_erp_bill_table, null);
                viewHolder = new ViewHolder();
                viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                viewHolder.horizontalScrollView_containter = (LinearLayout) convertView.findViewById(R.id.horizontalScrollView_containter);
                viewHolder.tv_zahao = (TextView) convertView.findViewById(R.id.tv_zahao);
                viewHolder.tv_size = (TextView) convertView.findViewById(R.id.tv_size);
                viewHolder.tv_color = (TextView) convertView.findViewById(R.id.tv_color);
                viewHolder.tv_num = (TextView) convertView
                        .findViewById(R.id.tv_num);
                // Every new row view subscribes to the header scroller, so scrolling the header
                // moves each row to the same offset.
                ErpOrderActivity.this.horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
                        viewHolder.horizontalScrollView));
                // One watcher per row. It writes to whichever cell is selected, not to the
                // EditText that fired.
                viewHolder.mTextWatcher = new TextChangeWatch();
                //每个工序一个输入框
                for (int i = 0; i < gongxuTitleArrays.length(); i++) {


                    EditText showText = new EditText(mContext);
                    showText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    showText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    showText.setTextSize(13);


                    showText.addTextChangedListener(viewHolder.mTextWatcher);
                    showText.setSingleLine(false);

                    // Cells are twice the header height so that getRecordText's name and time
                    // lines fit.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(textWidth, textHight * 2);
                    viewHolder.horizontalScrollView_containter.addView(showText, layoutParams);
                    String gxName = "";
                    try {
                        gxName = gongxuTitleArrays.getJSONObject(i).getString("GxName");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    /*算工序不限制为数字输入*/
                    if (gxName.length() == 1 && gxName.matches("[a-zA-Z]+")) {
                        continue;
                    }
                    // Worker number cells accept digits only. Single-letter columns skip this line
                    // and accept any text.
                    showText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                }
                CommonUtils.reSetTextSize(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Each bind restarts the debounce, so TextChangeWatch ignores the setText calls made
            // below.
            startWatch();
            String allShowZahao = "" + packingDatas.get(position).getZaHao();
            String allShowZahao2 = "" + packingDatas.get(position).getZaHao();


            // Bundle label: with the flag, zaHao.pihao, otherwise zaHao.remark. An empty suffix
            // still leaves the dot, as in "12.".
            if (yuanshuliangFlag.isChecked()) {
                allShowZahao = packingDatas.get(position).getZaHao() + "." + packingDatas.get(position).getPihao();

            } else {
                allShowZahao = packingDatas.get(position).getZaHao() + "." + packingDatas.get(position).getRemark();

            }

            viewHolder.tv_zahao.setText(allShowZahao);
            viewHolder.tv_size.setText("" + packingDatas.get(position).getChiCun());
            viewHolder.tv_color.setText("" + packingDatas.get(position).getYanSe());
            viewHolder.tv_num.setText(packingDatas.get(position).getShuLiang() + "");
            // With card numbers present, a non-empty zaHao and the sort preference on, color
            // depends on the last character of the label. The remaining cases use the size
            // alternation.
            if (isRemark) {
                if (!TextUtils.isEmpty(packingDatas.get(position).getZaHao())) {
                    int i = allShowZahao.indexOf(".");
                    if (i != -1) {
                        try {
                            // Odd last digit gives red, even gives black. "12.3" is red and "12.4"
                            // black; a non-digit such as "12." falls to the catch and is black.
                            int result = Integer.parseInt("" + (allShowZahao.charAt(allShowZahao.length() - 1)));
                            if (UserMsgSp.getPai()) {
                                if (result % 2 == 1) {
                                    viewHolder.tv_zahao.setTextColor(getResources().getColor(R.color.dingcan_red));

                                    viewHolder.tv_size.setTextColor(getResources().getColor(R.color.dingcan_red));
                                    viewHolder.tv_color.setTextColor(getResources().getColor(R.color.dingcan_red));
                                    viewHolder.tv_num.setTextColor(getResources().getColor(R.color.dingcan_red));
                                } else {
                                    viewHolder.tv_zahao.setTextColor(getResources().getColor(R.color.color_black));

                                    viewHolder.tv_size.setTextColor(getResources().getColor(R.color.color_black));
                                    viewHolder.tv_color.setTextColor(getResources().getColor(R.color.color_black));
                                    viewHolder.tv_num.setTextColor(getResources().getColor(R.color.color_black));
                                }
                            } else {
                                // Size alternation: the first row is red, each row keeps the
                                // previous color while chiCun is unchanged, and switches on a
                                // change. Sizes S, S, M, M, L give red, red, black, black, red.
                                if (position == 0) {
                                    colors.add(position, R.color.dingcan_red);
                                    viewHolder.tv_zahao.setTextColor(getResources().getColor(R.color.dingcan_red));
                                    viewHolder.tv_size.setTextColor(getResources().getColor(R.color.dingcan_red));
                                    viewHolder.tv_color.setTextColor(getResources().getColor(R.color.dingcan_red));
                                    viewHolder.tv_num.setTextColor(getResources().getColor(R.color.dingcan_red));
                                } else {

                                    // Reads colors at position - 1, so it expects the rows above
                                    // to have been bound in this pass, in order from 0.
                                    if (packingDatas.get(position).chiCun.equals(packingDatas.get(position - 1).chiCun)) {
                                        colors.add(position, colors.get(position - 1));

                                        viewHolder.tv_zahao.setTextColor(getResources().getColor(colors.get(position - 1)));
                                        viewHolder.tv_size.setTextColor(getResources().getColor(colors.get(position - 1)));
                                        viewHolder.tv_color.setTextColor(getResources().getColor(colors.get(position - 1)));
                                        viewHolder.tv_num.setTextColor(getResources().getColor(colors.get(position - 1)));
                                    } else {


                                        if (colors.get(position - 1) == R.color.dingcan_red) {
                                            colors.add(position, R.color.color_black);
                                            viewHolder.tv_zahao.setTextColor(getResources().getColor(R.color.color_black));
                                            viewHolder.tv_size.setTextColor(getResources().getColor(R.color.color_black));
                                            viewHolder.tv_color.setTextColor(getResources().getColor(R.color.color_black));
                                            viewHolder.tv_num.setTextColor(getResources().getColor(R.color.color_black));
                                        } else {
                                            colors.add(position, R.color.dingcan_red);
                                            viewHolder.tv_zahao.setTextColor(getResources().getColor(R.color.dingcan_red));

                                            viewHolder.tv_size.setTextColor(getResources().getColor(R.color.dingcan_red));
                                            viewHolder.tv_color.setTextColor(getResources().getColor(R.color.dingcan_red));
                                            viewHolder.tv_num.setTextColor(getResources().getColor(R.color.dingcan_red));
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            viewHolder.tv_zahao.setTextColor(getResources().getColor(R.color.color_black));

                            viewHolder.tv_size.setTextColor(getResources().getColor(R.color.color_black));
                            viewHolder.tv_color.setTextColor(getResources().getColor(R.color.color_black));
                            viewHolder.tv_num.setTextColor(getResources().getColor(R.color.color_black));
                        }
                    } else {
                        viewHolder.tv_zahao.setTextColor(getResources().getColor(R.color.color_black));

                        viewHolder.tv_size.setTextColor(getResources().getColor(R.color.color_black));
                        viewHolder.tv_color.setTextColor(getResources().getColor(R.color.color_black));
                        viewHolder.tv_num.setTextColor(getResources().getColor(R.color.color_black));
                    }
                } else {
                    viewHolder.tv_zahao.setTextColor(getResources().getColor(R.color.color_black));

                    viewHolder.tv_size.setTextColor(getResources().getColor(R.color.color_black));
                    viewHolder.tv_color.setTextColor(getResources().getColor(R.color.color_black));
                    viewHolder.tv_num.setTextColor(getResources().getColor(R.color.color_black));
                }
            } else {
                // The same size alternation applies when no bundle has a CardID.
                if (position == 0) {
                    colors.add(position, R.color.dingcan_red);
                    viewHolder.tv_zahao.setTextColor(getResources().getColor(R.color.dingcan_red));

                    viewHolder.tv_size.setTextColor(getResources().getColor(R.color.dingcan_red));
                    viewHolder.tv_color.setTextColor(getResources().getColor(R.color.dingcan_red));
                    viewHolder.tv_num.setTextColor(getResources().getColor(R.color.dingcan_red));
                } else {

                    if (packingDatas.get(position).chiCun.equals(packingDatas.get(position - 1).chiCun)) {
                        colors.add(position, colors.get(position - 1));

                        viewHolder.tv_zahao.setTextColor(getResources().getColor(colors.get(position - 1)));
                        viewHolder.tv_size.setTextColor(getResources().getColor(colors.get(position - 1)));
                        viewHolder.tv_color.setTextColor(getResources().getColor(colors.get(position - 1)));
                        viewHolder.tv_num.setTextColor(getResources().getColor(colors.get(position - 1)));
                    } else {


                        if (colors.get(position - 1) == R.color.dingcan_red) {
                            colors.add(position, R.color.color_black);
                            viewHolder.tv_zahao.setTextColor(getResources().getColor(R.color.color_black));
                            viewHolder.tv_size.setTextColor(getResources().getColor(R.color.color_black));
                            viewHolder.tv_color.setTextColor(getResources().getColor(R.color.color_black));
                            viewHolder.tv_num.setTextColor(getResources().getColor(R.color.color_black));
                        } else {
                            colors.add(position, R.color.dingcan_red);
                            viewHolder.tv_zahao.setTextColor(getResources().getColor(R.color.dingcan_red));

                            viewHolder.tv_size.setTextColor(getResources().getColor(R.color.dingcan_red));
                            viewHolder.tv_color.setTextColor(getResources().getColor(R.color.dingcan_red));
                            viewHolder.tv_num.setTextColor(getResources().getColor(R.color.dingcan_red));
                        }
                    }
                }
            }


            // The dialog title uses plain zaHao, without the pihao or remark suffix.
            String finalAllShowZahao = allShowZahao2;
            viewHolder.tv_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the bundle number for sendLabel. Integer.valueOf needs zaHao to be
                    // numeric.
                    if (!TextUtils.isEmpty(packingDatas.get(position).zaHao)) {
                        click = Integer.valueOf(packingDatas.get(position).zaHao);
                    }
                    new EditDialog16(mContext, "修改" + finalAllShowZahao + "扎数量", "输入数量", new EditDialog16.IListener() {
                        @Override
                        public void onResult(String num) {
                            String cuttingID = billJsonObject.optString("CuttingID");
                            JSONArray packingsArrays = new JSONArray();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                String shuLiang = packingDatas.get(position).getShuLiang();
                                // bhquantity is the change: new minus old. For example, old "20"
                                // and new "25" give "5.0". Both values must parse as numbers.
                                String bhquantity = String.valueOf(Double.parseDouble(num) - Double.parseDouble(shuLiang));
                                jsonObject.put("PackingID", packingDatas.get(position).getID());
                                jsonObject.put("CuttingID", cuttingID);
                                jsonObject.put("Quantity", num);
                                jsonObject.put("bhquantity", bhquantity);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            packingsArrays.put(jsonObject);


                            // The bill is reloaded only after the server accepts, so the grid
                            // never shows an unconfirmed quantity.
                            HttpRequestUtil.erpModifyPacking(packingsArrays, new HttpResponseHandler(mContext) {
                                @Override
                                public void Success() {
                                    initData(billId);
                                }

                                @Override
                                public void Failure() {
                                }

                                @Override
                                public void Start() {
                                }
                            });


                        }

                        @Override
                        public void dayiner() {
                            // Server-side QR print for this one bundle: start and end are both its
                            // zaHao, and a fixed GCID value is sent.
                            if (billJsonObject == null || packArrays == null) {
                                ToastUtils.show(mContext, "数据异常");
                            } else {

                                JSONArray packingsArrays = new JSONArray();
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    System.out.println("packingDatas.get(position).getZaHao() " + packingDatas.get(position).getZaHao());
                                    jsonObject.put("ORDERID", billJsonObject.optString("OrderId"));
                                    jsonObject.put("KAISHIZHAHAO", packingDatas.get(position).getZaHao());
                                    jsonObject.put("JIESHUZHAHAO", packingDatas.get(position).getZaHao());
                                    jsonObject.put("GCID", "13000000000");
                                    jsonObject.put("date", CommonUtils.getTime());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                packingsArrays.put(jsonObject);


                                HttpRequestUtil.erpAddprintERWEIMA(packingsArrays, new HttpResponseHandler(mContext) {
                                    @Override
                                    public void Success() {
                                        SingleToask.showMsg("打印二维码成功", mContext);


                                    }

                                    @Override
                                    public void Failure() {
                                    }

                                    @Override
                                    public void Start() {
                                    }
                                }, null, "");
                            }
                        }

                        @Override
                        public void dayinblue() {


                            // Bluetooth printing needs a saved printer address and saved label
                            // settings; either one missing opens the matching setup screen
                            // instead.
                            KAISHIZHAHAO = position + 1;

                            String blueAddress = UserMsgSp.getBlueAddress();
                            if (TextUtils.isEmpty(blueAddress)) {
                                Intent intent = new Intent(mContext, ErpBluetoothDeviceList.class);

                                mContext.startActivity(intent);
                                return;
                            }
                            if (erpBlueBean == null) {
                                new ErpSetBlueDialog(mContext).show();
                                return;
                            }
                            // Closes any previous connection in slot 3 before building a new
                            // Bluetooth connection in that slot.
                            closeport();
                            // 初始化 port 类  蓝牙打印机
                            new DeviceConnFactoryManager.Build()
                                    .setId(3)
                                    .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                                    .setMacAddress(blueAddress)
                                    .build();
                            // 打开端口
                            ThreadPool.getInstantiation().addTask(new Runnable() {
                                @Override
                                public void run() {
                                    // Opening the port blocks, so it runs on the thread pool;
                                    // btnLabelPrint follows once the open call returns.
                                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[3].openPort();
                                    btnLabelPrint();
                                }
                            });
                        }

                        @Override
                        public void dayinDialog() {
                            // Opens the print dialog for a one-bundle range, using the bundle's
                            // zaHao as both the start and the end.
                            KAISHIZHAHAO = position + 1;
                            String zaHaoText = "" + packingDatas.get(position).getZaHao();
                            new ErpPrintDialog(mContext, zaHaoText, zaHaoText, billId, orderNo, categoryName, "").show();
                        }

                    }).show();
                }
            });
            // A long press asks for confirmation, then opens ErpPatternActivity with this bundle's
            // number, color, size and packing ID to change its size or color.
            viewHolder.tv_num.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "是否修改尺码或者颜色？", new DialogWithYesOrNoUtils.DialogCallBack() {
                        @Override
                        public void onCommit() {
                            Intent intent = new Intent(ErpOrderActivity.this, ErpPatternActivity.class);
                            String zaHao = packingDatas.get(position).zaHao;
                            String yanSe = packingDatas.get(position).yanSe;
                            String chiCun = packingDatas.get(position).chiCun;
                            String packingID = packingDatas.get(position).ID;
                            Log.e(Tag, "666666666" + billJsonObject + zaHao + yanSe + chiCun + packingID);
                            intent.putExtra("leixing", "900");
                            intent.putExtra("zaHao", zaHao);
                            intent.putExtra("yanSe", yanSe);
                            intent.putExtra("chiMa", chiCun);
                            intent.putExtra("packingID", packingID);
                            intent.putExtra("isInit", true);
                            intent.putExtra("isNoShow", true);
                            startActivity(intent);

                        }

                        @Override
                        public void onCancle() {
                        }
                    });


                    return true;
                }
            });
            // Child i of the strip is column i, which holds as long as the column count has not
            // changed since the row view was built.
            for (int i = 0; i < gongxuTitleArrays.length(); i++) {
                EditText iView = (EditText) viewHolder.horizontalScrollView_containter.getChildAt(i);

                String recordText;
                // Unsaved cells get a border and show their number. Saved split cells get another
                // border and, in split mode, getRecordText2's difference. Other saved cells show
                // the owner's name.
                if (isPointCanEdit(position, i)) {
                    iView.setBackgroundResource(R.drawable.bg_border2);
                    recordText = getRecordText(position, i);
                } else {
                    if ("1".equals(packingDatas.get(position).gongXus.get(i).getSFfenbao())) {
                        iView.setBackgroundResource(R.drawable.bg_border4);
                        if (isFenza)
                            recordText = getRecordText2(position, i);
                        else
                            recordText = getRecordText(position, i);
                    } else {
                        iView.setBackgroundResource(0);
                        recordText = getRecordText(position, i);
                    }

                }
                iView.setTextSize(11);
                if (TextUtils.isEmpty(recordText)) {
                    iView.setText("");
                } else {

                    iView.setText(recordText);
                }
                System.out.println("packingDatas.get(position).shuLiang" + packingDatas.get(position).shuLiang);

                // Every cell loses its cursor and focus on each bind; only the selected cell gets
                // them back just below.
                iView.setCursorVisible(false);
                iView.clearFocus();

                // Only the selected cell gets focus. Logins starting with 8 do not get the
                // keyboard, because their numbers come from the picker or employeeName.
                if (position == mCurrentTouchedX && i == mCurrentTouchedCanScrollY) {
                    Log.e(Tag, Tag + " show InputMethod mCurrentTouchedX = " + mCurrentTouchedX
                            + "  mCurrentTouchedCanScrollY = " + mCurrentTouchedCanScrollY);
                    focusEditText = iView;
                    if (TextUtils.isEmpty(HttpRequestUtil.EmployeeNo) || !HttpRequestUtil.EmployeeNo.startsWith("8")) {

                        showInput();
                    }
                }

            }

            return convertView;
        }

        /**
         * Focuses focusEditText and, 300 ms later, focuses it again and opens the numeric
         * keyboard. The delay lets the list finish laying out after the bind.
         */
        void showInput() {
            if (focusEditText == null) {
                return;
            }
            focusEditText.setCursorVisible(true);
            focusEditText.setFocusable(true);
            focusEditText.setFocusableInTouchMode(true);
            focusEditText.setSelection(focusEditText.getText().toString().length());            //定位当前光标
            // Resetting the input type each time makes the numeric keyboard open even on a
            // recycled EditText.
            focusEditText.setInputType(InputType.TYPE_CLASS_NUMBER);  //弹出数字小键盘
            focusEditText.requestFocus();   //获取焦点
            focusEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    focusEditText.setFocusable(true);
                    focusEditText.setFocusableInTouchMode(true);
                    focusEditText.requestFocus();
                    focusEditText.setSelection(focusEditText.getText().toString().length());            //定位当前光标
                    focusEditText.setInputType(InputType.TYPE_CLASS_NUMBER);  //弹出数字小键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(focusEditText, 0);
                }
            }, 300);
        }

        /**
         * Views of one row, kept as the view tag so recycled rows skip the findViewById lookups.
         */
        class ViewHolder {
            MyHScrollView horizontalScrollView;
            LinearLayout horizontalScrollView_containter;
            TextView tv_zahao;
            TextView tv_size;
            TextView tv_color;
            TextView tv_num;
            TextChangeWatch mTextWatcher;
        }
    }

    /**
     * Sum of every GXList quantity recorded for this bundle (row i) and column i1, minus the
     * bundle's own quantity. Records 12 and 10 on a bundle of 20 give "2.0"; a negative result
     * means the split falls short.
     */
    private String getRecordText2(int i, int i1) {
        double total = 0.0;
        try {
            String gongXuId = gongxuTitleArrays.getJSONObject(i1).getString("GxId");
            for (int j = 0; j < gongxuArraays.length(); j++) {
                JSONObject alldata = gongxuArraays.getJSONObject(j);
                if (packingDatas.get(i).zaHao.equals(alldata.optString("zaHao")) && gongXuId.equals(alldata.optString("GxId")) && !TextUtils.isEmpty(alldata.optString("ShuLiang"))) {
                    total += Double.parseDouble(alldata.optString("ShuLiang"));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The bundle quantity must parse as a number; the sum starts at 0.0 when no record
        // matches.
        return total - Double.parseDouble(packingDatas.get(i).shuLiang) + "";
    }

    /**
     * Text of a saved cell: the owner's name, with the time on a second line when one is set, or
     * just the worker number when there is no name.
     */
    private String getRecordText(int i, int i1) {
        //有姓名时显示姓名和时间,否则显示工号
        String allShowText = packingDatas.get(i).gongXus.get(i1).getEmployeename();
        String allShowTextTime = packingDatas.get(i).gongXus.get(i1).getShijian();


        // Drops the last three characters of a time longer than four characters. A "yyyy-MM-dd
        // HH:mm:ss" time loses its ":ss".
        if (!TextUtils.isEmpty(allShowTextTime) && allShowTextTime.length() > 4) {

            allShowText = allShowText + "\n" + (packingDatas.get(i).gongXus.get(i1).getShijian().substring(0, packingDatas.get(i).gongXus.get(i1).getShijian().length() - 3));
        }

        if (TextUtils.isEmpty(packingDatas.get(i).gongXus.get(i1).getEmployeename())) {
            allShowText = "" + packingDatas.get(i).gongXus.get(i1).getGongHao();
        }


        return allShowText;

    }

    /**
     * A cell is editable exactly when it is not saved, that is, when changeType or a reload did
     * not mark it edited.
     */
    private boolean isPointCanEdit(int position, int i) {
        GongXu it = packingDatas.get(position).getGongXus().get(i);
        return !it.isEdited();
    }

    /**
     * Moves the cursor in the selected cell to the end of its text. Any lookup failure is
     * swallowed and leaves the cursor where it was.
     */
    private void setSelectionPoint() {
        try {
            View childAt = lv_table.getChildAt(mCurrentTouchedX - lv_table.getFirstVisiblePosition());
            LinearLayout horizontalScrollView_containter = childAt
                    .findViewById(R.id.horizontalScrollView_containter);
            ((EditText) horizontalScrollView_containter
                    .getChildAt(mCurrentTouchedCanScrollY)).setSelection(
                    getRecordText(mCurrentTouchedX, mCurrentTouchedCanScrollY).length());
        } catch (Exception e) {
        }
    }

    private void setRowSingleText() {
        if (mCurrentTouchedCanScrollY != 0) {
            return;
        }
        View childAt = lv_table.getChildAt(mCurrentTouchedX);
        LinearLayout itemInnerLayout = childAt.findViewById(R.id.horizontalScrollView_containter);
        String gongHao = packingDatas.get(mCurrentTouchedX).getGongXus().get(0).getGongHao();
        for (int i = 1; i < itemInnerLayout.getChildCount(); i++) {
            if (!packingDatas.get(mCurrentTouchedX).getGongXus().get(i).isEdited()) {
                ((EditText) (itemInnerLayout
                        .getChildAt(i))).setText(gongHao);
                packingDatas.get(mCurrentTouchedX)
                        .getGongXus().get(i).setGongHao(gongHao);
            }
        }
    }

    //根据输入的工号查询员工
    private void getEmployeeInfoByInputNo(String input) {
        // Looks up a worker by number, keeps the first match in searchUser, and refreshes the
        // totals for the selected column, or column 0 when nothing is selected.
        HttpRequestUtil.getEmployeephoneANDname(input, new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                try {
                    JSONObject object = new JSONObject(httpParse.returnData);
                    searchUser = object.getJSONArray("User").getJSONObject(0);
                    callGongxuNum(mCurrentTouchedCanScrollY > -1 ? mCurrentTouchedCanScrollY : 0);
                } catch (Exception e) {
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
    }

    /**
     * Shows the name, phone and date of the record identified by pid. With real coordinates and
     * the delete box checked, it also offers to delete that cell's entry.
     */
    private void getEmployeeInfo(String pid, int x, int y) {
        String userIp = UserMsgSp.getUserIp();
        List<ErpPhoneIps> ips = GsonUtil.jsonToList(userIp, ErpPhoneIps.class);
        String mobile = "";
        // The login's mobile is sent only if some stored IP entry has IsClecks equal to 1;
        // otherwise an empty string is sent.
        for (int i = 0; i < ips.size(); i++) {
            if (ips.get(i).getIsClecks() == 1) {
                mobile = UserMsgSp.getUserInfo().getMobile();
            }
        }


        HttpRequestUtil.getEmplyee(pid, mobile, new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                try {
                    JSONObject object = new JSONObject(httpParse.returnData);
                    JSONObject object2 = object.getJSONArray("employeeInfo").getJSONObject(0);
                    tv_choose_name2.setText(gonghao + object2.getString("Name") + "   ");
                    tv_choose_number2.setText(object2.getString("TelephoneNo"));
                    tv_choose_time.setText(object2.getString("Date"));

                    System.out.println("checkbox_change == " + HttpRequestUtil.EmployeeNo);
                    // Unchecks the delete box first, so each tap in delete mode deletes at most
                    // one cell.
                    if (checkbox_change.isChecked() && x > -1 && y > -1) {
                        checkbox_change.setChecked(false);
                        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "删除扎号" + packingDatas.get(x).zaHao + " " + gongxuTitleArrays.getJSONObject(y).getString("GxName"), new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void onCommit() {
                                String cuttingID = billJsonObject.optString("CuttingID");
                                String cuttingNo = billJsonObject.optString("CuttingNo");
                                String date = getTime();
                                JSONArray data = new JSONArray();
                                try {
                                    //组装上传数据
                                    JSONObject jsonObject = new JSONObject();
                                    Packing packing = packingDatas.get(x);
                                    jsonObject.put("PackingID", packing.getID());
                                    jsonObject.put("CuttingID", cuttingID);
                                    jsonObject.put("ProcedureID", packing.gongXus.get(y).getGxId());
                                    // A delete is a save whose EmployeeID is the current number
                                    // with a leading "-". For example, "105" is sent as "-105".
                                    jsonObject.put("EmployeeID", "-" + packing.gongXus.get(y).GongHao);
                                    jsonObject.put("Date", date);
                                    data.put(jsonObject);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                HttpRequestUtil.savePackings(data, "", new HttpResponseHandler(mContext, btn_save) {
                                    @Override
                                    public void Success() {
                                        SingleToask.showMsg("删除成功", mContext);
                                        initData(billId);
                                    }

                                    @Override
                                    public void Failure() {
                                    }

                                    @Override
                                    public void Start() {
                                    }
                                });

                            }

                            @Override
                            public void onCancle() {

                            }
                        });

                    }
                } catch (Exception e) {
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
    }

    /**
     * Reused by isInViewZone for every hit test, so a tap does not allocate a Rect per view it
     * checks.
     */
    private Rect mRect = null;

    //检查点击,
    private boolean isInViewZone(View v, int x, int y) {
        // Tests raw screen coordinates against the view's bounds on screen. A view at (100, 200)
        // sized 85 × 60 covers 100–185 by 200–260.
        if (v == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }

        v.getDrawingRect(mRect);

        int[] topLeft = new int[2];
        v.getLocationOnScreen(topLeft);

        // Width and height are taken from the drawing rect, then moved to the screen position, so
        // scrolled content does not shift the test area.
        mRect.right = topLeft[0] + (mRect.right - mRect.left);
        mRect.bottom = topLeft[1] + (mRect.bottom - mRect.top);
        mRect.left = topLeft[0];
        mRect.top = topLeft[1];
        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y
                + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(x, y);
    }

    /**
     * Mirrors the header's horizontal scroll into one row's scroller.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Re-enables the row's layout before scrolling it to the header's offset.
            mScrollViewArg.setCanLyout(true);
            mScrollViewArg.smoothScrollTo(l, t);
        }

    }


    /**
     * Handles touches on both the header and the list. Horizontal drags drive the header scroller,
     * which the rows follow; short taps on a list cell select that cell and act on it.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Records the time and raw position of the touch for the later tap and drag
                    // tests.
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    //遍历表头子控件
                    for (int i = horizontalScrollView_containter_head.getChildCount() - 1; i >= 0; i--) {
                        // Searches header cells from the right. A tap on a column title shows that
                        // column's totals and consumes the event.
                        if (isInViewZone(horizontalScrollView_containter_head.getChildAt(i), (int) x, (int) y)) {
                            Log.e(Tag, Tag + " touch head i=" + i);
                            //点击工序列表,算工号
                            callGongxuNum(i);
                            return true;
                        }
                    }
                    // Other presses are fed to the header scroller but not consumed, so the list
                    // can still scroll vertically.
                    horizontalScrollVie_head.onTouchEvent(event);
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // The gesture is horizontal when the horizontal distance is at least the
                    // vertical one; only then is the move handed to the header and consumed.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (v == lv_table) {
                        // Taps are handled only while btn_save is clickable.
                        if (btn_save.isClickable()) {
                            // A tap lasts under 1000 ms and moves less than 50 px on each axis;
                            // anything else is treated as scrolling.
                            if (System.currentTimeMillis() - downTimeMill < 1000 && (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50)) {
                                int firstVisiblePosition = lv_table.getFirstVisiblePosition();
                                int lastVisiblePosition = lv_table.getLastVisiblePosition();
                                if (lastVisiblePosition < 0) {
                                    break;
                                }
                                // Visible children are indexed from 0. Adding the first visible
                                // position turns child i into an adapter position.
                                for (int i = 0; i <= lastVisiblePosition - firstVisiblePosition; i++) {
                                    View childAt = lv_table.getChildAt(i);
                                    if (isInViewZone(childAt, (int) x, (int) y)) {
                                        LinearLayout horizontalScrollView_containter = childAt.findViewById(R.id.horizontalScrollView_containter);
                                        for (int j = horizontalScrollView_containter.getChildCount() - 1; j >= 0; j--) {
                                            View itemView = horizontalScrollView_containter.getChildAt(j);

                                            if (isInViewZone(itemView, (int) x, (int) y)) {
                                                //点击具体某个位置事件
                                                Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                mCurrentTouchedX = i + firstVisiblePosition;
                                                mCurrentTouchedCanScrollY = j;


                                                try {
                                                    tv_choose_gongxu.setText("" + gongxuTitleArrays.getJSONObject(mCurrentTouchedCanScrollY).getString("GxName"));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                                // Saved cell: a split cell opens the split dialog;
                                                // otherwise its totals and owner are shown, with
                                                // deletion possible. The selection is then cleared.
                                                if (!isPointCanEdit(mCurrentTouchedX, mCurrentTouchedCanScrollY)) {
                                                    Log.e(Tag, Tag + " !isPointCanEdit");
                                                    if ("1".equals(packingDatas.get(mCurrentTouchedX).getGongXus().get(mCurrentTouchedCanScrollY).getSFfenbao())) {
                                                        Packing packing = packingDatas.get(mCurrentTouchedX);
                                                        Log.e(Tag, Tag + " SFfenbao = 1");
                                                        try {
                                                            // The split dialog gets the bundle, the column's
                                                            // name and GxId, the packing ID and the jiqiID
                                                            // extra.
                                                            erpFenZaDialog = new ErpFenZaDialog(mContext, packing.zaHao, packing.shuLiang, gongxuTitleArrays.getJSONObject(mCurrentTouchedCanScrollY).getString("GxName"), gongxuTitleArrays.getJSONObject(mCurrentTouchedCanScrollY).getString("GxId"), packing.ID, getIntent().getStringExtra("jiqiID"), new ErpFenZaDialog.IListener() {
                                                                @Override
                                                                public void onSavaSuccess() {

                                                                    if (!isMain)
                                                                        finish();
                                                                    else
                                                                    initData(billId);
                                                                }
                                                            });
                                                            erpFenZaDialog.show();
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        System.out.println("mCurrentTouchedX===========" + mCurrentTouchedX + "mCurrentTouchedCanScrollY==========" + mCurrentTouchedCanScrollY);
                                                        callGongxuNum(mCurrentTouchedCanScrollY);

                                                        // Stores the owner's number before the asynchronous
                                                        // lookup, because getEmployeeInfo prints it when the
                                                        // answer arrives.
                                                        gonghao = packingDatas.get(mCurrentTouchedX).getGongXus().get(mCurrentTouchedCanScrollY).getGongHao();
                                                        getEmployeeInfo(packingDatas.get(mCurrentTouchedX).getGongXus().get(mCurrentTouchedCanScrollY).getPid(), mCurrentTouchedX, mCurrentTouchedCanScrollY);

                                                    }
                                                    mCurrentTouchedX = -1;
                                                    mCurrentTouchedCanScrollY = -1;

                                                } else {
                                                    Log.e(Tag, Tag + " isPointCanEdit");
                                                    // Editable cell: split mode opens the split dialog,
                                                    // pickup mode copies from the column before it, and
                                                    // otherwise the cell is remembered for the unify
                                                    // buttons.
                                                    if (checkbox_fenza.isChecked()) {
                                                        Packing packing = packingDatas.get(mCurrentTouchedX);
                                                        try {
                                                            erpFenZaDialog = new ErpFenZaDialog(mContext, packing.zaHao, packing.shuLiang, gongxuTitleArrays.getJSONObject(mCurrentTouchedCanScrollY).getString("GxName"), gongxuTitleArrays.getJSONObject(mCurrentTouchedCanScrollY).getString("GxId"), packing.ID, getIntent().getStringExtra("jiqiID"), new ErpFenZaDialog.IListener() {
                                                                @Override
                                                                public void onSavaSuccess() {

                                                                    if (!isMain)
                                                                        finish();
                                                                    else
                                                                    initData(billId);
                                                                }
                                                            });
                                                            erpFenZaDialog.show();
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        mCurrentTouchedX = -1;
                                                        mCurrentTouchedCanScrollY = -1;

                                                    } else if (checkbox_linghuo.isChecked()) {
                                                        // Pickup copy applies only to a 成件 column right
                                                        // after a 领货 column. The 领货 cell must be saved, not
                                                        // split, and hold a number.
                                                        if (mCurrentTouchedCanScrollY > 0) {
                                                            try {

                                                                if ("成件".equals(gongxuTitleArrays.getJSONObject(mCurrentTouchedCanScrollY).getString("GxName")) && "领货".equals(gongxuTitleArrays.getJSONObject(mCurrentTouchedCanScrollY - 1).getString("GxName"))) {
                                                                    if (!isPointCanEdit(mCurrentTouchedX, mCurrentTouchedCanScrollY - 1) && !"1".equals(packingDatas.get(mCurrentTouchedX).getGongXus().get(mCurrentTouchedCanScrollY - 1).getSFfenbao())) {


                                                                        String gongHao = packingDatas.get(mCurrentTouchedX).getGongXus().get(mCurrentTouchedCanScrollY - 1).getGongHao();
                                                                        // After a copy the selection is cleared, so the
                                                                        // auto-fill below does not overwrite the copied
                                                                        // number.
                                                                        if (!TextUtils.isEmpty(gongHao)) {
                                                                            packingDatas.get(mCurrentTouchedX).getGongXus().get(mCurrentTouchedCanScrollY).setGongHao(gongHao + "");
                                                                            mCurrentTouchedX = -1;
                                                                            mCurrentTouchedCanScrollY = -1;

                                                                        }


                                                                    }

                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    } else {
                                                        lastx = mCurrentTouchedX;
                                                        lasty = mCurrentTouchedCanScrollY;
                                                    }


                                                }
                                                //算工号
                                                String newGongxuName = "";
                                                try {
                                                    newGongxuName = gongxuTitleArrays.getJSONObject(mCurrentTouchedCanScrollY).getString("GxName");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                // Outside delete mode, tapping a cell that already
                                                // has a number clears it. A second tap on a filled
                                                // cell therefore empties it instead of filling it
                                                // again.
                                                if (!checkbox_change.isChecked()) {


                                                    if (mCurrentTouchedX > -1 && !TextUtils.isEmpty(packingDatas.get(mCurrentTouchedX).getGongXus().get(mCurrentTouchedCanScrollY).getGongHao())) {
                                                        packingDatas.get(mCurrentTouchedX).getGongXus().get(mCurrentTouchedCanScrollY).setGongHao("");
                                                        callGongxuNum(mCurrentTouchedCanScrollY);
                                                        mCurrentTouchedX = -1;
                                                        mCurrentTouchedCanScrollY = -1;

                                                    }
                                                    // Still selected means the cell was empty. Logins
                                                    // starting with 1 to 7 write their own number,
                                                    // except into single-letter columns.
                                                    if (mCurrentTouchedX > -1) {
                                                        if (!TextUtils.isEmpty(HttpRequestUtil.EmployeeNo) && (HttpRequestUtil.EmployeeNo.startsWith("1") || HttpRequestUtil.EmployeeNo.startsWith("2") || HttpRequestUtil.EmployeeNo.startsWith("3") || HttpRequestUtil.EmployeeNo.startsWith("4") || HttpRequestUtil.EmployeeNo.startsWith("5") || HttpRequestUtil.EmployeeNo.startsWith("6") || HttpRequestUtil.EmployeeNo.startsWith("7"))
                                                        ) {
                                                            if (!(newGongxuName.length() == 1 && newGongxuName.matches("[a-zA-Z]+"))) {
                                                                //自动填入为普通成员
                                                                packingDatas.get(mCurrentTouchedX).getGongXus().get(mCurrentTouchedCanScrollY).setGongHao(HttpRequestUtil.EmployeeNo.trim());
                                                                callGongxuNum(mCurrentTouchedCanScrollY);
                                                            }
                                                            mCurrentTouchedX = -1;
                                                            mCurrentTouchedCanScrollY = -1;

                                                        }

                                                        // Logins starting with 8 write the number in
                                                        // employeeName. If it is empty, the picker opens
                                                        // with the cell's coordinates and onEvent fills the
                                                        // cell.
                                                        if (!TextUtils.isEmpty(HttpRequestUtil.EmployeeNo) && HttpRequestUtil.EmployeeNo.startsWith("8") && !TextUtils.isEmpty(employeeName.getText().toString().trim())) {
                                                            //自动填入管理员
                                                            System.out.println("TextUtilsTextUtilsTextUtils");
                                                            packingDatas.get(mCurrentTouchedX).getGongXus().get(mCurrentTouchedCanScrollY).setGongHao(employeeName.getText().toString().trim());
                                                            callGongxuNum(mCurrentTouchedCanScrollY);
                                                            mCurrentTouchedX = -1;
                                                            mCurrentTouchedCanScrollY = -1;


                                                        } else if (!TextUtils.isEmpty(HttpRequestUtil.EmployeeNo) && HttpRequestUtil.EmployeeNo.startsWith("8")) {
                                                            yuangongSelectDialog = new YuangongSelectDialog(ErpOrderActivity.this, mCurrentTouchedX, mCurrentTouchedCanScrollY);
                                                            yuangongSelectDialog.show();
                                                        }


                                                    }
                                                }

                                                // Redraws after every tap on a cell so the new
                                                // number, the backgrounds and the focus show;
                                                // consuming the event stops the list treating it as
                                                // a click.
                                                billAdapter.notifyDataSetChanged();
                                                return true;
                                            }
                                        }

                                    }

                                }

                            }
                        }
                    }

                    break;
            }
            return false;
        }


    }

    /*分扎与领货勾选互斥*/
    CompoundButton.OnCheckedChangeListener fenzaOnCheckedChangeListener;
    /**
     * Stored as fields so each listener can detach and reattach the other while unchecking it.
     */
    CompoundButton.OnCheckedChangeListener linghuoOnCheckedChangeListener;


    /**
     * Writes typed text into the selected cell's GongXu, so unsaved numbers live in the model and
     * survive row recycling.
     */
    private class TextChangeWatch implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        //输入内容同步到当前选中的工号
        @Override
        public void afterTextChanged(Editable s) {
            // Ignores changes while binding and when no cell is selected, so setText calls from
            // getView never reach the model.
            if (!enableTextChangeWatch) {
                return;
            }
            if (mCurrentTouchedX < 0) {
                return;
            }
            Log.e(Tag, Tag + " afterTextChanged mCurrentTouchedX=" + mCurrentTouchedX);
            Log.e(Tag, Tag + " afterTextChanged mCurrentTouchedCanScrollY="
                    + mCurrentTouchedCanScrollY);
            Log.e(Tag, Tag + " afterTextChanged text=" + s.toString());

            // Text equal to the stored number needs no write; only the cursor is moved to the end.
            if (s.toString().equals(packingDatas.get(mCurrentTouchedX).getGongXus()
                    .get(mCurrentTouchedCanScrollY).getGongHao())) {
                setSelectionPoint();
                return;
            }


            packingDatas.get(mCurrentTouchedX).getGongXus().get(mCurrentTouchedCanScrollY)
                    .setGongHao(s.toString().trim());
        }

    }

    /**
     * Any ErpOrderUpdataEvent reloads the current bill on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(ErpOrderUpdataEvent event) {
        initData(billId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 关闭打印连接
     */
    private void closeport() {
        // Cancels the reader and closes the port of slot 3 only when both exist, then clears mPort
        // so the next connection starts clean.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[3] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[3].mPort != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[3].reader != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[3].reader.cancel();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[3].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[3].mPort = null;
        }
    }

    /**
     * Checks the connection state on the thread pool and reports back through mHandler, so
     * sendLabel always runs on the main thread.
     */
    public void btnLabelPrint() {
        ThreadPool.getInstantiation().addTask(new Runnable() {
            @Override
            public void run() {
                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[3] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[3].getConnState()) {
                    mHandler.obtainMessage(MAIN_TREAD).sendToTarget();
                } else {
                    mHandler.obtainMessage(CONN_PRINTER).sendToTarget();
                }
            }
        });
    }

    /**
     * Main-thread dispatcher for printer events: a connected printer triggers sendLabel, other
     * codes show a toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PRINTER_COMMAND_ERROR:
                    Utils.toast(mContext, mContext.getString(R.string.str_choice_printer_command));
                    break;
                case CONN_PRINTER:
                    Utils.toast(mContext, mContext.getString(R.string.str_cann_printer));
                    break;
                case MAIN_TREAD:
                    sendLabel();
                    break;
            }
        }
    };

    void sendLabel() {
        //请求数据打印发送数据
        HttpRequestUtil.getShuiLiangBiao(billId, billId, "2", "1", null, new HttpResponseHandler(mContext) {
            // Two chained requests: the bill's bundle rows, then its procedures. The label is
            // built only after both have arrived.
            @Override
            public void Success() {

                try {
                    System.out.println("HttpRequestUtil == " + httpParse.returnData);
                    JSONObject alldata = new JSONObject(httpParse.returnData);
                    // This local packArrays holds the printing rows ("Rows") and hides the field
                    // of the same name.
                    JSONArray packArrays = alldata.getJSONArray("Rows");
                    HttpRequestUtil.erpGetProcedure(billId, null, new HttpResponseHandler(mContext) {
                        @Override
                        public void Success() {

                            try {
                                System.out.println("HttpRequestUtil2 == " + httpParse.returnData);
                                JSONObject alldata = new JSONObject(httpParse.returnData);


                                // Procedures default to an empty list when "ProcedureList" is
                                // absent; then no procedure barcodes or names are printed.
                                List<ErpProduceActivity.Procedure> mList = new ArrayList<>();
                                Gson gson = new Gson();
                                if (alldata.has("ProcedureList")) {
                                    mList = gson.fromJson(alldata.getString("ProcedureList"), new TypeToken<List<ErpProduceActivity.Procedure>>() {
                                    }.getType());
                                }
                                // Reversed, so the barcodes list the procedures in the opposite
                                // order to the server's.
                                Collections.reverse(mList);


                                // With no rows, nothing is printed and the method returns
                                // silently.
                                if (packArrays.length() <= 0) {
                                    return;
                                }
                                //查找点击的扎号,找不到时范围为0
                                int startPosition = 0;
                                // Start and end are both the tapped bundle's PackingNo, so one
                                // label is printed. If no row matches click, both stay 0 and only
                                // a row numbered 0 would print.
                                int endPosition = 0;
                                for (int i = 0; i < packArrays.length(); i++) {
                                    if (packArrays.getJSONObject(i).getInt("PackingNo") == click) {
                                        startPosition = packArrays.getJSONObject(i).getInt("PackingNo");
                                        endPosition = packArrays.getJSONObject(i).getInt("PackingNo");
                                        break;
                                    }
                                }

                                // Label settings are stored as text: top offset, left offset and
                                // the number of procedure barcodes, which defaults to 0 when
                                // empty.
                                int height = Integer.parseInt(erpBlueBean.getShangInt());
                                int gap = Integer.parseInt(erpBlueBean.getZuoInt());
                                int rongShou = Integer.parseInt(TextUtils.isEmpty(erpBlueBean.getGongxuInt()) ? "0" : erpBlueBean.getGongxuInt());


                                int mode = erpBlueBean.getSudu();

                                // nong and mode are 1-based indexes into densities (1–16) and
                                // speeds (1–4).
                                int nong = erpBlueBean.getNong();
                                // Each position in the range is looked up by PackingNo; numbers
                                // without a row are skipped.
                                for (int position = startPosition; position <= endPosition; position++) {
                                    System.out.println("remarkremarkcccc " + position);
                                    JSONObject object = null;
                                    for (int i = 0; i < packArrays.length(); i++) {
                                        if (packArrays.getJSONObject(i).getInt("PackingNo") == position) {
                                            object = packArrays.getJSONObject(i);

                                            break;
                                        }
                                    }

                                    System.out.println("remarkremark2 ");
                                    if (object == null) {
                                        continue;

                                    }
                                    System.out.println("remarkremark1 ");


                                    String colorName = object.getString("ColorName");
                                    String sizeName = object.getString("SizeName");
                                    String quantity13 = object.getString("Quantity");
                                    String colorID = object.getString("ColorID");
                                    String packingid = object.getString("ID");
                                    String sizeID = object.getString("SizeID");
                                    String cqRemark = object.getString("remark");
                                    String zaHao = object.getString("PackingNo");
                                    System.out.println("remarkremark ");

                                    //设置打印参数命令
                                    LabelCommand cmd = new LabelCommand();
                                    cmd.addSize(erpBlueBean.getKuandu(), erpBlueBean.getGaodu()); // 设置标签尺寸，按照实际尺寸设置
                                    // Sets a 2 mm black mark, then the direction, status query,
                                    // density, speed, origin and tear mode, and clears the buffer
                                    // before drawing.
                                    cmd.addUserCommand("BLINE 2 mm,0 mm\r\n");
                                    cmd.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                                    cmd.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
                                    cmd.addDensity(densities.get(nong - 1));//设置打印浓度
                                    cmd.addSpeed(speeds.get(mode - 1));// 设置打印速度
                                    cmd.addReference(gap, height);// 设置原点坐标
                                    cmd.addTear(EscCommand.ENABLE.ON);// 撕纸模式开启
                                    cmd.addCls();// 清除打印缓冲区
                                    // Keeps the text after the first "]" of orderNo. For example,
                                    // "A]B" becomes "B". The field itself is changed, so later
                                    // labels use the shortened text.
                                    if (orderNo.contains("]")) {
                                        orderNo = orderNo.split("]")[1];
                                    }
                                    // Text rows at y 0, 30, 60 and 90: order, category, bundle
                                    // with remark and color, then size and quantity. Options
                                    // select1 and select2 double the width of the first two.
                                    cmd.addText(10, 0, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, erpBlueBean.isSelect1() ? LabelCommand.FONTMUL.MUL_2 : LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                            new String(orderNo.getBytes("GBK"), "GBK"));
                                    cmd.addText(10, 30, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                            LabelCommand.ROTATION.ROTATION_0, erpBlueBean.isSelect2() ? LabelCommand.FONTMUL.MUL_2 : LabelCommand.FONTMUL.MUL_1,
                                            LabelCommand.FONTMUL.MUL_1, new String(
                                                    categoryName.getBytes("GBK"), "GBK"));


                                    // select4 joins the bundle and remark with "." instead of "扎".
                                    // For example, "12" + "." + "3" + color.
                                    String zhan = zaHao + (erpBlueBean.isSelect4() ? "." : "扎") + cqRemark + colorName;

                                    cmd.addText(10, 60, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, new String(
                                                    zhan.getBytes("GBK"), "GBK"));
                                    String liang = sizeName + "码" + quantity13 + "件";

                                    cmd.addText(10, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, new String(
                                                    liang.getBytes("GBK"), "GBK"));
                                    //二维码
                                    cmd.addQRCode(10, 120, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, packingid
                                            + "s" + getStringNumberSum(packingid));
                                    //二维码2或厂名
                                    if (!erpBlueBean.isSelect6()) {

                                        // The second QR repeats the first, packingid + "s" + digit
                                        // sum, at x = 130. With select6 set, the factory name is
                                        // printed there instead, if one is set.
                                        cmd.addQRCode(130, 120, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, packingid
                                                + "s" + getStringNumberSum(packingid));

                                    } else {
                                        if (!TextUtils.isEmpty(erpBlueBean.getChangming())) {
                                            cmd.addText(130, 150, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(
                                                            (erpBlueBean.getChangming()).getBytes("GBK"), "GBK"));

                                        }
                                    }
                                    // mianliao is empty here, so temp is -60 and the barcode block
                                    // starts 60 dots higher.
                                    String mianliao = "";
                                    int temp = 0;
                                    if (!TextUtils.isEmpty(mianliao)) {
                                        cmd.addText(10, 235, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(
                                                        (mianliao).getBytes("GBK"), "GBK"));
                                        temp = -30;
                                    } else {
                                        temp = -60;
                                    }

                                    // rongShou is capped at the number of procedures, so
                                    // mList.get(j) stays in range.
                                    if (rongShou > mList.size()) {
                                        rongShou = mList.size();
                                    }
                                    //条形码
                                    if (!erpBlueBean.isSelect5()) {
                                        // One barcode per procedure, 70 dots apart. With temp -60,
                                        // j = 0 puts the barcode at y 235, the name at 240 and the
                                        // info line at 280; j = 1 starts at 305.
                                        for (int j = 0; j < rongShou; j++) {
                                            cmd.add1DBarcode(10, 295 + 70 * j + temp, LabelCommand.BARCODETYPE.CODE128, 40,
                                                    LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, packingid);//条码
                                            // The procedure name moves right 20 dots per ID
                                            // character beyond four. ID "123456" puts it at x =
                                            // 180.
                                            cmd.addText(140 + (packingid.length() > 4 ? (packingid.length() - 4) * 20 : 0), 300 + 70 * j + temp, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                                    LabelCommand.ROTATION.ROTATION_0, erpBlueBean.isSelect3() ? LabelCommand.FONTMUL.MUL_2 : LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String((mList.get(j).ProcedureNo + "." + mList.get(j).Name).getBytes("GBK"), "GBK"));
                                            cmd.addText(10, 340 + 70 * j + temp, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String((packingid + "/" + zaHao + "扎" + liang + "/" + colorName + categoryName).getBytes("GBK"), "GBK"));
                                        }
                                    } else {//只有一条码
                                        // With select5, one barcode at y 235 and the procedure
                                        // names listed every 25 dots from y 280.
                                        cmd.add1DBarcode(10, 295 + temp, LabelCommand.BARCODETYPE.CODE128, 40,
                                                LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, packingid);//条码

                                        for (int j = 0; j < rongShou; j++) {
                                            cmd.addText(100, 340 + 25 * j + temp, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                                    LabelCommand.ROTATION.ROTATION_0, erpBlueBean.isSelect3() ? LabelCommand.FONTMUL.MUL_2 : LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String((mList.get(j).ProcedureNo + "." + mList.get(j).Name).getBytes("GBK"), "GBK"));
                                        }
                                    }

                                    // One copy of one label, then the cash drawer pulse command
                                    // and conversion to bytes.
                                    cmd.addPrint(1, 1);
                                    cmd.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
                                    Vector<Byte> datas = cmd.getCommand(); //发送数据
                                    // Gives up if slot 3 has no connection at send time; the
                                    // remaining labels of the range are then not sent either.
                                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[3] == null) {
                                        return;
                                    }
                                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[3].sendDataImmediately(datas);
                                }


                            } catch (Exception e) {
                                System.out.println("JSONExceptionJSONException " + e.toString());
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


                } catch (Exception e) {
                    System.out.println("JSONExceptionJSONException22 " + e.toString());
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

    }

    /**
     * Sum of the decimal digits in a, ignoring other characters. "a1b23" gives 6, and "1203" gives
     * 6, which is why its QR content is "1203s6".
     */
    int getStringNumberSum(String a) {
        int result = 0;
        for (int i = 0; i < a.length(); i++) {
            if (a.charAt(i) >= '0' && a.charAt(i) <= '9') {
                result += Integer.parseInt("" + a.charAt(i));
            }
        }
        return result;
    }

    /**
     * Raw coordinates from ACTION_DOWN and the drag direction flag (1 horizontal, 0 otherwise),
     * shared by the touch listener's cases.
     */
    private float x;
    private float y;
    private int msg = 0;

    /**
     * Answers true for any view and event.
     */
    @Override
    protected boolean isShouldHideKeyboard(View v, MotionEvent ev) {
        return true;
    }

    /**
     * When returning from another screen, open picker and split dialogs reload their data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != yuangongSelectDialog) {
            yuangongSelectDialog.refreshData();
        }
        if (null != erpFenZaDialog) {
            erpFenZaDialog.refreshData();
        }
    }

    /**
     * Picker result. With cell coordinates it writes the number into that cell; otherwise it sets
     * employeeName and looks the worker up once the number has the configured length.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YuangongSelectEvent event) {
        this.employeeInfo = event.getInfo();
        if (null != employeeInfo) {
            if (event.getxIndex() >= 0 && event.getyIndex() >= 0) {
                packingDatas.get(event.getxIndex()).getGongXus().get(event.getyIndex()).setGongHao(employeeInfo.getEmployeeNo());
                billAdapter.notifyDataSetChanged();
            } else {
                employeeName.setText(employeeInfo.getEmployeeNo());
                // The lookup runs only at the full length set by UserMsgSp.getNum, 4 or 3 digits,
                // matching the input limit set after the settings dialog.
                if (UserMsgSp.getNum()) {
                    if (employeeName.getText().length() == 4) {
                        getEmployeeInfoByInputNo(employeeName.getText().toString());
                    }
                } else {
                    if (employeeName.getText().length() == 3) {
                        getEmployeeInfoByInputNo(employeeName.getText().toString());
                    }
                }
            }
            //存入sp
            UserMsgSp.saveStringDataToSharePreference("yuanggongSelect", new Gson().toJson(employeeInfo));
        }
    }
}
