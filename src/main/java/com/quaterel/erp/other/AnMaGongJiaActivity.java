/*
 * Keeps per-size wage ratios and shows the prices that follow from them. Rows of AnMaGongJiaInfo
 * are loaded from the server and shown in a SmartTable. Each of a row's 14 ratio slots is
 * multiplied by the unit price typed into etGongJia to fill the matching price slot. Every path
 * shares dataList2, the one list the table is bound to: loads, deletes and saves refill it in
 * place, then either rebuild the table through setData or just call notifyDataChanged. Each
 * successful write to the server is followed by a fresh GetStyleSizeColor01 read, so the grid
 * shows what the server returned. The cell dialog's callback writes only to the local list until
 * the save button sends it.
 */
package com.quaterel.erp.other;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.kaidan.AnMaGongJiaInfo;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.httputils.OkHttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.DensityUtil;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.StringUtil;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.ErpAnMaAddDialog;
import com.quaterel.wieght.ErpAnMaAddDialog2;
import com.quaterel.wieght.ErpDelectDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen built on BaseActivity's hooks: layout, view binding, initial values and listeners.
 * setListener also starts the first load through getData1. The price arithmetic is written out in
 * full in six places: four reload callbacks, the text watcher and the ratio-edit callback. A
 * change to how a price is derived from a ratio must be made in all six, or the grid will show
 * different results depending on which action last refreshed it.
 */
public class AnMaGongJiaActivity extends BaseActivity {

    /**
     * Grid that displays dataList2. setData hands it a new TableData and columns. Later in-place
     * changes to the same list become visible through notifyDataChanged without building new
     * columns.
     */
    @BindView(R.id.smartTable)
    SmartTable smartTable;
    /**
     * Starts the bulk flow: fetch the size list, post one wage row per size, then reload the
     * table.
     */
    @BindView(R.id.btn_save_one)
    Button btnOneSave;
    @BindView(R.id.btn_add)
    Button btn_add;
    /**
     * Sends the whole local list, including ratios changed through the cell dialog, back to the
     * server in one request.
     */
    @BindView(R.id.btn_save)
    Button btn_save;
    /**
     * Unit price text. Each computation reads it again at the moment it runs, so a value typed
     * while a request is in flight is the one used when the response arrives.
     */
    @BindView(R.id.etGongJia)
    EditText etGongJia;

    /**
     * Copy of the "price" intent extra, used only to prefill etGongJia. Later computations read
     * the text field, not this field.
     */
    private String price = "";
    private boolean isBoool = false;
    /**
     * Backing list for the table. It starts as an empty ArrayList and is reassigned only when
     * null, so in practice the same instance lives for the whole screen. Reloads clear and refill
     * it rather than replacing it, and that is what lets notifyDataChanged show new rows without
     * handing the table a new list.
     */
    private List<AnMaGongJiaInfo> dataList2 = new ArrayList<>();


    @Override
    protected void loadViewLayout() {
        // Inflates the layout that holds the table, the unit price field and the three buttons
        // bound below.
        setContentView(R.layout.activity_erp_an_ma_gong_jia);

    }

    @Override
    protected void findViewById() {
        // Binds the @BindView fields. Every later access to smartTable, etGongJia and the buttons
        // depends on this having run first.
        ButterKnife.bind(this);


    }

    @Override
    protected void initOther() {
        setTitle("按码工价");
        // getStringExtra yields null when the extra is absent, and TextUtils.isEmpty treats null
        // and "" alike. Either way the field is left as the layout defines it.
        price = getIntent().getStringExtra("price");
        if (!TextUtils.isEmpty(price)) {
            // Setting the text here can fire the TextWatcher if it is already attached. Its loop
            // then runs over whatever rows dataList2 holds at that moment, possibly none.
            etGongJia.setText(price);
        }

    }

