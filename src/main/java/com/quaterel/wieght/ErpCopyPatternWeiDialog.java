/*
 * Shows a dialog grid for entering figures per size. It has a header row of size names and six
 * rows of numeric cells, one cell per size, and each row sits inside its own horizontal scroll
 * view. Typing in a row's first cell copies the text to the rest of that row, and each change in
 * the other cells recomputes per-size column totals and a grand total, shown in the header and a
 * summary label. A touch listener on the parent forwards gestures to all seven scroll views so
 * they scroll together, and turns a short tap into focus on the cell under it. On commit, each row
 * with any input becomes an AddWeiInfo passed to the IListener before the dialog closes; all of
 * this exists only when the constructor gets a non-empty size list.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.bean.dingcan.AddWeiInfo;
import com.quaterel.config.SystemSp;
import com.quaterel.erp.other.edit.ErpPatternActivity;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.Logger;
import com.quaterel.utils.qiniu.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnClickListener so a single onClick handles both the commit and the cancel button,
 * telling them apart by identity.
 */
public class ErpCopyPatternWeiDialog implements View.OnClickListener
{
    public static final  String Tag = "ErpCopyPatternDialog";
    /**
     * Inflated root view; it is created even when the size list is empty, unlike the grid and
     * mDialog.
     */
    private              View       mDialogView;
    private              Dialog     mDialog;
    private              Context    mContext;
    /**
     * Receives the parsed rows on commit; when it is null, pressing commit does nothing.
     */
    private              IListener  onDismissListener;

    private Button               btn_canle;
    private Button               btn_commit;
    private TextView             tv_all_num;
    private LinearLayout         ly_parent;
    private MyHScrollView        myHScrollView0;
    private MyHScrollView        myHScrollView3;
    private MyHScrollView        myHScrollView32;
    private MyHScrollView        myHScrollView33;
    private MyHScrollView        myHScrollView34;
    private MyHScrollView        myHScrollView35;
    private MyHScrollView        myHScrollView36;
    private LinearLayout         linearLayout0;
    private LinearLayout         linearLayout3;
    private LinearLayout         linearLayout32;
    private LinearLayout         linearLayout33;
    private LinearLayout         linearLayout34;
    private LinearLayout         linearLayout35;
    private LinearLayout         linearLayout36;
    /**
     * One entry per size, in column order; its size sets the number of header cells and of cells
     * in each input row, and every loop over columns runs over it.
     */
    private List<ErpPatternActivity.SizeTable> sizeTables;
    private long preAllNum         = 0L;
    /**
     * Per-column totals from the last callAllNum run, indexed like sizeTables; each run clears it
     * and adds exactly one value per size, so header cell i has a matching entry.
     */
    private List<Integer> allNumArrays = new ArrayList<>();

    private HashMap<String,String> sizeMap;

    /**
     * Callback for the commit button: it receives one AddWeiInfo per input row that has any text,
     * in the order of the six rows from top to bottom.
     */
    public interface IListener
    {
        void onResult(List<AddWeiInfo> list);
    }

    /**
     * Inflates the layout at once, but builds the grid and the Dialog only when the size list is
     * non-empty; with a null or empty list mDialog stays null.
     */
    public ErpCopyPatternWeiDialog(Context context, List<ErpPatternActivity.SizeTable> sizeTables, long allNum,
                                   HashMap<String,String> sizeMap,IListener listener)
    {
        mContext = context;
        onDismissListener = listener;
        preAllNum = allNum;
        System.out.println("allNum========" + allNum);
        System.out.println("sizeTables========" + sizeTables);
        mDialogView = LayoutInflater.from(mContext)
                                    .inflate(R.layout.dlg_copy_pattern_wei, null);
        // Makes the whole dialog content partly transparent.
        mDialogView.setAlpha(0.85f);
        this.sizeTables = sizeTables;
        this.sizeMap = sizeMap;
        if (sizeTables == null || sizeTables.size() == 0)
        {
            return;
        }

        iniDialog();
    }

