/*
 * Stand-in for handmark pull-to-refresh's PullToRefreshParallaxScrollView (not served): a
 * PullToRefreshBase around the served com.nirhart.parallaxscroll ParallaxScrollView, made with
 * this view's layout attributes (so app:parallax_factor etc. apply); the view put inside it in a
 * layout is the scroll content, whose first children scroll with parallax.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.nirhart.parallaxscroll.views.ParallaxScrollView;

public class PullToRefreshParallaxScrollView extends PullToRefreshBase<ParallaxScrollView> {

    public PullToRefreshParallaxScrollView(Context context) {
        super(context);
    }

    public PullToRefreshParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ParallaxScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new InnerParallaxScrollView(context, attrs);
    }

    @Override
    protected void onRefreshableViewInflated() {
        // the content arrived after the inner view was made: let it pick its parallax views now
        ((InnerParallaxScrollView) getRefreshableView()).finishInflate();
    }

    private static class InnerParallaxScrollView extends ParallaxScrollView {

        InnerParallaxScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        void finishInflate() {
            onFinishInflate();
        }
    }
}
