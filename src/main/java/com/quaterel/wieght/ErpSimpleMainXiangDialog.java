/*
 * Shows a dialog that lists goods records fetched page by page from the server for a year, month
 * and category id, with an optional search that also sends free text and a start and end date. The
 * constructor inflates the layout, and iniDialog wires the buttons, sends the first page-1 request
 * and builds the Dialog; callers then call show(). Every load goes through initData, which picks
 * the plain month request or the search request from isChaxun and replaces or appends rows in
 * datas, which SimpleMainAdapter renders. Tapping a row's order number passes that Goods to the
 * IListener and dismisses the dialog.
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
import android.view.Window;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself so the query button and both date buttons share one handler,
 * onClick, which tells them apart by reference.
 */
public class ErpSimpleMainXiangDialog implements View.OnClickListener {

    public static final String Tag = "ErpSimpleMainDialog";
    private TextView tv_title;
    private Context mContext;
    private Dialog mDialog;
    private View mDialogView;
    private Button btn_close;
    private Button lastMonthBtn;
    private Button btn_cur_month;
    /**
     * Month being browsed; the month buttons change it and every load sends its year and its month
     * plus one, because Calendar.MONTH is 0-based.
     */
    private Calendar calendar = Calendar.getInstance();
    private Button tv_chaxun;
    private TextView choseMonthBtn;
    private TextView choseYearBtn;
    private ListView lv_table;
    private Button tv_startTime;

    private DatePickerDialog datePickerDialog;
    /**
     * Date last chosen in the picker, shared by the start and end buttons; both labels are
     * formatted from it and the picker reopens on it.
     */
    private Calendar c;

    /**
     * Set just before the picker is shown so onDateSet knows which label to write.
     */
    private boolean isEnd;
    private int year;
    private int month;
    private Button tv_endTime;
    private SimpleMainAdapter simpleMainAdapter;
    private List<Goods> datas = new ArrayList<Goods>();
    private EditText btn_search;
    /**
     * Page of the latest request; it becomes -1 after an empty page, which stops scroll paging
     * until a page-1 load sets it back to 1.
     */
    private int YS = 1;
    private boolean isSaveing = false;
    /**
     * Incremented for each request sent; each callback compares it with the seq it captured, so
     * only the newest response changes any state.
     */
    private int requestSeq = 0;
    private IListener onCopyResult;
    private Button btn_leixing;
    /**
     * True selects the search request and false the plain month request; scroll paging uses
     * whichever value is current, so it continues in the mode of the last page-1 load.
     */
    private boolean isChaxun = false;
    /**
     * Category sent with every request; it starts as the caller's value and is replaced by the
     * type picker.
     */
    private String kindid;

