/*
 * Connects the activity's annotated fields and click handlers to the views of its layout. Each
 * field is looked up by id and type. The two date buttons and the search button get listeners that
 * call back into the activity. unbind reverses this by clearing the fields and listeners, and it
 * may run only once per binding.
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

public class GongYingKDDqrActivity_ViewBinding implements Unbinder {
  private GongYingKDDqrActivity target;

  private View startTimeClickView;

  private View endTimeClickView;

  private View gotoSearchClickView;

  @UiThread
  public GongYingKDDqrActivity_ViewBinding(GongYingKDDqrActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GongYingKDDqrActivity_ViewBinding(final GongYingKDDqrActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view is missing or has another type, so a layout without one
    // of these ids fails at bind time.
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    view = Utils.findRequiredView(source, R.id.startTime, "field 'startTime' and method 'startTime'");
    target.startTime = Utils.castView(view, R.id.startTime, "field 'startTime'", Button.class);
    // The click views are kept only so unbind can remove their listeners.
    startTimeClickView = view;
    // The debouncing listener suppresses rapid repeat taps before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTime, "field 'endTime' and method 'endTime'");
    target.endTime = Utils.castView(view, R.id.endTime, "field 'endTime'", Button.class);
    endTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endTime(p0);
      }
    });
    target.totalCountT = Utils.findRequiredViewAsType(source, R.id.totalCount, "field 'totalCountT'", TextView.class);
    target.totalAmountT = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmountT'", TextView.class);
    target.totalTiaoT = Utils.findRequiredViewAsType(source, R.id.totalTiao, "field 'totalTiaoT'", TextView.class);
    target.searchConetnt = Utils.findRequiredViewAsType(source, R.id.searchContent, "field 'searchConetnt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.gotoSearch, "method 'gotoSearch'");
    gotoSearchClickView = view;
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
    GongYingKDDqrActivity target = this.target;
    // The target is cleared first, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTable = null;
    target.startTime = null;
    target.endTime = null;
    target.totalCountT = null;
    target.totalAmountT = null;
    target.totalTiaoT = null;
    target.searchConetnt = null;

    startTimeClickView.setOnClickListener(null);
    startTimeClickView = null;
    endTimeClickView.setOnClickListener(null);
    endTimeClickView = null;
    gotoSearchClickView.setOnClickListener(null);
    gotoSearchClickView = null;
  }
}
