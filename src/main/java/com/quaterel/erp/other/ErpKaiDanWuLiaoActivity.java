/*
 * Shows the server's material rows in a two-axis scrolling table, lets the user narrow and tick
 * rows, and passes the ticked rows to ErpGongChangZiLiaoActivity for an outbound (ruType 0) or
 * inbound (ruType 1) flow. getData empties the lists and requests the rows. Its success callback
 * fills both datas, the displayed list, and changeDatas, the unfiltered master, then rebuilds the
 * quick-filter buttons. filtterData later rebuilds datas from changeDatas. The adapter holds the
 * same datas instance, so every in-place change must be followed by notifyDataSetChanged. Ticked
 * beans live in selectDatas, which the row checkboxes and the two send buttons share.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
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
import com.quaterel.bean.other.ErpKaiDanWuLiaoBean;
import com.quaterel.dialog.KaidanAddDialog;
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

public class ErpKaiDanWuLiaoActivity extends BaseActivity {

    /**
     * btn_choose_date and btn_choose_date1 only display dates picked through the shared dialog.
     * btn_select starts the outbound flow and shows the tick count.
     */
    private Button btn_choose_date,btn_choose_date1,btn_select;
    private Button btnRukuSelect;
    private Button btnShuaXin;
    private Button btnNewSelect;
    private Button btnSongHuoDan;
    private Button btnAdd;

    private EditText edt_search;


    private ListView lv_table;
    private ErpSalaryAdapter adapter;
    /**
     * The adapter holds this same instance, so it is only cleared and refilled, never reassigned;
     * a new list would not be seen by the adapter.
     */
    private List<ErpKaiDanWuLiaoBean> datas = new ArrayList<>();
    /**
     * Unfiltered copy of the last successful load. Every filter reads from here, so narrowing the
     * view never loses rows.
     */
    private List<ErpKaiDanWuLiaoBean> changeDatas = new ArrayList<>();
    /**
     * Filled at the start of getData with whatever rows were on screen before the reload.
     */
    private List<ErpKaiDanWuLiaoBean> sureDatas = new ArrayList<>();
    /**
     * Declared as ArrayList because putParcelableArrayListExtra needs one. Membership tests use
     * the bean's equals, so the same bean object stays ticked while it is filtered in and out.
     */
    private ArrayList<ErpKaiDanWuLiaoBean> selectDatas = new ArrayList<>();

    private String[] headStrings = {"序号/名称", "选择", "名称", "单位"
            , "木架号", "库存1", "库存2","销售价格","备注","备注2","备注3","最高数量","最低数量","成本价","上传图片"};


    /**
     * ly_size holds the name-prefix buttons and ly_size2 the digit buttons 1 to 9. Both are
     * rebuilt by searchWord after each load.
     */
    private HorizontalScrollView horScroll_size,horScroll_size2;
    private LinearLayout ly_size,ly_size2;


    /**
     * Every row's own scroll view is registered with this header through
     * OnScrollChangedListenerImp, so moving the header moves all rows.
     */
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;


    private ViewHolder viewHolderHeader;

    /**
     * A single calendar serves both date buttons, so a date picked on one button becomes the
     * starting value when the other button opens the picker.
     */
    private Calendar c;
    private DatePickerDialog datePickerDialog;



    private View v_table_head;
    /**
     * Set on ACTION_DOWN and compared on ACTION_UP to decide whether a touch on the list counts as
     * a tap, which must last under one second.
     */
    private long downTimeMill;
    /**
     * Read from the launching intent. When true, the synced-scroll touch listeners are not
     * installed in setListener.
     */
    private boolean isFromKaidan = false;
    /**
     * Chooses which button receives the picked date: true sends it to btn_choose_date, false to
     * btn_choose_date1.
     */
    private boolean isStart = false;

    /**
     * Raw list of the distinct name prefixes, each a String, in first-seen order.
     */
    private List searchwordList = new ArrayList<>();
    private int lastType = 2;
    private boolean isLoading =false;

    @Override
    public void onClick(View view) {
        // Only the back view is handled; any other id is ignored.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_kai_dan_wu_liao);
    }

    @Override
    protected void findViewById() {
        // setListener reads this flag to decide whether to attach the touch listeners.
        isFromKaidan = getIntent().getBooleanExtra("isFromKaidan", false);

        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
        btn_select = (Button) findViewById(R.id.btn_select);
        btnRukuSelect = (Button) findViewById(R.id.btn_ruku_select);
        btnShuaXin = (Button) findViewById(R.id.btnShuaXin);
        btnNewSelect = (Button) findViewById(R.id.btnNewSelect);
        btnSongHuoDan = (Button) findViewById(R.id.btnSongHuoDan);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        edt_search = (EditText) findViewById(R.id.edt_search);

        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);



        v_table_head = findViewById(R.id.v_table_head);
        lv_table = (ListView) findViewById(R.id.lv_table);


        // The header row gets its own ViewHolder so setViewHolder can give it the same column
        // widths as the list rows, which keeps the columns aligned.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.cbSelect = (CheckBox) findViewById(R.id.cbSelect);
        viewHolderHeader.tvTitle = (TextView) findViewById(R.id.tvTitle);
        viewHolderHeader.tv1 = (TextView) findViewById(R.id.tv1);
        viewHolderHeader.tv2 = (TextView) findViewById(R.id.tv2);
        viewHolderHeader.tv3 = (TextView) findViewById(R.id.tv3);
        viewHolderHeader.tv4 = (TextView) findViewById(R.id.tv4);
        viewHolderHeader.tv5 = (TextView) findViewById(R.id.tv5);
        viewHolderHeader.tv6 = (TextView) findViewById(R.id.tv6);
        viewHolderHeader.tv7 = (TextView) findViewById(R.id.tv7);
        viewHolderHeader.tv8 = (TextView) findViewById(R.id.tv8);
        viewHolderHeader.tv9 = (TextView) findViewById(R.id.tv9);
        viewHolderHeader.tv10 = (TextView) findViewById(R.id.tv10);
        viewHolderHeader.tv11 = (TextView) findViewById(R.id.tv11);
        viewHolderHeader.tv12 = (TextView) findViewById(R.id.tv12);
        viewHolderHeader.tv13 = (TextView) findViewById(R.id.tv13);

        ly_size = (LinearLayout) findViewById(R.id.ly_size);
        ly_size2 = (LinearLayout) findViewById(R.id.ly_size2);
        horScroll_size = (HorizontalScrollView) findViewById(R.id.horScroll_size);
        horScroll_size2 = (HorizontalScrollView) findViewById(R.id.horScroll_size2);
    }

    @Override
    protected void initOther() {
        setTitle("11开单物料");
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The adapter receives the datas reference, so later clear/addAll calls on datas show once
        // notifyDataSetChanged runs.
        adapter = new ErpSalaryAdapter(this, datas);
        lv_table.setAdapter(adapter);
        setViewHolder(viewHolderHeader);
        // The name column tv1 is hidden because each row already shows its name in the first
        // column as "n、name".
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tvTitle.setText(headStrings[1]);
        viewHolderHeader.tv1.setText(headStrings[2]);
        viewHolderHeader.tv1.setVisibility(View.GONE);
        viewHolderHeader.tv2.setText(headStrings[3]);
        viewHolderHeader.tv3.setText(headStrings[4]);
        viewHolderHeader.tv4.setText(headStrings[5]);
        viewHolderHeader.tv5.setText(headStrings[6]);
        viewHolderHeader.tv6.setText(headStrings[7]);
        viewHolderHeader.tv7.setText(headStrings[8]);
        viewHolderHeader.tv8.setText(headStrings[9]);
        viewHolderHeader.tv9.setText(headStrings[10]);
        viewHolderHeader.tv10.setText(headStrings[11]);
        viewHolderHeader.tv11.setText(headStrings[12]);
        viewHolderHeader.tv12.setText(headStrings[13]);
        viewHolderHeader.tv13.setText(headStrings[14]);

        // The header shows tvTitle text and hides the checkbox; getView does the reverse for every
        // data row.
        viewHolderHeader.tvTitle.setVisibility(View.VISIBLE);
        viewHolderHeader.cbSelect.setVisibility(View.GONE);
        c = Calendar.getInstance();
        // The chosen date is written into c and then formatted onto the button that isStart names.
        // The initial day of 1 does not matter, because updateDate runs before every show.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                c.set(Calendar.YEAR, i);
                c.set(Calendar.MONTH, i1);
                c.set(Calendar.DAY_OF_MONTH, i2);
                if (isStart){
                    btn_choose_date.setText(getStartDateStr());
                }else {
                    btn_choose_date1.setText(getStartDateStr());
                }

            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);

        // Both buttons start with today's date as yyyy-MM-dd. These dates are not part of
        // getData's request, which sends null, "" and "0".
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
        getData();
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());

        // Outbound needs at least one ticked row. The selection goes out as the parcelable list
        // "wuliao" with ruType 0 and paizhaoFlag 1.
        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectDatas.size()==0){
                    ToastUtils.s(ErpKaiDanWuLiaoActivity.this,"至少选择一个");
                }else {
                    Intent intent=new Intent(ErpKaiDanWuLiaoActivity.this, ErpGongChangZiLiaoActivity.class);
                    intent.putExtra("isFromKaidan",true);
                    System.out.println("selectDatasselectDatas " +GsonUtil.BeanToJson(selectDatas));
                    intent.putParcelableArrayListExtra("wuliao",selectDatas);
                    intent.putExtra("ruType",0);
                    intent.putExtra("paizhaoFlag",1);
                    startActivity(intent);
                }
            }
        });

        // Same as the outbound button except ruType is 1.
        btnRukuSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectDatas.size()==0){
                    ToastUtils.s(ErpKaiDanWuLiaoActivity.this,"至少选择一个");
                }else {

                    Intent intent=new Intent(ErpKaiDanWuLiaoActivity.this, ErpGongChangZiLiaoActivity.class);
                    intent.putExtra("isFromKaidan",true);
                    System.out.println("selectDatasselectDatas " +GsonUtil.BeanToJson(selectDatas));
                    intent.putParcelableArrayListExtra("wuliao",selectDatas);
                    intent.putExtra("ruType",1);
                    intent.putExtra("paizhaoFlag",1);
                    startActivity(intent);
                }
            }
        });



    }

    @Override
    protected void setListener() {

        // Each edit refilters with the broad match (ID prefix, or name, unit or frame number
        // containing the text). Clearing the field restores all rows.
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filtterData(editable.toString(),false);
            }
        });


        // Clears the selection, resets both counters and restores the full list from changeDatas
        // without a server call. The search field keeps its text.
        btnNewSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectDatas.clear();
                btn_select.setText("出库( 0 )个");
                btnRukuSelect.setText("入库( 0 )个");
                datas.clear();
                datas.addAll(changeDatas);
                adapter.notifyDataSetChanged();

            }
        });



        // Passing a null bean opens the dialog without an existing record. Both callbacks send
        // AddGWL with ID "0" and an empty second argument, unlike showKaidanDialg's onResult,
        // which passes the bean's ID and gcid.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final KaidanAddDialog dialog = new KaidanAddDialog(ErpKaiDanWuLiaoActivity.this, null, new KaidanAddDialog.IListener() {
                    @Override
                    public void onResult(String name, String danwei, String muJiaNo, String quantity, String zuidiQuantity,String zuigaoQuantity,
                                         String shuliang, String shijishuliang, String beizhu, String jinhuojiage, String beizhu2, String beizhu3) {
                        // The arguments are not in the callback's parameter order (jinhuojiage,
                        // beizhu2 and beizhu3 come before shuliang). They follow AddGWL's
                        // signature, so keep that order when editing.
                        HttpRequestUtil.AddGWL("0","",name,null,danwei,muJiaNo,quantity,zuidiQuantity,zuigaoQuantity,jinhuojiage,beizhu2,
                                beizhu3,shuliang,shijishuliang,beizhu,null,new OkHttpResponseHandler(ErpKaiDanWuLiaoActivity.this){
                                    @Override
                                    public void Failure(String e) {
                                        // Toast and list work is posted with runOnUiThread so it
                                        // runs on the main thread no matter which thread delivers
                                        // the callback.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.show(ErpKaiDanWuLiaoActivity.this,"保存失败");

                                            }
                                        });
                                    }

                                    @Override
                                    public void Success(String data){
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.show(ErpKaiDanWuLiaoActivity.this,"保存成功");
                                                // getData reloads from the server and clears the
                                                // selection. The list stays empty until the response
                                                // arrives.
                                                getData();
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                });
                    }

                    @Override
                    public void onNewResult(String name, String danwei, String muJiaNo, String quantity, String zuidiQuantity, String zuigaoQuantity, String shuliang, String shijishuliang, String beizhu, String jinhuojiage, String beizhu2, String beizhu3) {
                        HttpRequestUtil.AddGWL("0","",name,null,danwei,muJiaNo,quantity,zuidiQuantity,zuigaoQuantity,jinhuojiage,beizhu2,
                                beizhu3,shuliang,shijishuliang,beizhu,null,new OkHttpResponseHandler(ErpKaiDanWuLiaoActivity.this){
                                    @Override
                                    public void Failure(String e) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.show(ErpKaiDanWuLiaoActivity.this,"保存失败");

                                            }
                                        });
                                    }

                                    @Override
                                    public void Success(String data){
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.show(ErpKaiDanWuLiaoActivity.this,"保存成功");
                                                getData();
                                                adapter.notifyDataSetChanged();
                                            }
                                        });

                                    }
                                });
                    }
                });
                dialog.show();

            }
        });

        // Opens the delivery-note screen with no extras.
        btnSongHuoDan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ErpKaiDanWuLiaoActivity.this, ErpSongHuoDanActivity.class);
                startActivity(intent);
            }
        });

        // Reloading through getData also drops every ticked row.
        btnShuaXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show(ErpKaiDanWuLiaoActivity.this,"111");
                getData();

            }
        });

        // These listeners tie the list's horizontal drags to the header scroll view; without them
        // only the header can be dragged sideways.
        if (!isFromKaidan) {
            v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
            lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
            horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        }


        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        // The picker is preset from c, which holds the last date picked on either button, not
        // necessarily this button's current text.
        btn_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isStart = true;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });


        btn_choose_date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isStart = false;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

    }





    /**
     * Zero-pads month and day; MONTH is zero-based, so 1 is added. Example: month index 2 and day
     * 5 give "…-03-05", and month index 10 and day 15 give "…-11-15".
     */
    private String getStartDateStr() {
        String date = "";
        date += c.get(Calendar.YEAR);
        date += "-";
        date += c.get(Calendar.MONTH) + 1 > 9 ? "" + (c.get(Calendar.MONTH) + 1) : "0"
                + (c.get(Calendar.MONTH) + 1);
        date += "-";
        date += c.get(Calendar.DAY_OF_MONTH) > 9 ? "" + c.get(Calendar.DAY_OF_MONTH) : "0"
                + c.get(Calendar.DAY_OF_MONTH);
        return date;

    }

    /**
     * month is 1-based. Setting the date to the 1st and rolling DATE back by one wraps within the
     * same month without changing it, which yields that month's last day: month 2 of a leap year
     * gives 29, and month 4 gives 30.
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
     * The displayed list and the selection are cleared and redrawn before the request, so the
     * table is blank while loading and old ticks cannot leak into the new data.
     */
    private void getData() {
        sureDatas.clear();
        sureDatas.addAll(datas);
        selectDatas.clear();
        datas.clear();
        adapter.notifyDataSetChanged();
        hideKeyboard();
        // A failed request leaves the list empty; the handler shows the failure message.
        HttpRequestUtil.GetGWLList(null, "", "0", new HttpResponseHandler(this) {
            @Override
            public void Success() {
                System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                Gson gson = new Gson();
                try {

                    // The body must be a JSON object with its rows under "List". If the key is
                    // missing, the parsed list stays empty and the table shows nothing.
                    JSONObject job = new JSONObject(httpParse.returnData);
                    List<ErpKaiDanWuLiaoBean> bean = new ArrayList<ErpKaiDanWuLiaoBean>();
                    if (job.has("List")) {
                                bean = gson.fromJson(job.getString("List"),
                                        new TypeToken<List<ErpKaiDanWuLiaoBean>>() {
                                        }.getType());
                                }
                    // Both lists receive the same bean objects, so a bean ticked in a filtered
                    // view is the same one contains finds later.
                    datas.clear();
                    changeDatas.clear();
                    if (bean != null) {
                        datas.addAll(bean);
                        changeDatas.addAll(bean);
                    }
                    adapter.notifyDataSetChanged();
                    // The quick-filter buttons are rebuilt from the fresh rows. The counters go
                    // back to zero because getData already cleared the selection.
                    searchWord();
                    btn_select.setText("出库( 0 )个");
                    btnRukuSelect.setText("入库( 0 )个");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Start() {

            }

            @Override
            public void Failure() {
                // Only the counters are reset; the list stays as getData left it.
                btn_select.setText("出库( 0 )个");
                btnRukuSelect.setText("入库( 0 )个");
            }
        });
    }


    /**
     * In landscape the screen width is split into 15.4 units: first column 3 units, checkbox and
     * title 1 each, and every tv column 2. For example, 1540 px gives a 100 px unit, a 300 px
     * first column and 200 px data columns. The full row is wider than the screen, so it scrolls.
     * In portrait the widths are fractions of the screen: 1080 px gives 324, 108 and 216.
     */
    private void setViewHolder(ViewHolder viewWraper) {
        boolean isLand = CommonUtils.isLandscape(mContext);
        if (isLand) {
            int unit = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            viewWraper.tv_xuhao.setWidth(3 * unit);
            viewWraper.cbSelect.setWidth(1 * unit);
            viewWraper.tvTitle.setWidth(1 * unit);
            viewWraper.tv1.setWidth(2 * unit);
            viewWraper.tv2.setWidth(2 * unit);
            viewWraper.tv3.setWidth(2 * unit);
            viewWraper.tv4.setWidth(2 * unit);
            viewWraper.tv5.setWidth(2 * unit);
            viewWraper.tv6.setWidth(2 * unit);
            viewWraper.tv7.setWidth(2 * unit);
            viewWraper.tv8.setWidth(2 * unit);
            viewWraper.tv9.setWidth(2 * unit);
            viewWraper.tv10.setWidth(2 * unit);
            viewWraper.tv11.setWidth(2 * unit);
            viewWraper.tv12.setWidth(2 * unit);
            viewWraper.tv13.setWidth(2 * unit);
        } else {
            int screenWidth = CommonUtils.getScreenWidth(mContext);
            viewWraper.tv_xuhao.setWidth((int) (0.3 * screenWidth));
            viewWraper.cbSelect.setWidth((int) (0.1 * screenWidth));
            viewWraper.tvTitle.setWidth((int) (0.1 * screenWidth));
            viewWraper.tv1.setWidth((int) (0.2 * screenWidth));
            viewWraper.tv2.setWidth((int) (0.2 * screenWidth));
            viewWraper.tv3.setWidth((int) (0.2 * screenWidth));
            viewWraper.tv4.setWidth((int) (0.2 * screenWidth));
            viewWraper.tv5.setWidth((int) (0.2 * screenWidth));
            viewWraper.tv6.setWidth((int) (0.2 * screenWidth));
            viewWraper.tv7.setWidth((int) (0.2 * screenWidth));
            viewWraper.tv8.setWidth((int) (0.2 * screenWidth));
            viewWraper.tv9.setWidth((int) (0.2 * screenWidth));
            viewWraper.tv10.setWidth((int) (0.2 * screenWidth));
            viewWraper.tv11.setWidth((int) (0.2 * screenWidth));
            viewWraper.tv12.setWidth((int) (0.2 * screenWidth));
            viewWraper.tv13.setWidth((int) (0.2 * screenWidth));
        }
    }

    /**
     * Opened by tapping a row's first cell, with that row's bean preloaded. onResult saves with
     * the bean's own ID and gcid. onNewResult saves with ID "0" and an empty gcid, the same values
     * the add button sends.
     */
    private void showKaidanDialg(final ErpKaiDanWuLiaoBean bean) {
        final KaidanAddDialog dialog = new KaidanAddDialog(ErpKaiDanWuLiaoActivity.this, bean, new KaidanAddDialog.IListener() {
            @Override
            public void onResult(String name, String danwei, String muJiaNo, String quantity, String zuidiQuantity,String zuigaoQuantity,
                                 String shuliang, String shijishuliang, String beizhu, String jinhuojiage, String beizhu2, String beizhu3) {
                HttpRequestUtil.AddGWL(bean.getID(),bean.getGcid(),name,null,danwei,muJiaNo,quantity,zuidiQuantity,zuigaoQuantity,jinhuojiage,beizhu2,
                        beizhu3,shuliang,shijishuliang,beizhu,null,new OkHttpResponseHandler(ErpKaiDanWuLiaoActivity.this){
                            @Override
                            public void Failure(String e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(ErpKaiDanWuLiaoActivity.this,"保存失败");

                                    }
                                });
                            }

                            @Override
                            public void Success(String data){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(ErpKaiDanWuLiaoActivity.this,"保存成功");
                                        getData();
                                        adapter.notifyDataSetChanged();

                                    }
                                });

                            }
                        });
            }

            @Override
            public void onNewResult(String name, String danwei, String muJiaNo, String quantity, String zuidiQuantity, String zuigaoQuantity, String shuliang, String shijishuliang, String beizhu, String jinhuojiage, String beizhu2, String beizhu3) {
                HttpRequestUtil.AddGWL("0","",name,null,danwei,muJiaNo,quantity,zuidiQuantity,zuigaoQuantity,jinhuojiage,beizhu2,
                        beizhu3,shuliang,shijishuliang,beizhu,null,new OkHttpResponseHandler(ErpKaiDanWuLiaoActivity.this){
                            @Override
                            public void Failure(String e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(ErpKaiDanWuLiaoActivity.this,"保存失败");

                                    }
                                });
                            }

                            @Override
                            public void Success(String data){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(ErpKaiDanWuLiaoActivity.this,"保存成功");
                                        getData();
                                        adapter.notifyDataSetChanged();

                                    }
                                });

                            }
                        });
            }
        });
        dialog.show();

    }



    /**
     * Reads the activity's datas list by reference. It also updates the outer selectDatas and the
     * two counter buttons directly.
     */
    public class ErpSalaryAdapter extends BaseAdapter {
        private Context context;
        private List<ErpKaiDanWuLiaoBean> datas;

        public ErpSalaryAdapter(Context context, List<ErpKaiDanWuLiaoBean> mData) {
            this.context = context;
            this.datas = mData;
        }

        @Override
        public int getCount() {
            // Returns zero when no list is set, which avoids a NullPointerException.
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

        /**
         * Rows are recycled: the first inflation builds the holder and stores it as the tag, and
         * later calls only rebind data.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_kaidanwuliao, null);

                viewHolder = new ViewHolder();
                viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                viewHolder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
                viewHolder.cbSelect = (CheckBox) convertView.findViewById(R.id.cbSelect);
                viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
                viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
                viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
                viewHolder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
                viewHolder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
                viewHolder.tv7 = (TextView) convertView.findViewById(R.id.tv7);
                viewHolder.tv8 = (TextView) convertView.findViewById(R.id.tv8);
                viewHolder.tv9 = (TextView) convertView.findViewById(R.id.tv9);
                viewHolder.tv10 = (TextView) convertView.findViewById(R.id.tv10);
                viewHolder.tv11 = (TextView) convertView.findViewById(R.id.tv11);
                viewHolder.tv12 = (TextView) convertView.findViewById(R.id.tv12);
                viewHolder.tv13 = (TextView) convertView.findViewById(R.id.tv13);

                // Only freshly inflated rows register with the header. A recycled row keeps the
                // listener added when it was inflated, so every row scroll view follows the
                // header's offset.
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
                setViewHolder(viewHolder);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // drop the recycled row's listener so restoring the check state does not change another item's selection
            viewHolder.cbSelect.setOnCheckedChangeListener(null);
            // Checked state comes from selectDatas membership, not from the view, because recycled
            // views carry the previous row's state.
            if (selectDatas.contains(datas.get(position))){
                viewHolder.cbSelect.setChecked(true);
            }else {
                viewHolder.cbSelect.setChecked(false);
            }

            // The listener captures this call's position. Ticking adds the bean at most once,
            // unticking removes it, and both counters then show the new size.
            viewHolder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        if (!selectDatas.contains(datas.get(position))){
                            selectDatas.add(datas.get(position));
                        }
                    }else {
                        if (selectDatas.contains(datas.get(position))){
                            selectDatas.remove(datas.get(position));
                        }
                    }
                    btn_select.setText("出库(" + selectDatas.size() + ")个");
                    btnRukuSelect.setText("入库(" + selectDatas.size() + ")个");

                }
            });
            // The first column shows the 1-based index plus the name, for example "3、name".
            // Tapping it opens the edit dialog for that bean.
            viewHolder.tv_xuhao.setText((position+1)+"、"+datas.get(position).getName());
            viewHolder.tv_xuhao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showKaidanDialg(datas.get(position));
                }
            });
            // tv2 to tv12 follow headStrings order: unit, frame number, stock 1, stock 2, sale
            // price (Wages1), the three remarks, max, min and cost (Jinhuojiage). tv13 shows a
            // fixed label.
            viewHolder.tv1.setText(datas.get(position).getName());
            viewHolder.tv1.setVisibility(View.GONE);
            viewHolder.tv2.setText(datas.get(position).getDanwei());
            viewHolder.tv3.setText(datas.get(position).getMujiaNO());
            viewHolder.tv4.setText(datas.get(position).getQuantity());
            viewHolder.tv5.setText(datas.get(position).getQuantity2());
            viewHolder.tv6.setText(datas.get(position).getWages1());
            viewHolder.tv7.setText(datas.get(position).getRemark());
            viewHolder.tv8.setText(datas.get(position).getRemark2());
            viewHolder.tv9.setText(datas.get(position).getRemark3());
            viewHolder.tv10.setText(datas.get(position).getZuigaoQuantity());
            viewHolder.tv11.setText(datas.get(position).getZuidiQuantity());
            viewHolder.tv12.setText(datas.get(position).getJinhuojiage());
            viewHolder.tv13.setText("上传图片");

            // Rows show the checkbox and hide tvTitle, the opposite of the header.
            viewHolder.cbSelect.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setVisibility(View.GONE);


            return convertView;
        }
    }

    /**
     * Shared by the header and the rows. horizontalScrollView is set only for rows.
     */
    private class ViewHolder {
        MyHScrollView horizontalScrollView;
        TextView tv_xuhao, tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10,tv11,tv12,tv13;
        CheckBox cbSelect;
        TextView tvTitle;
    }

    /**
     * Copies the header's scroll offset to one row's scroll view, using an animated scroll.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * x and y hold the raw screen coordinates of the last ACTION_DOWN. They are read on later MOVE
     * and UP events and by the hit test. mRect is reused between calls.
     */
    private float x = 0;
    private float y = 0;
    private Rect mRect = null;

    /**
     * getDrawingRect gives local bounds; left and top are replaced by the on-screen position and
     * right and bottom are shifted by it. A 200×80 view at screen (100,500) with no scroll offset
     * becomes (100,500)-(300,580), so a touch at (150,540) is inside. A null view returns false.
     */
    private boolean isInViewZone(View target, int x, int y) {
        if (target == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }
        target.getDrawingRect(mRect);
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(x, y);
    }

    /**
     * 1 while the current move is at least as horizontal as it is vertical, otherwise 0.
     */
    private int msg = 0;

    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // ACTION_DOWN records the time and position and starts the header's own gesture. A
            // MOVE where |dx| ≥ |dy| (for example dx 30, dy 10) goes to the header and is
            // consumed, so the list does not scroll. A mostly vertical move (dx 5, dy 40) returns
            // false, letting the list scroll normally.
            switch (event.getAction()) {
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
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    // A tap on the list must last under one second and move less than 50 px on
                    // each axis from the DOWN point. The row and then the cell under the DOWN
                    // point are located, and a hit consumes the UP event. Any other case falls
                    // through and returns false.
                    if (view == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        long upTimeMill = System.currentTimeMillis();
                        if (upTimeMill - downTimeMill < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // getChildAt counts from the first visible child, so j runs
                                    // from 0 to last minus first, not over adapter positions.
                                    for (int j = 0; j <= lastVisPosition - firstVisPosition; j++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + j);
                                        View v = lv_table.getChildAt(j);
                                        if (isInViewZone(v, (int) x, (int) (y))) {
                                            // Each row layout must contain a LinearLayout with
                                            // this id, or the cast and the child loop fail.
                                            LinearLayout viewGroup = (LinearLayout) v.findViewById(R.id.horizontalScrollView_containter);
                                            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                                                View cellView = viewGroup.getChildAt(i);
                                                if (isInViewZone(cellView, (int) x, (int) (y))) {
                                                    Log.e(Tag, Tag + " touch find target--" + j + ":" + i);
                                                    return true;

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                default:
                    break;
            }

            return false;
        }
    }

    /**
     * A 10-digit string is treated as seconds and padded with "000" to become milliseconds; any
     * other length is taken as milliseconds. A non-numeric string makes the Long constructor throw
     * NumberFormatException. The output uses the default time zone.
     */
    public static String stampToDate(String s) {
        if (s.length() == 10) {
            s += "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * Each name gives one prefix: the text before its first "-", otherwise its first two
     * characters, otherwise the whole name. Duplicates are dropped, so names "AB-1", "AB-2", "XYZ"
     * and "Q" give "AB", "XY" and "Q". Both bars are scrolled back to the start.
     */
    private void searchWord() {
        searchwordList.clear();
        ly_size.removeAllViews();
        ly_size2.removeAllViews();
        horScroll_size.scrollTo(0, 0);
        horScroll_size2.scrollTo(0, 0);
        for (int i=0;i<datas.size();i++){
            ErpKaiDanWuLiaoBean bean = datas.get(i);
            if (bean.getName().contains("-")){
                String name = bean.getName().split("-")[0];
                if (!searchwordList.contains(name)){
                    searchwordList.add(name);
                }
            }else if (bean.getName().length()>2){
                String name = bean.getName().substring(0, 2);
                if (!searchwordList.contains(name)){
                    searchwordList.add(name);
                }
            }else {
                if (!searchwordList.contains(bean.getName())){
                    searchwordList.add(bean.getName());
                }
            }
        }

        for (int i = 0; i < searchwordList.size(); i++) {
            final Button button = new Button(mContext);
            button.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            button.setText(searchwordList.get(i).toString());
            button.setTextSize(12f);
            ((LinearLayout.LayoutParams) button.getLayoutParams()).gravity = Gravity.CENTER;
            button.setGravity(Gravity.CENTER);
            button.setTag(i);
            // Prefix buttons filter on name only (isFrist true), not on ID, unit or frame number.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filtterData(button.getText().toString(),true);
                }
            });

            ly_size.addView(button);
        }

        // Fixed digit buttons 1 to 9, each 40×38 dp. They also use the name-only match, so "3"
        // keeps rows whose name contains 3.
        for (int i = 1; i < 10; i++) {
            final Button button = new Button(mContext);
            button.setLayoutParams(new LinearLayout.LayoutParams(
                    (int) CommonUtils.dpToPixel(40, this),
                    (int) CommonUtils.dpToPixel(38, this)));

            button.setText(i+"");
            button.setTextSize(12f);
            ((LinearLayout.LayoutParams) button.getLayoutParams()).gravity = Gravity.CENTER;
            button.setGravity(Gravity.CENTER);
            button.setTag(i);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filtterData(button.getText().toString(),true);
                }
            });

            ly_size2.addView(button);
        }
    }

    /**
     * datas is always rebuilt from changeDatas and selectDatas is left alone, so rows ticked
     * before filtering stay counted even when hidden. With isFrist true, only names are matched.
     * Otherwise the ID must start with the filter, or the name, unit or frame number must contain
     * it. With filter "12", ID "123" matches, but ID "512" matches only if another field contains
     * "12".
     */
    private void filtterData(String filter,boolean isFrist){
        isLoading = true;
        datas.clear();
        if (TextUtils.isEmpty(filter)){
            datas.addAll(changeDatas);
        }else {
            for (int i=0;i<changeDatas.size();i++){
                if (isFrist){
                    if (!TextUtils.isEmpty(changeDatas.get(i).getName()) && changeDatas.get(i).getName().contains(filter)){
                        datas.add(changeDatas.get(i));
                    }
                }else {
                    // && binds tighter than ||, so each line is an empty-check guarding its own
                    // test, and a null or empty field just skips that test.
                    if (!TextUtils.isEmpty(changeDatas.get(i).getID()) && String.valueOf(changeDatas.get(i).getID()).startsWith(filter)
                            || !TextUtils.isEmpty(changeDatas.get(i).getName()) && changeDatas.get(i).getName().contains(filter)
                            || !TextUtils.isEmpty(changeDatas.get(i).getDanwei()) && changeDatas.get(i).getDanwei().contains(filter)
                            || !TextUtils.isEmpty(changeDatas.get(i).getMujiaNO()) && changeDatas.get(i).getMujiaNO().contains(filter)
                                ){
                        datas.add(changeDatas.get(i));
                    }
                }

            }
        }
        isLoading= false;
        adapter.notifyDataSetChanged();
    }

}
