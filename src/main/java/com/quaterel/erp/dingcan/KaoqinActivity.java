/*
 * Shows one day's attendance rows, lets the user move between days, and sends clock-in and
 * clock-out requests. getData loads rows for the date text on the startTime button. setData then
 * pads the rows so each of the three shifts (Remark5 1, 2, 3) has one, sorts them, and decides
 * whether the clock-in button is shown. Clock actions arrive as DakaEvent on the main thread:
 * status 1 calls shangban, any other status calls xiaban with the event's id, and both reload
 * through getData on success. Events are refused once 20 seconds have passed since
 * scanCurrentDate.
 */
package com.quaterel.erp.dingcan;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.rennetec.common.util.DateUtils;
import com.quaterel.R;
import com.quaterel.adapter.KaoqinAdapter;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.dingcan.PackingInfoList;
import com.quaterel.bean.event.DakaEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤打卡
 */
public class KaoqinActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.startTime)
    Button startTime;

    @BindView(R.id.btnShangban)
    Button btnShangban;

    private DatePickerDialog datePickerDialog;

    private Calendar calendar;

    private List<PackingInfoList> dataList;

    private KaoqinAdapter adapter;

    /**
     * Taken from the intent extra "code" and sent with both clock-in and clock-out requests.
     */
    private String code;

    /**
     * 早班，中班，晚班时间配置
     */
    private String zaobanDateStr = "06:00:00"; // 早班：06:00-11:30
    /**
     * shangban appends these times to today's date and parses them as yyyy-MM-dd HH:mm:ss to get
     * each shift's bounds.
     */
    private String zhongbanDateStr = "11:30:00"; // 中班：11:30-17:30
    private String wanbanDateStr = "17:30:00"; // 晚班：17:30-次日06:00

    /**
     * Set once when the activity object is constructed; onEvent measures the 20 second window from
     * it.
     */
    private long scanCurrentDate = Calendar.getInstance().getTime().getTime(); // 进入页面的时间

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_dingcan_kaoqin_layout);
    }

    @Override
    protected void findViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initOther() {
        setTitle("考勤");

        code = getIntent().getStringExtra("code");

        calendar = Calendar.getInstance();

        // The listener reads the calendar field when the date is picked, so it works on whatever
        // Calendar the field holds at that moment.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                startTime.setText(DateTimeUtil.getStartDateStr(calendar));
                getData();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        startTime.setText(DateTimeUtil.getStartDateStr(calendar));
        calendar = Calendar.getInstance();

        getData();
    }

    /**
     * The dialog is reset to the calendar field's date before it opens, so it follows the changes
     * made by lastDay and currentDay.
     */
    @OnClick(R.id.startTime)
    public void startTime(View view) {
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @OnClick(R.id.lastDay)
    public void lastDay(View view) {
        // Calendar.add rolls the month and year as needed, e.g. the 1st of March becomes the last
        // day of February.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        startTime.setText(DateTimeUtil.getStartDateStr(calendar));
        getData();
    }

    @OnClick(R.id.currentDay)
    public void currentDay(View view) {
        calendar = Calendar.getInstance();
        startTime.setText(DateTimeUtil.getStartDateStr(calendar));
        getData();
    }

    @OnClick(R.id.btnShangban)
    public void btnShangban(View view) {
        // 点击上班
        EventBus.getDefault().post(new DakaEvent(1));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    private void getData() {
        // The request date comes from the button text, not the calendar. Each caller here sets or
        // keeps that text before calling getData.
        HttpRequestUtil.erpGetFenBao("0", "0", startTime.getText().toString(), new HttpResponseHandler(this, false) {

            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                System.out.println("erpGetFenBao --- " + httpParse.returnData);
                Gson gson = new Gson();

                try {
                    JSONObject jo = new JSONObject(httpParse.returnData);
                    List<PackingInfoList> list = new ArrayList<>();
                    if (jo.has("PackingInfoList")) {
                        list = gson.fromJson(jo.getString("PackingInfoList"), new TypeToken<List<PackingInfoList>>() {
                        }.getType());
                    }

                    // An empty result becomes null, and setData turns null into a list of three
                    // placeholder rows.
                    if (list != null && list.size() > 0) {
                        dataList = list;
                    } else {
                        dataList = null;
                    }
                    setData();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show("数据解析失败");
                    dataList = null;
                    setData();
                }

            }

            @Override
            public void Failure() {
                // On failure the previous dataList is drawn again. After an earlier setData it
                // already holds rows for shifts 1 to 3, so no further placeholders are added.
                setData();
            }
        });
    }

    private void setData() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        boolean hasWork = false; //   备注5为1早班/2中班/3晚班
        boolean hasWork2 = false;
        boolean hasWork3 = false;
        // Only Remark5 values "1", "2" and "3" set a flag; rows with any other value are kept as
        // they are.
        for (PackingInfoList packingInfoList : dataList) {
            if (!TextUtils.isEmpty(packingInfoList.getRemark5())) {
                if ("1".equals(packingInfoList.getRemark5())) { // 早班
                    hasWork = true;
                }
                if ("2".equals(packingInfoList.getRemark5())) { // 中班
                    hasWork2 = true;
                }
                if ("3".equals(packingInfoList.getRemark5())) { // 晚班
                    hasWork3 = true;
                }
            }
        }
        // Each missing shift gets a blank row carrying only Remark5. For example, a list holding
        // just shift 2 ends up with rows 1, 2, 3 after sorting.
        if (!hasWork) {
            PackingInfoList data = new PackingInfoList();
            data.setRemark5("1");
            dataList.add(data);
        }
        if (!hasWork2) {
            PackingInfoList data = new PackingInfoList();
            data.setRemark5("2");
            dataList.add(data);
        }
        if (!hasWork3) {
            PackingInfoList data = new PackingInfoList();
            data.setRemark5("3");
            dataList.add(data);
        }
        Collections.sort(dataList, new Comparator<PackingInfoList>() {
            @Override
            public int compare(PackingInfoList o1, PackingInfoList o2) {
                // Rows are ordered by numeric Remark5; a null or non-numeric Remark5 sorts last,
                // and a failed request still sorts the existing rows.
                return Integer.compare(shiftOrder(o1.getRemark5()), shiftOrder(o2.getRemark5()));
            }
        });
        // The clock-in button stays visible unless some row has a non-empty SJ and an empty
        // Remark4.
        boolean hasSaveButton = true;
        if (dataList != null) {
            for (PackingInfoList packingInfoList : dataList) {
                if (!TextUtils.isEmpty(packingInfoList.getSJ()) && TextUtils.isEmpty(packingInfoList.getRemark4())) { // 不为空 但是未下班
                    hasSaveButton = false;
                    break;
                }
            }
        }
        if (hasSaveButton) { // 可以打卡
            btnShangban.setVisibility(View.VISIBLE);
        } else {
            btnShangban.setVisibility(View.GONE);
        }
        // A new adapter is created on every call instead of updating the old one.
        adapter = new KaoqinAdapter(this, dataList);
        listView.setAdapter(adapter);
    }

    private static int shiftOrder(String remark5) {
        try {
            return Integer.parseInt(remark5);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DakaEvent event) {
        // 处理打卡事件
        long current = Calendar.getInstance().getTime().getTime();
        // 20 * 1000 ms is the 20 seconds allowed after scanCurrentDate; later events only show a
        // toast and send no request.
        if (current > scanCurrentDate + 20 * 1000) {
            ToastUtils.show("打卡已超时，请重新扫码");
            return;
        }
        // Only status 1 clocks in; any other status clocks out the row named by the event's id.
        if (event.getStatus() == 1) { // 上班
            shangban();
        } else {
            xiaban(event.getId());
        }
    }

    private void shangban() {
        // All three shift bounds are built from today's date, and each range includes its start
        // but not its end. For example, 12:00 is at or after 11:30 and before 17:30, which gives
        // "中班".
        Date today = Calendar.getInstance().getTime();
        String currentDateStr = DateUtils.formatDate(today, "yyyy-MM-dd");
        long zaobanTime = DateUtils.parseDateMill(currentDateStr + " " + zaobanDateStr, "yyyy-MM-dd HH:mm:ss");
        long zhongbanTime = DateUtils.parseDateMill(currentDateStr + " " + zhongbanDateStr, "yyyy-MM-dd HH:mm:ss");
        long wanbanTime = DateUtils.parseDateMill(currentDateStr + " " + wanbanDateStr, "yyyy-MM-dd HH:mm:ss");
        // 86400000 ms is 24 hours, so this is 06:00 on the next day.
        long wanbanTime2 = zaobanTime + 86400000L; // 次日早班开始
        StringBuffer StartTime = new StringBuffer();
        int month = DateUtils.getMonth(today);
        // Pads the month to two digits: 3 becomes "03", while 11 stays "11".
        StartTime.append(month > 9 ? "" : "0").append(month);
        StartTime.append("月");
        if (today.getTime() >= zaobanTime && today.getTime() < zhongbanTime) { // 早班
            StartTime.append("早班");
        }
        if (today.getTime() >= zhongbanTime && today.getTime() < wanbanTime) { // 中班
            StartTime.append("中班");
        }
        if (today.getTime() >= wanbanTime && today.getTime() < wanbanTime2) { // 晚班
            StartTime.append("晚班");
        }
        // Sends the shift label, the value from DateUtils.getDay, the employee number joined
        // directly to the name, the scan code and an empty string; only a success reloads the
        // list.
        HttpRequestUtil.Addfenbao_shangban(StartTime.toString(), DateUtils.getDay(today) + "", HttpRequestUtil.EmployeeNo + HttpRequestUtil.EmployeeName, code, "", new HttpResponseHandler(this) {

            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                getData();
            }

            @Override
            public void Failure() {

            }
        });
    }

    /**
     * Sends the row id from the event with the scan code and an empty string. On success the list
     * is reloaded; on failure nothing changes.
     */
    private void xiaban(String id) {
        /*下班*/
        HttpRequestUtil.modifyFenBao(id, code, "", new HttpResponseHandler(this) {

            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                getData();
            }

            @Override
            public void Failure() {

            }
        });
    }
}
