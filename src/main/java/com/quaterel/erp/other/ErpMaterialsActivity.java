/*
 * Shows a table of material rows loaded from the server and lets the user filter it, sort it, edit
 * one row at a time and tick rows into a pending order. initData parses the response into
 * sourceDatas, drops rows whose IDs arrived in the SavaIDList extra, inserts a blank row at index
 * 0 and rebuilds the prefix tab buttons. filtterData then copies the matching rows into datas,
 * which is the list the adapter draws. A tap on the list is mapped by hand to a row and a cell and
 * stored in mCurrentTouchedX and mCurrentTouchedCanScrollY; getView uses these to focus that cell,
 * and TextChangeWatch uses them to write typed text back into the row. saveData sends the last
 * edited row and reloads, while ticked rows collect in checkJsonArray and checkIds until
 * commitOrderData sends them.
 */
package com.quaterel.erp.other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.MaterialEntity;
import com.quaterel.config.Config;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.AddMaterialsNumDialog;
import com.quaterel.wieght.DialogWithYesOrNoUtils;
import com.quaterel.wieght.ErpGetMsOrderChuRukuDialog;
import com.quaterel.wieght.MyHScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state is kept in fields that the network callbacks, the touch listener, the adapter and
 * the text watcher all read and write. initOther uses views that the findViewById hook looks up,
 * so that hook must run before it.
 */
public class ErpMaterialsActivity extends BaseActivity {

    private HorizontalScrollView horScroll_size;//滑动
    private LinearLayout ly_size;//页签视图
    private EditText edt_search;
    private MyHScrollView horizontalScrollVie_head;
    private ListView lv_table;
    private ErpMaterialAdapter adapter;
    private View v_table_head;
    /**
     * Holds the rows currently shown, filtered and possibly sorted. The adapter keeps a reference
     * to this same list object, so it is cleared and refilled in place; assigning a new list here
     * would leave the adapter drawing the old one.
     */
    private List<MaterialEntity.WLListBean> datas = new ArrayList<>();
    /**
     * Holds the full result of the last successful load, minus the IDs in IDList and with a blank
     * row at index 0. filtterData builds datas from this list, so sorting datas leaves this list
     * in server order.
     */
    private List<MaterialEntity.WLListBean> sourceDatas = new ArrayList<>();
    /**
     * Holds one JSON object per ticked row, added when its check box is ticked and removed when it
     * is unticked. commitOrderData sends this array as it stands.
     */
    private JSONArray checkJsonArray;
    private ViewHeaderHolder viewHolderHeader;
    private TextView saveButton;
    private TextView sortButton;
    /**
     * Tracks the quantity order. The header tap cycles 0 (as loaded), 1 (ascending) and 2
     * (descending). The dialog uses only 0 and 1, so while a header tap has left it at 2, the
     * dialog's quantity choice changes nothing.
     */
    private int QuantitysortKind;//数量排序方式
    /**
     * Tracks the unit price order for the dialog: 0 sorts ascending next, and 1 reverses next.
     */
    private int UnitPricesortKind;//单价排序方式
    private Spinner spinner;
    private String oid;
    /**
     * Holds the IDs to hide as strings, because initData compares them with Integer.toString of
     * each row ID. The list is replaced by the intent extra only when an oid extra is present.
     */
    ArrayList<String> IDList = new ArrayList<>();

