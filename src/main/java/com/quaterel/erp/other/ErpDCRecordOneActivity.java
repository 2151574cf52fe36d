/*
 * Shows one day's meal-pickup records in a table whose header scrolls sideways. It offers buttons
 * to change the date, filter by meal type or pickup state, refresh the cache, and upload locally
 * stored pickup data. On start it first tries to rebuild the list from cached JSON in UserMsgSp,
 * keeping only records of the meal whose time window contains the current moment. If no cached
 * record qualifies it asks the server instead. Two shared lists drive the table: datasSave holds
 * the loaded set, and datas is the shown subset that each filter rebuilds from datasSave.
 * Horizontal drags go to the header scroll view, which mirrors its offset into every row through
 * listeners the adapter registers.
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
import com.quaterel.bean.other.DCInfoLc;
import com.quaterel.bean.other.DCSettingInfo;
import com.quaterel.config.UserMsgSp;
import com.quaterel.event.BlueStateEvent;
import com.quaterel.event.UpBlueDataEvent;
import com.quaterel.event.UpMainViewEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.httputils.OkHttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.GsonUtil;
import com.quaterel.wieght.AllDialog;
import com.quaterel.wieght.MyHScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpDCRecordOneActivity extends BaseActivity {

    private Button btn_choose_date;
    private Button btn_choose_date_all;
    private Button btn_choose_date_s;
    private Button btn_choose_date_x;
    private Button btn_choose_date_d;
    private MyHScrollView horizontalScrollVie_head;
    private ViewHolder topViewHolder;
    private ListView lv_table;
    private DingCanRecordAdapter adapter;
    /**
     * The adapter is built around this same list object, so it must be changed in place with clear
     * and addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<RecordData> datas = new ArrayList<>();
    /**
     * Full set for the current load; every filter button copies from here into datas, so it must
     * hold all rows while a filter is active.
     */
    private List<RecordData> datasSave = new ArrayList<>();
    /**
     * Selected day shared by the day buttons, the date picker, getData2, getTopData and the
     * start-up cache check; it starts as the current time.
     */
    private Calendar c = Calendar.getInstance();
    private View v_table_head;
    /**
     * Meal time windows, filled from the cached settings string or from the server's SetList.
     */
    private List<DCSettingInfo> dcSettingInfos;
    private Button btn_zao;
    private Button btn_zw;
    private Button btn_wan;
    private Button btn_ye;
    private Button btn_tijiao;
    private Button btn_shuaxin;
    private Button btn_month;
    private Button btn_blue;
    private Button btn_all;
    private Button btn_weiling;
    private Button btn_yiling;

    /**
     * Gesture direction for the current touch: 0 while vertical, 1 once horizontal; reset on each
     * ACTION_DOWN.
     */
    private int msg = 0;
    /**
     * Time of the last ACTION_DOWN, paired with x and y below, which hold its raw screen
     * coordinates for the move and up checks.
     */
    private long downTimeMill;
    private float x = 0;
    private float y = 0;
    /**
     * Created once and reused by isInViewZone so each call doesn't allocate a new Rect.
     */
    private Rect mRect = null;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_dingcan_reccord_one);
    }

    @Override
    protected void findViewById() {
        btn_choose_date = findViewById(R.id.btn_choose_date);
        btn_choose_date_s = findViewById(R.id.btn_choose_date_s);
        btn_choose_date_x = findViewById(R.id.btn_choose_date_x);
        btn_choose_date_d = findViewById(R.id.btn_choose_date_d);
        btn_choose_date_all = findViewById(R.id.btn_choose_date_all);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        btn_zao = findViewById(R.id.btn_zao);
        btn_zw = findViewById(R.id.btn_zw);
        btn_wan = findViewById(R.id.btn_wan);
        btn_ye = findViewById(R.id.btn_ye);
        btn_tijiao = findViewById(R.id.btn_tijiao);
        btn_shuaxin = findViewById(R.id.btn_shuaxin);
        btn_month = findViewById(R.id.btn_month);
        btn_blue = findViewById(R.id.btn_blue);
        btn_all = findViewById(R.id.btn_all);
        btn_weiling = findViewById(R.id.btn_weiling);
        btn_yiling = findViewById(R.id.btn_yiling);
        v_table_head = findViewById(R.id.v_table_head);
        lv_table = findViewById(R.id.lv_table);
        // The header's text views go into a ViewHolder so setViewHolder can size header and row
        // cells with the same code, keeping columns aligned.
        topViewHolder = new ViewHolder();
        topViewHolder.tv_xh = findViewById(R.id.tv_xh);
        topViewHolder.tv_can_type = findViewById(R.id.tv_can_type);
        topViewHolder.tv_fee = findViewById(R.id.tv_fee);
        topViewHolder.tv_ygh = findViewById(R.id.tv_ygh);
        topViewHolder.tv_xingming = findViewById(R.id.tv_xingming);
        topViewHolder.tv_lei = findViewById(R.id.tv_lei);
        topViewHolder.tv_fei = findViewById(R.id.tv_fei);
        topViewHolder.tv_dainh = findViewById(R.id.tv_dainh);
        topViewHolder.tv_ling_can_tai = findViewById(R.id.tv_ling_can_tai);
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
        lv_table = findViewById(R.id.lv_table);
        // The adapter receives the datas list itself, not a copy, which is why the filters below
        // only need notifyDataSetChanged after editing datas.
        adapter = new DingCanRecordAdapter(ErpDCRecordOneActivity.this, datas);
        lv_table.setAdapter(adapter);
        // Applies the same width fractions the rows use, so header cells line up with row cells.
        setViewHolder(topViewHolder);
        // Must run before any getData call, because getData reads the query date back from this
        // button's text.
        setDateView();
        //保存缓存数据
        HttpRequestUtil.erpSaveDCInfoLc(UserMsgSp.getLingCanDataLc(), new OkHttpResponseHandler(this) {
            @Override
            public void Success(String result) {

            }

            @Override
            public void Failure(String error) {
            }
        });

        //缓存缓存数据
        String lingCandata = UserMsgSp.getLingCanData();
        // Treats a null, empty or literal "null" cache string as no cache and goes straight to the
        // server.
        if (lingCandata != null && !TextUtils.isEmpty(lingCandata) && !lingCandata.equals("null")) {
            Gson gson = new Gson();
            List<RecordData> listLcData = new ArrayList<>();
            String lingCanTime = UserMsgSp.getLingCanTime();
            // The cached settings string is parsed again on every start, so the windows come from
            // the last server answer or the last write-back.
            dcSettingInfos = gson.fromJson(lingCanTime, new TypeToken<List<DCSettingInfo>>() {
            }.getType());
            String DCType = "";
            // Finds the meal whose window contains now. Each setting's DC_ExpDate and DC_LCEndDate
            // are appended to today's date with ":00", so they are read as HH:mm. For example
            // "06:30" to "09:00" covers 06:30:00 through 09:00:00 inclusive. Later matches
            // overwrite earlier ones, so with overlapping windows the last one in the list wins.
            // If none matches, DCType stays empty.
            for (int i = 0; i < dcSettingInfos.size(); i++) {
                // Month and day are not zero-padded, so a single-digit month appears as "3"; the
                // default lenient SimpleDateFormat parse in dateToStamp2 still accepts it.
                String year = c.get(Calendar.YEAR) + "";
                String month = (c.get(Calendar.MONTH) + 1) + "";
                String day = c.get(Calendar.DAY_OF_MONTH) + "";
                String date = year + "-" + month + "-" + day;
                try {
                    if (dcSettingInfos.get(i).getDC_type().equals("1")) {
                        long startTime = dateToStamp2(date + " " + dcSettingInfos.get(i).getDC_ExpDate() + ":00");
                        long endTime = dateToStamp2(date + " " + dcSettingInfos.get(i).getDC_LCEndDate() + ":00");
                        if (System.currentTimeMillis() >= startTime && System.currentTimeMillis() <= endTime) {

                            DCType = "1";
                        }
                    } else if (dcSettingInfos.get(i).getDC_type().equals("2")) {
                        long startTime = dateToStamp2(date + " " + dcSettingInfos.get(i).getDC_ExpDate() + ":00");
                        long endTime = dateToStamp2(date + " " + dcSettingInfos.get(i).getDC_LCEndDate() + ":00");
                        if (System.currentTimeMillis() >= startTime && System.currentTimeMillis() <= endTime) {
                            DCType = "2";
                        }
                    } else if (dcSettingInfos.get(i).getDC_type().equals("3")) {
                        long startTime = dateToStamp2(date + " " + dcSettingInfos.get(i).getDC_ExpDate() + ":00");
                        long endTime = dateToStamp2(date + " " + dcSettingInfos.get(i).getDC_LCEndDate() + ":00");
                        if (System.currentTimeMillis() >= startTime && System.currentTimeMillis() <= endTime) {
                            DCType = "3";

                        }
                    } else if (dcSettingInfos.get(i).getDC_type().equals("4")) {
                        long startTime = dateToStamp2(date + " " + dcSettingInfos.get(i).getDC_ExpDate() + ":00");
                        long endTime = dateToStamp2(date + " " + dcSettingInfos.get(i).getDC_LCEndDate() + ":00");
                        if (System.currentTimeMillis() >= startTime && System.currentTimeMillis() <= endTime) {
                            DCType = "4";

                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            UserMsgSp.setLingCanTime(lingCanTime);
            List<RecordData> recordData = gson.fromJson(lingCandata, new TypeToken<List<RecordData>>() {
            }.getType());
            List<RecordData> listTemp = new ArrayList<>();
            for (int i = 0; i < recordData.size(); i++) {
                try {
                    // Keeps a record only if its day, taken as the text before the first space of
                    // Date and compared at 23:59:59, has not yet ended. Its DC_type must also
                    // equal the meal found above. With an empty DCType nothing normally matches,
                    // which leads to the server request below.
                    if (dateToStamp2(recordData.get(i).Date.split(" ")[0] + " " + "23:59:59") >= System.currentTimeMillis() && recordData.get(i).DC_type.equals(DCType)) {
                        listTemp.add(recordData.get(i));

                    }
                } catch (
                        ParseException e) {
                    e.printStackTrace();
                }
            }
            datas.clear();
            datasSave.clear();
            if (listTemp.size() > 0) {
                datas.addAll(listTemp);
                datasSave.addAll(listTemp);
                adapter.notifyDataSetChanged();
                setViewData();
                // Overwrites the cache with only the kept rows, so the next start begins from this
                // smaller set.
                UserMsgSp.setLingCanData(GsonUtil.BeanToJson(datas));
            } else {
                // No cached record fits the current meal and day, so the list is loaded from the
                // server for the date on the button.
                getData(1);
            }

        } else {
            getData(1);
        }


        // Restores the Bluetooth label from the saved state: "1" connected, "2" failed, anything
        // else not connected.
        if (UserMsgSp.getBuleType().equals("1")) {
            btn_blue.setText("蓝牙连接成功");
        } else if (UserMsgSp.getBuleType().equals("2")) {
            btn_blue.setText("蓝牙连接失败");
        } else {
            btn_blue.setText("蓝牙未连接");
        }

    }


    @Override
    protected void setListener() {
        // Each view gets its own listener object, but the direction and down-point state lives in
        // activity fields, so all three share it.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        //注册header的OnTouchListener
        horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        //前一天
        btn_choose_date_s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date is stepped from the selected date in c, so stepping follows a date
                // picked in the dialog.
                c.add(Calendar.DATE, -1);
                // Button text is updated first because getData takes its date from that text.
                setDateView();
                getData(1);
            }
        });
        //后一天
        btn_choose_date_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                c.add(Calendar.DATE, 1);
                setDateView();
                getData(1);
            }
        });
        //今天
        btn_choose_date_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets both c and the button text to today; stampToDate uses the same yyyy-MM-dd
                // pattern as setDateView, so getData receives the same format.
                c.setTimeInMillis(System.currentTimeMillis());
                btn_choose_date.setText(stampToDate(System.currentTimeMillis() + ""));
                getData(1);

            }
        });
        //全部
        btn_choose_date_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog offers three views of datasSave: everything, rows with no pickup
                // time, and rows with a pickup time. The button label shows the choice and turns
                // red for a partial view. The count labels from setViewData are not recomputed
                // here.
                new AllDialog(ErpDCRecordOneActivity.this, new AllDialog.onDaFeiClick() {
                    @Override
                    public void onDaFeiClick1() {
                        datas.clear();
                        datas.addAll(datasSave);
                        adapter.notifyDataSetChanged();
                        btn_choose_date_all.setText("全部");
                        btn_choose_date_all.setTextColor(getResources().getColor(R.color.black));
                    }

                    @Override
                    public void onDaFeiClick2() {
                        datas.clear();
                        for (int i = 0; i < datasSave.size(); i++) {
                            // TextUtils.isEmpty is true for null as well as "", so a missing
                            // LCDate counts as not yet picked up.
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
        //选择时间
        btn_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on c's date. Calendar and the picker both use zero-based
                // months, so month is stored without adding 1.
                DatePickerDialog datePickerDialog = new DatePickerDialog(ErpDCRecordOneActivity.this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month,
                                          int dayOfMonth) {
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, month);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        setDateView();
                        getData(1);
                    }
                }, c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        //早餐
        btn_zao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Meal filters select by DC_type codes "1" to "4", the same codes setViewData
                // counts and the start-up window check uses.
                datas.clear();
                for (int i = 0; i < datasSave.size(); i++) {
                    if (datasSave.get(i).DC_type.equals("1")) {
                        datas.add(datasSave.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        //午餐
        btn_zw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datas.clear();
                for (int i = 0; i < datasSave.size(); i++) {
                    if (datasSave.get(i).DC_type.equals("2")) {
                        datas.add(datasSave.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        //晚餐
        btn_wan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datas.clear();
                for (int i = 0; i < datasSave.size(); i++) {
                    if (datasSave.get(i).DC_type.equals("3")) {
                        datas.add(datasSave.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        //夜餐
        btn_ye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datas.clear();
                for (int i = 0; i < datasSave.size(); i++) {
                    if (datasSave.get(i).DC_type.equals("4")) {
                        datas.add(datasSave.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Both this button and btn_all restore the full saved set without any filtering.
        btn_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datas.clear();
                datas.addAll(datasSave);
                adapter.notifyDataSetChanged();
            }
        });
        //全部
        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datas.clear();
                datas.addAll(datasSave);
                adapter.notifyDataSetChanged();
            }
        });
        //未领
        btn_weiling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datas.clear();
                for (int i = 0; i < datasSave.size(); i++) {
                    if (TextUtils.isEmpty(datasSave.get(i).LCDate)) {
                        datas.add(datasSave.get(i));

                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        //已领
        btn_yiling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datas.clear();
                for (int i = 0; i < datasSave.size(); i++) {
                    if (!TextUtils.isEmpty(datasSave.get(i).LCDate)) {
                        datas.add(datasSave.get(i));

                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        //刷新
        btn_shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh only rewrites the cached strings in UserMsgSp; the table and counts stay
                // as they are until a later load reads the cache.
                getData2();
            }
        });
        //提交
        btn_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String LCData = UserMsgSp.getLingCanDataLc();
                Gson gson = new Gson();
                // This local list shadows the field datas, so checking the pending uploads never
                // touches the table.
                List<DCInfoLc> datas = new ArrayList<>();
                datas = gson.fromJson(LCData, new TypeToken<List<DCInfoLc>>() {
                }.getType());
                // An empty pending list shows a toast and sends nothing.
                if (datas.size() <= 0) {
                    Toast.makeText(ErpDCRecordOneActivity.this, "暂无数据保存", Toast.LENGTH_SHORT).show();
                } else {
                    // On success the pending store is reset to "[]" so the same records are not
                    // uploaded twice; on failure it is kept for the next try. Both results post
                    // their UI work through runOnUiThread.
                    HttpRequestUtil.erpSaveDCInfoLc(LCData, new OkHttpResponseHandler(ErpDCRecordOneActivity.this) {
                        @Override
                        public void Success(String result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UserMsgSp.setLingCanDataLc("[]");
                                    Toast.makeText(ErpDCRecordOneActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void Failure(String error) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ErpDCRecordOneActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                }


            }
        });
        //蓝牙
        btn_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button only posts UpMainViewEvent; connecting is handled by whoever receives
                // that event.
                EventBus.getDefault().post(new UpMainViewEvent());
            }
        });
    }

    private void setNum() {
    }


    private void setDateView() {
        // The button text doubles as the query date that getData sends.
        btn_choose_date.setText(DateTimeUtil.clanderTodatetime(c, "yyyy-MM-dd"));
    }

    /**
     * Loads records for the date shown on the button. When SetList is present it replaces
     * dcSettingInfos and the cached windows. When List is present it is parsed and cached raw for
     * the next start. Both lists are then replaced together. If List is absent, listTemp stays
     * empty and both lists end empty.
     */
    private void getData(int type) {
        HttpRequestUtil.erpDingCanrReord3(btn_choose_date.getText().toString(), new HttpResponseHandler(this) {
            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<RecordData> listTemp = new ArrayList<>();
                    if (jsonObject.has("SetList")) {
                        Gson gson = new Gson();
                        String dataSet = jsonObject.getString("SetList");
                        dcSettingInfos = gson.fromJson(dataSet, new TypeToken<List<DCSettingInfo>>() {
                        }.getType());
                        UserMsgSp.setLingCanTime(dataSet);
                    }
                    if (jsonObject.has("List")) {
                        Gson gson = new Gson();
                        String data = jsonObject.getString("List");
                        listTemp = gson.fromJson(data, new TypeToken<List<RecordData>>() {
                        }.getType());
                        UserMsgSp.setLingCanData(data);
                    }

                    datas.clear();
                    datasSave.clear();
                    // Gson returns null for JSON text "null", so this guard leaves both lists
                    // empty rather than failing on addAll.
                    if (listTemp != null) {
                        datas.addAll(listTemp);
                        datasSave.addAll(listTemp);
                    }

                    adapter.notifyDataSetChanged();
                    // Runs after both lists hold the same rows, which setViewData relies on when
                    // it copies datas back into datasSave.
                    setViewData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Start() {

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

    /**
     * Requests per-meal totals for c's day, sending year, one-based month and day as separate
     * strings. Each DCinfoTJ item with DC_type 1 to 5 sets one button to "CanLei" and "DCS" on two
     * lines. Other types are ignored.
     */
    private void getTopData() {
        HttpRequestUtil.erpDingCanrReordTop(c.get(Calendar.YEAR) + "", (c.get(Calendar.MONTH) + 1) + "", c.get(Calendar.DAY_OF_MONTH) + "", new HttpResponseHandler(this) {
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
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                if (jsonObject1.getInt("DC_type") == 1) {
                                    btn_zao.setText(jsonObject1.getString("CanLei") + "\n" + jsonObject1.getString("DCS"));
                                } else if (jsonObject1.getInt("DC_type") == 2) {
                                    btn_zw.setText(jsonObject1.getString("CanLei") + "\n" + jsonObject1.getString("DCS"));
                                } else if (jsonObject1.getInt("DC_type") == 3) {
                                    btn_wan.setText(jsonObject1.getString("CanLei") + "\n" + jsonObject1.getString("DCS"));
                                } else if (jsonObject1.getInt("DC_type") == 4) {
                                    btn_ye.setText(jsonObject1.getString("CanLei") + "\n" + jsonObject1.getString("DCS"));
                                } else if (jsonObject1.getInt("DC_type") == 5) {
                                    btn_month.setText(jsonObject1.getString("CanLei") + "\n" + jsonObject1.getString("DCS"));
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

    private void setViewHolder(ViewHolder viewHolder) {
        // Each width is a fixed fraction of the screen width, truncated to int. On a 1080 px
        // screen tv_xh gets 108 and tv_ygh gets 388 (from 388.8). The fractions add up to 1.97, so
        // a row is almost twice the screen wide and needs the horizontal scroll.
        int sc_width = CommonUtils.getScreenWidth(this.mContext);
        viewHolder.tv_xh.setWidth((int) (sc_width * 0.1));
        viewHolder.tv_ygh.setWidth((int) (sc_width * 0.36));
        viewHolder.tv_xingming.setWidth((int) (sc_width * 0.18));
        viewHolder.tv_can_type.setWidth((int) (sc_width * 0.18));
        viewHolder.tv_fee.setWidth((int) (sc_width * 0.36));
        viewHolder.tv_lei.setWidth((int) (sc_width * 0.18));
        viewHolder.tv_fei.setWidth((int) (sc_width * 0.18));
        viewHolder.tv_dainh.setWidth((int) (sc_width * 0.25));
        viewHolder.tv_ling_can_tai.setWidth((int) (sc_width * 0.18));
    }

    /**
     * Counts the current datas rows: a total, an unpicked total, and per-meal totals and unpicked
     * counts for types "1" to "4". For 3 breakfast rows with 1 lacking LCDate the breakfast button
     * reads "早餐", then "3(1)" on the next line.
     */
    private void setViewData() {
        int dCount = 0;
        int weiqu = 0;
        int zaocanCount = 0;
        int zaocanWeiqu = 0;
        int wucanCount = 0;
        int wucanWeiqu = 0;
        int wancanCount = 0;
        int wancanWeiqu = 0;
        int yecanCount = 0;
        int yecanWeiqu = 0;
        for (int i = 0; i < datas.size(); i++) {
            dCount++;
            if (TextUtils.isEmpty(datas.get(i).LCDate)) {
                weiqu++;
            }
            if (datas.get(i).DC_type.equals("1")) {
                zaocanCount++;
                if (TextUtils.isEmpty(datas.get(i).LCDate)) {
                    zaocanWeiqu++;
                }
            }
            if (datas.get(i).DC_type.equals("2")) {
                wucanCount++;
                if (TextUtils.isEmpty(datas.get(i).LCDate)) {
                    wucanWeiqu++;
                }
            }
            if (datas.get(i).DC_type.equals("3")) {
                wancanCount++;
                if (TextUtils.isEmpty(datas.get(i).LCDate)) {
                    wancanWeiqu++;
                }
            }
            if (datas.get(i).DC_type.equals("4")) {
                yecanCount++;
                if (TextUtils.isEmpty(datas.get(i).LCDate)) {
                    yecanWeiqu++;
                }
            }
        }
        List<BlueDataBean> blueDataBeans = GsonUtil.jsonToList(UserMsgSp.getBlueList(), BlueDataBean.class);
        for (int i = 0; i < blueDataBeans.size(); i++) {
            if (blueDataBeans.get(i).getOrderNo().startsWith("http") && blueDataBeans.get(i).getOrderNo().endsWith("99999Y")) {
                String[] strReplace = blueDataBeans.get(i).getOrderNo().split("&");
                for (int j = 0; j < datas.size(); j++) {
                    if (strReplace[2].equals(datas.get(j).YG_Phone)) {
                        if (TextUtils.isEmpty(datas.get(j).LCDate)) {
                        }

                    }

                }
            }
        }
        // Copies datas back as the saved set, so this must run only when datas holds the full set;
        // called under a filter it would shrink datasSave to the filtered rows.
        datasSave.clear();
        datasSave.addAll(datas);
        btn_zao.setText("早餐" + "\n" + zaocanCount + "(" + zaocanWeiqu + ")");
        btn_zw.setText("午餐" + "\n" + wucanCount + "(" + wucanWeiqu + ")");
        btn_wan.setText("晚餐" + "\n" + wancanCount + "(" + wancanWeiqu + ")");
        btn_ye.setText("夜餐" + "\n" + yecanCount + "(" + yecanWeiqu + ")");
        btn_month.setText("全部" + "\n" + dCount + "(" + weiqu + ")");
        // The pickup buttons split the same total. With 10 rows and 4 unpicked they read 10, 4 and
        // 6.
        btn_all.setText("全部" + "\n" + datas.size());
        btn_weiling.setText("未领" + "\n" + weiqu);
        btn_yiling.setText("已领" + "\n" + (datas.size() - weiqu));
    }


    /**
     * 将时间戳转为字符串
     */
    public static String stampToDate(String stamp) {
        // A 10-digit stamp is taken as seconds and turned into milliseconds by appending "000"; a
        // 13-digit millisecond stamp is used as is. The text must be numeric, or the Long
        // constructor throws NumberFormatException.
        if (stamp.length() == 10) {
            stamp = stamp + "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(stamp);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Tests a raw screen point against a view's area in screen coordinates. getDrawingRect gives
     * the view's size, and getLocationOnScreen shifts it to the view's screen position. An
     * unscrolled 1080×100 view at screen (0, 200) becomes (0, 200, 1080, 300), so (500, 250) is
     * inside.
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
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        mRect.left = xy[0];
        mRect.top = xy[1];
        mRect.right = mRect.right + xy[0];
        mRect.bottom = mRect.bottom + xy[1];
        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(x, y);
    }


    /**
     * Splits drags by direction. On ACTION_DOWN it records time and position and lets the header
     * scroll view start tracking. On ACTION_MOVE, a horizontal distance at least as large as the
     * vertical one goes to the header and is consumed, so the list doesn't scroll vertically. A
     * move of 40 px sideways and 10 px down counts as horizontal, and a tie also counts as
     * horizontal because the test is strictly less-than. Vertical moves and every other case
     * return false, so the touched view handles them itself.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //获取当前的时间戳毫秒
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    //获取按下的x坐标
                    x = event.getRawX();
                    //获取按下的y坐标
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    // The down event also reaches the header, so it has a start point if the
                    // gesture later turns horizontal.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == " + 0);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));

                    if (Math.abs(x - event.getRawX()) < Math.abs(y - event.getRawY()))//上下滑动
                    {
                        msg = 0;
                    } else {
                        msg = 1;//左右滑动
                    }

                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == " + msg);
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    long upTimeMill;
                    int firstVisPosition = 0;
                    int lastVisPosition = 0;
                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        upTimeMill = System.currentTimeMillis();
                        // A touch on the list counts as a tap only if it lasts under one second
                        // and moves less than 50 px on each axis.
                        if (upTimeMill - downTimeMill < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");
                                firstVisPosition = lv_table.getFirstVisiblePosition();
                                lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);


                            }
                        }

                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }


    /**
     * Delivered on the main thread, as ThreadMode.MAIN requests, so the adapter can be notified
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upData(UpBlueDataEvent event) {
        List<BlueDataBean> blueDataBeans = GsonUtil.jsonToList(UserMsgSp.getBlueList(), BlueDataBean.class);
        for (int i = 0; i < blueDataBeans.size(); i++) {
            if (blueDataBeans.get(i).getOrderNo().startsWith("http") && blueDataBeans.get(i).getOrderNo().endsWith("99999Y")) {
                String[] strReplace = blueDataBeans.get(i).getOrderNo().split("&");
                for (int j = 0; j < datas.size(); j++) {
                    if (strReplace[2].equals(datas.get(j).YG_Phone)) {
                        if (TextUtils.isEmpty(datas.get(j).LCDate)) {
                        }

                    }

                }
            }
        }
        // Keeps datasSave in step with datas after the Bluetooth list update, unless a filter
        // currently hides rows of datasSave.
        if (datas.size() >= datasSave.size()) {
            datasSave.clear();
            datasSave.addAll(datas);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 日期转时间戳，
     *
     * @param s 格式 yyyy-MM-dd
     */
    public Long dateToStamp(String s) throws ParseException {
        //设置时间格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Parses in the default time zone with the default lenient parsing; unparseable text
        // raises ParseException to the caller.
        Date date = simpleDateFormat.parse(s);
        //获取时间戳
        return date.getTime();
    }

    /**
     * 日期转时间戳带时间，
     *
     * @param s 格式 yyyy-MM-dd HH:mm:ss
     */
    public Long dateToStamp2(String s) throws ParseException {
        // Callers pass dates without zero padding plus "HH:mm:ss"; end-of-day checks use
        // "23:59:59" so a whole day's record stays valid until its last second.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = simpleDateFormat.parse(s);
        //获取时间戳
        return date.getTime();
    }

    private void getData2() {
        // Uses the date in c, which the previous and next day buttons step with the button text.
        String year = c.get(Calendar.YEAR) + "";
        String month = (c.get(Calendar.MONTH) + 1) + "";
        String day = c.get(Calendar.DAY_OF_MONTH) + "";
        String date = year + "-" + month + "-" + day;
        HttpRequestUtil.erpDingCanrReord3(date, new HttpResponseHandler(this) {
            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    // Only the cached strings in UserMsgSp are updated; dcSettingInfos, datas and
                    // datasSave keep their old values.
                    if (jsonObject.has("SetList")) {

                        String dataSet = jsonObject.getString("SetList");
                        UserMsgSp.setLingCanTime(dataSet);
                    }
                    if (jsonObject.has("List")) {

                        String data = jsonObject.getString("List");
                        UserMsgSp.setLingCanData(data);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ErpDCRecordOneActivity.this, "刷新成功", Toast.LENGTH_SHORT).show();
                        }
                    });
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(BlueStateEvent event) {
        if (event.getState() == 1) {
            btn_blue.setText("蓝牙连接成功");
        } else if (event.getState() == 2) {
            btn_blue.setText("蓝牙连接失败");
        }

    }

    /**
     * Filled by Gson from the server's List array or the cached copy, matched by exact field
     * names. A null or empty LCDate means the meal is not yet picked up, and DC_type holds "1" to
     * "4" for the four meals.
     */
    public class RecordData {
        public String ID;
        public String EmployeeNo;
        public String LCDate;
        public String Name;
        public String Date;
        public String DC_type;
        public String DcWage;
        public String DC_lei;
        public String remark1;
        public String YG_Phone;
        public String yinhang;
        public String Remark;
        public String yue;
        boolean isChange;


    }

    /**
     * Used both for the table header, where horizontalScrollView is left unset, and for each list
     * row.
     */
    private class ViewHolder {
        MyHScrollView horizontalScrollView;
        TextView tv_xh;
        TextView tv_ygh;
        TextView tv_xingming;
        TextView tv_can_type;
        TextView tv_fee;
        TextView tv_lei;
        TextView tv_fei;
        TextView tv_dainh;
        TextView tv_ling_can_tai;

    }

    /**
     * Holds the activity's datas list by reference, so every change the activity makes shows after
     * notifyDataSetChanged.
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
            // A null list is shown as an empty table instead of failing.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public RecordData getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_dingcan_record, null);
                viewHolder = new ViewHolder();
                viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                viewHolder.tv_xh = (TextView) convertView.findViewById(R.id.tv_xh);
                viewHolder.tv_ygh = (TextView) convertView.findViewById(R.id.tv_ygh);
                viewHolder.tv_xingming = (TextView) convertView.findViewById(R.id.tv_xingming);
                viewHolder.tv_can_type = (TextView) convertView.findViewById(R.id.tv_can_type);
                viewHolder.tv_fee = (TextView) convertView.findViewById(R.id.tv_fee);
                viewHolder.tv_lei = (TextView) convertView.findViewById(R.id.tv_lei);
                viewHolder.tv_fei = (TextView) convertView.findViewById(R.id.tv_fei);
                viewHolder.tv_dainh = (TextView) convertView.findViewById(R.id.tv_dainh);
                viewHolder.tv_ling_can_tai = (TextView) convertView.findViewById(R.id.tv_ling_can_tai);
                // Registered once per newly inflated row, not on each bind, so recycled rows don't
                // add duplicate listeners to the header.
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
                setViewHolder(viewHolder);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Numbers rows by position in the shown list, so numbering starts at 1 again after
            // every filter.
            viewHolder.tv_xh.setText((position + 1) + "");
            viewHolder.tv_ygh.setText(datas.get(position).EmployeeNo + "/" + datas.get(position).Name);
            // Appending "" turns a null field into the text "null" instead of throwing.
            viewHolder.tv_xingming.setText(datas.get(position).yinhang + "");
            viewHolder.tv_can_type.setText(datas.get(position).remark1 + "");
            viewHolder.tv_lei.setText(datas.get(position).DC_lei + "");
            viewHolder.tv_fei.setText(datas.get(position).DcWage + "");
            viewHolder.tv_dainh.setText(datas.get(position).YG_Phone + "");
            viewHolder.tv_ling_can_tai.setText(datas.get(position).Remark + "");
            // The cell is blanked explicitly when LCDate is empty, because a recycled row would
            // otherwise keep the previous record's pickup time.
            if (!TextUtils.isEmpty(datas.get(position).LCDate)) {
                viewHolder.tv_fee.setText(datas.get(position).LCDate + "");
            } else {
                viewHolder.tv_fee.setText("");
            }
            return convertView;
        }

        private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
            MyHScrollView mScrollViewArg;

            public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
                mScrollViewArg = scrollViewar;
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Moves this row's scroll view to the header's new offset, keeping every row's
                // columns aligned with the header.
                mScrollViewArg.smoothScrollTo(l, t);
            }
        }
    }
}
