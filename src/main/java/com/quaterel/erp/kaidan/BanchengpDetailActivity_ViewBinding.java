/*
 * Connects BanchengpDetailActivity's SmartTable field and routes taps on btnEdit and btnRefresh to
 * the activity methods of the same names. unbind undoes all of this. The two button views are kept
 * in fields so unbind can remove their listeners.
 */
package com.quaterel.erp.kaidan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.quaterel.R;

public class BanchengpDetailActivity_ViewBinding implements Unbinder {
    private BanchengpDetailActivity target;

    private View btnEditView;
    private View btnRefreshView;

    @UiThread
    public BanchengpDetailActivity_ViewBinding(BanchengpDetailActivity target) {
        // When only the activity is given, views are looked up under its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BanchengpDetailActivity_ViewBinding(final BanchengpDetailActivity target, View source) {
        this.target = target;

        View view;
        target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
        view = Utils.findRequiredView(source, R.id.btnEdit, "method 'btnEdit'");
        btnEditView = view;
        // ButterKnife's debouncing listener calls doClick, which passes the tapped view on to the
        // activity method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnEdit(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRefresh, "method 'btnRefresh'");
        btnRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnRefresh(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BanchengpDetailActivity target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartTable = null;

        // Clearing the listeners drops the anonymous classes that capture the activity, so the
        // buttons no longer reach it.
        btnEditView.setOnClickListener(null);
        btnEditView = null;
        btnRefreshView.setOnClickListener(null);
        btnRefreshView = null;
    }
}
