/*
 * Shows a server-supplied list of settings records as a table whose columns are wider than the
 * screen, with a fixed header row that scrolls sideways together with every data row. getData
 * fetches the records, fills the shared datas list and tells ErpSystemSetAdapter to redraw. One
 * touch listener on the header, its scroll view and the list decides per gesture whether to scroll
 * the header sideways or let the list scroll vertically. Each row's scroll view follows the header
 * through OnScrollChangedListenerImp. A short tap on a cell opens ErpSystemSetDialog, and the
 * dialog's callback runs getData again.
 */
package com.quaterel.erp.other;

import android.content.Context;
import android.graphics.Rect;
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
import com.quaterel.bean.other.ErpSystemSetBean;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.wieght.ErpSystemSetDialog;
import com.quaterel.wieght.MyHScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Erp_Sysout权限设置 ErpSystemSetActivity
 */
public class ErpSystemSetActivity extends BaseActivity {
    /**
     * Holds the header cells; it is filled in findViewById and read in initOther, so findViewById
     * has to run first or initOther fails on null views.
     */
    private ViewHolder viewHolderHeader;

    // 头部的滚动
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private View v_table_head;

    private ListView lv_table;
    
    /**
     * Header texts in column order; index 0 labels the row-number column and indexes 1 to 13 are
     * set on the header cells in the order initOther assigns them.
     */
    private String[] headStrings = {"序号", "wageyesorno", "gongxuDfault", "gongxunotDfault",
            "sfgetpackinginfo", "shifouduycl", "shifouxianshidate", "shifouxianshiwage",
            "quanxian10", "quanxian11", "quanxian12", "quanxian13", "quanxian14", "BossDay"};
    /**
     * The same list instance is handed to the adapter, so getData must change it in place (clear,
     * addAll) rather than replace it, or the adapter would keep showing the old list.
     */
    private List<ErpSystemSetBean> datas = new ArrayList<>();
    private ErpSystemSetAdapter adapter;

