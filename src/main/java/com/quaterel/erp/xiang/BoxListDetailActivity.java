/*
 * Shows the items of one box, fetched for a date range, in a SmartTable and lets the user filter,
 * select and act on them. initOther reads boxType, type and boxId from the launching intent, fills
 * both date buttons with today's date and calls getData. getData's success handler stores the full
 * parsed list in dataList and hands it to setData. setData copies the rows into tempShowDataList,
 * whose indexes match the table rows, computes row and grand totals and rebuilds all columns; the
 * search box and checkbox rebuild the table from dataList through showData. Selected rows drive
 * the batch actions, the operate column opens a per-row dialog chosen by type, and every
 * successful server action reloads through getData.
 */
package com.quaterel.erp.xiang;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.bin.david.form.data.format.draw.ImageResDrawFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.kaidan.BoxInfo;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.DensityUtil;
import com.quaterel.utils.MyTextUtil;
import com.quaterel.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BoxListDetailActivity extends BaseActivity {
    @BindView(R.id.smartTable)
    SmartTable smartTable;
    @BindView(R.id.startTime)
    Button startTime;
    @BindView(R.id.endTime)
    Button endTime;
    @BindView(R.id.btnDone1)
    TextView btnDone1;
    @BindView(R.id.btnDone2)
    TextView btnDone2;
    @BindView(R.id.tv_right_done)
    TextView btnRight;
    @BindView(R.id.searchContent)
    EditText searchConetnt;

    @BindView(R.id.totalAmount)
    TextView totalAmountT;
    /**
     * Shared by both date buttons: it holds the last date picked for either one, so the picker
     * opens on that date whichever button is tapped.
     */
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;

    /**
     * Comes from the launching intent with a default of 1. It selects the operate column, its
     * confirm text and its server action: 1 or 2 lead to deleteBox, 3 to updateChexiaoStatus and 5
     * to loadChexiaoChuku. Any other value adds no operate column.
     */
    private int type;
    /**
     * Set by the button handlers just before the picker is shown, so onDateSet knows which
     * button's text to update.
     */
    private boolean isStart = false;
    private String boxId;
    /**
     * Full list from the last successful getData; the filters always start from it. It is null
     * until the first successful load.
     */
    private List<BoxInfo> dataList;
    /**
     * Rows currently drawn, in table order. Row positions from the table's click listener and from
     * the select column's draw format index into it, and the batch actions read selections only
     * from it.
     */
    private List<BoxInfo> tempShowDataList;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.gotoDayinSetting)
    Button gotoDayinSetting;
    @BindView(R.id.gotoRuku)
    Button gotoRuku;
    @BindView(R.id.gotoChuku)
    Button gotoChuku;
    @BindView(R.id.gotoRudian)
    Button gotoRudian;

    /**
     * Sent as a string with every request; defaults to 1 when the intent lacks it.
     */
    private int boxType;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_xiang_boxlistdetail_layout);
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
        // Read first because getData and every action send boxType and boxId.
        boxType = getIntent().getIntExtra("boxType", 1);
        type = getIntent().getIntExtra("type", 1);
        boxId = getIntent().getStringExtra("boxId");
        setTitle("分箱详情");

        btnDone1.setText("开单");
        btnDone2.setText("新增");
        btnRight.setText("打印");

        // The three header buttons are labelled but hidden; their click handlers only show a
        // toast.
        btnDone1.setVisibility(View.GONE);
        btnDone2.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);
        // Filtering runs on every keystroke in onTextChanged, always against the full dataList.
        searchConetnt.addTextChangedListener(new TextWatcher() {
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
        // The day given here does not matter in practice, because startTime and endTime call
        // updateDate with the calendar's date before every show.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Both buttons use getStartDateStr, so start and end are formatted the same way;
                // getData sends these texts as the range.
                if (isStart) {
                    startTime.setText(DateTimeUtil.getStartDateStr(calendar));
                } else {
                    endTime.setText(DateTimeUtil.getStartDateStr(calendar));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        // Both ends start as today's date. They must be set before getData below, which reads the
        // range from these button texts.
        endTime.setText(DateTimeUtil.getStartDateStr(calendar));
        startTime.setText(DateTimeUtil.getStartDateStr(calendar));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showCheckData(isChecked);
            }
        });
        // Draws an empty table with a total of 0.0 right away, so the table and its click listener
        // exist before the request returns.
        setData(null);
        getData();

    }

    /**
     * Both filters start from the full downloaded list: the checkbox keeps rows with quantity zero
     * or below, the search text rows whose name contains it, so unticking or clearing the search
     * brings the hidden rows back while the other filter still applies.
     */
    private void showCheckData(boolean isChecked) {
        showData(searchConetnt.getText());
    }

    /**
     * Builds a fresh list from this.dataList on each call and keeps a row only if it passes both
     * filters. For example, search "A1" with the box ticked keeps a row named "BA12" whose
     * quantity is 0 but drops it at quantity 3. An empty search text passes every row, and before
     * the first load the result is empty.
     */
    private void showData(CharSequence s) {
        List<BoxInfo> dataList = new ArrayList<>();
        if (this.dataList != null) {
            for (BoxInfo tempData : this.dataList) {
                // getName() is called on every row while searching, so a row without a name would
                // throw here.
                if ((TextUtils.isEmpty(s) || tempData.getName().contains(s.toString()))
                        && (!checkBox.isChecked() || tempData.getQuantity() <= 0)) {
                    dataList.add(tempData);
                }
            }
        }
        // The kept rows are the same BoxInfo objects as in dataList, so selection flags set
        // earlier survive filtering.
        setData(dataList);
    }


    @OnClick(R.id.startTime)
    public void startTime(View view) {
        isStart = true;
        // The flag above tells onDateSet to write into startTime. The picker is reset to the
        // shared calendar, that is, the last date picked for either button.
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @OnClick(R.id.endTime)
    public void endTime(View view) {
        // Same steps as startTime, but onDateSet then writes into endTime.
        isStart = false;
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @OnClick(R.id.gotoSearch)
    public void gotoSearch() {
        // Reloads with the current date range. The search text and checkbox are not applied to the
        // reloaded table until one of them changes again.
        getData();
    }

    @OnClick(R.id.gotoChuku)
    public void gotoChuku(View view) {
        // Collects the IDs of rows with selectFlag 1 among the rows shown now; rows hidden by a
        // filter are not sent even if they were selected earlier.
        List<String> dataList = new ArrayList<>();
        if (tempShowDataList != null && tempShowDataList.size() > 0) {
            for (BoxInfo data : tempShowDataList) {
                if (data.getSelectFlag() == 1) {
                    dataList.add(data.getID());
                }
            }
        }
        // With no selection no request is made and a toast asks for at least one.
        if (dataList.size() > 0) {
            showConfirmDialog(dataList);
        } else {
            ToastUtils.show("至少选择一个");
        }
    }

    @OnClick(R.id.tv_right_done)
    public void btnRight(View view) {
        ToastUtils.show("功能待开发");
    }

    @OnClick(R.id.btnDone1)
    public void btnDone1(View view) {
        ToastUtils.show("功能待开发");
    }

    @OnClick(R.id.btnDone2)
    public void btnDone2(View view) {
        ToastUtils.show("功能待开发");
    }

    @OnClick(R.id.gotoDayinSetting)
    public void gotoDayinSetting(View view) {
        ToastUtils.show("功能待开发");
    }

    @OnClick(R.id.gotoRuku)
    public void gotoRuku(View view) {
        // Same selection gathering as gotoChuku; status "1" goes through the two-argument
        // showConfirmDialog to updateStatus.
        List<String> dataList = new ArrayList<>();
        if (tempShowDataList != null && tempShowDataList.size() > 0) {
            for (BoxInfo data : tempShowDataList) {
                if (data.getSelectFlag() == 1) {
                    dataList.add(data.getID());
                }
            }
        }
        if (dataList.size() > 0) {
            showConfirmDialog(dataList, "1");
        } else {
            ToastUtils.show("至少选择一个");
        }
    }

    @OnClick(R.id.gotoRudian)
    public void gotoRudian(View view) {
        // Same selection gathering with status "2"; showConfirmDialog and updateStatus word every
        // status other than "1" the same way as this one.
        List<String> dataList = new ArrayList<>();
        if (tempShowDataList != null && tempShowDataList.size() > 0) {
            for (BoxInfo data : tempShowDataList) {
                if (data.getSelectFlag() == 1) {
                    dataList.add(data.getID());
                }
            }
        }
        if (dataList.size() > 0) {
            showConfirmDialog(dataList, "2");
        } else {
            ToastUtils.show("至少选择一个");
        }
    }

    @Override
    public void onClick(View v) {

        // Only the back view is handled here, and it finishes the activity; other ids fall through
        // with no effect.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }

    }

    private void getData() {
        // Sends boxType, boxId and the two date button texts; the other literal arguments are
        // passed unchanged on every call.
        HttpRequestUtil.GetMaterialDetial(String.valueOf(boxType), "0",
                "1", "", "0", "3",
                "", "", boxId, null, startTime.getText().toString(),
                endTime.getText().toString(), new HttpResponseHandler(this) {
                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Success() {
                        Gson gson = new Gson();
                        try {
                            // returnData is parsed as a JSON object, and its "List" member is read
                            // as a string and parsed by Gson into BoxInfo objects. Without a
                            // "List" member the table becomes empty.
                            JSONObject jsonObject = new JSONObject(httpParse.returnData);
                            List<BoxInfo> dataList = new ArrayList<>();
                            if (jsonObject.has("List")) {
                                dataList = gson.fromJson(jsonObject.getString(
                                        "List"), new TypeToken<List<BoxInfo>>()
                                {}.getType());
                            }
                            // Stored before setData so later filtering starts from the new rows.
                            // Gson creates new BoxInfo objects, so selections made before the
                            // reload are gone.
                            BoxListDetailActivity.this.dataList = dataList;
                            setData(BoxListDetailActivity.this.dataList);
                        } catch (JSONException e) {
                            // On a JSON error, dataList and the table keep their previous content.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void Failure() {
                        // Clears the table but keeps the previous dataList, so typing a search or
                        // toggling the checkbox afterwards shows the earlier rows again.
                        setData(null);
                    }
                });
    }

    /**
     * Accepts null as an empty list. Each call rebuilds tempShowDataList, writes totals and
     * operate texts onto the shared BoxInfo objects, and replaces the whole table model and click
     * listener.
     */
    private void setData(List<BoxInfo> dataList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        tempShowDataList = new ArrayList<>();
        tempShowDataList.addAll(dataList);
        double totalAmount = 0;
        for (BoxInfo data : tempShowDataList) {
            // The row amount is price times quantity and overwrites any totalAmount the row
            // carried; for example, price 2.5 and quantity 4 give 10.0. The grand total sums only
            // the shown rows, so filtering changes it.
            data.setTotalAmount(data.getPrice() * data.getQuantity());
            totalAmount += data.getTotalAmount();
            // A row gets an operate label only when its Status is non-empty, and that label
            // matches the operate column header chosen by type below. Rows with an empty Status
            // get an empty label.
            if (!TextUtils.isEmpty(data.getStatus())) {
                if (type == 1 || type == 2) {
                    data.setOperateText("删除");
                }
                if (type == 3) {
                    data.setOperateText("撤销入库");
                }
                if (type == 5) {
                    data.setOperateText("撤销出库");
                }
            } else {
                data.setOperateText("");
            }
        }
        // The double is appended as is, so a total of 10 shows as 10.0.
        totalAmountT.setText("总金额：" + totalAmount);
        List<Column> mColumn = new ArrayList<>();
        {
            // Each Column's second argument names the BoxInfo field it reads. This first column is
            // fixed, so it stays visible while scrolling sideways.
            Column idColumn = new Column<>("箱号", "Name");
            idColumn.setFixed(true);
            idColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            mColumn.add(idColumn);
        }
        {
            // This column sits at index 1, and the click listener below relies on that position to
            // toggle selection.
            final Column<Integer> selectColumn = new Column<>("选择", "selectFlag");
            int cycleWidth = DensityUtils.dp2px(this, 20);
            selectColumn.setDrawFormat(new ImageResDrawFormat<Integer>(cycleWidth, cycleWidth) {
                @Override
                protected Context getContext() {
                    return BoxListDetailActivity.this;
                }

                @Override
                protected int getResourceID(Integer info, String value,
                        int position) {
                    // Reads the flag from tempShowDataList at the drawn row, so the icon follows
                    // toggles made through the click listener once the table is invalidated.
                    Integer status = tempShowDataList.get(position).getSelectFlag();
                    if (status == 1) {
                        return R.mipmap.icon_selected;
                    }
                    return R.mipmap.icon_unselect;
                }
            });
            mColumn.add(selectColumn);
        }
        {
            Column remark2Column = new Column<>("备注2", "Remark2");
            remark2Column.setMinWidth(DensityUtil.dp2px(this, 60));
            mColumn.add(remark2Column);
        }
        {
            Column quantityColumn = new Column<>("数量1", "Quantity");
            quantityColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            Column quantity2Column = new Column<>("数量2", "Quantity2");
            quantity2Column.setMinWidth(DensityUtil.dp2px(this, 60));
            mColumn.add(quantityColumn);
            mColumn.add(quantity2Column);
        }
        {
            Column rukuTimeColumn = new Column<>("入库时间", "Rukutime");
            rukuTimeColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            mColumn.add(rukuTimeColumn);
        }
        {
            Column chukuTimeColumn = new Column<>("出库时间", "Chukutime");
            chukuTimeColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            mColumn.add(chukuTimeColumn);
        }

        {
            Column priceColumn = new Column<>("单价", "Price");
            priceColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            mColumn.add(priceColumn);
        }
        {
            // Shows the amount computed in the loop above, not a value from the server.
            Column totalAmountColumn = new Column<>("金额", "totalAmount");
            totalAmountColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            mColumn.add(totalAmountColumn);
        }

        {
            Column mujiahaoColumn = new Column<>("木架号", "Mujiahao");
            mujiahaoColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            mColumn.add(mujiahaoColumn);
        }
        {
            // A Status of "True" or "1" shows as 是; any other value, including null or empty,
            // shows as 否.
            Column statusColumn = new Column<>("是否入库", "Status");
            statusColumn.setFormat(new IFormat<String>() {
                @Override
                public String format(String t) {
                    if (!TextUtils.isEmpty(t) && (t.equals("True") || t.equals("1"))) {
                        return "是";
                    } else {
                        return "否";
                    }
                }
            });
            statusColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            mColumn.add(statusColumn);
        }
        {
            Column remarkColumn = new Column<>("备注", "Remark");
            // The cell text is passed through MyTextUtil.subString with 6 before it is drawn.
            remarkColumn.setFormat(new IFormat<String>() {
                @Override
                public String format(String t) {
                    return MyTextUtil.subString(t, 6);
                }
            });
            remarkColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            mColumn.add(remarkColumn);
        }
        {
            Column remark3Column = new Column<>("备注3", "Remark3");
            remark3Column.setMinWidth(DensityUtil.dp2px(this, 60));
            mColumn.add(remark3Column);
        }

        {
            Column phoneColumn = new Column<>("操作员", "Phone");
            phoneColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            mColumn.add(phoneColumn);
        }
        {
            Column remark6Column = new Column<>("备注6", "Remark6");
            remark6Column.setMinWidth(DensityUtil.dp2px(this, 60));
            mColumn.add(remark6Column);
        }
        {
            Column chukuphoneColumn = new Column<>("出库号码", "chukuphone");
            chukuphoneColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            mColumn.add(chukuphoneColumn);
        }

        // Added after the sixteen columns above, so it sits at index 16, where the click listener
        // looks for it; only types 1, 2, 3 and 5 get it.
        if (type == 1 || type == 2) {
            Column operateColumn = new Column<>("删除", "operateText");
            operateColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            mColumn.add(operateColumn);
        }
        if (type == 3) {
            Column operateColumn = new Column<>("撤销入库", "operateText");
            operateColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            mColumn.add(operateColumn);
        }

        if (type == 5) {
            Column operateColumn = new Column<>("撤销出库", "operateText");
            operateColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            mColumn.add(operateColumn);
        }
        // Row numbers are shown and fixed while scrolling; column letters and the table title are
        // hidden.
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14),
                ContextCompat.getColor(this, R.color.text_deep_color)));
        TableData<BoxInfo> tableData = new TableData<>("", tempShowDataList);
        tableData.setColumns(mColumn);
        smartTable.setTableData(tableData);
        smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int columnPosition, int rowPosition) {
                // Looked up for every clicked cell, so rowPosition must index tempShowDataList,
                // which holds exactly the rows given to TableData.
                final BoxInfo info = tempShowDataList.get(rowPosition);
                // column 16 is the operate column
                if (columnPosition == 16) {
                    showConfirmOperateDialog(info, rowPosition);
                }

                // column 1 is the select column
                if (columnPosition == 1) {
                    if (tempShowDataList != null && tempShowDataList.size() > 0) {
                        // Flips the flag between 1 and 0 on the shared BoxInfo; the table is only
                        // redrawn, not rebuilt.
                        info.setSelectFlag(info.getSelectFlag() == 1 ? 0 : 1);
                        smartTable.invalidate();
                    }
                }
            }
        });
    }


    /**
     * Builds the question from type, a 1-based row number and the row's name in brackets; for
     * example, rowPosition 0 becomes 第1行. The negative button only closes the dialog, while the
     * positive one sends this row's ID to the action for type.
     */
    private void showConfirmOperateDialog(final BoxInfo info, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String msg = "";
        if (type == 1 || type == 2) {
            msg = "您确认要删除" + "第" + (position + 1) + "行[" + info.getName() + "]" + "吗？";
        }
        if (type == 3) {
            msg = "您确认要撤销" + "第" + (position + 1) + "行[" + info.getName() + "]" + "入库吗？";
        }
        if (type == 5) {
            msg = "您确认要撤销" + "第" + (position + 1) + "行[" + info.getName() + "]" + "出库吗？";
        }
        builder.setMessage(msg)
               .setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // A one-element list lets the per-row action reuse the same ID-list request
                // methods as the batch actions.
                List<String> ids = new ArrayList<>();
                ids.add(info.getID());
                if (type == 1 || type == 2) {
                    deleteBox(ids);
                }
                if (type == 3) {
                    updateChexiaoStatus(ids, "0");
                }
                if (type == 5) {
                    loadChexiaoChuku(ids);
                }
            }
        });

        builder.show();
    }

    /**
     * Joins the IDs with commas, so ["a","b"] becomes "a,b", and sends them with boxType. Success
     * shows a toast and reloads; failure leaves the table unchanged.
     */
    private void loadChexiaoChuku(List<String> ids) {
        HttpRequestUtil.RevokeCkMaterial(StringUtils2.join(ids.toArray(new String[ids.size()]), ","),
                String.valueOf(this.boxType), new HttpResponseHandler(this) {
                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Success() {
                        ToastUtils.show("撤销出库成功");
                        getData();
                    }

                    @Override
                    public void Failure() {

                    }
                });
    }

    /**
     * Sends the same comma-joined IDs and boxType as loadChexiaoChuku, but to the delete request;
     * the reload after success drops the removed rows from the table.
     */
    private void deleteBox(List<String> ids) {
        HttpRequestUtil.DeltetMaterial(StringUtils2.join(ids.toArray(new String[ids.size()]), ","),
                String.valueOf(this.boxType), new HttpResponseHandler(this) {
                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Success() {
                        ToastUtils.show("删除成功");
                        getData();
                    }

                    @Override
                    public void Failure() {

                    }
                });
    }

    /**
     * Used only by gotoChuku. Confirming passes the selected IDs to loadChuku, while cancelling
     * sends nothing.
     */
    private void showConfirmDialog(List<String> dataList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String msg = "您确认全部出库吗？";
        builder.setMessage(msg)
               .setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                loadChuku(dataList);
            }
        });

        builder.show();
    }

    /**
     * Sends the joined IDs with boxType; the literal "1" and the null are passed unchanged on
     * every call. Success reloads, so the rows' new state comes from the server.
     */
    private void loadChuku(List<String> dataList) {
        HttpRequestUtil.AddBoxCkMaterial(StringUtils2.join(dataList.toArray(new String[dataList.size()]), ","),
                "1",
                String.valueOf(boxType),
                null,
                new HttpResponseHandler(this) {
                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Success() {
                        ToastUtils.show("出库成功");
                        getData();
                    }

                    @Override
                    public void Failure() {

                    }
                });
    }

    /**
     * Shared by gotoRuku and gotoRudian. Status "1" gives the 入库 wording and any other status
     * gives 入店, and the same status is passed on to updateStatus.
     */
    private void showConfirmDialog(List<String> dataList, String status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String msg = "您确认全部" + (status.equals("1") ? "入库" : "入店") + "吗？";
        builder.setMessage(msg)
               .setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                updateStatus(dataList, status);
            }
        });

        builder.show();
    }

    /**
     * Sends the joined IDs, the status and boxType to UpBoxMaterialStatus; the success toast uses
     * the same status test as the dialog.
     */
    private void updateStatus(List<String> ids, final String status) {
        HttpRequestUtil.UpBoxMaterialStatus(StringUtils2.join(ids.toArray(new String[ids.size()]), ","), status,
                String.valueOf(boxType), new HttpResponseHandler(this) {
                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Success() {
                        ToastUtils.show((status.equals("1") ? "入库" : "入店") + "成功");
                        getData();
                    }

                    @Override
                    public void Failure() {

                    }
                });
    }

    /**
     * Uses the same UpBoxMaterialStatus request as updateStatus and differs only in the success
     * toast; failure leaves the table unchanged.
     */
    private void updateChexiaoStatus(List<String> ids, final String status) {
        HttpRequestUtil.UpBoxMaterialStatus(StringUtils2.join(ids.toArray(new String[ids.size()]), ","), status,
                String.valueOf(boxType), new HttpResponseHandler(this) {
                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Success() {
                        // Any status other than "1" is worded as 撤销入库; the only caller passes "0",
                        // so this message reads 撤销入库成功.
                        ToastUtils.show((status.equals("1") ? "撤销入店" : "撤销入库") + "成功");
                        getData();
                    }

                    @Override
                    public void Failure() {

                    }
                });
    }
}
