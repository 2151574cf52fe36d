/*
 * Connects YCLShengChengXiangActivity to its layout: the constructor looks up each required view
 * under a root view, stores the matching ones in the activity's fields, and gives three views
 * debounced click listeners that call the activity's same-named methods. unbind() reverses this
 * exactly once, so a binding must be constructed before it is unbound.
 */
package com.quaterel.erp.xiang;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.quaterel.R;

public class YCLShengChengXiangActivity_ViewBinding implements Unbinder {
  private YCLShengChengXiangActivity target;

  private View btnRightView;

  private View btnSelectView;

  private View btnClearView;

  @UiThread
  public YCLShengChengXiangActivity_ViewBinding(YCLShengChengXiangActivity target) {
    // With no root given, lookups run against the window's decor view, so the activity's content
    // view must already be set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YCLShengChengXiangActivity_ViewBinding(final YCLShengChengXiangActivity target,
      View source) {
    this.target = target;

    View view;
    // The same view serves as both field and click target, so it is found once, cast for the field
    // and kept in btnRightView so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_right_done, "field 'btnRight' and method 'btnRight'");
    target.btnRight = Utils.castView(view, R.id.tv_right_done, "field 'btnRight'", TextView.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnRight(clicked);
      }
    });
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    target.sizeSelect = Utils.findRequiredViewAsType(source, R.id.name, "field 'sizeSelect'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.copyCheckbox = Utils.findRequiredViewAsType(source, R.id.copyCheckbox, "field 'copyCheckbox'", CheckBox.class);
    // btnSelect and btnClear are only click targets, not fields, so only the raw View is kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.btnSelect, "method 'btnSelect'");
    btnSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnSelect(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClear, "method 'btnClear'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClear(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YCLShengChengXiangActivity target = this.target;
    // Clearing target first makes a second unbind() throw rather than silently nulling
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRight = null;
    target.smartTable = null;
    target.sizeSelect = null;
    target.time = null;
    target.quantity = null;
    target.amount = null;
    target.copyCheckbox = null;

    // Removing the listeners drops the anonymous classes' references to the activity along with
    // the view references.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnSelectView.setOnClickListener(null);
    btnSelectView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
  }
}
