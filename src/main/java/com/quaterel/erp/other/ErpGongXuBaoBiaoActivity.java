/*
 * Shows a scrollable table of process report rows, lets the user filter them by date range and
 * three text inputs, and opens a detail screen when a row cell is tapped. The date buttons, the
 * inputs and the checkbox feed getData, which fills the shared datas list. The adapter renders
 * that list. One touch listener splits gestures between vertical list scrolling and horizontal
 * scrolling of the header. The header's scroll position is copied to every row through
 * OnScrollChangedListenerImp. The merge toggle swaps datas between a grouped view built by hebing1
 * and the snapshot in sureDatas.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpGongxuBaoBiaoBean;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.ErpSalarySearchDialog;
import com.quaterel.wieght.MyHScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpGongXuBaoBiaoActivity extends BaseActivity {
    private LinearLayout horizontalScrollView_containter_head;
    private MyHScrollView horizontalScrollVie_head;
    private View v_table_head;
    private ListView lv_table;
    /**
     * The same list object is handed to the adapter, so every change is made in place and must be
     * followed by notifyDataSetChanged.
     */
    private List<ErpGongxuBaoBiaoBean> datas = new ArrayList<>();
    /**
     * Snapshot that the merge toggle restores from when it is switched off; only getData refreshes
     * it.
     */
    private List<ErpGongxuBaoBiaoBean> sureDatas = new ArrayList<>();
    private ErpSalaryAdapter adapter;
    private boolean isStart = false;//是否是开始时间。

    /**
     * One calendar shared by both date pickers and the previous-day and today buttons, so each of
     * them starts from the last date chosen.
     */
    private Calendar c;
    private DatePickerDialog datePickerDialog;
    private Button btn_choose_date;
    private Button btn_choose_date1;
    private Button btn_search;
    private Button btn_copy;
    private EditText edt_input;
    private EditText edt_input3;
    private EditText edt_input4;
    private Button btn_pre_day;
    private Button btn_current_day;
    private Button btn_no_finish;
    /**
     * Flipped by btn_no_finish; true means datas currently holds the grouped rows from hebing1.
     */
    private boolean isHeBing;
    /**
     * Incremented by each getData call; only the response to the latest request is applied.
     */
    private int requestSeq;
    /**
     * Set on ACTION_DOWN and compared on ACTION_UP to decide whether a list touch counts as a tap.
     */
    private long downTimeMill;
    private ErpSalarySearchDialog erpSalarySearchDialog;
    private CheckBox cb_employeeid;
    /**
     * Mirrors the checkbox and is sent with each request; changing it does not refetch until
     * getData runs again.
     */
    private boolean employeeid;
    @Override
    public void onClick(View v) {
        // Only the back view is handled here; every other button has its own listener in
        // setListener.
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
        setContentView(R.layout.activity_erp_gongxubaobiao);

    }

    @Override
    protected void findViewById() {
        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_copy = (Button) findViewById(R.id.btn_copy);
        edt_input = (EditText) findViewById(R.id.edt_input);
        edt_input3 = (EditText) findViewById(R.id.edt_input3);
        edt_input4 = (EditText) findViewById(R.id.edt_input4);
        btn_pre_day = (Button) findViewById(R.id.btn_pre_day);
        btn_current_day = (Button) findViewById(R.id.btn_current_day);
        btn_no_finish = (Button) findViewById(R.id.btn_no_finish);
        cb_employeeid= (CheckBox) findViewById(R.id.cb_employeeid);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        v_table_head =  findViewById(R.id.v_table_head);
        lv_table = (ListView) findViewById(R.id.lv_table);
        // The header row reuses the row ViewHolder type but leaves horizontalScrollView unset,
        // because only list rows need a scroll target.
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.tv_gonghao = (TextView) findViewById(R.id.tv_gonghao);
        viewHolderHeader.tv_danming = (TextView) findViewById(R.id.tv_danming);
        viewHolderHeader.tv_kuanhao = (TextView) findViewById(R.id.tv_kuanhao);
        viewHolderHeader.tv_gongxuming = (TextView) findViewById(R.id.tv_gongxuming);
        viewHolderHeader.tv_shuliang = (TextView) findViewById(R.id.tv_shuliang);
        viewHolderHeader.tv_danjia = (TextView) findViewById(R.id.tv_danjia);

    }

    @Override
    protected void initOther() {
        setTitle("工序报表");
        lv_table = (ListView) findViewById(R.id.lv_table);
        // Passing datas itself, not a copy, is what lets getData, hebing1 and the toggle update
        // the list just by editing datas.
        adapter = new ErpSalaryAdapter(this, datas);
        lv_table.setAdapter(adapter);
        // The header gets the same column widths as each row from getView, so header cells line up
        // with row cells.
        setViewHolder(viewHolderHeader);
        // headStrings is indexed in display order, and the first entry, the label for the tv_xuhao
        // column, is blank.
        viewHolderHeader.tv_xuhao.setText(headStrings[0]);
        viewHolderHeader.tv_danming.setText(headStrings[1]);
        viewHolderHeader.tv_kuanhao.setText(headStrings[2]);
        viewHolderHeader.tv_shuliang.setText(headStrings[3]);
        viewHolderHeader.tv_gongxuming.setText(headStrings[4]);
        viewHolderHeader.tv_gonghao.setText(headStrings[5]);
        viewHolderHeader.tv_danjia.setText(headStrings[6]);
        c = Calendar.getInstance();
        // A single dialog serves both date buttons; isStart, set just before show, decides which
        // button receives the result. The initial day of 1 is replaced by updateDate before each
        // show.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Writing into c, rather than only into the button text, makes the picked date the
                // base for the previous-day button.
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                System.out.println("onDateSet" + year + monthOfYear + dayOfMonth);
                if (isStart) {
                    btn_choose_date.setText(getStartDateStr());
                } else {
                    btn_choose_date1.setText(getStartDateStr());
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        // Both buttons start at the calendar's current date, which is today at this point.
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
        getData();
        cb_employeeid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                employeeid = isChecked;
            }
        });
    }

    /**
     * Order is xuhao, danming, kuanhao, shuliang, gongxuming, gonghao, danjia, matching the
     * assignments in initOther and the column order of the copied text.
     */
    private String[] headStrings = new String[]{"", "单名", "款号", "数量", "工序名", "工号", "单价"};

    @Override
    protected void setListener() {
        // The same listener type is attached to the header, the list and the header scroll view. A
        // horizontal drag anywhere is therefore forwarded to the header scroll view, and the rows
        // follow it through their scroll-change listeners.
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
        btn_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pickers open at c's date, whichever button was last set.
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
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds tab-separated text: one header line, then one line per row of datas in
                // the same column order, each ending in a newline, so a spreadsheet splits it into
                // cells. When merged, the grouped rows are copied.
                ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String head = viewHolderHeader.tv_xuhao.getText().toString() + "\t" + viewHolderHeader.tv_danming.getText().toString() + "\t" + viewHolderHeader.tv_kuanhao.getText().toString() + "\t"
                        + viewHolderHeader.tv_shuliang.getText().toString() + "\t" + viewHolderHeader.tv_gongxuming.getText().toString() + "\t" + viewHolderHeader.tv_gonghao.getText().toString() + "\t" + viewHolderHeader.tv_danjia.getText().toString() + "\n";
                String content = "";
                for (int i = 0; i < datas.size(); i++) {
                    content += datas.get(i).getxH() + "\t" + datas.get(i).getDanming() + "\t" + datas.get(i).getKuan() + "\t" + datas.get(i).getShuliang() + "\t"
                            + datas.get(i).getGongxuming() + "\t" + datas.get(i).getGonghao() + "\t" + datas.get(i).getDanjia() + "\n";
                }
                ClipData clipData = ClipData.newPlainText("text", head + content);
                copy.setPrimaryClip(clipData);
                SingleToask.showMsg("复制成功请右击/ctrl+v粘贴到Execel", mContext);
            }
        });
        btn_pre_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar is lenient by default, so subtracting from day 1 rolls back to the last
                // day of the previous month. Only the start button is updated; the end date text
                // is left as it was.
                c.set(Calendar.DATE, c.get(Calendar.DATE) - 1);
                btn_choose_date.setText(getStartDateStr());
                getData();
            }
        });
        btn_current_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces c with now, discarding any picked date; again only the start button
                // changes before the refetch.
                c = Calendar.getInstance();
                btn_choose_date.setText(getStartDateStr());
                getData();
            }
        });
        btn_no_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first press this groups the rows. On the next press datas is rebuilt from
                // sureDatas, which getData last filled.
                isHeBing = !isHeBing;
                if (isHeBing) {
                    hebing1();
                } else {
                    datas.clear();
                    datas.addAll(sureDatas);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Raw screen coordinates of the last ACTION_DOWN; both the direction check and the tap hit
     * test measure against them.
     */
    private float x = 0;
    private float y = 0;
    /**
     * Direction flag for the current move event: 1 means horizontal, 0 means vertical.
     */
    private int msg = 0;

    /**
     * 横向滚动 处理----listview 左边的listview上下滑动，而在右侧的viewgroup中的
     * horizontalScrollView左右滑动。
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returning false lets the touched view also handle the event itself, so vertical list
            // scrolling keeps working. Returning true consumes the event.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    // A press inside the header's tv_danming cell is consumed at once and is not
                    // forwarded to the header scroll view.
                    if (isInViewZone(viewHolderHeader.tv_danming, (int) x, (int) y)) {
                        Log.e(Tag, Tag + " touch tv_danming");
                        return true;
                    }
                    // The down event is forwarded so the header scroll view can track a drag that
                    // turns horizontal later.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
                    // The drag counts as horizontal when the x distance from the press is at least
                    // the y distance, ties included. For example, dx 30 and dy 10 give msg 1: the
                    // move goes to the header scroll view and is consumed so the list does not
                    // scroll.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    //下面做点击事件
                    if (view == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        // A tap must end within 1000 ms of the press and move less than 50 px on
                        // each axis. For example, a press at (100,200) released at (120,230) has
                        // dx 20 and dy 30 and counts.
                        if (System.currentTimeMillis() - downTimeMill < 1 * 1000) {//一秒
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                                // getLastVisiblePosition returns a negative value when no rows are
                                // shown, so an empty list skips the hit test.
                                if (lastVisPosition >= 0) {//得到可见的第一个和最后一个
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // getChildAt indexes only the attached, visible children, so
                                    // child i corresponds to data row firstVisPosition + i.
                                    int zong = lastVisPosition - firstVisPosition;
                                    for (int i = 0; i <= zong; i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View itemView = lv_table.getChildAt(i);
                                        String danming = "";
                                        String kuan = "";
                                        String gonghao = "";
                                        // Hit testing uses the press coordinates, not the release
                                        // point.
                                        if (isInViewZone(itemView, (int) x, (int) y)) {
                                            LinearLayout horizontalScrollView_containter = (LinearLayout) itemView.findViewById(R.id.horizontalScrollView_containter);
                                            // The index of the hit cell within the row container
                                            // decides which filter is filled: 1 fills danming, 3
                                            // fills kuan and 9 fills gonghao. A hit on any other
                                            // cell still opens the detail screen, with all three
                                            // left blank.
                                            for (int j = 0; j < horizontalScrollView_containter.getChildCount(); j++) {
                                                if (isInViewZone(horizontalScrollView_containter.getChildAt(j), (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
                                                    if (j == 1) {
                                                        danming = datas.get(firstVisPosition + i).getDanming();
                                                    } else if (j == 3) {
                                                        kuan = datas.get(firstVisPosition + i).getKuan();
                                                    } else if (j == 9) {
                                                        gonghao = datas.get(firstVisPosition + i).getGonghao();
                                                    }
                                                    System.out.println("isInViewZone" + j);

                                                    Intent intent = new Intent();
                                                    // An employee number starting with "8" opens
                                                    // ErpSalary3Activity, otherwise ErpSalaryActivity;
                                                    // both receive the same extras. The key "StarTiem"
                                                    // is spelled as the receiving screens read it, so
                                                    // keep it unchanged.
                                                    if (HttpRequestUtil.EmployeeNo != null && HttpRequestUtil.EmployeeNo.startsWith("8")) {
                                                        intent.setClass(mContext, ErpSalary3Activity.class);
                                                        intent.putExtra("StarTiem", btn_choose_date.getText().toString().trim());
                                                        intent.putExtra("EndTime", btn_choose_date1.getText().toString().trim());
                                                        intent.putExtra("gongxuming", datas.get(firstVisPosition + i).getGongxuming());
                                                        intent.putExtra("isGongXu", true);
                                                        intent.putExtra("danming", danming);
                                                        intent.putExtra("kuan", kuan);
                                                        intent.putExtra("gonghao", gonghao);
                                                    } else {
                                                        intent.setClass(mContext, ErpSalaryActivity.class);
                                                        intent.putExtra("StarTiem", btn_choose_date.getText().toString().trim());
                                                        intent.putExtra("EndTime", btn_choose_date1.getText().toString().trim());
                                                        intent.putExtra("gongxuming", datas.get(firstVisPosition + i).getGongxuming());
                                                        intent.putExtra("isGongXu", true);
                                                        intent.putExtra("danming", danming);
                                                        intent.putExtra("kuan", kuan);
                                                        intent.putExtra("gonghao", gonghao);
                                                    }
                                                    mContext.startActivity(intent);
                                                    // Stops at the first hit cell, so a single tap
                                                    // starts at most one screen.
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
            return false;
        }
    }

    /**
     * Formats c as year-month-day with the month and day zero-padded. Calendar months start at 0,
     * so MONTH 2 and day 5 become "-03-05". Both date buttons use this format.
     */
    private String getStartDateStr() {
        String str = "";
        str += c.get(Calendar.YEAR);
        str += ("-" + (c.get(Calendar.MONTH) + 1 > 9 ? (c.get(Calendar.MONTH) + 1) : ("0" + (c.get(Calendar.MONTH) + 1))));
        str += ("-" + (c.get(Calendar.DAY_OF_MONTH) > 9 ? c.get(Calendar.DAY_OF_MONTH) : "0" + c.get(Calendar.DAY_OF_MONTH)));
        return str;
    }

    // 得到某年某月的天数
    public int getDaysByYearMonth(int year, int month) {

        // The month argument is 1-based. Day 1 rolled back by one wraps within the same month to
        // its last day without changing the month, so month 2 of a leap year gives 29.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * Caches a row's cell views and its horizontal scroll view so that recycled rows skip
     * findViewById.
     */
    private class ViewHolder {
        MyHScrollView horizontalScrollView;
        TextView tv_xuhao;
        TextView tv_danming;
        TextView tv_kuanhao;
        TextView tv_shuliang;
        TextView tv_gongxuming;
        TextView tv_gonghao;
        TextView tv_danjia;
    }

    //表头行
    private ViewHolder viewHolderHeader;

    /**
     * Refills datas, copies it into sureDatas, then requests more rows from the server. The server
     * rows are appended to both when the response arrives.
     */
    private void getData() {
        final int seq = ++requestSeq;
        isHeBing = false;
        datas.clear();
        ErpGongxuBaoBiaoBean erpSalaryBean = new ErpGongxuBaoBiaoBean();
        erpSalaryBean.setxH("1");
        erpSalaryBean.setGonghao("100");
        erpSalaryBean.setDanjia("20");
        erpSalaryBean.setDanming("1006");
        erpSalaryBean.setKuan("25");
        erpSalaryBean.setShuliang("30");
        erpSalaryBean.setGongxuming("hha");
        erpSalaryBean.setDanjia("10");
        datas.add(erpSalaryBean);
        ErpGongxuBaoBiaoBean erpSalaryBean2 = new ErpGongxuBaoBiaoBean();
        erpSalaryBean2.setxH("2");
        erpSalaryBean2.setGonghao("100");
        erpSalaryBean2.setDanjia("20");
        erpSalaryBean2.setDanming("1006");
        erpSalaryBean2.setKuan("25");
        erpSalaryBean2.setShuliang("30");
        erpSalaryBean2.setGongxuming("hha");
        erpSalaryBean2.setDanjia("20");
        datas.add(erpSalaryBean2);
        ErpGongxuBaoBiaoBean erpSalaryBean3 = new ErpGongxuBaoBiaoBean();
        erpSalaryBean3.setxH("3");
        erpSalaryBean3.setGonghao("1001");
        erpSalaryBean3.setDanjia("201");
        erpSalaryBean3.setDanming("1006");
        erpSalaryBean3.setKuan("25");
        erpSalaryBean3.setShuliang("301");
        erpSalaryBean3.setGongxuming("hh2a");
        erpSalaryBean3.setDanjia("320");
        datas.add(erpSalaryBean3);
        sureDatas.clear();
        sureDatas.addAll(datas);
        adapter.notifyDataSetChanged();
        hideKeyboard();
        // Arguments in order: start date text, end date text, the employeeid flag, then the three
        // inputs, each trimmed.
        HttpRequestUtil.getProduresList(btn_choose_date.getText().toString().trim(), btn_choose_date1.getText().toString().trim(),employeeid, edt_input.getText()
                .toString().trim(), edt_input3.getText().toString().trim(), edt_input4.getText().toString().trim(), new HttpResponseHandler(this) {
            @Override
            public void Start() {
            }
            @Override
            public void Success() {
                // The response's List array is read through a Gson TypeToken so the generic
                // element type survives erasure. A missing key leaves an empty list, and a
                // JSONException is only logged, leaving datas unchanged. Nothing is shown on
                // failure.
                if (seq != requestSeq)
                    return;
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<ErpGongxuBaoBiaoBean> data = new ArrayList<ErpGongxuBaoBiaoBean>();
                    if (jsonObject.has("List"))
                        data = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<ErpGongxuBaoBiaoBean>>() {
                        }.getType());
                    if (data != null) {
                        sureDatas.addAll(data);
                        if (isHeBing) {
                            datas.clear();
                            datas.addAll(sureDatas);
                            hebing1();
                        } else {
                            datas.addAll(data);
                        }
                    }

                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void Failure() {
            }
        });

    }

    /**
     * Holds a reference to the activity's datas list, under the same name, so it always renders
     * the list's current contents.
     */
    public class ErpSalaryAdapter extends BaseAdapter {
        private List<ErpGongxuBaoBiaoBean> datas;
        private Context context;

        public ErpSalaryAdapter(Context context, List<ErpGongxuBaoBiaoBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list reports zero rows instead of throwing.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public ErpGongxuBaoBiaoBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder viewHolder;
            // A new row is registered once as a listener on the header scroll view. Recycled rows
            // keep that registration, so only newly inflated rows add listeners.
            if (convertView == null) {
                v = LayoutInflater.from(context).inflate(R.layout.item_erp_gongxubaobiao, null);
                viewHolder = new ViewHolder();
                viewHolder.horizontalScrollView = (MyHScrollView) v.findViewById(R.id.horizontalScrollView);

                viewHolder.tv_xuhao = (TextView) v.findViewById(R.id.tv_xuhao);
                viewHolder.tv_danming = (TextView) v.findViewById(R.id.tv_danming);
                viewHolder.tv_kuanhao = (TextView) v.findViewById(R.id.tv_kuanhao);
                viewHolder.tv_shuliang = (TextView) v.findViewById(R.id.tv_shuliang);
                viewHolder.tv_gongxuming = (TextView) v.findViewById(R.id.tv_gongxuming);
                viewHolder.tv_gonghao = (TextView) v.findViewById(R.id.tv_gonghao);
                viewHolder.tv_danjia = (TextView) v.findViewById(R.id.tv_danjia);
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
                // Rows get the same widths as the header so the columns stay aligned.
                setViewHolder(viewHolder);
                v.setTag(viewHolder);
            } else {
                v = convertView;
                viewHolder = (ViewHolder) v.getTag();
            }

            viewHolder.tv_xuhao.setText((datas.get(position).getxH()));
            viewHolder.tv_danming.setText((datas.get(position).getDanming()));
            viewHolder.tv_kuanhao.setText((datas.get(position).getKuan()));
            viewHolder.tv_shuliang.setText((datas.get(position).getShuliang()));
            viewHolder.tv_gongxuming.setText((datas.get(position).getGongxuming()));
            viewHolder.tv_gonghao.setText((datas.get(position).getGonghao()));
            viewHolder.tv_danjia.setText((datas.get(position).getDanjia()));

            return v;
        }
    }

    /**
     * Copies the header's horizontal scroll position to one row: each header scroll change calls
     * smoothScrollTo with the same offsets on that row.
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
     * Landscape uses a unit of screen width divided by 15.4, and the columns take 14.6 units in
     * total. Portrait uses fractions summing to 1.46 of the screen width, wider than the screen,
     * which is why rows scroll sideways. For example, a 1000 px portrait width gives 100, 200,
     * 170, 200, 390, 200 and 200 px.
     */
    private void setViewHolder(ViewHolder viewHolder) {
        //设置长度
        if (CommonUtils.isLandscape(mContext)) {//横屏
            int unit = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            viewHolder.tv_xuhao.setWidth(unit);
            viewHolder.tv_gonghao.setWidth(unit * 2);
            viewHolder.tv_danming.setWidth((int) (unit * 1.7));
            viewHolder.tv_kuanhao.setWidth(unit * 2);
            viewHolder.tv_gongxuming.setWidth((int) (unit * 3.9));
            viewHolder.tv_shuliang.setWidth(unit * 2);
            viewHolder.tv_danjia.setWidth(unit * 2);
        } else {
            int screenWidth = CommonUtils.getScreenWidth(mContext);
            viewHolder.tv_xuhao.setWidth((int) (screenWidth * 0.1));
            viewHolder.tv_gonghao.setWidth((int) (screenWidth * 0.2));
            viewHolder.tv_danming.setWidth((int) (screenWidth * 0.17));
            viewHolder.tv_kuanhao.setWidth((int) (screenWidth * 0.2));
            viewHolder.tv_gongxuming.setWidth((int) (screenWidth * 0.39));
            viewHolder.tv_shuliang.setWidth((int) (screenWidth * 0.2));
            viewHolder.tv_danjia.setWidth((int) (screenWidth * 0.2));
        }
    }

    /**
     * One Rect reused by every isInViewZone call instead of allocating on each touch.
     */
    private Rect mRect = null;
    private int lastType = 2;

    /**
     * Returns false for a null view. Otherwise it builds the view's rectangle in screen
     * coordinates to match getRawX and getRawY.
     */
    private boolean isInViewZone(View v, int x, int y) {
        if (v == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }
        // getDrawingRect gives local bounds offset by the view's own scroll. Left and top are then
        // replaced by the on-screen position, and right and bottom are shifted by it, so an
        // unscrolled view spans its location plus its width and height.
        v.getDrawingRect(mRect);

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];

        mRect.right = mRect.right + location[0];
        mRect.bottom = mRect.bottom + location[1];

        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":"
                + mRect.right + ":" + mRect.bottom);
        // Rect.contains counts the left and top edges but not the right and bottom edges.
        return mRect.contains(x, y);
    }

    private boolean isLoading = false;

    //合并
    private void hebing1() {
        // Groups rows that share both kuan and gongxuming, keeping the order in which each group
        // first appears. Each group copies its first row and sums shuliang across the group. For
        // example, rows (25, hha, 30), (25, hha, 30) and (25, hh2a, 301) become (25, hha, 60) and
        // (25, hh2a, 301).
        List<ErpGongxuBaoBiaoBean> newDatas = new ArrayList<>();
        int total = datas.size();
        int[] finishes = new int[total];
        Arrays.fill(finishes, 0);
        int start = 0;
        boolean isHeBing;
        // The first pass marks every row as finished, so the second pass finds none and leaves the
        // loop. start stays 0, and the local isHeBing only ends this loop, not the field of the
        // same name.
        while (true) {
            isHeBing = false;

            for (int i = start; i < total; i++) {
                if (finishes[i] == 0) {
                    isHeBing = true;
                    ErpGongxuBaoBiaoBean bean1 = new ErpGongxuBaoBiaoBean();
                    bean1.setxH(datas.get(i).getxH());
                    bean1.setGongxuming(datas.get(i).getGongxuming());
                    bean1.setGonghao(datas.get(i).getGonghao());
                    bean1.setShuliang(datas.get(i).getShuliang());
                    bean1.setKuan(datas.get(i).getKuan());
                    bean1.setDanming(datas.get(i).getDanming());
                    bean1.setDanjia(datas.get(i).getDanjia());
                    // j starts at i so that row i marks itself finished; the j != i check keeps
                    // its own quantity from being added twice.
                    for (int j = i; j < total; j++) {
                        if (datas.get(j).getKuan().equals(datas.get(i).getKuan())
                                && datas.get(j).getGongxuming().equals(datas.get(i).getGongxuming())) {
                            finishes[j] = 1;
                            if (j != i) {
                                // shuliang is parsed with Integer.parseInt, so a non-numeric
                                // quantity throws NumberFormatException. A null kuan or gongxuming
                                // on the outer row throws on equals.
                                bean1.setShuliang(Integer.parseInt(bean1.getShuliang())+Integer.parseInt(datas.get(j).getShuliang())+"");//数据加起来
                            }
                        }
                    }
                    newDatas.add(bean1);
                }
            }
            if (!isHeBing)
                break;
        }
        // Replaces the contents of the shared list instead of the reference, so the adapter sees
        // the grouped rows.
        datas.clear();
        datas.addAll(newDatas);
        adapter.notifyDataSetChanged();
    }

}
