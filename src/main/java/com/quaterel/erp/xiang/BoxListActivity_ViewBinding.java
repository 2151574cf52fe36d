package com.quaterel.erp.xiang;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.quaterel.R;

/**
 * Binds BoxListActivity's table, filters, date buttons and action buttons, and wires their taps;
 * unbind clears them.
 */
public class BoxListActivity_ViewBinding implements Unbinder {
  private BoxListActivity target;

  private View view7f0802f6;

  private View view7f090721;

  private View view7f0804e5;

  private View view7f0802f9;

  private View view7f0802f8;

  private View view7f0905c8;

  private View view7f090321;

  private View view7f080071;

  private View view7f080072;

  private View view7f0802f7;

  private View view7f09039f;

  @UiThread
  public BoxListActivity_ViewBinding(BoxListActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoxListActivity_ViewBinding(final BoxListActivity target, View source) {
    this.target = target;

    View view;
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    target.totalAmountT = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmountT'", TextView.class);
    // One lookup serves both the field and its click listener, and the view is kept so unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.gotoChuku, "field 'gotoChuku' and method 'gotoChuku'");
    target.gotoChuku = Utils.castView(view, R.id.gotoChuku, "field 'gotoChuku'", Button.class);
    view7f0802f6 = view;
    // Debouncing drops a rapid second tap so the handler does not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoChuku(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_done, "field 'btnRight' and method 'btnRight'");
    target.btnRight = Utils.castView(view, R.id.tv_right_done, "field 'btnRight'", TextView.class);
    view7f090721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRight(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_done2, "field 'btnRight2' and method 'btnRight2'");
    target.btnRight2 = Utils.castView(view, R.id.tv_right_done2, "field 'btnRight2'", TextView.class);
    view7f0804e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRight2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gotoRuku, "field 'gotoRuku' and method 'gotoRuku'");
    target.gotoRuku = Utils.castView(view, R.id.gotoRuku, "field 'gotoRuku'", Button.class);
    view7f0802f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoRuku(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gotoRudian, "field 'gotoRudian' and method 'gotoRudian'");
    target.gotoRudian = Utils.castView(view, R.id.gotoRudian, "field 'gotoRudian'", Button.class);
    view7f0802f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoRudian(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.startTime, "field 'startTime' and method 'startTime'");
    target.startTime = Utils.castView(view, R.id.startTime, "field 'startTime'", Button.class);
    view7f0905c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTime, "field 'endTime' and method 'endTime'");
    target.endTime = Utils.castView(view, R.id.endTime, "field 'endTime'", Button.class);
    view7f090321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endTime(p0);
      }
    });
    target.weiKaidan = Utils.findRequiredViewAsType(source, R.id.weiKaidan, "field 'weiKaidan'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnDone1, "field 'btnDone1' and method 'btnDone1'");
    target.btnDone1 = Utils.castView(view, R.id.btnDone1, "field 'btnDone1'", TextView.class);
    view7f080071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDone1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDone2, "field 'btnDone2' and method 'btnDone2'");
    target.btnDone2 = Utils.castView(view, R.id.btnDone2, "field 'btnDone2'", TextView.class);
    view7f080072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDone2(p0);
      }
    });
    target.searchConetnt = Utils.findRequiredViewAsType(source, R.id.searchContent, "field 'searchConetnt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.gotoDayinSetting, "field 'gotoDayinSetting' and method 'gotoDayinSetting'");
    target.gotoDayinSetting = Utils.castView(view, R.id.gotoDayinSetting, "field 'gotoDayinSetting'", Button.class);
    view7f0802f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoDayinSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gotoSearch, "method 'gotoSearch'");
    view7f09039f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BoxListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.smartTable = null;
    target.totalAmountT = null;
    target.gotoChuku = null;
    target.btnRight = null;
    target.btnRight2 = null;
    target.gotoRuku = null;
    target.gotoRudian = null;
    target.startTime = null;
    target.endTime = null;
    target.weiKaidan = null;
    target.btnDone1 = null;
    target.btnDone2 = null;
    target.searchConetnt = null;
    target.gotoDayinSetting = null;

    view7f0802f6.setOnClickListener(null);
    view7f0802f6 = null;
    view7f090721.setOnClickListener(null);
    view7f090721 = null;
    view7f0804e5.setOnClickListener(null);
    view7f0804e5 = null;
    view7f0802f9.setOnClickListener(null);
    view7f0802f9 = null;
    view7f0802f8.setOnClickListener(null);
    view7f0802f8 = null;
    view7f0905c8.setOnClickListener(null);
    view7f0905c8 = null;
    view7f090321.setOnClickListener(null);
    view7f090321 = null;
    view7f080071.setOnClickListener(null);
    view7f080071 = null;
    view7f080072.setOnClickListener(null);
    view7f080072 = null;
    view7f0802f7.setOnClickListener(null);
    view7f0802f7 = null;
    view7f09039f.setOnClickListener(null);
    view7f09039f = null;
  }
}
