/*
 * Connects RuKunDanActivity to its layout with ButterKnife. The constructor finds each required
 * view by id, stores six of them in the activity's fields and attaches debouncing click listeners
 * that call the matching activity methods. unbind clears those fields and listeners, and it can
 * run only once per instance.
 */
package com.quaterel.erp.kaidan;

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

public class RuKunDanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RuKunDanActivity target;

  /**
   * Kept so unbind can remove the click listeners, including those on views the activity has no
   * field for.
   */
  private View btnRightView;
  private View startTimeView;
  private View endTimeView;
  private View gotoSearchView;
  private View lastDayView;
  private View currentDayView;
  private View nextDayView;

  @UiThread
  public RuKunDanActivity_ViewBinding(RuKunDanActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RuKunDanActivity_ViewBinding(final RuKunDanActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is missing from the layout; the text names the field
    // and method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_right_done, "field 'btnRight' and method 'btnConfrim'");
    target.btnRight = Utils.castView(view, R.id.tv_right_done, "field 'btnRight'", TextView.class);
    btnRightView = view;
    // A debouncing listener ignores rapid repeat clicks, so one tap starts one batch confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnConfrim(p0);
      }
    });
    // Fails if the view is missing or is not a SmartTable.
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
    target.searchConetnt = Utils.findRequiredViewAsType(source, R.id.searchContent, "field 'searchConetnt'", EditText.class);
    target.localSearchContent = Utils.findRequiredViewAsType(source, R.id.localSearchContent, "field 'localSearchContent'", EditText.class);
    // gotoSearch takes no View, so the click argument is not passed on.
    view = Utils.findRequiredView(source, R.id.gotoSearch, "method 'gotoSearch'");
    gotoSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.lastDay, "method 'lastDay'");
    lastDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lastDay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.currentDay, "method 'currentDay'");
    currentDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.currentDay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextDay, "method 'nextDay'");
    nextDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextDay(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RuKunDanActivity target = this.target;
    // A second unbind on the same instance throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRight = null;
    target.smartTable = null;
    target.startTime = null;
    target.endTime = null;
    target.searchConetnt = null;
    target.localSearchContent = null;

    // Removing the listeners drops the views' references to this binding and, through it, to the
    // activity.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    gotoSearchView.setOnClickListener(null);
    gotoSearchView = null;
    lastDayView.setOnClickListener(null);
    lastDayView = null;
    currentDayView.setOnClickListener(null);
    currentDayView = null;
    nextDayView.setOnClickListener(null);
    nextDayView = null;
  }
}
