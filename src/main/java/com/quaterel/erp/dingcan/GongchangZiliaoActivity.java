/*
 * Shows a searchable table of records fetched from the server and lets the user pick one or edit
 * it. initOther reads the type extra, wires the search box to showData, draws an empty table and
 * starts getData. Each successful load replaces dataList and redraws through setData. Typing
 * filters dataList into a new list that setData draws, so table rows index the list last passed
 * in. Tapping the select column posts the chosen record on the EventBus and closes the screen;
 * tapping the name opens an edit dialog whose save calls addCustomerInfo, which reloads on
 * success.
 */
package com.quaterel.erp.dingcan;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.format.draw.ImageResDrawFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.dingcan.GonchangInfo;
import com.quaterel.bean.event.GongChangSelectEvent;
import com.quaterel.bean.other.ErpGongChangZiLiaoBean2;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DensityUtil;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.GongChangAddDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工厂资料
 */
public class GongchangZiliaoActivity extends BaseActivity {

    @BindView(R.id.tv_right_done)
    TextView btnRight;

    @BindView(R.id.smartTable)
    SmartTable smartTable;

    @BindView(R.id.localSearch)
    EditText localSearch;

    /**
     * Last non-empty list returned by the server; it stays null until a load returns rows, and
     * showData filters from it.
     */
    private List<GonchangInfo> dataList;

