/*
 * Connects BoxListActivity to its layout. The constructor looks up each required view, stores most
 * of them in the activity's matching fields and attaches debounced click listeners that call the
 * activity's handlers. Views that got a listener are also kept here. unbind may run once: it
 * clears the target, nulls all fifteen activity fields and detaches every listener, so the views
 * stop pointing back at the activity.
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
 * Binds BoxListActivity's table, filters, date buttons and action buttons, and wires their taps;
 * unbind clears them.
 */
public class BoxListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is how a second unbind is caught.
   */
  private BoxListActivity target;

  /**
   * One slot for each view that has a listener, kept only so unbind can detach it; views bound
   * only as fields have no slot.
   */
  private View gotoChukuView;

  private View btnRightView;

  private View btnRight2View;

  private View gotoRukuView;

  private View gotoRudianView;

  private View startTimeView;

  private View endTimeView;

  private View btnDone1View;

  private View btnDone2View;

  private View gotoDayinSettingView;

  private View gotoSearchView;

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
    // SmartTable is checked as a raw class, so its row type is not verified here.
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    // Field totalAmountT receives the view with id totalAmount; ids and fields are paired by this
    // code, not by name, as for btnRight, btnRight2 and searchConetnt too.
    target.totalAmountT = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmountT'", TextView.class);
    // One lookup serves both the field and its click listener, and the view is kept so unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.gotoChuku, "field 'gotoChuku' and method 'gotoChuku'");
    // castView checks the type of the view already found, so the id is looked up only once.
    target.gotoChuku = Utils.castView(view, R.id.gotoChuku, "field 'gotoChuku'", Button.class);
    gotoChukuView = view;
    // Debouncing drops a rapid second tap so the handler does not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, handed on to the handler.
        target.gotoChuku(p0);
      }
    });
    // tv_right_done feeds btnRight; each handler below follows the same lookup, cast, save and
    // listen steps.
    view = Utils.findRequiredView(source, R.id.tv_right_done, "field 'btnRight' and method 'btnRight'");
    target.btnRight = Utils.castView(view, R.id.tv_right_done, "field 'btnRight'", TextView.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRight(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_done2, "field 'btnRight2' and method 'btnRight2'");
    target.btnRight2 = Utils.castView(view, R.id.tv_right_done2, "field 'btnRight2'", TextView.class);
    btnRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRight2(p0);
      }
    });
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
    // Field only, with no listener and so no saved view.
    target.weiKaidan = Utils.findRequiredViewAsType(source, R.id.weiKaidan, "field 'weiKaidan'", CheckBox.class);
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
    // Likewise a plain field: the search text box gets no listener.
    target.searchConetnt = Utils.findRequiredViewAsType(source, R.id.searchContent, "field 'searchConetnt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.gotoDayinSetting, "field 'gotoDayinSetting' and method 'gotoDayinSetting'");
    target.gotoDayinSetting = Utils.castView(view, R.id.gotoDayinSetting, "field 'gotoDayinSetting'", Button.class);
    gotoDayinSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoDayinSetting(p0);
      }
    });
    // Method only: no activity field is set, and the view is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.gotoSearch, "method 'gotoSearch'");
    gotoSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler takes no arguments, unlike the others.
        target.gotoSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because this.target is nulled next, while the fields are still
    // cleared through it.
    BoxListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a call made during the rest of unbind also throws.
    this.target = null;

    // Nulling the fields means the activity no longer holds these views after unbind.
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

    // Detaching each listener removes the views' path back to the activity; after this, taps on
    // them do nothing.
    gotoChukuView.setOnClickListener(null);
    gotoChukuView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnRight2View.setOnClickListener(null);
    btnRight2View = null;
    gotoRukuView.setOnClickListener(null);
    gotoRukuView = null;
    gotoRudianView.setOnClickListener(null);
    gotoRudianView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    btnDone1View.setOnClickListener(null);
    btnDone1View = null;
    btnDone2View.setOnClickListener(null);
    btnDone2View = null;
    gotoDayinSettingView.setOnClickListener(null);
    gotoDayinSettingView = null;
    // gotoSearch had no field, so only its listener and saved view are cleared.
    gotoSearchView.setOnClickListener(null);
    gotoSearchView = null;
  }
}
