/*
 * Runs the home screen: a left drawer, a tabbed ViewPager of MovieListFragment pages and a toolbar
 * search whose results appear in a SearchMovieFragment added over the content area. The base-class
 * hooks run the setup: beforeInitView creates the binding, and initView builds the pager, adds the
 * search fragment and applies the theme colors. Submitted search text goes to SearchMovieFragment,
 * and its callback writes a chosen query back into the SearchView. The swipeRefreshLayout field
 * holds the current page's refresh layout, which app bar scrolling turns on or off. A night mode
 * event restyles the views, and an AppEvent rebuilds the pager from scratch.
 */
package io.galvafen.movie.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.squareup.otto.Subscribe;

import io.galvafen.library.Config;
import io.galvafen.library.util.Exits;
import io.galvafen.library.util.Strings;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.Views;
import io.galvafen.movie.AppContext;
import io.galvafen.movie.R;
import io.galvafen.movie.binding.ActivityHomeBinding;
import io.galvafen.movie.enums.ShareMode;
import io.galvafen.movie.event.AppEvent;
import io.galvafen.movie.helper.NightModeManager;
import io.galvafen.movie.helper.UpdateDialogs;
import io.galvafen.movie.helper.MovieUtils;
import io.galvafen.movie.helper.ViewUtil;
import io.galvafen.movie.receiver.TimeTickReceiver;
import io.galvafen.movie.ui.activity.base.BaseThemeActivity;
import io.galvafen.movie.ui.adapter.MovieTabAdapter;
import io.galvafen.movie.ui.fragment.MovieListFragment;
import io.galvafen.movie.ui.fragment.SearchMovieFragment;
import rx.functions.Action1;

/**
 * 主页
 */
