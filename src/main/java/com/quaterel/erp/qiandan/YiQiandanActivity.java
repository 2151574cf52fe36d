/*
 * Shows a table of entries parsed from a list response, each with a row count, quantity and amount
 * for a chosen date range, plus totals above the table and a text filter. initOther sets the
 * default range to the first of the current month through today and draws an empty table. getData
 * then fetches the list, parses it into dataList and starts getData2, which requests figures for
 * each entry one at a time and copies them onto it. When the last request ends, showData filters
 * dataList by the search text and setData rebuilds the totals and the table. The shared calendar
 * and the isStart flag let one date dialog serve both range buttons.
 */
package com.quaterel.erp.qiandan;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.quaterel.bean.qiandan.GongYingShangInfo;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已签单
 */
public class YiQiandanActivity extends BaseActivity {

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
    @BindView(R.id.totalTiao)
    TextView totalTiaoT;
    @BindView(R.id.searchContent)
    EditText searchConetnt;

    /**
     * Full list built by getData and filled in by getData2; null until a list response parses with
     * at least one item, and showData filters copies of it without changing it.
     */
    private List<ShouKuan> dataList;
    /**
     * A single dialog serves both range buttons; its result goes to whichever button isStart
     * points at.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Holds the last date picked from either button, so each opening of the dialog starts from it.
     */
    private Calendar calendar;
    /**
     * True when the start button opened the dialog, false for the end button.
     */
    private boolean isStart = false;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_qiandan_yiqiandan_layout);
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
        setTitle("我的已签单");
        // Refilters on every text change, using the data already loaded and sending no new
        // request.
        searchConetnt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showData(s);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        calendar = Calendar.getInstance();
        // Created with day 1 of the current month; startTime and endTime reset the shown date with
        // updateDate before each show.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                // Writes the pick into the shared calendar, so the next opening of either button
                // starts from this date.
                calendar.set(Calendar.YEAR, y);
                calendar.set(Calendar.MONTH, m);
                calendar.set(Calendar.DAY_OF_MONTH, d);
                if (isStart) {
                    startTime.setText(DateTimeUtil.getStartDateStr(calendar));
                } else {
                    endTime.setText(DateTimeUtil.getStartDateStr(calendar));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);

        // Order matters: endTime gets today's date before the calendar is moved to day 1, which
        // then becomes the start date; on the 20th the range is the 1st to the 20th of that month.
        endTime.setText(DateTimeUtil.getStartDateStr(calendar));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startTime.setText(DateTimeUtil.getStartDateStr(calendar));

        // Draws the empty table and zero totals before any response arrives.
        setData(null);

        // Sent after both buttons hold text, because getData2 reads the range from that text.
        getData();
    }

    /**
     * Matches by plain, case-sensitive substring of the customer name and skips items with no
     * name. Null or empty text shows the whole list, and non-empty text before any data has loaded
     * shows an empty table.
     */
    private void showData(CharSequence s) {
        List<ShouKuan> dataList1 = new ArrayList<>();
        if (dataList != null) {
            if (s != null && !TextUtils.isEmpty(s.toString())) {
                for (ShouKuan kuan : dataList) {
                    if (kuan.getGCustomername() != null && kuan.getGCustomername().contains(s.toString())) {
                        dataList1.add(kuan);
                    }
                }
            }
        }
        if (s != null && !TextUtils.isEmpty(s.toString())) {
            setData(dataList1);
        } else {
            setData(dataList);
        }
    }

    @OnClick(R.id.startTime)
    public void startTime(View view) {
        isStart = true;
        // Opens at the date last picked with either button, not necessarily the date this button
        // shows.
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
        // Refetches the list and all figures with the range now shown on the buttons.
        getData();
    }

    @Override
    public void onClick(View view) {
        // Only the back view is handled here; the date and search buttons are wired through the
        // annotated methods.
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * Turns each '*'-separated piece of every non-empty Mygongyingshang value into a ShouKuan,
     * then hands the first to getData2. dataList is replaced only when the response holds items,
     * so an empty response leaves the previous list and table in place.
     */
    private void getData() {
        HttpRequestUtil.GetGgongchang("0", "0", null, new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<GongYingShangInfo> infoList = new ArrayList<>();
                    if (jsonObject.has("List")) {
                        infoList = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<GongYingShangInfo>>() {
                        }.getType());
                    }
                    if (infoList != null && infoList.size() > 0) {
                        dataList = new ArrayList<>();
                        for (GongYingShangInfo cus : infoList) {
                            if (!TextUtils.isEmpty(cus.getMygongyingshang())) {
                                // Each piece is split on ':'. The address must split on '.' into
                                // at least five pieces: the first four, joined by dots, become
                                // ipStr and the fifth becomes ipCode, so 'a.b.c.d.e:x:y' gives
                                // ipStr 'a.b.c.d' and ipCode 'e'. Pieces that fall short are
                                // dropped.
                                String[] scusStrs = cus.getMygongyingshang().split("\\*");
                                for (int i = 0; i < scusStrs.length; i++) {
                                    ShouKuan shouKuan = new ShouKuan();
                                    shouKuan.setShowName(scusStrs[i]);
                                    shouKuan.setShowText("开单");
                                    String[] ctStr = shouKuan.getShowName().split(":");
                                    if (ctStr.length == 3) {
                                        String[] ctStr2 = ctStr[0].split("\\.");
                                        if (ctStr2.length < 5) {
                                            continue;
                                        }
                                        shouKuan.setIpCode(ctStr2[4]);
                                        shouKuan.setIpStr(ctStr2[0] + "." + ctStr2[1] + "." + ctStr2[2] + "." + ctStr2[3]);
                                        dataList.add(shouKuan);
                                    } else {
                                        if (ctStr.length < 2) {
                                            continue;
                                        }
                                        // The first two parts are joined with no separator, so
                                        // 'a.b.c.d.e:f' becomes 'a.b.c.d.ef' and yields ipCode
                                        // 'ef'.
                                        ctStr = (ctStr[0] + ctStr[1]).split("\\.");
                                        if (ctStr.length < 5) {
                                            continue;
                                        }
                                        shouKuan.setIpCode(ctStr[4]);
                                        shouKuan.setIpStr(ctStr[0] + "." + ctStr[1] + "." + ctStr[2] + "." + ctStr[3]);
                                        dataList.add(shouKuan);
                                    }
                                }
                            }
                        }

                        // The requests are chained rather than sent together, so only the first
                        // one starts here.
                        if (dataList.size() > 0) {
                            getData2(dataList.get(0), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {

            }
        });
    }

    /**
     * Requests figures for one entry, reading the range from the buttons at send time, then calls
     * itself for position + 1 from the callback, so one request is in flight at a time. The first
     * ChuKuList row, if any, overwrites the entry's counts and customer fields; an entry with no
     * rows keeps its earlier values. Success and Failure both advance, and after the last entry
     * showData redraws with the current search text; a JSONException ends the chain without a
     * redraw.
     */
    private void getData2(ShouKuan kuan, int position) {
        HttpRequestUtil.GetGChuKuList(kuan, startTime.getText().toString().trim(), endTime.getText().toString().trim(), "1", null, "1", "1", new HttpResponseHandler(this, false) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<ShouKuan> chuKuList = new ArrayList<>();
                    if (jsonObject.has("ChuKuList")) {
                        chuKuList = gson.fromJson(jsonObject.getString("ChuKuList"), new TypeToken<List<ShouKuan>>() {
                        }.getType());
                    }
                    if (chuKuList != null && chuKuList.size() > 0) {
                        ShouKuan item = chuKuList.get(0);
                        kuan.setBCquantity(item.getBCquantity());
                        kuan.setBCjinE(item.getBCjinE());
                        kuan.setRsCount(item.getRsCount());
                        kuan.setGCustomername(item.getGCustomername());
                        kuan.setGCustomerphone(item.getGCustomerphone());
                        kuan.setGCustomerid(item.getGCustomerid());
                    }
                    if (position < dataList.size() - 1) {
                        getData2(dataList.get(position + 1), position + 1);
                    } else {
                        showData(searchConetnt.getText());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
                if (position < dataList.size() - 1) {
                    getData2(dataList.get(position + 1), position + 1);
                } else {
                    showData(searchConetnt.getText());
                }
            }
        });
    }

    /**
     * Sums the given list into the three total labels and rebuilds the table from scratch; null
     * counts as an empty list, giving zero totals and no rows.
     */
    private void setData(List<ShouKuan> dataList) {
        int zongtiao = 0;
        int zongliang = 0;
        double zonge = 0;
        if (dataList != null) {
            for (ShouKuan kuan : dataList) {
                zongtiao += kuan.getRsCount();
                zongliang += kuan.getBCquantity();
                zonge += kuan.getBCjinE();
            }
        } else {
            dataList = new ArrayList<>();
        }
        totalTiaoT.setText("总条数：" + zongtiao);
        totalCountT.setText("总数量：" + zongliang);
        totalAmountT.setText("总金额：" + zonge);

        List<Column> columnList = new ArrayList<>();

        // The second Column argument names the ShouKuan field that fills each cell; this first
        // column stays fixed while the others scroll.
        Column<String> column2 = new Column<String>("工厂名称", "showName");
        column2.setFixed(true);
        column2.setWidth(DensityUtil.dp2px(this, 150));
        column2.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(column2);
        Column<String> column3 = new Column<String>("总条数", "RsCount");
        column3.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(column3);
        Column<String> column4 = new Column<String>("数量", "BCquantity");
        column4.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(column4);
        Column<String> column5 = new Column<String>("金额", "BCjinE");
        column5.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(column5);
        // Shows row numbers but no column letters or title, and keeps the row numbers in place
        // while scrolling.
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor(this, R.color.text_deep_color)));
        final List<ShouKuan> shownList = dataList;
        TableData<ShouKuan> tableData = new TableData<>("", shownList);
        tableData.setColumns(columnList);
        smartTable.setTableData(tableData);
        smartTable.invalidate();
        smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int col, int row) {
                // rows index the list currently shown, which may be filtered
                ShouKuan kuan = shownList.get(row);
                // Only taps in the first column open the detail screen; other columns do nothing.
                switch (col) {
                    case 0:
                        gotoDetail(kuan);
                        break;
                }
            }
        });
    }

    private void gotoDetail(ShouKuan kuan) {
        Intent intent = new Intent(this, YiQianShouDetailActivity.class);
        // The item is marked with type 1 before it goes into the intent, so the detail screen
        // receives it with that value.
        kuan.setType(1);
        intent.putExtra("shoukuan", kuan);
        startActivity(intent);
    }
}