    /**
     * Read from the intent extra "type" with default 0; getData sends 1 only when it equals 1, and
     * 0 for any other value.
     */
    private int type = 0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_dingcan_gongchangziliao_layout);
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
        setTitle("工厂资料");

        type = getIntent().getIntExtra("type", 0);

        // Filtering runs on every keystroke through onTextChanged; the other two callbacks do
        // nothing.
        localSearch.addTextChangedListener(new TextWatcher() {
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
        // An empty table is drawn first so the view has columns before the request returns.
        setData(new ArrayList<GonchangInfo>());
        getData();
    }

    /**
     * Filters dataList by a substring match on the name, case-sensitive. An empty query shows the
     * full list, or an empty table before the first load.
     */
    private void showData(CharSequence s) {
        List<GonchangInfo> searchList = new ArrayList<>();
        if (dataList != null && s != null && !TextUtils.isEmpty(s.toString())) {
            for (GonchangInfo gonchangInfo : dataList) {
                if (gonchangInfo.getName().contains(s.toString())) {
                    searchList.add(gonchangInfo);
                }
            }
        }
        // This check is separate from the filter above, so clearing the box restores the full
        // dataList instead of drawing the empty searchList.
        if (s == null || TextUtils.isEmpty(s.toString())) {
            setData(dataList != null ? dataList : new ArrayList<GonchangInfo>());
        } else {
            setData(searchList);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    private void getData() {
        // Passes null for the first two arguments and 1 or 0 derived from type.
        HttpRequestUtil.GetGCustomer(null, null, type == 1 ? 1 : 0, new HttpResponseHandler(this) {

            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                System.out.println("GetGCustomer --- " + httpParse.returnData);
                Gson gson = new Gson();

                try {
                    JSONObject jo = new JSONObject(httpParse.returnData);
                    List<GonchangInfo> list = new ArrayList<>();
                    // A missing List key leaves list empty, which the size check below treats as
                    // no data.
                    if (jo.has("List")) {
                        list = gson.fromJson(jo.getString("List"), new TypeToken<List<GonchangInfo>>() {
                        }.getType());
                    }

                    // An empty or missing result keeps the previous dataList and table as they
                    // were; a JSON error is only printed.
                    if (list != null && list.size() > 0) {
                        dataList = list;
                        setData(dataList);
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
     * Rebuilds every column, the table config and the TableData on each call, so it can be called
     * repeatedly with any list. The parameter shadows the field, and both the draw format and the
     * click listener index this parameter. After filtering, row 0 therefore means the first
     * filtered record, not the first record in the full list.
     */
    private void setData(final List<GonchangInfo> dataList) {
        List<Column> columns = new ArrayList<>();

        Column<String> nameColumn = new Column<String>("姓名", "Name");
        nameColumn.setFixed(true);
        nameColumn.setWidth(DensityUtil.dp2px(this, 130));
        nameColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(nameColumn);

        // Second column added, which the click listener treats as col 1. Its icon is chosen per
        // row: selectFlag 1 draws the selected icon, and any other value draws the unselected one.
        Column<Integer> selectColumn = new Column<Integer>("选择", "selectFlag");
        selectColumn.setFixed(true);
        int imageSize = DensityUtils.dp2px(this, 20);
        selectColumn.setDrawFormat(new ImageResDrawFormat<Integer>(imageSize, imageSize) {
            @Override
            protected Context getContext() {
                return GongchangZiliaoActivity.this;
            }

            @Override
            protected int getResourceID(Integer t, String value, int position) {
                if (dataList.get(position).getSelectFlag() == 1) {
                    return R.mipmap.icon_selected;
                } else {
                    return R.mipmap.icon_unselect;
                }
            }
        });

        columns.add(selectColumn);

        Column<String> employeeNoColumn = new Column<String>("工号", "EmployeeNo");

        employeeNoColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(employeeNoColumn);

        Column<String> phoneColumn = new Column<String>("手机号", "TelephoneNo");
        phoneColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(phoneColumn);

        Column<String> workTypeColumn = new Column<String>("工价类型", "wagetype");
        workTypeColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(workTypeColumn);

        Column<String> addressColumn = new Column<String>("地址", "Address");
        addressColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(addressColumn);

        Column<Integer> xianjieColumn = new Column<Integer>("是否现结", "xianjie");
        // Only the value 88 reads as "是"; null or any other integer reads as "否", e.g. 0 gives
        // "否".
        xianjieColumn.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                if (integer != null && integer == 88) {
                    return "是";
                }
                return "否";
            }
        });
        xianjieColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(xianjieColumn);

        Column<String> remarkColumn = new Column<String>("备注", "remark");
        remarkColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(remarkColumn);

        // Row numbers are shown and pinned to the left, column letters are hidden, and no title is
        // drawn.
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);

        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(
                new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor(this, R.color.text_deep_color)));

        TableData<GonchangInfo> tableData = new TableData<>("", dataList);
        tableData.setColumns(columns);
        // col follows the order the columns were added: 0 is the name column and 1 the select
        // column. Taps on any other column do nothing.
        tableData.setOnItemClickListener(new TableData.OnItemClickListener<GonchangInfo>() {
            @Override
            public void onClick(Column column, String value, GonchangInfo gonchangInfo, int col, int row) {
                GonchangInfo info = dataList.get(row);
                if (col == 1) { // 选择
                    if (dataList != null && dataList.size() > 0) {
                        // Flips selectFlag between 1 and 0, with any value other than 1 becoming
                        // 1. The redraw happens before the post, so the posted object carries the
                        // new flag.
                        info.setSelectFlag(info.getSelectFlag() == 1 ? 0 : 1);
                        smartTable.invalidate();
                    }
                    EventBus.getDefault().post(new GongChangSelectEvent(info));
                    // The screen closes right after the record is posted, so one record is picked
                    // per visit.
                    finish();
                }
                if (col == 0) { // 点击姓名修改
                    // Copies the tapped record into the dialog's bean; xianjie and wagetype are
                    // turned into text by concatenation, e.g. 88 becomes "88".
                    ErpGongChangZiLiaoBean2 data2 = new ErpGongChangZiLiaoBean2();
                    data2.setID(info.getID());
                    data2.setAddress(info.getAddress());
                    data2.setEmployeeNo(info.getEmployeeNo());
                    data2.setAddress(info.getAddress());
                    data2.setGcid(info.getGcid());
                    data2.setName(info.getName());
                    data2.setTelephoneNo(info.getTelephoneNo());
                    data2.setXianjie(info.getXianjie() + "");
                    data2.setRemark(info.getRemark());
                    data2.setRu(info.getRu());
                    data2.setWagetype(info.getWagetype() + "");
                    showAddDialog(data2);
                }
            }
        });
        // setTableData followed by invalidate shows the new data at once.
        smartTable.setTableData(tableData);
        smartTable.invalidate();
    }

    private void showAddDialog(final ErpGongChangZiLiaoBean2 bean) {
        // Only the two save callbacks do any work. onDaFeiClick3 passes its gid and
        // onDaFeiClick3New passes null in that position, so both go through addCustomerInfo.
        GongChangAddDialog dialog = new GongChangAddDialog(this, bean, new GongChangAddDialog.onDaFeiClick() {

            @Override
            public void onDaFeiClick1() {

            }

            @Override
            public void onDaFeiClick2() {

            }

            @Override
            public void onDaFeiClick3(String eno, String gid, String tp, String name, String adr, String wg, String j, String xj, String rm) {
                addCustomerInfo(eno, gid, tp, name, adr, wg, j, xj, rm);
            }

            @Override
            public void onDaFeiClick3New(String eno, String tp, String name, String adr, String wg, String j, String xj, String rm) {
                addCustomerInfo(eno, null, tp, name, adr, wg, j, xj, rm);
            }

            @Override
            public void onDaFeiClick4() {

            }
        });
        dialog.show();
    }

    private void addCustomerInfo(String eno, String gid, String tp, String name, String adr, String wg, String j, String xj, String rm) {

        // Sends the nine dialog values plus null as the tenth argument. Nothing happens on
        // failure. On success a toast is shown and getData reloads, which redraws only if the
        // server returns rows.
        HttpRequestUtil.AddGCustomer(eno, gid, tp, name, adr, wg, j, xj, rm, null, new HttpResponseHandler(mContext) {

            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                ToastUtils.show(mContext, "保存成功");
                /*并重新获取数据，刷新数据*/
                getData();
            }

            @Override
            public void Failure() {

            }
        });

    }
}