public class HomeActivity extends BaseThemeActivity implements AppBarLayout.OnOffsetChangedListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Created by beforeInitView. Every other method reads views through it, so it must run first.
     */
    private ActivityHomeBinding binding;
    private ActionBarDrawerToggle drawerToggle;
    private MovieTabAdapter pagerAdapter;
    /**
     * Search results fragment added by addContentFragment. The query listener uses it for both
     * submit and reset.
     */
    private SearchMovieFragment contentFragment;
    /**
     * These two stay null until onCreateOptionsMenu calls setupSearchView.
     */
    private MenuItem searchMenuItem;
    private SearchView searchView;
    /**
     * Refresh layout of the page last passed to setCurrentPage. onOffsetChanged enables it only
     * while the app bar is fully expanded.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * 搜索关键字回调，填入搜索框
     */
    private Action1<String> queryAction = new Action1<String>() {
        @Override
        public void call(String query) {
            searchView.setQuery(query, false);
            searchView.clearFocus();
        }
    };
    /**
     * ViewPager页面切换监听
     */
    private ViewPager.SimpleOnPageChangeListener pageChangeListener =
            new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Keeps swipeRefreshLayout pointed at the visible page. setCurrentPage ignores
                    // a null fragment.
                    setCurrentPage(pagerAdapter.getFragments().get(position));
                }
            };
    /**
     * SearchView 收起展开监听
     */
    private MenuItemCompat.OnActionExpandListener actionExpandListener =
            new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    toggleSearchBar(false);
                    // Returning true lets the collapse go ahead. The search bar is hidden at the
                    // same time.
                    return true;
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    toggleSearchBar(true);
                    return true;
                }
            };
    /**
     * 搜索文本监听
     */
    private SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            // Clearing the box resets the results. Non-empty text does nothing until it is
            // submitted.
            if (Strings.isEmpty(newText))
                contentFragment.reset();
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Focus is cleared before the search starts, so the field stops taking input while
            // results load.
            searchView.clearFocus();
            contentFragment.startSearch(query);
            return true;
        }
    };
    /**
     * 左侧菜单监听
     */
    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            // Opening the drawer collapses an open search. That fires onMenuItemActionCollapse,
            // which hides the search bar.
            if (searchMenuItem.isVisible())
                searchMenuItem.collapseActionView();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    };
    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids other than these three are ignored.
            switch (v.getId()) {
                case R.id.ibtn_edit:
                    startActivity(new Intent(HomeActivity.this, SortTabActivity.class));
                    break;
                case R.id.tv_setting:
                    startActivity(new Intent(HomeActivity.this, SettingActivity.class));
                    break;
                case R.id.tv_collect:
                    startActivity(new Intent(HomeActivity.this, CollectActivity.class));
                    break;
            }
        }
    };

    public static Intent createIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    /**
     * 设置AppBar第一个子控件的滚动模式
     */
    private void setAppBarScrollFlags(int scrollFlags) {
        // Assumes the app bar's first child is laid out by AppBarLayout, so its params can be cast
        // to AppBarLayout.LayoutParams.
        AppBarLayout.LayoutParams mParams = (AppBarLayout.LayoutParams)
                binding.appBar.getChildAt(0).getLayoutParams();
        mParams.setScrollFlags(scrollFlags);
    }

    /**
     * 初始化搜索控件
     */
    private void setupSearchView(Menu menu) {
        searchMenuItem = menu.findItem(R.id.action_main_search);
        // The menu item's action view is cast to SearchView, so the menu must declare one for
        // action_main_search.
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        // search_src_text is the appcompat id of the SearchView's text field. Looking it up lets
        // the cursor be tinted white.
        SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete)
                searchView.findViewById(R.id.search_src_text);
        Views.onChangeCursorColor(textView, R.color.white);
        searchView.setIconifiedByDefault(true);
        searchView.setQueryHint("搜索");
        searchView.setOnQueryTextListener(queryTextListener);
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, actionExpandListener);
        searchView.requestFocus();
    }

    /**
     * 切换toolbar的搜索Bar
     */
    private void toggleSearchBar(boolean visible) {
        //显示搜索bar
        if (visible && binding.searchLayout.getVisibility() == View.GONE) {
            // Flags of 0 pin the toolbar, so it stays on screen while the search bar is shown. The
            // visibility checks make repeated calls with the same value do nothing.
            setAppBarScrollFlags(0);
            binding.searchLayout.setVisibility(View.VISIBLE);
        }
        //隐藏搜索bar
        if (!visible && binding.searchLayout.getVisibility() == View.VISIBLE) {
            binding.searchLayout.setVisibility(View.GONE);
            // Restores scrolling: SCROLL lets the toolbar scroll away with the content, and
            // ENTER_ALWAYS brings it back on any upward scroll.
            setAppBarScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        }
    }

    /**
     * 初始化ViewPager
     */
    private void setupViewPager() {
        // A new adapter is built on every call. onUpdateTabEvent relies on this after releasePages
        // has dropped the old one.
        binding.viewPager.setAdapter(pagerAdapter = new MovieTabAdapter(getSupportFragmentManager()));
        // A limit equal to the page count keeps every tab's fragment alive, not just the ones next
        // to the current page.
        binding.viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        setupTabs();
        binding.tabLayout.setDistributeEvenly(false);
        binding.tabLayout.setViewPager(binding.viewPager);
        selectInitialTab();
    }

    /**
     * 选择初始tab
     */
    private void selectInitialTab() {
        // Showing page 0 at start fires no onPageSelected, so its refresh layout is set here
        // instead. If fragment 0 is still absent after 300 ms, setCurrentPage drops the null and
        // the field stays unset.
        Tasks.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setCurrentPage(pagerAdapter.getFragments().get(0));
            }
        }, 300);
    }

    /**
     * 添加搜索结果Fragment
     */
    private void addContentFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        contentFragment = new SearchMovieFragment();
        contentFragment.setSearchCallback(queryAction);
        transaction.add(R.id.fl_content, contentFragment);
        transaction.commit();
    }

    /**
     * 应用皮肤
     */
    private void applyTheme() {
        binding.leftMenu.ivLeftMenu.setImageDrawable(ViewUtil.getDrawable(this,
                R.drawable.ic_left_meun_img));
        binding.editButton.setImageDrawable(ViewUtil.getDrawable(this,
                R.drawable.ic_edit));
        binding.toolbar.setTitleTextColor(ViewUtil.getColor(this,
                R.color.text_bar_color));
        binding.toolbar.setBackgroundColor(ViewUtil.getColor(this,
                R.color.colorPrimary));
        binding.leftMenu.tvUnread.setTextColor(ViewUtil.getColor(this,
                R.color.text_available_color));
        binding.leftMenu.tvNightTheme.setTextColor(ViewUtil.getColor(this,
                R.color.text_available_color));
        binding.leftMenu.tvCollect.setTextColor(ViewUtil.getColor(this,
                R.color.text_available_color));
        binding.leftMenu.tvSetting.setTextColor(ViewUtil.getColor(this,
                R.color.text_available_color));
        binding.leftMenu.getRoot().setBackgroundColor(ViewUtil.getColor(this,
                R.color.left_menu_bg));
        binding.headerLayout.setBackgroundColor(ViewUtil.getColor(this,
                R.color.colorPrimary));
        binding.leftMenu.lineMenuFive.setBackgroundColor(ViewUtil.getColor(this,
                R.color.line_color));
        binding.leftMenu.lineMenuFour.setBackgroundColor(ViewUtil.getColor(this,
                R.color.line_color));
        binding.leftMenu.lineMenuThree.setBackgroundColor(ViewUtil.getColor(this,
                R.color.line_color));
        binding.leftMenu.lineMenuTwo.setBackgroundColor(ViewUtil.getColor(this,
                R.color.line_color));
        binding.leftMenu.sbUnreadTheme.setThumbDrawableRes(R.drawable.switch_thumb_drawable);
        binding.leftMenu.sbUnreadTheme.setBackDrawable(ViewUtil.getDrawable(this,
                R.drawable.switch_back_drawable));
        binding.leftMenu.sbNightTheme.setThumbDrawableRes(R.drawable.switch_thumb_drawable);
        binding.leftMenu.sbNightTheme.setBackDrawable(ViewUtil.getDrawable(this,
                R.drawable.switch_back_drawable));
        // Putting the switches back to the stored settings must come after their drawables are
        // set.
        applySwitchStates();
    }

    private void applySwitchStates() {
        // setCheckedImmediately can fire onCheckedChanged. Callers run this under
        // setRevealing(true), so that handler returns early.
        binding.leftMenu.sbUnreadTheme.setCheckedImmediately(MovieUtils.isUnreadEnabled());
        binding.leftMenu.sbNightTheme.setCheckedImmediately(NightModeManager.getInstance().isNightMode());
    }

    /**
     * tab 样式
     */
    private void setupTabs() {
        binding.tabLayout.setBackgroundColor(ViewUtil.getColor(this,
                R.color.tab_folded_color));
        binding.tabLayout.setCustomTabView(R.layout.item_tab, android.R.id.text1);
        binding.tabLayout.setSelectedIndicatorColors(ViewUtil.getColor(this,
                R.color.tab_folded_selected_text));
        binding.tabLayout.setTextSelectColor(getResources().getColorStateList(
                R.color.selector_menu_text));
        // Reapplies the colors set above to tabs that already exist. Without it, a theme change
        // reaches only tabs created later.
        binding.tabLayout.refreshTabs();
    }

    /**
     * 保存未读设置
     */
    private void saveUnreadState() {
        // Stores the opposite of the current setting. If isUnreadEnabled returns true,
        // "unread_state" is written as false, and the other way round.
        if (MovieUtils.isUnreadEnabled()) {
            Config.putBoolean("unread_state", false);
        } else {
            Config.putBoolean("unread_state", true);
        }
    }

    /**
     * 释放
     */
    private void releasePages() {
        SparseArray<MovieListFragment> fragments = pagerAdapter.getFragments();
        // Reads keys 0 to size minus 1 and skips keys that hold no fragment.
        for (int i = 0; i < fragments.size(); i++) {
            MovieListFragment fragment = fragments.get(i);
            if (fragment == null) {
                continue;
            }
            fragment.onDestroy();
        }
        // Clears the map and drops the adapter so setupViewPager starts clean. Until it runs,
        // pagerAdapter is null.
        pagerAdapter.getFragments().clear();
        pagerAdapter = null;

    }

    @Override
    public void onEvent(NightModeManager manager) {
        // Runs on a night mode change. applyTheme also moves the drawer switches to the new
        // setting.
        applyTheme();
        setupTabs();
    }

    public void setCurrentPage(MovieListFragment fragment) {
        if (fragment == null) return;
        // Nothing else sets this field apart from the initial page selection.
        swipeRefreshLayout = fragment.getRefreshLayout();
    }

    @Override
    public void refreshFragments() {
        pagerAdapter.refreshFragments();
    }

    @Override
    public void beforeInitView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        // With a translucent status bar on KitKat and later, the header is padded by the status
        // bar height so the toolbar sits below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isSetTranslucentStatus()) {
            //沉浸式状态栏
            binding.headerLayout.setPadding(0, ViewUtil.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    public ImageView getRevealView() {
        return binding.revealView;
    }

    @Override
    public void initData() {
        com.pgyersdk.h.a.a(this, UpdateDialogs.createUpdateCallback(this, binding.getRoot(), false));
    }

    /**
     * Routes appBar offsets to onOffsetChanged, both drawer switches to onCheckedChanged and the
     * three buttons to clickListener.
     */
    @Override
    public void initListener() {
        super.initListener();
        binding.viewPager.addOnPageChangeListener(pageChangeListener);
        binding.appBar.addOnOffsetChangedListener(this);
        binding.drawerLayout.addDrawerListener(drawerListener);
        binding.editButton.setOnClickListener(clickListener);
        binding.leftMenu.tvCollect.setOnClickListener(clickListener);
        binding.leftMenu.tvSetting.setOnClickListener(clickListener);
        binding.leftMenu.sbUnreadTheme.setOnCheckedChangeListener(this);
        binding.leftMenu.sbNightTheme.setOnCheckedChangeListener(this);
    }

    @Override
    public void initView() {
        drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar,
                R.string.open, R.string.close);
        // syncState matches the toolbar's drawer icon to whether the drawer is open.
        drawerToggle.syncState();
        // setRevealing(true) makes onCheckedChanged ignore the switch changes made by applyTheme
        // during setup. It is turned off once the views are ready.
        setRevealing(true);
        setupViewPager();
        setSupportActionBar(binding.toolbar);
        addContentFragment();
        applyTheme();
        setRevealing(false);
        // Registered here and unregistered in onDestroy, before super runs.
        TimeTickReceiver.getInstance().register(this);
    }

    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            binding.drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            // Back closes an open drawer first. Only with the drawer closed does it go to
            // Exits.exitByDoublePressed.
            Exits.exitByDoublePressed(AppContext.getInstance(), binding.getRoot());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean checked) {
        // Skips changes made by the code itself while revealing, so only taps by the user save
        // settings.
        if (isRevealing()) return;
        switch (v.getId()) {
            case R.id.sb_unread_theme:
                saveUnreadState();
                break;
            case R.id.sb_night_theme:
                // Choosing night mode by hand turns off automatic night mode before the reveal
                // switches the theme.
                Config.putBoolean("AUTO_NIGHT", false);                //取消自动夜间模式
                delayedReveal();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        setupSearchView(menu);
        // The search view must be set up after inflating, since it is looked up from the inflated
        // menu.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        TimeTickReceiver.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Refresh is allowed only when the offset is 0. At -56, for example, the app bar is partly
        // collapsed and swipe refresh is disabled.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setEnabled(verticalOffset == 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button toggles the drawer. Every item still reaches super afterwards.
                if (binding.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    binding.drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    binding.drawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0 is handled: its grant results go to MovieUtils.shareIfGranted with
        // APPSHARE mode. Other codes are ignored.
        switch (requestCode) {
            case 0:
                MovieUtils.shareIfGranted(grantResults, this, ShareMode.APPSHARE);
                break;
        }
    }

    @Subscribe
    public void onUpdateTabEvent(AppEvent event) {
        // Order matters here. releasePages uses the old adapter's fragments before nulling it, and
        // setupViewPager then builds a new adapter and tabs.
        releasePages();
        setupViewPager();
    }
}
