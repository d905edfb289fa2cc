/*
 * Binds the movie detail layout to one Subject. setSubject stores it and sets a dirty bit, and
 * executeBindings then fills four views from it: the floating button's tint from the rating
 * average, the header image from the large image URL, the collapsing title from the title, and a
 * count text built around the ratings count. Views with ids are only located for calling code,
 * while the root and the four bound views are found through layout tags. A long of dirty bits
 * under synchronized(this) ties setSubject and invalidateAll to the rebind the superclass
 * schedules. The static inflate and bind methods create instances after checking the root tag.
 */
package io.galvafen.movie.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import io.galvafen.movie.R;
import io.galvafen.movie.entity.Image;
import io.galvafen.movie.entity.Rating;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.util.BindingAdapter;
import io.galvafen.movie.util.MovieUtils;

public class ActivityMovieDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 5 to 11. Slots 0 to 4 hold the root drawer and the four views filled in
     * executeBindings; these are found by layout tag and have that tag cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.coordinatorLayout, 5);
        sViewsWithIds.put(R.id.appbar, 6);
        sViewsWithIds.put(R.id.tv_photos, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.rly_comments, 9);
        sViewsWithIds.put(R.id.tv_null, 10);
        sViewsWithIds.put(R.id.rv_reviews, 11);
    }
    // views
    public final android.support.design.widget.AppBarLayout appbar;
    public final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    public final android.support.v4.widget.DrawerLayout dlMovie;
    public final android.support.design.widget.FloatingActionButton fab;
    public final android.widget.ImageView ivTitle;
    public final android.support.design.widget.CollapsingToolbarLayout lyTitle;
    public final android.support.v7.widget.RecyclerView rlyComments;
    public final android.support.v7.widget.RecyclerView rvReviews;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView tvCount;
    public final android.widget.TextView tvNull;
    public final android.widget.TextView tvPhotos;
    // variables
    private Subject mSubject;
    
    /**
     * Bit 0 (0x1) marks the subject as changed and bit 1 (0x2) requests a full rebind. The
     * constructor replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityMovieDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.appbar = (android.support.design.widget.AppBarLayout) bindings[6];
        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[5];
        // The drawer at slot 0 is the layout's root view.
        this.dlMovie = (android.support.v4.widget.DrawerLayout) bindings[0];
        this.dlMovie.setTag(null);
        this.fab = (android.support.design.widget.FloatingActionButton) bindings[4];
        this.fab.setTag(null);
        this.ivTitle = (android.widget.ImageView) bindings[2];
        this.ivTitle.setTag(null);
        this.lyTitle = (android.support.design.widget.CollapsingToolbarLayout) bindings[1];
        this.lyTitle.setTag(null);
        this.rlyComments = (android.support.v7.widget.RecyclerView) bindings[9];
        this.rvReviews = (android.support.v7.widget.RecyclerView) bindings[11];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[8];
        this.tvCount = (android.widget.TextView) bindings[3];
        this.tvCount.setTag(null);
        this.tvNull = (android.widget.TextView) bindings[10];
        this.tvPhotos = (android.widget.TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    /**
     * Only variable id 9 is accepted and cast to Subject, so a value of another type throws
     * ClassCastException. Other ids return false without changing anything.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 9 :
                setSubject((Subject) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setSubject(Subject Subject) {
        this.mSubject = Subject;
        // Setting the bit under the lock keeps it from being lost while executeBindings reads and
        // zeroes the flags under the same lock.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public Subject getSubject() {
        return mSubject;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when any link of subject, rating or images is null: count 0, average 0.0,
        // and a null title and URL.
        int subjectRatingsCount = 0;
        java.lang.String subjectRatingsCountText = null;
        Image subjectImages = null;
        java.lang.String subjectImagesLarge = null;
        int subjectRatingAverageColor = 0;
        Subject subject = mSubject;
        java.lang.String subjectTitle = null;
        Rating subjectRating = null;
        double subjectRatingAverage = 0.0;

        // Either bit triggers the same full refresh of all four views; no view is refreshed on its
        // own.
        if ((dirtyFlags & 0x3L) != 0) {



                if (subject != null) {
                    // read subject.ratings_count
                    subjectRatingsCount = subject.getRatings_count();
                    // read subject.title
                    subjectTitle = subject.getTitle();
                    // read subject.images
                    subjectImages = subject.getImages();
                    // read subject.rating
                    subjectRating = subject.getRating();
                }


                if (subjectRating != null) {
                    // read subject.rating.average
                    subjectRatingAverage = subjectRating.getAverage();
                }
                if (subjectImages != null) {
                    // read subject.images.large
                    subjectImagesLarge = subjectImages.getLarge();
                }


                // "共" + ratings_count + "人评价"
                subjectRatingsCountText = "\u5171" + subjectRatingsCount + "\u4eba\u8bc4\u4ef7";
                // read MovieUtils.getColorsInt(subject.rating.average)
                subjectRatingAverageColor = MovieUtils.getColorsInt(subjectRatingAverage);
        }

        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapter.setBackgourndTint(this.fab, subjectRatingAverageColor);
            // When no large image is available, a null URL and a null placeholder are both passed
            // to BindingAdapter.display.
            BindingAdapter.display(this.ivTitle, subjectImagesLarge, (Drawable) null);
            this.lyTitle.setTitle(subjectTitle);
            this.tvCount.setText(subjectRatingsCountText);
        }
    }
    public static ActivityMovieDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMovieDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityMovieDetailBinding)android.databinding.DataBindingUtil.<ActivityMovieDetailBinding>inflate(inflater, io.galvafen.movie.R.layout.activity_movie_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityMovieDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent so the result is not attached, then validates it through bind.
     */
    public static ActivityMovieDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(io.galvafen.movie.R.layout.activity_movie_detail, null, false), bindingComponent);
    }
    public static ActivityMovieDetailBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMovieDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged as this layout's root is accepted; any other tag, including null,
        // raises a RuntimeException naming the tag.
        if (!"layout/activity_movie_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMovieDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): subject
        flag 1 (0x2L): null
    flag mapping end*/
}
