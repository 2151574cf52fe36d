/*
 * Connects a KuanListActivity to its layout. The constructor finds each required view under the
 * source view and stores it in the activity's fields. It also attaches debouncing click listeners
 * that forward to the activity's startTime, endTime and gotoSearch methods. unbind reverses this
 * by clearing the fields and listeners, and it may run only once per binding.
 */
package com.quaterel.erp.qiandan;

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

public class KuanListActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already released.
   */
  private KuanListActivity target;

  /**
   * These clicked views are kept only so that unbind can detach their listeners later.
   */
  private View startTimeClick;
  private View endTimeClick;

  private View gotoSearchClick;

  @UiThread
  public KuanListActivity_ViewBinding(KuanListActivity target) {
    // With no explicit source, views are searched under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KuanListActivity_ViewBinding(final KuanListActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is absent from the layout, and the description string names the
    // field in the error.
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    view = Utils.findRequiredView(source, R.id.startTime, "field 'startTime' and method 'startTime'");
    target.startTime = Utils.castView(view, R.id.startTime, "field 'startTime'", Button.class);
    startTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTime, "field 'endTime' and method 'endTime'");
    target.endTime = Utils.castView(view, R.id.endTime, "field 'endTime'", Button.class);
    endTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endTime(p0);
      }
    });
    target.totalAmountT = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmountT'", TextView.class);
    target.totalTiaoT = Utils.findRequiredViewAsType(source, R.id.totalTiao, "field 'totalTiaoT'", TextView.class);
    // gotoSearch has no field on the activity, so only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.gotoSearch, "method 'gotoSearch'");
    gotoSearchClick = view;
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
    KuanListActivity target = this.target;
    // A second call to unbind stops here instead of dereferencing the cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTable = null;
    target.startTime = null;
    target.endTime = null;
    target.totalAmountT = null;
    target.totalTiaoT = null;

    startTimeClick.setOnClickListener(null);
    startTimeClick = null;
    endTimeClick.setOnClickListener(null);
    endTimeClick = null;
    gotoSearchClick.setOnClickListener(null);
    gotoSearchClick = null;
  }
}
