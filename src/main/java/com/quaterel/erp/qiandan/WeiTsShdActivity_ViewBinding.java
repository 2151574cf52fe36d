/*
 * Connects WeiTsShdActivity to its layout. It looks up the table, both date buttons and the search
 * box inside the given root view and stores them in the activity's fields. It also routes clicks
 * on the two date buttons and the search button to the activity methods of the same names. unbind
 * reverses all of this and may run only once.
 */
package com.quaterel.erp.qiandan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.quaterel.R;

public class WeiTsShdActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses it to detect a second call.
     */
    private WeiTsShdActivity target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View startTimeView;
    private View endTimeView;
    private View gotoSearchView;

    /**
     * Uses the activity window's decor view as the root to search.
     */
    @UiThread
    public WeiTsShdActivity_ViewBinding(WeiTsShdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeiTsShdActivity_ViewBinding(final WeiTsShdActivity target, View source) {
        this.target = target;

        View view;
        // findRequired lookups throw an error that names the field or method when the id is
        // missing from the layout or the view has a different type.
        target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
        view = Utils.findRequiredView(source, R.id.startTime, "field 'startTime' and method 'startTime'");
        target.startTime = Utils.castView(view, R.id.startTime, "field 'startTime'", Button.class);
        startTimeView = view;
        // The debouncing listener ignores clicks that come in quick succession, so a fast double
        // tap does not open the picker twice.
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
        view = Utils.findRequiredView(source, R.id.gotoSearch, "method 'gotoSearch'");
        gotoSearchView = view;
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
        WeiTsShdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a later call hits the check above and throws.
        this.target = null;

        target.smartTable = null;
        target.startTime = null;
        target.endTime = null;
        target.searchConetnt = null;

        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        gotoSearchView.setOnClickListener(null);
        gotoSearchView = null;
    }
}
