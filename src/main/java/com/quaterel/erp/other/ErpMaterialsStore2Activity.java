/*
 * Shows shipment records from the server in a table whose header row scrolls sideways and drives
 * each row's own scroll view to the same offset. initOther builds the adapter over datas, fills
 * the date buttons with the first and last day of the current month, and asks for page 1.
 * Scrolling to the bottom asks for the next page, and the search button starts again at page 1.
 * Server rows collect in allDatas, and the local search box filters them through sourceDatas into
 * datas, the list the adapter shows. A shared touch listener sends sideways drags to the header
 * and turns a short tap on a row cell into a detail request that fills that row's SizeData.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.config.Config;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.MyHScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出货查询
 */
public class ErpMaterialsStore2Activity extends BaseActivity {
    /**
     * The adapter keeps this same list object, so every change is made in place with clear and
     * addAll. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<MaterialData> datas = new ArrayList<>();
    /**
     * Scratch list for the local filter, rebuilt from allDatas on each edit of the search box
     * before it is copied into datas.
     */
    private List<MaterialData> sourceDatas = new ArrayList<>();
    /**
     * Every row received for the current query. A page 1 reply replaces it and later pages are
     * appended, so the local filter always works over all loaded pages.
     */
    private List<MaterialData> allDatas = new ArrayList<>();
    private ErpMaterialStoreAdapter adapter;//列表适配器
    private ViewHolder viewHolderHeader; //表头视图持有者
    private View v_table_head;
    private EditText edt_local_search;
    private Button btn_start_date;
    private Button btn_end_date;
    private Button btn_search;
    private MyHScrollView horizontalScrollVie_head; //表头横向滚动控件
    private LinearLayout horizontalScrollView_containter_head;//表头滚动内容容器
    private ListView lv_table;
    /**
     * Page number of the latest request. Failure sets it to -1 when the server reports no more
     * data, which stops scroll paging until a search sets it back to 1.
     */
    private int YS=1;//当前页数
    /**
     * True from the moment a page request is sent until its Success or Failure runs; the scroll
     * listener asks for no new page while it is set.
     */
    private boolean isLoading = false;
    private DatePickerDialog startDatePickerDialog;//开始日期选择器
    private DatePickerDialog endDatePickerDialog;//结束日期选择器
    private EditText edt_chukudanno;
    private EditText edt_dianming;
    private EditText edt_kehu;
    private EditText edt_kuanming;
    private EditText edt_yanse;
    /**
     * Time of ACTION_DOWN, used on ACTION_UP to count a touch as a tap only if it lasted under
     * 1000 ms.
     */
    private long downTimeMill;
    private int mCurrentTouchedX = -1;
    private int mCurrentTouchedCanScrollY = -1;

