/*
 * Shows a table of materials for order entry, with one row per material and columns whose header
 * can be dragged sideways together with every row. On start it loads size rows first (getData2),
 * then the material list (getData); the adapter's getView joins the two lists by material ID to
 * fill the S, M and L columns and a total. Header sideways scrolling is passed to each row's
 * MyHScrollView through a listener registered when the row view is first inflated. The two date
 * buttons share one Calendar and one DatePickerDialog. Tapping a row's number cell opens
 * KaidanAddDialog, which saves through AddGWL and then reloads the material list.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpKaiDanWuLiaoBean;
import com.quaterel.bean.other.ErpKaiDanWuLiaoBean2;
import com.quaterel.dialog.KaidanAddDialog;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.httputils.OkHttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.MyHScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpKaiDanWuLiaoActivity3 extends BaseActivity {

    /**
     * Start-date button; its text is rewritten from the shared Calendar when isStart is true at
     * the time a date is picked.
     */
    private Button btn_choose_date;
    /**
     * End-date button; it takes the picked date when isStart is false.
     */
    private Button btn_choose_date1;
    private MyHScrollView horizontalScrollVie_head; // 表头
    private LinearLayout horizontalScrollView_containter_head;
    private ListView lv_table; // ListView
    private ErpSalaryAdapter adapter; // 适配器
    private View v_table_head;
    private ViewHolder viewHolderHeader;
    /**
     * Calendar shared by both date buttons, so picking a date for one button also moves the date
     * the other button's dialog opens on.
     */
    private Calendar c;
    private DatePickerDialog datePickerDialog;
    /**
     * Rows backing the adapter; the adapter keeps this same list object, so it is only ever
     * cleared and refilled, never reassigned.
     */
    private List<ErpKaiDanWuLiaoBean> datas = new ArrayList<>();
    /**
     * Size rows (S/M/L quantities per material) matched to datas by GMaterialID inside getView.
     */
    private List<ErpKaiDanWuLiaoBean2> datas2 = new ArrayList<>();
    /**
     * Copy of the last material list loaded by getData.
     */
    private List<ErpKaiDanWuLiaoBean> changeDatas = new ArrayList<>();
    /**
     * Snapshot of datas taken just before getData clears it for a reload.
     */
    private List<ErpKaiDanWuLiaoBean> sureDatas = new ArrayList<>();
    /**
     * Header captions by index: 0 goes to the number column, 1 to tvTitle, and 2 to 10 go to tv1
     * through tv9 in order, as set in initOther.
     */
    private String[] headStrings = {"序号/名称", "选择", "名称", "单位", "木架号", "库存1", "库存2", "销售价格", "S", "M", "L"};
    /**
     * Read from the launching Intent; when true, setListener installs no touch listeners, so the
     * header and rows get no drag forwarding.
     */
    private boolean isFromKaidan = false;
    private boolean isStart = false;
    private int lastType = 2;
    private boolean isLoading = false;

    /**
     * Raw screen coordinates of the last ACTION_DOWN; later MOVE and UP events measure their
     * distance from this point.
     */
    private float x = 0f, y = 0f;
    /**
     * 1 while the current drag is mostly horizontal and is being forwarded to the header scroll
     * view, otherwise 0; reset on each ACTION_DOWN.
     */
    private int msg = 0;
    /**
     * Time of the last ACTION_DOWN, used to tell a short tap from a long press.
     */
    private long downTimeMill;


    @Override
    public void onClick(View v) {
        // Only the back view is handled here; it closes the activity.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_kai_dan_wu_liao2);
    }

    @Override
    protected void findViewById() {
        // Missing extra defaults to false, which enables the touch listeners.
        isFromKaidan = getIntent().getBooleanExtra("isFromKaidan", false);
        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        v_table_head = findViewById(R.id.v_table_head);
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The header row reuses ViewHolder with the activity's own views, so setViewHolder can
        // size header columns exactly like list rows; its horizontalScrollView field stays null.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.cbSelect = (CheckBox) findViewById(R.id.cbSelect);
        viewHolderHeader.tvTitle = (TextView) findViewById(R.id.tvTitle);
        viewHolderHeader.tv1 = (TextView) findViewById(R.id.tv1);
        // The name column is hidden in the header and, in getView, in every row, so the columns
        // still line up.
        viewHolderHeader.tv1.setVisibility(View.GONE);
        viewHolderHeader.tv2 = (TextView) findViewById(R.id.tv2);
        viewHolderHeader.tv3 = (TextView) findViewById(R.id.tv3);
        viewHolderHeader.tv4 = (TextView) findViewById(R.id.tv4);
        viewHolderHeader.tv5 = (TextView) findViewById(R.id.tv5);
        viewHolderHeader.tv6 = (TextView) findViewById(R.id.tv6);
        viewHolderHeader.tv7 = (TextView) findViewById(R.id.tv7);
        viewHolderHeader.tv8 = (TextView) findViewById(R.id.tv8);
        viewHolderHeader.tv9 = (TextView) findViewById(R.id.tv9);


    }

    @Override
    protected void initOther() {
        setTitle("开单物料");
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The adapter wraps the datas field itself, so later clear/addAll calls followed by
        // notifyDataSetChanged are what update the list.
        adapter = new ErpSalaryAdapter(this, datas);
        lv_table.setAdapter(adapter);
        setViewHolder(viewHolderHeader); // 设置网格栏目参数
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tvTitle.setText(headStrings[1]);

        viewHolderHeader.tv1.setText(headStrings[2]);
        viewHolderHeader.tv2.setText(headStrings[3]);
        viewHolderHeader.tv3.setText(headStrings[4]);
        viewHolderHeader.tv4.setText(headStrings[5]);
        viewHolderHeader.tv5.setText(headStrings[6]);
        viewHolderHeader.tv6.setText(headStrings[7]);
        viewHolderHeader.tv7.setText(headStrings[8]);
        viewHolderHeader.tv8.setText(headStrings[9]);
        viewHolderHeader.tv9.setText(headStrings[10]);
        // The header shows the tvTitle caption in the selection column and hides the checkbox;
        // getView does the reverse, so both use the same column slot.
        viewHolderHeader.tvTitle.setVisibility(View.VISIBLE);
        viewHolderHeader.cbSelect.setVisibility(View.GONE);
        c = Calendar.getInstance();
        // The starting day of 1 only matters until a button is tapped, because each button calls
        // updateDate with the Calendar's current values before showing the dialog.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // isStart is set by whichever button opened the dialog, and that decides which
                // button gets the new text.
                if (isStart) {
                    btn_choose_date.setText(getStartDateStr());
                } else {
                    btn_choose_date1.setText(getStartDateStr());
                }

            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        // Both buttons start with the Calendar's creation date, formatted as yyyy-MM-dd.
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
        // Starts the chained load: sizes first, then materials inside the sizes success callback.
        getData2();
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());


    }

    @Override
    protected void setListener() {
        // Each view gets its own listener instance, but all of them share the activity's x, y, msg
        // and downTimeMill fields.
        if (!isFromKaidan) {
            v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
            lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
            horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        }

        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override

            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        btn_choose_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isStart = true;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();

            }
        });
        btn_choose_date1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isStart = false;
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();

            }

        });

    }

    /**
     * Makes horizontal drags on the list or header scroll the header sideways (and, through the
     * header's listeners, every row), while vertical drags fall through to the ListView. Returning
     * true consumes the event, and returning false lets the view handle it normally.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // On lift over the list, a press shorter than 1000 ms that moved less than 50 px
                // on each axis counts as a tap. If the down point lies inside a cell of a visible
                // row's scroll container, the lift is consumed.
                case MotionEvent.ACTION_UP: //触摸屏幕结束
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        long upTimeMill = System.currentTimeMillis();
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
                                    // Child indexes run from 0 to lastVisible - firstVisible
                                    // because getChildAt counts only attached rows. For example,
                                    // visible positions 12 to 18 give children 0 to 6.
                                    for (int i = 0; i <= (lastVisPosition - firstVisPosition); i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View view = lv_table.getChildAt(i);

                                        // The hit test uses the DOWN coordinates, not the UP ones;
                                        // within the 50 px tolerance they fall in the same cell.
                                        if (isInViewZone(view, (int) x, (int) y)) {
                                            LinearLayout horizontalScrollView_containter = (LinearLayout) view.findViewById(R.id.horizontalScrollView_containter);
                                            int count = horizontalScrollView_containter.getChildCount();
                                            for (int j = 0; j < count; j++) {
                                                View subView2 = horizontalScrollView_containter.getChildAt(j);
                                                if (isInViewZone(subView2, (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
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
                case MotionEvent.ACTION_DOWN:
                    // Records where and when the gesture began and gives the header the DOWN
                    // event, so it has a starting point for later MOVE events.
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    float dx = Math.abs(x - event.getRawX());
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    float dy = Math.abs(y - event.getRawY());
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
                    // Horizontal wins ties. For example, dx 30 and dy 30 counts as horizontal,
                    // while dx 10 and dy 40 leaves the event to the list.
                    if (dx >= dy) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(event);
                        // Consuming the horizontal MOVE keeps the ListView from also scrolling
                        // vertically during the same drag.
                        return true;
                    }
                    break;
            }
            return false;
        }
    }


    /**
     * 使两个HorizontalScrollView同步滑动的自定义监听器
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        /**
         * Row scroll view that follows the header; one instance is created per inflated row view.
         */
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollView) {
            mScrollViewArg = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Copies the header's new scroll offset onto the row, so each registered row follows
            // the header.
            mScrollViewArg.smoothScrollTo(l, t);
        }

    }


    /**
     * ListView的适配器
     *
     */
    public class ErpSalaryAdapter extends BaseAdapter {
        private Context context;
        private List<ErpKaiDanWuLiaoBean> datas;

        public ErpSalaryAdapter(Context context, List<ErpKaiDanWuLiaoBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list is shown as an empty table rather than failing.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public ErpKaiDanWuLiaoBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // The header listener is added only here, when a row view is first inflated, so
            // recycled views keep their single registration instead of adding another on every
            // bind.
            if (convertView == null) {
                // 导入布局并赋值给convertview
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_kaidanwuliao2, null);
                // 获得ViewHolder对象
                viewHolder = new ViewHolder();
                viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                viewHolder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
                viewHolder.cbSelect = (CheckBox) convertView.findViewById(R.id.cbSelect);
                viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
                viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
                viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
                viewHolder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
                viewHolder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
                viewHolder.tv7 = (TextView) convertView.findViewById(R.id.tv7);
                viewHolder.tv8 = (TextView) convertView.findViewById(R.id.tv8);
                viewHolder.tv9 = (TextView) convertView.findViewById(R.id.tv9);
                // 给hsv添加自定义的滑动监听器
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
                setViewHolder(viewHolder);
                convertView.setTag(viewHolder);
            } else {
                // 重用convertview
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Number cell shows the 1-based position and name. For example, position 0 named "A"
            // shows "1、A".
            viewHolder.tv_xuhao.setText((position + 1) + "、" + datas.get(position).getName());// 序号

            // The click listener is replaced on each bind, so a recycled view opens the dialog for
            // its current position.
            viewHolder.tv_xuhao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showKaidanDialg(datas.get(position));
                }
            });

            viewHolder.tv1.setText(datas.get(position).getName());
            viewHolder.tv1.setVisibility(View.GONE);
            viewHolder.tv2.setText(datas.get(position).getDanwei());
            viewHolder.tv3.setText(datas.get(position).getMujiaNO());
            viewHolder.tv5.setText(datas.get(position).getQuantity2());
            viewHolder.tv6.setText(datas.get(position).getWages1());
            int quantity = 0;
            // S, M and L are cleared first because a recycled view would otherwise keep the
            // previous row's sizes when this material has none.
            viewHolder.tv7.setText("");
            viewHolder.tv8.setText("");
            viewHolder.tv9.setText("");
            // Scans every size row for ones whose GMaterialID equals this material's ID, puts each
            // quantity in its S/M/L column, and adds positive quantities to the total. For
            // example, S "3", M "0" and L "5" give columns 3, 0 and 5 and a total of 8. The
            // quantity text must parse as an integer, because Integer.valueOf throws otherwise.
            for (int i = 0; i < datas2.size(); i++) {
                if (datas.get(position).getID().equals(datas2.get(i).getGMaterialID())) {
                    if (datas2.get(i).getSizename().equals("S")) {
                        viewHolder.tv7.setText(datas2.get(i).getQuantity());
                    }
                    if (datas2.get(i).getSizename().equals("L")) {
                        viewHolder.tv9.setText(datas2.get(i).getQuantity());
                    }
                    if (datas2.get(i).getSizename().equals("M")) {
                        viewHolder.tv8.setText(datas2.get(i).getQuantity());
                    }
                    if (!TextUtils.isEmpty(datas2.get(i).getQuantity())) {
                        if (Integer.valueOf(datas2.get(i).getQuantity()) > 0) {
                            quantity = quantity + Integer.valueOf(datas2.get(i).getQuantity());
                        }
                    }

                }
                viewHolder.tv8.setBackgroundColor(mContext.getResources().getColor(R.color.color_green));
            }
            // The computed total is written back into the bean, replacing any quantity it loaded
            // with, and tv4 then shows it.
            datas.get(position).setQuantity(quantity + "");
            viewHolder.tv4.setText(datas.get(position).getQuantity());
            viewHolder.tv9.setBackgroundColor(mContext.getResources().getColor(R.color.color_green));
            viewHolder.tv7.setBackgroundColor(mContext.getResources().getColor(R.color.color_green));
            // Rows show the checkbox and hide tvTitle, the mirror image of the header set up in
            // initOther.
            viewHolder.cbSelect.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setVisibility(View.GONE);


            return convertView;
        }
    }

    /**
     * Reused by every isInViewZone call to avoid allocating a Rect per test.
     */
    private Rect mRect = null;

    /**
     * Tests raw screen coordinates against the view's on-screen bounds. getDrawingRect supplies
     * the size, then getLocationOnScreen shifts it to screen space. For example, an unscrolled
     * view at (0,400) sized 1080x120 gives (0,400,1080,520), and a point at (50,450) is inside. A
     * null view, such as a child index past the attached rows, returns false.
     */
    private boolean isInViewZone(View view, int x, int y) {

        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }

        view.getDrawingRect(mRect);
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        mRect.left = loc[0];
        mRect.top = loc[1];
        mRect.right += loc[0];
        mRect.bottom += loc[1];

        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(x, y);
    }


    /**
     * 设置网格栏目参数
     */
    private void setViewHolder(ViewHolder viewHolder) {
        // Landscape divides the screen width into 15.4 units. For example, 1540 px gives w = 100,
        // so the number column is 300, the checkbox and title columns are 100, and each of tv1 to
        // tv9 is 200.
        if (CommonUtils.isLandscape(mContext)) {
            int w = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);

            viewHolder.tv_xuhao.setWidth(w * 3);//序号
            viewHolder.cbSelect.setWidth(w * 1);
            viewHolder.tvTitle.setWidth(w * 1);
            viewHolder.tv1.setWidth(w * 2);
            viewHolder.tv2.setWidth(w * 2);
            viewHolder.tv3.setWidth(w * 2);
            viewHolder.tv4.setWidth(w * 2);
            viewHolder.tv5.setWidth(w * 2);
            viewHolder.tv6.setWidth(w * 2);
            viewHolder.tv7.setWidth(w * 2);
            viewHolder.tv8.setWidth(w * 2);
            viewHolder.tv9.setWidth(w * 2);
        } else {
            // Portrait uses fractions of the screen width. For example, 1080 px gives the number
            // column 324, the checkbox and title columns 108 each, and tv1 to tv9 216 each.
            int w = CommonUtils.getScreenWidth(mContext);
            viewHolder.tv_xuhao.setWidth((int) (w * 0.3));//序号
            viewHolder.cbSelect.setWidth((int) (w * 0.1));
            viewHolder.tvTitle.setWidth((int) (w * 0.1));
            viewHolder.tv1.setWidth((int) (w * 0.2));
            viewHolder.tv2.setWidth((int) (w * 0.2));
            viewHolder.tv3.setWidth((int) (w * 0.2));
            viewHolder.tv4.setWidth((int) (w * 0.2));
            viewHolder.tv5.setWidth((int) (w * 0.2));
            viewHolder.tv6.setWidth((int) (w * 0.2));
            viewHolder.tv7.setWidth((int) (w * 0.2));
            viewHolder.tv8.setWidth((int) (w * 0.2));
            viewHolder.tv9.setWidth((int) (w * 0.2));
        }

    }

    /**
     * Cells of one table row, used by both the header and the list rows. tv4 shows the computed
     * total, and tv7, tv8 and tv9 show the S, M and L quantities.
     */
    private class ViewHolder {
        MyHScrollView horizontalScrollView;
        TextView tv_xuhao;
        CheckBox cbSelect;
        TextView tvTitle;
        TextView tv1; //名称

        TextView tv2;
        TextView tv3;

        TextView tv4;

        TextView tv5;
        TextView tv6;
        TextView tv7;
        TextView tv8;
        TextView tv9;

    }

    /**
     * Formats the shared Calendar as year-MM-dd, adding 1 to Calendar.MONTH because it is
     * zero-based and zero-padding month and day. For example, MONTH 2 and day 5 give "-03-05"
     * after the year.
     */
    private String getStartDateStr() {
        String str = "" + c.get(Calendar.YEAR);
        str += "-";
        str += (c.get(Calendar.MONTH) + 1) > 9 ? "" + (c.get(Calendar.MONTH) + 1) : "0" + (c.get(Calendar.MONTH) + 1);
        str += "-";
        str += c.get(Calendar.DAY_OF_MONTH) > 9 ? "" + c.get(Calendar.DAY_OF_MONTH) : "0" + c.get(Calendar.DAY_OF_MONTH);
        return str;
    }


    /**
     * 获得某年某月的天数
     */
    public int getDaysByYearMonth(int year, int month) {
        // The month argument is 1-based and converted to Calendar's 0-based month. Rolling DATE
        // back from the 1st wraps to the month's last day without changing the month. For example,
        // month 4 gives 30.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * Loads every size row, replaces datas2, and only then calls getData, so the rows getView
     * binds next already have their size data. On failure, or if the JSON cannot be parsed,
     * nothing changes and getData is not called, so the table stays empty.
     */
    private void getData2() {
        hideKeyboard();

        HttpRequestUtil.GetGMaterialsize(null, "all", new HttpResponseHandler(this) {

            @Override
            public void Success() {
                System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);

                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<ErpKaiDanWuLiaoBean2> list = new ArrayList<>();
                    // A reply without a "List" key leaves the list empty, which clears datas2.
                    if (jsonObject.has("List")) {
                        String listStr = jsonObject.getString("List");
                        list = gson.fromJson(listStr, new TypeToken<List<ErpKaiDanWuLiaoBean2>>() {
                        }
                                .getType());
                    }

                    datas2.clear();
                    if (list != null) {
                        datas2.addAll(list);
                    }
                    getData();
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


    /**
     * Reloads the material list. It snapshots the current rows into sureDatas, then clears the
     * table at once so old rows are not shown while the request runs. A failed request leaves the
     * table empty. datas2 is not refreshed here, so size columns reflect the last getData2 call.
     */
    private void getData() {
        //临时拷贝一份
        sureDatas.clear();
        sureDatas.addAll(datas);
        datas.clear();
        adapter.notifyDataSetChanged();
        hideKeyboard();
        HttpRequestUtil.GetGWLList(null, "", "0", new HttpResponseHandler(this) {

            @Override
            public void Success() {
                System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);

                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<ErpKaiDanWuLiaoBean> list = new ArrayList<>();
                    if (jsonObject.has("List")) {
                        String listStr = jsonObject.getString("List");
                        list = gson.fromJson(listStr, new TypeToken<List<ErpKaiDanWuLiaoBean>>() {
                        }
                                .getType());
                    }

                    // datas and changeDatas are refilled from the same parsed list, and the new
                    // rows then go to the adapter through notifyDataSetChanged.
                    datas.clear();
                    changeDatas.clear();
                    if (list != null) {
                        datas.addAll(list);
                        changeDatas.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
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


    /**
     * Opens the edit dialog for one material. Both callbacks post the same fields through AddGWL:
     * onNewResult sends "0" and an empty string in place of an ID and gcid, while onResult sends
     * the bean's own ID and gcid. On success the list is reloaded. The response handlers switch
     * back to the UI thread before touching the toast or the adapter.
     */
    private void showKaidanDialg(final ErpKaiDanWuLiaoBean bean) {
        new KaidanAddDialog(ErpKaiDanWuLiaoActivity3.this, bean,
                new KaidanAddDialog.IListener() {

                    @Override
                    public void onNewResult(final String name, final String danwei, final String mujiahao,
                                             final String kucun1, final String kucun2,
                                             final String jiage, final String zuigaoshuliang,
                                             final String zuidishuliang,
                                             final String chenbenjiage,
                                             final String beizhu1,
                                             final String beizhu2,
                                             final String beizhu3) {
                        HttpRequestUtil.AddGWL(
                                "0",
                                "", name, null,
                                danwei,
                                mujiahao,
                                kucun1,
                                kucun2,
                                jiage,
                                beizhu1,
                                beizhu2,
                                beizhu3,
                                zuigaoshuliang,
                                zuidishuliang,
                                chenbenjiage,
                                null,

                                new OkHttpResponseHandler(ErpKaiDanWuLiaoActivity3.this) {

                                    @Override
                                    public void Success(String content) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.show(ErpKaiDanWuLiaoActivity3.this, "保存成功");
                                                // getData already notifies the adapter after
                                                // clearing the rows, so the extra notify that
                                                // follows only repeats that refresh.
                                                getData();
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                                    }

                                    @Override
                                    public void Failure(String content) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.show(ErpKaiDanWuLiaoActivity3.this, "保存失败");
                                            }
                                        });

                                    }
                                });
                    }

                    @Override
                    public void onResult(final String name, final String danwei, final String mujiahao,
                                         final String kucun1, final String kucun2,
                                         final String jiage, final String zuigaoshuliang,
                                         final String zuidishuliang,
                                         final String chenbenjiage,
                                         final String beizhu1,
                                         final String beizhu2,
                                         final String beizhu3) {
                        HttpRequestUtil.AddGWL(
                                bean.getID(),
                                bean.getGcid(),
                                name, null,
                                danwei,
                                mujiahao,
                                kucun1,
                                kucun2,
                                jiage,
                                beizhu1,
                                beizhu2,
                                beizhu3,
                                zuigaoshuliang,
                                zuidishuliang,
                                chenbenjiage,
                                null,

                                new OkHttpResponseHandler(ErpKaiDanWuLiaoActivity3.this) {

                                    @Override
                                    public void Success(String content) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.show(ErpKaiDanWuLiaoActivity3.this, "保存成功");
                                                getData();
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                                    }

                                    @Override
                                    public void Failure(String content) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.show(ErpKaiDanWuLiaoActivity3.this, "保存失败");
                                            }
                                        });

                                    }
                                });
                    }
                }).show();
    }


    /**
     * Converts an epoch timestamp string to yyyy-MM-dd in the device's default time zone. A
     * 10-digit value is treated as seconds and padded with "000" into milliseconds. For example,
     * "1000000000" becomes 1000000000000 ms. Other lengths are used as milliseconds unchanged, and
     * non-numeric text makes new Long throw NumberFormatException.
     */
    public static String stampToDate(String s) {
        if (s.length() == 10) {
            s = "" + s + "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }


}