    @Override
    public void onClick(View view) {
        // R.id.back closes the screen; tv_right_done sends the ticked rows as an order.
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.tv_right_done:
                SingleToask.showMsg("开始请求了", this.mContext);
                // commitOrderData checks for an empty selection itself and shows its own message
                // in that case.
                commitOrderData();
                break;
        }
    }


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_materials);
    }

    @Override
    protected void findViewById() {
        horScroll_size = (HorizontalScrollView) findViewById(R.id.horScroll_size);
        ly_size = (LinearLayout) findViewById(R.id.ly_size);
        v_table_head = findViewById(R.id.v_table_head);
        edt_search = (EditText) findViewById(R.id.edt_search);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        lv_table = (ListView) findViewById(R.id.lv_table);
        saveButton = (TextView) findViewById(R.id.btn_commit_order);
        sortButton = (TextView) findViewById(R.id.btn_sort);

        // The header row uses the same cell ids as the list items (tv1 to tv14 and cb1). This lets
        // setViewHeaderHolder give the header cells the same widths that setViewHolder gives each
        // row.
        viewHolderHeader = new ViewHeaderHolder();
        viewHolderHeader.ly_item_parent = (LinearLayout) findViewById(R.id.ly_item_parent);
        viewHolderHeader.id = (TextView) findViewById(R.id.tv1);
        viewHolderHeader.cb = (CheckBox) findViewById(R.id.cb1);
        viewHolderHeader.Name = (TextView) findViewById(R.id.tv2);
        viewHolderHeader.Quantity = (TextView) findViewById(R.id.tv3);
        viewHolderHeader.guige = (TextView) findViewById(R.id.tv4);
        viewHolderHeader.danwei = (TextView) findViewById(R.id.tv5);
        viewHolderHeader.yanse = (TextView) findViewById(R.id.tv6);
        viewHolderHeader.UnitPrice = (TextView) findViewById(R.id.tv7);
        viewHolderHeader.danhao = (TextView) findViewById(R.id.tv8);
        viewHolderHeader.mujiaNo = (TextView) findViewById(R.id.tv9);
        viewHolderHeader.Remark = (TextView) findViewById(R.id.tv10);

        viewHolderHeader.zongweichuku = (TextView) findViewById(R.id.tv11);
        viewHolderHeader.zongweiruku = (TextView) findViewById(R.id.tv12);
        viewHolderHeader.lishijiage = (TextView) findViewById(R.id.tv13);
        viewHolderHeader.dinggoushuliang = (TextView) findViewById(R.id.tv14);
    }

    @Override
    protected void initOther() {
        setTitle("原材料表");
        setRight("勾选到订单");

        // oid and SavaIDList are read together. Without an oid extra, oid stays null, it is copied
        // into each ticked row's JSON, and IDList stays empty, so no rows are hidden.
        if (getIntent().getStringExtra("oid") != null) {
            oid = getIntent().getStringExtra("oid");
            IDList = getIntent().getStringArrayListExtra("SavaIDList");
            Log.e(Tag, Tag + " wlListBean.getID IDList=======" + IDList);
        }


        // Sizes the header cells with the same ratios that setViewHolder applies to each row, so
        // the columns line up.
        setViewHeaderHolder(viewHolderHeader);
        // The adapter receives datas itself, so later in-place changes to datas appear after
        // notifyDataSetChanged.
        adapter = new ErpMaterialAdapter(this, datas);
        lv_table.setAdapter(adapter);

        // Each screen starts with an empty selection; the right button text set above matches that
        // empty state.
        checkJsonArray = new JSONArray();

        QuantitysortKind = 0;
        UnitPricesortKind = 0;

        // The load is asynchronous, so the list stays empty until the response arrives.
        initData();
    }

    /**
     * Holds the distinct name prefixes shown as tab buttons. searchWord clears and rebuilds it on
     * each successful load.
     */
    private List searchwordList = new ArrayList();

    @Override
    protected void setListener() {
        // The header and the list each get their own listener instance, but the gesture state they
        // use (x, y, msg, downTimeMill and the touched cell) lives in activity fields, so both
        // share it.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Refilters on every edit; an empty box shows all of sourceDatas again.
                filtterData(editable.toString());
            }
        });
        //保存
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveData sends only the row at lastEditPosition, not every row.
                saveData();
            }
        });
        //数量排序
        viewHolderHeader.id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("点击了数量了吗？");
                if (QuantitysortKind == 0) {
                    // Collections.sort is stable, so rows with equal quantity keep their current
                    // relative order. The blank row has quantity 0, so it lands before rows with
                    // positive quantities.
                    Collections.sort(datas, new Comparator<MaterialEntity.WLListBean>() {
                        @Override
                        public int compare(MaterialEntity.WLListBean lhs, MaterialEntity.WLListBean rhs) {
                            if (lhs.getQuantity() > rhs.getQuantity()) return 1;
                            if (lhs.getQuantity() < rhs.getQuantity()) return -1;
                            return 0;
                        }
                    });
                    QuantitysortKind = 1;
                } else if (QuantitysortKind == 1) {
                    // Reversing gives descending order only while datas is still in the ascending
                    // order from the previous tap; if a filter or reload refilled datas in
                    // between, this shows that new order backwards.
                    Collections.reverse(datas);
                    QuantitysortKind = 2;
                } else if (QuantitysortKind == 2) {
                    QuantitysortKind = 0;
                    // If a load is already running, initData returns at once and that load's
                    // success fills datas instead.
                    datas.clear();
                    initData();
                }
                // On the reset tap, the list is drawn empty until the response refills datas.
                adapter.notifyDataSetChanged();
            }
        });
        //排序
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("点击了数量了吗？");
                ShowChoise();
            }
        });

    }

    /**
     * 选择框方法
     */
    private void ShowChoise() {
        // Shows a choice of reset, quantity or unit price. Quantity and price each keep their own
        // toggle: state 0 sorts ascending and sets 1, and state 1 reverses whatever order datas
        // has and sets 0. For example, choosing quantity, then price, then quantity again reverses
        // the price order, because the quantity toggle is still 1.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        builder.setTitle("选择要排序的类别");
        final String[] names = new String[]{"还原", "数量", "单价"};
        builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which == 0) {
                    //重置
                    datas.clear();
                    // This reload leaves both sort toggles at their current values.
                    initData();
                } else if (which == 1) {
                    if (QuantitysortKind == 0) {
                        Collections.sort(datas, new Comparator<MaterialEntity.WLListBean>() {
                            @Override
                            public int compare(MaterialEntity.WLListBean lhs, MaterialEntity.WLListBean rhs) {
                                if (lhs.getQuantity() > rhs.getQuantity()) return 1;
                                if (lhs.getQuantity() < rhs.getQuantity()) return -1;
                                return 0;
                            }
                        });
                        QuantitysortKind = 1;
                    } else if (QuantitysortKind == 1) {
                        Collections.reverse(datas);
                        QuantitysortKind = 0;
                    }
                    adapter.notifyDataSetChanged();
                } else if (which == 2) {
                    //单价排序
                    if (UnitPricesortKind == 0) {
                        Collections.sort(datas, new Comparator<MaterialEntity.WLListBean>() {
                            @Override
                            public int compare(MaterialEntity.WLListBean lhs, MaterialEntity.WLListBean rhs) {
                                if (lhs.getUnitPrice() > rhs.getUnitPrice()) return 1;
                                if (lhs.getUnitPrice() < rhs.getUnitPrice()) return -1;
                                return 0;
                            }
                        });
                        UnitPricesortKind = 1;
                    } else if (UnitPricesortKind == 1) {
                        Collections.reverse(datas);
                        UnitPricesortKind = 0;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        builder.show();
    }


    /***
     * 页面的初始化请求
     */
    List<String> checkIds = new ArrayList<>();

    /**
     * Set while a fetch is in flight so that repeated initData calls are dropped. filtterData also
     * sets it while it rebuilds datas and then restores the previous value.
     */
    private boolean isLoading = false;

    /**
     * Fetches the material list. On success it replaces sourceDatas, rebuilds the tabs and
     * reapplies the current search text, so datas and the drawn list follow the new data.
     */
    private void initData() {
        if (isLoading) {
            return;
        }
        isLoading = true;

        HttpRequestUtil.erpGetMaterials(new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                // The flag is cleared before parsing, so a parse error in the try below cannot
                // leave later loads blocked.
                isLoading = false;
                Gson gson = new Gson();
                try {
                    // returnData is the raw response text kept by the HttpResponseHandler base
                    // class.
                    MaterialEntity mMaterialEntity = gson.fromJson(httpParse.returnData, MaterialEntity.class);
                    if (mMaterialEntity.getStatus() == 1) {
                        // From here on, the parsed list itself becomes sourceDatas, so the
                        // removals and the inserted blank row below change that list.
                        sourceDatas = mMaterialEntity.getWLList();
                        Log.e(Tag, Tag + " sourceDatas.size====" + sourceDatas.size());
                        // The index steps back after each removal because the next row shifts into
                        // slot i. For IDs [5, 7, 9] with IDList ["5","7"]: at i=0, 5 is removed
                        // and i goes to -1 and then 0; 7 is removed the same way, which leaves
                        // [9].
                        for (int i = 0; i < sourceDatas.size(); i++) {
                            MaterialEntity.WLListBean wlListBean = sourceDatas.get(i);
                            Log.e(Tag, Tag + " wlListBean.getID=======" + wlListBean.getID());
                            if (IDList.contains(Integer.toString(wlListBean.getID()))) {
                                Log.e(Tag, Tag + " wlListBean.getID=======进来了没有" + wlListBean.getID());
                                sourceDatas.remove(i);
                                i--;
                                Log.e(Tag, Tag + " sourceDatas.size====进来了" + sourceDatas.size());
                            }
                        }
                        // The blank row has empty text and zero numbers and no ID set here.
                        // Numeric search skips IDs of 0 or less, and full-text search needs a
                        // non-empty field or a positive number, so this row shows only while the
                        // search text is empty.
                        MaterialEntity.WLListBean wlListBean = new MaterialEntity.WLListBean();
                        wlListBean.setName("");
                        wlListBean.setMujiaNO("");
                        wlListBean.setDanhao("");
                        wlListBean.setUnitPrice(0.0);
                        wlListBean.setYanse("");
                        wlListBean.setDanwei("");
                        wlListBean.setQuantity(0);
                        wlListBean.setRemark("");
                        wlListBean.setGuige("");
                        sourceDatas.add(0, wlListBean);
                        // The tabs are built from sourceDatas before filtering, so they cover
                        // every loaded row, not just the ones currently shown.
                        searchWord();
                        // Reapplying the text in the search box keeps the user's filter after a
                        // reload or a save.
                        filtterData(edt_search.getText().toString());
                        adapter.notifyDataSetChanged();
                    } else {
                        // A status other than 1 shows the server message and leaves sourceDatas,
                        // datas and the tabs as they were.
                        SingleToask.showMsg(mMaterialEntity.getMsg(), ErpMaterialsActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
                // A failed request only clears the flag; the lists keep their previous contents.
                isLoading = false;
            }
        });
    }


    /***
     * 添加页签显示
     */
    @SuppressWarnings("deprecation")
    private void searchWord() {
        // Builds one button per distinct name prefix. A name longer than 2 characters contributes
        // its first two characters; a shorter name contributes itself. Example: names "ABCD",
        // "ABX" and "Q" plus the blank row give the tabs "AB", "Q" and an empty one, and tapping
        // the empty tab filters by "" and shows everything.
        searchwordList.clear();
        ly_size.removeAllViews();
        // The old buttons have just been removed, so the strip scrolls back to its start.
        horScroll_size.scrollTo(0, 0);
        for (int i = 0; i < sourceDatas.size(); i++) {
            MaterialEntity.WLListBean mwlListBean1 = sourceDatas.get(i);
            // Expects every name to be non-null. A null name throws inside initData's try, which
            // skips the filtering and redraw that follow.
            if (mwlListBean1.getName().length() > 2) {
                if (!searchwordList.contains(mwlListBean1.getName().substring(0, 2))) {
                    searchwordList.add(mwlListBean1.getName().substring(0, 2));
                }
            } else {
                if (!searchwordList.contains(mwlListBean1.getName())) {
                    searchwordList.add(mwlListBean1.getName());
                }
            }
        }
        for (int i = 0; i < searchwordList.size(); i++) {
            Button btn_size = new Button(mContext);
            // Each tab is a square 66 dp button.
            btn_size.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(66,
                    mContext), (int) CommonUtils.dpToPixel(66, mContext)));
            btn_size.setText(searchwordList.get(i).toString());
            ((LinearLayout.LayoutParams) btn_size.getLayoutParams()).gravity = Gravity.CENTER;
            btn_size.setGravity(Gravity.CENTER);
            btn_size.setTag(i);
            btn_size.setBackgroundColor(getResources().getColor(R.color.color_blue));
            btn_size.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Filters by the button's text without changing edt_search, so the next edit
                    // in the search box replaces this filter.
                    filtterData(btn_size.getText().toString());
                }
            });
            ly_size.addView(btn_size);
        }
    }


    /**
     * 提交订单
     **/
    private void commitOrderData() {
        // Sends the ticked rows and closes the screen on success. On failure, checkJsonArray and
        // the ticks stay as they are, so the user can try again.
        System.out.println("checkJsonArray.count=========" + checkJsonArray.length());
        //判断是否勾选提交的条目
        JSONArray jsonArray = checkJsonArray;
        // Nothing is ticked, so no request is made.
        if (jsonArray.length() < 1) {
            SingleToask.showMsg("亲你还没有勾选哦", mContext);
            return;
        }
        SingleToask.showMsg("开始请求了", mContext);
        //进行提交订单的数据
        HttpRequestUtil.erpAddMsOrder(jsonArray, UserMsgSp.getUserAccount(), new HttpResponseHandler(mContext) {
            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                SingleToask.showMsg("提交成功", mContext);
                finish();
            }

            @Override
            public void Failure() {
                SingleToask.showMsg("提交失败", mContext);
            }
        });
    }

    /**
     * 获取查询数据的列表
     */
    @SuppressWarnings("deprecation")
    private void filtterData(String searchContent) {
        // Marks the list as busy while datas is rebuilt. The flag is restored to its previous
        // value at the end of the method.
        boolean wasLoading = isLoading;
        isLoading = true;
        // Cleared in place because the adapter holds this same list object.
        datas.clear();
        // Input counts as an ID search only if it parses as an int and is at most 2 characters
        // long. "12" matches IDs starting with 12, such as 12, 120 and 1234, while "ab" or "123"
        // go to full-text search.
        boolean searchNo = true;

        if (TextUtils.isEmpty(searchContent)) {
            datas.addAll(sourceDatas);
        } else {
            //空字符串或者含有多个非数字则是搜索
            try {
                // The parsed value is not used; the call only tests whether the text is an
                // integer.
                Integer.parseInt(searchContent);
            } catch (Exception e) {
                searchNo = false;
            }
            // Longer input is searched as text even when it is all digits, so "123" can match
            // names, remarks or prices as well.
            if (searchContent.length() > 2) {
                searchNo = false;
            }

            // In full-text mode, a row matches if the text is a prefix of its ID or appears inside
            // any of its text fields, or inside the decimal string of a positive quantity or
            // price. For example, "2.5" matches a row priced 12.5 because "12.5" contains it.
            for (int i = 0; i < sourceDatas.size(); i++) {
                // ID mode compares only the start of the ID's decimal string, and rows with ID 0
                // or less never match.
                if (searchNo) {
                    //只搜索number或者搜索页签
                    if (sourceDatas.get(i).getID() > 0//搜索编号不为0
                            && (String.valueOf(sourceDatas.get(i).getID())).startsWith(searchContent)//用号搜索
                            ) {
                        datas.add(sourceDatas.get(i));
                    }
                } else {

                    //全文搜索
                    if (
                            (sourceDatas.get(i).getID() > 0//搜索编号不为
                                    && (String.valueOf(sourceDatas.get(i).getID())).startsWith(searchContent))
                                    || (!TextUtils.isEmpty(sourceDatas.get(i).getName())
                                    && sourceDatas.get(i).getName().contains(searchContent))//搜索姓名
                                    || (sourceDatas.get(i).getQuantity() > 0
                                    && String.valueOf(sourceDatas.get(i).getQuantity())
                                    .contains(searchContent))
                                    || (!TextUtils.isEmpty(sourceDatas.get(i).getGuige())
                                    && sourceDatas.get(i).getGuige().contains(searchContent))
                                    || (!TextUtils.isEmpty(sourceDatas.get(i).getDanwei())
                                    && sourceDatas.get(i).getDanwei().contains(searchContent))
                                    || (!TextUtils.isEmpty(sourceDatas.get(i).getYanse())
                                    && sourceDatas.get(i).getYanse().contains(searchContent))
                                    || (sourceDatas.get(i).getUnitPrice() > 0.0
                                    && String.valueOf(sourceDatas.get(i).getUnitPrice())
                                    .contains(searchContent))
                                    || (!TextUtils.isEmpty(sourceDatas.get(i).getDanhao())
                                    && sourceDatas.get(i).getDanhao().contains(searchContent))
                                    || (!TextUtils.isEmpty(sourceDatas.get(i).getMujiaNO())
                                    && sourceDatas.get(i).getMujiaNO().contains(searchContent))
                                    || (!TextUtils.isEmpty(sourceDatas.get(i).getRemark())
                                    && sourceDatas.get(i).getRemark().contains(searchContent))
                            ) {
                        datas.add(sourceDatas.get(i));
                    }
                }
            }
        }
        // Redraws with the new contents; callers such as initData notify again afterwards, which
        // does no harm.
        adapter.notifyDataSetChanged();
        isLoading = wasLoading;
    }

    /**
     * 保存
     */

    private boolean saveSuccess = false;
    /**
     * lastEditPosition is the datas index of the row with pending edits, or -1 when none. It is a
     * position, not an ID, so sorting or filtering after an edit makes it point at whatever row
     * now sits there. saveSuccess records whether the last save succeeded, which lets the touch
     * handler claim a new row without asking.
     */
    private int lastEditPosition = -1;

    /**
     * Sends the single row at lastEditPosition. On success it clears the pending edit and reloads,
     * which also refilters. On failure lastEditPosition is kept, so the same row can be saved
     * again.
     */
    private void saveData() {
        JSONArray jsonArray = getSaveData();
        if (jsonArray.length() < 1) {
            SingleToask.showMsg("没有数据可保存", mContext);
            return;
        }

        HttpRequestUtil.erpAddMaterial(jsonArray, UserMsgSp.getUserAccount(), new HttpResponseHandler(mContext, getRightView()) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                SingleToask.showMsg("保存成功", mContext);
                saveSuccess = true;
                lastEditPosition = -1;//请求数据初始化
                initData();
            }

            @Override
            public void Failure() {
                saveSuccess = false;
            }

        });

    }

    private JSONArray getSaveData() {
        JSONArray jsonArray = new JSONArray();
        // With no edited row, an empty array comes back, and saveData shows its nothing-to-save
        // message.
        if (lastEditPosition < 0) {//防止为负
            return jsonArray;
        } else {
            try {
                // If filtering has shrunk datas so that this index no longer exists, get throws,
                // the catch swallows it, and an empty array is returned.
                MaterialEntity.WLListBean mwlListBean = datas.get(lastEditPosition);

                JSONObject jsonObject = new JSONObject();
                Log.e(Tag, Tag + " getSaveData = " + mwlListBean.getID());
                // An ID of 0, as on the blank row, is sent as an empty string; any other ID is
                // sent as its decimal text, e.g. 42 as "42".
                if (mwlListBean.getID() == 0) {

                    jsonObject.put("ID", "");
                } else {
                    jsonObject.put("ID", TextUtils.isEmpty(mwlListBean.getID() + "") ? "" :
                            (mwlListBean.getID() + ""));
                }
                //判断是否为空
                jsonObject.put("Name", TextUtils.isEmpty(mwlListBean.getName()) ? "0" : (mwlListBean.getName()));
                // Numbers are sent as their string form, so quantity 5 becomes "5" and price 12.5
                // becomes "12.5". Empty text fields below are sent as "0".
                jsonObject.put("Quantity", TextUtils.isEmpty(mwlListBean.getQuantity() + "") ? "0" :
                        (mwlListBean.getQuantity() + ""));
                //判断guige是否为空
                jsonObject.put("guige", TextUtils.isEmpty(mwlListBean.getGuige()) ? "0" : (mwlListBean.getGuige()));
                jsonObject.put("danwei", TextUtils.isEmpty(mwlListBean.getDanwei()) ? "0" : (mwlListBean.getDanwei()));
                jsonObject.put("yanse", TextUtils.isEmpty(mwlListBean.getYanse()) ? "0" : (mwlListBean.getYanse()));
                jsonObject.put("UnitPrice", TextUtils.isEmpty(mwlListBean.getUnitPrice() + "") ? "0.0" :
                        (mwlListBean.getUnitPrice() + ""));

                jsonObject.put("danhao", TextUtils.isEmpty(mwlListBean.getDanhao()) ? "0" : mwlListBean.getDanhao());
                jsonObject.put("mujiaNO", TextUtils.isEmpty(mwlListBean.getMujiaNO()) ? "0" : mwlListBean.getMujiaNO());
                jsonObject.put("Remark", TextUtils.isEmpty(mwlListBean.getRemark()) ? "0" : mwlListBean.getRemark());

                // TextChangeWatch writes only columns 0 to 8, so these four values go back as they
                // were loaded.
                jsonObject.put("zongweichuku", TextUtils.isEmpty(mwlListBean.getZongweichuku()) ? "0" : mwlListBean.getZongweichuku());
                jsonObject.put("zongweiruku", TextUtils.isEmpty(mwlListBean.getZongweiruku()) ? "0" : mwlListBean.getZongweiruku());
                jsonObject.put("lishijiage", TextUtils.isEmpty(mwlListBean.getLishijiage()) ? "0" : mwlListBean.getLishijiage());
                jsonObject.put("dinggoushuliang", TextUtils.isEmpty(mwlListBean.getDinggoushuliang()) ? "0" : mwlListBean.getDinggoushuliang());
                jsonArray.put(jsonObject);
                System.out.println("datas.size=======" + datas.size() + "jsonArray.length=========" + jsonArray.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * Records the time of the last ACTION_DOWN; ACTION_UP uses it to tell a tap from a long press.
     */
    private long downTimeMill;

    //touch 的当前位置
    private int mCurrentTouchedX = -1;
    /**
     * mCurrentTouchedX is the adapter position of the selected row, and mCurrentTouchedCanScrollY
     * is the selected column, equal to the cell's child index divided by 2. Both are -1 when
     * nothing is selected.
     */
    private int mCurrentTouchedCanScrollY = -1;

    /**
     * Cancels any pending call and schedules one notifyLast on the header 55 ms later. getView
     * calls this once per row, so a whole layout pass ends in a single call.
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
     * The Handler is created with the activity, so it runs its posts on the main thread.
     */
    private Handler rePlaceHandle = new Handler();


    /**
     * On ACTION_DOWN it records the start point and feeds the header scroll view. On ACTION_MOVE
     * it passes movement that is mostly sideways to the header and consumes it. On ACTION_UP over
     * the list, a short, nearly still touch is treated as a tap and mapped to a row and a cell.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    mCurrentTouchedX = -1;
                    mCurrentTouchedCanScrollY = -1;
                    if (v == lv_table) {
                        // A tap lasts under 1000 ms and moves under 50 px on each axis from the
                        // down point. For example, a down at (100,200) and an up at (130,240)
                        // after 800 ms is a tap, while an up at (160,200) is not.
                        if (System.currentTimeMillis() - downTimeMill < 1000
                                && Math.abs(x - event.getRawX()) < (float) 50
                                && Math.abs(y - event.getRawY()) < (float) 50) {
                            int firstVisPosition = lv_table.getFirstVisiblePosition();
                            int lastVisPosition = lv_table.getLastVisiblePosition();
                            Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                            Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                            if (lastVisPosition >= 0) {
                                Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                // Child i of the ListView shows adapter position firstVisPosition
                                // + i, which is why that sum is stored as the selected row below.
                                for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                    Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                    View tableItem = lv_table.getChildAt(i);
                                    // The hit test uses the raw down point saved in x and y, not
                                    // the up point.
                                    if (isInViewZone(tableItem, (int) x, (int) y)) {//定位到那个横向滚动条

                                        LinearLayout row = (LinearLayout) tableItem.findViewById(R.id.horizontalScrollView_containter);

                                        // Only odd child indexes are checked, scanning from the
                                        // last, and the column is j / 2. For example, j=3 is
                                        // column 1, j=13 is column 6, j=19 is column 9 and j=21 is
                                        // column 10.
                                        for (int j = row.getChildCount() - 1; j >= 0; j--) {
                                            if (j % 2 != 0) {
                                                View target = row.getChildAt(j);
                                                if (isInViewZone(target, (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + (i) + ":" + j);
                                                    if (row.getChildAt(j) instanceof EditText) {
                                                        mCurrentTouchedX = i + firstVisPosition;
                                                        mCurrentTouchedCanScrollY = j / 2;
                                                        // Column 1 opens the quantity dialog instead of
                                                        // inline editing. The selection is cleared right
                                                        // away, and the dialog's result triggers a full
                                                        // reload.
                                                        if (row.getChildAt(j) != null && j == 3) {

                                                            new AddMaterialsNumDialog(mContext,
                                                                    j, datas.get(mCurrentTouchedX),//数量
                                                                    new AddMaterialsNumDialog.IListener() {
                                                                        @Override
                                                                        public void onResult(int index,
                                                                                             MaterialEntity.WLListBean wlListBean) {
                                                                            initData();
                                                                        }
                                                                    }).show();
                                                            mCurrentTouchedX = -1;
                                                            mCurrentTouchedCanScrollY = -1;
                                                        } else if ((j == 19 || j == 21) && mCurrentTouchedX != 0) {
                                                            System.out.println("进来了没有？？？？？？？？？？？");
                                                            new ErpGetMsOrderChuRukuDialog(mContext,
                                                                    datas.get(mCurrentTouchedX).getName(),//名字
                                                                    String.valueOf(datas.get(mCurrentTouchedX).getID()),//ID
                                                                    new ErpGetMsOrderChuRukuDialog.IListener() {

                                                                        @Override
                                                                        public void onCopyResult(boolean isSuccess, String finContent) {
                                                                        }

                                                                    }).show();
                                                            mCurrentTouchedX = -1;
                                                            mCurrentTouchedCanScrollY = -1;
                                                        }

                                                        Log.e("tag", mCurrentTouchedCanScrollY
                                                                + "==mCurrentTouchedCanScrollY");
                                                    } else {//若点击的是coloum 6 7
                                                        // A non-EditText cell is selectable only in columns
                                                        // 6 or 7; anything else clears the selection.
                                                        int canScrollIndex = j / 2;
                                                        if (canScrollIndex == 6) {

                                                            mCurrentTouchedX = i + firstVisPosition;
                                                            mCurrentTouchedCanScrollY = canScrollIndex;

                                                        } else if (canScrollIndex == 7) {
                                                            mCurrentTouchedX = i + firstVisPosition;
                                                            mCurrentTouchedCanScrollY = canScrollIndex;

                                                        } else {
                                                            mCurrentTouchedX = -1;
                                                            mCurrentTouchedCanScrollY = -1;
                                                        }
                                                    }
                                                    // The first edit, or the first edit after a
                                                    // successful save, claims the row. Tapping another
                                                    // row while edits are pending drops the focus and
                                                    // asks whether to save. For example, after editing
                                                    // row 3, tapping row 5 offers to save row 3;
                                                    // confirming saves and reloads, and tapping row 3
                                                    // again keeps editing it.
                                                    if (mCurrentTouchedX > -1) {
                                                        if (saveSuccess || lastEditPosition == -1) {

                                                            lastEditPosition = mCurrentTouchedX;
                                                            saveSuccess = false;

                                                        } else {
                                                            if (lastEditPosition != mCurrentTouchedX) {
                                                                mCurrentTouchedX = -1;
                                                                mCurrentTouchedCanScrollY = -1;
                                                                //保存页面信息
                                                                DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "保存员工信息", new DialogWithYesOrNoUtils.DialogCallBack() {
                                                                    @Override
                                                                    public void onCommit() {
                                                                        //保存页面
                                                                        saveData();
                                                                    }

                                                                    @Override
                                                                    public void onCancle() {

                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }
                                                    // The redraw lets getView give focus and the
                                                    // keyboard to the chosen cell. Returning true keeps
                                                    // the list from handling this ACTION_UP itself.
                                                    adapter.notifyDataSetChanged();
                                                    return true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                // Each new gesture starts by clearing the selection, so the focused cell loses
                // focus unless this gesture's ACTION_UP picks a cell again.
                case MotionEvent.ACTION_DOWN:
                    mCurrentTouchedX = -1;
                    mCurrentTouchedCanScrollY = -1;
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    // Feeding ACTION_DOWN to the header starts its own drag tracking, so the moves
                    // passed to it afterwards scroll from the right point.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move counts as horizontal when its sideways distance is at least its
                    // vertical distance. For example, from (100,200) to (140,210), dx 40 is at
                    // least dy 10, so it is horizontal.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        horizontalScrollVie_head.onTouchEvent(event);
                        // Consuming the move keeps the list from scrolling vertically while the
                        // columns scroll sideways.
                        return true;
                    }
                    break;
            }
            // Events not consumed above also reach the view's own handling, which lets the list
            // scroll and be tapped normally.
            return false;
        }
    }

    /**
     * A single Rect is reused across hit tests instead of being allocated on each touch.
     */
    private Rect mRect = null;

    /**
     * Converts the view's size to screen coordinates using its on-screen position. For a view at
     * screen (40,300) with a drawing rect of 0,0,200,60, the area is (40,300)-(240,360), so the
     * raw point (100,330) is inside. Only the drawing rect's width and height are used, so its
     * scroll offset does not shift the result.
     */
    private boolean isInViewZone(View view, int pointX, int pointY) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        } else {
            if (mRect == null) {
                mRect = new Rect();
            }
            view.getDrawingRect(mRect);
            int[] locations = new int[2];
            view.getLocationOnScreen(locations);
            mRect.right = mRect.right - mRect.left + locations[0];
            mRect.bottom = mRect.bottom - mRect.top + locations[1];
            mRect.left = locations[0];
            mRect.top = locations[1];
            return mRect.contains(pointX, pointY);
        }
    }

    /**
     * msg is 0 or 1 as set in ACTION_MOVE; x and y are the raw screen coordinates of the last
     * ACTION_DOWN.
     */
    private int msg = 0;
    private float x = 0;
    private float y = 0;

    /**
     * Cells are typed as TextView, but getView stores EditText instances in every field except id
     * and cb.
     */
    private class ViewHolder {
        protected LinearLayout ly_item_parent;
        public TextView id;
        public CheckBox cb;
        public TextView Name;
        public TextView Quantity;
        public TextView guige;
        public TextView danwei;
        public TextView yanse;
        public TextView UnitPrice;
        public TextView danhao;
        public TextView mujiaNo;
        public TextView Remark;
        public TextView zongweichuku;
        public TextView zongweiruku;
        public TextView lishijiage;
        public TextView dinggoushuliang;
        /**
         * A single watcher is shared by all cells of one row view. It cannot tell which view
         * fired, so it relies on mCurrentTouchedX and mCurrentTouchedCanScrollY.
         */
        protected TextChangeWatch mTextWatcher;
        public LinearLayout horizontalScrollView_containter;
        public MyHScrollView horizontalScrollView;
    }

    /**
     * Holds the header row's cells. The header has no watcher and no per-row scroll view.
     */
    private class ViewHeaderHolder {
        public LinearLayout ly_item_parent;
        public TextView id;
        public CheckBox cb;
        public TextView Name;
        public TextView Quantity;
        public TextView guige;
        public TextView danwei;
        public TextView yanse;
        public TextView UnitPrice;
        public TextView danhao;
        public TextView mujiaNo;
        public TextView Remark;
        public TextView zongweichuku;
        public TextView zongweiruku;
        public TextView lishijiage;
        public TextView dinggoushuliang;
        public MyHScrollView horizontalScrollView;
    }

    /**
     * Sets the row height by orientation and gives each cell a width that is a fraction of a base
     * width: the screen width in portrait, or ten times dpToPixel(30) in landscape. For example, a
     * 1080 px portrait screen gives Name (int)(1080*0.47)=507 px; in landscape, if dpToPixel(30)
     * is 90, the base is 900 and Name gets 423 px.
     */
    private void setViewHolder(ViewHolder holder) {
        if (CommonUtils.isLandscape(mContext)) {
            holder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);
        } else {
            holder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);
        }
        int screenWidth = CommonUtils.getScreenWidth(mContext);
        if (CommonUtils.isLandscape(mContext)) {
            screenWidth = (int) CommonUtils.dpToPixel(30, mContext) * 10;
        }

        holder.id.setWidth((int) (screenWidth * 0.1));
        holder.Name.setWidth((int) (screenWidth * 0.47));
        holder.Quantity.setWidth((int) (screenWidth * 0.2));
        holder.guige.setWidth((int) (screenWidth * 0.3));
        holder.danwei.setWidth((int) (screenWidth * 0.25));
        holder.yanse.setWidth((int) (screenWidth * 0.2));
        holder.UnitPrice.setWidth((int) (screenWidth * 0.25));
        holder.danhao.setWidth((int) (screenWidth * 0.3));
        holder.mujiaNo.setWidth((int) (screenWidth * 0.3));
        holder.Remark.setWidth((int) (screenWidth * 0.3));
        holder.zongweichuku.setWidth((int) (screenWidth * 0.3));
        holder.zongweiruku.setWidth((int) (screenWidth * 0.3));
        holder.lishijiage.setWidth((int) (screenWidth * 0.3));
        holder.dinggoushuliang.setWidth((int) (screenWidth * 0.3));

    }

    /**
     * 设置横头
     *
     * @param holder
     */
    private void setViewHeaderHolder(ViewHeaderHolder holder) {
        // Uses the same height rule and width ratios as setViewHolder; changing one without the
        // other misaligns the header and the rows.
        if (CommonUtils.isLandscape(mContext)) {
            holder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);
        } else {
            holder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);
        }
        int screenWidth = CommonUtils.getScreenWidth(mContext);
        if (CommonUtils.isLandscape(mContext)) {
            screenWidth = (int) CommonUtils.dpToPixel(30, mContext) * 10;
        }

        holder.id.setWidth((int) (screenWidth * 0.1));
        holder.Name.setWidth((int) (screenWidth * 0.47));
        holder.Quantity.setWidth((int) (screenWidth * 0.2));
        holder.guige.setWidth((int) (screenWidth * 0.3));
        holder.danwei.setWidth((int) (screenWidth * 0.25));
        holder.yanse.setWidth((int) (screenWidth * 0.2));
        holder.UnitPrice.setWidth((int) (screenWidth * 0.25));
        holder.danhao.setWidth((int) (screenWidth * 0.3));
        holder.mujiaNo.setWidth((int) (screenWidth * 0.3));
        holder.Remark.setWidth((int) (screenWidth * 0.3));
        holder.zongweichuku.setWidth((int) (screenWidth * 0.3));
        holder.zongweiruku.setWidth((int) (screenWidth * 0.3));
        holder.lishijiage.setWidth((int) (screenWidth * 0.3));
        holder.dinggoushuliang.setWidth((int) (screenWidth * 0.3));

    }


    /**
     * Draws the rows of the datas list it was given. In initOther that is the activity's own
     * datas, so this field and the outer one refer to the same list.
     */
    public class ErpMaterialAdapter extends BaseAdapter {

        private Context context;
        private List<MaterialEntity.WLListBean> datas;

        public ErpMaterialAdapter(Context mContext, List<MaterialEntity.WLListBean> datas) {
            this.context = mContext;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list reads as zero rows.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public MaterialEntity.WLListBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, so ids change when datas is sorted or filtered.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_materail_tail, null);
                holder.ly_item_parent = (LinearLayout) convertView.findViewById(R.id.ly_item_parent);
                holder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                holder.horizontalScrollView_containter = (LinearLayout) convertView.findViewById(R.id.horizontalScrollView_containter);
                holder.id = (TextView) convertView.findViewById(R.id.tv1);//编号
                holder.cb = (CheckBox) convertView.findViewById(R.id.cb1);
                holder.Name = (EditText) convertView.findViewById(R.id.tv2);//用料名
                holder.Quantity = (EditText) convertView.findViewById(R.id.tv3);//用量
                holder.guige = (EditText) convertView.findViewById(R.id.tv4);//规格
                holder.danwei = (EditText) convertView.findViewById(R.id.tv5);//单位
                holder.yanse = (EditText) convertView.findViewById(R.id.tv6);//颜色
                holder.UnitPrice = (EditText) convertView.findViewById(R.id.tv7);//单价
                holder.danhao = (EditText) convertView.findViewById(R.id.tv8);//成本单号
                holder.mujiaNo = (EditText) convertView.findViewById(R.id.tv9);//木架编号
                holder.Remark = (EditText) convertView.findViewById(R.id.tv10);//备注
                holder.zongweichuku = (EditText) convertView.findViewById(R.id.tv11);//总所需出库
                holder.zongweiruku = (EditText) convertView.findViewById(R.id.tv12);//总所需入库
                holder.lishijiage = (EditText) convertView.findViewById(R.id.tv13);//历史最高价格
                holder.dinggoushuliang = (EditText) convertView.findViewById(R.id.tv14);//订购数量

                // Each newly inflated row view registers once with the header, so later header
                // scrolls move this row's scroll view too; recycled views reuse that registration.
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));
                //对单价 格式处理
                holder.UnitPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                //对数量进行格式化
                holder.Quantity.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Watchers are attached before the texts are set. startWatch turns them off during
                // binding, so setText below does not write back into datas.
                holder.mTextWatcher = new TextChangeWatch();
                holder.id.addTextChangedListener(holder.mTextWatcher);
                holder.Name.addTextChangedListener(holder.mTextWatcher);
                holder.Quantity.addTextChangedListener(holder.mTextWatcher);
                holder.guige.addTextChangedListener(holder.mTextWatcher);
                holder.danwei.addTextChangedListener(holder.mTextWatcher);
                holder.yanse.addTextChangedListener(holder.mTextWatcher);
                holder.UnitPrice.addTextChangedListener(holder.mTextWatcher);
                holder.danhao.addTextChangedListener(holder.mTextWatcher);
                holder.mujiaNo.addTextChangedListener(holder.mTextWatcher);
                holder.Remark.addTextChangedListener(holder.mTextWatcher);
                holder.zongweichuku.addTextChangedListener(holder.mTextWatcher);
                holder.zongweiruku.addTextChangedListener(holder.mTextWatcher);
                holder.lishijiage.addTextChangedListener(holder.mTextWatcher);
                holder.dinggoushuliang.addTextChangedListener(holder.mTextWatcher);
                setViewHolder(holder);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The listener is set again on every bind so it captures the current position, not the
            // one the view was first built for.
            holder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MaterialEntity.WLListBean mwlListBean = datas.get(position);
                    CheckBox ch = (CheckBox) view;
                    if (ch.isChecked()) {
                        try {
                            // Builds the order line from the row's current values; numbers are
                            // sent as strings and the remaining order fields get fixed defaults.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("orderid", oid);
                            jsonObject.put("MaterialID", mwlListBean.getID() + "");
                            jsonObject.put("MaterialName", mwlListBean.getName());
                            jsonObject.put("shigoushuliang", mwlListBean.getQuantity() + "");
                            jsonObject.put("guige", mwlListBean.getGuige());
                            jsonObject.put("danwei", mwlListBean.getDanwei());
                            jsonObject.put("yanse", mwlListBean.getYanse());
                            jsonObject.put("baojia", mwlListBean.getUnitPrice() + "");
                            jsonObject.put("danhao", mwlListBean.getDanhao());
                            jsonObject.put("mujiaNo", mwlListBean.getMujiaNO());
                            jsonObject.put("remark", mwlListBean.getRemark());
                            jsonObject.put("meijianyongliang", "1");
                            jsonObject.put("zongyongliang", "0");
                            jsonObject.put("shifashuliang", "0");
                            jsonObject.put("shengyushuliang", "0");
                            jsonObject.put("caigoujiage", "0");
                            jsonObject.put("shiyongbuwei", "0");
                            jsonObject.put("gongyshang", "0");
                            String templateDateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                    .format(new Date(System.currentTimeMillis()));
                            jsonObject.put("caigoushijian", "");
                            jsonObject.put("jiaohuoshijian", "");
                            checkJsonArray.put(jsonObject);
                            System.out.println("checkJsonArray.count========="
                                    + checkJsonArray.length() + "datas.count==========="
                                    + datas.size() + "position========" + position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // checkIds mirrors the ticked IDs as strings so that getView can restore
                        // the tick on recycled views.
                        checkIds.add(mwlListBean.getID() + "");
                        if (checkJsonArray.length() == 0) {
                            setRight("勾选到订单");
                        } else {
                            // The right button shows the ticked count, e.g. 2 after two ticks.
                            setRight("开单（" + checkJsonArray.length() + ")");
                        }
                        SingleToask.showMsg("保存成功", mContext);
                    } else {
                        // Removes the first entry whose MaterialID equals the row ID; getInt reads
                        // the string stored at tick time as a number, so "5" matches ID 5.
                        for (int i = 0; i < checkJsonArray.length(); i++) {
                            try {
                                if (checkJsonArray.getJSONObject(i).getInt("MaterialID")
                                        == mwlListBean.getID()) {
                                    checkJsonArray.remove(i);
                                    System.out.println("checkJsonArray.remove========="
                                            + checkJsonArray.length() + "datas.count==========="
                                            + datas.size() + "position========" + position);
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (checkJsonArray.length() == 0) {
                            setRight("勾选到订单");
                        } else {
                            setRight("开单（" + checkJsonArray.length() + ")");
                        }
                        // Removes a single matching string ID, which keeps checkIds in step with
                        // checkJsonArray.
                        checkIds.remove(mwlListBean.getID() + "");
                        SingleToask.showMsg("去除成功", mContext);
                    }
                }
            });


            // Turns the text watcher off before the setText calls below and back on 300 ms later.
            startWatch();

            // The first column shows the list position, not the row's ID.
            holder.id.setText(position + "");
            holder.Name.setText(datas.get(position).getName());
            holder.Quantity.setText(datas.get(position).getQuantity() + "");
            holder.guige.setText(datas.get(position).getGuige());
            holder.danwei.setText(datas.get(position).getDanwei() + "");
            holder.yanse.setText(datas.get(position).getYanse());
            holder.UnitPrice.setText(datas.get(position).getUnitPrice() + "");
            holder.danhao.setText(datas.get(position).getDanhao());
            holder.mujiaNo.setText(datas.get(position).getMujiaNO());
            holder.Remark.setText(datas.get(position).getRemark());
            holder.zongweichuku.setText(datas.get(position).getZongweichuku());
            holder.zongweiruku.setText(datas.get(position).getZongweiruku());
            holder.lishijiage.setText(datas.get(position).getLishijiage());
            holder.dinggoushuliang.setText(datas.get(position).getDinggoushuliang());
            //是否选设置区分
            if (checkIds.contains(datas.get(position).getID() + "")) {
                holder.cb.setChecked(true);
            } else {
                holder.cb.setChecked(false);
            }
            // A new or recycled row starts at the header's current scroll offset so its columns
            // line up right away.
            holder.horizontalScrollView.scrollTo(horizontalScrollVie_head.l, horizontalScrollVie_head.t);

            // Only odd children are checked, and child j belongs to column (j - 1) / 2, which is
            // the inverse of the j / 2 used in the touch handler; column 6, for example, is child
            // 13. The selected cell gets focus, its cursor at the end and the keyboard, while the
            // others are made unfocusable, so focus comes only through the touch handler.
            for (int j = 0; j < holder.horizontalScrollView_containter.getChildCount(); j++) {
                if (j % 2 != 0) {

                    if (holder.horizontalScrollView_containter.getChildAt(j) instanceof EditText) {
                        EditText target = (EditText) holder.horizontalScrollView_containter.getChildAt(j);
                        if (position == mCurrentTouchedX && j == (1 + mCurrentTouchedCanScrollY * 2)) {
                            Log.e(Tag, Tag + " show InputMethod mCurrentTouchedX = " + mCurrentTouchedX
                                    + "  mCurrentTouchedCanScrollY = " + mCurrentTouchedCanScrollY);
                            target.setFocusable(true);
                            target.setFocusableInTouchMode(true);
                            target.requestFocus();
                            target.setSelection(target.getText().toString().length());

                            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);

                        } else {
                            target.setFocusable(false);
                            target.setFocusableInTouchMode(false);
                            target.clearFocus();
                        }
                    }
                }
            }

            // Schedules a single header notifyLast after this layout pass.
            startRePlace();
            return convertView;
        }

    }

    /**
     * Turns the text watcher off, then after 300 ms smooth-scrolls the selected row to the header
     * offset and turns the watcher back on. Each call cancels the previous pending run, so during
     * a burst of getView calls the watcher stays off until 300 ms after the last one.
     */
    private void startWatch() {
        enableTextChangeWatch = false;
        watchHandle.removeCallbacksAndMessages(null);
        watchHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The scroll runs only while the selected row is on screen; with no selection, -1
                // fails the check.
                if (mCurrentTouchedX >= lv_table.getFirstVisiblePosition() && mCurrentTouchedX <= lv_table
                        .getLastVisiblePosition()) {
                    // Child index = position - first visible position; e.g. position 12 with 10
                    // first visible is child 2.
                    View view = lv_table.getChildAt(mCurrentTouchedX - lv_table.getFirstVisiblePosition());
                    if (view != null) {
                        ViewHolder mVH = (ViewHolder) view.getTag();
                        mVH.horizontalScrollView.smoothScrollTo(horizontalScrollVie_head.l, horizontalScrollVie_head.t);
                    }
                }
                enableTextChangeWatch = true;
            }
        }, 300);
    }

    private Handler watchHandle = new Handler();
    private boolean enableTextChangeWatch = false;

    /**
     * Writes the edited text into the selected row in datas. The column index picks the field for
     * columns 0 to 8, and other columns are ignored.
     */
    private class TextChangeWatch implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // No row selected, so the change came from binding or from an unselected cell and is
            // ignored.
            if (mCurrentTouchedX < 0) {
                return;
            }
            // The watcher is off while startWatch's delay is pending, which filters out the
            // setText calls made by getView.
            if (!enableTextChangeWatch) {
                return;
            }
            Log.e("tag", mCurrentTouchedCanScrollY + "==mCurrentTouchedCanScrollY");
            // Text fields are stored trimmed; column 1 is parsed as an int and column 5 as a
            // double.
            if (mCurrentTouchedCanScrollY == 0) {
                //名字
                datas.get(mCurrentTouchedX).setName(s.toString().trim());

            } else if (mCurrentTouchedCanScrollY == 1) {
                //用量
                datas.get(mCurrentTouchedX).setQuantity(Integer.parseInt(s.toString().trim()));
            } else if (mCurrentTouchedCanScrollY == 2) {
                //规格
                datas.get(mCurrentTouchedX).setGuige(s.toString().trim());
            } else if (mCurrentTouchedCanScrollY == 3) {
                //单位
                datas.get(mCurrentTouchedX).setDanwei(s.toString().trim());
            } else if (mCurrentTouchedCanScrollY == 4) {
                //颜色
                datas.get(mCurrentTouchedX).setYanse(s.toString().trim());
            } else if (mCurrentTouchedCanScrollY == 5) {
                //单价
                if (s.length() > 0) {
                    // An empty or not yet complete price, such as ".", is ignored, so the previous
                    // value stays.
                    try {
                        datas.get(mCurrentTouchedX).setUnitPrice(Double.parseDouble(s.toString().trim()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else if (mCurrentTouchedCanScrollY == 6) {
                //成本单号
                datas.get(mCurrentTouchedX).setDanhao(s.toString().trim());
            } else if (mCurrentTouchedCanScrollY == 7) {
                //木架编号
                datas.get(mCurrentTouchedX).setMujiaNO(s.toString().trim());
            } else if (mCurrentTouchedCanScrollY == 8) {
                //备注
                datas.get(mCurrentTouchedX).setRemark(s.toString().trim());
            }
        }
    }

    /**
     * Forwards the header's scroll position to one row's scroll view; getView creates one per new
     * row view.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Only the offset the header reports is used; the old position is ignored.
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

}
