/*
 * Wraps the home screen's root drawer and its app bar, toolbar, tab strip, pager and search
 * overlay. The drawer menu comes in as a nested LeftMenuBinding, which mapBindings builds from the
 * include table. This class binds no data itself. Instead, executeBindings, hasPendingBindings and
 * invalidateAll each forward to leftMenu, so the nested binding is flushed, reported and
 * invalidated together with its parent.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.galvafen.movie.R;
import io.galvafen.movie.ui.widget.SlidingTabLayout;

/**
 * Holds the home screen's views. The drawer (item_left_menu) is an included layout with its own
 * binding, leftMenu. The layout declares no variables.
 */
public class ActivityHomeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final AppBarLayout appBar;
    public final DrawerLayout drawerLayout;
    public final ImageButton editButton;
    public final LinearLayout headerLayout;
    public final LeftMenuBinding leftMenu;
    public final ImageView revealView;
    public final FrameLayout searchLayout;
    public final SlidingTabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;
    private long mDirtyFlags = -1L;

    static {
        // The drawer is included as a direct child of the root (slot 0) and takes slot 9.
        sIncludes = new IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"item_left_menu"}, new int[]{9},
                new int[]{R.layout.item_left_menu});
        // Slots 1 to 8 are views found by id; slot 9 stays free because the include table claims
        // it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.header_layout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.ibtn_edit, 5);
        sViewsWithIds.put(R.id.view_pager, 6);
        sViewsWithIds.put(R.id.search_layout, 7);
        sViewsWithIds.put(R.id.reveal_view, 8);
    }

    public ActivityHomeBinding(final DataBindingComponent component, final View view) {
        super(component, view, 0);
        // Ten slots: 0 for the root, 1 to 8 for the id-mapped views, and 9 for the included
        // layout's binding.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 10, sIncludes, sViewsWithIds);
        this.drawerLayout = (DrawerLayout)bindings[0];
        // Only the root's tag is cleared, so it no longer carries the layout tag that bind()
        // checks.
        this.drawerLayout.setTag(null);
        this.appBar = (AppBarLayout)bindings[1];
        this.headerLayout = (LinearLayout)bindings[2];
        this.toolbar = (Toolbar)bindings[3];
        this.tabLayout = (SlidingTabLayout)bindings[4];
        this.editButton = (ImageButton)bindings[5];
        this.viewPager = (ViewPager)bindings[6];
        this.searchLayout = (FrameLayout)bindings[7];
        this.revealView = (ImageView)bindings[8];
        // Slot 9 holds a binding object rather than a view, because sIncludes declared it as an
        // include.
        this.leftMenu = (LeftMenuBinding)bindings[9];
        this.setRootTag(view);
        this.invalidateAll();
    }

    public static ActivityHomeBinding bind(final View view, final DataBindingComponent component) {
        if ("layout/activity_home_0".equals(view.getTag())) {
            return new ActivityHomeBinding(component, view);
        }
        else {
            // Any other tag, null included, throws, so the view must be the root inflated from
            // activity_home.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Runs the menu's pending bindings in the same pass, so the drawer updates whenever the
        // home screen does.
        ViewDataBinding.executeBindingsOn(this.leftMenu);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The binding's own flags are read under the lock, and the child is asked only after
            // the lock is released; the result is true if either has work.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.leftMenu.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Invalidating the menu as well means a full rebind of the screen also rebinds the drawer.
        this.leftMenu.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        return false;
    }
}
