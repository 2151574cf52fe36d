/*
 * Loads a raw-material table from the server, shows it as an editable list with a header and row
 * scrollers that move together horizontally, and lets the user filter, sort, edit and save one row
 * at a time, and check rows into an order. initData fills sourceDatas, drops rows whose IDs were
 * passed in, puts a blank row first and builds quick-search buttons. filtterData then copies the
 * matching beans into datas, which the adapter shows. A tap on the list is resolved to a row and a
 * column, stored in mCurrentTouchedX and mCurrentTouchedCanScrollY. getView focuses that cell,
 * TextChangeWatch writes typed text back into the bean, and saveData sends the bean last chosen
 * for editing. Checked rows gather in checkJsonArray and checkIds until commitOrderData posts
 * them, and two Handlers delay text watching and header updates until a burst of row binds has
 * settled.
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
import com.quaterel.bean.other.MaterialEntity2;
import com.quaterel.bean.other.MaterialEntity2.GWLListBean;
import com.quaterel.config.Config;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.AddMaterialsNumDialog2;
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
 * ERP--原材料
 */
public class ErpMaterialsActivity2 extends BaseActivity {
    //sort 取正
    private int QuantitysortKind;
    //排序类型
    private int UnitPricesortKind;
    /**
     * Wraps ly_size, the strip of quick-search buttons; searchWord scrolls it back to the left
     * edge each time it rebuilds the buttons.
     */
    private HorizontalScrollView horScroll_size;
    /**
     * Header scroller that drives the table: touch moves on the header or the list are forwarded
     * to it, every inflated row's scroller is registered as its listener, and its l and t values
     * are the offset each row is scrolled to when bound.
     */
    private MyHScrollView horizontalScrollVie_head;
    private EditText edt_search;
    private TextView saveButton;
    private ListView lv_table;
    private TextView sortButton;
    private Spinner spinner;
    /**
     * Gets the same touch listener as the list, but cell selection on ACTION_UP only runs when the
     * touched view is lv_table, so the header only scrolls.
     */
    View v_table_head;
    LinearLayout ly_size;
    // 数据
    private List<MaterialEntity2.GWLListBean> datas = new ArrayList<>();
    /**
     * Full result of the last load, after the excluded IDs are removed and the blank first row is
     * added. datas above is the filtered subset the adapter shows. Both lists hold the same bean
     * objects, so an edit made through datas also changes the bean in sourceDatas and survives a
     * new filter until the next reload replaces the list.
     */
    private List<MaterialEntity2.GWLListBean> sourceDatas = new ArrayList<>();
    //从下单那来的ID
    ArrayList<String> IDList = new ArrayList<>();
    private ViewHeaderHolder viewHolderHeader;
    private ErpMaterialAdapter adapter;
    /**
     * One JSON object per checked row, in the order the rows were checked; commitOrderData posts
     * the whole array, and the right-hand title shows its length.
     */
    private JSONArray checkJsonArray;
    /**
     * IDs of checked rows as strings. getView reads this list to set each checkbox, because
     * recycled row views and filtered or sorted positions would otherwise show stale checks.
     */
    List<String> checkIds = new ArrayList<>();
    /**
     * Order number taken from the intent and written into every checked row's JSON as "orderid".
     */
    private String oid;


    /**
     * Distinct quick-search words, one per button in ly_size, rebuilt by searchWord after each
     * load.
     */
    private List searchwordList = new ArrayList();

    /**
     * Guards initData against overlapping requests: set before the request, cleared in Success and
     * Failure, and held true while filtterData runs.
     */
    private boolean isLoading = false;

    /**
     * Back finishes the screen; the right-hand title button posts the checked rows through
     * commitOrderData, which itself refuses an empty selection.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_right_done:
                SingleToask.showMsg("开始请求了", mContext);
                commitOrderData();
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_materials2);
    }

    /**
     * The header cells use the same ids (tv1 to tv10, cb1) as the row layout, so
     * setViewHeaderHolder and setViewHolder can give header and rows matching column widths.
     */
    @Override
    protected void findViewById() {
        horScroll_size = findViewById(R.id.horScroll_size);
        ly_size = findViewById(R.id.ly_size);
        v_table_head = findViewById(R.id.v_table_head);
        edt_search = (EditText) findViewById(R.id.edt_search);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        lv_table = (ListView) findViewById(R.id.lv_table);
        saveButton = findViewById(R.id.btn_commit_order);
        sortButton = findViewById(R.id.btn_sort);

        viewHolderHeader = new ViewHeaderHolder();
        viewHolderHeader.ly_item_parent = (LinearLayout) findViewById(R.id.ly_item_parent);
        viewHolderHeader.id = (TextView) findViewById(R.id.tv1);
        viewHolderHeader.cb = (CheckBox) findViewById(R.id.cb1);
        viewHolderHeader.mingchen = (TextView) findViewById(R.id.tv2);
        viewHolderHeader.danwei = (TextView) findViewById(R.id.tv3);
        viewHolderHeader.mujiahao = (TextView) findViewById(R.id.tv4);
        viewHolderHeader.kucun1 = (TextView) findViewById(R.id.tv5);
        viewHolderHeader.kucun2 = (TextView) findViewById(R.id.tv6);
        viewHolderHeader.jiage = (TextView) findViewById(R.id.tv7);
        viewHolderHeader.zuigaosuliang = (TextView) findViewById(R.id.tv8);
        viewHolderHeader.zuidisuliang = (TextView) findViewById(R.id.tv9);
        viewHolderHeader.chenbenjiage = (TextView) findViewById(R.id.tv10);
    }

