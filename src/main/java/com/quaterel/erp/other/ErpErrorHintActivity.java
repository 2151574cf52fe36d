/*
 * Shows an error log as a five-column table: getData asks the server through
 * HttpRequestUtil.GetErrInfo, parses the response's "List" array with Gson into beans, and refills
 * the shared datas list that ErpSalaryAdapter renders. The header row and every list row each sit
 * in a MyHScrollView, and every newly inflated row registers a listener on the header's scroll
 * view, so scrolling the header moves all rows to the same offset. One touch listener class is
 * attached to the header, the list and the header scroll view, and all three share the touch state
 * fields. It passes down events and mostly-horizontal moves to the header scroll view, so a
 * sideways drag anywhere scrolls every column together. If the request fails with the message
 * 没有数据, the screen opens a salary activity chosen by employee number.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpGongxuRiBaoBiaoBean4;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.wieght.MyHScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpErrorHintActivity extends BaseActivity {

    private LinearLayout horizontalScrollView_containter_head;

    /**
     * Header row cells taken from the activity layout; initOther sets their titles and widths, and
     * both getView and the touch listener read tv_danming from it.
     */
    private ViewHolder viewHolderHeader;

    private ListView lv_table;
    private ErpSalaryAdapter adapter;
    private MyHScrollView horizontalScrollVie_head;

    private View v_table_head; //ScrollView表格头部

    /**
     * The adapter holds this same list instance, so getData must change it in place with
     * clear/addAll and never reassign it, or the adapter would keep showing the old list.
     */
    private List<ErpGongxuRiBaoBiaoBean4> datas = new ArrayList<>();
    /**
     * Indexes 0 to 4 go to tv_xuhao, tv_danming, tv_kuanhao, tv_shuliang and tv_gongxuming in
     * initOther; getView fills those same columns with row number, info, error time, CSN and the
     * EID label.
     */
    private String[] headStrings = {"", "info扎号,颜色,尺码,数量,床号,工序号" , "删除时间", "csn操作员及工号,被删除的手机号工号姓名, 款号", "记床记扎"};

    private String orderId;
    private String billId = "";
    private String orderNo = "";
    private String categoryName = "";
    private String oid = "";
    /**
     * Time of the last ACTION_DOWN, compared on ACTION_UP to detect a tap on the list.
     */
    private long downTimeMill;
    /**
     * Set to 1 when the latest move was at least as horizontal as vertical, otherwise 0.
     */
    private int msg = 0;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; moves and the tap check measure distance
     * from here.
     */
    private float x = 0, y = 0;
    /**
     * Reused by isInViewZone and overwritten on each call, so its value is only valid right after
     * that call.
     */
    private Rect mRect = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_error_hint);
    }

    @Override
    protected void findViewById() {
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        v_table_head = findViewById(R.id.v_table_head);
        lv_table = (ListView) findViewById(R.id.lv_table);

        // The header holder's horizontalScrollView stays null; only rows built in getView set it.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.tv_shuliang = (TextView) findViewById(R.id.tv_shuliang);
        viewHolderHeader.tv_danming = (TextView) findViewById(R.id.tv_danming);
        viewHolderHeader.tv_kuanhao = (TextView) findViewById(R.id.tv_kuanhao);
        viewHolderHeader.tv_gongxuming = (TextView) findViewById(R.id.tv_gongxuming);
    }

    @Override
    protected void initOther() {
        setTitle("错误日志");
        lv_table = (ListView) findViewById(R.id.lv_table);
        adapter = new ErpSalaryAdapter(ErpErrorHintActivity.this, datas);
        lv_table.setAdapter(adapter);

        // Widths are set from screen orientation before the titles; see setViewHolder for the
        // column sizes.
        setViewHolder(viewHolderHeader);
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv_danming.setText(headStrings[1]);
        viewHolderHeader.tv_kuanhao.setText(headStrings[2]);
        viewHolderHeader.tv_shuliang.setText(headStrings[3]);
        viewHolderHeader.tv_gongxuming.setText(headStrings[4]);
        // Must come after the adapter is created, because getData calls
        // adapter.notifyDataSetChanged straight away.
        getData();
    }

    @Override
    protected void setListener() {
        // Three separate instances, but they share state through the activity fields, so a down
        // event on one view and a move on another still use the same start point.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }

    private class ViewHolder {
        TextView tv_xuhao;
        TextView tv_shuliang;
        TextView tv_danming;
        TextView tv_kuanhao;
        TextView tv_gongxuming;
        MyHScrollView horizontalScrollView;
    }

    /**
     * ListView Adapter
     *
     */
    public class ErpSalaryAdapter extends BaseAdapter {
        private Context context;
        private List<ErpGongxuRiBaoBiaoBean4> datas;

        public ErpSalaryAdapter(Context context, List<ErpGongxuRiBaoBiaoBean4> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows instead of throwing.
            if (datas == null) {
                return 0;
            } else {
                return datas.size();
            }
        }

        @Override
        public ErpGongxuRiBaoBiaoBean4 getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row id is just the position, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_gongxuribaobiao5, null);
                viewHolder = new ViewHolder();
                viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                viewHolder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
                viewHolder.tv_danming = (TextView) convertView.findViewById(R.id.tv_danming);
                viewHolder.tv_kuanhao = (TextView) convertView.findViewById(R.id.tv_kuanhao);
                viewHolder.tv_shuliang = (TextView) convertView.findViewById(R.id.tv_shuliang);
                viewHolder.tv_gongxuming = (TextView) convertView.findViewById(R.id.tv_gongxuming);

                // Runs only when a row view is first inflated, so the header gets one listener per
                // inflated view, not per data item; recycled views keep the listener they got at
                // inflation.
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));

                setViewHolder(viewHolder);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Keeps each row's info column visible or hidden to match the header column.
            viewHolder.tv_danming.setVisibility(viewHolderHeader.tv_danming.getVisibility());
            // Evaluated left to right, so position 0 gives 1 and then becomes the text "1":
            // numbering starts at 1.
            viewHolder.tv_xuhao.setText(position + 1 + "");
            viewHolder.tv_danming.setText(datas.get(position).getInfo());
            viewHolder.tv_kuanhao.setText(datas.get(position).getErrorTime());
            viewHolder.tv_shuliang.setText(datas.get(position).getCSN());
            // Any EID other than "1", including a null EID, shows as 分包.
            if("1".equals(datas.get(position).getEID())){
                viewHolder.tv_gongxuming.setText("记扎");
            }else{
                viewHolder.tv_gongxuming.setText("分包");
            }

            return convertView;
        }

    }

    /**
     * An employee number starting with "8", such as "8012", opens ErpSalary3Activity; a null
     * number or any other prefix opens ErpSalaryActivity.
     */
    private void gotoGongzi() {
        Intent intent = new Intent();
        if (HttpRequestUtil.EmployeeNo != null && HttpRequestUtil.EmployeeNo.startsWith("8")) {
            intent.setClass(ErpErrorHintActivity.this, ErpSalary3Activity.class);
        } else {
            intent.setClass(ErpErrorHintActivity.this, ErpSalaryActivity.class);
        }
        startActivity(intent);
    }

    private void getData() {
        // Empties the table before the request so old rows are not shown while it runs; on a parse
        // error or failure it stays empty.
        datas.clear();
        adapter.notifyDataSetChanged();
        hideKeyboard();
        HttpRequestUtil.GetErrInfo(new HttpResponseHandler(this) {
            @Override
            public void Success() {
                Gson gson = new Gson();
                JSONObject jsonObject;
                try {
                    // A JSONException is caught below, so a body that is not valid JSON leaves the
                    // table empty.
                    jsonObject = new JSONObject(httpParse.returnData);
                    System.out.println("jsonObjectjsonObject " + httpParse.returnData);
                    List<ErpGongxuRiBaoBiaoBean4> list = new ArrayList<>();
                    // With no "List" key the empty list is kept; Gson returns null for a JSON null
                    // value, and the null check below covers that.
                    if (jsonObject.has("List")) {
                        list = gson.fromJson(jsonObject.getString("List"),
                                new TypeToken<List<ErpGongxuRiBaoBiaoBean4>>() {
                                }.getType());
                    }

                    // Cleared again so the response replaces the table contents instead of adding
                    // to them.
                    datas.clear();
                    if (list != null) {
                        datas.addAll(list);
                    }
                    adapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
                // Only this exact message opens the salary screen; any other failure just leaves
                // the table empty.
                if (!TextUtils.isEmpty(httpParse.Msg) && "没有数据".equals(httpParse.Msg)) {
                    gotoGongzi();
                }
            }

            @Override
            public void Start() {
            }
        });
    }


    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:

                    downTimeMill = System.currentTimeMillis();

                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();

                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);

                    // A down event inside the header's info column is consumed here and is not
                    // passed to the header scroll view.
                    if (isInViewZone(viewHolderHeader.tv_danming, (int) x, (int) y)) {
                        Log.e(Tag, Tag + " touch tv_danming");
                        return true;
                    }
                    // Passes the down event on so the header scroll view has a start point for the
                    // moves that follow.
                    horizontalScrollVie_head.onTouchEvent(event);

                    break;
                case MotionEvent.ACTION_MOVE:

                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));

                    // Measured from the down point, not from the last move, and a tie counts as
                    // horizontal: dx 30 and dy 30 give msg 1.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }

                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");

                        // Scrolls the header, whose listeners scroll every row; returning true
                        // stops the touched view from handling this move itself, so the list does
                        // not scroll vertically on it.
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:

                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");

                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");

                        long upTimeMill = System.currentTimeMillis();

                        // A tap means under 1000 ms between down and up and under 50 px of travel
                        // on each axis.
                        if (upTimeMill - downTimeMill < 1 * 1000) {

                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");


                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();


                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);


                                // The last visible position is negative when the list has no
                                // children. Child index 0 is the first visible row, so with first
                                // 3 and last 7 the loop checks children 0 to 4.
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");


                                    /**
                                     * 这里就是关键了，通过touch的位置来判断 当前手指停留的child view
                                     */
                                    for (int position = 0; position <= lastVisPosition - firstVisPosition; position++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + position);
                                        View itemView = lv_table.getChildAt(position);
                                        if (isInViewZone(itemView, (int) x, (int) y)) {


                                            // If the down point lies on any column cell of the
                                            // touched row, the up event is consumed and nothing
                                            // more happens.
                                            LinearLayout horizontalScrollView_containter = (LinearLayout) itemView.findViewById(R.id.horizontalScrollView_containter);
                                            int childCount = horizontalScrollView_containter.getChildCount();
                                            for (int i = 0; i < childCount; i++) {
                                                if (isInViewZone(horizontalScrollView_containter.getChildAt(i), (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + position + ":" + i);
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
            }


            // Returning false lets the touched view handle the event normally.
            return false;
        }
    }


    /**
     * Copies the header's scroll offset to one row's scroll view.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(
                MyHScrollView scrollView) {
            mScrollViewArg = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Animated scroll to the header's exact left and top offsets.
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * 按横竖屏设置各列宽度
     *
     * @param holder
     */
    private void setViewHolder(ViewHolder holder) {
        if (CommonUtils.isLandscape(mContext)) {//横版
            // Landscape uses units of width/15.4: one unit for the serial column and six units for
            // each other column, 25 units in all, wider than the screen. Example: 1540 px gives
            // 100 px and 600 px columns, 2500 px total.
            int wid = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);

            holder.tv_xuhao.setWidth(wid);
            holder.tv_kuanhao.setWidth(wid * 6);
            holder.tv_shuliang.setWidth(wid * 6);
            holder.tv_danming.setWidth(wid * 6);
            holder.tv_gongxuming.setWidth(wid * 6);
        } else {//竖版
            // Portrait fractions add up to 2.1 screen widths. Example: 1080 px gives 108, 540,
            // 648, 648 and 324 px.
            int wid = CommonUtils.getScreenWidth(mContext);
            holder.tv_xuhao.setWidth((int) (wid * 0.1));
            holder.tv_kuanhao.setWidth((int) (wid * 0.5));
            holder.tv_shuliang.setWidth((int) (wid * 0.6));
            holder.tv_danming.setWidth((int) (wid * 0.6));
            holder.tv_gongxuming.setWidth((int) (wid * 0.3));
        }
    }


    private boolean isInViewZone(View view, int x, int y) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }

        // Created lazily on first use and reused after that to avoid an allocation per touch.
        if (null == mRect) {
            mRect = new Rect();
        }

        // The drawing rect gives the view's size; the next lines move it to screen coordinates so
        // it can be compared with the raw coordinates from getRawX/getRawY.
        view.getDrawingRect(mRect);
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right = mRect.right + location[0];
        mRect.bottom = mRect.bottom + location[1];
        Log.e(Tag, Tag + " isInViewZone x=" +
                x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        // Rect.contains includes the left and top edges but not the right and bottom. Example: a
        // 300x50 view at screen (100,200) with no scroll gives (100,200,400,250); x=400 is
        // outside.
        return mRect.contains(x, y);
    }


    /**
     * A null input throws at s.length(), and a non-numeric string throws NumberFormatException at
     * new Long.
     */
    public static String stampToDate(String s) {
        // 10位秒级时间戳补成13位毫秒
        if (s.length() == 10) {
            s = s + "000";
        }
        // Formats in the device's default time zone, so the same timestamp can show a different
        // day on devices in other zones.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }
}
