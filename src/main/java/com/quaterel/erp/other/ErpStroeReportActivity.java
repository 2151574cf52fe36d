/*
 * Shows a per-store report table for a chosen date range and lets the user copy it or open one
 * store's details. The today, other and query buttons call getData, whose response handler refills
 * the datas list that ErpSalaryAdapter renders. The activity and the adapter hold the same list
 * object, so every change to it is followed by notifyDataSetChanged. The header and each row sit
 * in horizontal scroll views: rows follow the header through OnScrollChangedListenerImp, and
 * ListViewAndHeadViewTouchLinstener sends sideways drags to the header and turns short taps on a
 * cell into a details launch.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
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
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpStoreReportBean;
import com.quaterel.erp.dingcan.ErpScanSalaryActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.MyHScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpStroeReportActivity extends BaseActivity {
    private Button btn_starttime,btn_endtime,btn_today,btn_other,btn_checksalary;
    private EditText et_search;

    private ListView lv_table;
    private DatePickerDialog datePickerDialog;
    /**
     * One calendar serves both date buttons. After initOther it sits on the last day of the
     * current month, and each pick in the dialog overwrites it, so the dialog reopens on the last
     * chosen date whichever button opened it.
     */
    private Calendar c;
    /**
     * The adapter receives this same list object, so it is only cleared and refilled in place and
     * never reassigned.
     */
    private List<ErpStoreReportBean> datas=new ArrayList<>();
    private int clickbuttonindex=1;//1表示开始时间，其他表示结束时间

    private View v_table_head;//标题编号
    private MyHScrollView horizontalScrollVie_head;//标题滑动的区域
    private LinearLayout horizontalScrollView_containter_head;//标题一排布局的数据
    private ViewHolder viewHolderHeader;
    /**
     * Index 2 goes into tv_gonghao and index 3 into tv_telephoneNo, the same views that hold
     * quantity and amount in each row.
     */
    private String[] headStrings = {"序号", "店名", "数量", "金额", "利润"};
    private int YS = -1;
    /**
     * Number of days btn_other subtracts from now on its next press; btn_today sets it back to 1.
     */
    private int day=1;
    private int lastType = 2;

    private ErpSalaryAdapter adapter;
    private Button btn_copy;
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_right_done:

                startActivity(new Intent(mContext,ErpScanSalaryActivity.class));
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_store_report);
    }

    @Override
    protected void findViewById() {
        btn_starttime=findViewById(R.id.btn_starttime);
        btn_endtime=findViewById(R.id.btn_endtime);
        btn_today=findViewById(R.id.btn_today);
        btn_other=findViewById(R.id.btn_other);
        btn_checksalary=findViewById(R.id.btn_checksalary);
        et_search=findViewById(R.id.et_search);
        v_table_head=findViewById(R.id.v_table_head);
        horizontalScrollVie_head=findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head=findViewById(R.id.horizontalScrollView_containter);
        lv_table=findViewById(R.id.lv_table);
        // The header row is filled into the same ViewHolder type as the data rows, so
        // setViewHolder gives header and rows identical column widths and the columns line up.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.tv_name = (TextView) findViewById(R.id.tv_name);
        viewHolderHeader.tv_gonghao = (TextView) findViewById(R.id.tv_gonghao);
        viewHolderHeader.tv_telephoneNo = (TextView) findViewById(R.id.tv_telephoneNo);
        viewHolderHeader.tv_salary=findViewById(R.id.tv_salary);
         btn_copy=findViewById(R.id.btn_copy);
    }

    @Override
    protected void initOther() {
        setTitle("店铺报表");
        lv_table=(ListView) findViewById(R.id.lv_table);
        adapter = new ErpSalaryAdapter(this,datas);
        lv_table.setAdapter(adapter);
        setViewHolder(viewHolderHeader);
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv_name.setText(headStrings[1]);
        viewHolderHeader.tv_gonghao.setText(headStrings[2]);
        viewHolderHeader.tv_telephoneNo.setText(headStrings[3]);
        viewHolderHeader.tv_salary.setText(headStrings[4]);
        c=Calendar.getInstance();
        // The picker opens on day 1 of the current month; the date buttons move it to c before
        // showing it. A chosen date is stored in c and written, formatted by getStartDateStr, to
        // whichever button opened the dialog.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                c.set(Calendar.YEAR,year);
                c.set(Calendar.MONTH,month);
                c.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                if (clickbuttonindex==1) {
                    btn_starttime.setText(getStartDateStr());
                }else {
                    btn_endtime.setText(getStartDateStr());
                }
            }
        },c.get(Calendar.YEAR),c.get(Calendar.MONTH),1);


        // Adding zero months changes nothing. Setting day 1, adding a month and then setting day 0
        // lands on the day before the first of next month, the last day of this month; for
        // February in a non-leap year that is day 28.
        c.add(Calendar.MONTH,0);
        c.set(Calendar.DAY_OF_MONTH,1);//设置为该月第一天
        // The start button shows today's date, not the first of the month held in c at this point.
        btn_starttime.setText(stampToDate(""+new Date().getTime()));
        c.add(Calendar.MONTH,1);//加一个月
        c.set(Calendar.DAY_OF_MONTH,0);//设置日期为该月最后一天
        btn_endtime.setText(getStartDateStr());




    }
    @Override
    protected void setListener() {
        btn_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets both ends to today, and resetting day makes the next btn_other press start
                // again one day back.
                btn_starttime.setText(stampToDate(""+new Date().getTime()));
                btn_endtime.setText(stampToDate(""+new Date().getTime()));
                day = 1;
                getData(btn_starttime.getText().toString(),btn_endtime.getText().toString());
            }
        });
        btn_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1000L keeps the product in long arithmetic; with day = 3 it subtracts
                // 259,200,000 ms, so both ends show the date three days ago.
                btn_starttime.setText(stampToDate(""+(new Date().getTime()-1000L*60*60*24*day)));
                btn_endtime.setText(stampToDate(""+(new Date().getTime()-1000L*60*60*24*day)));
                getData(btn_starttime.getText().toString(),btn_endtime.getText().toString());
               // day is incremented after the query, so each press steps one more day back:
               // yesterday, then two days ago, and so on, until 今天 resets it.
               day++;
            }
        });
        // The three listeners are separate objects but share the activity fields x, y, msg and
        // downTimeMill, so one gesture's state is seen whichever view receives it.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        //-----------listview滑动、改变事件
        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }
            @Override
            public void onScroll(AbsListView absListView, final int firstVisibleItem, int visibleItemCount, final int totalItemCount) {

            }
        });
        btn_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickbuttonindex=1;
                // The dialog is moved to c's date before showing, which is the last date picked
                // or, before any pick, the last day of the month.
                datePickerDialog.updateDate(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        btn_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickbuttonindex=7;
                datePickerDialog.updateDate(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        btn_checksalary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dateDiff is only printed here; the query itself gets the two button texts
                // unchanged.
                System.out.println("dateDiff==========="+dateDiff(btn_starttime.getText().toString(),btn_endtime.getText().toString(),"yyyy-MM-dd"));
                getData(btn_starttime.getText().toString(),btn_endtime.getText().toString());
            }
        });
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The copied text has the range on the first line, then a header line and one line
                // per row, with fields split by tabs so a spreadsheet pastes each field into its
                // own column. A row reads, for example, 1, the store name, the quantity, the
                // amount and the profit, separated by tabs.
                String string=btn_starttime.getText().toString()+"至"+btn_endtime.getText().toString()+"\n";
                string=string+"序号";
                string=string+"\t"+headStrings[1];
                string=string+"\t"+headStrings[2];
                string=string+"\t"+headStrings[3];
                string=string+"\t"+headStrings[4];
                for (int i = 0; i <datas.size() ;i++) {
                    string=string+"\n";
                    string=string+(i+1);
                    string=string+"\t"+datas.get(i).getDianming();
                    string=string+"\t"+datas.get(i).getQuantity();
                    string=string+"\t"+datas.get(i).getJine();
                    string=string+"\t"+datas.get(i).getLirun();
                }
                ClipData mClipData = ClipData.newPlainText("text", string);
                cm.setPrimaryClip(mClipData);
                SingleToask.showMsg("复制成功请右击/ctrl+v粘贴到Execel",mContext);
            }
        });
    }
    /**
     * Builds yyyy-MM-dd from c. MONTH is zero-based, so 1 is added, and months and days below 10
     * get a leading zero; MONTH 2 with day 5 gives -03-05 after the year.
     */
    private String getStartDateStr(){
        String str="";
        str=str+c.get(Calendar.YEAR);
        str=str+"-";
        //如果月份是1-9，加"0"
        if(c.get(Calendar.MONTH)+1>9){
            str=str+(c.get(Calendar.MONTH)+1);
        }else{
            str=str+"0"+(c.get(Calendar.MONTH)+1);
        }
        str=str+"-";
        //如果日是1-9，加"0"
        if(c.get(Calendar.DAY_OF_MONTH)>9){
            str=str+c.get(Calendar.DAY_OF_MONTH);
        }else{
            str=str+"0"+c.get(Calendar.DAY_OF_MONTH);
        }
        return str;
    }

    /**
     * month is 1-based here, hence month - 1. Rolling DATE back from day 1 wraps within the same
     * month to its last day without changing the month; year 2023 with month 2 returns 28.
     */
    public int getDaysByYearMonth(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 获取两个日期之间的天数
     *
     * @param before
     * @param after
     * @return
     */
    public  long dateDiff(String before, String after, String formart) {
        // Both strings are parsed with the given pattern and their millisecond difference is split
        // into whole days, hours, minutes and seconds for the log line. A parse failure returns 0.
        SimpleDateFormat format = new SimpleDateFormat(formart);
        long days=0;
        try {
             days=0;
            long time1 = format.parse(before).getTime();
            long time2 = format.parse(after).getTime();
            long diff =time2-time1;
              days = diff / (1000 * 60 * 60 * 24);
            long hh=diff%(1000*60*60*24)/(1000*60*60);
            long mm=diff%(1000*60*60*24)%(1000*60*60)/(1000*60);
            long ss=diff%(1000*60*60*24)%(1000*60*60)%(1000*60)/1000;
            System.out.println("时间相差："+days+"天"+hh+"小时"+mm+"分钟"+ss+"秒。");
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // Ends two days apart return 2. Equal dates give 0 days and return 1. An end before the
        // start returns 0.
        if (days>=1) {
            return days;
        }else if (days==0){
            return 1;
        }else {
            return 0;
        }
    }

    /*
* 将时间戳转换为时间
*/
    public static String stampToDate(String s){
        // A 10-digit value is treated as seconds and padded to milliseconds; the 13-digit values
        // from Date.getTime() pass unchanged. new Long throws NumberFormatException on non-digit
        // input. The result is formatted in the device's default time zone.
        if (s.length()==10){
            s=s+"000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }
    private boolean isLoading=false;
    private void getData(String stime,String etime) {
        // The table is emptied before the request, so old rows are not shown while the response is
        // pending or after a failure.
        datas.clear();
        adapter.notifyDataSetChanged();
        HttpRequestUtil.getGetdianmingquantity(stime,etime, et_search.getText().toString().trim(),new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                Gson gson=new Gson();
                try {
                    System.out.println("httpParse.returnDa"+httpParse.returnData);
                    // The response body must be a JSON object. A body without a List key leaves
                    // list empty, so the table stays empty without an error message.
                    JSONObject result=new JSONObject(httpParse.returnData);
                    List<ErpStoreReportBean> list=new ArrayList<>();
                    if (result.has("List")){
                        list=gson.fromJson(result.getString("List"),new TypeToken<List<ErpStoreReportBean>>(){}.getType());
                    }
                    datas.clear();
                    if (list!=null){
                        // Besides filling the displayed list, each parsed result is appended to
                        // sourcesDatas; getData does not clear that list.
                        sourcesDatas.addAll(list);
                        datas.addAll(list);
                    }

                    // Only records the flag; the rows keep the order of the response.
                    sortByDanMing(false);
                    adapter.notifyDataSetChanged();
                    setNum();

                } catch (JSONException e) {
                    e.printStackTrace();
                    SingleToask.showMsg("数据解析失败", mContext);
                }
            }

            @Override
            public void Failure() {
                // YS is set to -1 only for status "0" or that message. Every failure clears the
                // table and resets isLoading.
                if ("0".equals(httpParse.Status)||"没有匹配条件的数据".equals(httpParse.Msg)){
                    YS=-1;
                }
                setNum();
                datas.clear();
                adapter.notifyDataSetChanged();
                isLoading=false;

            }
        });
    }
    /**
     * 记录排序方式
     * @param
     */
    private void sortByDanMing(boolean isSort) {
        // Stores the flag; nothing in this method reorders datas.
        isSortByDanMing = isSort;
    }
    private void setNum() {
        // Puts the fifth column title back on the header.
        viewHolderHeader.tv_salary.setText(headStrings[4]);
    }
    /**
     * Binds each ErpStoreReportBean to one row of five cells. getCount treats a null list as
     * empty.
     */
    public class ErpSalaryAdapter extends BaseAdapter {
        private Context context;
        private List<ErpStoreReportBean> datas;

        public ErpSalaryAdapter(Context context, List<ErpStoreReportBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public ErpStoreReportBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                // Inflated with a null parent, so the row is not attached here; the ListView
                // attaches it.
                view = LayoutInflater.from(context).inflate(R.layout.item_erp_pay, null);
                holder = new ViewHolder();
                holder.horizontalScrollView = (MyHScrollView) view.findViewById(R.id.horizontalScrollView);
                holder.tv_xuhao = (TextView) view.findViewById(R.id.tv_xuhao);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                holder.tv_gonghao = (TextView) view.findViewById(R.id.tv_gonghao);
                holder.tv_telephoneNo = (TextView) view.findViewById(R.id.tv_telephoneNo);
                holder.tv_salary=view.findViewById(R.id.tv_salary);
                //添加HorizontalScrollView滚动的监听
               horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));//表头滑动的时候使该行也跟着滑动
                setViewHolder(holder);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The first cell shows a 1-based position, not a field of the bean.
            holder.tv_xuhao.setText((i+1)+"");
            holder.tv_name.setText(datas.get(i).getDianming());
            holder.tv_gonghao.setText(datas.get(i).getQuantity());
            holder.tv_telephoneNo.setText(datas.get(i).getJine());
            holder.tv_salary.setText(datas.get(i).getLirun());
            return view;
        }
    }

    private boolean isSortByDanMing = false;
    private void deleteItem(int position) {

    }

    private int msg = 0;
    private float x = 0;
    private float y = 0;
    private long downTimeMill;

    /**
     * Makes the header and the list act as one table: sideways drags scroll the header, which
     * scrolls the rows with it; vertical drags are left to the list; a short tap on a list cell
     * opens the details screen.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //记录按下的开始时间和情况
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    // The down event is also passed to the header so it has a starting point for a
                    // later horizontal drag.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    //横向移动不小于纵向移动时交给表头滑动
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;//横
                    } else {
                        msg = 0;//竖
                    }

                    if (msg == 1) {
                        horizontalScrollVie_head.onTouchEvent(event);
                        // Returning true consumes the move, so the list does not also scroll
                        // vertically during a sideways drag.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    //如果距离大，则认为是滑动不再响应听onClickListener
                    if (view == lv_table) {
                        // A tap is under 1000 ms with under 50 px of travel on each axis. For
                        // example, 40 px sideways and 10 px down within 300 ms counts as a tap;
                        // anything else returns false.
                        if (System.currentTimeMillis() - downTimeMill < 1000 && Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {

                        } else {
                            return false;
                        }
                        //判断是不是点击了某一项
                        int firstVisiblePositionTxt = lv_table.getFirstVisiblePosition();
                        int lastVisiblePositionTxt = lv_table.getLastVisiblePosition();
                        if (lastVisiblePositionTxt < 0) {
                            return false;
                        }
                        for (int i = 0; i <= lastVisiblePositionTxt - firstVisiblePositionTxt; i++) {
                            View childAt = lv_table.getChildAt(i);
                            // The test uses the coordinates recorded at ACTION_DOWN, not those of
                            // the up event.
                            if (isInViewZone(childAt, (int) x, (int) y)) {
                                LinearLayout horizontalScrollVie_bottom_body=childAt.findViewById(R.id.horizontalScrollView_containter);
                                for (int j = 0; j <horizontalScrollVie_bottom_body.getChildCount(); j++) {
                                    View item=horizontalScrollVie_bottom_body.getChildAt(j);
                                    if (isInViewZone(item, (int) x, (int) y)) {
                                        Intent intent=new Intent();
                                        intent.putExtra("stime",btn_starttime.getText().toString());
                                        intent.putExtra("etime",btn_endtime.getText().toString());
                                        // The extra named gonghao carries the tapped row's store
                                        // name, together with the current start and end texts.
                                        intent.putExtra("gonghao",datas.get(i+firstVisiblePositionTxt).getDianming());
                                        intent.setClass(mContext,ErpStroeDetailsActivity.class);
                                        mContext.startActivity(intent);
                                        return true;
                                    }
                                }
                            }
                        }
                    }

                    break;
            }
            // Returning false lets the view handle the event itself.
            return false;
        }
    }


    private Rect mRect = null;

    /**
     * Converts the view's bounds to screen coordinates so they can be compared with getRawX and
     * getRawY values. A view at screen position (100, 400) sized 200 by 80 with no scroll gives
     * the rectangle (100, 400, 300, 480), and the point (150, 420) lies inside it. A null view
     * logs and returns false. mRect is created once and reused.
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
        int[] position = new int[2];
        view.getLocationOnScreen(position);

        mRect.left = position[0];
        mRect.top = position[1];
        mRect.right += position[0];
        mRect.bottom += position[1];
        return mRect.contains(x, y);

    }

    /**
     * Copies the header's scroll position to one row, so a horizontal drag on the header moves
     * every row that has registered.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
            mScrollViewArg.smoothScrollTo(left, top);
        }
    }

    /**
     * Used for both the header and the rows; in the header holder, horizontalScrollView is left
     * null.
     */
    private class ViewHolder {
        TextView tv_xuhao, tv_gonghao;
        TextView tv_name, tv_salary,tv_telephoneNo;
        MyHScrollView horizontalScrollView;
    }

    private void getNoFinishData() {

    }

    private List<ErpStoreReportBean> sourcesDatas=new ArrayList<>();
    /**
     * Landscape example: a screen width of 1540 gives a unit of 100, so the widths are 200, 200,
     * 200, 170 and 200. Portrait example: a width of 1080 gives 216 for four columns and 183 for
     * the fourth, about 97% of the width in total.
     */
    private void setViewHolder(ViewHolder viewHolder) {
        if (CommonUtils.isLandscape(mContext)) { //横屏
            //每份为屏幕宽的1/15.4
            int unitWidth = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            //第四列为1.7倍，其余列为两倍
            viewHolder.tv_xuhao.setWidth(unitWidth * 2);
            viewHolder.tv_name.setWidth(unitWidth * 2);
            viewHolder.tv_gonghao.setWidth(unitWidth * 2);
            viewHolder.tv_telephoneNo.setWidth((int) (unitWidth * 1.7));
            viewHolder.tv_salary.setWidth(unitWidth * 2);
        } else {//竖屏
            //第四列为屏幕宽的0.17，其余列为0.2
            int width = CommonUtils.getScreenWidth(mContext);
            viewHolder.tv_xuhao.setWidth((int) (width * 0.2));
            viewHolder.tv_name.setWidth((int) (width * 0.2));
            viewHolder.tv_gonghao.setWidth((int) (width * 0.2));
            viewHolder.tv_telephoneNo.setWidth((int) (width * 0.17));
            viewHolder.tv_salary.setWidth((int) (width * 0.2));
        }
    }


}
