/*
 * Shows a table of meal-order records for one selected day and lets the user filter, count and
 * submit collection changes for them. The selected day is held in the calendar c and written to
 * the date button as yyyy-MM-dd. Each day change writes that text first, and getData then requests
 * the records for that text. A successful response fills both datas, which the adapter shows, and
 * datasSave, from which the meal-type and collection filters rebuild datas; setViewData then
 * writes per-type counts onto the filter buttons. Rows are wider than the screen, so a shared
 * touch listener passes horizontal drags to the header scroll view, and each row's scroll view
 * follows the header's position.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.BlueDataBean;
import com.quaterel.bean.other.DCTiJiaoInfo;
import com.quaterel.config.UserMsgSp;
import com.quaterel.event.UpBlueDataEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.httputils.OkHttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.GsonUtil;
import com.quaterel.wieght.AllDialog;
import com.quaterel.wieght.MyHScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpDCRecordActivity extends BaseActivity {
    private Button btn_choose_date, btn_choose_date_s, btn_choose_date_x, btn_tijiao, btn_month, btn_choose_date_d, btn_choose_date_all;
    private MyHScrollView horizontalScrollVie_head;
    private Button btn_zao, btn_zw, btn_wan, btn_ye;
    private View v_table_head;
    private ListView lv_table;
    private ViewHolder topViewHolder;
    /**
     * The adapter holds this same list object, so each clear or addAll on it must be followed by
     * notifyDataSetChanged before the table shows the change.
     */
    private List<RecordData> datas = new ArrayList<>();//用于显示
    /**
     * Every filter starts from this list, so it must hold the full result; setViewData overwrites
     * it with the current datas.
     */
    private List<RecordData> datasSave = new ArrayList<>();//用于保存数据
    private DingCanRecordAdapter adapter;
    /**
     * Only its year, month and day matter, since setDateView formats it as yyyy-MM-dd.
     */
    private Calendar c = Calendar.getInstance();//选择的日期
    /**
     * Time of the last ACTION_DOWN, used on ACTION_UP to tell a tap of under one second from a
     * longer press.
     */
    private long downTimeMill;
    /**
     * Set to 1 during a move whose horizontal distance is at least its vertical distance, and 0
     * otherwise.
     */
    private int msg = 0;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, the origin for measuring move and tap
     * distances.
     */
    private float x = 0, y = 0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_dingcan_reccord);
    }

    @Override
    protected void findViewById() {
        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date_s = (Button) findViewById(R.id.btn_choose_date_s);
        btn_choose_date_x = (Button) findViewById(R.id.btn_choose_date_x);
        btn_choose_date_d = (Button) findViewById(R.id.btn_choose_date_d);
        btn_choose_date_all = (Button) findViewById(R.id.btn_choose_date_all);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        btn_zao = (Button) findViewById(R.id.btn_zao);
        btn_zw = (Button) findViewById(R.id.btn_zw);
        btn_wan = (Button) findViewById(R.id.btn_wan);
        btn_ye = (Button) findViewById(R.id.btn_ye);
        btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
        btn_month = (Button) findViewById(R.id.btn_month);
        v_table_head = findViewById(R.id.v_table_head);
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The header row reuses the ViewHolder type so that setViewHolder can give its columns the
        // same widths as the list rows; its horizontalScrollView stays null.
        topViewHolder = new ViewHolder();
        topViewHolder.tv_xh = (TextView) findViewById(R.id.tv_xh);
        topViewHolder.tv_can_type = (TextView) findViewById(R.id.tv_can_type);
        topViewHolder.tv_fee = (TextView) findViewById(R.id.tv_fee);
        topViewHolder.tv_ygh = (TextView) findViewById(R.id.tv_ygh);
        topViewHolder.tv_xingming = (TextView) findViewById(R.id.tv_xingming);
        topViewHolder.tv_lei = (TextView) findViewById(R.id.tv_lei);
        topViewHolder.tv_fei = (TextView) findViewById(R.id.tv_fei);
        topViewHolder.tv_dainh = (TextView) findViewById(R.id.tv_dainh);
        topViewHolder.tv_ling_can_tai = (TextView) findViewById(R.id.tv_ling_can_tai);

        topViewHolder.tv_xh.setTextColor(getResources().getColor(R.color.black));
        topViewHolder.tv_can_type.setTextColor(getResources().getColor(R.color.black));
        topViewHolder.tv_fee.setTextColor(getResources().getColor(R.color.black));
        topViewHolder.tv_ygh.setTextColor(getResources().getColor(R.color.black));
        topViewHolder.tv_xingming.setTextColor(getResources().getColor(R.color.black));
        topViewHolder.tv_lei.setTextColor(getResources().getColor(R.color.black));
        topViewHolder.tv_fei.setTextColor(getResources().getColor(R.color.black));
        topViewHolder.tv_dainh.setTextColor(getResources().getColor(R.color.black));
        topViewHolder.tv_ling_can_tai.setTextColor(getResources().getColor(R.color.black));

    }

    @Override
    protected void initOther() {
        this.lv_table = (ListView) findViewById(R.id.lv_table);
        // The adapter keeps the datas list itself, not a copy, so later edits to datas appear
        // after notifyDataSetChanged.
        this.adapter = new DingCanRecordAdapter(this, datas);
        this.lv_table.setAdapter(adapter);
        // Header columns are sized here, and each row is sized in getView with the same fractions,
        // so the columns line up.
        setViewHolder(topViewHolder);
        // This must run before getData, because getData reads the request date from the button
        // text.
        setDateView();
        getData(1);
    }

    @Override
    protected void setListener() {
        // Each view gets its own listener instance, but the gesture state lives in activity
        // fields, so a drag that starts on any of them is measured from the same down point.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        btn_choose_date_s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date text on the button is what getData reads, so it must be set before the
                // request. The date is stepped from the calendar c, so stepping follows a date
                // picked in the dialog.
                c.add(Calendar.DATE, -1);
                setDateView();
                getData(1);
            }
        });
        btn_choose_date_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward one day. Calendar.add carries over, so stepping past the end of a
                // month moves into the next month.
                c.add(Calendar.DATE, 1);
                setDateView();
                getData(1);
            }
        });

        btn_choose_date_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This resets the shown date and the calendar to today.
                c.setTimeInMillis(System.currentTimeMillis());
                // The text comes from the current time through stampToDate rather than through
                // setDateView; both give yyyy-MM-dd, so getData reads the same format.
                btn_choose_date.setText(stampToDate(System.currentTimeMillis() + ""));
                getData(1);
            }
        });
        btn_choose_date_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three callbacks rebuild datas from the full datasSave, so switching between
                // them never loses rows; the meal-type counts on the buttons are not recomputed.
                new AllDialog(ErpDCRecordActivity.this, new AllDialog.onDaFeiClick() {
                    @Override
                    public void onDaFeiClick1() {
                        datas.clear();
                        datas.addAll(datasSave);
                        adapter.notifyDataSetChanged();
                        // The button text names the active filter; black marks the unfiltered view
                        // and red marks a filtered one.
                        btn_choose_date_all.setText("全部");
                        btn_choose_date_all.setTextColor(getResources().getColor(R.color.black));
                    }

                    @Override
                    public void onDaFeiClick2() {
                        datas.clear();
                        for (int i = 0; i < datasSave.size(); i++) {
                            // A row counts as not collected when its LCDate is null or empty.
                            if (TextUtils.isEmpty(datasSave.get(i).LCDate)) {
                                datas.add(datasSave.get(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        btn_choose_date_all.setText("未领取");
                        btn_choose_date_all.setTextColor(getResources().getColor(R.color.red));
                    }

                    @Override
                    public void onDaFeiClick3() {
                        datas.clear();
                        for (int i = 0; i < datasSave.size(); i++) {
                            if (!TextUtils.isEmpty(datasSave.get(i).LCDate)) {
                                datas.add(datasSave.get(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        btn_choose_date_all.setText("已领取");
                        btn_choose_date_all.setTextColor(getResources().getColor(R.color.red));
                    }
                }).show();
            }
        });
        btn_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the date held in c. DatePicker months are zero-based like
                // Calendar.MONTH, so monthOfYear goes straight into c.
                DatePickerDialog picker = new DatePickerDialog(ErpDCRecordActivity.this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, monthOfYear);
                        c.set(Calendar.DATE, dayOfMonth);
                        setDateView();
                        getData(1);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                picker.show();
            }
        });
        btn_zao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps only the rows with DC_type "1"; btn_zw, btn_wan and btn_ye do the same for
                // "2", "3" and "4". Each filter starts again from datasSave, so pressing one after
                // another does not narrow the list further.
                datas.clear();
                for (int i = 0; i < datasSave.size(); i++) {
                    if (datasSave.get(i).DC_type.equals("1")) {
                        datas.add(datasSave.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        btn_zw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datas.clear();
                for (int i = 0; i < datasSave.size(); i++) {
                    if (datasSave.get(i).DC_type.equals("2")) {
                        datas.add(datasSave.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        btn_wan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datas.clear();
                for (int i = 0; i < datasSave.size(); i++) {
                    if (datasSave.get(i).DC_type.equals("3")) {
                        datas.add(datasSave.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        btn_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上传lcdate和ID
                List<DCTiJiaoInfo> dcTiJiaoInfos = new ArrayList<>();
                // Only rows in datas, the currently filtered view, are scanned, so a changed row
                // hidden by a filter is not submitted.
                for (int i = 0; i < datas.size(); i++) {
                    // isChange marks the rows to send. Only the ID and LCDate of each row go to
                    // the server, as a JSON array built by GsonUtil.
                    if (datas.get(i).isChange) {
                        DCTiJiaoInfo d = new DCTiJiaoInfo();
                        d.setID(datas.get(i).ID);
                        d.setLcDate(datas.get(i).LCDate);
                        dcTiJiaoInfos.add(d);
                    }
                }

                // With no marked row, no request is made and the user is told through a Toast.
                if (dcTiJiaoInfos.size() <= 0) {
                    Toast.makeText(ErpDCRecordActivity.this, "暂无数据保存", Toast.LENGTH_SHORT).show();
                    return;
                }
                HttpRequestUtil.erpSaveDCInfo(GsonUtil.BeanToJson(dcTiJiaoInfos), new OkHttpResponseHandler(ErpDCRecordActivity.this) {
                    @Override
                    public void Failure(String msg) {
                        // Both callbacks post their work through runOnUiThread, so the Toasts and
                        // row updates run on the main thread whichever thread delivers the
                        // response.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ErpDCRecordActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void Success(String result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // After a successful save, the flags on the visible rows are
                                // cleared so that the next submit does not send them again.
                                for (int i = 0; i < datas.size(); i++) {
                                    datas.get(i).isChange = false;
                                }
                                Toast.makeText(ErpDCRecordActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
        btn_ye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datas.clear();
                for (int i = 0; i < datasSave.size(); i++) {
                    if (datasSave.get(i).DC_type.equals("4")) {
                        datas.add(datasSave.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        btn_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores every row from datasSave. Unlike the dialog's first option, it leaves
                // the text and colour of btn_choose_date_all unchanged.
                datas.clear();
                datas.addAll(datasSave);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setDateView() {
        // This text is the only path from c to getData, which reads the button rather than the
        // calendar.
        btn_choose_date.setText(DateTimeUtil.clanderTodatetime(c, "yyyy-MM-dd"));
    }

    private void getData(int page) {
        // The request carries the date exactly as shown on the button, so the button must be
        // updated before this call.
        HttpRequestUtil.erpDingCanrReord2(btn_choose_date.getText().toString(), new HttpResponseHandler(ErpDCRecordActivity.this) {
            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                try {
                    // The body is parsed as a JSON object. Its "List" member is parsed again by
                    // Gson into RecordData, matching JSON keys to field names.
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<RecordData> recordData = new ArrayList<>();
                    // If "List" is missing, recordData stays an empty list, so the table is
                    // cleared rather than left unchanged.
                    if (jsonObject.has("List")) {
                        String dat = jsonObject.getString("List");
                        recordData = new Gson().fromJson(dat, new TypeToken<List<RecordData>>() {
                        }.getType());
                    }
                    datas.clear();
                    datasSave.clear();
                    // Gson returns null when "List" holds JSON null; this check leaves both lists
                    // empty in that case.
                    if (recordData != null) {
                        datas.addAll(recordData);
                        datasSave.addAll(recordData);
                    }
                    adapter.notifyDataSetChanged();
                    // The counts are recomputed from the new rows; setViewData also copies datas
                    // into datasSave a second time.
                    setViewData();
                } catch (JSONException e) {
                    // On malformed JSON the exception is printed, and the previous rows and counts
                    // stay as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
                // On failure the visible list, the saved list and the counts are cleared.
                datas.clear();
                adapter.notifyDataSetChanged();
                setViewData();
            }
        });
    }


    private void getTopData() {//顶部数据获取
        HttpRequestUtil.erpDingCanrReordTop(c.get(Calendar.YEAR) + "", c.get(Calendar.MONTH) + 1 + "", c.get(Calendar.DAY_OF_MONTH) + "", new HttpResponseHandler(ErpDCRecordActivity.this) {
            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    if (jsonObject.has("DCinfoTJ")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("DCinfoTJ");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectSon = jsonArray.getJSONObject(i);
                                if (jsonObjectSon.getInt("DC_type") == 1) {
                                    btn_zao.setText(jsonObjectSon.getString("CanLei") + "\n" + jsonObjectSon.getString("DCS"));
                                } else if (jsonObjectSon.getInt("DC_type") == 2) {
                                    btn_zw.setText(jsonObjectSon.getString("CanLei") + "\n" + jsonObjectSon.getString("DCS"));
                                } else if (jsonObjectSon.getInt("DC_type") == 3) {
                                    btn_wan.setText(jsonObjectSon.getString("CanLei") + "\n" + jsonObjectSon.getString("DCS"));
                                } else if (jsonObjectSon.getInt("DC_type") == 4) {
                                    btn_ye.setText(jsonObjectSon.getString("CanLei") + "\n" + jsonObjectSon.getString("DCS"));
                                } else if (jsonObjectSon.getInt("DC_type") == 5) {
                                    btn_month.setText(jsonObjectSon.getString("CanLei") + "\n" + jsonObjectSon.getString("DCS"));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
                datas.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setViewHolder(ViewHolder holder) {//按屏幕宽度设置各列宽度
        // Widths are fractions of the screen width that add up to 1.97, so a row is about twice as
        // wide as the screen and must scroll sideways. On a 1080 px screen, tv_xh gets 108 px and
        // tv_ygh gets (int) 388.8 = 388 px, since the cast drops the fraction.
        int screenWidth = CommonUtils.getScreenWidth(mContext);
        holder.tv_xh.setWidth((int) (0.10 * screenWidth));
        holder.tv_ygh.setWidth((int) (0.36 * screenWidth));//员工号/姓名
        holder.tv_xingming.setWidth((int) (0.18 * screenWidth));//银行卡号
        holder.tv_can_type.setWidth((int) (0.18 * screenWidth));
        holder.tv_fee.setWidth((int) (0.36 * screenWidth));//领取时间
        holder.tv_lei.setWidth((int) (0.18 * screenWidth));//定餐类型
        holder.tv_fei.setWidth((int) (0.18 * screenWidth));//费用
        holder.tv_dainh.setWidth((int) (0.25 * screenWidth));//电话
        holder.tv_ling_can_tai.setWidth((int) (0.18 * screenWidth));//领餐台
    }


    /**
     * Counts every row and, in brackets, the rows with no LCDate (not yet collected).
     */
    private void setViewData() {
        // allNum and each per-type count include every row in datas; the variants ending in 1
        // include only rows whose LCDate is empty.
        int allNum = 0;
        int allNum1 = 0;
        int zao = 0, zao1 = 0;
        int zw = 0, zw1 = 0;
        int wan = 0, wan1 = 0;
        int ye = 0, ye1 = 0;
        // For example, rows with DC_type "1", "1" and "3", one of the "1" rows lacking LCDate,
        // give btn_zao 2(1), btn_wan 1(0) and btn_month 3(1). A DC_type outside "1" to "4" is
        // added only to the totals.
        for (int i = 0; i < datas.size(); i++) {
            allNum++;
            if (TextUtils.isEmpty(datas.get(i).LCDate)) {
                allNum1++;
            }
            if (datas.get(i).DC_type.equals("1")) {
                zao++;
                if (TextUtils.isEmpty(datas.get(i).LCDate)) {
                    zao1++;
                }
            }
            if (datas.get(i).DC_type.equals("2")) {
                zw++;
                if (TextUtils.isEmpty(datas.get(i).LCDate)) {
                    zw1++;
                }
            }
            if (datas.get(i).DC_type.equals("3")) {
                wan++;
                if (TextUtils.isEmpty(datas.get(i).LCDate)) {
                    wan1++;
                }
            }
            if (datas.get(i).DC_type.equals("4")) {
                ye++;
                if (TextUtils.isEmpty(datas.get(i).LCDate)) {
                    ye1++;
                }
            }
        }

        List<BlueDataBean> sp = GsonUtil.jsonToList(UserMsgSp.getBlueList(), BlueDataBean.class);
        for (int i = 0; i < sp.size(); i++) {
            if (sp.get(i).getOrderNo().startsWith("http") && sp.get(i).getOrderNo().endsWith("99999Y")) {
                String str = sp.get(i).getOrderNo();
                String[] strArr = str.split("&");
                for (int j = 0; j < datas.size(); j++) {
                    strArr[2].equals(datas.get(j).YG_Phone);
                }
            }
        }
        // datasSave is replaced by the rows just counted, so from here on the filters work from
        // the same set that the counts describe.
        datasSave.clear();
        datasSave.addAll(datas);
        // Each button shows its total and, in brackets, how many of those rows are not yet
        // collected.
        btn_zao.setText("早餐" + "\n" + zao + "(" + zao1 + ")");
        btn_zw.setText("午餐" + "\n" + zw + "(" + zw1 + ")");
        btn_wan.setText("晚餐" + "\n" + wan + "(" + wan1 + ")");
        btn_ye.setText("夜餐" + "\n" + ye + "(" + ye1 + ")");
        btn_month.setText("全部" + "\n" + allNum + "(" + allNum1 + ")");
    }


    // 将时间戳转换为时间
    public static String stampToDate(String s) {
        // A 10-digit value is taken as seconds and gets "000" appended to become milliseconds; a
        // 13-digit value, such as the one from System.currentTimeMillis, passes through unchanged.
        if (s.length() == 10){
            //如果是10位的 需要乘以1000
            s = s + "000";
        }
        // The date is formatted in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Text that is not a decimal long makes this throw NumberFormatException.
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    @Override
    public void onClick(View v) {
    }

    private void setNum() {
    }

    /**
     * Displays the list passed to the constructor, which is the activity's datas, so it reflects
     * every change the activity makes to that list after notifyDataSetChanged.
     */
    public class DingCanRecordAdapter extends BaseAdapter {
        private Context context;
        private List<RecordData> datas;

        public DingCanRecordAdapter(Context context, List<RecordData> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list is shown as an empty table rather than failing.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public RecordData getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so the same record gets a different id when a filter changes the
            // list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row view is inflated only when no recycled view is offered. Its holder is stored
            // as the view's tag and read back when the view is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_dingcan_record, null);
                holder = new ViewHolder();
                holder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                holder.tv_xh = (TextView) convertView.findViewById(R.id.tv_xh);
                holder.tv_ygh = (TextView) convertView.findViewById(R.id.tv_ygh);
                holder.tv_xingming = (TextView) convertView.findViewById(R.id.tv_xingming);
                holder.tv_can_type = (TextView) convertView.findViewById(R.id.tv_can_type);
                holder.tv_fee = (TextView) convertView.findViewById(R.id.tv_fee);
                holder.tv_lei = (TextView) convertView.findViewById(R.id.tv_lei);
                holder.tv_fei = (TextView) convertView.findViewById(R.id.tv_fei);
                holder.tv_dainh = (TextView) convertView.findViewById(R.id.tv_dainh);
                holder.tv_ling_can_tai = (TextView) convertView.findViewById(R.id.tv_ling_can_tai);

                // Each newly inflated row registers its own listener on the header scroll view, so
                // its scroll view follows the header. A recycled row keeps the listener it got
                // when it was created.
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));
                // Row columns get the same widths as the header columns.
                setViewHolder(holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The number shown is the position in the current, possibly filtered list, starting at
            // 1.
            holder.tv_xh.setText((position + 1) + "");
            // Concatenating with + turns a null field into the text "null" rather than throwing.
            holder.tv_ygh.setText(datas.get(position).EmployeeNo + "/" + datas.get(position).Name);
            holder.tv_xingming.setText(datas.get(position).yinhang + "");
            holder.tv_can_type.setText(datas.get(position).remark1 + "");
            holder.tv_lei.setText(datas.get(position).DC_lei + "");
            holder.tv_fei.setText(datas.get(position).DcWage + "");
            holder.tv_dainh.setText(datas.get(position).YG_Phone + "");
            holder.tv_ling_can_tai.setText(datas.get(position).Remark + "");
            // An empty or null LCDate shows as a blank cell, which marks a row that has not been
            // collected.
            if (!TextUtils.isEmpty(datas.get(position).LCDate)) {
                holder.tv_fee.setText(datas.get(position).LCDate + "");
            } else {
                holder.tv_fee.setText("");
            }

            return convertView;
        }

        /**
         * Copies every scroll position of the header onto one row's scroll view.
         */
        private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
            MyHScrollView mScrollViewArg;

            public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
                mScrollViewArg = scrollViewar;
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // smoothScrollTo animates the row to the header's offset rather than jumping
                // there.
                mScrollViewArg.smoothScrollTo(l, t);
            }
        }

    }

    /**
     * Column views for one table row. The header and the list rows share this type, so
     * setViewHolder sizes both in the same way.
     */
    private class ViewHolder {
        TextView tv_can_type, tv_fee, tv_ygh, tv_xingming;
        TextView tv_xh;//序号
        MyHScrollView horizontalScrollView;
        TextView tv_lei;//定餐类型
        TextView tv_fei;//定餐费用
        TextView tv_dainh;//电话
        TextView tv_ling_can_tai;//领餐台

    }

    private boolean isInViewZone(View view, int rawX, int rawY) {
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
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + rawX + "--y=" + rawY + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(rawX, rawY);
    }

    /**
     * Handles gestures for the header, the list and the header scroll view. The touch state sits
     * in activity fields, so all three instances measure against the same down event.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A down event resets msg, records the time and position, and is forwarded to
                    // the header so that it can start a drag from this point.
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        long upTimeMill = System.currentTimeMillis();
                        // A tap means release within one second and under 50 px of travel on each
                        // axis. For example, a release 20 px right and 10 px down after half a
                        // second qualifies.
                        if (upTimeMill - downTimeMill < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            //点击
                            float dif = 50.0f;
                            if (Math.abs(x - event.getRawX()) < dif && Math.abs(y - event.getRawY()) < dif) {
                                Log.e(Tag, Tag + " touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();

                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);

                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
                    // Ties count as horizontal: a move of 30 px sideways and 10 px down sets msg
                    // to 1, while 10 px sideways and 30 px down sets it to 0.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        // Returning true consumes the horizontal move, so the list does not also
                        // scroll vertically. Vertical moves return false and reach the list's own
                        // scrolling.
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                    break;
            }
            return false;
        }
    }

    private Rect mRect = null;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upData(UpBlueDataEvent upBlueDataEvent) {
        List<BlueDataBean> sp = GsonUtil.jsonToList(UserMsgSp.getBlueList(), BlueDataBean.class);
        for (int i = 0; i < sp.size(); i++) {
            if (sp.get(i).getOrderNo().startsWith("http") && sp.get(i).getOrderNo().endsWith("99999Y")) {
                String str = sp.get(i).getOrderNo();
                String[] strArr = str.split("&");
                for (int j = 0; j < datas.size(); j++) {
                    strArr[2].equals(datas.get(j).YG_Phone);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * One record from the "List" array. Gson fills the fields whose names match the JSON keys, so
     * renaming a field breaks its mapping. An empty or null LCDate means the order is not yet
     * collected, and isChange marks the row for the next submit.
     */
    private class RecordData {
        String Remark;
        String Name;
        String yinhang;
        String ID;
        String YG_Phone;
        String LCDate;
        String DcWage;
        String DC_type;
        String DC_lei;
        String Date;
        String EmployeeNo;
        String remark1;
        String yue;
        boolean isChange;
    }


}
