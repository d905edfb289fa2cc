/*
 * Binds one movie list item. A Subject passed through setData or setVariable is stored, a dirty
 * bit is raised and a rebind is requested. executeBindings later reads the subject's large image
 * URL and title into ivMovies and tvTitle. Dirty bits live in mDirtyFlags under the object's lock:
 * setters and invalidateAll only set bits, and executeBindings takes and clears them in one step
 * before touching views. The static inflate and bind methods all end in the constructor, which
 * wires the view fields and schedules the first full bind.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.galvafen.library.BR;
import io.galvafen.movie.R;
import io.galvafen.movie.entity.Image;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.util.BindingAdapter;

public class ItemMoviesBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Views reached by id rather than by a binding tag. tv_average goes to slot 3 of the mapped
     * array, so it gets a field, but no expression ever writes to it.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tv_average, 3);
    }

    /**
     * Bit 0x1 marks the data as changed and bit 0x2 marks a full refresh. The constructor replaces
     * this all-ones start value with 0x2 through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public final RelativeLayout flMovies;
    public final ImageView ivMovies;
    public final TextView tvAverage;
    public final TextView tvTitle;

    private Subject mData;

    public ItemMoviesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 to 2 hold the tagged root, image and title views, and 3 holds tvAverage
        // from viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.flMovies = (RelativeLayout)bindings[0];
        this.flMovies.setTag(null);
        this.ivMovies = (ImageView)bindings[1];
        this.ivMovies.setTag(null);
        this.tvAverage = (TextView)bindings[3];
        this.tvTitle = (TextView)bindings[2];
        this.tvTitle.setTag(null);
        // The root is tagged with this binding before the first rebind is requested, so the
        // binding can later be found from its view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This overwrites rather than ORs, so any pending data bit is folded into the
            // full-refresh bit, which the 0x3 mask still covers.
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
        boolean variableSet = true;
        switch (variableId) {
            // Any other id returns false and changes nothing.
            case BR.data:
                // The cast means the value must be a Subject or null.
                setData((Subject) variable);
                break;
            default: {
                variableSet = false;
            }
            break;
        }
        return variableSet;
    }

    public void setData(@Nullable Subject Data) {
        this.mData = Data;
        synchronized(this) {
            // Example: after setData the flags are 0x1, and 0x1 & 0x3 is nonzero, so the next pass
            // rebinds both the image and the title.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    @Nullable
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
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a setter running during the pass raises a new
            // bit and gets its own rebind instead of being lost.
            mDirtyFlags = 0;
        }
        String largeImagesData = null;
        Image imagesData = null;
        String titleData = null;
        io.galvafen.movie.entity.Subject data = mData;

        if ((dirtyFlags & 0x3L) != 0) {
            // If data is null, the image URL and title stay null and are still passed to the views
            // below.
            if (data != null) {
                // read data.images
                imagesData = data.getImages();
                // read data.title
                titleData = data.getTitle();
            }


            // A subject without images leaves the URL null while the title is still read.
            if (imagesData != null) {
                // read data.images.large
                largeImagesData = imagesData.getLarge();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // No placeholder drawable is given; only the URL is passed.
            BindingAdapter.display(this.ivMovies, largeImagesData, (Drawable) null);
            this.tvTitle.setText(titleData);
        }
    }

    @NonNull
    public static ItemMoviesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMoviesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMoviesBinding>inflate(inflater, R.layout.item_movies, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMoviesBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMoviesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the same tag check applies.
        return bind(inflater.inflate(R.layout.item_movies, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMoviesBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMoviesBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from item_movies lacks this tag and is rejected with a
        // RuntimeException that names the tag it found.
        if (!"layout/item_movies_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMoviesBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
