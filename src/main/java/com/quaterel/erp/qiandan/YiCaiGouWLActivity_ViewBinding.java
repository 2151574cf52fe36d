/*
 * Connects YiCaiGouWLActivity's view fields and click handlers to the views of its layout, and
 * undoes that in unbind. The constructor looks up each id under the source view and assigns the
 * matching field. It also gives startTime, endTime and gotoSearch debounced click listeners that
 * call the activity's methods, keeping those three views so unbind can detach their listeners.
 * unbind clears the target and every bound field, so it can run only once per binding.
 */
package com.quaterel.erp.qiandan;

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

public class YiCaiGouWLActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private YiCaiGouWLActivity target;

    private View gotoSearchView;
    private View endTimeView;
    private View startTimeView;

    @UiThread
    public YiCaiGouWLActivity_ViewBinding(YiCaiGouWLActivity target) {
        // Searches from the window's decor view, so the layout must already be set or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YiCaiGouWLActivity_ViewBinding(final YiCaiGouWLActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if the id is absent under source, naming the field in the
        // message.
        target.smartTable = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'smartTable'", SmartTable.class);
        view = Utils.findRequiredView(source, R.id.startTime, "field 'startTime' and method 'startTime'");
        target.startTime = Utils.castView(view, R.id.startTime, "field 'startTime'", Button.class);
        startTimeView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap does not open
        // the date dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.startTime(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.endTime, "field 'endTime' and method 'endTime'");
        target.endTime = Utils.castView(view, R.id.endTime, "field 'endTime'", Button.class);
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.endTime(clickedView);
            }
        });
        target.totalAmountT = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmountT'", TextView.class);
        target.totalCountT = Utils.findRequiredViewAsType(source, R.id.totalCount, "field 'totalCountT'", TextView.class);
        target.totalTiaoT = Utils.findRequiredViewAsType(source, R.id.totalTiao, "field 'totalTiaoT'", TextView.class);
        target.searchConetnt = Utils.findRequiredViewAsType(source, R.id.searchContent, "field 'searchConetnt'", EditText.class);
        // gotoSearch has only a click handler and no field, so only its view reference is kept.
        view = Utils.findRequiredView(source, R.id.gotoSearch, "method 'gotoSearch'");
        gotoSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.gotoSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        YiCaiGouWLActivity target = this.target;
        // A second call fails here instead of dereferencing a cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartTable = null;
        target.startTime = null;
        target.endTime = null;
        target.totalAmountT = null;
        target.totalCountT = null;
        target.totalTiaoT = null;
        target.searchConetnt = null;

        // Listeners are removed so the views no longer call into the activity after unbinding.
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        gotoSearchView.setOnClickListener(null);
        gotoSearchView = null;
    }
}