    /**
     * Everything is built here, including the first page-1 request, but nothing is visible until
     * show() is called.
     */
    public ErpSimpleMainXiangDialog(Context mContext, String kindid, IListener onCopyResult) {
        this.mContext = mContext;
        this.onCopyResult = onCopyResult;
        this.kindid = kindid;
        mDialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dlg_simple_main_xiang, null);
        iniDialog();
    }

    private void iniDialog() {
        this.lv_table = (ListView) mDialogView.findViewById(R.id.lv_table);
        btn_close = (Button) mDialogView.findViewById(R.id.btn_close);
        tv_title = (TextView) mDialogView.findViewById(R.id.tv_title);
        tv_startTime = (Button) mDialogView.findViewById(R.id.tv_startTime);
        tv_endTime = (Button) mDialogView.findViewById(R.id.tv_endTime);
        btn_search = (EditText) mDialogView.findViewById(R.id.btn_search);
        this.choseYearBtn = (TextView) mDialogView.findViewById(R.id.date);
        this.choseMonthBtn = (TextView) mDialogView.findViewById(R.id.month);
        choseYearBtn.setText(DateTimeUtil.clanderTodatetime(this.calendar, "yyyy"));
        choseMonthBtn.setText(DateTimeUtil.clanderTodatetime(this.calendar, "MM"));
        this.lastMonthBtn = (Button) mDialogView.findViewById(R.id.shangyue);
        btn_cur_month = (Button) mDialogView.findViewById(R.id.btn_cur_month);
        btn_leixing = (Button) mDialogView.findViewById(R.id.btn_leixing);
        tv_chaxun = (Button) mDialogView.findViewById(R.id.tv_chaxun);
        // The adapter must exist before any request is sent, because each response calls
        // notifyDataSetChanged on simpleMainAdapter.
        reflashAdapter();


        this.btn_cur_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces calendar with today, discarding any months stepped back with the
                // previous-month button.
                calendar = Calendar.getInstance();
                choseYearBtn.setText(DateTimeUtil.clanderTodatetime(calendar, "yyyy"));
                choseMonthBtn.setText(DateTimeUtil.clanderTodatetime(calendar, "MM"));
                // Clearing isChaxun makes this load and later scroll pages use the plain month
                // request, ignoring the search text and dates.
                isChaxun = false;
                initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
            }
        });

        lastMonthBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Adding -1 to MONTH rolls January back to December of the previous year. For
                // example, January 2024 becomes December 2023, so the year label must be refreshed
                // too.
                calendar.add(Calendar.MONTH, -1);
                choseYearBtn.setText(DateTimeUtil.clanderTodatetime(calendar, "yyyy"));
                choseMonthBtn.setText(DateTimeUtil.clanderTodatetime(calendar, "MM"));
                isChaxun = false;
                initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
            }
        });

        this.btn_leixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before the picker opens, so a category change always reloads with the
                // plain month request.
                isChaxun = false;
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
                String[]
                        tt = {"0裁床", "1做版", "2入库", "3计划", "4完成", "5设计"};
                builder.setTitle("选择要排序的类别");
                builder.setItems(tt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row index maps straight to kindid "0" to "5", matching the digit
                        // that leads each label; the browsed month is kept and page 1 is reloaded.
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

        btn_close.setOnClickListener(this);
        tv_endTime.setOnClickListener(this);
        tv_startTime.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        tv_chaxun.setOnClickListener(this);

        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // load the next page once the last item is visible
                if (firstVisibleItem + visibleItemCount == totalItemCount && YS >= 0) {
                    initData(YS + 1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                }
            }

        });
        isChaxun = false;
        // Initial page-1 month load for the constructor's kindid and the current month.
        initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        mDialog = new Dialog(mContext, R.style.dialog);// 创建自定义样式dialog
        mDialog.setContentView(mDialogView);// 设置布局
        mDialog.setCanceledOnTouchOutside(false);//点击周围是否取消
        mDialog.setCancelable(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Writes the screen width and height into the window's layout attributes.
        p.width = CommonUtils.getScreenWidth(mContext);
        p.height = CommonUtils.getScreenHeight(mContext);
        // This later true replaces the false set above and is the value the dialog keeps.
        mDialog.setCanceledOnTouchOutside(true);

        c = Calendar.getInstance();
        // The picker starts on day 1 of the current month, but c itself keeps today's full date
        // until a date is set.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // The chosen date is written into c, so the label text and the next picker opening
                // both come from it.
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (isEnd) {
                    tv_endTime.setText(getStartDateStr());
                } else {
                    tv_startTime.setText(getStartDateStr());
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        // The start label shows today's date from c, for example 2024-03-15.
        tv_startTime.setText(getStartDateStr());
        // The end label is the last day of the current month, zero-padded: for February 2024, d is
        // 29 and month 2 becomes "02", giving 2024-02-29.
        int d = getDaysByYearMonth(year, month);
        String day;
        if (d <= 9) {
            day = "0" + d;
        } else {
            day = "" + d;
        }
        String mm;
        if (month <= 9) {
            mm = "0" + month;
        } else {
            mm = "" + month;
        }
        tv_endTime.setText(year + "-" + mm + "-" + day);
    }


    public void reflashAdapter() {
        // Detaching the list first and then attaching a new adapter makes the list rebuild every
        // row from datas.
        lv_table.setAdapter(null);
        simpleMainAdapter = new SimpleMainAdapter();
        lv_table.setAdapter(simpleMainAdapter);
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_chaxun) {
            // The query button switches to the search request, which also sends the search text
            // and both date labels, and reloads from page 1.
            isChaxun = true;
            initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        } else if (v == tv_endTime) {
            isEnd = true;
            // The picker opens on c, the last date picked for either button, not on the tapped
            // label's own date.
            datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        } else if (v == tv_startTime) {
            isEnd = false;
            datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        }
    }

    /**
     * Calls for a later page made while a request is still in flight are dropped, not queued. A
     * page-1 reload is always sent, and the response of any older request is ignored. The scroll listener
     * relies on this, because it fires over and over while the last row stays on screen. YS
     * records the page being fetched, so the callbacks can tell whether this is the first page; a
     * failure steps it back, so the next scroll asks for the failed page again.
     */
    private void initData(final int page, final int year, final int month) {
        if (isSaveing && page != 1)
            return;
        final int seq = ++requestSeq;
        this.YS = page;
        isSaveing = true;
        if (isChaxun) {
            //查询
            HttpRequestUtil.getGoods2(false, this.kindid == "0" ? "0" : this.kindid, page + "", year + "", month + "", btn_search.getText().toString().trim(),
                    tv_startTime.getText().toString(), tv_endTime.getText().toString(), null, new HttpResponseHandler(mContext) {
                        @Override
                        public void Start() {
                        }

                        @Override
                        public void Success() {
                            if (seq != requestSeq)
                                return;
                            isSaveing = false;
                            Gson gson = new Gson();
                            try {
                                JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                List<Goods> goodsList = new ArrayList<Goods>();
                                // A missing "List" key leaves goodsList empty, so the response
                                // counts as an empty page.
                                if (jsonObject.has("List")) {
                                    String goodStr = jsonObject.getString("List");
                                    System.out.println("goodStr========" + goodStr);
                                    goodsList = gson.fromJson(goodStr, new TypeToken<List<Goods>>() {
                                    }.getType());
                                }
                                // YS still equals this request's page, because it changes only in
                                // initData and in these callbacks and this response is the newest;
                                // page 1 replaces the rows, while later pages append.
                                if (YS == 1)
                                    datas.clear();
                                // An empty page sets YS to -1, which the scroll listener's YS >= 0
                                // check uses to stop asking for more pages.
                                if (goodsList.size() == 0)
                                    YS = -1;
                                datas.addAll(goodsList);
                                simpleMainAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void Failure() {
                            if (seq != requestSeq)
                                return;
                            isSaveing = false;
                            // For page 1 this gives 0, so the next scroll asks for page 1 again;
                            // the old rows stay on screen because nothing was cleared.
                            YS = page - 1;
                        }
                    });
        } else {
            // Plain month request: it passes an empty string where the search variant passes the
            // search text and date labels.
            HttpRequestUtil.getGoods(this.kindid == "0" ? "0" : this.kindid, page + "", year + "", month + "", "", new HttpResponseHandler(mContext) {
                @Override
                public void Start() {
                }

                @Override

                public void Success() {
                    // Same stale-response check, parsing and paging rules as the search branch
                    // above.
                    if (seq != requestSeq)
                        return;
                    isSaveing = false;
                    Gson gson = new Gson();
                    try {
                        JSONObject jsonObject = new JSONObject(httpParse.returnData);
                        List<Goods> goodsList = new ArrayList<Goods>();
                        if (jsonObject.has("List")) {
                            String goodStr = jsonObject.getString("List");
                            System.out.println("goodStr========" + goodStr);
                            goodsList = gson.fromJson(goodStr, new TypeToken<List<Goods>>() {
                            }.getType());
                        }
                        if (YS == 1)
                            datas.clear();
                        if (goodsList.size() == 0)
                            YS = -1;
                        datas.addAll(goodsList);
                        simpleMainAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void Failure() {
                    if (seq != requestSeq)
                        return;
                    isSaveing = false;
                    YS = page - 1;
                }
            });
        }
    }


    /**
     * Renders datas directly; rows change only through initData's callbacks followed by
     * notifyDataSetChanged.
     */
    public class SimpleMainAdapter extends BaseAdapter {


        @Override
        public int getCount() {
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

        /**
         * Holds the row's four TextViews in its tag, so recycled rows skip findViewById.
         */
        public class ViewHolder {
            TextView tv1;
            TextView tv2;
            TextView tv3;
            TextView tv4;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_simple_main, null);
                viewHolder = new ViewHolder();
                viewHolder.tv1 = (TextView) view.findViewById(R.id.tv1);
                viewHolder.tv2 = (TextView) view.findViewById(R.id.tv2);
                viewHolder.tv3 = (TextView) view.findViewById(R.id.tv3);
                viewHolder.tv4 = (TextView) view.findViewById(R.id.tv4);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.tv1.setText("" + datas.get(position).getxH().trim());
            // Everything from the first ':' to the end is drawn red; for example, in "A12:B" the
            // span covers ":B", from index 3 to 5.
            int tt = datas.get(position).getOrderNo().indexOf(":");
            if (tt != -1) {
                SpannableString spannableString = new SpannableString(datas.get(position).getOrderNo());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), tt, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tv2.setText(spannableString);
            } else {
                viewHolder.tv2.setText("" + datas.get(position).getOrderNo());
            }
            viewHolder.tv3.setText("" + datas.get(position).getCategoryName());
            // For a cutting time such as "2024-03-15 08:30:45" (19 chars), subSequence(2, 10)
            // gives "24-03-15", which becomes "240315", and the second line takes chars 11 to 16,
            // giving "08:30"; the value needs at least 10 chars.
            viewHolder.tv4.setText(datas.get(position).getCuttingTime().subSequence(2, 10).toString().replace("-", "") + "\n" + datas.get(position).getCuttingTime().subSequence(datas.get(position).getCuttingTime().length() - 8, datas.get(position).getCuttingTime().length() - 3));
            // The listener is set again on every bind because a recycled row may now show a
            // different position.
            viewHolder.tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCopyResult != null)
                        onCopyResult.onCopyResult(datas.get(position));
                    dismiss();
                }
            });
            return view;
        }
    }

    /**
     * Receives the Goods whose order number was tapped; the dialog dismisses itself right after
     * the call.
     */
    public interface IListener {
        public void onCopyResult(Goods goods);
    }

    /**
     * Formats c as yyyy-MM-dd with a zero-padded month and day; for example, 5 March 2024 gives
     * 2024-03-05, and both date labels use it.
     */
    private String getStartDateStr() {
        String str = c.get(Calendar.YEAR) + "";
        if (c.get(Calendar.MONTH) + 1 > 9) {
            str += "-" + (c.get(Calendar.MONTH) + 1);
        } else {
            str += "-0" + (c.get(Calendar.MONTH) + 1);
        }
        if (c.get(Calendar.DAY_OF_MONTH) > 9) {
            str += "-" + c.get(Calendar.DAY_OF_MONTH);
        } else {
            str += "-0" + c.get(Calendar.DAY_OF_MONTH);
        }
        return str;
    }


    /**
     * Takes a 1-based month and sets day 1; roll then steps DATE back within the same month,
     * wrapping to its last day without changing month or year as add would, so 2024 and 2 return
     * 29.
     */
    public int getDaysByYearMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, 1);
        cal.roll(Calendar.DATE, -1);
        int maxDate = cal.get(Calendar.DATE);
        return maxDate;
    }
}
