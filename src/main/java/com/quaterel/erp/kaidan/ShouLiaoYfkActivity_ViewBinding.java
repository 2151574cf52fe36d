/*
 * Binds ShouLiaoYfkActivity's table, search box and total label to views in its window, and clears
 * those fields when unbound. findRequiredViewAsType throws if an id is absent from the layout or
 * the view has a different type, so binding fails at once rather than later.
 */
package com.quaterel.erp.kaidan;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.quaterel.R;

public class ShouLiaoYfkActivity_ViewBinding implements Unbinder {
  private ShouLiaoYfkActivity target;

  @UiThread
  public ShouLiaoYfkActivity_ViewBinding(ShouLiaoYfkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShouLiaoYfkActivity_ViewBinding(ShouLiaoYfkActivity target, View source) {
    this.target = target;

    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    target.searchConetnt = Utils.findRequiredViewAsType(source, R.id.searchContent, "field 'searchConetnt'", EditText.class);
    target.totalAmountT = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmountT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShouLiaoYfkActivity target = this.target;
    // target is nulled below, so a second unbind call always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTable = null;
    target.searchConetnt = null;
    target.totalAmountT = null;
  }
}
