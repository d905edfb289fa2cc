/*
 * Binds one comment row from a Comment: the author's avatar and name, and the comment's useful
 * count. These go to an image view and two text views. setData sets dirty bit 0x1 and
 * invalidateAll sets 0x2. executeBindings reads and clears the bits under the lock, and updates
 * the three views when either bit is set. The read icon and the title, minus and summary views are
 * only exposed as fields and are never written here. Instances come from inflate or from bind,
 * which checks the root tag first.
 */
package io.galvafen.movie.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.galvafen.movie.R;
import io.galvafen.movie.entity.Author;
import io.galvafen.movie.entity.Comment;
import io.galvafen.movie.util.BindingAdapter;

public class ItemMovieDetailCommentBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that no expression writes to, with their slots in the bindings array. Slot 0 is
        // the root and slots 1 to 3 are the three bound views, so mapBindings is asked for 8
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_read, 4);
        sViewsWithIds.put(R.id.tv_article_title, 5);
        sViewsWithIds.put(R.id.tv_detaile_minus, 6);
        sViewsWithIds.put(R.id.tv_article_summary, 7);
    }

    private Comment mData;

    public final ImageView ivRead;

    public final ImageView ivWriterPic;

    public final TextView tvArticleSummary;

    public final TextView tvArticleTitle;

    public final TextView tvArticleWriter;

    public final TextView tvDetaileApproveNumber;

    public final TextView tvDetaileMinus;

    private final FrameLayout rootLayout;

    /**
     * Bits of pending change: 0x1 for a new Comment and 0x2 for a full refresh. The value stays -1
     * until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public ItemMovieDetailCommentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivRead = (ImageView)bindings[4];
        this.ivWriterPic = (ImageView)bindings[1];
        this.ivWriterPic.setTag(null);
        this.rootLayout = (FrameLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.tvArticleSummary = (TextView)bindings[7];
        this.tvArticleTitle = (TextView)bindings[5];
        this.tvArticleWriter = (TextView)bindings[2];
        this.tvArticleWriter.setTag(null);
        this.tvDetaileApproveNumber = (TextView)bindings[3];
        this.tvDetaileApproveNumber.setTag(null);
        this.tvDetaileMinus = (TextView)bindings[6];
        setRootTag(root);
        // Forces the first pass to write all three views even before any Comment is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough because executeBindings tests the mask 0x3, which covers
                // both bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Variable id 4 is the only one this layout accepts, and the value must be a Comment
            // or the cast throws.
            case 4 :
                setData((Comment) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setData(Comment data) {
        mData = data;
        synchronized(this) {
            // ORs the bit in, so a pending full refresh is kept rather than replaced.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public Comment getData() {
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
            // Copying and zeroing the flags under one lock means a setData made while binding runs
            // sets a new bit that the next pass picks up.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String avatarAuthorData = null;
        // Defaults used when data or its author is null: 0 for the count, and null for the avatar
        // and the name.
        int usefulCountData = 0;
        Comment data = mData;
        String nameAuthorData = null;
        Author authorData = null;

        // Example: setData(comment) sets 0x1, and 0x1 & 0x3 is nonzero, so the comment is read. A
        // comment whose author is null still supplies its count while avatar and name stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.getUsefulCount()
                    usefulCountData = data.getUsefulCount();
                    // read data.getAuthor()
                    authorData = data.getAuthor();
                }


                if (authorData != null) {
                    // read data.author.getAvatar()
                    avatarAuthorData = authorData.getAvatar();
                    // read data.author.getName()
                    nameAuthorData = authorData.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Hands the avatar string to the project's image helper with no placeholder drawable.
            BindingAdapter.display(this.ivWriterPic, avatarAuthorData, (Drawable) null);
            this.tvArticleWriter.setText(nameAuthorData);
            // Sends the int count through the project's text adapter rather than TextView.setText,
            // whose int overload takes a string resource id.
            BindingAdapter.text(this.tvDetaileApproveNumber, usefulCountData);
        }
    }

    @NonNull
    public static ItemMovieDetailCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMovieDetailCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which creates this binding for the
        // item_movie_detail_comment layout.
        return DataBindingUtil.<ItemMovieDetailCommentBinding>inflate(inflater, io.galvafen.movie.R.layout.item_movie_detail_comment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMovieDetailCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMovieDetailCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag check below still
        // applies.
        return bind(inflater.inflate(io.galvafen.movie.R.layout.item_movie_detail_comment, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMovieDetailCommentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMovieDetailCommentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Comparing from the literal side means a view with a null tag fails the check instead of
        // throwing NullPointerException.
        if (!"layout/item_movie_detail_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMovieDetailCommentBinding(bindingComponent, view);
    }
}
