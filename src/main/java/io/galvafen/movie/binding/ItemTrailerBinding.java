/*
 * Binds a VideoInfo's title into one row of the trailer list. setData stores the object, marks bit
 * 0 and asks for a rebind. executeBindings then reads the public title field and writes it into
 * titleText. VideoInfo is not observed, so a title changed in place shows only after setData or
 * invalidateAll. The index TextView is located by id and exposed but never written by this
 * binding.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.galvafen.library.BR;
import io.galvafen.movie.R;
import io.galvafen.movie.entity.VideoInfo;

/**
 * Binds a VideoInfo's title into a row of the trailer list (item_trailer); the adapter numbers
 * the row.
 */
public class ItemTrailerBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    public final TextView titleText;
    public final TextView indexText;
    private VideoInfo mData;
    /**
     * Bit 0: the video; bit 1: all.
     */
    private long mDirtyFlags = -1L;

    static {
        // tv_index is found by resource id in slot 2, while the root and the title are found by
        // binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_index, 2);
    }

    public ItemTrailerBinding(final DataBindingComponent component, final View view) {
        super(component, view, 0);
        // Three slots: the root at 0, the title at 1 and the index at 2.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView)bindings[1];
        this.titleText.setTag(null);
        // This view came from the id table and carries no binding tag, so it has none to clear.
        this.indexText = (TextView)bindings[2];
        this.setRootTag(view);
        this.invalidateAll();
    }

    public static ItemTrailerBinding bind(final View view, final DataBindingComponent component) {
        if ("layout/item_trailer_0".equals(view.getTag())) {
            return new ItemTrailerBinding(component, view);
        }
        else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    /**
     * No registration is made: the title is read only on the next pass, as a plain field.
     */
    public void setData(final VideoInfo video) {
        this.mData = video;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public VideoInfo getData() {
        return this.mData;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        VideoInfo video = this.mData;
        String title = null;
        // 3 is the video bit or the all bit. With a null video the title stays null and the text
        // is cleared.
        if ((dirtyFlags & 3L) != 0L) {
            if (video != null) {
                title = video.title;
            }
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the all bit, and the mask of 3 includes it.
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
        // The cast fails for a value that is not a VideoInfo, and any other id returns false.
        switch (variableId) {
            case BR.data: {
                this.setData((VideoInfo) variable);
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
