/*
 * Wraps the home screen layout by placing its fifteen views into final fields for calling code to
 * use: the drawer layout, tab strip, pager, toolbar, search view and several rows. It binds no
 * variables, so setVariable rejects every id and executeBindings only clears the dirty flags. The
 * single dirty bit that invalidateAll sets in the constructor keeps hasPendingBindings true until
 * the first binding pass runs. The static inflate and bind methods are the entry points, and bind
 * refuses a view without this layout's root tag.
 */
package io.galvafen.movie.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import io.galvafen.movie.R;
import io.galvafen.movie.ui.widget.ClickableLayout;
import io.galvafen.movie.ui.widget.SlidingTabLayout;
import io.galvafen.movie.ui.widget.Switch;

public class ActivityHomeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Gives every view except the root a slot from 1 to 14 in the array from mapBindings. The root
     * takes slot 0; it is the only view found by its layout tag, and that tag is then cleared.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.dl_home, 1);
        sViewsWithIds.put(R.id.lly_home, 2);
        sViewsWithIds.put(R.id.ly_body, 3);
        sViewsWithIds.put(R.id.slidingTab, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
        sViewsWithIds.put(R.id.lly_unread, 6);
        sViewsWithIds.put(R.id.switch_close, 7);
        sViewsWithIds.put(R.id.lly_clear, 8);
        sViewsWithIds.put(R.id.lly_update, 9);
        sViewsWithIds.put(R.id.lly_share, 10);
        sViewsWithIds.put(R.id.lly_about, 11);
        sViewsWithIds.put(R.id.toolbar_container, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.search_view, 14);
    }
    // views
    public final android.support.v4.widget.DrawerLayout dlHome;
    public final android.widget.LinearLayout llyAbout;
    public final android.widget.LinearLayout llyClear;
    public final android.widget.LinearLayout llyHome;
    public final android.widget.LinearLayout llyShare;
    public final ClickableLayout llyUnread;
    public final android.widget.LinearLayout llyUpdate;
    public final android.widget.LinearLayout lyBody;
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    public final com.miguelcatalan.materialsearchview.MaterialSearchView searchView;
    public final SlidingTabLayout slidingTab;
    public final Switch switchClose;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.FrameLayout toolbarContainer;
    public final android.support.v4.view.ViewPager viewPager;
    
    /**
     * Only bit 0 (0x1) is used, as a full-rebind marker; invalidateAll in the constructor
     * overwrites the initial -1.
     */
    private long mDirtyFlags = -1L;

    public ActivityHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Indexes up to 14 are read below, so the array size must stay at least 15: the fourteen
        // ids plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.dlHome = (android.support.v4.widget.DrawerLayout) bindings[1];
        this.llyAbout = (android.widget.LinearLayout) bindings[11];
        this.llyClear = (android.widget.LinearLayout) bindings[8];
        this.llyHome = (android.widget.LinearLayout) bindings[2];
        this.llyShare = (android.widget.LinearLayout) bindings[10];
        this.llyUnread = (ClickableLayout) bindings[6];
        this.llyUpdate = (android.widget.LinearLayout) bindings[9];
        this.lyBody = (android.widget.LinearLayout) bindings[3];
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchView = (com.miguelcatalan.materialsearchview.MaterialSearchView) bindings[14];
        this.slidingTab = (SlidingTabLayout) bindings[4];
        this.switchClose = (Switch) bindings[7];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[13];
        this.toolbarContainer = (android.widget.FrameLayout) bindings[12];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every id, including ones valid for other bindings, is
        // reported as not set.
        boolean variableSet = false;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is pushed to views. The snapshot-and-clear under the lock only resets the flags,
        // so hasPendingBindings becomes false after a pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityHomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityHomeBinding)android.databinding.DataBindingUtil.<ActivityHomeBinding>inflate(inflater, io.galvafen.movie.R.layout.activity_home, root, attachToRoot, bindingComponent);
    }
    public static ActivityHomeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and then runs the tag check in bind. The overload taking a root goes
     * through DataBindingUtil with the layout id instead.
     */
    public static ActivityHomeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(io.galvafen.movie.R.layout.activity_home, null, false), bindingComponent);
    }
    public static ActivityHomeBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHomeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException showing the found tag when the view is not the root of this
        // layout, for example a view inflated from a different layout.
        if (!"layout/activity_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHomeBinding(bindingComponent, view);
    }
}
