/*
 * Connects YiCaiGouACMTjActivity to its layout. The constructor finds each required view under a
 * root and assigns the table, date buttons, two total labels and search box to the activity's
 * fields. It routes clicks on the date buttons and the search button to startTime, endTime and
 * gotoSearch. unbind clears those fields and listeners; the three clicked views are kept here so
 * this can be done without the activity.
 */
package com.quaterel.erp.qiandan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.quaterel.R;

public class YiCaiGouACMTjActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind clears it first so that a repeated call can be detected.
   */
  private YiCaiGouACMTjActivity target;

  private View startTimeView;

  private View endTimeView;

  private View gotoSearchView;

  @UiThread
  public YiCaiGouACMTjActivity_ViewBinding(YiCaiGouACMTjActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiCaiGouACMTjActivity_ViewBinding(final YiCaiGouACMTjActivity target, View source) {
    this.target = target;

    View view;
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    // Looked up once and used both as the activity's field and as the click target.
    view = Utils.findRequiredView(source, R.id.startTime, "field 'startTime' and method 'startTime'");
    target.startTime = Utils.castView(view, R.id.startTime, "field 'startTime'", Button.class);
    startTimeView = view;
    // The listener calls back through the captured target, so the activity must keep
    // startTime(View), endTime(View) and gotoSearch() with these signatures.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTime, "field 'endTime' and method 'endTime'");
    target.endTime = Utils.castView(view, R.id.endTime, "field 'endTime'", Button.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endTime(p0);
      }
    });
    // A missing id makes the lookup throw, so the layout must define totalAmount and totalTiao as
    // TextViews.
    target.totalAmountT = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmountT'", TextView.class);
    target.totalTiaoT = Utils.findRequiredViewAsType(source, R.id.totalTiao, "field 'totalTiaoT'", TextView.class);
    target.searchConetnt = Utils.findRequiredViewAsType(source, R.id.searchContent, "field 'searchConetnt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.gotoSearch, "method 'gotoSearch'");
    gotoSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YiCaiGouACMTjActivity target = this.target;
    // Calling unbind twice throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTable = null;
    target.startTime = null;
    target.endTime = null;
    target.totalAmountT = null;
    target.totalTiaoT = null;
    target.searchConetnt = null;

    // Removing the listeners drops the views' references to the activity, which the anonymous
    // click classes held through target.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    gotoSearchView.setOnClickListener(null);
    gotoSearchView = null;
  }
}
