/*
 * Shows a table of entries fetched with HttpRequestUtil.GetGChuKuList, filtered by the text in
 * edt_gonghao and the scan checkbox, with a fixed header row above a ListView of rows. getData is
 * the single reload path: it empties the shown list, sends the request and, on success, refills
 * datas, which the adapter holds by reference, and refills changeDatas when no filter was set.
 * Clearing the filter text then restores changeDatas without a new request. Header and rows share
 * column widths through setViewHolder, and horizontal scrolling of the header scroll view is
 * copied to every row's scroll view. A shared touch listener sends horizontal drags on the list,
 * header and header scroll view to that header scroll view.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Rect;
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
import com.quaterel.bean.other.ErpSongHuoDanBean;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.wieght.DeleteHintDialog;
import com.quaterel.wieght.ErpSalarySearchDialog;
import com.quaterel.wieght.MyHScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入库单
 */
public class ErpRuHuoDanActivity extends BaseActivity {
    private ListView lv_table;
    private MyHScrollView horizontalScrollVie_head;
    /**
     * Rows currently shown. The adapter keeps this same list object, so it must only be changed in
     * place with clear/addAll, followed by notifyDataSetChanged.
     */
    private List<ErpSongHuoDanBean> datas = new ArrayList<>();

    /**
     * Result of the last request sent with an empty customer-name filter. Clearing the filter text
     * copies it back into datas without a network call.
     */
    private List<ErpSongHuoDanBean> changeDatas = new ArrayList<>();
    /**
     * Copy of the rows that were on screen just before each reload. getData fills it and nothing
     * shown here reads it.
     */
    private List<ErpSongHuoDanBean> sureDatas = new ArrayList<>();

    /**
     * Date shared by both date buttons: the picker writes into it, and getStartDateStr formats it
     * for whichever button is being set.
     */
    private Calendar c;
    private DatePickerDialog datePickerDialog;
    /**
     * Set by the date button that opened the picker, so onDateSet knows whether to update
     * btn_choose_date (true) or btn_choose_date1 (false).
     */
    private boolean isStart = false;

    private ErpSalarySearchDialog erpSalarySearchDialog;


    private LinearLayout horizontalScrollView_containter_head;
    private ErpSalaryAdapter adapter;
    /**
     * Fourteen header labels. initOther assigns them by index to the header cells, matching the
     * cells that getView fills for each row.
     */
    private String[] headStrings = {
            "", "单名", "数量", "金额", "客户名称", "客户手机号","地址", "时间", "是否现结", "是否扫码", "图片1",
            "图片2", "录像1", "录像2"};

    /**
     * Header cells are found in the activity layout and kept in a ViewHolder so that setViewHolder
     * can size them exactly like the row cells.
     */
    ViewHolder viewHolderHeader;
    private View v_table_head;
    private boolean employeeid;
    private CheckBox cb_employeeid;
    /**
     * How many days back the previous-day button goes next. It starts at 1, grows after each tap
     * and is reset by the current-day button.
     */
    private int day = 1;

    private EditText edt_gonghao;

    private EditText edt_input2_gonghao;

    private EditText edt_input2;

    private EditText edt_danming;

    private EditText edt_kuangming;

    private EditText edt_input;

    private Button btn_search;

    private Button btn_choose_date, btn_choose_date1;

    private Button btn_current_day;

    private Button btn_pre_day;

    private Button btn_copy;

    private Button btn_no_finish;
    private boolean isShowYanSeAndChima;
    private boolean isShowYanSeAndChima2;

    /**
     * Scan flag sent with every request: "1" when cb_employeeid is checked, "0" otherwise.
     */
    private String shifousaoma = "0";

    /**是否合并 */
    private boolean isHeBing;

    private Button btn_hebing;
    /**
     * Customer-name filter sent with every request. An empty value marks a request whose result
     * may replace changeDatas.
     */
    private String GCustomername = "";
    private String rengonghao = "";
    /**
     * Intent flag: when true, the date buttons and filter text start from the intent's extras
     * instead of today.
     */
    private boolean chagongzhi = false;
    private int lastType = 2;
    private boolean isLoading = false;

