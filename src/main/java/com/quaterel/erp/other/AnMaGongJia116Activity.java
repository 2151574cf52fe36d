/*
 * Shows a per-size table of bili values and derives Jiage values by multiplying each bili by the
 * number typed into etGongJia. The list dataList2 is the single data source: getData1 fills it
 * once from GetStyleSizeColor01, setData binds it to a 15-column SmartTable, and later handlers
 * either clear and refill it or edit it in place before redrawing. Three buttons send entries
 * through AddSizeWage: one entry per size from getStyleSizeColor3, the whole list, or one entry
 * built in an add dialog. Each successful send is followed by a refetch, a Jiage recalculation and
 * a rebind. Tapping a row's size cell offers deletion through DelSizeWage, tapping a bili cell
 * opens an edit dialog that changes the value locally only, and typing in etGongJia recomputes
 * Jiage for every row.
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
 * BaseActivity drives this screen through the hooks overridden below: layout, view binding,
 * listeners and extra setup. The onClick override at the end handles only the back view.
 */
public class AnMaGongJia116Activity extends BaseActivity {
    /**
     * Grid bound in setData. Handlers that change dataList2 in place call notifyDataChanged on it,
     * so it redraws without its columns being rebuilt.
     */
    @BindView(R.id.smartTable)
    SmartTable smartTable;
    /**
     * Sends one new entry for each size returned by getStyleSizeColor3, then reloads the table
     * from the server.
     */
    @BindView(R.id.btn_save_one)
    Button btnOneSave;
    /**
     * Sends every row in dataList2, including bili values changed through the cell edit dialog.
     * Until this button is pressed, those changes exist only on the device.
     */
    @BindView(R.id.btn_save)
    Button btn_save;
    /**
     * Opens a dialog that builds a single entry and sends it on its own.
     */
    @BindView(R.id.btn_add)
    Button btn_add;
    /**
     * Source of the multiplier for every Jiage value. Each recalculation reads its current text at
     * that moment, so the value used is whatever is in the field when a response arrives or a cell
     * edit returns.
     */
    @BindView(R.id.etGongJia)
    EditText etGongJia;
    /**
     * Holds the price extra from the launching intent. The Jiage loops declare their own local
     * price, so this field is read only in initOther.
     */
    private String price = "";
    private boolean isBoool = false;
    /**
     * The one list of rows this screen works on, and every setData call in this class passes it.
     * The handlers clear and refill it or mutate its rows instead of assigning a new list. That
     * keeps it the same object the current TableData was built on, so notifyDataChanged alone is
     * enough to show a change.
     */
    private List<AnMaGongJiaInfo> dataList2 = new ArrayList<>();

    @Override
    protected void loadViewLayout() {setContentView(R.layout.activity_erp_an_ma_gong_jia);}

    @Override
    protected void findViewById() {ButterKnife.bind(this);}

