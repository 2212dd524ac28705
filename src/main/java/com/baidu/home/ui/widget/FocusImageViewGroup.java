/*
 * FrameLayout that shows one child at a time. setCurrentItem makes the child at index modulo the
 * child count visible, hides the rest and tells the listener. While the view is attached, a
 * runnable advances one item every SWITCH_INTERVAL_MS and reposts itself; detaching removes it.
 */
package com.baidu.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 焦点图：一次显示一张图片，每隔几秒自动切换到下一张
 */
public class FocusImageViewGroup extends FrameLayout {
    private static final long SWITCH_INTERVAL_MS = 3000;

    /** 切换到第index张（共itemCount张）时回调 */
    public interface OnItemSelectedListener {
        void onItemSelected(int index, int itemCount);
    }

    private OnItemSelectedListener listener;
    /**
     * Index of the visible child, wrapped into the child count as it was when set.
     */
    private int current;

    private final Runnable switcher = new Runnable() {
        @Override
        public void run() {
            setCurrentItem(current + 1);
            // The runnable reposts itself, so the single post in onAttachedToWindow keeps the
            // cycle going.
            postDelayed(this, SWITCH_INTERVAL_MS);
        }
    };

    public FocusImageViewGroup(Context context) {
        super(context);
    }

    public FocusImageViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the image at index (wrapping round) and hides the others. */
    public void setCurrentItem(int index) {
        int count = getChildCount();
        // With no children nothing changes and the listener is not called.
        if (count == 0) {
            return;
        }
        // For example, with 3 children the timer moves from 2 by asking for 3, which wraps to 0.
        current = index % count;
        for (int i = 0; i < count; i++) {
            getChildAt(i).setVisibility(i == current ? View.VISIBLE : View.GONE);
        }
        if (listener != null) {
            listener.onItemSelected(current, count);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(switcher, SWITCH_INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(switcher);
        super.onDetachedFromWindow();
    }
}
