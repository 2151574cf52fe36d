/*
 * Connects HuoDanInfoActivity's layout views to its fields and sends four button taps to its
 * handler methods, using ButterKnife's lookup helpers. The constructor runs once the views exist,
 * writes each field on the target, and keeps every view that gets a listener in this object.
 * unbind nulls those same target fields and detaches each listener, after which this binding
 * cannot be used again.
 */
package com.quaterel.erp.kaidan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.quaterel.R;

/**
 * Binds HuoDanInfoActivity's text fields, both tables, the two share areas, the photos and the
 * confirm button, and wires the confirm, print, print setting and photo taps; unbind clears
 * them.
 */
public class HuoDanInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null here means the bindings are already
   * cleared.
   */
  private HuoDanInfoActivity target;

  /**
   * Each of these four fields holds only a view that got a click listener, the same object the
   * listener was set on, so unbind can detach it later.
   */
  private View btnRightView;

  private View btnPrintView;

  private View btnPrintSettingView;

  private View btnPhotoView;

  @UiThread
  public HuoDanInfoActivity_ViewBinding(HuoDanInfoActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws when the id is missing or the view has the wrong type, and its
   * message carries the description string; views bound before the failing one stay set on the
   * target.
   */
  @UiThread
  public HuoDanInfoActivity_ViewBinding(final HuoDanInfoActivity target, View source) {
    this.target = target;

    View view;
    // Twenty-two text views are bound as plain fields with no listeners; the order matters only
    // for which fields are already set if a lookup fails.
    target.show1 = Utils.findRequiredViewAsType(source, R.id.show1, "field 'show1'", TextView.class);
    target.show2 = Utils.findRequiredViewAsType(source, R.id.show2, "field 'show2'", TextView.class);
    target.show3 = Utils.findRequiredViewAsType(source, R.id.show3, "field 'show3'", TextView.class);
    target.show6 = Utils.findRequiredViewAsType(source, R.id.show6, "field 'show6'", TextView.class);
    target.show7 = Utils.findRequiredViewAsType(source, R.id.show7, "field 'show7'", TextView.class);
    target.show8 = Utils.findRequiredViewAsType(source, R.id.show8, "field 'show8'", TextView.class);
    target.show9 = Utils.findRequiredViewAsType(source, R.id.show9, "field 'show9'", TextView.class);
    target.show10 = Utils.findRequiredViewAsType(source, R.id.show10, "field 'show10'", TextView.class);
    target.show11 = Utils.findRequiredViewAsType(source, R.id.show11, "field 'show11'", TextView.class);
    target.show12 = Utils.findRequiredViewAsType(source, R.id.show12, "field 'show12'", TextView.class);
    target.show13 = Utils.findRequiredViewAsType(source, R.id.show13, "field 'show13'", TextView.class);
    target.show14 = Utils.findRequiredViewAsType(source, R.id.show14, "field 'show14'", TextView.class);
    target.show15 = Utils.findRequiredViewAsType(source, R.id.show15, "field 'show15'", TextView.class);
    target.show16 = Utils.findRequiredViewAsType(source, R.id.show16, "field 'show16'", TextView.class);
    target.show17 = Utils.findRequiredViewAsType(source, R.id.show17, "field 'show17'", TextView.class);
    target.show18 = Utils.findRequiredViewAsType(source, R.id.show18, "field 'show18'", TextView.class);
    target.show19 = Utils.findRequiredViewAsType(source, R.id.show19, "field 'show19'", TextView.class);
    target.show24 = Utils.findRequiredViewAsType(source, R.id.show24, "field 'show24'", TextView.class);
    target.show25 = Utils.findRequiredViewAsType(source, R.id.show25, "field 'show25'", TextView.class);
    target.show26 = Utils.findRequiredViewAsType(source, R.id.show26, "field 'show26'", TextView.class);
    target.show20 = Utils.findRequiredViewAsType(source, R.id.show20, "field 'show20'", TextView.class);
    target.show21 = Utils.findRequiredViewAsType(source, R.id.show21, "field 'show21'", TextView.class);
    // Both tables and both share areas are bound by type only, so the activity must fill and use
    // them itself.
    target.smartTable1 = Utils.findRequiredViewAsType(source, R.id.smartTable1, "field 'smartTable1'", SmartTable.class);
    target.smartTable2 = Utils.findRequiredViewAsType(source, R.id.smartTable2, "field 'smartTable2'", SmartTable.class);
    target.shareContent1 = Utils.findRequiredViewAsType(source, R.id.shareContent1, "field 'shareContent1'", ViewGroup.class);
    target.shareContent2 = Utils.findRequiredViewAsType(source, R.id.shareContent2, "field 'shareContent2'", ViewGroup.class);
    // One lookup serves both the field and its click listener, and the view is kept so unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_right_done, "field 'btnRight' and method 'btnConfrim'");
    // castView checks that the view found above is a TextView, so the field and the listener share
    // one view.
    target.btnRight = Utils.castView(view, R.id.tv_right_done, "field 'btnRight'", TextView.class);
    btnRightView = view;
    // Debouncing drops a rapid second tap so the handler does not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler gets the tapped view itself as its argument.
        target.btnConfrim(p0);
      }
    });
    // The two image views and the linear layout are bound without listeners.
    target.pic1 = Utils.findRequiredViewAsType(source, R.id.pic1, "field 'pic1'", ImageView.class);
    target.pic2 = Utils.findRequiredViewAsType(source, R.id.pic2, "field 'pic2'", ImageView.class);
    target.item1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'item1'", LinearLayout.class);
    // The print, print setting and photo buttons get only click handlers and no target field, so
    // this binding is the only place that keeps them for unbind.
    view = Utils.findRequiredView(source, R.id.btnPrint, "method 'btnPrint'");
    btnPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPrint(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPrintSetting, "method 'btnPrintSetting'");
    btnPrintSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPrintSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPhoto, "method 'btnPhoto'");
    btnPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPhoto(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so this.target can be cleared before the fields are nulled.
    HuoDanInfoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These assignments mirror the constructor's field assignments one for one. A field bound
    // above but left out here stays pointing at its view after unbind.
    target.show1 = null;
    target.show2 = null;
    target.show3 = null;
    target.show6 = null;
    target.show7 = null;
    target.show8 = null;
    target.show9 = null;
    target.show10 = null;
    target.show11 = null;
    target.show12 = null;
    target.show13 = null;
    target.show14 = null;
    target.show15 = null;
    target.show16 = null;
    target.show17 = null;
    target.show18 = null;
    target.show19 = null;
    target.show24 = null;
    target.show25 = null;
    target.show26 = null;
    target.show20 = null;
    target.show21 = null;
    target.smartTable1 = null;
    target.smartTable2 = null;
    target.shareContent1 = null;
    target.shareContent2 = null;
    target.btnRight = null;
    target.pic1 = null;
    target.pic2 = null;
    target.item1 = null;

    // Each anonymous listener captures the target, so detaching it drops the reference from the
    // view back to the activity. The view fields are then nulled so this binding holds no views
    // either.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnPrintView.setOnClickListener(null);
    btnPrintView = null;
    btnPrintSettingView.setOnClickListener(null);
    btnPrintSettingView = null;
    btnPhotoView.setOnClickListener(null);
    btnPhotoView = null;
  }
}
