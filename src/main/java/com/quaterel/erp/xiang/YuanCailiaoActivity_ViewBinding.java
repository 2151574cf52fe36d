/*
 * Connects YuanCailiaoActivity to its layout: the constructor finds four required views under a
 * root view, assigns them to the activity's fields, and routes debounced clicks on btnKaidan to
 * the activity's btnKaidan method. unbind() clears those fields and the listener once; calling it
 * again throws.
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

public class YuanCailiaoActivity_ViewBinding implements Unbinder {
  private YuanCailiaoActivity target;

  private View btnKaidanView;

  @UiThread
  public YuanCailiaoActivity_ViewBinding(YuanCailiaoActivity target) {
    // The default root is the window's decor view, so the content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YuanCailiaoActivity_ViewBinding(final YuanCailiaoActivity target, View source) {
    this.target = target;

    View view;
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.tv_right_done, "field 'btnRight'", TextView.class);
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    target.localSearch = Utils.findRequiredViewAsType(source, R.id.localSearch, "field 'localSearch'", EditText.class);
    // btnKaidan is both a field and a click target, so the view is looked up once and reused for
    // both roles.
    view = Utils.findRequiredView(source, R.id.btnKaidan, "field 'btnKaidan' and method 'btnKaidan'");
    target.btnKaidan = Utils.castView(view, R.id.btnKaidan, "field 'btnKaidan'", Button.class);
    btnKaidanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnKaidan(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YuanCailiaoActivity target = this.target;
    // target is cleared first so a repeated unbind() fails fast instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRight = null;
    target.smartTable = null;
    target.localSearch = null;
    target.btnKaidan = null;

    // Detaching the listener releases the anonymous listener's reference to the activity.
    btnKaidanView.setOnClickListener(null);
    btnKaidanView = null;
  }
}
