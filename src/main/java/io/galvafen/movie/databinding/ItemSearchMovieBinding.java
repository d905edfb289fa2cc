/*
 * Binds one search result row from a Subject: its large poster URL, average rating, title and year
 * go to the image and three text views. setSubject stores the subject, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets 0x2 for a full refresh. executeBindings snapshots
 * and clears those bits under the lock before reading the subject. The four views registered by id
 * have fields for callers but no expressions, so the bind pass leaves them untouched. Creation
 * goes through the inflate and bind factories, which check the root tag before constructing.
 */
package io.galvafen.movie.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.galvafen.movie.R;
import io.galvafen.movie.entity.Image;
import io.galvafen.movie.entity.Rating;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.util.BindingAdapter;

public class ItemSearchMovieBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Id-only views fill slots 5 to 8: the detail container and its name, average and year texts.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.ll_movie, 5);
        viewsWithIds.put(R.id.tv_detail_movieName, 6);
        viewsWithIds.put(R.id.tv_detail_movieAverage, 7);
        viewsWithIds.put(R.id.tv_detail_movie_year, 8);
    }

    /**
     * Bit 0x1 means the subject changed and bit 0x2 means a full refresh.
     */
    private long mDirtyFlags = -1L;
    public final ImageView ivMoviePic;
    public final LinearLayout llMovie;
    private final LinearLayout rootLayout;
    public final TextView tvDetailMovieAverage;
    public final TextView tvDetailMovieName;
    public final TextView tvDetailMovieYear;
    public final TextView tvMovieAverage;
    public final TextView tvMovieTitle;
    public final TextView tvMovieYear;

    private Subject mSubject;

    public ItemSearchMovieBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: 0 is the root, 1 to 4 are the tagged bound views, and 5 to 8 come from
        // viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
        this.ivMoviePic = (ImageView)bindings[1];
        this.ivMoviePic.setTag(null);
        this.llMovie = (LinearLayout)bindings[5];
        // The root is private; callers reach it through getRoot.
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.tvDetailMovieAverage = (TextView)bindings[7];
        this.tvDetailMovieName = (TextView)bindings[6];
        this.tvDetailMovieYear = (TextView)bindings[8];
        this.tvMovieAverage = (TextView)bindings[3];
        this.tvMovieAverage.setTag(null);
        this.tvMovieTitle = (TextView)bindings[2];
        this.tvMovieTitle.setTag(null);
        this.tvMovieYear = (TextView)bindings[4];
        this.tvMovieYear.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites all bits with 0x2, which the 0x3 mask in executeBindings treats like a
            // subject change.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 9 is accepted and cast to Subject; any other id returns false without changing
        // state.
        boolean variableSet = true;
        switch (variableId) {
            case 9 :
                setSubject((Subject) variable);
                break;
            default: {
                variableSet = false;
            }
            break;
        }
        return variableSet;
    }

    public void setSubject(@Nullable Subject Subject) {
        this.mSubject = Subject;
        synchronized(this) {
            // Example: setSubject gives flags 0x1, and 0x1 & 0x3 is nonzero, so all four bound
            // views are rewritten on the next pass.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    @Nullable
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
            // Clearing under the lock lets a setter called mid-pass raise a fresh bit and schedule
            // another rebind.
            mDirtyFlags = 0;
        }
        String yearSubject = null;
        Rating ratingSubject = null;
        Image imagesSubject = null;
        String largeImagesSubject = null;
        double averageRatingSubject = 0.0;
        String titleSubject = null;
        io.galvafen.movie.entity.Subject subject = mSubject;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null subject every value keeps its default: null strings and a 0.0 average.
            if (subject != null) {
                // read subject.year
                yearSubject = subject.getYear();
                // read subject.rating
                ratingSubject = subject.getRating();
                // read subject.images
                imagesSubject = subject.getImages();
                // read subject.title
                titleSubject = subject.getTitle();
            }


            // A subject with no rating leaves the average at 0.0, and that value is still written.
            if (ratingSubject != null) {
                // read subject.rating.average
                averageRatingSubject = ratingSubject.getAverage();
            }
            // Missing images leave the poster URL null while the other fields are still read.
            if (imagesSubject != null) {
                // read subject.images.large
                largeImagesSubject = imagesSubject.getLarge();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapter.display(this.ivMoviePic, largeImagesSubject, (Drawable) null);
            // The average is passed as a double, for example 7.5 from the rating, or 0.0 when the
            // rating is missing.
            BindingAdapter.text(this.tvMovieAverage, averageRatingSubject);
            this.tvMovieTitle.setText(titleSubject);
            this.tvMovieYear.setText(yearSubject);
        }
    }

    @NonNull
    public static ItemSearchMovieBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSearchMovieBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemSearchMovieBinding>inflate(inflater, R.layout.item_search_movie, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSearchMovieBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSearchMovieBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.item_search_movie, null, false), bindingComponent);
    }
    @NonNull
    public static ItemSearchMovieBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSearchMovieBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from item_search_movie is rejected with a RuntimeException naming
        // the tag it found.
        if (!"layout/item_search_movie_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSearchMovieBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): subject
        flag 1 (0x2L): null
    flag mapping end*/
}
