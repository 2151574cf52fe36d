/*
 * Butter Knife view binding for GongxuSelectAdapter.CustomViewHolder: the constructor finds the
 * gongxuName TextView in the row view and stores it on the holder, and unbind clears it. unbind
 * works once; a second call throws IllegalStateException.
 */
package com.quaterel.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaterel.R;

public class GongxuSelectAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private GongxuSelectAdapter.CustomViewHolder target;

  @UiThread
  public GongxuSelectAdapter$CustomViewHolder_ViewBinding(GongxuSelectAdapter.CustomViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row view or the view is not a
    // TextView.
    target.gongxuName = Utils.findRequiredViewAsType(source, R.id.gongxuName, "field 'gongxuName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GongxuSelectAdapter.CustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gongxuName = null;
  }
}
