/*
 * Fills a celebrity row from a CelebrityItemViewModel: avatar, name, a director mark and the row's
 * click listener. The model is read with plain getters and nothing is observed. The row therefore
 * changes only when setData is called again or the binding is invalidated, and each pass then
 * rewrites all four at once.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.galvafen.library.BR;
import io.galvafen.movie.ui.viewmodel.CelebrityItemViewModel;
import io.galvafen.movie.util.BindingAdapter;

/**
 * Binds a CelebrityItemViewModel into item_celebrity: avatar, name, the director mark (shown only
 * for directors) and the row's click.
 */
public class ItemCelebrityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    public final ImageView avatarImage;
    public final TextView nameText;
    public final TextView directorText;
    private CelebrityItemViewModel mData;
    private long mDirtyFlags = -1L;

    public ItemCelebrityBinding(final DataBindingComponent component, final View view) {
        // Zero observable slots, matching onFieldChange always returning false.
        super(component, view, 0);
        // Four slots: the root at 0 and the three bound views at 1 to 3.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.avatarImage = (ImageView)bindings[1];
        this.avatarImage.setTag(null);
        this.nameText = (TextView)bindings[2];
        this.nameText.setTag(null);
        this.directorText = (TextView)bindings[3];
        this.directorText.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public static ItemCelebrityBinding bind(final View view, final DataBindingComponent component) {
        if ("layout/item_celebrity_0".equals(view.getTag())) {
            return new ItemCelebrityBinding(component, view);
        }
        else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    public void setData(final CelebrityItemViewModel data) {
        this.mData = data;
        synchronized (this) {
            // Bit 0 marks the model; invalidateAll sets bit 1, so the mask 3 in executeBindings
            // covers both.
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CelebrityItemViewModel data = this.mData;
        String avatarUrl = null;
        String name = null;
        // These defaults apply to a null model: no URL, no name, the director mark hidden and no
        // click listener.
        int directorVisibility = View.GONE;
        View.OnClickListener clickListener = null;
        if ((dirtyFlags & 3L) != 0L) {
            if (data != null) {
                avatarUrl = data.getAvatarUrl();
                name = data.getName();
                // GONE rather than INVISIBLE, so a non-director row gives up the mark's space.
                directorVisibility = data.isDirector() ? View.VISIBLE : View.GONE;
                clickListener = data.getClickListener();
            }
            // Runs even when data is null, so a cleared row is reset instead of keeping the
            // previous celebrity.
            BindingAdapter.display(this.avatarImage, avatarUrl, (Drawable) null);
            this.nameText.setText(name);
            this.directorText.setVisibility(directorVisibility);
            this.rootLayout.setOnClickListener(clickListener);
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
            // Bit 1 is the all bit, which the mask 3 in executeBindings matches.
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
        switch (variableId) {
            case BR.data: {
                // Only the data variable is known; a value of another type fails the cast, and
                // other ids return false.
                this.setData((CelebrityItemViewModel) variable);
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
