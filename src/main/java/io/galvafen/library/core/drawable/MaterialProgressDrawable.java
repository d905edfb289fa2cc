/*
 * Reports a fixed intrinsic size, so a view that sizes itself to the drawable gives it a square
 * 40dp across in pixels.
 */
package io.galvafen.library.core.drawable;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.View;

/**
 * The spinning loading ball of the material design: an arc that grows, shrinks and turns through
 * the colour scheme, 40dp across.
 */
public class MaterialProgressDrawable extends CircularProgressDrawable {
    private final int size;

    /**
     * The view is the one that shows the drawable; its density sets the size.
     */
    public MaterialProgressDrawable(Context context, View parent) {
        super(context);
        setStyle(DEFAULT);
        // Example: density 3.0 gives Math.round(120.0), which is 120 pixels; density 1.5 gives 60.
        size = Math.round(40 * parent.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }
}
