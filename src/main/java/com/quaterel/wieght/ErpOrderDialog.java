/*
 * Shows a dialog with one order's quantities as a color-by-size table, along with the actions for
 * that order. Each load asks HttpRequestUtil.getShuiLiangBiao for rows of ColorName, SizeName and
 * Quantity and stores them in packArrays. It then calls changeType, setBillMsg, setTableHead and
 * setTableList in that order, because the head and the adapter read the sizeList, colorList and
 * orderMap that changeType rebuilds. The radio group and the check box pick which rows are loaded,
 * and one mode first subtracts one set of rows from another. Buttons open printing, detail,
 * order-name and pattern screens, copy the table or a share link to the clipboard, and save an
 * append-only remark, while touch and scroll listeners keep the head and every row scrolled
 * together sideways.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.quaterel.R;
import com.quaterel.bean.erp.Packing;
import com.quaterel.bean.other.ErpPhoneIps;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.dialog.CopyDialog;
import com.quaterel.erp.other.edit.ErpMainActivity;
import com.quaterel.erp.other.edit.ErpPatternActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SingleToask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Not a View or Dialog subclass itself: it wraps a Dialog built in the constructor and serves as
 * the click listener for the dialog's buttons, telling them apart by which view was clicked.
 */
public class ErpOrderDialog implements View.OnClickListener {
    public static final String Tag = "ErpOrderDialog";
    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;
    private LinearLayout ll_layout1, ll_layout2, ll_layout3;

    private Button btn_print_sfb, btn_copy_sfb, btn_print_ewm, btn_create, btn_copy, btn_dafei, btn_change;
    private CheckBox btn_copy_jihua;
    private View ly_reflash;
    private Button btn_fenzu, btn_save, btn_mingxi;
    private EditText edt_remark;
    private View v_remark;
    private TextView tv_bill_name, tv_bill_no;
    private View v_print;
    /**
     * Display mode of the table, set by the radio group. The adapter gives cell text black for 1,
     * blue for 2 and red for anything else; radio option 4 also sets 2.
     */
    private int colors = 1;
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private ListView lv_table;
    private Button btn_print_tab;
    private View v_table_head;
    private RadioGroup rg_select;
    private RadioButton rg_select1;
    /**
     * Pixel size of each table cell, taken from 60dp by 40dp. The head and every row use the same
     * values so their columns line up.
     */
    private int textWidth, textHight;
    private String billId;
    private String sid;
    private String orderNo;
    private String categoryName;
    /**
     * Rows currently shown, each a JSONObject with at least ColorName, SizeName and Quantity.
     * Replaced on every load and also handed to the detail and print dialogs.
     */
    private JSONArray packArrays;
    /**
     * iniData returns early without loading when this is true.
     */
    private boolean hasSetData = false;
    private boolean isPrinting = false;
    private String dayinzhashu;
    private String packingordersize;
    /**
     * Remark text last loaded from or saved to the server; saveRemarkData accepts only text that
     * starts with it.
     */
    private String lastRemark = "";
    /**
     * Set once the remark request succeeds; it stops repeat fetches and is required before saving.
     */
    private boolean getRemarkSuccess = false;
    /**
     * Column titles in first-seen order; once changeType finishes, "总数" is first.
     */
    private List<String> sizeList = new ArrayList<>();
    /**
     * Row titles in first-seen order, with "总数" appended last by changeType; the adapter indexes
     * it by list position.
     */
    private List<String> colorList = new ArrayList<>();
    /**
     * Cell values as strings, keyed by color name and then by size name, including a "总数" column
     * in each row and a "总数" row of column totals.
     */
    private Map<String, HashMap<String, String>> orderMap = new HashMap<>();
    private ErpDlgOrderAdapter erpDlgOrderAdapter;
    private int isJIhua;
    /**
     * Mode 3 only: the rows that are subtracted, fetched with "2" in place of packingordersize.
     */
    private JSONArray packArrays1;
    /**
     * Mode 3 only: the rows subtracted from, fetched with second argument "1" and
     * packingordersize.
     */
    private JSONArray packArrays2;
    /**
     * Touch state shared across events by the touch listener: 1 while the current drag is
     * sideways, else 0; x and y hold the raw down position.
     */
    private int msg = 0;
    private float x = 0;
    private float y = 0;

