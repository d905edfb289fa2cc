/*
 * A fixed two-page adapter for a movie: page 0 holds the reviews fragment with the movie's id and
 * title, page 1 the comments fragment with its id, and findFragment looks up a page already
 * created by its pager tag.
 */
package io.galvafen.movie.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import io.galvafen.movie.ui.fragment.MovieReviewFragment;
import io.galvafen.movie.ui.fragment.CommentsFragment;

/**
 * The two tabs of a movie's detail: its long reviews and its short comments.
 */
public class ReviewPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"影评", "短评"};

    private final FragmentManager fragmentManager;
    private final String movieId;
    private final String movieTitle;

    public ReviewPagerAdapter(FragmentManager fragmentManager, String movieId, String movieTitle) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.movieId = movieId;
        this.movieTitle = movieTitle;
    }

    /**
     * The fragment that this adapter added for the page, or null before the pager created it.
     * FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position.
     */
    public Fragment findFragment(int viewId, int position) {
        // viewId must be the id of the ViewPager this adapter is set on, since the tag holds that
        // id. getItemId is not overridden, so it equals the position: page 1 in pager 42 has the
        // tag "android:switcher:42:1".
        return fragmentManager.findFragmentByTag("android:switcher:" + viewId + ":" + getItemId(position));
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the comments page; getCount keeps positions at 0 and 1.
        return position == 0 ? MovieReviewFragment.newInstance(movieId, movieTitle) : CommentsFragment.newInstance(movieId);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
