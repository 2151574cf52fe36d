/*
 * Connects RuKuWuLiaoTongJIActivity to its layout. The constructor finds each required view under
 * the source view, assigns it to the matching activity field, and attaches click listeners that
 * call startTime, endTime and gotoSearch. The clickable views are kept in fields so unbind can
 * detach their listeners later. unbind clears the activity's fields and those listeners, and it
 * may run only once.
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

public class RuKuWuLiaoTongJIActivity_ViewBinding implements Unbinder {
    private RuKuWuLiaoTongJIActivity target;

    private View startTimeView;
    private View endTimeView;
    private View gotoSearchView;

    @UiThread
    public RuKuWuLiaoTongJIActivity_ViewBinding(RuKuWuLiaoTongJIActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RuKuWuLiaoTongJIActivity_ViewBinding(final RuKuWuLiaoTongJIActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and its typed variant throw if the id is missing from the layout, and
        // the message names the field or method that needed it.
        target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
        view = Utils.findRequiredView(source, R.id.startTime, "field 'startTime' and method 'startTime'");
        target.startTime = Utils.castView(view, R.id.startTime, "field 'startTime'", Button.class);
        startTimeView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling the activity
        // method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.startTime(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.endTime, "field 'endTime' and method 'endTime'");
        target.endTime = Utils.castView(view, R.id.endTime, "field 'endTime'", Button.class);
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.endTime(clicked);
            }
        });
        target.totalCountT = Utils.findRequiredViewAsType(source, R.id.totalCount, "field 'totalCountT'", TextView.class);
        target.totalAmountT = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmountT'", TextView.class);
        target.totalTiaoT = Utils.findRequiredViewAsType(source, R.id.totalTiao, "field 'totalTiaoT'", TextView.class);
        target.searchConetnt = Utils.findRequiredViewAsType(source, R.id.searchContent, "field 'searchConetnt'", EditText.class);
        // The search button has no field on the activity, only this stored view, which lets unbind
        // still remove its listener.
        view = Utils.findRequiredView(source, R.id.gotoSearch, "method 'gotoSearch'");
        gotoSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.gotoSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RuKuWuLiaoTongJIActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartTable = null;
        target.startTime = null;
        target.endTime = null;
        target.totalCountT = null;
        target.totalAmountT = null;
        target.totalTiaoT = null;
        target.searchConetnt = null;

        // Removing the listeners drops their references to the activity, which each anonymous
        // listener holds through target.
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        gotoSearchView.setOnClickListener(null);
        gotoSearchView = null;
    }
}
