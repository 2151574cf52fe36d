/*
 * Runs an order-entry screen built from a party record, a list of materials and an optional
 * payment record passed in the Intent. It shows one table row per material, with a price field and
 * one quantity input per size column; the columns come from a dash-separated size preset kept as
 * JSON in SystemSp under "sizeList". Tapping a row shows that material's price tiers and fetches
 * its per-size stock. Saving posts the size quantities with the materials and, depending on
 * paizhaoFlag, offers a photo upload linked to the new order before opening HuoDanInfoActivity.
 * initListData rebuilds the table and resets sizeListString and ll_sizes, and saveData indexes
 * both, so they must come from the same build.
 */
package com.quaterel.erp.kaidan;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.kaidan.ShouKuan;
import com.quaterel.bean.other.ErpGongChangZiLiaoBean2;
import com.quaterel.bean.other.ErpKaiDanWuLiaoBean;
import com.quaterel.bean.other.ErpKaiDanWuLiaoBean2;
import com.quaterel.config.SystemSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.DensityUtil;
import com.quaterel.utils.GlideEngine;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.KaiDanHintDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpKaidanLieBiaoActivity extends BaseActivity {

    private EditText tvRemark;
    private Spinner spinner;
    private RelativeLayout operateItem;
    private LinearLayout back;
    private TextView btnSave, tvName, tvTime, tvNum, tvJinEr;
    private EditText et_size_list;
    private MyAdapter myAdapter;
    private CheckBox checkbox_xianjie, checkbox_tuisong;
    private LinearLayout ll_size, ll_others, ll_sizetop1, ll_sizetop2, ll_jiatop1, ll_jiatop2, ll_all, ll_name;
    private LinearLayout ll_size_header;
    private Button bt_size;
    /**
     * Price-tier strings, one per material in wuliaoDatas order, captured in findViewById before
     * any price edit; tier chips read these, so they stay the same after a bean's wages1 is
     * overwritten.
     */
    private ArrayList<String> danjias = new ArrayList<>();
    private ArrayList<ErpKaiDanWuLiaoBean> wuliaoDatas = new ArrayList<>();//库存物料
    /**
     * Filled by addAll, so it holds the same bean objects as wuliaoDatas; setWages1 through this
     * list also changes what wuliaoDatas returns.
     */
    private ArrayList<ErpKaiDanWuLiaoBean> wuliaoDataSave = new ArrayList<>();//保存物料
    /**
     * One size-input container per table row, in wuliaoDatas order; saveData reads quantities from
     * it by material index and column index.
     */
    private ArrayList<LinearLayout> ll_sizes = new ArrayList<>();
    /**
     * Per-row values (tier list, chosen price, amount) built alongside each row; rebuilt on every
     * initListData call.
     */
    private ArrayList<ListEmptyData> emptyDataList = new ArrayList<>();
    /**
     * Size presets shown in the spinner; MyAdapter holds this same list object, so in-place edits
     * show after notifyDataSetChanged.
     */
    private List<String> sizeList = new ArrayList<>();
    /**
     * The dash-separated preset the current table was built with; saveData splits this, not the
     * live text field, so quantities map to the columns actually shown.
     */
    private String sizeListString = "";
    /**
     * Index of the preset that the size button and the edit dialog overwrite in sizeList.
     */
    private int selectIndex = 0;
    private ErpGongChangZiLiaoBean2 erpGongChangZiLiaoBean;
    private int ruType = 0;//是否入库标识
    /**
     * When 1 (initOther's default) a successful save asks about a photo upload; any other value
     * goes straight to the detail screen.
     */
    private int paizhaoFlag = 0;
    private ShouKuan shouKuan;
    /**
     * One map per material, size name to entered quantity, rebuilt on each save attempt.
     */
    private ArrayList<Map<String, String>> sizeMaps = new ArrayList<>();
    /**
     * Bumped on each row tap; a stock response whose captured number no longer matches is dropped.
     */
    private int stockRequestSeq = 0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_kaidan_kaidanliebiao);
    }

    @Override
    protected void findViewById() {
        // Reads the Intent extras; erpGongChangZiLiaoBean and wuliaoDatas are used without null
        // checks, so both extras must be present.
        erpGongChangZiLiaoBean = (ErpGongChangZiLiaoBean2) getIntent().getParcelableExtra("user");
        wuliaoDatas = getIntent().getParcelableArrayListExtra("wuliao");
        shouKuan = (ShouKuan) getIntent().getSerializableExtra("shoukuan");
        wuliaoDataSave.clear();
        danjias.clear();
        // Each material's wages1 holds its price tiers joined by "-", e.g. "12-10-8".
        for (int i = 0; i < wuliaoDatas.size(); i++) {
            danjias.add(wuliaoDatas.get(i).getWages1());
        }
        wuliaoDataSave.addAll(wuliaoDatas);
        operateItem = (RelativeLayout) findViewById(R.id.operateItem);
        btnSave = (TextView) findViewById(R.id.tv_right_done);
        back = (LinearLayout) findViewById(R.id.back);
        tvName = (TextView) findViewById(R.id.tvName);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvNum = (TextView) findViewById(R.id.tvNum);
        tvJinEr = (TextView) findViewById(R.id.tvJinEr);
        tvRemark = (EditText) findViewById(R.id.tvRemark);
        et_size_list = findViewById(R.id.et_size_list);
        checkbox_xianjie = (CheckBox) findViewById(R.id.checkbox_xianjie);
        checkbox_tuisong = (CheckBox) findViewById(R.id.checkbox_tuisong);
        ll_name = (LinearLayout) findViewById(R.id.ll_name);
        ll_others = (LinearLayout) findViewById(R.id.ll_others);
        ll_sizetop1 = (LinearLayout) findViewById(R.id.ll_sizetop1);
        ll_sizetop2 = (LinearLayout) findViewById(R.id.ll_sizetop2);
        ll_jiatop1 = (LinearLayout) findViewById(R.id.ll_jiatop1);
        ll_jiatop2 = (LinearLayout) findViewById(R.id.ll_jiatop2);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        spinner = findViewById(R.id.spinner1);
        bt_size = findViewById(R.id.bt_size);

        // Loads the stored presets; when none are stored, eight defaults are seeded and saved so
        // later launches read them back.
        String stringDataByKey = SystemSp.getStringDataByKey("sizeList", "");
        if (TextUtils.isEmpty(stringDataByKey)) {
            sizeList.add("S-M-L");
            sizeList.add("S-M-L");
            sizeList.add("S-M-L");
            sizeList.add("S-M-L");
            sizeList.add("M-L-XL-2XL-3XL-4XL");
            sizeList.add("27-28-29-30-31-32");
            sizeList.add("27-28-29-30-31-32");
            sizeList.add("26-27-28-29-30-31-32");
            SystemSp.saveStringDataToSharePreference("sizeList", GsonUtil.BeanToJson(sizeList));
        } else {
            List<String> strings = GsonUtil.jsonToList(stringDataByKey, String.class);
            sizeList.addAll(strings);
        }
        myAdapter = new MyAdapter(sizeList);
        spinner.setAdapter(myAdapter);
        // The size icon only opens the spinner's dropdown; choosing happens in MyAdapter's row
        // click.
        findViewById(R.id.iv_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner.performClick();
            }
        });

        // The first preset fills the size field; this needs at least one preset, so a stored empty
        // JSON list would fail here.
        sizeListString = sizeList.get(0);
        et_size_list.setText(sizeListString);

        btnSave.setOnClickListener(this);
        bt_size.setOnClickListener(this);
        back.setOnClickListener(this);
        // The push box starts checked unless the party name contains "移仓"; a name containing "现结"
        // then also checks the settle box and clears push, overriding the first rule.
        if (erpGongChangZiLiaoBean.getName().contains("移仓")) {
            checkbox_tuisong.setChecked(false);
        } else {
            checkbox_tuisong.setChecked(true);
        }
        if (erpGongChangZiLiaoBean.getName().contains("现结")) {
            checkbox_xianjie.setChecked(true);
            checkbox_tuisong.setChecked(false);
        }
    }

    @Override
    protected void initOther() {
        // ruType defaults to 0 and is passed on to the save request, the image link call and the
        // detail screen.
        ruType = getIntent().getIntExtra("ruType", 0);
        paizhaoFlag = getIntent().getIntExtra("paizhaoFlag", 1);
        // The operate area shows only when no payment record was passed in.
        if (shouKuan != null) {
            operateItem.setVisibility(View.GONE);
        } else {
            operateItem.setVisibility(View.VISIBLE);
        }
        tvName.setText(erpGongChangZiLiaoBean.getName());
        // The pattern shows the date with hour and minute, e.g. "2024-05-01 07:30".
        String time = DateTimeUtil.DateTotime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
        tvTime.setText(time);
        // tvNum shows the material count and tvJinEr starts at "0"; both prefill the confirm
        // dialog on save.
        tvNum.setText("" + wuliaoDatas.size());
        tvJinEr.setText("0");
        // initListData needs the views, size field and material list set up in findViewById, so
        // that step must run first.
        initListData();
        getData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_done:
                // The dialog is prefilled with the count and amount labels; saving happens only
                // through its callback, using the values it returns.
                new KaiDanHintDialog(ErpKaidanLieBiaoActivity.this, tvNum.getText().toString(),
                        tvJinEr.getText().toString(),
                        new KaiDanHintDialog.IListener() {
                            @Override
                            public void onResult(String number, String zongJia, String remark) {
                                saveData(number, zongJia, remark);
                            }
                        }).show();

                break;
            case R.id.back:
                finish();
                break;
            case R.id.bt_size:
                changeSize();
                break;
        }
    }

    /**
     * Rebuilds the whole table from the current size text: name column, header of size columns and
     * one row per material. Any quantities typed before are lost, because every input is newly
     * inflated.
     */
    void initListData() {
        ll_name.removeAllViews();
        ll_others.removeAllViews();
        ll_sizetop1.removeAllViews();
        ll_sizetop2.removeAllViews();
        ll_jiatop1.removeAllViews();
        ll_jiatop2.removeAllViews();
        emptyDataList.clear();
        ll_sizes.clear();
        // Names sit in their own column (ll_name), added in the same order as the rows in
        // ll_others, so row n of both lines up.
        final View hd = LayoutInflater.from(this).inflate(R.layout.header_kaidanliebiao_name, null);
        ll_name.addView(hd);

        View headerData = LayoutInflater.from(this).inflate(R.layout.header_kaidanliebiao, null);
        int width1 = DensityUtil.dp2px(this, 30); //单位名称、数量、加工点
        int width2 = DensityUtil.dp2px(this, 50); //价格、尺码
        ll_others.addView(headerData, ViewGroup.LayoutParams.WRAP_CONTENT, width1);
        // Column headers come from splitting the live size text, e.g. "S-M-L" gives three columns
        // S, M and L, each width2 wide.
        sizeListString = et_size_list.getText().toString();
        String[] sis = sizeListString.split("-");
        ll_size_header = headerData.findViewById(R.id.ll_size);
        ll_size_header.removeAllViews();
        for (String s : sis) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.text_kaidailiebiao_header_size, null);
            textView.setText(s);
            ll_size_header.addView(textView, width2, width1);
        }
        // Starts at -1 so the first pre-increment gives index 0, matching the material's position
        // in wuliaoDatas, wuliaoDataSave and danjias.
        int finalIndex = -1;
        for (ErpKaiDanWuLiaoBean bean : wuliaoDatas) {
            finalIndex++;
            bean.setJieIndex(0);
            View item = LayoutInflater.from(ErpKaidanLieBiaoActivity.this).inflate(R.layout.item_kaidanliebiao, null);
            TextView tv_danwei = item.findViewById(R.id.tv_danwei);
            TextView tv_shuliang = item.findViewById(R.id.tv_shuliang);
            TextView tv_jialei = item.findViewById(R.id.tv_jialei);
            EditText et_danjia = item.findViewById(R.id.et_danjia);
            // Effectively-final copy so the listeners below can capture this row's index.
            int finalIndex1 = finalIndex;
            // Every edit of the price field is written back as the bean's wages1, so the save
            // request sends the typed price rather than the tier string.
            et_danjia.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    wuliaoDataSave.get(finalIndex1).setWages1(s.toString());
                }
            });
            TextView tv_jiner = item.findViewById(R.id.tv_jiner);
            View nameRow = LayoutInflater.from(this).inflate(R.layout.item_kaidanliebiao_name, null);
            TextView name = nameRow.findViewById(R.id.tv_name);
            name.setText(bean.getName());
            // Both the name cell and the row body get the same tap behaviour below.
            ll_name.addView(nameRow, ViewGroup.LayoutParams.WRAP_CONTENT, width1);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the tier and stock strips so only the tapped material's data is
                    // shown.
                    ll_sizetop1.removeAllViews();
                    ll_sizetop2.removeAllViews();
                    ll_jiatop1.removeAllViews();
                    ll_jiatop2.removeAllViews();
                    // Tiers come from danjias, not the bean, because the price watcher may already
                    // have replaced the bean's wages1 with a single price.
                    final String[] JIAS = danjias.get(finalIndex1).split("-");
                    System.out.println("getWages111 == " + GsonUtil.BeanToJson(wuliaoDatas));
                    int width1 = DensityUtil.dp2px(ErpKaidanLieBiaoActivity.this, 30); //单位名称、数量
                    int width2 = DensityUtil.dp2px(ErpKaidanLieBiaoActivity.this, 50); //价格、尺码

                    // Empty tiers are skipped but numbering keeps the original position, e.g.
                    // "12--8" gives chips 价1 and 价3.
                    for (int i = 0; i < JIAS.length; i++) {
                        if (!TextUtils.isEmpty(JIAS[i])) {
                            TextView textView1 = (TextView) LayoutInflater.from(ErpKaidanLieBiaoActivity.this).
                                    inflate(R.layout.text_kaidailiebiao_header_size, null);
                            textView1.setText("价" + (i + 1));
                            ll_jiatop1.addView(textView1, width2, width1);
                            TextView textView2 = (TextView) LayoutInflater.from(ErpKaidanLieBiaoActivity.this).
                                    inflate(R.layout.text_kaidailiebiao_header_size, null);
                            textView2.setText(JIAS[i]);
                            ll_jiatop2.addView(textView2, width2, width1);
                            final int finalI = i;
                            textView2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Picking a tier puts that price into tvJinEr, the row's price
                                    // field and the bean; setting the field also fires the
                                    // watcher, which writes the same value.
                                    tvJinEr.setText(JIAS[finalI]);
                                    et_danjia.setText(JIAS[finalI]);
                                    wuliaoDataSave.get(finalIndex1).setWages1(JIAS[finalI]);
                                }
                            });
                        }
                    }


                    // Fetches per-size stock for the tapped material asynchronously. The rows are
                    // only cleared when tapped, so only the response to the latest tap is shown.
                    final int requestSeq = ++stockRequestSeq;
                    // The request uses the payment record and the tapped material's ID; the stock
                    // strips are only filled on success.
                    HttpRequestUtil.GetGMaterialsize(shouKuan, wuliaoDatas.get(finalIndex1).getID(), new HttpResponseHandler(ErpKaidanLieBiaoActivity.this) {
                        @Override
                        public void Success() {
                            if (requestSeq != stockRequestSeq) {
                                return;
                            }
                            Gson gson = new Gson();
                            try {
                                JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                List<ErpKaiDanWuLiaoBean2> list = new ArrayList<>();
                                // A response without "List" leaves the list empty, so the stock
                                // strips stay cleared.
                                if (jsonObject.has("List")) {
                                    list = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<ErpKaiDanWuLiaoBean2>>() {
                                    }.getType());
                                }

                                int width1 = DensityUtil.dp2px(ErpKaidanLieBiaoActivity.this, 30); //单位名称、数量、加工点
                                int width2 = DensityUtil.dp2px(ErpKaidanLieBiaoActivity.this, 50); //价格、尺码
                                // Each entry adds a size name above its quantity, so the two
                                // strips stay column-aligned.
                                for (int i = 0; i < list.size(); i++) {
                                    TextView textView1 = (TextView) LayoutInflater.from(ErpKaidanLieBiaoActivity.this).
                                            inflate(R.layout.text_kaidailiebiao_header_size, null);
                                    textView1.setText(list.get(i).getSizename());
                                    ll_sizetop1.addView(textView1, width2, width1);

                                    TextView textView2 = (TextView) LayoutInflater.from(ErpKaidanLieBiaoActivity.this).
                                            inflate(R.layout.text_kaidailiebiao_header_size, null);
                                    textView2.setText(list.get(i).getQuantity());
                                    ll_sizetop2.addView(textView2, width2, width1);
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
            });
            // Tapping the row body does the same as tapping the name: it shows price tiers and
            // fetches stock.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_sizetop1.removeAllViews();
                    ll_sizetop2.removeAllViews();
                    ll_jiatop1.removeAllViews();
                    ll_jiatop2.removeAllViews();
                    final String[] JIAS = danjias.get(finalIndex1).split("-");
                    int width1 = DensityUtil.dp2px(ErpKaidanLieBiaoActivity.this, 30); //单位名称、数量
                    int width2 = DensityUtil.dp2px(ErpKaidanLieBiaoActivity.this, 50); //价格、尺码

                    for (int i = 0; i < JIAS.length; i++) {
                        if (!TextUtils.isEmpty(JIAS[i])) {
                            TextView textView1 = (TextView) LayoutInflater.from(ErpKaidanLieBiaoActivity.this).
                                    inflate(R.layout.text_kaidailiebiao_header_size, null);
                            textView1.setText("价" + (i + 1));
                            ll_jiatop1.addView(textView1, width2, width1);
                            TextView textView2 = (TextView) LayoutInflater.from(ErpKaidanLieBiaoActivity.this).
                                    inflate(R.layout.text_kaidailiebiao_header_size, null);
                            textView2.setText(JIAS[i]);
                            ll_jiatop2.addView(textView2, width2, width1);
                            final int finalI = i;
                            textView2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tvJinEr.setText(JIAS[finalI]);
                                    et_danjia.setText(JIAS[finalI]);
                                    wuliaoDataSave.get(finalIndex1).setWages1(JIAS[finalI]);
                                }
                            });
                        }
                    }

                    final int requestSeq = ++stockRequestSeq;
                    HttpRequestUtil.GetGMaterialsize(shouKuan, wuliaoDatas.get(finalIndex1).getID(), new HttpResponseHandler(ErpKaidanLieBiaoActivity.this) {
                        @Override
                        public void Success() {
                            if (requestSeq != stockRequestSeq) {
                                return;
                            }
                            System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                            Gson gson = new Gson();
                            try {
                                JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                List<ErpKaiDanWuLiaoBean2> list = new ArrayList<>();
                                if (jsonObject.has("List")) {
                                    list = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<ErpKaiDanWuLiaoBean2>>() {
                                    }.getType());
                                }

                                int width1 = DensityUtil.dp2px(ErpKaidanLieBiaoActivity.this, 30); //单位名称、数量、加工点
                                int width2 = DensityUtil.dp2px(ErpKaidanLieBiaoActivity.this, 50); //价格、尺码
                                for (int i = 0; i < list.size(); i++) {
                                    TextView textView1 = (TextView) LayoutInflater.from(ErpKaidanLieBiaoActivity.this).
                                            inflate(R.layout.text_kaidailiebiao_header_size, null);
                                    textView1.setText(list.get(i).getSizename());
                                    ll_sizetop1.addView(textView1, width2, width1);

                                    TextView textView2 = (TextView) LayoutInflater.from(ErpKaidanLieBiaoActivity.this).
                                            inflate(R.layout.text_kaidailiebiao_header_size, null);
                                    textView2.setText(list.get(i).getQuantity());
                                    ll_sizetop2.addView(textView2, width2, width1);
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
            });
            // The field ends up holding the last row's container; changeSize only checks that it
            // is non-null, which needs at least one material.
            ll_size = (LinearLayout) item.findViewById(R.id.ll_size);
            ll_sizes.add(ll_size);
            ll_size.removeAllViews();
            ListEmptyData listEmptyData = new ListEmptyData();
            // With a tier string such as "12-10-8", the row starts on tier 1 with price "12"; an
            // empty string leaves the price null and tier type 0.
            String getWages1 = bean.getWages1();
            if (!TextUtils.isEmpty(getWages1)) {
                String[] JIAS = getWages1.split("-");
                listEmptyData.jiageList = JIAS;
                // A string made only of separators, such as "-", splits to a zero-length array, so
                // no tier is chosen.
                if (JIAS.length > 0) {
                    listEmptyData.jiageType = 1;
                    listEmptyData.danjia = JIAS[0];
                    // The first tier must parse as a number, or parseDouble throws.
                    double danjia = Double.parseDouble(listEmptyData.danjia);
                    // shuliang is always 0 here, so the amount starts at 0 whatever the price.
                    listEmptyData.jine = listEmptyData.shuliang * danjia;
                }
            }
            // One zero count and one input per size column, so column j of every row lines up with
            // header j and with sis[j] in saveData.
            listEmptyData.sizeCounts.clear();
            for (String s : sis) {
                listEmptyData.sizeCounts.add(0f);
                EditText textView2 = (EditText) LayoutInflater.from(ErpKaidanLieBiaoActivity.this).
                        inflate(R.layout.edit_kaidailiebiao_header_size, null);
                ll_size.addView(textView2, width2, width1);
            }
            tv_danwei.setText(bean.getDanwei());
            tv_shuliang.setText("" + listEmptyData.shuliang);
            // The tier label stays blank when no tier was chosen.
            if (listEmptyData.jiageType != 0) {
                tv_jialei.setText("" + listEmptyData.jiageType);
            }
            // Setting the text fires the watcher added above, so building the table already
            // rewrites the bean's wages1 to the first tier, e.g. "12-10-8" becomes "12". After a
            // rebuild the field therefore shows the last price entered.
            et_danjia.setText(listEmptyData.danjia);
            tv_jiner.setText("" + listEmptyData.jine);
            emptyDataList.add(listEmptyData);
            ll_others.addView(item, ViewGroup.LayoutParams.WRAP_CONTENT, width1);
        }
    }

    /**
     * Spinner adapter over the size presets; each row shows a preset with an edit button.
     */
    public class MyAdapter extends BaseAdapter {
        private List<String> mList;

        public MyAdapter(List<String> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so the listeners always carry the current
            // position.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_size, null);
            if (view != null) {
                TextView textView = (TextView) view.findViewById(R.id.tv_size);
                textView.setText(mList.get(position));
                View tb_edit = view.findViewById(R.id.tb_edit);
                tb_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the edit dialog on this preset; it reads sizeList, the same object
                        // as mList.
                        showSpDialog(position, sizeList.get(position));
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a preset fills the size text and makes it the preset the size
                        // button saves over. The table is not rebuilt until the size button is
                        // pressed.
                        et_size_list.setText(sizeList.get(position));
                        selectIndex = position;
                    }
                });
            }
            return view;
        }
    }

    /**
     * Lets the user rewrite one preset; confirming replaces it in place, selects it and persists
     * the list, but neither the size field nor the table changes.
     */
    void showSpDialog(int position, String s) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_size, null);
        final EditText et_size = view.findViewById(R.id.et_size);
        et_size.setText(s);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(view).create();
        alertDialog.show();
        view.findViewById(R.id.bt_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = position;
                // Remove then add at the same index keeps the preset order, e.g. editing index 2
                // leaves indexes 0, 1 and 3 onward untouched.
                sizeList.remove(position);
                sizeList.add(position, et_size.getText().toString());
                alertDialog.dismiss();
                myAdapter.notifyDataSetChanged();
                // Persists the whole list as JSON so findViewById loads the edited presets next
                // time.
                SystemSp.saveStringDataToSharePreference("sizeList", GsonUtil.BeanToJson(sizeList));
            }
        });
    }

    /**
     * Holds one row's values while the table is built: the tier list, the chosen tier, the price
     * and the amount, plus a zero count for each size column.
     */
    public class ListEmptyData {

        int shuliang = 0;
        int jiageType;//0未选择1第一档2二档3三档
        String[] jiageList;
        String danjia;//单价
        double jine;
        List<Float> sizeCounts = new ArrayList<>();

    }

    /**
     * Collects the typed quantities per material and size and posts the order. It refuses to send
     * when every size input in every row is empty. The number, total and remark come from the
     * confirm dialog.
     */
    private void saveData(String number, String zongJia, String remark) {
        sizeMaps.clear();
        boolean isEmit = false;
        // Columns come from sizeListString, the preset of the last build, so index j matches input
        // j in each row.
        String[] sis = sizeListString.split("-");
        for (int i = 0; i < wuliaoDatas.size(); i++) {
            Map<String, String> map = new HashMap<>();
            for (int j = 0; j < sis.length; j++) {
                // Only non-empty trimmed inputs are kept, e.g. sizes "S-M-L" with just M set to
                // "5" give {M: "5"}; a preset naming a size twice keeps the later column's value.
                if (!TextUtils.isEmpty(((EditText) ll_sizes.get(i).getChildAt(j)).getText().toString().trim())) {
                    map.put(sis[j], ((EditText) ll_sizes.get(i).getChildAt(j)).getText().toString().trim());
                    isEmit = true;
                }
            }
            // Every material gets a map, empty ones included, so sizeMaps stays index-aligned with
            // wuliaoDataSave.
            sizeMaps.add(map);
        }
        // "88" is sent when the settle box is checked, otherwise "0"; the push box is not read
        // here.
        String YaoChg = checkbox_xianjie.isChecked() ? "88" : "0";
        if (!isEmit) {
            ToastUtils.show(ErpKaidanLieBiaoActivity.this, "请输入尺码");
            return;
        }
        // Disabled while the request is pending so a second tap cannot post the order twice; both
        // callbacks below enable it again.
        btnSave.setEnabled(false);
        HttpRequestUtil.AddGYaoHuoDan2(this, number, zongJia, remark, wuliaoDataSave, YaoChg, erpGongChangZiLiaoBean, sizeMaps, ruType,
                new HttpResponseHandler(this) {
                    @Override
                    public void Failure() {
                        btnSave.setEnabled(true);
                        ToastUtils.show(ErpKaidanLieBiaoActivity.this, "保存失败");
                    }

                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Success() {
                        try {
                            JSONObject json = new JSONObject(httpParse.returnData);
                            // The server's "Msg" is taken as the new order number and passed to
                            // every later step.
                            String huodanNo = json.getString("Msg");
                            btnSave.setEnabled(true);
                            // With paizhaoFlag 1 the upload dialog decides where to go next;
                            // otherwise the detail screen opens at once.
                            if (paizhaoFlag == 1) {
                                showUploadDialog(huodanNo);
                            }
                            ToastUtils.show(ErpKaidanLieBiaoActivity.this, "保存成功");
                            if (paizhaoFlag != 1) {
                                gotoNext(huodanNo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks whether to photograph the saved order; cancel opens the detail screen, confirm opens
     * the camera or album.
     */
    private void showUploadDialog(String huodanNo) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(ErpKaidanLieBiaoActivity.this);
        // Not cancelable, so the user must pick one of the buttons and the flow always moves on.
        builder1.setCancelable(false);
        builder1.setMessage("开单成功，是否拍照上传？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                gotoNext(huodanNo);
            }
        });
        builder1.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                gotoPhoto(huodanNo);
            }
        });
        builder1.show();
    }

    /**
     * Opens EasyPhotos with the camera allowed and a limit of one photo; the authority must match
     * the app's FileProvider.
     */
    private void gotoPhoto(String huodanNo) {
        EasyPhotos.createAlbum(ErpKaidanLieBiaoActivity.this, true, GlideEngine.getInstance())
                .setFileProviderAuthority("com.quaterel")
                .setCameraLocation(0)
                .setCount(1)
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                        // Only the first photo is uploaded; an empty result starts no upload and
                        // no navigation.
                        if (photos != null && photos.size() > 0) {
                            uploadImage(huodanNo, new File(photos.get(0).path));
                        }
                    }

                });
    }

    /**
     * Uploads the photo, then links it to the order. Both failure paths and a response missing
     * "Msg" or "MdPwd" still open the detail screen, since the order is already saved.
     */
    private void uploadImage(String huodanNo, File file) {
        showTransLoadingView("上传中");
        HttpRequestUtil.UpLoadFileRemark(shouKuan, file,
                new HttpResponseHandler(ErpKaidanLieBiaoActivity.this) {
                    @Override
                    public void Failure() {
                        hideTransLoadingView();
                        gotoNext(huodanNo);
                    }

                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Success() {
                        try {
                            JSONObject json = new JSONObject(httpParse.returnData);
                            // Both keys are needed for the link call; the loading view stays up
                            // until that call ends.
                            if (json.has("Msg") && json.has("MdPwd")) {
                                String RemarkKey = json.getString("Msg");
                                String MdPwd = json.getString("MdPwd");
                                uploadImageInfo(huodanNo, RemarkKey, MdPwd);
                            } else {
                                gotoNext(huodanNo);
                                hideTransLoadingView();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            hideTransLoadingView();
                        }
                    }
                });
    }

    /**
     * Links the uploaded image to the order using the key and value returned by the upload; either
     * outcome hides the loading view and opens the detail screen.
     */
    private void uploadImageInfo(String huodanNo, String RemarkKey, String MdPwd) {
        // "1" is sent only when ruType is 1; any other ruType sends null.
        HttpRequestUtil.EditChdImg(shouKuan, huodanNo, MdPwd, RemarkKey, ruType == 1 ? "1" : null,
                new HttpResponseHandler(ErpKaidanLieBiaoActivity.this) {
                    @Override
                    public void Failure() {
                        hideTransLoadingView();
                        gotoNext(huodanNo);
                    }

                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Success() {
                        hideTransLoadingView();
                        gotoNext(huodanNo);
                    }
                });
    }

    /**
     * Opens the order detail screen with the order number, payment record and ruType.
     */
    private void gotoNext(String huodanNo) {
        Intent intent = new Intent(ErpKaidanLieBiaoActivity.this, HuoDanInfoActivity.class);
        intent.putExtra("huodanNo", huodanNo);
        intent.putExtra("shoukuan", shouKuan);
        intent.putExtra("isru", ruType);
        startActivity(intent);
        // Finishing keeps Back from returning to a form that has already been saved.
        finish();
    }

    /**
     * Writes the size text over the selected preset, persists the list and rebuilds the table.
     * Empty text is rejected before anything changes. E.g. with selectIndex 4 and text "M-L-XL",
     * preset 4 is replaced and the table gets three size columns.
     */
    private void changeSize() {
        if (TextUtils.isEmpty(et_size_list.getText().toString())) {
            ToastUtils.show(this, "尺码不能为空");
            return;
        }
        // selectIndex starts at 0 and changes through the edit dialog or a spinner pick.
        sizeList.remove(selectIndex);
        sizeList.add(selectIndex, et_size_list.getText().toString());
        myAdapter.notifyDataSetChanged();
        SystemSp.saveStringDataToSharePreference("sizeList", GsonUtil.BeanToJson(sizeList));
        // Both fields are set only after initListData has added at least one row, so with no
        // materials the table is not rebuilt.
        if (ll_size != null && ll_size_header != null) {
            initListData();
        }
    }

    /**
     * Called last from initOther; the body is empty, so nothing more loads after the table is
     * built.
     */
    void getData() {

    }
}
