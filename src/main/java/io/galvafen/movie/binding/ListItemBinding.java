/*
 * Binds a SubjectCardViewModel into a card row: poster, title, genres, cast, rating text, stars
 * and the card's click and touch listeners. setData stores the model and marks bit 6. On every
 * pass with a model, executeBindings registers the model's six observable fields in slots 0-5 and
 * reads all of them. Each mask then writes only the views whose bit is set, together with the
 * model and all bits. A later change to a field arrives through onFieldChange and marks just that
 * field's bit.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import io.galvafen.library.BR;
import io.galvafen.movie.helper.ImageBindings;
import io.galvafen.movie.ui.viewmodel.SubjectCardViewModel;

/**
 * Binds a SubjectCardViewModel into the list row (item_movie_h_card): poster, title, genres,
 * cast, rating and stars, with the model's click and touch listeners on the card. The model's
 * observable fields are observed, so a later set on one of them rebinds it.
 */
public class ListItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CardView cardView;
    public final ImageView posterImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView infoText;
    public final TextView ratingText;
    public final RatingBar ratingBar;
    private SubjectCardViewModel mData;
    /**
     * Bits 0-5: the model's title, imageUrl, genres, cast, ratingText and stars fields; bit 6: the
     * model; bit 7: all.
     */
    private long mDirtyFlags = -1L;

    public ListItemBinding(final DataBindingComponent component, final View view) {
        // Six observed slots, one for each observable field; the model itself is not observed.
        super(component, view, 6);
        // The bound views carry the tags binding_1 to binding_6; the root card is slot 0.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds);
        this.cardView = (CardView)bindings[0];
        this.cardView.setTag(null);
        // The poster view takes slot 1, and slots 2-6 follow in the order the remaining views are
        // assigned.
        this.posterImage = (ImageView)bindings[1];
        this.posterImage.setTag(null);
        this.titleText = (TextView)bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (TextView)bindings[3];
        this.subtitleText.setTag(null);
        this.infoText = (TextView)bindings[4];
        this.infoText.setTag(null);
        this.ratingText = (TextView)bindings[5];
        this.ratingText.setTag(null);
        this.ratingBar = (RatingBar)bindings[6];
        this.ratingBar.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public static ListItemBinding bind(final View view, final DataBindingComponent component) {
        if ("layout/item_movie_h_card_0".equals(view.getTag())) {
            return new ListItemBinding(component, view);
        }
        else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    public void setData(final SubjectCardViewModel model) {
        this.mData = model;
        synchronized (this) {
            // 64 is bit 6. The model is not registered here; its fields are registered on the next
            // pass.
            this.mDirtyFlags |= 64L;
        }
        this.notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public SubjectCardViewModel getData() {
        return this.mData;
    }

    /**
     * Returns null for a missing field, so an absent value clears the view.
     */
    private static String get(ObservableField<String> field) {
        return field == null ? null : field.get();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SubjectCardViewModel model = this.mData;
        String title = null;
        String imageUrl = null;
        String genres = null;
        String cast = null;
        String rating = null;
        int stars = 0;
        View.OnClickListener clickListener = null;
        View.OnTouchListener touchListener = null;
        // Whatever bits are set, a pass with a model re-registers all six fields and reads all six
        // values. The masks below only decide which views get written. With a null model nothing
        // is registered and every value keeps its default.
        if (model != null) {
            this.updateRegistration(0, model.getTitle());
            this.updateRegistration(1, model.getImageUrl());
            this.updateRegistration(2, model.getGenres());
            this.updateRegistration(3, model.getCast());
            this.updateRegistration(4, model.getRatingText());
            ObservableInt starsField = model.getStars();
            this.updateRegistration(5, starsField);
            title = get(model.getTitle());
            imageUrl = get(model.getImageUrl());
            genres = get(model.getGenres());
            cast = get(model.getCast());
            rating = get(model.getRatingText());
            // A missing stars field gives 0, which shows no stars.
            stars = starsField == null ? 0 : starsField.get();
            // 192 is the model bit or the all bit. The listeners are plain getters and are
            // refreshed only then.
            if ((dirtyFlags & 192L) != 0L) {
                clickListener = model.getClickListener();
                touchListener = model.getTouchListener();
            }
        }
        if ((dirtyFlags & 192L) != 0L) {
            this.cardView.setOnClickListener(clickListener);
            ImageBindings.setOnTouch(this.cardView, touchListener);
        }
        // 193 is the all bit, the model bit or title bit 0. Example: the title field is set,
        // onFieldChange ORs in 1, and the next pass rewrites only titleText even though all values
        // were read.
        if ((dirtyFlags & 193L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 194L) != 0L) {
            // null is passed as the drawable here, while the comment and review rows pass
            // ic_default_avatar for their avatars.
            ImageBindings.loadImageWithRadius(this.posterImage, imageUrl, (Drawable) null, (String) null, 0.0F);
        }
        if ((dirtyFlags & 196L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, genres);
        }
        if ((dirtyFlags & 200L) != 0L) {
            TextViewBindingAdapter.setText(this.infoText, cast);
        }
        if ((dirtyFlags & 208L) != 0L) {
            TextViewBindingAdapter.setText(this.ratingText, rating);
        }
        if ((dirtyFlags & 224L) != 0L) {
            // The int from stars is widened to the float that setRating takes.
            this.ratingBar.setRating(stars);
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
            // 128 is bit 7, and every mask used in executeBindings includes it.
            this.mDirtyFlags = 128L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only slots 0-5 are registered. Slot n becomes bit 1 << n, so an ImageUrl change (slot 1)
        // sets 2 and satisfies the poster's mask, 194.
        if (localFieldId < 0 || localFieldId > 5) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        switch (variableId) {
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
