/*
 * Row of tab views that draws a colored indicator under the selected tab. As setScrollPosition
 * reports scroll progress, the indicator slides and blends its color toward the next tab. The
 * indicator spans the tab's edges, inset by indicatorOffset on each side. Without a positive
 * indicatorWidth, that inset is a 78 dp total shared among the tabs and updated on each addView.
 * With a positive indicatorWidth, it is computed once on the first draw to centre an indicator of
 * that width. Colors come from a custom colorizer when one is set, otherwise from a default one
 * that cycles through a color list.
 */
package io.galvafen.movie.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

public class SlidingTabStrip extends LinearLayout {
    private Logger logger = LoggerFactory.getLogger(SlidingTabStrip.class);
    private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;
    private final int bottomBorderColor;
    private final int indicatorThickness;
    /**
     * Inset in px applied to both ends of the indicator.
     */
    private int indicatorOffset = -1;
    /**
     * Indicator width in px. Zero or less means the inset is derived from 78 dp instead.
     */
    private float indicatorWidth;
    /**
     * Keeps the centring inset from being recomputed after the first draw.
     */
    private boolean offsetApplied = false;
    private final Paint indicatorPaint;
    private final SimpleTabColorizer defaultColorizer;
    private SlidingTabLayout.TabColorizer customColorizer;
    private int selectedPosition;
    private float positionOffset;
    private float density;

    /**
     * this(context, null) runs first, so indicatorWidth is still 0 while that constructor sets the
     * initial inset.
     */
    SlidingTabStrip(Context context, float indicatorWidth) {
        this(context, null);
        this.indicatorWidth = indicatorWidth;
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout skips onDraw by default; this call turns drawing on.
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        TypedValue outValue = new TypedValue();
        context.getTheme()
            .resolveAttribute(android.R.attr.colorForeground, outValue, true);
        final int themeForegroundColor = outValue.data;
        // The theme's foreground color with its alpha replaced by 0x26.
        bottomBorderColor = withAlpha(themeForegroundColor, (byte) 0x26);
        defaultColorizer = new SimpleTabColorizer();
        defaultColorizer.setColors(0xFF33B5E5);
        // With a factor of 0 the border is 0 px thick, so the bottom rect drawn in onDraw has no
        // height.
        bottomBorderThickness = (int) (0 * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(bottomBorderColor);
        indicatorThickness = (int) (2 * density);
        // 为了保证居中，添加的时候设置真正的indicatorOffset
        indicatorOffset = (int) (78 * density);
        indicatorPaint = new Paint();
    }

    private static int withAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Weights color1 by ratio and color2 by 1 - ratio, and drops alpha. For example, a ratio of
     * 0.25 takes a quarter of each channel from color1.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = Color.red(color1) * ratio + Color.red(color2) * inverseRatio;
        float g = Color.green(color1) * ratio + Color.green(color2) * inverseRatio;
        float b = Color.blue(color1) * ratio + Color.blue(color2) * inverseRatio;
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Clears any custom colorizer so that the given colors are used.
     */
    void setSelectedIndicatorColors(int... colors) {
        customColorizer = null;
        defaultColorizer.setColors(colors);
        invalidate();
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer colorizer) {
        customColorizer = colorizer;
        invalidate();
    }

    /**
     * position is the tab the indicator starts from, and positionOffset is its weight toward the
     * next tab.
     */
    void setScrollPosition(int position, float positionOffset) {
        selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        if (indicatorWidth <= 0) {
            // Integer division of the 78 dp total by the tab count. For example, density 2 with 3
            // tabs gives 156 / 3 = 52 px on each side. Only this one-argument overload updates the
            // inset.
            indicatorOffset = (int) (78 * density) / getChildCount();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final SlidingTabLayout.TabColorizer colorizer =
            customColorizer != null ? customColorizer : defaultColorizer;
        // Thick colored underline below the current selection
        if (childCount > 0) {
            // selectedPosition must be a valid child index whenever the strip has children.
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = colorizer.getIndicatorColor(selectedPosition);
            if (indicatorWidth > 0) {
                if (!offsetApplied) {
                    // For example, a 120 px tab with indicatorWidth 40 gives an inset of 40,
                    // leaving a 40 px indicator. The width of the first selected tab drawn is
                    // reused for every tab afterwards.
                    indicatorOffset = (int) (selectedTitle.getWidth() - indicatorWidth) / 2;
                    offsetApplied = true;
                }
            }
            // Applies only mid-scroll and only when a next tab exists. At offset 0, or on the last
            // tab, the indicator sits on the selected tab alone.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = colorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    color = blendColors(nextColor, color, positionOffset);
                }
                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Edges move linearly. For example, left 0, next left 200 and offset 0.25 give 50.
                left = (int) (positionOffset * nextTitle.getLeft() +
                    (1.0f - positionOffset) * left);
                right = (int) (positionOffset * nextTitle.getRight() +
                    (1.0f - positionOffset) * right);
            }
            indicatorPaint.setColor(color);
            canvas.drawRect(left + indicatorOffset, height - indicatorThickness, right -
                indicatorOffset, height, indicatorPaint);
        }
        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
    }

    private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        private int[] colors;

        @Override
        public final int getIndicatorColor(int position) {
            // Positions past the end of the list wrap around; for example, position 4 with 3
            // colors uses colors[1].
            return colors[position % colors.length];
        }

        void setColors(int... colors) {
            this.colors = colors;
        }
    }
}
