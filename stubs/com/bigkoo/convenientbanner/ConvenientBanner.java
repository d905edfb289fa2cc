/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.ConvenientBanner), which is not
 * served. Own code written from its callers (GuideActivity): a support ViewPager whose pages come
 * from Holders made by a CBViewHolderCreator, with a row of dots under it that follows the page.
 * Members, under the names the callers call:
 *   a(int)                         the dot row's distance from the bottom edge, in px
 *   a(CBViewHolderCreator, List)   the pages: one holder and view per page, filled with its item
 *   setCanLoop(boolean)            whether swiping past the last page comes back to the first
 *   a(int[], int)                  the dot drawables {not selected, selected} and their spacing in px
 *   a(boolean)                     shows or hides the dot row
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's banner, this stub has no timed page turning (startTurning); pages change
 * only when swiped or when the pages or looping are reset.
 */
public class ConvenientBanner<T> extends FrameLayout {
    /** With looping on, the pager holds this many rounds of the pages and starts in the middle. */
    private static final int LOOP_ROUNDS = 300;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<T> data = new ArrayList<>();
    private CBViewHolderCreator<?> holderCreator;
    private boolean canLoop = true;
    private int[] dotIds;
    private int dotSpacing;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setGravity(Gravity.CENTER);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    /** Sets the dot row's distance from the bottom edge, in px. */
    public void a(int bottomMargin) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.bottomMargin = bottomMargin;
        indicator.setLayoutParams(params);
    }

    /** Sets the pages: the creator gives one holder per page, which builds and fills its view. */
    public ConvenientBanner<T> a(CBViewHolderCreator<?> creator, List<T> items) {
        holderCreator = creator;
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        resetAdapter();
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        if (this.canLoop != canLoop) {
            this.canLoop = canLoop;
            resetAdapter();
        }
    }

    /** Sets the dot drawables, {not selected, selected}, and the spacing between dots in px. */
    public ConvenientBanner<T> a(int[] dots, int spacing) {
        dotIds = dots;
        dotSpacing = spacing;
        buildDots();
        return this;
    }

    /** Shows or hides the dot row. */
    public ConvenientBanner<T> a(boolean visible) {
        indicator.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    private boolean looping() {
        return canLoop && data.size() > 1;
    }

    private int realPosition(int position) {
        return data.isEmpty() ? 0 : position % data.size();
    }

    private void resetAdapter() {
        int current = viewPager.getAdapter() == null ? 0 : realPosition(viewPager.getCurrentItem());
        viewPager.setAdapter(new BannerAdapter());
        if (looping()) {
            viewPager.setCurrentItem(data.size() * (LOOP_ROUNDS / 2) + current, false);
        } else {
            viewPager.setCurrentItem(current, false);
        }
        buildDots();
    }

    private void buildDots() {
        indicator.removeAllViews();
        if (dotIds == null || dotIds.length < 2) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = dotSpacing / 2;
            params.rightMargin = dotSpacing - dotSpacing / 2;
            indicator.addView(dot, params);
        }
        updateDots();
    }

    private void updateDots() {
        if (dotIds == null || dotIds.length < 2) {
            return;
        }
        int selected = realPosition(viewPager.getCurrentItem());
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(i == selected ? dotIds[1] : dotIds[0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return looping() ? data.size() * LOOP_ROUNDS : data.size();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            int index = realPosition(position);
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), index, data.get(index));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
