/*
 * Shows a dialog with a colour-by-size quantity table for one order and one process step. Its
 * buttons open related screens, copy the table, edit an append-only remark, rename or delete the
 * order, and print QR labels over Bluetooth. Every data load takes the same path: a
 * getShuiLiangBiao4 request fills packArrays, changeType pivots those rows into sizeList,
 * colorList and orderMap, and then setBillMsg, setTableHead and setTableList redraw the header and
 * the ListView from that shared state. Printing runs through showPrintDialog, closeport, a pool
 * thread that opens printer slot 1, btnLabelPrint, mHandler and finally sendLabel2. The header and
 * every row hold their own horizontal scroll views, which a touch listener and scroll-change
 * listeners keep aligned.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;
import com.gprinter.command.LabelCommand.DENSITY;
import com.gprinter.command.LabelCommand.DIRECTION;
import com.gprinter.command.LabelCommand.FONTMUL;
import com.gprinter.command.LabelCommand.FONTTYPE;
import com.gprinter.command.LabelCommand.MIRROR;
import com.gprinter.command.LabelCommand.RESPONSE_MODE;
import com.gprinter.command.LabelCommand.ROTATION;
import com.gprinter.command.LabelCommand.SPEED;
import com.quaterel.R;
import com.quaterel.bean.erp.Packing;
import com.quaterel.bean.other.ErpBlueBean;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.ErpProgressActivity.ErpProgress;
import com.quaterel.erp.other.edit.ErpMainActivity;
import com.quaterel.erp.other.edit.ErpOrderActivity;
import com.quaterel.erp.other.edit.ErpPatternActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.ChangeCharset;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.Encoding;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SingleToask;
import com.quaterel.utils.ThreadPool;
import com.quaterel.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds both the views and the table model. Network callbacks and the adapter read and replace the
 * same fields, so each load must finish changeType before the header or adapter is rebuilt.
 */
public class ErpOrderDialog7 implements View.OnClickListener {
    public static final String Tag = "ErpOrderDialog";
    private LinearLayout ll_layout1, ll_layout2, ll_layout3;
    private EditText edt_remark;
    private View v_table_head;
    private Context mContext;
    private TextView tv_name;
    private Button btn_save, btn_create, btn_change, btn_copy, btn_dafei, btn_print_tab, btn_print_sfb, btn_fenzu,
            btn_details, btn_copy_sfb, btn_print_ewm;
    private CheckBox btn_copy_jihua;
    private RadioGroup rg_select;
    private RadioButton rg_select1, rg_select2;
    /**
     * packingchangeNum is only forwarded to ErpOrderActivity. packingordersize holds the main
     * step's procedure ID and is used by the checkbox request.
     */
    private String name, billId, packingchangeNum, packingordersize;
    private String categoryName;
    /**
     * Sets the text colour of cells that the adapter inflates: 1 gives black for the main step, 2
     * gives blue for the compared step, and any other value (3, the difference view) gives red.
     */
    private int colors = 1;
    /**
     * packArrays is what the table and the label printer read. packArrays1 and packArrays2 hold
     * the two steps' rows only while the difference view is being built.
     */
    private JSONArray packArrays, packArrays1, packArrays2;
    /**
     * Set to categoryName before every print and checked for being non-empty; it never holds a
     * network reply.
     */
    private String result;
    /**
     * Forwarded unchanged to the pattern screen and to ErpOrderDialog.
     */
    private String dayinzhashu;
    /**
     * The last plain print input; it is only checked for emptiness before printing.
     */
    private String input;
    private List<LabelCommand.DENSITY> densities = new ArrayList<LabelCommand.DENSITY>();
    private List<LabelCommand.SPEED> speeds = new ArrayList<LabelCommand.SPEED>();
    /**
     * Optional colour and size filters for label printing. An empty value means that field is not
     * filtered.
     */
    private String yanse, chima;
    /**
     * When true, iniData skips its load request.
     */
    private boolean hasSetData = false;
    private boolean isPrinting = false;
    /**
     * The remark text the server last confirmed. saveRemarkData only accepts edits that keep it as
     * a prefix.
     */
    private String lastRemark = "";
    /**
     * Blocks saving until the first remark fetch has answered.
     */
    private boolean getRemarkSuccess = false;
    private View v_remark, ly_reflash;
    private TextView tv_bill_name, tv_bill_no;
    private MyHScrollView horizontalScrollVie_head;
    private View v_print;
    private LinearLayout horizontalScrollView_containter_head;
    private ListView lv_table;
    private Dialog mDialog;
    /**
     * Filled by changeType. sizeList is the column order, with 总数 first once totals are added.
     * colorList is the row order and ends with 总数. orderMap maps each colour, plus 总数, to its
     * size-to-quantity strings.
     */
    private List<String> sizeList = new ArrayList<String>();
    private List<String> colorList = new ArrayList<String>();
    private Map<String, HashMap<String, String>> orderMap = new HashMap<String, HashMap<String, String>>();
    /**
     * Cell width and height in pixels, computed from 60 dp and 40 dp. Header and row cells share
     * these sizes so the columns line up.
     */
    private int textWidth;
    private int textHight;
    /**
     * erpProgress is the main step. erpProgressDuibi is the step compared with it in the second
     * view and in the difference view.
     */
    private ErpProgress erpProgress, erpProgressDuibi;
    /**
     * True when the print dialog returned a colour and size pair. btnLabelPrint uses it to choose
     * which message it posts.
     */
    private boolean isTwo;
    private ErpDlgOrderAdapter erpDlgOrderAdapter;
    private View mDialogView;

