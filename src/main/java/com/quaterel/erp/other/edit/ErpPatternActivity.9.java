/*
 * Edits a quantity grid in which each row is a color entry and each column is a size, with extra
 * text fields on each row. PatternTableAdapter binds one row per ColorTable: a red row number
 * before the color name, four side EditTexts, and a horizontally scrolling strip holding one
 * numeric EditText per SizeTable, which follows the header scroll view. Cell text lives in
 * recordMap, keyed first by the color's locationIndex and then by the size's locationIndex, so
 * values are found by key rather than by list position. Touch and focus callbacks record which row
 * or cell was being edited, so that focus and the soft keyboard return there on the next bind.
 * Tapping a row title opens a copy dialog whose result appends color rows and their values before
 * reBuildTable(false, true) runs.
 */
package com.quaterel.erp.other.edit;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.dingcan.AddWeiInfo;
import com.quaterel.config.UserMsgSp;
import com.quaterel.utils.CommonUtils;
import com.quaterel.wieght.ErpCopyPatternDialog;
import com.quaterel.wieght.ErpCopyPatternWeiDialog;
import com.quaterel.wieght.MyHScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The adapter is an inner class and reads colorTables, sizeTables, recordMap and the focus fields
 * below directly on every bind, rather than holding its own copies.
 */
public class ErpPatternActivity extends BaseActivity {
    private MyHScrollView horizontalScrollVie_head;
    private TextView tv_title;
    private EditText edt_pihao;
    private EditText edt_yongliang;
    private EditText edt_cengshu;
    private EditText edt_remark;
    private String id;
    private String name;
    /**
     * Width in pixels given to every size cell. It is applied only when a row's cells are first
     * created, so a later change affects newly inflated rows only.
     */
    private int textWidth;

    private boolean isShowMaterial = false;
    /**
     * Only read together with isShowMaterial: the remark field shows when isShowMaterial is true
     * and this flag is false.
     */
    private boolean isNotShowMaterialRemark = false;

    /**
     * Chooses how quantity cells accept input: false allows integers only, true adds the decimal
     * flag. It is read when cells are created and again in showInput.
     */
    private boolean isInit = false;

    /**
     * Row order of the list. getCount returns its size and getView indexes it directly by
     * position, and dialog results append new rows to its end.
     */
    private List<ColorTable> colorTables = new ArrayList<>();
    private List<SizeTable> sizeTables = new ArrayList<>();
    /**
     * Row index of the side field last released by touch, or -1 for none. While it is set,
     * setEditTextInfo requests focus on that row's side fields during binding. It returns to -1
     * when a quantity cell is refocused in getView.
     */
    private int beizhuY = -1;
    /**
     * One watcher per side-field kind, shared by all rows. onFocusChange attaches it only to the
     * field currently holding focus. The pihao watcher is named "beizhu", the same name its field
     * is tagged with in getView.
     */
    private TextChangeWatchBeiZhu textChangeWatchPihao = new TextChangeWatchBeiZhu("beizhu");
    private TextChangeWatchBeiZhu textChangeWatchYongliang = new TextChangeWatchBeiZhu("yongliang");
    private TextChangeWatchBeiZhu textChangeWatchCengshu = new TextChangeWatchBeiZhu("cengshu");
    private TextChangeWatchBeiZhu textChangeWatchRemark = new TextChangeWatchBeiZhu("remark");
    /**
     * Row and column of the quantity cell to refocus on the next bind, -1 when there is none.
     * Touching a side field, binding the side fields of the beizhuY row, or applying a dialog
     * result clears both values.
     */
    private int mCurrentTouchedColorIndex = -1;
    private int mCurrentTouchedSizeIndex = -1;
    /**
     * Cell text store: the outer key is a ColorTable locationIndex, the inner key a SizeTable
     * locationIndex, and the value the entered quantity as a string, where an empty string means
     * no quantity.
     */
    private HashMap<String, HashMap<String, String>> recordMap = new HashMap<>();

    /**
     * Row descriptor whose locationIndex is the row's key into recordMap. Rows added from a title
     * tap take the form colorName:n, with n above every number already used under the source row's
     * prefix, and they copy the source row's ID.
     */
    public class ColorTable implements Serializable {
        String ID;
        String colorName;       //名称
        String locationIndex;   //序号索引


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
     * Column descriptor whose locationIndex is the inner key of every recordMap row, so two
     * columns with the same locationIndex would read and write one shared value.
     */
    public class SizeTable {
        String ID;
        String sizeName;    //名称
        public String locationIndex;    //序号索引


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

