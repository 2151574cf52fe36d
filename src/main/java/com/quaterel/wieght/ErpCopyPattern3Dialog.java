/*
 * Builds a dialog that turns one quantity per size into two derived numbers per size and reports
 * them back. The inflated layout holds four horizontally scrolling rows: size names, then a first,
 * second and third input row, each with one cell per entry of sizeTables. Typing in the first row
 * fills the second and third rows of the same column, using the per-size unit in sizeMap. Edits to
 * the second and third rows feed callAllNum, which rewrites the per-column and grand totals.
 * Touches on the parent are replayed on all four scrolls so they move together, and the commit
 * button passes the second- and third-row values to IListener.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.erp.other.ErpPattern3Activity;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Not itself a Dialog: it owns a Dialog built in iniDialog and is the click listener for its two
 * buttons, so show, onClick and setCanceledOnTouchOutside work on what iniDialog created.
 */
public class ErpCopyPattern3Dialog implements View.OnClickListener {



    public static final String Tag = "ErpCopyPatternDialog";
    private Context mContext;
    private Button btn_canle;
    private Button btn_commit;
    private LinearLayout ly_parent;
    private LinearLayout sizeNameLayout;
    private LinearLayout firstInputLayout;
    private LinearLayout secondInputLayout;
    private LinearLayout thirdInputLayout;
    private MyHScrollView sizeNameScroll;
    private MyHScrollView firstInputScroll;
    private MyHScrollView secondInputScroll;
    private MyHScrollView thirdInputScroll;
    private View mDialogView;
    private Dialog mDialog;
    private List<ErpPattern3Activity.SizeTable> sizeTables;
    /**
     * Receives the second- and third-row numbers on commit; it is not called on cancel, the back
     * key or an outside touch.
     */
    private IListener onDismissListener;
    private TextView tv_all_num;
    /**
     * Cleared while a first-row watcher writes several cells, so that each write does not trigger
     * a full recompute; the watchers on columns other than 0 only recompute while it is true.
     */
    private boolean canCallAllNum = true;
    /**
     * Starting value of the grand total; callAllNum adds every column's total to it.
     */
    private long preAllNum = 0;
    /**
     * Per-column totals from the latest callAllNum, in sizeTables order; cleared and refilled on
     * each call, and read right after by the watchers to label the size-name cells.
     */
    private List<Long> allNumArrays = new ArrayList<>();
    /**
     * Maps a size's locationIndex to the number of pieces one second-row unit stands for, as a
     * decimal string; null, missing or empty entries give a unit of zero.
     */
    private HashMap<String, String> sizeMap;


    /**
     * Nothing is built when sizeTables is null or empty; mDialog then stays null and show returns
     * at once.
     */
    public ErpCopyPattern3Dialog(Context context, List<ErpPattern3Activity.SizeTable> sizeTables,long allNum, HashMap<String, String> sizeMap,IListener onDismissListener) {
        this.mContext = context;
        this.onDismissListener = onDismissListener;
        this.preAllNum = allNum;
        System.out.println("allNum========"+allNum);

        System.out.println("sizeTables========"+sizeTables);

        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_copy_pattern, null);
        mDialogView.setAlpha((float) (12));
        this.sizeTables=sizeTables;
        this.sizeMap=sizeMap;