    /**
     * orderNo and packingordersize must be non-null: the first is searched for "]" here and the
     * second is compared in iniDialog. All view setup happens now, and no data is fetched until
     * show().
     */
    public ErpOrderDialog(Context mContext, String sid, String billId, String orderNo, String categoryName, String dayinzhashu, String packingordersize) {
        this.mContext = mContext;
        this.billId = billId;
        this.sid = sid;
        this.orderNo = orderNo;
        // Only the text after the first "]" is kept. Example: "[x]A01" becomes "A01". If "]" is
        // the last character, the kept text is empty.
        if (orderNo.contains("]")) {
            this.orderNo = orderNo.split("]", -1)[1];
        }

        this.categoryName = categoryName;
        this.dayinzhashu = dayinzhashu;
        this.packingordersize = packingordersize;
        // Inflated once and kept for the dialog's whole life; every findViewById in iniDialog
        // reads from this view.
        this.mDialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dlg_erp_order, null);
        iniDialog();
    }

    /**
     * Binds views and listeners, builds the Dialog and hides one of two button sets depending on
     * packingordersize. Must run before show(), which is why the constructor calls it.
     */
    private void iniDialog() {
        // The float from dpToPixel is truncated to whole pixels.
        textWidth = (int) CommonUtils.dpToPixel(60, mContext);
        textHight = (int) CommonUtils.dpToPixel(40, mContext);

        btn_print_sfb = mDialogView.findViewById(R.id.btn_print_sfb);
        btn_copy_sfb = mDialogView.findViewById(R.id.btn_copy_sfb);
        btn_copy_jihua = mDialogView.findViewById(R.id.btn_copy_jihua);
        btn_print_ewm = mDialogView.findViewById(R.id.btn_print_ewm);
        ly_reflash = this.mDialogView.findViewById(R.id.ly_reflash);
        btn_fenzu = mDialogView.findViewById(R.id.btn_fenzu);
        btn_save = mDialogView.findViewById(R.id.btn_save);
        btn_mingxi = mDialogView.findViewById(R.id.btn_mingxi);
        btn_create = mDialogView.findViewById(R.id.btn_create);
        btn_change = mDialogView.findViewById(R.id.btn_change);
        btn_copy = mDialogView.findViewById(R.id.btn_copy);
        btn_dafei = mDialogView.findViewById(R.id.btn_dafei);
        v_remark = this.mDialogView.findViewById(R.id.v_remark);
        edt_remark = this.mDialogView.findViewById(R.id.edt_remark);

        tv_bill_name = this.mDialogView.findViewById(R.id.tv_bill_name);
        tv_bill_no = this.mDialogView.findViewById(R.id.tv_bill_no);
        horizontalScrollVie_head = (MyHScrollView) this.mDialogView.findViewById(R.id.horizontalScrollView);
        v_print = mDialogView.findViewById(R.id.tv_color);
        horizontalScrollView_containter_head = (LinearLayout) this.mDialogView.findViewById(R.id.horizontalScrollView_containter);
        lv_table = (ListView) this.mDialogView.findViewById(R.id.lv_table);
        v_table_head = this.mDialogView.findViewById(R.id.v_table_head);
        btn_print_tab = mDialogView.findViewById(R.id.btn_print_tab);
        rg_select = this.mDialogView.findViewById(R.id.rg_select);
        rg_select1 = this.mDialogView.findViewById(R.id.rg_select1);
        // This runs before rg_select gets its listener, so checking the first option triggers no
        // load; iniData loads the default table instead.
        rg_select1.setChecked(true);

        v_remark.setVisibility(View.VISIBLE);
        // Reset so that getRemarkData fetches on the first show.
        getRemarkSuccess = false;

        // The print-count view starts hidden with no background; its click listener is still
        // attached below.
        v_print.setVisibility(View.INVISIBLE);
        v_print.setBackgroundDrawable(null);

        // The head uses the same touch listener as the list, so a sideways drag on either one
        // scrolls the head, which then scrolls every row.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        btn_save.setOnClickListener(this);
        btn_mingxi.setOnClickListener(this);
        v_print.setOnClickListener(this);
        btn_print_tab.setOnClickListener(this);
        btn_fenzu.setOnClickListener(this);
        btn_print_sfb.setOnClickListener(this);
        btn_copy_sfb.setOnClickListener(this);
        btn_print_ewm.setOnClickListener(this);
        btn_create.setOnClickListener(this);
        btn_change.setOnClickListener(this);
        // Toggling reloads the table with second argument "1" when checked or null when not, both
        // with packingordersize. Neither branch changes colors, so cell text keeps the current
        // mode's color.
        btn_copy_jihua.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    HttpRequestUtil.getShuiLiangBiao(billId, "1", packingordersize, null, null, new HttpResponseHandler(mContext) {
                        @Override
                        public void Start() {

                        }

                        @Override
                        public void Success() {
                            try {
                                JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                packArrays = jsonObject.getJSONArray("Rows");
                                System.out.println("packArrays=========" + String.valueOf(packArrays));
                                // getJSONArray throws instead of returning null when Rows is
                                // missing, so a missing key ends up in the catch below and the
                                // table is left as it was.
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
                        public void Failure() {

                        }
                    });
                } else {
                    HttpRequestUtil.getShuiLiangBiao(billId, null, packingordersize, null, null, new HttpResponseHandler(mContext) {
                        @Override
                        public void Start() {

                        }

                        @Override
                        public void Success() {
                            try {
                                JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                packArrays = jsonObject.getJSONArray("Rows");
                                System.out.println("packArrays=========" + String.valueOf(packArrays));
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
                        public void Failure() {

                        }
                    });
                }
            }
        });

        // Each choice sets colors and then requests rows. A reply may arrive after the user has
        // picked another option, so each Success first compares the checked id with its own and
        // drops the data on a mismatch; without this, a slow reply could overwrite the newer
        // table.
        rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.rg_select1:
                        colors = 1;
                        // Mode 1 passes "2" in place of packingordersize and null as the second
                        // argument.
                        HttpRequestUtil.getShuiLiangBiao(billId, null, "2", null, null, new HttpResponseHandler(mContext) {
                            @Override
                            public void Start() {

                            }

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
                            public void Failure() {

                            }
                        });

                        break;
                    case R.id.rg_select2:
                        colors = 2;
                        // Mode 2 sends the same request as the checked check box: second argument
                        // "1" with packingordersize.
                        HttpRequestUtil.getShuiLiangBiao(billId, "1", packingordersize, null, null, new HttpResponseHandler(mContext) {
                            @Override
                            public void Start() {

                            }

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
                            public void Failure() {

                            }
                        });

                        break;
                    case R.id.rg_select3:
                        colors = 3;

                        // Mode 3 chains two requests: this one fills packArrays1, and only after
                        // it succeeds does the nested request fill packArrays2 and build the
                        // difference. The checked-id test is in the nested callback, so a stale
                        // first reply still starts the second request, but that request's result
                        // is discarded.
                        HttpRequestUtil.getShuiLiangBiao(billId, null, "2", null, null, new HttpResponseHandler(mContext) {

                            @Override
                            public void Start() {
                            }

                            @Override
                            public void Success() {
                                try {
                                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                    packArrays1 = jsonObject.getJSONArray("Rows");
                                    System.out.println("packArrays=========" + String.valueOf(packArrays));
                                    if (packArrays1 == null) {
                                        packArrays1 = new JSONArray();
                                    }
                                    HttpRequestUtil.getShuiLiangBiao(billId, "1", packingordersize, null, null, new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Success() {
                                            if (rg_select.getCheckedRadioButtonId() != R.id.rg_select3) {
                                                return;
                                            }
                                            try {
                                                JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                                packArrays2 = jsonObject.getJSONArray("Rows");
                                                if (packArrays2 == null) {
                                                    packArrays2 = new JSONArray();
                                                }
                                                // packArrays is rebuilt from scratch. The result
                                                // rows carry only ColorName, SizeName, SizeID and
                                                // Quantity, which is all changeType reads.
                                                packArrays = new JSONArray();
                                                // 计划数减去已有数
                                                for (int i = 0; i < packArrays2.length(); i++) {
                                                    JSONObject object1 = new JSONObject();
                                                    System.out.println("packArrays=======" + "a" + i + String.valueOf(packArrays1) + "  == " + String.valueOf(packArrays2));

                                                    JSONObject bCType = packArrays2.getJSONObject(i);
                                                    object1.put("ColorName", bCType.getString("ColorName"));
                                                    object1.put("SizeName", bCType.getString("SizeName"));
                                                    object1.put("SizeID", bCType.getString("SizeID"));
                                                    // Quantity is read as text and parsed; a non-numeric
                                                    // value throws, and the whole rebuild is abandoned
                                                    // in the catch below.
                                                    double aDouble = Double.parseDouble(bCType.getString("Quantity"));
                                                    // Every packArrays1 row with the same ColorID and
                                                    // SizeID is subtracted, so several matches add up.
                                                    // Example: Red/S 10 here with Red/S 3 and Red/S 1 in
                                                    // packArrays1 gives 6.0.
                                                    for (int j = 0; j < packArrays1.length(); j++) {
                                                        JSONObject jsonObject1 = packArrays1.getJSONObject(j);

                                                        if (bCType.getString("ColorID").equals(jsonObject1.getString("ColorID"))) {
                                                            if (bCType.getString("SizeID").equals(jsonObject1.getString("SizeID"))) {
                                                                aDouble = aDouble - Double.parseDouble(jsonObject1.getString("Quantity"));
                                                            }
                                                        }
                                                    }
                                                    // Stored as the text of a double, so whole numbers
                                                    // appear as, for example, "6.0".
                                                    object1.put("Quantity", "" + aDouble);
                                                    packArrays.put(object1);

                                                }
                                                // 计划中没有的颜色记为负数
                                                for (int i = 0; i < packArrays1.length(); i++) {
                                                    // Only rows whose ColorID appears nowhere in
                                                    // packArrays2 are added here; a row whose color is
                                                    // there but whose size is not does not reach the
                                                    // result.
                                                    JSONObject bCType = packArrays1.getJSONObject(i);
                                                    boolean inPlan = false;
                                                    for (int j = 0; j < packArrays2.length(); j++) {
                                                        JSONObject planRow = packArrays2.getJSONObject(j);
                                                        if (bCType.getString("ColorID").equals(planRow.getString("ColorID"))) {
                                                            inPlan = true;
                                                            break;
                                                        }
                                                    }
                                                    if (!inPlan) {
                                                        JSONObject object1 = new JSONObject();
                                                        object1.put("ColorName", bCType.getString("ColorName"));
                                                        object1.put("SizeName", bCType.getString("SizeName"));
                                                        object1.put("SizeID", bCType.getString("SizeID"));
                                                        // The minus sign is added to the text. Example:
                                                        // Blue/S 2 with no Blue in packArrays2 gives "-2".
                                                        object1.put("Quantity", "-" + bCType.getString("Quantity"));
                                                        packArrays.put(object1);
                                                    }
                                                }
                                                // Same rebuild as the other modes, now run on the
                                                // difference rows.
                                                changeType();
                                                setBillMsg();
                                                setTableHead();
                                                setTableList();
                                            } catch (Exception e) {
                                                System.out.println("Exception11" + e.toString());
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
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void Failure() {

                            }
                        });

                        break;
                    case R.id.rg_select4:
                        colors = 2;
                        // Mode 4 adds "1" as the fifth argument. It shares colors = 2 with mode 2,
                        // so its cells are also blue.
                        HttpRequestUtil.getShuiLiangBiao(billId, "1", packingordersize, null, "1", new HttpResponseHandler(mContext) {
                            @Override
                            public void Start() {

                            }

                            @Override
                            public void Success() {
                                if (rg_select.getCheckedRadioButtonId() != R.id.rg_select4) {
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
                            public void Failure() {

                            }
                        });

                        break;
                }
            }
        });
        // Clicks on the refresh view reach onClick, which does nothing for it.
        ly_reflash.setOnClickListener(this);
        mDialog = new Dialog(this.mContext, R.style.dialog);
        mDialog.setContentView(this.mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // Nine tenths of SystemSp.getWidth() in integer math: a width of 1080 gives 972.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 9 / 10;
        mDialog.setCanceledOnTouchOutside(true);

        ll_layout1 = (LinearLayout) mDialogView.findViewById(R.id.ll_layout1);
        ll_layout2 = (LinearLayout) mDialogView.findViewById(R.id.ll_layout2);
        ll_layout3 = (LinearLayout) mDialogView.findViewById(R.id.ll_layout3);
        // "1" shows only the third layout and hides the other two layouts, the remark area and the
        // print-table button. Any other value keeps those and hides the copy button, the dafei
        // button and the third layout instead.
        if (packingordersize.equals("1")) {

            ll_layout1.setVisibility(View.GONE);
            ll_layout2.setVisibility(View.GONE);
            v_remark.setVisibility(View.GONE);
            btn_print_tab.setVisibility(View.GONE);
            ll_layout3.setVisibility(View.VISIBLE);
        } else {

            btn_copy.setVisibility(View.GONE);
            btn_dafei.setVisibility(View.GONE);
            ll_layout3.setVisibility(View.GONE);
        }

    }

    /**
     * Does nothing if the dialog was not built. Loading starts only after the dialog is visible,
     * and both loads update views later, when their replies arrive.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
            iniData();
            getRemarkData();
        }
    }

    /**
     * Loads the default table with second argument null and packingordersize, the same request as
     * the unchecked check box.
     */
    public void iniData() {
        if (hasSetData) {
            return;
        }

        HttpRequestUtil.getShuiLiangBiao(billId, null, packingordersize, null, null, new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    packArrays = jsonObject.getJSONArray("Rows");
                    System.out.println("packArrays=========" + String.valueOf(packArrays));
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
            public void Failure() {

            }
        });
    }

    /**
     * Used by several actions to close the dialog once they finish.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }


    @Override
    public void onClick(View view) {
        // Remarks are saved only through this button; saveRemarkData itself requires that the
        // remark was loaded first.
        if (view == btn_save) {
            saveRemarkData();
        } else if (view == btn_mingxi) {
            //明细按钮
            new ErpOrderDialog12(mContext, packArrays,
                    "" + tv_bill_name.getText().toString(), "" + tv_bill_no.getText().toString()).
                    show();
        } else if (view == ly_reflash) {
            //此处不做处理
        } else if (view == btn_print_tab) {
            //印单按钮
            dismiss();
            // This dialog closes first. The new dialog gets the same order data, with "1" as its
            // last argument in place of packingordersize.
            new ErpOrderDialog2(mContext, sid, billId, orderNo
                    , categoryName, dayinzhashu, "1").show();
        } else if (view == v_print) {
            //打印数量按钮
            showPrintDialog();

        } else if (view == btn_print_sfb) {
            // The three pattern-screen buttons differ only in their extras. This one passes the
            // real dayinzhashu and isJIaZa, while the next two pass dayinzhashu "-1" and leixing
            // "0" along with either isMore true or isChange true.
            Intent intent = new Intent();
            intent.setClass(mContext, ErpPatternActivity.class);
            intent.putExtra("orderId", billId);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("categoryName", categoryName);
            intent.putExtra("dayinzhashu", dayinzhashu);
            intent.putExtra("StyleCategoryID", sid);
            intent.putExtra("isJIaZa", true);
            // Like the create and change buttons below, a missing "总数" entry passes "0".
            Map totalRow = orderMap.get("总数");
            // total is the "总数" cell of the "总数" row, the grand total built by changeType.
            // Example: rows totalling 5.0 and 1.0 give "6.0".
            intent.putExtra("total", totalRow != null && totalRow.get("总数") != null ? "" + totalRow.get("总数") : "0");
            mContext.startActivity(intent);
        } else if (view == btn_print_ewm) {
            showPrintDialog();

        } else if (view == btn_create) {
            Intent intent = new Intent();
            intent.setClass(mContext, ErpPatternActivity.class);
            intent.putExtra("leixing", "0");
            intent.putExtra("orderId", billId);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("categoryName", categoryName);
            intent.putExtra("dayinzhashu", "-1");
            intent.putExtra("isMore", true);
            intent.putExtra("isSave", false);
            Map totalRow = orderMap.get("总数");
            intent.putExtra("total", totalRow != null && totalRow.get("总数") != null ? "" + totalRow.get("总数") : "0");
            mContext.startActivity(intent);
        } else if (view == btn_change) {
            Intent intent = new Intent();
            intent.setClass(mContext, ErpPatternActivity.class);
            intent.putExtra("leixing", "0");
            intent.putExtra("orderId", billId);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("categoryName", categoryName);
            intent.putExtra("dayinzhashu", "-1");
            intent.putExtra("isMore", false);
            intent.putExtra("isChange", true);
            intent.putExtra("StyleCategoryID", sid);
            Map totalRow = orderMap.get("总数");
            intent.putExtra("total", totalRow != null && totalRow.get("总数") != null ? "" + totalRow.get("总数") : "0");
            mContext.startActivity(intent);
        } else if (view == btn_fenzu) {
            //分组按钮
            new EditDanMingDialog(mContext, "款-" + categoryName + " 原单名-" + orderNo, orderNo, new EditDanMingDialog.IListener() {
                @Override
                public void onResult(String danming) {
                    //单名拿到的
                    boolean allNumbers = false;
                    // Decides whether the new name ends in a dot-separated list of numbers after a
                    // colon. Example: "A:1.2.3" gives "1.2.3" and then 1, 2 and 3, all integers,
                    // so allNumbers becomes true; "A:1.x", or a name with no colon, leaves it
                    // false.
                    String[] split = danming.split(":");
                    // Only the text between the first and second colon is checked. split drops a
                    // trailing empty part, so "A:" gives a single part and also stays false.
                    if (split.length >= 2) {
                        String[] split1 = split[1].split("\\.");
                        allNumbers = true;
                        for (int i = 0; i < split1.length; i++) {
                            try {
                                // The parsed value is not kept; the call only tests that each part
                                // parses. An empty part, as in "A:1..2", fails the parse.
                                Integer integer = Integer.valueOf(split1[i]);
                            } catch (Exception e) {
                                System.out.println("onResult2 === " + split1.length);
                                allNumbers = false;
                            }
                        }
                    }
                    // The extra remark request is sent only for a numeric list. Its result is
                    // ignored, and the rename below does not wait for it.
                    if (allNumbers) {
                        HttpRequestUtil.erpAddOrderRemark3(billId, danming, new HttpResponseHandler(mContext) {
                            @Override
                            public void Start() {

                            }

                            @Override
                            public void Success() {

                            }

                            @Override
                            public void Failure() {

                            }
                        });
                    }
                    // The rename request is sent for every result, numeric or not.
                    HttpRequestUtil.erpUpdateOrderNO(billId, danming, new HttpResponseHandler(mContext) {
                        @Override
                        public void Start() {

                        }

                        // mContext must be an ErpMainActivity, or the cast throws
                        // ClassCastException. On success the stored orderNo and the title label
                        // take the new name, so later prints and intents use it.
                        @Override
                        public void Success() {
                            ((ErpMainActivity) mContext).reflash();
                            orderNo.split(":");
                            orderNo = danming;
                            System.out.println("danming" + danming);
                            tv_bill_name.setText(orderNo);
                        }

                        @Override
                        public void Failure() {

                        }
                    });
                }

                @Override
                public void onDelete(EditDanMingDialog danMingDialog) {
                    // Deletion needs confirmation first. On success the main screen refreshes and
                    // both the name dialog and this dialog close; the same ErpMainActivity cast
                    // applies.
                    DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "确定删除此床？", new DialogWithYesOrNoUtils.DialogCallBack() {
                        @Override
                        public void onCommit() {
                            HttpRequestUtil.erpDeleteAllByOrderID(billId, new HttpResponseHandler(mContext) {
                                @Override
                                public void Start() {

                                }

                                @Override
                                public void Success() {
                                    ((ErpMainActivity) mContext).reflash();

                                    danMingDialog.dismiss();
                                    ErpOrderDialog.this.dismiss();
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
        } else if (view == btn_copy_sfb) {
            //复制表格
            CopyDialog copyDialog = new CopyDialog(mContext);
            // onCopy copies the table and onCopyUrl copies a share link; each closes this dialog
            // after a successful copy.
            copyDialog.setCopyListener(new CopyDialog.CopyListener() {
                @Override
                public void onCopy() {
                    // Builds tab-separated text: a header row of the sizes ("总数" first), then one
                    // line for each color in display order, the total row last.
                    String url = "";
                    // The header row begins with a tab so each size sits over its column. Example:
                    // sizes 总数, S, M with rows Red and 总数 give
                    // "\t总数\tS\tM\nRed\t5.0\t2\t3\t\n总数\t6.0\t3.0\t3.0\t".
                    for (int i = 0; i < sizeList.size(); i++) {
                        url += "\t" + sizeList.get(i);
                    }
                    for (String str : colorList) {
                        HashMap<String, String> hashMap = orderMap.get(str);
                        url += "\n" + str + "\t";
                        for (int i = 0; i < sizeList.size(); i++) {
                            // Each color line ends with a tab after its last cell. Every cell has
                            // a value because changeType fills missing sizes with "0".
                            url += hashMap.get(sizeList.get(i)) + "\t";
                        }
                    }
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    String s = billId + "\t" + categoryName + "\n";
                    // A first line of billId and categoryName, separated by a tab, comes before
                    // the table text.
                    ClipData mClipData = ClipData.newPlainText("text", s + url);
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.show("复制成功");
                    ErpOrderDialog.this.dismiss();
                }

                @Override
                public void onCopyUrl() {
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    StringBuffer stringBuffer = new StringBuffer().append("http://www.orderlink.example/ip=");
                    // The stored ip list is parsed from UserMsgSp JSON; a null result leaves ip
                    // empty because of the loop guard.
                    List<ErpPhoneIps> iplists = GsonUtil.jsonToList(UserMsgSp.getUserIp(), ErpPhoneIps.class);
                    String ip = "";
                    // Only the first stored ip whose getIsClecks() is 1 is used. If none is
                    // marked, ip stays empty and nothing is copied.
                    for (int i = 0; iplists != null && i < iplists.size(); i++) {
                        if (iplists.get(i).getIsClecks() == 1) {
                            ip = iplists.get(i).getIpDetails();
                            break;
                        }
                    }
                    // With no marked ip the method stops here, before the clipboard is touched and
                    // without closing the dialog.
                    if (TextUtils.isEmpty(ip)) {
                        ToastUtils.show("未选择IP");
                        return;
                    }
                    // The link is the fixed prefix, then the chosen ip, then oid and a code.
                    String urls = stringBuffer.append(ip).toString();
                    String[] split = ip.split("\\.");
                    // The code uses int arithmetic on billId and the ip's first dot-separated
                    // part: billId 100 with a first part of 10 gives 100*10*3+25368 = 28368. Both
                    // must parse as integers, and a NumberFormatException is not caught here.
                    String price = "" + (Integer.parseInt(billId) * Integer.valueOf(split[0]) * 3 + 25368);
                    urls += "/oid=" + billId + "/code=" + price;
                    ClipData mClipData = ClipData.newPlainText("text", urls);
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.show("复制成功，去微信分享");
                    ErpOrderDialog.this.dismiss();
                }
            });
            copyDialog.show();
        }
    }

    /**
     * Passes the rows currently shown and the two label texts, so the print dialog sees the table
     * of whichever mode was last loaded; an empty string fills one argument.
     */
    private void showPrintDialog() {
        ErpPrintDialog erpPrintDialog = new ErpPrintDialog(mContext, billId,
                sid, orderNo
                , categoryName, "", packArrays,
                tv_bill_name.getText().toString(), tv_bill_no.getText().toString());
        erpPrintDialog.show();
    }

    /**
     * Fetches the remark once per dialog; after a success, later shows skip it. Only the first
     * entry of OrderRemarkList is read, and an empty list falls into the silent catch.
     */
    private void getRemarkData() {
        if (getRemarkSuccess) {
            return;
        }
        HttpRequestUtil.erpGetOrderRemarkByID(billId, new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                // The flag is set before parsing, so even an unreadable reply enables saving, with
                // lastRemark left as it was.
                getRemarkSuccess = true;
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    JSONArray jsonArray = jsonObject.getJSONArray("OrderRemarkList");
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    if (jsonObject1.has("Remark")) {
                        String string = jsonObject1.getString("Remark");
                        if (!TextUtils.isEmpty(string)) {
                            // A blank remark leaves both the field and lastRemark unchanged.
                            edt_remark.setText(string);
                            lastRemark = string;
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void Failure() {

            }
        });
    }

    /**
     * Remarks are append-only: the edited text must start with lastRemark. Example: lastRemark
     * "abc" allows "abcd", but "abd" resets the field to "abc" and shows a message.
     */
    private void saveRemarkData() {
        if (!getRemarkSuccess) {
            return;
        }
        String s = edt_remark.getText().toString();
        // A plain prefix test, so an unchanged remark also passes and is sent again.
        if (!s.startsWith(lastRemark)) {
            edt_remark.setText(lastRemark);
            SingleToask.showMsg("备注只可添加内容", mContext);
            return;
        }
        // The text is read from the field again for sending. On success lastRemark becomes the
        // accepted text s and the dialog closes, so the next save must extend it.
        HttpRequestUtil.erpAddOrderRemark(billId, edt_remark.getText().toString(), new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                lastRemark = s;
                ErpOrderDialog.this.dismiss();
            }

            @Override
            public void Failure() {

            }
        });
    }

    /**
     * The title shows orderNo, which the name dialog may already have changed; the second label
     * shows categoryName.
     */
    private void setBillMsg() {
        System.out.println("danming" + orderNo);
        tv_bill_name.setText("" + orderNo);
        tv_bill_no.setText("" + categoryName);
    }

    /**
     * Builds one gray header cell per sizeList entry, so it must follow changeType, which puts
     * "总数" first.
     */
    private void setTableHead() {
        try {
            // Old cells are removed first so reloads do not stack extra columns.
            horizontalScrollView_containter_head.removeAllViews();
            for (int i = 0; i < sizeList.size(); i++) {
                TextView textView = new TextView(mContext);
                textView.setBackgroundColor(Color.parseColor("#F0F0F0"));
                textView.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHight));
                ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
                textView.setGravity(Gravity.CENTER);

                textView.setText("" + sizeList.get(i));
                horizontalScrollView_containter_head.addView(textView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the head's scroll listeners drops those registered by rows of the previous adapter;
     * without it, each reload would add listeners that keep scrolling discarded rows.
     */
    private void setTableList() {
        lv_table.setAdapter(null);
        horizontalScrollVie_head.clearOnScrollChangedListeners();
        erpDlgOrderAdapter = new ErpDlgOrderAdapter();
        lv_table.setAdapter(erpDlgOrderAdapter);
        // The list gets a touch listener that sends sideways drags to the head.
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
    }

    /**
     * Pivots packArrays into the table model. Example: rows Red/S 2, Red/M 3 and Blue/S 1 give
     * sizes S, M and colors Red, Blue, with Red {S:"2", M:"3"} and Blue {S:"1", M:"0"}, row totals
     * 5.0 and 1.0, then sizes 总数, S, M and a 总数 row {总数:6.0, S:3.0, M:3.0}. Any exception stops
     * the pivot part way through, leaving whatever was built.
     */
    private void changeType() {
        sizeList.clear();
        colorList.clear();
        orderMap.clear();
        try {
            for (int i = 0; i < packArrays.length(); i++) {
                JSONObject jsonObject = packArrays.getJSONObject(i);
                String colorName = jsonObject.getString("ColorName");
                String sizeName = jsonObject.getString("SizeName");
                String quantity = jsonObject.getString("Quantity");
                // The lists keep first-seen order, which fixes the order of columns and rows; the
                // map is only for lookup.
                if (!sizeList.contains(sizeName)) {
                    sizeList.add("" + sizeName);
                }
                if (!colorList.contains(colorName)) {
                    colorList.add("" + colorName);
                }
                HashMap<String, String> hashMap;
                if (!orderMap.containsKey(colorName)) {
                    hashMap = new HashMap<>();
                } else {
                    hashMap = orderMap.get(colorName);
                }
                // A repeated color and size pair is summed: Red/S "2" then "3" gives "5.0". If
                // either value fails to parse, the newer quantity replaces the old one.
                if (!hashMap.containsKey(sizeName)) {
                    hashMap.put(sizeName, "" + quantity);
                } else {
                    try {
                        hashMap.put(sizeName, "" + (Double.parseDouble(hashMap.get(sizeName)) + Double.parseDouble(quantity)));
                    } catch (Exception e) {
                        hashMap.put(sizeName, "" + quantity);
                    }
                }
                orderMap.put(colorName, hashMap);
            }
            // Fills each size a color lacks with "0", so every row has a value under every column.
            for (String colorKey : orderMap.keySet()) {
                HashMap<String, String> hashMap = orderMap.get(colorKey);
                for (int j = 0; j < sizeList.size(); j++) {
                    if (!hashMap.containsKey(sizeList.get(j))) {
                        hashMap.put(sizeList.get(j), "0");
                    }
                }
                orderMap.put(colorKey, hashMap);
            }
            // Row total over all values in the row, taken before "总数" is in the map; cells that
            // fail to parse are skipped.
            for (String colorKey : orderMap.keySet()) {
                HashMap<String, String> hashMap = orderMap.get(colorKey);
                double zongshu = 0;
                for (String value : hashMap.values()) {
                    try {
                        zongshu += Double.parseDouble(value);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                hashMap.put("总数", "" + zongshu);
                orderMap.put(colorKey, hashMap);
            }
            // "总数" is inserted only now, so the loops above never treat it as a size; from here on
            // it is column 0.
            sizeList.add(0, "总数");
            HashMap<String, String> hashMap = new HashMap<>();
            // Column totals over the color rows, including the 总数 column, whose total is the grand
            // total read by the pattern-screen buttons.
            for (int i = 0; i < sizeList.size(); i++) {
                double zongshu = 0;
                for (int j = 0; j < colorList.size(); j++) {
                    HashMap<String, String> stringStringHashMap = orderMap.get(colorList.get(j));
                    try {
                        zongshu += Double.parseDouble(stringStringHashMap.get(sizeList.get(i)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                hashMap.put(sizeList.get(i), "" + zongshu);
            }
            // Added after the loop so the total row is not counted in its own sums; it becomes the
            // last row shown.
            orderMap.put("总数", hashMap);
            colorList.add("总数");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes one row follow the head: each scroll change of the head view is repeated on that row's
     * scroll view.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // smoothScrollTo moves the row to the head's new position.
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * Renders one row per colorList entry: the color title plus one cell per sizeList entry, each
     * value taken from orderMap.
     */
    public class ErpDlgOrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // orderMap holds one entry per color plus 总数, the same count as colorList, which
            // getView indexes by position.
            return orderMap.size();
        }

        @Override
        public Packing getItem(int i) {
            // Rows are never looked up through getItem; getView reads the model lists directly.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Cells are created only when a row is inflated, so a recycled row is expected to hold
            // one cell per sizeList entry.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_erp_dlg_order_table, null);
                holder = new ViewHolder();
                holder.horizontalScrollView = (MyHScrollView) view
                        .findViewById(R.id.horizontalScrollView);
                holder.horizontalScrollView_containter = (LinearLayout) view
                        .findViewById(R.id.horizontalScrollView_containter);

                holder.tv_color = view.findViewById(R.id.tv_color);

                // Every newly inflated row registers a listener on the head scroll view, so that
                // horizontal scrolling of the head is mirrored into this row. setTableList removes
                // them all before a reload inflates new rows.
                horizontalScrollVie_head
                        .AddOnScrollChangedListener(new OnScrollChangedListenerImp(
                                holder.horizontalScrollView));

                // 每个尺码一个单元格
                for (int i = 0; i < sizeList.size(); i++) {
                    TextView textView = new TextView(mContext);
                    // Text color is set once, when the cell is created, from the value of colors
                    // at that moment.
                    if (colors == 1) {
                        textView.setTextColor(mContext.getResources().getColor(R.color.black));
                    } else if (colors == 2) {
                        textView.setTextColor(mContext.getResources().getColor(R.color.color_blue));
                    } else {
                        textView.setTextColor(mContext.getResources().getColor(R.color.red));
                    }
                    textView.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHight));
                    textView.setInputType(InputType.TYPE_CLASS_NUMBER);
                    textView.setTextSize(12f);

                    textView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity =
                            Gravity.CENTER;
                    textView.setPadding(1, 1, 1, 1);
                    textView.setGravity(Gravity.CENTER);
                    holder.horizontalScrollView_containter.addView(textView, textWidth,
                            textHight);
                }

                view.setTag(holder);
            } else {
                // A recycled row keeps its cells and its scroll listener; only texts are rewritten
                // below.
                holder = (ViewHolder) view.getTag();
            }

            // Every call rewrites the title and cells, so a recycled row never shows an older
            // row's values.
            holder.tv_color.setText("" + colorList.get(position));
            holder.tv_color.setBackgroundColor(Color.parseColor("#F0F0F0"));
            HashMap<String, String> stringStringHashMap = orderMap.get(colorList.get(position));

            for (int i = 0; i < sizeList.size(); i++) {
                TextView textView = (TextView) holder.horizontalScrollView_containter
                        .getChildAt(i);
                // A missing row map shows "0" in each cell.
                if (stringStringHashMap != null) {
                    textView.setText("" + stringStringHashMap.get(sizeList.get(i)));
                } else {
                    textView.setText("0");
                }
            }

            // Requests a new layout after the texts change so the row container is measured again.
            holder.horizontalScrollView_containter.requestLayout();

            return view;
        }

        class ViewHolder {
            LinearLayout horizontalScrollView_containter;
            MyHScrollView horizontalScrollView;
            TextView tv_color;
        }
    }

    /**
     * Splits drags by direction: sideways moves go to the head scroll view, whose listeners scroll
     * every row, and are consumed; up-and-down moves return false so the ListView scrolls.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // A down event records the raw start point and is also passed to the head so it
                // can begin a scroll.
                case MotionEvent.ACTION_DOWN: {      //按下
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {      //移动
                    // Direction is judged on each move from the total offset since the down event.
                    // Example: 30px right and 10px down gives 30 ≥ 10, so sideways; equal offsets
                    // also count as sideways.
                    if (Math.abs(x - event.getRawX()) < Math.abs(y - event.getRawY())) {
                        msg = 0;  //上下滑动
                    } else {
                        msg = 1;  //左右滑动
                    }
                    if (msg == 1) {
                        horizontalScrollVie_head.onTouchEvent(event);
                        // Returning true keeps the list from also handling the sideways move.
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {       //抬起
                    break;
                }
            }
            // Vertical moves and up events are left to the touched view.
            return false;
        }
    }
}
