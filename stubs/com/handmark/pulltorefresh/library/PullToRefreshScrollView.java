/*
 * Stand-in for handmark pull-to-refresh's PullToRefreshScrollView (not served): a
 * PullToRefreshBase around a platform ScrollView (made with this view's layout attributes, so
 * e.g. android:fillViewport applies); the view put inside it in a layout is the scroll content.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // This is a plain ScrollView, whereas the library's own subclass also drives pulls from
        // overscroll.
        return new ScrollView(context, attrs);
    }
}
