/*
 * Connects CaiChuangASMTJ2Activity's annotated fields and click methods to views found under a
 * source view, then clears them again on unbind. Each required view lookup fails if the layout
 * lacks that id. Clickable views are kept in fields so unbind can remove their listeners.
 */
package com.quaterel.erp.caichuang;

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

public class CaiChuangASMTJ2Activity_ViewBinding implements Unbinder {
  private CaiChuangASMTJ2Activity target;

  private View viewStartTime;

  private View viewEndTime;

  private View viewGotoSearch;

  private View viewLastDay;

  private View viewCurrentDay;

  @UiThread
  public CaiChuangASMTJ2Activity_ViewBinding(CaiChuangASMTJ2Activity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaiChuangASMTJ2Activity_ViewBinding(final CaiChuangASMTJ2Activity target, View source) {
    this.target = target;

    View view;
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.tv_right_done, "field 'btnRight'", TextView.class);
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    // One lookup serves both the field and its click handler. The view is cast to Button for the
    // field and wired to startTime.
    view = Utils.findRequiredView(source, R.id.startTime, "field 'startTime' and method 'startTime'");
    target.startTime = Utils.castView(view, R.id.startTime, "field 'startTime'", Button.class);
    viewStartTime = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so one tap opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startTime(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTime, "field 'endTime' and method 'endTime'");
    target.endTime = Utils.castView(view, R.id.endTime, "field 'endTime'", Button.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.endTime(v);
      }
    });
    target.localSearchContent = Utils.findRequiredViewAsType(source, R.id.localSearchContent, "field 'localSearchContent'", EditText.class);
    // gotoSearch, lastDay and currentDay are bound only as click targets and get no activity
    // field.
    view = Utils.findRequiredView(source, R.id.gotoSearch, "method 'gotoSearch'");
    viewGotoSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.lastDay, "method 'lastDay'");
    viewLastDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lastDay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.currentDay, "method 'currentDay'");
    viewCurrentDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.currentDay(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaiChuangASMTJ2Activity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRight = null;
    target.smartTable = null;
    target.startTime = null;
    target.endTime = null;
    target.localSearchContent = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // into the activity.
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewGotoSearch.setOnClickListener(null);
    viewGotoSearch = null;
    viewLastDay.setOnClickListener(null);
    viewLastDay = null;
    viewCurrentDay.setOnClickListener(null);
    viewCurrentDay = null;
  }
}
