/*
 * Shows a table of box totals whose source depends on the "type" intent extra. Types 1 and 2 call
 * GetBoxTotal, and type 1 sends no dates and hides the date bar. Any other type calls
 * GetBoxCrkTotal with the chosen date range. A fetched list is stored in dataList. Typing in the
 * search box filters it by Remark2 without a new request, and setData rebuilds the columns,
 * totals, row colouring and click handling from whichever list is shown. Tapping the first column
 * opens BoxListActivity with that row and the current filters.
 */
package com.quaterel.erp.xiang;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.xiang.XiangTotalInfo;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XiangTotalActivity extends BaseActivity {
  @BindView(R.id.smartTable) SmartTable smartTable;
  @BindView(R.id.startTime) Button startTime;
  @BindView(R.id.endTime) Button endTime;
  @BindView(R.id.totalCount) TextView totalCountT;

  @BindView(R.id.totalTiao) TextView totalTiaoT;
  @BindView(R.id.topLayout) LinearLayout topLayout;
  @BindView(R.id.searchContent) EditText searchConetnt;

  /**
   * One dialog and one Calendar serve both date buttons. isStart tells the date listener which
   * button receives the picked date.
   */
  private DatePickerDialog datePickerDialog;
  private Calendar calendar;
  private boolean isStart = false;
  /**
   * The full, unfiltered result of the last successful request. It is null until the first one
   * succeeds.
   */
  private List<XiangTotalInfo> dataList;
  private int boxType;
  private int type;


  @Override protected void loadViewLayout() {
    setContentView(R.layout.activity_xiang_xiangtotal_layout);
  }

  @Override protected void findViewById() {
    ButterKnife.bind(this);
  }

  @Override protected void setListener() {

  }

  @Override protected void initOther() {
    // Both extras default to 1. Only types 1 to 3 set a title, so any other value keeps the
    // default title.
    type = getIntent().getIntExtra("type", 1);
    boxType = getIntent().getIntExtra("boxType", 1);
    switch (type) {
      case 1:
        setTitle("库存");
        break;
      case 2:
        setTitle("出合计");
        break;
      case 3:
        setTitle("入合计");
        break;
    }


    // Type 1 requests are sent without dates, so the date bar is hidden.
    if (type == 1) {
      topLayout.setVisibility(View.GONE);
    } else {
      topLayout.setVisibility(View.VISIBLE);
    }

    searchConetnt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Filtering runs on every keystroke against the cached dataList and never triggers a
        // network request.
        showData(sequence);
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });


    calendar = Calendar.getInstance();
    // The dialog is created with day 1, but both date buttons call updateDate before show, so it
    // always opens on the shared calendar's current date.
    datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Picking a date moves the shared calendar, so the next dialog opens on the last picked
        // date whichever button opens it.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        if (isStart) {
          startTime.setText(DateTimeUtil.getStartDateStr(calendar));
        } else {
          endTime.setText(DateTimeUtil.getStartDateStr(calendar));
        }
      }
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
    // The order matters. The end button gets today first, and only then is the calendar moved back
    // to day 1 for the start button. For example, opened on the 17th, end shows the 17th and start
    // shows the 1st.
    endTime.setText(DateTimeUtil.getStartDateStr(calendar));
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    startTime.setText(DateTimeUtil.getStartDateStr(calendar));
    // Builds an empty table and zero totals immediately, so the screen is populated before the
    // request returns.
    setData(null);

    if (type == 1 || type == 2) {
      getData();
    } else {
      getData2();
    }
  }

  private void showData(CharSequence sequence) {

    List<XiangTotalInfo> dataList2 = new ArrayList<>();
    // With a null dataList or empty text, dataList2 stays empty and is not used.
    if (dataList != null && sequence != null && !TextUtils.isEmpty(sequence.toString())) {
      for (XiangTotalInfo tmpInfo : dataList) {
        // An entry with a null Remark2 never matches.
        if (tmpInfo.getRemark2() != null && tmpInfo.getRemark2().contains(sequence.toString())) {
          dataList2.add(tmpInfo);
        }
      }
    }
    // Empty text restores the full list. It may still be null before data arrives, which setData
    // treats as an empty table.
    if (sequence == null || TextUtils.isEmpty(sequence.toString())){
      setData(dataList);
    }else{
      setData(dataList2);
    }

  }

  @OnClick(R.id.startTime) public void startTime(View view) {
    isStart = true;
    datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH));
    datePickerDialog.show();
  }

  @OnClick(R.id.endTime) public void endTime(View view) {
    isStart = false;
    datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH));
    datePickerDialog.show();
  }

  /**
   * Re-runs the request with the dates currently shown. The new result replaces the table with the
   * full list whatever the search box holds.
   */
  @OnClick(R.id.query) public void gotoSearch() {

    if (type == 1 || type == 2) {
      getData();
    } else {
      getData2();
    }
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
    }
  }

  private void getData() {
    // Type 1 sends "1" with empty dates, and type 2 sends "0" with the trimmed button texts. The
    // third argument is always empty.
    HttpRequestUtil.GetBoxTotal(String.valueOf(boxType), type == 1 ? "1" : "0", "",
        type == 1 ? "" : startTime.getText().toString().trim(),
        type == 1 ? "" : endTime.getText().toString().trim(), new HttpResponseHandler(this) {
          @Override public void Start() {

          }

          @Override public void Failure() {

          }

          @Override public void Success() {
            final Gson gson = new Gson();
            try {
              // A missing "List" key gives an empty table. A JSONException is only logged and
              // leaves dataList and the table as they were, just as Failure does.
              JSONObject jsonObject = new JSONObject(httpParse.returnData);
              List<XiangTotalInfo> list = new ArrayList<>();
              if (jsonObject.has("List")) {
                list = gson.fromJson(jsonObject.getString("List"),
                    new TypeToken<List<XiangTotalInfo>>() {
                    }.getType());
              }
              // The field is updated before drawing so later search filtering works on this new
              // result.
              dataList = list;
              setData(dataList);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
  }

  private void getData2() {
    // Unlike getData, this request always sends both dates and leaves two arguments empty.
    HttpRequestUtil.GetBoxCrkTotal(String.valueOf(boxType), "", "",
        startTime.getText().toString().trim(), endTime.getText().toString().trim(),
        new HttpResponseHandler(this) {
          @Override public void Start() {

          }

          @Override public void Failure() {

          }

          @Override public void Success() {
            final Gson gson = new Gson();
            try {
              JSONObject jsonObject = new JSONObject(httpParse.returnData);
              List<XiangTotalInfo> list = new ArrayList<>();
              if (jsonObject.has("List")) {
                list = gson.fromJson(jsonObject.getString("List"),
                    new TypeToken<List<XiangTotalInfo>>() {
                    }.getType());
              }
              dataList = list;
              setData(dataList);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * The parameter shadows the field, so the totals and table reflect the list passed in, which may
   * be a search-filtered subset. Quantity is summed as a double and RsCount as an int. For
   * example, quantities 2 and 3 with RsCount 4 and 1 show a total quantity of 5.0 and a total
   * count of 5.
   */
  private void setData(List<XiangTotalInfo> dataList) {
    double total = 0;
    int totalCount = 0;
    if (dataList != null) {
      for (XiangTotalInfo tmpInfo : dataList) {
        total += tmpInfo.getQuantity();
        totalCount += tmpInfo.getRsCount();
      }
    } else {
      // Replacing null with an empty list keeps TableData and shownList non-null.
      dataList = new ArrayList<>();
    }
    // 表格中实际显示的行（可能是搜索过滤后的结果）
    final List<XiangTotalInfo> shownList = dataList;
    // Only type 5 hides the total count text. Its value is still computed and set.
    if (type == 5) {
      totalTiaoT.setVisibility(View.GONE);
    } else {
      totalTiaoT.setVisibility(View.VISIBLE);
    }
    totalTiaoT.setText("总条数：" + totalCount);
    totalCountT.setText("总数量：" + total);

    List<Column> columnList = new ArrayList<>();
    // The second argument of each Column is a field name looked up on XiangTotalInfo, so it must
    // match the bean's field exactly.
    Column<String> column5 = new Column<>("材料名称", "Remark2");
    // Fixing the first column keeps it visible during horizontal scrolling. It is also column 0,
    // the only one the click listener acts on.
    column5.setFixed(true);
    column5.setWidth(DensityUtil.dp2px(this, 100));
    column5.setMinWidth(DensityUtil.dp2px(this, 60));
    columnList.add(column5);

    Column<Double> column2 = new Column<>("总数量", "Quantity");
    column2.setMinWidth(DensityUtil.dp2px(this, 60));
    columnList.add(column2);

    Column<Integer> column7 = new Column<>("总条数", "RsCount");
    column7.setMinWidth(DensityUtil.dp2px(this, 60));
    columnList.add(column7);


    Column<String> column6 = new Column<>("木架号", "Mujiahao");
    column6.setMinWidth(DensityUtil.dp2px(this, 60));
    columnList.add(column6);

    Column<String> column3 = new Column<>("单位", "danwei");
    column3.setMinWidth(DensityUtil.dp2px(this, 60));
    columnList.add(column3);


    // The table config is reapplied on every setData call, including each keystroke of the search.
    smartTable.getConfig().setShowYSequence(true);
    smartTable.getConfig().setShowXSequence(false);
    smartTable.getConfig().setShowTableTitle(false);
    smartTable.getConfig().setFixedXSequence(true);
    smartTable.getConfig().setFixedYSequence(true);

    smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
    smartTable.getConfig()
        .setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14),
            ContextCompat.getColor(this, R.color.text_deep_color)));

    TableData<XiangTotalInfo> tableData = new TableData<>("", dataList);
    tableData.setColumns(columnList);
    smartTable.setTableData(tableData);


    BaseCellBackgroundFormat<CellInfo> cellBackgroundFormat =
        new BaseCellBackgroundFormat<CellInfo>() {
          @Override public int getBackGroundColor(CellInfo cellInfo) {

            XiangTotalInfo tmpInfo = shownList.get(cellInfo.row);

            // IsRu "0" marks a row red; a null IsRu is not marked.
            if ("0".equals(tmpInfo.getIsRu())) {
              return ContextCompat.getColor(XiangTotalActivity.this, R.color.dingcan_red);
            }
            // Returning 0 leaves the cell without a custom background.
            return 0;
          }
        };

    smartTable.getConfig().setContentCellBackgroundFormat(cellBackgroundFormat);

    //点击材料名称，进入箱子列表
    smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener<Object>() {
      @Override
      public void onClick(Column column, String value, Object o, int col, int row) {
        XiangTotalInfo clickInfo = shownList.get(row);
        // Taps on any column other than the first are ignored.
        if (col == 0) {
          gotoBoxList(clickInfo);
        }
      }
    });
  }

  private void gotoBoxList(XiangTotalInfo clickInfo) {
    Intent intent = new Intent(this, BoxListActivity.class);
    // This putExtra overload only compiles if XiangTotalInfo is Serializable or Parcelable.
    intent.putExtra("info", clickInfo);
    intent.putExtra("boxType", boxType);
    // The date texts are passed untrimmed and even for type 1, whose requests ignore them.
    intent.putExtra("startTime", startTime.getText().toString());
    intent.putExtra("endTime", endTime.getText().toString());
    intent.putExtra("type", type);
    startActivity(intent);
  }
}
