/*
 * Runs a dialog with one row per color entry, where each row holds three linked numbers: a total
 * quantity, a multiplier count and a remainder, tied by total = multiplier × that row's
 * lastShuliangList value + remainder. The rows are not typed into directly. Tapping a field clears
 * it, attaches the matching shared TextWatcher and opens the keyboard, and that watcher rewrites
 * the row's other two numbers. Any edit made on row 0 is copied to every other row. After each
 * edit getAllNumber refreshes the grand total and the largest per-row count. Commit hands the row
 * list and that count to OnCallBack.
 */
package com.quaterel.wieght;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaterel.R;
import com.quaterel.erp.other.edit.ErpPatternActivity;
import com.quaterel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ErpCopyPatternLie implements View.OnClickListener {
    private Context mContext;
    private View mDialogView;
    private Adapter adapter;
    private RecyclerView mRecyclerView;
    private OnCallBack onCallBack;
    private Dialog mDialog;
    /**
     * Row data shared by the adapter, the three watchers and getAllNumber; the same list instance
     * is what the commit button passes to the callback.
     */
    private List<LieData> lieDataList = new ArrayList<>();
    /**
     * Per-row divisor, read by adapter position, so it must have at least as many entries as there
     * are rows.
     */
    private List<Integer> lastShuliangList;
    /**
     * Base count shown before any edit; getAllNumber adds the sum of all row totals to it.
     */
    private Long total;
    private TextView tv_all_num;
    /**
     * Stays 0 until getAllNumber first runs, so committing without any edit reports 0.
     */
    private int maxAddLieCount = 0;

    /**
     * 这是一个拷贝列总数的Dialog
     * @param mList             列集合
     * @param lastShuliangList  列最后一件的数量集合
     */
    public ErpCopyPatternLie(Context context, Long total, List<ErpPatternActivity.ColorTable> mList, List<Integer> lastShuliangList, OnCallBack onCallBack) {

        // A null mList leaves the dialog with no rows; otherwise each ColorTable becomes a row
        // with only its name set and the three numbers as empty strings.
        lieDataList.clear();
        //将传来的集合数据放在lieDataList 里面最开始只有列明
        if (mList != null) {
            //mList若没有数据则不放进去
            for (ErpPatternActivity.ColorTable str : mList) {
                LieData lieData = new LieData();
                lieData.colorName = str.getColorName();
                lieDataList.add(lieData);
            }
        }
        this.lastShuliangList = lastShuliangList;

        this.total = total;
        this.onCallBack = onCallBack;
        mContext = context;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_copy_pattern_lie, null);
        initDialog();
    }

    void initDialog() {
        //各种设施
        mRecyclerView = mDialogView.findViewById(R.id.recycler);
        tv_all_num = mDialogView.findViewById(R.id.tv_all_num);
        adapter = new Adapter(lieDataList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        tv_all_num.setText("共" + total + "件");
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // Both sides are 300dp converted to pixels for the current screen.
        params.width = (int) CommonUtils.dpToPixel(300.0F, mContext);
        params.height = (int) CommonUtils.dpToPixel(300.0F, mContext);
        mDialog.setCanceledOnTouchOutside(true);

        mDialogView.findViewById(R.id.btn_canle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // The dialog is dismissed first and the callback runs after, receiving the live list
        // rather than a copy made here.
        mDialogView.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onCallBack.onCallBack(lieDataList, maxAddLieCount);
            }
        });
    }

    public void show() {

        if (mDialog != null)
            mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

    }

    public interface OnCallBack {
        /**
         * @param maxAddLieCount   列加件数里面的最大值
         */
        public void onCallBack(List<LieData> mDataList, int maxAddLieCount);
    }

    /**
     * One instance of each watcher type serves every row; each is re-pointed at the tapped row's
     * views before it is attached.
     */
    class Adapter extends BaseQuickAdapter<LieData, BaseViewHolder> {
        private WeishuTextWatcher weishuTextWatcher = new WeishuTextWatcher();
        private ZongshuliangTextWatcher zongshuliangTextWatcher = new ZongshuliangTextWatcher();
        private JiazashuTextWatcher jiazashuTextWatcher = new JiazashuTextWatcher();
        private EditText clickEditText;

        public Adapter(@Nullable List<LieData> data) {
            super(R.layout.item_copy_lie, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, LieData item) {

            EditText edit_shuliang = holder.getView(R.id.edt_shuliang);
            EditText edit_jiazasu = holder.getView(R.id.edt_jiazashu);
            EditText edit_weishu = holder.getView(R.id.edt_weishu);
            // Recycled views may still carry a watcher from an earlier row, so the watchers are
            // removed before the setText calls below; otherwise restoring a row would be handled
            // as a user edit.
            edit_shuliang.removeTextChangedListener(zongshuliangTextWatcher);
            edit_jiazasu.removeTextChangedListener(jiazashuTextWatcher);
            edit_weishu.removeTextChangedListener(weishuTextWatcher);
            setTextWatcherLis(edit_shuliang, holder, edit_shuliang, edit_jiazasu, edit_weishu);
            setTextWatcherLis(edit_jiazasu, holder, edit_shuliang, edit_jiazasu, edit_weishu);
            setTextWatcherLis(edit_weishu, holder, edit_shuliang, edit_jiazasu, edit_weishu);
            //限制只能输入数字
            edit_shuliang.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            // Title is the one-based row number followed by the color name, with just the number's
            // digits in red; at position 9 with "Red" the text is "10Red" and the span covers
            // characters 0 to 2.
            SpannableString msp = new SpannableString((holder.getAdapterPosition() + 1) + item.colorName);
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 0, ("" + (holder.getAdapterPosition() + 1)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_title, msp);
            edit_shuliang.setText(TextUtils.isEmpty(item.zongshuliang) ? "" : item.zongshuliang);
            edit_jiazasu.setText(TextUtils.isEmpty(item.jiazashu) ? "" : item.jiazashu);
            edit_weishu.setText(!TextUtils.isEmpty(item.weishu) ? item.weishu : "");

        }

        /**
         * Makes a field react to a tap instead of taking focus from touch, so editing always goes
         * through the click handler that binds the right watcher.
         */
        void setTextWatcherLis(EditText editText, BaseViewHolder baseViewHolder, EditText edit_shuliang, EditText edit_jiazasu, EditText edit_weishu) {
            editText.setClickable(true);
            editText.setFocusableInTouchMode(false);
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickEditText = (EditText) v;
                    if (v == edit_shuliang) {
                        zongshuliangTextWatcher.setZongshuliangTextWatcher(baseViewHolder, edit_shuliang, edit_jiazasu, edit_weishu);
                        clickEditText.addTextChangedListener(zongshuliangTextWatcher);
                    } else if (v == edit_jiazasu) {
                        jiazashuTextWatcher.setJiazashuTextWatcher(baseViewHolder, edit_shuliang, edit_jiazasu, edit_weishu);
                        clickEditText.addTextChangedListener(jiazashuTextWatcher);
                    } else {
                        weishuTextWatcher.setWeishuTextWatcher(baseViewHolder, edit_shuliang, edit_jiazasu, edit_weishu);
                        clickEditText.addTextChangedListener(weishuTextWatcher);
                    }
                    // Clearing the field fires the just-attached watcher with an empty string;
                    // unless the row already holds "", this stores 0 and recomputes the row, and
                    // all rows when it is row 0.
                    clickEditText.setText("");
                    CommonUtils.showKeyboard(editText);
                }
            });
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        protected BaseViewHolder createBaseViewHolder(View view) {

            return super.createBaseViewHolder(view);
        }

        /**
         * 总数量监听
         */
        class ZongshuliangTextWatcher implements TextWatcher {
            BaseViewHolder baseViewHolder;
            EditText edt_shuliang, edt_jiazashu, edt_weishu;

            public ZongshuliangTextWatcher() {
            }

            public void setZongshuliangTextWatcher(BaseViewHolder baseViewHolder, EditText edt_shuliang, EditText edt_jiazashu, EditText edt_weishu) {
                this.baseViewHolder = baseViewHolder;
                this.edt_shuliang = edt_shuliang;
                this.edt_jiazashu = edt_jiazashu;
                this.edt_weishu = edt_weishu;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                edt_shuliang.setFocusableInTouchMode(false);
                // A watcher can stay attached to a field after another field is tapped, and other
                // watchers set text programmatically; only changes to the field tapped last are
                // handled.
                if (edt_shuliang != clickEditText) {
                    return;
                }
                String ss = s.toString();
                // The position is read at change time, so it stays correct even after the holder
                // has been rebound.
                int pos = baseViewHolder.getAdapterPosition();
                LieData lieData = lieDataList.get(pos);
                // Skipping an unchanged value stops the recalculation from repeating when the same
                // text is set again.
                if (ss.equals(lieData.zongshuliang)) {
                    return;
                }
                lieData.zongshuliang = ss;
                //总数 总数等于 加减数乘以列最后一个颜色的数量 加上 尾数
                int num = parseInt(ss);

                Integer lastShuliangNum = lastShuliangList.get(pos);

                // With a divisor of 10, a total of 25 gives a multiplier of 2 and a remainder of
                // 5; a divisor of 0 or less stores only the total and leaves the other two as they
                // were.
                if (lastShuliangNum > 0) {
                    lieData.jiazashu = parseIntToString(num / lastShuliangNum);
                    lieData.weishu = parseIntToString(num % lastShuliangNum);
                    edt_jiazashu.setText(lieData.jiazashu);
                    edt_weishu.setText(lieData.weishu);
                }

                //点击的是第一行时更新下面的值
                if (pos == 0) {
                    // Each lower row gets the same total split by its own divisor: 25 with a
                    // divisor of 4 gives a multiplier of 6 and a remainder of 1.
                    for (int i = 1; i < lieDataList.size(); i++) {
                        int num1 = parseInt(ss);
                        Integer lastShuliangNum1 = lastShuliangList.get(i);
                        if (lastShuliangNum1 > 0) {

                            lieDataList.get(i).jiazashu = (parseIntToString(num1 / lastShuliangNum1));
                            lieDataList.get(i).weishu = (parseIntToString(num1 % lastShuliangNum1));
                        }
                        lieDataList.get(i).zongshuliang = (ss);
                    }
                    // Rows 1..n-1 are rebound from the updated data; the count of size() - 1 is
                    // the number of rows that exist below row 0.
                    adapter.notifyItemRangeChanged(1, lieDataList.size() - 1);
                    getAllNumber();
                } else {
                    getAllNumber();
                }
            }
        }

        /**
         * 加减数监听
         */
        class JiazashuTextWatcher implements TextWatcher {


            BaseViewHolder baseViewHolder;
            EditText edt_shuliang, edt_jiazashu, edt_weishu;

            public JiazashuTextWatcher() {
            }

            public void setJiazashuTextWatcher(BaseViewHolder baseViewHolder, EditText edt_shuliang, EditText edt_jiazashu, EditText edt_weishu) {
                this.baseViewHolder = baseViewHolder;
                this.edt_shuliang = edt_shuliang;
                this.edt_jiazashu = edt_jiazashu;
                this.edt_weishu = edt_weishu;
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                edt_jiazashu.setFocusableInTouchMode(false);
                if (edt_jiazashu != clickEditText) {
                    return;
                }
                String ss = s.toString();
                int pos = baseViewHolder.getAdapterPosition();
                LieData lieData = lieDataList.get(pos);
                if (ss.equals(lieData.jiazashu)) {
                    return;
                }
                lieData.jiazashu = (ss);
                //总数 总数等于 加减数乘以列最后一个颜色的数量 加上 尾数
                int num = parseInt(ss);
                Integer lastShuliangNum = lastShuliangList.get(pos);

                // The row keeps its own remainder: a multiplier of 3 with a divisor of 10 and a
                // remainder of 5 gives a total of 35.
                lieData.zongshuliang = parseIntToString(num * lastShuliangNum + parseInt(lieData.weishu));
                edt_shuliang.setText(lieData.zongshuliang);

                //点击的是第一行时更新下面的值
                if (pos == 0) {
                    // Each lower row takes the new multiplier and recomputes its total from its
                    // own divisor and its own remainder.
                    for (int i = 1; i < lieDataList.size(); i++) {
                        int num1 = parseInt(ss);
                        Integer lastShuliangNum1 = lastShuliangList.get(i);
                        lieDataList.get(i).zongshuliang = (parseIntToString(num1 * lastShuliangNum1 + parseInt(lieDataList.get(i).weishu)));
                        lieDataList.get(i).jiazashu = (ss);
                    }
                    adapter.notifyItemRangeChanged(1, lieDataList.size() - 1);
                    getAllNumber();
                } else {
                    getAllNumber();
                }
            }
        }

        /**
         * 尾数监听
         */
        class WeishuTextWatcher implements TextWatcher {

            BaseViewHolder baseViewHolder;
            EditText edt_shuliang, edt_jiazashu, edt_weishu;

            public WeishuTextWatcher() {
            }

            public WeishuTextWatcher(BaseViewHolder baseViewHolder, EditText edt_shuliang, EditText edt_jiazashu, EditText edt_weishu) {
                this.baseViewHolder = baseViewHolder;
                this.edt_shuliang = edt_shuliang;
                this.edt_jiazashu = edt_jiazashu;
                this.edt_weishu = edt_weishu;
            }

            public void setWeishuTextWatcher(BaseViewHolder baseViewHolder, EditText edt_shuliang, EditText edt_jiazashu, EditText edt_weishu) {
                this.baseViewHolder = baseViewHolder;
                this.edt_shuliang = edt_shuliang;
                this.edt_jiazashu = edt_jiazashu;
                this.edt_weishu = edt_weishu;
            }



            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                edt_weishu.setFocusableInTouchMode(false);
                if (edt_weishu != clickEditText) {
                    return;
                }
                String ss = s.toString();
                int pos = baseViewHolder.getAdapterPosition();
                LieData lieData = lieDataList.get(pos);
                if (ss.equals(lieData.weishu)) {
                    return;
                }
                lieData.weishu = ss;
                //总数 总数等于 加减数乘以列最后一个颜色的数量 加上 尾数
                int num = parseInt(ss);
                Integer lastShuliangNum = lastShuliangList.get(pos);

                // The row keeps its own multiplier: a remainder of 5 with a divisor of 10 and a
                // multiplier of 3 gives a total of 35.
                lieData.zongshuliang = parseIntToString(num + lastShuliangNum * (parseInt(lieData.jiazashu)));
                edt_shuliang.setText(lieData.zongshuliang);

                //点击的是第一行时更新下面的值
                if (pos == 0) {
                    // Each lower row takes the new remainder and recomputes its total from its own
                    // divisor and its own multiplier.
                    for (int i = 1; i < lieDataList.size(); i++) {
                        int num1 = parseInt(ss);
                        Integer lastShuliangNum1 = lastShuliangList.get(i);
                        lieDataList.get(i).zongshuliang = (parseIntToString(num1 + lastShuliangNum1 * (parseInt(lieDataList.get(i).jiazashu))));
                        lieDataList.get(i).weishu = (ss);
                    }
                    adapter.notifyItemRangeChanged(1, lieDataList.size() - 1);
                    getAllNumber();
                } else {
                    getAllNumber();
                }
            }
        }
    }

    /**
     * Recomputes both outputs from scratch over every row; a row with a multiplier of 2 and a
     * remainder of 5 counts as 3, a row with 4 and 0 counts as 4, so the maximum is 4.
     */
    private void getAllNumber() {
        maxAddLieCount = 0;//列加件数最大值
        int allNumber = 0;
        for (int i = 0; i < lieDataList.size(); i++) {
            int jzs = parseInt(lieDataList.get(i).jiazashu);
            int ws = parseInt(lieDataList.get(i).weishu);
            if (ws > 0) {
                //尾数大于0默认+1
                jzs++;
            }
            if (jzs > maxAddLieCount) {
                maxAddLieCount = jzs;
            }
            //将所有列的总件数相加
            allNumber += parseInt(lieDataList.get(i).zongshuliang);
        }
        // Shows the base total plus the sum of all row totals, each parsed with parseInt.
        tv_all_num.setText("共" + (allNumber + total) + "件");
    }

    /**
     * 将String类型转化为int类型
     */
    private int parseInt(String str) {
        // Null or empty text, non-numeric text, and numbers too large for an int all come back as
        // 0.
        if (TextUtils.isEmpty(str)) return 0;
        try {
            return Integer.parseInt(str);
        } catch (Exception ee) {
            return 0;
        }
    }

    /**
     * Gives the decimal text of the number, "0" when it is zero.
     */
    private String parseIntToString(int num) {
        if (num == 0) return "0";
        else return String.valueOf(num);
    }

    /**
     * Values are kept as the text shown in the fields; an empty string means not set and is read
     * as 0.
     */
    public class LieData {
        public String colorName = "";
        public String jiazashu = "";
        public String weishu = "";
        public String zongshuliang = "";// 总数
    }

}
