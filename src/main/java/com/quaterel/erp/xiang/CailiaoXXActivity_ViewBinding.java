/*
 * Binds a CailiaoXXActivity's widgets by resource id from a root view into the activity's fields.
 * It also routes taps on btnKaidan to the activity's btnKaidan method through a debouncing
 * listener. unbind nulls those fields and detaches the listener. A second call to unbind throws.
 */
package com.quaterel.erp.xiang;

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

public class CailiaoXXActivity_ViewBinding implements Unbinder {
  private CailiaoXXActivity target;

  private View btnKaidanView;

  @UiThread
  public CailiaoXXActivity_ViewBinding(CailiaoXXActivity target) {
    // The one-argument form searches the window's decor view, so the activity's layout must
    // already be set, or the required lookups fail with an exception.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CailiaoXXActivity_ViewBinding(final CailiaoXXActivity target, View source) {
    this.target = target;

    View view;
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.tv_right_done, "field 'btnRight'", TextView.class);
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    target.localSearch = Utils.findRequiredViewAsType(source, R.id.localSearch, "field 'localSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnKaidan, "field 'btnKaidan' and method 'btnKaidan'");
    target.btnKaidan = Utils.castView(view, R.id.btnKaidan, "field 'btnKaidan'", Button.class);
    // Kept in this binding so unbind can detach the listener after the activity's own field has
    // been nulled.
    btnKaidanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnKaidan(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CailiaoXXActivity target = this.target;
    // The null target is the only record that unbind already ran, so the check must come before
    // anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRight = null;
    target.smartTable = null;
    target.localSearch = null;
    target.btnKaidan = null;

    btnKaidanView.setOnClickListener(null);
    btnKaidanView = null;
  }
}
