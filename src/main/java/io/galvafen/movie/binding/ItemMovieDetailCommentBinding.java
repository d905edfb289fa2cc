/*
 * Shows one short comment row. setData stores a CommentItemModel, marks bit 0 dirty and asks for a
 * rebind. executeBindings later copies the model's avatar URL, author name, date, content and
 * useful text into the five views. No field inside the model is observed, so a change to the model
 * shows only after setData or invalidateAll is called again. The dirty flags are the only state
 * that the setter, invalidateAll and the binding pass share, and every read or write of them takes
 * the object's lock.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.galvafen.library.BR;
import io.galvafen.movie.R;
import io.galvafen.movie.helper.ImageBindings;
import io.galvafen.movie.ui.viewmodel.CommentItemModel;

/**
 * Binds a CommentItemModel into a short comment row (item_movie_detail_comment): avatar, author,
 * date, content and the useful count.
 */
public class ItemMovieDetailCommentBinding extends ViewDataBinding {
    /**
     * Both are null, so mapBindings finds every bound view by its binding tag and not by an id
     * table.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    public final ImageView avatarImage;
    public final TextView authorText;
    public final TextView createdAtText;
    public final TextView contentText;
    public final TextView usefulText;
    private CommentItemModel mData;
    /**
     * Bit 0: the model; bit 1: all.
     */
    private long mDirtyFlags = -1L;

    public ItemMovieDetailCommentBinding(final DataBindingComponent component, final View view) {
        // Zero observed slots: nothing registers a listener, which is why onFieldChange always
        // returns false.
        super(component, view, 0);
        // Seven views are not needed here: six slots hold the root layout at 0 and the five bound
        // views at 1-5, and each tag is cleared once the view has been mapped.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.avatarImage = (ImageView)bindings[1];
        this.avatarImage.setTag(null);
        this.authorText = (TextView)bindings[2];
        this.authorText.setTag(null);
        this.createdAtText = (TextView)bindings[3];
        this.createdAtText.setTag(null);
        this.contentText = (TextView)bindings[4];
        this.contentText.setTag(null);
        this.usefulText = (TextView)bindings[5];
        this.usefulText.setTag(null);
        this.setRootTag(view);
        // Bit 1 makes the first pass write every view, even when setData is never called.
        this.invalidateAll();
    }

    public static ItemMovieDetailCommentBinding bind(final View view, final DataBindingComponent component) {
        // Only a root tagged for this layout is accepted; any other tag, null included, ends in a
        // RuntimeException that quotes the tag.
        if ("layout/item_movie_detail_comment_0".equals(view.getTag())) {
            return new ItemMovieDetailCommentBinding(component, view);
        }
        else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    public void setData(final CommentItemModel model) {
        this.mData = model;
        // The bit is set under the same lock that executeBindings uses to read and clear the
        // flags, so a pass that is already running cannot lose it.
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public CommentItemModel getData() {
        return this.mData;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and zeroed in one locked step. A setData that arrives during
            // the pass sets a fresh bit and schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CommentItemModel model = this.mData;
        String avatar = null;
        String author = null;
        String createdAt = null;
        String content = null;
        String useful = null;
        // 3 is the model bit or the all bit. With a null model every string stays null, so the
        // pass clears all four texts and the avatar falls back to ic_default_avatar.
        if ((dirtyFlags & 3L) != 0L && model != null) {
            avatar = model.getAvatarUrl();
            author = model.getAuthorName();
            createdAt = model.getCreatedAt();
            content = model.getContent();
            useful = model.getUsefulText();
        }
        if ((dirtyFlags & 3L) != 0L) {
            ImageBindings.loadImageWithRadius(this.avatarImage, avatar,
                    getDrawableFromResource(getRoot(), R.drawable.ic_default_avatar), (String) null, 0.0F);
            TextViewBindingAdapter.setText(this.authorText, author);
            TextViewBindingAdapter.setText(this.createdAtText, createdAt);
            TextViewBindingAdapter.setText(this.contentText, content);
            TextViewBindingAdapter.setText(this.usefulText, useful);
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
            // This assigns bit 1 alone and does not OR it in, which is enough because bit 1
            // already selects every view in executeBindings.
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
        // Only BR.data is accepted, and a value that is not a CommentItemModel fails the cast. Any
        // other id returns false so the caller knows this binding has no such variable.
        switch (variableId) {
            case BR.data: {
                this.setData((CommentItemModel) variable);
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
