/*
 * Lists per-customer payment totals for a date range and opens a detail screen for the tapped row.
 * The "type" extra sets both the title and the flag sent to the server: 1 sends 0, and anything
 * else sends 1. The start and end buttons share one DatePickerDialog and one Calendar, and isStart
 * records which button opened the picker. The search button calls getData with the button texts as
 * the range; the reply fills dataList, setData renders totals and rows, and a row tap passes that
 * record and type to FuKuanDetailActivity.
 */
package com.quaterel.erp.kaidan;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.kaidan.ShouKuan;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoukuanActivity extends BaseActivity {

    @BindView(R.id.smartTable)
    SmartTable smartTable;
    @BindView(R.id.startTime)
    Button startTime;
    @BindView(R.id.endTime)
    Button endTime;
    @BindView(R.id.totalCount)
    TextView totalCountT;
    @BindView(R.id.totalAmount)
    TextView totalAmountT;

    private List<ShouKuan> dataList;
    private DatePickerDialog datePickerDialog;
    private Calendar calendar;
    /**
     * Set by startTime or endTime just before the picker is shown, then read in onDateSet to
     * choose which button gets the date.
     */
    private boolean isStart = false;
    /**
     * Read from the intent with a default of 1 when the extra is missing.
     */
    private int type;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_kaidan_shoukuan_layout);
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
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            setTitle("已收款");
        } else {
            setTitle("我的付款记录");
        }

        // Shared by both buttons and updated on every pick, so the picker always reopens at the
        // last chosen date, not at the clicked button's own text.
        calendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                // 在TextView上显示日期
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (isStart) {
                    startTime.setText(DateTimeUtil.getStartDateStr(calendar));
                } else {
                    endTime.setText(DateTimeUtil.getStartDateStr(calendar));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        // The end date is set while the calendar still holds today, and only then is the day moved
        // to the 1st for the start date. Swapping these lines would make both buttons show the
        // 1st. For example, opening on the 15th shows the 1st to the 15th.
        endTime.setText(DateTimeUtil.getStartDateStr(calendar));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startTime.setText(DateTimeUtil.getStartDateStr(calendar));

        // Draws empty columns and zero totals before the first reply arrives.
        setData(null);
        getData();
    }

    @OnClick(R.id.startTime)
    public void startTime(View view) {
        isStart = true;
        // Because initOther left the calendar on the 1st, the first tap on either button opens the
        // picker at the 1st of the month.
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @OnClick(R.id.endTime)
    public void endTime(View view) {
        isStart = false;
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @OnClick(R.id.gotoSearch)
    public void gotoSearch() {
        // Re-reads both button texts on each search; nothing checks that the start date comes
        // before the end date.
        getData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    private void getData() {
        HttpRequestUtil.GetHkCount(null, "1", startTime.getText().toString().trim(),
                endTime.getText().toString().trim(), type == 1 ? 0 : 1, null, null, new HttpResponseHandler(this) {
                    @Override
                    public void Success() {
                        Gson gson = new Gson();
                        JSONObject mJsonObject = null;
                        try {
                            // Same parsing as the first load: a missing "List" key gives an empty
                            // list, and a JSONException leaves the previous data on screen.
                            mJsonObject = new JSONObject(httpParse.returnData);
                            List<ShouKuan> list = new ArrayList<>();
                            if (mJsonObject.has("List")) {
                                list = gson.fromJson(mJsonObject.getString("List"), new TypeToken<List<ShouKuan>>() {
                                }.getType());
                            }
                            dataList = list;
                            setData(dataList);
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
                });
    }

    /**
     * totalCount sums each row's HkCount rather than counting rows; for example, rows with 3 and 2
     * give 5. totalAmount sums HkJine in the same way. A null list becomes empty so the table
     * still renders.
     */
    private void setData(List<ShouKuan> list) {
        int totalCount = 0;
        double totalAmount = 0;
        if (list != null) {
            for (ShouKuan info : list) {
                totalCount += info.getHkCount();
                totalAmount += info.getHkJine();
            }
        } else {
            list = new ArrayList<>();
        }
        totalAmountT.setText("总金额：" + totalAmount);
        totalCountT.setText("总次数：" + totalCount);
        Column<String> gongchang = new Column<>("工厂名称", "customername");
        // Pinned so the factory name stays visible while the other columns scroll.
        gongchang.setFixed(true);
        gongchang.setWidth(DensityUtil.dp2px(this, 100));
        gongchang.setMinWidth(DensityUtil.dp2px(this, 60));
        Column<String> diantou = new Column<>("电话", "customerphone");
        diantou.setMinWidth(DensityUtil.dp2px(this, 60));
        Column<String> count = new Column<>("总条数", "HkCount");
        count.setMinWidth(DensityUtil.dp2px(this, 60));
        Column<String> total = new Column<>("总金额", "HkJine");
        total.setMinWidth(DensityUtil.dp2px(this, 60));

        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor(this, R.color.text_deep_color)));
        TableData<ShouKuan> tableData = new TableData<>("", list, gongchang, diantou, count, total);
        smartTable.setTableData(tableData);
        smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int col, int row) {
                // A click in any column opens the detail screen. The row is looked up in dataList,
                // which getData set to the same list it passed here.
                ShouKuan info = dataList.get(row);
                gotoDetail(info);
            }
        });

    }

    private void gotoDetail(ShouKuan kuan) {
        // putExtra accepts the record only because ShouKuan is Serializable or Parcelable; the
        // receiver gets the same type value this screen used for its request.
        Intent intent = new Intent(this, FuKuanDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", kuan);
        startActivity(intent);
    }

}
