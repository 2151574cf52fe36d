/*
 * Binds DaiQueRenActivity's table and search fields by looking up their view IDs in a source view
 * and casting each to its declared type. The one-argument constructor uses the window's decor view
 * as the source. unbind nulls both fields and the target reference.
 */
package com.quaterel.erp.kaidan;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.quaterel.R;

public class DaiQueRenActivity_ViewBinding implements Unbinder {
  private DaiQueRenActivity target;

  @UiThread
  public DaiQueRenActivity_ViewBinding(DaiQueRenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DaiQueRenActivity_ViewBinding(DaiQueRenActivity target, View source) {
    this.target = target;

    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    target.searchConetnt = Utils.findRequiredViewAsType(source, R.id.searchContent, "field 'searchConetnt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaiQueRenActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTable = null;
    target.searchConetnt = null;
  }
}
