/*
 * CoordinatorLayout behavior that hides a floating action button while content scrolls one way and
 * brings it back when it scrolls the other way. It claims every nested scroll that includes the
 * vertical axis and checks the consumed vertical distance on each step. A positive distance slides
 * the button 500 px down and then marks it GONE. A negative one makes it visible and slides it
 * back. The framework callbacks only forward to the public handle methods.
 */
package io.galvafen.movie.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

    private static final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * True from the start of a hide animation until it ends or is cancelled; the show animation
     * never sets it.
     */
    private boolean isAnimating = false;//default value

    public ScrollAwareFABBehavior() {
        super();
    }

    /**
     * CoordinatorLayout uses this (Context, AttributeSet) constructor when the behavior is named
     * in a layout attribute.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attributeSet) {
        super();
    }

    private void animateOut(FloatingActionButton button) {
        // Below API 15 nothing happens here, so the button is never hidden on those versions.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.animate(button)
                    .translationY(500)
                    .setInterpolator(interpolator)
                    .withLayer()
                    .setListener(new ViewPropertyAnimatorListener() {
                        public void onAnimationStart(View view) {
                            ScrollAwareFABBehavior.this.isAnimating = true;
                        }

                        public void onAnimationEnd(View view) {
                            ScrollAwareFABBehavior.this.isAnimating = false;
                            // The button becomes GONE only after the slide finishes. It stays
                            // VISIBLE during the hide, so handleNestedScroll will not start a
                            // show.
                            view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(View view) {
                            ScrollAwareFABBehavior.this.isAnimating = false;
                        }
                    }).start();
        }
    }

    private void animateIn(FloatingActionButton button) {
        // Made visible first so the slide back from the hidden offset can be seen. Below API 15
        // this line alone shows the button.
        button.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The listener is cleared because the view's animator keeps the one set by animateOut,
            // whose end callback would otherwise hide the button again.
            ViewCompat.animate(button).translationY(0)
                    .setInterpolator(interpolator).withLayer()
                    .setListener(null).start();
        }
    }

    public void handleNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Calls the super method directly, because going through onNestedScroll would come back
        // here and recurse.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed,
                dyConsumed, dxUnconsumed, dyUnconsumed);
        // For example, dyConsumed = 12 hides a visible button that is not already animating,
        // dyConsumed = -12 shows a hidden one, and 0 changes nothing.
        if (dyConsumed > 0) {
            if (!isAnimating && child.getVisibility() == View.VISIBLE)
                animateOut(child);
        } else if (dyConsumed < 0) {
            if (child.getVisibility() != View.VISIBLE)
                animateIn(child);
        }
    }

    public boolean handleStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Any scroll that includes the vertical axis is accepted; for other scrolls the default
        // behavior decides.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 ||
                super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                  View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        this.handleNestedScroll(coordinatorLayout, child, target,
                dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        return this.handleStartNestedScroll(coordinatorLayout, child,
                directTargetChild, target, nestedScrollAxes);
    }
}
