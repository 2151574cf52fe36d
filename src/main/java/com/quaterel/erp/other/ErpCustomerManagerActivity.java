/*
 * Shows a scrollable table of customer debt rows fetched over HTTP and a running total of the owed
 * amounts. getData fills the shared list datas, the adapter renders it, and setNum sums its amount
 * column into tv_owe_money. Each row sits in its own horizontal scroll view, and the header scroll
 * view drives all of them. A single touch listener class on the header and the list tells vertical
 * drags from horizontal drags, and a short tap on the customer-name column opens the detail
 * screen.
 */
package com.quaterel.erp.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.config.Config;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.wieght.MyHScrollView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpCustomerManagerActivity extends BaseActivity {

    private TextView tv_owe_money;
    private Button btn_search;
    /**
     * Read from the launching intent in initOther and sent with every request and to the detail
     * screen; it defaults to false when the extra is absent.
     */
    private boolean isGong;
    private View v_table_head;
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private ListView lv_table;
    /**
     * The adapter holds this same list instance, so getData changes rows by clearing and refilling
     * it, never by replacing it.
     */
    private List<HuiKuan> datas = new ArrayList<>();
    private ErpHuiKuanAdapter adapter;
    /**
     * Holds the header row's views so setViewHolder can give the header the same height and column
     * widths as each data row; its horizontalScrollView stays null because setViewHolder does not
     * use it.
     */
    private ViewHolder viewHolderHeader;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_customer_manager);
    }

    @Override
    protected void findViewById() {

        tv_owe_money = (TextView) findViewById(R.id.tv_owe_money);
        btn_search = (Button) findViewById(R.id.btn_search);

        v_table_head = findViewById(R.id.v_table_head);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        lv_table = (ListView) findViewById(R.id.lv_table);

        viewHolderHeader = new ViewHolder();
        viewHolderHeader.ly_item_parent = (LinearLayout) findViewById(R.id.ly_item_parent);
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.tv_KeHuMing = (TextView) findViewById(R.id.tv_KeHuMing);
        viewHolderHeader.tv_QianKuanJE = (TextView) findViewById(R.id.tv_QianKuanJE);
        viewHolderHeader.tv_YaoHuo = (TextView) findViewById(R.id.tv_YaoHuo);
        viewHolderHeader.tv_HuanKuan = (TextView) findViewById(R.id.tv_HuanKuan);
    }

    @Override
    protected void initOther() {

        lv_table = (ListView) findViewById(R.id.lv_table);
        adapter = new ErpHuiKuanAdapter(this, datas);
        lv_table.setAdapter(adapter);

        setViewHolder(viewHolderHeader);

        // Must be set before getData below, because the request reads isGong.
        isGong = getIntent().getBooleanExtra("isGong", false);

        getData();
    }

    @Override
    protected void setListener() {

        // Two separate listener instances, but both read and write the activity's x, y,
        // downTimeMill and msg fields.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getData();
            }
        });

    }

    @Override
    public void onClick(View v) {
    }

    private void getData() {
        // Each call, on start or from the search button, replaces the whole table with the
        // server's list rather than appending to it.
        HttpRequestUtil.erpGetHuiKuanList(isGong, new HttpResponseHandler(mContext) {
            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject dataObj = new JSONObject(httpParse.returnData);

                    List<HuiKuan> tmpHuiKuans = new ArrayList<>();
                    // A missing HuiKuanList key leaves an empty list, so the table is cleared; a
                    // JSON null value makes Gson return null, which the check below also treats as
                    // empty.
                    if (dataObj.has("HuiKuanList")) {
                        tmpHuiKuans = gson.fromJson(dataObj.getString("HuiKuanList"), new TypeToken<List<HuiKuan>>() {
                        }.getType());
                    }

                    datas.clear();
                    if (tmpHuiKuans != null) {
                        datas.addAll(tmpHuiKuans);
                    }

                    adapter.notifyDataSetChanged();
                    setNum();

                } catch (JSONException e) {
                    // A parse error skips the clear and refresh, so the previous rows and total
                    // stay on screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
                // On failure the table is emptied and tv_owe_money is recomputed to match.
                datas.clear();
                adapter.notifyDataSetChanged();
                setNum();
            }
        });
    }

    /**
     * Gson fills these fields by matching JSON keys to field names; every field is a String, so
     * amounts stay as text until setNum parses them.
     */
    public class HuiKuan {
        public String KHID;
        public String KeHuMing;
        public String QianKuanJE;
        public String YaoHuoSJ;
        public String YaoHuoJE;
        public String HuanKuanSJ;
        public String HuanKuanJE;
        public String qiankuan;
        public String xH;
        public String date;
    }

    public class ErpHuiKuanAdapter extends BaseAdapter {
        private List<HuiKuan> datas;
        private Context context;

        public ErpHuiKuanAdapter(Context context, List<HuiKuan> datas) {
            this.context = context;
            // Keeps a reference to the caller's list rather than a copy, which is why
            // notifyDataSetChanged on the activity's list is enough to refresh.
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public HuiKuan getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            ViewHolder viewHolder;
            // Only a newly inflated row gets its views looked up, its scroll listener registered
            // on the header and its sizes set; a recycled view keeps all three through its tag.
            if (view == null) {

                view = LayoutInflater.from(context).inflate(
                        R.layout.item_erp_customer_manager, null);

                viewHolder = new ViewHolder();
                viewHolder.ly_item_parent = (LinearLayout) view.findViewById(R.id.ly_item_parent);
                // Each new row's scroll view is registered on the header scroll view, so scrolling
                // the header moves this row to the same offset.
                viewHolder.horizontalScrollView = (MyHScrollView) view.findViewById(R.id.horizontalScrollView);
                viewHolder.tv_xuhao = (TextView) view.findViewById(R.id.tv_xuhao);
                viewHolder.tv_KeHuMing = (TextView) view.findViewById(R.id.tv_KeHuMing);
                viewHolder.tv_QianKuanJE = (TextView) view.findViewById(R.id.tv_QianKuanJE);
                viewHolder.tv_YaoHuo = (TextView) view.findViewById(R.id.tv_YaoHuo);
                viewHolder.tv_HuanKuan = (TextView) view.findViewById(R.id.tv_HuanKuan);

                //表头横向滚动时，同步滚动本行
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
                setViewHolder(viewHolder);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.tv_xuhao.setText(datas.get(i).xH);
            viewHolder.tv_KeHuMing.setText(datas.get(i).KeHuMing);
            viewHolder.tv_QianKuanJE.setText(datas.get(i).QianKuanJE);
            // Time and amount share one cell on two lines; a null field is printed as the text
            // null by string concatenation.
            viewHolder.tv_YaoHuo.setText(datas.get(i).YaoHuoSJ + "\n" + datas.get(i).YaoHuoJE);
            viewHolder.tv_HuanKuan.setText(datas.get(i).HuanKuanSJ + "\n" + datas.get(i).HuanKuanJE);

            return view;
        }

    }

    /**
     * Called after every refresh, success or failure, so the total always matches the rows now in
     * datas.
     */
    private void setNum() {
        if (datas == null) {
            tv_owe_money.setText("0");
            return;
        }
        // Amounts are parsed as double; any value that is not a number, such as null, is
        // skipped by the catch and adds nothing to the total.
        double qiankuan_jine = 0;
        for (int i = 0; i < datas.size(); i++) {
            try {
                qiankuan_jine += Double.parseDouble(datas.get(i).QianKuanJE);
            } catch (Exception e) {
            }
        }
        // The total is rounded half up to two decimals before display, e.g. 1500 shows as
        // "1500.0", since doubleValue drops trailing zeros; it is shown without exponent.
        BigDecimal bigDecimal = BigDecimal.valueOf(qiankuan_jine);

        tv_owe_money.setText("" + BigDecimal.valueOf(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()).toPlainString());
    }

    /**
     * Copies each header scroll position to one row's scroll view; for example, a header moved to
     * l = 300 scrolls that row smoothly to x = 300 as well.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {

            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {

            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * Shared touch state: the raw down position and time, and msg, which becomes 1 once a move is
     * judged horizontal.
     */
    private float x = 0;
    private float y = 0;
    private long downTimeMill;
    private int msg = 0;

    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // DOWN records where and when the touch began, MOVE routes horizontal drags to the
            // header, and UP on the list checks for a tap.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);

                    // The header scroll view is fed the same DOWN so a later horizontal MOVE
                    // continues from this start point.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        // A tap means under 1000 ms between DOWN and UP.
                        if (System.currentTimeMillis() - downTimeMill < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            // It also needs under 50 raw pixels of movement on each axis; for
                            // example, moving 30 across and 60 down is a drag, not a tap.
                            if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // Child indexes run over the visible rows only, for example
                                    // firstVisPosition 12 and lastVisPosition 18 give children 0
                                    // to 6.
                                    for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View view = lv_table.getChildAt(i);
                                        // The hit test uses the DOWN coordinates rather than the
                                        // UP ones; within the 50-pixel limit these are close.
                                        if (isInViewZone(view, (int) x, (int) y) == true) {
                                            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.horizontalScrollView_containter);
                                            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                                                View child = linearLayout.getChildAt(j);
                                                if (isInViewZone(child, (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                    switch (j) {
                                                        case 0://序号
                                                        {

                                                        }
                                                        break;
                                                        case 1://客户名
                                                        {
                                                            Intent intent = new Intent(mContext, ErpCustomerDetailActivity.class);
                                                            // Child index i maps to data position
                                                            // firstVisPosition + i, so child 2 with
                                                            // firstVisPosition 12 reads datas[14].
                                                            intent.putExtra("KeHuM", datas.get(firstVisPosition + i).KeHuMing);
                                                            intent.putExtra("KHID", datas.get(firstVisPosition + i).KHID);
                                                            intent.putExtra("isGong", isGong);
                                                            startActivity(intent);
                                                        }
                                                        break;
                                                        case 2:
                                                            break;
                                                    }
                                                    // Returning true consumes the UP once a column is
                                                    // hit, whatever the column, so the list does not
                                                    // also handle it as a click.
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
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
                    // Ties, such as equal horizontal and vertical travel, count as horizontal
                    // because only a strictly larger vertical distance sets msg to 0.
                    if (Math.abs(x - event.getRawX()) < Math.abs(y - event.getRawY()))//纵向滑动优先于横向
                    {
                        msg = 0;
                    } else {
                        msg = 1;
                    }
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(event);//横向滚动
                        // Consuming the horizontal move stops the ListView from scrolling
                        // vertically; a vertical move returns false so the list scrolls.
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Shared by the header and by each row, so setViewHolder can size both the same way.
     */
    private class ViewHolder {
        LinearLayout ly_item_parent;
        MyHScrollView horizontalScrollView;
        TextView tv_xuhao;
        TextView tv_KeHuMing;
        TextView tv_QianKuanJE;
        TextView tv_YaoHuo;
        TextView tv_HuanKuan;
    }

    /**
     * Row height comes from a dp value chosen by orientation, and the five column widths are 10,
     * 20, 20, 25 and 25 percent of the screen width; for example, a 1080 px screen gives 108, 216,
     * 216, 270 and 270.
     */
    private void setViewHolder(ViewHolder viewHolder) {

        //设置表格行高
        if (CommonUtils.isLandscape(mContext)) {
            viewHolder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);
        } else {
            viewHolder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);
        }
        //设置列宽
        int width = CommonUtils.getScreenWidth(mContext);
        viewHolder.tv_xuhao.setWidth((int) (width * 0.1));
        viewHolder.tv_KeHuMing.setWidth((int) (width * 0.2));
        viewHolder.tv_QianKuanJE.setWidth((int) (width * 0.2));
        viewHolder.tv_YaoHuo.setWidth((int) (width * 0.25));
        viewHolder.tv_HuanKuan.setWidth((int) (width * 0.25));
    }

    /**
     * One Rect is reused for every hit test, and each call overwrites it fully before reading it.
     */
    private Rect mRect = null;

    /**
     * Builds the view's rectangle in screen coordinates and tests whether the point falls inside;
     * a null view, such as a missing child, yields false.
     */
    private boolean isInViewZone(View view, int xInput, int yInput) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }
        view.getDrawingRect(mRect);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The drawing rect supplies the width and height, and the screen location shifts it; for a
        // view at (40, 200) with size 100 by 50, the rect becomes 40, 200, 140, 250.
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + xInput + "--y=" + yInput + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);

        // Rect.contains includes the left and top edges but excludes the right and bottom ones.
        return mRect.contains(xInput, yInput);
    }
}
