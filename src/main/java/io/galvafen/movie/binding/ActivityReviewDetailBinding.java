/*
 * Holds view references for the review detail screen and copies one Reviews object into four of
 * them. setReviews stores the object, sets dirty bit 1 and requests a rebind, while invalidateAll
 * sets bit 2. executeBindings snapshots and clears the bits under the lock. If either bit was set,
 * it reads the title, the update time and the author's avatar and name, and pushes them into the
 * avatar image and three text views. The BR.review case of setVariable calls setReviews, so both
 * routes share the same flags.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.galvafen.library.BR;
import io.galvafen.movie.R;
import io.galvafen.movie.entity.Author;
import io.galvafen.movie.entity.Reviews;
import io.galvafen.movie.helper.ImageBindings;
import io.galvafen.movie.ui.widget.CompatToolbar;
import io.galvafen.movie.ui.widget.MovieReviewView;

public class ActivityReviewDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final AppBarLayout appBarLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final FloatingActionButton fab;
    public final CircleImageView avatarImage;
    public final NestedScrollView bodyScrollView;
    public final CompatToolbar titleToolbar;
    public final TextView authorNameText;
    public final MovieReviewView contentView;
    public final TextView updatedAtText;
    public final TextView titleText;
    private Reviews mReviews;
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 4 are absent from this map, so mapBindings locates those four views by their
        // tags. The constructor then resets those tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 5);
        sViewsWithIds.put(R.id.tb_title, 6);
        sViewsWithIds.put(R.id.sv_body, 7);
        sViewsWithIds.put(R.id.tv_content, 8);
        sViewsWithIds.put(R.id.fab, 9);
    }

    public ActivityReviewDetailBinding(final DataBindingComponent component, final View view) {
        super(component, view, 0);
        // The array length 10 covers the root at slot 0 plus slots 1 through 9.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 10, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout)bindings[5];
        this.coordinatorLayout = (CoordinatorLayout)bindings[0];
        this.coordinatorLayout.setTag(null);
        this.fab = (FloatingActionButton)bindings[9];
        this.avatarImage = (CircleImageView)bindings[2];
        this.avatarImage.setTag(null);
        this.bodyScrollView = (NestedScrollView)bindings[7];
        this.titleToolbar = (CompatToolbar)bindings[6];
        this.authorNameText = (TextView)bindings[3];
        this.authorNameText.setTag(null);
        this.contentView = (MovieReviewView)bindings[8];
        this.updatedAtText = (TextView)bindings[4];
        this.updatedAtText.setTag(null);
        this.titleText = (TextView)bindings[1];
        // Unlike the other tag-mapped views, this one gets the tag "title" after mapping instead
        // of null.
        this.titleText.setTag("title");
        this.setRootTag(view);
        // This sets bit 2 before any Reviews is given. The first pass therefore runs with mReviews
        // null and passes null to all four views.
        this.invalidateAll();
    }

    public static ActivityReviewDetailBinding bind(final View view,
                                                   final DataBindingComponent component) {
        if ("layout/activity_review_detail_0".equals(view.getTag())) {
            return new ActivityReviewDetailBinding(component, view);
        }
        else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    public void setReviews(final Reviews reviews) {
        // The field is written before the flag is raised, so the executeBindings pass triggered by
        // the flag reads this value.
        this.mReviews = reviews;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // The same id as the case in setVariable, so both paths report the same property.
        this.notifyPropertyChanged(BR.review);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Reviews reviews = this.mReviews;
        String avatar;
        String name;
        String title;
        String updatedAt;
        // 3L masks bit 1 from setReviews and bit 2 from invalidateAll. For example, flags 1 gives
        // 1 & 3 = 1, so the views are updated, while flags 0 skips every read and write.
        if ((dirtyFlags & 3L) != 0L) {
            Author author;
            // A null Reviews or a null author leaves the matching strings null instead of
            // throwing. Those nulls are then handed to the views.
            if (reviews != null) {
                title = reviews.title;
                updatedAt = reviews.updatedAt;
                author = reviews.author;
            }
            else {
                author = null;
                updatedAt = null;
                title = null;
            }
            if (author != null) {
                avatar = author.avatar;
                name = author.name;
            }
            else {
                name = null;
                avatar = null;
            }
        }
        else {
            updatedAt = null;
            title = null;
            name = null;
            avatar = null;
        }
        // Uses the same mask as the block above, so the nulls from the else branch there are never
        // written to any view.
        if ((dirtyFlags & 3L) != 0L) {
            // Passes the avatar string together with a null Drawable, a null String and 0.0F. How
            // these are used is decided inside ImageBindings.
            ImageBindings.loadImageWithRadius(this.avatarImage, avatar, (Drawable) null, (String) null, 0.0F);
            TextViewBindingAdapter.setText(this.authorNameText, name);
            TextViewBindingAdapter.setText(this.updatedAtText, updatedAt);
            TextViewBindingAdapter.setText(this.titleText, title);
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
            // Sets only bit 2 and drops bit 1 if it was pending. Because 2 & 3 is nonzero, the
            // next pass still rereads mReviews.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean handled = true;
        switch (variableId) {
            case BR.review: {
                // A variable that is not a Reviews makes this cast throw ClassCastException. A
                // null variable is passed through to setReviews.
                this.setReviews((Reviews) variable);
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
