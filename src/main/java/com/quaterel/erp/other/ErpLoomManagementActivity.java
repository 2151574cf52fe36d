/*
 * Shows a sideways-scrolling table of loom machines with one slot for each machine number from 1
 * to 1000. The slots are filled from a server list and narrowed by a search box or by category
 * buttons. initData fetches the list, getDatas merges the records into the fixed sourceDatas
 * slots, and filtterData copies the shown subset into datas, which the adapter draws. One touch
 * listener logic on the header and on the list sends sideways drags to the header scroll view,
 * which moves every row's scroll view with it, and turns short taps into cell actions.
 * lastEditPosition marks the one row that saveData uploads.
 */
package com.quaterel.erp.other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.LoomManagementInfo;
import com.quaterel.bean.other.LoomManagementInfo1;
import com.quaterel.config.Config;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.edit.ErpOrderActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.EditDialogJiqi;
import com.quaterel.wieght.ErpSimpleMain2Dialog;
import com.quaterel.wieght.MyHScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其他类型下--织机
 */
public class ErpLoomManagementActivity extends BaseActivity {
    /**
     * Machine ID filter passed to every list request; it stays empty until the machine ID dialog
     * returns a value.
     */
    private String jiqiId="";
    private EditText edt_search;
    private HorizontalScrollView horScroll_size;
    private MyHScrollView horizontalScrollVie_head;
    private ListView loom_management_table;
    private TextView sortButton;
    private TextView saveButton;
    private LinearLayout loom_management_size;
    private ErpLoomManagementAdapter adapter;
    /**
     * Positions in datas whose ID cell is drawn red; a tap clears the list before adding the
     * tapped row, so it holds at most one entry.
     */
    private List<Integer> listClick = new ArrayList<>();
    /**
     * Raw records parsed from the response's List field; getDatas merges them into sourceDatas,
     * and nothing else reads them.
     */
    private List<LoomManagementInfo1> loomManagementInfos1s = new ArrayList<>();
    /**
     * Rows currently shown, a filtered subset holding the same objects as sourceDatas;
     * mCurrentTouchedX, lastEditPosition and dialog positions are all indexes into this list, so
     * they shift whenever it is refiltered.
     */
    private List<LoomManagementInfo> datas = new ArrayList<>();
    /**
     * The full grid: after getDatas it holds 1000 entries, and index i belongs to machine i + 1,
     * either as an empty placeholder or as the merged server record.
     */
    private List<LoomManagementInfo> sourceDatas = new ArrayList<>();
    private ViewHeaderHolder viewHolderHeader;
    /**
     * Distinct category names gathered from sourceDatas in first-seen order, used to build the
     * quick-filter buttons.
     */
    private List<String> searchwordList = new ArrayList<>();
    private Calendar c = Calendar.getInstance();
    private View loom_management_table_head;
    private String preDate1 = "";
    private String preDate2 = "";
    /**
     * Sort toggles for the quantity and unit-price choices: at 0 the next pick only arms the
     * toggle; at 1 the next pick reverses datas and resets the toggle to 0.
     */
    private int QuantitysortKind;
    private int UnitPricesortKind;
    /**
     * True while a list request is in flight, so initData does not start a second one; filtterData
     * also holds it true while rebuilding datas and then restores the earlier value.
     */
    private boolean isLoading = false;
    /**
     * Debounces the header's notifyLast call so that a burst of getView calls triggers it once.
     */
    private Handler rePlaceHandle = new Handler();
    /**
     * Row in datas whose cell is being edited, or -1 when no cell is active; TextChangeWatch
     * writes only into this row.
     */
    private int mCurrentTouchedX = -1;
    /**
     * Column of the active cell, computed as the container child index divided by 2;
     * TextChangeWatch maps 0 to 12 onto fields, and getView focuses the child at this value times
     * 2 plus 1.
     */
    private int mCurrentTouchedCanScrollY = -1;
    /**
     * False while rows are being rebound, so the setText calls in getView do not write back into
     * datas; startWatch turns it on again 300 ms after the last bind.
     */
    private boolean enableTextChangeWatch = false;
    private Handler watchHandle = new Handler();
    /**
     * Index in datas of the single row with unsaved changes, or -1 when nothing is pending;
     * getSaveData sends only this row.
     */
    private int lastEditPosition = -1;
    /**
     * True after a successful save, which lets the next tapped row become the pending row.
     */
    private boolean saveSuccess = false;
    /**
     * Set to 1 when the current drag has moved at least as far sideways as vertically, so the move
     * goes to the header scroll view instead of the list.
     */
    private int msg = 0;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used both to judge the drag direction and to
     * hit-test the tap on release.
     */
    private float x=0;
    private float y=0;
    /**
     * Reused by isInViewZone so that a Rect is not allocated on every hit test.
     */
    private Rect mRect = null;
    /**
     * Time of the last ACTION_DOWN; a release less than 1000 ms later can count as a tap.
     */
    private long downTimeMill;
    @Override
    public void onClick(View v) {
        int resId = v.getId();
        switch (resId) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_right_done:
                showInputDialog();
                break;
            default:
                break;
        }
    }



    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_loom_management);
    }
    @Override
    protected void findViewById() {
        horScroll_size = (HorizontalScrollView) findViewById(R.id.horScroll_size2);
        loom_management_size = (LinearLayout) findViewById(R.id.loom_management_size);
        loom_management_table_head = findViewById(R.id.loom_management_table_head);
        edt_search = (EditText) findViewById(R.id.edt_search);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        loom_management_table = (ListView) findViewById(R.id.loom_management_table);
        saveButton = (TextView) findViewById(R.id.btn_commit_order);
        sortButton = (TextView) findViewById(R.id.btn_sort);

        // The header row in the activity layout uses the same view IDs as a table row, so the same
        // column widths can be applied to it and the columns line up.
        viewHolderHeader = new ViewHeaderHolder();
        viewHolderHeader.loom_management_item_parent = (LinearLayout) findViewById(R.id.loom_management_item_parent);
        viewHolderHeader.ID = (TextView) findViewById(R.id.tv1);
        viewHolderHeader.OrderName = (TextView) findViewById(R.id.OrderName);
        viewHolderHeader.CategoryName = (TextView) findViewById(R.id.CategoryName);
        viewHolderHeader.SizeName = (TextView) findViewById(R.id.SizeName);
        viewHolderHeader.MachineName = (TextView) findViewById(R.id.MachineName);
        viewHolderHeader.MachineNeedlesNum = (TextView) findViewById(R.id.MachineNeedlesNum);
        viewHolderHeader.TechnicalRequirements = (TextView) findViewById(R.id.TechnicalRequirements);
        viewHolderHeader.DayShift = (TextView) findViewById(R.id.DayShift);
        viewHolderHeader.NightShift = (TextView) findViewById(R.id.NightShift);
        viewHolderHeader.NextOrder = (TextView) findViewById(R.id.NextOrder);
        viewHolderHeader.NextOrder2 = (TextView) findViewById(R.id.NextOrder2);
        viewHolderHeader.Date = (TextView) findViewById(R.id.Date);
        viewHolderHeader.Remarks = (TextView) findViewById(R.id.Remarks);
        viewHolderHeader.AllNum = (TextView) findViewById(R.id.AllNum);
        viewHolderHeader.Remainder = (TextView) findViewById(R.id.Remainder);
        viewHolderHeader.MachineYield = (TextView) findViewById(R.id.MachineYield);
        viewHolderHeader.DefectiveNum = (TextView) findViewById(R.id.DefectiveNum);
        viewHolderHeader.ScrapsNum = (TextView) findViewById(R.id.ScrapsNum);

    }

    @Override
    protected void initOther() {
        // Header column widths are set before the adapter is attached, and the first load runs
        // with no machine ID filter.
        setTitle("原材料表");
        setRight("输入机器ID");
        setViewHeaderHolder(viewHolderHeader);

        adapter = new ErpLoomManagementAdapter();
        loom_management_table.setAdapter(adapter);

        // Both sort toggles start at 0, so the first pick of either sort choice leaves the order
        // unchanged.
        QuantitysortKind = 0;
        UnitPricesortKind = 0;
        initData("", "");
    }

    @Override
    protected void setListener() {
        // The header and the list get separate listener instances that share the activity's touch
        // fields, so a sideways drag on either one scrolls the columns.
        loom_management_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        loom_management_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String filterWord = s.toString();
                // Each edit of the search box refilters at once; filtterData also relocates
                // lastEditPosition, so typing here can move or drop the pending row.
                filtterData(filterWord);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploads only the pending row; if nothing is pending, a toast is shown and no
                // request is made.
                saveData();
            }
        });
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("点击了数量了吗？");
                // Opens the choice between restore, quantity and unit price.
                ShowChoise();
            }
        });



    }

    /**
     * Restore clears datas and reloads from the server. The quantity and unit-price choices
     * compare no field: they only reverse the current order of datas on every second pick. For
     * example, picking quantity once leaves the order as it is and sets its toggle to 1, and
     * picking it again reverses datas and sets the toggle back to 0. The two toggles are counted
     * separately, so picking quantity and then unit price once each leaves the order unchanged.
     */
    private void ShowChoise() {
        AlertDialog.Builder build = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        build.setTitle("选择要排序的类别");
        final String[] names = {"还原", "数量", "单价"};
        build.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // If a request is already in flight, initData returns at once and datas stays
                    // empty until getDatas runs for that request.
                    datas.clear();
                    initData(preDate1, preDate2);
                } else if (which == 1) {
                    if (QuantitysortKind == 0) {
                        QuantitysortKind = 1;
                    } else if (QuantitysortKind == 1) {
                        Collections.reverse(datas);
                        QuantitysortKind = 0;
                    }
                    // Only repaints; any reversal has already been applied to datas.
                    adapter.notifyDataSetChanged();

                } else if (which == 2) {
                    if (UnitPricesortKind == 0) {
                        UnitPricesortKind = 1;
                    } else if (UnitPricesortKind == 1) {
                        Collections.reverse(datas);
                       UnitPricesortKind = 0;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        build.show();
    }
    /**
     * Requests the machine list for the current jiqiId and, on success, hands it to getDatas; the
     * call returns at once if a request is already running.
     */
    private void initData(String date1,String date2) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        HttpRequestUtil.GetJIQIGUANLI(jiqiId,new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                // The flag is cleared before parsing, so a later reload stays possible even when
                // parsing throws.
                isLoading = false;
                Gson gson = new Gson();
                System.out.println("httpParse.returnData == "+httpParse.returnData);
                JSONObject result = null;
                try {
                    result = new JSONObject(httpParse.returnData);
                    // The List field holds the records as a JSON string; a response without it
                    // leaves the table unchanged, and a malformed body only prints the stack
                    // trace.
                    if(result.has("List")){
                        String list = result.getString("List");
                        // Gson replaces the whole previous record list, and getDatas then rebuilds
                        // the grid from scratch.
                        loomManagementInfos1s = gson.fromJson(list, new TypeToken<List<LoomManagementInfo1>>() {}.getType());
                        getDatas();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
                // Failure only releases the loading guard; the current table stays as it was.
                isLoading = false;
            }
        });
    }

    private void getDatas() {
        // Rebuilds sourceDatas in two passes: first one empty placeholder per machine number, then
        // each server record placed into its machine's slot. After that the search buttons, the
        // filtered view and the list are refreshed.
        sourceDatas.clear();

        // The grid size of 1000 limits machine IDs to 1..1000. Records with any other ID are
        // skipped below.
        for (int i = 0; i < 1000; i++) {
            // Placeholders carry only their machine number and every other field is the empty
            // string, so filtterData never shows them: the empty filter needs an order number and
            // a category, and any other filter matches only non-empty fields.
            LoomManagementInfo loomManagementInfo = new LoomManagementInfo();
            loomManagementInfo.setID("");
            loomManagementInfo.setJiqiID(String.valueOf(i+1));
            loomManagementInfo.setGcid("");
            loomManagementInfo.setOrderNo("");
            loomManagementInfo.setOrderID("");
            loomManagementInfo.setCategoryName("");
            loomManagementInfo.setColorID("");
            loomManagementInfo.setColorName("");
            loomManagementInfo.setGongHaoBai("");
            loomManagementInfo.setGongHaoWan("");
            loomManagementInfo.setRemark0GongYi("");
            loomManagementInfo.setRemark1jiqiname("");
            loomManagementInfo.setDate("");
            loomManagementInfo.setRemark2zhenshu("");
            loomManagementInfo.setRemark3beizhu("");
            loomManagementInfo.setSizeID("");
            loomManagementInfo.setSizeID2("");
            loomManagementInfo.setSizeID3("");
            loomManagementInfo.setColorID2("");
            loomManagementInfo.setColorID3("");
            loomManagementInfo.setSizeName("");
            loomManagementInfo.setOrderNo2("");
            loomManagementInfo.setOrderID2("");
            loomManagementInfo.setOrderNo3("");
            loomManagementInfo.setOrderID3("");
            loomManagementInfo.setQuantity("");
            loomManagementInfo.setRemarkYiZhi("");
            sourceDatas.add(loomManagementInfo);
        }

        //根据机器id把所有机器id全部查出来
        List<String> jiqiIDList = new ArrayList<>();
        // One entry per record in response order, so a machine that appears in several records is
        // listed several times and processed again each time.
        for (int i = 0; i < loomManagementInfos1s.size(); i++) {
            jiqiIDList.add(loomManagementInfos1s.get(i).getJiqiID());
        }

        //根据机器id循环每个订单中机器id相同的进行分配
        for (int i = 0; i < jiqiIDList.size(); i++) {
            // A fresh object for each record; the slot's placeholder is replaced, not updated.
            LoomManagementInfo loomManagementInfo = new LoomManagementInfo();
            //先记下当前的机器id
            loomManagementInfo.setJiqiID(jiqiIDList.get(i));

            // Every record with the same machine ID is copied in turn, so when a machine appears
            // more than once, the last such record in the response supplies all fields. For
            // example, records for machine 7 with order numbers A and then B leave slot 6 holding
            // B.
            for (int j = 0; j < loomManagementInfos1s.size(); j++) {
                if (jiqiIDList.get(i).equals(loomManagementInfos1s.get(j).getJiqiID())) {
                    loomManagementInfo.setJiqiID(loomManagementInfos1s.get(j).getJiqiID());
                    loomManagementInfo.setGcid(loomManagementInfos1s.get(j).getGcid());
                    loomManagementInfo.setOrderNo(loomManagementInfos1s.get(j).getOrderNo());
                    loomManagementInfo.setOrderID(loomManagementInfos1s.get(j).getOrderID());
                    loomManagementInfo.setCategoryName(loomManagementInfos1s.get(j).getCategoryName());
                    loomManagementInfo.setColorID(loomManagementInfos1s.get(j).getColorID());
                    loomManagementInfo.setColorName(loomManagementInfos1s.get(j).getColorName());
                    loomManagementInfo.setGongHaoBai(loomManagementInfos1s.get(j).getGongHaoBai());
                    loomManagementInfo.setGongHaoWan(loomManagementInfos1s.get(j).getGongHaoWan());
                    loomManagementInfo.setRemark0GongYi(loomManagementInfos1s.get(j).getRemark0GongYi());
                    loomManagementInfo.setRemark1jiqiname(loomManagementInfos1s.get(j).getRemark1jiqiname());
                    loomManagementInfo.setDate(loomManagementInfos1s.get(j).getDate());
                    loomManagementInfo.setRemark2zhenshu(loomManagementInfos1s.get(j).getRemark2zhenshu());
                    loomManagementInfo.setRemark3beizhu(loomManagementInfos1s.get(j).getRemark3beizhu());
                    loomManagementInfo.setSizeID(loomManagementInfos1s.get(j).getSizeID());
                    loomManagementInfo.setSizeID2(loomManagementInfos1s.get(j).getSizeID2());
                    loomManagementInfo.setSizeID3(loomManagementInfos1s.get(j).getSizeID3());
                    loomManagementInfo.setColorID2(loomManagementInfos1s.get(j).getColorID2());
                    loomManagementInfo.setColorID3(loomManagementInfos1s.get(j).getColorID3());
                    loomManagementInfo.setSizeName(loomManagementInfos1s.get(j).getSizeName());
                    loomManagementInfo.setOrderNo2(loomManagementInfos1s.get(j).getOrderNo2());
                    loomManagementInfo.setOrderID2(loomManagementInfos1s.get(j).getOrderID2());
                    loomManagementInfo.setOrderNo3(loomManagementInfos1s.get(j).getOrderNo3());
                    loomManagementInfo.setOrderID3(loomManagementInfos1s.get(j).getOrderID3());
                    loomManagementInfo.setQuantity(loomManagementInfos1s.get(j).getQuantity());
                    loomManagementInfo.setRemarkYiZhi(loomManagementInfos1s.get(j).getRemarkYiZhi());
                }
            }
            // The machine ID must be a decimal integer string. For example, "12" goes to index 11.
            // Anything non-numeric throws NumberFormatException, and a record with an ID of 0 or
            // above 1000 is skipped.
            int position = Integer.parseInt(jiqiIDList.get(i)) - 1;
            if (position < 0 || position >= sourceDatas.size()) {
                continue;
            }
            sourceDatas.set(position,loomManagementInfo);
        }

        // searchWord must run after sourceDatas is complete, and the current search text is
        // applied again so a reload keeps the user's filter.
        searchWord();
        filtterData(edt_search.getText().toString());
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the quick-filter button row from the category names in sourceDatas; the old buttons
     * are removed and the strip is scrolled back to the start first, so repeated loads do not pile
     * up buttons.
     */
    private void searchWord() {
        searchwordList.clear();
        loom_management_size.removeAllViews();
        horScroll_size.scrollTo(0, 0);
        // All 1000 slots are scanned, so the placeholders' empty name is collected too; it is
        // dropped when the buttons are created below.
        for (int i = 0; i < sourceDatas.size(); i++) {
            LoomManagementInfo gongdanchaxun = sourceDatas.get(i);
            if (!searchwordList.contains(gongdanchaxun.getCategoryName()))
                searchwordList.add(gongdanchaxun.getCategoryName());
        }
        for (int i = 0; i < searchwordList.size(); i++) {
            if (TextUtils.isEmpty(searchwordList.get(i)))
                continue;
            final Button button = new Button(mContext);
            // Each button is a 66 dp square. Its tag is the index in searchwordList, so the tags
            // skip the index of the empty name.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(66, mContext), (int) CommonUtils.dpToPixel(66, mContext));
            button.setLayoutParams(params);
            button.setText(searchwordList.get(i).toString());
            ((LinearLayout.LayoutParams) button.getLayoutParams()).gravity = Gravity.CENTER;
            button.setGravity(Gravity.CENTER);
            button.setTag(i);
            button.setBackgroundColor(getResources().getColor(R.color.color_blue));
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A button click runs the same substring match as the search box, so rows
                    // whose other fields contain the category text are shown as well; the text in
                    // the search box is left unchanged.
                    filtterData(button.getText().toString());
                }
            });
            loom_management_size.addView(button);
        }

    }

    /**
     * Rebuilds datas from sourceDatas for the given word and keeps the pending edit pointing at
     * the same row object. An empty word keeps the rows that have both an order number and a
     * category. Any other word keeps a row when one of the listed fields, or its remaining
     * quantity, contains the word.
     */
    private void filtterData(String filterWord) {
        // The loading flag is held true while datas is rebuilt and restored afterwards, so it
        // leaves this method with the value it had on entry.
        boolean wasLoading = isLoading;
        isLoading = true;
        // The pending row is captured as an object before datas is cleared, because its index will
        // change. For example, with pending index 3 and a filter that removes rows 0 and 1, the
        // same object ends up at index 1.
        LoomManagementInfo pendingRow = lastEditPosition >= 0 && lastEditPosition < datas.size() ? datas.get(lastEditPosition) : null;
        datas.clear();
        //过滤搜索结果
        if (TextUtils.isEmpty(filterWord)) {
            for (int i = 0; i < sourceDatas.size(); i++) {
                // Rows with an empty order number or category are hidden, which also hides every
                // placeholder slot.
                if (!TextUtils.isEmpty(sourceDatas.get(i).getOrderNo()) && !TextUtils.isEmpty(sourceDatas.get(i).getCategoryName()))
                    datas.add(sourceDatas.get(i));
            }
        } else {
            for (int i = 0; i < sourceDatas.size(); i++) {
                String differenceValue = "";

                // The remainder is quantity minus RemarkYiZhi written as a Java double: quantity
                // "100" and RemarkYiZhi "30" give "70.0", so both "70" and ".0" match. If either
                // value is not a number, NumberFormatException is thrown.
                if (!TextUtils.isEmpty(sourceDatas.get(i).getQuantity()) && !TextUtils.isEmpty(sourceDatas.get(i).getRemarkYiZhi())){
                    double quantity = Double.parseDouble(sourceDatas.get(i).getQuantity());
                    double remarkyizhi = Double.parseDouble(sourceDatas.get(i).getRemarkYiZhi());
                    differenceValue = String.valueOf((quantity-remarkyizhi));
                }
                // Matching is a case-sensitive substring test on each listed field; null or empty
                // fields are skipped and never cause a match. The machine number is not among the
                // fields searched.
                if ((!TextUtils.isEmpty(sourceDatas.get(i).getOrderNo()) && sourceDatas.get(i).getOrderNo().contains(filterWord)) ||  //单号
                        (!TextUtils.isEmpty(sourceDatas.get(i).getCategoryName()) && sourceDatas.get(i).getCategoryName().contains(filterWord)) || //品名
                        (!TextUtils.isEmpty(sourceDatas.get(i).getSizeName()) && sourceDatas.get(i).getSizeName().contains(filterWord)) || // 规格
                        (!TextUtils.isEmpty(sourceDatas.get(i).getColorName()) && sourceDatas.get(i).getColorName().contains(filterWord)) ||  //颜色
                        (!TextUtils.isEmpty(sourceDatas.get(i).getRemark1jiqiname()) && sourceDatas.get(i).getRemark1jiqiname().contains(filterWord)) || //机器名称
                        (!TextUtils.isEmpty(sourceDatas.get(i).getRemark2zhenshu()) && sourceDatas.get(i).getRemark2zhenshu().contains(filterWord)) || //针数
                        (!TextUtils.isEmpty(sourceDatas.get(i).getRemark0GongYi()) && sourceDatas.get(i).getRemark0GongYi().contains(filterWord)) || //工艺要求
                        (!TextUtils.isEmpty(sourceDatas.get(i).getGongHaoBai()) && sourceDatas.get(i).getGongHaoBai().contains(filterWord)) || //白班
                        (!TextUtils.isEmpty(sourceDatas.get(i).getGongHaoWan()) && sourceDatas.get(i).getGongHaoWan().contains(filterWord)) || //晚班
                        (!TextUtils.isEmpty(sourceDatas.get(i).getOrderNo2()) && sourceDatas.get(i).getOrderNo2().contains(filterWord)) || //下单
                        (!TextUtils.isEmpty(sourceDatas.get(i).getOrderNo3()) && sourceDatas.get(i).getOrderNo3().contains(filterWord)) || //下下单
                        (!TextUtils.isEmpty(sourceDatas.get(i).getDate()) && sourceDatas.get(i).getDate().contains(filterWord)) || //下单日期
                        (!TextUtils.isEmpty(sourceDatas.get(i).getRemark3beizhu()) && sourceDatas.get(i).getRemark3beizhu().contains(filterWord)) || //备注
                        (!TextUtils.isEmpty(sourceDatas.get(i).getQuantity()) && sourceDatas.get(i).getQuantity().contains(filterWord))//总数量
                        || (!TextUtils.isEmpty(sourceDatas.get(i).getQuantity())  && !TextUtils.isEmpty(sourceDatas.get(i).getRemarkYiZhi()) && (differenceValue.contains(filterWord))) //剩余
                ) {
                    datas.add(sourceDatas.get(i));
                }
            }
        }
        // If the pending row is no longer shown, indexOf gives -1, so lastEditPosition becomes -1
        // and the row is no longer offered to saveData.
        if (pendingRow != null) {
            lastEditPosition = datas.indexOf(pendingRow);
        }
        adapter.notifyDataSetChanged();

        isLoading = wasLoading;
    }
    /**
     * Cancels any queued call and schedules a new one 55 ms ahead, so during a burst of getView
     * calls only the last one reaches the header's notifyLast.
     */
    private void startRePlace() {
        rePlaceHandle.removeCallbacksAndMessages(null);
        rePlaceHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollVie_head.notifyLast();

            }
        }, 55);
    }

    //设置适配器的每个item样式和高度，用于适应不同屏幕，ViewHolder
    private void setViewHolder(ViewHolder holder) {
        // Row height comes from Config for the current orientation. Column widths are fractions of
        // a base width: the screen width in portrait, and ten times 30 dp in landscape. For
        // example, a 1080 px portrait screen gives the ID column 108 px and the order column 507
        // px (1080 × 0.47 = 507.6, truncated). setViewHeaderHolder uses the same fractions, and
        // the two must stay equal or the header and the rows drift apart.
        if (CommonUtils.isLandscape(mContext)) {
            holder.loom_management_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);
        } else {
            holder.loom_management_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);
        }
        int screenWidth = CommonUtils.getScreenWidth(mContext);
        if (CommonUtils.isLandscape(mContext)) {
            screenWidth = (int) CommonUtils.dpToPixel(30, mContext) * 10;
        }

        holder.ID.setWidth((int) (screenWidth * 0.1));
        holder.OrderName.setWidth((int) (screenWidth * 0.47));
        holder.CategoryName.setWidth((int) (screenWidth * 0.47));
        holder.SizeName.setWidth((int) (screenWidth * 0.3));
        holder.MachineName.setWidth((int) (screenWidth * 0.20));
        holder.MachineNeedlesNum.setWidth((int) (screenWidth * 0.25));
        holder.TechnicalRequirements.setWidth((int) (screenWidth * 0.30));
        holder.DayShift.setWidth((int) (screenWidth * 0.30));
        holder.NightShift.setWidth((int) (screenWidth * 0.30));
        holder.NextOrder.setWidth((int) (screenWidth * 0.47));
        holder.NextOrder2.setWidth((int) (screenWidth * 0.47));
        holder.Date.setWidth((int) (screenWidth * 0.47));
        holder.Remarks.setWidth((int) (screenWidth * 0.47));
        holder.AllNum.setWidth((int) (screenWidth * 0.30));
        holder.Remainder.setWidth((int) (screenWidth * 0.30));
        holder.MachineYield.setWidth((int) (screenWidth * 0.30));
        holder.DefectiveNum.setWidth((int) (screenWidth * 0.47));
        holder.ScrapsNum.setWidth((int) (screenWidth * 0.47));
    }
    //设置表头的样式和高度，用于适应不同屏幕，ViewHeaderHolder
    private void setViewHeaderHolder(ViewHeaderHolder holder) {
        // Applies the same heights and fractions to the header row; any change to a column's
        // fraction here needs the same change in setViewHolder.
        if (CommonUtils.isLandscape(mContext)) {
            holder.loom_management_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);
        } else {
            holder.loom_management_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);
        }
        int screenWidth = CommonUtils.getScreenWidth(mContext);
        if (CommonUtils.isLandscape(mContext)) {
            screenWidth = (int) CommonUtils.dpToPixel(30, mContext) * 10;
        }

        holder.ID.setWidth((int) (screenWidth * 0.1));
        holder.OrderName.setWidth((int) (screenWidth * 0.47));
        holder.CategoryName.setWidth((int) (screenWidth * 0.47));
        holder.SizeName.setWidth((int) (screenWidth * 0.3));
        holder.MachineName.setWidth((int) (screenWidth * 0.20));
        holder.MachineNeedlesNum.setWidth((int) (screenWidth * 0.25));
        holder.TechnicalRequirements.setWidth((int) (screenWidth * 0.30));
        holder.DayShift.setWidth((int) (screenWidth * 0.30));
        holder.NightShift.setWidth((int) (screenWidth * 0.30));
        holder.NextOrder.setWidth((int) (screenWidth * 0.47));
        holder.NextOrder2.setWidth((int) (screenWidth * 0.47));
        holder.Date.setWidth((int) (screenWidth * 0.47));
        holder.Remarks.setWidth((int) (screenWidth * 0.47));
        holder.AllNum.setWidth((int) (screenWidth * 0.30));
        holder.Remainder.setWidth((int) (screenWidth * 0.30));
        holder.MachineYield.setWidth((int) (screenWidth * 0.30));
        holder.DefectiveNum.setWidth((int) (screenWidth * 0.47));
        holder.ScrapsNum.setWidth((int) (screenWidth * 0.47));
    }


    /**
     * One instance is shared by all the EditTexts of a row, and it ignores which EditText fired:
     * the target is chosen only by mCurrentTouchedX and mCurrentTouchedCanScrollY. Columns above
     * 12 have no mapping, so text typed there is not stored. Values are trimmed before they are
     * written into datas.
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
            // With no active row, the text change came from binding or from a cell that was not
            // tapped, so nothing is written.
            if (mCurrentTouchedX < 0) {
                return;
            }
            // Skips the setText calls that getView makes while rebinding rows.
            if (!enableTextChangeWatch) {
                return;
            }
            Log.e("tag",mCurrentTouchedCanScrollY+"==mCurrentTouchedCanScrollY");
            // Column numbers follow the cell order in the row: child 1 is column 0, child 3 is
            // column 1, and so on.
            if (mCurrentTouchedCanScrollY == 0) {  //单号
                datas.get(mCurrentTouchedX).setOrderNo(s.toString().trim());
            } else if (mCurrentTouchedCanScrollY == 1) { //品名
               datas.get(mCurrentTouchedX).setCategoryName(s.toString().trim());
            } else if (mCurrentTouchedCanScrollY == 2) { //规格
                datas.get(mCurrentTouchedX).setSizeName(s.toString().trim());
            } else if (mCurrentTouchedCanScrollY == 3) { //颜色
                datas.get(mCurrentTouchedX).setColorName(s.toString().trim());
            } else if (mCurrentTouchedCanScrollY == 4) { //机器名称
                datas.get(mCurrentTouchedX).setRemark1jiqiname(s.toString().trim());
            } else if (mCurrentTouchedCanScrollY == 5) { //针数
                datas.get(mCurrentTouchedX).setRemark2zhenshu(s.toString().trim());
            } else if (mCurrentTouchedCanScrollY == 6) { //工艺技术要求
                datas.get(mCurrentTouchedX).setRemark0GongYi(s.toString().trim());
            } else if (mCurrentTouchedCanScrollY == 7) { //白班
                datas.get(mCurrentTouchedX).setGongHaoBai(s.toString().trim());
            } else if (mCurrentTouchedCanScrollY == 8) { //晚班
                datas.get(mCurrentTouchedX).setGongHaoWan(s.toString().trim());
            } else if (mCurrentTouchedCanScrollY == 9) { //下单
                datas.get(mCurrentTouchedX).setOrderNo2(s.toString().trim());
            } else if (mCurrentTouchedCanScrollY == 10) { //下下单
                datas.get(mCurrentTouchedX).setOrderNo3(s.toString().trim());
            } else if (mCurrentTouchedCanScrollY == 11) { //下单日期
                datas.get(mCurrentTouchedX).setDate(s.toString().trim());
            } else if (mCurrentTouchedCanScrollY == 12) { //备注
                datas.get(mCurrentTouchedX).setRemark3beizhu(s.toString().trim());
            }
        }
    }
    /**
     * Handles touches on both the header and the list. ACTION_DOWN resets the active cell and
     * records the start point, ACTION_MOVE decides whether the gesture is a sideways drag, and
     * ACTION_UP on the list treats a short, nearly still touch as a tap on a cell.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mCurrentTouchedX = -1;
                    mCurrentTouchedCanScrollY = -1;
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = motionEvent.getRawX();
                    y = motionEvent.getRawY();
                    // The header scroll view also gets the down event, so it has a starting point
                    // if the gesture later turns into a sideways drag.
                    horizontalScrollVie_head.onTouchEvent(motionEvent);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Direction is judged from the total distance since the down event, so a
                    // gesture can switch between horizontal and vertical as it moves; equal
                    // distances count as horizontal.
                    if(Math.abs(x- motionEvent.getRawX()) >= Math.abs(y-motionEvent.getRawY())){
                        msg = 1;
                    }else{
                        msg = 0;
                    }
                    // Consuming a sideways move keeps the list from scrolling vertically while the
                    // header scroll view moves the columns.
                    if(msg == 1){
                        horizontalScrollVie_head.onTouchEvent(motionEvent);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The active cell is reset on every release; the tap handling below sets it
                    // again only when the tap lands on an editable cell.
                    mCurrentTouchedX = -1;
                    mCurrentTouchedCanScrollY = -1;
                    // A tap must be on the list, last less than 1000 ms and move less than 50 px
                    // on each axis; drags and taps on the header fall through with no cell action.
                    if(view ==  loom_management_table && (System.currentTimeMillis() - downTimeMill) < 1000 && Math.abs(x- motionEvent.getRawX()) < 50
                            && Math.abs(y-motionEvent.getRawY()) < 50)
                    {
                        int firstVisPosition = loom_management_table.getFirstVisiblePosition();
                        int lastVisPosition = loom_management_table.getLastVisiblePosition();
                        Log.e(Tag, Tag+" touch firstVisPosition = "+firstVisPosition);
                        Log.e(Tag, Tag+" touch lastVisPosition = "+lastVisPosition);

                        if (lastVisPosition >= 0)
                        {
                            Log.e(Tag, Tag+" touch lastVisPosition >= 0");
                            // The ListView's children are only the visible rows, so child i is
                            // datas position i plus the first visible position.
                            for (int i = 0; i <= lastVisPosition - firstVisPosition; i++)
                            {
                                Log.e(Tag, Tag+" loom_management_table vis postion touch = "+i);
                                View itemView = loom_management_table.getChildAt(i);
                                // Hit tests use the down coordinates, not the release point.
                                if (isInViewZone(itemView, (int)x, (int)y))
                                {
                                    LinearLayout ll_content_parent = (LinearLayout)itemView.findViewById(R.id.horizontalScrollView_containter);

                                    // The row's cells are scanned from the last child down to
                                    // child 0. An odd child under the finger is handled and ends
                                    // the scan with a return, so the scan reaches child 0, where
                                    // the selection dialog opens, only when no odd child was hit,
                                    // for example on the ID cell or between cells.
                                    for(int j = ll_content_parent.getChildCount() -1;j >= 0; j--)
                                    {
                                        int touchedPosition = i + firstVisPosition;
                                        // Each pass marks the tapped row as the only red row
                                        // before the hit test.
                                        listClick.clear();
                                        listClick.add(touchedPosition);
                                        adapter.notifyDataSetChanged();
                                        // 偶数位置：序号列弹出选择框
                                        if (j % 2 == 0)
                                        {
                                            if (j == 0)
                                            {
                                                // The dialog gets the tapped position. Its result
                                                // writes the chosen category, order number and order
                                                // ID into the row at the position it reports, and
                                                // claims that row as pending only when nothing is
                                                // pending or the last save succeeded.
                                                ErpSimpleMain2Dialog dialog = new ErpSimpleMain2Dialog(mContext,touchedPosition+"","0",new ErpSimpleMain2Dialog.IListener() {
                                                    @Override
                                                    public void onCopyResult(int position, String cateName, String categroyId, String orderNo) {
                                                        datas.get(position).setCategoryName(cateName);
                                                        datas.get(position).setOrderNo(orderNo);
                                                        datas.get(position).setOrderID(categroyId);
                                                        adapter.notifyDataSetChanged();
                                                        if (saveSuccess || lastEditPosition == -1)//保存成功或者，之前没有编辑过，现在一定创建了编辑状态，为了和下一个判定统一故在此改变
                                                        {
                                                            lastEditPosition = position;
                                                            saveSuccess = false;
                                                        }
                                                    }
                                                });
                                                dialog.show();
                                            }
                                        }else
                                        {
                                            // Odd children are the cells, and each one is tested
                                            // against the down point before anything changes.
                                            if (isInViewZone(ll_content_parent.getChildAt(j), (int)x, (int)y))
                                            {
                                                Log.e(Tag, Tag+" touch find target--"+i+":"+j);
                                                if (ll_content_parent.getChildAt(j) instanceof EditText)
                                                {
                                                    // The column is the child index halved, so child 1
                                                    // maps to column 0 and child 25 to column 12.
                                                    mCurrentTouchedX = touchedPosition;
                                                    mCurrentTouchedCanScrollY = j / 2;
                                                    Log.e(Tag, Tag+" touch find target--"+i+":"+j);
                                                    if(j == 0){
                                                        System.out.println("进入序号。。");
                                                        ErpSimpleMain2Dialog dialog = new ErpSimpleMain2Dialog(mContext,mCurrentTouchedX+"","0",new ErpSimpleMain2Dialog.IListener() {
                                                            @Override
                                                            public void onCopyResult(int position, String cateName, String categroyId, String orderNo) {
                                                                datas.get(position).setCategoryName(cateName);
                                                                datas.get(position).setOrderNo(orderNo);
                                                                datas.get(position).setOrderID(categroyId);
                                                                adapter.notifyDataSetChanged();
                                                                if (saveSuccess || lastEditPosition == -1)//保存成功或者，之前没有编辑过，现在一定创建了编辑状态，为了和下一个判定统一故在此改变
                                                                {
                                                                    lastEditPosition = position;
                                                                    saveSuccess = false;
                                                                }
                                                            }
                                                        });
                                                        dialog.show();
                                                    }else if(j == 1 || j == 3 || j == 5 || j == 19){
                                                        System.out.println("进入单名。。");
                                                        Intent intent = new Intent();
                                                        intent.setClass(mContext, ErpOrderActivity.class);
                                                        // index is the one-based row position in datas as
                                                        // text, for example "1" for the first row shown; it
                                                        // is not the machine number, which goes in jiqiID.
                                                        intent.putExtra("index", mCurrentTouchedX + 1 + "");
                                                        intent.putExtra("isZhiJi", true);
                                                        System.out.println("billId"+datas.get(mCurrentTouchedX).getOrderID());
                                                        // Child 1 sends the first order's color, size and
                                                        // order IDs, child 3 the second set and child 5 the
                                                        // third set; empty color or size IDs are sent as the
                                                        // empty string.
                                                        if(j ==1){ //单号
                                                            intent.putExtra("ColorID", TextUtils.isEmpty(datas.get(mCurrentTouchedX).getColorID())?"":datas.get(mCurrentTouchedX).getColorID());
                                                            intent.putExtra("SizeID", !TextUtils.isEmpty(datas.get(mCurrentTouchedX).getSizeID())?datas.get(mCurrentTouchedX).getSizeID():"");
                                                            intent.putExtra("billId", datas.get(mCurrentTouchedX).getOrderID());
                                                        }
                                                        else if(j == 3){
                                                            intent.putExtra("ColorID", TextUtils.isEmpty(datas.get(mCurrentTouchedX).getColorID2())?"":datas.get(mCurrentTouchedX).getColorID2());
                                                            intent.putExtra("SizeID", !TextUtils.isEmpty(datas.get(mCurrentTouchedX).getSizeID2())?datas.get(mCurrentTouchedX).getSizeID2():"");
                                                            intent.putExtra("billId", datas.get(mCurrentTouchedX).getOrderID2());
                                                        }else if(j == 5){
                                                            intent.putExtra("ColorID", TextUtils.isEmpty(datas.get(mCurrentTouchedX).getColorID3())?"":datas.get(mCurrentTouchedX).getColorID3());
                                                            intent.putExtra("SizeID", !TextUtils.isEmpty(datas.get(mCurrentTouchedX).getSizeID3())?datas.get(mCurrentTouchedX).getSizeID3():"");
                                                            intent.putExtra("billId", datas.get(mCurrentTouchedX).getOrderID3());
                                                        }else if(j == 19){
                                                            intent.putExtra("ColorID", "");
                                                            intent.putExtra("SizeID", "");
                                                            intent.putExtra("billId",datas.get(mCurrentTouchedX).getColorName());
                                                        }

                                                        intent.putExtra("gongxuming", "织机");
                                                        intent.putExtra("jiqiID",datas.get(mCurrentTouchedX).getJiqiID());
                                                        startActivity(intent);
                                                        mCurrentTouchedX = -1;
                                                        mCurrentTouchedCanScrollY = -1;
                                                    }else if((j == 17 || j == 19) && mCurrentTouchedX != 0){
                                                        System.out.println("进来了没有？？？？？？？？？");
                                                        mCurrentTouchedX = -1;
                                                        mCurrentTouchedCanScrollY = -1;
                                                    }
                                                    Log.e("tag",mCurrentTouchedCanScrollY+"==mCurrentTouchedCanScrollY");
                                                }else
                                                {
                                                    // Odd children that are not EditTexts become active
                                                    // only for columns 6 and 7; any other column clears
                                                    // the active cell.
                                                    int gdindex = j / 2;
                                                    if (gdindex == 6){ //工艺技术要求
                                                        mCurrentTouchedX = touchedPosition;
                                                        mCurrentTouchedCanScrollY = gdindex;
                                                    }else if(gdindex == 7){
                                                        mCurrentTouchedX = touchedPosition;
                                                        mCurrentTouchedCanScrollY = gdindex;
                                                    }else
                                                    {
                                                        mCurrentTouchedX = -1;
                                                        mCurrentTouchedCanScrollY = -1;
                                                    }
                                                }

                                                // Only one row can be pending at a time: a tap on a
                                                // different row is ignored until a save succeeds.
                                                // For example, after editing row 4, a tap on row 7
                                                // clears the active cell and row 4 stays pending;
                                                // after a successful save, the next tapped row takes
                                                // over.
                                                if (mCurrentTouchedX > -1)
                                                {
                                                    if (saveSuccess || lastEditPosition == -1)//保存成功或者，之前没有编辑过，现在一定创建了编辑状态，为了和下一个判定统一故在此改变
                                                    {
                                                        lastEditPosition = mCurrentTouchedX;
                                                        saveSuccess = false;
                                                    }else if (lastEditPosition != mCurrentTouchedX)//编辑过，但是这一次编辑的不是上一次编辑的，那么本次无效
                                                    {
                                                        mCurrentTouchedX = -1;
                                                        mCurrentTouchedCanScrollY = -1;
                                                    }
                                                }
                                                // Rebinding applies the new focus state, so only the
                                                // active cell becomes focusable and gets the
                                                // keyboard. Returning true consumes the release.
                                                adapter.notifyDataSetChanged();
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
            // Unhandled events, including every down event, are left to the view, so the list
            // still scrolls vertically.
            return false;
        }
    }
    /**
     * Registered on the header scroll view once per inflated row; each header scroll smoothly
     * moves that row's scroll view to the same offset, which keeps all the columns aligned.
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
     * Called for every bound row. It disables text watching, cancels the previous timer and arms a
     * new one, so watching resumes 300 ms after the last bind. If the active row is on screen at
     * that moment, its scroll view is also moved to the header's offset.
     */
    private void startWatch() {
        enableTextChangeWatch = false;
        watchHandle.removeCallbacksAndMessages(null);
        watchHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCurrentTouchedX >= loom_management_table.getFirstVisiblePosition() && mCurrentTouchedX <= loom_management_table.getLastVisiblePosition()) {

                    // The child index is the datas position minus the first visible position, the
                    // same mapping the tap handler uses to find the row.
                    View itemView = loom_management_table.getChildAt(mCurrentTouchedX - loom_management_table.getFirstVisiblePosition());
                    if (itemView != null) {
                        ViewHolder holder = (ViewHolder) itemView.getTag();
                        holder.horizontalScrollView.smoothScrollTo(horizontalScrollVie_head.l, horizontalScrollVie_head.t);
                    }
                }
                enableTextChangeWatch = true;
            }
        }, 300);
    }



    /**
     * Returns whether a raw screen point lies inside the view. getDrawingRect gives the size and
     * getLocationOnScreen gives the top-left corner on screen; for example, a 200 × 80 view at
     * (100, 300) becomes the rect (100, 300) to (300, 380), which contains (150, 350).
     * Rect.contains excludes the right and bottom edges, and a null view returns false.
     */
    private boolean isInViewZone(View view, int x, int y)
    {
        if (view == null)
        {
            Log.e(Tag, Tag+" isInViewZone view null");
            return false;
        }
        if (mRect == null)
        {
            mRect = new Rect();
        }
        view.getDrawingRect(mRect);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Right and bottom are computed before left and top are overwritten, because they need the
        // original width and height.
        mRect.right = mRect.right - mRect.left + location[0];
        mRect.bottom = mRect.bottom - mRect.top + location[1];
        mRect.left = location[0];
        mRect.top = location[1];

        return mRect.contains(x, y);
    }

    /**
     * Draws datas. Each recycled view is built once, and every bind refills all the cells,
     * realigns the row's scroll view with the header, and sets focus so that only the active cell
     * can take input.
     */
    public class ErpLoomManagementAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public LoomManagementInfo getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row gets its own text watcher and a scroll listener on the header scroll view;
            // a recycled row reuses both through its tag, so neither is added twice to the same
            // row.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_erp_loom_management_tail, null);
                holder = new ViewHolder();


                holder.loom_management_item_parent = (LinearLayout) convertView.findViewById(R.id.loom_management_item_parent);
                holder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                holder.horizontalScrollView_containter = (LinearLayout) convertView.findViewById(R.id.horizontalScrollView_containter);
                holder.ID = (TextView) convertView.findViewById(R.id.tv1);
                holder.OrderName = (EditText) convertView.findViewById(R.id.OrderName);
                holder.CategoryName = (EditText) convertView.findViewById(R.id.CategoryName);
                holder.SizeName = (EditText) convertView.findViewById(R.id.SizeName);
                holder.MachineName = (EditText) convertView.findViewById(R.id.MachineName);
                holder.MachineNeedlesNum = (EditText) convertView.findViewById(R.id.MachineNeedlesNum);
                holder.TechnicalRequirements = (EditText) convertView.findViewById(R.id.TechnicalRequirements);
                holder.DayShift = (EditText) convertView.findViewById(R.id.DayShift);
                holder.NightShift = (EditText) convertView.findViewById(R.id.NightShift);
                holder.NextOrder = (EditText) convertView.findViewById(R.id.NextOrder);
                holder.NextOrder2 = (EditText) convertView.findViewById(R.id.NextOrder2);
                holder.Date = (EditText) convertView.findViewById(R.id.Date);
                holder.Remarks = (EditText) convertView.findViewById(R.id.Remarks);
                holder.AllNum = (EditText) convertView.findViewById(R.id.AllNum);
                holder.Remainder = (EditText) convertView.findViewById(R.id.Remainder);
                holder.MachineYield = (EditText) convertView.findViewById(R.id.MachineYield);
                holder.DefectiveNum = (EditText) convertView.findViewById(R.id.DefectiveNum);
                holder.ScrapsNum = (EditText) convertView.findViewById(R.id.ScrapsNum);

                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));
                holder.mTextWatcher = new TextChangeWatch();
                holder.OrderName.addTextChangedListener(holder.mTextWatcher);
                holder.CategoryName.addTextChangedListener(holder.mTextWatcher);
                holder.SizeName.addTextChangedListener(holder.mTextWatcher);
                holder.MachineName.addTextChangedListener(holder.mTextWatcher);
                holder.MachineNeedlesNum.addTextChangedListener(holder.mTextWatcher);
                holder.TechnicalRequirements.addTextChangedListener(holder.mTextWatcher);
                holder.DayShift.addTextChangedListener(holder.mTextWatcher);
                holder.NightShift.addTextChangedListener(holder.mTextWatcher);
                holder.NextOrder.addTextChangedListener(holder.mTextWatcher);
                holder.NextOrder2.addTextChangedListener(holder.mTextWatcher);
                holder.Date.addTextChangedListener(holder.mTextWatcher);
                holder.Remarks.addTextChangedListener(holder.mTextWatcher);
                holder.AllNum.addTextChangedListener(holder.mTextWatcher);
                holder.Remainder.addTextChangedListener(holder.mTextWatcher);
                holder.MachineYield.addTextChangedListener(holder.mTextWatcher);
                holder.DefectiveNum.addTextChangedListener(holder.mTextWatcher);
                holder.ScrapsNum.addTextChangedListener(holder.mTextWatcher);

                // Widths are applied only when the row is created; a recycled row keeps the widths
                // it was created with.
                setViewHolder(holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Text watching is switched off before the cells below are filled, so those setText
            // calls do not write into datas.
            startWatch();

            holder.ID.setText(datas.get(position).getJiqiID());
            holder.OrderName.setText(datas.get(position).getOrderNo());
            //品名
            if (!TextUtils.isEmpty(datas.get(position).getQuantity()) && !TextUtils.isEmpty(datas.get(position).getRemarkYiZhi())) {
                // When both amounts are present, the category cell shows the name, a dash and the
                // remainder to two decimals; for example, quantity "100" and RemarkYiZhi "30.5"
                // with category A show "A-69.50". Amounts that are not numbers throw here.
                holder.CategoryName.setText(datas.get(position).getCategoryName() + "-" + String.format("%.2f", Double.parseDouble(datas.get(position).getQuantity()) - Double.parseDouble(datas.get(position).getRemarkYiZhi())));
            } else{
                holder.CategoryName.setText(datas.get(position).getCategoryName());
            }

            // Size and color share one cell joined by a slash, so two empty strings show just "/".
            holder.SizeName.setText(datas.get(position).getSizeName() + "/" + datas.get(position).getColorName());
            holder.MachineName.setText(datas.get(position).getRemark1jiqiname());
            holder.MachineNeedlesNum.setText(datas.get(position).getRemark2zhenshu());
            holder.TechnicalRequirements.setText(datas.get(position).getRemark0GongYi());
            holder.DayShift.setText(datas.get(position).getGongHaoBai());
            holder.NightShift.setText(datas.get(position).getGongHaoWan());
            holder.NextOrder.setText(datas.get(position).getOrderNo2());
            holder.NextOrder2.setText(datas.get(position).getOrderNo3());
            holder.Date.setText(datas.get(position).getDate());
            holder.Remarks.setText(datas.get(position).getRemark3beizhu());
            holder.AllNum.setText(datas.get(position).getQuantity());

            // Without a quantity, the remaining-amount cell stays blank even if RemarkYiZhi has a
            // value.
            if (TextUtils.isEmpty(datas.get(position).getQuantity())) {         //未编制
                holder.Remainder.setText("");
            } else {
                holder.Remainder.setText(datas.get(position).getRemarkYiZhi());
            }

            // A recycled row may carry an old offset, so each bind jumps to the header's current
            // offset without animation.
            holder.horizontalScrollView.scrollTo(horizontalScrollVie_head.l, horizontalScrollVie_head.t);

            for (int i = 0; i < holder.horizontalScrollView_containter.getChildCount(); i++) {
                if (holder.horizontalScrollView_containter.getChildAt(i) instanceof EditText) {
                    // Only the EditText at child index mCurrentTouchedCanScrollY × 2 + 1 of the
                    // active row gets focus, a cursor at the end and the soft keyboard. Every
                    // other EditText is made unfocusable, so taps reach the touch listener instead
                    // of starting an edit.
                    EditText et = (EditText) holder.horizontalScrollView_containter.getChildAt(i);
                    //保证原先获取焦点的未发生变化
                    if (position == mCurrentTouchedX && i == (mCurrentTouchedCanScrollY * 2 + 1)) {
                        Log.e(Tag, Tag+" show InputMethod mCurrentTouchedX = "+mCurrentTouchedX+"  mCurrentTouchedCanScrollY = "+mCurrentTouchedCanScrollY);
                        et.setFocusable(true);
                        et.setFocusableInTouchMode(true);
                        et.requestFocus();
                        et.setSelection(et.getText().toString().length());
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
                    }else{
                        et.setFocusable(false);
                        et.setFocusableInTouchMode(false);
                        et.clearFocus();
                    }

                }
            }

            // The tapped row's ID cell is red and all the others white; the color is set on every
            // bind because views are recycled.
            if (listClick.contains(position)) {
                holder.ID.setBackgroundColor(getResources().getColor(R.color.red));
            } else {
                holder.ID.setBackgroundColor(getResources().getColor(R.color.white));
            }

            // Each bind re-arms the header notification, which fires once when binding settles.
            startRePlace();
            return convertView;
        }

    }

    /**
     * Header cells, looked up in the activity layout by findViewById; only the cell references and
     * the parent are filled there.
     */
    private class ViewHeaderHolder {
        LinearLayout loom_management_item_parent;
        TextView ID;    //序号
        TextView OrderName;    //单号
        TextView CategoryName;    //品名
        TextView SizeName;    //规格 / 颜色
        TextView MachineName;    //机器名称
        TextView MachineNeedlesNum;    //针数
        TextView TechnicalRequirements;    //工艺技术要求
        TextView DayShift;    //员工工号 //白班
        TextView NightShift;  // 晚班
        TextView NextOrder;  // 下单
        TextView NextOrder2;  // 下下单
        TextView Date;//下单日期
        TextView Remarks;//备注
        TextView AllNum;    //数量
        TextView Remainder;    //剩余
        TextView MachineYield;    //每机产
        TextView DefectiveNum;    // 次品
        TextView ScrapsNum;    //废品
        MyHScrollView horizontalScrollView;//滑动条
    }

    /**
     * Per-row view references kept in the row's tag. The text cells are EditTexts stored as
     * TextView, and mTextWatcher is the single watcher attached to all of them.
     */
    private class ViewHolder {
        LinearLayout loom_management_item_parent;
        TextView ID;    //序号
        TextView OrderName;    //单号
        TextView CategoryName;    //品名
        TextView SizeName;    //规格 / 颜色
        TextView MachineName;    //机器名称
        TextView MachineNeedlesNum;    //针数
        TextView TechnicalRequirements;    //工艺技术要求
        TextView DayShift;    //员工工号 //白班
        TextView NightShift;  // 晚班
        TextView NextOrder;  // 下单
        TextView NextOrder2;  // 下下单
        TextView Date;//下单日期
        TextView Remarks;//备注
        TextView AllNum;    //数量
        TextView Remainder;    //剩余
        TextView MachineYield;    //每机产
        TextView DefectiveNum;    // 次品
        TextView ScrapsNum;    //废品

        MyHScrollView horizontalScrollView;//滑动条
        LinearLayout horizontalScrollView_containter;
        TextChangeWatch mTextWatcher;
    }
    /**
     * Uploads the pending row with the current user account. On success the pending slot is freed
     * and saveSuccess is set, so the next tapped row can be edited. On failure the same row stays
     * pending and can be saved again.
     */
    private void saveData() {
        JSONArray jsonArray = getSaveData();
        // An empty array means there is no pending row, or the pending index no longer fits datas.
        if (jsonArray.length() < 1) {
            SingleToask.showMsg("没有数据可保存", mContext);
            return;
        }
      HttpRequestUtil.erpAddJIQIGUANLI(jsonArray, UserMsgSp.getUserAccount(), new HttpResponseHandler(mContext,getRightView()) {
                @Override
                public void Start() {
                }

                @Override
                public void Success() {
                    SingleToask.showMsg("保存成功", mContext);
                    saveSuccess = true;
                    lastEditPosition = -1;
                }

                @Override
                public void Failure() {
                    saveSuccess = false;
                }
            });
        }
    /**
     * Builds a one-element array from datas at lastEditPosition, or returns an empty array if
     * nothing is pending. Empty machine ID, order number and order ID are sent as "0", and other
     * empty fields as "". lastEditPosition is an index into the currently filtered datas, and
     * filtterData moves it to follow the pending row.
     */
    private JSONArray getSaveData() {
        JSONArray jsonArray = new JSONArray();
        if (lastEditPosition < 0) {
            return jsonArray;
        }

        try {
            // An index beyond datas throws here and is caught below, which leaves the array empty.
            LoomManagementInfo info = datas.get(lastEditPosition);
            JSONObject object = new JSONObject();
            Log.e(Tag, Tag+" getSaveData = "+info.getJiqiID());
            // Only these keys are sent; Date, Quantity, RemarkYiZhi and the second and third size
            // and color IDs are not included.
            object.put("jiqiID", TextUtils.isEmpty(info.getJiqiID()) ? "0" : info.getJiqiID());
            object.put("OrderNo", TextUtils.isEmpty(info.getOrderNo()) ? "0" : info.getOrderNo());
            object.put("OrderID", TextUtils.isEmpty(info.getOrderID()) ? "0" : info.getOrderID());
            object.put("CategoryName", TextUtils.isEmpty(info.getCategoryName()) ? "" : info.getCategoryName());
            object.put("ColorID", TextUtils.isEmpty(info.getColorID()) ? "" : info.getColorID());
            object.put("ColorName", TextUtils.isEmpty(info.getColorName()) ? "" : info.getColorName());
            object.put("GongHaoBai", TextUtils.isEmpty(info.getGongHaoBai()) ? "" : info.getGongHaoBai());
            object.put("GongHaoWan", TextUtils.isEmpty(info.getGongHaoWan()) ? "" : info.getGongHaoWan());
            object.put("RemarkGongYi", TextUtils.isEmpty(info.getRemark0GongYi()) ? "" : info.getRemark0GongYi());
            object.put("Remark1", TextUtils.isEmpty(info.getRemark1jiqiname()) ? "" : info.getRemark1jiqiname());
            object.put("Remark2", TextUtils.isEmpty(info.getRemark2zhenshu()) ? "" : info.getRemark2zhenshu());
            object.put("Remark3", TextUtils.isEmpty(info.getRemark3beizhu()) ? "" : info.getRemark3beizhu());
            object.put("SizeId", TextUtils.isEmpty(info.getSizeID()) ? "" :info.getSizeID());
            object.put("OrderID2", TextUtils.isEmpty(info.getOrderID2()) ? "" : info.getOrderID2());
            object.put("OrderNo2", TextUtils.isEmpty(info.getOrderNo2()) ? "" : info.getOrderNo2());
            object.put("OrderID3", TextUtils.isEmpty(info.getOrderID3()) ? "" : info.getOrderID3());
            object.put("OrderNo3", TextUtils.isEmpty(info.getOrderNo3()) ? "" : info.getOrderNo3());
            jsonArray.put(object);
            System.out.println("datas.size======="+datas.size()+"jsonArray.length========="+jsonArray.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }
    /**
     * 输入最小、最大机器ID后重新加载
     */
    private void showInputDialog() {
        // The dialog's result string is stored as the machine ID filter and the list is reloaded;
        // if a request is already running, the reload is skipped and the new filter applies on the
        // next load.
        new EditDialogJiqi(mContext, "机器ID", "请输入最小机器ID", "请输入最大机器ID", new EditDialogJiqi.IListener() {
            @Override
            public void onResult(String s) {
                System.out.println("input == "+s);
                jiqiId = s;
                initData("","");
            }
        }).show();
    }
}
