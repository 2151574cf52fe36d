/*
 * Finds the pic ImageView in a view tree and assigns it to the activity's field, then clears that
 * field on unbind. The one-argument constructor searches the activity's whole decor view.
 */
package com.quaterel.erp.dingcan;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaterel.R;

public class LoadDownQrActivity_ViewBinding implements Unbinder {
  private LoadDownQrActivity target;

  @UiThread
  public LoadDownQrActivity_ViewBinding(LoadDownQrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadDownQrActivity_ViewBinding(LoadDownQrActivity target, View source) {
    this.target = target;

    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadDownQrActivity target = this.target;
    // Because the first unbind nulls target, a second call throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;
  }
}
