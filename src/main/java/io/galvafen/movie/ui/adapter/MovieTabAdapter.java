/*
 * Builds home's pager from the visible tabs read once from TabDao when the adapter is made. Each
 * page is a MovieListFragment for the tab's MovieType and title. The fragments live now are
 * tracked by position as the pager creates and destroys them, and each page's id comes from its
 * MovieType instead of its position.
 */
package io.galvafen.movie.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import io.galvafen.movie.enums.MovieType;
import io.galvafen.movie.helper.db.TabDao;
import io.galvafen.movie.realm.EntryRealm;
import io.galvafen.movie.ui.fragment.MovieListFragment;

import java.util.List;

/**
 * Home's pages: one MovieListFragment per visible tab of TabDao, in the tabs' order. The pages
 * that exist are kept by position in getFragments().
 */
public class MovieTabAdapter extends FragmentPagerAdapter {
    private final List<EntryRealm> tabs;
    private final SparseArray<MovieListFragment> fragments = new SparseArray<>();

    public MovieTabAdapter(FragmentManager fm) {
        super(fm);
        // Read only here, so a change to the tabs shows after a new adapter is made.
        tabs = TabDao.getInstance().getVisibleTabs(true);
    }

    public SparseArray<MovieListFragment> getFragments() {
        return fragments;
    }

    /**
     * Clears the drawing caches of the pages, so none shows the look of the previous theme.
     */
    public void refreshFragments() {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.valueAt(i).clearDrawingCache();
        }
    }

    @Override
    public Fragment getItem(int position) {
        EntryRealm tab = tabs.get(position);
        // valueOf throws IllegalArgumentException if a tab's subtitle is not the exact name of a
        // MovieType constant.
        return MovieListFragment.newInstance(MovieType.valueOf(tab.getSubtitle()), tab.getText());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MovieListFragment fragment = (MovieListFragment) super.instantiateItem(container, position);
        // super may return a fragment the FragmentManager already held, instead of calling
        // getItem, so the map is filled here and not in getItem.
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropped before super, so getFragments never hands out a page that the pager has let go.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * A page is known by its movie type, so a reordered tab keeps its fragment.
     */
    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags each fragment with this id. For example, MOVIE_TOP_250 keeps
        // id 2 wherever its tab sits, so its existing fragment is found after a reorder.
        return MovieType.valueOf(tabs.get(position).getSubtitle()).ordinal();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getText();
    }
}