    /**
     * Holds one row's cells; it is used both for the header and for each list row, so
     * setViewHolder can give header and rows the same column widths.
     */
    private class ViewHolder {
        MyHScrollView horizontalScrollView;
        TextView tv_xuhao;        //序号
        TextView tv_danming;       //wageyesorno
        TextView tv_kuanhao;        //gongxuDfault
        TextView tv_shuliang;     //gongxunotDfault
        TextView tv_gongxuming; // sfgetpackinginfo
        TextView tv_gonghao; //shifouduycl
        TextView tv_danjia; // shifouxianshidate
        TextView tv_shifouxianshiwage;
        TextView tv_quanxian10;
        TextView tv_quanxian11;
        TextView tv_quanxian12;
        TextView tv_quanxian13;
        TextView tv_quanxian14;
        TextView tv_BossDay;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks on any other view do nothing here.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_system_set);
    }

    @Override
    protected void findViewById() {

        horizontalScrollVie_head = (MyHScrollView) this.findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) this.findViewById(R.id.horizontalScrollView_containter);
        v_table_head = this.findViewById(R.id.v_table_head);
        lv_table = (ListView) this.findViewById(R.id.lv_table);

        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.tv_gonghao = (TextView) findViewById(R.id.tv_gonghao);
        viewHolderHeader.tv_danming = (TextView) findViewById(R.id.tv_danming);
        viewHolderHeader.tv_kuanhao = (TextView) findViewById(R.id.tv_kuanhao);
        viewHolderHeader.tv_gongxuming = (TextView) findViewById(R.id.tv_gongxuming);
        viewHolderHeader.tv_shuliang = (TextView) findViewById(R.id.tv_shuliang);
        viewHolderHeader.tv_danjia = (TextView) findViewById(R.id.tv_danjia);

        viewHolderHeader.tv_shifouxianshiwage = (TextView) findViewById(R.id.tv_shifouxianshiwage);
        viewHolderHeader.tv_quanxian10 = (TextView) findViewById(R.id.tv_quanxian10);
        viewHolderHeader.tv_quanxian11 = (TextView) findViewById(R.id.tv_quanxian11);
        viewHolderHeader.tv_quanxian12 = (TextView) findViewById(R.id.tv_quanxian12);
        viewHolderHeader.tv_quanxian13 = (TextView) findViewById(R.id.tv_quanxian13);
        viewHolderHeader.tv_quanxian14 = (TextView) findViewById(R.id.tv_quanxian14);
        viewHolderHeader.tv_BossDay = (TextView) findViewById(R.id.tv_BossDay);
    }

    @Override
    protected void initOther() {
        // The list and adapter are set up before getData runs, so the fetch callback always finds
        // an adapter to notify.
        setTitle("权限设置");

        lv_table = (ListView) findViewById(R.id.lv_table);
        adapter = new ErpSystemSetAdapter(this, datas);
        lv_table.setAdapter(adapter);

        // The header gets the same widths as the rows so that columns line up.
        setViewHolder(viewHolderHeader);
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv_danming.setText(headStrings[1]);
        viewHolderHeader.tv_kuanhao.setText(headStrings[2]);
        viewHolderHeader.tv_shuliang.setText(headStrings[3]);//GongxunotDfault
        viewHolderHeader.tv_gongxuming.setText(headStrings[4]);
        viewHolderHeader.tv_gonghao.setText(headStrings[5]);
        viewHolderHeader.tv_danjia.setText(headStrings[6]);
        viewHolderHeader.tv_shifouxianshiwage.setText(headStrings[7]);
        viewHolderHeader.tv_quanxian10.setText(headStrings[8]);
        viewHolderHeader.tv_quanxian11.setText(headStrings[9]);
        viewHolderHeader.tv_quanxian12.setText(headStrings[10]);
        viewHolderHeader.tv_quanxian13.setText(headStrings[11]);
        viewHolderHeader.tv_quanxian14.setText(headStrings[12]);
        viewHolderHeader.tv_BossDay.setText(headStrings[13]);
        getData();

    }

    private void getData() {
        System.out.println("getDatagetData");
        // The request goes out with no parameters; Start and Failure are empty, so a failed
        // request leaves the table as it was.
        HttpRequestUtil.Getsysout(new HttpResponseHandler(this) {
            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    // Reads the records from the Sysout key of the response; if the key is
                    // missing, the list stays empty and the table is cleared.
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<ErpSystemSetBean> systemSetBeans = new ArrayList<ErpSystemSetBean>();
                    if (jsonObject.has("Sysout")) {
                        systemSetBeans = gson.fromJson(jsonObject.getString("Sysout"),
                                new TypeToken<List<ErpSystemSetBean>>() {
                                }.getType());
                    }
                    datas.clear();
                    // Gson returns null when the Sysout value is JSON null, so this check turns
                    // that case into an empty table.
                    if (systemSetBeans != null) {
                        datas.addAll(systemSetBeans);
                    }
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    // On malformed JSON the exception is only printed, and datas keeps its
                    // previous contents.
                    e.printStackTrace();
                }
            }

            @Override
            public void Start() {

            }

            @Override
            public void Failure() {
            }
        });

    }

    @Override
    protected void setListener() {
        // Separate listener instances are used, but all of them share the activity's downTimeMill,
        // x, y and msg fields.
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

    /**
     * 处理listview和头部的scroll view的滑动事件，让两个同步
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes the event; returning false lets the touched view handle it
            // as usual, for example the list's vertical scroll.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down time and point are stored for the later MOVE and UP events, and msg
                    // is reset so each gesture starts as not horizontal.
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    // A press that starts inside the header's wageyesorno cell is consumed at
                    // once, so it is not passed on to the header scroll view.
                    if (isInViewZone(viewHolderHeader.tv_danming, (int) x, (int) y)) {
                        Log.e(Tag, Tag + " touch tv_danming");
                        return true;
                    }
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    // Displacements are measured from the down point, not from the previous move,
                    // so the choice of direction can change during one gesture.
                    float dif = Math.abs(x - event.getRawX());
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));

                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));

                    // 水平位移不小于垂直位移时交给头部横向滚动
                    if (dif >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (1 == msg) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(event);
                        // Consuming the move stops the list from scrolling vertically while the
                        // gesture is horizontal.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    // Taps are only detected on the list; an UP on the header or its scroll view
                    // falls through and returns false.
                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");

                        long upTimeMill = System.currentTimeMillis();
                        // A tap is an UP within 1000 ms of the DOWN and within 50 px of it on both
                        // axes. For example, down at (300, 400) and up at (320, 430) after 200 ms
                        // counts as a tap.
                        if (upTimeMill - downTimeMill < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");

                            dif = Math.abs(x - event.getRawX());
                            float dif1 = Math.abs(y - event.getRawY());

                            if (dif < 50 && dif1 < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");

                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();

                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                                // getLastVisiblePosition is negative when the list shows no rows,
                                // so an empty table skips the search.
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");

                                    // Children of a ListView are indexed from the first visible
                                    // row, so index i covers adapter positions first to last. The
                                    // hit test uses the stored down point, not the up point.
                                    for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View lv_view = lv_table.getChildAt(i);
                                        if (isInViewZone(lv_view, (int) x, (int) y)) {
                                            LinearLayout ll_datas_container = (LinearLayout) lv_view.findViewById(R.id.horizontalScrollView_containter);
                                            for (int j = 0; j < ll_datas_container.getChildCount(); j++) {
                                                if (isInViewZone(ll_datas_container.getChildAt(j), (int) x, (int) y)) {
                                                    // The dialog is built with the first record in
                                                    // datas, whichever row was tapped, and its up
                                                    // callback reloads the table through getData.
                                                    new ErpSystemSetDialog(ErpSystemSetActivity.this, datas.get(0), new ErpSystemSetDialog.upData() {
                                                        @Override
                                                        public void up(){
                                                            getData();
                                                        }
                                                    }).show();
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
            // Any event not consumed above goes on to the view's own handling.
            return false;
        }

    }

    /**
     * 同步水平滚动 OnScrollChangedListenerImp
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        /**
         * The row scroll view that follows the header.
         */
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollView) {
            mScrollViewArg = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Each time the header scrolls, the row scrolls to the same offset, so all rows
            // created by the adapter stay aligned with it.
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }


    /**
     * Gesture state shared by the touch listeners: the DOWN time and raw point, and msg, which is
     * 1 while the current move is treated as horizontal.
     */
    private long downTimeMill;
    private int msg = 0;
    private float x = 0.0f;
    private float y = 0.0f;

    private void setViewHolder(ViewHolder viewHolder) {
        // In landscape the widths are multiples of screenWidth / 15.4 and add up to 45 units. On a
        // 1540 px screen the unit is 100 px, so a row is 4500 px, about 2.9 screen widths.
        if (CommonUtils.isLandscape(mContext)) {
            int width_xuhao = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            viewHolder.tv_xuhao.setWidth(width_xuhao);
            viewHolder.tv_kuanhao.setWidth(width_xuhao * 6);
            viewHolder.tv_danming.setWidth(width_xuhao * 3);
            viewHolder.tv_shuliang.setWidth(width_xuhao * 6);
            viewHolder.tv_gongxuming.setWidth(width_xuhao * 3);
            viewHolder.tv_gonghao.setWidth(width_xuhao * 2);
            viewHolder.tv_danjia.setWidth(width_xuhao * 3);
            viewHolder.tv_shifouxianshiwage.setWidth(width_xuhao * 3);
            viewHolder.tv_quanxian10.setWidth(width_xuhao * 3);
            viewHolder.tv_quanxian11.setWidth(width_xuhao * 3);
            viewHolder.tv_quanxian12.setWidth(width_xuhao * 3);
            viewHolder.tv_quanxian13.setWidth(width_xuhao * 3);
            viewHolder.tv_quanxian14.setWidth(width_xuhao * 3);
            viewHolder.tv_BossDay.setWidth(width_xuhao * 3);
        } else {
            // In portrait the widths are fractions of the screen that add up to 4.6 screen widths.
            // On a 1080 px screen the row-number column is 108 px, each 0.6 column is 648 px and
            // each 0.3 column is 324 px.
            int screenWidth = CommonUtils.getScreenWidth(mContext);
            viewHolder.tv_xuhao.setWidth((int) (screenWidth * 0.10));
            viewHolder.tv_kuanhao.setWidth((int) (screenWidth * 0.6));
            viewHolder.tv_danming.setWidth((int) (screenWidth * 0.3));
            viewHolder.tv_shuliang.setWidth((int) (screenWidth * 0.6));
            viewHolder.tv_gongxuming.setWidth((int) (screenWidth * 0.3));
            viewHolder.tv_gonghao.setWidth((int) (screenWidth * 0.3));
            viewHolder.tv_danjia.setWidth((int) (screenWidth * 0.3));
            viewHolder.tv_shifouxianshiwage.setWidth((int) (screenWidth * 0.3));
            viewHolder.tv_quanxian10.setWidth((int) (screenWidth * 0.3));
            viewHolder.tv_quanxian11.setWidth((int) (screenWidth * 0.3));
            viewHolder.tv_quanxian12.setWidth((int) (screenWidth * 0.3));
            viewHolder.tv_quanxian13.setWidth((int) (screenWidth * 0.3));
            viewHolder.tv_quanxian14.setWidth((int) (screenWidth * 0.3));
            viewHolder.tv_BossDay.setWidth((int) (screenWidth * 0.3));
        }
    }

    /**
     * Reused by every isInViewZone call and overwritten each time, so its value is only valid
     * until the next call.
     */
    private Rect mRect = null;

    /**
     * 检查触摸点是否在view的屏幕范围内
     */
    private boolean isInViewZone(View view, int x, int y) {
        // A null view, for example a list child index with no view, counts as not hit.
        if (null == view) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }

        if (mRect == null) {
            mRect = new Rect();
        }
        // The drawing rect supplies the view's size; left and top are then replaced by the screen
        // position, and right and bottom are shifted by it.
        view.getDrawingRect(mRect);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        // Example: an unscrolled view 200 px wide and 50 px tall at screen point (100, 300) gives
        // the rect (100, 300) to (300, 350), so the point (150, 320) is inside.
        mRect.right += location[0];
        mRect.bottom += location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        // Rect.contains includes the left and top edges and excludes the right and bottom edges.
        return mRect.contains(x, y);
    }


    public class ErpSystemSetAdapter extends BaseAdapter {
        private Context context;
        /**
         * The activity's datas list, shared by reference, so changes made in getData show up after
         * notifyDataSetChanged.
         */
        private List<ErpSystemSetBean> datas;

        public ErpSystemSetAdapter(Context c, List<ErpSystemSetBean> datas) {
            this.context = c;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list is shown as an empty table rather than causing an exception.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public ErpSystemSetBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids of their own, so the position is used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // The view is built only when there is no recycled row; reused rows keep their
                // listener registration and widths through the tag.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_system_set, null);
                viewHolder = new ViewHolder();
                viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                viewHolder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
                viewHolder.tv_danming = (TextView) convertView.findViewById(R.id.tv_danming);
                viewHolder.tv_kuanhao = (TextView) convertView.findViewById(R.id.tv_kuanhao);
                viewHolder.tv_shuliang = (TextView) convertView.findViewById(R.id.tv_shuliang);
                viewHolder.tv_gongxuming = (TextView) convertView.findViewById(R.id.tv_gongxuming);
                viewHolder.tv_gonghao = (TextView) convertView.findViewById(R.id.tv_gonghao);
                viewHolder.tv_danjia = (TextView) convertView.findViewById(R.id.tv_danjia);
                viewHolder.tv_shifouxianshiwage = (TextView) convertView.findViewById(R.id.tv_shifouxianshiwage);
                viewHolder.tv_quanxian10 = (TextView) convertView.findViewById(R.id.tv_quanxian10);
                viewHolder.tv_quanxian11 = (TextView) convertView.findViewById(R.id.tv_quanxian11);
                viewHolder.tv_quanxian12 = (TextView) convertView.findViewById(R.id.tv_quanxian12);
                viewHolder.tv_quanxian13 = (TextView) convertView.findViewById(R.id.tv_quanxian13);
                viewHolder.tv_quanxian14 = (TextView) convertView.findViewById(R.id.tv_quanxian14);
                viewHolder.tv_BossDay = (TextView) convertView.findViewById(R.id.tv_BossDay);

                // 设置每一个listview 的监听事件，使头部和数据单元格同步滚动
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
                setViewHolder(viewHolder);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();

            }

            // The row number shown is the zero-based position, so the first record shows 0.
            viewHolder.tv_xuhao.setText(position + "");
            viewHolder.tv_danming.setText(datas.get(position).getWageyesorno());
            viewHolder.tv_kuanhao.setText(datas.get(position).getGongxuDfault());
            viewHolder.tv_shuliang.setText(datas.get(position).getGongxunotDfault());
            // This column and shifouxianshidate are boolean fields, so they show the text true or
            // false.
            viewHolder.tv_gongxuming.setText(datas.get(position).isSfgetpackinginfo()+"");
            viewHolder.tv_gonghao.setText(datas.get(position).getShifouduycl());
            viewHolder.tv_danjia.setText(datas.get(position).isShifouxianshidate()+"");
            viewHolder.tv_shifouxianshiwage.setText(datas.get(position).getShifouxianshiwage());
            viewHolder.tv_quanxian10.setText(datas.get(position).getQuanxian10());
            viewHolder.tv_quanxian11.setText(datas.get(position).getQuanxian11());
            viewHolder.tv_quanxian12.setText(datas.get(position).getQuanxian12());
            viewHolder.tv_quanxian13.setText(datas.get(position).getQuanxian13());
            viewHolder.tv_quanxian14.setText(datas.get(position).getQuanxian14());
            // The remaining cells show the record's values as they are, in the same column order
            // as headStrings.
            viewHolder.tv_BossDay.setText(datas.get(position).getBossDay());

            return convertView;
        }
    }

}
