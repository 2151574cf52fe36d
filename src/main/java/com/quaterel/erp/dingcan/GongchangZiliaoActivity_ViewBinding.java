/*
 * Connects GongchangZiliaoActivity's three view fields to views in its layout and releases them
 * again. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each ID under the given root and fails if a view is missing or has the
 * wrong type. unbind nulls the fields.
 */
package com.quaterel.erp.dingcan;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.quaterel.R;

public class GongchangZiliaoActivity_ViewBinding implements Unbinder {
  private GongchangZiliaoActivity target;

  @UiThread
  public GongchangZiliaoActivity_ViewBinding(GongchangZiliaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GongchangZiliaoActivity_ViewBinding(GongchangZiliaoActivity target, View source) {
    this.target = target;

    target.btnRight = Utils.findRequiredViewAsType(source, R.id.tv_right_done, "field 'btnRight'", TextView.class);
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    target.localSearch = Utils.findRequiredViewAsType(source, R.id.localSearch, "field 'localSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GongchangZiliaoActivity target = this.target;
    // Clearing target right after this check makes a second unbind throw instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRight = null;
    target.smartTable = null;
    target.localSearch = null;
  }
}
