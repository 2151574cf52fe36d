/*
 * Shows one month's meal counts and costs per employee. The month button and the meal-type radio
 * group each update shared state (calendar, type) and call getData, which requests the month's
 * records, parses the reply's "List" with Gson and hands it to setData. setData rebuilds datas,
 * numbers and labels each row, sums portions and money, writes the totals line and refreshes
 * CanFeiAdapter, which reads datas directly. A YuangongSelectEvent stores the chosen number in
 * UserMsgSp and reloads. The adapter must exist before the first getData, because setData notifies
 * it.
 */
package com.quaterel.erp.dingcan;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.canfei.CanFeiInfo;
import com.quaterel.bean.event.YuangongSelectEvent;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.wieght.YearMonthPickerDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 餐费统计：选一个月和餐类（DC_type 1 早餐、2 午餐、3 晚餐、4 夜餐、5 全部），
 * 按 GetDCTJByType 列出每个员工的订餐份数（RsCount）和餐费（Wages），并合计。
 * 右上角"员工"打开员工本地记录（YuangongLocalActivity），选中的员工工号存为查询的工号，只统计他。
 */
public class CanFeiTongJiActivity extends BaseActivity {

    private Button btn_month;
    private RadioGroup rg_type;
    private TextView tv_total;
    private ListView lv_canfei;
    /**
     * Only the year and month of calendar are used; it starts at today and is moved by the picker.
     */
    private Calendar calendar = Calendar.getInstance();
    private YearMonthPickerDialog datePickerDialog;
    /**
     * Starts at 5 to match the rb_all button checked in initOther, so the first load counts every
     * meal type.
     */
    private int type = 5;
    private List<CanFeiInfo> datas = new ArrayList<>();
    private CanFeiAdapter adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_can_fei_tong_ji);
    }

    @Override
    protected void findViewById() {
        btn_month = (Button) findViewById(R.id.btn_month);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        tv_total = (TextView) findViewById(R.id.tv_total);
        lv_canfei = (ListView) findViewById(R.id.lv_canfei);
    }

    @Override
    protected void initOther() {
        setTitle("餐费统计");
        setRight("员工");
        adapter = new CanFeiAdapter();
        lv_canfei.setAdapter(adapter);
        rg_type.check(R.id.rb_all);
        datePickerDialog = new YearMonthPickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The day is set to 1 before the month so lenient roll-over cannot skip a month:
                // picking February while the calendar stands on the 31st would otherwise resolve
                // to early March.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                getData();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        getData();
    }

    @Override
    protected void setListener() {
        btn_month.setOnClickListener(this);
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Radio ids map to meal codes 1 to 4; any other id, including rb_all, becomes 5.
                if (checkedId == R.id.rb_zao) {
                    type = 1;
                } else if (checkedId == R.id.rb_zw) {
                    type = 2;
                } else if (checkedId == R.id.rb_wan) {
                    type = 3;
                } else if (checkedId == R.id.rb_ye) {
                    type = 4;
                } else {
                    type = 5;
                }
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.btn_month) {
            datePickerDialog.show();
        } else if (v.getId() == R.id.tv_right_done) {
            startActivity(new Intent(mContext, YuangongLocalActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YuangongSelectEvent event) {
        // Stores the picked employee number, then reloads with the current month and type.
        UserMsgSp.setSaveGongHao(event.getInfo().getEmployeeNo());
        getData();
    }

    private void getData() {
        final String year = calendar.get(Calendar.YEAR) + "";
        // Calendar months are zero-based; the server takes 1 to 12.
        final String month = (calendar.get(Calendar.MONTH) + 1) + "";
        btn_month.setText(year + "年" + month + "月");
        // An empty day asks for the whole month.
        HttpRequestUtil.erpDingCanrReord(year, month, "", type, new HttpResponseHandler(mContext) {
            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                // The list starts empty, so a reply without "List", or with JSON that fails to
                // parse, shows zero rows and zero totals instead of the previous data.
                List<CanFeiInfo> list = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    if (jsonObject.has("List")) {
                        list = new Gson().fromJson(jsonObject.getString("List"), new TypeToken<List<CanFeiInfo>>() {
                        }.getType());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setData(list);
            }

            @Override
            public void Failure() {
                // A failed request also clears the table: setData(null) leaves datas empty and
                // writes zero totals.
                setData(null);
            }
        });
    }

    /**
     * Rows are numbered from 1 in reply order, and the head count in the totals line is the number
     * of rows.
     */
    private void setData(List<CanFeiInfo> list) {
        datas.clear();
        int count = 0;
        BigDecimal money = BigDecimal.ZERO;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                CanFeiInfo info = list.get(i);
                info.setIndex(i + 1);
                String name = info.getName() == null ? "" : info.getName();
                // Display text is the name followed by the number in brackets; a null name becomes
                // empty, and a null number drops the brackets and shows the name alone.
                info.setNameShow(info.getEmployeeNo() == null ? name : name + "(" + info.getEmployeeNo() + ")");
                count += info.getRsCount();
                // Money is summed in BigDecimal built from each double's shortest decimal text, so
                // wages 0.1 and 0.2 total 0.3 rather than the double sum 0.30000000000000004.
                money = money.add(BigDecimal.valueOf(info.getWages()));
                datas.add(info);
            }
        }
        // Only the total is rounded, half up to two places: 12.345 shows as 12.35. Each row shows
        // its raw Wages value.
        tv_total.setText("人数：" + datas.size() + "   份数：" + count + "   餐费：" + money.setScale(2, BigDecimal.ROUND_HALF_UP));
        adapter.notifyDataSetChanged();
    }

    private class CanFeiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public CanFeiInfo getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled rows keep their inflated layout; both texts are rewritten on every
                // call, so no old values remain.
                convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            CanFeiInfo info = datas.get(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(info.getIndex() + ". " + info.getNameShow());
            ((TextView) convertView.findViewById(android.R.id.text2)).setText("份数：" + info.getRsCount()
                    + "   餐费：" + info.getWages() + (info.getYG_Phone() == null ? "" : "   " + info.getYG_Phone()));
            return convertView;
        }
    }
}
