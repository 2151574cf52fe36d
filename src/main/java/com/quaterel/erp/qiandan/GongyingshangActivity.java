/*
 * Shows the user's suppliers in a table with their current and last-settlement debt figures, and
 * records a repayment against a supplier picked by tapping its name. initOther draws an empty
 * table, then getData fetches a list whose '*'-separated supplier strings are parsed into ShouKuan
 * rows held in dataList. getData2 then walks dataList one request at a time, copying the first
 * HKList entry of each reply into its row. Only after the last row answers, or fails, does setData
 * redraw the table from the whole list. A saved repayment reruns getData, which rebuilds the list
 * and the table from scratch.
 */
package com.quaterel.erp.qiandan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DensityUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GongyingshangActivity extends BaseActivity {
    @BindView(R.id.smartTable)
    SmartTable smartTable;
    /**
     * Bound by ButterKnife.bind in findViewById; setData hides this label and totalTiaoT, so only
     * the amount label stays visible.
     */
    @BindView(R.id.totalCount)
    TextView totalCountT;
    @BindView(R.id.totalAmount)
    TextView totalAmountT;
    @BindView(R.id.totalTiao)
    TextView totalTiaoT;
    /**
     * Holds every parsed supplier entry, in parse order; the table is drawn from this list, and its
     * row index is used directly as an index into the list it was drawn from.
     */
    private List<ShouKuan> dataList;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_qiandan_gongyingshang_layout);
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

        setTitle("我的供应商");
        // Draws an empty table with a zero total first, so the screen has a table before any
        // reply; getData replaces it only when at least one supplier string parses.
        setData(null);
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private void getData() {
        // The reply's returnData is read as a JSON object whose optional "List" array holds
        // GongYingShangInfo items.
        HttpRequestUtil.GetGgongchang("0", "0", null, new HttpResponseHandler(GongyingshangActivity.this) {
            @Override
            public void Success() {
                // 创建Gson对象
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<GongYingShangInfo> goodsList = new ArrayList<>();

                    // Without a "List" key goodsList stays empty, nothing below runs, and the
                    // table already on screen is left as it was.
                    if (jsonObject.has("List")) {
                        // 使用TypeToken来指定列表类型
                        Type listType = new TypeToken<List<GongYingShangInfo>>() {
                        }.getType();
                        goodsList = gson.fromJson(jsonObject.getString("List"), listType);

                    }
                    if (goodsList != null && goodsList.size() > 0) {
                        dataList=new ArrayList<>();
                        for (GongYingShangInfo info : goodsList) {
                            if (!TextUtils.isEmpty(info.getMygongyingshang())) {
                                // A supplier string may hold several entries joined by '*', and
                                // each becomes its own row; showName keeps the whole entry, ':'
                                // parts included, so the name column shows it as received.
                                String[] temp = info.getMygongyingshang().split("\\*");
                                for (int i = 0; i < temp.length; i++) {
                                    ShouKuan shouKuan = new ShouKuan();
                                    shouKuan.setShowName(temp[i]);
                                    shouKuan.setShowText("开单");
                                    // String.split drops trailing empty parts, so "a.b.c.d.e:x:"
                                    // gives two parts, not three, and takes the else branch, where
                                    // it becomes "a.b.c.d.ex" with code "ex".
                                    String[] t = shouKuan.getShowName().split(":");
                                    // With exactly three ':' parts, the part before the first ':'
                                    // must hold at least five '.' pieces, for example
                                    // "a.b.c.d.e:x:y", giving ip "a.b.c.d" and code "e"; an entry
                                    // with fewer pieces is skipped.
                                    if (t.length == 3) {
                                        String[] ipStr = t[0].split("\\.");
                                        if (ipStr.length < 5) {
                                            // continue skips only this entry; the loop goes on
                                            // with the next '*' piece.
                                            continue;
                                        }
                                        // Pieces past the fifth are ignored: "a.b.c.d.e.f:x:y"
                                        // still gives ip "a.b.c.d" and code "e".
                                        shouKuan.setIpCode(ipStr[4]);
                                        shouKuan.setIpStr(ipStr[0] + "." + ipStr[1] + "." + ipStr[2] + "." + ipStr[3]);
                                        dataList.add(shouKuan);
                                    } else {
                                        // Any other ':' count joins the first two parts with no
                                        // separator before splitting on '.'; a piece with no ':'
                                        // at all is skipped.
                                        if (t.length < 2) {
                                            continue;
                                        }
                                        // For example "a.b.c.d:x.e" becomes "a.b.c.dx.e", giving
                                        // ip "a.b.c.dx" and code "e".
                                        t = (t[0]+t[1]).split("\\.");
                                        if (t.length < 5) {
                                            continue;
                                        }
                                        shouKuan.setIpCode(t[4]);
                                        shouKuan.setIpStr(t[0] + "." + t[1] + "." + t[2] + "." + t[3]);
                                        dataList.add(shouKuan);
                                    }

                                }
                            }
                        }
                        // getData2 starts only when at least one entry parsed; with none, the
                        // earlier table stays on screen.
                        if(dataList.size()>0){
                            // Starts the chain at index 0; within one chain each request is sent
                            // only after the previous one has answered or failed.
                            getData2(dataList.get(0),0);
                        }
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
     * Fetches the debt figures for the row at index i and writes them into that row object in
     * place; i is used only to pick the next row, so shouKuan must be dataList.get(i).
     */
    private void getData2( ShouKuan shouKuan,int i) {
        HttpRequestUtil.GetGcustomerqiankuan(shouKuan, null, null, new HttpResponseHandler(GongyingshangActivity.this,false) {
            @Override
            public void Success() {
                // 创建Gson对象
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<ShouKuan> goodsList = new ArrayList<>();

                    if (jsonObject.has("HKList")) {
                        // 使用TypeToken来指定列表类型
                        Type listType = new TypeToken<List<ShouKuan>>() {
                        }.getType();
                        // Only the "HKList" array of the reply is read; any other keys are
                        // ignored.
                        goodsList = gson.fromJson(jsonObject.getString("HKList"), listType);

                    }
                    // Only the first HKList entry is copied; a row with an empty reply keeps the
                    // values it was created with and still appears in the table.
                    if(goodsList.size()>0){
                        ShouKuan shouKuan1 = goodsList.get(0);
                        shouKuan.setID(shouKuan1.getID());
                        shouKuan.setJizhangshijian(shouKuan1.getJizhangshijian());
                        shouKuan.setZongqiankuan(shouKuan1.getZongqiankuan());
                        shouKuan.setDkjine(shouKuan1.getDkjine());
                        shouKuan.setJhcs(shouKuan1.getJhcs());
                        shouKuan.setZqkjine(shouKuan1.getZqkjine());
                        shouKuan.setDanHao(shouKuan1.getDanHao());
                        shouKuan.setBencijine(shouKuan1.getBencijine());
                    }
                    // With three rows, the replies for i = 0 and 1 each fetch the next row, and
                    // the reply for i = 2 (size - 1) draws the table once with all three.
                    if(i<dataList.size()-1){
                        getData2(dataList.get(i+1),i+1);
                    }else{
                        setData(dataList);
                    }
                } catch (JSONException e) {
                    // A JSON parse error here ends the chain: no later row is fetched and setData
                    // is not called, so the table keeps its earlier contents.
                    e.printStackTrace();
                }


            }

            @Override
            public void Failure() {
                // A failed request leaves this row without figures but keeps the chain going, so
                // the table is still drawn after the last row.
                if(i<dataList.size()-1){
                    getData2(dataList.get(i+1),i+1);
                }else{
                    setData(dataList);
                }
            }

            @Override
            public void Start() {

            }
        });
    }

    /**
     * Sums zqkjine for the total label; a null list draws an empty table. The parameter shadows
     * the field, and the click handler below reads the list the table was drawn from.
     */
    private void setData(List<ShouKuan> dataList) {
        double totalAmount=0;
        if(dataList!=null){
            for(ShouKuan shouKuan:dataList){
                totalAmount+= shouKuan.getZqkjine();
            }
        }else{
            dataList=new ArrayList<>();
        }
        // Captured after the null case is replaced, so the click listener always has a non-null
        // list to index.
        final List<ShouKuan> rows = dataList;
        totalCountT.setVisibility(View.GONE);
        totalTiaoT.setVisibility(View.GONE);
        // A double total prints as Java formats it: rows of 100.5 and 20 give "总金额：120.5", and an
        // empty table gives "总金额：0.0".
        totalAmountT.setText("总金额：" + totalAmount);
        List<Column> columnList = new ArrayList<Column>();
        // The second Column argument is the ShouKuan field name SmartTable reads each cell from,
        // so renaming a bean field means changing it here too.
        Column column = new Column("供应商名称", "showName");
        // Fixed so the name stays in view while the other seven columns scroll sideways; it is
        // also column 0, which the click listener tests.
        column.setFixed(true);
        column.setWidth(DensityUtil.dp2px(GongyingshangActivity.this,150));
        column.setMinWidth(DensityUtil.dp2px(GongyingshangActivity.this,60));
        columnList.add(column);

        column = new Column("当前总欠款金额", "zqkjine");
        column.setMinWidth(DensityUtil.dp2px(GongyingshangActivity.this,60));
        columnList.add(column);
        // bencijine is copied from the HKList entry in getData2.
        column = new Column("上次结算时回款金额", "bencijine");
        column.setMinWidth(DensityUtil.dp2px(GongyingshangActivity.this,60));
        columnList.add(column);
        column = new Column("上次结算记账时间", "jizhangshijian");
        column.setMinWidth(DensityUtil.dp2px(GongyingshangActivity.this,60));
        columnList.add(column);

        column = new Column("上次结算后欠款金额", "zongqiankuan");
        column.setMinWidth(DensityUtil.dp2px(GongyingshangActivity.this,60));
        columnList.add(column);

        column = new Column("上次结算后签单次数", "jhcs");
        column.setMinWidth(DensityUtil.dp2px(GongyingshangActivity.this,60));
        columnList.add(column);

        column = new Column("上次结算后签单金额", "dkjine");
        column.setMinWidth(DensityUtil.dp2px(GongyingshangActivity.this,60));
        columnList.add(column);
        column = new Column("上次结算后所签单号：金额", "DanHao");
        column.setMinWidth(DensityUtil.dp2px(GongyingshangActivity.this,60));
        columnList.add(column);

        //显示序号
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        //不显示标题
        smartTable.getConfig().setShowTableTitle(false);
        //固定表格的xy序号
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(GongyingshangActivity.this,12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(GongyingshangActivity.this,14), ContextCompat.getColor(GongyingshangActivity.this,R.color.text_deep_color)));
        // The title string is empty, in line with the table title being hidden above.
        final TableData<ShouKuan> tableData = new TableData<>("", dataList);
        tableData.setColumns(columnList);
        smartTable.setTableData(tableData);

        smartTable.invalidate();
        // The listener is set on the TableData just installed, so each redraw brings a new handler
        // along with the new rows.
        smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String cellString, Object cellObject, int col, int row) {
                // row is used as an index into the list this table was built from, in the same
                // order.
                ShouKuan item = rows.get(row);
                // Only taps on the name column open the repayment dialog; taps on other cells do
                // nothing.
                if (col == 0) {
                    gotoDetail(item);
                }
            }
        });
    }
    private void gotoDetail(ShouKuan item){
       showInputDialog(item);
    }
    /**
     * Builds the repayment dialog for the tapped row; the amount and remark fields are read only
     * when the confirm button is pressed.
     */
    private void showInputDialog(ShouKuan info) {
        // 加载自定义布局
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_huankuan_input_layout, null);
        EditText amount = dialogView.findViewById(R.id.amount);
        EditText remark = dialogView.findViewById(R.id.remark);
        // 创建对话框并设置自定义布局
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView)
                .setNegativeButton("取消", null); // 取消按钮
        // 设置确认按钮的点击事件
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // AlertDialog buttons close the dialog after this handler runs, so with an empty
                // amount the user sees the toast and must tap the row again.
                if(TextUtils.isEmpty(amount.getText().toString())){
                    ToastUtils.show("请输入还款金额");
                    return;
                }
                // The amount goes out as the entered text, along with the remark, which may be
                // empty.
                sendHuanKuan(info,amount.getText().toString(),remark.getText().toString());
            }
        });
        // 显示对话框
        builder.show();
    }
    public void  sendHuanKuan(ShouKuan shouKuan,String amout,String remark) {
        HttpRequestUtil.AddGcustomerhuikuan(shouKuan, amout,remark, new HttpResponseHandler(GongyingshangActivity.this) {
            @Override
            public void Success() {
                // On success the whole list reloads through getData, so the new repayment shows
                // once that chain reaches its last row.
                getData();
                ToastUtils.show("保存成功");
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
