/*
 * Wires KaidanSaomaActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields, then attaches debounced click listeners that forward to the
 * activity's btnSelect, btnKaidan and btnRefresh methods. unbind reverses this by clearing the
 * fields and detaching the listeners, and it may run only once per binding.
 */
package com.quaterel.erp.kaidan;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.quaterel.R;

public class KaidanSaomaActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the binding as already cleared.
   */
  private KaidanSaomaActivity target;

  /**
   * The click source views are kept so unbind can remove their listeners; btnKaidan and btnRefresh
   * have no field on the activity, so these are their only references.
   */
  private View btnSelectView;

  private View btnKaidanView;

  private View btnRefreshView;

  @UiThread
  public KaidanSaomaActivity_ViewBinding(KaidanSaomaActivity target) {
    // Binds against the window's decor view, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KaidanSaomaActivity_ViewBinding(final KaidanSaomaActivity target, View source) {
    this.target = target;

    View view;
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    target.cameraLayout = Utils.findRequiredViewAsType(source, R.id.cameraLayout, "field 'cameraLayout'", FrameLayout.class);
    target.cameraLayoutCropView = Utils.findRequiredViewAsType(source, R.id.capture_crop_view, "field 'cameraLayoutCropView'", RelativeLayout.class);
    target.scanLine = Utils.findRequiredViewAsType(source, R.id.scanLine, "field 'scanLine'", ImageView.class);
    // One lookup serves both the btnSelect field and its click handler; the cast throws if the
    // view is not a Button.
    view = Utils.findRequiredView(source, R.id.btnSelect, "field 'btnSelect' and method 'btnSelect'");
    target.btnSelect = Utils.castView(view, R.id.btnSelect, "field 'btnSelect'", Button.class);
    btnSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnKaidan, "method 'btnKaidan'");
    btnKaidanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnKaidan(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRefresh, "method 'btnRefresh'");
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRefresh(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KaidanSaomaActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTable = null;
    target.cameraLayout = null;
    target.cameraLayoutCropView = null;
    target.scanLine = null;
    target.btnSelect = null;

    // Detaching the listeners removes the path from each view back to the activity through the
    // anonymous listener.
    btnSelectView.setOnClickListener(null);
    btnSelectView = null;
    btnKaidanView.setOnClickListener(null);
    btnKaidanView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
  }
}
