/*
 * Provides an in-place cell editor and row-building helpers for a scrolling table that is found
 * inside a RelativeLayout container. When editing is enabled, one EditText is laid over the tapped
 * cell by showEditView, and hideEditView writes its text back to the cell and reports it through
 * the abstract OnDateChange. A global layout listener on the window treats large changes in
 * visible height as the soft keyboard opening or closing. On opening, it shrinks the table,
 * scrolls the edited row into view and moves the editor back over the cell. The static
 * createItemView, getItem and setItemValue methods build and fill one row of TextView cells split
 * between a fixed LinearLayout and the first child of a HorizontalScrollView.
 */
package com.quaterel.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public abstract class VHViewHelper {
    private static final String       TAG             = VHViewHelper.class.getSimpleName();
    /**
     * Width in pixels given to each generated cell when no layout params are passed; it is static,
     * so a change affects every later createItemView call.
     */
    public static        int          defaultWidth    = 40;
    private              int          headViewHeight  = 0;
    private              int          itemViewHeight  = 0;
    /**
     * Last visible window height seen by the layout listener; 0 means nothing has been measured
     * yet, so the first layout pass only records a baseline.
     */
    private              int          rootViewHeight  = 0;
    private              Activity     mContext;
    private              Handler      mHandler;
    private              EditText     editText;
    private              RelativeLayout mContainerView;
    private              VHView       mVHView;
    /**
     * Column and row of the cell being edited; -1 in lastEditY means no edit is in progress, and
     * the keyboard and hide logic tests that value.
     */
    private              int          lastEditX       = -1;
    private              int          lastEditY       = -1;
    private              View         lastClickView;

    private VHViewHelper() {

    }

    /**
     * The VHView is looked up before the heights are used; if none is found the constructor throws
     * before any editor is set up. With isEditable false, editText stays null and showEditView
     * does nothing.
     */
    public VHViewHelper(Activity context, RelativeLayout containerView, int headViewHeight, int itemViewHeight, EditText editText, boolean isEditable) {
        this.mContext = context;
        mHandler = new Handler();
        this.mContainerView = containerView;
        this.mVHView = foundVHView(this.mContainerView);
        this.setHeadViewHeight(headViewHeight);
        this.setItemViewHeight(itemViewHeight);
        if (this.mVHView == null)
            throw new NullPointerException("VertialHorizontalScrollView can not find in the containerView,please check it");
        if (isEditable) {
            if (editText == null) {
                // Without a caller-supplied EditText, one is created and added to the container,
                // so its layout params must be RelativeLayout params.
                addEditText();
            } else {
                this.editText = editText;
            }
            // The editor starts hidden and only shows once a cell is tapped, which is what
            // hideEditView later checks to decide whether to report a value.
            this.editText.setVisibility(View.GONE);
            addViewChangeListenner();
        }
    }

    public VHViewHelper(Activity context, RelativeLayout containerView, int headViewHeight, int itemViewHeight, boolean isEditable) {
        this(context, containerView, headViewHeight, itemViewHeight, null, isEditable);
    }

    public VHViewHelper(Activity context, RelativeLayout containerView, int itemViewHeight, boolean isEditable) {
        this(context, containerView, 0, itemViewHeight, isEditable);
    }

    public void setHeadViewHeight(int headViewHeight) {
        this.headViewHeight = headViewHeight;
    }

    public void setItemViewHeight(int itemViewHeight) {
        this.itemViewHeight = itemViewHeight;
    }

    public int getHeadViewHeight() {
        return this.headViewHeight;
    }

    public int getItemViewHeight() {
        return this.itemViewHeight;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Ensures only one editor is ever added; a second call finds the field set and returns.
     */
    private void addEditText() {
        if (this.editText != null) {
            return;
        }
        this.editText = new EditText(this.mContainerView.getContext());
        this.mContainerView.addView(editText);
    }

    /**
     * 添加键盘监听事件
     */
    private void addViewChangeListenner() {
        // Registered once on the decor view and never removed, so it keeps firing for the
        // activity's lifetime.
        mContext.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int newHeight = r.height();
                if (rootViewHeight == 0) {
                    rootViewHeight = newHeight;
                } else if (rootViewHeight == newHeight) {
                    //可见高度无变化，不处理
                } else if (rootViewHeight - newHeight > 200) {//键盘弹起
                    rootViewHeight = newHeight;
                    int[] editLocation = new int[2];
                    editText.getLocationInWindow(editLocation);
                    // If the editor's bottom edge still fits inside the new visible height,
                    // nothing needs moving; the baseline has already been updated, so this
                    // keyboard event is handled.
                    if (editLocation[1] + editText.getHeight() < rootViewHeight) {
                        return;
                    }
                    // 有正在编辑的行
                    if (lastEditY >-1) {
                        int locationY[] = new int[2];
                        mContainerView.getLocationInWindow(locationY);
                        // The table gets the visible height below the container minus the header.
                        // For example, visible height 1200, container top 300 and header 50 give
                        // 850.
                        mVHView.getLayoutParams().height = newHeight - (locationY[1]) - getHeadViewHeight();// 剩余可见高度
                        // With item height 100, 850 % 100 = 50, so one extra item height is added,
                        // making 950; an exact multiple is left as it is. An item height of 0
                        // would throw here.
                        if (mVHView.getLayoutParams().height % getItemViewHeight() != 0) {
                            // 多出来一行需要补齐
                            mVHView.getLayoutParams().height = mVHView.getLayoutParams().height + getItemViewHeight();
                        }
                        // Scrolls the edited row so its top sits one item height above the table's
                        // current bottom coordinate.
                        mVHView.setSelectionFromTop(lastEditY, mVHView.getBottom() - getItemViewHeight());
                        // Drops any reposition still pending from an earlier keyboard event, so
                        // only the latest one runs.
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The edit may have ended during the 55 ms delay, in which case
                                // there is no cell to follow.
                                if (lastEditY < 0) {
                                    return;
                                }
                                Log.e(TAG, "onGlobalLayout: list child count," + mVHView.getChildCount());
                                Log.e(TAG, "onGlobalLayout: list child postion," + (lastEditY - mVHView.getFirstVisiblePosition()));
                                // Converts the adapter row to a child index. For example, row 12
                                // with first visible position 9 gives child 3; if that row is not
                                // on screen the result is null and editing ends.
                                View clickView = mVHView.getChildAt(lastEditY - mVHView.getFirstVisiblePosition());
                                if (clickView != null) {
                                    View view = lastClickView;
                                    if (view != null) {
                                        // Re-applies the same placement as showEditView, using the
                                        // remembered cell's new window position after the scroll.
                                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight());
                                        int[] locationB = new int[2];
                                        view.getLocationInWindow(locationB);
                                        Log.e(TAG, "onGlobalLayout: location," + locationB[0] + "--" + locationB[1]);
                                        int[] locationX = new int[2];
                                        mContainerView.getLocationInWindow(locationX);
                                        params.leftMargin = locationB[0];
                                        params.topMargin = locationB[1] - locationX[1] - getHeadViewHeight();
                                        editText.setLayoutParams(params);
                                    } else {
                                        Log.e(TAG, "hideEditView: 1");
                                        hideEditView();
                                    }
                                } else {
                                    Log.e(TAG, "hideEditView: 2");
                                    hideEditView();
                                }
                            }
                        }, 55);
                    }
                } else if (newHeight - rootViewHeight > 200) {
                    // 键盘收起
                    if (lastEditY > -1) {
                        hideEditView();
                    }
                    rootViewHeight = newHeight;
                }
            }
        });
    }

    /**
     * 显示编辑框
     *
     * @param clickView 被编辑的单元格
     * @param row       编辑框行
     * @param col       编辑框列
     */
    public void showEditView(final View clickView, final int row, final int col) {
        // Does nothing when the helper was built without editing.
        if (editText == null) {
            return;
        }
        // The cell is hidden rather than removed, so its place in the row is kept while the editor
        // covers it; hideEditView makes it visible again.
        clickView.setVisibility(View.INVISIBLE);
        lastClickView = clickView;
        lastEditY = row;
        lastEditX = col;
        if (clickView instanceof TextView) {
            // Copies the cell's text size in pixels so the editor text matches, and places the
            // cursor after the existing text.
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) clickView).getTextSize());
            editText.setText(((TextView) clickView).getText());
            editText.setSelection(((TextView) clickView).getText().length());
        } else {
            editText.setText("");
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(clickView.getWidth(), clickView.getHeight());
        int[] locationB = new int[2];
        clickView.getLocationInWindow(locationB);
        int[] locationX = new int[2];
        mContainerView.getLocationInWindow(locationX);
        params.leftMargin = locationB[0];
        // Top margin is relative to the container, less the header height. For example, a cell at
        // window y 500, a container at 200 and a header of 50 give 250.
        params.topMargin = locationB[1] - locationX[1] - getHeadViewHeight();
        editText.setLayoutParams(params);
        editText.setVisibility(View.VISIBLE);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED asks the input method to open the keyboard, which in turn triggers the
            // keyboard-open branch of the layout listener.
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 隐藏Edit
     *
     * @return 编辑框隐藏前是否可见
     */
    public boolean hideEditView() {
        Log.e(TAG, "hideEditView: ");
        boolean visible = false;
        if (editText != null) {
            hideInput(mContext, editText);
            // Visibility is read before hiding, so a second call finds the editor already gone and
            // neither reports nor restores anything.
            visible = editText.getVisibility() == View.VISIBLE ? true : false;
            editText.setVisibility(View.GONE);
        }
        if (visible && lastEditY > -1) {
            // The subclass receives the row, column and final text before the cell itself is
            // updated.
            OnDateChange(lastEditY, lastEditX, editText.getText().toString());
            if (lastClickView != null) {
                if (lastClickView instanceof TextView) {
                    ((TextView) lastClickView).setText(editText.getText());
                }
                lastClickView.setVisibility(View.VISIBLE);
            }
            // Clearing the row marks the edit as finished; lastEditX is left as it is. The table
            // height goes back to MATCH_PARENT, undoing the shrink done when the keyboard opened.
            lastEditY = -1;
            lastClickView = null;
            mVHView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return visible;
    }

    /**
     * 递归查找
     */
    private VHView foundVHView(View view) {
        // Leaf views are skipped. A VHView is only recognised when it is also a ViewGroup, because
        // this test runs first.
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        if (view instanceof VHView) {
            return (VHView) view;
        }
        ViewGroup group = (ViewGroup) view;
        // Children are scanned from last to first, depth first, so the first match found in that
        // order wins.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            if (group.getChildAt(i) instanceof ViewGroup) {
                VHView foundVHView = foundVHView(group.getChildAt(i));
                if (foundVHView != null) {
                    return foundVHView;
                }
            }
        }
        return null;
    }


    /**
     * @param context 关闭IME输入法
     * @param view
     */
    public void hideInput(Context context, View view) {
        // Closing uses the view's window token, so the view must be attached to a window for the
        // keyboard to be dismissed.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * @param context        上下文
     * @param colCount       列数
     * @param fixedColCount  固定列数
     * @param fixedLineLayout 固定区域布局
     * @param inItemLayout   自适应区域布局
     */
    public static void createItemView(Context context, int colCount, int fixedColCount, LinearLayout fixedLineLayout, HorizontalScrollView inItemLayout) {
        createItemView(context, colCount, fixedColCount, fixedLineLayout, inItemLayout, null);
    }

    /**
     * @param context         上下文
     * @param colCount        列数
     * @param fixedColCount   固定列数
     * @param fixedLineLayout 固定区域布局
     * @param inItemLayout    自适应区域布局
     * @param layoutpParams   单元格样式
     */
    public static void createItemView(Context context, int colCount, int fixedColCount, LinearLayout fixedLineLayout, HorizontalScrollView inItemLayout,
                                      LinearLayout.LayoutParams layoutpParams) {
        createItemView(context, colCount, fixedColCount, fixedLineLayout, inItemLayout, layoutpParams, 0);
    }

    /**
     * 创建列布局
     *
     * @param context         上下文
     * @param colCount        列数
     * @param fixedColCount   固定列数
     * @param fixedLineLayout 固定区域布局
     * @param layoutpParams   单元格样式
     */
    public static void createItemView(Context context, int colCount, int fixedColCount, LinearLayout fixedLineLayout, HorizontalScrollView resultScrollView,
                                      LinearLayout.LayoutParams layoutpParams, int marginRight) {
        // Builds one row of colCount TextView cells: the first fixedColCount go to the fixed
        // layout and the rest go to the scroll view's inner LinearLayout. Each cell uses
        // defaultWidth with full height, or a copy of the given params. The marginRight argument
        // is not read here.
        LinearLayout resultLineLayout;
        // 1、在headview动态添加view；
        for (int i = 0; i < fixedColCount; i++) {
            TextView header = new TextView(context);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                if (layoutpParams == null) {
                    header.setLayoutParams(new LinearLayout.LayoutParams(defaultWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                } else {
                    header.setLayoutParams(new LinearLayout.LayoutParams(layoutpParams));
                }
            } else {
                if (layoutpParams == null) {
                    header.setLayoutParams(new LinearLayout.LayoutParams(defaultWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                } else {
                    header.setLayoutParams(new LinearLayout.LayoutParams(
                            (LinearLayout.MarginLayoutParams) layoutpParams));
                }
            }
            header.setGravity(Gravity.CENTER);
            // Each fixed cell is inserted at index 0, so new cells go in front of any views the
            // fixed layout already holds.
            fixedLineLayout.addView(header, 0);
        }
        // 2、将scroll
        // view的第一个子view获取到，就是我们需要添加子view的layout；
        resultLineLayout = (LinearLayout) resultScrollView.getChildAt(0);
        for (int i = fixedColCount; i < colCount; i++) {
            TextView header = new TextView(context);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                if (layoutpParams == null) {
                    header.setLayoutParams(new LinearLayout.LayoutParams(defaultWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                } else {
                    header.setLayoutParams(new LinearLayout.LayoutParams(layoutpParams));
                }
            } else {
                if (layoutpParams == null) {
                    header.setLayoutParams(new LinearLayout.LayoutParams(defaultWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                } else {
                    header.setLayoutParams(new LinearLayout.LayoutParams(
                            (LinearLayout.MarginLayoutParams) layoutpParams));
                }
            }
            header.setGravity(Gravity.CENTER);
            resultLineLayout.addView(header);
        }
    }

    /**
     * Maps a column index to its cell. For example, with 2 fixed columns, index 1 is child 1 of
     * the left layout and index 3 is child 1 of the scroll view's inner layout.
     */
    public static TextView getItem(int fixedColCount, int index, LinearLayout leftLayout, HorizontalScrollView rightScrollView) {
        TextView view;
        if (index < fixedColCount) {
            view = (TextView) leftLayout.getChildAt(index);
        } else {
            LinearLayout rightLayout = (LinearLayout) rightScrollView.getChildAt(0);
            view = (TextView) rightLayout.getChildAt(index - fixedColCount);
        }
        return view;

    }

    /**
     * The list must hold at least fixedColCount values, and the inner layout must have a cell for
     * each value beyond those. Appending an empty string turns each value, null included, into
     * text.
     */
    public static void setItemValue(int fixedColCount, List<String> itemValue, LinearLayout leftLayout, HorizontalScrollView rightScrollView) {

        for (int i = 0; i < fixedColCount; i++) {
            TextView view = (TextView) leftLayout.getChildAt(i);
            view.setText(itemValue.get(i) + "");
        }

        LinearLayout rightLayout = (LinearLayout) rightScrollView.getChildAt(0);
        for (int i = fixedColCount; i < itemValue.size(); i++) {
            TextView view = (TextView) rightLayout.getChildAt(i - fixedColCount);
            view.setText(itemValue.get(i) + "");

        }
    }

    /**
     * 监听键盘值变化
     *
     * @param row 当前改变值行
     * @param col 当前改变值列
     * @param val 变更后的值
     */
    public abstract void OnDateChange(int row, int col, String val);
}
