/*
 * Connects a WeiQianDanActivity to its layout. It finds the right title-bar button, the table and
 * the search field under the source view, stores them in the activity's fields, and routes
 * debounced clicks on the button to btnConfrim. unbind clears those fields and the listener, and
 * it fails if called a second time.
 */
package com.quaterel.erp.qiandan;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.quaterel.R;

public class WeiQianDanActivity_ViewBinding implements Unbinder {
  private WeiQianDanActivity target;

  /**
   * This view is held only so that unbind can remove its click listener.
   */
  private View tvRightDoneClick;

  @UiThread
  public WeiQianDanActivity_ViewBinding(WeiQianDanActivity target) {
    // The search root defaults to the decor view, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeiQianDanActivity_ViewBinding(final WeiQianDanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right_done, "field 'btnRight' and method 'btnConfrim'");
    target.btnRight = Utils.castView(view, R.id.tv_right_done, "field 'btnRight'", TextView.class);
    tvRightDoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnConfrim(p0);
      }
    });
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    target.searchConetnt = Utils.findRequiredViewAsType(source, R.id.searchContent, "field 'searchConetnt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeiQianDanActivity target = this.target;
    // This guard stops a repeated unbind, which would otherwise dereference the already-cleared
    // listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRight = null;
    target.smartTable = null;
    target.searchConetnt = null;

    tvRightDoneClick.setOnClickListener(null);
    tvRightDoneClick = null;
  }
}
