/*
 * Keeps a collected-movie card in step with its SubjectCardViewModel. Poster, title, rating,
 * genres and cast come from five ObservableFields, registered under local ids 1 to 5 through
 * read(). setData marks the model bit and requests a rebind, while a set on a field reaches
 * onFieldChange, which marks that field's bit. executeBindings then reads and redraws only the
 * views whose bits are set. The card's click and touch listeners and the delete button's listener
 * are taken from the model only when the model changes or everything is invalidated.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.galvafen.library.BR;
import io.galvafen.movie.R;
import io.galvafen.movie.helper.ImageBindings;
import io.galvafen.movie.ui.viewmodel.SubjectCardViewModel;

/**
 * Binds one collected movie card (item_collect) to its SubjectCardViewModel: poster, title, rating,
 * genres and cast; a tap on the card opens the movie, a tap on the delete button reports the item.
 */
public class ItemCardBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final TextView deleteButton;
    public final CardView itemLayout;
    public final LinearLayout slideLayout;
    private final FrameLayout rootLayout;
    private final ImageView posterImage;
    private final TextView titleText;
    private final TextView ratingText;
    private final TextView genresText;
    private final TextView castText;
    private SubjectCardViewModel mData;
    /**
     * 0x1 data, 0x2 imageUrl, 0x4 title, 0x8 ratingText, 0x10 genres, 0x20 cast, 0x40 everything.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the sliding container is found by id, into the last slot; the other bound views
        // fill slots 1 to 7 by their tags.
        sViewsWithIds.put(R.id.slide_layout, 8);
    }

    public ItemCardBinding(final DataBindingComponent component, final View view) {
        // Six observable slots cover ids 0 to 5, though only ids 1 to 5 are ever registered.
        super(component, view, 6);
        // Nine slots: the root at 0, the bound views at 1 to 7, and slideLayout at 8.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.deleteButton = (TextView)bindings[1];
        this.deleteButton.setTag(null);
        this.itemLayout = (CardView)bindings[2];
        this.itemLayout.setTag(null);
        this.posterImage = (ImageView)bindings[3];
        this.posterImage.setTag(null);
        this.titleText = (TextView)bindings[4];
        this.titleText.setTag(null);
        this.ratingText = (TextView)bindings[5];
        this.ratingText.setTag(null);
        this.genresText = (TextView)bindings[6];
        this.genresText.setTag(null);
        this.castText = (TextView)bindings[7];
        this.castText.setTag(null);
        // Found by id, so unlike the views above its tag is not cleared.
        this.slideLayout = (LinearLayout)bindings[8];
        this.setRootTag(view);
        this.invalidateAll();
    }

    public static ItemCardBinding bind(final View view, final DataBindingComponent component) {
        if ("layout/item_collect_0".equals(view.getTag())) {
            return new ItemCardBinding(component, view);
        }
        else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    public void setData(final SubjectCardViewModel model) {
        this.mData = model;
        synchronized (this) {
            // 0x1 is part of every mask in executeBindings, so a new model redraws every view and
            // resets all three listeners.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public SubjectCardViewModel getData() {
        return mData;
    }

    /**
     * Registers for changes of the observable at local field id and reads it.
     */
    private String read(final int localFieldId, final ObservableField<String> field) {
        // With a null field the library drops any listener held under this id, so a null model
        // stops rebinds from that field.
        this.updateRegistration(localFieldId, field);
        return field != null ? field.get() : null;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SubjectCardViewModel model = this.mData;
        String imageUrl = null;
        String title = null;
        String rating = null;
        String genres = null;
        String cast = null;
        View.OnClickListener clickListener = null;
        View.OnTouchListener touchListener = null;
        View.OnClickListener itemClickListener = null;
        // Mask 0x43 is imageUrl's 0x2 plus the model's 0x1 and the all bit 0x40. Example: a set on
        // genres calls onFieldChange with id 4, the flags become 0x10, and only the 0x51 checks
        // pass, so only genresText is read and rewritten.
        if ((dirtyFlags & 0x43L) != 0L) {
            // Read only when its bit is set, so an unchanged field keeps its registration
            // untouched in this pass.
            imageUrl = read(1, model != null ? model.getImageUrl() : null);
        }
        if ((dirtyFlags & 0x45L) != 0L) {
            title = read(2, model != null ? model.getTitle() : null);
        }
        if ((dirtyFlags & 0x49L) != 0L) {
            rating = read(3, model != null ? model.getRatingText() : null);
        }
        if ((dirtyFlags & 0x51L) != 0L) {
            genres = read(4, model != null ? model.getGenres() : null);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            cast = read(5, model != null ? model.getCast() : null);
        }
        // Listeners are read only on a model change or a full invalidation; field changes alone
        // never touch them.
        if ((dirtyFlags & 0x41L) != 0L && model != null) {
            clickListener = model.getClickListener();
            touchListener = model.getTouchListener();
            itemClickListener = model.getItemClickListener();
        }
        // Runs even when the model is null, so clearing the model removes all three listeners.
        if ((dirtyFlags & 0x41L) != 0L) {
            this.itemLayout.setOnClickListener(clickListener);
            ImageBindings.setOnTouch(this.itemLayout, touchListener);
            this.deleteButton.setOnClickListener(itemClickListener);
        }
        if ((dirtyFlags & 0x43L) != 0L) {
            // Loaded with a null placeholder drawable.
            ImageBindings.loadUrl(this.posterImage, imageUrl, (Drawable) null);
        }
        if ((dirtyFlags & 0x45L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0x49L) != 0L) {
            TextViewBindingAdapter.setText(this.ratingText, rating);
        }
        if ((dirtyFlags & 0x51L) != 0L) {
            TextViewBindingAdapter.setText(this.genresText, genres);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            TextViewBindingAdapter.setText(this.castText, cast);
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
            // 0x40 alone matches every mask, so the next pass reads every field and rewrites every
            // view.
            this.mDirtyFlags = 0x40L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Ids outside 1 to 5 are not registered here; returning false requests no rebind.
        if (localFieldId < 1 || localFieldId > 5) {
            return false;
        }
        synchronized (this) {
            // Example: id 3, rating, gives 1L << 3 = 0x8, the bit tested by the 0x49 masks.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        switch (variableId) {
            // Only the data variable is known; a value of another type fails the cast.
            case BR.data: {
                this.setData((SubjectCardViewModel) variable);
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
