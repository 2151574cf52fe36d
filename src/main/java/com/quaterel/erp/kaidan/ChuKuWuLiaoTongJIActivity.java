/*
 * Shows outbound material statistics in a SmartTable in one of five modes chosen by the "type"
 * extra. Types 1, 2 and 5 load rows through GetYhCountList, and types 3 and 4 load them through
 * GetYhDetailCountList, using the date range shown on the two buttons, which one shared
 * DatePickerDialog fills in. Each result replaces dataList. The search box filters that list
 * locally by material name. setData recomputes the totals, builds the columns for the current type
 * and wires row clicks. A row click in type 1 or 2 reopens this activity in type 5 with that row,
 * and a row click in type 5 opens HuoDanInfoActivity.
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
import com.bin.david.form.data.format.IFormat;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChuKuWuLiaoTongJIActivity extends BaseActivity {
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
   * Report mode, 1 to 5, which picks the title, the request, the visible totals and the columns.
   */
  private int type;
  /**
   * Row passed in by gotoDetail; only type 5 reads it, for the material id and customer phone, and
   * it may be null.
   */
  private WuLiaoTongJiInfo info;
  /**
   * Last full server result; filtering reads it without a new request, and it stays null until the
   * first successful response.
   */
  private List<WuLiaoTongJiInfo> dataList;

  /**
   * Shared by both date buttons: the dialog writes each picked date into it, and both click
   * handlers open the dialog at its current value.
   */
  private Calendar calendar;
  private DatePickerDialog datePickerDialog;

  /**
   * Tells the shared dialog callback which button to fill; startTime and endTime set it just
   * before showing the dialog.
   */
  private boolean isStart = false;

  @Override
  protected void loadViewLayout() {
    setContentView(R.layout.activity_kaidan_chukuwuliaotongji_layout);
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
    // Defaults to 1 when the extra is absent; a value outside 1 to 5 keeps the default title and
    // is queried through getData2.
    type = getIntent().getIntExtra("type", 1);
    info = (WuLiaoTongJiInfo) getIntent().getSerializableExtra("data");
    switch (type) {
      case 1:
        setTitle("出库物料统计");
        break;
      case 2:
        setTitle("按客户出库物料统计");
        break;
      case 3:
        setTitle("按尺码统计出库物料");
        break;
      case 4:
        setTitle("按客户尺码统计出库物料");
        break;
      case 5:
        setTitle("出货记录");
        break;
    }

    // Filters on every change of the search text, reusing the rows already loaded.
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
    // The initial day of 1 does not matter, since both click handlers call updateDate before show.
    datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DATE, dayOfMonth);

        if (isStart) {
          startTime.setText(DateTimeUtil.getStartDateStr(calendar));
        } else {
          endTime.setText(DateTimeUtil.getStartDateStr(calendar));
        }
      }
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);

    // The end button gets today, then calendar moves to the 1st of this month for the start
    // button, so the default range runs from the 1st to today and calendar stays on the 1st.
    endTime.setText(DateTimeUtil.getStartDateStr(calendar));
    calendar.set(Calendar.DATE, 1);
    startTime.setText(DateTimeUtil.getStartDateStr(calendar));
    // Draws an empty table with this type's columns and zero totals before the request returns.
    setData(null);

    if (type == 1 || type == 2 || type == 5) {
      getData();
    } else {
      getData2();
    }
  }

  /**
   * Keeps rows whose material name contains the typed text, case-sensitively; empty text shows all
   * of dataList, and typing before any data arrives shows an empty table.
   */
  private void showData(CharSequence s) {
    List<WuLiaoTongJiInfo> searchList = new ArrayList<>();
    if (dataList != null && s != null && !TextUtils.isEmpty(s.toString())) {
      for (WuLiaoTongJiInfo d : dataList) {
        if (d.getGMaterialNAME().contains(s.toString())) {
          searchList.add(d);
        }
      }
    }

    if (s != null && !TextUtils.isEmpty(s.toString())) {
      setData(searchList);
    } else {
      setData(dataList);
    }
  }

  @OnClick(R.id.startTime)
  public void startTime(View view) {
    isStart = true;
    datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    datePickerDialog.show();
  }

  @OnClick(R.id.endTime)
  public void endTime(View view) {
    isStart = false;
    datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    datePickerDialog.show();
  }

  /**
   * Re-runs the query for this type with the dates currently shown on the buttons.
   */
  @OnClick(R.id.gotoSearch)
  public void gotoSearch() {
    if (type == 1 || type == 2 || type == 5) {
      getData();
    } else {
      getData2();
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back:
       finish();
       break;
    }
  }

  /**
   * For type 5, the type argument is null and info's material id and customer phone narrow the
   * query; for types 1 and 2, type is sent as is and both filters stay null.
   */
  private void getData() {
    // type 5 queries the shipment records of one material and customer
    HttpRequestUtil.GetYhCountList(null, type == 5 ? null : type, startTime.getText().toString().trim(), endTime.getText().toString().trim(),
      type == 5 && info != null ? info.getGMaterialID() : null,
      type == 5 && info != null ? info.getGCustomerphone() : null,
      null, null,
      new HttpResponseHandler(this) {
        @Override
        public void Start() {
        }

        @Override
        public void Success() {
          Gson gson = new Gson();
          JSONObject obj = null;
          try {
            // A response without a "List" key yields an empty list. The full list then replaces
            // dataList and is drawn, so any search text still in the box is not reapplied.
            obj = new JSONObject(httpParse.returnData);
            List<WuLiaoTongJiInfo> data = new ArrayList<>();
            if (obj.has("List")) {
              data = gson.fromJson(obj.getString("List"), new TypeToken<List<WuLiaoTongJiInfo>>() {
              }.getType());
            }

            dataList = data;
            setData(dataList);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }

        // A failed request leaves the previous rows on screen.
        @Override
        public void Failure() {
        }
      });
  }

  private void getData2() {
    // Maps type 3 to 1 and every other type to 2.
    HttpRequestUtil.GetYhDetailCountList(
      null, type == 3 ? 1 : 2,
      startTime.getText().toString().trim(), endTime.getText().toString().trim(), null,
      new HttpResponseHandler(this) {
        @Override
        public void Start() {

        }

        @Override
        public void Success() {
          Gson gson = new Gson();
          JSONObject obj = null;
          try {
            obj = new JSONObject(httpParse.returnData);
            List<WuLiaoTongJiInfo> data = new ArrayList<>();
            if (obj.has("List")) {
              data = gson.fromJson(obj.getString("List"), new TypeToken<List<WuLiaoTongJiInfo>>() {
              }.getType());
            }

            dataList = data;
            setData(dataList);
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
   * Sums row count, quantity and amount over the given rows: for example, rows with RsCount 3 and
   * 2, quantity 1.5 and 2, and jinE 10 and 5 give 5, 3.5 and 15.0.
   */
  private void setData(List<WuLiaoTongJiInfo> data) {
    int totalTiao = 0;
    double totalCount = 0;
    double totalAmount = 0;
    if (data != null) {
      for (WuLiaoTongJiInfo d : data) {
        totalTiao += d.getRsCount();
        totalCount += d.getQuantity();
        totalAmount += d.getJinE();
      }
    } else {
      // A null list becomes empty so that the table and the click listener always get a list.
      data = new ArrayList<>();
    }

    // Type 5 hides the row-count total and types 3 and 4 hide the amount total; the text is still
    // set even when the label is hidden.
    if (type == 5) {
      totalTiaoT.setVisibility(View.GONE);
    } else {
      totalTiaoT.setVisibility(View.VISIBLE);
    }

    totalTiaoT.setText("总条数：" + totalTiao);


    if (type == 3 || type == 4) {
      totalAmountT.setVisibility(View.GONE);
    } else {
      totalAmountT.setVisibility(View.VISIBLE);
    }

    totalAmountT.setText("总金额：" + totalAmount);
    totalCountT.setText("总数量：" + totalCount);

    // The second Column argument names the WuLiaoTongJiInfo field read for each cell. For example,
    // type 1 shows name, unit, row count, quantity and amount, while type 4 shows name, size,
    // customer name, phone, row count and quantity.
    List<Column> columns = new ArrayList<>();

    Column materNameColumn = new Column<>("材料名称", "GMaterialNAME");
    // The fixed name column stays in view while the other columns scroll sideways.
    materNameColumn.setFixed(true);
    materNameColumn.setWidth(DensityUtil.dp2px(this, 100));
    materNameColumn.setMinWidth(DensityUtil.dp2px(this, 60));
    columns.add(materNameColumn);

    if (type == 5) {
      Column danhaoColumn = new Column<>("单号", "chuhuodanNO");
      danhaoColumn.setMinWidth(DensityUtil.dp2px(this, 60));
      columns.add(danhaoColumn);
    }

    if (type == 1 || type == 2 || type == 5) {
      Column danweiColumn = new Column<>("单位", "danwei");
      danweiColumn.setMinWidth(DensityUtil.dp2px(this, 60));
      columns.add(danweiColumn);
    }

    if (type == 3 || type == 4) {
      Column sizeColumn = new Column<>("尺码", "Sizename");
      sizeColumn.setMinWidth(DensityUtil.dp2px(this, 60));
      columns.add(sizeColumn);
    }

    if (type == 5) {
      Column priceColumn = new Column<>("价格", "Price");
      priceColumn.setMinWidth(DensityUtil.dp2px(this, 60));
      columns.add(priceColumn);
    }

    if (type == 2 || type == 4 || type == 5) {
      Column nameColumn = new Column<>("客户名称", "GCustomername");
      nameColumn.setMinWidth(DensityUtil.dp2px(this, 60));

      Column phoneColumn = new Column<>("电话", "GCustomerphone");
      phoneColumn.setMinWidth(DensityUtil.dp2px(this, 60));

      columns.add(nameColumn);
      columns.add(phoneColumn);
    }

    if (type != 5) {
      Column tiaoshuColumn = new Column<>("总条数", "RsCount");
      tiaoshuColumn.setMinWidth(DensityUtil.dp2px(this, 60));

      Column countColumn = new Column<>("总数量", "quantity");
      countColumn.setMinWidth(DensityUtil.dp2px(this, 60));

      columns.add(tiaoshuColumn);
      columns.add(countColumn);
    }

    if (type == 1 || type == 2) {
      Column moneyColumn = new Column<>("总金额", "jinE");
      moneyColumn.setMinWidth(DensityUtil.dp2px(this, 60));
      columns.add(moneyColumn);
    }


    if (type == 5) {
      Column countColumnp = new Column<>("数量", "quantity");
      countColumnp.setMinWidth(DensityUtil.dp2px(this, 60));

      Column countColumn2 = new Column<>("数量2", "quantity2");
      countColumn2.setMinWidth(DensityUtil.dp2px(this, 60));

      Column jinecColumnp = new Column<>("金额", "jinE");
      jinecColumnp.setMinWidth(DensityUtil.dp2px(this, 60));

      Column timecColumnp = new Column<>("时间", "time");
      timecColumnp.setMinWidth(DensityUtil.dp2px(this, 60));

      Column orderNoColumnp = new Column<>("床号", "OrderNo");
      orderNoColumnp.setMinWidth(DensityUtil.dp2px(this, 60));

      Column stateColumnp = new Column<>("状态", "IsSm");
      // Only the value 99 shows 已推送; any other value, including null, shows 未推送.
      stateColumnp.setFormat(new IFormat<Integer>() {
        @Override
        public String format(Integer t) {
          if(t != null && t == 99){
            return "已推送";
          }
          return "未推送";
        }
      });

      stateColumnp.setMinWidth(DensityUtil.dp2px(this, 60));

      columns.add(countColumnp);
      columns.add(countColumn2);
      columns.add(jinecColumnp);
      columns.add(timecColumnp);
      columns.add(orderNoColumnp);
      columns.add(stateColumnp);
    }

    // Shows fixed row numbers on the left and hides the column letters and the title row.
    smartTable.getConfig().setShowYSequence(true);
    smartTable.getConfig().setShowXSequence(false);
    smartTable.getConfig().setShowTableTitle(false);
    smartTable.getConfig().setFixedXSequence(true);
    smartTable.getConfig().setFixedYSequence(true);
    smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
    smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor(this, R.color.text_deep_color)));
    // A new TableData with freshly built columns replaces the old one on every call.
    TableData<WuLiaoTongJiInfo> tableData = new TableData<>("", data);
    tableData.setColumns(columns);
    smartTable.setTableData(tableData);

    // rows as shown in the table, which may be a filtered subset of dataList
    final List<WuLiaoTongJiInfo> rows = data;
    // row is an index into the displayed list, so reading from rows keeps clicks on a filtered
    // table pointing at the clicked item; clicks in types 3 and 4 do nothing.
    smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
      @Override
      public void onClick(Column column, String value, Object cellValue, int col, int row) {
        WuLiaoTongJiInfo info = rows.get(row);
        if (type == 1 || type == 2) {
          gotoDetail(info);
        }
        if (type == 5) {
          gotoHuodanInfo(info);
        }
      }
    });
  }

  private void gotoHuodanInfo(WuLiaoTongJiInfo info) {
    Intent intent = new Intent(this, HuoDanInfoActivity.class);
    // Passes the clicked row with isru set to 0.
    intent.putExtra("data", info);
    intent.putExtra("isru", 0);
    startActivity(intent);
  }

  /**
   * Opens another instance of this activity in type 5; its getData then filters by this row's
   * material id and customer phone.
   */
  private void gotoDetail(WuLiaoTongJiInfo info) {
    Intent intent = new Intent(this, ChuKuWuLiaoTongJIActivity.class);
    intent.putExtra("type", 5);
    intent.putExtra("data", info);
    startActivity(intent);
  }
}
