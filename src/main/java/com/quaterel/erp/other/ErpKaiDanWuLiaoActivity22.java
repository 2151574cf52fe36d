/*
 * Shows material records in a table whose wide right-hand columns scroll sideways together, and
 * lets the user tick rows to pass on to an outbound or inbound screen. Loading runs as a chain:
 * getData2 fetches per-size quantity rows into datas2, its success calls getData for the material
 * list, and that success fills datas and changeDatas and then rebuilds the quick-filter buttons in
 * searchWord. The adapter renders datas and looks up each material's rows in datas2 to fill the S,
 * M and L columns and a total. Ticked beans collect in selectDatas, and the action buttons forward
 * them as Intent extras. Every filter rebuilds datas from changeDatas, so changeDatas must hold
 * the last full server list.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.kaidan.ShouKuan;
import com.quaterel.bean.other.ErpGongChangZiLiaoBean2;
import com.quaterel.bean.other.ErpKaiDanWuLiaoBean;
import com.quaterel.bean.other.ErpKaiDanWuLiaoBean2;
import com.quaterel.dialog.KaidanAddDialog;
import com.quaterel.erp.kaidan.ErpKaidanLieBiaoActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.httputils.OkHttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.MyHScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpKaiDanWuLiaoActivity22 extends BaseActivity {
    private Button btnNewSelect,btnRukuSelect,btnShuaXin,btnSongHuoDan,btnAdd,btn_select,btn_choose_date,btn_choose_date1;
    private LinearLayout horizontalScrollView_containter_head;
    private DatePickerDialog datePickerDialog;
    private Calendar c;
    private ShouKuan shouKuan;
    /**
     * Rows the table shows. The adapter is built on this same list instance, so the list is
     * cleared and refilled in place, never reassigned; a new list object would leave the adapter
     * showing the old one.
     */
    private List<ErpKaiDanWuLiaoBean> datas = new ArrayList<>();
    /**
     * Per-size quantity rows from the last successful getData2 call; getView matches them to a
     * material by comparing its ID with GMaterialID.
     */
    private List<ErpKaiDanWuLiaoBean2> datas2 = new ArrayList<>();
    /**
     * Full material list from the last successful getData call. Text filters, quick-filter buttons
     * and the reset button all copy from it, so one filter never narrows the result of a previous
     * one.
     */
    private List<ErpKaiDanWuLiaoBean> changeDatas = new ArrayList<>();
    /**
     * Copy of datas taken at the start of each getData call, just before datas is cleared for the
     * reload.
     */
    private List<ErpKaiDanWuLiaoBean> sureDatas = new ArrayList<>();
    private ViewHolder viewHolderHeader;
    private ListView lv_table;
    private MyHScrollView horizontalScrollVie_head;
    private View v_table_head;
    /**
     * Eleven header labels: index 0 goes to tv_xuhao, index 1 to tvTitle, and indexes 2 to 10 go
     * to tv1 through tv9 in initOther.
     */
    private String[] headStrings = {"序号/名称", "选择","名称", "单位", "木架号", "库存1", "库存2", "销售价格", "S", "M","L"};
    private ErpSalaryAdapter adapter;
    /**
     * Read from the launching Intent; when true, setListener skips the touch listeners that drive
     * sideways scrolling and the tap-to-edit handling.
     */
    private boolean isFromKaidan = false;
    /**
     * Tells the shared date picker which button receives the chosen date: true for
     * btn_choose_date, false for btn_choose_date1.
     */
    private boolean isStart = false;
    private EditText edt_search;
    /**
     * Distinct name prefixes collected by searchWord, in first-seen order, one per quick-filter
     * button.
     */
    private List searchwordList = new ArrayList<>();
    private LinearLayout ly_size,ly_size2;
    private HorizontalScrollView horScroll_size,horScroll_size2;
    /**
     * Beans the user has ticked. It is an ArrayList because putParcelableArrayListExtra takes one.
     * Membership is tested with contains and remove, so it follows the beans' equals.
     */
    private ArrayList<ErpKaiDanWuLiaoBean> selectDatas = new ArrayList<>();
    /**
     * Forwarded unchanged to the next screens; initOther replaces this 0 with the Intent extra,
     * which defaults to 1 when absent.
     */
    private int paizhaoFlag = 0;
    private int lastType = 2;


    @Override
    public void onClick(View v) {
        // Only the back view is handled here, and it closes the screen.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_kai_dan_wu_liao22);
    }

    @Override
    protected void findViewById() {
        // Read before any listener is set, because setListener checks this flag to decide whether
        // to install the touch listeners.
        isFromKaidan = getIntent().getBooleanExtra("isFromKaidan", false);
        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
        btn_select = (Button) findViewById(R.id.btn_select);

        btnRukuSelect  = (Button) findViewById(R.id.btn_ruku_select);
        btnShuaXin = (Button) findViewById(R.id.btnShuaXin);
        btnNewSelect = (Button) findViewById(R.id.btnNewSelect);
        btnSongHuoDan = (Button) findViewById(R.id.btnSongHuoDan);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        edt_search = (EditText) findViewById(R.id.edt_search);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        v_table_head = findViewById(R.id.v_table_head);
        lv_table = (ListView) findViewById(R.id.lv_table);

        // The header row reuses the row ViewHolder type so setViewHolder can give header cells the
        // same widths as list cells, keeping the columns aligned.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.cbSelect = (CheckBox) findViewById(R.id.cbSelect);
        viewHolderHeader.tvTitle = (TextView) findViewById(R.id.tvTitle);
        viewHolderHeader.tv1 = (TextView) findViewById(R.id.tv1);
        // tv1 is hidden in the header as it is in every row (getView hides it too), since tv_xuhao
        // already carries the name.
        viewHolderHeader.tv1.setVisibility(View.GONE);
        viewHolderHeader.tv2 = (TextView) findViewById(R.id.tv2);
        viewHolderHeader.tv3 = (TextView) findViewById(R.id.tv3);
        viewHolderHeader.tv4 = (TextView) findViewById(R.id.tv4);
        viewHolderHeader.tv5 = (TextView) findViewById(R.id.tv5);
        viewHolderHeader.tv6 = (TextView) findViewById(R.id.tv6);
        viewHolderHeader.tv7 = (TextView) findViewById(R.id.tv7);
        viewHolderHeader.tv8 = (TextView) findViewById(R.id.tv8);
        viewHolderHeader.tv9 = (TextView) findViewById(R.id.tv9);

        ly_size = (LinearLayout) findViewById(R.id.ly_size);
        ly_size2 = (LinearLayout) findViewById(R.id.ly_size2);
        horScroll_size = (HorizontalScrollView) findViewById(R.id.horScroll_size);
        horScroll_size2 = (HorizontalScrollView) findViewById(R.id.horScroll_size2);
    }

    @Override
    protected void initOther() {
        setTitle("12开单物料");
        shouKuan = (ShouKuan) getIntent().getSerializableExtra("shoukuan");
        // The default of 1 applies only when the launching Intent has no such extra.
        paizhaoFlag = getIntent().getIntExtra("paizhaoFlag", 1);
        // When a ShouKuan is passed in, only the outbound button stays, and its click goes through
        // the customer lookup in getGongChagnData instead of opening the factory screen directly.
        if(shouKuan != null){
            btnRukuSelect.setVisibility(View.GONE);
        }else{
            btnRukuSelect.setVisibility(View.VISIBLE);
        }
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The adapter gets the activity's datas list itself, so any in-place change to datas
        // followed by notifyDataSetChanged shows up in the table.
        adapter = new ErpSalaryAdapter(this, datas);
        lv_table.setAdapter(adapter);


        setViewHolder(viewHolderHeader);
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tvTitle.setText(headStrings[1]);
        viewHolderHeader.tv1.setText(headStrings[2]);
        viewHolderHeader.tv2.setText(headStrings[3]);
        viewHolderHeader.tv3.setText(headStrings[4]);
        viewHolderHeader.tv4.setText(headStrings[5]);
        viewHolderHeader.tv5.setText(headStrings[6]);
        viewHolderHeader.tv6.setText(headStrings[7]);
        viewHolderHeader.tv7.setText(headStrings[8]);
        viewHolderHeader.tv8.setText(headStrings[9]);
        viewHolderHeader.tv9.setText(headStrings[10]);
        // The header shows the tvTitle label where rows show a checkbox; getView does the reverse,
        // so the two share one column slot.
        viewHolderHeader.tvTitle.setVisibility(View.VISIBLE);
        viewHolderHeader.cbSelect.setVisibility(View.GONE);

        // One Calendar backs both date buttons, so each picker result overwrites the same date,
        // and either button opens the picker at the last date chosen.
        c = Calendar.getInstance();
        // The dialog is created on day 1 of the current month, but each date button calls
        // updateDate with c's full date before showing it.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (isStart) {
                    btn_choose_date.setText(getStartDateStr());
                } else {
                    btn_choose_date1.setText(getStartDateStr());
                }

            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);

        // Both buttons start with c's current date in yyyy-MM-dd form.
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
        // Starts the load chain: size rows first, then the material list, because getView needs
        // datas2 to fill the size columns and totals.
        getData2();//先获取尺码数据，再获取库存数据
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());

        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards both actions: with nothing ticked, only a toast is shown.
                if (selectDatas.size() == 0) {
                    ToastUtils.s(ErpKaiDanWuLiaoActivity22.this, "至少选择一个");
                    return;
                }
                // The button is disabled while the customer lookup runs so repeated taps can't
                // start more requests; both callbacks of getGongChagnData enable it again.
                if(shouKuan != null){
                    btn_select.setEnabled(false);
                    getGongChagnData();
                }else{
                    // Outbound without a ShouKuan: the factory screen gets the ticked beans with
                    // ruType 0; the inbound button below sends the same extras with ruType 1.
                    Intent intent = new Intent(ErpKaiDanWuLiaoActivity22.this, ErpGongChangZiLiaoActivity.class);
                    intent.putExtra("isFromKaidan", true);
                    System.out.println("selectDatasselectDatas " + GsonUtil.BeanToJson(selectDatas));
                    intent.putParcelableArrayListExtra("wuliao", selectDatas);
                    intent.putExtra("ruType", 0);
                    intent.putExtra("paizhaoFlag", paizhaoFlag);
                    startActivity(intent);
                }
            }
        });

        btnRukuSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectDatas.size() == 0) {
                    ToastUtils.s(ErpKaiDanWuLiaoActivity22.this, "至少选择一个");
                    return;
                }
                Intent intent = new Intent(ErpKaiDanWuLiaoActivity22.this, ErpGongChangZiLiaoActivity.class);
                intent.putExtra("isFromKaidan", true);
                System.out.println("selectDatasselectDatas " + GsonUtil.BeanToJson(selectDatas));
                intent.putParcelableArrayListExtra("wuliao", selectDatas);
                intent.putExtra("ruType", 1);
                intent.putExtra("paizhaoFlag", paizhaoFlag);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setListener() {
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {//编辑框内容变化监听
                // Each edit refilters with isTitle false, which matches on ID prefix or on name,
                // unit or MujiaNO containing the text; an empty box restores the full list.
                filtterData(s.toString(), false);
            }
        });

        btnNewSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {//重置选择
                // Resets the selection and any filter: the ticks, both counter labels and the
                // visible rows all go back to the full list in changeDatas.
                selectDatas.clear();
                btn_select.setText("出库(0)个");
                btnRukuSelect.setText("入库(0)个");
                datas.clear();
                datas.addAll(changeDatas);
                adapter.notifyDataSetChanged();
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the add dialog with no bean. Both callbacks create a record by sending ID
                // "0" and an empty gcid, and a successful save reruns the full load chain through
                // getData2.
                new KaidanAddDialog(ErpKaiDanWuLiaoActivity22.this, null, new KaidanAddDialog.IListener() {
                    @Override
                    public void onResult(String name, String ganghao, String jinhuo_price, String remark, String remark2, String remark3, String worker, String leader, String type, String shixunNo, String juankuanCount, String juankuanLenght) {
                        HttpRequestUtil.AddGWL("0", "", name, null, ganghao, jinhuo_price,remark, remark2,remark3, shixunNo, juankuanCount,juankuanLenght, worker,leader,type,null, new OkHttpResponseHandler(ErpKaiDanWuLiaoActivity22.this) {
                            @Override
                            public void Failure(String data) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(ErpKaiDanWuLiaoActivity22.this, "保存失败");
                                    }
                                });
                            }

                            @Override
                            public void Success(String data) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(ErpKaiDanWuLiaoActivity22.this, "保存成功");
                                        getData2();
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onNewResult(String name, String ganghao, String jinhuo_price, String remark, String remark2, String remark3, String worker, String leader, String type, String shixunNo, String juankuanCount, String juankuanLenght) {
                        HttpRequestUtil.AddGWL("0", "", name, null, ganghao, jinhuo_price,remark, remark2,remark3, shixunNo, juankuanCount,juankuanLenght, worker,leader,type,null, new OkHttpResponseHandler(ErpKaiDanWuLiaoActivity22.this) {
                            @Override
                            public void Failure(String data) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(ErpKaiDanWuLiaoActivity22.this, "保存失败");
                                    }
                                });
                            }

                            @Override
                            public void Success(String data) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(ErpKaiDanWuLiaoActivity22.this, "保存成功");
                                        getData2();
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        });
                    }
                }
                ).show();
            }
        });
        btnSongHuoDan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ErpKaiDanWuLiaoActivity22.this, ErpSongHuoDanActivity.class);
                startActivity(intent);
            }
        });
        btnShuaXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//刷新库存
                ToastUtils.show(ErpKaiDanWuLiaoActivity22.this,"111");
                // Reruns the whole chain, so size quantities and the material list are both
                // reloaded.
                getData2();
            }
        });

        // The three views get separate listener instances, but they share the activity's x, y,
        // downTimeMill and msg fields, which hold one gesture at a time.
        if (!isFromKaidan) {
            v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
            lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
            horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        }

        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        // Marks the start button as the target, then opens the picker at c's current date.
        btn_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = true;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        // Marks the second button as the target, then opens the same picker at c's current date.
        btn_choose_date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = false;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
    }

    /**
     * Formats c as yyyy-MM-dd. Calendar months start at 0, so 1 is added first, and month and day
     * below 10 get a leading zero: MONTH 2 with day 5 gives "-03-05".
     */
    private String getStartDateStr() {
        String year = c.get(Calendar.YEAR) + "";
        String month = c.get(Calendar.MONTH) + 1 > 9 ? (c.get(Calendar.MONTH) + 1) + "" : "0" + (c.get(Calendar.MONTH) + 1);
        int day1 = c.get(Calendar.DAY_OF_MONTH);
        String day = day1 > 9 ? day1 + "" : "0" + day1;
        return year + "-" + month + "-" + day;
    }

    /**
     * 得到指定月的天数
     */
    public int getDaysByYearMonth(int year, int month) {

        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * Start and Failure do nothing, so a failed request keeps the old size rows and never reaches
     * getData.
     */
    private void getData2() {//获取货物尺码数据
        hideKeyboard();
        HttpRequestUtil.GetGMaterialsize(shouKuan, "all", new HttpResponseHandler(this) {

            @Override
            public void Start() {
            }

            @Override
            public void Failure() {
            }

            @Override
            public void Success() {
                System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<ErpKaiDanWuLiaoBean2> list = new ArrayList<>();
                    // A response without a "List" key leaves an empty list, which clears datas2.
                    // The null check below covers Gson returning null for a JSON null.
                    if (jsonObject.has("List")) {
                        String strList = jsonObject.getString("List");
                        list = gson.fromJson(strList, new TypeToken<List<ErpKaiDanWuLiaoBean2>>() {
                        }.getType());
                    }
                    datas2.clear();
                    if (list != null) {
                        datas2.addAll(list);
                    }
                    // The material list is requested only after datas2 is replaced, so each row
                    // drawn afterwards sees the new size data. A JSONException above skips this
                    // call and only prints the trace.
                    getData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Clears the selection, the counter labels and the visible rows before the request, so the
     * table is empty while loading and old ticks can't point at beans the reload replaces.
     */
    private void getData() {//获取货物库存数量
        sureDatas.clear();
        sureDatas.addAll(datas);
        selectDatas.clear();
        btn_select.setText("出库(0)个");
        btnRukuSelect.setText("入库(0)个");
        datas.clear();
        adapter.notifyDataSetChanged();
        hideKeyboard();
        HttpRequestUtil.GetGWLList(shouKuan, "", "0", new HttpResponseHandler(this) {

            @Override
            public void Start() {
            }

            @Override
            public void Failure() {
            }

            @Override
            public void Success() {
                System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<ErpKaiDanWuLiaoBean> list = new ArrayList<>();
                    if (jsonObject.has("List")) {
                        String strList = jsonObject.getString("List");
                        list = gson.fromJson(strList, new TypeToken<List<ErpKaiDanWuLiaoBean>>() {
                        }.getType());
                    }
                    // datas and changeDatas get the same bean instances, so a bean ticked in a
                    // filtered view is the same object the full list holds.
                    datas.clear();
                    changeDatas.clear();
                    if (list != null) {
                        datas.addAll(list);
                        changeDatas.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    // Quick-filter buttons are rebuilt from the freshly loaded, unfiltered list.
                    searchWord();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }
    /**
     * Looks up customer data for the current ShouKuan. Both callbacks enable the outbound button
     * again, and only a non-empty result opens the order list screen.
     */
    private void getGongChagnData() {//获取客户数据
        HttpRequestUtil.GetGCustomer(shouKuan, "0", null, new HttpResponseHandler(this) {

            @Override
            public void Start() {
            }

            @Override
            public void Failure() {
                btn_select.setEnabled(true);
            }

            @Override
            public void Success() {
                btn_select.setEnabled(true);
                System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<ErpGongChangZiLiaoBean2> list = new ArrayList<ErpGongChangZiLiaoBean2>();
                    if (jsonObject.has("List")) {
                        String strList = jsonObject.getString("List");
                        list = gson.fromJson(strList, new TypeToken<List<ErpGongChangZiLiaoBean2>>() {
                        }.getType());
                    }
                    // Only the first customer returned is passed on as the user extra; an empty or
                    // missing list shows a toast and the screen stays put.
                    if (list != null && list.size() > 0) {
                        Intent intent = new Intent(ErpKaiDanWuLiaoActivity22.this, ErpKaidanLieBiaoActivity.class);
                        intent.putParcelableArrayListExtra("wuliao", selectDatas);
                        intent.putExtra("shoukuan", shouKuan);
                        intent.putExtra("user", (Parcelable) list.get(0));
                        intent.putExtra("ruType", 0);
                        intent.putExtra("paizhaoFlag", paizhaoFlag);
                        startActivity(intent);
                    } else {
                        com.hjq.toast.ToastUtils.show("暂无数据，开单异常");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Sets fixed column widths so the header and every row line up. Landscape uses units of screen
     * width / 15.4: a width of 1540 px gives unit 100, so tv_xuhao is 300 px, the checkbox and
     * title 100 each, and tv1 to tv9 200 each. Portrait uses fractions of the width: 0.3, 0.1, 0.1
     * and 0.2 for each text column, so the visible cells add up to wider than the screen.
     */
    private void setViewHolder(ViewHolder holder) {
        if (CommonUtils.isLandscape(mContext)) {
            int unit = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            holder.tv_xuhao.setWidth(unit*3);
            holder.cbSelect.setWidth(unit*1);
            holder.tvTitle.setWidth(unit*1);
            holder.tv1.setWidth(unit*2);
            holder.tv2.setWidth(unit*2);
            holder.tv3.setWidth(unit*2);
            holder.tv4.setWidth(unit*2);
            holder.tv5.setWidth(unit*2);
            holder.tv6.setWidth(unit*2);
            holder.tv7.setWidth(unit*2);
            holder.tv8.setWidth(unit*2);
            holder.tv9.setWidth(unit*2);
        } else {
            int screenWidth = CommonUtils.getScreenWidth(mContext);
            holder.tv_xuhao.setWidth((int) (screenWidth * 0.3));
            holder.cbSelect.setWidth((int) (screenWidth * 0.1));
            holder.tvTitle.setWidth((int) (screenWidth * 0.1));
            holder.tv1.setWidth((int) (screenWidth * 0.2));
            holder.tv2.setWidth((int) (screenWidth * 0.2));
            holder.tv3.setWidth((int) (screenWidth * 0.2));
            holder.tv4.setWidth((int) (screenWidth * 0.2));
            holder.tv5.setWidth((int) (screenWidth * 0.2));
            holder.tv6.setWidth((int) (screenWidth * 0.2));
            holder.tv7.setWidth((int) (screenWidth * 0.2));
            holder.tv8.setWidth((int) (screenWidth * 0.2));
            holder.tv9.setWidth((int) (screenWidth * 0.2));
        }
    }

    /**
     * Holds the cells of one row, or of the header; horizontalScrollView is set only for list
     * rows, in getView.
     */
    private class ViewHolder {
        TextView tv_xuhao,tv1, tv2, tv3, tv4, tv5, tv6,tv7,tv8,tv9,tvTitle;
        MyHScrollView horizontalScrollView;
        CheckBox cbSelect;
    }

    /**
     * Edits an existing record. onResult updates it by sending the bean's ID and gcid, while
     * onNewResult saves the entries as a new record with ID "0". A successful save calls only
     * getData, so datas2 keeps the size rows it already had.
     */
    private void showKaidanDialg(ErpKaiDanWuLiaoBean bean) {
        new KaidanAddDialog(ErpKaiDanWuLiaoActivity22.this, bean, new KaidanAddDialog.IListener() {
            @Override
            public void onResult(String name, String ganghao, String jinhuo_price, String remark, String remark2, String remark3, String worker, String leader, String type, String shixunNo, String juankuanCount, String juankuanLenght) {
                HttpRequestUtil.AddGWL(bean.getID(), bean.getGcid(), name, null, ganghao, jinhuo_price,remark, remark2,remark3, shixunNo, juankuanCount,juankuanLenght, worker,leader,type,null, new OkHttpResponseHandler(ErpKaiDanWuLiaoActivity22.this) {
                    @Override
                    public void Failure(String data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(ErpKaiDanWuLiaoActivity22.this, "保存失败");
                            }
                        });
                    }

                    @Override
                    public void Success(String data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(ErpKaiDanWuLiaoActivity22.this, "保存成功");
                                getData();
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }

            @Override
            public void onNewResult(String name, String ganghao, String jinhuo_price, String remark, String remark2, String remark3, String worker, String leader, String type, String shixunNo, String juankuanCount, String juankuanLenght) {
                HttpRequestUtil.AddGWL("0", "", name, null, ganghao, jinhuo_price,remark, remark2,remark3, shixunNo, juankuanCount,juankuanLenght, worker,leader,type,null, new OkHttpResponseHandler(ErpKaiDanWuLiaoActivity22.this) {
                    @Override
                    public void Failure(String data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(ErpKaiDanWuLiaoActivity22.this, "保存失败");
                            }
                        });
                    }

                    @Override
                    public void Success(String data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(ErpKaiDanWuLiaoActivity22.this, "保存成功");
                                getData();
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        }
        ).show();
    }


    /**
     * Sorts each gesture into a sideways scroll or a vertical one and turns short taps on a row's
     * first cell into the edit dialog. Events that count as sideways are passed to the header's
     * scroll view, whose scroll listeners move every row.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // Records where and when the gesture began; MOVE and UP both measure against this
                // point.
                case MotionEvent.ACTION_DOWN:
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
                    // Ties count as sideways: a move of 10 px across and 10 px down sets msg to 1.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(event);
                        // Returning true consumes the move, so the list does not also scroll
                        // vertically for a sideways drag.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        long upTimeMill = System.currentTimeMillis();
                        // A tap must end within 1000 ms of the down event and within 50 px of its
                        // start on each axis; anything longer or farther is not a tap.
                        if (upTimeMill - downTimeMill < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");
                                int firstVisPostion = lv_table.getFirstVisiblePosition();
                                //lv_table真实显示Item的最后一个的位置，会根据手机的View，自动显示Item数量
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPostion);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);

                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // getChildAt counts from the first visible row, so the loop
                                    // covers child indexes 0 to last minus first. With rows 10 to
                                    // 14 on screen it checks children 0 to 4, and position adds 10
                                    // back.
                                    for (int visPosition = 0; visPosition <= lastVisPosition - firstVisPostion; visPosition++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + visPosition);
                                        View view = lv_table.getChildAt(visPosition);//从第一个看得见的选项开始
                                        // Hit-testing uses the down point in x and y, not the up
                                        // point.
                                        if (isInViewZone(view, (int) x, (int) y)) {
                                            LinearLayout horizontalScrollView_containter = (LinearLayout) view.findViewById(R.id.horizontalScrollView_containter);
                                            for (int horPositon = 0; horPositon < horizontalScrollView_containter.getChildCount(); horPositon++) {
                                                View cellView = horizontalScrollView_containter.getChildAt(horPositon);
                                                if (isInViewZone(cellView, (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + visPosition + ":" + horPositon);
                                                    final int position = visPosition + firstVisPostion;
                                                    // Only the first cell opens the edit dialog, but a
                                                    // hit on any cell still returns true below and
                                                    // consumes the up event.
                                                    if (horPositon == 0) {//点击序号
                                                        new KaidanAddDialog(ErpKaiDanWuLiaoActivity22.this, datas.get(position), new KaidanAddDialog.IListener() {
                                                            @Override
                                                            public void onResult(String name, String ganghao, String jinhuo_price, String remark, String remark2, String remark3, String worker, String leader, String type, String shixunNo, String juankuanCount, String juankuanLenght) {
                                                                // Saves edits to the tapped row's record by its ID
                                                                // and gcid. Success here reruns getData2, so size
                                                                // rows are refreshed as well.
                                                                HttpRequestUtil.AddGWL(datas.get(position).getID(), datas.get(position).getGcid(), name, null, ganghao, jinhuo_price,remark, remark2,remark3, shixunNo, juankuanCount,juankuanLenght, worker,leader,type,null, new OkHttpResponseHandler(ErpKaiDanWuLiaoActivity22.this) {
                                                                    @Override
                                                                    public void Failure(String data) {
                                                                        runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                ToastUtils.show(ErpKaiDanWuLiaoActivity22.this, "保存失败");
                                                                            }
                                                                        });
                                                                    }

                                                                    @Override
                                                                    public void Success(String data) {
                                                                        runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                ToastUtils.show(ErpKaiDanWuLiaoActivity22.this, "保存成功");
                                                                                getData2();
                                                                                adapter.notifyDataSetChanged();
                                                                            }
                                                                        });
                                                                    }
                                                                });
                                                            }

                                                            @Override
                                                            public void onNewResult(String name, String ganghao, String jinhuo_price, String remark, String remark2, String remark3, String worker, String leader, String type, String shixunNo, String juankuanCount, String juankuanLenght) {
                                                                HttpRequestUtil.AddGWL("0", "", name, null, ganghao, jinhuo_price,remark, remark2,remark3, shixunNo, juankuanCount,juankuanLenght, worker,leader,type,null, new OkHttpResponseHandler(ErpKaiDanWuLiaoActivity22.this) {
                                                                    @Override
                                                                    public void Failure(String data) {
                                                                        runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                ToastUtils.show(ErpKaiDanWuLiaoActivity22.this, "保存失败");
                                                                            }
                                                                        });
                                                                    }

                                                                    @Override
                                                                    public void Success(String data) {
                                                                        runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                ToastUtils.show(ErpKaiDanWuLiaoActivity22.this, "保存成功");
                                                                                getData2();
                                                                                adapter.notifyDataSetChanged();
                                                                            }
                                                                        });
                                                                    }
                                                                });
                                                            }
                                                        }
                                                        ).show();
                                                    }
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
            }
            // Down events, vertical moves and up events that are not taps on a cell return false
            // and are left to the view's own handling.
            return false;
        }
    }

    /**
     * Builds the view's bounds in screen coordinates to compare with raw touch points.
     * getDrawingRect gives the size, and the screen position then shifts it: a view at (100, 200)
     * with a 300 x 80 unscrolled drawing rect becomes 100, 200, 400, 280. mRect is created once
     * and reused on every call.
     */
    private boolean isInViewZone(View view, int x, int y) {
        if (view == null) {//若view为空说明没找到,直接返回false
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }

        if (mRect == null) {
            mRect = new Rect();
        }
        view.getDrawingRect(mRect);

        int[] position = new int[2];//加载进来的时候view在手机屏幕的位置
        view.getLocationOnScreen(position);

        mRect.left = position[0];
        mRect.top = position[1];
        mRect.right += position[0];
        mRect.bottom += position[1];
        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(x, y);
    }

    /**
     * Shows the activity's datas list; this class's datas field is the same list instance handed
     * in by initOther.
     */
    public class ErpSalaryAdapter extends BaseAdapter {

        private List<ErpKaiDanWuLiaoBean> datas;
        private Context context;

        public ErpSalaryAdapter(Context context, List<ErpKaiDanWuLiaoBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public ErpKaiDanWuLiaoBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // Each newly inflated row registers its own scroll view with the header, so
                // scrolling the header moves every row that has been created.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_kaidanwuliao2, null);
                holder = new ViewHolder();
                holder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                holder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
                holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cbSelect);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
                holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
                holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
                holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
                holder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
                holder.tv7 = (TextView) convertView.findViewById(R.id.tv7);
                holder.tv8 = (TextView) convertView.findViewById(R.id.tv8);
                holder.tv9 = (TextView) convertView.findViewById(R.id.tv9);
                //将item布局的Tab也放进HorizontalScrollView中管理
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));

                setViewHolder(holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The old listener is removed before setChecked so that restoring a recycled
            // checkbox's state does not add or remove beans in selectDatas.
            holder.cbSelect.setOnCheckedChangeListener(null);
            if(selectDatas.contains(datas.get(position))){
                holder.cbSelect.setChecked(true);
            }else{
                holder.cbSelect.setChecked(false);
            }
            // A new listener is set on each bind because the row's position changes when a view is
            // recycled.
            holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        if( ! selectDatas.contains(datas.get(position))){
                            selectDatas.add(datas.get(position));
                        }
                    }else{
                        if( selectDatas.contains(datas.get(position))){
                            selectDatas.remove(datas.get(position));
                        }
                    }
                    // Both counters show the same selection size, since outbound and inbound act
                    // on one shared selection.
                    btn_select.setText("出库(" + selectDatas.size() + ")个");
                    btnRukuSelect.setText("入库(" + selectDatas.size() + ")个");
                }
            });
            // position + 1 is added as a number before the string, so position 4 with name "AB"
            // shows "5、AB".
            holder.tv_xuhao.setText(position + 1 + "、" + datas.get(position).getName());
            holder.tv_xuhao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//序号点击
                    showKaidanDialg(datas.get(position));
                }
            });

            holder.tv1.setText(datas.get(position).getName());
            holder.tv1.setVisibility(View.GONE);
            holder.tv2.setText(datas.get(position).getDanwei());
            holder.tv3.setText(datas.get(position).getMujiaNO());
            // tv7 to tv9 get the remarks first; a size row below overwrites them only when its
            // size name matches S, M or L exactly, so a material with no size rows shows its
            // remarks.
            holder.tv5.setText(datas.get(position).getQuantity2());
            holder.tv6.setText(datas.get(position).getWages1());
            holder.tv7.setText(datas.get(position).getRemark());
            holder.tv8.setText(datas.get(position).getRemark2());
            holder.tv9.setText(datas.get(position).getRemark3());
            holder.cbSelect.setVisibility(View.VISIBLE);
            holder.tvTitle.setVisibility(View.GONE);
            // Adds up every quantity above 0 across this material's size rows: S "3", M "" and L
            // "-1" give 3. Quantities are parsed with Integer.valueOf, so they must be integer
            // text.
            int totalNumber = 0;
            for (int i = 0; i < datas2.size(); i++) {
                if (datas.get(position).getID().equals(datas2.get(i).getGMaterialID())) {
                    if (datas2.get(i).getSizename().equals("S")) {
                        holder.tv7.setText(datas2.get(i).getQuantity());
                    }
                    if (datas2.get(i).getSizename().equals("L")) {
                        holder.tv9.setText(datas2.get(i).getQuantity());
                    }
                    if (datas2.get(i).getSizename().equals("M")) {
                        holder.tv8.setText(datas2.get(i).getQuantity());
                    }
                    if (!TextUtils.isEmpty(datas2.get(i).getQuantity()) && Integer.valueOf(datas2.get(i).getQuantity()) > 0) {
                        totalNumber = totalNumber + Integer.valueOf(datas2.get(i).getQuantity());
                    }
                }

                holder.tv8.setBackgroundColor(mContext.getResources().getColor(R.color.color_green));
            }
            // The total is written back into the bean each time the row is drawn, so the Quantity
            // carried by a ticked bean is the total last shown.
            datas.get(position).setQuantity(totalNumber + "");
            holder.tv4.setText(datas.get(position).getQuantity());
            holder.tv9.setBackgroundColor(mContext.getResources().getColor(R.color.color_green));
            holder.tv7.setBackgroundColor(mContext.getResources().getColor(R.color.color_green));
            return convertView;
        }
    }

    /**
     * Mirrors the header's scroll position onto one row's scroll view with smoothScrollTo, so that
     * row follows the header.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar ;
        }
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * Raw screen coordinates of the last down event, shared by all touch listener instances.
     */
    private float x = 0, y = 0;

    private long downTimeMill;
    private Rect mRect = null;

    /**
     * Formats a timestamp string as yyyy-MM-dd in the default time zone. A 10-digit value is taken
     * as seconds and padded with "000" to milliseconds; other lengths are used as milliseconds.
     * Non-numeric text makes new Long throw NumberFormatException.
     */
    public static String stampToDate(String s) {
        if (s.length() == 10) {
            s = s + "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * Rebuilds the quick-filter buttons from the current rows. Each name gives one key: the part
     * before the first "-", otherwise its first two characters, otherwise the whole name. "AB-12"
     * and "ABCD" both give "AB", and "A" gives "A"; repeated keys are kept once.
     */
    private void searchWord() {
        searchwordList.clear();
        ly_size.removeAllViews();
        ly_size2.removeAllViews();
        // Both button rows are scrolled back to the start because their contents were just
        // replaced.
        horScroll_size.scrollTo(0,0);
        horScroll_size2.scrollTo(0,0);
        for(int i = 0;i < datas.size();i++){
            ErpKaiDanWuLiaoBean bean = datas.get(i);
            if(bean.getName().contains("-")){
                String str = bean.getName().split("-")[0];;
                if(! searchwordList.contains(str)){
                    searchwordList.add(str);
                }
            }else{
                if(bean.getName().length() > 2){
                    String str = bean.getName().substring(0,2);
                    if(! searchwordList.contains(str)){
                        searchwordList.add(str);
                    }
                }else{
                    if(! searchwordList.contains(bean.getName())){
                        searchwordList.add(bean.getName());
                    }
                }
            }
        }
        for(int i = 0;i < searchwordList.size();i ++){
            final Button button = new Button(mContext);
            button.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            button.setText(searchwordList.get(i).toString());
            button.setTextSize(12);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            button.setGravity(Gravity.CENTER);
            button.setTag(i);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//库存单点搜索
                    // Filters with isTitle true, which keeps only names containing this key.
                    filtterData(button.getText().toString(),true);
                }
            });
            ly_size.addView(button);
        }
        //尺码
        for(int i = 1;i < 10;i ++){
            // Nine fixed buttons labelled 1 to 9, each 40 x 38 dp; like the name buttons, each
            // keeps rows whose name contains the digit.
            final Button button = new Button(mContext);
            button.setLayoutParams(new LinearLayout.LayoutParams(
                    (int)CommonUtils.dpToPixel(40,this),
                    (int)CommonUtils.dpToPixel(38,this)));
            button.setText(i+"");
            button.setTextSize(12);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            button.setGravity(Gravity.CENTER);
            button.setTag(i);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//库存单点搜索
                    filtterData(button.getText().toString(),true);
                }
            });
            ly_size2.addView(button);
        }
    }

    private boolean isLoading = false;
    /**
     * Rebuilds datas from changeDatas on every call. With isTitle true it keeps names containing
     * the key; otherwise it keeps a row whose ID starts with the key or whose name, unit or
     * MujiaNO contains it. Key "12" keeps ID "1234" but keeps ID "3124" only if another field
     * contains "12". An empty key restores every row. The selection is not touched, so ticked rows
     * hidden by a filter stay in selectDatas.
     */
    private void filtterData(String key,boolean isTitle) {
        isLoading = true;
        datas.clear();
        if (TextUtils.isEmpty(key)) {
            datas.addAll(changeDatas);
        } else {
            for (int i = 0; i < changeDatas.size(); i++) {
                if(isTitle){
                    if(! TextUtils.isEmpty(changeDatas.get(i).getName())){
                        if(changeDatas.get(i).getName().contains(key)){
                            datas.add(changeDatas.get(i));
                        }
                    }
                }else{
                    if ((!TextUtils.isEmpty(changeDatas.get(i).getID()) && String.valueOf(changeDatas.get(i).getID()).startsWith(key))
                            || (!TextUtils.isEmpty(changeDatas.get(i).getName()) && changeDatas.get(i).getName().contains(key))
                            || (!TextUtils.isEmpty(changeDatas.get(i).getDanwei()) && changeDatas.get(i).getDanwei().contains(key))
                            || (!TextUtils.isEmpty(changeDatas.get(i).getMujiaNO()) && changeDatas.get(i).getMujiaNO().contains(key))) {
                        datas.add(changeDatas.get(i));
                    }
                }

            }
        }
        isLoading = false;
        adapter.notifyDataSetChanged();
    }
    /**
     * Set to 1 while the current move counts as sideways, and 0 otherwise; reset on each down
     * event.
     */
    private int msg=0;

}
