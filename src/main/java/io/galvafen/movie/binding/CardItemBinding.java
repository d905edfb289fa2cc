/*
 * Keeps the grid card's poster, title and rating in step with a SubjectCardViewModel. setData
 * stores the model, marks it dirty and requests a rebind. executeBindings then reads the three
 * ObservableFields, registers for them under local ids 0 to 2, and updates only the views whose
 * flag bits are set. A set on one of the fields reaches onFieldChange, which sets that field's bit
 * so the next pass redraws just that view. Click and touch listeners are refreshed only when the
 * model itself changes or everything is invalidated.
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
import android.widget.ImageView;
import android.widget.TextView;

import io.galvafen.library.BR;
import io.galvafen.movie.helper.ImageBindings;
import io.galvafen.movie.ui.viewmodel.SubjectCardViewModel;

/**
 * Binds a SubjectCardViewModel into the grid card (item_movie_g_card): poster, title and rating,
 * with the model's click and touch listeners on the card. The model's title, image URL and
 * rating fields are observed, so a later set on one of them rebinds it.
 */
public class CardItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CardView cardView;
    public final ImageView posterImage;
    public final TextView ratingText;
    public final TextView titleText;
    private SubjectCardViewModel mData;
    /**
     * Bits 0-2: the model's title, imageUrl and ratingText fields; bit 3: the model; bit 4: all.
     */
    private long mDirtyFlags = -1L;

    public CardItemBinding(final DataBindingComponent component, final View view) {
        // Three observable slots, matching the local ids 0 to 2 passed to updateRegistration.
        super(component, view, 3);
        // The bound views carry the tags binding_1 to binding_3; the root card is slot 0.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds);
        this.cardView = (CardView)bindings[0];
        this.cardView.setTag(null);
        this.posterImage = (ImageView)bindings[1];
        this.posterImage.setTag(null);
        this.titleText = (TextView)bindings[2];
        this.titleText.setTag(null);
        this.ratingText = (TextView)bindings[3];
        this.ratingText.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public static CardItemBinding bind(final View view, final DataBindingComponent component) {
        if ("layout/item_movie_g_card_0".equals(view.getTag())) {
            return new CardItemBinding(component, view);
        }
        else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    public void setData(final SubjectCardViewModel model) {
        this.mData = model;
        synchronized (this) {
            // Bit 3 marks the model itself, and every mask in executeBindings includes it, so a
            // new model redraws all views.
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public SubjectCardViewModel getData() {
        return this.mData;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // pass sets fresh bits for the next one.
            this.mDirtyFlags = 0L;
        }
        SubjectCardViewModel model = this.mData;
        String title = null;
        String imageUrl = null;
        String rating = null;
        View.OnClickListener clickListener = null;
        View.OnTouchListener touchListener = null;
        if (model != null) {
            ObservableField<String> titleField = model.getTitle();
            ObservableField<String> imageField = model.getImageUrl();
            ObservableField<String> ratingField = model.getRatingText();
            // Registration happens on every pass that has a model, so a field object replaced on
            // the model gets the listener instead of the old one.
            this.updateRegistration(0, titleField);
            this.updateRegistration(1, imageField);
            this.updateRegistration(2, ratingField);
            title = titleField == null ? null : titleField.get();
            imageUrl = imageField == null ? null : imageField.get();
            rating = ratingField == null ? null : ratingField.get();
            // Mask 24 is the model bit plus the all bit, so a change to one field alone leaves the
            // listeners as they are.
            if ((dirtyFlags & 24L) != 0L) {
                clickListener = model.getClickListener();
                touchListener = model.getTouchListener();
            }
        }
        if ((dirtyFlags & 24L) != 0L) {
            this.cardView.setOnClickListener(clickListener);
            ImageBindings.setOnTouch(this.cardView, touchListener);
        }
        // Mask 25 is title's bit 0 together with bits 3 and 4. Example: a set on the title field
        // sets bit 0, the pass sees flags 1, and only this block runs, so image and rating are
        // untouched.
        if ((dirtyFlags & 25L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 26L) != 0L) {
            // Called with null for the drawable and string arguments and a radius of 0.
            ImageBindings.loadImageWithRadius(this.posterImage, imageUrl, (Drawable) null, (String) null, 0.0F);
        }
        if ((dirtyFlags & 28L) != 0L) {
            TextViewBindingAdapter.setText(this.ratingText, rating);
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
            // 16 is the all bit; it matches every mask, so the next pass rewrites every view and
            // both listeners.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only ids 0 to 2 are registered here; any other id returns false, so no rebind is
        // requested.
        if (localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            // Id 0, 1 or 2 becomes bit 1, 2 or 4, the same bits the masks in executeBindings test.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        switch (variableId) {
            // Only the data variable is known; other ids return false, and a value of the wrong
            // type fails the cast.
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
