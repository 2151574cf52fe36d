/*
 * Shows a table of shipment records fetched from the server for a date range and search text, with
 * a fixed header row and rows that scroll sideways together. getData refills the shared datas list
 * in place, and the adapter holds that same list, so every load, delete or submit ends with a
 * reload through it. Users tick rows and submit them: sendQiandai runs first, and only on its
 * success does confirmDaiqiandan run and then a reload. Rows can also be deleted after a confirm
 * dialog or opened in a detail screen. The two date buttons share one Calendar, and isStart picks
 * which button a chosen date is written to.
 */
package com.quaterel.erp.other;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpWeiTuiSongBean;
import com.quaterel.erp.kaidan.HuoDanInfoActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.StringUtils2;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.MyHScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpWeiTuiSongActivity extends BaseActivity {
    /**
     * The two date buttons hold the range start and end as yyyy-MM-dd text, and getData sends that
     * text as the query dates.
     */
    private Button btn_choose_date, btn_choose_date1, btn_select, btnMianQian;
    private EditText et_search;
    private MyHScrollView
            horizontalScrollVie_head; // 表格的头部（不能随listview一起滑动）
    private LinearLayout horizontalScrollView_containter_head;
    private ListView lv_table; // 表格本身（在不断滚动）
    private ErpSalaryAdapter adapter;

    /**
     * The adapter is built on this same list object, so it must only be cleared and refilled in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<ErpWeiTuiSongBean> datas = new ArrayList<>();
    /**
     * Shared by both date buttons, so opening either picker starts from whichever date was chosen
     * last.
     */
    private Calendar c;
    private DatePickerDialog datePickerDialog;
    private int selectItem = -1;
    /**
     * Holds a second copy of each loaded page; it is cleared and refilled together with datas in
     * getData.
     */
    private List<ErpWeiTuiSongBean> changeDatas = new ArrayList<>();
    /**
     * Receives the rows that were on screen just before each reload starts.
     */
    private List<ErpWeiTuiSongBean> sureDatas = new ArrayList<>();

    private View v_table_head;
    /**
     * Index 0 and index 2 are joined into the first header column, so the separate order-number
     * column, index 2 on tv1, is hidden in both the header and the rows.
     */
    private String[] headStrings = new String[]{"序号", "选择", "单号", "数量",
            "金额", "客户名称", "客户名称手机号", "地址", "时间", "是否现结", "是否扫码", "图片1", "图片2", "删除"};

    private boolean isFromKaidan = false;
    private ViewHolder viewHolderHeader;
    /**
     * True when the start-date button opened the picker and false for the end-date button;
     * onDateSet reads it to choose which button gets the text.
     */
    private boolean isStart = false;
    /**
     * Set on each ACTION_DOWN; ACTION_UP treats a touch as a tap only if it ends within 1000 ms of
     * this.
     */
    private long downTimeMill; // 按下时的时间
    private int lastType = 2;
    private boolean isLoading = false;
    /**
     * 1 while the current move is mostly horizontal, meaning it is routed to the header scroll
     * view; 0 otherwise.
     */
    private int msg = 0;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; the move test and the tap hit test both
     * measure from them, not from the up position.
     */
    private float x = 0;
    private float y = 0;
    /**
     * Reused by isInViewZone for every hit test so that each check does not allocate a new Rect.
     */
    private Rect mRect = null;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_wei_tui_song);
    }

    @Override
    protected void findViewById() {
        // Read before the listeners are set, because setListener skips the custom touch handling
        // when this extra is true.
        isFromKaidan = getIntent().getBooleanExtra("isFromKaidan", false);
        btn_choose_date = (Button) this.findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) this.findViewById(R.id.btn_choose_date1);
        btn_select = (Button) this.findViewById(R.id.btn_select);
        btnMianQian = (Button) this.findViewById(R.id.btnMianQian);
        et_search = (EditText) this.findViewById(R.id.et_search);

        horizontalScrollVie_head = (MyHScrollView) this
                .findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        v_table_head = this.findViewById(R.id.v_table_head);
        lv_table = (ListView) this.findViewById(R.id.lv_table);

        // The header row reuses the row ViewHolder so that setViewHolder can give header cells
        // exactly the same widths as the list cells, which keeps the columns aligned.
        this.viewHolderHeader = new ViewHolder();
        this.viewHolderHeader.tv_xuhao = (TextView) this
                .findViewById(R.id.tv_xuhao);
        this.viewHolderHeader.cbSelect = (CheckBox) this
                .findViewById(R.id.cbSelect);
        this.viewHolderHeader.tvTitle = (TextView) this
                .findViewById(R.id.tvTitle);
        this.viewHolderHeader.tv1 = (TextView) this.findViewById(R.id.tv1);
        this.viewHolderHeader.tv2 = (TextView) this.findViewById(R.id.tv2);
        this.viewHolderHeader.tv3 = (TextView) this.findViewById(R.id.tv3);
        this.viewHolderHeader.tv4 = (TextView) this.findViewById(R.id.tv4);
        this.viewHolderHeader.tv5 = (TextView) this.findViewById(R.id.tv5);
        this.viewHolderHeader.tv6 = (TextView) this.findViewById(R.id.tv6);
        this.viewHolderHeader.tv7 = (TextView) this.findViewById(R.id.tv7);
        this.viewHolderHeader.tv8 = (TextView) this.findViewById(R.id.tv8);
        this.viewHolderHeader.tv9 = (TextView) this.findViewById(R.id.tv9);
        this.viewHolderHeader.tv10 = (TextView) this.findViewById(R.id.tv10);
        this.viewHolderHeader.tv11 = (TextView) this.findViewById(R.id.tv11);
        this.viewHolderHeader.btnDelete = (TextView) this
                .findViewById(R.id.btnDelete);
    }

    @Override
    protected void initOther() {
        setTitle("开单未推送");
        // Needs findViewById to have run first, because the header holder and buttons filled there
        // are used directly below; getData also needs the adapter made here before the first
        // onResume.
        lv_table = ((ListView) findViewById(R.id.lv_table));
        this.adapter = new ErpSalaryAdapter(this, this.datas);
        lv_table.setAdapter(adapter);

        setViewHolder(this.viewHolderHeader);
        this.viewHolderHeader.tv_xuhao.setText(headStrings[0] + "/"
                + headStrings[2]);
        // In the header, tvTitle shows the select label where rows show a checkbox, so the header
        // hides its checkbox and rows hide tvTitle.
        this.viewHolderHeader.tvTitle.setText(headStrings[1]);
        this.viewHolderHeader.tv1.setText(headStrings[2]);
        this.viewHolderHeader.tv1.setVisibility(View.GONE);
        this.viewHolderHeader.tv2.setText(headStrings[3]);
        this.viewHolderHeader.tv3.setText(headStrings[4]);
        this.viewHolderHeader.tv4.setText(headStrings[5]);
        this.viewHolderHeader.tv5.setText(headStrings[6]);
        this.viewHolderHeader.tv6.setText(headStrings[7]);
        this.viewHolderHeader.tv7.setText(headStrings[8]);
        this.viewHolderHeader.tv8.setText(headStrings[9]);
        this.viewHolderHeader.tv9.setText(headStrings[10]);
        this.viewHolderHeader.tv10.setText(headStrings[11]);
        this.viewHolderHeader.tv11.setText(headStrings[12]);
        this.viewHolderHeader.btnDelete.setText(headStrings[13]);
        this.viewHolderHeader.tvTitle.setVisibility(View.VISIBLE);
        this.viewHolderHeader.cbSelect.setVisibility(View.GONE);

        // 日期选择器，选定后写入开始或结束日期按钮
        c = Calendar.getInstance();
        // The picker opens on day 1 of the current month, but each button click calls updateDate
        // with the shared Calendar before showing it.
        datePickerDialog = new DatePickerDialog(mContext,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, monthOfYear);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        if (isStart) {
                            ErpWeiTuiSongActivity.this.btn_choose_date.setText(getStartDateStr());
                        } else {
                            ErpWeiTuiSongActivity.this.btn_choose_date1.setText(getStartDateStr());
                        }
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                1);
        // Both buttons start with today's date, so the first query covers just the current day.
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());

        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
        btnMianQian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the order numbers of every ticked row; the phone sent is from the last
                // ticked row in list order, because each match overwrites it.
                List<String> selectedNos = new ArrayList<>();
                String gCustomerphone = "";
                if (datas != null && datas.size() > 0) {
                    for (ErpWeiTuiSongBean bean : datas) {
                        if (bean.isSelectFlag()) {
                            selectedNos.add(bean.getChuhuodanNO());
                            gCustomerphone = bean.getGCustomerphone();
                        }
                    }
                }
                if (selectedNos.size() > 0) {
                    String[] mulKaiDan = selectedNos.toArray(new String[selectedNos.size()]);
                    // Joins with commas, e.g. rows "A1" and "B2" ticked give "A1,B2", sent as one
                    // request for all of them.
                    String daikuandanhao = StringUtils2.join(mulKaiDan, ",");
                    sendQiandai(daikuandanhao, gCustomerphone);
                } else {
                    ToastUtils.show(ErpWeiTuiSongActivity.this, "请至少选择一个");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Sends the joined order numbers with fixed flags "0" and "1" and the phone; the follow-up
     * confirmDaiqiandan runs only from Success, so a failed first call stops the chain and no
     * reload happens.
     */
    public void sendQiandai(final String daikuandanhao, String gCustomerphone) {
        HttpRequestUtil.AddGShifousaoma(null, daikuandanhao, "0", "1", gCustomerphone, new HttpResponseHandler(this) {
            @Override
            public void Success() {
                confirmDaiqiandan(daikuandanhao);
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
     * Second step of the submit chain, sent with the same joined order numbers; on success it
     * reloads the table so submitted rows reflect the new server state, then shows a saved
     * message.
     */
    private void confirmDaiqiandan(String daikuandanhao) {
        HttpRequestUtil.EditDaiqiandan(daikuandanhao, new HttpResponseHandler(this) {
            @Override
            public void Success() {
                getData();
                ToastUtils.show(ErpWeiTuiSongActivity.this, "保存成功");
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
    protected void setListener() {
        // 搜索
        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        if (!isFromKaidan) {
            // The same touch handling goes on the header, the list and the header scroll view, so
            // a sideways drag that starts on any of them moves the header scroll view; rows follow
            // it through OnScrollChangedListenerImp.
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

        btn_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = true;
                // Calendar.DATE is the day of the month, so the picker reopens on the last chosen
                // date.
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                datePickerDialog.show();
            }
        });
        btn_choose_date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = false;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                datePickerDialog.show();
            }
        });
    }

    // 当前选定日期，格式 yyyy-MM-dd
    private String getStartDateStr() {
        // Month is zero-based in Calendar, hence the +1; values 9 or less get a leading zero, e.g.
        // month index 2 and day 5 become "03" and "05".
        return c.get(Calendar.YEAR) + "-"
                + (c.get(Calendar.MONTH) + 1
                > 9 ? (c.get(Calendar.MONTH) + 1)
                : ("0" + (c.get(Calendar.MONTH) + 1))) + "-"
                + ((c.get(Calendar.DATE)) > 9 ? (c.get(Calendar.DATE)) : ("0"
                + (c.get(Calendar.DATE))));
    }

    /**
     * 根据年 月 获取对应的月份 天数
     */
    public int getDaysByYearMonth(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        // 把一个月中的最后一天设置为Calendar
        a.roll(Calendar.DATE, -1);
        // 获取这个月最后一天
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * Clears the table at once so old rows vanish while the request runs, then queries with the
     * search text and the two date-button strings.
     */
    private void getData() {
        this.selectItem = -1;
        this.sureDatas.clear();
        // Keeps the rows that were shown before the reload by copying them into sureDatas before
        // datas is cleared.
        this.sureDatas.addAll(this.datas);
        this.datas.clear();
        adapter.notifyDataSetChanged();
        hideKeyboard();
        HttpRequestUtil.GetGChuKuList2("", et_search.getText().toString(),
                "0", "0", "0", "0", "",
                btn_choose_date.getText().toString(),
                btn_choose_date1.getText().toString(),
                new HttpResponseHandler(this) {
                    @Override
                    public void Success() {
                        System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                        Gson gson = new Gson();
                        try {
                            JSONObject jsonObject = new JSONObject(httpParse.returnData);
                            // This local list shadows the field, which is why the field is reached
                            // through ErpWeiTuiSongActivity.this below.
                            List<ErpWeiTuiSongBean> datas = new ArrayList<>();
                            // A response without ChuKuList leaves the list empty, so the table
                            // shows no rows instead of keeping old data.
                            if (jsonObject.has("ChuKuList")) {
                                datas = gson.fromJson(jsonObject.getString("ChuKuList"), new TypeToken<List<ErpWeiTuiSongBean>>() {
                                }.getType());
                            }
                            ErpWeiTuiSongActivity.this.datas.clear();
                            ErpWeiTuiSongActivity.this.changeDatas.clear();
                            // Gson can return null for an empty or literal-null array text, so
                            // null is skipped to avoid an exception in addAll.
                            if (datas != null) {
                                ErpWeiTuiSongActivity.this.datas.addAll(datas);
                                ErpWeiTuiSongActivity.this.changeDatas.addAll(datas);
                            }
                            ErpWeiTuiSongActivity.this.adapter.notifyDataSetChanged();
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
                }
        );
    }

    /**
     * Renders one table row per bean from the list passed in, which is the activity's datas list;
     * it reads that list live on every getView call.
     */
    public class ErpSalaryAdapter extends BaseAdapter {
        private Context context;
        private List<ErpWeiTuiSongBean> datas;

        public ErpSalaryAdapter(Context context, List<ErpWeiTuiSongBean> changeLocList) {
            this.context = context;
            this.datas = changeLocList;
        }

        @Override
        public int getCount() {
            if (datas == null) {
                return 0;
            }
            return datas.size();
        }

        @Override
        public ErpWeiTuiSongBean getItem(int position) {

            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewItem;
            if (convertView == null) {
                // A newly inflated row registers its own scroll view on the header's scroll
                // listeners, so scrolling the header moves every row ever created; recycled rows
                // are already registered and skip this.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_erp_weituisong, null);
                viewItem = new ViewHolder();
                viewItem.horizontalScrollView = (MyHScrollView) convertView
                        .findViewById(R.id.horizontalScrollView);
                viewItem.tv_xuhao = (TextView) convertView
                        .findViewById(R.id.tv_xuhao);
                viewItem.cbSelect = (CheckBox) convertView
                        .findViewById(R.id.cbSelect);
                viewItem.tvTitle = (TextView) convertView
                        .findViewById(R.id.tvTitle);
                viewItem.tv1 = (TextView) convertView.findViewById(R.id.tv1);
                viewItem.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                viewItem.tv3 = (TextView) convertView.findViewById(R.id.tv3);
                viewItem.tv4 = (TextView) convertView.findViewById(R.id.tv4);
                viewItem.tv5 = (TextView) convertView.findViewById(R.id.tv5);
                viewItem.tv6 = (TextView) convertView.findViewById(R.id.tv6);
                viewItem.tv7 = (TextView) convertView.findViewById(R.id.tv7);
                viewItem.tv8 = (TextView) convertView.findViewById(R.id.tv8);
                viewItem.tv9 = (TextView) convertView.findViewById(R.id.tv9);
                viewItem.tv10 = (TextView) convertView.findViewById(R.id.tv10);
                viewItem.tv11 = (TextView) convertView.findViewById(R.id.tv11);
                viewItem.btnDelete = (TextView) convertView
                        .findViewById(R.id.btnDelete);

                horizontalScrollVie_head
                        .AddOnScrollChangedListener(new OnScrollChangedListenerImp(
                                viewItem.horizontalScrollView));
                setViewHolder(viewItem);
                convertView.setTag(viewItem);
            } else {
                viewItem = (ViewHolder) convertView.getTag();
            }
            // 1
            viewItem.tv_xuhao
                    .setText((position + 1) + "、" + datas.get(position).getChuhuodanNO());
            // 2
            viewItem.tv1.setText(datas.get(position).getChuhuodanNO());
            viewItem.tv1.setVisibility(View.GONE);
            // 3
            viewItem.tv2.setText(datas.get(position).getBCquantity());
            // 4
            viewItem.tv3.setText(datas.get(position).getBCjinE());
            // 5
            viewItem.tv4.setText(datas.get(position).getGCustomername());
            // 6
            viewItem.tv5.setText(datas.get(position).getGCustomerphone());
            // 7
            viewItem.tv6.setText(datas.get(position).getGCustomeraddress());
            // 8
            viewItem.tv7.setText(datas.get(position).getTime());
            // 9
            viewItem.tv8.setText(datas.get(position).getXianjie().equals("0") ? "否" : "是");
            // 10
            viewItem.tv9.setText(datas.get(position).getShifousaoma().equals("0") ? "未推送" : "已推送");
            // 11
            viewItem.tv10.setText(datas.get(position).getTupian1());
            // 12
            viewItem.tv11.setText(datas.get(position).getTupian2());

            viewItem.cbSelect.setVisibility(View.VISIBLE);
            // 复用的行仍挂着旧位置的监听，先移除再设置选中状态
            viewItem.cbSelect.setOnCheckedChangeListener(null);
            viewItem.cbSelect.setChecked(datas.get(position).isSelectFlag());

            viewItem.tvTitle.setVisibility(View.GONE);
            // This listener captures this call's position, so the tick updates the bean now bound
            // to the row rather than the one it showed before recycling.
            viewItem.cbSelect
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            datas.get(position).setSelectFlag(isChecked);
                            notifyDataSetChanged();
                        }
                    });
            // Tapping the first column opens the detail screen for that row's order number, with
            // the push flag set.
            viewItem.tv_xuhao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HuoDanInfoActivity.class);
                    intent.putExtra("tuisongFlag", true);
                    intent.putExtra("huodanNo", datas.get(position).getChuhuodanNO());
                    startActivity(intent);
                }
            });
            viewItem.btnDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    showConfirmDialog(datas.get(position), position);
                }
            });
            return convertView;
        }
    }


    /**
     * Mirrors the header's scroll offset onto one row's scroll view, so header and rows stay
     * aligned sideways.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // smoothScrollTo animates the row to the header's exact offset (l, t), not by the
            // change from the old offset.
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    private class ViewHolder {
        MyHScrollView horizontalScrollView;

        TextView tv_xuhao;
        CheckBox cbSelect;
        TextView tvTitle;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
        TextView tv7;
        TextView tv8;
        TextView tv9;
        TextView tv10;
        TextView tv11;
        TextView btnDelete;
    }

    /**
     * The message uses the 1-based row number and the order number; Cancel passes a null listener
     * so it only closes the dialog, and only Confirm sends the delete.
     */
    private void showConfirmDialog(final ErpWeiTuiSongBean data, final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(
                "确认要删除第" + (position + 1) + "行[" + data.getChuhuodanNO() + "]吗？")
                .setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                getDeleteOperate(data.getChuhuodanNO());
            }
        });
        builder.show();
    }

    /**
     * 删除
     *
     * @param huodanNO
     */
    private void getDeleteOperate(String huodanNO) {
        // Deletes by order number with a fixed "0" flag; on success the table reloads, so the
        // removed row disappears only after the server confirms.
        HttpRequestUtil.DelGchuhuodanremark(huodanNO, "0", new HttpResponseHandler(this) {
            @Override
            public void Success() {
                getData();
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
     * Gives each cell a fixed width so header and rows line up; both branches must keep the same
     * column set, or the header and rows drift apart.
     */
    private void setViewHolder(ViewHolder viewHolder) {
        if (CommonUtils.isLandscape(mContext)) {
            // Divides the width into 15.4 units, e.g. a 1540 px screen gives 100 px units: the
            // first column 300, checkbox 100, tv5 230, the rest 200.
            int unitWidth = (int) (CommonUtils.getScreenWidth(mContext)/15.4);
            viewHolder.tv_xuhao.setWidth(unitWidth * 3);
            viewHolder.cbSelect.setWidth(unitWidth * 1);
            viewHolder.tvTitle.setWidth(unitWidth * 1);
            viewHolder.tv1.setWidth(2 * unitWidth);
            viewHolder.tv2.setWidth(2 * unitWidth);
            viewHolder.tv3.setWidth(2 * unitWidth);
            viewHolder.tv4.setWidth(2 * unitWidth);
            viewHolder.tv5.setWidth((int) (2.3 * unitWidth));
            viewHolder.tv6.setWidth(2 * unitWidth);
            viewHolder.tv7.setWidth(2 * unitWidth);
            viewHolder.tv8.setWidth(2 * unitWidth);
            viewHolder.tv9.setWidth(2 * unitWidth);
            viewHolder.tv10.setWidth(2 * unitWidth);
            viewHolder.tv11.setWidth(2 * unitWidth);
            viewHolder.btnDelete.setWidth(2 * unitWidth);
        } else {
            int screenWidth = CommonUtils.getScreenWidth(mContext); // 屏幕宽度
            // Widths are fractions of the screen, e.g. 1080 px gives a first column of 410 (0.38 ×
            // 1080 = 410.4, truncated), tv5 324 and the other text columns 216 each.
            viewHolder.tv_xuhao.setWidth((int) (0.38 * screenWidth));
            viewHolder.cbSelect.setWidth((int) (0.1 * screenWidth));
            viewHolder.tvTitle.setWidth((int) (0.1 * screenWidth));
            viewHolder.tv1.setWidth((int) (0.2 * screenWidth));
            viewHolder.tv2.setWidth((int) (0.2 * screenWidth));
            viewHolder.tv3.setWidth((int) (0.2 * screenWidth));
            viewHolder.tv4.setWidth((int) (0.2 * screenWidth));
            viewHolder.tv5.setWidth((int) (0.3 * screenWidth));
            viewHolder.tv6.setWidth((int) (0.2 * screenWidth));
            viewHolder.tv7.setWidth((int) (0.2 * screenWidth));
            viewHolder.tv8.setWidth((int) (0.2 * screenWidth));
            viewHolder.tv9.setWidth((int) (0.2 * screenWidth));
            viewHolder.tv10.setWidth((int) (0.2 * screenWidth));
            viewHolder.tv11.setWidth((int) (0.2 * screenWidth));
            viewHolder.btnDelete.setWidth((int) (0.2 * screenWidth));
        }
    }

    /**
     * Tells whether a raw screen point falls inside a view's on-screen bounds; a null view is
     * logged and counts as a miss.
     */
    private boolean isInViewZone(View view, int eventX, int eventY) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }
        // getDrawingRect gives the view's own size plus its scroll offset; left and top are then
        // replaced by the screen position and right and bottom shifted by it, e.g. a 200×80
        // unscrolled view at (10,300) becomes 10,300,210,380.
        view.getDrawingRect(mRect);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];
        Log.e(Tag,
                Tag + " isInViewZone x=" + eventX + "--y=" + eventY + "--"
                        + mRect.left + ":" + mRect.top + ":" + mRect.right
                        + ":" + mRect.bottom);
        // Rect.contains excludes the right and bottom edges, so a point exactly on them counts as
        // a miss.
        return mRect.contains(eventX, eventY);
    }

    /**
     * Turns a numeric timestamp string into a yyyy-MM-dd date in the device's default time zone.
     */
    public static String stampToDate(String s) {
        // A 10-digit value is taken as seconds and gets three zeros to become milliseconds; any
        // other length is used as milliseconds as is.
        if (s.length() == 10) {
            s = s + "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Text that is not a plain number throws NumberFormatException, and a null argument has
        // already thrown at the length check.
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * Sends sideways drags to the header scroll view and finds taps on list cells by hand, because
     * those drags are consumed before the list's own item handling sees them.
     */
    private class ListViewAndHeadViewTouchLinstener implements
            View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    //记录触屏的坐标
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    // The header scroll view gets the down event too, so it has a start point
                    // before the move events that follow.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x
                            - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y
                            - event.getRawY()));
                    // A tie counts as horizontal, so a move exactly on the diagonal scrolls
                    // sideways.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y
                            - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(event);
                        // Returning true consumes the move, so the list does not scroll vertically
                        // during a sideways drag; vertical moves fall through to false and the
                        // list handles them.
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    if (view == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        // A tap must end within 1000 ms of the down event and move less than 50 px
                        // on each axis; a slower or longer touch is left to the list.
                        if ((System.currentTimeMillis() - downTimeMill) < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            if (Math.abs(x - event.getRawX()) < 50
                                    && Math.abs(y - event.getRawY()) < 50) {
                                //如果手指移动的距离在微小的范围内，则判定为点击，而不是滑动
                                Log.e(Tag, Tag + " touch dif < 50");
                                final int firstVisPosition = lv_table
                                        .getFirstVisiblePosition();
                                final int lastVisPosition = lv_table
                                        .getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // Child i of the list is the visible item at firstVisPosition
                                    // + i, e.g. the first visible position 4 and child 2 give data
                                    // index 6.
                                    for (int i = 0; i <= lastVisPosition
                                            - firstVisPosition; i++) {
                                        // 通过getChildAt找到点击的是第几项
                                        View itemView = lv_table.getChildAt(i);
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        // Hit tests use the down coordinates, which the distance
                                        // check above has kept within 50 px of the up point.
                                        if (isInViewZone(itemView, (int) x, (int) y)) {
                                            LinearLayout linearLayout = (LinearLayout) itemView
                                                    .findViewById(R.id.horizontalScrollView_containter);
                                            // 在这一行里找被点中的列
                                            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                                                View childView = null;
                                                childView = linearLayout
                                                        .getChildAt(j);
                                                if (isInViewZone(childView,
                                                        (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                    int finalPosition = i
                                                            + firstVisPosition;
                                                    // Only a hit on the container child at index 11
                                                    // opens the delete confirm; a hit on any other
                                                    // column still consumes the tap and does nothing
                                                    // else.
                                                    if (j == 11) {
                                                        showConfirmDialog(
                                                                datas.get(finalPosition), finalPosition);
                                                    }
                                                    // Returning true stops the list from also handling
                                                    // this up event once a cell has matched.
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
                default:
                    break;
            }
            return false;
        }
    }


}