    /**
     * Stores the order context and builds the dialog immediately; no data is loaded until show is
     * called.
     */
    public ErpOrderDialog7(Context context, ErpProgress erpProgress, ErpProgress erpProgressDuibi,
                           String packingchangeNum, String billId, String orderNo, String categoryName,
                           String dayinzhashu) {
        mContext = context;
        this.erpProgress = erpProgress;
        this.erpProgressDuibi = erpProgressDuibi;
        this.billId = billId;
        this.orderNo = orderNo;
        this.name = erpProgress.getProcedurename();
        this.packingchangeNum = packingchangeNum;
        // Keeps only the text between the first and second ']': "A]B" becomes "B", and "A]B]C"
        // also becomes "B". If nothing follows the only ']', the kept text is empty.
        if (orderNo.contains("]")) {
            this.orderNo = orderNo.split("]", -1)[1];
        }
        this.categoryName = categoryName;
        this.dayinzhashu = dayinzhashu;
        this.packingordersize = erpProgress.getProcedureid();

        // Inflated with a null parent; the view becomes part of the window when the Dialog's
        // content view is set below.
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_erp_order7, null);
        iniDialog();
    }

    private String orderNo;

    /**
     * Builds the lookup tables that sendLabel2 uses, finds every view, wires the listeners and
     * creates the Dialog. It only prepares the UI and starts no requests.
     */
    private void iniDialog() {
        // The list index is the stored density minus one: a saved density of 1 selects DNESITY0
        // and 16 selects DNESITY15. Stored values outside 1..16 throw when printing.
        densities.add(DENSITY.DNESITY0);
        densities.add(DENSITY.DNESITY1);
        densities.add(DENSITY.DNESITY2);
        densities.add(DENSITY.DNESITY3);
        densities.add(DENSITY.DNESITY4);
        densities.add(DENSITY.DNESITY5);
        densities.add(DENSITY.DNESITY6);
        densities.add(DENSITY.DNESITY7);
        densities.add(DENSITY.DNESITY8);
        densities.add(DENSITY.DNESITY9);
        densities.add(DENSITY.DNESITY10);
        densities.add(DENSITY.DNESITY11);
        densities.add(DENSITY.DNESITY12);
        densities.add(DENSITY.DNESITY13);
        densities.add(DENSITY.DNESITY14);
        densities.add(DENSITY.DNESITY15);

        // Speed uses the same scheme: 1 selects SPEED1DIV5 and 4 selects SPEED4. Any other stored
        // speed throws in sendLabel2.
        speeds.add(SPEED.SPEED1DIV5);
        speeds.add(SPEED.SPEED2);
        speeds.add(SPEED.SPEED3);
        speeds.add(SPEED.SPEED4);

        textWidth = (int) CommonUtils.dpToPixel(60, mContext);
        textHight = (int) CommonUtils.dpToPixel(40, mContext);

        btn_print_sfb = (Button) mDialogView.findViewById(R.id.btn_print_sfb);
        btn_copy_sfb = (Button) mDialogView.findViewById(R.id.btn_copy_sfb);
        btn_copy_jihua = (CheckBox) mDialogView.findViewById(R.id.btn_copy_jihua);
        btn_print_ewm = (Button) mDialogView.findViewById(R.id.btn_print_ewm);
        ly_reflash = mDialogView.findViewById(R.id.ly_reflash);
        btn_fenzu = (Button) mDialogView.findViewById(R.id.btn_fenzu);
        btn_save = (Button) mDialogView.findViewById(R.id.btn_save);
        btn_create = (Button) mDialogView.findViewById(R.id.btn_create);
        btn_change = (Button) mDialogView.findViewById(R.id.btn_change);
        btn_copy = (Button) mDialogView.findViewById(R.id.btn_copy);
        btn_dafei = (Button) mDialogView.findViewById(R.id.btn_dafei);
        btn_print_tab = (Button) mDialogView.findViewById(R.id.btn_print_tab);
        rg_select = (RadioGroup) mDialogView.findViewById(R.id.rg_select);
        v_remark = mDialogView.findViewById(R.id.v_remark);
        edt_remark = (EditText) mDialogView.findViewById(R.id.edt_remark);

        tv_bill_name = (TextView) mDialogView.findViewById(R.id.tv_bill_name);
        tv_bill_no = (TextView) mDialogView.findViewById(R.id.tv_bill_no);
        horizontalScrollVie_head = (MyHScrollView) mDialogView.findViewById(R.id.horizontalScrollView);
        // v_print is found by the id tv_color. It is hidden and has its background removed, but it
        // still gets the click listener that opens the print dialog.
        v_print = mDialogView.findViewById(R.id.tv_color);

        horizontalScrollView_containter_head = (LinearLayout) mDialogView
                .findViewById(R.id.horizontalScrollView_containter);

        lv_table = (ListView) mDialogView.findViewById(R.id.lv_table);
        v_table_head = mDialogView.findViewById(R.id.v_table_head);
        tv_name = (TextView) mDialogView.findViewById(R.id.tv_name);
        btn_details = (Button) mDialogView.findViewById(R.id.btn_details);
        rg_select1 = (RadioButton) mDialogView.findViewById(R.id.rg_select1);
        rg_select2 = (RadioButton) mDialogView.findViewById(R.id.rg_select2);

        // The two radio labels show the names of the two steps being compared.
        rg_select1.setText(erpProgress.getProcedurename());
        rg_select2.setText(erpProgressDuibi.getProcedurename() );

        // Checked before the change listener is attached below, so it triggers no request. The
        // first load comes from iniData instead.
        rg_select1.setChecked(true);

        // Opens the order screen with the bill ID, one part of the step name and packingchangeNum.
        btn_details.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent();
                intent.setClass(mContext, ErpOrderActivity.class);
                intent.putExtra("billId", billId);

                System.out.println("gongxuming==========" + name);
                System.out.println("gongxuming==========" + name.split(",")[1]);
                // Requires name to contain a comma; the text after the first comma is passed on. A
                // name without a comma makes index 1 throw inside the click handler.
                intent.putExtra("gongxuming", name.split(",")[1]);
                intent.putExtra("packingchangeNum", ErpOrderDialog7.this.packingchangeNum);
                mContext.startActivity(intent);

            }
        });
        tv_name.setText(name);
        getRemarkSuccess = false;
        v_print.setVisibility(View.INVISIBLE);
        v_print.setBackgroundDrawable(null);
        // The header row forwards horizontal drags to the header scroll view, and the rows follow
        // that view.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        btn_save.setOnClickListener(this);
        v_print.setOnClickListener(this);
        btn_copy.setOnClickListener(this);
        btn_fenzu.setOnClickListener(this);
        btn_print_sfb.setOnClickListener(this);
        btn_copy_sfb.setOnClickListener(this);
        btn_dafei.setOnClickListener(this);
        btn_print_ewm.setOnClickListener(this);
        btn_create.setOnClickListener(this);
        btn_change.setOnClickListener(this);
        // Each choice reloads packArrays and redraws the table. colors is set before the request
        // so the rebuilt adapter inflates cells in the matching colour.
        rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rg_select3:

                        // The difference view needs two requests in sequence. The main step's rows
                        // are stored first, and the compared step is requested only inside that
                        // success callback, so packArrays2 always arrives after packArrays1.
                        colors = 3;
                        HttpRequestUtil.getShuiLiangBiao4(billId, billId, erpProgress.getProcedureid(), null,
                                new HttpResponseHandler(mContext) {

                                    @Override
                                    public void Success() {
                                        try {
                                            JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                            packArrays1 = jsonObject.getJSONArray("Rows");
                                            System.out.println("packArrays=========" + packArrays);
                                            if (packArrays1 == null) {
                                                packArrays1 = new JSONArray();
                                            }

                                            HttpRequestUtil.getShuiLiangBiao4(billId, billId,
                                                    erpProgressDuibi.getProcedureid(), null,
                                                    new HttpResponseHandler(mContext) {

                                                        @Override
                                                        public void Success() {
                                                            if (rg_select.getCheckedRadioButtonId() != R.id.rg_select3) {
                                                                return;
                                                            }
                                                            try {
                                                                JSONObject jsonObject = new JSONObject(
                                                                        httpParse.returnData);
                                                                packArrays2 = jsonObject.getJSONArray("Rows");
                                                                if (packArrays2 == null) {
                                                                    packArrays2 = new JSONArray();
                                                                }
                                                                packArrays = new JSONArray();

                                                                // Difference between the two procedures, matched by row ID
                                                                int index = packArrays1.length() >= packArrays2
                                                                        .length() ? packArrays1.length()
                                                                        : packArrays2.length();
                                                                JSONArray a = packArrays1.length() >= packArrays2
                                                                        .length() ? packArrays1
                                                                        : packArrays2;
                                                                JSONArray b = packArrays1.length() >= packArrays2
                                                                        .length() ? packArrays2
                                                                        : packArrays1;
                                                                for (int i = 0; i < index; i++) {
                                                                    JSONObject jsonObject2 = new JSONObject();
                                                                    System.out.println("packArrays=======a" + i
                                                                            + packArrays1 + "  == " + packArrays2);
                                                                    JSONObject object = a.getJSONObject(i);
                                                                    jsonObject2.put("ColorName",
                                                                            object.getString("ColorName"));
                                                                    jsonObject2.put("SizeName",
                                                                            object.getString("SizeName"));
                                                                    jsonObject2.put("ID", object.getString("ID"));
                                                                    jsonObject2.put("SizeID",
                                                                            object.getString("SizeID"));
                                                                    // Rows of the longer list with no matching ID keep
                                                                    // their own quantity, negated for the compared step.
                                                                    // Rows found only in the shorter list are added below.
                                                                    double quantity = Double
                                                                            .parseDouble(object.getString("Quantity"));
                                                                    boolean matched = false;
                                                                    for (int j = 0; j < b.length(); j++) {
                                                                        JSONObject object3 = b.getJSONObject(j);
                                                                        if (object.getString("ID")
                                                                                .equals(object3.getString("ID"))) {
                                                                            if (packArrays1.length() >= packArrays2
                                                                                    .length()) {
                                                                                quantity = quantity - Double
                                                                                        .parseDouble(
                                                                                                object3.getString("Quantity"));
                                                                            } else {
                                                                                quantity = Double
                                                                                        .parseDouble(
                                                                                                object3.getString("Quantity"))
                                                                                        - quantity;
                                                                            }
                                                                            // Stops at the first matching ID, so a later
                                                                            // duplicate ID in the shorter list is ignored.
                                                                            matched = true;
                                                                            break;
                                                                        } else {
                                                                            continue;
                                                                        }
                                                                    }
                                                                    if (!matched && a == packArrays2) {
                                                                        quantity = -quantity;
                                                                    }
                                                                    // Stored as a double string such as "6.0";
                                                                    // changeType reads it with Double.parseDouble.
                                                                    jsonObject2.put("Quantity", quantity + "");
                                                                    packArrays.put(jsonObject2);
                                                                }
                                                                for (int j = 0; j < b.length(); j++) {
                                                                    JSONObject object3 = b.getJSONObject(j);
                                                                    boolean found = false;
                                                                    for (int k = 0; k < a.length(); k++) {
                                                                        if (object3.getString("ID")
                                                                                .equals(a.getJSONObject(k).getString("ID"))) {
                                                                            found = true;
                                                                            break;
                                                                        }
                                                                    }
                                                                    if (!found) {
                                                                        JSONObject jsonObject3 = new JSONObject();
                                                                        jsonObject3.put("ColorName",
                                                                                object3.getString("ColorName"));
                                                                        jsonObject3.put("SizeName",
                                                                                object3.getString("SizeName"));
                                                                        jsonObject3.put("ID", object3.getString("ID"));
                                                                        jsonObject3.put("SizeID",
                                                                                object3.getString("SizeID"));
                                                                        double quantity = Double
                                                                                .parseDouble(object3.getString("Quantity"));
                                                                        if (b == packArrays2) {
                                                                            quantity = -quantity;
                                                                        }
                                                                        jsonObject3.put("Quantity", quantity + "");
                                                                        packArrays.put(jsonObject3);
                                                                    }
                                                                }
                                                                System.out.println("packArrays=======b" + packArrays);
                                                                // Every load uses this redraw order. changeType must
                                                                // run first because the header and the adapter read
                                                                // the lists it rebuilds.
                                                                changeType();
                                                                setBillMsg();
                                                                setTableHead();
                                                                setTableList();
                                                            } catch (Exception e) {
                                                                System.out.println("Exception" + e.toString());
                                                                e.printStackTrace();
                                                            }

                                                        }

                                                        @Override
                                                        public void Start() {

                                                        }

                                                        @Override
                                                        public void Failure() {

                                                        }
                                                    });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void Start() {

                                    }

                                    @Override
                                    public void Failure() {

                                    }
                                });
                        break;
                    // Shows the compared step on its own; the adapter draws its cells in blue.
                    case R.id.rg_select2:
                        colors = 2;
                        HttpRequestUtil.getShuiLiangBiao4(billId, billId, erpProgressDuibi.getProcedureid(), null,
                                new HttpResponseHandler(mContext) {

                                    @Override
                                    public void Success() {
                                        if (rg_select.getCheckedRadioButtonId() != R.id.rg_select2) {
                                            return;
                                        }
                                        try {
                                            JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                            packArrays = jsonObject.getJSONArray("Rows");
                                            if (packArrays == null) {
                                                packArrays = new JSONArray();
                                            }
                                            changeType();
                                            setBillMsg();
                                            setTableHead();
                                            setTableList();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void Start() {

                                    }

                                    @Override
                                    public void Failure() {

                                    }
                                });
                        break;
                    // Returns to the main step, drawn in black.
                    case R.id.rg_select1:
                        colors = 1;
                        HttpRequestUtil.getShuiLiangBiao4(billId, billId, erpProgress.getProcedureid(), null,
                                new HttpResponseHandler(mContext) {

                                    @Override
                                    public void Success() {
                                        if (rg_select.getCheckedRadioButtonId() != R.id.rg_select1) {
                                            return;
                                        }
                                        try {
                                            JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                            packArrays = jsonObject.getJSONArray("Rows");
                                            if (packArrays == null) {
                                                packArrays = new JSONArray();
                                            }
                                            changeType();
                                            setBillMsg();
                                            setTableHead();
                                            setTableList();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void Start() {

                                    }

                                    @Override
                                    public void Failure() {

                                    }
                                });
                        break;
                }
            }
        });

        // Switches the table to other row sets. When checked, it sends "1" and the main step's
        // procedure ID; when unchecked, it sends a null second argument and "2". colors is left
        // unchanged, so cells keep the current view's colour.
        btn_copy_jihua.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    HttpRequestUtil.getShuiLiangBiao4(billId, "1", packingordersize, null,
                            new HttpResponseHandler(mContext) {

                                @Override
                                public void Success() {
                                    try {
                                        JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                        packArrays = jsonObject.getJSONArray("Rows");
                                        System.out.println("packArrays=========" + packArrays);
                                        if (packArrays == null) {
                                            packArrays = new JSONArray();
                                        }
                                        changeType();
                                        setBillMsg();
                                        setTableHead();
                                        setTableList();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void Start() {

                                }

                                @Override
                                public void Failure() {

                                }
                            });
                } else {
                    HttpRequestUtil.getShuiLiangBiao4(billId, null, "2", null,
                            new HttpResponseHandler(mContext) {

                                @Override
                                public void Success() {
                                    try {
                                        JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                        packArrays = jsonObject.getJSONArray("Rows");
                                        System.out.println("packArrays=========" + packArrays);
                                        if (packArrays == null) {
                                            packArrays = new JSONArray();
                                        }
                                        changeType();
                                        setBillMsg();
                                        setTableHead();
                                        setTableList();

                                    } catch (Exception e) {
                                        e.printStackTrace();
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

            }
        });

        ly_reflash.setOnClickListener(this);
        // Touching outside the dialog or pressing back cancels it. Nothing else runs on cancel, so
        // pending requests still update the views when they answer.
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        android.view.WindowManager.LayoutParams attr = mDialog.getWindow().getAttributes();
        // Four fifths of the width stored in SystemSp, so 1080 gives 864. The value is written
        // into the window's attribute object.
        attr.width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

        ll_layout1 = (LinearLayout) mDialogView.findViewById(R.id.ll_layout1);
        ll_layout2 = (LinearLayout) mDialogView.findViewById(R.id.ll_layout2);
        ll_layout3 = (LinearLayout) mDialogView.findViewById(R.id.ll_layout3);
    }

    /**
     * Shows the dialog before starting the loads, so the table and remark fill in when the
     * responses arrive. Each load is skipped once its guard flag is set.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
            iniData();
            getRemarkData();
        }
    }

    /**
     * Initial load for the main step. A failed request or a malformed reply leaves the table as it
     * was, because Failure is empty and exceptions are only printed.
     */
    @SuppressWarnings("unchecked")
    public void iniData() {
        if (hasSetData) {
            return;
        }
        // billId is sent as both of the first two arguments, the same as the rg_select1 and
        // rg_select3 requests.
        HttpRequestUtil.getShuiLiangBiao4(billId, billId, erpProgress.getProcedureid(), null,
                new HttpResponseHandler(mContext) {

                    @Override
                    public void Success() {
                        try {
                            JSONObject jsonObject = new JSONObject(httpParse.returnData);
                            packArrays = jsonObject.getJSONArray("Rows");
                            System.out.println("packArrays=========" + packArrays);
                            if (packArrays == null) {
                                packArrays = new JSONArray();
                            }
                            changeType();
                            setBillMsg();
                            setTableHead();
                            setTableList();
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * Only closes the window and keeps all data. Showing the same object again reruns iniData
     * unless hasSetData is set, while the remark is not fetched again once it has succeeded.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }

    }

    /**
     * Handles every button that uses this class as its listener by comparing view references.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_save) {
            saveRemarkData();
        } else if (v == ly_reflash) {
        } else if (v == v_print) {
            // v_print and btn_print_ewm both open the same label-print dialog.
            showPrintDialog();
        } else if (v == btn_print_sfb) {// 打印样板

            Intent intent = new Intent();
            intent.setClass(mContext, ErpPatternActivity.class);
            intent.putExtra("orderId", billId);

            intent.putExtra("orderNo", this.orderNo);
            intent.putExtra("categoryName", this.categoryName);
            intent.putExtra("dayinzhashu", this.dayinzhashu);
            // Reads the grand total from the 总数 row and 总数 column, falling back to "0" when it
            // is missing. Before any data arrives, orderMap has no 总数 entry.
            intent.putExtra("total", orderMap.get("总数") == null ? "0" : (orderMap.get("总数").get("总数") == null) ? "0" : orderMap.get("总数").get("总数"));


            mContext.startActivity(intent);
        } else if (v == btn_print_ewm) {

            showPrintDialog();
        } else if (v == btn_create) {
            // Opens the pattern screen for a new set, with dayinzhashu forced to "-1" and isMore
            // true. The total falls back to "0" when the 总数 cell is missing.
            Intent intent = new Intent(mContext, ErpPatternActivity.class);
            intent.putExtra("leixing", "0");
            intent.putExtra("orderId", billId);
            intent.putExtra("orderNo", this.orderNo);
            intent.putExtra("categoryName", this.categoryName);
            intent.putExtra("dayinzhashu", "-1");
            intent.putExtra("isMore", true);
            intent.putExtra("isSave", false);
            intent.putExtra("isInit", true);
            intent.putExtra("total", orderMap.get("总数") == null ? "0" : (orderMap.get("总数").get("总数") == null) ? "0" : orderMap.get("总数").get("总数"));

            mContext.startActivity(intent);
        } else if (v == btn_change) {// 修改尺数

            // Same as create, but sends isMore false and isChange true instead of isSave and
            // isInit.
            Intent intent = new Intent(mContext, ErpPatternActivity.class);
            intent.putExtra("leixing", "0");
            intent.putExtra("orderId", billId);
            intent.putExtra("orderNo", this.orderNo);
            intent.putExtra("categoryName", this.categoryName);
            intent.putExtra("dayinzhashu", "-1");
            intent.putExtra("isMore", false);
            intent.putExtra("isChange", true);
            intent.putExtra("total", orderMap.get("总数") == null ? "0" : (orderMap.get("总数").get("总数") == null) ? "0" : orderMap.get("总数").get("总数"));

            mContext.startActivity(intent);

        } else if (v == btn_fenzu) { // u卷码编辑
            // The dialog title joins the category and the current order number.
            new EditDanMingDialog(mContext, "款-" + categoryName + " 原单名-" + this.orderNo, this.orderNo,
                    new EditDanMingDialog.IListener() {
                        @Override
                        public void onResult(String result) {
                            // A result is valid only if it contains a ':' and the second
                            // ':'-separated part is dot-separated integers. "A:1.2.3" passes,
                            // while "A:1.x" and "A:1..2" fail because "x" and "" do not parse, and
                            // "A:" fails because split drops the empty tail. Only valid results
                            // are also sent with erpAddOrderRemark3.
                            String[] split = result.split(":");
                            boolean isOk = false;
                            if (split.length >= 2) {
                                String[] numArrays = split[1].split("\\.");
                                isOk = true;
                                for (int i = 0; i < numArrays.length; i++) {
                                    try {
                                        Integer.valueOf(numArrays[i]);
                                    } catch (Exception e) {
                                        isOk = false;
                                    }
                                }
                            }
                            if (isOk) {
                                HttpRequestUtil.erpAddOrderRemark3(billId, result, (new HttpResponseHandler(mContext) {
                                    @Override
                                    public void Start() {

                                    }

                                    @Override
                                    public void Success() {

                                    }

                                    @Override
                                    public void Failure() {

                                    }
                                }));
                            }

                            // The rename request is sent for every result, valid or not. On
                            // success the main screen is refreshed, which requires mContext to be
                            // an ErpMainActivity or the cast throws, and the shown order number
                            // becomes the full result text.
                            HttpRequestUtil.erpUpdateOrderNO(billId, result, new HttpResponseHandler(mContext) {

                                @Override
                                public void Success() {

                                    ((ErpMainActivity) mContext).reflash();

                                    ErpOrderDialog7.this.orderNo.split(":");
                                    ErpOrderDialog7.this.orderNo = result;

                                    System.out.println("danming" + ErpOrderDialog7.this.orderNo);
                                    tv_bill_name.setText(ErpOrderDialog7.this.orderNo);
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
                        public void onDelete(final EditDanMingDialog danMingDialog) {
                            // Deleting needs a confirmation. After the server deletes everything
                            // for the order, the main screen refreshes and both the name dialog
                            // and this dialog close.
                            DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "确定删除此床？", new DialogWithYesOrNoUtils.DialogCallBack() {
                                @Override
                                public void onCommit() {

                                    HttpRequestUtil.erpDeleteAllByOrderID(billId, new HttpResponseHandler(mContext) {

                                        @Override
                                        public void Success() {
                                            ((ErpMainActivity) mContext).reflash();
                                            danMingDialog.dismiss();
                                            ErpOrderDialog7.this.dismiss();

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
                    }).show();
        } else if (v == btn_copy_sfb) {// 复制表格

            // Builds tab-separated text for pasting into a spreadsheet. The first line holds
            // billId and category, the next is a header line starting with a tab and listing
            // sizeList (总数 first), and then comes one line per orderMap key.
            System.out.println("sizeList=======" + sizeList + "colorList======" + colorList + "orderMap===="
                    + orderMap);
            String text = "";
            for (int i = 0; i < sizeList.size(); i++) {
                text = text + "\t" + sizeList.get(i);
            }
            // Rows follow colorList order, so the 总数 row comes last. Each row ends with a tab;
            // for example, Red gives "\nRed\t5.0\t2\t3\t" for columns 总数, S, M.
            for (Iterator<String> iterator = colorList.iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                HashMap<String, String> temp = orderMap.get(key);
                text = text + "\n" + key + "\t";
                for (int i = 0; i < sizeList.size(); i++) {
                    text = text + temp.get(sizeList.get(i)) + "\t";
                }
            }
            ClipboardManager clip = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE); // 获取剪贴板管理器
            String ftext = billId + "\t" + categoryName + "\n";
            ClipData cData = ClipData.newPlainText("text", ftext + text);
            clip.setPrimaryClip(cData);

        } else if (v == btn_copy) {// 复制表格

            // Produces the same clipboard text as the btn_copy_sfb branch.
            System.out.println("sizeList=======" + sizeList + "colorList======" + colorList + "orderMap===="
                    + orderMap);
            String text = "";
            for (int i = 0; i < sizeList.size(); i++) {
                text = text + "\t" + sizeList.get(i);
            }
            for (Iterator<String> iterator = colorList.iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                HashMap<String, String> temp = orderMap.get(key);
                text = text + "\n" + key + "\t";
                for (int i = 0; i < sizeList.size(); i++) {
                    text = text + temp.get(sizeList.get(i)) + "\t";
                }
            }
            ClipboardManager clip = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE); // 获取剪贴板管理器
            String ftext = billId + "\t" + categoryName + "\n";
            ClipData cData = ClipData.newPlainText("text", ftext + text);
            clip.setPrimaryClip(cData);

        } else if (v == btn_dafei) {// 打印单据
            // Closes this dialog, then opens an ErpOrderDialog for the same order with an empty
            // first argument and "2" as the last argument.
            dismiss();
            ErpOrderDialog erpOrderDialog = new ErpOrderDialog(mContext, "", billId, orderNo, categoryName, dayinzhashu,
                    "2");
            erpOrderDialog.show();

        }
    }

    /**
     * Both callbacks set the filters and check that a category and a saved Bluetooth address
     * exist. They then close any open printer port, build manager slot 1 for that address, and
     * open the port on a pool thread so the connection work runs off the UI thread.
     */
    private void showPrintDialog() {
        new ErpSetSaoMiaoDialog2(mContext, new ErpSetSaoMiaoDialog2.IListener() {
            @Override
            public void onResult(String result) {
                // A plain result clears the colour and size filters, so every row's pieces get
                // labels. An empty input ends here without printing.
                yanse = "";
                chima = "";
                input = result;
                ErpOrderDialog7.this.result = categoryName;

                final String address = UserMsgSp.getBlueAddress();

                if (TextUtils.isEmpty(input)) {
                    return;
                }

                if (TextUtils.isEmpty(ErpOrderDialog7.this.result)) {
                    return;
                }

                if (TextUtils.isEmpty(address)) {
                    return;
                }

                isTwo = false;
                // Any earlier connection in slots 0 or 1 is closed before slot 1 is rebuilt for
                // the saved address.
                closeport();
                new DeviceConnFactoryManager.Build().setId(1)
                        .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH).setMacAddress(address).build();
                ThreadPool.getInstantiation().addTask(new Runnable() {
                    @Override
                    public void run() {
                        // openPort runs before btnLabelPrint on the same task, so the connection
                        // state checked there reflects this attempt.
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].openPort();
                        btnLabelPrint();
                    }
                });
            }

            @Override
            public void onResult2(String result, String result2) {
                // A colour-and-size result: sendLabel2 prints only rows whose ColorName equals
                // result and whose SizeName equals result2, and an empty value matches any row.
                yanse = result;
                chima = result2;
                input = "";
                ErpOrderDialog7.this.result = categoryName;
                final String address = UserMsgSp.getBlueAddress();

                if (TextUtils.isEmpty(ErpOrderDialog7.this.result)) {
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    return;
                }

                isTwo = true;
                closeport();
                new DeviceConnFactoryManager.Build().setId(1)
                        .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                        .setMacAddress(address).build();
                ThreadPool.getInstantiation().addTask(new Runnable() {
                    @Override
                    public void run() {
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].openPort();
                        btnLabelPrint();
                    }
                });
            }
        }).show();

    }

    /**
     * Fetched once per object. getRemarkSuccess becomes true as soon as any success reply arrives,
     * even an empty or malformed one; in that case lastRemark stays "" and any text can be saved.
     */
    private void getRemarkData() {
        if (getRemarkSuccess) {
            return;
        }
        HttpRequestUtil.erpGetOrderRemarkByID(billId, new HttpResponseHandler(mContext) {

            @Override
            public void Success() {
                getRemarkSuccess = true;
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    // Only the first remark entry is read. An empty OrderRemarkList makes
                    // getJSONObject(0) throw, and the exception is swallowed.
                    JSONArray array = jsonObject.getJSONArray("OrderRemarkList");
                    JSONObject object = array.getJSONObject(0);
                    if (object.has("Remark")) {
                        String remark = object.getString("Remark");
                        if (!TextUtils.isEmpty(remark)) {
                            edt_remark.setText(remark);
                            lastRemark = remark;
                        }
                    }
                } catch (Exception e) {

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
     * Saving waits for the remark fetch to answer, so text typed before the existing remark loaded
     * cannot replace it.
     */
    private void saveRemarkData() {
        if (!getRemarkSuccess) {
            return;
        }
        final String savaRemark = edt_remark.getText().toString();
        // The remark is append-only. With lastRemark "abc", "abcd" is sent, while "abX" restores
        // "abc" and shows a toast instead.
        if (!savaRemark.startsWith(lastRemark)) {
            edt_remark.setText(lastRemark);
            SingleToask.showMsg("备注只可添加内容", mContext);
            return;
        }

        HttpRequestUtil.erpAddOrderRemark(billId, edt_remark.getText().toString(), new HttpResponseHandler(mContext) {

            @Override
            public void Success() {
                // lastRemark advances only after the server accepts the save, and then the dialog
                // closes. On failure nothing changes and the dialog stays open.
                lastRemark = savaRemark;
                ErpOrderDialog7.this.dismiss();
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
     * Shows the order number and category. The empty-string prefix turns a null into the text
     * "null" instead of throwing.
     */
    private void setBillMsg() {
        System.out.println("danming" + this.orderNo);
        tv_bill_name.setText("" + this.orderNo);
        tv_bill_no.setText("" + categoryName);

    }

    /**
     * Rebuilds the column header from sizeList, one grey cell per entry, with 总数 first after
     * changeType. removeAllViews stops repeated loads from stacking header cells.
     */
    private void setTableHead() {
        try {
            horizontalScrollView_containter_head.removeAllViews();
            for (int i = 0; i < sizeList.size(); i++) {
                TextView contentText = new TextView(mContext);
                contentText.setBackgroundColor(Color.parseColor("#F0F0F0"));
                LayoutParams params = new LayoutParams(textWidth, textHight);
                contentText.setLayoutParams(params);
                ((LinearLayout.LayoutParams) contentText.getLayoutParams()).gravity = Gravity.CENTER;
                contentText.setGravity(Gravity.CENTER);
                contentText.setText(sizeList.get(i) + "");
                horizontalScrollView_containter_head.addView(contentText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A new adapter is built on every load so that row views, whose cell count and colour are
     * fixed when inflated, match the current sizeList and colors.
     */
    private void setTableList() {

        lv_table.setAdapter(null);
        horizontalScrollVie_head.clearOnScrollChangedListeners();
        erpDlgOrderAdapter = new ErpDlgOrderAdapter();
        lv_table.setAdapter(erpDlgOrderAdapter);
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
    }

    /**
     * Pivots the flat rows in packArrays into the table model. It clears the three shared
     * collections first, reads only packArrays, and must run before setTableHead and setTableList.
     */
    @SuppressWarnings("unchecked")
    private void changeType() {
        sizeList.clear();
        colorList.clear();
        orderMap.clear();
        try {
            for (int i = 0; i < packArrays.length(); i++) {
                JSONObject pDataBean = packArrays.getJSONObject(i);
                String ColorName = pDataBean.getString("ColorName");
                String SizeName = pDataBean.getString("SizeName");
                String OrderCode = pDataBean.getString("Quantity");
                // Sizes and colours keep the order they are first seen in. A repeated colour-size
                // pair is summed as doubles; if either value is not numeric, the newer value
                // replaces the older one.
                if (!sizeList.contains(SizeName)) {
                    sizeList.add("" + SizeName);
                }
                if (!colorList.contains(ColorName)) {
                    colorList.add("" + ColorName);
                }
                HashMap<String, String> sizeOrderMap;
                if (!orderMap.containsKey(ColorName)) {
                    sizeOrderMap = new HashMap<String, String>();
                } else {
                    sizeOrderMap = orderMap.get(ColorName);
                }
                if (!sizeOrderMap.containsKey(SizeName)) {
                    sizeOrderMap.put(SizeName, OrderCode);
                } else {
                    try {
                        sizeOrderMap.put(SizeName, Double.parseDouble(sizeOrderMap.get(SizeName).trim()) + Double.parseDouble(OrderCode.trim()) + "");
                    } catch (Exception e) {
                        sizeOrderMap.put(SizeName, OrderCode);
                    }
                }
                orderMap.put(ColorName, sizeOrderMap);
            }

            // Every colour gets every size, with missing sizes set to "0", so each table cell has
            // a value.
            for (String key : orderMap.keySet()) {
                HashMap<String, String> temp = orderMap.get(key);
                for (int i = 0; i < sizeList.size(); i++) {
                    if (!temp.containsKey(sizeList.get(i))) {
                        temp.put(sizeList.get(i), "0");
                    }
                }
                orderMap.put(key, temp);
            }

            // 处理总数
            for (Iterator<String> iterator = orderMap.keySet().iterator(); iterator.hasNext(); ) {
                // Row totals: each colour's sizes are summed into its own 总数 entry. Non-numeric
                // values are skipped and their stack trace is printed.
                String key = iterator.next();
                HashMap<String, String> temp = orderMap.get(key);
                double sizeTol = 0;
                Collection<String> valueTemp = temp.values();
                for (Iterator<String> iterator2 = valueTemp.iterator(); iterator2.hasNext(); ) {
                    String value = iterator2.next();
                    try {
                        sizeTol = sizeTol + Double.parseDouble(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                temp.put("总数", sizeTol + "");
                orderMap.put(key, temp);
            }

            // Added at the front only after the row totals exist, so 总数 is the first column. The
            // loop below therefore also sums the row totals into the grand total.
            sizeList.add(0, "总数");

            HashMap<String, String> temp2 = new HashMap<String, String>();

            // Column totals: for each entry in sizeList, including 总数, the values of all colours
            // are summed into a new 总数 row. Example: Red {S:2, M:3} and Blue {S:1} give Red
            // {总数:5.0, S:2, M:3}, Blue {总数:1.0, S:1, M:0} and 总数 {总数:6.0, S:3.0, M:3.0}, with
            // sizeList [总数, S, M].
            for (int j = 0; j < sizeList.size(); j++) {
                double sizeTol2 = 0;
                for (int i = 0; i < colorList.size(); i++) {
                    HashMap<String, String> temp3 = orderMap.get(colorList.get(i));
                    try {
                        sizeTol2 = sizeTol2 + Double.parseDouble(temp3.get(sizeList.get(j)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                temp2.put(sizeList.get(j), sizeTol2 + "");
            }

            orderMap.put("总数", temp2);
            // Added last, so the totals row is always the bottom row of the ListView. orderMap and
            // colorList now have the same size, which getCount relies on.
            colorList.add("总数");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For printer slots 0 and 1, closes and clears the port only when the slot has both a port and
     * a reader. Slots that are null or only partly set up are left alone.
     */
    private void closeport() {
        DeviceConnFactoryManager[] printerManager = DeviceConnFactoryManager.getDeviceConnFactoryManagers();
        if (printerManager[0] != null && printerManager[0].mPort != null && printerManager[0].reader != null) {
            printerManager[0].cancel();
            printerManager[0].mPort.closePort();
            printerManager[0].mPort = null;
        }
        if (printerManager[1] != null && printerManager[1].mPort != null && printerManager[1].reader != null) {
            printerManager[1].cancel();
            printerManager[1].mPort.closePort();
            printerManager[1].mPort = null;
        }
    }

    /**
     * Runs on the pool. If slot 1 exists and reports a connected state, it posts a print message
     * chosen by isTwo to mHandler; otherwise it posts CONN_PRINTER, which shows the
     * str_cann_printer toast.
     */
    public void btnLabelPrint() {
        ThreadPool.getInstantiation().addTask(new Runnable() {

            @Override
            public void run() {
                if ((DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null)
                        && (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState())) {
                    if (isTwo) {
                        mHandler.obtainMessage(MAIN_TREAD2).sendToTarget();
                    } else {
                        mHandler.obtainMessage(MAIN_TREAD).sendToTarget();
                    }
                } else {
                    mHandler.obtainMessage(CONN_PRINTER).sendToTarget();
                }
            }
        });
    }

    /**
     * Message codes posted to mHandler; only their distinct values matter.
     */
    private static final int MAIN_TREAD = 16;
    private static final int MAIN_TREAD2 = 17;

    private static final int PRINTER_COMMAND_ERROR = 0x008;
    private static final int CONN_PRINTER = 0x12;
    /**
     * Touch state for ListViewAndHeadViewTouchLinstener: msg is 1 while the current move is mostly
     * horizontal, and x and y hold the raw position of the last down event.
     */
    private int msg = 0;
    private float x = 0;
    private float y = 0;

    /**
     * 使用TSC指令打印标签
     */
    void sendLabel2() {

        // Label work starts only after getShuiLiangBiao3 answers. It then moves to a new thread so
        // the printer writes stay off the UI thread.
        HttpRequestUtil.getShuiLiangBiao3(billId, null, new HttpResponseHandler(mContext) {

            @Override
            public void Success() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Print settings come from the stored ErpBlueBean JSON. A missing
                            // bean, or a non-numeric top, left or GongxuInt value, throws here and
                            // nothing is printed.
                            ErpBlueBean label = GsonUtil.GsonToBean(UserMsgSp.getBlueBean(), ErpBlueBean.class);
                            int ting = Integer.parseInt(label.getShangInt());
                            int bian = Integer.parseInt(label.getZuoInt());
                            Integer.parseInt(label.getGongxuInt());
                            int size = label.getSudu();
                            int nongdu = label.getNong();

                            // The reply must contain a Rows array; a reply without one throws and
                            // ends the run before any label.
                            new JSONObject(httpParse.returnData).getJSONArray("Rows");
                            // Labels are printed from the rows currently shown in the table
                            for (int i = 0; i < packArrays.length(); i++) {
                                // 打印份数
                                JSONObject pDataBean = packArrays.getJSONObject(i);
                                String numbers = pDataBean.getString("Quantity");
                                String yanse = pDataBean.getString("ColorName");
                                String chima = pDataBean.getString("SizeName");

                                // Filter example: with yanse "Red" and chima empty, every size of
                                // Red is printed; with both empty, every row is printed.
                                if (!TextUtils.isEmpty(ErpOrderDialog7.this.yanse)
                                        && !ErpOrderDialog7.this.yanse.equals(yanse)) {
                                    continue;
                                } else if (!TextUtils.isEmpty(ErpOrderDialog7.this.chima)
                                        && !ErpOrderDialog7.this.chima.equals(chima)) {
                                    continue;
                                }

                                System.out.println("Quantity" + numbers);
                                // Quantity is the number of identical labels; a value such as
                                // "6.0" from the difference view counts as 6.
                                int number = 0;
                                if (!TextUtils.isEmpty(numbers)) {
                                    number = (int) Double.parseDouble(numbers);
                                }

                                // One LabelCommand is built and sent per piece, so a row with
                                // Quantity 3 sends three separate one-label jobs.
                                for (int j = 0; j < number; j++) {

                                    LabelCommand tsc = new LabelCommand();
                                    tsc.addSize(label.getKuandu(), label.getGaodu());// 设置标签尺寸，按照实际尺寸设置
                                    // isSelect7 selects black-mark paper with a 2 mm mark;
                                    // otherwise a 2 mm gap between labels is set.
                                    if (label.isSelect7()) {// 设置标签缝隙-实际大小
                                        tsc.addUserCommand("BLINE 2 mm,0 mm\r\n");
                                    } else {
                                        tsc.addGap(2); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                                    }

                                    tsc.addDirection(DIRECTION.FORWARD, MIRROR.NORMAL);// 设置打印方向
                                    tsc.addQueryPrinterStatus(RESPONSE_MODE.ON);// 设置开启或关闭查询打印机状态
                                    tsc.addDensity(densities.get(nongdu - 1)); // 设置打印浓度
                                    tsc.addSpeed(speeds.get(size - 1)); // 设置打印机速度
                                    // The left offset is the X and the top offset the Y of the
                                    // reference point.
                                    tsc.addReference(bian, ting); // 设置起始位置坐标（左上角为标准原点）
                                    tsc.addTear(EscCommand.ENABLE.ON); // 设置撕纸模式开启或关闭

                                    tsc.addCls();// 清除打印缓冲区
                                    // 绘制简体中文
                                    tsc.addText(
                                            10,
                                            0, // 打印起始X，Y坐标
                                            FONTTYPE.SIMPLIFIED_CHINESE,
                                            ROTATION.ROTATION_0,
                                            FONTMUL.MUL_1,// 字体宽度放大
                                            FONTMUL.MUL_1,// 字体高度放大
                                            new String((Encoding.ClearBracket(categoryName) + "款").getBytes("GBK"),
                                                    "GBK")
                                    );

                                    // Printed below the category line: colour and size joined by a
                                    // dot, for example Red.S.
                                    tsc.addText(
                                            10,
                                            30, // 打印起始X，Y坐标
                                            FONTTYPE.SIMPLIFIED_CHINESE,
                                            ROTATION.ROTATION_0,
                                            FONTMUL.MUL_1,// 字体宽度放大
                                            FONTMUL.MUL_1,// 字体高度放大
                                            new String((yanse + "." + chima).getBytes("GBK"), "GBK")
                                    );

                                    // The QR code holds category, colour and size joined by dots,
                                    // with cell width 5 and the lowest error-correction level.
                                    tsc.addQRCode(
                                            10,
                                            60, // 打印起始X，Y坐标
                                            LabelCommand.EEC.LEVEL_L,
                                            5,
                                            LabelCommand.ROTATION.ROTATION_0,
                                            new ChangeCharset()
                                                    .toUTF_8(Encoding.ClearBracket(categoryName) + "." + yanse + "." + chima)
                                    );
                                    System.out.println("new ChangeCharset().toGB2312"
                                            + new ChangeCharset()
                                            .toGB2312(categoryName + "." + yanse + "." + chima));
                                    // Each command prints a single copy; the piece loop provides
                                    // the repetition.
                                    tsc.addPrint(1, 1);// 设置打印标签的数量
                                    tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);// 打开钱箱
                                    Vector<Byte> datas = tsc.getCommand();

                                    // If slot 1 has been cleared meanwhile, the rest of the run
                                    // stops without a message.
                                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] == null) {
                                        return;
                                    }
                                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1]
                                            .sendDataImmediately(datas);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }).start();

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
     * Shared by the header and the ListView. A mostly horizontal drag is passed to the header
     * scroll view and consumed, and the rows follow through their scroll listeners. A mostly
     * vertical drag is left to the ListView.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 当在列头 和 listView控件上touch时，将这个touch的事件分发给 horizontalScrollView
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Every gesture starts with the header receiving the down event, so a later
                    // horizontal move scrolls from the right starting point.
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Compares distances from the down point. A move of 30 px across and 10 px
                    // down counts as horizontal, and a tie also counts as horizontal.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                // A vertical move falls through to here and returns false, so the ListView still
                // handles it.
                case MotionEvent.ACTION_UP:
                    break;
            }
            return false;
        }
    }

    // 滑动改变监听器，在需要滑动的view上加入滑动改变监听器 ，在需要被滑动的view上设为可触摸状态，并调用 onTouchEvent 方法，
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        /**
         * The row's scroll view, which copies the header's position.
         */
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t); // 当滑动view滑动到底端时，将被滑动的view也滑动到对与底端
        }
    }

    /**
     * 表格
     *
     */
    public class ErpDlgOrderAdapter extends BaseAdapter {

        /**
         * Counts orderMap keys; after changeType this equals the number of colorList entries,
         * including the 总数 row.
         */
        @Override
        public int getCount() {
            return orderMap.size();
        }

        @Override
        public Packing getItem(int position) {
            // Rows are looked up through colorList and orderMap, never through this method.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row view gets one cell per current sizeList entry and registers its scroll
            // view with the header, so scrolling the header scrolls every inflated row. Recycled
            // views keep both.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_erp_dlg_order_table, null);
                viewHolder = new ViewHolder();
                viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                viewHolder.horizontalScrollView_containter = (LinearLayout) convertView
                        .findViewById(R.id.horizontalScrollView_containter);
                viewHolder.tv_color = (TextView) convertView.findViewById(R.id.tv_color);

                horizontalScrollVie_head
                        .AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
                TextView contentText;
                for (int i = 0; i < sizeList.size(); i++) {
                    contentText = new TextView(mContext);

                    // The colour is fixed when the cell is created, which is why a new adapter is
                    // built after colors changes.
                    if (colors == 1) {
                        contentText.setTextColor(mContext.getResources().getColor(R.color.black));
                    } else if (colors == 2) {
                        contentText.setTextColor(mContext.getResources().getColor(R.color.color_blue));
                    } else {
                        contentText.setTextColor(mContext.getResources().getColor(R.color.red));

                    }
                    LayoutParams params = new LayoutParams(textWidth, textHight);
                    contentText.setLayoutParams(params);
                    contentText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    contentText.setTextSize(12);
                    contentText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    ((LinearLayout.LayoutParams) contentText.getLayoutParams()).gravity = Gravity.CENTER;
                    contentText.setPadding(1, 1, 1, 1);
                    contentText.setGravity(Gravity.CENTER);
                    viewHolder.horizontalScrollView_containter.addView(contentText, textWidth, textHight);
                }

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The position maps through colorList, so the 总数 row is drawn last. A colour with no
            // map shows zeros.
            viewHolder.tv_color.setText("" + colorList.get(position));
            viewHolder.tv_color.setBackgroundColor(Color.parseColor("#F0F0F0"));
            HashMap<String, String> itemMap = orderMap.get(colorList.get(position));
            for (int i = 0; i < sizeList.size(); i++) {
                // Cells are read by index, so sizeList must not grow after the row was inflated or
                // getChildAt returns null.
                TextView editText = (TextView) viewHolder.horizontalScrollView_containter.getChildAt(i);
                if (itemMap != null) {
                    editText.setText("" + itemMap.get(sizeList.get(i)));
                } else {
                    editText.setText("0");
                }
            }
            viewHolder.horizontalScrollView_containter.requestLayout();
            return convertView;
        }

        /**
         * Caches the row's lookups so recycled views skip findViewById.
         */
        class ViewHolder {
            LinearLayout horizontalScrollView_containter;
            TextView tv_color;
            MyHScrollView horizontalScrollView;
        }

    }

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that built
     * this object. Pool-thread code posts here to show toasts and to start sendLabel2.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A colour-and-size print reaches sendLabel2 through this case.
                case MAIN_TREAD2:
                    sendLabel2();
                    break;
                case CONN_PRINTER:
                    Utils.toast(mContext, mContext.getString(R.string.str_cann_printer));
                    break;
                case PRINTER_COMMAND_ERROR:
                    Utils.toast(mContext, mContext.getString(R.string.str_choice_printer_command));
                    break;
            }
        }
    };
}