    @Override
    public void onClick(View v) {
        // Only the back view's id is handled; it closes the screen, and any other id is ignored.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_ruhuodan);
    }

    @Override
    protected void findViewById() {
        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);

        btn_search = (Button) findViewById(R.id.btn_search);

        btn_copy = (Button) findViewById(R.id.btn_copy);

        edt_input = (EditText) findViewById(R.id.edt_input);

        edt_gonghao = (EditText) findViewById(R.id.edt_gonghao);
        edt_input2_gonghao = (EditText) findViewById(R.id.edt_input2_gonghao);
        edt_input2 = (EditText) findViewById(R.id.edt_input2);
        edt_danming = (EditText) findViewById(R.id.edt_danming);
        edt_kuangming = (EditText) findViewById(R.id.edt_kuangming);
        btn_pre_day = (Button) findViewById(R.id.btn_pre_day);
        btn_current_day = (Button) findViewById(R.id.btn_current_day);
        btn_no_finish = (Button) findViewById(R.id.btn_no_finish);
        btn_hebing = (Button) findViewById(R.id.btn_hebing);
        cb_employeeid = (CheckBox) findViewById(R.id.cb_employeeid);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        v_table_head = (View) findViewById(R.id.v_table_head);
        lv_table = (ListView) findViewById(R.id.lv_table);
        // Header cells use the same ids as the row layout, so the touch code and setViewHolder can
        // treat the header like a row.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.tv_shuliang = (TextView) findViewById(R.id.tv_shuliang);
        viewHolderHeader.tv_gongxuming = (TextView) findViewById(R.id.tv_gongxuming);
        viewHolderHeader.tv_zashu = (TextView) findViewById(R.id.tv_zashu);
        viewHolderHeader.tv_danming = (TextView) findViewById(R.id.tv_danming);
        viewHolderHeader.tv_kuanming = (TextView) findViewById(R.id.tv_kuanming);
        viewHolderHeader.tv_dizhi = (TextView) findViewById(R.id.tv_dizhi);
        viewHolderHeader.tv_gonghao = (TextView) findViewById(R.id.tv_gonghao);
        viewHolderHeader.tv_xinming = (TextView) findViewById(R.id.tv_xinming);
        viewHolderHeader.tv_jiner = (TextView) findViewById(R.id.tv_jiner);
        viewHolderHeader.tv_gongjialei = (TextView) findViewById(R.id.tv_gongjialei);
        viewHolderHeader.tv_gongjia1 = (TextView) findViewById(R.id.tv_gongjia1);
        viewHolderHeader.tv_gongjia2 = (TextView) findViewById(R.id.tv_gongjia2);
        viewHolderHeader.tv_gongjia3 = (TextView) findViewById(R.id.tv_gongjia3);
    }

    @Override
    protected void initOther() {
        setTitle("入库单");

        rengonghao = getIntent().getStringExtra("rengonghao");
        isShowYanSeAndChima = getIntent().getBooleanExtra("isShowYanSeAndChima", false);
        isShowYanSeAndChima2 = getIntent().getBooleanExtra("isShowYanSeAndChima2", false);

        lv_table = (ListView) findViewById(R.id.lv_table);

        adapter = new ErpSalaryAdapter(this, datas);
        lv_table.setAdapter(adapter);

        // Widths are set before labels so the header columns line up with rows sized by the same
        // method.
        setViewHolder(viewHolderHeader);
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv_danming.setText(headStrings[1]);
        viewHolderHeader.tv_kuanming.setText(headStrings[2]);
        viewHolderHeader.tv_gongxuming.setText(headStrings[3]);
        viewHolderHeader.tv_zashu.setText(headStrings[4]);
        viewHolderHeader.tv_shuliang.setText(headStrings[5]);
        viewHolderHeader.tv_dizhi.setText(headStrings[6]);
        viewHolderHeader.tv_gonghao.setText(headStrings[7]);
        viewHolderHeader.tv_xinming.setText(headStrings[8]);
        viewHolderHeader.tv_jiner.setText(headStrings[9]);
        viewHolderHeader.tv_gongjialei.setText(headStrings[10]);
        viewHolderHeader.tv_gongjia1.setText(headStrings[11]);
        viewHolderHeader.tv_gongjia2.setText(headStrings[12]);
        viewHolderHeader.tv_gongjia3.setText(headStrings[13]);

        c = Calendar.getInstance();
        // The dialog's initial day is fixed to 1, but both date buttons call updateDate with c's
        // current fields before showing it.
        datePickerDialog = new DatePickerDialog(mContext,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, monthOfYear);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Both branches format the same c, so picking an end date also moves the
                        // start picker's default date.
                        if (isStart) {
                            btn_choose_date.setText(getStartDateStr());
                        } else {
                            btn_choose_date1.setText(getStartDateStr());
                        }
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                1);

        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());

        // Loads the dates and customer filter from the intent. GCustomername is copied from the
        // field so the first request is already filtered.
        chagongzhi = getIntent().getBooleanExtra("chagongzhi", false);
        if (chagongzhi) {
            btn_choose_date.setText(getIntent().getStringExtra("startTime"));
            btn_choose_date1.setText(getIntent().getStringExtra("endTime"));
            edt_gonghao.setText(getIntent().getStringExtra("gonghao"));
            GCustomername = edt_gonghao.getText().toString();
        }
        // This first load runs before the checkbox listener is attached, so it always uses
        // shifousaoma "0".
        getData();

        // Without the intent flag, both buttons are set to today again after the request has
        // started.
        if (!chagongzhi) {
            btn_choose_date.setText(getStartDateStr());
            btn_choose_date1.setText(getStartDateStr());
        }

        cb_employeeid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Each toggle changes the scan flag and reloads at once.
                if (isChecked) {
                    shifousaoma = "1";
                } else {
                    shifousaoma = "0";
                }
                getData();
            }
        });
    }

    @Override
    protected void setListener() {

        // One listener class handles three views. They share the activity's touch fields, so a
        // gesture's down point is recorded for whichever view received ACTION_DOWN.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        horizontalScrollVie_head
                .setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        // Each date button marks itself in isStart before opening the shared picker, then lets
        // onDateSet set its text.
        btn_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = true;
                datePickerDialog.updateDate(c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        btn_choose_date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = false;
                datePickerDialog.updateDate(c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        // Each tap steps both date buttons one day further back from now. The first tap shows
        // yesterday, because day starts at 1 and is only incremented after the request. The
        // current-day button resets this counter.
        btn_pre_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_choose_date.setText(stampToDate(""
                        + (new Date().getTime() - (day) * 1000L * 60 * 60 * 24)));

                btn_choose_date1.setText(stampToDate(""
                        + (new Date().getTime() - (day) * 1000L * 60 * 60 * 24)));

                getData();
                day++;
            }
        });

        btn_current_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets c to now as well as the day counter, because the previous-day button
                // changes only the button texts and leaves c alone.
                c = Calendar.getInstance();
                day = 1;
                btn_choose_date.setText(getStartDateStr());
                btn_choose_date1.setText(getStartDateStr());

                getData();
            }
        });

        edt_gonghao.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Each edit is saved through UserMsgSp. A non-empty value starts a new request on
            // every keystroke. An empty value restores the unfiltered rows locally (or fetches
            // them when the first load was filtered).
            @Override
            public void afterTextChanged(Editable s) {
                UserMsgSp.setDachenLv(s.toString());

                if (TextUtils.isEmpty(s.toString())) {
                    GCustomername = "";
                    datas.clear();
                    datas.addAll(changeDatas);
                    adapter.notifyDataSetChanged();
                    if (changeDatas.isEmpty()) {
                        getData();
                    }
                } else {
                    GCustomername = s.toString();
                    getData();
                }
            }
        });

        edt_gonghao.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent keyEvent) {
                // Search is also triggered from the keyboard action. Unlike afterTextChanged, an
                // empty field here only restores changeDatas and never fetches, even when
                // changeDatas is empty.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // With no key event attached, the action is not consumed and default handling
                    // runs.
                    if (keyEvent == null) {
                        return false;
                    }
                    if (TextUtils.isEmpty(v.getText())) {
                        GCustomername = "";
                        datas.clear();
                        datas.addAll(changeDatas);
                        adapter.notifyDataSetChanged();
                    } else {
                        GCustomername = v.getText().toString();
                        getData();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private String getStartDateStr() {
        // Builds yyyy-MM-dd from c with zero padding. Calendar.MONTH is zero-based, so month index
        // 2 gives "03", and day 5 gives "05".
        String temp = "" + c.get(Calendar.YEAR);
        temp += "-"
                + (((c.get(Calendar.MONTH) + 1) > 9) ? "" + (c
                .get(Calendar.MONTH) + 1)
                : "0" + (c.get(Calendar.MONTH) + 1));
        temp += "-"
                + ((c.get(Calendar.DAY_OF_MONTH) > 9) ? ""
                + c.get(Calendar.DAY_OF_MONTH) : "0"
                + c.get(Calendar.DAY_OF_MONTH));

        return temp;
    }

    public int getDaysByYearMonth(int year, int month) {
        // Returns the number of days in a month, where month is 1-based. It sets day 1, then
        // roll(DATE, -1) wraps to the last day without changing the month, so month 2 gives 28 or
        // 29.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    private void getData() {
        // Saves the visible rows, then empties the list at once, so the table stays blank until a
        // response arrives. It also stays blank when the request fails or the JSON cannot be
        // parsed.
        sureDatas.clear();
        sureDatas.addAll(datas);
        datas.clear();
        adapter.notifyDataSetChanged();
        hideKeyboard();
        // The filter state is captured when the request is sent. The response updates changeDatas
        // based on that state, even if the text changes while the request is in flight.
        final boolean unfiltered = TextUtils.isEmpty(GCustomername);
        // Sends the current filter, the scan flag and a fixed "1". Each response clears and
        // refills datas, so when requests overlap the last one to arrive decides what is shown.
        HttpRequestUtil.GetGChuKuList(GCustomername, shifousaoma, "1", new HttpResponseHandler(ErpRuHuoDanActivity.this) {
            @Override
            public void Success() {
                System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                Gson gson = new Gson();
                JSONObject object = null;
                try {
                    object = new JSONObject(httpParse.returnData);
                    List<ErpSongHuoDanBean> datas2 = new ArrayList<>();
                    // A missing "ChuKuList" key leaves datas2 as an empty list, so the table ends
                    // up empty rather than keeping old rows.
                    if (object.has("ChuKuList")) {
                        datas2 = gson.fromJson(object.getString("ChuKuList"), new TypeToken<List<ErpSongHuoDanBean>>() {
                        }.getType());
                    }
                    datas.clear();
                    // Only an unfiltered result replaces the cached full list; filtered results
                    // leave it untouched.
                    if (unfiltered) {
                        changeDatas.clear();
                    }
                    // Gson may return null, for example when the value is JSON null, so the lists
                    // are only refilled when a list came back.
                    if (null != datas2) {
                        datas.addAll(datas2);
                        if (unfiltered) {
                            changeDatas.addAll(datas2);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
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

    private void setViewHolder(ViewHolder viewHolder) {
        // In landscape one unit is screen width / 15.4. The multiples add up to 31.2 units, about
        // two screen widths, which is why rows scroll sideways. Example: on a 1540 px wide screen
        // the unit is 100, so tv_kuanming gets 350 px.
        if (CommonUtils.isLandscape(mContext)) {
            int singleWidth = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            viewHolder.tv_xuhao.setWidth(singleWidth);
            viewHolder.tv_zashu.setWidth(2 * singleWidth);
            viewHolder.tv_shuliang.setWidth(3 * singleWidth);
            viewHolder.tv_gongxuming.setWidth(3 * singleWidth);
            viewHolder.tv_danming.setWidth(3 * singleWidth);
            viewHolder.tv_kuanming.setWidth((int) (3.5 * singleWidth));
            viewHolder.tv_dizhi.setWidth((int) (3.5 * singleWidth));
            viewHolder.tv_gonghao.setWidth((int) (3.5 * singleWidth));
            viewHolder.tv_xinming.setWidth((int) (1.7 * singleWidth));
            viewHolder.tv_jiner.setWidth((int) (1.4 * singleWidth));
            viewHolder.tv_gongjialei.setWidth((int) (1.4 * singleWidth));
            viewHolder.tv_gongjia1.setWidth((int) (1.4 * singleWidth));
            viewHolder.tv_gongjia2.setWidth((int) (1.4 * singleWidth));
            viewHolder.tv_gongjia3.setWidth((int) (1.4 * singleWidth));
        } else {
            // In portrait the widths are fractions of the screen width that add up to 3.12
            // screens. The same fractions are used for header and rows so their columns line up.
            int singleWidth = CommonUtils.getScreenWidth(mContext);
            viewHolder.tv_xuhao.setWidth((int) (0.1 * singleWidth));
            viewHolder.tv_zashu.setWidth((int) (0.2 * singleWidth));
            viewHolder.tv_shuliang.setWidth((int) (0.3 * singleWidth));
            viewHolder.tv_gongxuming.setWidth((int) (0.3 * singleWidth));
            viewHolder.tv_danming.setWidth((int) (0.3 * singleWidth));
            viewHolder.tv_kuanming.setWidth((int) (0.35 * singleWidth));
            viewHolder.tv_gonghao.setWidth((int) (0.35 * singleWidth));
            viewHolder.tv_dizhi.setWidth((int) (0.35 * singleWidth));
            viewHolder.tv_xinming.setWidth((int) (0.17 * singleWidth));
            viewHolder.tv_jiner.setWidth((int) (0.14 * singleWidth));

            viewHolder.tv_gongjialei.setWidth((int) (0.14 * singleWidth));
            viewHolder.tv_gongjia1.setWidth((int) (0.14 * singleWidth));
            viewHolder.tv_gongjia2.setWidth((int) (0.14 * singleWidth));
            viewHolder.tv_gongjia3.setWidth((int) (0.14 * singleWidth));
        }
    }

    /**
     * Cell references for one row. horizontalScrollView is set only for list rows; for the header
     * it stays null.
     */
    private class ViewHolder {
        MyHScrollView horizontalScrollView;
        TextView tv_xuhao, tv_shuliang, tv_gongxuming, tv_zashu, tv_danming, tv_kuanming, tv_gonghao, tv_dizhi, tv_xinming, tv_jiner,
                tv_gongjialei, tv_gongjia1, tv_gongjia2, tv_gongjia3;
    }

    /**
     * Reads straight from the list passed in, which is the activity's datas, so changes made
     * elsewhere appear after notifyDataSetChanged.
     */
    public class ErpSalaryAdapter extends BaseAdapter {
        private Context context;
        private List<ErpSongHuoDanBean> datas;

        public ErpSalaryAdapter(Context context, List<ErpSongHuoDanBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list is shown as an empty table.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public ErpSongHuoDanBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // Only newly inflated rows are set up. Recycled views keep their cells, widths and
            // scroll listener through the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_ruhuodan, null);
                viewHolder = new ViewHolder();
                viewHolder.horizontalScrollView = convertView.findViewById(R.id.horizontalScrollView);

                viewHolder.tv_xuhao = convertView.findViewById(R.id.tv_xuhao);
                viewHolder.tv_gongxuming = convertView.findViewById(R.id.tv_gongxuming);
                viewHolder.tv_zashu = convertView.findViewById(R.id.tv_zashu);
                viewHolder.tv_shuliang = convertView.findViewById(R.id.tv_shuliang);
                viewHolder.tv_danming = convertView.findViewById(R.id.tv_danming);
                viewHolder.tv_kuanming = convertView.findViewById(R.id.tv_kuanming);
                viewHolder.tv_gonghao = convertView.findViewById(R.id.tv_gonghao);
                viewHolder.tv_dizhi = convertView.findViewById(R.id.tv_dizhi);
                viewHolder.tv_xinming = convertView.findViewById(R.id.tv_xinming);
                viewHolder.tv_jiner = convertView.findViewById(R.id.tv_jiner);

                viewHolder.tv_gongjialei = convertView.findViewById(R.id.tv_gongjialei);
                viewHolder.tv_gongjia1 = convertView.findViewById(R.id.tv_gongjia1);
                viewHolder.tv_gongjia2 = convertView.findViewById(R.id.tv_gongjia2);
                viewHolder.tv_gongjia3 = convertView.findViewById(R.id.tv_gongjia3);

                // Registers this row's scroll view with the header, so that header scrolling moves
                // the row's scroll view too. This happens once for each inflated row view.
                horizontalScrollVie_head.AddOnScrollChangedListener(
                        new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));

                // Sizes the row with the same rules as the header, so the columns line up.
                setViewHolder(viewHolder);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The first column shows a 1-based row number, e.g. position 0 shows "1".
            viewHolder.tv_xuhao.setText((position + 1) + "");
            viewHolder.tv_danming.setText(datas.get(position).getChuhuodanNO());
            viewHolder.tv_kuanming.setText(datas.get(position).getBCquantity());
            viewHolder.tv_gongxuming.setText(datas.get(position).getBCjinE());
            viewHolder.tv_zashu.setText(datas.get(position).getGCustomername());
            viewHolder.tv_shuliang.setText(datas.get(position).getGCustomerphone());
            viewHolder.tv_dizhi.setText(datas.get(position).getGCustomeraddress());
            viewHolder.tv_gonghao.setText(datas.get(position).getTime());
            // Both flags are shown as "是"/"否": isXianjie as a boolean, and shifousaoma compared
            // with the string "1".
            viewHolder.tv_xinming.setText(datas.get(position).isXianjie() ? "是" : "否");
            viewHolder.tv_jiner.setText(datas.get(position).getShifousaoma().equals("1") ? "是" : "否");
            // The click listener is set again on every bind, because a recycled view may now show
            // a different position.
            viewHolder.tv_xuhao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String chuhuodanNO = datas.get(position).getChuhuodanNO();
                    new DeleteHintDialog(mContext, new DeleteHintDialog.IListener() {
                        @Override
                        public void onResult() {
                            // The number is taken when the row is tapped, so a reload while the
                            // dialog is open does not change which entry is deleted.
                            HttpRequestUtil.DelGchuhuodanremark(chuhuodanNO,"1",
                                    new HttpResponseHandler(ErpRuHuoDanActivity.this) {
                                        // After a successful delete the whole list is reloaded
                                        // from the server instead of removing the row locally.
                                        @Override
                                        public void Success() {
                                            getData();//删除后刷新列表数据

                                        }

                                        @Override
                                        public void Failure() {

                                        }

                                        @Override
                                        public void Start() {

                                        }
                                    });
                        }
                    }).show();
                }
            });
            return convertView;
        }
    }

    public static String stampToDate(String s) {
        // Accepts a millisecond timestamp as a string. A 10-character value is treated as seconds
        // and padded with "000". The previous-day button passes 13-digit milliseconds, so it is
        // not padded.
        if (s.length() == 10) {
            s += "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // new Long throws NumberFormatException for non-numeric input. The date is formatted in
        // the device's default time zone.
        Long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * Copies each header scroll position to one row's scroll view with smoothScrollTo, so every
     * registered row scrolls with the header.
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
     * Touch state shared by all touch listeners: when the last ACTION_DOWN happened and where, the
     * rectangle reused by isInViewZone, and msg, which is 1 while the current move is mainly
     * horizontal.
     */
    private long downTimeMill;
    private float x = 0f;
    private float y = 0f;
    private Rect mRect = null;
    private int msg = 0;

    /**
     * Decides who handles a gesture. Horizontal moves go to the header scroll view, vertical moves
     * are left to the list, and short taps on list cells are consumed on release.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent curEvent) {
            switch (curEvent.getAction()) {
                // Records the time and raw screen position; the move and up branches measure
                // distance and time from here.
                case MotionEvent.ACTION_DOWN:
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = curEvent.getRawX();
                    y = curEvent.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    // A down on the header cell at headStrings[3] is consumed and not passed to
                    // the header scroll view.
                    if (isInViewZone(viewHolderHeader.tv_gongxuming, (int) x, (int) y)) {
                        Log.e(Tag, Tag + " touch tv_danming");
                        return true;
                    } else {
                        // Any other down is forwarded so the header scroll view can start a drag
                        // from this point.
                        horizontalScrollVie_head.onTouchEvent(curEvent);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    // Distances are measured from the down point, not from the previous move
                    // event.
                    float dx = Math.abs(x - curEvent.getRawX());
                    float dy = Math.abs(y - curEvent.getRawY());
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - curEvent.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - curEvent.getRawY()));
                    // Ties count as horizontal, so an exactly diagonal move scrolls the table
                    // sideways.
                    if (dx >= dy) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(curEvent);
                        // Consuming horizontal moves stops the list from also scrolling
                        // vertically. Vertical moves return false and keep the view's own
                        // handling.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    // Release handling applies only to the list. Releases on the header views fall
                    // through to false.
                    if (view == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        // A tap must last under 1000 ms and stay within 50 px on each axis of the
                        // down point; otherwise the release is not consumed.
                        if ((System.currentTimeMillis() - downTimeMill) < (1 * 1000)) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");

                            float upDx = Math.abs(x - curEvent.getRawX());
                            float upDy = Math.abs(y - curEvent.getRawY());

                            if ((upDx < 50) && (upDy < 50)) {
                                Log.e(Tag, Tag + " touch dif < 50");
                            } else {
                                break;
                            }

                            int firstVisPosition = lv_table.getFirstVisiblePosition();
                            int lastVisPosition = lv_table.getLastVisiblePosition();
                            Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                            Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);

                            if (lastVisPosition >= 0) {
                                Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                // i indexes the visible children (0 is the first visible row), so
                                // it runs from 0 to lastVisPosition - firstVisPosition.
                                for (int i = 0; i <= (lastVisPosition - firstVisPosition); i++) {
                                    Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                    View child = lv_table.getChildAt(i);
                                    if (isInViewZone(child, (int) x, (int) y)) {
                                        LinearLayout layout = (LinearLayout) child.findViewById(R.id.horizontalScrollView_containter);

                                        for (int nn = 0; nn < layout.getChildCount(); nn++) {
                                            if (isInViewZone(layout.getChildAt(nn), (int) x, (int) y)) {
                                                Log.e(Tag, Tag + " touch find target--" + i + ":" + nn);
                                                // A tap that lands on any cell of a visible row is
                                                // consumed and goes no further.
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

            // Events not handled above return false, so the view also handles them itself.
            return false;
        }
    }

    /**
     * Checks whether a raw screen point lies inside a view's on-screen rectangle. A null view
     * returns false, and mRect is overwritten on each call.
     */
    private boolean isInViewZone(final View view, int x, int y) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }
        // The drawing rect supplies the view's size. Its left and top are then replaced by the
        // screen location, and the same location is added to right and bottom.
        view.getDrawingRect(mRect);

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // Example: a view at screen (100,200) with a 300x50 drawing rect starting at 0,0 becomes
        // (100,200)-(400,250), so the point (150,220) is inside.
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(x, y);
    }
}
