/*
 * Binds XiangKaidanActivity's layout. It assigns ten activity fields and attaches debounced click
 * listeners to six views, each forwarding to the activity method named after it. isXianjie,
 * isTuisong and btnKaidan serve both as fields and as click sources. btnSelect, btnPrintSetting
 * and btnPrint are held only in this binding so their listeners can be removed. unbind clears the
 * ten fields, detaches all six listeners and throws if called a second time.
 */
package com.quaterel.erp.xiang;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.quaterel.R;

public class XiangKaidanActivity_ViewBinding implements Unbinder {
  private XiangKaidanActivity target;

  private View isXianjieView;

  private View isTuisongView;

  private View btnKaidanView;

  private View btnSelectView;

  private View btnPrintSettingView;

  private View btnPrintView;

  @UiThread
  public XiangKaidanActivity_ViewBinding(XiangKaidanActivity target) {
    // The decor view is the root searched, so the activity must have set its content view before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XiangKaidanActivity_ViewBinding(final XiangKaidanActivity target, View source) {
    this.target = target;

    View view;
    // Here tv_right_done is bound only as a TextView field with no click handler, unlike in
    // ShengChengXiangActivity_ViewBinding.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.tv_right_done, "field 'btnRight'", TextView.class);
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    // remark is the only EditText among the fields. A layout that declares it as another widget
    // type makes binding throw.
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
    // The description string names both the field and the method, so a missing view reports both
    // uses in its error.
    view = Utils.findRequiredView(source, R.id.isXianjie, "field 'isXianjie' and method 'isXianjie'");
    // castView throws if the view found under isXianjie is not a TextView.
    target.isXianjie = Utils.castView(view, R.id.isXianjie, "field 'isXianjie'", TextView.class);
    isXianjieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isXianjie(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isTuisong, "field 'isTuisong' and method 'isTuisong'");
    target.isTuisong = Utils.castView(view, R.id.isTuisong, "field 'isTuisong'", TextView.class);
    isTuisongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isTuisong(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnKaidan, "field 'btnKaidan' and method 'btnKaidan'");
    target.btnKaidan = Utils.castView(view, R.id.btnKaidan, "field 'btnKaidan'", Button.class);
    btnKaidanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnKaidan(p0);
      }
    });
    // The views below have no activity field. The binding's own references are what unbind uses to
    // detach them.
    view = Utils.findRequiredView(source, R.id.btnSelect, "method 'btnSelect'");
    btnSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelect(p0);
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
    view = Utils.findRequiredView(source, R.id.btnPrint, "method 'btnPrint'");
    btnPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPrint(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XiangKaidanActivity target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRight = null;
    target.smartTable = null;
    target.name = null;
    target.time = null;
    target.quantity = null;
    target.amount = null;
    target.remark = null;
    target.isXianjie = null;
    target.isTuisong = null;
    target.btnKaidan = null;

    // Listeners are cleared explicitly because nulling the activity fields alone would leave the
    // views holding callbacks into the activity.
    isXianjieView.setOnClickListener(null);
    isXianjieView = null;
    isTuisongView.setOnClickListener(null);
    isTuisongView = null;
    btnKaidanView.setOnClickListener(null);
    btnKaidanView = null;
    btnSelectView.setOnClickListener(null);
    btnSelectView = null;
    btnPrintSettingView.setOnClickListener(null);
    btnPrintSettingView = null;
    btnPrintView.setOnClickListener(null);
    btnPrintView = null;
  }
}
