/*
 * Connects BoxListDetailActivity's views to its fields and click handlers using ButterKnife
 * utilities. The constructor finds each required view under a root view and checks its type before
 * storing it in the activity field. For clickable views it also installs a debounced listener that
 * forwards to the activity method of the same name, and keeps its own reference to that view.
 * unbind later nulls the activity fields and detaches those listeners. It may run only once per
 * binding, because it clears the target reference it checks.
 */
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
 * Holds the target activity plus one View reference per clickable view. Those references exist
 * only so unbind can remove the listeners, since the activity fields are cleared separately.
 */
public class BoxListDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private BoxListDetailActivity target;

  private View btnRightView;

  private View btnDone1View;

  private View btnDone2View;

  private View startTimeView;

  private View endTimeView;

  private View gotoChukuView;

  private View gotoDayinSettingView;

  private View gotoRukuView;

  private View gotoRudianView;

  private View gotoSearchView;

  /**
   * Convenience form for activities: the window's decor view is the search root, so every id below
   * must be somewhere in the activity's view tree.
   */
  @UiThread
  public BoxListDetailActivity_ViewBinding(BoxListDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoxListDetailActivity_ViewBinding(final BoxListDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description in the message, when the id is absent, so a
    // layout lacking any of these ids fails during construction rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_right_done, "field 'btnRight' and method 'btnRight'");
    // castView checks the found view against TextView and names the field in the error on a
    // mismatch.
    target.btnRight = Utils.castView(view, R.id.tv_right_done, "field 'btnRight'", TextView.class);
    btnRightView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // released, so a quick double tap calls btnRight once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRight(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDone1, "field 'btnDone1' and method 'btnDone1'");
    target.btnDone1 = Utils.castView(view, R.id.btnDone1, "field 'btnDone1'", TextView.class);
    btnDone1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDone1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDone2, "field 'btnDone2' and method 'btnDone2'");
    target.btnDone2 = Utils.castView(view, R.id.btnDone2, "field 'btnDone2'", TextView.class);
    btnDone2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDone2(p0);
      }
    });
    // Views with no click handler are found and typed in one call and need no stored View, since
    // there is no listener to remove later.
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    view = Utils.findRequiredView(source, R.id.startTime, "field 'startTime' and method 'startTime'");
    target.startTime = Utils.castView(view, R.id.startTime, "field 'startTime'", Button.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTime, "field 'endTime' and method 'endTime'");
    target.endTime = Utils.castView(view, R.id.endTime, "field 'endTime'", Button.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endTime(p0);
      }
    });
    target.totalAmountT = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmountT'", TextView.class);
    target.searchConetnt = Utils.findRequiredViewAsType(source, R.id.searchContent, "field 'searchConetnt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.gotoChuku, "field 'gotoChuku' and method 'gotoChuku'");
    target.gotoChuku = Utils.castView(view, R.id.gotoChuku, "field 'gotoChuku'", Button.class);
    gotoChukuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoChuku(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gotoDayinSetting, "field 'gotoDayinSetting' and method 'gotoDayinSetting'");
    target.gotoDayinSetting = Utils.castView(view, R.id.gotoDayinSetting, "field 'gotoDayinSetting'", Button.class);
    gotoDayinSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoDayinSetting(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.gotoRuku, "field 'gotoRuku' and method 'gotoRuku'");
    target.gotoRuku = Utils.castView(view, R.id.gotoRuku, "field 'gotoRuku'", Button.class);
    gotoRukuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoRuku(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gotoRudian, "field 'gotoRudian' and method 'gotoRudian'");
    target.gotoRudian = Utils.castView(view, R.id.gotoRudian, "field 'gotoRudian'", Button.class);
    gotoRudianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoRudian(p0);
      }
    });
    // gotoSearch has a method binding but no activity field, so the view is kept only here and the
    // handler is called without the clicked view.
    view = Utils.findRequiredView(source, R.id.gotoSearch, "method 'gotoSearch'");
    gotoSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSearch();
      }
    });
  }

  /**
   * Subclasses that override this must call it, or the fields and listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    BoxListDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call is caught by the check above.
    this.target = null;

    target.btnRight = null;
    target.btnDone1 = null;
    target.btnDone2 = null;
    target.smartTable = null;
    target.startTime = null;
    target.endTime = null;
    target.totalAmountT = null;
    target.searchConetnt = null;
    target.gotoChuku = null;
    target.gotoDayinSetting = null;
    target.checkBox = null;
    target.gotoRuku = null;
    target.gotoRudian = null;

    // Removing the listeners detaches the anonymous handlers, each of which holds the activity,
    // from the views.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnDone1View.setOnClickListener(null);
    btnDone1View = null;
    btnDone2View.setOnClickListener(null);
    btnDone2View = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    gotoChukuView.setOnClickListener(null);
    gotoChukuView = null;
    gotoDayinSettingView.setOnClickListener(null);
    gotoDayinSettingView = null;
    gotoRukuView.setOnClickListener(null);
    gotoRukuView = null;
    gotoRudianView.setOnClickListener(null);
    gotoRudianView = null;
    // There is no activity field for gotoSearch, so only its listener and stored view are cleared.
    gotoSearchView.setOnClickListener(null);
    gotoSearchView = null;
  }
}
