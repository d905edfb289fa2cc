/*
 * Binds the celebrity detail layout to one CelebrityDTO. The constructor places the layout's views
 * into final fields, and setData stores the object and marks a dirty bit. executeBindings then
 * pushes the large avatar URL into the header image. A long of dirty bits, guarded by
 * synchronized(this), links setData and invalidateAll to the rebind requested through the
 * superclass. Only ivHeader receives data here; the other views are exposed for calling code to
 * fill. Instances come from the static inflate and bind methods, which check the root's layout tag
 * first.
 */
package io.galvafen.movie.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import io.galvafen.library.BR;
import io.galvafen.movie.R;
import io.galvafen.movie.dto.CelebrityDTO;
import io.galvafen.movie.util.BindingAdapter;

public class ActivityCelebrityDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns. Slots 0 and 1 are missing
     * because the root and the header image are found through their layout tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tv_photos, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_gender, 5);
        sViewsWithIds.put(R.id.tv_locate, 6);
        sViewsWithIds.put(R.id.tv_job, 7);
        sViewsWithIds.put(R.id.tv_en_name, 8);
        sViewsWithIds.put(R.id.rv_movie, 9);
    }
    // views
    public final RoundedImageView ivHeader;
    private final LinearLayout rootLayout;
    public final RecyclerView rvMovie;
    public final Toolbar toolbar;
    public final TextView tvEnName;
    public final TextView tvGender;
    public final TextView tvJob;
    public final TextView tvLocate;
    public final TextView tvName;
    public final TextView tvPhotos;
    // variables
    private CelebrityDTO mData;
    
    /**
     * Bit 0 (0x1) marks data as changed and bit 1 (0x2) asks for a full rebind. Starting at -1
     * sets every bit until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityCelebrityDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: 0 is the root layout, 1 the header image, and 2 to 9 the views listed in the
        // id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ivHeader = (RoundedImageView) bindings[1];
        // Views found by layout tag have that tag cleared once located; views found by id keep
        // theirs.
        this.ivHeader.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvMovie = (RecyclerView) bindings[9];
        this.toolbar = (Toolbar) bindings[2];
        this.tvEnName = (TextView) bindings[8];
        this.tvGender = (TextView) bindings[5];
        this.tvJob = (TextView) bindings[7];
        this.tvLocate = (TextView) bindings[6];
        this.tvName = (TextView) bindings[4];
        this.tvPhotos = (TextView) bindings[3];
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings draws the header even if setData
        // is never called.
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
     * Accepts only the BR.data id and casts the value to CelebrityDTO. Any other id leaves state
     * unchanged and returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case BR.data:
                setData((CelebrityDTO) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setData(CelebrityDTO Data) {
        this.mData = Data;
        // The field is written outside the lock, but the dirty bit is set under it so the bit
        // cannot be lost while executeBindings clears the flags.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public CelebrityDTO getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the snapshot and zeroing under the lock means a setData arriving during binding
        // sets a fresh bit and causes another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataAvatarsLarge = null;
        io.galvafen.movie.entity.Avatar dataAvatars = null;
        io.galvafen.movie.dto.CelebrityDTO data = mData;

        // Runs when either the data bit or the full-rebind bit is set. A null data or null avatars
        // leaves the URL null; for example, after setData(null), display receives null for both
        // the URL and the placeholder.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.avatars
                    dataAvatars = data.getAvatars();
                }


                if (dataAvatars != null) {
                    // read data.avatars.large
                    dataAvatarsLarge = dataAvatars.getLarge();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapter.display(this.ivHeader, dataAvatarsLarge, (android.graphics.drawable.Drawable) null);
        }
    }
    public static ActivityCelebrityDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCelebrityDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityCelebrityDetailBinding)android.databinding.DataBindingUtil.<ActivityCelebrityDetailBinding>inflate(inflater, io.galvafen.movie.R.layout.activity_celebrity_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityCelebrityDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCelebrityDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(io.galvafen.movie.R.layout.activity_celebrity_detail, null, false), bindingComponent);
    }
    public static ActivityCelebrityDetailBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCelebrityDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_celebrity_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCelebrityDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
