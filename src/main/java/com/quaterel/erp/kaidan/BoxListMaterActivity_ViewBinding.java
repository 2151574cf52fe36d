/*
 * Finds the table, amount label and search box of a BoxListMaterActivity in a view tree, stores
 * them in its fields, and sets those fields back to null on unbind.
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

public class BoxListMaterActivity_ViewBinding implements Unbinder {
  private BoxListMaterActivity target;

  @UiThread
  public BoxListMaterActivity_ViewBinding(BoxListMaterActivity target) {
    // Uses the window's decor view as the search root, so each required id must be somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoxListMaterActivity_ViewBinding(BoxListMaterActivity target, View source) {
    this.target = target;

    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.localSearch = Utils.findRequiredViewAsType(source, R.id.localSearch, "field 'localSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoxListMaterActivity target = this.target;
    // A second unbind call throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTable = null;
    target.amount = null;
    target.localSearch = null;
  }
}
