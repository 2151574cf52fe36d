/*
 * Shows the 入库单 list as a SmartTable that is filtered by date range and search text, in one of
 * three modes chosen by the "type" extra. initOther sets the mode, the title and a default range,
 * then calls getData. On success getData stores the server list in dataList and passes it to
 * setData, which rebuilds every column and click handler each time. The date and day-step buttons
 * share one Calendar and feed getData through the button texts, while the local search box only
 * filters the loaded dataList by customer name. Delete and batch confirm call the server and then
 * reload through getData on success.
 */
package com.quaterel.erp.kaidan;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.format.draw.BitmapDrawFormat;
import com.bin.david.form.data.format.draw.ImageResDrawFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.kaidan.RuKunDanInfo;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.DensityUtil;
import com.quaterel.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe :入库单
 */

public class RuKunDanActivity extends BaseActivity {


    @BindView(R.id.tv_right_done)
    TextView btnRight;
    @BindView(R.id.smartTable)
    SmartTable smartTable;
    @BindView(R.id.startTime)
    Button startTime;
    @BindView(R.id.endTime)
    Button endTime;
    @BindView(R.id.searchContent)
    EditText searchConetnt;
    @BindView(R.id.localSearchContent)
    EditText localSearchContent;

    /**
     * A single picker serves both date buttons; isStart tells onDateSet which button to write to.
     */
    private DatePickerDialog datePickerDialog;
    //日期转换控件
    private Calendar calendar;

    //入库单列表
    private List<RuKunDanInfo> dataList;

    //标识是开始时间还是结束时间
    private boolean isStart = false;

    /**
     * Bitmaps for the picture column, keyed by image URL, filled when Glide finishes a load and
     * read on every draw of that column.
     */
    private Map<String, Bitmap> map = new HashMap<>();

