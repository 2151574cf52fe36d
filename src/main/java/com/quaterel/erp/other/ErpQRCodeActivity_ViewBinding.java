/*
 * ButterKnife binding for ErpQRCodeActivity. The constructor looks up imageView and six clickable
 * views in a root view and routes each click to the matching activity method. unbind clears the
 * field and detaches every listener. The views must already be inflated when the binding is built,
 * because each lookup is required.
 */
package com.quaterel.erp.other;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaterel.R;

public class ErpQRCodeActivity_ViewBinding implements Unbinder {
  private ErpQRCodeActivity target;

  /**
   * Each clickable view is kept so that unbind can remove its listener later.
   */
  private View gotoVideoView;

  private View gotoYuanGongView;

  private View btnDownAppView;

  private View btnOtherDownQrView;

  private View btnOtherDownView;

  private View backView;

  @UiThread
  public ErpQRCodeActivity_ViewBinding(ErpQRCodeActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErpQRCodeActivity_ViewBinding(final ErpQRCodeActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw, quoting the given description, when an id is absent, so a
    // layout missing any of these ids fails here.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imgxxxxxxxxxx, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gotoVideo, "method 'gotoVideo'");
    gotoVideoView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one already handled, so a
    // double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoVideo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gotoYuanGong, "method 'gotoYuanGong'");
    gotoYuanGongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoYuanGong(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_down_app, "method 'btnDownApp'");
    btnDownAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDownApp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOtherDownQr, "method 'btnOtherDownQr'");
    btnOtherDownQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOtherDownQr(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOtherDown, "method 'btnOtherDown'");
    btnOtherDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOtherDown(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ErpQRCodeActivity target = this.target;
    // A second unbind throws instead of silently passing; target is cleared first so that a repeat
    // call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    // Removing the listeners releases the anonymous classes that hold a reference to the activity.
    gotoVideoView.setOnClickListener(null);
    gotoVideoView = null;
    gotoYuanGongView.setOnClickListener(null);
    gotoYuanGongView = null;
    btnDownAppView.setOnClickListener(null);
    btnDownAppView = null;
    btnOtherDownQrView.setOnClickListener(null);
    btnOtherDownQrView = null;
    btnOtherDownView.setOnClickListener(null);
    btnOtherDownView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
