/*
 * Binds one movie list row by copying a Subject's title and large image into the row's views,
 * which mapBindings finds once. setData and invalidateAll each record a dirty bit under the
 * object's lock and ask for a rebind. executeBindings later takes and clears those bits, and
 * writes to the views only when the data bit 0x2 or the full-refresh bit 0x4 is set. Instances
 * come from the static inflate methods or from bind, which rejects a root view whose tag is not
 * this layout's tag.
 */
package io.galvafen.movie.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import io.galvafen.movie.R;
import io.galvafen.movie.entity.Image;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.ui.fragment.MoviesFragment;
import io.galvafen.movie.util.BindingAdapter;

public class ItemMovieBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Maps the ids of views that no expression writes to onto their slots in the bindings array.
     * Slots 0 to 2 hold the root, the image and the title, so the constructor asks mapBindings for
     * 9 slots.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lly_movie, 3);
        sViewsWithIds.put(R.id.tv_ranking, 4);
        sViewsWithIds.put(R.id.tv_average, 5);
        sViewsWithIds.put(R.id.rb_rating, 6);
        sViewsWithIds.put(R.id.tv_genres, 7);
        sViewsWithIds.put(R.id.tv_casts, 8);
    }

    private Subject mData;

    public final ImageView ivMovies;

    public final LinearLayout llyMovie;

    public final RatingBar rbRating;

    public final TextView tvAverage;

    public final TextView tvCasts;

    public final TextView tvGenres;

    public final TextView tvRanking;

    public final TextView tvTitle;

    private final LinearLayout rootLayout;

    /**
     * Bits of pending change: 0x2 after setData and 0x4 after invalidateAll. It starts as all
     * ones, so hasPendingBindings reports true even before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ItemMovieBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivMovies = (ImageView)bindings[1];
        // Views that receive bound values have their layout tag reset to null once they are
        // mapped.
        this.ivMovies.setTag(null);
        this.llyMovie = (LinearLayout)bindings[3];
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.rbRating = (RatingBar)bindings[6];
        this.tvAverage = (TextView)bindings[5];
        this.tvCasts = (TextView)bindings[8];
        this.tvGenres = (TextView)bindings[7];
        this.tvRanking = (TextView)bindings[4];
        this.tvTitle = (TextView)bindings[2];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills the views even if setData is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x4 alone is enough: every check in
                // executeBindings tests the mask 0x6, which includes it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Variable id 4 carries the Subject, and a value of any other type makes the cast
            // throw ClassCastException.
            case 4 :
                setData((Subject) variable);
                break;
            case 5 :
                // fragment variable is accepted but not used by this layout
                break;
            default :
                // Unknown ids return false, so the caller can tell that the variable does not
                // belong to this layout.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setFragment(MoviesFragment fragment) {
    }
    public MoviesFragment getFragment() {
        return null;
    }

    public void setData(Subject data) {
        // Only the dirty bit is guarded by the lock. The rebind request makes executeBindings read
        // whatever mData holds when it runs.
        mData = data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
    public Subject getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed under the lock. A setData that arrives during a bind
            // therefore sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Image imagesData = null;
        String titleData = null;
        Subject data = mData;
        String largeImagesData = null;

        // Example: after setData alone, dirtyFlags is 0x2, and 0x2 & 0x6 is nonzero, so the
        // Subject is read. With data null every read is skipped, and null reaches both the image
        // and the title.
        if ((dirtyFlags & 0x6L) != 0) {

                if (data != null) {
                    // read data.getImages()
                    imagesData = data.getImages();
                    // read data.getTitle()
                    titleData = data.getTitle();
                }


                if (imagesData != null) {
                    // read data.images.getLarge()
                    largeImagesData = imagesData.getLarge();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Passes the string from getImages().getLarge(), with no placeholder drawable, to the
            // project's image helper.
            BindingAdapter.display(this.ivMovies, largeImagesData, (Drawable) null);
            this.tvTitle.setText(titleData);
        }
    }

    @NonNull
    public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads that take no component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMovieBinding>inflate(inflater, io.galvafen.movie.R.layout.item_movie, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the layout tag check applies
        // here too.
        return bind(inflater.inflate(io.galvafen.movie.R.layout.item_movie, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMovieBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMovieBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The check is called on the literal, so a view with a null tag fails it with this
        // RuntimeException rather than a NullPointerException.
        if (!"layout/item_movie_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMovieBinding(bindingComponent, view);
    }
}
