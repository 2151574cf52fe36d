/*
 * Shows one order's production sheet as a table: one row per process, with up to five worker slots
 * per row, each holding a worker number, a quantity and a date. initData first fetches the style's
 * process list into returnProcedures, then getData fetches the order and its existing rows into
 * datas, appends one blank row per fetched process, marks filled slots as locked, filters rows by
 * the stored followed-process list, and refreshes the adapter. A tap on a cell is resolved by hand
 * in ListViewAndHeadViewTouchLinstener from screen coordinates. A locked slot shows the worker's
 * details, or deletes the entry when the delete checkbox is ticked. An open slot opens an entry
 * dialog whose result is saved with saveData or saveData2. Horizontal drags are passed to the
 * header scroll view, and its scroll position is copied into every row's scroll view, so all
 * columns move together.
 */
package com.quaterel.erp.other;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.event.HuanKuanEvent;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.edit.ErpProduceActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.Logger;
import com.quaterel.utils.SingleToask;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.AddErpNotFreshDialog;
import com.quaterel.wieght.AddErpNotFreshRemarkDialog;
import com.quaterel.wieght.AttentionProcedure2;
import com.quaterel.wieght.DialogWithYesOrNoUtils;
import com.quaterel.wieght.EditDialog;
import com.quaterel.wieght.FastOrderDialog2;
import com.quaterel.wieght.MyHScrollView;
import com.quaterel.wieght.RemarkDialog2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpStyleDetailActivity extends BaseActivity {



    /**
     * Backing list for the table. The adapter holds this same list object, so it is always cleared
     * and refilled in place rather than reassigned. After a load it holds the server rows first,
     * then one extra row per fetched process, in that order, before filterByGongxu narrows it.
     */
    private List<OrderNotFresInfo> datas = new ArrayList<>();
    /**
     * Created once in initOther over datas. Every change to datas must be followed by
     * notifyDataSetChanged before the ListView shows it.
     */
    private ErpStyleAdapter adapter;

    private TextView tv_danhao;
    private TextView tv_style;
    private Button btn_setting;
    private Button btn_save;
    private Button btn_change;
    private TextView tv_all_num;
    private TextView tv_select_name;
    private TextView tv_select_phone;

    /**
     * Only read in saveData's success callback, where "2" closes the screen and any other value
     * reloads the sheet. It starts as "0" and nothing in this class assigns it.
     */
    private String type = "0";
    private CheckBox checkbox_change;
    private Button btn_change_chuang;
    private Button btn_xue_xi;
    /**
     * Header row of the table. It gets the same touch listener as the list, so a drag that starts
     * on the header also scrolls the columns sideways.
     */
    private View v_table_head;
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private ViewHolder viewHolderHeader;
    private ListView lv_table;

    /**
     * Replaced by the first element of the OrderInfo array on each successful load. If the
     * response has no such array, the previous order's values stay. ZJS, the total piece count, is
     * the limit every quantity check compares against.
     */
    private OrderInfo orderInfo = new OrderInfo();
    /**
     * Read once from the intent. It selects the request pair used for loading (packing-id mode or
     * order-id mode) and whether the remark button is shown.
     */
    private boolean isBlue;
    private String oid;
    private String orderno;
    private String name;
    /**
     * Processes of the style from the last successful process request. Each one becomes a blank
     * isMe row in getData. It is kept across loads, so a failed or list-less process response
     * reuses the previous list.
     */
    List<ErpProduceActivity.Procedure> returnProcedures = new ArrayList<>();

    //区分是横向滑动还是竖向滑动
    private int msg = 0;
    //区分是横向滑动还是竖向滑动需要，记录每次down时的 x y坐标
    private float x = 0;
    private float y = 0;

    @Override
    protected void loadViewLayout() {
        // Landscape and portrait use different layouts. Both must contain every id looked up in
        // findViewById, or the casts and later calls fail.
        if (CommonUtils.isLandscape(mContext)) {
            setContentView(R.layout.activity_erp_style_detail_landspace);
        } else {
            setContentView(R.layout.activity_erp_style_detail);
        }
    }

    @Override
    protected void findViewById() {
        tv_danhao = (TextView) findViewById(R.id.tv_danhao);
        tv_style = (TextView) findViewById(R.id.tv_style);
        btn_setting = (Button) findViewById(R.id.btn_setting);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_change = (Button) findViewById(R.id.btn_change);
        tv_all_num = (TextView) findViewById(R.id.tv_all_num);
        tv_select_name = (TextView) findViewById(R.id.tv_select_name);
        tv_select_phone = (TextView) findViewById(R.id.tv_select_phone);
        checkbox_change = (CheckBox) findViewById(R.id.checkbox_change);
        btn_change_chuang = (Button) findViewById(R.id.btn_change_chuang);
        btn_xue_xi = (Button) findViewById(R.id.btn_xue_xi);

        v_table_head = findViewById(R.id.v_table_head);
        // The header's horizontal scroller. Each inflated row registers a listener on it, and the
        // touch listener forwards horizontal drags to it, so it drives the sideways position of
        // every row.
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        lv_table = (ListView) findViewById(R.id.lv_table);

        // The header holder is filled from the activity's own views rather than an inflated row.
        // Its horizontalScrollView stays null, so it is only used for column sizing in
        // setViewHolder.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.ly_item_parent = (LinearLayout) findViewById(R.id.ly_item_parent);
        viewHolderHeader.tv_content1 = (TextView) findViewById(R.id.tv_content1);
        viewHolderHeader.tv_content2 = (TextView) findViewById(R.id.tv_content2);
        viewHolderHeader.tv_content3 = (TextView) findViewById(R.id.tv_content3);
        viewHolderHeader.tv_content4 = (TextView) findViewById(R.id.tv_content4);
        viewHolderHeader.tv_content5 = (TextView) findViewById(R.id.tv_content5);
        viewHolderHeader.tv_gongxuming = (TextView) findViewById(R.id.tv_gongxuming);
        viewHolderHeader.tv_danjia = (TextView) findViewById(R.id.tv_danjia);
        viewHolderHeader.tv_remark = (TextView) findViewById(R.id.tv_remark);

    }

    @Override
    protected void initOther() {
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The adapter gets the datas reference itself, which is why later loads mutate datas
        // instead of assigning a new list.
        adapter = new ErpStyleAdapter(this, datas);
        lv_table.setAdapter(adapter);

        // Sizes the header with the same widths and height as each row, so the header columns line
        // up with the cells below.
        setViewHolder(viewHolderHeader);
        // Grey background keeps the header row visually apart from data rows, which are grey only
        // for isMe rows and white otherwise.
        viewHolderHeader.ly_item_parent.setBackgroundColor(Color.parseColor("#F0F0F0"));

        CommonUtils.reSetTextSize(rootView);

        // Packing id is optional. In packing-id mode initData overwrites it with the incoming oid
        // anyway.
        if (getIntent() != null && getIntent().hasExtra("packingid")) {
            packingid = getIntent().getStringExtra("packingid");
        }

        isBlue = getIntent().getBooleanExtra("isBlue", false);
        // In order-id mode orderno is read from the intent. In packing-id mode it is not, so
        // btn_setting does nothing until an order is picked through btn_change.
        if (isBlue == false) {
            btn_change_chuang.setVisibility(View.VISIBLE);
            if (getIntent() != null && getIntent().hasExtra("oid")) {
                oid = getIntent().getStringExtra("oid");
                orderno = getIntent().getStringExtra("orderno");
                name = getIntent().getStringExtra("name");
                // Loading only starts when an oid extra is present. Without it the table stays
                // empty until an order is chosen.
                initData(oid);
            }
        } else {
            btn_change_chuang.setVisibility(View.GONE);
            if (getIntent() != null && getIntent().hasExtra("oid")) {
                oid = getIntent().getStringExtra("oid");
                name = getIntent().getStringExtra("name");
                initData(oid);
            }
        }

    }

    /**
     * Id sent to the process request. In packing-id mode it carries the value that arrived as oid.
     */
    private String packingid;

    @Override
    protected void setListener() {
        // Tapping the header's process-name cell adds a new process to the current style.
        viewHolderHeader.tv_gongxuming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StyleID only exists after an order has loaded. The guard keeps a process from
                // being added before the style is known.
                if (TextUtils.isEmpty(orderInfo.StyleID))
                    return;

                new EditDialog(mContext, "添加工序", "输入工序名", new EditDialog.IListener() {
                    @Override
                    public void onResult(String str) {
                        // Sends the typed name with the style id. On success the sheet reloads, so
                        // the new process shows up as a blank isMe row.
                        HttpRequestUtil.erpAddProcedureNotFresh(orderInfo.StyleID, str, new HttpResponseHandler(mContext) {
                            @Override
                            public void Failure() {

                            }

                            @Override
                            public void Success() {
                                SingleToask.showMsg("添加工序成功", mContext);
                                initData(oid);
                            }

                            @Override
                            public void Start() {

                            }
                        });
                    }
                })
                        .show();


            }
        });

        // Header and list get separate listener instances. They still share the activity fields x,
        // y, msg and downTimeMill, so only one gesture at a time is tracked.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        btn_xue_xi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed video address in the in-app web screen. It does not depend on the
                // loaded order.
                Intent i = new Intent(getBaseContext(), ErpWebActivity2.class);
                i.putExtra("url", "http://download.example/jichuang.mp4");
                startActivity(i);
            }
        });

        btn_change_chuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog returns a text and a choice. An empty text ends the action without a
                // request.
                new RemarkDialog2(mContext, "", new RemarkDialog2.IListener() {
                    @Override
                    public void onResult(String kuan, String huan) {
                        if (TextUtils.isEmpty(kuan)) {
                            return;
                        }

                        // Choice "2" targets field remark1. Choice "1" and any other value fall
                        // back to remark10.
                        String huankuan = "remark10";
                        if ("1".equals(huan)) {
                            huankuan = "remark10";
                        } else if ("2".equals(huan)) {
                            huankuan = "remark1";
                        }

                        HttpRequestUtil.erpAddOrderRemark2(oid, huankuan, kuan, new HttpResponseHandler(mContext) {
                            @Override
                            public void Failure() {
                                Log.v("debug", "请求失败");
                            }

                            @Override
                            public void Success() {
                                ToastUtils.show(getContext(), "修改成功");
                                // Posts HuanKuanEvent so other screens subscribed on the default
                                // bus can react, then closes this screen.
                                EventBus.getDefault().post(new HuanKuanEvent());
                                ErpStyleDetailActivity.this.finish();
                            }

                            @Override
                            public void Start() {
                            }
                        });
                    }
                }).show();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves every non-isMe row at once. isMe rows are saved one by one from the entry
                // dialog through saveData2.
                saveData();

            }
        });

        //点击切换订单
        btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching orders updates oid, orderno and name before reloading, so later saves,
                // deletes and the follow dialog use the new order.
                new FastOrderDialog2(mContext, new FastOrderDialog2.IListener() {
                    @Override
                    public void onResult(String oid2, String orderno2, String name2) {
                        oid = oid2;
                        orderno = orderno2;
                        name = name2;
                        initData(oid2);
                    }
                }).show();
            }
        });

        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The follow dialog needs both name and order number. In packing-id mode orderno
                // stays null until an order is picked, so the tap is ignored.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(orderno))
                    return;

                new AttentionProcedure2(mContext, oid, name, orderno, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Reloads when the follow dialog closes, so filterByGongxu runs again
                        // against whatever list is stored at that moment.
                        initData(oid);
                    }
                }).show();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A created entry dialog is refreshed when the screen comes back to the front. Before the
        // first cell tap the field is null and nothing happens.
        if (addErpNotFreshDialog != null) {
            addErpNotFreshDialog.refreshData();
        }
    }

    /**
     * Time of the last ACTION_DOWN. ACTION_UP compares against it to tell a tap (under one second)
     * from a long press or slow drag.
     */
    private long downTimeMill;

    /**
     * 根据oid 获取基础信息和工序列表信息,风格信息
     *
     * @param oid
     */
    private void initData(String oid) {
        // In packing-id mode the parameter is moved into packingid and blanked. Only this local
        // copy changes, and getData still reads the oid field.
        if (isBlue) {
            packingid = oid;
            oid = "";
        }
        // The false flag passed to the handler is part of the two-argument HttpResponseHandler
        // form used only here. The other requests in this class use the one-argument form.
        HttpRequestUtil.erpGetProcedure2(oid, packingid, new HttpResponseHandler(mContext, false) {
            @Override
            public void Failure() {
                // A failed process request still loads the order rows. It then appends blank rows
                // from the previous returnProcedures, or none on the first load.
                getData();
            }

            @Override
            public void Success() {
                try {
                    System.out.println("httpParse.returnData" + httpParse.returnData);
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);

                    Gson gson = new Gson();
                    // returnProcedures is only replaced when ProcedureList is present. Otherwise
                    // the old list carries over.
                    if (jsonObject.has("ProcedureList")) {
                        String procedureList = jsonObject.getString("ProcedureList");
                        returnProcedures = gson.fromJson(procedureList, new TypeToken<List<ErpProduceActivity.Procedure>>() {
                        }.getType());
                    }
                    // getData is chained here instead of run in parallel, because it appends rows
                    // from returnProcedures and needs the list already updated.
                    getData();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Start() {
            }
        });
    }

    private void getData() {
        if (isBlue) {
            // Packing-id mode loads by the oid and name fields. Both responses are handled the
            // same way from here on.
            HttpRequestUtil.erpGetOrderNotFreshByOid2(oid, name, new HttpResponseHandler(this) {
                @Override
                public void Failure() {
                }

                @Override
                public void Success() {
                    Gson gson = new Gson();
                    try {
                        JSONObject trans = new JSONObject(httpParse.returnData);
                        if (trans.has("OrderInfo")) {
                            String listStr = trans.getString("OrderInfo");
                            List<OrderInfo> listOrderInfo = gson.fromJson(listStr, new TypeToken<List<OrderInfo>>() {
                            }.getType());
                            // An empty or missing OrderInfo array leaves orderInfo as it was, so
                            // header texts and quantity checks keep the previous order's values.
                            if (listOrderInfo != null && listOrderInfo.size() > 0) {
                                orderInfo = listOrderInfo.get(0);
                            }
                        }

                        // Starts as an empty list so a response without OrderNotFresInfo clears
                        // the table. A null from Gson is skipped by the check below.
                        List<OrderNotFresInfo> infos = new ArrayList<>();
                        if (trans.has("OrderNotFresInfo")) {
                            String listOrderNotFresinfo = trans.getString("OrderNotFresInfo");
                            infos = gson.fromJson(listOrderNotFresinfo, new TypeToken<List<OrderNotFresInfo>>() {
                            }.getType());
                        }
                        datas.clear();
                        if (infos != null) {
                            datas.addAll(infos);
                        }

                        // Each fetched process becomes a blank row marked isMe with price "0",
                        // carrying the process id as the row ID. That ID is what saveData2 sends
                        // and what the de-duplication in filterByGongxu compares.
                        for (int i = 0; i < returnProcedures.size(); i++) {
                            OrderNotFresInfo orderNotFresInfo = new OrderNotFresInfo();
                            orderNotFresInfo.GXName = returnProcedures.get(i).Name;
                            orderNotFresInfo.StyleID = returnProcedures.get(i).StyleID;
                            orderNotFresInfo.JiaGe = "0";
                            orderNotFresInfo.isMe = true;
                            orderNotFresInfo.ID = returnProcedures.get(i).ID;
                            datas.add(orderNotFresInfo);
                        }

                        // Must run before filtering and display. It locks every slot that already
                        // has a worker number and opens every empty one, which decides what a tap
                        // on a cell does.
                        setCanEdit();

                        //过滤关注工序
                        filterByGongxu();

                        adapter.notifyDataSetChanged();
                        setOrderInfo();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void Start() {
                }
            });
        }
        else {
            // Order-id mode. The response handling below matches the packing-id branch step for
            // step.
            HttpRequestUtil.erpGetOrderNotFreshByOid(oid, null, "", 0, new HttpResponseHandler(this) {
                @Override
                public void Failure() {
                }

                @Override
                public void Success() {
                    Gson gson = new Gson();
                    try {
                        JSONObject trans = new JSONObject(httpParse.returnData);
                        if (trans.has("OrderInfo")) {
                            String listStr = trans.getString("OrderInfo");

                            List<OrderInfo> listOrderInfo = gson.fromJson(listStr, new TypeToken<List<OrderInfo>>() {
                            }.getType());
                            if (listOrderInfo != null && listOrderInfo.size() > 0) {
                                orderInfo = listOrderInfo.get(0);
                            }
                        }

                        List<OrderNotFresInfo> infos = new ArrayList<>();
                        if (trans.has("OrderNotFresInfo")) {
                            String listOrderNotFresinfo = trans.getString("OrderNotFresInfo");
                            infos = gson.fromJson(listOrderNotFresinfo, new TypeToken<List<OrderNotFresInfo>>() {
                            }.getType());
                        }
                        // Cleared only after both arrays parsed, so a JSONException thrown earlier
                        // leaves the previous table untouched.
                        datas.clear();
                        if (infos != null) {
                            datas.addAll(infos);
                        }

                        for (int i = 0; i < returnProcedures.size(); i++) {
                            OrderNotFresInfo orderNotFresInfo = new OrderNotFresInfo();
                            orderNotFresInfo.GXName = returnProcedures.get(i).Name;
                            orderNotFresInfo.StyleID = returnProcedures.get(i).StyleID;
                            orderNotFresInfo.JiaGe = "0";
                            orderNotFresInfo.isMe = true;
                            orderNotFresInfo.ID = returnProcedures.get(i).ID;
                            datas.add(orderNotFresInfo);
                        }

                        // As in the other branch, lock state is computed before filtering so rows
                        // that survive keep correct flags.
                        setCanEdit();
                        //过滤工序
                        filterByGongxu();

                        adapter.notifyDataSetChanged();
                        setOrderInfo();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void Start() {
                }
            });
        }

    }

    /**
     * Rebuilds datas from the stored followed-process list. Every entry except the last is a
     * substring to match against process names, and the last entry switches on keeping all rows.
     * For example, ["cut","sew","true"] puts rows whose name contains "cut" first, then rows
     * containing "sew", then every row, and de-duplication leaves each ID once in that order.
     */
    private void filterByGongxu() {
        String duzyStr = UserMsgSp.getAttentionProcedure2();
        Logger.e(Tag, Tag + " filterByGongxu--" + duzyStr);
        // With no stored list the rows are left exactly as loaded.
        if (!TextUtils.isEmpty(duzyStr)) {
            try {
                JSONArray gongxuTitleArray = new JSONArray(duzyStr);
                if (gongxuTitleArray.length() > 0) {
                    List<OrderNotFresInfo> filtertList = new ArrayList<>();
                    // Stops one short of the end because the last entry is the keep-all flag, not
                    // a name. A one-entry array therefore matches no names.
                    for (int i = 0; i < gongxuTitleArray.length() - 1; i++) {
                        String gongxuName = gongxuTitleArray.getString(i);
                        if (TextUtils.isEmpty(gongxuName))
                            continue;
                        for (int j = 0; j < datas.size(); j++) {
                            // Substring match, so one entry can pull in several processes, and a
                            // row can be added more than once when it matches several entries.
                            if (datas.get(j).GXName.contains(gongxuName)) {
                                filtertList.add(datas.get(j));
                            }
                        }
                    }

                    //最后一项为 "true" 时保留全部工序
                    String keepAll = gongxuTitleArray.getString(gongxuTitleArray.length() - 1);
                    // Only the exact string "true" appends all rows. With any other last entry,
                    // rows matching no name are dropped, and no match at all leaves the table
                    // empty.
                    if ("true".equals(keepAll)) {
                        for (int j = 0; j < datas.size(); j++) {
                            filtertList.add(datas.get(j));
                        }
                    }

                    //去重
                    for (int i = 0; i < filtertList.size(); i++) {
                        // Walks from the end toward i and removes later copies, so the first
                        // occurrence keeps its place. Rows whose ID is empty or null are never
                        // treated as duplicates.
                        for (int j = filtertList.size() - 1; j > i; j--) {
                            OrderNotFresInfo o1 = filtertList.get(i);
                            OrderNotFresInfo o2 = filtertList.get(j);
                            if (!TextUtils.isEmpty(o1.ID) && o1.ID.equals(o2.ID))
                                filtertList.remove(j);
                        }
                    }
                    Logger.e(Tag, Tag + " filtergongxuTitleArray--into");

                    // Copies back into the same list object the adapter holds.
                    datas.clear();
                    datas.addAll(filtertList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves a single isMe row right after its slot is filled and closes the screen on success. The
     * ID sent with the request is that row's ID, which for isMe rows is the process id.
     */
    private void saveData2(final int position) {

        //这个获取的是数据
        JSONArray jsonArray = getSaveData2(position);

        // Null means the quantity check failed and a toast has already been shown.
        if (jsonArray == null)
            return;

        // An empty array means the row had no slot that was both filled and still editable.
        if (jsonArray.length() < 1) {
            SingleToask.showMsg("没有数据可保存", mContext);
            return;
        }
        //post
        HttpRequestUtil.erpAddOrderNotFresh2(jsonArray, datas.get(position).ID, new HttpResponseHandler(mContext) {
            @Override
            public void Failure() {

            }

            @Override
            public void Success() {
                SingleToask.showMsg("保存成功", mContext);
                finish();
            }

            @Override
            public void Start() {

            }
        });
    }

    /**
     * Saves all non-isMe rows that have new entries. Depending on type, it then reloads the sheet
     * or closes the screen.
     */
    private void saveData() {
        //这个获取的是数据
        final JSONArray jsonArray = getSaveData();

        if (jsonArray == null)
            return;

        if (jsonArray.length() < 1) {
            SingleToask.showMsg("没有数据可保存", mContext);
            return;
        }
        //post
        HttpRequestUtil.erpAddOrderNotFresh(jsonArray, new HttpResponseHandler(mContext) {
            @Override
            public void Failure() {

            }

            @Override
            public void Success() {
                // With type "2" the screen closes. Otherwise the sheet reloads, and setCanEdit
                // locks the slots just saved.
                if (type.equals("2")) {
                    finish();
                } else {
                    SingleToask.showMsg("保存成功", mContext);
                    initData(oid);
                }
            }

            @Override
            public void Start() {

            }
        });
    }

    /**
     * Builds a one-element array for row linenum. Only filled slots that are still editable are
     * written. Every filled slot's quantity counts toward the check against the order total. It
     * returns null when that total is exceeded, and an empty array when nothing is new.
     */
    private JSONArray getSaveData2(int linenum) {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            boolean isTrue = false;
            double shuliang = 0;

            // The five slots share one shape, so each branch reads its own numbered fields. Workid
            // is the slot number 1 to 5.
            for (int i = 0; i < 5; i++) {
                if (0 == i) {
                    if (!TextUtils.isEmpty(datas.get(linenum).YGGH1) && !"null".equals(datas.get(linenum).YGGH1)) {
                        // Locked slots, filled before the last load, are not re-sent. Only slots
                        // filled since the last load are.
                        if (datas.get(linenum).canEdit1) {
                            isTrue = true;
                            if (datas.get(linenum).ID1 != null) {
                                jsonObject.put("ID1", datas.get(linenum).ID1);
                            } else {
                                jsonObject.put("ID1", "");
                            }
                            jsonObject.put("YGID1", datas.get(linenum).YGID1);
                            jsonObject.put("YGGH1", datas.get(linenum).YGGH1);
                            jsonObject.put("ShuLiang1", datas.get(linenum).ShuLiang1);
                            jsonObject.put("Workid1", i + 1);
                        }
                        // Every filled slot counts toward the sum, locked or not. Text that is not
                        // a number is skipped without a message.
                        if (datas.get(linenum).ShuLiang1 != null && !TextUtils.isEmpty(datas.get(linenum).ShuLiang1) && !datas.get(linenum).ShuLiang1.equals("null")) {
                            try {
                                shuliang += Double.parseDouble(datas.get(linenum).ShuLiang1 + "");
                            } catch (Exception e) {
                            }
                        }
                    }

                } else if (1 == i) {
                    if (!TextUtils.isEmpty(datas.get(linenum).YGGH2) && !"null".equals(datas.get(linenum).YGGH2)) {
                        if (datas.get(linenum).canEdit2) {
                            isTrue = true;
                            if (datas.get(linenum).ID2 != null) {
                                jsonObject.put("ID2", datas.get(linenum).ID2);
                            } else {
                                jsonObject.put("ID2", "");
                            }
                            jsonObject.put("YGID2", datas.get(linenum).YGID2);
                            jsonObject.put("YGGH2", datas.get(linenum).YGGH2);
                            jsonObject.put("ShuLiang2", datas.get(linenum).ShuLiang2);
                            jsonObject.put("Workid2", i + 1);
                        }
                        if (datas.get(linenum).ShuLiang2 != null && !TextUtils.isEmpty(datas.get(linenum).ShuLiang2) && !datas.get(linenum).ShuLiang2.equals("null")) {
                            try {
                                shuliang += Double.parseDouble(datas.get(linenum).ShuLiang2 + "");
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if (2 == i) {
                    if (!TextUtils.isEmpty(datas.get(linenum).YGGH3) && !"null".equals(datas.get(linenum).YGGH3)) {
                        if (datas.get(linenum).canEdit3) {
                            isTrue = true;
                            if (datas.get(linenum).ID3 != null) {
                                jsonObject.put("ID3", datas.get(linenum).ID3);
                            } else {
                                jsonObject.put("ID3", "");
                            }
                            jsonObject.put("YGID3", datas.get(linenum).YGID3);
                            jsonObject.put("YGGH3", datas.get(linenum).YGGH3);
                            jsonObject.put("ShuLiang3", datas.get(linenum).ShuLiang3);
                            jsonObject.put("Workid3", i + 1);
                        }
                        if (datas.get(linenum).ShuLiang3 != null && !TextUtils.isEmpty(datas.get(linenum).ShuLiang3) && !datas.get(linenum).ShuLiang3.equals("null")) {
                            try {
                                shuliang += Double.parseDouble(datas.get(linenum).ShuLiang3 + "");
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if (3 == i) {
                    if (!TextUtils.isEmpty(datas.get(linenum).YGGH4) && !"null".equals(datas.get(linenum).YGGH4)) {
                        if (datas.get(linenum).canEdit4) {
                            isTrue = true;
                            if (datas.get(linenum).ID4 != null) {
                                jsonObject.put("ID4", datas.get(linenum).ID4);
                            } else {
                                jsonObject.put("ID4", "");
                            }
                            jsonObject.put("YGID4", datas.get(linenum).YGID4);
                            jsonObject.put("YGGH4", datas.get(linenum).YGGH4);
                            jsonObject.put("ShuLiang4", datas.get(linenum).ShuLiang4);
                            jsonObject.put("Workid4", i + 1);
                        }
                        if (datas.get(linenum).ShuLiang4 != null && !TextUtils.isEmpty(datas.get(linenum).ShuLiang4) && !datas.get(linenum).ShuLiang4.equals("null")) {
                            try {
                                shuliang += Double.parseDouble(datas.get(linenum).ShuLiang4 + "");
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if (4 == i) {
                    if (!TextUtils.isEmpty(datas.get(linenum).YGGH5) && !"null".equals(datas.get(linenum).YGGH5)) {
                        if (datas.get(linenum).canEdit5) {
                            isTrue = true;
                            if (datas.get(linenum).ID5 != null) {
                                jsonObject.put("ID5", datas.get(linenum).ID5);
                            } else {
                                jsonObject.put("ID5", "");
                            }
                            jsonObject.put("YGID5", datas.get(linenum).YGID5);
                            jsonObject.put("YGGH5", datas.get(linenum).YGGH5);
                            jsonObject.put("ShuLiang5", datas.get(linenum).ShuLiang5);
                            jsonObject.put("Workid5", i + 1);
                        }
                        if (datas.get(linenum).ShuLiang5 != null && !TextUtils.isEmpty(datas.get(linenum).ShuLiang5) && !datas.get(linenum).ShuLiang5.equals("null")) {
                            try {
                                shuliang += Double.parseDouble(datas.get(linenum).ShuLiang5 + "");
                            } catch (Exception e) {
                                Logger.e(Tag, Tag + " shuliang5 = " + datas.get(linenum).ShuLiang5);
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }

            try {
                Logger.e(Tag, Tag + " ZJS = " + Double.parseDouble(orderInfo.ZJS + ""));
                Logger.e(Tag, Tag + " shuliang = " + shuliang);

                // If ZJS is "100" and the row's slots hold 60 and 50, then 100 − 110 < 0, so a
                // toast names the process and the 1-based row and nothing is saved. A ZJS that
                // cannot be parsed throws into the empty catch, and the check is skipped.
                if (Double.parseDouble(orderInfo.ZJS + "") - shuliang < 0) {
                    Logger.e(Tag, Tag + " ZJS -shuliang = " + (Double.parseDouble(orderInfo.ZJS + "") - shuliang));
                    SingleToask.showMsg(datas.get(linenum).GXName + ",行数" + (linenum + 1) + ",数量大于总件数，保存失败", mContext);
                    return null;
                }
            } catch (Exception e) {
            }

            // Row-level fields are added only when at least one slot is being sent. Otherwise the
            // array stays empty.
            if (isTrue) {
                jsonObject.put("ID", datas.get(linenum).ID);
                jsonObject.put("StyleID", orderInfo.StyleID);
                jsonObject.put("GXID", datas.get(linenum).GXID);
                jsonObject.put("GXName", datas.get(linenum).GXName);
                jsonObject.put("JiaGe", datas.get(linenum).JiaGe);
                jsonObject.put("BeiZhu", datas.get(linenum).BeiZhu);
                jsonObject.put("caozuoyuan", datas.get(linenum).caozuoyuan);
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Builds the save array for every non-isMe row. Rows are grouped by process name in
     * first-appearance order, and quantities add up across all rows of the same name before each
     * comparison with the order total.
     */
    private JSONArray getSaveData() {
        JSONArray jsonArray = new JSONArray();
        try {

            // Distinct process names in the order they first appear in datas. Rows with the same
            // name are checked together.
            List<String> gongxuTitleArray = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                if (!gongxuTitleArray.contains(datas.get(i).GXName)) {
                    gongxuTitleArray.add(datas.get(i).GXName);
                }
            }

            for (int j = 0; j < gongxuTitleArray.size(); j++) {
                // Reset per process name, not per row. With two "cut" rows holding 30 and 80 and
                // ZJS 100, the first row passes at 30 and the second fails at 110.
                double shuliang = 0;
                for (int i = 0; i < datas.size(); i++) {
                    // Skips rows of other names and the blank isMe rows. Those are saved only
                    // through saveData2.
                    if (!gongxuTitleArray.get(j).equals(datas.get(i).GXName) || datas.get(i).isMe) {
                        continue;
                    }
                    JSONObject jsonObject = new JSONObject();
                    boolean isTrue = false;
                    for (int k = 0; k < 5; k++) {
                        if (0 == k) {
                            if (!TextUtils.isEmpty(datas.get(i).YGGH1) && !"null".equals(datas.get(i).YGGH1)) {
                                if (datas.get(i).canEdit1) {
                                    isTrue = true;
                                    if (datas.get(i).ID1 != null) {
                                        jsonObject.put("ID1", datas.get(i).ID1);
                                    } else {
                                        jsonObject.put("ID1", "");
                                    }
                                    jsonObject.put("YGID1", datas.get(i).YGID1);
                                    jsonObject.put("YGGH1", datas.get(i).YGGH1);
                                    jsonObject.put("ShuLiang1", datas.get(i).ShuLiang1);
                                    jsonObject.put("Workid1", k + 1);
                                }
                                if (datas.get(i).ShuLiang1 != null && !TextUtils.isEmpty(datas.get(i).ShuLiang1) && !datas.get(i).ShuLiang1.equals("null")) {
                                    try {
                                        shuliang += Double.parseDouble(datas.get(i).ShuLiang1 + "");
                                    } catch (Exception e) {
                                    }
                                }
                            }

                        } else if (1 == k) {
                            if (!TextUtils.isEmpty(datas.get(i).YGGH2) && !"null".equals(datas.get(i).YGGH2)) {
                                if (datas.get(i).canEdit2) {
                                    isTrue = true;
                                    if (datas.get(i).ID2 != null) {
                                        jsonObject.put("ID2", datas.get(i).ID2);
                                    } else {
                                        jsonObject.put("ID2", "");
                                    }
                                    jsonObject.put("YGID2", datas.get(i).YGID2);
                                    jsonObject.put("YGGH2", datas.get(i).YGGH2);
                                    jsonObject.put("ShuLiang2", datas.get(i).ShuLiang2);
                                    jsonObject.put("Workid2", k + 1);
                                }
                                if (datas.get(i).ShuLiang2 != null && !TextUtils.isEmpty(datas.get(i).ShuLiang2) && !datas.get(i).ShuLiang2.equals("null")) {
                                    try {
                                        shuliang += Double.parseDouble(datas.get(i).ShuLiang2 + "");
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } else if (2 == k) {
                            if (!TextUtils.isEmpty(datas.get(i).YGGH3) && !"null".equals(datas.get(i).YGGH3)) {
                                if (datas.get(i).canEdit3) {
                                    isTrue = true;
                                    if (datas.get(i).ID3 != null) {
                                        jsonObject.put("ID3", datas.get(i).ID3);
                                    } else {
                                        jsonObject.put("ID3", "");
                                    }
                                    jsonObject.put("YGID3", datas.get(i).YGID3);
                                    jsonObject.put("YGGH3", datas.get(i).YGGH3);
                                    jsonObject.put("ShuLiang3", datas.get(i).ShuLiang3);
                                    jsonObject.put("Workid3", k + 1);
                                }
                                if (datas.get(i).ShuLiang3 != null && !TextUtils.isEmpty(datas.get(i).ShuLiang3) && !datas.get(i).ShuLiang3.equals("null")) {
                                    try {
                                        shuliang += Double.parseDouble(datas.get(i).ShuLiang3 + "");
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } else if (3 == k) {
                            if (!TextUtils.isEmpty(datas.get(i).YGGH4) && !"null".equals(datas.get(i).YGGH4)) {
                                if (datas.get(i).canEdit4) {
                                    isTrue = true;
                                    if (datas.get(i).ID4 != null) {
                                        jsonObject.put("ID4", datas.get(i).ID4);
                                    } else {
                                        jsonObject.put("ID4", "");
                                    }
                                    jsonObject.put("YGID4", datas.get(i).YGID4);
                                    jsonObject.put("YGGH4", datas.get(i).YGGH4);
                                    jsonObject.put("ShuLiang4", datas.get(i).ShuLiang4);
                                    jsonObject.put("Workid4", k + 1);
                                }
                                if (datas.get(i).ShuLiang4 != null && !TextUtils.isEmpty(datas.get(i).ShuLiang4) && !datas.get(i).ShuLiang4.equals("null")) {
                                    try {
                                        shuliang += Double.parseDouble(datas.get(i).ShuLiang4 + "");
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } else if (4 == k) {
                            if (!TextUtils.isEmpty(datas.get(i).YGGH5) && !"null".equals(datas.get(i).YGGH5)) {
                                if (datas.get(i).canEdit5) {
                                    isTrue = true;
                                    if (datas.get(i).ID5 != null) {
                                        jsonObject.put("ID5", datas.get(i).ID5);
                                    } else {
                                        jsonObject.put("ID5", "");
                                    }
                                    jsonObject.put("YGID5", datas.get(i).YGID5);
                                    jsonObject.put("YGGH5", datas.get(i).YGGH5);
                                    jsonObject.put("ShuLiang5", datas.get(i).ShuLiang5);
                                    jsonObject.put("Workid5", k + 1);
                                }
                                if (datas.get(i).ShuLiang5 != null && !TextUtils.isEmpty(datas.get(i).ShuLiang5) && !datas.get(i).ShuLiang5.equals("null")) {
                                    try {
                                        shuliang += Double.parseDouble(datas.get(i).ShuLiang5 + "");
                                    } catch (Exception e) {
                                        Logger.e(Tag, Tag + " shuliang5 = " + datas.get(i).ShuLiang5);
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    }
                    try {
                        Logger.e(Tag, Tag + " ZJS = " + Double.parseDouble(orderInfo.ZJS + ""));
                        Logger.e(Tag, Tag + " shuliang = " + shuliang);

                        // A single over-limit row aborts the whole save with null. No rows go out,
                        // including ones built earlier in the loop.
                        if (Double.parseDouble(orderInfo.ZJS + "") - shuliang < 0) {
                            Logger.e(Tag, Tag + " ZJS -shuliang = " + (Double.parseDouble(orderInfo.ZJS + "") - shuliang));
                            // The row number is i + 1, the row's 1-based position in the current,
                            // possibly filtered, list.
                            SingleToask.showMsg(datas.get(i).GXName + ",行数" + (i + 1) + ",数量大于总件数，保存失败", mContext);
                            return null;
                        }
                    } catch (Exception e) {
                    }

                    // Row fields are added only when the row has new entries. Rows with only
                    // locked slots add nothing to the array.
                    if (isTrue) {
                        jsonObject.put("ID", datas.get(i).ID);
                        jsonObject.put("StyleID", orderInfo.StyleID);
                        jsonObject.put("GXID", datas.get(i).GXID);
                        jsonObject.put("GXName", datas.get(i).GXName);
                        jsonObject.put("JiaGe", datas.get(i).JiaGe);
                        jsonObject.put("BeiZhu", datas.get(i).BeiZhu);
                        jsonObject.put("caozuoyuan", datas.get(i).caozuoyuan);
                        jsonArray.put(jsonObject);
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }


    /**
     * 是否可以修改
     */
    private void setCanEdit() {
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).canEdit1 = TextUtils.isEmpty(datas.get(i).YGGH1) || "null".equals(datas.get(i).YGGH1);
            datas.get(i).canEdit2 = TextUtils.isEmpty(datas.get(i).YGGH2) || "null".equals(datas.get(i).YGGH2);
            datas.get(i).canEdit3 = TextUtils.isEmpty(datas.get(i).YGGH3) || "null".equals(datas.get(i).YGGH3);
            datas.get(i).canEdit4 = TextUtils.isEmpty(datas.get(i).YGGH4) || "null".equals(datas.get(i).YGGH4);
            datas.get(i).canEdit5 = TextUtils.isEmpty(datas.get(i).YGGH5) || "null".equals(datas.get(i).YGGH5);
        }
    }


    /**
     * Fills the order total, order number and category from orderInfo. Concatenating with "" shows
     * a missing total or category as the text "null" instead of failing.
     */
    private void setOrderInfo() {
        if (orderInfo == null) {
            return;
        }

        tv_all_num.setText(orderInfo.ZJS + "");
        tv_danhao.setText(orderInfo.OrderNo);
        tv_style.setText(orderInfo.CategoryName+"");

    }

    /**
     * Looks up a worker by number and shows the name and phone of the first match. An empty array
     * or missing key throws into the catch, and the labels keep their old text.
     */
    private void getEmployeeInfo(String gh) {

        HttpRequestUtil.getEmplyeeByUid(gh, new HttpResponseHandler(mContext) {
            @Override
            public void Failure() {

            }

            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    jsonObject = jsonObject.getJSONArray("employeeInfo").getJSONObject(0);
                    tv_select_name.setText(jsonObject.getString("Name") + "   ");
                    tv_select_phone.setText(jsonObject.getString("TelephoneNo"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Start() {

            }
        });
    }


    /**
     * The most recently created entry dialog. It is replaced on each tap of an open slot and
     * refreshed in onResume.
     */
    private AddErpNotFreshDialog addErpNotFreshDialog;

    /**
     * Maps slot index 0 to 4 to that slot's editable flag. Any other index returns false, which
     * the tap handler then treats as a locked slot.
     */
    private boolean isPointCanEdit(int position, int index) {
        if (index == 0) {
            return datas.get(position).canEdit1;
        } else if (index == 1) {
            return datas.get(position).canEdit2;
        } else if (index == 2) {
            return datas.get(position).canEdit3;
        } else if (index == 3) {
            return datas.get(position).canEdit4;
        } else if (index == 4) {
            return datas.get(position).canEdit5;
        }

        return false;
    }

    /**
     * Changes the remark only in memory. It is sent with the next save of that row through the
     * BeiZhu field.
     */
    public void editRemarkPostion(final int position) {
        new AddErpNotFreshRemarkDialog(mContext, datas.get(position).GXName + "-备注", "确定", new AddErpNotFreshRemarkDialog.IListener() {
            @Override
            public void onResult(String content) {
                datas.get(position).BeiZhu = content;
                adapter.notifyDataSetChanged();
            }
        }).show();
    }

    /**
     * Renders datas rows. It shares the activity's list, orderInfo and header scroll view, so it
     * only works as an inner class of this activity.
     */
    public class ErpStyleAdapter extends BaseAdapter {

        private List<OrderNotFresInfo> datas;
        private Context context;

        public ErpStyleAdapter(Context context, List<OrderNotFresInfo> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public OrderNotFresInfo getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Fills five worker cells, the price, the remark and a process cell that shows the pieces
         * still left for the process across every row of the same name.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            View view = convertView;
            // A new row is inflated only when there is nothing to recycle. Its scroll listener and
            // sizes are set up once here and kept when the view is reused.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_erp_style_detail, null);
                viewHolder = new ViewHolder();
                viewHolder.ly_item_parent = (LinearLayout) view.findViewById(R.id.ly_item_parent);
                // This row's horizontal scroller is registered below as a follower of the header
                // scroller, so it copies every header scroll. Recycled rows keep their
                // registration.
                viewHolder.horizontalScrollView = (MyHScrollView) view.findViewById(R.id.horizontalScrollView);
                viewHolder.tv_content1 = (TextView) view.findViewById(R.id.tv_content1);
                viewHolder.tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
                viewHolder.tv_content3 = (TextView) view.findViewById(R.id.tv_content3);
                viewHolder.tv_content4 = (TextView) view.findViewById(R.id.tv_content4);
                viewHolder.tv_content5 = (TextView) view.findViewById(R.id.tv_content5);
                viewHolder.tv_gongxuming = (TextView) view.findViewById(R.id.tv_gongxuming);
                viewHolder.tv_danjia = (TextView) view.findViewById(R.id.tv_danjia);
                viewHolder.tv_remark = (TextView) view.findViewById(R.id.tv_remark);

                //添加滚动监听
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));

                // Applies the same column widths and row height as the header, so cells line up
                // vertically.
                setViewHolder(viewHolder);
                CommonUtils.reSetTextSize(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }


            // Provisional text. The same view is set again at the end of getView with the
            // remaining count, which is what stays on screen.
            viewHolder.tv_gongxuming.setText(datas.get(position).GXName+"\n-\n"+orderInfo.ZJS);
            viewHolder.tv_danjia.setText(datas.get(position).JiaGe + "");

            // Both operands are evaluated because of the single bar. Each check is null-safe, so a
            // null remark still shows as empty.
            if (TextUtils.isEmpty(datas.get(position).BeiZhu) | "null".equals(datas.get(position).BeiZhu)) {
                viewHolder.tv_remark.setText("");
            } else {
                viewHolder.tv_remark.setText(datas.get(position).BeiZhu + "");
            }

            // isMe rows, the blank rows made from the process list, get a grey background so they
            // stand apart from saved rows.
            if (datas.get(position).isMe) {
                view.setBackgroundColor(context.getResources().getColor(R.color.lsq_color_gray_bg));
            } else {
                view.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            if (!TextUtils.isEmpty(datas.get(position).YGGH1) && !"null".equals(datas.get(position).YGGH1)) {
                String shijian = datas.get(position).ShiJian1;
                // Shortens a date that starts as "YYYY-MM-DD" to "YYMMDD" by keeping ten
                // characters, dropping the dashes and dropping the first two digits. Shorter
                // values are shown unchanged.
                if (!TextUtils.isEmpty(shijian) && shijian.length() >= 10) {
                    String strNew = shijian.substring(0, 10);
                    strNew = strNew.replace("-", "");
                    shijian = strNew.substring(2, strNew.length());
                }
                viewHolder.tv_content1.setText(datas.get(position).YGGH1 + "\n" + datas.get(position).ShuLiang1 + "件\n" + shijian);
            } else {
                viewHolder.tv_content1.setText("");
            }
            if (!TextUtils.isEmpty(datas.get(position).YGGH2) && !"null".equals(datas.get(position).YGGH2)) {
                String shijian = datas.get(position).ShiJian2;
                if (!TextUtils.isEmpty(shijian) && shijian.length() >= 10) {
                    String strNew = shijian.substring(0, 10);
                    strNew = strNew.replace("-", "");
                    shijian = strNew.substring(2, strNew.length());
                }
                viewHolder.tv_content2.setText(datas.get(position).YGGH2 + "\n" + datas.get(position).ShuLiang2 + "件\n" + shijian);
            } else {
                viewHolder.tv_content2.setText("");
            }
            if (!TextUtils.isEmpty(datas.get(position).YGGH3) && !"null".equals(datas.get(position).YGGH3)) {
                String shijian = datas.get(position).ShiJian3;
                if (!TextUtils.isEmpty(shijian) && shijian.length() >= 10) {
                    String strNew = shijian.substring(0, 10);
                    strNew = strNew.replace("-", "");
                    shijian = strNew.substring(2, strNew.length());
                }
                viewHolder.tv_content3.setText(datas.get(position).YGGH3 + "\n" + datas.get(position).ShuLiang3 + "件\n" + shijian);
            } else {
                viewHolder.tv_content3.setText("");
            }
            if (!TextUtils.isEmpty(datas.get(position).YGGH4) && !"null".equals(datas.get(position).YGGH4)) {
                String shijian = datas.get(position).ShiJian4;
                if (!TextUtils.isEmpty(shijian) && shijian.length() >= 10) {
                    String strNew = shijian.substring(0, 10);
                    strNew = strNew.replace("-", "");
                    shijian = strNew.substring(2, strNew.length());
                }
                viewHolder.tv_content4.setText(datas.get(position).YGGH4 + "\n" + datas.get(position).ShuLiang4 + "件\n" + shijian);
            } else {
                viewHolder.tv_content4.setText("");
            }
            if (!TextUtils.isEmpty(datas.get(position).YGGH5) && !"null".equals(datas.get(position).YGGH5)) {
                String shijian = datas.get(position).ShiJian5;
                if (!TextUtils.isEmpty(shijian) && shijian.length() >= 10) {
                    String strNew = shijian.substring(0, 10);
                    strNew = strNew.replace("-", "");
                    shijian = strNew.substring(2, strNew.length());
                }
                viewHolder.tv_content5.setText(datas.get(position).YGGH5 + "\n" + datas.get(position).ShuLiang5 + "件\n" + shijian);
            } else {
                viewHolder.tv_content5.setText("");
            }


            // Set on every bind so a recycled view opens the remark dialog for its current
            // position, not the one it was built for.
            viewHolder.tv_remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editRemarkPostion(position);
                }
            });

            // Adds every quantity of every row sharing this row's process name, so all rows of one
            // process show the same remaining count.
            double num = 0;
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).GXName.equals(datas.get(position).GXName)) {
                    if (!TextUtils.isEmpty(datas.get(i).ShuLiang1) && !"null".equals(datas.get(i).ShuLiang1)) {
                        num += Double.valueOf(datas.get(i).ShuLiang1);
                    }
                    if (!TextUtils.isEmpty(datas.get(i).ShuLiang2) && !"null".equals(datas.get(i).ShuLiang2)) {
                        num += Double.valueOf(datas.get(i).ShuLiang2);
                    }
                    if (!TextUtils.isEmpty(datas.get(i).ShuLiang3) && !"null".equals(datas.get(i).ShuLiang3)) {
                        num += Double.valueOf(datas.get(i).ShuLiang3);
                    }
                    if (!TextUtils.isEmpty(datas.get(i).ShuLiang4) && !"null".equals(datas.get(i).ShuLiang4)) {
                        num += Double.valueOf(datas.get(i).ShuLiang4);
                    }
                    if (!TextUtils.isEmpty(datas.get(i).ShuLiang5) && !"null".equals(datas.get(i).ShuLiang5)) {
                        num += Double.valueOf(datas.get(i).ShuLiang5);
                    }
                }
            }
            // The remaining count is the order total minus the summed quantities. With ZJS "100"
            // and quantities 30 and 20 it shows 50.0, because the result is a double.
            viewHolder.tv_gongxuming.setText(datas.get(position).GXName + "\n-\n" + (Double.valueOf(orderInfo.ZJS) - num));
            return view;
        }
    }



    /**
     * One process row as returned by the server, with five numbered worker slots. Each slot holds
     * a record id, worker number, worker id, quantity, date and slot id. canEdit1 to canEdit5 and
     * isMe are set only by the client.
     */
    public class OrderNotFresInfo {
        public String GXID;
        public String GXName;

        /**
         * True for rows created from the process list, not loaded as order rows. It changes the
         * background, the entry dialog's button label and which save path is used.
         */
        public boolean isMe = false;

        public String JiaGe;
        public String StyleID;

        public String ID;
        /**
         * Recomputed by setCanEdit after every load. It decides whether a tap on this slot opens
         * the entry dialog or the view/delete path.
         */
        public boolean canEdit1 = false;
        public String ID1;
        public String YGGH1;
        public String YGID1;
        public String ShuLiang1;
        public String ShiJian1;
        public String Workid1;

        public boolean canEdit2 = false;
        public String ID2;
        public String YGGH2;
        public String YGID2;
        public String ShuLiang2;
        public String ShiJian2;
        public String Workid2;

        public boolean canEdit3 = false;
        public String ID3;
        public String YGGH3;
        public String YGID3;
        public String ShuLiang3;
        public String ShiJian3;
        public String Workid3;

        public boolean canEdit4 = false;
        public String ID4;
        public String YGGH4;
        public String YGID4;
        public String ShuLiang4;
        public String ShiJian4;
        public String Workid4;

        public boolean canEdit5 = false;
        public String ID5;
        public String YGGH5;
        public String YGID5;
        public String ShuLiang5;
        public String ShiJian5;
        public String Workid5;

        public String caozuoyuan;
        public String BeiZhu;

    }

    /**
     * Order summary taken from the first element of the OrderInfo array. ZJS is kept as text and
     * parsed wherever a number is needed.
     */
    public class OrderInfo {
        public String ID;
        public String OrderNo;
        public String ZJS;
        public String CategoryName;
        public String StyleID;

    }

    /**
     * Cell references for one table row or the header. Cells are listed in the order they are
     * sized, not in the order of the container children the tap handler counts.
     */
    private class ViewHolder {
        LinearLayout ly_item_parent;
        MyHScrollView horizontalScrollView;
        TextView tv_content1;
        TextView tv_content2;
        TextView tv_content3;
        TextView tv_content4;
        TextView tv_content5;
        TextView tv_gongxuming;//工序名
        TextView tv_danjia;//单价
        TextView tv_remark;//备注
    }


    /**
     * Row height is three 5dp gaps plus three 14sp lines. In landscape only the text part is
     * scaled by 1.2, so the three lines of a worker cell fit. The widths are fractions of the
     * screen width.
     */
    private void setViewHolder(ViewHolder viewHolder) {
        int widthPx = CommonUtils.getScreenWidth(mContext);

        int heightPortraitPx = (int) (CommonUtils.dpToPixel(5, mContext) * 3 + CommonUtils.sp2px(mContext, 14) * 3);
        int heightLandscapePx = (int) (CommonUtils.dpToPixel(5, mContext) * 3 + CommonUtils.sp2px(mContext, 14) * 3 * 1.2);
        int heightPx = CommonUtils.isLandscape(mContext) ? heightLandscapePx : heightPortraitPx;//如果是横屏，高度变大

        viewHolder.ly_item_parent.getLayoutParams().height = heightPx;
        // Five worker cells at 12% each, the price at 10%, and the name and remark at 15% each add
        // up to 100% of the screen width.
        viewHolder.tv_content1.setWidth((int) (widthPx * 0.12));
        viewHolder.tv_content2.setWidth((int) (widthPx * 0.12));
        viewHolder.tv_content3.setWidth((int) (widthPx * 0.12));
        viewHolder.tv_content4.setWidth((int) (widthPx * 0.12));
        viewHolder.tv_content5.setWidth((int) (widthPx * 0.12));
        viewHolder.tv_danjia.setWidth((int) (widthPx * 0.10));
        viewHolder.tv_gongxuming.setWidth((int) (widthPx * 0.15));
        viewHolder.tv_remark.setWidth((int) (widthPx * 0.15));
    }

    //判断屏幕坐标是否落在view的区域内
    private boolean isInViewZone(View view, int x, int y) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }
        // The drawing rect holds the scroll offset plus the view size. Its left and top are then
        // replaced by the on-screen position and its right and bottom shifted by it, which gives
        // the view's screen bounds when it is not scrolled.
        view.getDrawingRect(mRect);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        // The caller passes raw screen coordinates, so both sides of the comparison are in screen
        // space.
        return mRect.contains(x, y);
    }

    //为listview及其子控件添加滚动监听
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        /**
         * A row's horizontal scroller that follows the header scroller.
         */
        MyHScrollView mScrollViewArg;

        //滚动监听
        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        /**
         * Copies the header's new position with a smooth scroll. Every row registered in getView
         * therefore slides to the same horizontal offset.
         */
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Rectangle reused by every isInViewZone call. It is allocated on first use and overwritten
     * each time.
     */
    private Rect mRect = null;

    //为listview及其子控件添加touch监听
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        /**
         * Decides per gesture whether to pan columns or let the list scroll. On a quick tap on the
         * list, it finds the touched row and cell by position and runs the cell action. Returning
         * true consumes the event, and false lets the view handle it normally.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                //当手指按下的时候
                case MotionEvent.ACTION_DOWN: {
                    // Records the time and raw screen point of the press. The up handler measures
                    // from both, and hit testing uses this press point, not where the finger
                    // lifts.
                    downTimeMill = System.currentTimeMillis();
                    //重置msg
                    msg = 0;
                    //记录按下坐标
                    x = event.getRawX();
                    y = event.getRawY();

                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);

                    // The header scroller gets the down event so its drag starts from this point
                    // when later moves are forwarded.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");

                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs((x - event.getRawX())));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs((y - event.getRawY())));

                    //移动坐标差
                    float X = Math.abs((x - event.getRawX()));
                    float Y = Math.abs((y - event.getRawY()));

                    //如果x轴移动距离大于y轴移动距离，即便向下移动时发生了左右轻微滑动，那么认定本次滑动是x轴滑动
                    msg = X >= Y ? 1 : 0;
                    // A move with zero travel on both axes also counts as horizontal, because the
                    // test uses greater-or-equal.
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(event);
                        // Consuming horizontal moves keeps the list from scrolling vertically
                        // while the columns pan.
                        return true;
                    }
                    //执行到这一行，说明这一行目前是做 y轴移动
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");

                    // Only the list handles taps. An up on the header just ends the gesture.
                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");

                        // A tap counts only if it lasts under 1000 ms and travels under 50 px on
                        // each axis. For example, a 300 ms press moving 20 px is a tap, and one
                        // moving 60 px sideways is not.
                        boolean isValidTouch = false;
                        //如果单击，而不是滚动
                        if (System.currentTimeMillis() - downTimeMill < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");

                            float xx = Math.abs(x - event.getRawX());
                            float yy = Math.abs(y - event.getRawY());

                            if (xx < 50 && yy < 50) {
                                Log.e(Tag, Tag + " touch dif < " + 50);
                                isValidTouch = true;
                            } else
                                isValidTouch = false;

                        } else
                            isValidTouch = false;

                        // Returning false hands the up event to the list, so its own scroll or
                        // fling logic finishes normally.
                        if (!isValidTouch) {
                            return false;
                        }

                        // Visible children are indexed from 0, so child i is adapter position
                        // firstVisPosition + i.
                        int firstVisPosition = lv_table.getFirstVisiblePosition();
                        int lastVisPosition = lv_table.getLastVisiblePosition();


                        Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                        Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);

                        if (lastVisPosition >= 0) {
                            Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                            View rowView;
                            // Scans each visible row to find the one containing the press point.
                            for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                //每一行view
                                rowView = lv_table.getChildAt(i);
                                // Uses the press coordinates, which the tap test has already shown
                                // are within 50 px of the release point.
                                if (isInViewZone(rowView, (int) x, (int) y)) {

                                    //列item
                                    LinearLayout horizontalScrollView_containter = (LinearLayout) rowView.findViewById(R.id.horizontalScrollView_containter);
                                    View childHorizontalView;
                                    // Scans the cells inside the row's scroller. Their screen
                                    // positions already include the current horizontal scroll.
                                    for (int j = 0; j < horizontalScrollView_containter.getChildCount(); j++) {

                                        childHorizontalView = horizontalScrollView_containter.getChildAt(j);
                                        if (isInViewZone(childHorizontalView, (int) x, (int) y)) {

                                            Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                            // Turns the visible child index into an index in
                                            // datas.
                                            final int finalI = firstVisPosition + i;
                                            if (j % 2 == 0) {
                                                Logger.e(Tag, Tag + " j=" + j);
                                            }
                                            // Every two container children map to one slot, so
                                            // children 0 and 1 are slot 0 and children 8 and 9 are
                                            // slot 4. Later children give an index above 4, which
                                            // isPointCanEdit reports as not editable.
                                            final int yIndex = j / 2;
                                            // A locked slot, filled before the last load, leads to
                                            // deletion or to the worker lookup below.
                                            if (!isPointCanEdit(finalI, yIndex)) {
                                                String yggh = "";
                                                String shijian = "";

                                                if (yIndex == 0) {
                                                    yggh = datas.get(finalI).YGGH1;
                                                    shijian = datas.get(finalI).ShiJian1;
                                                } else if (yIndex == 1) {
                                                    yggh = datas.get(finalI).YGGH2;
                                                    shijian = datas.get(finalI).ShiJian2;
                                                } else if (yIndex == 2) {
                                                    yggh = datas.get(finalI).YGGH3;
                                                    shijian = datas.get(finalI).ShiJian3;
                                                } else if (yIndex == 3) {
                                                    yggh = datas.get(finalI).YGGH4;
                                                    shijian = datas.get(finalI).ShiJian4;
                                                } else if (yIndex == 4) {
                                                    yggh = datas.get(finalI).YGGH5;
                                                    shijian = datas.get(finalI).ShiJian5;
                                                }

                                                //如果是删除模式
                                                if (checkbox_change.isChecked()) {
                                                    // Delete mode lasts for one tap. The box is unticked
                                                    // before the confirmation appears, so the next tap
                                                    // goes back to viewing.
                                                    checkbox_change.setChecked(false);
                                                    try {
                                                        // Nothing is sent until the user confirms the
                                                        // deletion in the dialog.
                                                        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "删除" + datas.get(finalI).GXName + "工人" + (yIndex + 1), new DialogWithYesOrNoUtils.DialogCallBack() {
                                                            @Override
                                                            public void onCommit() {

                                                                JSONArray jsonArray = new JSONArray();

                                                                try {
                                                                    JSONObject jsonObject = new JSONObject();
                                                                    if (yIndex == 0) {
                                                                        if (datas.get(finalI).ID1 != null) {
                                                                            jsonObject.put("ID1", datas.get(finalI).ID1);
                                                                        } else {
                                                                            jsonObject.put("ID1", "");
                                                                        }
                                                                        jsonObject.put("YGID1", datas.get(finalI).YGID1);
                                                                        // The deletion is sent through the normal save call,
                                                                        // with the slot's worker number prefixed by "-" and
                                                                        // the slot's record id, worker id and quantity
                                                                        // included.
                                                                        jsonObject.put("YGGH1", "-" + datas.get(finalI).YGGH1);
                                                                        jsonObject.put("ShuLiang1", datas.get(finalI).ShuLiang1);
                                                                        jsonObject.put("Workid1", yIndex + 1);
                                                                    } else if (yIndex == 1) {
                                                                        if (datas.get(finalI).ID2 != null) {
                                                                            jsonObject.put("ID2", datas.get(finalI).ID2);
                                                                        } else {
                                                                            jsonObject.put("ID2", "");
                                                                        }
                                                                        jsonObject.put("YGID2", datas.get(finalI).YGID2);
                                                                        jsonObject.put("YGGH2", "-" + datas.get(finalI).YGGH2);
                                                                        jsonObject.put("ShuLiang2", datas.get(finalI).ShuLiang2);
                                                                        jsonObject.put("Workid2", yIndex + 1);
                                                                    } else if (yIndex == 2) {
                                                                        if (datas.get(finalI).ID3 != null) {
                                                                            jsonObject.put("ID3", datas.get(finalI).ID3);
                                                                        } else {
                                                                            jsonObject.put("ID3", "");
                                                                        }
                                                                        jsonObject.put("YGID3", datas.get(finalI).YGID3);
                                                                        jsonObject.put("YGGH3", "-" + datas.get(finalI).YGGH3);
                                                                        jsonObject.put("ShuLiang3", datas.get(finalI).ShuLiang3);
                                                                        jsonObject.put("Workid3", yIndex + 1);
                                                                    } else if (yIndex == 3) {
                                                                        if (datas.get(finalI).ID4 != null) {
                                                                            jsonObject.put("ID4", datas.get(finalI).ID4);
                                                                        } else {
                                                                            jsonObject.put("ID4", "");
                                                                        }
                                                                        jsonObject.put("YGID4", datas.get(finalI).YGID4);
                                                                        jsonObject.put("YGGH4", "-" + datas.get(finalI).YGGH4);
                                                                        jsonObject.put("ShuLiang4", datas.get(finalI).ShuLiang4);
                                                                        jsonObject.put("Workid4", yIndex + 1);
                                                                    } else if (yIndex == 4) {
                                                                        if (datas.get(finalI).ID5 != null) {
                                                                            jsonObject.put("ID5", datas.get(finalI).ID5);
                                                                        } else {
                                                                            jsonObject.put("ID5", "");
                                                                        }
                                                                        jsonObject.put("YGID5", datas.get(finalI).YGID5);
                                                                        jsonObject.put("YGGH5", "-" + datas.get(finalI).YGGH5);
                                                                        jsonObject.put("ShuLiang5", datas.get(finalI).ShuLiang5);
                                                                        jsonObject.put("Workid5", yIndex + 1);
                                                                    }

                                                                    jsonObject.put("ID", datas.get(finalI).ID);
                                                                    jsonObject.put("StyleID", orderInfo.StyleID);
                                                                    jsonObject.put("GXID", datas.get(finalI).GXID);
                                                                    jsonObject.put("GXName", datas.get(finalI).GXName);
                                                                    jsonObject.put("JiaGe", datas.get(finalI).JiaGe);
                                                                    jsonObject.put("BeiZhu", datas.get(finalI).BeiZhu);
                                                                    jsonArray.put(jsonObject);

                                                                    // Uses the two-argument form of the same save
                                                                    // request that saveData uses. A successful delete
                                                                    // reloads the sheet so the slot shows as empty and
                                                                    // editable again.
                                                                    HttpRequestUtil.erpAddOrderNotFresh(jsonArray, "00000000000", new HttpResponseHandler(mContext) {
                                                                        @Override
                                                                        public void Failure() {
                                                                        }
                                                                        @Override
                                                                        public void Success() {
                                                                            SingleToask.showMsg("删除成功", mContext);
                                                                            initData(oid);
                                                                        }
                                                                        @Override
                                                                        public void Start() {
                                                                        }
                                                                    });
                                                                } catch (Exception e) {
                                                                }
                                                            }

                                                            @Override
                                                            public void onCancle() {
                                                            }
                                                        });
                                                    } catch (Exception e) {
                                                    }
                                                }
                                                //如果是查看模式
                                                else {
                                                    //查看明细
                                                    getEmployeeInfo(yggh);
                                                }
                                            }
                                            //如果是可以操作的
                                            else {

                                                // isMe rows give the dialog "取消" as its button label
                                                // and other rows "确定". What the label does is
                                                // handled inside the dialog.
                                                final String buttonStr = datas.get(finalI).isMe ? "取消" : "确定";

                                                addErpNotFreshDialog = new AddErpNotFreshDialog(mContext, datas.get(finalI).GXName, datas.get(finalI).GXName + "-工号" + (yIndex + 1), buttonStr, new AddErpNotFreshDialog.IListener() {
                                                    @Override
                                                    public void onResult(String content, final String num, String btnName, String caozuoyuan) {
                                                        // Builds today's date as year-MM-DD. Calendar months
                                                        // start at 0, so the month gets 1 added, and month
                                                        // and day under 10 get a leading zero, as in 3
                                                        // becoming "03".
                                                        final Calendar a = Calendar.getInstance();
                                                        final String month = (a.get(Calendar.MONTH) + 1 >= 10 ? "" + (a.get(Calendar.MONTH) + 1) : "0" + (a.get(Calendar.MONTH) + 1)) + "";
                                                        final String day = (a.get(Calendar.DATE) >= 10 ? "" + a.get(Calendar.DATE) : "0" + a.get(Calendar.DATE)) + "";

                                                        // The operator from the dialog is stored on the row,
                                                        // so both save builders send it as caozuoyuan.
                                                        datas.get(finalI).caozuoyuan = caozuoyuan;

                                                        if (yIndex == 0) {
                                                            datas.get(finalI).YGGH1 = content;
                                                            datas.get(finalI).ShuLiang1 = num;
                                                            datas.get(finalI).ShiJian1 = a.get(Calendar.YEAR) + "-" + month + "-" + day;

                                                        } else if (yIndex == 1) {
                                                            datas.get(finalI).YGGH2 = content;
                                                            datas.get(finalI).ShuLiang2 = num;
                                                            datas.get(finalI).ShiJian2 = a.get(Calendar.YEAR) + "-" + month + "-" + day;

                                                        } else if (yIndex == 2) {
                                                            datas.get(finalI).YGGH3 = content;
                                                            datas.get(finalI).ShuLiang3 = num;
                                                            datas.get(finalI).ShiJian3 = a.get(Calendar.YEAR) + "-" + month + "-" + day;

                                                        } else if (yIndex == 3) {
                                                            datas.get(finalI).YGGH4 = content;
                                                            datas.get(finalI).ShuLiang4 = num;
                                                            datas.get(finalI).ShiJian4 = a.get(Calendar.YEAR) + "-" + month + "-" + day;

                                                        } else if (yIndex == 4) {
                                                            datas.get(finalI).YGGH5 = content;
                                                            datas.get(finalI).ShuLiang5 = num;
                                                            datas.get(finalI).ShiJian5 = a.get(Calendar.YEAR) + "-" + month + "-" + day;
                                                        }
                                                        // An isMe row is saved at once and the screen closes
                                                        // on success. Other rows only change in memory
                                                        // unless the dialog reports button "2".
                                                        if (datas.get(finalI).isMe) {
                                                            saveData2(finalI);
                                                        } else {
                                                            adapter.notifyDataSetChanged();

                                                            // On button "2" every pending row is saved through
                                                            // saveData. Otherwise the entry waits for btn_save.
                                                            if (btnName.equals("2")) {
                                                                saveData();
                                                            }
                                                        }
                                                    }
                                                });
                                                addErpNotFreshDialog.show();
                                            }
                                            // The tap has been handled, so the up event is
                                            // consumed and the list does not also treat it as a
                                            // click.
                                            return true;
                                        }
                                    }
                                }
                            }


                        }
                    }

                    break;
                }
            }
            // Moves on the vertical axis, downs and unhandled ups fall through to here, so the
            // list keeps its normal scrolling.
            return false;
        }
    }


}
