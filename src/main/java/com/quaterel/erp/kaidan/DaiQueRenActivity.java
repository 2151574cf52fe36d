/*
 * Shows a server-fetched list of pending entries in a SmartTable, filters it as the user types,
 * and confirms one entry after the user enters a code. initOther draws an empty table, then
 * getData fetches the list into dataList and redraws. Each keystroke runs showData, which filters
 * dataList and passes the result to setData. setData rebuilds every column on each call and wires
 * row taps to showConfimDialog. If the entered code matches the stored user code, sendQianShou
 * posts the confirmation; otherwise the stored login is cleared and the login screen opens. The
 * bitmap cache in map persists across redraws.
 */
package com.quaterel.erp.kaidan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.column.ColumnInfo;
import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.format.draw.BitmapDrawFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnClickListener;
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
import com.quaterel.bean.event.LoginOutEvent;
import com.quaterel.bean.kaidan.DaiQueRenInfo;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.logreg.LoginActivity;
import com.quaterel.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开单模块的待确认收款/付款页面
 */
public class DaiQueRenActivity extends BaseActivity {

    @BindView(R.id.smartTable)
    SmartTable smartTable;
    @BindView(R.id.searchContent)
    EditText searchConetnt;
    /**
     * Intent extra "type", defaulting to 1. A value of 1 selects the receipt title and passes 0 to
     * the query; any other value selects the payment title and passes 1.
     */
    private int type;
    /**
     * Full list from the last successful fetch, and the source every search filters without
     * refetching. It stays null until the first response parses.
     */
    private List<DaiQueRenInfo> dataList;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_kaidan_daiqueren_layout);
    }

    /**
     * Image cache keyed by the cell's image string. It is filled by Glide callbacks, shared by
     * every table rebuild so loaded images survive a search redraw, and never cleared.
     */
    private Map<String, Bitmap> map = new HashMap<>();

    @Override
    protected void findViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initOther() {
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            setTitle("待确认收款");
        } else {
            setTitle("待确认付款");
        }
        searchConetnt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every text change, so each keystroke rebuilds the whole table.
                showData(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        smartTable.setOnColumnClickListener(new OnColumnClickListener() {
            @Override
            public void onClick(ColumnInfo columnInfo) {

            }
        });
        // The empty table shows the column headers until the network response replaces it with the
        // fetched rows.
        setData(null);
        getData();
    }

    /**
     * Tests the query against each row's phone and name. An empty or null query restores dataList,
     * or an empty table before any data arrives. For example, "138" keeps rows whose phone or name
     * contains "138".
     */
    private void showData(CharSequence s) {
        List<DaiQueRenInfo> searchList = new ArrayList<>();
        if (dataList != null && s != null && !TextUtils.isEmpty(s.toString())) {
            for (DaiQueRenInfo bean : dataList) {
                // The match is a case-sensitive substring test. A null phone or name never
                // matches.
                if ((bean.getCustomerphone() != null && bean.getCustomerphone().contains(s.toString()))
                        || (bean.getCustomername() != null && bean.getCustomername().contains(s.toString()))) {
                    searchList.add(bean);
                }
            }
        }
        if (s == null || TextUtils.isEmpty(s.toString())) {
            setData(dataList);
        } else {
            setData(searchList);
        }
    }


    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void getData() {
        // Only the sixth argument varies (0 when type is 1, else 1). The other filter arguments
        // are null or 0.
        HttpRequestUtil.GetGcustomerhuikuan(null, null, null, null, null, type == 1 ? 0 : 1, 0, 0, new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject data = new JSONObject(httpParse.returnData);
                    List<DaiQueRenInfo> hkList = new ArrayList<>();
                    // When the response has no "HKList" key, the table is cleared to an empty list
                    // rather than left unchanged.
                    if (data.has("HKList")) {
                        hkList = gson.fromJson(data.getString("HKList"),
                                new TypeToken<List<DaiQueRenInfo>>() {
                                }.getType());
                    }
                    // The new list is shown in full even if the search box still holds text,
                    // because the current query is not reapplied here.
                    dataList = hkList;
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
     * Builds fresh column objects on every call. The second Column argument names the
     * DaiQueRenInfo field that the column reads. A null list is replaced with an empty one so the
     * headers still draw.
     */
    private void setData(List<DaiQueRenInfo> list) {
        if (list == null) {
            list = new ArrayList<>();
        }

        Column<String> name = new Column<>("客户名称", "customername");
        // The fixed name column stays visible while the other columns scroll horizontally.
        name.setFixed(true);
        name.setWidth(DensityUtil.dp2px(this, 100));
        name.setMinWidth(DensityUtil.dp2px(this, 60));


        Column<String> phone = new Column<>("手机号", "customerphone");
        phone.setMinWidth(DensityUtil.dp2px(this, 60));

        Column<String> benci = new Column<>("本次金额", "bencijine");
        benci.setMinWidth(DensityUtil.dp2px(this, 60));

        Column<String> jizhang = new Column<>("记账时间", "jizhangshijian");
        jizhang.setMinWidth(DensityUtil.dp2px(this, 60));

        // Draws a 24dp square image. On a cache miss with a non-empty string, a Glide load starts
        // and null is returned, so the cell draws without an image. When the bitmap arrives it is
        // cached and the table invalidated, and the redraw finds it in map.
        Column<String> url = new Column<>("图片", "imgpwd", new BitmapDrawFormat<String>(DensityUtils.dp2px(this, 24), DensityUtils.dp2px(this, 24)) {
            @Override
            protected Bitmap getBitmap(String s, String s2, int i) {
                if (map.get(s) == null) {
                    if (!TextUtils.isEmpty(s)) {
                        Glide.with(DaiQueRenActivity.this).asBitmap()
                                .load(s)
                                .apply(new RequestOptions().bitmapTransform(new CenterCrop()))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        map.put(s, resource);
                                        smartTable.invalidate();
                                    }
                                });
                    }

                }
                return map.get(s);
            }
        });
        url.setMinWidth(DensityUtil.dp2px(this, 60));

        Column<String> remark = new Column<>("备注", "remark1");
        remark.setWidth(DensityUtil.dp2px(this, 60));
        remark.setMinWidth(DensityUtil.dp2px(this, 60));

        Column<Boolean> sign = new Column<>("签收", "sfqueren");
        sign.setFormat(new IFormat<Boolean>() {
            @Override
            public String format(Boolean aBoolean) {
                // A confirmed row (true) shows an empty cell, and an unconfirmed row (false) shows
                // the sign-off label.
                return aBoolean ? "" : "签收";
            }
        });
        sign.setMinWidth(DensityUtil.dp2px(this, 60));

        // Row numbers are shown and pinned, column letters and the table title are hidden.
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14),
                ContextCompat.getColor(this, R.color.text_deep_color)));

        TableData tableData = new TableData<>("", list, name, phone, benci, jizhang, url, remark, sign);

        smartTable.setTableData(tableData);

        // rows shown in the table, which may be a search result
        final List<DaiQueRenInfo> shownList = list;
        smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int col, int row) {
                // The row index refers to the list drawn by this call, so after a search it
                // selects the filtered entry, not the one at that index in dataList. Every row
                // opens the dialog, whatever its sfqueren value.
                final DaiQueRenInfo info = shownList.get(row);
                showConfimDialog(info);
            }
        });
    }

    /**
     * 展示签收验证码输入框
     */
    private void showConfimDialog(DaiQueRenInfo info) {
        View dialog = LayoutInflater.from(DaiQueRenActivity.this).inflate(R.layout.dialog_daiqueren_input_layout, null);
        TextView desc = dialog.findViewById(R.id.desc);
        final EditText code = dialog.findViewById(R.id.code);
        // The summary line is the customer name, the amount with the yuan unit, and the entry
        // time.
        desc.setText(info.getCustomername() + "  " + info.getBencijine() + "元  " + info.getJizhangshijian());
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialog).setNegativeButton("取消", null);
        dialogBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The button dismisses the dialog before this check runs, so an empty code shows
                // the toast and the user must tap the row again.
                if (TextUtils.isEmpty(code.getText().toString())) {
                    ToastUtils.show("请输入登录验证码");
                    return;
                }

                // A match sends the entered code with the entry ID. Any mismatch clears the stored
                // login, broadcasts LoginOutEvent and opens LoginActivity, so one wrong code logs
                // the user out.
                if (UserMsgSp.getUserCode().equals(code.getText().toString())) {
                    sendQianShou(info.getID(), code.getText().toString());
                } else {
                    UserMsgSp.setLoginInfo(null);
                    EventBus.getDefault().post(new LoginOutEvent());
                    Intent intent = new Intent(DaiQueRenActivity.this, LoginActivity.class);
                    startActivity(intent);
                    ToastUtils.show("签收验证错误");
                }
            }
        });
        dialogBuilder.show();
    }

    /**
     * 发送签收
     */
    public void sendQianShou(String customerhuikuanid, String jizhangpwd) {
        // A successful request only shows a toast. The table is not refetched, so the row keeps
        // its old sign-off state until the page reloads.
        HttpRequestUtil.AddGhuikuanqueren(customerhuikuanid, jizhangpwd, new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                ToastUtils.show("保存成功");
            }

            @Override
            public void Failure() {

            }
        });
    }
}
