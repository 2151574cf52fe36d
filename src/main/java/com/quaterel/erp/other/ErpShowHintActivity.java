/*
 * Shows a table of per-process quantities for one order, fetched from the server by the order id
 * passed in the Intent, under a fixed header row whose columns scroll sideways together with every
 * list row. initOther reads the Intent extras, labels the header and starts the first load with
 * getData; the radio group switches between two server queries that both refill the shared datas
 * list read by ErpSalaryAdapter. ListViewAndHeadViewTouchLinstener sends sideways drags to the
 * header's MyHScrollView, and each row follows it through an OnScrollChangedListenerImp registered
 * when the row is inflated. A quick tap on a row's second cell opens ErpOrderDialog31, and a
 * failed load whose message is the no-data text opens a salary screen instead.
 */
package com.quaterel.erp.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpGongxuRiBaoBiaoBean3;
import com.quaterel.erp.other.edit.ErpOrderActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.wieght.ErpOrderDialog31;
import com.quaterel.wieght.MyHScrollView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpShowHintActivity extends BaseActivity {

    /**
     * Header row's horizontal cell container; row views contain a container with the same id,
     * which the tap lookup searches.
     */
    private LinearLayout horizontalScrollView_containter_head;

    /**
     * Header scroll view that receives forwarded drags and drives every row's scroll view through
     * registered listeners.
     */
    private MyHScrollView horizontalScrollVie_head;

    private TextView tvZaShu;

    /**
     * The one list behind the adapter: the adapter keeps this same reference, so loads change it
     * with clear/addAll and then call notifyDataSetChanged rather than replacing it.
     */
    private List<ErpGongxuRiBaoBiaoBean3> datas = new ArrayList<>();

    private View v_table_head;
    /**
     * Header labels by position: 0 to tv_xuhao, 1 to tv_danming, 2 to tv_kuanhao, 3 to
     * tv_shuliang, 4 to tv_gongxuming, 5 to btn_baifenbi, matching the bean getters getView writes
     * to those cells.
     */
    private String[] headStrings = new String[]{"", "款名", "工序名", "总条数", "总数量", "百分比"};
    private ListView lv_table;
    private ErpSalaryAdapter adapter;
    private RadioGroup rg_select;
    private RadioButton rg_select2;
    private String billId = "";
    private String orderNo = "";
    private String categoryName = "";
    private String oid = "";
    /**
     * Text in the form "x/planned"; the part after the slash is the divisor for each row's
     * percentage and must parse as a number.
     */
    private String zashu = "";

    /**
     * Cell references for one table row, used both for the header row and for each inflated list
     * row so setViewHolder can size them alike.
     */
    private class ViewHolder {
        TextView tv_xuhao;
        TextView tv_danming;
        TextView tv_kuanhao;
        TextView tv_gongxuming;
        TextView tv_shuliang;
        TextView btn_baifenbi;
        MyHScrollView horizontalScrollView;
    }

    private ViewHolder viewHolderHeader;

    /**
     * 1 when the current drag is mostly sideways and goes to the header scroll view, 0 otherwise;
     * reset on every ACTION_DOWN.
     */
    private int msg = 0;// 横值， 纵值
    /**
     * Time of the last ACTION_DOWN, used on ACTION_UP to tell a tap (under one second) from a
     * press or drag.
     */
    private long downTimeMill;
    /**
     * Rectangle reused by isInViewZone on every call instead of allocating a new one per hit test.
     */
    private Rect mRect = null;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; moves and releases are measured from here.
     */
    private float x = 0;
    private float y = 0;

    @Override
    public void onClick(View v) {
        // Only the back control is handled; other views routed here are ignored.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_show_hint);
    }

    @Override
    protected void findViewById() {

        // Header row views come from the activity layout; list row views are looked up later in
        // getView from the item layout.
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);

        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);

        v_table_head = findViewById(R.id.v_table_head);

        tvZaShu = (TextView) findViewById(R.id.tvZaShu);

        lv_table = (ListView) findViewById(R.id.lv_table);


        // The header reuses ViewHolder so setViewHolder gives it exactly the column widths of the
        // list rows.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);// 序号
        viewHolderHeader.tv_shuliang = (TextView) findViewById(R.id.tv_shuliang);
        viewHolderHeader.tv_danming = (TextView) findViewById(R.id.tv_danming);
        viewHolderHeader.tv_kuanhao = (TextView) findViewById(R.id.tv_kuanhao);
        viewHolderHeader.tv_gongxuming = (TextView) findViewById(R.id.tv_gongxuming);
        viewHolderHeader.btn_baifenbi = (TextView) findViewById(R.id.btn_baifenbi);// 百分比
    }

    private String orderId;

    @Override
    protected void initOther() {
        setTitle("工序日报表");
        setRight("计划数");
        // The right-hand title button opens ErpOrderActivity with the bill id, order number and
        // category name read from the Intent further down, so they hold those values by the time
        // it is tapped.
        getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, ErpOrderActivity.class);
                intent.putExtra("billId", billId);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("categoryName", categoryName);
                intent.putExtra("isMain", true);
                startActivity(intent);
            }
        });

        lv_table = (ListView) findViewById(R.id.lv_table);

        // The adapter must exist before getData runs, because getData calls notifyDataSetChanged
        // on it straight away.
        adapter = new ErpSalaryAdapter(this, datas);

        lv_table.setAdapter(adapter);

        setViewHolder(viewHolderHeader);

        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv_danming.setText(headStrings[1]);
        viewHolderHeader.tv_kuanhao.setText(headStrings[2]);
        viewHolderHeader.tv_shuliang.setText(headStrings[3]);
        viewHolderHeader.tv_gongxuming.setText(headStrings[4]);
        viewHolderHeader.btn_baifenbi.setText(headStrings[5]);

        rg_select = (RadioGroup) findViewById(R.id.rg_select);
        rg_select2 = (RadioButton) findViewById(R.id.rg_select2);
        // Checked before the listener is attached, so no change callback fires here; the first
        // load is the getData call at the end of this method.
        rg_select2.setChecked(true);
        rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Both cases show or hide the header's tv_danming, and getView copies that
                // visibility onto every row it binds.
                switch (i) {
                    case R.id.rg_select1:
                        viewHolderHeader.tv_danming.setVisibility(View.VISIBLE);
                        // This query does not clear the table first, so the old rows stay visible
                        // until the response arrives.
                        HttpRequestUtil.GetCategoryQuantity2(orderId, new HttpResponseHandler(ErpShowHintActivity.this) {
                            @Override
                            public void Start() {

                            }

                            @Override
                            public void Success() {
                                // Drops the response when the user has switched away from this
                                // option since the request was sent, so a late reply cannot
                                // overwrite the other option's rows.
                                if (rg_select.getCheckedRadioButtonId() != R.id.rg_select1) return;
                                Gson gson = new Gson();
                                try {
                                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                    System.out.println("httpParse.returnData " + httpParse.returnData);
                                    List<ErpGongxuRiBaoBiaoBean3> datas2 = new ArrayList<>();
                                    if (jsonObject.has("List")) {
                                        // A missing "List" key leaves datas2 as an empty list, so
                                        // the table ends up empty rather than keeping old rows.
                                        datas2 = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<ErpGongxuRiBaoBiaoBean3>>() {
                                        }.getType());
                                    }

                                    datas.clear();
                                    // Gson can return null, for example when the "List" value is
                                    // JSON null; the guard keeps datas empty in that case.
                                    if (datas2 != null) datas.addAll(datas2);
                                    adapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // On a parse error the table is emptied here, since this
                                    // branch did not clear it before the request.
                                    datas.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void Failure() {

                                // Only a failure carrying the no-data text leads to the salary
                                // screen; any other failure leaves the table as it is.
                                if (!TextUtils.isEmpty(httpParse.Msg) && "没有数据".equals(httpParse.Msg)) {
                                    gotoGongzi();
                                }
                            }
                        });
                        break;
                    case R.id.rg_select2:
                        viewHolderHeader.tv_danming.setVisibility(View.GONE);
                        getData();
                        break;
                }

            }
        });


        viewHolderHeader.tv_danming.setVisibility(View.GONE);

        // These extras are read after the listeners are attached but before getData, which sends
        // orderId to the server.
        orderId = getIntent().getStringExtra("orderId");

        billId = getIntent().getStringExtra("billId");
        orderNo = getIntent().getStringExtra("orderNo");
        categoryName = getIntent().getStringExtra("categoryName");

        zashu = getIntent().getStringExtra("zashu");

        oid = getIntent().getStringExtra("oid");

        // When zashu is empty the label keeps its layout text, and getView computes no
        // percentages.
        if (!TextUtils.isEmpty(zashu)) {
            tvZaShu.setText(zashu);
        }

        getData();

    }

    @Override
    protected void setListener() {
        // One listener type on the header, the list and the header scroll view, so drags started
        // on any of them scroll all columns together.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }

        });
    }


    private void gotoGongzi() {
        Intent ii = new Intent();
        // A non-null employee number beginning with "8" opens ErpSalary3Activity; any other value,
        // null included, opens ErpSalaryActivity.
        if (HttpRequestUtil.EmployeeNo != null && HttpRequestUtil.EmployeeNo.startsWith("8")) {
            ii.setClass(this, ErpSalary3Activity.class);
        } else {
            ii.setClass(this, ErpSalaryActivity.class);
        }
        startActivity(ii);
    }

    private void getData() {

        // Clears the table at once so old rows disappear while the request runs; a parse error in
        // Success therefore leaves it empty.
        this.datas.clear();
        adapter.notifyDataSetChanged();
        hideKeyboard();

        HttpRequestUtil.GetCategoryQuantity(orderId, new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                // Ignores the reply when the other option was picked after this request started.
                if (rg_select.getCheckedRadioButtonId() != R.id.rg_select2) return;
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    System.out.println("jsonObjectjsonObject " + httpParse.returnData);
                    List<ErpGongxuRiBaoBiaoBean3> datas2 = new ArrayList<>();
                    if (jsonObject.has("List")) {
                        datas2 = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<ErpGongxuRiBaoBiaoBean3>>() {
                        }.getType());
                    }
                    datas.clear();
                    if (datas2 != null) datas.addAll(datas2);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {

                if (!TextUtils.isEmpty(httpParse.Msg) && "没有数据".equals(httpParse.Msg)) {
                    gotoGongzi();
                }
            }
        });
    }

    /**
     * Adapter over the activity's datas list; each row shows a sequence number plus category,
     * process name, record count, quantity and a percentage of the planned count.
     */
    public class ErpSalaryAdapter extends BaseAdapter {
        private Context context;
        private List<ErpGongxuRiBaoBiaoBean3> datas;

        public ErpSalaryAdapter(Context context, List<ErpGongxuRiBaoBiaoBean3> datas) {
            super();
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list counts as no rows rather than throwing.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public ErpGongxuRiBaoBiaoBean3 getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View cvtView, ViewGroup parent) {
            ViewHolder holder = null;
            if (cvtView == null) {
                // Inflated with a null parent, so the item layout's root layout parameters are not
                // applied from the ListView.
                cvtView = LayoutInflater.from(context).inflate(R.layout.item_erp_gongxuribaobiao5, null);
                holder = new ViewHolder();
                holder.horizontalScrollView = (MyHScrollView) cvtView.findViewById(R.id.horizontalScrollView);

                holder.tv_xuhao = (TextView) cvtView.findViewById(R.id.tv_xuhao);// 序号
                holder.tv_danming = (TextView) cvtView.findViewById(R.id.tv_danming);
                holder.tv_kuanhao = (TextView) cvtView.findViewById(R.id.tv_kuanhao);
                holder.tv_shuliang = (TextView) cvtView.findViewById(R.id.tv_shuliang);
                holder.tv_gongxuming = (TextView) cvtView.findViewById(R.id.tv_gongxuming);
                holder.btn_baifenbi = (TextView) cvtView.findViewById(R.id.btn_baifenbi);// 百分比

                // Each newly inflated row registers its own scroll view with the header; recycled
                // rows keep the listener they got when inflated, so the number of listeners grows
                // only with the number of inflated views.
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));

                setViewHolder(holder);

                cvtView.setTag(holder);
            } else {
                holder = (ViewHolder) cvtView.getTag();
            }

            // Copied on every bind so recycled rows follow the column shown or hidden by the
            // current radio option.
            holder.tv_danming.setVisibility(viewHolderHeader.tv_danming.getVisibility());

            // Sequence numbers start at 1: position 0 shows "1".
            holder.tv_xuhao.setText(position + 1 + "");// 序号
            holder.tv_danming.setText(datas.get(position).getCategoryName());
            holder.tv_kuanhao.setText(datas.get(position).getProcedureName());
            holder.tv_shuliang.setText(datas.get(position).getRsCount());
            holder.tv_gongxuming.setText(datas.get(position).getQuantity());

            if (!TextUtils.isEmpty(zashu)) {
                // Only the part after the first slash is used; for "30/200" the divisor is 200,
                // and a value without a slash gives no percentage.
                String[] zashu1 = zashu.split("/");
                if (zashu1.length >= 2) {
                    Double jihuaZaShu = Double.valueOf(zashu1[1]);
                    if (jihuaZaShu > 0) {
                        Double dd = Double.valueOf(datas.get(position).getQuantity());
                        // Quantity times 100 over the planned count, rounded up to two decimals:
                        // quantity 45 of 200 gives 22.50, shown as "22.5%"; quantity 1 of 3 gives
                        // 33.333..., rounded up to "33.34%". A non-numeric quantity or divisor
                        // throws NumberFormatException from Double.valueOf.
                        BigDecimal b3 = BigDecimal.valueOf(dd).multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(jihuaZaShu), 2, RoundingMode.UP);
                        holder.btn_baifenbi.setText(b3.doubleValue() + "%");
                    }
                }
            }

            return cvtView;
        }

    }

    /**
     * 按屏幕宽度设置各列宽度
     *
     * @param holder
     */
    private void setViewHolder(ViewHolder holder) {
        // Landscape splits the width into units of width/15.4; the six cells use 1+2+1+3+3+2 = 12
        // units, so with a width of 1540 px xh is 100 and the cells are 100, 200, 100, 300, 300
        // and 200 px.
        if (CommonUtils.isLandscape(mContext)) {
            int screenWidth = CommonUtils.getScreenWidth(mContext);
            int xh = (int) (screenWidth / 15.4);

            holder.tv_xuhao.setWidth(xh);
            holder.tv_kuanhao.setWidth(xh * 2);
            holder.tv_shuliang.setWidth(xh);
            holder.tv_danming.setWidth(xh * 3);
            holder.tv_gongxuming.setWidth(xh * 3);
            holder.btn_baifenbi.setWidth(xh * 2);// 百分比
        } else {
            // Portrait gives fixed fractions of the screen width; with tv_danming hidden the
            // visible cells take 0.9 of it, and with it shown 1.2, wider than the screen, which
            // the horizontal scroll covers.
            int screenWidth = CommonUtils.getScreenWidth(mContext);
            holder.tv_xuhao.setWidth((int) (screenWidth * 0.1));
            holder.tv_kuanhao.setWidth((int) (screenWidth * 0.2));
            holder.tv_shuliang.setWidth((int) (screenWidth * 0.1));
            holder.tv_danming.setWidth((int) (screenWidth * 0.3));
            holder.tv_gongxuming.setWidth((int) (screenWidth * 0.3));
            holder.btn_baifenbi.setWidth((int) (screenWidth * 0.2));// 百分比
        }
    }

    /**
     * Separates sideways drags, which scroll every column, from up-and-down drags left to the
     * list, and turns quick list taps into cell clicks.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();

                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);

                    // A press inside the header's tv_danming cell is consumed here, so it does not
                    // start a scroll of the header.
                    if (isInViewZone(viewHolderHeader.tv_danming, (int) x, (int) y)) {
                        Log.e(Tag, Tag + " touch tv_danming");

                        return true;
                    }
                    // Returns false after forwarding, so the touched view also goes on to handle
                    // the press itself.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
                    // Compares the total displacement since ACTION_DOWN: a move of 30 px sideways
                    // and 10 px down counts as sideways, and a tie counts as sideways as well.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(event);
                        // Consuming the sideways move stops the ListView from also scrolling
                        // vertically during the same drag.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    if (view == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        // 按下到抬起不足1秒才算点击
                        if (System.currentTimeMillis() - downTimeMill < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            // 移动距离如果小于50 就是点击
                            if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");

                                int firstVisPosition = lv_table.getFirstVisiblePosition();

                                int lastVisPosition = lv_table.getLastVisiblePosition();

                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);

                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // Child i of the ListView holds data position firstVisPosition
                                    // + i, so the lookup below adds the offset back when reading
                                    // datas.
                                    for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View item = lv_table.getChildAt(i);
                                        // Hit-tests in screen coordinates, which is why the raw
                                        // press coordinates are used rather than view-local ones.
                                        if (isInViewZone(item, (int) x, (int) y)) {
                                            LinearLayout v = (LinearLayout) item.findViewById(R.id.horizontalScrollView_containter);
                                            for (int j = 0; j < v.getChildCount(); j++) {
                                                if (isInViewZone(v.getChildAt(j), (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                    // Only the cell at index 1 in the row container
                                                    // opens a dialog; a tap on any other cell is still
                                                    // consumed but does nothing.
                                                    switch (j) {
                                                        case 1:
                                                            // The dialog gets the procedure name of the tapped
                                                            // row and the oid read from the Intent.
                                                            ErpOrderDialog31 erpOrderDialog = new ErpOrderDialog31(ErpShowHintActivity.this, datas.get(i + firstVisPosition).getProcedureName(), oid);
                                                            erpOrderDialog.show();
                                                            break;
                                                    }
                                                    return true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Cases that break out of the switch return false, leaving the event to the view's own
            // handling.
            return false;
        }
    }

    /**
     * Keeps one row's scroll view at the header's scroll offset whenever the header scrolls.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollView) {
            mScrollViewArg = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Smooth scrolling here means rows glide to the header's offset rather than jumping to
            // it.
            mScrollViewArg.smoothScrollTo(l, t);
        }

    }

    /**
     * Tests whether a raw screen point lies on a view: the drawing rectangle is shifted to the
     * view's on-screen position before the containment check. A null view counts as a miss.
     */
    private boolean isInViewZone(View v, int x1, int y1) {
        if (v == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }
        // getDrawingRect is in the view's own coordinates; left and top are then replaced by the
        // screen position while right and bottom are offset by it.
        v.getDrawingRect(mRect);
        int location[] = new int[2];
        v.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + x1 + "--y=" + y1 + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(x1, y1);
    }

    /**
     * Formats a numeric timestamp string as a yyyy-MM-dd date in the device's default time zone; a
     * null string throws NullPointerException and a non-numeric one NumberFormatException.
     */
    public static String stampToDate(String str) {
        // 毫秒时间戳
        if (str.length() == 10) {
            // A 10-digit value is taken as seconds and padded to a 13-digit millisecond value;
            // strings of any other length are used as milliseconds unchanged.
            str += "000";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(str);
        Date date = new Date(lt);
        return sdf.format(date);
    }

}
