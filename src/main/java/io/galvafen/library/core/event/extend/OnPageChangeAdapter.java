/*
 * Implements all three ViewPager callbacks as empty methods, so a subclass overrides only the ones
 * it needs.
 */
package io.galvafen.library.core.event.extend;

import android.support.v4.view.ViewPager;

/**
 * A ViewPager listener that does nothing, for callers that override only what they need.
 */
public class OnPageChangeAdapter implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
