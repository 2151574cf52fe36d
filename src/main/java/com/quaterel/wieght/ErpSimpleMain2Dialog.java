/*
 * Shows goods rows for a chosen category and month, loaded from the server page by page, and lets
 * the user pick one row to hand back through a callback. The constructor inflates the layout and
 * calls iniDialog, which wires the controls, starts the first page-1 load and builds the Dialog
 * and the date picker; show() must be called afterwards to display it. Every load goes through
 * initData, which keeps paging state in YS, isSaveing and reqSeq and appends parsed rows to datas,
 * the list the adapter reads. isChaxun picks between the plain month query and a filtered one that
 * also sends the search text and both date buttons' texts. Tapping a row's first column asks for
 * confirmation, and for category "0" a server call must succeed before the choice is reported and
 * the dialog closes.
 */
package com.quaterel.wieght;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.bean.other.Goods;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.SingleToask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpSimpleMain2Dialog implements
        View.OnClickListener {
    public static final String Tag = "ErpSimpleMainDialog";
    /**
     * Month used by every load: only its YEAR and MONTH are sent. The current-month button
     * replaces it with a fresh instance, and the previous-month button steps it back in place.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * May be null; each call site checks it first.
     */
    private IListener onCopyResult;
    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;
    private ListView lv_table;// 主列表
    private Button btn_close;// 关闭event
    private TextView tv_title;// 标题
    private SimpleMainAdapter simpleMainAdapter;// 订单列表adapter

    /**
     * Category code sent with every load and compared with "0" when a row is confirmed; the
     * category picker sets it to one of "0" to "5".
     */
    private String kindid;//类别
    private String styleid;//款号id
    /**
     * Rows shown by the adapter. A successful page-1 response clears it, and later pages append to
     * it.
     */
    private List<Goods> datas = new ArrayList<Goods>();
    /**
     * Last page number requested. It becomes -1 after an empty page, which stops scroll paging,
     * and yS - 1 after a failure, so that page is asked for again.
     */
    private int YS = 1;
    /**
     * True while a request is pending; while it is set, initData ignores requests for any page
     * other than 1.
     */
    private boolean isSaveing = false;
    /**
     * Incremented for each request. Each handler keeps its own value and ignores the response once
     * a newer request has started.
     */
    private int reqSeq = 0;
    /**
     * Selects the filtered query path. Only the query button sets it to true; the month buttons
     * and the category picker clear it.
     */
    private boolean isChaxun = false;

    private Button tv_startTime;// 进度起始时间
    private Button tv_endTime;// 进度结束时间
    private EditText btn_search;// 模糊搜索框
    private DatePickerDialog datePickerDialog;

    /**
     * Date shown in the picker and formatted into whichever date button opened it. Both buttons
     * share it, so picking one date also moves the picker's start point for the other.
     */
    private Calendar c;
    /**
     * Set by onClick before the picker opens; it tells onDateSet which button gets the picked
     * date.
     */
    private boolean isEnd;
    /**
     * Filled from c during setup and used only to build the end-date text.
     */
    private int year;// 年
    /**
     * 1-based month, i.e. Calendar.MONTH + 1.
     */
    private int month;// 月
    private Button tv_chaxun;
    private TextView choseYearBtn;// 年选择按钮
    private TextView choseMonthBtn;// 月选择按钮
    private Button lastMonthBtn;//上月
    private Button btn_cur_month;//当月
    private Button btn_leixing;// 排序level按钮

    /**
     * 复制结果回调接口
     */
    public interface IListener {
        /**
         * styleId comes from the constructor's styleid string through Integer.parseInt, so styleid
         * must hold a decimal integer.
         */
        void onCopyResult(int styleId, String name, String id, String orderNumber);
    }

    /**
     * Builds the whole dialog and starts loading page 1 right away; nothing is visible until
     * show() is called.
     */
    public ErpSimpleMain2Dialog(Context context, String styleid, String kindid, IListener onCopyResult) {
        this.mContext = context;
        this.onCopyResult = onCopyResult;
        this.styleid = styleid;
        this.kindid = kindid;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_simple_main, null);
        iniDialog();
    }


    /**
     * 弹出框初始化
     */
    private void iniDialog() {


        lv_table = (ListView) mDialogView.findViewById(R.id.lv_table);
        btn_close = (Button) mDialogView.findViewById(R.id.btn_close);
        tv_title = (TextView) mDialogView.findViewById(R.id.tv_title);


        tv_startTime = (Button) mDialogView.findViewById(R.id.tv_startTime);
        tv_endTime = (Button) mDialogView.findViewById(R.id.tv_endTime);
        btn_search = (EditText) mDialogView.findViewById(R.id.btn_search);
        choseYearBtn=(TextView)mDialogView.findViewById(R.id.date);
        choseMonthBtn=(TextView)mDialogView.findViewById(R.id.month);

        // The year and month labels show calendar as "yyyy" and "MM" and are updated each time a
        // month button changes calendar.
        choseYearBtn.setText(DateTimeUtil.clanderTodatetime(calendar, "yyyy"));
        choseMonthBtn.setText(DateTimeUtil.clanderTodatetime(calendar, "MM"));
        lastMonthBtn=(Button)mDialogView.findViewById(R.id.shangyue);
        btn_cur_month=(Button)mDialogView.findViewById(R.id.btn_cur_month);
        btn_leixing=(Button)mDialogView.findViewById(R.id.btn_leixing);
        tv_chaxun = (Button) mDialogView.findViewById(R.id.tv_chaxun);

        // The adapter must exist before the first initData, because every Success handler calls
        // notifyDataSetChanged on it.
        reflashAdapter();

        /**当月事件监听**/
        btn_cur_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh instance discards any earlier previous-month steps and returns to the
                // current month.
                calendar=Calendar.getInstance();
                choseYearBtn.setText(DateTimeUtil.clanderTodatetime(calendar, "yyyy"));
                choseMonthBtn.setText(DateTimeUtil.clanderTodatetime(calendar, "MM"));
                isChaxun = false;
                // Calendar.MONTH is 0-based, so +1 sends 1 to 12; March is 2 and is sent as 3.
                initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
            }
        });

        /**上月 事件监听**/
        lastMonthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding -1 to MONTH rolls January over to December of the previous year, and
                // clamps the day to the shorter month (31 March gives 29 February).
                calendar.add(Calendar.MONTH, -1);
                choseYearBtn.setText(DateTimeUtil.clanderTodatetime(calendar, "yyyy"));
                choseMonthBtn.setText(DateTimeUtil.clanderTodatetime(calendar, "MM"));
                isChaxun = false;
                initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
            }
        });

        /**
         * 添加类别监听事件
         */
        btn_leixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChaxun = false;
                // Opening the picker already cleared isChaxun, so a choice reloads page 1 of the
                // calendar month with the plain query.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        mContext, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
                builder.setTitle("选择要排序的类别");
                builder.setItems(new String[]{"0裁床", "1做版", "2入库", "3计划", "4完成", "5设计"},
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the index into the six-item array, so each tap sets
                                // kindid to the matching digit.
                                if (which == 0) {
                                    kindid = "0";
                                    initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                                } else if (which == 1) {
                                    kindid = "1";
                                    initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                                } else if (which == 2) {
                                    kindid = "2";
                                    initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                                } else if (which == 3) {
                                    kindid = "3";
                                    initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                                } else if (which == 4) {
                                    kindid = "4";
                                    initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                                } else if (which == 5) {
                                    kindid = "5";
                                    initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                                }
                            }
                        });
                builder.show();
            }
        });

        // The dialog itself listens for these views, and its onClick branches only on the query
        // button and the two date buttons.
        btn_close.setOnClickListener(this);

        tv_endTime.setOnClickListener(this);
        tv_startTime.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        tv_chaxun.setOnClickListener(this);
        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
            // 主订单滚动条监听
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // True when the last item is on screen. For example, items 10 to 19 visible out of
                // 20 give 10 + 10 = 20. An empty list gives 0 + 0 = 0 and also matches, but while
                // page 1 is still pending, isSaveing drops the page-2 request.
                boolean loadMore = firstVisibleItem + visibleItemCount == totalItemCount;
                // YS is set to -1 when a page comes back empty, which stops further paging until a
                // page-1 load resets it; a failed page steps YS back, so it is asked for again.
                if (loadMore && YS >= 0) {
                    initData(YS + 1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                }

            }
        });

        // Initial load: page 1 of the current month through the plain query.
        isChaxun = false;
        initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = CommonUtils.getScreenWidth(mContext); // 设置宽度
        lp.height = CommonUtils.getScreenHeight(mContext); // 设置高度
        // This later call replaces the false set above, so a touch outside the window cancels the
        // dialog.
        mDialog.setCanceledOnTouchOutside(true);


        // c starts at the current date, and the picker first opens on day 1 of the current month.
        c = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                c.set(Calendar.YEAR, y);
                c.set(Calendar.MONTH, m);
                c.set(Calendar.DAY_OF_MONTH, d);
                // Both branches format c with the same yyyy-MM-dd helper; only the target button
                // differs.
                if (isEnd) {
                    tv_endTime.setText(getStartDateStr());
                } else {
                    tv_startTime.setText(getStartDateStr());
                }

            }
        }, c.get(Calendar.YEAR), (c.get(Calendar.MONTH)), 1);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        // The start button shows day 1 of the current month. The earlier reads of year and month
        // do not depend on the day, so their order here is free.
        c.set(Calendar.DAY_OF_MONTH, 1);
        tv_startTime.setText(getStartDateStr());

        // The end button shows the last day of the same month. Month 4 gives 30, written as
        // "-04-30" after the year; month 2 of a leap year gives 29.
        int day = getDaysByYearMonth(year, month);
        String day_str = (day <= 9) ? ("0" + day) : ("" + day);
        String month_str = (month <= 9) ? ("0" + month) : ("" + month);
        tv_endTime.setText(year + "-" + month_str + "-" + day_str);
    }

    /**
     * 更新主列表
     */
    public void reflashAdapter() {
        // A new adapter that reads the same datas list; the rows stay the same and only the
        // binding is rebuilt.
        lv_table.setAdapter(null);
        simpleMainAdapter = new SimpleMainAdapter();
        lv_table.setAdapter(simpleMainAdapter);
    }

    /**
     * 显示弹出框
     */
    public void show() {
        if (mDialog != null)
            mDialog.show();
    }

    /**
     * 隐藏弹出框
     */
    public void dismiss() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The query button switches to the filtered path and reloads page 1, which replaces datas
        // once it succeeds.
        if (v == tv_chaxun) {
            isChaxun = true;
            initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);

        } else if (v == tv_endTime) {
            isEnd = true;
            // The picker reopens at c, the date last picked for either button.
            datePickerDialog.updateDate(c.get(Calendar.YEAR), (c.get(Calendar.MONTH)), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        } else if (v == tv_startTime) {
            isEnd = false;
            datePickerDialog.updateDate(c.get(Calendar.YEAR), (c.get(Calendar.MONTH)), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        }

    }


    /**
     * 初始化数据
     */
    private void initData(final int yS, int year, int month) {

        // Drops a next-page call while a request is in flight; a page-1 call supersedes it, and only
        // the latest request's handlers clear the flag, but a JSON parse error after Success still
        // clears it first.
        if (isSaveing && yS != 1)
            return;
        // Recorded before the request goes out, so a scroll reaching the bottom during or after it
        // asks for yS + 1.
        YS = yS;
        isSaveing = true;
        // Captured by the handlers below to detect responses that a newer request has made stale.
        final int seq = ++reqSeq;

        if (isChaxun) {
            Boolean isOne = false;
            kindid = (kindid == "0" ? "0" : kindid);
            // Besides the category, page, year and month, the filtered query sends the trimmed
            // search text and the start and end button texts as they are shown.
            HttpRequestUtil.getGoods2(isOne, kindid, yS + "", year + "", month + "",
                    btn_search.getText().toString().trim(),
                    tv_startTime.getText().toString(),
                    tv_endTime.getText().toString(),
                    null,
                    new HttpResponseHandler(mContext) {
                        @Override
                        public void Success() {
                            // A stale response changes no state, not even isSaveing, which belongs
                            // to the newer request.
                            if (seq != reqSeq)
                                return;
                            isSaveing = false;
                            Gson gson = new Gson();
                            try {
                                // The rows are read from the "List" key and turned into Goods by
                                // Gson. A missing key leaves an empty list, which ends paging.
                                JSONObject httpParse_JO = new JSONObject(httpParse.returnData);
                                List<Goods> goodList = new ArrayList<Goods>();
                                if (httpParse_JO.has("List")) {
                                    String goodStr = httpParse_JO.getString("List");
                                    System.out.println("goodStr========" + goodStr);
                                    goodList = gson.fromJson(goodStr, new TypeToken<List<Goods>>() {
                                    }.getType());
                                }
                                // Here YS still equals this request's yS, because only initData
                                // sets YS and stale handlers return early.
                                if (YS == 1)
                                    datas.clear();
                                // An empty page marks the end; the scroll listener checks YS >= 0
                                // before asking for more.
                                if (goodList.size() == 0)
                                    YS = -1;

                                datas.addAll(goodList);
                                // The ListView redraws from datas; getCount reads its size.
                                simpleMainAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void Start() {
                        }

                        @Override
                        public void Failure() {
                            if (seq != reqSeq)
                                return;
                            isSaveing = false;
                            // Stepping back one page makes the next bottom scroll request the same
                            // page. A failed page 1 leaves YS at 0, so that retry is page 1 again
                            // and clears datas on success.
                            YS = yS - 1;
                        }
                    });
        } else {
            //yS 页数
            kindid = (kindid == "0" ? "0" : kindid);
            // The plain query sends only the category, page, year and month, with an empty string
            // as the last argument.
            HttpRequestUtil.getGoods(kindid, yS + "", year + "", month + "", "",
                    new HttpResponseHandler(mContext) {
                        @Override
                        public void Success() {
                            if (seq != reqSeq)
                                return;
                            isSaveing = false;
                            Gson gson = new Gson();
                            try {
                                JSONObject httpParse_JO = new JSONObject(httpParse.returnData);
                                List<Goods> goodList = new ArrayList<Goods>();
                                if (httpParse_JO.has("List")) {
                                    String goodStr = httpParse_JO.getString("List");
                                    System.out.println("goodStr========" + goodStr);
                                    goodList = gson.fromJson(goodStr, new TypeToken<List<Goods>>() {
                                    }.getType());
                                }
                                if (YS == 1)
                                    datas.clear();
                                if (goodList.size() == 0)
                                    YS = -1;

                                datas.addAll(goodList);
                                simpleMainAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void Start() {
                        }

                        @Override
                        public void Failure() {
                            if (seq != reqSeq)
                                return;
                            isSaveing = false;
                            YS = yS - 1;
                        }
                    });
        }
    }

    /**
     * 生产订单 主列表适配器
     */
    public class SimpleMainAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Row count follows datas directly, so notifyDataSetChanged is enough after any change
            // to it.
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored in the tag, so the four findViewById lookups
            // happen only for new rows.
            ViewHolder vh = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_main, null);
                vh = new ViewHolder();
                vh.tv1 = (TextView) convertView.findViewById(R.id.tv1);
                vh.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                vh.tv3 = (TextView) convertView.findViewById(R.id.tv3);
                vh.tv4 = (TextView) convertView.findViewById(R.id.tv4);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            vh.tv1.setText("" + datas.get(position).getxH().trim());
            // Index of the first ':' in the order number; the text from there to the end is drawn
            // red. For "AB12:3", ":3" (indices 4 to 6) is colored.
            int lastIndex=datas.get(position).getOrderNo().indexOf(":");

            if(lastIndex!=-1){
                SpannableString sp = new SpannableString(datas.get(position).getOrderNo());
                ForegroundColorSpan bgColorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));

                sp.setSpan(bgColorSpan, lastIndex, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                vh.tv2.setText(sp);
            }else{
                vh.tv2.setText("" + datas.get(position).getOrderNo());
            }


            vh.tv3.setText("" + datas.get(position).getCategoryName());
            // Needs a cutting time of at least 10 characters. For the "yyyy-MM-dd HH:mm:ss" shape
            // (19 characters), chars 2 to 9 give "yy-MM-dd", which becomes "yyMMdd", and chars 11
            // to 15 give "HH:mm" on the second line.
            vh.tv4.setText(datas.get(position).getCuttingTime().subSequence(2, 10).toString().replace("-", "")+"\n"+datas.get(position).getCuttingTime().subSequence(datas.get(position).getCuttingTime().length()-8, datas.get(position).getCuttingTime().length()-3));

            // The listener is set again on every bind so that it captures this row's position, not
            // the one a recycled view had before.
            vh.tv1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "确定复制次床" + datas.get(position).getxH() + " " + datas.get(position).getOrderNo(), new DialogWithYesOrNoUtils.DialogCallBack() {
                        @Override
                        public void onCommit() {

                            // Category "0" must first pass a server call with the row ID and
                            // styleid; only its Success reports the row and closes. A Failure
                            // leaves the dialog open with no message. Every other category reports
                            // and closes straight away.
                            if (kindid.equals("0")) {
                                HttpRequestUtil.ERPModifyprocedure(datas.get(position).getID(),
                                        styleid,
                                        new HttpResponseHandler(mContext) {
                                            @Override
                                            public void Success() {
                                                // Shows the server's message before handing the row
                                                // to the caller.
                                                SingleToask.showMsg("" + httpParse.Msg, ErpSimpleMain2Dialog.this.mContext);
                                                if (onCopyResult != null) {
                                                    onCopyResult.onCopyResult(Integer.parseInt(styleid),
                                                            datas.get(position).getCategoryName(),
                                                            datas.get(position).getID(),
                                                            datas.get(position).getOrderNo());
                                                }
                                                // Qualified because this code runs inside an
                                                // anonymous handler nested in the adapter.
                                                ErpSimpleMain2Dialog.this.dismiss();
                                            }

                                            @Override
                                            public void Start() {
                                            }

                                            @Override
                                            public void Failure() {
                                            }
                                        });
                            } else {
                                if (onCopyResult != null) {
                                    onCopyResult.onCopyResult(Integer.parseInt(styleid),
                                            datas.get(position).getCategoryName(),
                                            datas.get(position).getID(),
                                            datas.get(position).getOrderNo());
                                }
                                dismiss();
                            }
                        }

                        @Override
                        public void onCancle() {
                        }

                    });


                }
            });

            return convertView;

        }

        public class ViewHolder {

            TextView tv1;
            TextView tv2;
            TextView tv3;
            TextView tv4;
        }
    }


    /**
     * Formats c as zero-padded yyyy-MM-dd for both date buttons. Calendar month index 2 becomes
     * "03", and day 7 becomes "07".
     */
    private String getStartDateStr() {
        String StartDateStr = "";
        StartDateStr = "" + c.get(Calendar.YEAR);
        StartDateStr += "-";
        StartDateStr += (c.get(Calendar.MONTH) + 1 > 9) ? ("" + (c.get(Calendar.MONTH) + 1)) : ("0" + (c.get(Calendar.MONTH) + 1));
        StartDateStr += "-";
        StartDateStr += (c.get(Calendar.DAY_OF_MONTH) > 9) ? ("" + (c.get(Calendar.DAY_OF_MONTH))) : ("0" + (c.get(Calendar.DAY_OF_MONTH)));

        return StartDateStr;

    }

    /**
     * month is 1-based. Day 1 is set, then roll(DATE, -1) wraps within the same month to its last
     * day without changing month or year; month 2 of a leap year gives 29 and month 12 gives 31.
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
}