    /**
     * Makes one row's scroll view follow the header: every header scroll change smooth-scrolls the
     * stored row view to the same offsets.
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
     * Binds rows and also acts as the touch and focus listener of every side field, so a single
     * instance tracks which row is being edited across all recycled views.
     */
    public class PatternTableAdapter extends BaseAdapter implements View.OnTouchListener, View.OnFocusChangeListener {
        @Override
        public int getCount() {
            return colorTables.size();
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
         * The quantity cell that showInput works on. getView sets it when a bound cell matches the
         * stored touched row and column.
         */
        private EditText focusEditText;

        /**
         * Returns immediately when no cell has been chosen. Otherwise focus is requested now, then
         * again on the next message-loop pass, where the soft keyboard is also shown. Later timed
         * checks hide or re-show the keyboard depending on whether the cell still has focus.
         */
        void showInput() {
            if (focusEditText == null) {
                return;
            }
            focusEditText.setFocusable(true);
            focusEditText.setFocusableInTouchMode(true);
            focusEditText.requestFocus();

            if (!isInit) {
                // setInputType picks integer or decimal entry according to isInit. setRawInputType
                // then reports a plain number type to the keyboard without replacing the key
                // listener chosen here.
                focusEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                focusEditText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            }
            focusEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            // Puts the cursor at the end of the cell's text. This relies on the cell already
            // showing getRecordText for the touched row and column, as getView sets it just before
            // calling here; a longer value would point past the end of the text.
            focusEditText.setSelection(getRecordText(mCurrentTouchedColorIndex, mCurrentTouchedSizeIndex).length());

            focusEditText.post(new Runnable() {
                @Override
                public void run() {
                    focusEditText.setFocusable(true);
                    focusEditText.setFocusableInTouchMode(true);
                    focusEditText.requestFocus();

                    if (!isInit) {
                        focusEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else {
                        focusEditText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                    }
                    focusEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                    focusEditText.setSelection(getRecordText(mCurrentTouchedColorIndex, mCurrentTouchedSizeIndex).length());

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(focusEditText, 0);/*显示软键盘*/
                }
            });

            // After 200 ms, the keyboard is hidden if the cell has lost focus; if it still has
            // focus, nothing happens.
            focusEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (focusEditText.hasFocus()) {

                    } else {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focusEditText.getWindowToken(), 0);
                    }
                }
            }, 200);
            // After 700 ms, if focus is still lost, focus is requested again, and 50 ms later the
            // keyboard is shown only if that request held.
            focusEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (focusEditText.hasFocus()) {

                    } else {
                        focusEditText.setFocusable(true);
                        focusEditText.setFocusableInTouchMode(true);
                        focusEditText.requestFocus();
                        focusEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (focusEditText.hasFocus()) {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(focusEditText, 0);/*显示软键盘*/
                                }
                            }
                        }, 50);
                    }
                }
            }, 700);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_erp_pattern_table, null);
                holder = new ViewHolder();
                holder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                holder.horizontalScrollView_containter = (LinearLayout) convertView.findViewById(R.id.horizontalScrollView_containter);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.edt_pihao = (EditText) convertView.findViewById(R.id.edt_beizhu);
                holder.edt_cengshu = (EditText) convertView.findViewById(R.id.edt_cengshu);
                holder.edt_yongliang = (EditText) convertView.findViewById(R.id.edt_yongliang);
                holder.edt_remark = (EditText) convertView.findViewById(R.id.edt_remark);

                // Each newly inflated row registers one more listener on the header, so its strip
                // scrolls with the header. Recycled rows keep the listener they registered when
                // they were created.
                ErpPatternActivity.this.horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));
                holder.mTextWatcher = new TextChangeWatch();
                // Creates one cell per column, all sharing the row's TextChangeWatch. Only the
                // first cell shows the hint.
                for (int i = 0; i < sizeTables.size(); i++) {
                    EditText item_edt = new EditText(mContext);
                    item_edt.setLayoutParams(new LinearLayout.LayoutParams(textWidth, (int) CommonUtils.dpToPixel(40, mContext)));

                    if (!isInit) {
                        item_edt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else {
                        item_edt.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                    }
                    item_edt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                    item_edt.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    ((LinearLayout.LayoutParams) item_edt.getLayoutParams()).gravity = Gravity.CENTER;
                    item_edt.addTextChangedListener(holder.mTextWatcher);
                    if (i == 0) {
                        item_edt.setHint("数量");
                    }
                    holder.horizontalScrollView_containter.addView(item_edt);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            startWatch();

            // The 1-based row number is placed before the color name and colored red. The span
            // covers the number's digit count: for example, position 9 gives "10" followed by the
            // name, with the first two characters red.
            SpannableString spanString = new SpannableString((position + 1) + colorTables.get(position).getColorName());
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 0, (position + 1 + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_title.setText(spanString);

            // setEditTextInfo runs before each setText, so the field's tag already holds this
            // row's position and field kind, which the touch and focus listeners read.
            setEditTextInfo(holder.edt_pihao, true, position, "beizhu");
            holder.edt_pihao.setText(getRamarkText(position, "beizhu"));
            setEditTextInfo(holder.edt_cengshu, isShowMaterial, position, "cengshu");
            setEditTextInfo(holder.edt_yongliang, isShowMaterial, position, "yongliang");
            // On booleans, & evaluates both sides but gives the same result as &&: the remark
            // field shows only when materials show and the remark flag is off.
            setEditTextInfo(holder.edt_remark, isShowMaterial & !isNotShowMaterialRemark, position, "remark");

            // Hidden material fields keep whatever text they last had, because only the visible
            // ones are refilled here.
            if (isShowMaterial) {
                holder.edt_cengshu.setText(getRamarkText(position, "cengshu"));
                holder.edt_yongliang.setText(getRamarkText(position, "yongliang"));
                if (!isNotShowMaterialRemark) {
                    holder.edt_remark.setText(getRamarkText(position, "remark"));
                }
            }

            // The pihao field is hidden only when the stored flag is set and the device is not in
            // landscape.
            if (UserMsgSp.getShowPihaoFlag() && !CommonUtils.isLandscape(mContext)) {
                holder.edt_pihao.setVisibility(View.GONE);
            } else {
                holder.edt_pihao.setVisibility(View.VISIBLE);
            }

            holder.horizontalScrollView_containter.setFocusable(true);
            holder.horizontalScrollView_containter.setFocusableInTouchMode(true);

            // Refills every cell of this row's strip. The cell whose row and column match the
            // stored touched cell becomes focusEditText and gets focus and the keyboard. beizhuY
            // is also reset, so side fields stop claiming focus on later binds.
            for (int i = 0; i < sizeTables.size(); i++) {
                final EditText et = (EditText) holder.horizontalScrollView_containter.getChildAt(i);
                et.setText(getRecordText(position, i));
                et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                et.clearFocus();
                if (position == mCurrentTouchedColorIndex && i == mCurrentTouchedSizeIndex) {
                    beizhuY = -1;
                    focusEditText = et;
                    showInput();


                }
            }

            holder.tv_title.setTextColor(getResources().getColor(R.color.black));
            // The listener is set on every bind and captures position, so a tap always acts on the
            // row this view currently shows.
            holder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows without any entered quantity get new positions; rows with quantities are copied
                    HashMap<String, String> hashMap = recordMap.get(colorTables.get(position).locationIndex);
                    boolean isNoData = true;
                    if (null != hashMap) {
                        for (String s : hashMap.keySet()) {
                            String value = hashMap.get(s);
                            if (!TextUtils.isEmpty(value)) {
                                isNoData = false;
                                break;
                            }
                        }
                    }
                    // A row with no map, or with only empty values, goes to
                    // ErpCopyPatternWeiDialog. A row holding any non-empty quantity goes to
                    // ErpCopyPatternDialog.
                    if (hashMap == null || isNoData) {
                        new ErpCopyPatternWeiDialog(mContext, sizeTables, calAllNum(0), hashMap, new ErpCopyPatternWeiDialog.IListener() {
                            @Override
                            public void onResult(List<AddWeiInfo> weiInfo) {
                                // Both indices are cleared so the rebuild does not refocus a cell
                                // through a row index that no longer fits the grown list.
                                mCurrentTouchedColorIndex = -1;
                                mCurrentTouchedSizeIndex = -1;
                                int lastNumber = -1;
                                // Finds the largest number after the colon among rows that share
                                // the source row's prefix; the source row always matches itself.
                                // Every matching entry must have the form prefix:integer, or
                                // parsing throws. For example, with Red:0 and Red:2 present,
                                // lastNumber is 2 and new rows become Red:3, Red:4, and so on.
                                for (int i = 0; i < colorTables.size(); i++) {
                                    String[] split = colorTables.get(i).getLocationIndex().split(":");
                                    if (split[0].equals(colorTables.get(position).getLocationIndex().split(":")[0])) {
                                        if (Integer.parseInt(split[1]) > lastNumber) {
                                            lastNumber = Integer.parseInt(split[1]);
                                        }
                                    }
                                }

                                // Each AddWeiInfo adds getMaxNumber rows. For the copy with
                                // zero-based index k, column i gets the item's quantity when that
                                // quantity is at least 0 and getNumber is greater than k;
                                // otherwise it gets an empty string. For example, number 1 fills
                                // only the first copy. The data list is read as one entry per
                                // column, in sizeTables order.
                                for (AddWeiInfo info : weiInfo) {
                                    int maxNumber = info.getMaxNumber();
                                    for (int index = 0; index < maxNumber; index++) {
                                        ColorTable table = new ColorTable();
                                        table.setColorName(colorTables.get(position).getColorName());
                                        //表格添加位:颜色添加后，规则是：颜色名+冒号+数字1（数字1增长）
                                        lastNumber++;
                                        table.setLocationIndex(colorTables.get(position).getColorName() + ":" + lastNumber);
                                        table.ID = colorTables.get(position).ID;
                                        colorTables.add(table);

                                        HashMap<String, String> valueMap = new HashMap<>();
                                        for (int i = 0; i < sizeTables.size(); i++) {
                                            AddWeiInfo item = (AddWeiInfo) info.getDataList().get(i);
                                            int quantity = item.getQuantity();
                                            if (quantity >= 0 && item.getNumber() - 1 >= index) {
                                                valueMap.put(sizeTables.get(i).locationIndex, quantity + "");
                                            } else {
                                                valueMap.put(sizeTables.get(i).locationIndex, "");
                                            }
                                        }
                                        recordMap.put(table.locationIndex, valueMap);
                                    }
                                }
                                reBuildTable(false, true);
                            }
                        }).show();
                    } else {
                        new ErpCopyPatternDialog(mContext, sizeTables, calAllNum(0), hashMap, new ErpCopyPatternDialog.IListener() {
                            @Override
                            public void onResult(List<Integer> result) {
                                mCurrentTouchedColorIndex = -1;
                                mCurrentTouchedSizeIndex = -1;

                                // colorIndex marks where the appended rows start, so the value
                                // loop below touches only new rows.
                                int colorIndex = colorTables.size();
                                int lastNumber = -1;
                                for (int i = 0; i < colorTables.size(); i++) {
                                    String[] split = colorTables.get(i).getLocationIndex().split(":");
                                    if (split[0].equals(colorTables.get(position).getLocationIndex().split(":")[0])) {
                                        if (Integer.parseInt(split[1]) > lastNumber) {
                                            lastNumber = Integer.parseInt(split[1]);
                                        }
                                    }
                                }


                                // The result list holds two values per column: index 2m is how
                                // many copies keep column m's value, and index 2m+1 is a quantity
                                // for one extra row. The number of copies is the largest
                                // even-index entry; for example, [2,0,1,5] gives 2.
                                int copyColorNumber = 0;
                                for (int i = 0; i < result.size(); i += 2) {
                                    if (result.get(i) > copyColorNumber) {
                                        copyColorNumber = result.get(i);
                                    }
                                }
                                for (int i = 0; i < copyColorNumber; i++) {
                                    ColorTable table = new ColorTable();
                                    table.setColorName(colorTables.get(position).getColorName());
                                    //表格添加位:颜色添加后，规则是：颜色名+冒号+数字1（数字1增长）
                                    lastNumber++;
                                    table.setLocationIndex(colorTables.get(position).getColorName() + ":" + lastNumber);
                                    table.ID = colorTables.get(position).ID;
                                    colorTables.add(table);
                                }

                                // Each copy starts as a shallow clone of the source row's map, or
                                // of an empty map if the source has none. Column m is then blanked
                                // for copies at offset result[2m] and beyond. Continuing
                                // [2,0,1,5]: the first copy keeps both values, and the second
                                // blanks column 1 because 1 <= 1.
                                for (int i = colorIndex; i < colorTables.size(); i++) {
                                    HashMap<String, String> valueMap = recordMap.containsKey(colorTables.get(position).locationIndex) ? recordMap.get(colorTables.get(position).locationIndex) : new HashMap<String, String>();
                                    HashMap<String, String> hashMapNew = (HashMap<String, String>) valueMap.clone();
                                    for (int m = 0; m < sizeTables.size(); m++) {
                                        if (result.get(m * 2) <= (i - colorIndex)) {
                                            hashMapNew.put(sizeTables.get(m).locationIndex, "");
                                        }
                                    }
                                    recordMap.put(colorTables.get(i).locationIndex, hashMapNew);
                                }
                                //新增色
                                boolean isFlag = false;
                                int newColorIndex = 0;
                                for (int i = 1; i < result.size(); i += 2) {
                                    if (result.get(i) > 0) {
                                        isFlag = true;
                                        break;
                                    }
                                }

                                if (isFlag) {
                                    ColorTable table = new ColorTable();
                                    table.setColorName(colorTables.get(position).getColorName());
                                    table.setLocationIndex(colorTables.get(position).getColorName() + ":" + (lastNumber + 1 + newColorIndex));
                                    table.ID = colorTables.get(position).ID;
                                    colorTables.add(table);

                                    HashMap<String, String> valueMap = new HashMap<>();
                                    for (int m = 0; m < sizeTables.size(); m++) {
                                        int numColor = 0;
                                        numColor = result.get(m * 2 + 1);
                                        if (numColor > 0) {
                                            valueMap.put(sizeTables.get(m).locationIndex, numColor + "");
                                        } else {
                                            valueMap.put(sizeTables.get(m).locationIndex, "");
                                        }
                                    }
                                    // The last entry of colorTables is the row added just above,
                                    // so its key receives the new map.
                                    recordMap.put(colorTables.get(colorTables.size() - 1).locationIndex, valueMap);
                                }
                                reBuildTable(false, true);
                            }
                        }).show();
                    }
                }
            });
            return convertView;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                EditViewPositionTag editViewPositionTag = (EditViewPositionTag) ((EditText) v).getTag();
                beizhuY = editViewPositionTag.position;
                mCurrentTouchedColorIndex = -1;
                mCurrentTouchedSizeIndex = -1;
                return false;
            }
            return false;
        }

        /**
         * Tag object reused across binds: position is the row currently bound to the field, and
         * name is the field kind that selects the shared watcher.
         */
        class EditViewPositionTag {
            int position;
            String name;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText et = (EditText) v;
            EditViewPositionTag tag = (EditViewPositionTag) ((EditText) v).getTag();
            String name = tag.name;
            TextChangeWatchBeiZhu watch = null;
            switch (name) {
                case "beizhu":
                    watch = textChangeWatchPihao;
                    break;
                case "yongliang":
                    watch = textChangeWatchYongliang;
                    break;
                case "cengshu":
                    watch = textChangeWatchCengshu;
                    break;
                case "remark":
                    watch = textChangeWatchRemark;
                    break;
            }
            if (hasFocus) {
                et.addTextChangedListener(watch);
            } else {
                et.removeTextChangedListener(watch);
            }
        }

        /**
         * Shows or hides the field, rewrites its reused tag with the current row and kind, and
         * attaches this adapter as its listeners. Focus is cleared first, so a recycled field does
         * not carry focus over from its previous row. When beizhuY names this row, focus is
         * requested again and the touched-cell indices are cleared, so the strip loop in getView
         * does not take focus instead.
         */
        void setEditTextInfo(EditText et, boolean isShow, int position, String name) {
            et.setVisibility(isShow ? View.VISIBLE : View.GONE);
            Object tag = et.getTag();
            EditViewPositionTag editViewPositionTag;
            if (tag != null) {
                editViewPositionTag = (EditViewPositionTag) tag;
            } else {
                editViewPositionTag = new EditViewPositionTag();
            }
            editViewPositionTag.name = name;
            editViewPositionTag.position = position;
            et.setTag(editViewPositionTag);
            et.setOnTouchListener(this);
            et.setOnFocusChangeListener(this);
            et.clearFocus();
            if (beizhuY != -1) {
                if (position == beizhuY) {
                    mCurrentTouchedColorIndex = -1;
                    mCurrentTouchedSizeIndex = -1;
                    et.requestFocus();
                }
            }
        }

        /**
         * Views of one row, stored in the row view's tag. edt_pihao is looked up through the
         * edt_beizhu id.
         */
        class ViewHolder {
            MyHScrollView horizontalScrollView;
            LinearLayout horizontalScrollView_containter;
            TextView tv_title;
            EditText edt_pihao;
            EditText edt_yongliang;
            EditText edt_cengshu;
            EditText edt_remark;
            TextChangeWatch mTextWatcher;
        }
    }


}
