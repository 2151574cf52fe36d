/*
 * Connects AnMaGongJia116Activity's table, etGongJia input and three buttons to views from the
 * current layout by id, and releases them on unbind by nulling the same fields. Because this class
 * assigns those fields directly, the activity must keep them visible within the package.
 */
package com.quaterel.erp.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.quaterel.R;

public class AnMaGongJia116Activity_ViewBinding implements Unbinder {
    private AnMaGongJia116Activity target;

    @UiThread
    public AnMaGongJia116Activity_ViewBinding(AnMaGongJia116Activity target) {
        // Uses the decor view as the search root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnMaGongJia116Activity_ViewBinding(AnMaGongJia116Activity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is of another type.
        target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
        target.etGongJia = Utils.findRequiredViewAsType(source, R.id.etGongJia, "field 'etGongJia'", EditText.class);
        target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", Button.class);
        target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
        // Field btnOneSave is bound to id btn_save_one, so here the field and id names differ.
        target.btnOneSave = Utils.findRequiredViewAsType(source, R.id.btn_save_one, "field 'btnOneSave'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnMaGongJia116Activity target = this.target;
        // target is cleared before the fields, so a repeated unbind fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null and must not be used.
        target.smartTable = null;
        target.etGongJia = null;
        target.btn_add = null;
        target.btn_save = null;
        target.btnOneSave = null;
    }
}
