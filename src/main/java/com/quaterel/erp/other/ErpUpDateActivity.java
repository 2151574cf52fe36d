/*
 * Shows a table of rows from a server: a fixed header row of column titles and a ListView whose
 * rows scroll sideways together with the header. initOther relies on the header views that
 * findViewById has already looked up: it sizes them as fractions of screen width, binds an
 * ErpHuiKuanAdapter over the shared datas list and calls getData. getData fills datas from the
 * response's "pihaoList" array and refreshes the adapter. Each newly inflated row gets the same
 * widths through setViewHolder and registers its scroll view as a follower of the header's scroll
 * view, so scrolling the header moves every row.
 */
package com.quaterel.erp.other;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.wieght.MyHScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpUpDateActivity extends BaseActivity{

    /**
     * The header row's horizontal scroll view; the scroll listeners that keep the list rows
     * aligned are all registered on it.
     */
    private View v_table_head;
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private ListView lv_table;
    private ErpHuiKuanAdapter adapter;
    /**
     * Backing list shared with the adapter; getData only clears and refills this instance, so the
     * adapter's reference stays valid across reloads.
     */
    private List<HuiKuan> datas = new ArrayList<>();

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_up_date);
    }

    @Override
    protected void findViewById() {
        v_table_head = findViewById(R.id.v_table_head);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The header cells below are looked up directly on the activity layout and kept in the
        // fields declared near the end of the class.
        ly_item_parent = (LinearLayout) findViewById(R.id.ly_item_parent);

        tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        tv_xuhao.setTextColor(getResources().getColor(R.color.black));
        tv_pihao = (TextView) findViewById(R.id.tv_pihao);
        tv_pihao.setTextColor(getResources().getColor(R.color.black));
        // Header cells are disabled and lose their background so they read as plain labels rather
        // than input fields; the rows use the same view types with editable values.
        tv_pihao.setEnabled(false);
        tv_pihao.setBackground(null);
        tv_yongl = (EditText) findViewById(R.id.tv_yongl);
        tv_yongl.setText("用量");

        tv_zimua = (EditText) findViewById(R.id.tv_zimua);
        tv_zimua.setText("a");
        tv_zimua.setTextColor(getResources().getColor(R.color.black));
        tv_zimua.setEnabled(false);
        tv_zimua.setBackground(null);

        tv_zimub = (EditText) findViewById(R.id.tv_zimub);
        tv_zimub.setText("b");
        tv_zimub.setTextColor(getResources().getColor(R.color.black));
        tv_zimub.setEnabled(false);
        tv_zimub.setBackground(null);

        tv_zimuc = (EditText) findViewById(R.id.tv_zimuc);
        tv_zimuc.setText("c");
        tv_zimuc.setTextColor(getResources().getColor(R.color.black));
        tv_zimuc.setEnabled(false);
        tv_zimuc.setBackground(null);

        tv_yanse = (TextView) findViewById(R.id.tv_yanse);
        tv_yanse.setText("颜色");
        tv_yanse.setEnabled(false);
        tv_yanse.setBackground(null);
        tv_yanse.setTextColor(getResources().getColor(R.color.black));

        tv_cengshu = (EditText) findViewById(R.id.tv_cengshu);
        tv_cengshu.setText("层数");
        tv_cengshu.setTextColor(getResources().getColor(R.color.black));
        tv_cengshu.setEnabled(false);
        tv_cengshu.setBackground(null);

        tv_zongjianshu = (EditText) findViewById(R.id.tv_zongjianshu);
        tv_zongjianshu.setText("单位");
        tv_zongjianshu.setTextColor(getResources().getColor(R.color.black));
        tv_zongjianshu.setEnabled(false);
        tv_zongjianshu.setBackground(null);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initOther() {
        lv_table = (ListView) findViewById(R.id.lv_table);
        adapter = new ErpHuiKuanAdapter(this, datas);
        lv_table.setAdapter(adapter);
        // Column widths are fractions of screen width: 0.1 + 0.2 + 0.2 + 6 × 0.35 = 2.6 screens in
        // total, so the row must scroll sideways. On a 1080 px screen the columns come out as 108,
        // 216, 216 and six of 378 px, matching setViewHolder so header and rows line up.
        int width = CommonUtils.getScreenWidth(mContext);
        tv_xuhao.setWidth((int) (0.1 * width));
        tv_pihao.setWidth((int) (0.2 * width));
        tv_yongl.setWidth((int) (0.2 * width));

        tv_zimua.setWidth((int) (0.35 * width));
        tv_zimub.setWidth((int) (0.35 * width));
        tv_zimuc.setWidth((int) (0.35 * width));
        tv_yanse.setWidth((int) (0.35 * width));
        tv_cengshu.setWidth((int) (0.35 * width));
        tv_zongjianshu.setWidth((int) (0.35 * width));
        isGong = getIntent().getBooleanExtra("isGong", false);
        getData();
    }

    private void getData() {
        // The numeric and string arguments are passed as literals; the result arrives
        // asynchronously in Success or Failure.
        HttpRequestUtil.getPackings2(1, "3312", "", "", new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject jo = new JSONObject(httpParse.returnData);
                    List<HuiKuan> hulist = new ArrayList<>();
                    // When the key is absent, hulist stays the empty list created above, so the
                    // table is cleared rather than left with old rows.
                    if(jo.has("pihaoList")){
                        hulist = gson.fromJson(jo.getString("pihaoList"), new TypeToken<List<HuiKuan>>() {
                        }.getType());
                    }
                    datas.clear();
                    // Gson can return null here, for example when the array value is JSON null;
                    // the guard leaves datas empty in that case.
                    if (hulist != null) {
                        datas.addAll(hulist);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
                // A failed request empties the table instead of keeping stale rows.
                datas.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 滑动监听，实现list view 每个item的滑动同步
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        /**
         * Separates horizontal drags, which go to the header scroll view, from taps on a list
         * cell; the down position and time are kept in the activity fields x, y and downTimeMill
         * between events.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);

                    // The down event is forwarded so the header scroll view sees the start of any
                    // drag that follows.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == " + 0);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
                    // The gesture counts as horizontal when the horizontal distance from the down
                    // point is at least the vertical one, e.g. dx 30, dy 10 gives msg 1, while dx
                    // 10, dy 30 gives msg 0.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY()))
                        msg = 1;
                    else
                        msg = 0;
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == " + 1);
                        horizontalScrollVie_head.onTouchEvent(event);
                        // Consuming the move keeps the list from handling it as a vertical scroll
                        // while the header scrolls sideways.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        //处理点中某一item
                        long upTimeMill = System.currentTimeMillis();
                        // A tap needs the finger lifted within 1000 ms and moved less than 50 px
                        // on each axis from the down point.
                        if (upTimeMill - downTimeMill < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // getChildAt is indexed from the first visible row, so i runs
                                    // from 0 to the number of visible rows minus one, e.g.
                                    // positions 5 to 9 give i = 0 to 4.
                                    for (int i = 0; i <= lastVisPosition - firstVisPosition; ++i) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View v2 = lv_table.getChildAt(i);
                                        // x and y are raw screen coordinates taken at ACTION_DOWN,
                                        // so they are compared against screen-space rectangles.
                                        if (isInViewZone(v2, (int) x, (int) y)) {
                                            //has in lv_table zone, should be find it!
                                            // judge the target is in which row
                                            LinearLayout ly_parent = (LinearLayout) v2.findViewById(R.id.horizontalScrollView_containter);
                                            for (int j = 0; j < ly_parent.getChildCount(); ++j) {
                                                View child = ly_parent.getChildAt(j);
                                                if (isInViewZone(child, (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                    // Returns on the first cell containing the down
                                                    // point, consuming the up event; if no cell matches,
                                                    // control falls through to return false.
                                                    return true;
                                                }
                                            }
                                        }
                                    } // for
                                }
                            }
                        }
                    } // if
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Touch state shared between the down, move and up events of one gesture.
     */
    private long downTimeMill;
    private int msg = 0;
    private float x = 0;
    private float y = 0;

    /**
     * A single Rect reused by every isInViewZone call.
     */
    private Rect mRect = null;

    /**
     * Converts the view's local drawing bounds to screen coordinates and tests the point. For
     * example, drawing rect (0, 0, 200, 80) with screen location (100, 300) becomes (100, 300,
     * 300, 380), which contains (150, 320). A null view yields false.
     */
    private boolean isInViewZone(View v, int X, int Y) {
        boolean result = false;

        if (null == v) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return result;
        }

        if (mRect == null) {
            mRect = new Rect();
        }
        v.getDrawingRect(mRect);

        int[] location = new int[2];
        v.getLocationOnScreen(location);

        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];

        Log.e(Tag, Tag + " isInViewZone x=" + X + "--y=" + Y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);

        result = mRect.contains(X, Y);
        return result;

    }

    /**
     * Applies the same width fractions as the header in initOther; both must change together or
     * columns will misalign.
     */
    private void setViewHolder(ErpUpDateActivity.ViewHolder viewHolder) {
        int width = CommonUtils.getScreenWidth(mContext);
        viewHolder.tv_xuhao.setWidth((int) (0.1 * width));
        viewHolder.tv_pihao.setWidth((int) (0.2 * width));
        viewHolder.tv_yongl.setWidth((int) (0.2 * width));
        viewHolder.tv_zimua.setWidth((int) (0.35 * width));
        viewHolder.tv_zimub.setWidth((int) (0.35 * width));
        viewHolder.tv_zimuc.setWidth((int) (0.35 * width));
        viewHolder.tv_yanse.setWidth((int) (0.35 * width));
        viewHolder.tv_cengshu.setWidth((int) (0.35 * width));
        viewHolder.tv_zongjianshu.setWidth((int) (0.35 * width));
    }

    public class ErpHuiKuanAdapter extends BaseAdapter {

        private Context context;
        private List<HuiKuan> datas;

        public ErpHuiKuanAdapter(Context context, List<HuiKuan> datas) {
            this.context = context;
            this.datas = datas;

        }

        @Override
        public int getCount() {
            // A null list is reported as zero rows instead of throwing.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public HuiKuan getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change when datas is reloaded.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ErpUpDateActivity.ViewHolder holder = null;
            // Only new rows are inflated and set up; recycled rows reuse the holder stored in
            // their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_up_date, null);
                holder = new ErpUpDateActivity.ViewHolder();
                holder.ly_item_parent = (LinearLayout) convertView.findViewById(R.id.ly_item_parent);
                holder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                holder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
                holder.tv_pihao = (TextView) convertView.findViewById(R.id.tv_pihao);
                holder.tv_yongl = (EditText) convertView.findViewById(R.id.tv_yongl);

                holder.tv_zimua = (EditText) convertView.findViewById(R.id.tv_zimua);
                holder.tv_zimub = (EditText) convertView.findViewById(R.id.tv_zimub);
                holder.tv_zimuc = (EditText) convertView.findViewById(R.id.tv_zimuc);
                holder.tv_yanse = (TextView) convertView.findViewById(R.id.tv_yanse);
                holder.tv_cengshu = (EditText) convertView.findViewById(R.id.tv_cengshu);
                holder.tv_zongjianshu = (EditText) convertView.findViewById(R.id.tv_zongjianshu);
                //设置中间的滑动listener
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));
                setViewHolder(holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Whether the row is new or recycled, its cell views are looked up again from
            // convertView before being filled.
            holder.tv_pihao = (TextView) convertView.findViewById(R.id.tv_pihao);
            holder.tv_yongl = (EditText) convertView.findViewById(R.id.tv_yongl);

            holder.tv_zimua = (EditText) convertView.findViewById(R.id.tv_zimua);
            holder.tv_zimub = (EditText) convertView.findViewById(R.id.tv_zimub);
            holder.tv_zimuc = (EditText) convertView.findViewById(R.id.tv_zimuc);
            holder.tv_yanse = (TextView) convertView.findViewById(R.id.tv_yanse);
            holder.tv_cengshu = (EditText) convertView.findViewById(R.id.tv_cengshu);
            holder.tv_zongjianshu = (EditText) convertView.findViewById(R.id.tv_zongjianshu);
            // The first column shows a 1-based row number derived from the position, not a data
            // field.
            holder.tv_xuhao.setText("" + (position + 1));
            holder.tv_pihao.setText(datas.get(position).pihao);
            // Numeric fields are shown through string concatenation, so a double such as 2 appears
            // as "2.0", and a null danwei appears as the text "null".
            holder.tv_yongl.setText("" + datas.get(position).yongliang);
            holder.tv_zimua.setText("" + datas.get(position).a);
            holder.tv_zimub.setText("" + datas.get(position).b);
            holder.tv_zimuc.setText("" + datas.get(position).c);
            holder.tv_yanse.setText(datas.get(position).yanSe);
            holder.tv_cengshu.setText("" + datas.get(position).cengshu);
            holder.tv_zongjianshu.setText("" + datas.get(position).danwei);
            holder.tv_yongl.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            return convertView;
        }
    }

    /**
     * Mirrors the header's scroll offset onto one row's scroll view; one instance exists per
     * inflated row.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollView) {
            mScrollViewArg = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // smoothScrollTo animates the follower to the header's new left and top offsets, so
            // the row lags briefly instead of jumping.
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * Header cells for the activity layout, assigned in findViewById and sized in initOther.
     */
    LinearLayout ly_item_parent;
    TextView tv_xuhao;
    TextView tv_pihao;
    EditText tv_yongl;
    EditText tv_zimua, tv_zimub, tv_zimuc;
    TextView tv_yanse;
    EditText tv_cengshu, tv_zongjianshu;
    private boolean isGong;

    /**
     * Cached cell views for one list row, stored in the row's tag so recycled rows skip setup.
     */
    private class ViewHolder {
        LinearLayout ly_item_parent;
        MyHScrollView horizontalScrollView;
        TextView tv_xuhao;
        TextView tv_pihao;
        EditText tv_yongl;
        EditText tv_zimua, tv_zimub, tv_zimuc;
        TextView tv_yanse;
        EditText tv_cengshu, tv_zongjianshu;
    }

    // Field names match the JSON keys that Gson maps by name
    public class HuiKuan {
        public String zaHao;
        public String pihao;
        /**
         * When a key is missing from the JSON, Gson leaves numeric fields at 0.0 and string fields
         * at null.
         */
        public double a;
        public double b;
        public double c;
        public String chiMa;
        public String danwei;
        public String shuLiang;
        public String yanSe;
        public double cengshu;
        public double yongliang;
        public String buliaoremark;
        public String remark2;

    }
}
