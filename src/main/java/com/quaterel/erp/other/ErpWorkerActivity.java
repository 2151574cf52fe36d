/*
 * Shows an editable, horizontally scrollable table of employees, loads it from the server, filters
 * it by a search box and sends edited or removed rows back. initData() fills sourceDatas,
 * filtterData() rebuilds datas from it with an extra 车位 row at index 0, and ErpWorkernAdapter
 * draws datas. A tap on a list cell is resolved by ListViewAndHeadViewTouchLinstener into a row
 * (mCurrentTouchedX) and a column (mCurrentTouchedCanScrollY), which the adapter uses to focus
 * that cell and TextChangeWatch uses to write typed text back into the row's Worker. One row at a
 * time is tracked as edited through lastEditPosition and saveSuccess, and saveData() sends just
 * that row. Every row's scroll view follows the header's horizontal scroll.
 */
package com.quaterel.erp.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.config.Config;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.ChoiceListDialog;
import com.quaterel.wieght.DialogWithYesOrNoUtils;
import com.quaterel.wieght.EditDialog12;
import com.quaterel.wieght.MyHScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpWorkerActivity extends BaseActivity {
    /**
     * Column-width unit in pixels, set by initSize(): the screen width in portrait, ten times 30dp
     * in landscape. Every column width is a fraction of it.
     */
    private int baseSize;
    /**
     * Row height in pixels for the header and every list row, taken from the Config dp value for
     * the current orientation.
     */
    private int viewHolderHeight;

    private View v_table_head;
    private EditText edt_search;
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;
    private ListView lv_table;

    private ErpWorkernAdapter adapter;
    /**
     * The rows the adapter shows: the current filter result of sourceDatas plus the 车位 row at
     * index 0. With an empty filter, datas.get(n + 1) is sourceDatas.get(n).
     */
    private List<Worker> datas = new ArrayList<>();
    /**
     * Every employee loaded from the server; cleared when page 1 arrives and appended to for any
     * later page.
     */
    private List<Worker> sourceDatas = new ArrayList<>();

    /**
     * Labels for the gender dialog. The chosen index is stored as Gender, so "0" is 女 and "1" is
     * 男, which matches getSex().
     */
    private String[] sexs = new String[]{"女", "男"};
    /**
     * Labels for the wage dialog. Index p is stored as p + 1, so choosing 工价3 stores wagetype "3".
     */
    private String[] gongjias = new String[]{"工价1", "工价2", "工价3", "工价4", "工价5"};

    /**
     * Page number of the last request. It becomes -1 when the server returns no rows or reports no
     * data.
     */
    private int YS = 1;
    private boolean firstName = true;
    private boolean firstFlag = true;
    private boolean isLoading = false;//若列表还没刷新，屏蔽刷新操作

    /**
     * Debounces the delayed header refresh in startRePlace().
     */
    private Handler rePlaceHandle = new Handler();

    /**
     * Position in datas of the tapped editable or choice cell, or -1. It is reset on every touch
     * down and up and set again only by a tap on a cell.
     */
    private int mCurrentTouchedX = -1;
    /**
     * Column index of that cell: i / 2 for child i of the row's cell container. getView() and
     * TextChangeWatch both read it.
     */
    private int mCurrentTouchedCanScrollY = -1;

    /**
     * Off while rows are rebound, so setText() in getView() is not written back into datas.
     * startWatch() turns it back on 300 ms after the last bind.
     */
    private boolean enableTextChangeWatch = false;
    private Handler watchHandle = new Handler();

    private ViewHeaderHolder viewHolderHeader;

    /**
     * Position in datas of the row being edited, or -1. getSaveData() sends only this row.
     */
    private int lastEditPosition = -1;
    /**
     * True after a successful save. Together with lastEditPosition it decides whether a tap on
     * another row first asks to save.
     */
    private boolean saveSuccess = false;
    private TextView qrcodeButton;

    /**
     * Handles the title bar: back closes the screen, and the right button, labelled 保存 in
     * initOther(), saves the edited row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_right_done:
                saveData();
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_worker);
    }

    /**
     * Binds the header cells into viewHolderHeader using the same tv1 to tv14 ids as the list
     * rows, so setViewHeaderHolder() can give them matching widths.
     */
    @Override
    protected void findViewById() {
        v_table_head = (View) this.findViewById(R.id.v_table_head);
        edt_search = (EditText) this.findViewById(R.id.edt_search);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        lv_table = (ListView) findViewById(R.id.lv_table);
        qrcodeButton = findViewById(R.id.btn_qrcode);
        qrcodeButton.setText("二维码");

        viewHolderHeader = new ViewHeaderHolder();
        viewHolderHeader.ly_item_parent = (LinearLayout) this.findViewById(R.id.ly_item_parent);
        viewHolderHeader.xh = (TextView) this.findViewById(R.id.tv1);
        viewHolderHeader.EmployeeNo = findViewById(R.id.tv2);
        viewHolderHeader.Name = findViewById(R.id.tv3);
        viewHolderHeader.TelephoneNo = findViewById(R.id.tv4);
        viewHolderHeader.GongXu1 = findViewById(R.id.tv5);
        viewHolderHeader.GongXu2 = findViewById(R.id.tv6);
        viewHolderHeader.GongXu3 = findViewById(R.id.tv7);
        viewHolderHeader.Gender = this.findViewById(R.id.tv8);
        viewHolderHeader.wagetype = this.findViewById(R.id.tv9);
        viewHolderHeader.Address = findViewById(R.id.tv10);
        viewHolderHeader.CardID = findViewById(R.id.tv11);
        viewHolderHeader.yinhangkahao = findViewById(R.id.tv12);
        viewHolderHeader.yinhang = findViewById(R.id.tv13);
        viewHolderHeader.remark = findViewById(R.id.tv14);
    }

    /**
     * Sizes the header from viewHolderHeader, which findViewById() must already have filled, then
     * attaches the adapter to datas. The adapter keeps that same list, so datas is only cleared
     * and refilled, never replaced.
     */
    @Override
    protected void initOther() {
        setTitle("员工信息");
        setRight("保存");

        initSize();
        setViewHeaderHolder(viewHolderHeader);

        adapter = new ErpWorkernAdapter(this, datas);
        lv_table.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears datas before reloading; sourceDatas is replaced only once page 1 arrives.
        datas.clear();
        initData(1);
    }

    @Override
    protected void setListener() {
        // The header and the list share the same touch logic, so a horizontal drag on either
        // scrolls the header, and the rows follow through their scroll listeners.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                }
            }
        });


        // Every text change reruns the filter over sourceDatas, so search needs no button; a
        // finished load also refilters with the current text.
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filtterData(s.toString());
            }
        });
        // Opens ErpQRCodeActivity. onResume() reloads the list on return.
        qrcodeButton.setOnClickListener(view -> {
           startActivity(new Intent(mContext,ErpQRCodeActivity.class));
        });
    }

    /**
     * Requests page ys of employees. Page 1 replaces sourceDatas and later pages append to it. A
     * call made while a request is running is dropped, not queued.
     */
    private void initData(int ys) {


        if (ys == 1) {
            firstFlag = true;
        }

        // This guard sits before YS is changed, so a dropped call leaves the running request's
        // page number untouched for its callbacks.
        if (isLoading) return;
        YS = ys;
        isLoading = true;

        HttpRequestUtil.erpGetEmployee(YS, new HttpResponseHandler(mContext) {

            @Override
            public void Success() {
                isLoading = false;
                Gson gson = new Gson();
                try {
                    // returnData is parsed as an object. A missing EmployeeList key gives an empty
                    // result, which is treated like a page with no more data.
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    System.out.println("jsonObjectjsonObject " + httpParse.returnData);
                    List<Worker> result = new ArrayList<>();
                    if (jsonObject.has("EmployeeList")) {
                        // Gson fills Worker fields by name, so the JSON keys must match the field
                        // names exactly, e.g. EmployeeNo or yinhangkahao.
                        result = gson.fromJson(jsonObject.getString("EmployeeList"), new TypeToken<List<Worker>>() {
                        }.getType());
                    }

                    // Only a reply to page 1 replaces the loaded list.
                    if (YS == 1) {
                        sourceDatas.clear();
                    }

                    // An empty or null page sets YS to -1, and the rows already in sourceDatas
                    // stay.
                    if (result == null || result.size() == 0) {
                        YS = -1;//没有数据了
                    }

                    if (result != null)
                        sourceDatas.addAll(result);

                    // Rebuilds datas with the current search text, so a reload keeps the user's
                    // filter and puts back the 车位 row.
                    filtterData(edt_search.getText().toString());

                    if (YS != 1 && YS < 0) {
                    }
                    adapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
                // Status "0" or the server's no-match message counts as the end of data, like an
                // empty page. Other failures leave YS as it was.
                if ("0".equals(httpParse.Status) || "没有匹配条件的数据".equals(httpParse.Msg)) {
                    YS = -1;
                }
                // Cleared on every failure, so the next initData() call is not blocked.
                isLoading = false;
            }

            @Override
            public void Start() {
            }
        });
    }

    /**
     * 过滤条件
     *
     * @param check
     */
    private void filtterData(String check) {
        isLoading = true;
        // A loaded employee that is being edited or was touched is found again in the rebuilt list,
        // as the filter changes its index; the 车位 row and a reloaded list keep the indexes.
        Worker lastEdit = lastEditPosition >= 0 && lastEditPosition < datas.size() ? datas.get(lastEditPosition) : null;
        Worker touched = mCurrentTouchedX >= 0 && mCurrentTouchedX < datas.size() ? datas.get(mCurrentTouchedX) : null;
        datas.clear();
        // Empty search text shows every loaded employee.
        if (TextUtils.isEmpty(check)) {
            datas.addAll(sourceDatas);
        } else {
            // A query that Integer.parseInt accepts and that has at most two characters is matched
            // only as an EmployeeNo prefix. For example, "1" keeps 1, 10 and 105 but not a row
            // whose phone merely contains 1.
            boolean checkNo = false;

            try {
                Integer.parseInt(check);
                checkNo = true;
            } catch (Exception e) {
                checkNo = false;
            }
            if (check.length() > 2) checkNo = false;//超过2位时不只按编号过滤

            for (int i = 0; i < sourceDatas.size(); i++) {

                if (checkNo) {
                    if ((!TextUtils.isEmpty(sourceDatas.get(i).EmployeeNo) && sourceDatas.get(i).EmployeeNo.startsWith(check))//编号
                            ) {
                        datas.add(sourceDatas.get(i));
                    }
                } else {
                    // Longer or non-numeric text keeps a row if EmployeeNo starts with it or any
                    // other field contains it. Gender and wage are compared by their shown text,
                    // so "男" finds Gender "1" and "工价2" finds wagetype "2".
                    if ((!TextUtils.isEmpty(sourceDatas.get(i).EmployeeNo) && sourceDatas.get(i).EmployeeNo.startsWith(check))//编号
                            || (!TextUtils.isEmpty(sourceDatas.get(i).Name) && sourceDatas.get(i).Name.contains(check))//名字
                            || (!TextUtils.isEmpty(sourceDatas.get(i).TelephoneNo) && sourceDatas.get(i).TelephoneNo.contains(check))//电话
                            || (!TextUtils.isEmpty(sourceDatas.get(i).GongXu1) && sourceDatas.get(i).GongXu1.contains(check))
                            || (!TextUtils.isEmpty(sourceDatas.get(i).GongXu2) && sourceDatas.get(i).GongXu2.contains(check))
                            || (!TextUtils.isEmpty(sourceDatas.get(i).GongXu3) && sourceDatas.get(i).GongXu3.contains(check))
                            || (!TextUtils.isEmpty(sourceDatas.get(i).wagetype) && getWageType(sourceDatas.get(i).wagetype).contains(check))
                            || (!TextUtils.isEmpty(sourceDatas.get(i).Gender) && getSex(sourceDatas.get(i).Gender).contains(check))
                            || (!TextUtils.isEmpty(sourceDatas.get(i).Address) && sourceDatas.get(i).Address.contains(check))
                            || (!TextUtils.isEmpty(sourceDatas.get(i).CardID) && sourceDatas.get(i).CardID.contains(check))
                            || (!TextUtils.isEmpty(sourceDatas.get(i).yinhangkahao) && sourceDatas.get(i).yinhangkahao.contains(check))//银行卡号
                            || (!TextUtils.isEmpty(sourceDatas.get(i).yinhang) && sourceDatas.get(i).yinhang.contains(check))
                            || (!TextUtils.isEmpty(sourceDatas.get(i).remark) && sourceDatas.get(i).remark.contains(check))
                            ) {
                        datas.add(sourceDatas.get(i));
                    }
                }

            }
        }
        // A new 车位 Worker is created on every call, so text typed into the previous one is not
        // carried over.
        Worker worker = new Worker();
        // For example, if 100 and 101 are already used by loaded employees, the 车位 row gets
        // "102", the first free number counting up from 100.
        worker.EmployeeNo = getSingleNo(100);//车位员工号从100起取第一个未被占用的编号
        worker.Name = "车位";
        // Inserted after filtering, so it appears whatever the search text, always at position 0,
        // where getView() paints its TelephoneNo cell red.
        datas.add(0, worker);
        if (sourceDatas.contains(lastEdit)) lastEditPosition = datas.indexOf(lastEdit);
        if (sourceDatas.contains(touched)) mCurrentTouchedX = datas.indexOf(touched);

        // Redraws with the new positions, and getView() refocuses the touched cell at its remapped
        // index.
        adapter.notifyDataSetChanged();

        isLoading = false;
    }

    /**
     * Returns the smallest number from defalut upward whose decimal text equals no EmployeeNo in
     * sourceDatas. Each step rescans the whole list and recurses once per taken number, so k
     * consecutive taken numbers cost k + 1 scans. Matching is on exact text, so "0100" does not
     * block 100.
     */
    private String getSingleNo(int defalut) {
        boolean flag = true;
        for (int j = 0; j < sourceDatas.size(); j++) {
            if ((defalut + "").equals(sourceDatas.get(j).EmployeeNo)) {
                flag = false;
                break;
            }
        }

        if (flag) return defalut + "";
        else return getSingleNo(defalut + 1);
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // Builds the payload from the edited row only. An empty array means no row is tracked or
        // that row lacks Name or EmployeeNo, and the user is told there is nothing to save.
        JSONArray data = getSaveData();
        if (data.length() < 1) {
            SingleToask.showMsg("没有数据可保存", mContext);
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            Worker OBJ = datas.get(i);
            for (int j = i + 1; j < datas.size(); j++) {
                Worker objII = datas.get(j);
                if (!TextUtils.isEmpty(OBJ.EmployeeNo)) {
                    TextUtils.isEmpty(objII.EmployeeNo);
                }
            }
        }
        Log.e(Tag, Tag + " data.size" + data.length());
        Log.e(Tag, Tag + " data.toString" + data.toString());
        // getRightView() is handed to the handler along with the context. On success, edit
        // tracking is reset and page 1 is reloaded, which rebuilds datas and a new 车位 row.
        HttpRequestUtil.erpAddEmployee(data, new HttpResponseHandler(mContext, getRightView()) {

            @Override
            public void Success() {
                SingleToask.showMsg("保存成功", mContext);
                // Marks the edit as saved, so the touch handler starts tracking the next tapped
                // row without asking.
                saveSuccess = true;
                lastEditPosition = -1;
                initData(1);
            }

            @Override
            public void Failure() {
                // Leaves lastEditPosition set, so the same row can be saved again, and a tap on
                // another row brings the prompt back.
                saveSuccess = false;
            }

            @Override
            public void Start() {
            }
        });
    }

    /**
     * Serialises the Worker at lastEditPosition into a one-element JSONArray. Because the array is
     * filled only in the last step, any exception, such as a position beyond datas, is printed and
     * an empty array is returned.
     */
    private JSONArray getSaveData() {
        JSONArray data = new JSONArray();
        if (lastEditPosition < 0) {
            return data;
        }
        try {
            Worker OBJ = datas.get(lastEditPosition);
            // Both fields are required; for example, a row whose Name has been cleared is not
            // sent.
            if (TextUtils.isEmpty(OBJ.Name) || TextUtils.isEmpty(OBJ.EmployeeNo)) {
                return data;
            }
            JSONObject jsonObject = new JSONObject();
            // Missing text fields are sent as "" rather than left out, so each request carries the
            // full set of keys.
            jsonObject.put("ID", TextUtils.isEmpty(OBJ.ID) ? "" : OBJ.ID);
            jsonObject.put("Name", TextUtils.isEmpty(OBJ.Name) ? "" : OBJ.Name);
            jsonObject.put("EmployeeNo", TextUtils.isEmpty(OBJ.EmployeeNo) ? "" : OBJ.EmployeeNo);
            // Gender goes out as a number: 1 when getSex() gives 男, that is for "1" or "true", and
            // 0 for anything else, null included.
            jsonObject.put("Gender", "男".equals(getSex(OBJ.Gender)) ? 1 : 0);
            jsonObject.put("TelephoneNo", TextUtils.isEmpty(OBJ.TelephoneNo) ? "" : OBJ.TelephoneNo);
            jsonObject.put("Address", TextUtils.isEmpty(OBJ.Address) ? "" : OBJ.Address);
            jsonObject.put("CardID", TextUtils.isEmpty(OBJ.CardID) ? "" : OBJ.CardID);
            jsonObject.put("GongXu1", TextUtils.isEmpty(OBJ.GongXu1) ? "" : OBJ.GongXu1);
            jsonObject.put("GongXu2", TextUtils.isEmpty(OBJ.GongXu2) ? "" : OBJ.GongXu2);
            jsonObject.put("GongXu3", TextUtils.isEmpty(OBJ.GongXu3) ? "" : OBJ.GongXu3);


            // wagetype is sent as stored, as a string such as "3", while Gender is converted to a
            // number.
            jsonObject.put("wagetype", TextUtils.isEmpty(OBJ.wagetype) ? "" : OBJ.wagetype);

            jsonObject.put("yinhang", TextUtils.isEmpty(OBJ.yinhang) ? "" : OBJ.yinhang);
            jsonObject.put("yinhangkahao", TextUtils.isEmpty(OBJ.yinhangkahao) ? "" : OBJ.yinhangkahao);
            jsonObject.put("remark", TextUtils.isEmpty(OBJ.remark) ? "" : OBJ.remark);

            data.put(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    private JSONArray getSaveData2(Worker ww, String No) {
        JSONArray data = new JSONArray();
        try {
            System.out.println("getSaveData2 == " + GsonUtil.BeanToJson(ww));
            Worker OBJ = ww;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ID", TextUtils.isEmpty(OBJ.ID) ? "" : OBJ.ID);
            jsonObject.put("Name", No);
            jsonObject.put("EmployeeNo", TextUtils.isEmpty(OBJ.EmployeeNo) ? "" : OBJ.EmployeeNo);
            jsonObject.put("Gender", "男".equals(getSex(OBJ.Gender)) ? 1 : 0);
            jsonObject.put("TelephoneNo", TextUtils.isEmpty(OBJ.TelephoneNo) ? "" : OBJ.TelephoneNo);
            jsonObject.put("Address", TextUtils.isEmpty(OBJ.Address) ? "" : OBJ.Address);
            jsonObject.put("CardID", TextUtils.isEmpty(OBJ.CardID) ? "" : OBJ.CardID);
            jsonObject.put("GongXu1", TextUtils.isEmpty(OBJ.GongXu1) ? "" : OBJ.GongXu1);
            jsonObject.put("GongXu2", TextUtils.isEmpty(OBJ.GongXu2) ? "" : OBJ.GongXu2);
            jsonObject.put("GongXu3", TextUtils.isEmpty(OBJ.GongXu3) ? "" : OBJ.GongXu3);


            jsonObject.put("wagetype", TextUtils.isEmpty(OBJ.wagetype) ? "" : OBJ.wagetype);

            jsonObject.put("yinhang", TextUtils.isEmpty(OBJ.yinhang) ? "" : OBJ.yinhang);
            jsonObject.put("yinhangkahao", TextUtils.isEmpty(OBJ.yinhangkahao) ? "" : OBJ.yinhangkahao);
            jsonObject.put("remark", TextUtils.isEmpty(OBJ.remark) ? "" : OBJ.remark);

            data.put(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Record that Gson fills from EmployeeList and that the table edits in place. Its field names
     * are the JSON keys read on load, while the save paths write their keys by hand.
     */
    public static class Worker {
        String ID;
        String Name;
        String EmployeeNo;
        String xh;
        /**
         * Defaults to "1", which getSex() shows as 男, both for rows the server sends without
         * Gender and for the 车位 row.
         */
        String Gender = "1";
        String TelephoneNo;
        String Address;
        String CardID;

        /**
         * Defaults to "1", shown as 工价1. The dialog stores values 1 to 5.
         */
        String wagetype = "1";//工价编号
        String GongXu1;
        String GongXu2;
        String GongXu3;

        String yinhangkahao = "";//银行卡号
        String yinhang = "";//银行
        String remark = "";//备注
    }

    /**
     * Views of one inflated list row, stored as the row's tag. One TextChangeWatch per row listens
     * to all its EditTexts and picks the field from the touched column, not from which view fired.
     */
    private class ViewHolder {
        LinearLayout ly_item_parent;
        MyHScrollView horizontalScrollView;
        LinearLayout horizontalScrollView_containter;

        TextView xh;
        EditText EmployeeNo;
        EditText Name;
        EditText TelephoneNo;
        EditText GongXu1;

        EditText GongXu2;
        EditText GongXu3;

        TextView Gender;
        TextView wagetype;
        EditText Address;
        EditText CardID;

        EditText yinhangkahao;
        EditText yinhang;
        EditText remark;

        TextChangeWatch mTextWatcher;
    }

    /**
     * Header cells, all plain TextViews, sized with the same fractions as the row cells so the
     * columns line up.
     */
    private class ViewHeaderHolder {
        LinearLayout ly_item_parent;
        MyHScrollView horizontalScrollView;


        TextView xh;
        TextView EmployeeNo;
        TextView Name;
        TextView TelephoneNo;
        TextView GongXu1;


        TextView GongXu2;


        TextView GongXu3;


        TextView Gender;
        TextView wagetype;
        TextView Address;
        TextView CardID;


        TextView yinhangkahao;
        TextView yinhang;
        TextView remark;
    }

    /**
     * 头部横向滚动时同步滚动列表项
     */

    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        /**
         * The row scroll view to move. One listener is added to the header per inflated row, and
         * recycled rows keep theirs.
         */
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            Log.e(Tag, Tag + " onScrollChanged ");
            // Scrolls the row to the header's new offsets, so header and rows stay aligned while
            // the header moves.
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * Draws datas as editable rows. It holds the activity's own list, so the activity's changes to
     * datas show after notifyDataSetChanged().
     */
    public class ErpWorkernAdapter extends BaseAdapter {
        private Context context;
        private List<Worker> datas;
        /**
         * The cell that getView() picks to receive focus and the keyboard; showInput() works on
         * it.
         */
        private EditText focusEditText;

        public ErpWorkernAdapter(Context context, List<Worker> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Worker getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates and wires a row only when no recycled view is given. After that, every call
         * rebinds all text from datas, which is why text watching is paused first.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                Log.e(Tag, Tag + " getView null--" + position);
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_worker_tail, null);
                viewHolder = new ViewHolder();
                viewHolder.ly_item_parent = (LinearLayout) convertView.findViewById(R.id.ly_item_parent);
                viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                viewHolder.horizontalScrollView_containter = (LinearLayout) convertView.findViewById(R.id.horizontalScrollView_containter);
                viewHolder.xh = (TextView) convertView.findViewById(R.id.tv1);
                viewHolder.EmployeeNo = convertView.findViewById(R.id.tv2);
                viewHolder.Name = convertView.findViewById(R.id.tv3);
                viewHolder.TelephoneNo = convertView.findViewById(R.id.tv4);
                viewHolder.GongXu1 = convertView.findViewById(R.id.tv5);
                viewHolder.GongXu2 = convertView.findViewById(R.id.tv6);
                viewHolder.GongXu3 = convertView.findViewById(R.id.tv7);
                viewHolder.Gender = convertView.findViewById(R.id.tv8);
                viewHolder.wagetype = convertView.findViewById(R.id.tv9);
                viewHolder.Address = convertView.findViewById(R.id.tv10);
                viewHolder.CardID = convertView.findViewById(R.id.tv11);
                viewHolder.yinhangkahao = convertView.findViewById(R.id.tv12);
                viewHolder.yinhang = convertView.findViewById(R.id.tv13);
                viewHolder.remark = convertView.findViewById(R.id.tv14);

                // Registered once per inflated row, so the header gets one listener per row view
                // the list has created.
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
                viewHolder.EmployeeNo.setKeyListener(DigitsKeyListener.getInstance("0123456789"));//设置只能输入数字
                viewHolder.TelephoneNo.setKeyListener(DigitsKeyListener.getInstance("0123456789"));//设置只能输入数字
                viewHolder.yinhangkahao.setKeyListener(DigitsKeyListener.getInstance("0123456789"));//设置只能输入数字

                // Shared by all eleven EditTexts of the row. Gender and wagetype are TextViews and
                // change only through the dialogs.
                viewHolder.mTextWatcher = new TextChangeWatch();

                viewHolder.EmployeeNo.addTextChangedListener(viewHolder.mTextWatcher);
                viewHolder.Name.addTextChangedListener(viewHolder.mTextWatcher);
                viewHolder.TelephoneNo.addTextChangedListener(viewHolder.mTextWatcher);

                viewHolder.GongXu1.addTextChangedListener(viewHolder.mTextWatcher);
                viewHolder.GongXu2.addTextChangedListener(viewHolder.mTextWatcher);
                viewHolder.GongXu3.addTextChangedListener(viewHolder.mTextWatcher);

                viewHolder.Address.addTextChangedListener(viewHolder.mTextWatcher);
                viewHolder.CardID.addTextChangedListener(viewHolder.mTextWatcher);

                viewHolder.yinhangkahao.addTextChangedListener(viewHolder.mTextWatcher);
                viewHolder.yinhang.addTextChangedListener(viewHolder.mTextWatcher);
                viewHolder.remark.addTextChangedListener(viewHolder.mTextWatcher);

                // Widths are set once per inflated view, and recycled views keep them.
                setViewHolder(viewHolder);

                convertView.setTag(viewHolder);
            } else {
                Log.e(Tag, Tag + " getView --" + position);
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Must run before the setText() calls below, so they are not taken as user edits.
            // Watching resumes 300 ms after the last bind.
            startWatch();

            if (position == 0) {//车位数据TelephoneNo标红
                viewHolder.TelephoneNo.setBackgroundColor(getResources().getColor(R.color.dingcan_red));
            } else {
                viewHolder.TelephoneNo.setBackgroundColor(getResources().getColor(R.color.white));
            }

            // The first column shows position + 1, so the 车位 row shows 1.
            viewHolder.xh.setText((position + 1) + "");
            viewHolder.EmployeeNo.setText(datas.get(position).EmployeeNo);
            viewHolder.Name.setText(datas.get(position).Name);
            viewHolder.TelephoneNo.setText(datas.get(position).TelephoneNo);
            viewHolder.GongXu1.setText(datas.get(position).GongXu1);
            viewHolder.GongXu2.setText(datas.get(position).GongXu2);
            viewHolder.GongXu3.setText(datas.get(position).GongXu3);
            viewHolder.Gender.setText(getSex(datas.get(position).Gender));
            viewHolder.wagetype.setText(getWageType(datas.get(position).wagetype) + "");
            viewHolder.Address.setText(datas.get(position).Address);
            viewHolder.CardID.setText(datas.get(position).CardID);

            // These three are trimmed directly, so they must not be null; Worker, a static class
            // that Gson builds with its field defaults, keeps "" where the server leaves them out,
            // and Gson may overwrite that with null if the server sends null.
            viewHolder.yinhangkahao.setText(datas.get(position).yinhangkahao.trim());
            viewHolder.yinhang.setText(datas.get(position).yinhang.trim());
            viewHolder.remark.setText(datas.get(position).remark.trim());

            //删除员工
            viewHolder.xh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the dialog reports its result, the row at the index captured at bind
                    // time goes to erpAddEmployee with EmployeeNo prefixed by "9", e.g. 105
                    // becomes 9105. TelephoneNo is emptied when isDelete is true and otherwise
                    // gets "0" appended, e.g. 123 becomes 1230.
                    EditDialog12 mEditDialog = new EditDialog12(mContext, "确定删除员工" + datas.get(position).EmployeeNo + "?", new EditDialog12.IListener() {

                        @Override
                        public void onResult(boolean isDelete) {
                            JSONArray data = new JSONArray();
                            try {
                                Worker OBJ = datas.get(position);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("ID", TextUtils.isEmpty(OBJ.ID) ? "" : OBJ.ID);
                                jsonObject.put("Name", TextUtils.isEmpty(OBJ.Name) ? "" : OBJ.Name);
                                jsonObject.put("EmployeeNo", TextUtils.isEmpty(OBJ.EmployeeNo) ? "" : "9"+OBJ.EmployeeNo);
                                jsonObject.put("Gender", "男".equals(getSex(OBJ.Gender)) ? 1 : 0);
                                if (isDelete) {
                                    jsonObject.put("TelephoneNo", "");
                                } else {
                                    jsonObject.put("TelephoneNo", TextUtils.isEmpty(OBJ.TelephoneNo) ? "" : OBJ.TelephoneNo+"0");//电话号末尾加0
                                }
                                jsonObject.put("Address", TextUtils.isEmpty(OBJ.Address) ? "" : OBJ.Address);
                                jsonObject.put("CardID", TextUtils.isEmpty(OBJ.CardID) ? "" : OBJ.CardID);
                                jsonObject.put("GongXu1", TextUtils.isEmpty(OBJ.GongXu1) ? "" : OBJ.GongXu1);
                                jsonObject.put("GongXu2", TextUtils.isEmpty(OBJ.GongXu2) ? "" : OBJ.GongXu2);
                                jsonObject.put("GongXu3", TextUtils.isEmpty(OBJ.GongXu3) ? "" : OBJ.GongXu3);


                                jsonObject.put("wagetype", TextUtils.isEmpty(OBJ.wagetype) ? "" : OBJ.wagetype);

                                jsonObject.put("yinhang", TextUtils.isEmpty(OBJ.yinhang) ? "" : OBJ.yinhang);
                                jsonObject.put("yinhangkahao", TextUtils.isEmpty(OBJ.yinhangkahao) ? "" : OBJ.yinhangkahao);
                                jsonObject.put("remark", TextUtils.isEmpty(OBJ.remark) ? "" : OBJ.remark);

                                data.put(jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            HttpRequestUtil.erpAddEmployee(data, new HttpResponseHandler(mContext) {

                                @Override
                                public void Success() {
                                    SingleToask.showMsg("员工信息修改成功", mContext);
                                    // Reloads page 1 so the changed number and phone appear.
                                    initData(1);
                                }

                                @Override
                                public void Failure() {
                                }

                                @Override
                                public void Start() {
                                }
                            });
                        }
                    });
                    mEditDialog.show();
                }
            });


            // Each bound row starts at the header's l and t, so recycled views keep the columns
            // aligned.
            viewHolder.horizontalScrollView.scrollTo(horizontalScrollVie_head.l,
                    horizontalScrollVie_head.t);

            // Cells sit at the odd child indexes, so column c is child 2c + 1, the inverse of the
            // i / 2 used by the touch handler. Every EditText loses focus, and only the one at the
            // touched row and column is refocused.
            for (int i = 0; i < viewHolder.horizontalScrollView_containter.getChildCount(); i++) {
                if (i % 2 != 0) {
                    if (viewHolder.horizontalScrollView_containter.getChildAt(i) instanceof EditText) {
                        final EditText v = (EditText) viewHolder.horizontalScrollView_containter.getChildAt(i);
                        v.clearFocus();
                        if (position == mCurrentTouchedX && i == mCurrentTouchedCanScrollY * 2 + 1) {//最后点击的单元格弹出输入法

                            Log.e(Tag, Tag + " show InputMethod mCurrentTouchedX = " + mCurrentTouchedX +
                                    "  mCurrentTouchedCanScrollY = " + mCurrentTouchedCanScrollY);
                            focusEditText = v;
                            showInput();
                        }
                    }
                }

            }

            // Repeated binds keep pushing the header refresh back, so it runs once, 55 ms after
            // the last row is bound.
            startRePlace();//延迟刷新一下头部

            return convertView;
        }

        /**
         * Focuses the chosen cell with the cursor at its end, then repeats this after 300 ms and
         * opens the soft keyboard, since a later getView() clears focus from every cell.
         * focusEditText is read when the runnable runs, so the latest chosen cell gets the
         * keyboard.
         */
        void showInput() {
            if (focusEditText == null) {
                return;
            }
            focusEditText.setFocusable(true);
            focusEditText.setFocusableInTouchMode(true);
            focusEditText.requestFocus();

            focusEditText.setSelection(focusEditText.getText().toString().length());

            focusEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    focusEditText.setFocusable(true);
                    focusEditText.setFocusableInTouchMode(true);
                    focusEditText.requestFocus();

                    focusEditText.setSelection(focusEditText.getText().toString().length());
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(focusEditText, 0);
                }
            }, 300);
        }
    }

    /**
     * 列表与头部的触摸事件：横向滑动同步，点击单元格编辑
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        /**
         * Returns true only to consume horizontal moves and taps that hit a cell. Anything else
         * falls through, so the list still scrolls vertically.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touch down forgets the previous cell, so a drag does not leave an old cell
                    // targeted. The event is also fed to the header so it can track a horizontal
                    // drag.
                    mCurrentTouchedX = -1;
                    mCurrentTouchedCanScrollY = -1;

                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Decided on each move from the total offset to the down point: a move counts
                    // as horizontal when |dx| >= |dy|, so dx 30 with dy 20 is horizontal.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }

                    if (msg == 1) {
                        // Horizontal moves go only to the header and are consumed, so the list
                        // does not also scroll vertically. The rows follow through their
                        // listeners.
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Cleared first, so a drag or a tap outside any cell leaves no cell targeted
                    // for the rebind.
                    mCurrentTouchedX = -1;
                    mCurrentTouchedCanScrollY = -1;

                    // Cells are looked up only for touches on the list; a release over the header
                    // never selects a cell.
                    if (v == lv_table) {

                        // A tap is a release within 1000 ms and within 50 px of the down point on
                        // both axes.
                        if (System.currentTimeMillis() - downTimeMill < 1000
                                && Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
                            int firstVisPosition = lv_table.getFirstVisiblePosition();
                            int lastVisPosition = lv_table.getLastVisiblePosition();
                            Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                            Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);

                            if (lastVisPosition >= 0) {
                                Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                                // Walks the visible child views. Child vis_ is data position vis_
                                // + firstVisPosition.
                                for (int vis_ = 0; vis_ <= lastVisPosition - firstVisPosition; vis_++) {
                                    Log.e(Tag, Tag + " lv_table vis postion touch = " + vis_);
                                    View vv = lv_table.getChildAt(vis_);
                                    // Hit-tests with the down point x and y, not the release
                                    // point.
                                    if (isInViewZone(vv, (int) x, (int) y)) {

                                        LinearLayout mHorconter = (LinearLayout) vv.findViewById(R.id.horizontalScrollView_containter);
                                        // Scans the row's cells from the last child down, checking
                                        // odd indexes only, and stops at the first cell that
                                        // contains the point.
                                        for (int i = mHorconter.getChildCount() - 1; i >= 0; i--) {
                                            if (i % 2 != 0 && isInViewZone(mHorconter.getChildAt(i), (int) x, (int) y)) {
                                                Log.e(Tag, Tag + " touch find target--" + vis_ + ":" + i);
                                                if (mHorconter.getChildAt(i) instanceof EditText) {
                                                    mCurrentTouchedX = vis_ + firstVisPosition;
                                                    // Column index is i / 2, e.g. child 5 is column 2,
                                                    // TelephoneNo.
                                                    mCurrentTouchedCanScrollY = i / 2;
                                                } else {
                                                    int canScrollY = i / 2;
                                                    // Columns 7 and 8 are TextViews edited through
                                                    // dialogs. A hit on any other non-EditText cell
                                                    // clears the target.
                                                    if (canScrollY == 7) {//性别
                                                        mCurrentTouchedX = vis_ + firstVisPosition;
                                                        mCurrentTouchedCanScrollY = canScrollY;

                                                        ChoiceListDialog choiceListDialog = new ChoiceListDialog(mContext, sexs, new AdapterView.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                                                                // Applies to whatever row mCurrentTouchedX holds
                                                                // when the choice is made. If the unsaved-edit check
                                                                // below has reset it to -1, the choice is ignored.
                                                                if (mCurrentTouchedX >= 0) {
                                                                    datas.get(mCurrentTouchedX).Gender = p + "";
                                                                    adapter.notifyDataSetChanged();
                                                                }
                                                            }
                                                        });
                                                        choiceListDialog.show();

                                                    } else if (canScrollY == 8) {//工价
                                                        mCurrentTouchedX = vis_ + firstVisPosition;
                                                        mCurrentTouchedCanScrollY = canScrollY;

                                                        ChoiceListDialog choiceListDialog = new ChoiceListDialog(mContext, gongjias, new AdapterView.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                                                                if (mCurrentTouchedX >= 0) {
                                                                    datas.get(mCurrentTouchedX).wagetype = p + 1 + "";
                                                                    adapter.notifyDataSetChanged();
                                                                }
                                                            }
                                                        });
                                                        choiceListDialog.show();

                                                    } else {
                                                        mCurrentTouchedX = -1;
                                                        mCurrentTouchedCanScrollY = -1;
                                                    }
                                                }

                                                // A cell was chosen, so the one-row-at-a-time edit
                                                // rule is applied next.
                                                if (mCurrentTouchedX > -1) {

                                                    if (!saveSuccess && lastEditPosition != -1) {//有未保存的编辑
                                                        if (lastEditPosition != mCurrentTouchedX) {//进入另一个编辑框提示
                                                            // The tap is cancelled, so the new row gets no focus
                                                            // and any dialog opened above changes nothing. For
                                                            // example, with row 3 unsaved, tapping row 5 asks to
                                                            // save row 3 and stays on it.
                                                            mCurrentTouchedX = -1;
                                                            mCurrentTouchedCanScrollY = -1;

                                                            Log.e("tag", lastEditPosition + "==lastEditPosition");
                                                            //处理第一条为车位且未修改不用提示保存
                                                            if (0 == lastEditPosition && TextUtils.isEmpty(datas.get(0).TelephoneNo)) {
                                                                // Setting saveSuccess while lastEditPosition stays 0
                                                                // lets the next tap reach the else branch below and
                                                                // start tracking the new row.
                                                                saveSuccess = true;
                                                            } else {
                                                                DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "保存员工信息", new DialogWithYesOrNoUtils.DialogCallBack() {

                                                                    @Override
                                                                    public void onCommit() {
                                                                        // Saves the old row. On success, saveData() resets
                                                                        // lastEditPosition, so the next tap is accepted.
                                                                        saveData();
                                                                    }

                                                                    @Override
                                                                    public void onCancle() {

                                                                    }
                                                                });
                                                            }


                                                        }
                                                    } else {//保存完成，或者第一次编辑记录position
                                                        // Records this row as the one being edited. A tap on
                                                        // the same row while it is unsaved skips both
                                                        // branches and keeps it tracked.
                                                        lastEditPosition = mCurrentTouchedX;
                                                        saveSuccess = false;
                                                    }
                                                }

                                                // Redraws either way: with a target, getView()
                                                // focuses that cell; without one, focus is cleared
                                                // from every cell.
                                                adapter.notifyDataSetChanged();
                                                return true;//只处理第一个命中的单元格
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * Tests a raw screen point against the view's on-screen bounds, taking width and height from
     * the drawing rect and the top-left corner from getLocationOnScreen. For example, a 200 by 60
     * view at (40, 300) covers (40, 300)-(240, 360), so (100, 320) hits. A null view, as
     * getChildAt() returns for a missing index, never hits.
     */
    private boolean isInViewZone(View ll, int x, int y) {
        if (ll == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        // Created once and reused for every hit test.
        if (mRect == null) {
            mRect = new Rect();
        }
        ll.getDrawingRect(mRect);
        //获取控件在屏幕中的位置，返回包含两个元素的一个数组：一个x值，一个y值
        int[] location = new int[2];
        ll.getLocationOnScreen(location);

        mRect.right = mRect.right - mRect.left + location[0];
        mRect.bottom = mRect.bottom - mRect.top + location[1];
        mRect.left = location[0];
        mRect.top = location[1];

        return mRect.contains(x, y);
    }

    /**
     * Raw screen coordinates of the last touch down, used both for the tap limit and for
     * hit-testing.
     */
    private float x = 0;
    private float y = 0;
    /**
     * 1 while the current move is horizontal, otherwise 0.
     */
    private int msg = 0;

    /**
     * Display text for a wage code. The code is appended as it is, so "2" gives 工价2 and null gives
     * 工价null.
     */
    private String getWageType(String s) {
        return "工价" + s;
    }

    /**
     * Only "1" and "true" read as 男. Everything else, null included, reads as 女, which
     * getSaveData() then sends as 0.
     */
    private String getSex(String s) {
        if ("1".equals(s) || "true".equals(s))
            return "男";
        else return "女";
    }

    /**
     * Clears pending refreshes before posting, so at most one is queued at a time.
     */
    private void startRePlace() {
        rePlaceHandle.removeCallbacksAndMessages(null);
        //延迟刷新头部
        rePlaceHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollVie_head.notifyLast();
            }
        }, 55);
    }

    /**
     * For example, a portrait screen 1080 px wide makes TelephoneNo 540 px and the cells together
     * about 3.65 × 1080 ≈ 3942 px, wider than the screen, so the rows scroll horizontally. In
     * landscape the unit is 300dp instead.
     */
    private void initSize() {
        if (CommonUtils.isLandscape(mContext)) {
            viewHolderHeight = (int) (CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext));
        } else {
            viewHolderHeight = (int) (CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext));
        }

        baseSize = CommonUtils.getScreenWidth(mContext);
        if (CommonUtils.isLandscape(mContext)) {//横屏等比放大
            baseSize = ((int) CommonUtils.dpToPixel(30.f, mContext)) * 10;
        }
    }

    /**
     * Row cells get their widths through layout params, while the header uses setWidth(). Both
     * must use the same fractions of baseSize, or the columns drift apart.
     */
    private void setViewHolder(ViewHolder viewHolder) {

        viewHolder.ly_item_parent.getLayoutParams().height = viewHolderHeight;

        viewHolder.xh.getLayoutParams().width = (int) (baseSize * 0.1);

        viewHolder.EmployeeNo.getLayoutParams().width = (int) (baseSize * 0.25);
        viewHolder.Name.getLayoutParams().width = (int) (baseSize * 0.25);
        viewHolder.TelephoneNo.getLayoutParams().width = (int) (baseSize * 0.5);

        viewHolder.GongXu1.getLayoutParams().width = (int) (baseSize * 0.25);
        viewHolder.GongXu2.getLayoutParams().width = (int) (baseSize * 0.25);
        viewHolder.GongXu3.getLayoutParams().width = (int) (baseSize * 0.25);

        viewHolder.Gender.getLayoutParams().width = (int) (baseSize * 0.1);
        viewHolder.wagetype.getLayoutParams().width = (int) (baseSize * 0.2);

        viewHolder.Address.getLayoutParams().width = (int) (baseSize * 0.3);
        viewHolder.CardID.getLayoutParams().width = (int) (baseSize * 0.3);
        viewHolder.yinhangkahao.getLayoutParams().width = (int) (baseSize * 0.3);
        viewHolder.yinhang.getLayoutParams().width = (int) (baseSize * 0.3);
        viewHolder.remark.getLayoutParams().width = (int) (baseSize * 0.3);
    }

    /**
     * Header counterpart of setViewHolder(); the header's ly_item_parent also gets the row height.
     */
    private void setViewHeaderHolder(ViewHeaderHolder viewHolder) {

        viewHolder.ly_item_parent.getLayoutParams().height = viewHolderHeight;

        viewHolder.xh.setWidth((int) (baseSize * 0.1));

        viewHolder.EmployeeNo.setWidth((int) (baseSize * 0.25));
        viewHolder.Name.setWidth((int) (baseSize * 0.25));
        viewHolder.TelephoneNo.setWidth((int) (baseSize * 0.5));

        viewHolder.GongXu1.setWidth((int) (baseSize * 0.25));
        viewHolder.GongXu2.setWidth((int) (baseSize * 0.25));
        viewHolder.GongXu3.setWidth((int) (baseSize * 0.25));

        viewHolder.Gender.setWidth((int) (baseSize * 0.1));
        viewHolder.wagetype.setWidth((int) (baseSize * 0.2));

        viewHolder.Address.setWidth((int) (baseSize * 0.3));
        viewHolder.CardID.setWidth((int) (baseSize * 0.3));
        viewHolder.yinhangkahao.setWidth((int) (baseSize * 0.3));
        viewHolder.yinhang.setWidth((int) (baseSize * 0.3));
        viewHolder.remark.setWidth((int) (baseSize * 0.3));
    }

    /**
     * Pauses text watching at once and restarts the 300 ms timer, so watching resumes only after
     * binds stop. When the timer fires, the touched row, if visible, is scrolled to the header's
     * offsets before watching resumes.
     */
    private void startWatch() {
        enableTextChangeWatch = false;

        watchHandle.removeCallbacksAndMessages(null);
        watchHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCurrentTouchedX >= lv_table.getFirstVisiblePosition()
                        && mCurrentTouchedX <= lv_table.getLastVisiblePosition()) {

                    // The child index is the position minus the first visible position, because
                    // getChildAt() counts only visible views.
                    View view = lv_table.getChildAt(mCurrentTouchedX - lv_table.getFirstVisiblePosition());
                    if (view != null) {
                        ViewHolder vH = (ViewHolder) view.getTag();
                        vH.horizontalScrollView.smoothScrollTo(horizontalScrollVie_head.l,
                                horizontalScrollVie_head.t);
                    }
                }
                enableTextChangeWatch = true;
            }
        }, 300);
    }

    /**
     * Copies edited text, trimmed, into the touched row's Worker. It ignores which view fired and
     * writes to the field of the touched column.
     */
    private class TextChangeWatch implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // With no target, the change did not come from a tapped cell, so nothing is written.
            if (mCurrentTouchedX < 0) return;

            // Skips changes made while rows are being rebound.
            if (!enableTextChangeWatch) return;

            Log.e(Tag, Tag + " afterTextChanged mCurrentTouchedX=" + mCurrentTouchedX);
            Log.e(Tag, Tag + " afterTextChanged mCurrentTouchedCanScrollY=" + mCurrentTouchedCanScrollY);
            Log.e(Tag, Tag + " afterTextChanged text=" + s.toString());

            // The index is i / 2 from the touch handler, in the row layout's cell order (tv2, tv3,
            // tv4, tv10 for Address, tv5 ...), not the number in the holder field's name.
            if (mCurrentTouchedCanScrollY == 0) {
                datas.get(mCurrentTouchedX).EmployeeNo = s.toString().trim();
            } else if (mCurrentTouchedCanScrollY == 1) {
                datas.get(mCurrentTouchedX).Name = s.toString().trim();
            } else if (mCurrentTouchedCanScrollY == 2) {
                datas.get(mCurrentTouchedX).TelephoneNo = s.toString().trim();
            } else if (mCurrentTouchedCanScrollY == 3) {
                datas.get(mCurrentTouchedX).Address = s.toString().trim();
            } else if (mCurrentTouchedCanScrollY == 4) {
                datas.get(mCurrentTouchedX).GongXu1 = s.toString().trim();
            } else if (mCurrentTouchedCanScrollY == 5) {
                datas.get(mCurrentTouchedX).GongXu2 = s.toString().trim();
            } else if (mCurrentTouchedCanScrollY == 6) {
                datas.get(mCurrentTouchedX).GongXu3 = s.toString().trim();
            } else if (mCurrentTouchedCanScrollY == 9) {
                // Columns 7 and 8, gender and wage, are not in this chain because those cells are
                // TextViews set through the choice dialogs.
                datas.get(mCurrentTouchedX).CardID = s.toString().trim();
            } else if (mCurrentTouchedCanScrollY == 10) {
                datas.get(mCurrentTouchedX).yinhangkahao = s.toString().trim();
            } else if (mCurrentTouchedCanScrollY == 11) {
                datas.get(mCurrentTouchedX).yinhang = s.toString().trim();
            } else if (mCurrentTouchedCanScrollY == 12) {
                datas.get(mCurrentTouchedX).remark = s.toString().trim();
            }
        }
    }

    /**
     * Time of the last touch down, checked against the 1000 ms tap limit.
     */
    private long downTimeMill = 0;// 按下的时间戳
    /**
     * Created lazily by isInViewZone() and reused for every hit test.
     */
    private Rect mRect;
}
