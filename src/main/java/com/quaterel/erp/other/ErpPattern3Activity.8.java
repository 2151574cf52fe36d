/*
 * Keeps a grid of entered quantities, one row per color and one column per size, stored in
 * recordMap under the color's and the size's locationIndex strings. One touch listener, shared by
 * the table list and the size header, sorts each gesture: a tap on a header cell opens a size
 * dialog whose callbacks scale, delete or copy size columns; a short tap on a table cell records
 * which cell was hit, blanks its stored value and refreshes the adapter; a mostly sideways drag is
 * passed to the header scroll view. The text watcher writes edits back into recordMap for the
 * touched cell, and only while enableTextChangeWatch is true. After each change the total in
 * tv_all_num is recomputed through calAllNum.
 */
package com.quaterel.erp.other;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.config.UserMsgSp;
import com.quaterel.wieght.ErpChoiceBeishu3Dialog;
import com.quaterel.wieght.MyHScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ErpPattern3Activity extends BaseActivity{

    /**
     * One color row of the grid; its locationIndex is the outer key of recordMap, and its position
     * in colorTables equals its adapter position in lv_table.
     */
    public class ColorTable implements Serializable {
         String ID;
         String colorName;
         String locationIndex;

        public String getColorName() {
            return colorName;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        public String getLocationIndex() {
            return locationIndex;
        }

        public void setLocationIndex(String locationIndex) {
            this.locationIndex = locationIndex;
        }
    }

    /**
     * One size column; locationIndex is the inner key of recordMap, and its position in sizeTables
     * is used as the child index in both the header container and each row's
     * horizontalScrollView_containter.
     */
    public class SizeTable {
         String ID;
         String sizeName;
        public String locationIndex;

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


    private TextView tv_title;
    private String id;
    private TextView tv_all_num;
    private LinearLayout horizontalScrollView_containter_head;
    private MyHScrollView horizontalScrollVie_head;
    private ListView lv_table;

    private PatternTableAdapter patternTableAdapter;
    /**
     * Row order for the table; the touch code turns a list position into a color by indexing this
     * list.
     */
    private List<ColorTable> colorTables = new ArrayList<>();
    /**
     * Column order; reordered and resized by the dialog callbacks before reBuildTable is called.
     */
    private List<SizeTable> sizeTables = new ArrayList<>();

    private int beizhuY = -1;
    /**
     * Starts false, so afterTextChanged ignores every edit until onResult sets it true at its end.
     */
    private boolean enableTextChangeWatch = false;

    /**
     * Both indices are -1 when no cell is selected; a header tap resets them, a cell tap sets
     * them, and afterTextChanged uses them directly as list indices, so it needs a cell tap to
     * have set them first.
     */
    private int mCurrentTouchedColorIndex = -1;//当前触碰到的
    private int mCurrentTouchedSizeIndex = -1;

    /**
     * Outer key is a color locationIndex, inner key a size locationIndex, value the text entered
     * for that cell; a cell cleared by a tap holds "" rather than being removed.
     */
    private HashMap<String, HashMap<String, String>> recordMap = new HashMap<>();

    //滑动方向：1 表示横向滑动，0 表示其他
    private int msg = 0;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used as the start point on MOVE and UP.
     */
    private float x = 0;
    private float y = 0;
    /**
     * Time of the last ACTION_DOWN, used on ACTION_UP to tell a tap from a long press.
     */
    private long downTimeMill;


    /**
     * 表格与表头的触摸处理
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The same listener serves lv_table and the header, so the UP branch checks which view
            // it came from.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();

                    Log.e(Tag,Tag + " touch MotionEvent.ACTION_DOWN x="+ x);
                    Log.e(Tag,Tag + " touch MotionEvent.ACTION_DOWN y="+ y);
                    //判断尺码列
                    for (int i = horizontalScrollView_containter_head.getChildCount() - 1; i >= 0; i--)
                    {
                        // Header children are hit-tested with the raw screen point, and the first
                        // match opens the dialog for that size column.
                        if (isInViewZone(horizontalScrollView_containter_head.getChildAt(i), (int) x, (int) y)) {
                            Log.e(Tag,Tag + " touch head i="+ i );
                            // A header tap leaves no table cell selected.
                            mCurrentTouchedColorIndex = -1;
                            mCurrentTouchedSizeIndex = -1;

                            //显示尺码选项菜单
                            new ErpChoiceBeishu3Dialog(mContext, i, sizeTables.size(), sizeTables.get(i).getSizeName(), sizeTables, new ErpChoiceBeishu3Dialog.IListener() {
                                // Copies the right column into the left one, scaled by rate, for
                                // every color that has a value in the right column. With a stored
                                // "4" and rate 1.5 the result is 6.0, which is whole, so "6" is
                                // stored; a stored "3" with rate 0.5 gives 1.5 and that row is
                                // skipped. The watcher is disabled during the loop, so the setText
                                // calls below do not write back through it.
                                @Override
                                public void onResult(int leftSizeIndex, int rightSizeIndex, float rate) {
                                    enableTextChangeWatch = false;//先禁用textchange
                                    int visPosition = 0;
                                    HashMap<String, String> tempHashmap;

                                    for (int j = 0; j < colorTables.size(); j++)//遍历每一重颜色
                                    {
                                        // A color with no map gets a new empty one; it has no size
                                        // key, so the check below skips it and the new map is
                                        // never stored.
                                        if (recordMap.containsKey(colorTables.get(j).locationIndex)) {
                                            tempHashmap = recordMap.get(colorTables.get(j).locationIndex);
                                        } else {
                                            tempHashmap = new HashMap<>();
                                        }
                                        if (tempHashmap.containsKey(sizeTables.get(rightSizeIndex).locationIndex) == false)
                                            continue;

                                        String tempSizeNum = tempHashmap.get(sizeTables.get(rightSizeIndex).locationIndex);
                                        String realResult = "";
                                        try {
                                            // A value that is empty or not an integer throws here
                                            // and the catch skips that row.
                                            float temp = Integer.parseInt(tempSizeNum) * rate;
                                            // Only whole results are written, so a rate that would
                                            // give a fraction leaves that row's left column as it
                                            // was.
                                            if (temp == (int) temp)//必须是整数
                                            {
                                                tempHashmap.put(sizeTables.get(leftSizeIndex).locationIndex, "" + (int) temp);
                                                recordMap.put(colorTables.get(j).locationIndex, tempHashmap);
                                                realResult = "" + (int) temp;
                                            } else//不是整数则跳过
                                            {
                                                continue;
                                            }

                                            // Only rows now on screen get their EditText updated;
                                            // rows scrolled out are changed only in recordMap.
                                            if (j <= lv_table.getLastVisiblePosition() && j >= lv_table.getFirstVisiblePosition()) {
                                                // ListView children are counted from the first
                                                // visible row, so with row 5 first on screen, color
                                                // j = 7 is child 2.
                                                visPosition = j - lv_table.getFirstVisiblePosition();
                                                //对应的view
                                                View tempTableView = lv_table.getChildAt(visPosition);
                                                if (tempTableView != null) {
                                                    LinearLayout layout = (LinearLayout) tempTableView.findViewById(R.id.horizontalScrollView_containter);
                                                    // Assumes each child of the row container is an
                                                    // EditText laid out in sizeTables order.
                                                    EditText editText = (EditText) layout.getChildAt(leftSizeIndex);
                                                    editText.setText(realResult);
                                                }
                                            }
                                        } catch (Exception e) {
                                            continue;
                                        }
                                    }
                                    //最后恢复可改变
                                    enableTextChangeWatch = true;
                                    //更新总数
                                    if (calAllNum() > -1)
                                        tv_all_num.setText(calAllNum() + "");
                                }

                                // Removes one size column and rebuilds the table; the title shows
                                // the size and color counts. recordMap entries under that size key
                                // are kept.
                                @Override
                                public void onDelect(int delectSizeIndex) {
                                    sizeTables.remove(delectSizeIndex);
                                    reBuildTable(true, false);
                                    tv_title.setTextColor(getResources().getColor(R.color.color_blue));
                                    tv_title.setText("共" + sizeTables.size() + "码\n" + colorTables.size() + "色");
                                }

                                // Clears every size column; recordMap is left unchanged.
                                @Override
                                public void onDelectALL() {
                                    sizeTables.clear();
                                    reBuildTable(true, false);
                                    tv_title.setTextColor(getResources().getColor(R.color.color_blue));
                                    tv_title.setText("共" + sizeTables.size() + "码\n" + colorTables.size() + "色");
                                }

                                // Inserts num copies of the size at sizeIndex, all before it and
                                // all the same object sharing its ID and locationIndex. With sizes
                                // [S, M], sizeIndex 1 and num 2, the list becomes [S, M, M, M],
                                // and all three M columns read and write the same recordMap entry.
                                @Override
                                public void onAdd(int sizeIndex, int num) {
                                    SizeTable sizeTable = new SizeTable();
                                    sizeTable.ID = sizeTables.get(sizeIndex).ID;
                                    sizeTable.locationIndex = sizeTables.get(sizeIndex).locationIndex;
                                    sizeTable.sizeName = sizeTables.get(sizeIndex).sizeName;
                                    for (int j = 0; j < num; j++) {
                                        sizeTables.add(sizeIndex, sizeTable);
                                    }
                                    reBuildTable(true, false);
                                    tv_title.setTextColor(getResources().getColor(R.color.color_blue));
                                    tv_title.setText("共" + sizeTables.size() + "码\n" + colorTables.size() + "色");
                                }
                            }).show();
                            // Consuming the down stops the touch going any further once the dialog
                            // is open.
                            return true;
                        }
                    }
                    // A down outside any header cell is passed to the header scroll view so it can
                    // track a following drag.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;


                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag,Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag,Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = "+ Math.abs(x - event.getRawX()));
                    Log.e(Tag,Tag + " touch Math.abs(y - event.getRawY()) = "+ Math.abs(y - event.getRawY()));

                    // Direction is judged on total movement since the down point; a tie such as dx
                    // = 30, dy = 30 counts as horizontal.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        Log.e(Tag,Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        // Sideways drags scroll the header, and returning true keeps the list from
                        // handling them.
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                    break;

                // A tap on a table cell needs all three tests: the event comes from lv_table, it
                // lasts under 1000 ms, and it drifts less than 50 pixels on each axis.
                case MotionEvent.ACTION_UP:
                    Log.e(Tag,Tag + " touch MotionEvent.ACTION_UP");
                    if (v == lv_table) {
                        Log.e(Tag,Tag + " touch view == lv_table");
                        long upTimeMill = System.currentTimeMillis();
                        if (upTimeMill - downTimeMill < 1 * 1000) {

                            Log.e(Tag,Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50)//主要判断位置不能差距太大
                            {
                                Log.e(Tag,Tag + " touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();

                                Log.e(Tag,Tag + " touch firstVisPosition = "+ firstVisPosition);
                                Log.e(Tag,Tag + " touch lastVisPosition = "+ lastVisPosition);

                                // Rows are searched only when the list reports at least one
                                // visible position.
                                if (lastVisPosition >= 0)//大于为有可见视图
                                {
                                    Log.e(Tag,Tag + " touch lastVisPosition >= 0");
                                    View lvChildView;
                                    LinearLayout layout;
                                    // i runs over child indices 0 to the visible count minus one,
                                    // not over adapter positions.
                                    for (int i = 0; i <= lastVisPosition - firstVisPosition; i++)//可见的index
                                    {
                                        Log.e(Tag,Tag + " lv_table vis postion touch = " + i);
                                        lvChildView = lv_table.getChildAt(i);//这里只能是从0-n
                                        if (lvChildView != null)//可能这个view还未被显示
                                        {
                                            if (isInViewZone(lvChildView, (int) x, (int) y)) {
                                                layout = (LinearLayout) lvChildView.findViewById(R.id.horizontalScrollView_containter);
                                                if (layout == null)
                                                    continue;
                                                for (int j = 0; j < layout.getChildCount(); j++)//尺码
                                                {
                                                    if (isInViewZone(layout.getChildAt(j), (int) x, (int) y)) {

                                                        Log.e(Tag,Tag + " touch find target--" + i + ":" + j);

                                                        // Child index plus first visible position gives the
                                                        // color's position in colorTables.
                                                        mCurrentTouchedColorIndex = i + firstVisPosition;
                                                        mCurrentTouchedSizeIndex = j;
                                                        beizhuY = -1;

                                                        // Tapping a cell that already has a value blanks it
                                                        // to "" and updates the total; a cell with no entry
                                                        // is left without one.
                                                        if (recordMap.containsKey(colorTables.get(mCurrentTouchedColorIndex).locationIndex)) {
                                                            HashMap<String,String> tempHashmap = recordMap.get(colorTables.get(mCurrentTouchedColorIndex).locationIndex);

                                                            if (tempHashmap.containsKey(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex)) {
                                                                tempHashmap.put(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex,"");
                                                                //跟新
                                                                recordMap.put(colorTables.get(mCurrentTouchedColorIndex).locationIndex,tempHashmap);
                                                                if (calAllNum() > -1)
                                                                    tv_all_num.setText(calAllNum() + "");
                                                            }
                                                        }
                                                        // The adapter is refreshed for every hit cell,
                                                        // whether or not a value was cleared.
                                                        patternTableAdapter.notifyDataSetChanged();
                                                        // Consuming the up stops the list from also treating
                                                        // it as an item click.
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

                    break;
            }

            // Any gesture not handled above is passed on to the view's own handling.
            return false;
        }
    }

    /**
     * Mirrors a scroll position onto the scroll view given at construction, so two horizontal
     * scrollers move together; smoothScrollTo animates the move instead of jumping.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollView) {
            mScrollViewArg = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }


    /**
     * Saves typed text into recordMap for the cell picked by the last tap.
     */
    private class TextChangeWatch implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * An edit equal to the value already stored only calls setSelection and is not written
         * again. Otherwise the raw text replaces the stored value, empty or not numeric included,
         * and the total is refreshed.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (!enableTextChangeWatch)
                return;
            Log.e(Tag, Tag + " afterTextChanged mCurrentTouchedColorIndex=" + mCurrentTouchedColorIndex);
            Log.e(Tag, Tag + " afterTextChanged mCurrentTouchedSizeIndex=" + mCurrentTouchedSizeIndex);
            Log.e(Tag, Tag + " afterTextChanged text=" + s.toString());
            // get returns null when this color has no map yet, and then the comparison is skipped.
            if (recordMap.get(colorTables.get(mCurrentTouchedColorIndex).locationIndex) != null) {

                if (s.toString().equals(recordMap.get(colorTables.get(mCurrentTouchedColorIndex).locationIndex).get(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex))) {
                    setSelection();
                    return;
                }
            }
            HashMap<String, String> tempHashmap;
            // A color seen for the first time gets a new map, which the put below stores in
            // recordMap.
            if (recordMap.containsKey(colorTables.get(mCurrentTouchedColorIndex).locationIndex))
                tempHashmap = recordMap.get(colorTables.get(mCurrentTouchedColorIndex).locationIndex);
            else
                tempHashmap = new HashMap<>();

            tempHashmap.put(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex, s.toString());//直接替换
            recordMap.put(colorTables.get(mCurrentTouchedColorIndex).locationIndex, tempHashmap);

            // The saved pattern setting picks which unshown update runs: setRankSingleText for 1,
            // setRowSingleText for anything else.
            if (UserMsgSp.getPatternHeng() == 1)
                setRankSingleText();
            else
                setRowSingleText();
            if (calAllNum() > -1)
                tv_all_num.setText(calAllNum() + "");

        }
    }
}
