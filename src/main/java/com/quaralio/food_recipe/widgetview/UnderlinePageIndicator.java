/*
 * Draws the underline for a ViewPager from two values: the page at the left of the view, and the
 * fraction scrolled toward the next. The page listener updates both before asking for a redraw.
 * When fading, each scroll restores full opacity and cancels the fade, while a return to idle
 * schedules fadeRunnable, which lowers the alpha in steps until it reaches zero. The listener
 * passes every event on to the one set through setOnPageChangeListener.
 */
package com.quaralio.food_recipe.widgetview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A line under the current page's share of the width, moving with the pager. With fades set, the
 * line fades out a moment after the pager stops.
 */
public class UnderlinePageIndicator extends View {

    /**
     * Timing in milliseconds: from full alpha 255 the fade takes nine steps, ending about 540 ms
     * after the pager goes idle.
     */
    private static final int FADE_DELAY = 300;
    private static final int FADE_STEP = 30;
    private static final int FADE_FRAME = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private boolean fades;
    private int currentPage;
    private float positionOffset;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    private final Runnable fadeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!fades) {
                return;
            }
            int alpha = Math.max(paint.getAlpha() - FADE_STEP, 0);
            paint.setAlpha(alpha);
            invalidate();
            // Reposts itself until the line is gone; at zero it stops.
            if (alpha > 0) {
                postDelayed(this, FADE_FRAME);
            }
        }
    };

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            currentPage = position;
            // Between 0 and 1, e.g. 0.5 halfway from position to position + 1.
            positionOffset = offset;
            if (fades) {
                removeCallbacks(fadeRunnable);
                paint.setAlpha(0xFF);
            }
            invalidate();
            if (listener != null) {
                listener.onPageScrolled(position, offset, offsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only while idle, as when the page is set without a drag; during a scroll
            // onPageScrolled already moves the line.
            if (fades && scrollState == ViewPager.SCROLL_STATE_IDLE) {
                currentPage = position;
                positionOffset = 0;
                invalidate();
                fadeLater();
            }
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                fadeLater();
            }
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }
    };

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#C62828"));
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(pageListener);
        currentPage = pager.getCurrentItem();
        invalidate();
        fadeLater();
    }

    /**
     * Needs setViewPager first; the line jumps to item at once.
     */
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        currentPage = item;
        positionOffset = 0;
        invalidate();
    }

    /**
     * The listener hears the pager's events through the indicator.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setFades(boolean fades) {
        // Restores full opacity and restarts the delay, so turning fades off leaves the line
        // solid, as fadeLater then does nothing.
        this.fades = fades;
        removeCallbacks(fadeRunnable);
        paint.setAlpha(0xFF);
        invalidate();
        fadeLater();
    }

    private void fadeLater() {
        if (fades) {
            removeCallbacks(fadeRunnable);
            postDelayed(fadeRunnable, FADE_DELAY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no pager or no pages there is nothing to divide, so nothing is drawn.
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // Each page gets an equal share: 300 px across 3 pages gives 100 px, and page 1 at offset
        // 0.5 draws from 150 to 250.
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float left = getPaddingLeft() + pageWidth * (currentPage + positionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
    }
}
