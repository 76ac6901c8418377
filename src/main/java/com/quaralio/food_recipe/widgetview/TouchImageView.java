/*
 * Zooms an image with two fingers. The ScaleGestureDetector gets every touch. On the first pinch
 * the view switches from fitting the picture to drawing it through matrix, and each scale step
 * multiplies matrix and the running scale around the fingers' midpoint.
 */
package com.quaralio.food_recipe.widgetview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that a pinch zooms, from its fitted size up to MAX_SCALE times, around the fingers.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    /**
     * Zoom relative to the fitted picture, kept between 1 and MAX_SCALE.
     */
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                if (getScaleType() != ScaleType.MATRIX) {
                    // Start from the fitted picture, then zoom by matrix.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Clamps the step so scale stays in range: at scale 3 a factor of 2 becomes 4/3,
                // reaching 4; at scale 1.2 a factor of 0.5 becomes 1/1.2, back to 1.
                float factor = Math.max(1f / scale, Math.min(d.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        if (scale > 1f && getParent() != null) {
            // While zoomed in, the pager does not take the touch.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always true, so the view keeps receiving the rest of each gesture.
        return true;
    }
}
