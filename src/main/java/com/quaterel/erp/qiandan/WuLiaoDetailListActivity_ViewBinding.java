/*
 * Connects WuLiaoDetailListActivity to its layout. The constructor looks up each required view
 * under a root view and stores it in the activity's fields. It also routes clicks on startTime,
 * endTime and gotoSearch to the activity's methods, and unbind reverses all of this. The three
 * clicked views are kept here so their listeners can be removed without going through the
 * activity.
 */
package com.quaterel.erp.qiandan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.quaterel.R;

public class WuLiaoDetailListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind clears it first so that a repeated call can be detected.
   */
  private WuLiaoDetailListActivity target;

  private View startTimeView;

  private View endTimeView;

  private View gotoSearchView;

  @UiThread
  public WuLiaoDetailListActivity_ViewBinding(WuLiaoDetailListActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WuLiaoDetailListActivity_ViewBinding(final WuLiaoDetailListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the root, so a layout missing any of these
    // views fails at bind time rather than on first use.
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    view = Utils.findRequiredView(source, R.id.startTime, "field 'startTime' and method 'startTime'");
    target.startTime = Utils.castView(view, R.id.startTime, "field 'startTime'", Button.class);
    startTimeView = view;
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
    target.searchConetnt = Utils.findRequiredViewAsType(source, R.id.searchContent, "field 'searchConetnt'", EditText.class);
    // Bound only to the click method, with no field set on the activity.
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
    WuLiaoDetailListActivity target = this.target;
    // A second unbind call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTable = null;
    target.startTime = null;
    target.endTime = null;
    target.searchConetnt = null;

    // Clearing the listeners stops these views from holding the activity through the anonymous
    // click classes, which capture target.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    gotoSearchView.setOnClickListener(null);
    gotoSearchView = null;
  }
}
