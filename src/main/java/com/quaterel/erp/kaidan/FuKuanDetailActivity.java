/*
 * Shows payment records for a date range in a SmartTable, queried with parameters taken from the
 * launching intent. The range starts at the first of the current month and ends today. Both date
 * buttons share one DatePickerDialog and one Calendar: isStart, set by whichever button was
 * tapped, decides which button receives the picked date. Both the initial load and the search
 * button call getData, which reads the range from the button texts, fetches into dataList and
 * redraws through setData. setData rebuilds every column on each call, and map caches voucher
 * images across redraws.
 */
package com.quaterel.erp.kaidan;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.BitmapDrawFormat;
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
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.kaidan.FuKuanInfo;
import com.quaterel.bean.kaidan.ShouKuan;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付款明细，按时间段查询
 */
public class FuKuanDetailActivity extends BaseActivity {

    @BindView(R.id.startTime)
    Button startTime;
    @BindView(R.id.endTime)
    Button endTime;
    @BindView(R.id.smartTable)
    SmartTable smartTable;

    private DatePickerDialog datePickerDialog;
    private Calendar calendar;
    /**
     * Set by startTime or endTime just before the dialog shows, and read in onDateSet to pick
     * which button to update.
     */
    private boolean isStart = false;
    /**
     * Intent extra "type", defaulting to 1. Together with kuanType it decides whether getData
     * sends a phone number and the tuisong flag.
     */
    private int type;

