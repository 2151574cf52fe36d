/*
 * Binds ChuKuWuLiaoTongJIActivity's table, two date buttons, three total labels and search box
 * from a view tree, and routes clicks on the start, end and search buttons to its startTime,
 * endTime and gotoSearch methods. The clickable views are kept in fields so that unbind can detach
 * their listeners after it clears the activity's fields.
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

public class ChuKuWuLiaoTongJIActivity_ViewBinding implements Unbinder {
  private ChuKuWuLiaoTongJIActivity target;

  /**
   * Kept so unbind can remove this view's click listener; endTimeView and gotoSearchView serve the
   * same purpose.
   */
  private View startTimeView;

  private View endTimeView;

  private View gotoSearchView;

  @UiThread
  public ChuKuWuLiaoTongJIActivity_ViewBinding(ChuKuWuLiaoTongJIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChuKuWuLiaoTongJIActivity_ViewBinding(final ChuKuWuLiaoTongJIActivity target, View source) {
    this.target = target;

    View view;
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    // Looked up once as a plain View and then cast, so the same view serves as both the startTime
    // field and the click source.
    view = Utils.findRequiredView(source, R.id.startTime, "field 'startTime' and method 'startTime'");
    target.startTime = Utils.castView(view, R.id.startTime, "field 'startTime'", Button.class);
    startTimeView = view;
    // The debouncing listener ignores quick repeat clicks before it forwards the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startTime(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTime, "field 'endTime' and method 'endTime'");
    target.endTime = Utils.castView(view, R.id.endTime, "field 'endTime'", Button.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.endTime(clicked);
      }
    });
    target.totalCountT = Utils.findRequiredViewAsType(source, R.id.totalCount, "field 'totalCountT'", TextView.class);
    target.totalAmountT = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmountT'", TextView.class);
    target.totalTiaoT = Utils.findRequiredViewAsType(source, R.id.totalTiao, "field 'totalTiaoT'", TextView.class);
    target.searchConetnt = Utils.findRequiredViewAsType(source, R.id.searchContent, "field 'searchConetnt'", EditText.class);
    // The search button is bound only for its click, with no field, and its handler takes no View
    // argument.
    view = Utils.findRequiredView(source, R.id.gotoSearch, "method 'gotoSearch'");
    gotoSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gotoSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChuKuWuLiaoTongJIActivity target = this.target;
    // A second unbind call throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTable = null;
    target.startTime = null;
    target.endTime = null;
    target.totalCountT = null;
    target.totalAmountT = null;
    target.totalTiaoT = null;
    target.searchConetnt = null;

    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    gotoSearchView.setOnClickListener(null);
    gotoSearchView = null;
  }
}
