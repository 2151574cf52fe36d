/*
 * Shows a scrollable table of FanGong records loaded page by page from the server, with a checkbox
 * that picks the status sent with each request and a text box that filters the rows already
 * loaded. Pages go through initData into sourceDatas; dealFilter copies matching rows into datas,
 * which is the same list the adapter reads, and setNum totals its quantities. A fixed header row
 * and every list row hold horizontal scroll views, and scrolling the header smooth-scrolls each
 * row to the same offset. A touch listener on the header and the list sends sideways drags to the
 * header scroll view and lets vertical drags scroll the list.
 */
package com.quaterel.erp.other;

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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.erp.FanGong;
import com.quaterel.config.Config;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.DialogImage;
import com.quaterel.wieght.DialogWithYesOrNoUtils;
import com.quaterel.wieght.MyHScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpFanGongRecordActivity extends BaseActivity {
    private TextView tv_all_num;
    private Button btn_search;
    private EditText edt_search;
    private CheckBox checkBox;
    /**
     * Time of the last ACTION_DOWN; ACTION_UP compares against it to treat a lift within one
     * second as a tap.
     */
    private long downTimeMill;
    private View v_table_head;
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private ListView lv_table;
    private ViewHolder viewHolderHeader;
    private ErpFangongRecordAdapter adapter;
    /**
     * Every row received since the last page-1 load, before any keyword filtering.
     */
    private List<FanGong> sourceDatas = new ArrayList<>();
    /**
     * Filtered rows shown in the table; the adapter holds this same list, so it is cleared and
     * refilled in place and never replaced.
     */
    private List<FanGong> datas = new ArrayList<>();
    private String[] headStrings = new String[]{"床号", "地址", "床号", "款号", "扎码色", "返工\n工序", "返工\n原因", "返工\n数量", "工号\n姓名", "时间", "合格\n时间", "查货员"};
    /**
     * Next page to request after the one last asked for; set to -1 once a page comes back empty,
     * which stops further page loads.
     */
    private int pageIndex = 1;
    /**
     * Set while a request is in flight so that repeated scroll callbacks do not send overlapping
     * requests.
     */
    private boolean isLoading = false;
    /**
     * Number of the latest request; responses to older requests are ignored.
     */
    private int requestId = 0;
    /**
     * Direction of the current drag: 1 once horizontal movement is at least as large as vertical,
     * otherwise 0.
     */
    private int msg = 0;
    //左右移动两个控件
    private float x = 0;
    private float y = 0;
    /**
     * Reused by isInViewZone for every hit test rather than allocating a new Rect each time.
     */
    private Rect mRect = null;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_fangong_record);
    }

    @Override
    protected void findViewById() {
        tv_all_num = (TextView) findViewById(R.id.tv_all_num);
        btn_search = (Button) findViewById(R.id.btn_search);
        edt_search = (EditText) findViewById(R.id.edt_search);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        v_table_head = findViewById(R.id.v_table_head);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        lv_table = (ListView) findViewById(R.id.lv_table);
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.ly_item_parent = (LinearLayout) findViewById(R.id.ly_item_parent);
        viewHolderHeader.v1 = (TextView) findViewById(R.id.v1);
        viewHolderHeader.v2 = (TextView) findViewById(R.id.v2);
        viewHolderHeader.v3 = (TextView) findViewById(R.id.v3);
        viewHolderHeader.v4 = (TextView) findViewById(R.id.v4);
        viewHolderHeader.v5 = (TextView) findViewById(R.id.v5);
        viewHolderHeader.v6 = (TextView) findViewById(R.id.v6);
        viewHolderHeader.v7 = (TextView) findViewById(R.id.v7);
        viewHolderHeader.v8 = (TextView) findViewById(R.id.v8);
        viewHolderHeader.v9 = (TextView) findViewById(R.id.v9);
        viewHolderHeader.v10 = (TextView) findViewById(R.id.v10);
        viewHolderHeader.v11 = (TextView) findViewById(R.id.v11);
        viewHolderHeader.v12 = (TextView) findViewById(R.id.v12);

    }

    @Override
    protected void initOther() {
        Config.hasInitGongxu = false;
        lv_table = (ListView) findViewById(R.id.lv_table);
        adapter = new ErpFangongRecordAdapter(this, datas);
        lv_table.setAdapter(adapter);
        setViewHolder(viewHolderHeader);
        initHeaderTitle();
        CommonUtils.reSetTextSize(rootView);
        // The first page is loaded once the views are set up; an unchecked box sends status 1 and
        // a checked one sends 0.
        initData(1, checkBox.isChecked() ? 0 : 1);
    }

    @Override
    protected void setListener() {
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires whenever the last row is on screen, including the first layout of an empty
                // list (0 + 0 == 0); isLoading in initData drops the calls made while a request is
                // running.
                if (firstVisibleItem + visibleItemCount == totalItemCount){
                    // A pageIndex of -1 means the server already sent an empty page, so no further
                    // page is requested until the checkbox resets it to 1.
                    if (pageIndex >= 0) initData(pageIndex + 1, !checkBox.isChecked() ? 1 : 0);
                }
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searching only filters rows already downloaded; no request is sent.
                dealFilter();
                adapter.notifyDataSetChanged();
                setNum();
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing the status restarts paging at page 1, which makes the success handler
                // clear sourceDatas before adding the new rows.
                pageIndex = 1;
                initData(pageIndex, !isChecked ? 1 : 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 初始化数据
     */
    private void initData(int pageIdx, int status) {
        hideKeyboard();
        // A call for a later page made while a request is still pending is dropped, and pageIndex
        // stays as it was; a page-1 call replaces the pending request.
        if (isLoading && pageIdx != 1) return;
        final int reqId = ++requestId;
        final int prevPage = pageIdx - 1;
        // pageIndex is set before the request so the success handler can tell whether this was
        // page 1 and has to replace the old rows.
        pageIndex = pageIdx;
        isLoading = true;
        HttpRequestUtil.erpGettwaisdone("", pageIdx + "", status + "", new HttpResponseHandler(this) {
            @Override
            public void Success() {
                if (reqId != requestId) return;
                isLoading = false;
                Gson gson = new Gson();
                JSONObject orderBead;
                try {
                    orderBead = new JSONObject(httpParse.returnData);
                    List<FanGong> cloths = new ArrayList<>();
                    // If the response has no "List" key, cloths stays empty, which is handled the
                    // same as an empty page.
                    if (orderBead.has("List"))
                        cloths = gson.fromJson(orderBead.getString("List"), new TypeToken<List<FanGong>>() {
                        }.getType());
                    if (pageIndex == 1) {
                        sourceDatas.clear();
                    }
                    // An empty page marks the end of the data; for example, pages 1 and 2 with
                    // rows followed by an empty page 3 leave pageIndex at -1.
                    if (cloths.size() == 0) {
                        pageIndex = -1;
                    }
                    sourceDatas.addAll(cloths);
                    // The filter runs again after each page so that new rows also follow the
                    // keyword currently in the search box.
                    dealFilter();
                    adapter.notifyDataSetChanged();
                    setNum();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
                if (reqId != requestId) return;
                isLoading = false;
                pageIndex = prevPage;
            }

            @Override
            public void Start() {
            }
        });
    }

    /**
     * 处理关键字过滤
     */
    private void dealFilter() {
        datas.clear();
        String keyword = edt_search.getText().toString();
        // An empty keyword shows every row loaded so far.
        if (TextUtils.isEmpty(keyword)) {
            datas.addAll(sourceDatas);
        } else {
            for (int i = 0, size = sourceDatas.size(); i < size; i++) {
                // A row is kept if any of the six fields contains the keyword as a case-sensitive
                // substring.
                if (sourceDatas.get(i).getStyleNo().contains(keyword) || sourceDatas.get(i).getStylecateNO().contains(keyword) ||
                        sourceDatas.get(i).getEmployeeNO().contains(keyword) || sourceDatas.get(i).getEmployeename().contains(keyword) ||
                        sourceDatas.get(i).getSake().contains(keyword) || sourceDatas.get(i).getProcedureNO().contains(keyword)) {
                    datas.add(sourceDatas.get(i));
                }
            }
        }
    }

    /**
     * 设置数量
     */
    private void setNum() {
        if (datas == null) {
            tv_all_num.setText("总数0");
            return;
        }
        // Adds up the quantity of the filtered rows only; a quantity that fails to parse counts as
        // zero, so "3", "x", "5" total 8.
        int result = 0;
        for (int i = 0; i < datas.size(); i++) {
            try {
                result += Integer.parseInt(datas.get(i).getQuantit());
            } catch (Exception ignored) {
            }
        }
        tv_all_num.setText("总数" + result);
    }

    /**
     * 初始化表头
     */
    private void initHeaderTitle() {
        viewHolderHeader.v1.setText(headStrings[0]);
        // headStrings[1] goes into v12, and v2 to v11 take headStrings[2] to [11] in order.
        viewHolderHeader.v12.setText(headStrings[1]);
        viewHolderHeader.v2.setText(headStrings[2]);
        viewHolderHeader.v3.setText(headStrings[3]);
        viewHolderHeader.v4.setText(headStrings[4]);
        viewHolderHeader.v5.setText(headStrings[5]);
        viewHolderHeader.v6.setText(headStrings[6]);
        viewHolderHeader.v7.setText(headStrings[7]);
        viewHolderHeader.v8.setText(headStrings[8]);
        viewHolderHeader.v9.setText(headStrings[9]);
        viewHolderHeader.v10.setText(headStrings[10]);
        viewHolderHeader.v11.setText(headStrings[11]);
    }

    /**
     * 重新设置view高度、宽度
     */
    private void setViewHolder(ViewHolder holder) {
        int screenWidth = CommonUtils.getScreenWidth(mContext);
        if (CommonUtils.isLandscape(mContext))
            holder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);
        else
            holder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);
        // Column widths are fractions of the screen width; on a 1080-pixel screen 0.10 gives 108
        // and 0.16 gives 172 (172.8 truncated). The same method sizes the header and every row so
        // that their columns line up.
        holder.v1.setWidth((int) (0.10 * screenWidth));
        holder.v2.setWidth((int) (0.16 * screenWidth));
        holder.v3.setWidth((int) (0.16 * screenWidth));
        holder.v4.setWidth((int) (0.16 * screenWidth));
        holder.v5.setWidth((int) (0.16 * screenWidth));
        holder.v6.setWidth((int) (0.16 * screenWidth));
        holder.v7.setWidth((int) (0.10 * screenWidth));
        holder.v8.setWidth((int) (0.16 * screenWidth));
        holder.v9.setWidth((int) (0.16 * screenWidth));
        holder.v10.setWidth((int) (0.16 * screenWidth));
        holder.v12.setWidth((int) (0.16 * screenWidth));
    }

    /**
     * Holds the views of one table row; the header uses it too, with horizontalScrollView left
     * unset.
     */
    private class ViewHolder {
        LinearLayout ly_item_parent;
        MyHScrollView horizontalScrollView;
        TextView v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12;
    }

    public class ErpFangongRecordAdapter extends BaseAdapter {
        private Context context;
        private List<FanGong> datas;

        public ErpFangongRecordAdapter(Context context, List<FanGong> datas) {
            this.context = context;
            // The list is kept by reference, so changes that dealFilter makes to the activity's
            // datas appear here after notifyDataSetChanged.
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public FanGong getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ErpFanGongRecordActivity.ViewHolder holder;
            if (convertView == null) {
                // New row views are inflated only when the ListView has none to recycle; recycled
                // rows reuse the holder saved in their tag.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_fangong_record, null);
                holder = new ErpFanGongRecordActivity.ViewHolder();
                holder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                holder.ly_item_parent = (LinearLayout) convertView.findViewById(R.id.ly_item_parent);
                holder.v1 = (TextView) convertView.findViewById(R.id.v1);
                holder.v2 = (TextView) convertView.findViewById(R.id.v2);
                holder.v3 = (TextView) convertView.findViewById(R.id.v3);
                holder.v4 = (TextView) convertView.findViewById(R.id.v4);
                holder.v5 = (TextView) convertView.findViewById(R.id.v5);
                holder.v6 = (TextView) convertView.findViewById(R.id.v6);
                holder.v7 = (TextView) convertView.findViewById(R.id.v7);
                holder.v8 = (TextView) convertView.findViewById(R.id.v8);
                holder.v9 = (TextView) convertView.findViewById(R.id.v9);
                holder.v10 = (TextView) convertView.findViewById(R.id.v10);
                holder.v11 = (TextView) convertView.findViewById(R.id.v11);
                holder.v12 = (TextView) convertView.findViewById(R.id.v12);
                // Each newly inflated row adds one listener to the header scroll view, so header
                // scrolling moves that row as well; recycled rows keep the listener they got when
                // they were created.
                horizontalScrollVie_head.AddOnScrollChangedListener(new ErpFanGongRecordActivity.OnScrollChangedListenerImp(holder.horizontalScrollView));
                setViewHolder(holder);
                CommonUtils.reSetTextSize(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ErpFanGongRecordActivity.ViewHolder) convertView.getTag();
            }
            holder.v1.setText(datas.get(position).getxH().trim() + "");
            holder.v2.setText(datas.get(position).getStyleNo() + "");
            holder.v3.setText(datas.get(position).getStylecateNO() + "");
            holder.v4.setText(datas.get(position).getPackingNo() + "/" + datas.get(position).getSize() + "/" + datas.get(position).getColor());
            holder.v5.setText(datas.get(position).getProcedureNO() + "");
            holder.v6.setText(datas.get(position).getSake() + "");
            holder.v7.setText(datas.get(position).getQuantit() + "");
            holder.v8.setText(datas.get(position).getEmployeeNO() + "\n" + datas.get(position).getEmployeename());
            // Takes characters 2 to 9 of the date string with hyphens removed, then the five
            // characters ending three before the end. For a value shaped like yyyy-MM-dd HH:mm:ss
            // this gives yyMMdd and HH:mm, and a string shorter than 10 characters throws.
            holder.v9.setText(datas.get(position).getDate().subSequence(2, 10).toString().replace("-", "") + "\n" + datas.get(position).getDate().subSequence(datas.get(position).getDate().length() - 8, datas.get(position).getDate().length() - 3));
            holder.v11.setText(datas.get(position).getCaozuoyuan());
            holder.v12.setText(datas.get(position).getRemark2());
            // Whether v10 is left blank depends only on whether the okdate value is empty.
            if (TextUtils.isEmpty(datas.get(position).getOkdate()))
                holder.v10.setText("");
            else
                holder.v10.setText(datas.get(position).getOkdate().subSequence(2, 10).toString().replace("-", "") + "\n" + datas.get(position).getOkdate().subSequence(datas.get(position).getOkdate().length() - 8, datas.get(position).getOkdate().length() - 3));
            holder.v1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only when the logged-in employee number starts with "8" is the confirmation
                    // dialog shown; for any other number an image dialog opens instead.
                    if (HttpRequestUtil.EmployeeNo.startsWith("8")) {
                        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "返工完成？", new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void onCommit() {
                                // Sends the row id with the fixed value "1". On success only a
                                // toast is shown; the list is not reloaded.
                                HttpRequestUtil.erpAddtwaisdone(datas.get(position).getId(), "1", new HttpResponseHandler(mContext) {
                                    @Override
                                    public void Success() {
                                        SingleToask.showMsg("确定返工完成成功", ErpFanGongRecordActivity.this.mContext);
                                    }

                                    @Override
                                    public void Failure() {

                                    }

                                    @Override
                                    public void Start() {

                                    }
                                });
                            }

                            @Override
                            public void onCancle() {

                            }
                        });
                    } else
                        new DialogImage(mContext, R.drawable.img1).show();
                }
            });
            return convertView;
        }
    }


    /*************************上下左右滚动两个控件*****************************/

    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        /**
         * Row scroll view that follows the header scroll view.
         */
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Copies the header's new scroll position to one row, so every registered row stays at
            // the same horizontal offset as the header.
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }


    /**
     * description: 监听触摸事件
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        public boolean onTouch(View v, MotionEvent event) {

            // Decides the direction of each gesture for both the header and the list: horizontal
            // drags go to the header scroll view, and the scroll listeners carry them to the rows.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Each new gesture resets the direction to vertical and records the start time
                    // and raw screen coordinates used by MOVE and UP.
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    //得到按下时的坐标
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    // The header scroll view also receives the DOWN event so it has a starting
                    // point for the horizontal drag forwarded during MOVE.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
                    // The direction is measured from the DOWN point each time and can change
                    // during one gesture; a drag of 40 sideways and 40 down counts as horizontal.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY()))
                        msg = 1;//左右
                    else msg = 0;
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(event);
                        // Returning true consumes the move, so the ListView does not also scroll
                        // vertically during a horizontal drag.
                        return true;
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    // Tap detection runs only for touches on the list, not the header.
                    if (v == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        long upTimeMill = System.currentTimeMillis();
                        // A tap has to be released within one second of ACTION_DOWN and less than
                        // 50 pixels away on both axes.
                        if (upTimeMill - downTimeMill < 1 * 1000) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            // Only the DOWN point is tested against the rows, and the UP position
                            // only decides whether the touch still counts as a tap.
                            if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);

                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // getChildAt indexes on-screen children from 0, so the loop
                                    // runs over lastVisPosition - firstVisPosition + 1 rows, not
                                    // over adapter positions.
                                    for (int visPostion = 0; visPostion <= lastVisPosition - firstVisPosition; ++visPostion) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + visPostion);
                                        View view = lv_table.getChildAt(visPostion);
                                        // Looks for the row under the press point, then for the
                                        // cell inside that row's horizontal container.
                                        if (isInViewZone(view, (int) x, (int) y)) {
                                            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.horizontalScrollView_containter);
                                            for (int subPostion = 0; subPostion < linearLayout.getChildCount(); ++subPostion) {
                                                View subView = linearLayout.getChildAt(subPostion);
                                                if (isInViewZone(subView, (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + visPostion + ":" + subPostion);
                                                    // Returning true consumes the UP, so a tap on a cell
                                                    // does not reach the ListView's own handling of the
                                                    // release.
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
            }
            return false;
        }
    }

    private boolean isInViewZone(View view, int x, int y) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        // Created on first use and overwritten by every later call; the touch code reads only the
        // boolean result.
        if (mRect == null) {
            mRect = new Rect();
        }
        int[] location = new int[2];
        view.getDrawingRect(mRect);//得到相对位置的 Rect（按控件左上角为(0, 0)点）
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        // getDrawingRect gives the view's own size, with the origin at its scroll offset. Left and
        // top are replaced by the screen position and right and bottom are shifted by it, so a
        // 200×60 view at (100, 300) becomes 100,300,300,360.
        mRect.right = mRect.right + location[0];
        mRect.bottom = mRect.bottom + location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        // Raw touch coordinates are screen-based, which is why the rectangle is moved to screen
        // space; right and bottom are exclusive, so x = 300 misses the example above.
        return mRect.contains(x, y);
    }
    /*******************************************************************/

}
