/*
 * Builds a dialog that shows order rows from a JSON array as a grid, with one row per color, one
 * column per size and quantities in the cells. Tapping cells selects them, and the confirm button
 * hands the selected size and color IDs to a listener. The constructor inflates the layout and
 * runs iniDialog, which groups the rows, fills one cell per row and column, adds a totals row,
 * then wires up the buttons, the header and the list adapter. colorList is shared state: the
 * adapter draws it, its cell click handlers flip selection flags in it, and the confirm button
 * reads those flags back.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.bean.erp.Packing;
import com.quaterel.bean.main.MenuNumInfo;
import com.quaterel.bean.main.MingXiInfo;
import com.quaterel.bean.main.MingXiSizeInfo;
import com.quaterel.config.SystemSp;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpOrderDialog12 implements View.OnClickListener {

    public static final String Tag = "ErpOrderDialog";
    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;
    private ListView lv_table;

    private Button btn_fenzu;
    private Button btn_xuan_ma;

    /**
     * Source rows, read by the keys remark, remark2, ColorID, ColorName, SizeID, SizeName and
     * Quantity. If a key is missing, that row's JSONException is caught and the row is skipped
     * only for the pass in which it was read.
     */
    private JSONArray packArrays;

    private TextView tv_bill_name;
    private TextView tv_kuan_name;

    private TextView tv_color;

    private String tvBillName;
    private String tvKuanName;

    /**
     * Grid rows, one per distinct remark plus ColorName pair in first-seen order, each holding one
     * cell per header column. When packArrays is non-null the totals row (remark1 "-888") is
     * appended last. This list is the adapter's data and the source of the selection result.
     */
    private List<MingXiInfo> colorList = new ArrayList<>();


    private Map<String, HashMap<String, String>> orderMap = new HashMap<>();

    private ErpDlgOrderAdapter erpDlgOrderAdapter;

    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;

    /**
     * Pixel size of every grid cell (60dp by 40dp). Header and row cells share it so their columns
     * keep the same width.
     */
    private int textWidth;
    private int textHight;

    /**
     * Touch state for ListViewAndHeadViewTouchLinstener: msg is 1 while the latest move is at
     * least as horizontal as vertical, else 0, and x and y keep the raw screen position of
     * ACTION_DOWN.
     */
    private int msg = 0;
    private float x = 0;
    private float y = 0;



    //触屏时间
    private long downTimeMill;

    /**
     * The view is inflated before iniDialog runs because iniDialog looks up its children; once
     * this returns the dialog is fully built and show() can be called. A null packArrays gives an
     * empty grid with no totals row.
     */
    public ErpOrderDialog12(Context context, JSONArray packArrays,String tvBillName,String tv_kuan_name ) {
        mContext = context;
        this.packArrays = packArrays;


        this.tvBillName = tvBillName;
        this.tvKuanName = tv_kuan_name;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_erp_order12, null);

        iniDialog();
    }

    /**
     * onResult gets the selected cells as "sizeId.colorID" pairs joined by "-", or an empty string
     * when nothing is selected.
     */
    public interface IListener {
        void onResult(String ordermxID);
    }

    private IListener listener;

    public void setListener(ErpOrderDialog12.IListener listener) {
        this.listener = listener;
    }

    private void iniDialog() {

        System.out.println("iniDialoginiDialog "+ GsonUtil.BeanToJson(packArrays));
        // headbean is never put in colorList; its size list defines the columns and their order
        // for the header, the cells and the totals.
        MingXiInfo headbean = new MingXiInfo();
        headbean.setName("颜色");
        headbean.setRemark1("-999");

        // Sums quantities under a key made by concatenating remark, remark2 and ColorID. Example:
        // two rows with remark "A", remark2 "M", ColorID "3" and Quantity "2" and "5" give one
        // entry named "AM3" with quantity "7".
        List<MenuNumInfo> tempList = new ArrayList<>();//只用于数字展示


        if(packArrays != null) {

            for (int i = 0; i < packArrays.length(); i++) {
                try {
                    JSONObject object = packArrays.getJSONObject(i);
                    //统计各个尺码数量
                    if(tempList.size() != 0){

                        boolean isContain = false;
                        int position = 0;
                        for (int i2 = 0; i2 < tempList.size(); i2++) {
                            if(tempList.get(i2).getName().equals(object.getString("remark")+object.getString("remark2")+object.getString("ColorID"))){
                                isContain = true;
                                position = i2;
                                break;
                            }
                        }

                        if(isContain){//颜色尺码已经有了就直接更新数据
                            if(!TextUtils.isEmpty(object.getString("Quantity"))){
                                // Quantities must be integer strings; Integer.valueOf throws
                                // NumberFormatException for anything else, and only JSONException
                                // is caught here.
                                int value = Integer.valueOf(tempList.get(position).getQuantity()) + ( Integer.valueOf(object.getString("Quantity")));
                                tempList.get(position).setQuantity(value+"");
                            }


                        }else{
                            MenuNumInfo numInfo = new MenuNumInfo();
                            numInfo.setName(object.getString("remark")+object.getString("remark2")+object.getString("ColorID"));
                            // An empty Quantity leaves the new entry's quantity unset.
                            if(!TextUtils.isEmpty(object.getString("Quantity"))){
                                numInfo.setQuantity(object.getString("Quantity"));
                            }
                            tempList.add(numInfo);
                        }
                    }else{

                        MenuNumInfo numInfo = new MenuNumInfo();
                        numInfo.setName(object.getString("remark")+object.getString("remark2")+object.getString("ColorID"));
                        if(!TextUtils.isEmpty(object.getString("Quantity"))){
                            numInfo.setQuantity(object.getString("Quantity"));
                        }
                        tempList.add(numInfo);

                    }
                } catch (JSONException e) {
                    System.out.println("JSONExceptionJSONException111222"+e.toString());
                    e.printStackTrace();
                }
            }



            System.out.println("printStackTraceprintStackTrace "+GsonUtil.BeanToJson(tempList));
            // Collects the columns: one per distinct remark2, in first-seen order. SizeName
            // becomes the header text, and SizeID and ColorID are taken from the first row with
            // that remark2.
            for (int i = 0; i < packArrays.length(); i++) {
                try {
                    JSONObject object = packArrays.getJSONObject(i);
                    System.out.println("printStackTraceprintStackTrace222 "+GsonUtil.BeanToJson(object));
                    boolean isHeadShow = false;
                    //筛选所有的尺码分组
                    for (int i2 = 0; i2 < headbean.getSizeList().size(); i2++) {
                        if (object.getString("remark2").equals(headbean.getSizeList().get(i2).getRemark2())) {
                            isHeadShow = true;
                        }
                    }
                    if (!isHeadShow) {
                        MingXiSizeInfo sizeInfo = new MingXiSizeInfo();
                        sizeInfo.setRemark2(object.getString("remark2"));//真实的尺码
                        sizeInfo.setName(object.getString("SizeName"));//没有实际作用，只为查看
                        sizeInfo.setSizeId(object.getString("SizeID"));
                        sizeInfo.setColorID(object.getString("ColorID"));


                        headbean.getSizeList().add(sizeInfo);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }



            //筛选所有的颜色分组数据
            for (int i = 0; i < packArrays.length(); i++) {
                try {
                    // Rows are keyed on remark plus ColorName; remark goes into remark1 and
                    // ColorName is the label shown in the row.
                    JSONObject object = packArrays.getJSONObject(i);
                    MingXiInfo bean = new MingXiInfo();
                    boolean isShow = false;
                    for (int i2 = 0; i2 < colorList.size(); i2++) {
                        if ((object.getString("remark") + object.getString("ColorName")).equals(colorList.get(i2).getRemark1() + colorList.get(i2).getName())) {
                            isShow = true;
                        }
                    }

                    if (!isShow) {
                        bean.setRemark1(object.getString("remark"));//真实颜色
                        bean.setName(object.getString("ColorName"));
                        colorList.add(bean);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            //颜色 和尺码的合并组成一个二维数据
            for (int i = 0; i < colorList.size(); i++) {

                //每个单元格需要创建一个对象
                for (int j = 0; j < headbean.getSizeList().size(); j++) {
                    // For each cell, the first row that matches both its color pair and its
                    // column's remark2 supplies remark, ColorName, SizeID and ColorID, and the
                    // quantity is looked up in tempList under that row's key. Example: color
                    // remark "A", column remark2 "M" and a first match with ColorID "3" give the
                    // cell the summed quantity of "AM3", such as "7". The break stops the scan at
                    // that match.
                    MingXiSizeInfo size = new MingXiSizeInfo();
                    for (int i2 = 0; i2 < packArrays.length(); i2++) {
                        try {
                            JSONObject object = packArrays.getJSONObject(i2);
                            if ((object.getString("remark") + object.getString("ColorName")).equals(colorList.get(i).getRemark1() + colorList.get(i).getName())
                                    && headbean.getSizeList().get(j).getRemark2().equals(object.getString("remark2"))) {
                                size.setRemark2(object.getString("remark2"));
                                size.setRemark1(object.getString("remark"));
                                size.setColorName(object.getString("ColorName"));
                                //找到对应的数量
                                for (int k = 0; k < tempList.size(); k++) {
                                    if (tempList.get(k).getName().equals(object.getString("remark") + object.getString("remark2") + object.getString("ColorID"))) {
                                        size.setName(tempList.get(k).getQuantity());
                                        break;//找到就跳出
                                    }
                                }
                                size.setSizeId(object.getString("SizeID"));
                                size.setColorID(object.getString("ColorID"));

                                break;
                            } else {
                                // While no match has been found, the cell keeps the fields of the
                                // row just scanned, with count "0". A cell with no matching row at
                                // all ends up with the last row's fields and "0", but its size ID
                                // comes from its column and its color ID from a row of its color.
                                size.setRemark2(object.getString("remark2"));
                                size.setRemark1(object.getString("remark"));
                                size.setColorName(object.getString("ColorName"));
                                size.setName("0");
                                size.setSizeId(headbean.getSizeList().get(j).getSizeId());
                                if ((object.getString("remark") + object.getString("ColorName")).equals(colorList.get(i).getRemark1() + colorList.get(i).getName())) {
                                    size.setColorID(object.getString("ColorID"));
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    // Every row gets exactly one cell per column, in column order; the adapter and
                    // the totals depend on this.
                    colorList.get(i).getSizeList().add(size);


                }


            }

            // Marks the totals row with remark1 "-888". Its cells get remark2 "-666", which the
            // cell click handler uses to block selection; these cells carry no size or color ID.
            MingXiInfo bean = new MingXiInfo();
            bean.setName("总数");
            bean.setRemark1("-888");

            //最后一行总数
            for (int j = 0; j < headbean.getSizeList().size(); j++) {//表头尺码的总数

                // Adds up, for each column, every row cell whose remark2 equals the column's
                // remark2 and whose count is non-empty. Example: counts "7", "0" and "2" in column
                // M give "9". The totals row is appended only after this loop, so it never counts
                // itself.
                int intSize = 0;
                for (int i = 0; i < colorList.size(); i++) {//每行

                    if (!colorList.get(i).getRemark1().equals("-999")) {
                        //尺码叠加
                        for (int k = 0; k < colorList.get(i).getSizeList().size(); k++) {
                            //如果表头尺码一样则叠加
                            if (headbean.getSizeList().get(j).getRemark2().equals(colorList.get(i).getSizeList().get(k).getRemark2()) && !TextUtils.isEmpty(colorList.get(i).getSizeList().get(k).getName())) {
                                intSize = intSize + Integer.valueOf(colorList.get(i).getSizeList().get(k).getName());
                            }
                        }
                    }

                }
                MingXiSizeInfo bean2 = new MingXiSizeInfo();
                bean2.setRemark2("-666");
                bean2.setName(intSize + "");
                bean.getSizeList().add(bean2);


            }
            colorList.add(bean);

        }


        // Converts the cell size from dp to pixels for the current display.
        textWidth = (int) CommonUtils.dpToPixel(60, mContext);
        textHight = (int) CommonUtils.dpToPixel(40, mContext);

        lv_table = (ListView) mDialogView.findViewById(R.id.lv_table2);
        btn_fenzu = (Button) mDialogView.findViewById(R.id.btn_fenzu);
        btn_xuan_ma = (Button) mDialogView.findViewById(R.id.btn_xuan_ma);

        tv_bill_name = (TextView) mDialogView.findViewById(R.id.tv_bill_name);
        tv_kuan_name = (TextView) mDialogView.findViewById(R.id.tv_kuan_name);


        tv_bill_name.setText(tvBillName);
        tv_kuan_name.setText(tvKuanName);


        // Closes the dialog without calling the listener.
        btn_fenzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialog.dismiss();

            }
        });
        // Joins the selected cells, scanning rows top to bottom and cells left to right. The
        // listener, if set, gets the result, and the dialog closes either way.
        btn_xuan_ma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (listener != null) {

                    String prefix = "";
                    for (int i = 0; i < colorList.size(); i++) {
                        for (int j = 0; j < colorList.get(i).getSizeList().size(); j++) {

                            if(colorList.get(i).getSizeList().get(j).isSelect()){

                                // Example: selected cells with size IDs 12 and 14, both with color
                                // ID 5, build "12.5-14.5-".
                                prefix = prefix + colorList.get(i).getSizeList().get(j).getSizeId()+"."+colorList.get(i).getSizeList().get(j).getColorID()+"-";

                            }
                        }
                    }
                    // Cuts the trailing "-", giving "12.5-14.5". The emptiness check matters
                    // because substring(0, -1) on an empty string would throw.
                    if(!TextUtils.isEmpty(prefix)){
                        prefix = prefix.substring(0,prefix.length()-1);
                    }

                    System.out.println("OnClickListenerOnClickListener "+prefix);
                    // The listener is called even when nothing is selected, in which case it gets
                    // "".
                    listener.onResult(prefix);

                }

                mDialog.dismiss();
            }
        });
        tv_color = (TextView) mDialogView.findViewById(R.id.tv_color);


        // INVISIBLE, unlike GONE, hides the header's color cell but keeps its space in the layout.
        tv_color.setVisibility(View.INVISIBLE);

        horizontalScrollVie_head = (MyHScrollView) mDialogView.findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) mDialogView.findViewById(R.id.horizontalScrollView_containter);



        try {
            // Clears the header container, then adds one gray cell per column in column order,
            // showing each column's SizeName.
            horizontalScrollView_containter_head.removeAllViews();

            for (int i = 0; i < headbean.getSizeList().size(); i++) {
                TextView textView = new TextView(mContext);
                textView.setBackgroundColor(Color.parseColor("#F0F0F0"));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(textWidth, textHight);
                textView.setLayoutParams(layoutParams);
                ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
                textView.setGravity(Gravity.CENTER);
                textView.setText(headbean.getSizeList().get(i).getName() + "");

                horizontalScrollView_containter_head.addView(textView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The dialog is created only after every view in mDialogView has been found and filled.
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);


        // 按空白处可以取消
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // 设置窗口宽度
        Window w = mDialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Puts 90% of the width stored in SystemSp into the window's layout attributes.
        // Multiplying before dividing keeps integer precision: 1080 gives 972.
        lp.width = SystemSp.getWidth() * 9 / 10;


        //点击空白区域是否能取消dialog显示
        mDialog.setCanceledOnTouchOutside(true);


        // The adapter is attached last, once colorList, including the totals row, is complete.
        setTableList();
    }

    public void show() {
        // mDialog is built in iniDialog, so this check only matters if construction did not
        // finish.
        if (mDialog != null) {
            mDialog.show();
        }

    }


    /**
     * Clears the list, then attaches a new adapter; the adapter reads colorList directly and
     * copies nothing.
     */
    private void setTableList() {
        lv_table.setAdapter(null);
        erpDlgOrderAdapter = new ErpDlgOrderAdapter();
        lv_table.setAdapter(erpDlgOrderAdapter);
    }

    /**
     * Reused by isInViewZone so that hit tests during touch handling create no new Rect each time.
     */
    private Rect mRect = null;

    /**
     * Returns true when raw screen point (x, y) lies inside view v, and false for a null view.
     */
    private boolean isInViewZone(View v, int x, int y) {
        if (v == null) {
            Log.e(Tag, "ErpOrderDialog isInViewZone view null");
            return false;
        }
        if (null == mRect) {
            mRect = new Rect();
        }
        // The drawing rect is shifted by the view's on-screen location. With zero scroll, a 60 by
        // 40 view at screen position (100, 200) gives the rect 100, 200, 160, 240.
        v.getDrawingRect(mRect);
        int[] l = new int[2];
        v.getLocationOnScreen(l);
        mRect.left = l[0];
        mRect.top = l[1];
        mRect.right += l[0];
        mRect.bottom += l[1];
        Log.e(Tag, "ErpOrderDialog isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(x, y);
    }


    /**
     * Registered on the header scroll view, one instance per created row view, so that each row
     * follows the header's horizontal offset.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Moves the row's scroll view to the header's new offsets, keeping its cells under
            // their header columns.
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }


    /**
     * Shows one list item per colorList entry, with the totals row last. Each item is a label plus
     * a horizontally scrolling strip of cell views.
     */
    public class ErpDlgOrderAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return colorList.size();
        }

        @Override
        public Packing getItem(int i) {
            // Returns no item; getView reads colorList by position instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_erp_dlg_order_table12, null);
                vh = new ViewHolder();


                vh.horizontalScrollView = (MyHScrollView) view.findViewById(R.id.horizontalScrollView);
                vh.horizontalScrollView_containter = (LinearLayout) view.findViewById(R.id.horizontalScrollView_containter);
                vh.tv_color = (TextView) view.findViewById(R.id.tv_color);

                // Cell views are made only when a row view is first inflated. Recycling is still
                // correct because every row, the totals row included, has the same number of
                // cells.
                for (int i = 0; i < colorList.get(position).getSizeList().size(); i++) {
                    TextView textView = new TextView(mContext);
                    textView.setTextColor(mContext.getResources().getColor(R.color.black));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(textWidth, textHight);
                    textView.setLayoutParams(layoutParams);
                    textView.setInputType(InputType.TYPE_CLASS_NUMBER);
                    textView.setTextSize(12);
                    textView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
                    textView.setPadding(1, 1, 1, 1);
                    textView.setGravity(Gravity.CENTER);
                    vh.horizontalScrollView_containter.addView(textView, textWidth, textHight);


                }

                // A row view registers with the header only once, when it is created; recycled
                // views keep that registration.
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(vh.horizontalScrollView));

                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }

            // The label is the 1-based position followed by the row name, for example "1" plus the
            // color name for the first row, and the position plus "总数" for the totals row.
            vh.tv_color.setText((position+1) + colorList.get(position).getName());
            vh.tv_color.setBackgroundColor(Color.parseColor("#F0F0F0"));


            for (int i = 0; i < colorList.get(position).getSizeList().size(); i++) {


                TextView textView = (TextView) vh.horizontalScrollView_containter.getChildAt(i);
                textView.setText(colorList.get(position).getSizeList().get(i).getName() + "");

                // Selected cells are drawn blue and the rest white; this runs on every bind, so
                // recycled cells show their current row's state.
                if(colorList.get(position).getSizeList().get(i).isSelect()){
                    textView.setBackgroundColor(mContext.getResources().getColor(R.color.color_blue));
                }else{
                    textView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }
                // finalI is a copy the click listener can capture. The listener is replaced on
                // every bind, so a recycled cell always acts on the row it currently shows.
                int finalI = i;


                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // A click toggles the selection of this cell, except in the totals row.
                        // Redrawing the whole list updates its background.
                        if ("-666".equals(colorList.get(position).getSizeList().get(finalI).getRemark2())) {
                            return;
                        }
                        colorList.get(position).getSizeList().get(finalI).setSelect(!colorList.get(position).getSizeList().get(finalI).isSelect());

                        notifyDataSetChanged();

                    }
                });


            }


            return view;
        }

        /**
         * Keeps a row's scroll view, cell container and label so recycled views skip repeated
         * lookups.
         */
        class ViewHolder {
            MyHScrollView horizontalScrollView;
            LinearLayout horizontalScrollView_containter;
            TextView tv_color;
        }
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Splits a gesture by direction. Horizontal moves are sent to the header scroll view, and
     * short taps on lv_table are matched to the visible cell under the finger.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Starts a new gesture: records its time and raw position, clears the
                    // direction flag and passes the event to the header so it can track a later
                    // drag.
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    Log.e(Tag, "ErpOrderDialog touch MotionEvent.ACTION_DOWN x=" + x);
                    Log.e(Tag, "ErpOrderDialog touch MotionEvent.ACTION_DOWN y=" + y);
                    horizontalScrollVie_head.onTouchEvent(event);
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    Log.e(Tag, "ErpOrderDialog touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag, "ErpOrderDialog touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
                    Log.e(Tag, "ErpOrderDialog touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));


                    // Ties count as horizontal. Example: moving 30 px across and 10 px down sets
                    // msg to 1, so the header scrolls, and the row views follow through their
                    // scroll listeners.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }


                    if (msg == 1) {
                        Log.e(Tag, "ErpOrderDialog touch MotionEvent.ACTION_MOVE msg == 1");
                        horizontalScrollVie_head.onTouchEvent(event);
                        // Returning true consumes the move, so the touched view does not also
                        // handle the event.
                        return true;
                    }
                }
                break;
                case MotionEvent.ACTION_UP: {
                    Log.e(Tag, "ErpOrderDialog touch MotionEvent.ACTION_UP");
                    // Tap detection applies only to touches delivered to lv_table; all other views
                    // fall through to false.
                    if (v == lv_table) {
                        Log.e(Tag, "ErpOrderDialog touch view == lv_table");
                        long upTimeMill = System.currentTimeMillis();
                        // A tap is an up event less than 1000 ms after the down and less than 50
                        // px from it on each axis.
                        if (upTimeMill - downTimeMill < 1* 1000) {
                            Log.e(Tag, "ErpOrderDialog touch upTimeMill - downTimeMill < " + 1 + "* " + 1000);
                            if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
                                Log.e(Tag, "ErpOrderDialog touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();
                                Log.e(Tag, "ErpOrderDialog touch firstVisPosition = " + firstVisPosition);
                                Log.e(Tag, "ErpOrderDialog touch lastVisPosition = " + lastVisPosition);
                                if (lastVisPosition >= 0) {
                                    Log.e(Tag, "ErpOrderDialog touch lastVisPosition >= 0");
                                    // ListView child indexes start at the first visible position,
                                    // so children 0 to size cover exactly the visible rows.
                                    int size = lastVisPosition - firstVisPosition;
                                    for (int i = 0; i <= size; i++) {
                                        Log.e(Tag, "ErpOrderDialog lv_table vis postion touch = " + i);
                                        View itemView = lv_table.getChildAt(i);
                                        if (itemView != null) {
                                            if (isInViewZone(itemView, (int) x, (int) y)) {
                                                LinearLayout horizontalScrollView_containter = (LinearLayout) itemView.findViewById(R.id.horizontalScrollView_containter);
                                                if (horizontalScrollView_containter != null) {
                                                    for (int j = 0; j < horizontalScrollView_containter.getChildCount(); j++) {
                                                        View view = horizontalScrollView_containter.getChildAt(j);
                                                        if (isInViewZone(view, (int) x, (int) y)) {

                                                            Log.e(Tag, "ErpOrderDialog touch find target--" + i + ":" + j);


                                                            // Consumes the up event once a cell under the down
                                                            // point is found; if none is found, the event falls
                                                            // through to return false.
                                                            return true;

                                                        }
                                                    }
                                                }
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
            return false;
        }
    }


}