    //1:入库单现结
    //2:入库单待签收
    //3:入库单已签收
    private int type;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_kaidan_rukudan_layout);
    }

    @Override
    protected void findViewById() {
        // Fills the @BindView fields and wires the @OnClick methods; until this runs those fields
        // are null.
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {


    }

    @Override
    protected void initOther() {
        // The mode defaults to 1 when the extra is missing.
        type = getIntent().getIntExtra("type", 1);

        // Only mode 2 shows the batch-confirm button; any other value outside 1–3 leaves the
        // button and title as the layout has them.
        switch (type) {
            case 1:
                btnRight.setVisibility(View.GONE);
                setTitle("入库单现结");
                break;
            case 2:
                btnRight.setVisibility(View.VISIBLE);
                btnRight.setText("批量确认");
                setTitle("入库单待签收");
                break;
            case 3:
                btnRight.setVisibility(View.GONE);
                setTitle("入库单已签收");
                break;
        }

        // Filters on every keystroke against the loaded list, without a server call.
        localSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showData(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        calendar = Calendar.getInstance();
        // The picked date is written into the shared calendar, so later lastDay/nextDay clicks
        // step from it; the initial day of 1 does not matter because updateDate runs before every
        // show.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (isStart)
                    startTime.setText(DateTimeUtil.getStartDateStr(calendar));//格式化日期
                else
                    endTime.setText(DateTimeUtil.getStartDateStr(calendar));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);

        //初始时间
        endTime.setText(DateTimeUtil.getStartDateStr(calendar));//格式化日期

        // Default range is the first of the current month to today, e.g. on the 17th: start shows
        // the 1st, end shows the 17th.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startTime.setText(DateTimeUtil.getStartDateStr(calendar));//格式化日期

        // Resets the calendar, which the line above moved to the 1st, so the picker and the day
        // buttons start from today.
        calendar = Calendar.getInstance();
        // Draws the column headers with no rows before the first response arrives.
        setData(new ArrayList<>());
        getData();

    }

    /**
     * Keeps rows whose customer name contains the typed text (case-sensitive substring); empty
     * text restores the whole dataList.
     */
    private void showData(CharSequence s) {
        List<RuKunDanInfo> selectlist = new ArrayList<>();
        if (dataList != null && s != null && !TextUtils.isEmpty(s.toString())) {
            for (RuKunDanInfo info : dataList) {
                if (info.getGCustomername().contains(s.toString())) {
                    selectlist.add(info);
                }
            }
        }
        if (s == null || TextUtils.isEmpty(s.toString())) {
            setData(dataList);
        } else {
            setData(selectlist);
        }
    }

    @OnClick(R.id.startTime)
    public void startTime(View view) {
        // Tells onDateSet to update the start button; endTime sets it back to false.
        isStart = true;
        // The dialog opens at the calendar's date, which may differ from the date shown on the
        // button.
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
        // Sends whatever the date buttons and remote search box currently show.
        getData();
    }

    @OnClick(R.id.lastDay)
    public void lastDay(View view) {
        // Moves back one day and makes a one-day range, e.g. calendar on the 10th gives start =
        // end = the 9th, then reloads.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        startTime.setText(DateTimeUtil.getStartDateStr(calendar));
        endTime.setText(DateTimeUtil.getStartDateStr(calendar));
        getData();
    }

    @OnClick(R.id.currentDay)
    public void currentDay(View view) {
        // Replaces the calendar with today, undoing any earlier stepping or picking.
        calendar = Calendar.getInstance();
        startTime.setText(DateTimeUtil.getStartDateStr(calendar));
        endTime.setText(DateTimeUtil.getStartDateStr(calendar));
        getData();
    }

    @OnClick(R.id.nextDay)
    public void nextDay(View view) {
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        startTime.setText(DateTimeUtil.getStartDateStr(calendar));
        endTime.setText(DateTimeUtil.getStartDateStr(calendar));
        getData();
    }

    @OnClick(R.id.tv_right_done)
    public void btnConfrim(View v) {
        // Does nothing when no list has been loaded or it is empty.
        if (dataList != null && dataList.size() > 0) {
            List<String> selectList = new ArrayList<>();
            for (RuKunDanInfo info : dataList) {
                if (info.getSelectFlag() == 1) {
                    selectList.add(info.getChuhuodanNO());
                }
            }
            if (selectList.isEmpty()) {
                ToastUtils.show("至少选择一个");
            } else {
                // Selected order numbers are joined with commas, e.g. A01 and A02 give "A01,A02".
                String result = StringUtils2.join(selectList.toArray(new String[selectList.size()]), ",");
                // The two requests are sent independently, and their completion order is not
                // fixed. Each one reloads the list when it succeeds.
                addGShifousaoma(result);
                confirmDaiqiandan(result);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    private void getData() {

        // The mode picks the filter arguments: mode 3 sends "1,1" where the others send "0", and
        // only mode 1 sends "1" in the later flag slot.
        HttpRequestUtil.GetGChuKuList(startTime.getText().toString(), endTime.getText().toString(), null, searchConetnt.getText().toString(), type == 3 ? "1,1" : "0", "1", null, type == 1 ? "1" : "0", new HttpResponseHandler(this) {
            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<RuKunDanInfo> msgList = new ArrayList<>();
                    // With no "ChuKuList" key the list becomes empty, which clears the table.
                    if (jsonObject.has("ChuKuList")) {
                        String msgGson = jsonObject.getString("ChuKuList");
                        msgList = gson.fromJson(msgGson, new TypeToken<List<RuKunDanInfo>>() {
                        }.getType());
                    }
                    // Replaces the whole list, and the local filter text is not applied again, so
                    // every row is shown after a reload.
                    dataList = msgList;
                    setData(dataList);
                } catch (JSONException e) {
                    // On a JSON parse error, dataList and the table keep their previous contents.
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
     * The parameter hides the dataList field, so the draw and click closures index into the list
     * actually shown, which may be the filtered one. Filtered lists hold the same objects as
     * dataList, so selection changes made while filtering still count in btnConfrim.
     */
    private void setData(List<RuKunDanInfo> dataList) {


        List<Column> columns = new ArrayList<>();
        // The second argument names the RuKunDanInfo field the column reads; this first column
        // stays fixed while scrolling sideways.
        Column column0 = new Column<>("单号(点击查看完整)", "chuhuodanNO");
        column0.setFixed(true);
        column0.setWidth(DensityUtil.dp2px(this, 130));
        column0.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column0);


        //判断是否是待签收  若是待签收则需要给出选择按钮
        if (type == 2) {
            // The selection column exists only in mode 2 and sits at index 1, right after the
            // order-number column.
            Column<Integer> column = new Column<>("选择", "selectFlag");
            column.setFixed(true);

            int size = DensityUtils.dp2px(this, 20.0f);

            column.setDrawFormat(new ImageResDrawFormat<Integer>(size, size) {
                // 用于设置图片资源的回调
                @Override
                protected int getResourceID(Integer t, String value, int position) {
                    // The icon follows the row object's flag, not the cell value t, so it changes
                    // as soon as a click flips the flag.
                    if (dataList.get(position).getSelectFlag() == 1)
                        return R.mipmap.icon_selected;
                    else
                        return R.mipmap.icon_unselect;
                }

                // 设置上下文用于获取图片资源
                @Override
                protected Context getContext() {
                    return RuKunDanActivity.this;
                }
            });
            columns.add(column);
        }


        Column<String> column1 = new Column<>("数量", "BCquantity");
        column1.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column1);

        Column<String> column2 = new Column<>("金额", "BCjinE");
        column2.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column2);

        Column<String> columnp = new Column<>("客户名称", "GCustomername");
        columnp.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(columnp);

        Column<String> columnw = new Column<>("地址", "GCustomeraddress");
        columnw.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(columnw);


        Column<String> columnz = new Column<>("时间", "time");
        columnz.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(columnz);

        Column<String> column3 = new Column<>("图片", "tupian1");

        int size = DensityUtils.dp2px(this, 24.0f);
        column3.setDrawFormat(new BitmapDrawFormat<String>(size, size) {

            @Override
            protected Bitmap getBitmap(final String url, String value, int pos) {

                // On the first draw of a URL nothing is cached yet, so a Glide load starts; each
                // redraw before the load completes starts another one.
                final Bitmap showBitmap = map.get(url);
                if (showBitmap == null && !TextUtils.isEmpty(url)) {
                    Glide.with(RuKunDanActivity.this)
                            .asBitmap()
                            .load(url)
                            .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // Caches the bitmap and redraws the table so the next
                                    // getBitmap call finds it.
                                    map.put(url, resource);
                                    smartTable.invalidate();
                                }
                            });
                }
                // Returns null until the load completes, and always for an empty URL.
                return map.get(url);
            }

        });
        column3.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column3);

        Column<Integer> column4 = new Column<>("是否现结", "xianjie");
        column4.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                // Only the value 88 shows 是; null and every other value show 否.
                if (integer != null && 88 == integer) {
                    return "是";
                } else {
                    return "否";
                }
            }
        });
        column4.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column4);


        Column<Integer> column5 = new Column<>("是否扫码", "shifousaoma");
        column5.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                // Only the value 99 shows 已推送; null and every other value show 未推送.
                if (integer != null && 99 == integer) {
                    return "已推送";
                } else {
                    return "未推送";
                }
            }
        });
        column5.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column5);


        Column<String> column6 = new Column<>("删除", "deleteText");
        // Shows the same label in every row whatever the field holds; clicks on it are handled by
        // the table listener.
        column6.setFormat(new IFormat<String>() {
            @Override
            public String format(String s) {
                return "删除";
            }
        });
        column6.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column6);

        // Row numbers stay visible and fixed on the left, column letters and the table title are
        // hidden.
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor(this, R.color.text_deep_color)));
        // Built from the parameter, so the table shows exactly the list passed in.
        TableData tableData = new TableData<>("", dataList);
        tableData.setColumns(columns);
        tableData.setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int col, int row) {
                // Row indices refer to the list passed to setData.
                RuKunDanInfo info = dataList.get(row);
                if (col == 0)
                    gotoHuodanInfo(info);
                // 删除列总是最后一列
                if (col == columns.size() - 1) {
                    showConfirmDialog(info, row);
                }
                // In mode 2, column 1 is the selection column; a click flips selectFlag between 0
                // and 1 and redraws.
                if (col == 1 && dataList != null && dataList.size() > 0) {
                    info.setSelectFlag(info.getSelectFlag() == 1 ? 0 : 1);
                    smartTable.invalidate();
                }
            }
        });
        smartTable.setTableData(tableData);
        smartTable.invalidate();
    }

    private void gotoHuodanInfo(RuKunDanInfo info) {
        Intent it = new Intent(RuKunDanActivity.this, HuoDanInfoActivity.class);
        // Passes the whole row object; isru = 1 goes along with it to the detail screen.
        it.putExtra("info", info);
        it.putExtra("isru", 1);
        startActivity(it);
    }

    private void showConfirmDialog(final RuKunDanInfo info, int row) {
        AlertDialog.Builder builder = new AlertDialog.Builder(RuKunDanActivity.this);
        // Shows the row 1-based, e.g. row index 0 appears as 第1行.
        builder.setMessage("确认要删除第" + (row + 1) + "行[" + info.getChuhuodanNO() + "]吗？").setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes only after the user presses 确认; 取消 just closes the dialog.
                getDeleteOperate(info.getChuhuodanNO());
            }
        });
        builder.show();
    }

    private void getDeleteOperate(String chuhuodanno) {

        HttpRequestUtil.DelGchuhuodanremark(chuhuodanno, "1", new HttpResponseHandler(this) {
            @Override
            public void Success() {
                // Reloads from the server so the deleted row disappears.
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

    private void addGShifousaoma(final String chuhuodanno) {
        // Sends the comma-joined order numbers in one request.
        HttpRequestUtil.AddGShifousaoma(null, chuhuodanno, "1", "1", "12345678912", new HttpResponseHandler(this) {
            @Override
            public void Success() {
                // Reloads with the current date range and search text.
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

    private void confirmDaiqiandan(final String chuhuodanno) {

        // Sends the same comma-joined numbers as addGShifousaoma.
        HttpRequestUtil.EditDaiqiandan(chuhuodanno, new HttpResponseHandler(this) {
            @Override
            public void Success() {
                // Reloads so the confirmed rows reflect their new state.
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
}
