/*
 * Builds a dialog with one column per size entry: a label row and three numeric input rows (total,
 * first, second), each row inside its own horizontal scroll view. Typing a total makes text
 * watchers split it into first and second values, using a per-size multiplier looked up in sizeMap
 * by the entry's locationIndex. Every edit recounts the per-column sums and an overall count that
 * starts from the passed-in allNum. The canCallAllNum flag is set false while a total is being
 * split, and watchers that fire while it is false skip their own recount. A touch listener on the
 * parent keeps the four scroll views moving together and turns short taps into focus on the cell
 * under the finger; commit hands each column's first and second values to the IListener as one
 * flat list.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.erp.other.edit.ErpPatternActivity;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also serves as the click listener for its own commit and cancel buttons. A null or empty
 * sizeTables leaves the dialog unbuilt, so show and dismiss then do nothing.
 */
public class ErpCopyPatternDialog implements View.OnClickListener {
    public static final String Tag = "ErpCopyPatternDialog";

    private Dialog mDialog;
    private View mDialogView;
    private LinearLayout ly_parent;
    private Button btn_canle;
    private Button btn_commit;
    private MyHScrollView labelScroll;
    private MyHScrollView totalScroll;
    private MyHScrollView firstScroll;
    private MyHScrollView secondScroll;
    private LinearLayout labelLayout;
    private LinearLayout totalLayout;
    private LinearLayout firstLayout;
    private LinearLayout secondLayout;
    private TextView tv_all_num;
    /**
     * Cleared by the total-row watchers while they write derived first and second values. The
     * recount watchers on columns 1 and up, and the column-0 copy watchers, recount only while it
     * is true.
     */
    private boolean canCallAllNum = true;
    /**
     * Base count that callAllNum adds before any column sums; set once from the constructor's
     * allNum.
     */
    private long preAllNum = 0;
    /**
     * Per-column sums from the last callAllNum, index-aligned with sizeTables; after each recount,
     * label i shows entry i.
     */
    private List<Long> allNumArrays = new ArrayList<Long>();
    /**
     * Receives the first and second values on commit; when null, commit only closes the dialog.
     */
    private IListener onDismissListener;

    /**
     * Time and raw screen position of the last ACTION_DOWN. ACTION_UP compares against them to
     * tell a tap from a scroll, and the cell lookup uses the down position.
     */
    private long downTimeMill;
    private float x = 0;
    private float y = 0;
    /**
     * Created on first use by isInViewZone and overwritten on every hit test.
     */
    private Rect mRect = null;

    private List<ErpPatternActivity.SizeTable> sizeTables = null;
    /**
     * Maps a size entry's locationIndex to a decimal integer string. That value is the multiplier
     * (called mileage in the watchers) used to split totals and to weight first-row values in the
     * sums.
     */
    private HashMap<String, String> sizeMap = null;
    private Context mContext = null;

