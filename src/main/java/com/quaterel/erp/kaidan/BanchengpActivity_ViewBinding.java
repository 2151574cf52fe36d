/*
 * Binds the view with id smartTable into BanchengpActivity's field and clears that field again on
 * unbind.
 */
package com.quaterel.erp.kaidan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.quaterel.R;

public class BanchengpActivity_ViewBinding implements Unbinder {
    private BanchengpActivity target;

    @UiThread
    public BanchengpActivity_ViewBinding(BanchengpActivity target) {
        // When only the activity is given, views are searched for under its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BanchengpActivity_ViewBinding(BanchengpActivity target, View source) {
        this.target = target;

        target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BanchengpActivity target = this.target;
        // A second unbind call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartTable = null;
    }
}
