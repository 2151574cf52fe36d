/*
 * Lists entries parsed from daiqiandan strings as a two-column table that can be filtered by
 * customer name, deleted row by row, or opened in HuoDanInfoActivity. getData runs on every
 * onResume: it fetches a list, splits each item's daiqiandan string on '*' into ShouKuan rows and
 * hands them to setData, which rebuilds the table and its click handler. dataList holds the full
 * unfiltered rows. showData filters from it as the search text changes, and getDeleteOperate
 * rebuilds the stored string from it, minus the deleted entry, before refetching.
 */
package com.quaterel.erp.qiandan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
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
import com.hjq.toast.ToastUtils;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.kaidan.ShouKuan;
import com.quaterel.bean.qiandan.GongYingShangInfo;
import com.quaterel.erp.kaidan.HuoDanInfoActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DensityUtil;
import com.quaterel.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未签单界面
 */
public class WeiQianDanActivity extends BaseActivity {
    @BindView(R.id.tv_right_done)
    TextView btnRight;
    @BindView(R.id.smartTable)
    SmartTable smartTable;
    @BindView(R.id.searchContent)
    EditText searchConetnt;
    /**
     * Holds the full result of the last fetch. It is null until a response with a non-empty list
     * is parsed, and it is never replaced by a filtered subset.
     */
    private List<ShouKuan> dataList;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_qiandan_weiqiandan_layout);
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
        setTitle("未签单");
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("设置代签");
        // Every text change refilters through showData, so the table follows the search field as
        // the user types.
        searchConetnt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                showData(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Starts with an empty table until the first getData response arrives.
        setData(null);
    }

    /**
     * Non-empty search text shows the matching subset of dataList, and empty text shows dataList
     * itself. Before the first fetch dataList is null, so any text gives an empty table.
     */
    private void showData(CharSequence s) {
        List<ShouKuan> tmpList = new ArrayList<>();
        if (dataList != null && s != null && !TextUtils.isEmpty(s.toString())) {
            for (ShouKuan huodanInfo : dataList) {
                // Matching is a case-sensitive substring test on the customer name; a row without
                // a name never matches.
                if (huodanInfo.getCustomername() != null
                        && huodanInfo.getCustomername().contains(s.toString())) {
                    tmpList.add(huodanInfo);
                }
            }
        }
        // The emptiness test is repeated so that clearing the search field restores the full list
        // instead of the empty tmpList.
        if (s != null && !TextUtils.isEmpty(s.toString())) {
            setData(tmpList);
        } else {
            setData(dataList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume reloads the table whenever the screen returns to the
        // foreground, for example after HuoDanInfoActivity closes.
        getData();
    }

    @OnClick({R.id.tv_right_done})
    public void btnConfrim(View v) {
        showInputPhoneDialog();
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled here, and other ids get no action.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    private void getData() {
        // The Failure and Start callbacks are empty, so a failed request leaves the table as it
        // was.
        HttpRequestUtil.GetGgongchang("0", "0", null, new HttpResponseHandler(this) {
            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    // If the body has no "List" key, gysList stays empty and the table is left
                    // untouched. A malformed body is caught below and only printed.
                    JSONObject object = new JSONObject(httpParse.returnData);
                    List<GongYingShangInfo> gysList = new ArrayList<>();
                    if (object.has("List")) {
                        gysList = gson.fromJson(object.getString("List"),
                                new TypeToken<List<GongYingShangInfo>>() {
                                }.getType());
                    }
                    // Gson can yield null for a JSON null value, and this check covers that case
                    // as well as an empty list.
                    if (gysList != null && gysList.size() > 0) {
                        // dataList is replaced rather than appended to, so each fetch reflects
                        // only the latest response.
                        dataList = new ArrayList<>();
                        for (GongYingShangInfo info : gysList) {
                            if (!TextUtils.isEmpty(info.getDaiqiandan())) {
                                // split takes a regex, so '*' must be escaped. Trailing empty
                                // strings are dropped, but an empty entry between two '*' still
                                // becomes a row. For example, "A*B*C" gives three rows with index
                                // 1, 2 and 3.
                                String[] s = info.getDaiqiandan().split("\\*");
                                if (s != null && s.length > 0) {
                                    for (int i = 0; i < s.length; i++) {
                                        ShouKuan shouKuan = new ShouKuan();
                                        shouKuan.setShowName(s[i]);
                                        // index is 1-based within one daiqiandan string and
                                        // restarts at 1 for each GongYingShangInfo item, so it can
                                        // repeat across the table.
                                        shouKuan.setIndex(i + 1);
                                        String[] arr = shouKuan.getShowName().split(":");
                                        // Entries with fewer than three ':' parts are still listed
                                        // but get no showText, ipCode or ipStr; with fewer than five
                                        // '.' pieces they get no ipCode or ipStr.
                                        if (arr != null && arr.length >= 3) {
                                            // With exactly three parts the first is split on '.'
                                            // into at least five pieces: four form ipStr and the
                                            // fifth is ipCode. For "a.b.c.d.e:x:y" this gives
                                            // ipStr "a.b.c.d", ipCode "e" and showText "y".
                                            if (arr.length == 3) {
                                                shouKuan.setShowText(arr[2]);
                                                String[] ipArr = arr[0].split("\\.");
                                                if (ipArr.length >= 5) {
                                                    shouKuan.setIpCode(ipArr[4]);
                                                    shouKuan.setIpStr(ipArr[0]+"."+ipArr[1]+"."+ipArr[2]+"."+ipArr[3]);
                                                }
                                            } else {

                                                // With four or more parts, the first two are joined
                                                // with no separator before splitting on '.', and
                                                // showText comes from the fourth part. For
                                                // "a.b.c.d.:e:x:y" this gives ipStr "a.b.c.d",
                                                // ipCode "e" and showText "y".
                                                String[] ipArr = (arr[0] + arr[1]).split("\\.");
                                                if (ipArr.length >= 5) {
                                                    shouKuan.setIpCode(ipArr[4]);
                                                    shouKuan.setIpStr(ipArr[0]+"."+ipArr[1]+"."+ipArr[2]+"."+ipArr[3]);
                                                }

                                                shouKuan.setShowText(arr[3]);
                                            }
                                        }
                                        dataList.add(shouKuan);
                                    }
                                }
                            }
                        }
                        // A result with no usable entries clears the table.
                        setData(dataList);
                    }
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
     * Columns, table config and the click listener are all rebuilt on every call, and a null list
     * is shown as an empty table.
     */
    private void setData(List<ShouKuan> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // rows shown in the table, used to resolve clicked rows
        final List<ShouKuan> shownList = data;
        List<Column> columns = new ArrayList<>();
        // The table reads the field names "index" and "showName" from each ShouKuan row, so they
        // must match ShouKuan's fields.
        Column<String> indexColumn = new Column<>("删除", "index");
        // Fixing the column keeps the delete column visible when the table scrolls horizontally.
        indexColumn.setFixed(true);
        indexColumn.setMinWidth(DensityUtil.dp2px(this, 30));
        columns.add(indexColumn);
        Column<String> column1 = new Column<>("供应商名称签单", "showName");
        column1.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(column1);

        smartTable.getConfig().setShowYSequence(false);
        //设置是否显示横向序列，默认true
        smartTable.getConfig().setShowXSequence(false);
        //设置表格标题是否显示，默认true
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor(this, R.color.text_deep_color)));

        TableData<ShouKuan> tableData = new TableData<>("", data);
        tableData.setColumns(columns);
        smartTable.setTableData(tableData);
        smartTable.invalidate();

        // The listener must be set after setTableData, because it attaches to the TableData just
        // installed.
        smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int col, int row) {
                // Because shownList is captured per call, a filtered table maps a click on row 0
                // to the first match, which may be, say, the third entry of dataList.
                ShouKuan info = shownList.get(row);
                // Column 0 asks to delete the row and column 1 opens it. Only these two columns
                // exist.
                if (col == 0) {
                    showConfirmDialog(info, row);
                }
                if (col == 1) {
                    gotoHuodanInfo(info);
                }
            }
        });
    }

    /**
     * 弹出输入代签手机号的对话框
     */
    private void showInputPhoneDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_phone_dai_qian_layout, null);
        final EditText inputPhone = view.findViewById(R.id.inputPhone);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view).setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An AlertDialog button closes the dialog either way, so an empty number only
                // shows a toast and the dialog must be reopened.
                if (TextUtils.isEmpty(inputPhone.getText().toString())) {
                    ToastUtils.show("请输入我帮签手机号");
                } else {
                    addGongChang(inputPhone.getText().toString());
                }
            }
        });
        builder.show();
    }

    private void addGongChang(String phone) {
        // This is the same request as getData, but with "1" and the phone. Its response is
        // ignored, so the table refreshes only on the next getData.
        HttpRequestUtil.GetGgongchang("0", "1", phone, new HttpResponseHandler(this) {
            @Override
            public void Success() {

            }

            @Override
            public void Failure() {

            }

            @Override
            public void Start() {

            }
        });
    }

    private void showConfirmDialog(final ShouKuan info, int row) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // row + 1 turns the 0-based row into the number shown, counted in the current, possibly
        // filtered, table.
        builder.setMessage("确认要删除第" + (row + 1) + "行[" + info.getShowText() + "]吗？").setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletion is keyed on the raw showName, not on the row position.
                getDeleteOperate(info.getShowName());
            }
        });
        builder.show();
    }

    /**
     * 确认删除
     */
    private void getDeleteOperate(String showName) {
        // When dataList is null or empty, the empty string is sent as the new value.
        String result = "";
        if (dataList != null && dataList.size() > 0) {
            List<String> tmpList = new ArrayList<>();
            for (ShouKuan tmpInfo : dataList) {
                // Every entry equal to showName is dropped, so duplicates go together, while
                // entries hidden by the search are kept. For example, deleting "B" from
                // "A","B","C" joins to "A*C", the inverse of the split in getData.
                if (!tmpInfo.getShowName().equals(showName)) {
                    tmpList.add(tmpInfo.getShowName());
                }
            }
            result = StringUtils2.join(tmpList.toArray(new String[tmpList.size()]), "*");
        }
        HttpRequestUtil.DeleteDaiqiandan(result, "0", new HttpResponseHandler(this) {
            @Override
            public void Success() {
                // Refetching on success rebuilds dataList and the table from the updated value.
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

    /**
     * 确认代签单
     */
    private void confirmDaiqiandan(String daiqiandan) {
        HttpRequestUtil.EditDaiqiandan(daiqiandan, new HttpResponseHandler(this) {
            @Override
            public void Success() {

            }

            @Override
            public void Failure() {

            }

            @Override
            public void Start() {

            }
        });
    }

    private void gotoHuodanInfo(ShouKuan info) {
        Intent intent = new Intent(this, HuoDanInfoActivity.class);
        // showText is passed as huodanNo and the whole row as "shoukuan". putExtra accepts the row
        // only because ShouKuan is Serializable or Parcelable. qiandanFlag is always true from
        // this screen.
        intent.putExtra("huodanNo",info.getShowText());
        intent.putExtra("shoukuan",info);
        intent.putExtra("qiandanFlag",true);
        startActivity(intent);
    }
}