    /**
     * Stores the inputs and inflates the layout; the widgets and the Dialog are built only when
     * sizeTables has at least one entry. sizeTables and sizeMap are kept as the given references
     * and read on every recount.
     */
    public ErpCopyPatternDialog(Context context, List<ErpPatternActivity.SizeTable> sizeTables, long allNum, HashMap<String, String> sizeMap, IListener onDismissListener) {
        this.mContext = context;
        this.onDismissListener = onDismissListener;
        preAllNum = allNum;
        System.out.println("allNum========1111" + allNum);
        System.out.println("sizeTables========" + sizeTables);
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_copy_pattern, null);
        mDialogView.setAlpha(0.85f);
        this.sizeTables = sizeTables;
        this.sizeMap = sizeMap;
        if (this.sizeTables != null && this.sizeTables.size() != 0) {
            iniDialog();
        }
    }

    /**
     * Fills the four rows with one cell per sizeTables entry and wires the watchers that derive
     * and total values. It then hooks up the buttons and the shared touch listener and creates the
     * Dialog. Each cell's tag is its column index, and every cell is 55x30 dp so columns line up
     * across rows.
     */
    private void iniDialog() {
        ly_parent = mDialogView.findViewById(R.id.ly_parent);
        btn_canle = mDialogView.findViewById(R.id.btn_canle);
        btn_commit = mDialogView.findViewById(R.id.btn_commit);
        tv_all_num = mDialogView.findViewById(R.id.tv_all_num);

        // Relies on a fixed layout shape: ly_parent's children 0 to 3 are the label, total, first
        // and second rows. Each row holds, at index 1, a LinearLayout whose child 0 is that row's
        // scroll view; changing dlg_copy_pattern without updating these indexes breaks the casts.
        labelScroll = (MyHScrollView) ((LinearLayout) ((LinearLayout) ly_parent.getChildAt(0)).getChildAt(1)).getChildAt(0);
        totalScroll = (MyHScrollView) ((LinearLayout) ((LinearLayout) ly_parent.getChildAt(1)).getChildAt(1)).getChildAt(0);
        firstScroll = (MyHScrollView) ((LinearLayout) ((LinearLayout) ly_parent.getChildAt(2)).getChildAt(1)).getChildAt(0);
        secondScroll = (MyHScrollView) ((LinearLayout) ((LinearLayout) ly_parent.getChildAt(3)).getChildAt(1)).getChildAt(0);

        // Each scroll view's child 0 is the row's cell container; the containers are cleared below
        // so the cells always match sizeTables.
        labelLayout = (LinearLayout) labelScroll.getChildAt(0);
        totalLayout = (LinearLayout) totalScroll.getChildAt(0);
        firstLayout = (LinearLayout) firstScroll.getChildAt(0);
        secondLayout = (LinearLayout) secondScroll.getChildAt(0);

        // Label cells start with just the size name; each recount later appends a newline and that
        // column's sum.
        labelLayout.removeAllViews();
        for (int i = 0; i < sizeTables.size(); i++) {
            TextView labelView = new TextView(mContext);
            LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(55, mContext), (int) CommonUtils.dpToPixel(30, mContext));
            labelView.setLayoutParams(lpp);
            labelView.setText(sizeTables.get(i).getSizeName());
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) labelView.getLayoutParams();
            lp.gravity = Gravity.CENTER;
            labelView.setGravity(Gravity.CENTER);
            labelView.setTag(i);
            labelView.setTextSize(12);
            labelView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            labelLayout.addView(labelView);
        }

        int size = sizeTables.size();
        totalLayout.removeAllViews();
        for (int i = 0; i < sizeTables.size(); i++) {
            EditText mTotalView = new EditText(mContext);
            LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(55, mContext), (int) CommonUtils.dpToPixel(30, mContext));
            mTotalView.setLayoutParams(lpp);
            LinearLayout.LayoutParams Tlp = (LinearLayout.LayoutParams) mTotalView.getLayoutParams();
            Tlp.gravity = Gravity.CENTER;
            mTotalView.setTag(i);
            mTotalView.setTextSize(12);
            mTotalView.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Only columns 1 and up get this recount watcher. Column 0 of each input row is wired
            // separately below, where editing it spreads its value across the row.
            if (i != 0){
                mTotalView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Skipped while a total is being split; otherwise recounts and rewrites
                        // every label and the total text, the same work refreshAllNum does.
                        if (canCallAllNum) {
                            long allNum = callAllNum();
                            String allNumText = "共" + allNum + "件";

                            for (int i = 0; i < sizeTables.size(); i++) {
                                TextView labelView1 = (TextView) labelLayout.getChildAt(i);
                                labelView1.setText(sizeTables.get(i).getSizeName() + "\n" + allNumArrays.get(i));
                            }
                            tv_all_num.setText(allNumText);

                        }
                    }
                });
            }
            totalLayout.addView(mTotalView);
        }

        // First row, built like the total row; its column-0 cell is the one that gets focus below.
        firstLayout.removeAllViews();
        for (int i = 0; i < sizeTables.size(); i++) {

            EditText firstView = new EditText(mContext);
            LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(55, mContext), (int) CommonUtils.dpToPixel(30, mContext));
            firstView.setLayoutParams(lpp);
            LinearLayout.LayoutParams Tlp = (LinearLayout.LayoutParams) firstView.getLayoutParams();
            Tlp.gravity = Gravity.CENTER;
            firstView.setTag(i);
            firstView.setTextSize(12);
            firstView.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (i != 0){
                firstView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (canCallAllNum) {
                            long allNum = callAllNum();
                            String allNumText = "共" + allNum + "件";

                            for (int i = 0; i < sizeTables.size(); i++) {
                                TextView labelView1 = (TextView) labelLayout.getChildAt(i);
                                labelView1.setText(sizeTables.get(i).getSizeName() + "\n" + allNumArrays.get(i));
                            }
                            tv_all_num.setText(allNumText);

                        }
                    }
                });
            }
            firstLayout.addView(firstView);
        }

        // Second row, built like the first row.
        secondLayout.removeAllViews();
        for (int i = 0; i < sizeTables.size(); i++) {

            EditText secondView = new EditText(mContext);
            LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(55, mContext), (int) CommonUtils.dpToPixel(30, mContext));
            secondView.setLayoutParams(lpp);
            LinearLayout.LayoutParams Tlp = (LinearLayout.LayoutParams) secondView.getLayoutParams();
            Tlp.gravity = Gravity.CENTER;
            secondView.setTag(i);
            secondView.setTextSize(12);
            secondView.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (i != 0){
                secondView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (canCallAllNum) {
                            long allNum = callAllNum();
                            String allNumText = "共" + allNum + "件";

                            for (int i = 0; i < sizeTables.size(); i++) {
                                TextView labelView1 = (TextView) labelLayout.getChildAt(i);
                                labelView1.setText(sizeTables.get(i).getSizeName() + "\n" + allNumArrays.get(i));
                            }
                            tv_all_num.setText(allNumText);

                        }
                    }
                });
            }
            secondLayout.addView(secondView);
        }

        // Focuses the first-row cell of column 0 and opens the keyboard after 500 ms. The task
        // runs on the UI thread.
        EditText firstEdit = (EditText) firstLayout.getChildAt(0);
        firstEdit.setFocusable(true);
        firstEdit.setFocusableInTouchMode(true);
        firstEdit.requestFocus();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(firstEdit, 0);
            }
        }, 500);

        // Always true here, since an empty sizeTables never reaches iniDialog; the block wires the
        // column-0 cells that drive the rest of their rows.
        if (sizeTables.size() > 0) {
            final EditText totalEdit = (EditText) totalLayout.getChildAt(0);
            // Typing in total column 0 copies the value to every other total cell and splits it
            // into first and second values for every column.
            totalEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Dropped before the loop writes any cells, so watchers that check it while it
                    // is false skip their recount; one recount runs after the loop.
                    canCallAllNum = false;
                    // i runs from 1 to size, so child i is the next total cell (null past the end)
                    // while i - 1 is the column being split. An empty or non-integer entry skips
                    // every pass and leaves the other cells unchanged.
                    for (int i = 1; i <= sizeTables.size(); i++) {
                        System.out.println("i===========" + i);
                        if (s.toString().equals("") || sizeTables.size() <= 0 || !isIntText(s.toString())) {
                            continue;
                        }

                        // Copying into total cell i fires that cell's own split watcher for column
                        // i. Column i is split again by this loop on the next pass, so for every
                        // column this loop's split is written last.
                        EditText ortherEditView = (EditText) totalLayout.getChildAt(i);
                        if (ortherEditView != null) {
                            ortherEditView.setText(s.toString());
                        }

                        // Setting first-row column 0 here also fires its copy watcher, which
                        // writes the same value into the other first-row cells until later passes
                        // overwrite them.
                        final EditText firstEditView = (EditText) firstLayout.getChildAt(i - 1);
                        final EditText secondEditView = (EditText) secondLayout.getChildAt(i - 1);
                        int mileage = 0;
                        // A missing or empty sizeMap entry means multiplier 0; a non-numeric one
                        // makes parseInt throw NumberFormatException.
                        if (sizeMap != null && sizeTables != null && sizeMap.get(sizeTables.get(i - 1).locationIndex) != null && !sizeMap.get(sizeTables.get(i - 1).locationIndex).equals("")) {
                            mileage = Integer.parseInt(sizeMap.get(sizeTables.get(i - 1).locationIndex));
                        }else{
                            mileage = 0;
                        }
                        // With no positive multiplier, both derived cells are set to 0 and no
                        // division happens.
                        if (mileage <= 0) {
                            firstEditView.setText("0");
                            secondEditView.setText("0");
                            continue;
                        }
                        // Worked split with multiplier 10: total 25 gives first = (25 - 10) / 10 =
                        // 1 and remainder 25 - 2 * 10 = 5, so second = 5. Total 5 gives first = -5
                        // / 10 = 0 (Java truncates toward zero) and remainder -5, so second = 0.
                        firstEditView.setText(((Integer.parseInt(s.toString()) - mileage) / mileage) + "");
                        final int temp = Integer.parseInt(s.toString()) - (Integer.parseInt(firstEditView.getText().toString())+1) * mileage;
                        // A remainder of 1 to 3 with first above 0 moves one multiple into second.
                        // With multiplier 10, total 22 gives first 1 and remainder 2, so first
                        // becomes 0 and second = 22 - 10 = 12. Total 20 gives remainder 0, so
                        // second stays 0.
                        if (temp <= 0) {
                            secondEditView.setText("" + 0);
                        } else if (temp < 4 && Integer.parseInt(firstEditView.getText().toString()) > 0) {
                            firstEditView.setText((Integer.parseInt(firstEditView.getText().toString()) - 1) + "");
                            int temp2 = Integer.parseInt(s.toString()) - mileage * (Integer.parseInt(firstEditView.getText().toString())+1);
                            if (temp2 <= 0) {
                                temp2 = 0;
                            }
                            secondEditView.setText(temp2 + "");
                        } else {
                            secondEditView.setText(temp + "");
                        }
                    }
                    // Restores the flag and recounts once for all the columns written above.
                    canCallAllNum = true;
                    if (canCallAllNum) {
                        long allNum = callAllNum();
                        String allNumText = "共" + allNum + "件";

                        for (int i = 0; i < sizeTables.size(); i++) {
                            TextView labelView1 = (TextView) labelLayout.getChildAt(i);
                            labelView1.setText(sizeTables.get(i).getSizeName() + "\n" + allNumArrays.get(i));
                        }
                        tv_all_num.setText(allNumText);

                    }
                }
            });

            for (int i = 1; i < sizeTables.size(); i++) {
                EditText orthereditView = (EditText) totalLayout.getChildAt(i);
                if (orthereditView != null) {
                    final int finalI = i;
                    orthereditView.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Same split as the column-0 total watcher but for this column only,
                            // with the remainder cut-off at 9 instead of 4. With multiplier 10,
                            // total 27 gives first 1 and remainder 7, so first becomes 0 and
                            // second 17.
                            canCallAllNum = false;
                            if (!s.toString().equals("") && sizeTables.size() > 0 && isIntText(s.toString())) {
                                final EditText firstEditView = (EditText) firstLayout.getChildAt(finalI);
                                final EditText secondEditView = (EditText) secondLayout.getChildAt(finalI);

                                int mileage = 0;
                                // Multiplier stays 0 when sizeMap has no entry, or an empty one,
                                // for this column.
                                if (sizeMap != null && sizeTables != null && sizeMap.get(sizeTables.get(finalI).locationIndex) != null && !sizeMap.get(sizeTables.get(finalI).locationIndex).equals("")) {
                                    mileage = Integer.parseInt(sizeMap.get(sizeTables.get(finalI).locationIndex));
                                }
                                if (mileage <= 0) {
                                    firstEditView.setText("0");
                                    secondEditView.setText("0");
                                } else {

                                    firstEditView.setText(((Integer.parseInt(s.toString()) - mileage) / mileage) + "");
                                    final int temp = Integer.parseInt(s.toString()) - (Integer.parseInt(firstEditView.getText().toString())+1) * mileage;
                                    if (temp <= 0) {
                                        secondEditView.setText("" + 0);
                                    } else if (temp < 9 && Integer.parseInt(firstEditView.getText().toString()) > 0) {
                                        firstEditView.setText((Integer.parseInt(firstEditView.getText().toString()) - 1) + "");
                                        int temp2 = Integer.parseInt(s.toString()) - mileage * (Integer.parseInt(firstEditView.getText().toString())+1);
                                        if (temp2 <= 0) {
                                            temp2 = 0;
                                        }
                                        secondEditView.setText(temp2 + "");
                                    } else {
                                        secondEditView.setText(temp + "");
                                    }
                                }


                            }

                            // Leaves canCallAllNum true whenever it returns, including when it
                            // runs inside the column-0 split loop.
                            canCallAllNum = true;
                            if (canCallAllNum) {
                                long allNum = callAllNum();
                                String allNumText = "共" + allNum + "件";

                                for (int i = 0; i < sizeTables.size(); i++) {
                                    TextView labelView1 = (TextView) labelLayout.getChildAt(i);
                                    labelView1.setText(sizeTables.get(i).getSizeName() + "\n" + allNumArrays.get(i));
                                }
                                tv_all_num.setText(allNumText);

                            }
                        }
                    });

                }
            }

            // The emptiness check passes because the total cell was just created with no text.
            // Editing first-row column 0 then copies its text into every other first-row cell.
            final EditText aEditText = (EditText) firstLayout.getChildAt(0);
            if (aEditText != null && totalEdit.getText().toString().equals("")) {
                aEditText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each setText fires that cell's recount watcher when canCallAllNum is
                        // true; refreshAllNum then recounts once more with all copies in place.
                        for (int j = 1; j < sizeTables.size(); j++) {
                            EditText tempView = (EditText) firstLayout.getChildAt(j);
                            tempView.setText(s.toString());
                        }
                        if (canCallAllNum) {
                            refreshAllNum();
                        }
                    }
                });
            }

            // Second-row column 0 mirrors the first-row one: its text is copied into every other
            // second-row cell.
            final EditText bEditText = (EditText) secondLayout.getChildAt(0);
            if (bEditText != null && totalEdit.getText().toString().equals("")) {
                bEditText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        for (int j = 1; j < sizeTables.size(); j++) {
                            EditText tempView = (EditText) secondLayout.getChildAt(j);
                            tempView.setText(s.toString());
                        }
                        if (canCallAllNum) {
                            refreshAllNum();
                        }
                    }
                });
            }
        }

        // Both buttons route to onClick, which tells them apart by identity.
        btn_commit.setOnClickListener(this);
        btn_canle.setOnClickListener(this);

        // The parent gets every touch and forwards it to the four scroll views.
        ly_parent.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        // Back and outside taps both cancel the dialog.
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        // Sets the window width to four fifths of SystemSp.getWidth() with integer math; for
        // example, 1080 gives 864.
        final WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        int width = SystemSp.getWidth();
        attributes.width = width * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Returns preAllNum plus, for each column, multiplier * first + second, and refills
     * allNumArrays with each column's sum. Example: preAllNum 100, multiplier "10", first 3 and
     * second 5 give a column sum of 35 and a result of 135. Empty cells count as 0.
     */
    private long callAllNum() {
        long returnAllNumF = preAllNum;
        allNumArrays.clear();
        for (int i = 0; i < sizeTables.size(); i++) {
            // Without sizeMap, every column sums to 0 and the result is just preAllNum.
            if (sizeMap == null) {
                allNumArrays.add((long) 0);
                continue;
            }

            final EditText firstEdit = (EditText) firstLayout.getChildAt(i);
            final EditText secondEdit = (EditText) secondLayout.getChildAt(i);
            int firstFlg = 0;
            int secondFlg = 0;
            try {
                firstFlg = !TextUtils.isEmpty(firstEdit.getText().toString()) ? Integer.parseInt(firstEdit.getText().toString()) : 0;
                secondFlg = !TextUtils.isEmpty(secondEdit.getText().toString()) ? Integer.parseInt(secondEdit.getText().toString()) : 0;
                long numL = 0;
                // A missing or non-numeric multiplier leaves the weighted part at 0, but second
                // still counts.
                try {
                    numL = Long.parseLong(sizeMap.get(sizeTables.get(i).locationIndex)) * firstFlg;
                } catch (Exception e) {

                }
                returnAllNumF = returnAllNumF + numL + secondFlg;
                numL = numL + secondFlg;
                allNumArrays.add(numL);
            } catch (Exception e) {
                e.printStackTrace();
                allNumArrays.add((long) 0);
            }
        }

        return returnAllNumF;
    }

    /**
     * Recounts, rewrites every label as the size name, a newline and its column sum, then sets the
     * overall total text.
     */
    private void refreshAllNum() {
        long allNum = callAllNum();
        for (int i = 0; i < sizeTables.size(); i++) {
            TextView labelView1 = (TextView) labelLayout.getChildAt(i);
            labelView1.setText(sizeTables.get(i).getSizeName() + "\n" + allNumArrays.get(i));
        }
        tv_all_num.setText("共" + allNum + "件");
    }

    /**
     * True only when the text parses as an int, so an empty string, a lone minus sign or a value
     * beyond int range gives false.
     */
    private static boolean isIntText(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Commit callback; the list holds each column's first and second values in column order.
     */
    public interface IListener {
        void onResult(List<Integer> dto);
    }

    /**
     * Only a true flag is applied; false leaves the dialog's current setting. Needs mDialog, which
     * exists only when sizeTables was non-empty at construction.
     */
    public void setCanceledOnTouchOutside(boolean flag) {
        if (flag) {
            mDialog.setCanceledOnTouchOutside(flag);
        }
    }

    /**
     * Shows only a dialog that was built. After 300 ms it asks the input method for the keyboard
     * on total column 0 when there are several columns, or on first column 0 when there is only
     * one.
     */
    public void show() {
        if (sizeTables != null && sizeTables.size() != 0 && mDialog != null) {
            mDialog.show();
            new Handler().postDelayed(new Runnable() {

                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        if (sizeTables.size() > 1) {
                            inputManager.showSoftInput(totalLayout.getChildAt(0), InputMethodManager.SHOW_FORCED);
                        } else {
                            inputManager.showSoftInput(firstLayout.getChildAt(0), InputMethodManager.SHOW_FORCED);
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

    /**
     * Commit closes the dialog first, then, if a listener is set, reads the cells and passes them
     * on; cancel only closes.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_commit) {
            dismiss();
            if (onDismissListener != null) {
                List<Integer> list = new ArrayList<>(labelLayout.getChildCount() * 2);

                // Values go in as first then second for each column, so column i sits at indexes
                // 2i and 2i + 1; empty or non-integer cells become 0.
                for (int i = 0; i < firstLayout.getChildCount(); i++) {
                    EditText t1 = (EditText) firstLayout.getChildAt(i);

                    if (TextUtils.isEmpty(t1.getText().toString()) || !isIntText(t1.getText().toString())) {
                        list.add(0);
                    } else {
                        list.add(Integer.parseInt(t1.getText().toString()));
                    }
                    EditText t2 = (EditText) secondLayout.getChildAt(i);
                    if (TextUtils.isEmpty(t2.getText().toString()) || !isIntText(t2.getText().toString())) {
                        list.add(0);
                    } else {
                        list.add(Integer.parseInt(t2.getText().toString()));
                    }
                }

                onDismissListener.onResult(list);
            }
        } else if (v == btn_canle) {
            dismiss();
        }
    }

    /**
     * Keeps the four rows scrolling together by sending every down, move and up event to each
     * scroll view; other actions are not forwarded. Returning true claims the whole gesture, so
     * the later events of the gesture still arrive here.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View arg0, MotionEvent event) {
            // 当在列头 和 listView控件上touch时，将这个touch的事件分发给 ScrollView

            Logger.e(Tag, "ErpCopyPatternDialog event " + event.toString());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stores the down time and raw screen coordinates for the tap test on
                    // ACTION_UP.
                    downTimeMill = System.currentTimeMillis();
                    x = event.getRawX();
                    y = event.getRawY();
                    labelScroll.onTouchEvent(event);
                    totalScroll.onTouchEvent(event);
                    firstScroll.onTouchEvent(event);
                    secondScroll.onTouchEvent(event);
                    break;
                // MOVE is forwarded once and does not run the tap check below.
                case MotionEvent.ACTION_MOVE:
                    labelScroll.onTouchEvent(event);
                    totalScroll.onTouchEvent(event);
                    firstScroll.onTouchEvent(event);
                    secondScroll.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap is an up within 500 ms of the down, with under 50 px of travel on each
                    // axis; any other up only finishes the scroll.
                    if (System.currentTimeMillis() - downTimeMill < 500 && Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
                        // Scans column indexes up to the child count inclusive; the extra index
                        // gets a null child, which isInViewZone rejects. Rows are checked total,
                        // first, then second, so a later row wins if rectangles overlap; label
                        // cells are never focused.
                        for (int i = 0; i <= firstLayout.getChildCount(); i++) {
                            EditText editText = null;
                            if (isInViewZone(totalLayout.getChildAt(i), (int) x, (int) y)) {
                                editText = (EditText) totalLayout.getChildAt(i);
                            }
                            if (isInViewZone(firstLayout.getChildAt(i), (int) x, (int) y)) {
                                editText = (EditText) firstLayout.getChildAt(i);
                            }
                            if (isInViewZone(secondLayout.getChildAt(i), (int) x, (int) y)) {
                                editText = (EditText) secondLayout.getChildAt(i);
                            }
                            // The first column with a hit gets focus, the cursor at the end of its
                            // text and a forced keyboard, and the scan stops.
                            if (editText != null) {
                                editText.setFocusable(true);
                                editText.setFocusableInTouchMode(true);
                                editText.requestFocus();
                                if (!TextUtils.isEmpty(editText.getText().toString())) {
                                    editText.setSelection(editText.getText().toString().length());
                                }
                                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                                }
                                break;
                            }
                        }
                    }
                    // The up event is still forwarded after a tap so the scroll views can finish
                    // their gesture.
                    labelScroll.onTouchEvent(event);
                    totalScroll.onTouchEvent(event);
                    firstScroll.onTouchEvent(event);
                    secondScroll.onTouchEvent(event);
                    break;
            }
            return true;
        }
    }

    /**
     * Tests screen coordinates against the view's on-screen rectangle, built from its drawing rect
     * shifted by getLocationOnScreen. With no scroll offset, a 150x80 px view at (100, 200) gives
     * (100, 200, 250, 280). Rect.contains includes the left and top edges but not the right and
     * bottom.
     */
    private boolean isInViewZone(View view, int x, int y) {
        if (view == null) {
            Log.e(Tag, "ErpCopyPatternDialog isInViewZone view null");
            return false;
        }
        // Created once and reused; each call overwrites it.
        if (mRect == null) {
            mRect = new Rect();
        }
        view.getDrawingRect(mRect);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right = mRect.right + location[0];
        mRect.bottom = mRect.bottom + location[1];
        Log.e(Tag, "ErpCopyPatternDialog isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":"
                + mRect.bottom);
        return mRect.contains(x, y);
    }
}
