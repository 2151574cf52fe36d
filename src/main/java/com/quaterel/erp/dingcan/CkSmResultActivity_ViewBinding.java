/*
 * Connects CkSmResultActivity to its layout. The two-argument constructor finds each view by id
 * under source, casts it and assigns it to the matching activity field. For four views it installs
 * click listeners that call the activity's handlers, and it keeps those views in fields so unbind
 * can detach them. unbind then nulls every bound field, so the activity must not touch them
 * afterwards. Construct only after the layout is inflated, and call unbind once.
 */
package com.quaterel.erp.dingcan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.quaterel.R;

/**
 * Binds CkSmResultActivity's table, header texts and input fields, and wires the order pick,
 * product statistics, confirm and remark taps; unbind clears them.
 */
public class CkSmResultActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this first; null here marks the binding as already released.
   */
  private CkSmResultActivity target;

  /**
   * btnRightView, selectOrderView, remark6View and btnSelectView are held only so that unbind can
   * remove their listeners.
   */
  private View btnRightView;

  private View selectOrderView;

  private View remark6View;

  /**
   * btn_chanpintongji has no activity field, so this is the only reference to it.
   */
  private View btnSelectView;

  @UiThread
  public CkSmResultActivity_ViewBinding(CkSmResultActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CkSmResultActivity_ViewBinding(final CkSmResultActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and its click listener, and the view is kept so unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_right_done, "field 'btnRight' and method 'btnConfrim'");
    // castView checks the found view against TextView and throws, naming the field, if the layout
    // holds another type.
    target.btnRight = Utils.castView(view, R.id.tv_right_done, "field 'btnRight'", TextView.class);
    btnRightView = view;
    // Debouncing drops a rapid second tap so the handler does not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnConfrim(p0);
      }
    });
    // findRequiredViewAsType combines lookup and cast, so a missing id or a wrong type fails here
    // at bind time rather than on first use.
    target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.oneItem = Utils.findRequiredViewAsType(source, R.id.oneItem, "field 'oneItem'", LinearLayout.class);
    target.caiLiaoMC = Utils.findRequiredViewAsType(source, R.id.caiLiaoMC, "field 'caiLiaoMC'", TextView.class);
    target.danHao = Utils.findRequiredViewAsType(source, R.id.danHao, "field 'danHao'", TextView.class);
    target.danWei = Utils.findRequiredViewAsType(source, R.id.danWei, "field 'danWei'", TextView.class);
    target.shuLiang = Utils.findRequiredViewAsType(source, R.id.shuLiang, "field 'shuLiang'", TextView.class);
    // danJia and remark are EditText, unlike the neighbouring TextViews; the layout types must
    // match or binding throws.
    target.danJia = Utils.findRequiredViewAsType(source, R.id.danJia, "field 'danJia'", EditText.class);
    target.jinE = Utils.findRequiredViewAsType(source, R.id.jinE, "field 'jinE'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
    // selectOrder is both a field and a click target, so it uses the same lookup-then-cast
    // sequence as btnRight.
    view = Utils.findRequiredView(source, R.id.selectOrder, "field 'selectOrder' and method 'selectOrder'");
    target.selectOrder = Utils.castView(view, R.id.selectOrder, "field 'selectOrder'", Button.class);
    selectOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOrder(p0);
      }
    });
    target.xiangHao = Utils.findRequiredViewAsType(source, R.id.xiangHao, "field 'xiangHao'", TextView.class);
    target.remark3 = Utils.findRequiredViewAsType(source, R.id.remark3, "field 'remark3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remark6, "field 'remark6' and method 'remark6'");
    target.remark6 = Utils.castView(view, R.id.remark6, "field 'remark6'", TextView.class);
    remark6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remark6(p0);
      }
    });
    target.remark3Str = Utils.findRequiredViewAsType(source, R.id.remark3Str, "field 'remark3Str'", TextView.class);
    // Bound for clicks only, calling btnSelect.
    view = Utils.findRequiredView(source, R.id.btn_chanpintongji, "method 'btnSelect'");
    btnSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelect(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled before the clearing below.
    CkSmResultActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRight = null;
    target.smartTable = null;
    target.name = null;
    target.time = null;
    target.quantity = null;
    target.amount = null;
    target.oneItem = null;
    target.caiLiaoMC = null;
    target.danHao = null;
    target.danWei = null;
    target.shuLiang = null;
    target.danJia = null;
    target.jinE = null;
    target.remark = null;
    target.selectOrder = null;
    target.xiangHao = null;
    target.remark3 = null;
    target.remark6 = null;
    target.remark3Str = null;

    // Each listener captures the activity, so removing it lets the activity be collected even if a
    // view outlives it.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    selectOrderView.setOnClickListener(null);
    selectOrderView = null;
    remark6View.setOnClickListener(null);
    remark6View = null;
    btnSelectView.setOnClickListener(null);
    btnSelectView = null;
  }
}