    @Override
    protected void setListener() {

        // Bulk creation chain. The size list is fetched first. One row per size is posted only
        // after that read succeeds, and the reload happens only after the post succeeds. A failure
        // at any stage stops the chain there.
        btnOneSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches the size catalogue. The Success handler expects the returned data to be
                // a JSON object carrying a "sizeList" array.
                HttpRequestUtil.getStyleSizeColor3(null, null, false, new HttpResponseHandler(mContext) {
                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Success() {
                        System.out.println("000000000000000000c");
                        // Collects one new wage row per size. The list is local to this response,
                        // so an earlier press of the button leaves nothing behind in it.
                        List<AnMaGongJiaInfo> sizeWages = new ArrayList<>();
                        try {
                            // If returnData is not a JSON object or lacks "sizeList", a
                            // JSONException jumps to the outer catch. Nothing is posted and the
                            // table is left as it was.
                            JSONObject result = new JSONObject(httpParse.returnData);
                            JSONArray sizeArray = result.getJSONArray("sizeList");
                            System.out.println("000000000000000000a styleArrays    " + sizeArray);
                            for (int i = 0; i < sizeArray.length(); i++) {
                                // The catch sits inside the loop, so an array element that is not
                                // an object is skipped while the remaining sizes are still
                                // collected.
                                try {
                                    JSONObject itemObject = sizeArray.getJSONObject(i);
                                    System.out.println("styleArraysstyleArrays" + new Gson().toJson(itemObject));


                                    AnMaGongJiaInfo sizeWage = new AnMaGongJiaInfo();

                                    // optString returns "" for a missing key instead of throwing.
                                    // A size without "ID" or "Name" still yields a row with empty
                                    // text in that field. Only size ID and name are filled in: no
                                    // ratio, price or row ID is set on these new rows.
                                    sizeWage.setSizeID(itemObject.optString("ID"));
                                    sizeWage.setSizeName(itemObject.optString("Name"));
                                    sizeWages.add(sizeWage);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Collections.sort uses the ordering AnMaGongJiaInfo defines through
                            // Comparable. The rows are posted in that order.
                            Collections.sort(sizeWages);
                            System.out.println("HttpRequestUtilHttpRequestUtil == " + GsonUtil.BeanToJson(sizeWages));
                            // All sizes go in one AddSizeWage call. If sizeList was empty, an
                            // empty list is still sent.
                            HttpRequestUtil.AddSizeWage(sizeWages, new OkHttpResponseHandler(AnMaGongJiaActivity.this) {
                                @Override
                                public void Failure(String failuer) {
                                    // The toast is posted through runOnUiThread, which runs it on
                                    // the main thread whatever thread delivers the OkHttp
                                    // callback.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.show(AnMaGongJiaActivity.this, "保存失败");
                                        }
                                    });
                                }

                                @Override
                                public void Success(String sucess) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The success toast comes first. The reload below then
                                            // replaces the grid's contents with what the server
                                            // now holds.
                                            ToastUtils.show(AnMaGongJiaActivity.this, "保存成功");
                                            // Reload after the bulk insert. The response is read
                                            // as an object whose "List" entry is a JSON array of
                                            // wage rows.
                                            HttpRequestUtil.GetStyleSizeColor01(new HttpResponseHandler(AnMaGongJiaActivity.this) {
                                                @Override
                                                public void Start() {

                                                }

                                                @Override
                                                public void Success() {
                                                    Gson gson = new Gson();
                                                    try {
                                                        DecimalFormat decimalFormat = new DecimalFormat("0.0000");
                                                        JSONObject result = new JSONObject(httpParse.returnData);

                                                        List<AnMaGongJiaInfo> goodsListData1 = new ArrayList<AnMaGongJiaInfo>();

                                                        // A response without "List" leaves goodsListData1
                                                        // empty. The else branch below then clears
                                                        // dataList2, so the grid ends up with no rows.
                                                        if (result.has("List")) {
                                                            String goodsStr = result.getString("List");

                                                            // Gson fills each AnMaGongJiaInfo by matching JSON
                                                            // keys to field names. The null check that follows
                                                            // covers fromJson yielding null, for example when
                                                            // "List" holds JSON null.
                                                            goodsListData1 = gson.fromJson(goodsStr, new TypeToken<List<AnMaGongJiaInfo>>() {
                                                            }.getType());
                                                        }


                                                        if (goodsListData1 != null && goodsListData1.size() > 0) {
                                                            if (dataList2 == null) {
                                                                dataList2 = new ArrayList<AnMaGongJiaInfo>();
                                                            }
                                                            // Clearing and refilling keeps the same list
                                                            // instance the table already references, instead of
                                                            // building a new list.
                                                            dataList2.clear();
                                                            dataList2.addAll(goodsListData1);
                                                        } else {
                                                            if (dataList2 == null) {
                                                                dataList2 = new ArrayList<AnMaGongJiaInfo>();
                                                            }
                                                            dataList2.clear();
                                                        }

                                                        // Rows are sorted before prices are computed and
                                                        // before setData. The row numbers shown by the
                                                        // table's Y sequence therefore follow the bean's own
                                                        // ordering.
                                                        Collections.sort(dataList2);
                                                        // A unit price must parse as a double, for example
                                                        // "12" or "3.5". Text like "." is treated as no
                                                        // unit price.
                                                        String priceB = etGongJia.getText().toString();
                                                        if (!TextUtils.isEmpty(priceB) && CommonUtils.isDouble(priceB)) {
                                                            double price = 0.0;
                                                            price = Double.valueOf(priceB);
                                                            // For each row, each ratio slot N from 1 to 14 with
                                                            // non-empty text gives priceN = ratioN × unit price,
                                                            // passed through StringUtil.getDObuleValue2 and
                                                            // stored as text. For example, ratio "1.5" with unit
                                                            // price 2 gives 3.0 before that call. A ratio that
                                                            // is empty, null or the literal text "null" is
                                                            // skipped, and its price slot keeps whatever the
                                                            // server sent.
                                                            for (int i = 0; i < dataList2.size(); i++) {
                                                                // The "null" comparison covers a server that sends
                                                                // the word null as text. Any other ratio text must
                                                                // parse as a double here, because Double.valueOf is
                                                                // called on it directly.
                                                                if (!TextUtils.isEmpty(dataList2.get(i).getBili1()) && !"null".equals(dataList2.get(i).getBili1())) {
                                                                    dataList2.get(i).setJiage1(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili1()) * price) + "");
                                                                }
                                                                if (!TextUtils.isEmpty(dataList2.get(i).getBili2()) && !"null".equals(dataList2.get(i).getBili2())) {
                                                                    dataList2.get(i).setJiage2(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili2()) * price) + "");
                                                                }
                                                                if (!TextUtils.isEmpty(dataList2.get(i).getBili3()) && !"null".equals(dataList2.get(i).getBili3())) {
                                                                    dataList2.get(i).setJiage3(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili3()) * price) + "");
                                                                }
                                                                if (!TextUtils.isEmpty(dataList2.get(i).getBili4()) && !"null".equals(dataList2.get(i).getBili4())) {
                                                                    dataList2.get(i).setJiage4(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili4()) * price) + "");
                                                                }
                                                                if (!TextUtils.isEmpty(dataList2.get(i).getBili5()) && !"null".equals(dataList2.get(i).getBili5())) {
                                                                    dataList2.get(i).setJiage5(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili5()) * price) + "");
                                                                }
                                                                if (!TextUtils.isEmpty(dataList2.get(i).getBili6()) && !"null".equals(dataList2.get(i).getBili6())) {
                                                                    dataList2.get(i).setJiage6(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili6()) * price) + "");
                                                                }
                                                                if (!TextUtils.isEmpty(dataList2.get(i).getBili7()) && !"null".equals(dataList2.get(i).getBili7())) {
                                                                    dataList2.get(i).setJiage7(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili7()) * price) + "");
                                                                }
                                                                if (!TextUtils.isEmpty(dataList2.get(i).getBili8()) && !"null".equals(dataList2.get(i).getBili8())) {
                                                                    dataList2.get(i).setJiage8(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili8()) * price) + "");
                                                                }
                                                                if (!TextUtils.isEmpty(dataList2.get(i).getBili9()) && !"null".equals(dataList2.get(i).getBili9())) {
                                                                    dataList2.get(i).setJiage9(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili9()) * price) + "");
                                                                }
                                                                if (!TextUtils.isEmpty(dataList2.get(i).getBili10()) && !"null".equals(dataList2.get(i).getBili10())) {
                                                                    dataList2.get(i).setJiage10(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili10()) * price) + "");
                                                                }

                                                                if (!TextUtils.isEmpty(dataList2.get(i).getBili11()) && !"null".equals(dataList2.get(i).getBili11())) {
                                                                    dataList2.get(i).setJiage11(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili11()) * price) + "");
                                                                }
                                                                if (!TextUtils.isEmpty(dataList2.get(i).getBili12()) && !"null".equals(dataList2.get(i).getBili12())) {
                                                                    dataList2.get(i).setJiage12(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili12()) * price) + "");
                                                                }
                                                                if (!TextUtils.isEmpty(dataList2.get(i).getBili13()) && !"null".equals(dataList2.get(i).getBili13())) {
                                                                    dataList2.get(i).setJiage13(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili13()) * price) + "");
                                                                }
                                                                if (!TextUtils.isEmpty(dataList2.get(i).getBili14()) && !"null".equals(dataList2.get(i).getBili14())) {
                                                                    dataList2.get(i).setJiage14(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili14()) * price) + "");
                                                                }

                                                            }
                                                        }
                                                        // setData builds a fresh column list and TableData
                                                        // every time it is called, and also queues another
                                                        // delayed redraw.
                                                        setData(dataList2);

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                // On a failed reload the grid keeps the rows it
                                                // showed before the insert.
                                                @Override
                                                public void Failure() {

                                                }
                                            });
                                        }
                                    });
                                }
                            });

                        } catch (JSONException e) {
                            // Reached when the size response cannot be parsed as expected. The
                            // stack trace is printed and no wage rows are sent.
                            e.printStackTrace();
                        }
                    }

                    // A failed size fetch shows nothing to the user and leaves the table
                    // unchanged.
                    @Override
                    public void Failure() {

                    }


                });


            }
        });
        // Save-all path. The server receives every row currently in dataList2, with any ratios
        // edited locally, and the grid is then reloaded from the server's answer.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dataList2 itself is handed to AddSizeWage, not a copy made here.
                HttpRequestUtil.AddSizeWage(dataList2, new OkHttpResponseHandler(AnMaGongJiaActivity.this) {
                    @Override
                    public void Failure(String failuer) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(AnMaGongJiaActivity.this, "保存失败");
                            }
                        });
                    }

                    @Override
                    public void Success(String sucess) {

                        // The toast and the follow-up request are started from the main thread
                        // through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(AnMaGongJiaActivity.this, "保存成功");
                                // The reload replaces the local rows with the server's copy. Ratio
                                // edits the server did not keep will disappear from the grid at
                                // this point.
                                HttpRequestUtil.GetStyleSizeColor01(new HttpResponseHandler(AnMaGongJiaActivity.this) {
                                    @Override
                                    public void Start() {

                                    }

                                    @Override
                                    public void Success() {
                                        Gson gson = new Gson();
                                        try {
                                            JSONObject result = new JSONObject(httpParse.returnData);

                                            List<AnMaGongJiaInfo> goodsListData1 = new ArrayList<AnMaGongJiaInfo>();

                                            if (result.has("List")) {
                                                String goodsStr = result.getString("List");

                                                goodsListData1 = gson.fromJson(goodsStr, new TypeToken<List<AnMaGongJiaInfo>>() {
                                                }.getType());
                                            }


                                            // Same refill rule as the other reloads: a non-empty
                                            // result replaces the rows, and an empty or missing
                                            // result clears them.
                                            if (goodsListData1 != null && goodsListData1.size() > 0) {
                                                if (dataList2 == null) {
                                                    dataList2 = new ArrayList<AnMaGongJiaInfo>();
                                                }
                                                dataList2.clear();
                                                dataList2.addAll(goodsListData1);
                                            } else {
                                                if (dataList2 == null) {
                                                    dataList2 = new ArrayList<AnMaGongJiaInfo>();
                                                }
                                                dataList2.clear();
                                            }
                                            DecimalFormat decimalFormat = new DecimalFormat("0.0000");

                                            String priceB = etGongJia.getText().toString();
                                            // CommonUtils.isDouble gates the computation. When the
                                            // unit price text does not parse, no prices are
                                            // recomputed and the server's price values stay in the
                                            // rows.
                                            if (!TextUtils.isEmpty(priceB) && CommonUtils.isDouble(priceB)) {
                                                double price = 0.0;
                                                price = Double.valueOf(priceB);
                                                for (int i = 0; i < dataList2.size(); i++) {
                                                    // Same slot-by-slot rule as the other reloads. For
                                                    // example, ratio "0.8" with unit price "10" gives
                                                    // 8.0 before StringUtil.getDObuleValue2, stored as
                                                    // its text form in jiage1.
                                                    if (!TextUtils.isEmpty(dataList2.get(i).getBili1()) && !"null".equals(dataList2.get(i).getBili1())) {
                                                        dataList2.get(i).setJiage1(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili1()) * price) + "");
                                                    }
                                                    if (!TextUtils.isEmpty(dataList2.get(i).getBili2()) && !"null".equals(dataList2.get(i).getBili2())) {
                                                        dataList2.get(i).setJiage2(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili2()) * price) + "");
                                                    }
                                                    if (!TextUtils.isEmpty(dataList2.get(i).getBili3()) && !"null".equals(dataList2.get(i).getBili3())) {
                                                        dataList2.get(i).setJiage3(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili3()) * price) + "");
                                                    }
                                                    if (!TextUtils.isEmpty(dataList2.get(i).getBili4()) && !"null".equals(dataList2.get(i).getBili4())) {
                                                        dataList2.get(i).setJiage4(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili4()) * price) + "");
                                                    }
                                                    if (!TextUtils.isEmpty(dataList2.get(i).getBili5()) && !"null".equals(dataList2.get(i).getBili5())) {
                                                        dataList2.get(i).setJiage5(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili5()) * price) + "");
                                                    }
                                                    if (!TextUtils.isEmpty(dataList2.get(i).getBili6()) && !"null".equals(dataList2.get(i).getBili6())) {
                                                        dataList2.get(i).setJiage6(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili6()) * price) + "");
                                                    }
                                                    if (!TextUtils.isEmpty(dataList2.get(i).getBili7()) && !"null".equals(dataList2.get(i).getBili7())) {
                                                        dataList2.get(i).setJiage7(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili7()) * price) + "");
                                                    }
                                                    if (!TextUtils.isEmpty(dataList2.get(i).getBili8()) && !"null".equals(dataList2.get(i).getBili8())) {
                                                        dataList2.get(i).setJiage8(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili8()) * price) + "");
                                                    }
                                                    if (!TextUtils.isEmpty(dataList2.get(i).getBili9()) && !"null".equals(dataList2.get(i).getBili9())) {
                                                        dataList2.get(i).setJiage9(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili9()) * price) + "");
                                                    }
                                                    if (!TextUtils.isEmpty(dataList2.get(i).getBili10()) && !"null".equals(dataList2.get(i).getBili10())) {
                                                        dataList2.get(i).setJiage10(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili10()) * price) + "");
                                                    }

                                                    if (!TextUtils.isEmpty(dataList2.get(i).getBili11()) && !"null".equals(dataList2.get(i).getBili11())) {
                                                        dataList2.get(i).setJiage11(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili11()) * price) + "");
                                                    }
                                                    if (!TextUtils.isEmpty(dataList2.get(i).getBili12()) && !"null".equals(dataList2.get(i).getBili12())) {
                                                        dataList2.get(i).setJiage12(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili12()) * price) + "");
                                                    }
                                                    if (!TextUtils.isEmpty(dataList2.get(i).getBili13()) && !"null".equals(dataList2.get(i).getBili13())) {
                                                        dataList2.get(i).setJiage13(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili13()) * price) + "");
                                                    }
                                                    if (!TextUtils.isEmpty(dataList2.get(i).getBili14()) && !"null".equals(dataList2.get(i).getBili14())) {
                                                        dataList2.get(i).setJiage14(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili14()) * price) + "");
                                                    }

                                                }
                                            }
                                            // The table is rebuilt from scratch here rather than
                                            // just notified, the same as after the bulk insert.
                                            setData(dataList2);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void Failure() {

                                    }
                                });

                            }
                        });
                    }
                });
            }
        });

        // Add path. ErpAnMaAddDialog produces one new AnMaGongJiaInfo, which is sent alone and
        // then followed by a full reload.
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reports its result through onResult. Nothing is sent until that
                // callback fires, so cancelling the dialog sends nothing.
                new ErpAnMaAddDialog(AnMaGongJiaActivity.this, null, new ErpAnMaAddDialog.IListener() {
                    @Override
                    public void onResult(AnMaGongJiaInfo sizeWage) {
                        // AddSizeWage takes a list, so the single row is wrapped in a one-element
                        // list.
                        List<AnMaGongJiaInfo> sizeWages = new ArrayList<>();
                        sizeWages.add(sizeWage);
                        HttpRequestUtil.AddSizeWage(sizeWages, new OkHttpResponseHandler(AnMaGongJiaActivity.this) {
                            @Override
                            public void Failure(String failuer) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(AnMaGongJiaActivity.this, "保存失败");
                                    }
                                });
                            }

                            @Override
                            public void Success(String sucess) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(AnMaGongJiaActivity.this, "保存成功");
                                        // Reload so the new row appears with whatever ID and
                                        // values the server assigned, in sorted position.
                                        HttpRequestUtil.GetStyleSizeColor01(new HttpResponseHandler(AnMaGongJiaActivity.this) {
                                            @Override
                                            public void Start() {

                                            }

                                            @Override
                                            public void Success() {
                                                Gson gson = new Gson();
                                                try {
                                                    DecimalFormat decimalFormat = new DecimalFormat("0.0000");
                                                    JSONObject result = new JSONObject(httpParse.returnData);
                                                    List<AnMaGongJiaInfo> goodsListData1 = new ArrayList<AnMaGongJiaInfo>();
                                                    // Parsing follows the same "List" convention as the
                                                    // other reload handlers.
                                                    if (result.has("List")) {
                                                        String goodsStr = result.getString("List");
                                                        goodsListData1 = gson.fromJson(goodsStr, new TypeToken<List<AnMaGongJiaInfo>>() {
                                                        }.getType());
                                                    }
                                                    if (goodsListData1 != null && goodsListData1.size() > 0) {
                                                        if (dataList2 == null) {
                                                            dataList2 = new ArrayList<AnMaGongJiaInfo>();
                                                        }
                                                        dataList2.clear();
                                                        dataList2.addAll(goodsListData1);
                                                    } else {
                                                        if (dataList2 == null) {
                                                            dataList2 = new ArrayList<AnMaGongJiaInfo>();
                                                        }
                                                        dataList2.clear();
                                                    }
                                                    // Sorting here puts the new row in its ordered place
                                                    // before prices are filled in and the table is
                                                    // rebuilt.
                                                    Collections.sort(dataList2);
                                                    String priceB = etGongJia.getText().toString();
                                                    // Prices follow the unit price text current at the
                                                    // moment the response arrives, not the text when the
                                                    // add dialog was opened.
                                                    if (!TextUtils.isEmpty(priceB) && CommonUtils.isDouble(priceB)) {
                                                        double price = 0.0;
                                                        price = Double.valueOf(priceB);
                                                        for (int i = 0; i < dataList2.size(); i++) {
                                                            // For example, ratio "2" with unit price "3.5" gives
                                                            // 7.0 before StringUtil.getDObuleValue2 turns it
                                                            // into the stored price text.
                                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili1()) && !"null".equals(dataList2.get(i).getBili1())) {
                                                                dataList2.get(i).setJiage1(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili1()) * price) + "");
                                                            }
                                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili2()) && !"null".equals(dataList2.get(i).getBili2())) {
                                                                dataList2.get(i).setJiage2(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili2()) * price) + "");
                                                            }
                                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili3()) && !"null".equals(dataList2.get(i).getBili3())) {
                                                                dataList2.get(i).setJiage3(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili3()) * price) + "");
                                                            }
                                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili4()) && !"null".equals(dataList2.get(i).getBili4())) {
                                                                dataList2.get(i).setJiage4(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili4()) * price) + "");
                                                            }
                                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili5()) && !"null".equals(dataList2.get(i).getBili5())) {
                                                                dataList2.get(i).setJiage5(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili5()) * price) + "");
                                                            }
                                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili6()) && !"null".equals(dataList2.get(i).getBili6())) {
                                                                dataList2.get(i).setJiage6(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili6()) * price) + "");
                                                            }
                                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili7()) && !"null".equals(dataList2.get(i).getBili7())) {
                                                                dataList2.get(i).setJiage7(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili7()) * price) + "");
                                                            }
                                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili8()) && !"null".equals(dataList2.get(i).getBili8())) {
                                                                dataList2.get(i).setJiage8(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili8()) * price) + "");
                                                            }
                                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili9()) && !"null".equals(dataList2.get(i).getBili9())) {
                                                                dataList2.get(i).setJiage9(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili9()) * price) + "");
                                                            }
                                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili10()) && !"null".equals(dataList2.get(i).getBili10())) {
                                                                dataList2.get(i).setJiage10(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili10()) * price) + "");
                                                            }
                                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili11()) && !"null".equals(dataList2.get(i).getBili11())) {
                                                                dataList2.get(i).setJiage11(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili11()) * price) + "");
                                                            }
                                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili12()) && !"null".equals(dataList2.get(i).getBili12())) {
                                                                dataList2.get(i).setJiage12(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili12()) * price) + "");
                                                            }
                                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili13()) && !"null".equals(dataList2.get(i).getBili13())) {
                                                                dataList2.get(i).setJiage13(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili13()) * price) + "");
                                                            }
                                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili14()) && !"null".equals(dataList2.get(i).getBili14())) {
                                                                dataList2.get(i).setJiage14(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili14()) * price) + "");
                                                            }
                                                        }
                                                    }
                                                    // The rebuilt table references dataList2 again, so
                                                    // the click handler's dataList and dataList2 remain
                                                    // the same list.
                                                    setData(dataList2);

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void Failure() {

                                            }
                                        });

                                    }
                                });
                            }
                        });

                    }
                }).show();

            }
        });

        // Recomputes every price as the unit price is typed. Only afterTextChanged does any work.
        etGongJia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                DecimalFormat decimalFormat = new DecimalFormat("0.0000");

                // With empty text the block is skipped entirely. Prices keep their last computed
                // values and the grid is not refreshed.
                if (!TextUtils.isEmpty(editable)) {
                    double price = 0.0;

                    String priceStr = editable.toString();
                    if (!TextUtils.isEmpty(priceStr)) {
                        // Each keystroke is parsed. Partial input that is not a valid double, such
                        // as "-" or ".", is skipped until the text parses.
                        try {
                            price = Double.valueOf(priceStr);
                        } catch (NumberFormatException e) {
                            return;
                        }


                        // Before the first load returns, dataList2 is empty, so typing changes
                        // nothing visible until rows exist.
                        for (int i = 0; i < dataList2.size(); i++) {
                            // Ratios use the same skip rule as the reload paths. For example, unit
                            // price "4" with ratio "0.25" gives 1.0 before
                            // StringUtil.getDObuleValue2.
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili1()) && !"null".equals(dataList2.get(i).getBili1())) {
                                dataList2.get(i).setJiage1(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili1()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili2()) && !"null".equals(dataList2.get(i).getBili2())) {
                                dataList2.get(i).setJiage2(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili2()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili3()) && !"null".equals(dataList2.get(i).getBili3())) {
                                dataList2.get(i).setJiage3(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili3()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili4()) && !"null".equals(dataList2.get(i).getBili4())) {
                                dataList2.get(i).setJiage4(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili4()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili5()) && !"null".equals(dataList2.get(i).getBili5())) {
                                dataList2.get(i).setJiage5(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili5()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili6()) && !"null".equals(dataList2.get(i).getBili6())) {
                                dataList2.get(i).setJiage6(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili6()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili7()) && !"null".equals(dataList2.get(i).getBili7())) {
                                dataList2.get(i).setJiage7(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili7()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili8()) && !"null".equals(dataList2.get(i).getBili8())) {
                                dataList2.get(i).setJiage8(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili8()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili9()) && !"null".equals(dataList2.get(i).getBili9())) {
                                dataList2.get(i).setJiage9(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili9()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili10()) && !"null".equals(dataList2.get(i).getBili10())) {
                                dataList2.get(i).setJiage10(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili10()) * price) + "");
                            }

                            if (!TextUtils.isEmpty(dataList2.get(i).getBili11()) && !"null".equals(dataList2.get(i).getBili11())) {
                                dataList2.get(i).setJiage11(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili11()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili12()) && !"null".equals(dataList2.get(i).getBili12())) {
                                dataList2.get(i).setJiage12(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili12()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili13()) && !"null".equals(dataList2.get(i).getBili13())) {
                                dataList2.get(i).setJiage13(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili13()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili14()) && !"null".equals(dataList2.get(i).getBili14())) {
                                dataList2.get(i).setJiage14(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili14()) * price) + "");
                            }
                        }

                    }
                    // The table already holds dataList2, so a notify is enough to repaint the new
                    // prices. No columns are rebuilt.
                    smartTable.notifyDataChanged();


                }
            }
        });


        // The first load is started once all listeners are attached. Its response therefore meets
        // a wired-up text watcher and buttons.
        getData1();

    }

    /**
     * Initial load. Unlike the other reloads, it appends with addAll and does not clear first. It
     * relies on dataList2 being empty, which holds because setListener is its one caller. A second
     * call on a filled list would show every row twice.
     */
    private void getData1() {


        HttpRequestUtil.GetStyleSizeColor01(new HttpResponseHandler(AnMaGongJiaActivity.this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {

                Gson gson = new Gson();

                String goodsStr;

                JSONObject returnDataJsonObj = null;
                try {
                    returnDataJsonObj = new JSONObject(httpParse.returnData);
                    System.out.println("httpParse.returnDat " + httpParse.returnData);

                    List<AnMaGongJiaInfo> goodsDa = new ArrayList<>();

                    // Without a "List" key, goodsDa stays empty and the table is built with no
                    // rows.
                    if (returnDataJsonObj.has("List")) {

                        goodsStr = returnDataJsonObj.getString("List");
                        System.out.println("goodsStrgoodsStr " + goodsStr);
                        goodsDa = gson.fromJson(goodsStr, new TypeToken<List<AnMaGongJiaInfo>>() {
                        }.getType());
                    }
                    // The null check covers Gson returning null for a JSON null "List".
                    if (goodsDa != null && goodsDa.size() > 0) {
                        if (dataList2 == null) {
                            dataList2 = new ArrayList<AnMaGongJiaInfo>();
                        }
                        dataList2.addAll(goodsDa);
                    } else {
                        if (dataList2 == null) {
                            dataList2 = new ArrayList<AnMaGongJiaInfo>();
                        }
                    }
                    // Sorting before setData fixes the row order that the click handler's row
                    // index later relies on.
                    Collections.sort(dataList2);
                    String priceB = etGongJia.getText().toString();
                    // The unit price used here can come from the intent extra that initOther
                    // placed in etGongJia, if it is present by the time the response arrives.
                    if (!TextUtils.isEmpty(priceB) && CommonUtils.isDouble(priceB)) {
                        double price = 0.0;
                        price = Double.valueOf(priceB);
                        DecimalFormat decimalFormat = new DecimalFormat("0.0000");

                        for (int i = 0; i < dataList2.size(); i++) {
                            // Same per-slot rule: for example, ratio "1.2" with unit price "5"
                            // gives 6.0 before StringUtil.getDObuleValue2, and empty or "null"
                            // ratios are skipped.
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili1()) && !"null".equals(dataList2.get(i).getBili1())) {
                                dataList2.get(i).setJiage1(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili1()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili2()) && !"null".equals(dataList2.get(i).getBili2())) {
                                dataList2.get(i).setJiage2(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili2()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili3()) && !"null".equals(dataList2.get(i).getBili3())) {
                                dataList2.get(i).setJiage3(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili3()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili4()) && !"null".equals(dataList2.get(i).getBili4())) {
                                dataList2.get(i).setJiage4(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili4()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili5()) && !"null".equals(dataList2.get(i).getBili5())) {
                                dataList2.get(i).setJiage5(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili5()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili6()) && !"null".equals(dataList2.get(i).getBili6())) {
                                dataList2.get(i).setJiage6(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili6()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili7()) && !"null".equals(dataList2.get(i).getBili7())) {
                                dataList2.get(i).setJiage7(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili7()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili8()) && !"null".equals(dataList2.get(i).getBili8())) {
                                dataList2.get(i).setJiage8(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili8()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili9()) && !"null".equals(dataList2.get(i).getBili9())) {
                                dataList2.get(i).setJiage9(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili9()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili10()) && !"null".equals(dataList2.get(i).getBili10())) {
                                dataList2.get(i).setJiage10(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili10()) * price) + "");
                            }

                            if (!TextUtils.isEmpty(dataList2.get(i).getBili11()) && !"null".equals(dataList2.get(i).getBili11())) {
                                dataList2.get(i).setJiage11(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili11()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili12()) && !"null".equals(dataList2.get(i).getBili12())) {
                                dataList2.get(i).setJiage12(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili12()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili13()) && !"null".equals(dataList2.get(i).getBili13())) {
                                dataList2.get(i).setJiage13(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili13()) * price) + "");
                            }
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili14()) && !"null".equals(dataList2.get(i).getBili14())) {
                                dataList2.get(i).setJiage14(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili14()) * price) + "");
                            }

                        }
                    }
                    // First table build. Later reloads either rebuild it again or just notify,
                    // depending on the path.
                    setData(dataList2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // If the first load fails, setData is never called here. The table gets no data until
            // a later action triggers a reload.
            @Override
            public void Failure() {

            }
        });
    }


    /**
     * Handles only the view with id back, closing the screen. Clicks from any other id fall
     * through to the default case and are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the grid for dataList. Every caller in this class passes dataList2, so the click
     * handler's dataList and the field dataList2 are the same list, and edits made through either
     * show up in both.
     */
    private void setData(final List<AnMaGongJiaInfo> dataList) {
        List<Column> columnList = new ArrayList<Column>();


        // SmartTable reads each column's value from the bean field with the given name, here
        // SizeName. Fixing it keeps the size visible while the ratio and price columns scroll
        // sideways.
        Column<String> col_style = new Column<>("尺码", "SizeName");
        col_style.setFixed(true);
        col_style.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_style);

        // Ratio and price columns alternate after the size column, so ratio N sits at index 2N−1
        // and price N at index 2N. For example, ratio 3 is column 5 and price 3 is column 6. The
        // click handler's odd-column test and its column-to-slot mapping depend on this exact
        // order.
        Column<String> col_num1 = new Column<>("比例1", "bili1");
        col_num1.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_num1);

        Column<String> col_price1 = new Column<>("价格1", "jiage1");
        col_price1.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_price1);

        Column<String> col_num2 = new Column<>("比例2", "bili2");
        col_num2.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_num2);

        Column<String> col_price2 = new Column<>("价格2", "jiage2");
        col_price2.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_price2);

        Column<String> col_num3 = new Column<>("比例3", "bili3");
        col_num3.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_num3);

        Column<String> col_price3 = new Column<>("价格3", "jiage3");
        col_price3.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_price3);

        Column<String> col_num4 = new Column<>("比例4", "bili4");
        col_num4.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_num4);

        Column<String> col_price4 = new Column<>("价格4", "jiage4");
        col_price4.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_price4);

        Column<String> col_num5 = new Column<>("比例5", "bili5");
        col_num5.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_num5);

        Column<String> col_price5 = new Column<>("价格5", "jiage5");
        col_price5.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_price5);

        Column<String> col_num6 = new Column<>("比例6", "bili6");
        col_num6.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_num6);

        Column<String> col_price6 = new Column<>("价格6", "jiage6");
        col_price6.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_price6);

        Column<String> col_num7 = new Column<>("比例7", "bili7");
        col_num7.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_num7);

        Column<String> col_price7 = new Column<>("价格7", "jiage7");
        col_price7.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_price7);

        Column<String> col_num8 = new Column<>("比例8", "bili8");
        col_num8.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_num8);

        Column<String> col_price8 = new Column<>("价格8", "jiage8");
        col_price8.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_price8);

        Column<String> col_num9 = new Column<>("比例9", "bili9");
        col_num9.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_num9);

        Column<String> col_price9 = new Column<>("价格9", "jiage9");
        col_price9.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_price9);

        Column<String> col_num10 = new Column<>("比例10", "bili10");
        col_num10.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_num10);

        Column<String> col_price10 = new Column<>("价格10", "jiage10");
        col_price10.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_price10);

        Column<String> col_num11 = new Column<>("比例11", "bili11");
        col_num11.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_num11);

        Column<String> col_price11 = new Column<>("价格11", "jiage11");
        col_price11.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_price11);

        Column<String> col_num12 = new Column<>("比例12", "bili12");
        col_num12.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_num12);

        Column<String> col_price12 = new Column<>("价格12", "jiage12");
        col_price12.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_price12);

        Column<String> col_num13 = new Column<>("比例13", "bili13");
        col_num13.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_num13);

        Column<String> col_price13 = new Column<>("价格13", "jiage13");
        col_price13.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_price13);

        Column<String> col_num14 = new Column<>("比例14", "bili14");
        col_num14.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_num14);

        Column<String> col_price14 = new Column<>("价格14", "jiage14");
        col_price14.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(col_price14);

        // Row numbers are shown and fixed, column letters are hidden, and no table title is drawn.
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        // Cell text uses a 14dp font in the text_deep_color colour, converted to pixels for the
        // current screen density.
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14),
                ContextCompat.getColor(AnMaGongJiaActivity.this, R.color.text_deep_color)));

        // TableData keeps a reference to dataList rather than a snapshot. Later in-place edits to
        // the list appear after notifyDataChanged.
        TableData<AnMaGongJiaInfo> tableData = new TableData<>("", dataList);
        tableData.setColumns(columnList);
        // col and row are indexes into the column list and into dataList. Column 0 deletes a row,
        // odd columns edit a ratio, and even columns from 2 up have no action.
        tableData.setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, final int col, final int row) {
                // A tap on the size column asks for confirmation before deleting that row on the
                // server.
                if (col == 0) {
                    new ErpDelectDialog(AnMaGongJiaActivity.this, new ErpDelectDialog.IListener() {
                        @Override
                        public void onResult() {


                            // The row index is resolved when the confirmation fires. The ID sent
                            // is that of the row at that index in dataList at that moment.
                            HttpRequestUtil.DelSizeWage(dataList.get(row).getID(), new HttpResponseHandler(AnMaGongJiaActivity.this) {
                                @Override
                                public void Start() {

                                }

                                @Override
                                public void Success() {
                                    // The list is cleared and the grid repainted before the reload
                                    // starts. If the reload fails, the grid stays empty.
                                    dataList2.clear();
                                    smartTable.notifyDataChanged();
                                    ToastUtils.show(AnMaGongJiaActivity.this, "删除成功");
                                    // Reload after deletion using the same "List" parsing as the
                                    // other paths.
                                    HttpRequestUtil.GetStyleSizeColor01(new HttpResponseHandler(AnMaGongJiaActivity.this) {
                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Success() {
                                            Gson gson = new Gson();
                                            try {
                                                JSONObject result = new JSONObject(httpParse.returnData);

                                                List<AnMaGongJiaInfo> goodsListData1 = new ArrayList<AnMaGongJiaInfo>();

                                                if (result.has("List")) {
                                                    String goodsStr = result.getString("List");

                                                    goodsListData1 = gson.fromJson(goodsStr, new TypeToken<List<AnMaGongJiaInfo>>() {
                                                    }.getType());
                                                }


                                                // A non-empty result refills the list. An empty or
                                                // missing one leaves it cleared.
                                                if (goodsListData1 != null && goodsListData1.size() > 0) {
                                                    if (dataList2 == null) {
                                                        dataList2 = new ArrayList<AnMaGongJiaInfo>();
                                                    }
                                                    dataList2.clear();
                                                    dataList2.addAll(goodsListData1);
                                                } else {
                                                    if (dataList2 == null) {
                                                        dataList2 = new ArrayList<AnMaGongJiaInfo>();
                                                    }
                                                    dataList2.clear();
                                                }
                                                // Sorting restores the same row order the other
                                                // loads produce.
                                                Collections.sort(dataList2);
                                                String priceB = etGongJia.getText().toString();
                                                // When the unit price text does not parse, the rows
                                                // keep the server's price values.
                                                if (!TextUtils.isEmpty(priceB) && CommonUtils.isDouble(priceB)) {
                                                    double price = 0.0;

                                                    price = Double.valueOf(priceB);
                                                    // As in the other refresh paths, prices are the
                                                    // product of ratio and unit price passed through
                                                    // StringUtil.getDObuleValue2.
                                                    for (int i = 0; i < dataList2.size(); i++) {
                                                        // For example, ratio "3" with unit price "1.5" gives
                                                        // 4.5 before the StringUtil.getDObuleValue2 step.
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili1()) && !"null".equals(dataList2.get(i).getBili1())) {
                                                            dataList2.get(i).setJiage1(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili1()) * price) + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili2()) && !"null".equals(dataList2.get(i).getBili2())) {
                                                            dataList2.get(i).setJiage2(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili2()) * price) + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili3()) && !"null".equals(dataList2.get(i).getBili3())) {
                                                            dataList2.get(i).setJiage3(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili3()) * price) + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili4()) && !"null".equals(dataList2.get(i).getBili4())) {
                                                            dataList2.get(i).setJiage4(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili4()) * price) + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili5()) && !"null".equals(dataList2.get(i).getBili5())) {
                                                            dataList2.get(i).setJiage5(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili5()) * price) + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili6()) && !"null".equals(dataList2.get(i).getBili6())) {
                                                            dataList2.get(i).setJiage6(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili6()) * price) + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili7()) && !"null".equals(dataList2.get(i).getBili7())) {
                                                            dataList2.get(i).setJiage7(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili7()) * price) + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili8()) && !"null".equals(dataList2.get(i).getBili8())) {
                                                            dataList2.get(i).setJiage8(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili8()) * price) + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili9()) && !"null".equals(dataList2.get(i).getBili9())) {
                                                            dataList2.get(i).setJiage9(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili9()) * price) + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili10()) && !"null".equals(dataList2.get(i).getBili10())) {
                                                            dataList2.get(i).setJiage10(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili10()) * price) + "");
                                                        }

                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili11()) && !"null".equals(dataList2.get(i).getBili11())) {
                                                            dataList2.get(i).setJiage11(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili11()) * price) + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili12()) && !"null".equals(dataList2.get(i).getBili12())) {
                                                            dataList2.get(i).setJiage12(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili12()) * price) + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili13()) && !"null".equals(dataList2.get(i).getBili13())) {
                                                            dataList2.get(i).setJiage13(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili13()) * price) + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili14()) && !"null".equals(dataList2.get(i).getBili14())) {
                                                            dataList2.get(i).setJiage14(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili14()) * price) + "");
                                                        }
                                                    }
                                                }
                                                // Only a notify here, not setData. The table still
                                                // holds the same list object, so the refilled rows
                                                // appear without new columns.
                                                smartTable.notifyDataChanged();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void Failure() {
                                        }
                                    });
                                }

                                // If the delete request fails, the row stays and nothing is shown
                                // to the user.
                                @Override
                                public void Failure() {

                                }
                            });
                        }
                    }).show();
                } else {
                    // Odd columns are the ratio columns under the layout setData builds. Taps on
                    // price columns fail this test and do nothing.
                    if (col % 2 == 1) {
                        final AnMaGongJiaInfo info = dataList.get(row);
                        // odd columns hold the ratios; map the column index to the ratio number
                        int from = 1;
                        // Each odd column maps to slot (col + 1) / 2. For example, column 9 gives
                        // slot 5 and column 27 gives slot 14. The table has 29 columns, so every
                        // odd column from 1 to 27 is matched by a branch.
                        if (col == 1) {
                            from = 1;
                        } else if (col == 3) {
                            from = 2;
                        } else if (col == 5) {
                            from = 3;
                        } else if (col == 7) {
                            from = 4;
                        } else if (col == 9) {
                            from = 5;
                        } else if (col == 11) {
                            from = 6;
                        } else if (col == 13) {
                            from = 7;
                        } else if (col == 15) {
                            from = 8;
                        } else if (col == 17) {
                            from = 9;
                        } else if (col == 19) {
                            from = 10;
                        } else if (col == 21) {
                            from = 11;
                        } else if (col == 23) {
                            from = 12;
                        } else if (col == 25) {
                            from = 13;
                        } else if (col == 27) {
                            from = 14;
                        }

                        // The current ratio for that slot is read so the dialog can show it. It
                        // may be null if the bean never received a value.
                        String bili = "";
                        if (from == 1) {
                            bili = info.getBili1();
                        } else if (from == 2) {
                            bili = info.getBili2();
                        } else if (from == 3) {
                            bili = info.getBili3();
                        } else if (from == 4) {
                            bili = info.getBili4();
                        } else if (from == 5) {
                            bili = info.getBili5();
                        } else if (from == 6) {
                            bili = info.getBili6();
                        } else if (from == 7) {
                            bili = info.getBili7();
                        } else if (from == 8) {
                            bili = info.getBili8();
                        } else if (from == 9) {
                            bili = info.getBili9();
                        } else if (from == 10) {
                            bili = info.getBili10();
                        } else if (from == 11) {
                            bili = info.getBili11();
                        } else if (from == 12) {
                            bili = info.getBili12();
                        } else if (from == 13) {
                            bili = info.getBili13();
                        } else if (from == 14) {
                            bili = info.getBili14();
                        }
                        // Passes the slot number, the row index, the row's ID, size ID and size
                        // name, the current ratio and the unit price text ("" while it doesn't parse).
                        // The dialog reports back through onResult with the same slot number as type.
                        new ErpAnMaAddDialog2(AnMaGongJiaActivity.this, from, row, info.getID(), info.getSizeID(), info.getSizeName(), bili, CommonUtils.isDouble(etGongJia.getText().toString()) ? etGongJia.getText().toString() : "", new ErpAnMaAddDialog2.IListener() {
                            // The value the dialog returns in its price parameter is stored as the
                            // ratio of slot type in that row. type and row come back from the
                            // values passed when the dialog was opened.
                            @Override
                            public void onResult(int type, int row, String id, String sizeID, String sizeName, String price, int position) {
                                final AnMaGongJiaInfo info = dataList.get(row);
                                // A type outside 1 to 14 matches no branch and changes no ratio.
                                if (type == 1) {
                                    dataList.get(row).setBili1(price);
                                } else if (type == 2) {
                                    dataList.get(row).setBili2(price);
                                } else if (type == 3) {
                                    dataList.get(row).setBili3(price);
                                } else if (type == 4) {
                                    dataList.get(row).setBili4(price);
                                } else if (type == 5) {
                                    dataList.get(row).setBili5(price);
                                } else if (type == 6) {
                                    dataList.get(row).setBili6(price);
                                } else if (type == 7) {
                                    dataList.get(row).setBili7(price);
                                } else if (type == 8) {
                                    dataList.get(row).setBili8(price);
                                } else if (type == 9) {
                                    dataList.get(row).setBili9(price);
                                } else if (type == 10) {
                                    dataList.get(row).setBili10(price);
                                } else if (type == 11) {
                                    dataList.get(row).setBili11(price);
                                } else if (type == 12) {
                                    dataList.get(row).setBili12(price);
                                } else if (type == 13) {
                                    dataList.get(row).setBili13(price);
                                } else if (type == 14) {
                                    dataList.get(row).setBili14(price);
                                }

                                // Prices are recomputed only when the unit price text parses.
                                // Otherwise the new ratio is stored but its price keeps its old
                                // value.
                                if (!TextUtils.isEmpty(etGongJia.getText().toString())) {
                                    String priceB = etGongJia.getText().toString();
                                    if (!TextUtils.isEmpty(priceB) && CommonUtils.isDouble(priceB)) {
                                        double price1 = 0.0;
                                        price1 = Double.valueOf(priceB);
                                        // The loop walks dataList2 while the edit went through
                                        // dataList. Both name the same list, so the new ratio
                                        // takes part. All rows are recomputed, not just the edited
                                        // one.
                                        for (int i = 0; i < dataList2.size(); i++) {
                                            DecimalFormat decimalFormat = new DecimalFormat("0.0000");

                                            // The new ratio must parse as a double, or
                                            // Double.valueOf will reject it here. For example,
                                            // ratio "2.5" with unit price "4" gives 10.0 before
                                            // StringUtil.getDObuleValue2.
                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili1()) && !"null".equals(dataList2.get(i).getBili1())) {
                                                dataList2.get(i).setJiage1(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili1()) * price1) + "");
                                            }
                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili2()) && !"null".equals(dataList2.get(i).getBili2())) {
                                                dataList2.get(i).setJiage2(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili2()) * price1) + "");
                                            }
                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili3()) && !"null".equals(dataList2.get(i).getBili3())) {
                                                dataList2.get(i).setJiage3(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili3()) * price1) + "");
                                            }
                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili4()) && !"null".equals(dataList2.get(i).getBili4())) {
                                                dataList2.get(i).setJiage4(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili4()) * price1) + "");
                                            }
                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili5()) && !"null".equals(dataList2.get(i).getBili5())) {
                                                dataList2.get(i).setJiage5(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili5()) * price1) + "");
                                            }
                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili6()) && !"null".equals(dataList2.get(i).getBili6())) {
                                                dataList2.get(i).setJiage6(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili6()) * price1) + "");
                                            }
                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili7()) && !"null".equals(dataList2.get(i).getBili7())) {
                                                dataList2.get(i).setJiage7(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili7()) * price1) + "");
                                            }
                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili8()) && !"null".equals(dataList2.get(i).getBili8())) {
                                                dataList2.get(i).setJiage8(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili8()) * price1) + "");
                                            }
                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili9()) && !"null".equals(dataList2.get(i).getBili9())) {
                                                dataList2.get(i).setJiage9(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili9()) * price1) + "");
                                            }
                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili10()) && !"null".equals(dataList2.get(i).getBili10())) {
                                                dataList2.get(i).setJiage10(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili10()) * price1) + "");
                                            }

                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili11()) && !"null".equals(dataList2.get(i).getBili11())) {
                                                dataList2.get(i).setJiage11(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili11()) * price1) + "");
                                            }
                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili12()) && !"null".equals(dataList2.get(i).getBili12())) {
                                                dataList2.get(i).setJiage12(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili12()) * price1) + "");
                                            }
                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili13()) && !"null".equals(dataList2.get(i).getBili13())) {
                                                dataList2.get(i).setJiage13(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili13()) * price1) + "");
                                            }
                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili14()) && !"null".equals(dataList2.get(i).getBili14())) {
                                                dataList2.get(i).setJiage14(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili14()) * price1) + "");
                                            }


                                        }

                                    }
                                }
                                // The edit stays local until the save button sends dataList2. This
                                // repaint shows the new ratio and recomputed prices without a
                                // server round trip.
                                smartTable.notifyDataChanged();


                            }
                        }).show();
                    }

                }
            }
        });

        // Hands the new TableData, columns and click listener to the grid, replacing whatever it
        // showed before.
        smartTable.setTableData(tableData);
        smartTable.invalidate();

        // Queues a second notify and redraw 500 ms later on the view's thread. Each setData call
        // adds one more such delayed refresh.
        smartTable.postDelayed(new Runnable() {
            @Override
            public void run() {
                smartTable.notifyDataChanged();
                smartTable.invalidate();
            }
        }, 500);

    }


}
