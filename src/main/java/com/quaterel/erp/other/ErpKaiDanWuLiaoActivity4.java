/*
 * Shows a horizontally scrollable table of materials whose S, M and L columns and first stock
 * column come from a second list of per-size quantities. initOther builds the fixed header and the
 * adapter, then getData2 fetches the size rows and, only on success, calls getData to fetch the
 * material rows into datas, which the adapter shares by reference and redraws on
 * notifyDataSetChanged. Tapping a row's name opens KaidanAddDialog, whose save callbacks post
 * through HttpRequestUtil.AddGWL and reload the materials. Unless the intent flag isFromKaidan is
 * true, touch listeners forward horizontal drags to the header scroll view, whose scroll changes
 * are mirrored onto every row's scroll view.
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

public class ErpKaiDanWuLiaoActivity4 extends BaseActivity {

    /**
     * Single calendar shared by both date buttons; the picker writes the chosen day into it and
     * getStartDateStr formats it, so picking a date from one button also changes the date the
     * other button's picker opens on.
     */
    private Calendar c;
    private DatePickerDialog datePickerDialog;

    private Button btn_choose_date;
    private Button btn_choose_date1;

    private ListView lv_table;
    /**
     * Material rows shown by the table; the adapter holds this same list object, so getData clears
     * and refills it in place rather than replacing it.
     */
    private List<ErpKaiDanWuLiaoBean> datas = new ArrayList<>();
    /**
     * Per-size quantity rows from getData2; getView matches them to a material by comparing the
     * material ID with each row's GMaterialID.
     */
    private List<ErpKaiDanWuLiaoBean2> datas2 = new ArrayList<>();
    private List<ErpKaiDanWuLiaoBean> changeDatas = new ArrayList<>();
    /**
     * getData copies the previous contents of datas here before clearing datas.
     */
    private List<ErpKaiDanWuLiaoBean> sureDatas = new ArrayList<>();
    private ErpSalaryAdapter adapter;
    /**
     * Header labels by position: index 0 goes to tv_xuhao, index 1 to tvTitle and indices 2 to 10
     * to tv1 through tv9, so adding a column needs a new label, a ViewHolder field and matching
     * layout views.
     */
    private String[] headStrings = {"序号/名称", "选择", "名称", "单位", "木架号", "库存1", "库存2", "销售价格", "S", "M", "L"};
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private View v_table_head;
    /**
     * Read from the launching intent in findViewById; when true, setListener attaches no touch
     * listeners, so horizontal drags are not forwarded to the header.
     */
    private boolean isFromKaidan = false;
    /**
     * Set by each date button just before it shows the shared picker, so onDateSet knows which
     * button's label to update.
     */
    private boolean isStart = false;//是否是开始时间选择

    private int lastType = 2;
    private boolean isLoading = false;

    /**
     * Holds the cell views of one table row; the same class also holds the header's cells, where
     * horizontalScrollView is left null.
     */
    private class ViewHolder {
        CheckBox cbSelect;  //选择
        TextView tvTitle;   //选择
        TextView tv_xuhao;      //序号
        MyHScrollView horizontalScrollView;
        TextView tv1;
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
     * Header cells come from the activity layout, not from an inflated row, and setViewHolder
     * sizes them with the same rules as the rows so the columns line up.
     */
    private ViewHolder viewHolderHeader;

    @Override
    public void onClick(View v) {
        // Only the back view is handled; clicks from any other view do nothing here.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_kai_dan_wu_liao2);
    }

    @Override
    protected void findViewById() {
        isFromKaidan = getIntent().getBooleanExtra("isFromKaidan", false);

        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
        //listView表头滚动
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        v_table_head = findViewById(R.id.v_table_head);

        lv_table = (ListView) findViewById(R.id.lv_table);
        viewHolderHeader = new ViewHolder();
        viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
        viewHolderHeader.cbSelect = (CheckBox) findViewById(R.id.cbSelect);
        viewHolderHeader.tvTitle = (TextView) findViewById(R.id.tvTitle);
        viewHolderHeader.tv1 = (TextView) findViewById(R.id.tv1);
        // The name column is hidden in the header, matching getView, which hides tv1 in every row
        // because the name already shows in tv_xuhao.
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

        adapter = new ErpSalaryAdapter(ErpKaiDanWuLiaoActivity4.this, datas);
        lv_table.setAdapter(adapter);

        // Header widths must follow the same rules as the rows so that header and row columns stay
        // aligned while they scroll together.
        setViewHolder(viewHolderHeader);
        //header 顶部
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

        // The header shows the text label in the select column, while rows show the checkbox
        // instead.
        viewHolderHeader.tvTitle.setVisibility(View.VISIBLE);
        viewHolderHeader.cbSelect.setVisibility(View.GONE);

        c = Calendar.getInstance();

        // The day passed here is 1, but each date button calls updateDate with the calendar's
        // current fields before show, so the picker opens on the date held in c.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Write the picked date into the shared calendar, then relabel whichever button
                // opened the picker, as recorded in isStart.
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                if (isStart) {
                    btn_choose_date.setText(getStartDateStr());
                } else {
                    btn_choose_date1.setText(getStartDateStr());
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);

        // Both buttons start with the same label, the current day, since c was just created by
        // Calendar.getInstance.
        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
        // Size rows load first; getData2's success handler then loads the materials, so sizes are
        // present when rows are first drawn.
        getData2();

        btn_choose_date.setText(getStartDateStr());
        btn_choose_date1.setText(getStartDateStr());
    }

    @Override
    protected void setListener() {
        //头部
        if (!isFromKaidan) {
            // The same kind of listener is attached to the header area, the list and the header
            // scroll view; all instances share the activity-level touch fields, so one gesture's
            // state is seen by all of them.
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
                //采用默认时间
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        btn_choose_date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = false;
                //采用默认时间
                datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
    }

    /**
     * Builds yyyy-MM-dd from c with month and day padded to two digits; Calendar.MONTH is
     * zero-based, so one is added, e.g. month index 2 and day 5 give "-03-05" after the year.
     */
    private String getStartDateStr() {
        String dateStr = "";
        dateStr += c.get(Calendar.YEAR);
        dateStr += "-";
        if (c.get(Calendar.MONTH) + 1 > 9) {
            dateStr += c.get(Calendar.MONTH) + 1;
        } else {
            dateStr += "0" + (c.get(Calendar.MONTH) + 1);
        }

        dateStr += "-";
        if (c.get(Calendar.DAY_OF_MONTH) > 9) {
            dateStr += c.get(Calendar.DAY_OF_MONTH);
        } else {
            dateStr += "0" + c.get(Calendar.DAY_OF_MONTH);
        }
        return dateStr;
    }

    /**
     * 获取指定年月的天数
     *
     * @param year  年
     * @param month 月（1-12）
     * @return 该月天数
     */
    public int getDaysByYearMonth(int year, int month) {
        // Sets day 1 of the given month (the 1 to 12 parameter minus one, since Calendar.MONTH is
        // zero-based), then roll moves DATE back one without changing the month, wrapping to its
        // last day; month 4 yields 30, and month 2 yields 28 or 29 depending on the year.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 查询物料尺寸接口
     */
    private void getData2() {
        // Fetches all size rows (passing "all"), replaces datas2 with them and then calls getData;
        // if the reply has no "List" key, datas2 becomes empty but materials are still loaded.
        hideKeyboard();
        HttpRequestUtil.GetGMaterialsize(null, "all", new HttpResponseHandler(ErpKaiDanWuLiaoActivity4.this) {
            @Override
            public void Success() {
                System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<ErpKaiDanWuLiaoBean2> listData = new ArrayList<>();
                    if (jsonObject.has("List")) {
                        // Gson yields null for an empty or null JSON input, hence the null check
                        // below.
                        listData = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<ErpKaiDanWuLiaoBean2>>() {
                        }.getType());
                    }

                    datas2.clear();
                    if (listData != null) {
                        datas2.addAll(listData);
                    }

                    // Chained here so materials are requested only after sizes arrive; if the size
                    // reply fails to parse, a toast is shown and materials are not requested.
                    getData();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show(ErpKaiDanWuLiaoActivity4.this, "加载失败");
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
     * Snapshots the current rows into sureDatas, then empties datas and redraws at once so the
     * list shows nothing while the request is out; on success datas and changeDatas both receive
     * the "List" rows, and a JSON parse error only prints the stack trace.
     */
    private void getData() {
        sureDatas.clear();
        sureDatas.addAll(datas);

        datas.clear();
        adapter.notifyDataSetChanged();

        hideKeyboard();
        HttpRequestUtil.GetGWLList(null, "", "0", new HttpResponseHandler(ErpKaiDanWuLiaoActivity4.this) {
            @Override
            public void Success() {
                System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<ErpKaiDanWuLiaoBean> listData = new ArrayList<>();
                    if (jsonObject.has("List")) {
                        listData = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<ErpKaiDanWuLiaoBean>>() {
                        }.getType());
                    }

                    // datas is cleared again here because the reply is handled later and the list
                    // may have changed since the request went out. changeDatas is refilled with
                    // the same rows.
                    datas.clear();
                    changeDatas.clear();
                    if (listData != null) {
                        datas.addAll(listData);
                        changeDatas.addAll(listData);
                    }

                    // Needed because the adapter reads this same datas list; without it the
                    // ListView keeps showing the emptied state.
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
     * Gives every cell a fixed pixel width so header and rows share column edges. In landscape the
     * screen width is split into 15.4 units: at 1540 px a unit is 100, so tv_xuhao gets 300,
     * cbSelect and tvTitle 100 each and tv1 to tv9 200 each, 2300 in all, wider than the screen,
     * so the row scrolls. In portrait the widths are fractions of the screen, 2.3 screen widths in
     * total.
     */
    private void setViewHolder(ViewHolder holder) {

        if (CommonUtils.isLandscape(mContext)) {
            int width = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            holder.tv_xuhao.setWidth(3 * width);
            holder.cbSelect.setWidth(1 * width);
            holder.tvTitle.setWidth(1 * width);
            holder.tv1.setWidth(2 * width);
            holder.tv2.setWidth(2 * width);
            holder.tv3.setWidth(2 * width);
            holder.tv4.setWidth(2 * width);
            holder.tv5.setWidth(2 * width);
            holder.tv6.setWidth(2 * width);
            holder.tv7.setWidth(2 * width);
            holder.tv8.setWidth(2 * width);
            holder.tv9.setWidth(2 * width);
        } else {
            int screenWidth = CommonUtils.getScreenWidth(mContext);
            holder.tv_xuhao.setWidth((int) (screenWidth * 0.3));
            holder.cbSelect.setWidth((int) (screenWidth * 0.1));
            holder.tvTitle.setWidth((int) (screenWidth * 0.1));
            holder.tv1.setWidth((int) (screenWidth * 0.2));
            holder.tv2.setWidth((int) (screenWidth * 0.2));
            holder.tv3.setWidth((int) (screenWidth * 0.2));
            holder.tv4.setWidth((int) (screenWidth * 0.2));
            holder.tv5.setWidth((int) (screenWidth * 0.2));
            holder.tv6.setWidth((int) (screenWidth * 0.2));
            holder.tv7.setWidth((int) (screenWidth * 0.2));
            holder.tv8.setWidth((int) (screenWidth * 0.2));
            holder.tv9.setWidth((int) (screenWidth * 0.2));
        }
    }

    /**
     * Adapter over the activity's datas list; it also reads datas2, the header scroll view and
     * mContext from the enclosing activity, so it depends on being an inner class of this
     * activity.
     */
    public class ErpSalaryAdapter extends BaseAdapter {

        private List<ErpKaiDanWuLiaoBean> datas;
        private Context context;

        public ErpSalaryAdapter(Context context, List<ErpKaiDanWuLiaoBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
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
            ViewHolder holder;
            View view;
            // New row views are registered with the header scroll view once, here; recycled views
            // already carry their registration and ViewHolder tag, so listeners are added per
            // inflated row, not per bind.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_erp_kaidanwuliao2, null);
                holder = new ViewHolder();
                holder.horizontalScrollView = ((MyHScrollView) view.findViewById(R.id.horizontalScrollView));
                holder.tv_xuhao = (TextView) view.findViewById(R.id.tv_xuhao);
                holder.cbSelect = (CheckBox) view.findViewById(R.id.cbSelect);
                holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                holder.tv1 = (TextView) view.findViewById(R.id.tv1);
                holder.tv2 = (TextView) view.findViewById(R.id.tv2);
                holder.tv3 = (TextView) view.findViewById(R.id.tv3);
                holder.tv4 = (TextView) view.findViewById(R.id.tv4);
                holder.tv5 = (TextView) view.findViewById(R.id.tv5);
                holder.tv6 = (TextView) view.findViewById(R.id.tv6);
                holder.tv7 = (TextView) view.findViewById(R.id.tv7);
                holder.tv8 = (TextView) view.findViewById(R.id.tv8);
                holder.tv9 = (TextView) view.findViewById(R.id.tv9);
                //设置滚动监听
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));

                setViewHolder(holder);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // Row label is the one-based position plus the name, e.g. position 0 with name "X"
            // shows "1、X".
            holder.tv_xuhao.setText((position + 1) + "、" + datas.get(position).getName());
            // Reset on every bind so a click opens the dialog for the row now at this position,
            // not the one a recycled view showed before.
            holder.tv_xuhao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showKaidanDialg(datas.get(position));
                }
            });
            holder.tv1.setText(datas.get(position).getName());
            holder.tv1.setVisibility(View.GONE);
            holder.tv2.setText(datas.get(position).getDanwei());
            holder.tv3.setText(datas.get(position).getMujiaNO());
            holder.tv5.setText(datas.get(position).getQuantity2());
            holder.tv6.setText(datas.get(position).getWages1());

            int sumNum = 0;
            // Clear the size cells first so a recycled row does not keep sizes from its previous
            // material when the new one has no match.
            holder.tv7.setText("");
            holder.tv8.setText("");
            holder.tv9.setText("");
            // Scans every size row for each material: each match named S, M or L fills that column
            // (a later duplicate overwrites the earlier one), and any positive quantity is added
            // to sumNum whatever its size. E.g. matches S "3", M "0", L "5" show 3, 0 and 5 and
            // sum to 8.
            for (int i = 0; i < datas2.size(); i++) {
                if (datas.get(position).getID().equals(datas2.get(i).getGMaterialID())) {
                    if (datas2.get(i).getSizename().equals("S")) {
                        holder.tv7.setText(datas2.get(i).getQuantity());
                    }
                    if (datas2.get(i).getSizename().equals("L")) {
                        holder.tv9.setText(datas2.get(i).getQuantity());
                    }
                    if (datas2.get(i).getSizename().equals("M")) {
                        holder.tv8.setText(datas2.get(i).getQuantity());
                    }
                    // Empty, zero and negative quantities are not counted in the total.
                    if(!TextUtils.isEmpty(datas2.get(i).getQuantity())&&Integer.valueOf(datas2.get(i).getQuantity())>0){
                        sumNum += Integer.valueOf(datas2.get(i).getQuantity());
                    }
                }
                holder.tv8.setBackgroundColor(mContext.getResources().getColor(R.color.color_green));
            }

            // The total is written back into the row's bean, so after the row is drawn getQuantity
            // on that bean returns the size sum, which tv4 shows.
            datas.get(position).setQuantity(sumNum + "");
            holder.tv4.setText(datas.get(position).getQuantity());
            holder.tv9.setBackgroundColor(mContext.getResources().getColor(R.color.color_green));
            holder.tv7.setBackgroundColor(mContext.getResources().getColor(R.color.color_green));
            // Rows show the checkbox and hide tvTitle, the opposite of the header.
            holder.cbSelect.setVisibility(View.VISIBLE);
            holder.tvTitle.setVisibility(View.GONE);

            return view;
        }
    }

    /**
     * 开单弹窗
     *
     * @param bean 物料
     */
    private void showKaidanDialg(ErpKaiDanWuLiaoBean bean) {
        // onResult saves with the bean's ID and gcid, while onNewResult sends "0" and an empty
        // string in their place; both reload the materials on success and show a toast either way.
        KaidanAddDialog kaidanAddDialog = new KaidanAddDialog(ErpKaiDanWuLiaoActivity4.this, bean, new KaidanAddDialog.IListener() {

            @Override
            public void onResult(String name, String danwei, String mujiahao, String kucun1, String kucun2, String jiage, String zuigaoshuliang, String zuidishuliang, String chenbenjiage, String beizhu1, String beizhu2, String beizhu3) {
                HttpRequestUtil.AddGWL(bean.getID(), bean.getGcid(), name, null, danwei, mujiahao, kucun1, kucun2, jiage, beizhu1, beizhu2, beizhu3, zuigaoshuliang, zuidishuliang, chenbenjiage, null, new OkHttpResponseHandler(ErpKaiDanWuLiaoActivity4.this) {
                    @Override
                    public void Success(final String json) {
                        // runOnUiThread places the toast and the reload on the UI thread, which
                        // adapter and view changes require.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(ErpKaiDanWuLiaoActivity4.this, "保存成功");

                                // getData refetches and redraws the materials only; datas2 is not
                                // refetched, so the size columns keep the sizes loaded at start.
                                getData();
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void Failure(String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(ErpKaiDanWuLiaoActivity4.this, "保存失败");
                            }
                        });
                    }
                });
            }

            @Override
            public void onNewResult(String name, String danwei, String mujiahao, String kucun1, String kucun2, String jiage, String zuigaoshuliang, String zuidishuliang, String chenbenjiage, String beizhu1, String beizhu2, String beizhu3) {
                // Same request as onResult, but with "0" and an empty string instead of the bean's
                // ID and gcid.
                HttpRequestUtil.AddGWL("0", "", name, null, danwei, mujiahao, kucun1, kucun2, jiage, beizhu1, beizhu2, beizhu3, zuigaoshuliang, zuidishuliang, chenbenjiage, null, new OkHttpResponseHandler(ErpKaiDanWuLiaoActivity4.this) {
                    @Override
                    public void Success(final String json) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(ErpKaiDanWuLiaoActivity4.this, "保存成功");

                                getData();
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void Failure(String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(ErpKaiDanWuLiaoActivity4.this, "保存失败");
                            }
                        });
                    }
                });
            }
        });
        kaidanAddDialog.show();
    }

    /**
     * Mirrors the header scroll position onto one row's scroll view; one instance exists per
     * inflated row view.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {

        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollView) {
            mScrollViewArg = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // smoothScrollTo animates to the offset rather than jumping, so rows may trail the
            // header briefly during fast drags.
            mScrollViewArg.smoothScrollTo(l, t);

        }
    }

    /**
     * Touch state shared by every ListViewAndHeadViewTouchLinstener instance: the down time and
     * raw coordinates of the current gesture, and msg, 1 while the latest move is mainly
     * horizontal and 0 otherwise.
     */
    private Rect mRect = null;
    private long downTimeMill;
    private float x = 0;
    private float y = 0;
    private int msg = 0;

    /**
     * Forwards horizontal drags from the list or header to the header scroll view, which then
     * moves all rows; mainly vertical moves are left to the touched view.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Every down is forwarded so the header scroll view has a start point for a
                    // drag that may follow.
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
                    //滑动ListView表头 同步
                    horizontalScrollVie_head.onTouchEvent(event);
                }
                break;

                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
                    // Decided from the total offset since the down, not the last step, with ties
                    // counting as horizontal; e.g. dx 30 and dy 20 forward the move to the header
                    // and consume it, so the list does not scroll vertically during that move.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        //左右
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        //滑动ListView表头 同步
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
                    // A quick tap on the list (under 1000 ms, and under 50 px on each axis from
                    // the down point) is hit-tested: if the down point lies in a cell of a visible
                    // row the up is consumed by returning true, otherwise it passes on.
                    if (view == lv_table) {
                        Log.e(Tag, Tag + " touch view == lv_table");
                        long upTimeMill = System.currentTimeMillis();
                        if ((upTimeMill - downTimeMill) < (1 * 1000)) {
                            Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
                                Log.e(Tag, Tag + " touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                    // Child indices run from 0 to the count of visible rows minus
                                    // one, since getChildAt counts attached child views, not
                                    // adapter positions.
                                    for (int i = 0; i < lastVisPosition - firstVisPosition + 1; i++) {
                                        Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
                                        View visView = lv_table.getChildAt(i);
                                        // Hit tests use the down coordinates x and y, not the up
                                        // position.
                                        if (isInViewZone(visView, (int) x, (int) y)) {
                                            LinearLayout itemLinearLayout = (LinearLayout) visView.findViewById(R.id.horizontalScrollView_containter);
                                            for (int k = 0; k < itemLinearLayout.getChildCount(); k++) {
                                                if (isInViewZone(itemLinearLayout.getChildAt(k), (int) x, (int) y)) {
                                                    Log.e(Tag, Tag + " touch find target--" + i + ":" + k);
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

            // Returning false lets the touched view handle the event as well, so vertical list
            // scrolling and taps outside cells behave normally.
            return false;
        }
    }

    /**
     * Builds the view's screen rectangle and tests the point: getDrawingRect gives local bounds
     * offset by the view's own scroll, left and top are replaced by the screen position, and right
     * and bottom have that position added, which for an unscrolled view keeps its size. E.g. a
     * view at (0,400), 1080 by 120, gives (0,400,1080,520), so point (500,450) is inside.
     */
    private boolean isInViewZone(View v, int x, int y) {
        if (v == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        // mRect is created once and reused by every hit test.
        if (mRect == null) {
            mRect = new Rect();
        }
        v.getDrawingRect(mRect);
        int location[] = new int[2];
        v.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];
        Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(x, y);
    }

    /**
     * Treats a 10-character string as seconds and appends "000" to make milliseconds; any other
     * length is used as milliseconds. The result is formatted as yyyy-MM-dd in the default time
     * zone; new Long throws NumberFormatException if s is not a number, and a null s throws
     * NullPointerException.
     */
    public static String stampToDate(String s) {
        if (s.length() == 10) {
            s = s + "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }
}
