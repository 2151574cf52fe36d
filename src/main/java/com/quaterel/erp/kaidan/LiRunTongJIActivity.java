/*
 * Loads statistics rows for a date range from the server and shows them in a scrollable table,
 * with count, amount and profit totals above it. initOther sets the title from the "type" extra,
 * sets the start date to the first of the current month and the end date to today, draws an empty
 * table and requests data. getData stores the reply in dataList, and setData draws both the totals
 * and the table. Typing in the search box filters dataList by material name through showData
 * without a new request, while the search button re-queries with the dates the two date buttons
 * currently show. Tapping a row opens a detail screen for that row.
 */
package com.quaterel.erp.kaidan;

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
import com.quaterel.bean.kaidan.WuLiaoTongJiInfo;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.DensityUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiRunTongJIActivity extends BaseActivity {

  @BindView(R.id.smartTable)
  SmartTable smartTable;

  @BindView(R.id.startTime)
  Button startTime;

  @BindView(R.id.endTime)
  Button endTime;

  private Calendar calendar;

  private DatePickerDialog datePickerDialog;

  @BindView(R.id.totalCount)
  TextView totalCountT;

  @BindView(R.id.totalAmount)
  TextView totalAmountT;

  @BindView(R.id.totalTiao)
  TextView totalTiaoT;

  @BindView(R.id.totalProfit)
  TextView totalProfitT;

  @BindView(R.id.searchContent)
  EditText searchConetnt;

  /**
   * Last list received from the server, never filtered; null until the first successful response.
   */
  private List<WuLiaoTongJiInfo> dataList;

  /**
   * Read from the "type" intent extra with default 1; sent with every request, picks the title for
   * 3 and 4, and adds the customer columns for 4.
   */
  private int type;

  @Override
  protected void loadViewLayout() {
    setContentView(R.layout.activity_kaidan_liruntongji_layout);
  }

  @Override
  protected void findViewById() {
    // ButterKnife.bind looks views up in the window, so this depends on setContentView having run
    // in loadViewLayout first.
    ButterKnife.bind(this);
  }

  @Override
  protected void setListener() {

  }

  @Override
  protected void initOther() {

    type = getIntent().getIntExtra("type", 1);
    // Types other than 3 and 4 keep whatever title the activity already has.
    switch (type) {
      case 3:
        setTitle("出库物料利润统计");
        break;

      case 4:
        setTitle("按客户出库物料利润统计");
        break;

    }

    searchConetnt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Filtering runs on every keystroke and works on the local list only.
        showData(charSequence);
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });

    calendar = Calendar.getInstance();

    // One dialog serves both date buttons; isStart, set by the button handlers, decides which
    // button receives the picked date.
    datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        // The shared calendar is overwritten, so the next dialog opens on the date last picked for
        // either button.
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


    // Order matters: the end button gets today, then the calendar moves to the first of the month
    // for the start button. For example, on the 17th the range becomes the 1st to the 17th, and
    // the calendar stays on the 1st.
    endTime.setText(DateTimeUtil.getStartDateStr(calendar));
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    startTime.setText(DateTimeUtil.getStartDateStr(calendar));
    // Draws the headers and zero totals before any data arrives.
    setData(null);
    getData();

  }

  /**
   * Case-sensitive substring match on material name; for example "pipe" keeps "steel pipe" but not
   * "Pipe".
   */
  private void showData(CharSequence charSequence) {
    List<WuLiaoTongJiInfo> tmps = new ArrayList<>();
    if (dataList != null && charSequence != null && !TextUtils.isEmpty(charSequence.toString())) {
      for (WuLiaoTongJiInfo contractInfo : dataList) {
        if (contractInfo.getGMaterialNAME().contains(charSequence.toString())) {
          tmps.add(contractInfo);
        }
      }
    }

    // An empty or null query shows the full list rather than the empty tmps.
    if (charSequence == null || TextUtils.isEmpty(charSequence.toString())) {
      setData(dataList);
    } else {
      setData(tmps);
    }
  }

  /**
   * Set to true by startTime and to false by endTime just before the dialog is shown.
   */
  private boolean isStart = false;

  @OnClick(R.id.startTime)
  public void startTime(View view) {

    isStart = true;

    // The dialog reopens at the calendar's current date, not at the date shown on the button.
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
    // Re-queries with the dates currently displayed on the buttons.
    getData();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // Only the back view is handled here, and it closes the screen.
      case R.id.back:
        finish();
        break;
    }
  }

  private void getData() {

    // The trimmed button texts are sent as the range, so the server receives exactly the displayed
    // date strings.
    HttpRequestUtil.GetYhCountList(null, type, startTime.getText().toString().trim(), endTime.getText().toString().trim(), null, null, null, null, new HttpResponseHandler(this) {
      @Override
      public void Success() {
        Gson gson = new Gson();
        try {
          // A response without a "List" key gives an empty table; malformed JSON is only logged
          // and leaves the previous table in place.
          JSONObject datas = new JSONObject(httpParse.returnData);
          List<WuLiaoTongJiInfo> infos = new ArrayList<>();
          if (datas.has("List")) {
            infos = gson.fromJson(datas.getString("List"), new TypeToken<List<WuLiaoTongJiInfo>>() {
            }.getType());
          }
          dataList = infos;
          // The new list is shown whole even if the search box holds text; the filter applies
          // again on the next keystroke.
          setData(dataList);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      // A failure leaves the existing table and totals unchanged.
      @Override
      public void Failure() {

      }

      @Override
      public void Start() {

      }
    });

  }

  private void setData(List<WuLiaoTongJiInfo> dataList) {

    // Totals come from the rows passed in, so a filtered list gives filtered totals.
    double jinE = 0;
    double profit = 0;
    int rongji = 0;
    int tiaoshu = 0;

    List<WuLiaoTongJiInfo> datas;
    if (dataList != null) {

      datas = dataList;
    } else {
      datas = new ArrayList<>();
    }

    for (WuLiaoTongJiInfo wuLiaoTongJiInfo : datas) {
      tiaoshu += wuLiaoTongJiInfo.getRsCount();
      jinE += wuLiaoTongJiInfo.getJinE();
      rongji += wuLiaoTongJiInfo.getRsCount();
      profit += wuLiaoTongJiInfo.getProfit();
    }

    // Rounds half up to two places for display; for example, 12.345 becomes 12.35.
    jinE = BigDecimal.valueOf(jinE).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    profit = BigDecimal.valueOf(profit).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

    totalTiaoT.setText("总条数：" + tiaoshu);
    totalAmountT.setText("总金额：" + jinE);
    totalCountT.setText("总次数：" + rongji);
    totalProfitT.setText("总利润：" + profit);


    List<Column> columns = new ArrayList<>();
    // The second argument is the bean field SmartTable reads for each cell of this column.
    Column<String> materialName = new Column<>("材料名称", "GMaterialNAME");
    // The fixed name column stays visible while the table scrolls horizontally.
    materialName.setFixed(true);
    materialName.setWidth(DensityUtil.dp2px(this, 100));
    materialName.setMinWidth(DensityUtil.dp2px(this, 60));
    columns.add(materialName);

    Column<String> danwei = new com.bin.david.form.data.column.Column<>("单位", "danwei");
    danwei.setMinWidth(DensityUtil.dp2px(this, 60));
    columns.add(danwei);

    // Only type 4 adds the customer name and phone columns, placed between the unit column and the
    // count columns.
    switch (type) {
      case 4:
        Column<String> clientName = new com.bin.david.form.data.column.Column<>("客户名称", "GCustomername");
        clientName.setMinWidth(DensityUtil.dp2px(this, 60));
        Column<String> clientPhone = new com.bin.david.form.data.column.Column<>("电话", "GCustomerphone");
        clientPhone.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(clientName);
        columns.add(clientPhone);
        break;
    }

    Column<String> totalTiao = new com.bin.david.form.data.column.Column<>("总条数", "RsCount");
    totalTiao.setMinWidth(DensityUtil.dp2px(this, 60));

    Column<String> quantity = new com.bin.david.form.data.column.Column<>("总数量", "quantity");
    quantity.setMinWidth(DensityUtil.dp2px(this, 60));
    columns.add(totalTiao);
    columns.add(quantity);

    Column totalJinE = new Column<>("总金额", "jinE");
    totalJinE.setMinWidth(DensityUtil.dp2px(this, 60));
    columns.add(totalJinE);

    Column lirun = new Column<>("利润", "Profit");
    lirun.setMinWidth(DensityUtil.dp2px(this, 60));
    columns.add(lirun);

    //表格美化
    smartTable.getConfig().setShowYSequence(true);//显示Y轴的序号
    smartTable.getConfig().setShowXSequence(false);//不显示X轴序号
    smartTable.getConfig().setShowTableTitle(false);//不显示表格标题
    smartTable.getConfig().setFixedXSequence(true);//固定X轴序号(横向滚动时X轴顶端显示)
    smartTable.getConfig().setFixedYSequence(true);//固定Y轴序号(纵向滚动推动时Y轴显示)
    smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));//修改表格纵向的内边距
    FontStyle font = new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor(this, R.color.text_deep_color));
    smartTable.getConfig().setContentStyle(font);
    // The table is rebuilt on every call, so each filter or reload replaces the columns, the
    // config and the click listener together.
    TableData<WuLiaoTongJiInfo> tableData = new TableData<>("", datas);

    tableData.setColumns(columns);
    smartTable.setTableData(tableData);

    // A click on any cell of a row, in any column, opens that row's detail.
    smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
      @Override
      public void onClick(com.bin.david.form.data.column.Column column, String value, Object o, int col, int row) {
        // row indexes the list currently shown in the table
        final WuLiaoTongJiInfo info = datas.get(row);
        gotoDetail(info);
      }
    });


  }

  private void gotoDetail(WuLiaoTongJiInfo info) {
    // Opens the detail screen with type 5 and passes the whole row as the "data" extra, which
    // compiles only because WuLiaoTongJiInfo is Serializable or Parcelable.
    Intent intent = new Intent(this, ChuKuWuLiaoTongJIActivity.class);
    intent.putExtra("type", 5);
    intent.putExtra("data", info);
    startActivity(intent);
  }
}
