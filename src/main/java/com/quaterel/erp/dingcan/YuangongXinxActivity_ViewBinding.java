/*
 * Finds the SmartTable and the search EditText in a view tree and assigns them to the activity's
 * fields, then clears both on unbind. The one-argument constructor uses the activity's decor view
 * as the search root.
 */
package com.quaterel.erp.dingcan;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.quaterel.R;

public class YuangongXinxActivity_ViewBinding implements Unbinder {
  private YuangongXinxActivity target;

  @UiThread
  public YuangongXinxActivity_ViewBinding(YuangongXinxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YuangongXinxActivity_ViewBinding(YuangongXinxActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has another type, and the quoted
    // field name identifies that view in the error.
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    target.localSearch = Utils.findRequiredViewAsType(source, R.id.localSearch, "field 'localSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YuangongXinxActivity target = this.target;
    // Because the first call nulls target, unbinding a second time throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTable = null;
    target.localSearch = null;
  }
}
