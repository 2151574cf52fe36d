package com.quaterel.wieght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal scroller of the report tables: the header's MyHScrollView tells every registered row
 * listener its new offset, so the header and all rows scroll sideways together. l and t hold the
 * last offset; notifyLast hands it again to the listeners (rows bound after the scroll).
 */
public class MyHScrollView extends HorizontalScrollView {

    public int l;
    public int t;
    private boolean canLayout = true;
    private final List<OnScrollChangedListener> mListeners = new ArrayList<>();

    public MyHScrollView(Context context) {
        super(context);
    }

    public MyHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        this.l = l;
        this.t = t;
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void notifyLast() {
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onScrollChanged(l, t, l, t);
        }
    }

    /** A listener added later (a row inflated while the header is scrolled) gets the last offset once laid out. */
    public void AddOnScrollChangedListener(OnScrollChangedListener listener) {
        mListeners.add(listener);
        post(() -> listener.onScrollChanged(l, t, l, t));
    }

    /** Drops every listener, for a table that rebuilds its rows. */
    public void clearOnScrollChangedListeners() {
        mListeners.clear();
    }

    /** false: keep the current offset, skip the layout pass. */
    public void setCanLyout(boolean canLayout) {
        this.canLayout = canLayout;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (canLayout) {
            super.onLayout(changed, l, t, r, b);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