        if(sizeTables==null||sizeTables.size()==0){
            return;
        }
        iniDialog();
    }



    /**
     * Time and raw screen position of the last ACTION_DOWN, kept between touch events so that
     * ACTION_UP can tell a tap from a drag.
     */
    private long downTimeMill;
    private float x = 0;
    private float y = 0;

    /**
     * Builds the cells for each size, wires the watchers that keep the rows in step and creates
     * the Dialog. It is only called with a non-empty sizeTables, which the column-0 lookups below
     * rely on.
     */
    private void iniDialog() {
        ly_parent = mDialogView.findViewById(R.id.ly_parent);
        btn_canle = mDialogView.findViewById(R.id.btn_canle);
        btn_commit = mDialogView.findViewById(R.id.btn_commit);
        tv_all_num = mDialogView.findViewById(R.id.tv_all_num);



        // Rows are reached by position, so dlg_copy_pattern must keep this nesting: ly_parent's
        // children 0 to 3 are the name, first, second and third rows. Each holds at index 1 a
        // LinearLayout whose first child is the row's MyHScrollView, and that scroll's first child
        // is the LinearLayout the cells go into.
        sizeNameScroll = (MyHScrollView) ((LinearLayout) ((LinearLayout) ly_parent.getChildAt(0)).getChildAt(1)).getChildAt(0);
        firstInputScroll = (MyHScrollView) ((LinearLayout) ((LinearLayout) ly_parent.getChildAt(1)).getChildAt(1)).getChildAt(0);
        secondInputScroll = (MyHScrollView) ((LinearLayout) ((LinearLayout) ly_parent.getChildAt(2)).getChildAt(1)).getChildAt(0);
        thirdInputScroll = (MyHScrollView) ((LinearLayout) ((LinearLayout) ly_parent.getChildAt(3)).getChildAt(1)).getChildAt(0);

        sizeNameLayout = (LinearLayout) sizeNameScroll.getChildAt(0);
        firstInputLayout = (LinearLayout) firstInputScroll.getChildAt(0);
        secondInputLayout = (LinearLayout) secondInputScroll.getChildAt(0);
        thirdInputLayout = (LinearLayout) thirdInputScroll.getChildAt(0);

        // Every cell is tagged with its column index and sized 60 by 50 dp, so column i lines up
        // across the four rows.
        sizeNameLayout.removeAllViews();
        for (int i = 0; i < sizeTables.size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(60, mContext), (int) CommonUtils.dpToPixel(50, mContext)));
            textView.setText(sizeTables.get(i).getSizeName());
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
            textView.setGravity(Gravity.CENTER);
            textView.setTag(i);
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            sizeNameLayout.addView(textView);
        }

        int sizeNum = sizeTables.size();
        firstInputLayout.removeAllViews();
        // Column 0 gets no recompute watcher here; its own watchers below either spread its value
        // along the row or recompute at their end.
        for (int i = 0; i < sizeNum; i++) {
            EditText editText = new EditText(mContext);
            editText.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(60, mContext), (int) CommonUtils.dpToPixel(50, mContext)));
            ((LinearLayout.LayoutParams) editText.getLayoutParams()).gravity = Gravity.CENTER;
            editText.setTag(i);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (i != 0) {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Recomputes the totals and relabels each size-name cell as name, newline,
                        // column total, e.g. "M\n25"; the header shows 共N件 with N the grand total.
                        if (canCallAllNum) {
                            String allnum = "共" + callAllNum() + "件";
                            for (int k = 0; k < sizeTables.size(); k++) {
                                ((TextView) sizeNameLayout.getChildAt(k)).setText(sizeTables.get(k).getSizeName()+"\n"+allNumArrays.get(k));
                            }
                            tv_all_num.setText(allnum);
                        }
                    }
                });


            }
            firstInputLayout.addView(editText);
        }

        secondInputLayout.removeAllViews();
        for (int i = 0; i < sizeNum; i++) {
            EditText editText = new EditText(mContext);
            editText.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(60, mContext), (int) CommonUtils.dpToPixel(50, mContext)));
            ((LinearLayout.LayoutParams) editText.getLayoutParams()).gravity = Gravity.CENTER;
            editText.setTag(i);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (i != 0) {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (canCallAllNum) {
                            String allnum = "共" + callAllNum() + "件";
                            for (int k = 0; k < sizeTables.size(); k++) {
                                ((TextView) sizeNameLayout.getChildAt(k)).setText(sizeTables.get(k).getSizeName()+"\n"+allNumArrays.get(k));
                            }
                            tv_all_num.setText(allnum);
                        }
                    }
                });


            }
            secondInputLayout.addView(editText);
        }


        thirdInputLayout.removeAllViews();
        for (int i = 0; i < sizeNum; i++) {
            EditText editText = new EditText(mContext);
            editText.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(60, mContext), (int) CommonUtils.dpToPixel(50, mContext)));
            ((LinearLayout.LayoutParams) editText.getLayoutParams()).gravity = Gravity.CENTER;
            editText.setTag(i);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (i != 0) {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (canCallAllNum) {
                            String allnum = "共" + callAllNum() + "件";
                            for (int k = 0; k < sizeTables.size(); k++) {
                                ((TextView) sizeNameLayout.getChildAt(k)).setText(sizeTables.get(k).getSizeName()+"\n"+allNumArrays.get(k));
                            }
                            tv_all_num.setText(allnum);
                        }
                    }
                });


            }
            thirdInputLayout.addView(editText);
        }
        // Column 0 of the second row takes the initial focus; the keyboard is requested half a
        // second later on the field's own thread, after the dialog has had time to show.
        EditText focusEditText = (EditText) secondInputLayout.getChildAt(0);
        focusEditText.setFocusable(true);
        focusEditText.setFocusableInTouchMode(true);
        focusEditText.requestFocus();
        focusEditText.postDelayed(new Runnable() {
                                 @Override
                                 public void run() {
                                     InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                     inputMethodManager.showSoftInput(focusEditText, 0);
                                 }
                             },
                500);

        // Always true here, since iniDialog only runs for a non-empty list; the block wires the
        // watchers that start from the first cell of each row.
        if (sizeTables.size() > 0) {
            EditText editText1 = (EditText) firstInputLayout.getChildAt(0);
            // Copies the column-0 entry into every other first-row cell and derives rows two and
            // three from it. Pass i writes first-row column i, which fires that column's own
            // watcher, then fills column i-1 itself. The last pass, with i equal to the size
            // count, has no first-row cell to write and only fills the last column.
            editText1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The column watchers fired by the writes below set the flag back to true when
                    // they finish, so later writes in this loop can still trigger recomputes.
                    canCallAllNum = false;
                    for (int i = 1; i <= sizeTables.size(); i++) {
                        System.out.println("i===========" +i);
                        // An emptied cell leaves the other rows as they are; only the totals are
                        // recomputed at the end.
                        if (!s.toString().equals("") && sizeTables.size() > 0) {
                            EditText editText3 = (EditText) firstInputLayout.getChildAt(i);
                            if (editText3 != null) {
                                editText3.setText(s.toString());
                            }
                            // Writing second- or third-row column 0 also fires the copy watchers
                            // below, which spread that value along the row; later passes of this
                            // loop overwrite those copies with each column's own result.
                            EditText editText2 = (EditText) secondInputLayout.getChildAt(i - 1);
                            EditText editText4 = (EditText) thirdInputLayout.getChildAt(i - 1);
                            int value = 0;
                            if (sizeMap != null && sizeTables != null&&sizeMap.get(sizeTables.get(i - 1).locationIndex) != null&&!sizeMap.get(sizeTables.get(i - 1).locationIndex).equals("")) {
                                value = Integer.parseInt(sizeMap.get(sizeTables.get(i - 1).locationIndex));
                            }

                            // Without a positive unit both derived cells become 0, so the column
                            // adds nothing to the totals.
                            if (value <= 0) {
                                editText2.setText("0");
                                editText4.setText("0");
                            } else {
                                // The second row counts whole units beyond the first, and k is
                                // what is left after one more unit: with 35 and unit 10,
                                // (35-10)/10 is 2 and k is 35-30 = 5.
                                editText2.setText(String.valueOf((Integer.parseInt(s.toString()) - value) / value));
                                int k = Integer.parseInt(s.toString()) - (Integer.parseInt(editText2.getText().toString()) + 1) * value;

                                // Below one unit, e.g. 5 with unit 10, Java division truncates
                                // (5-10)/10 to 0 and k is -5, so the third row is 0; the continue
                                // only ends this pass.
                                if (k <= 0) {
                                    editText4.setText(String.valueOf(0));
                                    continue;
                                }

                                // A remainder under 9 is folded back: one unit fewer, and the
                                // third row takes remainder plus unit. For 35 with unit 10 the
                                // second row becomes 1 and the third 35-20 = 15, while 39 leaves k
                                // at 9 and stays 2 and 9. Either way unit*second+third equals the
                                // entry minus one unit (25 and 29).
                                if (k < 9 && Integer.parseInt(editText2.getText().toString()) > 0) {
                                    editText2.setText(String.valueOf(Integer.parseInt(editText2.getText().toString()) - 1));

                                    int u = Integer.parseInt(s.toString()) - value * (Integer.parseInt(editText2.getText().toString()) + 1);
                                    if (u <= 0) {
                                        u = 0;
                                    }
                                    editText4.setText(String.valueOf(u));
                                } else {
                                    editText4.setText(String.valueOf(k));
                                }
                            }

                        }
                    }
                    // Totals are recomputed once here, after all the writes.
                    canCallAllNum = true;
                    if (canCallAllNum) {
                        String allnum = "共" + callAllNum() + "件";
                        for (int k = 0; k < sizeTables.size(); k++) {
                            ((TextView) sizeNameLayout.getChildAt(k)).setText(sizeTables.get(k).getSizeName() + "\n" + allNumArrays.get(k));
                        }
                        tv_all_num.setText(allnum);
                    }
                }
            });
            // Each other first-row column gets a watcher that derives rows two and three for that
            // column only, with the same arithmetic as the column-0 pass; finalI carries the
            // column into the anonymous class.
            for (int i = 1; i < sizeTables.size(); i++) {
                EditText editText = (EditText) firstInputLayout.getChildAt(i);
                if (editText != null) {
                    int finalI = i;
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            canCallAllNum = false;
                            if (!s.toString().equals("") && sizeTables.size() > 0) {
                                EditText editText2 = (EditText) secondInputLayout.getChildAt(finalI);
                                EditText editText3= (EditText)  thirdInputLayout.getChildAt(finalI);
                                int value = 0;
                                if (sizeMap != null && sizeTables != null&&sizeMap.get(sizeTables.get(finalI).locationIndex) != null&&!sizeMap.get(sizeTables.get(finalI).locationIndex).equals("")) {
                                    value = Integer.parseInt(sizeMap.get(sizeTables.get(finalI).locationIndex));
                                }

                                if (value <= 0) {
                                    editText2.setText("0");
                                    editText3.setText("0");
                                } else {
                                    editText2.setText(String.valueOf((Integer.parseInt(s.toString()) - value) / value));

                                    int k = Integer.parseInt(s.toString()) - (Integer.parseInt(editText2.getText().toString()) + 1) * value;

                                    // Same split as above: 25 with unit 10 gives second 1 and k 5,
                                    // then second 0 and third 15.
                                    if (k <= 0) {
                                        editText3.setText(String.valueOf(0));
                                    } else if (k < 9 && Integer.parseInt(editText2.getText().toString()) > 0) {
                                        editText2.setText(String.valueOf(Integer.parseInt(editText2.getText().toString()) - 1));

                                        int u = Integer.parseInt(s.toString()) - value * (Integer.parseInt(editText2.getText().toString()) + 1);
                                        if (u <= 0) {
                                            u = 0;
                                        }
                                        editText3.setText(String.valueOf(u));
                                    } else {
                                        editText3.setText(String.valueOf(k));
                                    }
                                }

                            }
                            canCallAllNum = true;

                            if (canCallAllNum) {
                                String allnum = "共" + callAllNum() + "件";
                                for (int k = 0; k < sizeTables.size(); k++) {
                                    ((TextView) sizeNameLayout.getChildAt(k)).setText(sizeTables.get(k).getSizeName() + "\n" + allNumArrays.get(k));
                                }
                                tv_all_num.setText(allnum);
                            }

                        }
                    });
                }

            }

            // Typing into second-row column 0 repeats the value into every other second-row cell,
            // each of which then recomputes the totals through its own watcher.
            EditText editText2 = (EditText) secondInputLayout.getChildAt(0);
            if (editText2 != null) {
                // editText1 was created empty above, so this check holds whenever iniDialog runs
                // and the copy watcher is always added.
                if (editText1.getText().toString().equals("")) {
                    editText2.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            for (int i = 1; i < sizeTables.size(); i++) {
                                ((EditText) secondInputLayout.getChildAt(i)).setText(s.toString());
                            }
                        }
                    });
                }
            }
            // Same spreading along the third row.
            EditText editText3 = (EditText) thirdInputLayout.getChildAt(0);
            if (editText3 != null) {
                if (editText1.getText().toString().equals("")) {
                    editText3.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            for (int i = 1; i < sizeTables.size(); i++) {
                                ((EditText) thirdInputLayout.getChildAt(i)).setText(s.toString());
                            }
                        }
                    });
                }
            }
        }

        btn_commit.setOnClickListener(this);
        btn_canle.setOnClickListener(this);
        // Touches on the rows go through one listener so the four scrolls stay aligned.
        ly_parent.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        // Uses the app's dialog style; touching outside or pressing back cancels it without
        // calling the listener.
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Requested width is four fifths of the width SystemSp reports.
        lp.width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
    }


    /**
     * Returns preAllNum plus, for each column, unit times second-row value plus third-row value,
     * and stores each column's part in allNumArrays. With preAllNum 100 and one column of unit 10,
     * second 1 and third 15, the column is 25 and the result 125. Empty cells count as 0, a
     * missing or unparsable unit zeroes only the unit part, and a cell that fails to parse records
     * 0 for its column and adds nothing. With sizeMap null every column is 0 and the result is
     * preAllNum.
     */
    private long callAllNum() {
        long num=preAllNum;
        allNumArrays.clear();
        for (int i = 0; i < sizeTables.size(); i++) {
            if (sizeMap == null) {
                allNumArrays.add(0L);
            } else {
                EditText editText2 = (EditText) secondInputLayout.getChildAt(i);
                EditText editText3 = (EditText) thirdInputLayout.getChildAt(i);
                try {
                    int k1 = !TextUtils.isEmpty(editText2.getText().toString()) ?Integer.parseInt(editText2.getText().toString()):0;
                    int k2 =!TextUtils.isEmpty(editText3.getText().toString()) ?Integer.parseInt(editText3.getText().toString()):0;
                    long k =0;
                    try {
                         k =Long.parseLong( sizeMap.get(sizeTables.get(i).locationIndex)) * k1;
                    }catch (Exception e){

                    }
                    num = num  + k+ k2;
                    long size = k+k2;
                    allNumArrays.add(size);
                } catch (Exception e) {
                    e.printStackTrace();
                    allNumArrays.add(0L);
                }
            }
        }
        return num;
    }

    /**
     * Only true is passed on; false leaves the dialog cancelable on outside touch, as iniDialog
     * set it.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (cancel) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * Shows the dialog and, 300 ms later on a Handler bound to the calling thread's looper, forces
     * the soft keyboard for first-row column 0 when there are several sizes, otherwise for
     * second-row column 0.
     */
    public void show() {
        if (sizeTables == null || sizeTables.size() == 0) {
            return;
        }
        if (mDialog != null) {
            mDialog.show();
            final Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager s1 = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (s1 != null) {
                        if (sizeTables.size() > 1) {
                            s1.showSoftInput(firstInputLayout.getChildAt(0), InputMethodManager.SHOW_FORCED);
                        } else {
                            s1.showSoftInput(secondInputLayout.getChildAt(0), InputMethodManager.SHOW_FORCED);
                        }
                    }
                }
            }, 300);
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btn_commit) {
            dismiss();
            if (onDismissListener != null) {
                // Reports two numbers per column in column order, second row then third row, e.g.
                // columns (1,15) and (0,0) give [1, 15, 0, 0]; empty cells count as 0, and dismiss
                // is called before the listener runs.
                List<Integer> number = new ArrayList<>(sizeNameLayout.getChildCount() * 2);
                for (int i = 0; i < secondInputLayout.getChildCount(); i++) {
                    EditText editText2 = (EditText) secondInputLayout.getChildAt(i);
                    if (TextUtils.isEmpty(editText2.getText().toString())) {
                        number.add(0);
                    } else {
                        number.add(Integer.parseInt(editText2.getText().toString()));
                    }

                    EditText editText3 = (EditText) thirdInputLayout.getChildAt(i);
                    if (TextUtils.isEmpty(editText3.getText().toString())) {
                        number.add(0);
                    } else {
                        number.add(Integer.parseInt(editText3.getText().toString()));
                    }
                }
                onDismissListener.onResult(number);
            }
        } else if (v == btn_canle) {
            dismiss();
        }
    }



    //触摸事件同步传给四行横向滚动视图，短按时定位到被点中的输入框
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        /**
         * Returns true for every action, so after taking ACTION_DOWN this listener keeps receiving
         * the rest of the gesture.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            Logger.e(Tag, "ErpCopyPatternDialog event "+motionEvent.toString());
            int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // DOWN is forwarded to every scroll so each starts tracking the same gesture,
                    // and the MOVE events below then scroll them together.
                    downTimeMill = System.currentTimeMillis();
                    x = motionEvent.getRawX();
                    y = motionEvent.getRawY();
                    sizeNameScroll.onTouchEvent(motionEvent);
                    firstInputScroll.onTouchEvent(motionEvent);
                    secondInputScroll.onTouchEvent(motionEvent);
                    thirdInputScroll.onTouchEvent(motionEvent);
                    break;
                case MotionEvent.ACTION_MOVE:
                    sizeNameScroll.onTouchEvent(motionEvent);
                    firstInputScroll.onTouchEvent(motionEvent);
                    secondInputScroll.onTouchEvent(motionEvent);
                    thirdInputScroll.onTouchEvent(motionEvent);
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap is an UP within 500 ms of DOWN that moved under 50 px on each axis;
                    // cells are matched against the DOWN position.
                    if ((System.currentTimeMillis() - downTimeMill) < 500 && (Math.abs(x - motionEvent.getRawX()) < 50) && (Math.abs(y - motionEvent.getRawY()) < 50)) {
                        // Runs one past the last child; getChildAt gives null there and
                        // isInViewZone answers false. If rows overlap, the later row wins.
                        for (int i = 0; i <= secondInputLayout.getChildCount(); i++) {
                            EditText editText = null;
                            if (isInViewZone(firstInputLayout.getChildAt(i), (int) x, (int) y)) {
                                editText = (EditText) firstInputLayout.getChildAt(i);
                            }
                            if (isInViewZone(secondInputLayout.getChildAt(i), (int) x, (int) y)) {
                                editText = (EditText) secondInputLayout.getChildAt(i);
                            }
                            if (isInViewZone(thirdInputLayout.getChildAt(i), (int) x, (int) y)) {
                                editText = (EditText) thirdInputLayout.getChildAt(i);
                            }
                            if (editText != null) {
                                // Clearing the tapped cell fires its watchers: a first-row cell
                                // with empty text only recomputes the totals, while a second- or
                                // third-row column-0 cell spreads the empty value along its row.
                                editText.setText("");
                                editText.setFocusable(true);
                                editText.setFocusableInTouchMode(true);
                                editText.requestFocus();
                                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (inputMethodManager != null) {
                                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                                }
                                break;
                            }
                        }
                    }
                    // UP is forwarded after the tap check, so the scrolls end the gesture whether
                    // or not a cell was tapped.
                    sizeNameScroll.onTouchEvent(motionEvent);
                    firstInputScroll.onTouchEvent(motionEvent);
                    secondInputScroll.onTouchEvent(motionEvent);
                    thirdInputScroll.onTouchEvent(motionEvent);
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    //判断屏幕坐标是否落在该视图的范围内
    private Rect mRect = null;

    /**
     * getDrawingRect gives the view's local bounds including its scroll offset; left and top are
     * then replaced by the screen origin, and right and bottom are shifted by it. For an
     * unscrolled 150 by 131 px view at screen (120, 400) the rect is (120, 400, 270, 531), and
     * Rect.contains accepts the left and top edges but not the right or bottom ones.
     */
    private boolean isInViewZone(View vChild, int x, int y) {
        if (vChild == null) {
            Log.e(Tag, Tag+" isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }
        vChild.getDrawingRect(mRect);
        int[] l = new int[2];
        vChild.getLocationOnScreen(l);
        mRect.left = l[0];
        mRect.top = l[1];
        mRect.right += l[0];
        mRect.bottom += l[1];
        Log.e(Tag, Tag+" isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
        return mRect.contains(x, y);
    }

    /**
     * Receives the committed numbers as second-row, third-row pairs per column, in sizeTables
     * order.
     */
    public interface IListener {
        public void onResult(List<Integer> number);
    }
}
