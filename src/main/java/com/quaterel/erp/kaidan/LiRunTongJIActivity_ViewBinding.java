/*
 * Connects LiRunTongJIActivity to its layout. Required views are found by id under the source view
 * and stored in the activity's fields, and the startTime, endTime and gotoSearch views get
 * debounced listeners that call the activity's methods of the same names. unbind clears the fields
 * and detaches those three listeners, and it throws if called a second time.
 */
package com.quaterel.erp.kaidan;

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

public class LiRunTongJIActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private LiRunTongJIActivity target;

  /**
   * Kept so unbind can detach its listener; gotoSearch has no activity field, so gotoSearchView is
   * its only reference.
   */
  private View startTimeView;

  private View endTimeView;

  private View gotoSearchView;

  @UiThread
  public LiRunTongJIActivity_ViewBinding(LiRunTongJIActivity target) {
    // Uses the window's decor view as the lookup root, which requires the layout to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiRunTongJIActivity_ViewBinding(final LiRunTongJIActivity target, View source) {
    this.target = target;

    View view;
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    // The message names both the field and the method because one view serves both; a missing id
    // or a view that is not a Button throws during binding.
    view = Utils.findRequiredView(source, R.id.startTime, "field 'startTime' and method 'startTime'");
    target.startTime = Utils.castView(view, R.id.startTime, "field 'startTime'", Button.class);
    startTimeView = view;
    // The debouncing listener ignores further clicks until the main thread handles its next queued
    // message, so a quick double tap calls startTime once.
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
    target.totalCountT = Utils.findRequiredViewAsType(source, R.id.totalCount, "field 'totalCountT'", TextView.class);
    target.totalAmountT = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmountT'", TextView.class);
    target.totalTiaoT = Utils.findRequiredViewAsType(source, R.id.totalTiao, "field 'totalTiaoT'", TextView.class);
    target.totalProfitT = Utils.findRequiredViewAsType(source, R.id.totalProfit, "field 'totalProfitT'", TextView.class);
    target.searchConetnt = Utils.findRequiredViewAsType(source, R.id.searchContent, "field 'searchConetnt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.gotoSearch, "method 'gotoSearch'");
    gotoSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // gotoSearch takes no view argument, so the clicked view is dropped.
        target.gotoSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiRunTongJIActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.smartTable = null;
    target.startTime = null;
    target.endTime = null;
    target.totalCountT = null;
    target.totalAmountT = null;
    target.totalTiaoT = null;
    target.totalProfitT = null;
    target.searchConetnt = null;

    // Removing the listeners breaks the reference from each view back to the activity.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    gotoSearchView.setOnClickListener(null);
    gotoSearchView = null;
  }
}