    private Map<String,Bitmap> map = new HashMap<>();
    private int kuanType;
    /**
     * Serializable "data" extra. getData dereferences it whenever kuanType is 0 and type is not
     * -1, so in that case it must be present.
     */
    private ShouKuan shouKuan;
    private List<FuKuanInfo> dataList;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_kaidan_fukuandetail_layout);
    }

    @Override
    protected void findViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initOther() {
        type = getIntent().getIntExtra("type", 1);
        kuanType = getIntent().getIntExtra("kuanType", 0);
        shouKuan = (ShouKuan) getIntent().getSerializableExtra("data");
        setTitle("已付款详情");

        calendar = Calendar.getInstance();
        // The dialog opens on day 1 of the current month. The date handlers later reset it to the
        // shared calendar.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picked date is written into the shared calendar, so the next open of either
                // picker starts from the last picked date.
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
        // The end text is set from today before the calendar moves to day 1. Swapping these steps
        // would make both buttons show day 1. Opened on day 15, end shows day 15 and start shows
        // day 1.
        endTime.setText(DateTimeUtil.getStartDateStr(calendar));
        calendar.set(Calendar.DATE, 1);
        startTime.setText(DateTimeUtil.getStartDateStr(calendar));

        setData(null);
        getData();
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

    /**
     * 点击开始时间
     */
    @OnClick(R.id.startTime)
    public void startTime(View view) {
        isStart = true;
        // The dialog is reset to the shared calendar, which holds the last picked date, or day 1
        // of the month before any pick.
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * 点击结束时间
     */
    @OnClick(R.id.endTime)
    public void endTime(View view) {
        isStart = false;
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * 开始查询
     */
    @OnClick(R.id.search)
    public void gotoSearch() {
        // The date range is read again from the button texts, so whatever dates the buttons now
        // show take effect.
        getData();
    }

    private void getData() {
        String usermsg = null;
        Integer tuisong = null;
        // The phone and push flag are sent only when kuanType is 0 and type is not -1. For
        // example, type 1 gives tuisong 0 and type 2 gives 1; type -1 or kuanType 1 leaves both
        // null.
        if (kuanType == 0 && type != -1) {
            usermsg = shouKuan.getCustomerphone();
            tuisong = type == 1 ? 0 : 1;
        }
        // The seventh argument is 0 when kuanType is 1 and 1 otherwise. The range is passed
        // exactly as the buttons display it.
        HttpRequestUtil.GetGcustomerhuikuan(shouKuan, startTime.getText().toString(),
                endTime.getText().toString(), null, usermsg,
                tuisong, kuanType == 1 ? 0 : 1,
                null, new HttpResponseHandler(this) {
                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Success() {
                        Gson gson = new Gson();
                        try {
                            JSONObject data = new JSONObject(httpParse.returnData);
                            List<FuKuanInfo> hkList = new ArrayList<>();
                            if (data.has("HKList")) {
                                hkList = gson.fromJson(data.getString("HKList"),
                                        new TypeToken<List<FuKuanInfo>>() {
                                        }.getType());
                            }
                            // A response without "HKList" empties the table. A JSON parse error
                            // only prints the stack trace and keeps the previous rows.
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
     * Builds thirteen columns, each read from the FuKuanInfo field named by its second Column
     * argument, and uses an empty list when given null. No row click listener is attached, so the
     * table is read-only.
     */
    private void setData(List<FuKuanInfo> list) {
        if (list == null) {
            list = new ArrayList<>();
        }

        Column<String> name = new Column<>("客户名称", "customername");
        name.setFixed(true);
        name.setWidth(DensityUtil.dp2px(this, 100));
        name.setMinWidth(DensityUtil.dp2px(this, 60));


        Column<String> phone = new Column<>("手机号", "customerphone");
        phone.setMinWidth(DensityUtil.dp2px(this, 60));

        Column<String> benci = new Column<>("本次金额", "bencijine");
        benci.setMinWidth(DensityUtil.dp2px(this, 60));

        Column<String> jizhang = new Column<>("记账时间", "jizhangshijian");
        jizhang.setMinWidth(DensityUtil.dp2px(this, 60));

        Column<String> queren = new Column<>("确认人", "querenren");
        queren.setMinWidth(DensityUtil.dp2px(this, 60));

        Column<String> zong = new Column<>("总欠款", "zongqiankuan");
        zong.setMinWidth(DensityUtil.dp2px(this, 60));

        Column<String> time = new Column<>("上次回款时间", "scihuikuantime");
        time.setMinWidth(DensityUtil.dp2px(this, 60));

        Column<String> last = new Column<>("上次回款金额", "scihuikuanjine");
        last.setMinWidth(DensityUtil.dp2px(this, 60));

        Column<String> houqian = new Column<>("回款后欠金额", "huikuanhouqian");
        houqian.setMinWidth(DensityUtil.dp2px(this, 60));

        Column<String> cishu = new Column<>("回款后要货次数", "huikuanhouyaohuocishu");
        cishu.setMinWidth(DensityUtil.dp2px(this, 60));

        Column<String> yaohuo = new Column<>("回款后要货金额", "huikuanhouyaohuojine");
        yaohuo.setMinWidth(DensityUtil.dp2px(this, 60));

        // Voucher images load asynchronously: the cell draws empty until Glide delivers the bitmap
        // into map and invalidates the table.
        Column<String> url = new Column<>("凭证", "tupian", new BitmapDrawFormat<String>(DensityUtils.dp2px(this, 24), DensityUtils.dp2px(this, 24)) {
            @Override
            protected Bitmap getBitmap(String s, String s2, int i) {
                if (map.get(s) == null) {
                    if (!TextUtils.isEmpty(s)) {
                        Glide.with(FuKuanDetailActivity.this).asBitmap()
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

        Column<String> remark = new Column<>("备注", "remark");
        remark.setWidth(DensityUtil.dp2px(this, 60));
        remark.setMinWidth(DensityUtil.dp2px(this, 60));

        // Row numbers are shown and pinned, column letters and the title are hidden, and the name
        // column stays fixed while scrolling.
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14),
                ContextCompat.getColor(this, R.color.text_deep_color)));

        TableData tableData = new TableData<>("", list, name, phone, benci, jizhang, queren, zong,
                time, last, houqian, cishu, yaohuo, url, remark);

        smartTable.setTableData(tableData);
    }
}
