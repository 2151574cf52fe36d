/*
 * Wires ShengChengXiangActivity to its layout. It looks up each required view by id, assigns
 * eleven activity fields and attaches debounced click listeners that forward to five activity
 * methods of matching names. Views that only carry a click handler are held in this binding's own
 * fields rather than the activity's, so unbind can still reach them to remove their listeners.
 * Binding needs the layout already set, and unbind reverses everything once, throwing if called
 * again.
 */
package com.quaterel.erp.xiang;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.quaterel.R;

public class ShengChengXiangActivity_ViewBinding implements Unbinder {
  private ShengChengXiangActivity target;

  private View btnRightView;

  private View btnSelectSizeView;

  private View btnSelectView;

  private View btnPrintSettingView;

  private View btnClearView;

  @UiThread
  public ShengChengXiangActivity_ViewBinding(ShengChengXiangActivity target) {
    // Uses the window's decor view as the search root, so this constructor only works after the
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShengChengXiangActivity_ViewBinding(final ShengChengXiangActivity target, View source) {
    this.target = target;

    View view;
    // tv_right_done is both the btnRight field and a click source, so it is looked up once and
    // then cast, instead of being found twice.
    view = Utils.findRequiredView(source, R.id.tv_right_done, "field 'btnRight' and method 'btnRight'");
    target.btnRight = Utils.castView(view, R.id.tv_right_done, "field 'btnRight'", TextView.class);
    btnRightView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call btnRight
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRight(p0);
      }
    });
    target.recyclerViewSize = Utils.findRequiredViewAsType(source, R.id.recyclerViewSize, "field 'recyclerViewSize'", RecyclerView.class);
    target.recyclerViewPrice = Utils.findRequiredViewAsType(source, R.id.recyclerViewPrice, "field 'recyclerViewPrice'", RecyclerView.class);
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    // The sizeSelect field is bound to the id sizeName. Renaming either the field or the id alone
    // breaks the lookup.
    target.sizeSelect = Utils.findRequiredViewAsType(source, R.id.sizeName, "field 'sizeSelect'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    // Both checkboxes are only stored here. Their checked state is read by the activity, not by
    // this binding.
    target.copyCheckbox = Utils.findRequiredViewAsType(source, R.id.copyCheckbox, "field 'copyCheckbox'", CheckBox.class);
    target.printCheckbox = Utils.findRequiredViewAsType(source, R.id.printCheckbox, "field 'printCheckbox'", CheckBox.class);
    // btnSelectSize, btnSelect, btnPrintSetting and btnClear have no activity field, so the
    // reference kept in this binding is the only handle for removing their listeners later.
    view = Utils.findRequiredView(source, R.id.btnSelectSize, "method 'btnSelectSize'");
    btnSelectSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelectSize(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelect, "method 'btnSelect'");
    btnSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPrintSetting, "method 'btnPrintSetting'");
    btnPrintSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPrintSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClear, "method 'btnClear'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClear(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShengChengXiangActivity target = this.target;
    // A repeat unbind stops here with an exception, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree. Code that reads them
    // after unbind sees null.
    target.btnRight = null;
    target.recyclerViewSize = null;
    target.recyclerViewPrice = null;
    target.smartTable = null;
    target.sizeSelect = null;
    target.name = null;
    target.time = null;
    target.quantity = null;
    target.amount = null;
    target.copyCheckbox = null;
    target.printCheckbox = null;

    // Each listener is removed before its reference is dropped. Otherwise the views would keep
    // calling into the released activity.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnSelectSizeView.setOnClickListener(null);
    btnSelectSizeView = null;
    btnSelectView.setOnClickListener(null);
    btnSelectView = null;
    btnPrintSettingView.setOnClickListener(null);
    btnPrintSettingView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
  }
}
