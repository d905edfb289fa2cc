/*
 * Shows one long review row from a ReviewItemViewModel: avatar, author, update date, title,
 * summary, the read mark and the row's click listener. setData registers the model in observed
 * slot 0 and marks bit 0. executeBindings registers the model's read ObservableBoolean in slot 1
 * on each pass that touches it. A change on either slot comes back through onFieldChange as bit 0
 * or bit 1, and the masks in executeBindings limit each pass to the views that depend on those
 * bits.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.galvafen.library.BR;
import io.galvafen.movie.R;
import io.galvafen.movie.helper.ImageBindings;
import io.galvafen.movie.ui.viewmodel.ReviewItemViewModel;
import io.galvafen.movie.ui.widget.TypeSettingTextView;

/**
 * Binds a ReviewItemViewModel into a long review row (item_reviews): avatar, author, date, title,
 * the typeset summary, the read mark and the row's click. The model and its read flag are
 * observed, so marking the review read swaps the mark at once.
 */
public class ItemReviewsBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    public final ImageView ivUserPic;
    public final TextView tvAuthor;
    public final TextView tvUpdatedAt;
    public final ImageView ivRead;
    public final TextView tvTitle;
    public final TypeSettingTextView tvSummary;
    private ReviewItemViewModel mData;
    /**
     * Bit 0: the model (set or changed); bit 1: its read flag; bit 2: all.
     */
    private long mDirtyFlags = -1L;

    public ItemReviewsBinding(final DataBindingComponent component, final View view) {
        // Two observed slots: 0 holds the model itself and 1 holds its read flag.
        super(component, view, 2);
        // Seven slots hold the root at 0 and the six bound views at 1-6, all reached by binding
        // tag.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.ivUserPic = (ImageView)bindings[1];
        this.ivUserPic.setTag(null);
        this.tvAuthor = (TextView)bindings[2];
        this.tvAuthor.setTag(null);
        this.tvUpdatedAt = (TextView)bindings[3];
        this.tvUpdatedAt.setTag(null);
        this.ivRead = (ImageView)bindings[4];
        this.ivRead.setTag(null);
        this.tvTitle = (TextView)bindings[5];
        // Unlike its siblings, tvTitle's tag is replaced with "title" and not cleared.
        this.tvTitle.setTag("title");
        this.tvSummary = (TypeSettingTextView)bindings[6];
        this.tvSummary.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public static ItemReviewsBinding bind(final View view, final DataBindingComponent component) {
        if ("layout/item_reviews_0".equals(view.getTag())) {
            return new ItemReviewsBinding(component, view);
        }
        else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    public void setData(final ReviewItemViewModel model) {
        // Registering before storing moves the listener from the old model to the new one, or
        // drops it for null. A later change notified by the model arrives at onFieldChange with id
        // 0.
        this.updateRegistration(0, model);
        this.mData = model;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public ReviewItemViewModel getData() {
        return this.mData;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ReviewItemViewModel model = this.mData;
        String avatar = null;
        String author = null;
        String updatedAt = null;
        String title = null;
        String summary = null;
        View.OnClickListener clickListener = null;
        TypeSettingTextView.OnProcessListener processListener = null;
        // 0 equals View.VISIBLE, so when there is no model the mark stays visible.
        int readMarkVisibility = 0;
        // A missing model or read field counts as unread.
        boolean read = false;
        // 5 = model | all: everything the model gives.
        if ((dirtyFlags & 5L) != 0L && model != null) {
            avatar = model.getAuthorAvatar();
            author = model.getAuthorName();
            updatedAt = model.getUpdatedAt();
            title = model.getTitle();
            summary = model.getSummary();
            clickListener = model.getClickListener();
            processListener = model.getTypeSettingListener();
            readMarkVisibility = model.getReadMarkVisibility();
        }
        // 7 = model | read | all: the read mark.
        if ((dirtyFlags & 7L) != 0L) {
            // The read field is fetched again and registered in slot 1 on every pass that involves
            // it. Replacing the model therefore moves the listener to the new model's flag, and a
            // null model clears slot 1.
            ObservableBoolean readField = model == null ? null : model.getRead();
            this.updateRegistration(1, readField);
            // A null field yields false, so the unread drawable is shown.
            read = readField != null && readField.get();
        }
        // A read-flag change alone (bit 1, value 2) fails this mask, so texts, listeners and the
        // mark's visibility keep their previous values.
        if ((dirtyFlags & 5L) != 0L) {
            ImageBindings.loadImageWithRadius(this.ivUserPic, avatar,
                    getDrawableFromResource(getRoot(), R.drawable.ic_default_avatar), (String) null, 0.0F);
            TextViewBindingAdapter.setText(this.tvAuthor, author);
            TextViewBindingAdapter.setText(this.tvUpdatedAt, updatedAt);
            TextViewBindingAdapter.setText(this.tvTitle, title);
            this.tvSummary.setOnProcessListener(processListener);
            TextViewBindingAdapter.setText(this.tvSummary, summary);
            this.rootLayout.setOnClickListener(clickListener);
            this.ivRead.setVisibility(readMarkVisibility);
        }
        if ((dirtyFlags & 7L) != 0L) {
            // Example: the model's read flag is set true, onFieldChange receives id 1 and ORs in
            // 2. On the next pass 2 & 7 is non-zero and 2 & 5 is zero, so only this drawable
            // switches to ic_movie_comment_readed.
            Drawable mark = read ? getDrawableFromResource(getRoot(), R.drawable.ic_movie_comment_readed)
                    : getDrawableFromResource(getRoot(), R.drawable.ic_movie_comment_unread);
            this.ivRead.setImageDrawable(mark);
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
            // Bit 2 is the all bit and satisfies both masks, 5 and 7.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only the two registered slots can be reported, and returning false leaves the flags
        // untouched.
        if (localFieldId != 0 && localFieldId != 1) {
            return false;
        }
        synchronized (this) {
            // Slot 0 (the model) maps to bit value 1 and slot 1 (the read flag) maps to bit value
            // 2.
            this.mDirtyFlags |= localFieldId == 0 ? 1L : 2L;
        }
        return true;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // BR.data is the only variable, and it is routed through setData so that the model's
        // registration follows it.
        switch (variableId) {
            case BR.data: {
                this.setData((ReviewItemViewModel) variable);
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
