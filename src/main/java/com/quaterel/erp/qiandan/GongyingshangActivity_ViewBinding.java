/*
 * Links the activity's table and three total labels to its fields by view id, and clears them
 * again on unbind.
 */
package com.quaterel.erp.qiandan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.quaterel.R;

public class GongyingshangActivity_ViewBinding implements Unbinder {
  private GongyingshangActivity target;

  @UiThread
  public GongyingshangActivity_ViewBinding(GongyingshangActivity target) {
    // Looks the views up under the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GongyingshangActivity_ViewBinding(GongyingshangActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    target.totalCountT = Utils.findRequiredViewAsType(source, R.id.totalCount, "field 'totalCountT'", TextView.class);
    target.totalAmountT = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmountT'", TextView.class);
    target.totalTiaoT = Utils.findRequiredViewAsType(source, R.id.totalTiao, "field 'totalTiaoT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GongyingshangActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTable = null;
    target.totalCountT = null;
    target.totalAmountT = null;
    target.totalTiaoT = null;
  }
}
