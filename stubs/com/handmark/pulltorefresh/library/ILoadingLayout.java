/*
 * Stand-in for handmark pull-to-refresh's ILoadingLayout (not served): the labels of the rows
 * shown while pulling (see PullToRefreshBase.getLoadingLayoutProxy).
 */
package com.handmark.pulltorefresh.library;

/**
 * Lacks the library's setLastUpdatedLabel, setLoadingDrawable and setTextTypeface.
 */
public interface ILoadingLayout {

    /** Shown while pulling, before the pull is far enough. */
    void setPullLabel(CharSequence label);

    /** Shown once letting go would refresh. */
    void setReleaseLabel(CharSequence label);

    /** Shown while refreshing. */
    void setRefreshingLabel(CharSequence label);
}