    /**
     * Order matters here: the header is sized, the adapter is attached and checkJsonArray is
     * created before initData, because the load's Success callback notifies the adapter, and
     * checkbox clicks append to checkJsonArray.
     */
    @Override
    protected void initOther() {
        setTitle("原材料表");
        setRight("勾选到订单");
        // The exclusion list is read only when an order id is present; otherwise IDList stays the
        // empty list it was created as.
        if (getIntent().getStringExtra("oid") != null) {
            oid = getIntent().getStringExtra("oid");
            IDList = getIntent().getStringArrayListExtra("SavaIDList");
            Log.e(Tag, Tag + " wlListBean.getID IDList=======" + IDList);
        }

        setViewHeaderHolder(viewHolderHeader);

        // The adapter keeps this exact list object, so datas must be changed in place (clear,
        // addAll, sort) and never reassigned, or the list view would stop seeing updates.
        adapter = new ErpMaterialAdapter(this, datas);
        lv_table.setAdapter(adapter);
        checkJsonArray = new JSONArray();
        QuantitysortKind = 0;
        UnitPricesortKind = 0;
        initData();
    }

    /**
     * The two touch listeners are separate instances, but they share the activity fields x, y, msg
     * and downTimeMill, so a gesture on either one overwrites the other's state.
     */
    @Override
    protected void setListener() {
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every edit of the search box re-filters sourceDatas at once, with the whole current
            // text as the key.
            @Override
            public void afterTextChanged(Editable s) {
                filtterData(s.toString());
            }

        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });
        viewHolderHeader.id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                System.out.println("点击了数量了吗？");
                // Tapping the header ID cell cycles through three states of QuantitysortKind: 0
                // sorts datas ascending by quantity and moves to 1, 1 reverses to descending and
                // moves to 2, 2 clears the list and reloads the server order, back to 0. Only
                // datas is sorted, so a later filter rebuilds it from sourceDatas in the original
                // order.
                if (QuantitysortKind == 0) {
                    Collections.sort(datas, new Comparator<MaterialEntity2.GWLListBean>() {

                        @Override
                        public int compare(GWLListBean o1, GWLListBean o2) {
                            if (o1.getQuantity() > o2.getQuantity()) {
                                return 1;
                            } else if (o1.getQuantity() < o2.getQuantity()) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    QuantitysortKind = 1;//第一次排序完了就是正序
                } else if (QuantitysortKind == 1) {//第二次点击反转
                    Collections.reverse(datas);
                    QuantitysortKind = 2;
                } else if (QuantitysortKind == 2) {//第三次重新加载原始数据
                    QuantitysortKind = 0;
                    datas.clear();
                    // The reload is asynchronous, so the notify below shows an empty table until
                    // Success refilters and fills datas again.
                    initData();
                }

                adapter.notifyDataSetChanged();
            }
        });
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                System.out.println("点击了数量了吗？");
                ShowChoise();
            }
        });

    }

    /**
     * Sort picker with three choices: restore the server order, sort by quantity, or sort by unit
     * price. The quantity choice uses the same QuantitysortKind as the header cell, but here it
     * only toggles between 0 and 1, ascending then reversed.
     */
    private void ShowChoise() {


        AlertDialog.Builder builder = new AlertDialog.Builder(ErpMaterialsActivity2.this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        builder.setTitle("选择要排序的类别");
        final String[] names = {"还原", "数量", "单价"};
        builder.setItems(names, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Restore clears the table and reloads, the same as the third header tap, but
                // leaves both sort states unchanged.
                if (which == 0) {
                    datas.clear();
                    initData();
                } else if (which == 1) {
                    if (QuantitysortKind == 0) {
                        Collections.sort(datas, new Comparator<MaterialEntity2.GWLListBean>() {

                            @Override
                            public int compare(GWLListBean o1, GWLListBean o2) {
                                if (o1.getQuantity() > o2.getQuantity()) {
                                    return 1;
                                } else if (o1.getQuantity() < o2.getQuantity()) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                        QuantitysortKind = 1;//第一次排序完了就是正序
                    } else if (QuantitysortKind == 1) {//第二次点击反转
                        Collections.reverse(datas);
                        QuantitysortKind = 0;
                    }
                    adapter.notifyDataSetChanged();
                } else if (which == 2) {
                    // Unit-price sorting has its own two-state toggle: state 0 sorts ascending by
                    // Wages1 read as a number, and state 1 reverses the list and returns to 0.
                    if (UnitPricesortKind == 0) {
                        Collections.sort(datas, new Comparator<MaterialEntity2.GWLListBean>() {

                            @Override
                            public int compare(GWLListBean o1, GWLListBean o2) {
                                // The prices are compared as numbers, not strings: "12.5" sorts
                                // after "3", and an empty price counts as 0 through parseDouble.
                                double wagesa =  parseDouble( o1.getWages1() );
                                double wagesb =  parseDouble( o2.getWages1() );
                                if ( wagesa > wagesb) {
                                    return 1;
                                } else if (wagesa < wagesb) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                        UnitPricesortKind = 1;//第一次排序完了就是正序
                    } else if (UnitPricesortKind == 1) {//第二次点击反转
                        Collections.reverse(datas);
                        UnitPricesortKind = 0;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        builder.show();
    }

    /**
     * Empty or null text becomes 0; any other text goes to Double.parseDouble, which throws
     * NumberFormatException when the text is not a number.
     */
    private double parseDouble(String jiage) {
        return TextUtils.isEmpty(jiage) ? 0 : Double.parseDouble(jiage);
    }


    /**
     * Fetches the material list and rebuilds everything derived from it: exclusions, the blank
     * first row, the quick-search buttons and the filtered view. Calls made while a request is
     * running return at once without queuing.
     */
    private void initData() {
        if (isLoading) return;
        isLoading = true;
        HttpRequestUtil.erpGetMaterialsNew(new HttpResponseHandler(mContext) {
            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                isLoading = false;
                Gson gson = new Gson();
                try {
                    MaterialEntity2 bean = gson.fromJson(httpParse.returnData, MaterialEntity2.class);
                    // Only status 1 replaces the data; any other status shows the server message
                    // and keeps the current table.
                    if (bean.getStatus() == 1) {
                        //数据源
                        sourceDatas = bean.getGWLList();
                        Log.e(Tag, Tag + " sourceDatas.size====" +  sourceDatas.size());
                        // 去掉已从下单带过来的ID
                        for (int i = 0; i < sourceDatas.size(); i++) {
                            GWLListBean wlListBean = sourceDatas.get(i);
                            Log.e(Tag, Tag + " wlListBean.getID=======" + wlListBean.getID());
                            if (IDList.contains(Integer.toString(wlListBean.getID()))) {
                                Log.e(Tag, Tag + " wlListBean.getID=======进来了没有" + wlListBean.getID());
                                sourceDatas.remove(i);
                                i--;
                                Log.e(Tag, Tag + " sourceDatas.size====" + "进来了" + sourceDatas.size());
                            }
                        }
                        // Blank row placed at index 0 with empty text and zero numbers. Position 0
                        // is kept out of the order dialogs in the touch handler below.
                        MaterialEntity2.GWLListBean wlListBean = new MaterialEntity2.GWLListBean();
                        wlListBean.setName("");
                        wlListBean.setRemark("");
                        wlListBean.setDanwei("");
                        wlListBean.setMujiaNO("");
                        wlListBean.setQuantity(0);
                        wlListBean.setQuantity2(0);
                        wlListBean.setWages1("0");
                        wlListBean.setRemark("");
                        wlListBean.setRemark2("");
                        wlListBean.setRemark3("");
                        wlListBean.setZuidiQuantity(0);
                        wlListBean.setZuigaoQuantity(0);
                        wlListBean.setJinhuojiage(0);
                        sourceDatas.add(0, wlListBean);//首行放一条空白数据
                        // The quick-search buttons are built from the new data before filtering,
                        // and the current search text is applied again, so a reload keeps the
                        // user's filter.
                        searchWord();
                        filtterData(edt_search.getText().toString());//新数据去过滤赋值
                        adapter.notifyDataSetChanged();
                    } else {
                        SingleToask.showMsg(bean.getMsg(), ErpMaterialsActivity2.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
                isLoading = false;
            }
        });
    }

    /**
     * Rebuilds the quick-search strip from sourceDatas: each name gives its first two characters,
     * or the whole name if it is two characters or shorter, and each word is kept once. Names
     * "Bolt", "Box" and "Nu" give the buttons "Bo" and "Nu". The blank first row adds an empty
     * word, whose button filters with an empty key and so shows every row.
     */
    private void searchWord() {

        searchwordList.clear();
        ly_size.removeAllViews();


        horScroll_size.scrollTo(0, 0);
        for (int i = 0; i < sourceDatas.size(); i++) {
            MaterialEntity2.GWLListBean datasBean = sourceDatas.get(i);

            // 名称取前两个字作为快捷搜索词，去重
            if (datasBean.getName().length() > 2) {

                if (!searchwordList.contains(datasBean.getName().substring(0, 2))) {
                    searchwordList.add(datasBean.getName().substring(0, 2));
                }
            } else {
                if (!searchwordList.contains(datasBean.getName())) {
                    searchwordList.add(datasBean.getName());
                }
            }
        }
        // Each word becomes a 66dp square blue button; its click filters with the button's own
        // text, exactly as if that text were typed.
        for (int i = 0; i < searchwordList.size(); i++) {
            final Button button = new Button(mContext);
            button.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(66, mContext), (int) CommonUtils.dpToPixel(66, mContext)));
            button.setText(searchwordList.get(i).toString());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            button.setGravity(Gravity.CENTER);
            button.setTag(i);
            button.setBackgroundColor(getResources().getColor(R.color.color_blue));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filtterData(button.getText().toString());
                }
            });
            ly_size.addView(button);
        }
    }

    /**
     * 勾选大于等于1才把数据提交过去
     */
    private void commitOrderData() {
        // Nothing is sent unless at least one row is checked. On success the screen closes, so the
        // checked state is not reset here.
        System.out.println("checkJsonArray.count=========" + checkJsonArray.length());
        final JSONArray finalCheckjsonarray = checkJsonArray;
        if (finalCheckjsonarray.length() < 1) {
            SingleToask.showMsg("亲你还没有勾选哦", mContext);
            return;
        }
        SingleToask.showMsg("开始请求了", mContext);
        // The account from UserMsgSp is sent with the array; a failure only shows a toast and
        // keeps every check, so the user can try again.
        HttpRequestUtil.erpAddMsOrder(finalCheckjsonarray, UserMsgSp.getUserAccount(), new HttpResponseHandler(mContext) {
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
     * 按关键字过滤
     */
    private void filtterData(String key) {
        // The previous isLoading value is saved and restored, so an initData call made during
        // filtering is ignored while a load already in progress still counts as running.
        boolean wasLoading = isLoading;
        isLoading = true;
        datas.clear();
        // An empty key shows every row of sourceDatas, including the blank first row.
        if (TextUtils.isEmpty(key)) {
            datas.addAll(sourceDatas);
        } else {
            // 不超过两位的数字只按ID前缀匹配
            boolean isTel;
            // isTel is true only for keys that parse as an int and have at most two characters.
            // "12" matches by ID prefix only, so IDs 12 and 120 match but 512 does not. "123" or
            // "ab" fall through to the broad search below.
            try {
                Integer.parseInt(key);
                isTel = true;
            } catch (Exception e) {
                isTel = false;
            }
            if (key.length() > 2) {
                isTel = false;
            }
            for (int i = 0; i < sourceDatas.size(); i++) {
                if (isTel) {
                    // Rows with ID 0 or less never match an ID prefix.
                    if (sourceDatas.get(i).getID() > 0 && String.valueOf(sourceDatas.get(i).getID()).startsWith(key)) {
                        datas.add(sourceDatas.get(i));
                    }
                } else {
                    // Broad match: an ID prefix, or the key as a substring of any text field or of
                    // any positive number written out. Numbers are written by String.valueOf, so
                    // with key "3" a quantity of 30 matches, but a quantity of 0 is skipped.
                    if ((sourceDatas.get(i).getID() > 0 &&
                            String.valueOf(sourceDatas.get(i).getID()).startsWith(key))
                            || (!TextUtils.isEmpty(sourceDatas.get(i).getName()) &&
                            sourceDatas.get(i).getName().contains(key)) ||
                            (!TextUtils.isEmpty(sourceDatas.get(i).getRemark()) &&
                                    sourceDatas.get(i).getRemark().contains(key)) ||
                            (!TextUtils.isEmpty(sourceDatas.get(i).getRemark2()) &&
                                    sourceDatas.get(i).getRemark2().contains(key)) ||
                            (!TextUtils.isEmpty(sourceDatas.get(i).getRemark3()) &&
                                    sourceDatas.get(i).getRemark3().contains(key)) ||

                            (!TextUtils.isEmpty(sourceDatas.get(i).getDanwei()) &&
                                    sourceDatas.get(i).getDanwei().contains(key)) ||
                            (!TextUtils.isEmpty(sourceDatas.get(i).getMujiaNO()) &&
                                    sourceDatas.get(i).getMujiaNO().contains(key)) ||
                            (!TextUtils.isEmpty(sourceDatas.get(i).getWages1()) &&
                                    sourceDatas.get(i).getWages1().contains(key)) ||
                            (sourceDatas.get(i).getQuantity() > 0 &&
                                    String.valueOf(sourceDatas.get(i).getQuantity()).contains(key)) ||
                            (sourceDatas.get(i).getQuantity2() > 0 &&
                                    String.valueOf(sourceDatas.get(i).getQuantity2()).contains(key)) ||
                            (sourceDatas.get(i).getZuidiQuantity() > 0 &&
                                    String.valueOf(sourceDatas.get(i).getZuidiQuantity()).contains(key)) ||
                            (sourceDatas.get(i).getZuigaoQuantity() > 0 &&
                                    String.valueOf(sourceDatas.get(i).getZuigaoQuantity()).contains(key)) ||
                            (sourceDatas.get(i).getJinhuojiage() > 0 &&
                                    String.valueOf(sourceDatas.get(i).getJinhuojiage()).contains(key))
                            ) {
                        datas.add(sourceDatas.get(i));
                    }
                }
            }
        }
        // The adapter is notified on every path, empty key included, before the loading flag is
        // restored.
        adapter.notifyDataSetChanged();
        isLoading = wasLoading;
    }

    /**
     * The save sends the bean last chosen for editing, wherever it now sits in the filtered or
     * sorted list.
     */
    private void saveData() {
        // An empty array means no row has been chosen for editing since the last successful save,
        // and nothing is sent.
        final JSONArray jsonArray = getSaveData();
        if (jsonArray.length() < 1) {
            SingleToask.showMsg("没有数据可保存", mContext);
            return;
        }
        HttpRequestUtil.erpAddMaterial2(jsonArray, UserMsgSp.getUserAccount(), new HttpResponseHandler(mContext, getRightView()) {
            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                SingleToask.showMsg("保存成功", mContext);
                // A successful save clears the pending edit, so the next tap on any row starts a
                // new edit without a prompt, and the reload shows the server's stored values.
                saveSuccess = true;
                lastEditPosition = -1;
                initData();
            }

            @Override
            public void Failure() {
                // On failure lastEditPosition and lastEditBean stay set, so tapping another row
                // still brings up the save prompt.
                saveSuccess = false;
            }
        });

    }

    /**
     * Builds a one-element array from lastEditBean. lastEditPosition only decides whether there is
     * anything to send, because the bean may have moved in datas after a filter or sort.
     */
    private JSONArray getSaveData() {
        JSONArray jsonArray = new JSONArray();
        if (lastEditPosition < 0) {
            return jsonArray;
        }
        try {
            GWLListBean wlListBean = lastEditBean;
            JSONObject jsonObject = new JSONObject();
            Log.e(Tag, Tag + " getSaveData = " + wlListBean.getID());
            // An ID of 0 is sent as an empty string; any other ID is sent as its decimal string.
            if (wlListBean.getID() == 0) {
                jsonObject.put("ID", "");
            } else {
                jsonObject.put("ID", !TextUtils.isEmpty(wlListBean.getID() + "") ? wlListBean.getID() + "" : "");
            }
            jsonObject.put("gcid", wlListBean.getGcid());
            jsonObject.put("Name", wlListBean.getName());
            // The name is sent under both "Name" and "MaterName"; the number fields go in as the
            // bean returns them, and Wages1 as its string.
            jsonObject.put("MaterName", wlListBean.getName());

            jsonObject.put("danwei", wlListBean.getDanwei());
            jsonObject.put("mujiaNO", wlListBean.getMujiaNO());
            jsonObject.put("Quantity", wlListBean.getQuantity());
            jsonObject.put("Quantity2", wlListBean.getQuantity2());
            jsonObject.put("Wages1", wlListBean.getWages1());
            jsonObject.put("Remark", wlListBean.getRemark());
            jsonObject.put("Remark2", wlListBean.getRemark2());
            jsonObject.put("Remark3", wlListBean.getRemark3());
            jsonObject.put("zuigaoQuantity", wlListBean.getZuigaoQuantity());
            jsonObject.put("zuidiQuantity", wlListBean.getZuidiQuantity());
            jsonObject.put("jinhuojiage", wlListBean.getJinhuojiage());
            jsonArray.put(jsonObject);
            System.out.println("datas.size=======" + datas.size() + "jsonArray.length=========" + jsonArray.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;

    }

    /**
     * 适配器 ：Adapter
     */
    public class ErpMaterialAdapter extends BaseAdapter {
        /**
         * Row adapter over the activity's datas list. It reads the activity's edit target, check
         * lists and header scroller, so it only works as an inner class of this screen.
         */
        private Context context;
        private List<MaterialEntity2.GWLListBean> datas;

        public ErpMaterialAdapter(Context context, List<MaterialEntity2.GWLListBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public MaterialEntity2.GWLListBean getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The item id is the position, which changes with each filter or sort, so it cannot be
            // used to find a bean again.
            return i;
        }

        /**
         * Binds one table row. New views are inflated, sized and wired once, and recycled views
         * reuse their holder. Each bind then reattaches the checkbox listener for this position,
         * mutes text watching, fills the cells, restores the check and scroll offset, and gives
         * focus only to the touched cell.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // 复用
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_materail_tail2, null);
                viewHolder = new ViewHolder();

                //公共控件
                viewHolder.ly_item_parent = (LinearLayout) convertView.findViewById(R.id.ly_item_parent);
                viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                viewHolder.horizontalScrollView_containter = (LinearLayout) convertView.findViewById(R.id.horizontalScrollView_containter);
                viewHolder.id = (TextView) convertView.findViewById(R.id.tv1);
                viewHolder.cb = (CheckBox) convertView.findViewById(R.id.cb1);
                viewHolder.mingchen = (EditText) convertView.findViewById(R.id.tv2);
                viewHolder.danwei = (EditText) convertView.findViewById(R.id.tv3);

                viewHolder.mujiahao = (EditText) convertView.findViewById(R.id.tv4);
                viewHolder.kucun1 = (EditText) convertView.findViewById(R.id.tv5);
                viewHolder.kucun2 = (EditText) convertView.findViewById(R.id.tv6);
                viewHolder.jiage = (EditText) convertView.findViewById(R.id.tv7);
                viewHolder.zuigaosuliang = (EditText) convertView.findViewById(R.id.tv8);
                viewHolder.zuidisuliang = (EditText) convertView.findViewById(R.id.tv9);
                viewHolder.chenbenjiage = (EditText) convertView.findViewById(R.id.tv10);


                // Each new row's scroller is registered with the header exactly once, at
                // inflation, so header scrolling moves every row view that exists.
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
                // The price cell accepts decimals; the highest, lowest and cost cells accept whole
                // digits only.
                viewHolder.jiage.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                viewHolder.zuigaosuliang.setInputType(InputType.TYPE_CLASS_NUMBER);
                viewHolder.zuidisuliang.setInputType(InputType.TYPE_CLASS_NUMBER);
                viewHolder.chenbenjiage.setInputType(InputType.TYPE_CLASS_NUMBER);

                // One watcher is shared by all cells of a row. It does not know which cell changed
                // and writes to whatever mCurrentTouchedX and mCurrentTouchedCanScrollY point at.
                viewHolder.mTextWatcher = new TextChangeWatch();

                viewHolder.id.addTextChangedListener(viewHolder.mTextWatcher);
                viewHolder.mingchen.addTextChangedListener(viewHolder.mTextWatcher);
                viewHolder.danwei.addTextChangedListener(viewHolder.mTextWatcher);
                viewHolder.mujiahao.addTextChangedListener(viewHolder.mTextWatcher);
                viewHolder.kucun1.addTextChangedListener(viewHolder.mTextWatcher);
                viewHolder.kucun2.addTextChangedListener(viewHolder.mTextWatcher);
                viewHolder.jiage.addTextChangedListener(viewHolder.mTextWatcher);
                viewHolder.zuigaosuliang.addTextChangedListener(viewHolder.mTextWatcher);
                viewHolder.zuidisuliang.addTextChangedListener(viewHolder.mTextWatcher);
                viewHolder.chenbenjiage.addTextChangedListener(viewHolder.mTextWatcher);

                setViewHolder(viewHolder);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Set again on every bind so the click uses this bind's position; a listener from an
            // earlier bind would refer to a different row in datas.
            viewHolder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MaterialEntity2.GWLListBean bean = datas.get(position);
                    // Unchecking removes the first JSON entry whose MaterialID equals the bean's
                    // ID. getInt reads the stored string form as an int, and break stops after one
                    // removal.
                    if (!((CheckBox) v).isChecked()) {
                        for (int i = 0; i < checkJsonArray.length(); i++) {
                            try {
                                if (checkJsonArray.getJSONObject(i).getInt("MaterialID") == bean.getID()) {
                                    checkJsonArray.remove(i);
                                    System.out.println("checkJsonArray.remove=========" + checkJsonArray.length() + "datas.count===========" + datas.size() + "position========" + position);
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The right-hand title shows the count of checked rows, and goes back to
                        // its default text when none remain.
                        if (checkJsonArray.length() == 0) {
                            setRight("勾选到订单");
                        } else {
                            setRight("开单（" + checkJsonArray.length() + ")");
                        }
                        checkIds.remove("" + bean.getID());
                        SingleToask.showMsg("去除成功", mContext);
                    } else {
                        // Checking appends a new order line for this material, with one unit per
                        // piece and zeros or empty strings in the other quantity, price and time
                        // fields. Checking the same row twice adds two entries.
                        JSONObject requestJson = null;
                        try {
                            requestJson = new JSONObject();
                            requestJson.put("orderid", oid);//订单号
                            requestJson.put("MaterialID", bean.getID() + "");
                            requestJson.put("MaterialName", bean.getName());
                            requestJson.put("shigoushuliang", bean.getQuantity() + "");
                            requestJson.put("mujiaNo", bean.getMujiaNO());
                            requestJson.put("remark", bean.getRemark());
                            requestJson.put("meijianyongliang", 1 + "");//每件用量
                            requestJson.put("zongyongliang", 0 + "");
                            requestJson.put("shifashuliang", 0 + "");
                            requestJson.put("shengyushuliang", 0 + "");

                            requestJson.put("caigoujiage", 0 + "");
                            requestJson.put("shiyongbuwei", 0 + "");
                            requestJson.put("gongyshang", 0 + "");
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String date = df.format(new Date(System.currentTimeMillis()));
                            requestJson.put("caigoushijian", "");
                            requestJson.put("jiaohuoshijian", "");
                            checkJsonArray.put(requestJson);
                            System.out.println("checkJsonArray.count=========" + checkJsonArray.length() + "datas.count===========" + datas.size() + "position========" + position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        checkIds.add("" + bean.getID());
                        if (checkJsonArray.length() == 0) {
                            setRight("勾选到订单");
                        } else {
                            setRight("开单（" + checkJsonArray.length() + ")");
                        }
                        SingleToask.showMsg("保存成功", mContext);
                    }
                }
            });
            // Text watching is switched off before the setText calls below; otherwise each bind
            // would fire the shared watcher and write the displayed values into the bean at the
            // current edit target.
            startWatch();

            // The first column shows the row's position in datas, not the material ID.
            viewHolder.id.setText("" + position);
            viewHolder.mingchen.setText(datas.get(position).getName());
            viewHolder.danwei.setText(datas.get(position).getDanwei());
            viewHolder.mujiahao.setText(datas.get(position).getMujiaNO());
            viewHolder.kucun1.setText("" + datas.get(position).getQuantity());
            viewHolder.kucun2.setText("" + datas.get(position).getQuantity2());
            viewHolder.jiage.setText(datas.get(position).getWages1());
            viewHolder.zuigaosuliang.setText("" + datas.get(position).getZuigaoQuantity() );
            viewHolder.zuidisuliang.setText(""+ datas.get(position).getZuidiQuantity());
            viewHolder.chenbenjiage.setText(""+ datas.get(position).getJinhuojiage());

            // The check state comes from checkIds, so a recycled view does not keep the previous
            // row's check.
            if (checkIds.contains("" + datas.get(position).getID())) {
                viewHolder.cb.setChecked(true);
            } else {
                viewHolder.cb.setChecked(false);
            }
            // A recycled row may still hold an old offset, so it is snapped to the header's
            // current position.
            viewHolder.horizontalScrollView.scrollTo(horizontalScrollVie_head.l, horizontalScrollVie_head.t);
            // Only odd-numbered children of the row container are treated as cells, matching the
            // touch handler, where column c sits at child index c*2+1. Only the touched row and
            // column gets focus and the keyboard; every other cell is made unfocusable and
            // cleared.
            for (int i = 0; i < viewHolder.horizontalScrollView_containter.getChildCount(); i += 1) {
                if (i % 2 != 0 && viewHolder.horizontalScrollView_containter.getChildAt(i) instanceof EditText) {
                    EditText child = (EditText) viewHolder.horizontalScrollView_containter.getChildAt(i);
                    if (position == mCurrentTouchedX && i == mCurrentTouchedCanScrollY * 2 + 1) {
                        Log.e(Tag, Tag + " show InputMethod mCurrentTouchedX = " + mCurrentTouchedX + "  mCurrentTouchedCanScrollY = " + mCurrentTouchedCanScrollY);
                        child.setFocusable(true);
                        child.setFocusableInTouchMode(true);
                        child.requestFocus();
                        child.setSelection(child.getText().toString().length());
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(child, InputMethodManager.SHOW_IMPLICIT);
                    } else {
                        child.setFocusable(false);
                        child.setFocusableInTouchMode(false);
                        child.clearFocus();
                    }
                }
            }

            // Scheduled after every bind so the header's notifyLast runs once, shortly after the
            // last row of a redraw.
            startRePlace();

            return convertView;
        }
    }

    private Handler rePlaceHandle = new Handler();

    /**
     * Debounce: each call cancels the pending run and posts a new one, so notifyLast runs once, 55
     * ms after the last call in a burst.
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
     * Row (absolute position in datas) and column (child index divided by 2) of the cell picked
     * for editing; -1 means none. A touch-down resets both, a tap on a cell sets them, and dialogs
     * reset them again.
     */
    private int mCurrentTouchedX = -1, mCurrentTouchedCanScrollY = -1;
    private boolean enableTextChangeWatch = false;


    /**
     * Sizes a row view: the height comes from the orientation config, and each column gets a fixed
     * share of basicWidth.
     */
    private void setViewHolder(ViewHolder holder) {
        if (CommonUtils.isLandscape(mContext)) {
            holder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);
        } else {
            holder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);
        }

        int screenWidth = CommonUtils.getScreenWidth(mContext);
        // In landscape the dp value is cast before multiplying, so basicWidth is 10 times the
        // pixel width of 30dp; in portrait it is the full screen width. The shares add up to 2.67,
        // so a 1080px portrait screen gives a row about 2883px wide (ID 108, name 507, unit 216),
        // which is why rows scroll sideways.
        int basicWidth = CommonUtils.isLandscape(mContext) ? (int) CommonUtils.dpToPixel(30, mContext) * 10 : screenWidth;

        holder.id.setWidth((int) (basicWidth * 0.1));
        holder.mingchen.setWidth((int) (basicWidth * 0.47));
        holder.danwei.setWidth((int) (basicWidth * 0.2));

        holder.mujiahao.setWidth((int) (basicWidth * 0.3));
        holder.kucun1.setWidth((int) (basicWidth * 0.25));
        holder.kucun2.setWidth((int) (basicWidth * 0.2));
        holder.jiage.setWidth((int) (basicWidth * 0.25));
        holder.zuigaosuliang.setWidth((int) (basicWidth * 0.3));
        holder.zuidisuliang.setWidth((int) (basicWidth * 0.3));
        holder.chenbenjiage.setWidth((int) (basicWidth * 0.3));

    }

    /**
     * Same heights and width shares as setViewHolder, so header columns line up with row columns.
     */
    private void setViewHeaderHolder(ViewHeaderHolder holder) {
        if (CommonUtils.isLandscape(mContext)) {
            holder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);
        } else {
            holder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);
        }

        int screenWidth = CommonUtils.getScreenWidth(mContext);
        int basicWidth = CommonUtils.isLandscape(mContext) ? (int) CommonUtils.dpToPixel(30, mContext) * 10 : screenWidth;

        holder.id.setWidth((int) (basicWidth * 0.1));
        holder.mingchen.setWidth((int) (basicWidth * 0.47));
        holder.danwei.setWidth((int) (basicWidth * 0.2));
        holder.mujiahao.setWidth((int) (basicWidth * 0.3));
        holder.kucun1.setWidth((int) (basicWidth * 0.25));
        holder.kucun2.setWidth((int) (basicWidth * 0.2));
        holder.jiage.setWidth((int) (basicWidth * 0.25));
        holder.zuigaosuliang.setWidth((int) (basicWidth * 0.3));
        holder.zuidisuliang.setWidth((int) (basicWidth * 0.3));
        holder.chenbenjiage.setWidth((int) (basicWidth * 0.3));
    }

    private Handler watchHandle = new Handler();

    /**
     * Keeps text watching off for 300 ms after the latest bind. Afterwards, if the row being
     * edited is on screen, its scroller is smoothed to the header's offset and watching is
     * switched back on, so only typing after the redraw reaches the beans.
     */
    private void startWatch() {
        enableTextChangeWatch = false;
        watchHandle.removeCallbacksAndMessages(null);
        watchHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The edit target is an absolute position, but getChildAt takes an index among
                // visible children, so the first visible position is subtracted.
                if (mCurrentTouchedX >= lv_table.getFirstVisiblePosition() && mCurrentTouchedX <= lv_table.getLastVisiblePosition()) {
                    View view = lv_table.getChildAt(mCurrentTouchedX - lv_table.getFirstVisiblePosition());
                    if (view != null) {
                        ViewHolder holder = (ViewHolder) view.getTag();
                        holder.horizontalScrollView.smoothScrollTo(horizontalScrollVie_head.l, horizontalScrollVie_head.t);
                    }
                }
                enableTextChangeWatch = true;
            }
        }, 300);
    }

    /**
     * Row cells are EditTexts, typed here as TextView so the same fields can also be used for the
     * header.
     */
    private class ViewHolder {
        TextView id, mingchen, danwei, mujiahao, kucun1, kucun2, jiage, zuigaosuliang, zuidisuliang, chenbenjiage;
        MyHScrollView horizontalScrollView;
        LinearLayout horizontalScrollView_containter;
        TextChangeWatch mTextWatcher;
        CheckBox cb;
        LinearLayout ly_item_parent;
    }


    /**
     * Header counterpart of ViewHolder, sized by setViewHeaderHolder. It has no watcher because
     * the header cells are not edited.
     */
    private class ViewHeaderHolder {
        TextView id, mingchen, danwei, mujiahao, kucun1, kucun2, jiage, zuigaosuliang, zuidisuliang, chenbenjiage;
        MyHScrollView horizontalScrollView;
        CheckBox cb;
        LinearLayout ly_item_parent;
    }

    /**
     * Writes typed text into datas.get(mCurrentTouchedX), choosing the field by column.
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
            // Skips when no cell is selected or while watching is muted by startWatch, which
            // covers the setText calls during binding.
            if (mCurrentTouchedX < 0) {
                return;
            }
            if (!enableTextChangeWatch) {
                return;
            }
            Log.e("tag", mCurrentTouchedCanScrollY + "==mCurrentTouchedCanScrollY");
            // Columns 0 to 8 map to name, unit, mujiaNO, Quantity, Quantity2, Wages1, highest,
            // lowest and cost. Other column numbers change nothing.
            if (mCurrentTouchedCanScrollY == 0) {
                datas.get(mCurrentTouchedX).setName(s.toString().trim());
            } else if (mCurrentTouchedCanScrollY == 1) {
                datas.get(mCurrentTouchedX).setDanwei(s.toString().trim());
            } else if (mCurrentTouchedCanScrollY == 2) {
                datas.get(mCurrentTouchedX).setMujiaNO(s.toString().trim());
            } else if (mCurrentTouchedCanScrollY == 3) {
                try {
                    // Text that is not a number keeps the previous quantity, and an empty cell
                    // stores 0.
                    datas.get(mCurrentTouchedX).setQuantity(parseDouble(s.toString().trim()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (mCurrentTouchedCanScrollY == 4) {
                try {
                    datas.get(mCurrentTouchedX).setQuantity2(parseDouble(s.toString().trim()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (mCurrentTouchedCanScrollY == 5) {
                // The price is stored as typed, without trimming.
                datas.get(mCurrentTouchedX).setWages1(s.toString());
            } else if (mCurrentTouchedCanScrollY == 6) {
                datas.get(mCurrentTouchedX).setZuigaoQuantity(parseDouble(s.toString().trim()));
            } else if (mCurrentTouchedCanScrollY == 7) {
                datas.get(mCurrentTouchedX).setZuidiQuantity(parseDouble(s.toString().trim()));
            } else if (mCurrentTouchedCanScrollY == 8) {
                datas.get(mCurrentTouchedX).setJinhuojiage(parseDouble(s.toString().trim()));
            }
        }
    }

    /**
     * Tells horizontal drags from vertical scrolling and taps. Horizontal moves go to the header
     * scroller; a short tap on the list is resolved to a row and column, which either opens a
     * dialog or becomes the edit target, possibly after asking to save the previous edit.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                // Every new gesture clears the edit target first, so focus is lost unless the tap
                // below chooses a cell again.
                case MotionEvent.ACTION_DOWN:
                    mCurrentTouchedX = -1;
                    mCurrentTouchedCanScrollY = -1;
                    ErpMaterialsActivity2.this.downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Direction is re-decided on each move from the touch-down point: if the
                    // horizontal distance is at least the vertical one, the move is sent to the
                    // header and consumed; otherwise the list scrolls normally.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1; // 横方向滑动
                    } else {
                        msg = 0; // 竖方向滑动
                    }

                    if (msg == 1) {
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mCurrentTouchedX = -1;
                    mCurrentTouchedCanScrollY = -1;
                    // A tap must land on the list, last under 1000 ms, and move less than 50px on
                    // each axis. The hit test uses the touch-down coordinates.
                    if (v == lv_table
                            && System.currentTimeMillis() - downTimeMill < 1000
                            && Math.abs(x - event.getRawX()) < 50
                            && Math.abs(y - event.getRawY()) < 50) {
                        int firstVisPosition = lv_table.getFirstVisiblePosition();
                        int lastVisPosition = lv_table.getLastVisiblePosition();
                        Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                        Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                        if (lastVisPosition >= 0) {
                            Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                            // Visible child j is adapter position j + firstVisPosition.
                            for (int j = 0; j <= lastVisPosition - firstVisPosition; j++) {
                                Log.e(Tag, Tag + " lv_table vis postion touch = " + j);
                                View view = lv_table.getChildAt(j);
                                if (isInViewZone(view, (int) x, (int) y)) {   //找到点击的位置
                                    LinearLayout ly = view.findViewById(R.id.horizontalScrollView_containter);
                                    // Cells are scanned from the last child back, and
                                    // even-numbered children are skipped, so k is always a cell
                                    // index and k / 2 is its column.
                                    for (int k = ly.getChildCount() - 1; k >= 0; k -= 1) {
                                        if (k % 2 == 0) {
                                            continue;
                                        }

                                        if (isInViewZone(ly.getChildAt(k), (int) x, (int) y)) {
                                            Log.e(Tag, Tag + " touch find target--" + j + ":" + k);


                                            // An editable cell becomes the target at once; the
                                            // non-editable branch below accepts only columns 6 and
                                            // 7.
                                            if (ly.getChildAt(k) instanceof EditText) {
                                                mCurrentTouchedX = j + firstVisPosition;
                                                mCurrentTouchedCanScrollY = k / 2;
                                                // Child 3 opens the quantity dialog instead of
                                                // editing; when it returns, the list is reloaded.
                                                // The target is cleared so the edit logic below does
                                                // nothing.
                                                if (k == 3) {
                                                    new AddMaterialsNumDialog2(mContext, k, datas.get(mCurrentTouchedX), new AddMaterialsNumDialog2.IListener() {
                                                        @Override
                                                        public void onResult(int type, GWLListBean bean) {
                                                            ErpMaterialsActivity2.this.initData();
                                                        }
                                                    }).show();
                                                    mCurrentTouchedX = -1;
                                                    mCurrentTouchedCanScrollY = -1;
                                                } else if (k == 19 || k == 21) { // 点击取到下单和入库
                                                    // Children 19 and 21 (columns 9 and 10) open the
                                                    // order dialog for the row's name and ID, except at
                                                    // position 0. At position 0 the target stays set,
                                                    // and TextChangeWatch ignores those column numbers.
                                                    if (mCurrentTouchedX!=0){
                                                        System.out.println("进来了没有？？？？？？？？？");
                                                        new ErpGetMsOrderChuRukuDialog(mContext, datas.get(mCurrentTouchedX ).getName(), String.valueOf(datas.get(mCurrentTouchedX ).getID()), new ErpGetMsOrderChuRukuDialog.IListener() {

                                                            @Override
                                                            public void onCopyResult(boolean isSuccess, String result) {

                                                            }
                                                        }).show();
                                                        mCurrentTouchedX = -1;
                                                        mCurrentTouchedCanScrollY = -1;
                                                    }

                                                }
                                            } else {

                                                // Non-editable cells select only in columns 6 and 7;
                                                // a tap anywhere else clears the target.
                                                if (k / 2 == 6) {//点击的是最高数量
                                                    mCurrentTouchedX = j + firstVisPosition;
                                                    mCurrentTouchedCanScrollY = k / 2;
                                                } else if (k / 2 == 7) {//点击的是最低数量
                                                    mCurrentTouchedX = j + firstVisPosition;
                                                    mCurrentTouchedCanScrollY = k / 2;
                                                } else {
                                                    mCurrentTouchedX = -1;
                                                    mCurrentTouchedCanScrollY = -1;
                                                }

                                            }
                                            if (mCurrentTouchedX > -1) {
                                                // While an earlier edit is unsaved, a tap on a
                                                // different bean clears the target and asks to save
                                                // that earlier bean; tapping the same bean again
                                                // (compared by reference) keeps editing. With A
                                                // unsaved, a tap on B prompts, and confirming sends
                                                // A.
                                                if (!saveSuccess && lastEditPosition != -1) { // 刚刚编辑过那个人，依旧点自己继续编辑，不用弹出
                                                    if (lastEditBean != datas.get(mCurrentTouchedX)) {
                                                        mCurrentTouchedX = -1;
                                                        mCurrentTouchedCanScrollY = -1;
                                                        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "保存员工信息", new DialogWithYesOrNoUtils.DialogCallBack() {
                                                            @Override
                                                            public void onCommit() {
                                                                saveData();
                                                            }

                                                            @Override
                                                            public void onCancle() {

                                                            }
                                                        });
                                                    }
                                                } else {
                                                    // With no unsaved edit, the tapped bean becomes the
                                                    // one saveData will send, and it counts as unsaved
                                                    // until a save succeeds.
                                                    lastEditPosition = mCurrentTouchedX;//不是上次编辑用户，可以编辑，并且需要保存
                                                    lastEditBean = datas.get(mCurrentTouchedX);
                                                    saveSuccess = false;
                                                }
                                            }
                                            // The rebind lets getView focus the chosen cell, and
                                            // returning true keeps the list from handling this tap
                                            // as well.
                                            adapter.notifyDataSetChanged();
                                            return true;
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

    /**
     * Gesture state shared by both touch listeners: the touch-down time and raw coordinates are
     * kept from ACTION_DOWN for the checks on move and up.
     */
    private long downTimeMill;
    private float x = 0, y = 0;
    private int msg = 0; // 1:水平滑动事件，0:垂直滑动事件
    /**
     * Edit tracking: saveSuccess is false from the moment a bean is chosen until saveData
     * succeeds, and lastEditPosition is -1 when no edit is pending.
     */
    private boolean saveSuccess = false;
    private int lastEditPosition = -1;
    private GWLListBean lastEditBean;

    // 因为要让每个listItem的水平滑动视图保持一致，再对所有子项添加OnScrollChangedListener监听事件
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        /**
         * Row scroller that follows the header; each scroll change of the header smooth-scrolls it
         * to the same offset.
         */
        MyHScrollView mScrollViewArg;

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);// 使滑动视图横向滚动
        }

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }
    }

    /**
     * Reused by every isInViewZone call instead of allocating a Rect for each hit test.
     */
    private Rect mRect;

    /**
     * Tests whether raw screen coordinates fall inside a view. A null view, such as a missing list
     * child, counts as a miss.
     */
    private boolean isInViewZone(View view, int x, int y) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }
        view.getDrawingRect(mRect);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The drawing rect is moved to screen coordinates while keeping its size. A view at screen
        // (100,400) with drawing rect (0,0,200,80) becomes (100,400,300,480), so the point
        // (150,450) is inside.
        mRect.right = mRect.right - mRect.left + location[0];
        mRect.bottom = mRect.bottom - mRect.top + location[1];
        mRect.left = location[0];
        mRect.top = location[1];
        return mRect.contains(x, y);
    }


}
