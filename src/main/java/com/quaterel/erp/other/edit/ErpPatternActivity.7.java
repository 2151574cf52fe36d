/*
 * Keeps an order-entry grid in which each ListView row is a color and each EditText inside a row
 * is a size, with the text of every cell held in recordMap. recordMap is keyed first by the
 * color's locationIndex and then by the size's locationIndex, plus a "beizhu" key for the row
 * remark. Helpers read cells, count filled cells and sum quantities overall and per size. The fill
 * methods copy a value from the first row or first column into other cells, writing the visible
 * EditTexts and also recordMap, so that rows scrolled off screen keep the value. A color list
 * adapter can move the chosen color to the front, or delete it on the server and then rebuild the
 * color bar, while EventBus handlers switch parts of the layout on or off.
 */
package com.quaterel.erp.other.edit;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.event.StyleEvent;
import com.quaterel.config.UserMsgSp;
import com.quaterel.event.ShowListEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.Logger;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.DialogWithYesOrNoUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpPatternActivity extends BaseActivity {
    private TextView tv_title;
    /**
     * yanSeId and chiMaId hold a color name and a size name; getColorId and getSizeId compare them
     * by value against the name lists to find the matching ID, and id is only printed when
     * getGuDingData cannot read the arrays.
     */
    private String id, yanSeId, chiMaId;
    /**
     * Arrays of JSON objects read through their "ID" field, and for sizes also "Name"; a color
     * deletion replaces colorArrays with a copy that no longer has the deleted entry.
     */
    private JSONArray colorArrays, sizeArrays;
    /**
     * Passed unchanged to the server call that deletes a color.
     */
    private boolean isMore = false;
    /**
     * Grid rows in ListView order, so the index of a row is its ListView position, and its
     * locationIndex is the outer key of recordMap.
     */
    private List<ColorTable> colorTables = new ArrayList<>();

    /**
     * 颜色、尺码
     */
    private List<String> colorContents, sizeContents, colorIDs, sizeIDs;
    private ListView lv_table;
    private PatternTableAdapter patternTableAdapter;
    /**
     * Scratch lists used to build the new color order before it is copied back into colorContents
     * and colorIDs.
     */
    private List<String> colorContents2 = new ArrayList<>();
    private List<String> colorIDs2 = new ArrayList<>();
    /**
     * Position highlighted in the color list; -1 means no color has been picked yet.
     */
    private int colorSelectPosition = -1;
    //记录所有的尺码名称，尺码ID、尺码位置
    private List<SizeTable> sizeTables = new ArrayList<>();
    private LinearLayout llChiMa1;
    private HorizontalScrollView horScroll_sizexx;
    /**
     * 当前触摸的颜色行、尺码列
     */
    private int mCurrentTouchedColorIndex = -1;
    /**
     * Both stay -1 until a cell is touched; the row fill acts only when the size index is 0, and
     * the column fill only when the color index is 0.
     */
    private int mCurrentTouchedSizeIndex = -1;
    /**
     * Values are the raw cell text, and a fill can store the text "null" when its source cell was
     * missing, which is why the counting methods skip "null" as well as empty text.
     */
    private HashMap<String, HashMap<String, String>> recordMap = new HashMap<>();
    //每个样码的数量
    private List<Long> allNumArraysSize = new ArrayList<>();
    private EditText edt_pihao;

    /**
     * 获取相应位置输入框的数据
     *
     * @param tableColorIndex
     * @param tableSizeIndex
     * @return
     */
    private String getRecordText(int tableColorIndex, int tableSizeIndex) {
        String record = "";
        if (recordMap.containsKey(colorTables.get(tableColorIndex).locationIndex)) {
            HashMap<String, String> hashMap = recordMap.get(colorTables.get(tableColorIndex).locationIndex);
            if (hashMap.containsKey(sizeTables.get(tableSizeIndex).locationIndex)) {
                /**
                 * 记录一个颜色的尺码,location是尺码
                 */
                record = hashMap.get(sizeTables.get(tableSizeIndex).locationIndex);
            }
        }
        Log.e(Tag, Tag + " getRecordText colorTables.get(tableColorIndex).locationIndex" + colorTables.get(tableColorIndex).locationIndex);
        Log.e(Tag, Tag + " getRecordText sizeTables.get(tableSizeIndex).locationIndex" + sizeTables.get(tableSizeIndex).locationIndex);
        Log.e(Tag, Tag + " getRecordText record" + record);
        return record;
    }

    //颜色备注
    private String getRamarkText(int tableColorIndex, String beizhu) {
        String record = "";
        if (recordMap.containsKey(colorTables.get(tableColorIndex).locationIndex)) {
            HashMap<String, String> hashMap = recordMap.get(colorTables.get(tableColorIndex).locationIndex);
            if (hashMap.containsKey(beizhu)) {
                record = hashMap.get(beizhu);
            }
        }
        Log.e(Tag, Tag + " getRamarkText record" + record);
        return record;
    }

    /**
     * 统计已填写的格子数
     *
     * @param dujian
     * @return
     */
    private int calAllNum2(int dujian) {
        String record = "";
        int allNum = 0;
        try {
            for (int i = 0; i < colorTables.size(); i++) {
                for (int j = 0; j < sizeTables.size(); j++) {
                    //历史数据表格某个颜色，某码行不存在
                    if (recordMap.get(colorTables.get(i).locationIndex) == null) {
                        continue;
                    }
                    record = recordMap.get(colorTables.get(i).locationIndex).get(sizeTables.get(j).locationIndex);
                    if (TextUtils.isEmpty(record) || "null".equals(record)) {

                    } else {
                        allNum += 1;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(Tag, Tag + " calAllNum exception" + record);
            return -1;
        }
        return allNum;
    }

    /**
     * 统计总数量
     *
     * @param dujian
     * @return
     */
    private int calAllNum(int dujian) {
        setTableHead();
        String record = "";
        int allNum = 0;
        try {
            for (int i = 0; i < colorTables.size(); i++) {
                for (int j = 0; j < sizeTables.size(); j++) {
                    //历史数据表格某个颜色，某码行不存在
                    if (recordMap.get(colorTables.get(i).locationIndex) == null) {
                        continue;
                    }
                    record = recordMap.get(colorTables.get(i).locationIndex).get(sizeTables.get(j).locationIndex);
                    if (TextUtils.isEmpty(record) || "null".equals(record)) {

                    } else {
                        Log.e(Tag, Tag + " calAllNum normal " + record);
                        int recordInt = Integer.parseInt(record);
                        if (recordInt > 10) {
                            recordInt = recordInt - dujian;
                        }
                        allNum = allNum + recordInt;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(Tag, Tag + " calAllNum exception" + record);
            return -1;
        }
        return allNum;
    }

    /**
     * 统计每个尺码数量
     */
    private void calAllNumArraySize() {
        allNumArraysSize.clear();
        String record = "";
        try {
            for (int j = 0; j < sizeTables.size(); j++) {
                long num = 0;
                for (int i = 0; i < colorTables.size(); i++) {
                    //历史数据表格某个颜色，某码行不存在
                    if (recordMap.get(colorTables.get(i).locationIndex) == null) {
                        continue;
                    }
                    record = recordMap.get(colorTables.get(i).locationIndex).get(sizeTables.get(j).locationIndex);
                    if (TextUtils.isEmpty(record) || "null".equals(record)) {

                    } else {
                        Log.e(Tag, Tag + " calAllNum normal " + record);
                        long recordInt = Long.parseLong(record);
                        num += recordInt;
                    }
                }
                allNumArraysSize.add(num);
            }
        } catch (Exception e) {
            Log.e(Tag, Tag + " calAllNum exception" + record);
            allNumArraysSize.clear();
            for (int i = 0; i < sizeTables.size(); i++) {
                allNumArraysSize.add(0l);
            }
        }
    }

    /**
     * 设置选择框
     */
    private void setSelection() {
        View tableChild = null;
        //获取某个View的方法：
        if (mCurrentTouchedColorIndex <= lv_table.getLastVisiblePosition()
                && mCurrentTouchedColorIndex >= lv_table.getFirstVisiblePosition()) {
            // ListView children exist only for visible rows, so the position is made relative to
            // the first visible one: row 7 with row 5 first on screen is child 2.
            tableChild = lv_table.getChildAt(mCurrentTouchedColorIndex -
                    lv_table.getFirstVisiblePosition());
        }
        if (tableChild == null) {
            return;
        }
        LinearLayout lin = tableChild.findViewById(R.id.horizontalScrollView_containter);
        EditText editText = (EditText) lin.getChildAt(mCurrentTouchedSizeIndex);
        String record = getRecordText(mCurrentTouchedColorIndex, mCurrentTouchedSizeIndex);
        if (!TextUtils.isEmpty(record)) {
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * 填入全部同码的数据。
     */
    private void setRowSingleText() {
        if (mCurrentTouchedSizeIndex != 0) {
            return;
        }
        int startIndex = mCurrentTouchedColorIndex;
        int endIndex = 0;
        if (startIndex == 0) {
            endIndex = colorTables.size();
        } else {
            endIndex = startIndex + 1;
        }
        //本条数据
        HashMap<String, String> hashMap = recordMap.get(colorTables.get(mCurrentTouchedColorIndex).locationIndex);
        String textThisTime = "";
        String positionIndex = sizeTables.get(0).locationIndex;
        textThisTime += hashMap.get(positionIndex);

        for (int i = startIndex; i < endIndex; i++) {
            View tableChild = null;
            //获取某个View的方法：
            if (i <= lv_table.getLastVisiblePosition()
                    && i >= lv_table.getFirstVisiblePosition()) {
                tableChild = lv_table.getChildAt(i -
                        lv_table.getFirstVisiblePosition());
            }
            // An off-screen row has no view, so only recordMap is written, for every size in
            // sizeTables.
            if (tableChild == null) {
                for (int j = 0; j < sizeTables.size(); j++) {
                    HashMap<String, String> innerRecordMap;
                    if (recordMap.containsKey(colorTables.get(i).locationIndex)) {
                        innerRecordMap = recordMap.get(colorTables.get(i).locationIndex);
                    } else {
                        innerRecordMap = new HashMap<>();
                    }
                    innerRecordMap.put(sizeTables.get(j).locationIndex, textThisTime);
                    recordMap.put(colorTables.get(i).locationIndex, innerRecordMap);
                }
                continue;
            }
            LinearLayout lin = tableChild.findViewById(R.id.horizontalScrollView_containter);
            // Child j of the row container is taken to be the EditText for sizeTables.get(j), so
            // the child count must not exceed the number of sizes.
            for (int j = 0; j < lin.getChildCount(); j++) {
                EditText editText1 = (EditText) lin.getChildAt(j);
                editText1.setText(textThisTime);
                HashMap<String, String> innerRecordMap;
                if (recordMap.containsKey(colorTables.get(i).locationIndex)) {
                    innerRecordMap = recordMap.get(colorTables.get(i).locationIndex);
                } else {
                    innerRecordMap = new HashMap<>();
                }
                innerRecordMap.put(sizeTables.get(j).locationIndex, textThisTime);
                recordMap.put(colorTables.get(i).locationIndex, innerRecordMap);
            }
        }
    }

    /**
     * 填入全部同色的数据
     *
     */
    private void setRankSingleText() {
        if (mCurrentTouchedColorIndex != 0) {
            return;
        }
        int sizeIndex = mCurrentTouchedSizeIndex;
        int endIndex = 0;
        if (sizeIndex == 0) {
            endIndex = sizeTables.size();
        } else {
            endIndex = sizeIndex + 1;
        }
        //本条数据
        String textThisTime = "";
        textThisTime += recordMap.get(colorTables.get(0).locationIndex).get(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex);
        //扩散，mCurrentTouchedSizeIndex
        for (int i = 0; i < colorTables.size(); i++) {
            View tableChild = lv_table.getChildAt(i);
            for (int j = sizeIndex; j < endIndex; j++) {
                // With no child view at this index, only recordMap is updated for the cell.
                if (tableChild == null) {
                } else {
                    LinearLayout lin = tableChild.findViewById(R.id.horizontalScrollView_containter);
                    EditText editText1 = (EditText) lin.getChildAt(j);
                    editText1.setText(textThisTime);
                }
                HashMap<String, String> innerRecordMap;
                if (recordMap.containsKey(colorTables.get(i).locationIndex)) {
                    innerRecordMap = recordMap.get(colorTables.get(i).locationIndex);
                } else {
                    innerRecordMap = new HashMap<>();
                }
                innerRecordMap.put(sizeTables.get(j).locationIndex, textThisTime);
                recordMap.put(colorTables.get(i).locationIndex, innerRecordMap);
            }

        }
    }

    /**
     * 填入备注及其规则
     */
    private void setRemarkRankSingleText() {
        Logger.e(Tag, Tag + "   setRemarkRankSingleText");
        if (recordMap == null || colorTables.size() < 1) {
            Logger.e(Tag, Tag + "   setRemarkRankSingleText1");
            return;
        }
        HashMap<String, String> innerRecordMap;
        if (recordMap.containsKey(colorTables.get(0).locationIndex)) {
            innerRecordMap = recordMap.get(colorTables.get(0).locationIndex);
        } else {
            innerRecordMap = new HashMap<>();
        }
        if (!innerRecordMap.containsKey("beizhu")) {
            Logger.e(Tag, Tag + "   setRemarkRankSingleText2");
            return;
        }
        String record = "";
        record += innerRecordMap.get("beizhu");
        if (TextUtils.isEmpty(record)) {
            Logger.e(Tag, Tag + "   setRemarkRankSingleText3");
            return;
        }
        //扩散，mCurrentTouchedSizeIndex
        try {
            //本条数据
            int start = Integer.parseInt(record);
            for (int i = 1; i < colorTables.size(); i++) {
                String textThisTime = "";
                textThisTime += (start + i);

                // Only on-screen rows have an EditText to update, and they are found by their
                // offset from the first visible position; every row is still written to recordMap
                // below.
                if (lv_table.getFirstVisiblePosition() <= i && i <= lv_table.getLastVisiblePosition()) {
                    View tableChild = lv_table.getChildAt(i - lv_table.getFirstVisiblePosition());
                    if (tableChild != null) {
                        EditText etRemark = tableChild.findViewById(R.id.edt_beizhu);
                        etRemark.setText(textThisTime);
                    } else {
                        Logger.e(Tag, Tag + "   setRemarkRankSingleText tableChild null");
                    }
                } else {
                    //不在显示区域内不用展示
                    Logger.e(Tag, Tag + "   setRemarkRankSingleText not in");
                }

                HashMap<String, String> innerRecordMap1;
                if (recordMap.containsKey(colorTables.get(i).locationIndex)) {
                    innerRecordMap1 = recordMap.get(colorTables.get(i).locationIndex);
                } else {
                    innerRecordMap1 = new HashMap<>();
                }
                innerRecordMap1.put("beizhu", textThisTime);
                recordMap.put(colorTables.get(i).locationIndex, innerRecordMap1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reused by isInViewZone so that each hit test does not allocate a new Rect.
     */
    private Rect mRect = null;

    /**
     * 判断位置是否在范围内
     *
     * @param view
     * @param x
     * @param y
     * @return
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
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];
        //获得到控件的rect
        Log.e(Tag, Tag + " isInViewZone " + "x=" + x + "--y="
                + y + "--" + mRect.left + ":"
                + mRect.top + ":" + mRect.right
                + ":" + mRect.bottom);
        return (mRect.contains(x, y));
    }

    /**
     * 获取尺码id
     */
    private String getSizeId() {
        String sizeID = "";
        for (int i = 0; i < sizeContents.size(); i++) {
            if (chiMaId.equals(sizeContents.get(i))) {
                sizeID = sizeIDs.get(i);
            }
        }
        /**
         * 如果数据还是为空
         */
        if (TextUtils.isEmpty(sizeID)) {
            for (int i = 0; i < sizeArrays.length(); i++) {
                JSONObject json = null;
                try {
                    json = sizeArrays.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String Name = json.optString("Name");
                String ID = json.optString("ID");
                if (chiMaId.equals(Name)) {
                    sizeID = ID;
                }
            }
        }
        return sizeID;
    }

    /**
     * 获取颜色ID
     *
     * @return
     */
    private String getColorId() {
        String colorId = "";
        for (int i = 0; i < colorContents.size(); i++) {
            if (yanSeId.equals(colorContents.get(i))) {
                colorId = colorIDs.get(i);
            }
        }
        return colorId;
    }

    /**
     * Builds a one-item list holding PackingNo "1", an empty remark, Quantity "0" and the IDs of
     * the first size and the first color. If either array has no first object, the item is never
     * added and the returned list is empty.
     */
    private JSONArray getGuDingData() {
        JSONArray itemList = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            json.put("PackingNo", "1");
            json.put("remark", "");
            String sizeId = sizeArrays.getJSONObject(0).optString("ID");
            System.out.println("ididididididid " + sizeId);
            json.put("SizeID", sizeId);
            json.put("ColorID", colorArrays.getJSONObject(0).optString("ID"));
            json.put("Quantity", "0");
            itemList.put(json);
        } catch (JSONException e) {
            System.out.println("ididididididid222 " + id);
            e.printStackTrace();
        }
        return itemList;
    }

    /**
     * 去掉全角括号及其中的内容
     */
    private String ClearBracket(String str) {
        int start = str.indexOf('（');
        if (start == -1) {
            return str;
        }
        int index = start + 1;
        int count = 1;
        do {
            if (str.charAt(index) == '（') {
                count++;
            } else if (str.charAt(index) == '）') {
                count--;
            }
            index++;
            if (count == 0) {
                String remove = str.substring(start, index);
                // replace removes every copy of that bracketed text, and the scan then restarts
                // from the first bracket still left in the string.
                str = str.replace(remove, "");
                start = str.indexOf('（');
                index = start + 1;
                count = 1;
            }
        } while (start != -1);
        return str;
    }

    /**
     * The batch-number field is hidden only when the flag is set and the screen is in portrait.
     * The table adapter is then refreshed so that its rows redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StyleEvent event) {
        if (UserMsgSp.getShowPihaoFlag() && !CommonUtils.isLandscape(mContext)) {
            edt_pihao.setVisibility(View.GONE);
        } else {
            edt_pihao.setVisibility(View.VISIBLE);
        }
        if (patternTableAdapter != null) {
            patternTableAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowListEvent(ShowListEvent event) {
        if (UserMsgSp.getXianShiChiMa().equals("1")) {
            llChiMa1.setVisibility(View.VISIBLE);
            horScroll_sizexx.setVisibility(View.VISIBLE);
        } else {
            llChiMa1.setVisibility(View.GONE);
            horScroll_sizexx.setVisibility(View.GONE);
        }
    }

    /**
     * 是否为单个数字
     */
    public boolean isNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return str.equals("0") || str.equals("1") || str.equals("2") || str.equals("3") || str.equals("4") || str.equals("5")
                || str.equals("6") || str.equals("7") || str.equals("8") || str.equals("9");
    }

    /**
     * Returns true for every view and every touch event.
     */
    @Override
    protected boolean isShouldHideKeyboard(View v, MotionEvent event) {
        return true;
    }

    /**
     * One row per entry of colorContents; getItem and getItemId return fixed placeholder values,
     * so rows are read from the lists directly.
     */
    public class PatternColorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return colorContents.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no view to reuse, and the holder stored in
            // its tag avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_erp_pattern_color, null);
                holder = new ViewHolder();
                holder.tv_title = convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_title.setText(colorContents.get(position));
            // Only the row at colorSelectPosition gets the divider-colored background, and every
            // other row is reset to white because views are reused.
            if (colorSelectPosition == position) {
                holder.tv_title.setBackgroundColor(getResources().getColor(R.color.color_divider));
            } else {
                holder.tv_title.setBackgroundColor(getResources().getColor(R.color.white));
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions under 10 keep the list order. From position 10 on, the chosen
                    // color moves to the front of both lists in the same way, so names and IDs
                    // stay paired, and the selection becomes 0. Example: picking 12 puts that item
                    // at 0 and shifts items 0 to 11 down to 1 to 12.
                    colorSelectPosition = position;
                    colorContents2.clear();
                    colorIDs2.clear();
                    if (position < 10) {
                        colorIDs2.addAll(colorIDs);
                        colorContents2.addAll(colorContents);
                    } else {
                        //选中的颜色移到最前面
                        colorContents2.add(colorContents.get(colorSelectPosition));
                        for (int i = 0; i < colorContents.size(); i++) {
                            if (i != colorSelectPosition) {
                                colorContents2.add(colorContents.get(i));
                            }
                        }
                        colorIDs2.add(colorIDs.get(colorSelectPosition));
                        for (int i = 0; i < colorIDs.size(); i++) {
                            if (i != colorSelectPosition) {
                                colorIDs2.add(colorIDs.get(i));
                            }
                        }
                        colorSelectPosition = 0;
                    }
                    // The same list objects are cleared and refilled rather than replaced, and
                    // dealWithColorPosition(1) runs only after the new order is in place.
                    colorIDs.clear();
                    colorIDs.addAll(colorIDs2);
                    colorContents.clear();
                    colorContents.addAll(colorContents2);
                    notifyDataSetChanged();
                    dealWithColorPosition(1);
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Asks for confirmation before deleting. The ID is read from colorIDs at the
                    // moment of commit, and after a successful call every entry of colorArrays
                    // with that "ID" is removed before setColorBar rebuilds the bar.
                    DialogWithYesOrNoUtils.getInstance().showDialog(mContext,
                            "是否删除" + colorContents.get(position) + "颜色",
                            new DialogWithYesOrNoUtils.DialogCallBack() {
                                @Override
                                public void onCommit() {
                                    final String colorId = colorIDs.get(position);
                                    HttpRequestUtil.erpDelcolor(colorId, isMore, new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Success() {
                                            SingleToask.showMsg("删除颜色成功", mContext);
                                            for (int i = 0; i < colorArrays.length(); i++) {
                                                try {
                                                    JSONObject json = colorArrays.getJSONObject(i);
                                                    if (colorId.equals(json.optString("ID"))) {
                                                        colorArrays = CommonUtils.remove(i, colorArrays);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            setColorBar();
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
                    // Returning true marks the long press as consumed, so releasing the finger
                    // does not also run the click handler.
                    return true;
                }
            });
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class ViewHolder {
            TextView tv_title;
        }
    }

    /**
     * 记录尺码的名称和尺码的id
     */
    public class SizeTable {
        String sizeName;
        public String locationIndex;
        String ID;

        public String getSizeName() {
            return sizeName;
        }

        public void setSizeName(String sizeName) {
            this.sizeName = sizeName;
        }

        public String getLocationIndex() {
            return locationIndex;
        }

        public void setLocationIndex(String locationIndex) {
            this.locationIndex = locationIndex;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }
}