    /**
     * Wires the three buttons and the etGongJia watcher here; cell clicks are wired in setData.
     * The last step starts the first load with getData1. All three save paths have one shape:
     * send, toast on the UI thread, refetch with GetStyleSizeColor01, recompute Jiage from
     * etGongJia, then rebind.
     */
    @Override
    protected void setListener() {
        btnOneSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the list of sizes. The two null arguments and the false flag go to
                // getStyleSizeColor3 as they are. Start and Failure are empty, so a failed fetch
                // changes nothing and shows no message.
                HttpRequestUtil.getStyleSizeColor3(null, null, false, new HttpResponseHandler(mContext) {
                    @Override
                    public void Start() {
                    }

                    @Override
                    public void Success() {
                        // Collects fresh entries that carry only SizeID and SizeName. Every other
                        // field keeps whatever AnMaGongJiaInfo's constructor leaves in it, so the
                        // server receives new sizes without bili values.
                        List<AnMaGongJiaInfo> listData = new ArrayList<>();
                        try {
                            // A syntax error in returnData throws JSONException, which the outer
                            // catch absorbs, and nothing is sent.
                            JSONObject dataObject = new JSONObject(httpParse.returnData);
                            // getJSONArray throws JSONException when sizeList is missing or is not
                            // an array. In that case no request reaches AddSizeWage and only a
                            // stack trace is printed.
                            JSONArray array = dataObject.getJSONArray("sizeList");
                            for (int i = 0; i < array.length(); i++) {
                                // The per-item catch skips an element that is not a JSON object,
                                // so one bad element does not stop the rest. For example, an array
                                // of three whose second element is a number yields two entries.
                                try {
                                    JSONObject object = array.getJSONObject(i);
                                    AnMaGongJiaInfo anMaGongJiaInfo = new AnMaGongJiaInfo();
                                    // optString returns an empty string when ID or Name is absent.
                                    // Such an entry is still added, with that field empty, instead
                                    // of being skipped.
                                    anMaGongJiaInfo.setSizeID(object.optString("ID"));
                                    anMaGongJiaInfo.setSizeName(object.optString("Name"));
                                    listData.add(anMaGongJiaInfo);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Sorting needs AnMaGongJiaInfo to be Comparable. Its compareTo sets
                            // the order in which entries are handed to AddSizeWage.
                            Collections.sort(listData);
                            // Sends the whole collected list, even an empty one when sizeList had
                            // no elements.
                            HttpRequestUtil.AddSizeWage(listData, new OkHttpResponseHandler(AnMaGongJia116Activity.this) {
                                @Override
                                public void Failure(String str) {
                                    // runOnUiThread moves the toast onto the UI thread; Android
                                    // runs the block at once when the call already comes from
                                    // there.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A failed save leaves dataList2 and the table
                                            // untouched, and this toast is the only report.
                                            ToastUtils.show(AnMaGongJia116Activity.this, "保存失败");
                                        }
                                    });
                                }

                                @Override
                                public void Success(String str) {
                                    // The toast and the follow-up request are both started inside
                                    // this UI-thread block, so the refetch handler is created
                                    // there with the activity as its context.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The refetch starts only after the save succeeds, so
                                            // the table shows what the server holds afterwards,
                                            // not the local listData, which is discarded.
                                            ToastUtils.show(AnMaGongJia116Activity.this, "保存成功");
                                            //重新获取一次按码工价
                                            HttpRequestUtil.GetStyleSizeColor01(new HttpResponseHandler(AnMaGongJia116Activity.this) {
                                                @Override
                                                public void Start() {
                                                }

                                                @Override
                                                public void Success() {
                                                    // Gson maps each element of the List array onto
                                                    // AnMaGongJiaInfo by field name. The anonymous
                                                    // TypeToken subclass carries the generic element
                                                    // type that a plain List class literal would lose.
                                                    Gson gson = new Gson();
                                                    try {
                                                        DecimalFormat df = new DecimalFormat("0.0000");
                                                        // A syntax error here falls to the catch below, so
                                                        // dataList2 and the table stay as they were before
                                                        // the refetch.
                                                        JSONObject dataObject = new JSONObject(httpParse.returnData);
                                                        List<AnMaGongJiaInfo> goodstList = new ArrayList<>();
                                                        // When the response has no List key, goodstList
                                                        // stays the empty list created above, and the branch
                                                        // below clears the table.
                                                        if (dataObject.has("List")) {
                                                            String goodsStr = dataObject.getString("List");
                                                            goodstList = gson.fromJson(goodsStr, new TypeToken<List<AnMaGongJiaInfo>>() {
                                                            }.getType());
                                                        }
                                                        // Gson yields null when the List value is a JSON
                                                        // null, and that case is handled like an empty list.
                                                        // Either way dataList2 is cleared, so a missing,
                                                        // null or empty List leaves an empty table.
                                                        if (goodstList != null && goodstList.size() > 0) {
                                                            if (dataList2 == null) {
                                                                dataList2 = new ArrayList<>();
                                                            }
                                                            // Clearing and calling addAll keep dataList2 the
                                                            // same object the table already shows, rather than
                                                            // pointing the field at goodstList.
                                                            dataList2.clear();
                                                            dataList2.addAll(goodstList);
                                                        } else {
                                                            if (dataList2 == null) {
                                                                dataList2 = new ArrayList<>();
                                                            }
                                                            dataList2.clear();
                                                        }
                                                        //算出尺码工价
                                                        Collections.sort(dataList2);
                                                        // The wage text is read when the response arrives,
                                                        // not when the button was pressed, so an edit typed
                                                        // in between is the one applied.
                                                        String gongJia = etGongJia.getText().toString();
                                                        if (!TextUtils.isEmpty(gongJia) && CommonUtils.isDouble(gongJia)) {
                                                            // A wage text that is no number, such as ".", is
                                                            // treated as no wage.
                                                            double price = Double.valueOf(gongJia);
                                                            // Every row is recomputed from its own bili values.
                                                            // A column whose bili is empty or the text "null"
                                                            // keeps the Jiage it already had.
                                                            for (int i = 0; i < dataList2.size(); i++) {
                                                                // Besides empty text, the literal text "null" is
                                                                // skipped. Any other value goes to Double.valueOf,
                                                                // which accepts only numeric text, so each bili is
                                                                // expected to be empty, "null" or a number; other
                                                                // text throws NumberFormatException, which the
                                                                // JSONException catch does not cover.
                                                                if (!TextUtils.isEmpty(dataList2.get(i).getBili1()) && !"null".equals(dataList2.get(i).getBili1())) {
                                                                    // Worked case: bili1 "0.5" and wage text "8" give
                                                                    // 0.5 × 8.0 = 4.0. That product goes through
                                                                    // StringUtil.getDObuleValue2, and its result becomes
                                                                    // the Jiage1 text by concatenation with the empty
                                                                    // string.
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
                                                                // bili14 is the last of the fourteen pairs. A
                                                                // fifteenth would need a column in setData, a branch
                                                                // in each of the two col mappings in the click
                                                                // handler, and a line in each of the seven
                                                                // recalculation loops in this class.
                                                                if (!TextUtils.isEmpty(dataList2.get(i).getBili14()) && !"null".equals(dataList2.get(i).getBili14())) {
                                                                    dataList2.get(i).setJiage14(StringUtil.getDObuleValue2(Double.valueOf(dataList2.get(i).getBili14()) * price) + "");
                                                                }
                                                            }
                                                        }
                                                        // setData builds new columns and a new TableData on
                                                        // dataList2 and installs them, which also registers
                                                        // the cell click handler again for the new data.
                                                        setData(dataList2);
                                                    } catch (JSONException e) {
                                                        // A parse error prints only a stack trace; the user
                                                        // sees the save toast but no sign that the refresh
                                                        // failed.
                                                        e.printStackTrace();
                                                    }
                                                }

                                                // A failed refetch is silent: the success toast has
                                                // already shown, and the table keeps its previous
                                                // rows.
                                                @Override
                                                public void Failure() {
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        } catch (JSONException e) {
                            // Reached when sizeList is missing or returnData is not JSON. No save
                            // is attempted and no message appears.
                            e.printStackTrace();
                        }
                    }

                    // A failed size fetch shows nothing, and no save is attempted.
                    @Override
                    public void Failure() {
                    }
                });
            }
        });

        // Sends the whole current list back, with its bili edits and the Jiage values last
        // computed from etGongJia.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dataList2 is passed as it stands, so an empty table sends an empty list.
                HttpRequestUtil.AddSizeWage(dataList2, new OkHttpResponseHandler(AnMaGongJia116Activity.this) {
                    @Override
                    public void Failure(String str) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(AnMaGongJia116Activity.this, "保存失败");
                            }
                        });
                    }

                    @Override
                    public void Success(String str) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Success toast first, then a refetch so the table shows the
                                // server's copy rather than the list that was just sent.
                                ToastUtils.show(AnMaGongJia116Activity.this, "保存成功");
                                //重新获取一次按码工价
                                HttpRequestUtil.GetStyleSizeColor01(new HttpResponseHandler(AnMaGongJia116Activity.this) {
                                    @Override
                                    public void Start() {
                                    }

                                    @Override
                                    public void Success() {
                                        Gson gson = new Gson();
                                        try {
                                            // The refresh parses returnData exactly as the other
                                            // save paths do; a syntax error leaves the table as it
                                            // was.
                                            JSONObject dataObject = new JSONObject(httpParse.returnData);
                                            List<AnMaGongJiaInfo> goodstList = new ArrayList<>();
                                            if (dataObject.has("List")) {
                                                String goodsStr = dataObject.getString("List");
                                                goodstList = gson.fromJson(goodsStr, new TypeToken<List<AnMaGongJiaInfo>>() {
                                                }.getType());
                                            }
                                            // Same outcome as the other refreshes: a missing, null
                                            // or empty List clears the table, and any other List
                                            // replaces the rows.
                                            if (goodstList != null && goodstList.size() > 0) {
                                                if (dataList2 == null) {
                                                    dataList2 = new ArrayList<>();
                                                }
                                                dataList2.clear();
                                                dataList2.addAll(goodstList);
                                            } else {
                                                if (dataList2 == null) {
                                                    dataList2 = new ArrayList<>();
                                                }
                                                dataList2.clear();
                                            }
                                            //算出尺码工价
                                            DecimalFormat df = new DecimalFormat("0.0000");
                                            // Unlike the other refreshes, this one does not sort
                                            // dataList2 first, so rows stay in the order of the
                                            // List array in the response.
                                            String gongJia = etGongJia.getText().toString();
                                            if (!TextUtils.isEmpty(gongJia) && CommonUtils.isDouble(gongJia)) {
                                                double price = Double.valueOf(gongJia);
                                                // Rows are recomputed one by one in that unsorted
                                                // order. The result does not depend on the order,
                                                // because each row reads only its own bili values.
                                                for (int i = 0; i < dataList2.size(); i++) {
                                                    if (!TextUtils.isEmpty(dataList2.get(i).getBili1()) && !"null".equals(dataList2.get(i).getBili1())) {
                                                        // Worked case: bili2 "1.25" and wage text "4" give
                                                        // 1.25 × 4.0 = 5.0, which StringUtil.getDObuleValue2
                                                        // turns into the Jiage2 text.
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
                                            // Rebinding here means later cell taps index rows in
                                            // the response's order, because the click handler's
                                            // row refers to this list.
                                            setData(dataList2);
                                        } catch (JSONException e) {
                                            // A parse failure prints a stack trace only; the
                                            // success toast has already been shown.
                                            e.printStackTrace();
                                        }
                                    }

                                    // The refetch failure shows nothing, and the table keeps what
                                    // it had before the save.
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

        // The entry returned by the dialog is saved on its own. The screen refreshes from the
        // server only after that save succeeds, never directly from the entry.
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second constructor argument is null. The listener receives the finished
                // AnMaGongJiaInfo when the dialog reports a result.
                ErpAnMaAddDialog erpAnMaAddDialog = new ErpAnMaAddDialog(AnMaGongJia116Activity.this, null, new ErpAnMaAddDialog.IListener() {
                    @Override
                    public void onResult(AnMaGongJiaInfo anMaGongJiaInfo) {
                        // AddSizeWage takes a list, so the single new entry is wrapped in a
                        // one-element list.
                        List<AnMaGongJiaInfo> list = new ArrayList<>();
                        list.add(anMaGongJiaInfo);
                        // On failure only the toast appears and dataList2 is left alone, so the
                        // new entry does not show until a later load picks it up.
                        HttpRequestUtil.AddSizeWage(list, new OkHttpResponseHandler(AnMaGongJia116Activity.this) {
                            @Override
                            public void Failure(String str) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(AnMaGongJia116Activity.this, "保存失败");
                                    }
                                });
                            }

                            @Override
                            public void Success(String str) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The refetch below replaces the whole table, so the added
                                        // row appears in the position the sort puts it, not at the
                                        // end.
                                        ToastUtils.show(AnMaGongJia116Activity.this, "保存成功");
                                        //重新获取一次按码工价
                                        HttpRequestUtil.GetStyleSizeColor01(new HttpResponseHandler(AnMaGongJia116Activity.this) {
                                            @Override
                                            public void Start() {
                                            }

                                            @Override
                                            public void Success() {
                                                Gson gson = new Gson();
                                                try {
                                                    DecimalFormat df = new DecimalFormat("0.0000");
                                                    // Parse errors here fall to the catch at the end,
                                                    // leaving the table unchanged after the success
                                                    // toast.
                                                    JSONObject dataObject = new JSONObject(httpParse.returnData);
                                                    List<AnMaGongJiaInfo> goodstList = new ArrayList<>();
                                                    if (dataObject.has("List")) {
                                                        String goodsStr = dataObject.getString("List");
                                                        goodstList = gson.fromJson(goodsStr, new TypeToken<List<AnMaGongJiaInfo>>() {
                                                        }.getType());
                                                    }
                                                    // A missing, null or empty List clears the table;
                                                    // otherwise the refetched rows replace the old ones
                                                    // in place.
                                                    if (goodstList != null && goodstList.size() > 0) {
                                                        if (dataList2 == null) {
                                                            dataList2 = new ArrayList<>();
                                                        }
                                                        dataList2.clear();
                                                        dataList2.addAll(goodstList);
                                                    } else {
                                                        if (dataList2 == null) {
                                                            dataList2 = new ArrayList<>();
                                                        }
                                                        dataList2.clear();
                                                    }
                                                    //算出尺码工价
                                                    Collections.sort(dataList2);
                                                    // As in getData1 and the first save path, the list
                                                    // has already been sorted before the Jiage loop, so
                                                    // row positions follow compareTo.
                                                    String gongJia = etGongJia.getText().toString();
                                                    // If the wage text is empty or fails
                                                    // CommonUtils.isDouble, the refreshed rows keep
                                                    // whatever Jiage values the parsed objects hold.
                                                    if (!TextUtils.isEmpty(gongJia) && CommonUtils.isDouble(gongJia)) {
                                                        double price = Double.valueOf(gongJia);
                                                        for (int i = 0; i < dataList2.size(); i++) {
                                                            if (!TextUtils.isEmpty(dataList2.get(i).getBili1()) && !"null".equals(dataList2.get(i).getBili1())) {
                                                                // Worked case: bili1 "2" and wage text "3.5" give
                                                                // 2.0 × 3.5 = 7.0, passed through
                                                                // StringUtil.getDObuleValue2 before being stored as
                                                                // Jiage1 text.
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
                                                    // Rebinds the table on the refilled dataList2, which
                                                    // also re-registers the cell click handler.
                                                    setData(dataList2);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // A failed refetch is silent; the row was saved, but
                                            // it appears only on a later successful load.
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
                // Nothing is sent when the dialog opens; a request is made only when the dialog
                // calls onResult.
                erpAnMaAddDialog.show();
            }
        });

        // Keeps the Jiage values in step with etGongJia as the user types, with no network request
        // involved.
        etGongJia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every edit of the field, including a programmatic setText once this
            // watcher is registered.
            @Override
            public void afterTextChanged(Editable s) {
                //算出尺码工价
                DecimalFormat df = new DecimalFormat("0.0000");
                // Clearing the field skips everything, including the redraw, so rows keep the
                // Jiage values computed from the last non-empty text.
                if (!TextUtils.isEmpty(s)) {
                    String gongJia = s.toString();
                    if (!TextUtils.isEmpty(gongJia) && CommonUtils.isDouble(gongJia)) {
                        // Text that is not a number, such as a lone "." or "-" typed
                        // mid-entry, is skipped until the text parses.
                        double price = Double.valueOf(gongJia);
                        // Works directly on dataList2. Because that list is the one the table
                        // shows, the notifyDataChanged below reveals the new values without
                        // calling setData.
                        for (int i = 0; i < dataList2.size(); i++) {
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili1()) && !"null".equals(dataList2.get(i).getBili1())) {
                                // Worked case: typing "1" and then "12" runs this twice. With
                                // bili1 "0.5", Jiage1 is first built from 0.5 and then overwritten
                                // from 6.0, each passed through StringUtil.getDObuleValue2.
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
                    // Called for any non-empty text, even when the text did not parse and no value
                    // changed.
                    smartTable.notifyDataChanged();
                }
            }
        });

        // The first load starts only after every handler above is attached.
        getData1();
    }

    /**
     * Sets the title and copies an optional starting wage from the launching intent into
     * etGongJia.
     */
    @Override
    protected void initOther() {
        setTitle("按码工价116");
        // getStringExtra returns null when the intent has no price extra. TextUtils.isEmpty treats
        // null and empty text alike, so etGongJia is then left as the layout set it.
        price = getIntent().getStringExtra("price");
        if (!TextUtils.isEmpty(price)) {
            // If the TextWatcher is already registered, this setText also runs its recalculation
            // over whatever dataList2 holds at that moment, which is still empty before getData1's
            // response.
            etGongJia.setText(price);
        }
    }

    /**
     * Only the view with id back is handled, and it closes the screen; clicks from any other view
     * routed here do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * Initial load. It appends without clearing, so it expects dataList2 to be empty, and the only
     * call in this class comes from setListener.
     */
    private void getData1() {
        HttpRequestUtil.GetStyleSizeColor01(new HttpResponseHandler(AnMaGongJia116Activity.this) {
            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject dataObject = new JSONObject(httpParse.returnData);
                    // Prints the raw response to standard output, which on Android ends up in the
                    // system log, before anything is parsed.
                    System.out.println("httpParse.returnDat " + httpParse.returnData);
                    List<AnMaGongJiaInfo> goodstList = new ArrayList<>();
                    // Without a List key, goodstList stays empty and dataList2 is left as it was,
                    // which on the first load means an empty table.
                    if (dataObject.has("List")) {
                        String goodsStr = dataObject.getString("List");
                        System.out.println("goodsStrgoodsStr " + goodsStr);
                        // Gson fills the rows by field name from the List text printed above. A
                        // JSON null here gives a null list, which the check below handles.
                        goodstList = gson.fromJson(goodsStr, new TypeToken<List<AnMaGongJiaInfo>>() {
                        }.getType());
                    }
                    // Entries are appended to dataList2. When there are none, the list is left as
                    // it is rather than cleared, unlike in the refresh callbacks.
                    if (goodstList != null && goodstList.size() > 0) {
                        if (dataList2 == null) {
                            dataList2 = new ArrayList<>();
                        }
                        dataList2.addAll(goodstList);
                    } else {
                        if (dataList2 == null) {
                            dataList2 = new ArrayList<>();
                        }
                    }
                    //算出尺码工价
                    Collections.sort(dataList2);
                    // The wage text may already hold initOther's price extra, so the first table
                    // can open with Jiage values filled in.
                    String gongJia = etGongJia.getText().toString();
                    if (!TextUtils.isEmpty(gongJia) && CommonUtils.isDouble(gongJia)) {
                        double price = Double.valueOf(gongJia);
                        DecimalFormat df = new DecimalFormat("0.0000");
                        for (int i = 0; i < dataList2.size(); i++) {
                            if (!TextUtils.isEmpty(dataList2.get(i).getBili1()) && !"null".equals(dataList2.get(i).getBili1())) {
                                // Worked case: bili1 "0.75" and wage text "10" give 0.75 × 10.0 =
                                // 7.5, passed through StringUtil.getDObuleValue2 and stored as the
                                // Jiage1 text.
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
                    // First binding of the table. Later paths either call setData again or rely on
                    // notifyDataChanged on this same list.
                    setData(dataList2);
                } catch (JSONException e) {
                    // A malformed response prints a trace and skips setData, so the table has no
                    // data bound until a later refresh calls setData.
                    e.printStackTrace();
                }
            }

            // On failure setData is not reached, so nothing is bound until a save path's refetch
            // succeeds.
            @Override
            public void Failure() {
            }
        });
    }

    /**
     * Builds a 15-column table over bean and installs it. Column 0 shows SizeName and columns 1 to
     * 14 show bili1 to bili14; that order is the col index the click handler receives, so col 0
     * means delete and col n edits bili n. Every call in this class passes dataList2 as bean.
     */
    private void setData(List<AnMaGongJiaInfo> bean) {
        List<Column> columnList = new ArrayList<>();
        // Each Column reads its values by the field name given as the second argument. These names
        // have to match AnMaGongJiaInfo's fields, and a mismatch is only noticed at run time, not
        // by the compiler.
        Column<String> column = new Column<>("尺码", "SizeName");
        // setFixed keeps the size column in place while the bili columns scroll sideways.
        column.setFixed(true);
        // dp2px converts 60 dp to pixels for the screen's density. With fifteen columns at that
        // minimum the table is at least 900 dp wide, so it scrolls horizontally on most phones.
        column.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(column);

        // The bili columns are added in numeric order. Moving or removing one would shift the col
        // values that both mappings in the click handler rely on.
        Column<String> column1 = new Column<>("比例1", "bili1");
        column1.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(column1);

        Column<String> column2 = new Column<>("比例2", "bili2");
        column2.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(column2);

        Column<String> column3 = new Column<>("比例3", "bili3");
        column3.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(column3);

        Column<String> column4 = new Column<>("比例4", "bili4");
        column4.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(column4);

        Column<String> column5 = new Column<>("比例5", "bili5");
        column5.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(column5);

        Column<String> column6 = new Column<>("比例6", "bili6");
        column6.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(column6);

        Column<String> column7 = new Column<>("比例7", "bili7");
        column7.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(column7);

        Column<String> column8 = new Column<>("比例8", "bili8");
        column8.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(column8);

        Column<String> column9 = new Column<>("比例9", "bili9");
        column9.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(column9);

        Column<String> column10 = new Column<>("比例10", "bili10");
        column10.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(column10);

        Column<String> column11 = new Column<>("比例11", "bili11");
        column11.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(column11);

        Column<String> column12 = new Column<>("比例12", "bili12");
        column12.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(column12);

        Column<String> column13 = new Column<>("比例13", "bili13");
        column13.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(column13);

        // No Jiage column is added. The Jiage values computed from etGongJia stay on the row
        // objects and travel with dataList2 when btn_save sends it, while this table shows only
        // SizeName and bili.
        Column<String> column14 = new Column<>("比例14", "bili14");
        column14.setMinWidth(DensityUtil.dp2px(this, 60));
        columnList.add(column14);

        // Row numbers are drawn down the left side; the column sequence letters and the table
        // title are hidden.
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        // Both sequences are fixed, so the row numbers stay visible while the table scrolls.
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        // Adds 12 dp, converted to pixels, of vertical padding in each cell.
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        // Cell text is 14 dp converted to pixels, in the text_deep_color resource.
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor(this, R.color.text_deep_color)));
        // The empty title is never drawn, because setShowTableTitle(false) hides it.
        TableData<AnMaGongJiaInfo> tableData = new TableData<>("", bean);
        tableData.setColumns(columnList);
        // col and row are positions in the drawn table. row is used as an index into bean, which
        // assumes the table draws rows in list order.
        tableData.setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int col, int row) {
                // Tapping the size column starts a delete instead of an edit.
                if (col == 0) {
                    // Nothing is sent until the confirm dialog calls onResult.
                    ErpDelectDialog erpDelectDialog = new ErpDelectDialog(AnMaGongJia116Activity.this, new ErpDelectDialog.IListener() {
                        @Override
                        public void onResult() {
                            // bean.get(row) is evaluated when the dialog is confirmed, so the ID
                            // sent to DelSizeWage belongs to whatever row sits at that index then.
                            HttpRequestUtil.DelSizeWage(bean.get(row).getID(), new HttpResponseHandler(AnMaGongJia116Activity.this) {
                                @Override
                                public void Start() {
                                }

                                @Override
                                public void Success() {
                                    // The table is emptied as soon as the delete succeeds. If the
                                    // refetch fails or returns no List, the screen stays empty
                                    // until another load.
                                    dataList2.clear();
                                    // Redraws the now-empty list at once, before the refetch below
                                    // replaces its rows.
                                    smartTable.notifyDataChanged();
                                    ToastUtils.show(AnMaGongJia116Activity.this, "删除成功");
                                    //重新获取一次按码工价
                                    HttpRequestUtil.GetStyleSizeColor01(new HttpResponseHandler(AnMaGongJia116Activity.this) {
                                        @Override
                                        public void Start() {
                                        }

                                        @Override
                                        public void Success() {
                                            Gson gson = new Gson();
                                            try {
                                                // A parse error is caught at the end of this
                                                // callback, after the table has already been emptied
                                                // above.
                                                JSONObject dataObject = new JSONObject(httpParse.returnData);
                                                List<AnMaGongJiaInfo> goodstList = new ArrayList<>();
                                                if (dataObject.has("List")) {
                                                    String goodsStr = dataObject.getString("List");
                                                    goodstList = gson.fromJson(goodsStr, new TypeToken<List<AnMaGongJiaInfo>>() {
                                                    }.getType());
                                                }
                                                // A missing, null or empty List keeps the table
                                                // empty; otherwise the refetched rows are put back
                                                // into the same list.
                                                if (goodstList != null && goodstList.size() > 0) {
                                                    if (dataList2 == null) {
                                                        dataList2 = new ArrayList<>();
                                                    }
                                                    dataList2.clear();
                                                    dataList2.addAll(goodstList);
                                                } else {
                                                    if (dataList2 == null) {
                                                        dataList2 = new ArrayList<>();
                                                    }
                                                    dataList2.clear();
                                                }
                                                //算出尺码工价
                                                Collections.sort(dataList2);
                                                String gongJia = etGongJia.getText().toString();
                                                if (!TextUtils.isEmpty(gongJia) && CommonUtils.isDouble(gongJia)) {
                                                    // Unlike the other recalculations, this one stores
                                                    // the plain product without
                                                    // StringUtil.getDObuleValue2. With bili1 "0.5" and
                                                    // wage text "8", Jiage1 becomes "4.0", which is
                                                    // Double's own text form.
                                                    double price = Double.valueOf(gongJia);
                                                    for (int i = 0; i < dataList2.size(); i++) {
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili1()) && !"null".equals(dataList2.get(i).getBili1())) {
                                                            dataList2.get(i).setJiage1(Double.valueOf(dataList2.get(i).getBili1()) * price + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili2()) && !"null".equals(dataList2.get(i).getBili2())) {
                                                            dataList2.get(i).setJiage2(Double.valueOf(dataList2.get(i).getBili2()) * price + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili3()) && !"null".equals(dataList2.get(i).getBili3())) {
                                                            dataList2.get(i).setJiage3(Double.valueOf(dataList2.get(i).getBili3()) * price + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili4()) && !"null".equals(dataList2.get(i).getBili4())) {
                                                            dataList2.get(i).setJiage4(Double.valueOf(dataList2.get(i).getBili4()) * price + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili5()) && !"null".equals(dataList2.get(i).getBili5())) {
                                                            dataList2.get(i).setJiage5(Double.valueOf(dataList2.get(i).getBili5()) * price + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili6()) && !"null".equals(dataList2.get(i).getBili6())) {
                                                            dataList2.get(i).setJiage6(Double.valueOf(dataList2.get(i).getBili6()) * price + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili7()) && !"null".equals(dataList2.get(i).getBili7())) {
                                                            dataList2.get(i).setJiage7(Double.valueOf(dataList2.get(i).getBili7()) * price + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili8()) && !"null".equals(dataList2.get(i).getBili8())) {
                                                            dataList2.get(i).setJiage8(Double.valueOf(dataList2.get(i).getBili8()) * price + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili9()) && !"null".equals(dataList2.get(i).getBili9())) {
                                                            dataList2.get(i).setJiage9(Double.valueOf(dataList2.get(i).getBili9()) * price + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili10()) && !"null".equals(dataList2.get(i).getBili10())) {
                                                            dataList2.get(i).setJiage10(Double.valueOf(dataList2.get(i).getBili10()) * price + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili11()) && !"null".equals(dataList2.get(i).getBili11())) {
                                                            dataList2.get(i).setJiage11(Double.valueOf(dataList2.get(i).getBili11()) * price + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili12()) && !"null".equals(dataList2.get(i).getBili12())) {
                                                            dataList2.get(i).setJiage12(Double.valueOf(dataList2.get(i).getBili12()) * price + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili13()) && !"null".equals(dataList2.get(i).getBili13())) {
                                                            dataList2.get(i).setJiage13(Double.valueOf(dataList2.get(i).getBili13()) * price + "");
                                                        }
                                                        if (!TextUtils.isEmpty(dataList2.get(i).getBili14()) && !"null".equals(dataList2.get(i).getBili14())) {
                                                            dataList2.get(i).setJiage14(Double.valueOf(dataList2.get(i).getBili14()) * price + "");
                                                        }
                                                    }
                                                }
                                                // Ends with notifyDataChanged instead of setData.
                                                // The installed TableData already refers to
                                                // dataList2, which was cleared and refilled in
                                                // place, so the existing columns and click handler
                                                // stay.
                                                smartTable.notifyDataChanged();
                                            } catch (JSONException e) {
                                                // A parse failure prints a trace, and the table
                                                // stays empty after the success toast.
                                                e.printStackTrace();
                                            }
                                        }

                                        // A failed refetch is silent; the row is gone on the
                                        // server and the table stays empty.
                                        @Override
                                        public void Failure() {
                                        }
                                    });
                                }

                                // If the delete request fails, nothing changes and no message is
                                // shown.
                                @Override
                                public void Failure() {
                                }
                            });
                        }
                    });
                    // The confirm dialog is shown with its listener already attached, so
                    // confirming calls the delete request set up above.
                    erpDelectDialog.show();
                } else {
                    // Any other column edits a single bili value of the tapped row.
                    AnMaGongJiaInfo anMaGongJiaInfo = bean.get(row);
                    // Stays empty for a col outside 1 to 14; the table defines only those columns
                    // after col 0.
                    String biliCustom = "";
                    if (col == 1) {
                        biliCustom = anMaGongJiaInfo.getBili1();
                    } else if (col == 2) {
                        biliCustom = anMaGongJiaInfo.getBili2();
                    } else if (col == 3) {
                        biliCustom = anMaGongJiaInfo.getBili3();
                    } else if (col == 4) {
                        biliCustom = anMaGongJiaInfo.getBili4();
                    } else if (col == 5) {
                        biliCustom = anMaGongJiaInfo.getBili5();
                    } else if (col == 6) {
                        biliCustom = anMaGongJiaInfo.getBili6();
                    } else if (col == 7) {
                        biliCustom = anMaGongJiaInfo.getBili7();
                    } else if (col == 8) {
                        biliCustom = anMaGongJiaInfo.getBili8();
                    } else if (col == 9) {
                        biliCustom = anMaGongJiaInfo.getBili9();
                    } else if (col == 10) {
                        biliCustom = anMaGongJiaInfo.getBili10();
                    } else if (col == 11) {
                        biliCustom = anMaGongJiaInfo.getBili11();
                    } else if (col == 12) {
                        biliCustom = anMaGongJiaInfo.getBili12();
                    } else if (col == 13) {
                        biliCustom = anMaGongJiaInfo.getBili13();
                    } else if (col == 14) {
                        biliCustom = anMaGongJiaInfo.getBili14();
                    }
                    // The dialog receives the column and row so it can hand them back, plus the
                    // row's ID, SizeID, SizeName, the current bili text and the present wage text.
                    ErpAnMaAddDialog2 erpAnMaAddDialog = new ErpAnMaAddDialog2(AnMaGongJia116Activity.this, col, row, anMaGongJiaInfo.getID(), anMaGongJiaInfo.getSizeID()
                            , anMaGongJiaInfo.getSizeName(), biliCustom, etGongJia.getText().toString(), new ErpAnMaAddDialog2.IListener() {
                        @Override
                        public void onResult(int colsize, int row, String ID, String SizeID, String SizeName, String bili, int gongJiai) {
                            AnMaGongJiaInfo anMaGongJiaInfo1 = bean.get(row);
                            // colsize selects which bili receives the returned text. No request is
                            // made here, so the change lives only in dataList2 until btn_save
                            // sends the list.
                            if (colsize == 1) {
                                // row here is the value the dialog hands back and shadows the row
                                // of the tap; it indexes bean to find the row to change.
                                bean.get(row).setBili1(bili);
                            } else if (colsize == 2) {
                                bean.get(row).setBili2(bili);
                            } else if (colsize == 3) {
                                bean.get(row).setBili3(bili);
                            } else if (colsize == 4) {
                                bean.get(row).setBili4(bili);
                            } else if (colsize == 5) {
                                bean.get(row).setBili5(bili);
                            } else if (colsize == 6) {
                                bean.get(row).setBili6(bili);
                            } else if (colsize == 7) {
                                bean.get(row).setBili7(bili);
                            } else if (colsize == 8) {
                                bean.get(row).setBili8(bili);
                            } else if (colsize == 9) {
                                bean.get(row).setBili9(bili);
                            } else if (colsize == 10) {
                                bean.get(row).setBili10(bili);
                            } else if (colsize == 11) {
                                bean.get(row).setBili11(bili);
                            } else if (colsize == 12) {
                                bean.get(row).setBili12(bili);
                            } else if (colsize == 13) {
                                bean.get(row).setBili13(bili);
                            } else if (colsize == 14) {
                                bean.get(row).setBili14(bili);
                            }
                            //算出尺码工价
                            if (!TextUtils.isEmpty(etGongJia.getText().toString())) {
                                // Every row is recomputed, not only the edited one. For example,
                                // if bili5 is set to "1.5" with wage text "6", that row's Jiage5
                                // becomes StringUtil.getDObuleValue2 of 9.0.
                                String gongJia = etGongJia.getText().toString();
                                if (!TextUtils.isEmpty(gongJia) && CommonUtils.isDouble(gongJia)) {
                                    double price = Double.valueOf(gongJia);
                                    // dataList2 and bean are the same list, so this loop sees the
                                    // edit just made through bean.
                                    for (int i = 0; i < dataList2.size(); i++) {
                                        DecimalFormat df = new DecimalFormat("0.0000");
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
                            }
                            // Called even when the wage text is empty or not numeric, so the new
                            // bili value is shown either way.
                            smartTable.notifyDataChanged();
                        }
                    });
                    // Opens the edit dialog; nothing changes until its listener's onResult runs.
                    erpAnMaAddDialog.show();
                }
            }
        });
        // Installs the new columns and rows; invalidate then asks the view to redraw.
        smartTable.setTableData(tableData);
        smartTable.invalidate();
        // A second notifyDataChanged and invalidate run 500 ms later on the UI thread through the
        // view's message queue. Each setData call schedules its own, so rebinds in quick
        // succession queue several of these.
        smartTable.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on whatever dataList2 holds half a second after the rebind, so any edits
                // made in that interval are drawn as well.
                smartTable.notifyDataChanged();
                smartTable.invalidate();
            }
        }, 500);
    }
}
