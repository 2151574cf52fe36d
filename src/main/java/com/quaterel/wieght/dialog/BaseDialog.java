/*
 * Base for bottom-anchored full-window dialogs. A subclass supplies its body through
 * initContentView, and onCreate places that view inside the dialog_default layout between a top
 * and a bottom view. The window fills the screen with no dimming. Clicks on the top or bottom view
 * dismiss the dialog when closeOutside is true.
 */
package com.quaterel.wieght.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.quaterel.R;

public abstract class BaseDialog extends AlertDialog implements View.OnClickListener {
    private View bottom;
    private View top;
    /**
     * True through the one-argument constructor. The themeResId constructor leaves it false, so
     * top and bottom clicks then do nothing.
     */
    private boolean closeOutside;

    public BaseDialog(Context context) {
        this(context, true);
    }

    public BaseDialog(Context context, boolean closeOutside) {
        super(context, R.style.fullscreen_dialog);
        this.closeOutside = closeOutside;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract View initContentView(LayoutInflater inflater);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView, otherwise Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        View container;
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Called on every onCreate. The returned view must have no parent, since addView throws
        // for a child that is already attached.
        View contentView = initContentView(layoutInflater);

        container = layoutInflater.inflate(R.layout.dialog_default, null);
        top = container.findViewById(R.id.dialog_top);
        bottom = container.findViewById(R.id.dialog_bottom);
        top.setOnClickListener(this);
        bottom.setOnClickListener(this);
        LinearLayout content = (LinearLayout) container.findViewById(R.id.dialog_content);
        content.addView(contentView, params);

        setContentView(container, params);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Filling the whole window with dimAmount 0 leaves the area behind undarkened, and the top
        // and bottom views act as the tappable backdrop.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.alpha = 1;
        wl.dimAmount = 0;
        getWindow().setAttributes(wl);
    }

    @Override
    public void onClick(View v) {
        if (closeOutside) {
            dismiss();
        }
    }
}
