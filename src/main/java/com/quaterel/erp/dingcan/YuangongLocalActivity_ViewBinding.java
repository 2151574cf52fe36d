package com.quaterel.erp.dingcan;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaterel.R;

/**
 * Binds the employee grid of YuangongLocalActivity; unbind clears it.
 */
public class YuangongLocalActivity_ViewBinding implements Unbinder {
  private YuangongLocalActivity target;

  @UiThread
  public YuangongLocalActivity_ViewBinding(YuangongLocalActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YuangongLocalActivity_ViewBinding(YuangongLocalActivity target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YuangongLocalActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