    private int lastEditPosition = -1;
    private boolean saveSuccess = false;
    /**
     * Set on each ACTION_MOVE: 1 when the drag so far is at least as wide as it is tall, otherwise
     * 0.
     */
    private int msg = 0;
    /**
     * Raw screen coordinates of ACTION_DOWN. They are used for the drag direction, for the tap
     * distance limit and for finding the tapped cell.
     */
    private float x = 0;
    private float y = 0;
    private Rect mRect = null;// 用于判断点击位置所在的视图区域
    /**
     * Only the back view is handled here and it closes the screen; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:             //返回事件
                finish();
                break;
                default:
                    break;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_materials_store2);
    }

    @Override
    protected void findViewById() {
        v_table_head=findViewById(R.id.v_table_head);
        edt_local_search =findViewById(R.id.edt_local_search);
        btn_start_date =findViewById(R.id.btn_start_date);
        btn_end_date=findViewById(R.id.btn_end_date);
        btn_search=findViewById(R.id.btn_search);
        horizontalScrollVie_head=findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head=findViewById(R.id.horizontalScrollView_containter);
        lv_table=findViewById(R.id.lv_table);

        edt_chukudanno=(EditText)findViewById(R.id.edt_chukudanno);
        edt_dianming=(EditText)findViewById(R.id.edt_dianming);
        edt_kehu=(EditText)findViewById(R.id.edt_kehu);
        edt_kuanming=(EditText)findViewById(R.id.edt_kuanming);
        edt_yanse=(EditText)findViewById(R.id.edt_yanse);

        // The header row is wrapped in the same holder type as list rows so setViewHolder can give
        // its cells the same heights and widths. Its horizontalScrollView and container fields
        // stay null.
        viewHolderHeader=new ViewHolder();
        viewHolderHeader.ly_item_parent=findViewById(R.id.ly_item_parent);
        viewHolderHeader.tv1=findViewById(R.id.tv1);
        viewHolderHeader.tv2=findViewById(R.id.tv2);
        viewHolderHeader.tv3=findViewById(R.id.tv3);
        viewHolderHeader.tv4=findViewById(R.id.tv4);
        viewHolderHeader.tv5=findViewById(R.id.tv5);
        viewHolderHeader.tv6=findViewById(R.id.tv6);
        viewHolderHeader.tv7=findViewById(R.id.tv7);
        viewHolderHeader.tv8=findViewById(R.id.tv8);
        viewHolderHeader.tv9=findViewById(R.id.tv9);
        viewHolderHeader.tv10=findViewById(R.id.tv10);
        viewHolderHeader.tv11=findViewById(R.id.tv11);
    }

    @Override
    protected void initOther() {
        setTitle("出货查询");
        // Sizing the header with the same routine that getView uses for each row keeps header
        // columns lined up with row columns.
        setViewHolder(viewHolderHeader);
        adapter=new ErpMaterialStoreAdapter(this,datas);
        lv_table.setAdapter(adapter);

        //获取当前日期
        Calendar calendar=Calendar.getInstance();
        // Starts on day 1 of the current month. The chosen date is written to the button as
        // yyyy-MM-dd, and initData sends that button text as stime.
        startDatePickerDialog=new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar c=Calendar.getInstance();
                c.set(year,monthOfYear,dayOfMonth);
                btn_start_date.setText(getDateStr(c));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);//定义开始日期

        // Starts on the last day of the current month, since getActualMaximum returns that month's
        // length, for example 29 for a leap-year February.
        endDatePickerDialog=new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar c=Calendar.getInstance();
                c.set(year,monthOfYear,dayOfMonth);

                btn_end_date.setText(getDateStr(c));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.getActualMaximum(Calendar.DAY_OF_MONTH) );//定义结束日期

        //初始化开始日期与结束日期
        calendar.set(Calendar.DAY_OF_MONTH,1);
        // The calendar was just moved to day 1, so the start button shows the first of the current
        // month.
        btn_start_date.setText(getDateStr(calendar));
        int curMaxDate = calendar.get(Calendar.MONTH);
        //获取当前月份
        for (int i = 31; i > 0; i--) {
            // Counts down from day 31, and the month is reset each pass because an earlier pass
            // may have moved it. With the default lenient Calendar, day 31 in April (month index
            // 3) rolls over to May 1 (index 4), so the test fails; day 30 keeps index 3 and is
            // taken as the last day.
            calendar.set(Calendar.MONTH, curMaxDate);
            calendar.set(Calendar.DAY_OF_MONTH, i);
            if (curMaxDate == calendar.get(Calendar.MONTH)) {
                //找到当月最后一天
                btn_end_date.setText(getDateStr(calendar));
                break;
            }
        }


        // First load uses page 1, the empty filter fields and the default month range.
        initData(1);
    }
    //得到日期字符串
    private String getDateStr(Calendar c) {
        // Builds yyyy-MM-dd with a two-digit month and day. Calendar.MONTH counts from zero, so 1
        // is added: month index 2 and day 5 give "-03-05".
        String dateStr="";
        dateStr+=c.get(Calendar.YEAR);
        dateStr+="-";
        dateStr+=(c.get(Calendar.MONTH)+1>9?(c.get(Calendar.MONTH)+1)+"":"0"+(c.get(Calendar.MONTH)+1));
        dateStr+="-";
        dateStr+=(c.get(Calendar.DAY_OF_MONTH)>9?(c.get(Calendar.DAY_OF_MONTH))+"":"0"+c.get(Calendar.DAY_OF_MONTH));
        return dateStr;
    }
    /**
     * A null field is treated as an empty string, so it matches only an empty key. An empty key
     * matches every row, since any string contains "".
     */
    private boolean containsText(String field, String key) {
        return (field == null ? "" : field).contains(key);
    }
    @Override
    protected void setListener() {
        btn_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDatePickerDialog.show();
            }
        });//显示开始日期选择器

        btn_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDatePickerDialog.show();
            }
        });
        //监听搜索事件
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the query again at page 1 with the current filter fields and dates; a
                // page 1 reply replaces both allDatas and datas.
                System.out.println("setOnClickListener");
                initData(1);
            }
        });
        // 将所有ListView和表头设置touch事件
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        // Head and list get the same listener class, so a sideways drag on either one moves the
        // header scroll view.
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.e(Tag,Tag+" YS=======进来了没有"+YS );
                // This fires whenever the last row is visible, and that can happen on many scroll
                // callbacks in a row. A call asks for page YS+1 only while no page is loading, and
                // initData stores that page number in YS at once. Paging also stops when YS is not
                // above zero.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // With an empty list the bottom test also passes, because 0 + 0 equals 0, so
                    // only YS and isLoading stop a request there.
                    if (YS > 0 && !isLoading) {
                        Log.e(Tag,Tag+" YS======="+YS );
                        initData(YS+1);
                    }

                }//如果滚动到最后一行，则自动加载之后页数的数据

            }
        });
        //设置本地模糊查询事件
        edt_local_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter is rebuilt from allDatas on every edit, so deleting characters widens
                // the result again and an empty box shows every loaded row. Only customer,
                // category, remark and colour are searched, and contains is case-sensitive.
                sourceDatas.clear();
                for (int i = 0; i < allDatas.size(); i++) {
                    if (containsText(allDatas.get(i).CustomerName, s.toString()) ||       //使用contains实现模糊查询
                            containsText(allDatas.get(i).CategoryName, s.toString()) ||
                            containsText(allDatas.get(i).remark, s.toString()) ||
                            containsText(allDatas.get(i).colorname, s.toString()))
                    {
                        sourceDatas.add(allDatas.get(i));
                    }
                }
                // datas is refilled in place because the adapter holds this exact list.
                datas.clear();
                datas.addAll(sourceDatas);
                adapter.notifyDataSetChanged();
            }
        });


    }

    private void initData(final int ys) {
        // YS is set before the request is sent. This lets the scroll listener work out the next
        // page number. Success uses ys to tell a first page, which replaces the list, from a
        // later page, which is appended.
        YS=ys;//重新赋值
        // The body carries the page number, the customer name trimmed, the style, colour, outbound
        // number and shop name untrimmed, and the two button dates as stime and etime.
        isLoading=true;
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("YS",ys);
            jsonObject.put("customername",edt_kehu.getText().toString().trim());//保存客户名称
            jsonObject.put("stylecategoryname",edt_kuanming.getText().toString());
            jsonObject.put("colorname",edt_yanse.getText().toString());
            jsonObject.put("chukudanno",edt_chukudanno.getText().toString());
            jsonObject.put("dianming",edt_dianming.getText().toString());
            jsonObject.put("stime",btn_start_date.getText().toString());
            jsonObject.put("etime",btn_end_date.getText().toString());
        }catch (Exception e){}
        HttpRequestUtil.erpGetyaohuodan3(jsonObject, new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                // Clearing the flag first lets the scroll listener ask for the next page once this
                // reply has been handled.
                isLoading=false;
                System.out.println("erpGetyaohuodan3"+httpParse.returnData);
                // Rows are used only when Status is "1" and the list is present; otherwise
                // allDatas and datas stay as they were.
                MaterialData2 materialData2= GsonUtil.GsonToBean(httpParse.returnData,MaterialData2.class);
                if(materialData2.Status.equals("1"))
                {
                    if(materialData2.yaohuodan3Info!=null) {
                        // Page 1 replaces both lists, and any later page is appended to both.
                        // datas then holds the raw server rows even if the local search box has
                        // text.
                        if(ys==1)
                        {
                            allDatas.clear();
                            allDatas.addAll(materialData2.yaohuodan3Info);
                            datas.clear();
                            datas.addAll(materialData2.yaohuodan3Info);
                            adapter.notifyDataSetChanged();
                        }
                        else
                        {
                            allDatas.addAll(materialData2.yaohuodan3Info);
                            datas.addAll(materialData2.yaohuodan3Info);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void Failure() {
                isLoading=false;
                // Only a Status of "0" or this exact message text ends paging. Any other failure
                // just clears isLoading.
                if("0".equals(httpParse.Status) || "没有匹配条件的数据".equals(httpParse.Msg)) {
                    YS=-1;//说明已经全部加载完了，则停止向服务器请求刷新数据
                }
            }
        });

    }

    /**
     * 设置ViewHolder
     *
     * @param viewHolder
     */
    private void setViewHolder(ViewHolder viewHolder) {
        // 设置Item的高度
        if (CommonUtils.isLandscape(mContext)) {
            // Row height comes from a fixed dp value in Config, with one value for landscape and
            // another for portrait.
            viewHolder.ly_item_parent.getLayoutParams().height = (int) CommonUtils
                    .dpToPixel(
                            Config.LANDSCAPE_TABLE_HEIGHT_DP,
                            mContext);
        } else {
            viewHolder.ly_item_parent.getLayoutParams().height = (int) CommonUtils
                    .dpToPixel(
                            Config.PORTRAIT_TABLE_HEIGHT_DP,
                            mContext);
        }
        // 计算表格宽度：竖屏为屏幕宽度
        int screenWidth = CommonUtils.getScreenWidth(mContext);
        // In landscape the base width is 30 dp in pixels, cut to an int, times ten: at a density
        // of 2 that is 60 × 10 = 600 px.
        if (CommonUtils.isLandscape(mContext)) {
            screenWidth = (int) CommonUtils.dpToPixel(
                    30.0F, mContext)
                    * 10;
        }

        int itemWidth = screenWidth;

        // 设置各列宽度
        viewHolder.tv1.setWidth((int) (itemWidth * 0.1));
        // tv1 takes 10% and each of the other ten cells takes 20%, so a row is 210% of the base
        // width and must scroll sideways. With a base of 1000 px, tv1 is 100 px, each other cell
        // is 200 px and the row is 2100 px.
        viewHolder.tv2.setWidth((int) (itemWidth * 0.2));
        viewHolder.tv3.setWidth((int) (itemWidth * 0.2));
        viewHolder.tv4.setWidth((int) (itemWidth * 0.2));
        viewHolder.tv5.setWidth((int) (itemWidth * 0.2));
        viewHolder.tv6.setWidth((int) (itemWidth * 0.2));
        viewHolder.tv7.setWidth((int) (itemWidth * 0.2));
        viewHolder.tv8.setWidth((int) (itemWidth * 0.2));
        viewHolder.tv9.setWidth((int) (itemWidth * 0.2));
        viewHolder.tv10.setWidth((int) (itemWidth * 0.2));
        viewHolder.tv11.setWidth((int) (itemWidth * 0.2));
    }

    /**
     * 判断一个点x,y是否在某个view的矩形矩阵范围里
     *
     * @param v
     * @param x
     * @param y
     * @return
     */
    private boolean isInViewZone(View v, int x, int y) {
        // The view's local bounds are moved to its screen position so they can be compared with
        // the raw coordinates from MotionEvent. For a view at (40, 300) that is 200 × 80, the
        // rectangle becomes 40, 300, 240, 380. Rect.contains includes the left and top edges but
        // excludes the right and bottom edges.
        if (v == null) {
            Log.e(Tag,Tag+" isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }
        v.getDrawingRect(mRect);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right = mRect.right + location[0];
        mRect.bottom = mRect.bottom + location[1];
        return mRect.contains(x, y);

    }
    /**
     * 列表和表头的触摸监听器
     *
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        /**
         * DOWN records the time and start point, resets the direction flag and passes the event to
         * the header so it can track a drag. MOVE compares the total offset from the start: a move
         * of dx 30 and dy 10 counts as sideways, and a tie also counts as sideways. A sideways
         * move goes to the header and is consumed so the ListView does not scroll. UP checks for a
         * tap on the list.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
             switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 新的点击事件，重置状态
                    mCurrentTouchedX = -1;
                    mCurrentTouchedCanScrollY = -1;

                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                     horizontalScrollVie_head.onTouchEvent(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y
                            - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }

                    if(msg == 1)
                    {
                        //判断是否是滚动ListView的横坐标方向
                        horizontalScrollVie_head.onTouchEvent(event);
                        // Returning true keeps the ListView from also getting this move. Vertical
                        // moves fall through to return false, so the list scrolls as usual.
                        return true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // 已完成点击事件，重置状态
                    mCurrentTouchedX = -1;
                    // A tap must start on the list, last under 1000 ms and move under 50 px on
                    // each axis. The DOWN point, not the UP point, is the one hit-tested.
                    mCurrentTouchedCanScrollY = -1;

                    // 判断是否点击了list的item里面的某一列,从而触发相关点击事件
                    if ((v == lv_table)
                            && (System.currentTimeMillis() - downTimeMill < 1000)
                            && (Math.abs(x - event.getRawX()) < 50)
                            && (Math.abs(y - event.getRawY()) < 50)) {

                        // 判断点击位置落在哪个可见item上
                        int firstVisiblePosition = lv_table.getFirstVisiblePosition();
                        // getChildAt counts only the visible children, so child i is adapter
                        // position firstVisiblePosition + i. A last visible position below zero
                        // means no rows are laid out.
                        int lastVisiblePosition = lv_table.getLastVisiblePosition();
                        if (lastVisiblePosition >= 0) {
                            for (int i = 0; i <= (lastVisiblePosition - firstVisiblePosition); i++) {
                                View itemView = lv_table.getChildAt(i);
                                if (isInViewZone(itemView, (int) x, (int) y)) {
                                    LinearLayout horizontalScrollView_containter = (LinearLayout) itemView
                                            .findViewById(R.id.horizontalScrollView_containter);
                                    for (int j = 0; j < horizontalScrollView_containter.getChildCount(); j++) {

                                        if(isInViewZone(
                                                horizontalScrollView_containter
                                                        .getChildAt(j), (int) x,
                                                (int) y))
                                        {
                                            //调用查看详情接口
                                            final int position=i+firstVisiblePosition;
                                            // A tap on any cell of a row fetches the detail for
                                            // that row's yaohuodan3id. Returning true afterwards
                                            // consumes the UP event.
                                            final MaterialData item=datas.get(position);
								        // The detail reply writes SizeData onto the tapped row,
								        // and the refresh then shows it in tv11. item is final
								        // because the callback runs later.
								        HttpRequestUtil.Getyaohuodandetail(datas.get(position).yaohuodan3id, new HttpResponseHandler(ErpMaterialsStore2Activity.this) {
                                           @Override
                                           public void Start() {

                                           }

                                           @Override
                                           public void Success() {
                                               Gson gson=new Gson();
                                               try {
                                                  System.out.println("httpParse.returnDa"+httpParse.returnData);
                                                   JSONObject jsonObject=new JSONObject(httpParse.returnData);
                                                   // SizeData is copied onto the row only when the
                                                   // reply has that key, but the table still refreshes
                                                   // and the toast still shows. If the reply is not a
                                                   // JSON object, the exception is printed and neither
                                                   // happens.
                                                   if(jsonObject.has("SizeData"))
                                                   {
                                                       String SizeData=jsonObject.getString("SizeData");
                                                       item.SizeData=SizeData;

                                                   }
                                                   adapter.notifyDataSetChanged();
                                                   ToastUtils.show(ErpMaterialsStore2Activity.this,"查询成功");
                                               } catch (JSONException e) {
                                                   e.printStackTrace();
                                               }
                                           }

                                           @Override
                                           public void Failure() {

                                           }
									   });//订单详情接口
                                            return true;
                                        }

                                    }
                                }
                            }// for循环结束
                        }
                    } //if触发某一个item点击事件判断
                    break;
            }
            // Any event not consumed above is passed on, so the list keeps its normal scrolling
            // and touch handling.
            return false;
        }

    }

    /**
     *  滚动listView和head view的监听器
     *
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        /**
         * One instance wraps the scroll view of one row. When the header scrolls to (l, t), that
         * row smooth-scrolls to the same offset, so header and rows move together.
         */
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            Log.e(Tag,Tag+" onScrollChanged ");
            mScrollViewArg.smoothScrollTo(l, t);
        }
    };

    /**
     * 适配器
     *
     */
    public class ErpMaterialStoreAdapter extends BaseAdapter {
        /**
         * This is the activity's datas list itself, so the filter and page loads reach the adapter
         * without a new adapter being made.
         */
        private List<MaterialData> datas;
        private Context context;

        public ErpMaterialStoreAdapter(Context context, List<MaterialData> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            if (null != datas) {
                return datas.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A listener is registered on the header only when a new row view is inflated, so each
         * inflated row is tied to the header once and keeps that tie when the view is reused.
         * getItem returns null, so row values are read from datas by position. tv1 shows the
         * 1-based position in the displayed list: position 0 shows "1", and the numbers follow the
         * filtered order. tv11 stays empty until a detail reply fills SizeData.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                Log.e(Tag,Tag+" getView null--"+position);
                convertView = LayoutInflater.from(context).inflate( R.layout.item_materials_store, null);
                viewHolder = new ViewHolder();

                viewHolder.ly_item_parent = (LinearLayout) convertView.findViewById(R.id.ly_item_parent);
                viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                viewHolder.horizontalScrollView_containter = (LinearLayout) convertView.findViewById(R.id.horizontalScrollView_containter);

                viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
                viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
                viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
                viewHolder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
                viewHolder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
                viewHolder.tv7 = (TextView) convertView.findViewById(R.id.tv7);
                viewHolder.tv8 = (TextView) convertView.findViewById(R.id.tv8);
                viewHolder.tv9 = (TextView) convertView.findViewById(R.id.tv9);
                viewHolder.tv10 = (TextView) convertView.findViewById(R.id.tv10);
                viewHolder.tv11 = (TextView) convertView.findViewById(R.id.tv11);
                // 滚动表格头部水平进行可以同时滚动； 滚动body
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
                        viewHolder.horizontalScrollView));
                setViewHolder(viewHolder);
                convertView.setTag(viewHolder);
            } else {// 存在
                Log.e(Tag,Tag+" getView --"+position);
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tv1.setText((position + 1)+"");
            viewHolder.tv2.setText(TextUtils.isEmpty(datas.get(position).CustomerName)?"":datas.get(position).CustomerName);
            viewHolder.tv3.setText(TextUtils.isEmpty(datas.get(position).CategoryName)?"":datas.get(position).CategoryName);
            viewHolder.tv4.setText(TextUtils.isEmpty(datas.get(position).remark)?"":datas.get(position).remark);
            viewHolder.tv5.setText(TextUtils.isEmpty(datas.get(position).colorname)?"":datas.get(position).colorname);
            viewHolder.tv6.setText(TextUtils.isEmpty(datas.get(position).quantity)?"":datas.get(position).quantity);
            viewHolder.tv7.setText(TextUtils.isEmpty(datas.get(position).jinE)?"":datas.get(position).jinE);
            viewHolder.tv8.setText(TextUtils.isEmpty(datas.get(position).Created)?"":datas.get(position).Created);
            viewHolder.tv9.setText(TextUtils.isEmpty(datas.get(position).chukudanNO)?"":datas.get(position).chukudanNO);
            viewHolder.tv10.setText(TextUtils.isEmpty(datas.get(position).dianming)?"":datas.get(position).dianming);
            viewHolder.tv11.setText(!TextUtils.isEmpty(datas.get(position).SizeData)?datas.get(position).SizeData:"");

            viewHolder.tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return convertView;
        }
    }
    /**
     * One holder type serves both the header and list rows. Only rows fill the two scroll fields,
     * which getView uses to link each row's scroll view to the header.
     */
    private class ViewHolder {
        LinearLayout ly_item_parent;
        MyHScrollView horizontalScrollView;
        LinearLayout horizontalScrollView_containter;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
        TextView tv7;
        TextView tv8;
        TextView tv9;
        TextView tv10;
        TextView tv11;
    }

    //创建实体类
    public class MaterialData{
        /**
         * One shipment row, filled by GsonUtil.GsonToBean from yaohuodan3Info in a page reply.
         * SizeData is filled later on the same object by the detail request for that row.
         */
        String colorname;
        String CategoryName;
        String CustomerName;
        String chukudanNO;
        String remark;
        String yaohuodan3id;
        String Created;
        String dianming;
        String jinE;
        String rownumber;
        String quantity;
        String SizeData;
    }
    /**
     * Reply wrapper for a page request. Success shows rows only when Status is "1" and
     * yaohuodan3Info is not null.
     */
    public class MaterialData2 {
        String Status;
        List<MaterialData> yaohuodan3Info;
        String Msg;
    }
}
