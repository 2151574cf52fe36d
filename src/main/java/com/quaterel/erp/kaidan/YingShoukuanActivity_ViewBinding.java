/*
 * Binds YingShoukuanActivity's search box and table by view id, and clears those fields again on
 * unbind.
 */
package com.quaterel.erp.kaidan;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.quaterel.R;

public class YingShoukuanActivity_ViewBinding implements Unbinder {
    private YingShoukuanActivity target;

    @UiThread
    public YingShoukuanActivity_ViewBinding(YingShoukuanActivity target) {
        // Searches from the window's decor view, so the views are found only once the content
        // layout has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YingShoukuanActivity_ViewBinding(YingShoukuanActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
        target.searchConetnt = Utils.findRequiredViewAsType(source, R.id.searchContent, "field 'searchConetnt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YingShoukuanActivity target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartTable = null;
        target.searchConetnt = null;
    }
}
