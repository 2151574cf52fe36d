/*
 * Connects KaoqinActivity's view fields to its layout and routes clicks on four views to the
 * activity's handler methods. The constructor sets listView, startTime and btnShangban as fields.
 * It attaches click handlers for startTime, btnShangban, lastDay and currentDay, each through a
 * DebouncingOnClickListener that drops rapid repeat clicks. It keeps its own reference to each
 * clicked view so that unbind can detach the listeners after clearing the activity's fields.
 */
package com.quaterel.erp.dingcan;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaterel.R;

public class KaoqinActivity_ViewBinding implements Unbinder {
  private KaoqinActivity target;

  private View startTimeView;

  private View btnShangbanView;

  private View lastDayView;

  private View currentDayView;

  @UiThread
  public KaoqinActivity_ViewBinding(KaoqinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KaoqinActivity_ViewBinding(final KaoqinActivity target, View source) {
    this.target = target;

    // One local variable is reused for each lookup, while the private fields keep the clicked
    // views.
    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.startTime, "field 'startTime' and method 'startTime'");
    target.startTime = Utils.castView(view, R.id.startTime, "field 'startTime'", Button.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShangban, "field 'btnShangban' and method 'btnShangban'");
    target.btnShangban = Utils.castView(view, R.id.btnShangban, "field 'btnShangban'", Button.class);
    btnShangbanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnShangban(p0);
      }
    });
    // lastDay and currentDay have no field in the activity, so these views are looked up only to
    // attach listeners.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    KaoqinActivity target = this.target;
    // Throws on a second call because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.startTime = null;
    target.btnShangban = null;

    // Removing the listeners stops clicks from reaching the activity after unbind; the stored
    // views are then dropped.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    btnShangbanView.setOnClickListener(null);
    btnShangbanView = null;
    lastDayView.setOnClickListener(null);
    lastDayView = null;
    currentDayView.setOnClickListener(null);
    currentDayView = null;
  }
}
