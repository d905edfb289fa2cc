/*
 * Gives typed access to the views of the photos screen. The constructor uses sViewsWithIds to map
 * the inflated hierarchy into an array, copies each slot into a field, then marks the binding
 * dirty and asks for a rebind. No values are written into any view. executeBindings only clears
 * the flags that invalidateAll set, and hasPendingBindings reports whether that has happened yet.
 * BR.data is the only variable acknowledged, and its value is not kept.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.galvafen.library.BR;
import io.galvafen.movie.R;
import io.galvafen.movie.ui.widget.CompatToolbar;
import io.galvafen.movie.ui.widget.PhotoViewPager;

public class ActivityPhotosBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageButton downloadButton;
    public final CircleImageView image;
    public final LinearLayout bottomLayout;
    private final LinearLayout rootLayout;
    public final RippleView downloadRipple;
    public final CompatToolbar toolbar;
    public final TextView dateText;
    public final TextView nameText;
    public final PhotoViewPager photosPager;
    private long mDirtyFlags = -1L;

    static {
        // Pairs each view id with its slot in the array that mapBindings builds. Slot 0 is left
        // for the root, so the eight ids fill slots 1 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ll_bottom, 2);
        sViewsWithIds.put(R.id.iv_image, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_date, 5);
        sViewsWithIds.put(R.id.rv_download, 6);
        sViewsWithIds.put(R.id.im_download, 7);
        sViewsWithIds.put(R.id.vp_photos, 8);
    }

    public ActivityPhotosBinding(final DataBindingComponent component, final View view) {
        super(component, view, 0);
        // The array length 9 is the root plus the eight mapped ids. Each cast below must match the
        // view type that has that id in the layout, or construction throws ClassCastException.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, sIncludes, sViewsWithIds);
        this.downloadButton = (ImageButton)bindings[7];
        this.image = (CircleImageView)bindings[3];
        this.bottomLayout = (LinearLayout)bindings[2];
        this.rootLayout = (LinearLayout)bindings[0];
        // Drops the layout marker tag that bind checked, because mapping has already used it.
        this.rootLayout.setTag(null);
        this.downloadRipple = (RippleView)bindings[6];
        this.toolbar = (CompatToolbar)bindings[1];
        this.dateText = (TextView)bindings[5];
        this.nameText = (TextView)bindings[4];
        this.photosPager = (PhotoViewPager)bindings[8];
        this.setRootTag(view);
        // Runs last, after every field is assigned, because the rebind it requests may run
        // executeBindings.
        this.invalidateAll();
    }

    public static ActivityPhotosBinding bind(final View view, final DataBindingComponent component) {
        // Only a root carrying this layout's marker tag is accepted. A null tag or one from
        // another layout throws.
        if ("layout/activity_photos_0".equals(view.getTag())) {
            return new ActivityPhotosBinding(component, view);
        }
        else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            // The flags are reset while the lock is held, so a flag set by another thread after
            // this point survives to the next pass.
            this.mDirtyFlags = 0L;
            return;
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
            // Overwrites the flags instead of ORing into them. Any nonzero value keeps
            // hasPendingBindings true until executeBindings runs.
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
            // BR.data is reported as handled, so the caller does not treat it as unknown,
            // but its value is not kept.
            case BR.data: {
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
