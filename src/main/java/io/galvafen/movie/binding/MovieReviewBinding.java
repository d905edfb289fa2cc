/*
 * Pushes a Subject's title and an image URL into the review layout in deferred passes. Each setter
 * stores its value, sets its bit in mDirtyFlags under the object's lock and requests a rebind.
 * executeBindings later takes and clears the flags in one locked step, then runs only the branches
 * whose bits are set. Bit 1 stands for the subject, bit 2 for the image URL and bit 4 for a full
 * refresh, which the constructor sets so the first pass fills both views.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.galvafen.library.BR;
import io.galvafen.movie.R;
import io.galvafen.movie.helper.ImageBindings;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.ui.widget.SlidingTabLayout;

/**
 * Binding for activity_movie_review: the subject's title goes to the collapsing toolbar and the
 * image url to the poster; the other views are only looked up.
 */
public class MovieReviewBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final FloatingActionButton fab;
    public final TextView ibtnVideo;
    public final ImageView ivTitle;
    public final CoordinatorLayout revealLayout;
    private final FrameLayout rootLayout;
    public final SlidingTabLayout tabLayout;
    public final Toolbar toolbar;
    public final TextView tvPhotoCount;
    public final ViewPager viewPager;
    private Subject mSubject;
    private String mImageUrl;
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 and 2 are the views with bound values (tags binding_1, binding_2).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.reveal_layout, 5);
        sViewsWithIds.put(R.id.tv_photo_count, 6);
        sViewsWithIds.put(R.id.ibtn_video, 7);
        sViewsWithIds.put(R.id.tab_layout, 8);
        sViewsWithIds.put(R.id.view_pager, 9);
        sViewsWithIds.put(R.id.fab, 10);
    }

    public MovieReviewBinding(final DataBindingComponent component, final View view) {
        super(component, view, 0);
        // Fills 11 slots: 0 is the root layout, 1 and 2 are the tagged views with bound values,
        // and 3 to 10 are the ids from sViewsWithIds; a layout change has to keep these indexes in
        // step.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 11, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.collapsingToolbar = (CollapsingToolbarLayout)bindings[1];
        this.collapsingToolbar.setTag(null);
        this.ivTitle = (ImageView)bindings[2];
        this.ivTitle.setTag(null);
        this.appBarLayout = (AppBarLayout)bindings[3];
        this.toolbar = (Toolbar)bindings[4];
        this.revealLayout = (CoordinatorLayout)bindings[5];
        this.tvPhotoCount = (TextView)bindings[6];
        this.ibtnVideo = (TextView)bindings[7];
        this.tabLayout = (SlidingTabLayout)bindings[8];
        this.viewPager = (ViewPager)bindings[9];
        this.fab = (FloatingActionButton)bindings[10];
        this.setRootTag(view);
        this.invalidateAll();
    }

    public static MovieReviewBinding bind(final View view,
                                          final DataBindingComponent component) {
        // Only a view carrying this layout tag is accepted; any other tag, null included, throws
        // RuntimeException.
        if ("layout/activity_movie_review_0".equals(view.getTag())) {
            return new MovieReviewBinding(component, view);
        }
        else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    public void setSubject(final Subject subject) {
        this.mSubject = subject;
        // Taken on the same lock that executeBindings uses to read and clear the flags, so this
        // bit cannot be lost between that read and the reset.
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.subject);
        super.requestRebind();
    }

    public Subject getSubject() {
        return this.mSubject;
    }

    public void setImageUrl(final String imageUrl) {
        this.mImageUrl = imageUrl;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        super.requestRebind();
    }

    public String getImageUrl() {
        return this.mImageUrl;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset happen together, so a setter that runs during this pass leaves its
        // bit for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Subject subject = this.mSubject;
        String imageUrl = this.mImageUrl;
        String title = null;
        // 5 = subject | full, 6 = imageUrl | full.
        if ((dirtyFlags & 5L) != 0L) {
            // A null subject leaves title null, and the toolbar title is then set to null rather
            // than left as it was.
            if (subject != null) {
                title = subject.getTitle();
            }
            this.collapsingToolbar.setTitle(title);
        }
        // After setSubject alone the flags are 1: 1 & 5 is 1, so the title updates, but 1 & 6 is
        // 0, so the image is not reloaded.
        if ((dirtyFlags & 6L) != 0L) {
            // The URL goes on as is, null included, with null for the drawable and string
            // arguments and 0 as the float.
            ImageBindings.loadImageWithRadius(this.ivTitle, imageUrl, (Drawable) null, (String) null, 0.0F);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            final boolean pending;
            if (this.mDirtyFlags != 0L) {
                pending = true;
            }
            else {
                pending = false;
            }
            return pending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 4 alone is enough: 4 & 5 and 4 & 6 are both
            // nonzero, so both branches run.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The constructor declares no observed fields, so there is never a field change to act on.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean handled = true;
        // Only BR.subject is taken; any other id returns false, which tells the caller the
        // variable was not set here.
        switch (variableId) {
            case BR.subject: {
                this.setSubject((Subject) variable);
                handled = true;
                break;
            }
            default: {
                handled = false;
                break;
            }
        }
        return handled;
    }
}
