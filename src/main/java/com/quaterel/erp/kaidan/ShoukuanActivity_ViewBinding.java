/*
 * Wires ShoukuanActivity to its layout. It finds the table, the two date buttons and the two total
 * labels in the window. It attaches debounced click listeners that call startTime, endTime and
 * gotoSearch, and keeps those three views so unbind can detach the listeners.
 */
package com.quaterel.erp.kaidan;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.quaterel.R;

public class ShoukuanActivity_ViewBinding implements Unbinder {
  private ShoukuanActivity target;

  /**
   * The three view fields exist only so unbind can reach the views whose click listeners were
   * attached.
   */
  private View startTimeView;

  private View endTimeView;

  private View gotoSearchView;

  @UiThread
  public ShoukuanActivity_ViewBinding(ShoukuanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoukuanActivity_ViewBinding(final ShoukuanActivity target, View source) {
    this.target = target;

    View view;
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    // The same view serves as both the bound field and the click source; findRequiredView throws
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.startTime, "field 'startTime' and method 'startTime'");
    target.startTime = Utils.castView(view, R.id.startTime, "field 'startTime'", Button.class);
    startTimeView = view;
    // DebouncingOnClickListener collapses rapid repeat taps into a single call of the target
    // method.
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
    // gotoSearch has no field, so this view is kept only for unbind.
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
    ShoukuanActivity target = this.target;
    // A second unbind always throws here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTable = null;
    target.startTime = null;
    target.endTime = null;
    target.totalCountT = null;
    target.totalAmountT = null;

    // Removing the listeners drops their references to the activity, which each listener captured
    // as target.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    gotoSearchView.setOnClickListener(null);
    gotoSearchView = null;
  }
}
