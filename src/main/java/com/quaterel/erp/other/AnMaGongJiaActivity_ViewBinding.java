/*
 * Looks up AnMaGongJiaActivity's table, etGongJia input and the btn_add, btn_save and btnOneSave
 * buttons by id and assigns them to the activity, then nulls them on unbind. It only works once
 * the activity's layout has been set.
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

public class AnMaGongJiaActivity_ViewBinding implements Unbinder {
  private AnMaGongJiaActivity target;

  @UiThread
  public AnMaGongJiaActivity_ViewBinding(AnMaGongJiaActivity target) {
    // The decor view is the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnMaGongJiaActivity_ViewBinding(AnMaGongJiaActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of a different type.
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    target.etGongJia = Utils.findRequiredViewAsType(source, R.id.etGongJia, "field 'etGongJia'", EditText.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", Button.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    // btnOneSave reads id btn_save_one, unlike the other fields, whose names match their ids.
    target.btnOneSave = Utils.findRequiredViewAsType(source, R.id.btn_save_one, "field 'btnOneSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnMaGongJiaActivity target = this.target;
    // A second unbind throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views must not be used after this, since every bound field is null.
    target.smartTable = null;
    target.etGongJia = null;
    target.btn_add = null;
    target.btn_save = null;
    target.btnOneSave = null;
  }
}