    /**
     * Gates the total refresh in the cell watchers; it starts true.
     */
    private boolean canCallAllNum = true;
    /**
     * Time and raw screen position of the last ACTION_DOWN on the parent, read again on ACTION_UP
     * to tell a tap from a drag.
     */
    private long    downTimeMill  = 0L;
    private float   x             = 0f;
    private float   y             = 0f;

    /**
     * Depends on a fixed layout shape: children 0 to 6 of ly_parent are rows whose second child
     * holds a MyHScrollView wrapping the LinearLayout of cells. Child 0 is the size header and
     * children 1 to 6 are the input rows, so reordering the XML breaks these casts.
     */
    private void iniDialog()
    {
        ly_parent = (LinearLayout) mDialogView.findViewById(R.id.ly_parent);
        btn_canle = (Button) mDialogView.findViewById(R.id.btn_canle);
        btn_commit = (Button) mDialogView.findViewById(R.id.btn_commit);
        tv_all_num = (TextView) mDialogView.findViewById(R.id.tv_all_num);

        LinearLayout ll0 = (LinearLayout) ly_parent.getChildAt(0);
        LinearLayout ll1 = (LinearLayout) ll0.getChildAt(1);
        myHScrollView0 = (MyHScrollView) ll1.getChildAt(0);


        LinearLayout ll3 = (LinearLayout) ly_parent.getChildAt(1);
        LinearLayout ll2 = (LinearLayout) ll3.getChildAt(1);
        myHScrollView3 = (MyHScrollView) ll2.getChildAt(0);

        LinearLayout l3 = (LinearLayout) ly_parent.getChildAt(2);
        LinearLayout il3 = (LinearLayout) l3.getChildAt(1);
        myHScrollView32 = (MyHScrollView) il3.getChildAt(0);

        LinearLayout l33 = (LinearLayout) ly_parent.getChildAt(3);
        LinearLayout il33 = (LinearLayout) l33.getChildAt(1);
        myHScrollView33 = (MyHScrollView) il33.getChildAt(0);

        LinearLayout l34 = (LinearLayout) ly_parent.getChildAt(4);
        LinearLayout il34 = (LinearLayout) l34.getChildAt(1);
        myHScrollView34 = (MyHScrollView) il34.getChildAt(0);

        LinearLayout l35 = (LinearLayout) ly_parent.getChildAt(5);
        LinearLayout il35 = (LinearLayout) l35.getChildAt(1);
        myHScrollView35 = (MyHScrollView) il35.getChildAt(0);

        LinearLayout l36 = (LinearLayout) ly_parent.getChildAt(6);
        LinearLayout il36 = (LinearLayout) l36.getChildAt(1);
        myHScrollView36 = (MyHScrollView) il36.getChildAt(0);

        // The first child of each scroll view is the container that the header or input cells are
        // added to.
        linearLayout0 = (LinearLayout) myHScrollView0.getChildAt(0);
        linearLayout3 = (LinearLayout) myHScrollView3.getChildAt(0);
        linearLayout32 = (LinearLayout) myHScrollView32.getChildAt(0);
        linearLayout33 = (LinearLayout) myHScrollView33.getChildAt(0);
        linearLayout34 = (LinearLayout) myHScrollView34.getChildAt(0);
        linearLayout35 = (LinearLayout) myHScrollView35.getChildAt(0);
        linearLayout36 = (LinearLayout) myHScrollView36.getChildAt(0);

        // Header cells are rebuilt from scratch at 60 by 40 dp and tagged with their column index,
        // so they line up with the 60 by 40 dp input cells below.
        linearLayout0.removeAllViews();
        for (int i = 0; i < sizeTables.size(); i++)
        {
            TextView tvSize = new TextView(mContext);
            tvSize.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(60, mContext),
                                                    (int) CommonUtils.dpToPixel(40, mContext)));
            tvSize.setText(sizeTables.get(i).getSizeName());
            ((LinearLayout.LayoutParams) tvSize.getLayoutParams()).gravity = Gravity.CENTER;
            tvSize.setGravity(Gravity.CENTER);
            tvSize.setTag(i);
            tvSize.setBackgroundColor(mContext.getResources()
                                              .getColor(R.color.white));
            linearLayout0.addView(tvSize);
        }
        // The input cells must exist before the first cell is looked up below and before the
        // watchers are attached.
        addWeiView(linearLayout3);
        addWeiView(linearLayout32);
        addWeiView(linearLayout33);
        addWeiView(linearLayout34);
        addWeiView(linearLayout35);
        addWeiView(linearLayout36);

        // The first cell of the top input row gets the initial focus.
        final EditText tempEditText = (EditText) linearLayout3.getChildAt(0);
        tempEditText.setFocusable(true);
        tempEditText.setFocusableInTouchMode(true);
        tempEditText.requestFocus();

        // The soft keyboard is requested on the UI thread after 500 ms. At this point the dialog is
        // not shown yet, and the delay gives the focused first cell time to be attached.
        tempEditText.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(tempEditText, 0);
            }

        }, 500);


        // The copy watchers are added after addWeiView, so each row's first cell already exists;
        // with a single size the copy loop has no other cells to fill.
        if (sizeTables.size() > 0)
        {
            addWeiListener(linearLayout3);
            addWeiListener(linearLayout32);
            addWeiListener(linearLayout33);
            addWeiListener(linearLayout34);
            addWeiListener(linearLayout35);
            addWeiListener(linearLayout36);
        }

        btn_commit.setOnClickListener(this);
        btn_canle.setOnClickListener(this);
        // Touches on the parent drive all seven scroll views together and detect taps on cells;
        // see ListViewAndHeadViewTouchLinstener.
        ly_parent.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        // The Dialog is built last, around the already populated view, and can be cancelled by the
        // back key or an outside touch.
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // The window width is five sixths of the width from SystemSp, so 1080 px gives 900 px.
        mDialog.getWindow()
               .getAttributes().width = SystemSp.getWidth() * 5 / 6;
        mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Makes a row's first cell a fill-all cell: after any edit its text is copied into cells 1 to
     * n-1 of the same row. Each copy fires that cell's own watcher, so one keystroke in the first
     * cell recomputes the totals n-1 times, three times with four sizes.
     */
    private void addWeiListener(final LinearLayout linearLayout)
    {
        final EditText editText = (EditText) linearLayout.getChildAt(0);
        if (editText != null)
        {
            editText.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
                {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
                {
                }

                @Override
                public void afterTextChanged(Editable editable)
                {
                    // Starting at 1 leaves the source cell alone, so this watcher does not fire
                    // itself again.
                    for (int i = 1; i < sizeTables.size(); i++)
                    {
                        ((EditText) linearLayout.getChildAt(i)).setText(editable.toString());
                    }
                }
            });
        }

    }

    /**
     * Rebuilds one input row with one numeric cell per size. The input type allows digits and a
     * decimal point, and the part after the point is later read as a count multiplier, not as a
     * fraction.
     */
    private void addWeiView(LinearLayout childView)
    {
        childView.removeAllViews();
        for (int i = 0; i < sizeTables.size(); i++)
        {
            EditText editText = new EditText(mContext);
            editText.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(60, mContext),
                                                      (int) CommonUtils.dpToPixel(40, mContext)));
            ((LinearLayout.LayoutParams) editText.getLayoutParams()).gravity = Gravity.CENTER;
            // The tag holds the column index, matching the tag of the header cell above it.
            editText.setTag(i);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            // Only cells after the first get the total watcher, unless there is a single size.
            // Otherwise the first cell refreshes the totals only through the text it copies into its row.
            if (i != 0 || sizeTables.size() == 1)
            {
                editText.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
                    {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
                    {
                    }

                    @Override
                    public void afterTextChanged(Editable editable)
                    {

                        // Totals are recomputed from all cells rather than adjusted by the changed
                        // cell, so the order of edits does not matter. Header cell i then shows
                        // its size name above allNumArrays.get(i), which callAllNum has just
                        // refilled.
                        if (canCallAllNum == true)
                        {
                            // The grand total is wrapped for the summary label, so a total of 17
                            // becomes 共17件.
                            String tvIndex = "共" + callAllNum() + "件";
                            for (int i = 0; i < sizeTables.size(); i++)
                            {
                                ((TextView) linearLayout0.getChildAt(i)).setText(sizeTables.get(i)
                                                                                           .getSizeName() + "\n" + allNumArrays.get(i));
                            }
                            tv_all_num.setText(tvIndex);
                        }
                    }
                });
            }

            childView.addView(editText);
        }
    }

    /**
     * Sums each column over the six rows and returns the grand total, filling allNumArrays with
     * one value per column. A cell a.b counts as a times b, a trailing point as a alone, a plain
     * integer as itself and an empty cell as 0. Other text with a point, such as .5 or 1.2.3, adds
     * 0. Example: a column holding 3.4 in one row and 5 in another gives 12 + 5 = 17.
     */
    private long callAllNum()
    {
        allNumArrays.clear();
        long allNum = 0;
        for (int i = 0; i < sizeTables.size(); i++)
        {
            EditText editText = (EditText) linearLayout3.getChildAt(i);
            EditText editText2 = (EditText) linearLayout32.getChildAt(i);
            EditText editText3 = (EditText) linearLayout33.getChildAt(i);
            EditText editText4 = (EditText) linearLayout34.getChildAt(i);
            EditText editText5 = (EditText) linearLayout35.getChildAt(i);
            EditText editText6 = (EditText) linearLayout36.getChildAt(i);
            // A parse failure anywhere in the column, such as a number too large for int, drops
            // the whole column: its partial sum is discarded, 0 is recorded for it and none of it
            // reaches allNum.
            try
            {
                String tv = editText.getText()
                                    .toString();
                int curAllNum = 0;
                if (!TextUtils.isEmpty(tv))
                {
                    if (tv.contains("."))
                    {
                        String[] split = tv.split("\\.");
                        if (split.length == 2 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1]))
                        {
                            curAllNum += Integer.parseInt(split[0]) * Integer.parseInt(split[1]);
                        }
                        else if (split.length >= 1 && tv.endsWith("."))
                        {
                            // For text like 4. the split yields just the single part 4, so the
                            // count stands alone and 4. adds 4.
                            curAllNum += Integer.parseInt(split[0]) * 1;
                        }
                        else
                        {
                            curAllNum += 0;
                        }
                    }
                    else
                    {
                        curAllNum += Integer.parseInt(tv);
                    }
                }
                // Rows two to six repeat the same parsing and add into the same column sum.
                tv = editText2.getText()
                              .toString();
                if (!TextUtils.isEmpty(tv))
                {
                    if (tv.contains("."))
                    {
                        String[] split = tv.split("\\.");
                        if (split.length == 2 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1]))
                        {
                            curAllNum += Integer.parseInt(split[0]) * Integer.parseInt(split[1]);
                        }
                        else if (split.length >= 1 && tv.endsWith("."))
                        {
                            curAllNum += Integer.parseInt(split[0]) * 1;
                        }
                        else
                        {
                            curAllNum += 0;
                        }
                    }
                    else
                    {
                        curAllNum += Integer.parseInt(tv);
                    }
                }

                tv = editText3.getText()
                              .toString();
                if (!TextUtils.isEmpty(tv))
                {
                    if (tv.contains("."))
                    {
                        String[] split = tv.split("\\.");
                        if (split.length == 2 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1]))
                        {
                            curAllNum += Integer.parseInt(split[0]) * Integer.parseInt(split[1]);
                        }
                        else if (split.length >= 1 && tv.endsWith("."))
                        {
                            curAllNum += Integer.parseInt(split[0]) * 1;
                        }
                        else
                        {
                            curAllNum += 0;
                        }
                    }
                    else
                    {
                        curAllNum += Integer.parseInt(tv);
                    }
                }

                tv = editText4.getText()
                              .toString();
                if (!TextUtils.isEmpty(tv))
                {
                    if (tv.contains("."))
                    {
                        String[] split = tv.split("\\.");
                        if (split.length == 2 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1]))
                        {
                            curAllNum += Integer.parseInt(split[0]) * Integer.parseInt(split[1]);
                        }
                        else if (split.length >= 1 && tv.endsWith("."))
                        {
                            curAllNum += Integer.parseInt(split[0]) * 1;
                        }
                        else
                        {
                            curAllNum += 0;
                        }
                    }
                    else
                    {
                        curAllNum += Integer.parseInt(tv);
                    }
                }

                tv = editText5.getText()
                              .toString();
                if (!TextUtils.isEmpty(tv))
                {
                    if (tv.contains("."))
                    {
                        String[] split = tv.split("\\.");
                        if (split.length == 2 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1]))
                        {
                            curAllNum += Integer.parseInt(split[0]) * Integer.parseInt(split[1]);
                        }
                        else if (split.length >= 1 && tv.endsWith("."))
                        {
                            curAllNum += Integer.parseInt(split[0]) * 1;
                        }
                        else
                        {
                            curAllNum += 0;
                        }
                    }
                    else
                    {
                        curAllNum += Integer.parseInt(tv);
                    }
                }

                tv = editText6.getText()
                              .toString();
                if (!TextUtils.isEmpty(tv))
                {
                    if (tv.contains("."))
                    {
                        String[] split = tv.split("\\.");
                        if (split.length == 2 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1]))
                        {
                            curAllNum += Integer.parseInt(split[0]) * Integer.parseInt(split[1]);
                        }
                        else if (split.length >= 1 && tv.endsWith("."))
                        {
                            curAllNum += Integer.parseInt(split[0]) * 1;
                        }
                        else
                        {
                            curAllNum += 0;
                        }
                    }
                    else
                    {
                        curAllNum += Integer.parseInt(tv);
                    }
                }

                // Reached only when all six cells of the column parsed, so allNum and allNumArrays
                // agree for this column.
                allNum += curAllNum;
                allNumArrays.add(curAllNum);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                allNumArrays.add(0);
            }
        }

        return allNum;
    }

    /**
     * Only a true value is forwarded; false leaves the setting as iniDialog left it, with cancel
     * on outside touch enabled. It needs mDialog, which exists only after a non-empty size list.
     */
    public void setCanceledOnTouchOutside(boolean needClose)
    {
        if (needClose)
        {
            this.mDialog.setCanceledOnTouchOutside(needClose);
        }
    }

    //显示
    public void show()
    {
        // Matches the constructor's early return, where neither the grid nor the Dialog was built.
        if (sizeTables == null || sizeTables.size() == 0)
        {
            return;
        }

        if (mDialog != null)
        {
            mDialog.show();
            // The keyboard is requested 300 ms after show(), once the window is visible. It targets
            // the first input cell whatever the number of sizes.
            new Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                    InputMethodManager m = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (m != null)
                    {
                        m.showSoftInput(linearLayout3.getChildAt(0), InputMethodManager.SHOW_FORCED);
                    }
                }
            }, 300);
        }
    }

    //隐藏
    public void dismiss()
    {
        // Does nothing when the Dialog was never built.
        if (mDialog != null)
        {
            mDialog.dismiss();
        }
    }

    /**
     * Commit reads all six rows in order and passes the non-empty ones to the listener, closing
     * the dialog only on success. A NumberFormatException from any row stops the commit with an
     * error toast and leaves the dialog open, and rows already read are dropped. An empty result
     * gets the same toast, while cancel just closes the dialog.
     */
    @Override
    public void onClick(View v)
    {
        if (v == btn_commit)
        {
            if (onDismissListener != null)
            {
                List<AddWeiInfo> addWeiInfoList = new ArrayList<>();
                try
                {
                    addWeiValue(linearLayout3,addWeiInfoList);
                    addWeiValue(linearLayout32,addWeiInfoList);
                    addWeiValue(linearLayout33,addWeiInfoList);
                    addWeiValue(linearLayout34,addWeiInfoList);
                    addWeiValue(linearLayout35,addWeiInfoList);
                    addWeiValue(linearLayout36,addWeiInfoList);
                }
                catch (NumberFormatException ex)
                {
                    ToastUtils.show(mContext,"请输入正确数据");
                    return;
                }

                if(addWeiInfoList.size() > 0)
                {
                    onDismissListener.onResult(addWeiInfoList);
                    dismiss();
                }else
                {
                    ToastUtils.show(mContext,"请输入正确数据");
                }
            }
        }
        else if (v == btn_canle)
        {
            dismiss();
        }
    }

    /**
     * Turns one row into an AddWeiInfo whose data list holds one entry per cell, indexed by
     * column. It is added to addWeiInfoList only if at least one cell has text. For a cell a.b the
     * quantity is a and the number is b; a plain a or a trailing point gives number 1. The row's
     * maxNumber is raised to the largest number among its non-empty cells. Example: cells 2.3,
     * empty, 4 give (0, qty 2, num 3), (1, 0, 0), (2, qty 4, num 1) with max 3.
     */
    private void addWeiValue(LinearLayout linearLayout, List<AddWeiInfo> addWeiInfoList)
    {
        AddWeiInfo addWeiInfo = new AddWeiInfo();
        List<AddWeiInfo> addWeiInfos = new ArrayList<>();
        boolean needAdd = false;
        for(int j = 0; j < linearLayout.getChildCount(); j++)
        {
            EditText editText = (EditText) linearLayout.getChildAt(j);
            AddWeiInfo addWeiInfo1 = new AddWeiInfo();
            addWeiInfo1.setIndex(j);
            // Empty cells still get an entry, so list positions stay aligned with columns, but
            // they do not mark the row for adding.
            if(TextUtils.isEmpty(editText.getText().toString()))
            {
                addWeiInfo1.setNumber(0);
                addWeiInfo1.setQuantity(0);
            }
            else
            {
                if(editText.getText().toString().contains("."))
                {
                    String[] strings = editText.getText().toString().split("\\.");
                    // With .5 the quantity is left unset because strings[0] is empty; with 1.2.3
                    // the third part is ignored.
                    if (strings.length > 1 && !TextUtils.isEmpty(strings[1])) {
                        addWeiInfo1.setNumber(Integer.parseInt(strings[1]));
                    }
                    else
                    {
                        addWeiInfo1.setNumber(1);
                    }
                    if(addWeiInfo1.getNumber() > addWeiInfo.getMaxNumber())
                    {
                        addWeiInfo.setMaxNumber(addWeiInfo1.getNumber());
                    }
                    if (strings.length > 0 && !TextUtils.isEmpty(strings[0])) {
                        addWeiInfo1.setQuantity(Integer.parseInt(strings[0]));
                    }
                }
                else
                {

                    addWeiInfo1.setNumber(1);
                    if(addWeiInfo1.getNumber() > addWeiInfo.getMaxNumber())
                    {
                        addWeiInfo.setMaxNumber(addWeiInfo1.getNumber());
                    }
                    // Non-numeric or too-large text throws NumberFormatException here, which
                    // onClick turns into a toast.
                    addWeiInfo1.setQuantity(Integer.parseInt(editText.getText().toString()));
                }

                needAdd = true;
            }
            addWeiInfos.add(addWeiInfo1);
        }

        addWeiInfo.setDataList(addWeiInfos);
        if(needAdd)
        {
            addWeiInfoList.add(addWeiInfo);
        }
    }

    /**
     * 判断当前点击位置是否在View范围内
     */
    private Rect mRect = null;

    /**
     * Hit-tests a raw screen point against a view's box on screen, which starts at the view's
     * screen location and extends by the right and bottom of its drawing rect. Example: a cell at
     * screen (100, 400) with drawing rect 0,0,120,80 covers x 100 to 219 and y 400 to 479, since
     * Rect.contains excludes the right and bottom edges. A null view gives false, which the tap
     * loop relies on past the last child.
     */
    private boolean isInViewZone(final View view, int x, int y)
    {
        if (view == null)
        {
            Log.e(Tag, Tag+" isInViewZone view null");
            return false;
        }
        if (mRect == null)
        {
            // One Rect is created on first use and reused by every later call, so its contents are
            // only valid until the next call.
            mRect = new Rect();
        }
        view.getDrawingRect(mRect);

        // 获取view控件在屏幕中的位置
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right = mRect.right + location[0];
        mRect.bottom = mRect.bottom + location[1];
        Log.e(Tag, Tag+" isInViewZone x="+x+"--y="+y+"--"+mRect.left+":"+mRect.top+":"+mRect.right+":"+mRect.bottom);
        return mRect.contains(x, y);
    }

    /**
     * Attached to the dialog's parent layout; it returns true, so it consumes each event it
     * receives after forwarding it to the seven scroll views as needed.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            Logger.e(Tag, Tag+" event "+event.toString());
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                {
                    // Raw coordinates are screen-based, so on ACTION_UP they compare directly with
                    // the screen boxes built by isInViewZone.
                    downTimeMill = System.currentTimeMillis();
                    x = event.getRawX();
                    y = event.getRawY();
                    myHScrollView0.onTouchEvent(event);
                    myHScrollView3.onTouchEvent(event);
                    myHScrollView32.onTouchEvent(event);
                    myHScrollView33.onTouchEvent(event);
                    myHScrollView34.onTouchEvent(event);
                    myHScrollView35.onTouchEvent(event);
                    myHScrollView36.onTouchEvent(event);
                    break;
                }
            }

            // Move events are forwarded here and again in the block below, so each scroll view
            // receives every ACTION_MOVE twice.
            if (event.getAction() == MotionEvent.ACTION_MOVE)
            {
                myHScrollView0.onTouchEvent(event);
                myHScrollView3.onTouchEvent(event);
                myHScrollView32.onTouchEvent(event);
                myHScrollView33.onTouchEvent(event);
                myHScrollView34.onTouchEvent(event);
                myHScrollView35.onTouchEvent(event);
                myHScrollView36.onTouchEvent(event);
            }

            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE)
            {
                long routerUpTime = System.currentTimeMillis();
                // A tap means the up event comes within 500 ms of the down event and within 50 pixels
                // of it on both axes. The hit test uses the down position, not the current one.
                if (event.getAction() == MotionEvent.ACTION_UP && routerUpTime - downTimeMill < 500 && Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50)
                {
                    View targetView = null;
                    // The loop runs to childCount inclusive, where getChildAt returns null and
                    // isInViewZone answers false. If boxes overlap at the point, a later row wins
                    // over an earlier one.
                    for (int i = 0; i <= linearLayout0.getChildCount(); i++)
                    {
                        targetView = null;
                        if (isInViewZone(linearLayout3.getChildAt(i), (int) x, (int) y))
                        {
                            targetView = linearLayout3.getChildAt(i);
                        }
                        if (isInViewZone(linearLayout32.getChildAt(i), (int) x, (int) y))
                        {
                            targetView = linearLayout32.getChildAt(i);
                        }
                        if (isInViewZone(linearLayout33.getChildAt(i), (int) x, (int) y))
                        {
                            targetView = linearLayout33.getChildAt(i);
                        }
                        if (isInViewZone(linearLayout34.getChildAt(i), (int) x, (int) y))
                        {
                            targetView = linearLayout34.getChildAt(i);
                        }
                        if (isInViewZone(linearLayout35.getChildAt(i), (int) x, (int) y))
                        {
                            targetView = linearLayout35.getChildAt(i);
                        }
                        if (isInViewZone(linearLayout36.getChildAt(i), (int) x, (int) y))
                        {
                            targetView = linearLayout36.getChildAt(i);
                        }
                        if (targetView != null)
                        {
                            final EditText editText = (EditText) targetView;
                            // Clearing the text fires the cell's watchers: for a row's first cell
                            // the copy watcher then empties the whole row, and in either case the
                            // totals are recomputed.
                            editText.setText("");
                            editText.setFocusable(true);
                            editText.setFocusableInTouchMode(true);
                            editText.requestFocus();
                            InputMethodManager m = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (m != null)
                            {
                                m.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                            }
                            // Stops at the first column with a hit, so one tap focuses at most one
                            // cell.
                            break;
                        }
                    }
                }
                // The up event, and every move event as noted above, reaches all scroll views so
                // they finish their gestures together.
                myHScrollView0.onTouchEvent(event);
                myHScrollView3.onTouchEvent(event);
                myHScrollView32.onTouchEvent(event);
                myHScrollView33.onTouchEvent(event);
                myHScrollView34.onTouchEvent(event);
                myHScrollView35.onTouchEvent(event);
                myHScrollView36.onTouchEvent(event);
            }
            return true;
        }
    }
}
