/*
 * Fetches the user's supplier records, splits each record's supplier string into entries and shows
 * them in a two-column table whose rows open the ordering screen. initOther draws an empty table
 * first. getData then parses the response into a fresh list, replaces dataList and redraws.
 * setData rebuilds the columns, data and row-click listener on every call, and toShouKuan turns
 * one entry into a row with its ip and code.
 */
package com.quaterel.erp.qiandan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.quaterel.erp.other.ErpKaiDanWuLiaoActivity22;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看供应商且开单：列出我的供应商（GetGgongchang，与 GongyingshangActivity 相同的拆分），
 * 点一行打开 ErpKaiDanWuLiaoActivity22，带上该供应商（"shoukuan"），在供应商的系统里选物料开单要货。
 */
public class GongYingShangKDActivity extends BaseActivity {

    private TextView tv_gys_count;
    private SmartTable<ShouKuan> smartTable;
    /**
     * Replaced as a whole, never changed in place; setData shows whatever list it holds.
     */
    private List<ShouKuan> dataList = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_gong_ying_shang_kd);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void findViewById() {
        tv_gys_count = (TextView) findViewById(R.id.tv_gys_count);
        smartTable = (SmartTable<ShouKuan>) findViewById(R.id.smartTable_gys);
    }

    @Override
    protected void initOther() {
        setTitle("查看供应商且开单");
        // Draws the table and "供应商：0" before the request, so the screen is not blank while it
        // waits.
        setData();
        getData();
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    private void getData() {
        HttpRequestUtil.GetGgongchang("0", "0", null, new HttpResponseHandler(this) {
            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                // Built fresh so the shown table stays untouched until parsing ends.
                List<ShouKuan> list = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<GongYingShangInfo> infos = new ArrayList<>();
                    // Without a "List" key, infos stays empty and the count ends at 0.
                    if (jsonObject.has("List")) {
                        infos = new Gson().fromJson(jsonObject.getString("List"), new TypeToken<List<GongYingShangInfo>>() {
                        }.getType());
                    }
                    // Gson gives null for a JSON null value.
                    if (infos != null) {
                        for (GongYingShangInfo info : infos) {
                            if (TextUtils.isEmpty(info.getMygongyingshang())) {
                                continue;
                            }
                            // One mygongyingshang value holds several suppliers split by '*'.
                            String[] temp = info.getMygongyingshang().split("\\*");
                            for (int i = 0; i < temp.length; i++) {
                                // Empty pieces, such as the one between "**", and malformed
                                // entries come back null and are skipped.
                                ShouKuan shouKuan = toShouKuan(temp[i]);
                                if (shouKuan != null) {
                                    list.add(shouKuan);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Entries parsed before the failure are still shown, since dataList is set
                    // below either way.
                    e.printStackTrace();
                }
                dataList = list;
                setData();
            }

            @Override
            public void Failure() {
            }
        });
    }

    /**
     * "a.b.c.d.code:x:y" (or with one ':' joined into the address, as GongyingshangActivity reads
     * it) gives ip "a.b.c.d" and code; an entry that does not split that way is left out.
     */
    private ShouKuan toShouKuan(String entry) {
        String[] t = entry.split(":");
        // The colon count picks the address part: "a.b.c.d.k:x:y" has three parts and uses
        // "a.b.c.d.k"; an entry with no ':' uses the whole entry; any other count joins the first
        // two parts without the colon, so "a.b.c.d.k:x" gives "a.b.c.d.kx".
        String[] ip = (t.length == 3 || t.length < 2 ? t[0] : t[0] + t[1]).split("\\.");
        // Needs at least five dot-separated parts; any past the fifth are ignored.
        if (ip.length < 5) {
            return null;
        }
        ShouKuan shouKuan = new ShouKuan();
        // The whole entry, colons included, is the shown name.
        shouKuan.setShowName(entry);
        shouKuan.setShowText("开单");
        // For "a.b.c.d.k:x:y" this gives ipCode "k" and ipStr "a.b.c.d".
        shouKuan.setIpCode(ip[4]);
        shouKuan.setIpStr(ip[0] + "." + ip[1] + "." + ip[2] + "." + ip[3]);
        return shouKuan;
    }

    private void setData() {
        tv_gys_count.setText("供应商：" + dataList.size());
        List<Column> columnList = new ArrayList<>();
        // The second argument names the ShouKuan field the column reads.
        Column column = new Column("供应商名称", "showName");
        // Fixed, so the name column stays in place while the table scrolls sideways.
        column.setFixed(true);
        column.setWidth(DensityUtil.dp2px(this, 200));
        column.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(column);
        column = new Column("开单", "showText");
        column.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(column);

        // Row numbers are on, while column letters and the title are off; both sequences stay
        // fixed while scrolling.
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor(this, R.color.text_deep_color)));
        // The listener indexes this list, the one just given to the table, so a row maps to the
        // entry drawn there; a later refresh sets a new listener with the new list.
        final List<ShouKuan> shownList = dataList;
        TableData<ShouKuan> tableData = new TableData<>("", shownList);
        tableData.setColumns(columnList);
        smartTable.setTableData(tableData);
        smartTable.invalidate();
        // Set after setTableData on the table's current data; a tap in either column opens that
        // row.
        smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int col, int row) {
                gotoKaiDan(shownList.get(row));
            }
        });
    }

    private void gotoKaiDan(ShouKuan shouKuan) {
        Intent intent = new Intent(this, ErpKaiDanWuLiaoActivity22.class);
        // The ShouKuan travels whole, ipStr and ipCode included.
        intent.putExtra("shoukuan", shouKuan);
        startActivity(intent);
    }
}
