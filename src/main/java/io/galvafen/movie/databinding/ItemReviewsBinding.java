/*
 * Binds one review row from four inputs: a view holder and an adapter for the click handler, a
 * Reviews item for the title, summary, author and useful count, and a read flag for the read or
 * unread icon. Each setter stores its value, sets its own dirty bit and requests a rebind.
 * executeBindings then updates only the views whose masks meet the pending bits. The global read
 * setting from MovieUtils is checked only on a full refresh. The flags are guarded by the object's
 * lock and cleared at the start of each pass.
 */
package io.galvafen.movie.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.galvafen.library.ui.adapter.v7.BaseAdapter;
import io.galvafen.library.ui.adapter.v7.ViewHolder.BaseViewHolder;
import io.galvafen.movie.R;
import io.galvafen.movie.entity.Reviews;
import io.galvafen.movie.util.BindingAdapter;
import io.galvafen.movie.util.MovieUtils;

public class ItemReviewsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * tv_detaile_minus is found by id at slot 8 and has no expression, so it is never written
     * here.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tv_detaile_minus, 8);
    }

    /**
     * Bits: 0x1 vh, 0x2 adapter, 0x4 data, 0x8 isRead, and 0x10 full refresh.
     */
    private long mDirtyFlags = -1L;
    public final ImageView ivRead;
    public final ImageView ivWriterPic;
    public final LinearLayout llyReview;
    private final FrameLayout rootFrame;
    public final TextView tvArticleSummary;
    public final TextView tvArticleWriter;
    public final TextView tvDetaileApproveNumber;
    public final TextView tvDetaileMinus;
    public final TextView tvTitle;

    private BaseViewHolder mVh;
    private BaseAdapter mAdapter;
    private Reviews mData;
    private boolean mIsRead;

    public ItemReviewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: 0 is the root frame, 1 to 7 are the bound views, and 8 is the id-only minus
        // view.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
        this.ivRead = (ImageView)bindings[2];
        this.ivRead.setTag(null);
        this.ivWriterPic = (ImageView)bindings[3];
        this.ivWriterPic.setTag(null);
        this.llyReview = (LinearLayout)bindings[1];
        this.llyReview.setTag(null);
        this.rootFrame = (FrameLayout)bindings[0];
        this.rootFrame.setTag(null);
        this.tvArticleSummary = (TextView)bindings[7];
        this.tvArticleSummary.setTag(null);
        this.tvArticleWriter = (TextView)bindings[5];
        this.tvArticleWriter.setTag(null);
        this.tvDetaileApproveNumber = (TextView)bindings[6];
        this.tvDetaileApproveNumber.setTag(null);
        this.tvDetaileMinus = (TextView)bindings[8];
        this.tvTitle = (TextView)bindings[4];
        // Unlike the other bound views, the title view keeps the tag "title" instead of having it
        // cleared.
        this.tvTitle.setTag("title");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 alone meets every mask in executeBindings, including the read-setting check
            // that no setter triggers.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 10, 1, 4 and 6 route to setVh, setAdapter, setData and setIsRead; the value for
        // setIsRead is unboxed from a Boolean.
        switch (variableId) {
            case 10 :
                setVh((BaseViewHolder) variable);
                break;
            case 1 :
                setAdapter((BaseAdapter) variable);
                break;
            case 4 :
                setData((Reviews) variable);
                break;
            case 6 :
                setIsRead((Boolean) variable);
                break;
            default: {
                variableSet = false;
            }
            break;
        }
        return variableSet;
    }

    public void setVh(@Nullable BaseViewHolder Vh) {
        this.mVh = Vh;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    @Nullable
    public BaseViewHolder getVh() {
        return mVh;
    }

    public void setAdapter(@Nullable BaseAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
    @Nullable
    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    public void setData(@Nullable Reviews Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }
    @Nullable
    public Reviews getData() {
        return mData;
    }

    public void setIsRead(boolean IsRead) {
        this.mIsRead = IsRead;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }
    public boolean getIsRead() {
        return mIsRead;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseViewHolder vh = mVh;
        BaseAdapter adapter = mAdapter;
        java.lang.String avatarData = null;
        int usefulCountData = 0;
        java.lang.String summaryData = null;
        java.lang.String titleData = null;
        io.galvafen.movie.entity.Reviews data = mData;
        boolean isRead = mIsRead;
        android.graphics.drawable.Drawable isReadTrueIcMovieCommentReadedIcMovieCommentUnread = null;
        java.lang.String nameAuthor = null;
        io.galvafen.movie.entity.Author authorData = null;
        io.galvafen.library.ui.adapter.v7.OnItemClickListener adapterOnClick = null;
        boolean commentMovieDaoGetReadSetting = false;

        // Runs when the holder, adapter or full-refresh bit is set; a null adapter leaves the
        // listener null.
        if ((dirtyFlags & 0x13L) != 0) {
            if (adapter != null) {
                // read adapter.onClick
                adapterOnClick = adapter.onClick();
            }
        }
        // Only a full refresh reads MovieUtils.getReadSetting, so a change to that setting shows
        // after invalidateAll, not after any setter.
        if ((dirtyFlags & 0x10L) != 0) {
            if((dirtyFlags & 0x10L) != 0) {
                if(MovieUtils.getReadSetting()) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // read MovieUtils.getReadSetting()
            commentMovieDaoGetReadSetting = MovieUtils.getReadSetting();
        }
        // With null data the count stays 0 and the texts stay null; with data but no author, the
        // avatar and name stay null.
        if ((dirtyFlags & 0x14L) != 0) {
            if (data != null) {
                // read data.usefulCount
                usefulCountData = data.getUsefulCount();
                // read data.summary
                summaryData = data.getSummary();
                // read data.title
                titleData = data.getTitle();
                // read data.author
                authorData = data.getAuthor();
            }


            if (authorData != null) {
                // read data.author.avatar
                avatarData = authorData.getAvatar();
                // read data.author.name
                nameAuthor = authorData.getName();
            }
        }
        // Example: setIsRead(true) gives flags 0x8. Then 0x8 & 0x18 picks the readed drawable,
        // while 0x8 & 0x10 and 0x8 & 0x13 are zero, so the visibility and click handler are left
        // alone.
        if ((dirtyFlags & 0x18L) != 0) {

                if ((dirtyFlags & 0x18L) != 0) {
                        if(isRead) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                }
            // read isRead ? @drawable/ic_movie_comment_readed : @drawable/ic_movie_comment_unread
            isReadTrueIcMovieCommentReadedIcMovieCommentUnread = isRead ? DynamicUtil.getDrawableFromResource(getRoot(), R.drawable.ic_movie_comment_readed) : DynamicUtil.getDrawableFromResource(getRoot(), R.drawable.ic_movie_comment_unread);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Passes a null URL together with the chosen resource drawable.
            BindingAdapter.display(this.ivRead, (java.lang.String) null, isReadTrueIcMovieCommentReadedIcMovieCommentUnread);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The read icon is hidden when the global read setting is on and shown otherwise.
            this.ivRead.setVisibility((commentMovieDaoGetReadSetting) ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // The avatar URL and all four texts are refreshed together whenever the data or a full
            // refresh is pending.
            BindingAdapter.display(this.ivWriterPic, avatarData, (android.graphics.drawable.Drawable) null);
            this.tvArticleSummary.setText(summaryData);
            this.tvArticleWriter.setText(nameAuthor);
            // The count goes to BindingAdapter.text as an int, 0 when data is null.
            BindingAdapter.text(this.tvDetaileApproveNumber, usefulCountData);
            this.tvTitle.setText(titleData);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Reapplied whenever the holder or adapter changes, so the click wiring gets the
            // current listener, adapter and holder together.
            BaseAdapter.setOnClick(this.llyReview, adapterOnClick, adapter, vh);
        }
    }

    @NonNull
    public static ItemReviewsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemReviewsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemReviewsBinding>inflate(inflater, R.layout.item_reviews, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemReviewsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemReviewsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.item_reviews, null, false), bindingComponent);
    }
    @NonNull
    public static ItemReviewsBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemReviewsBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from item_reviews is rejected with a RuntimeException naming the tag
        // it found.
        if (!"layout/item_reviews_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemReviewsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vh
        flag 1 (0x2L): adapter
        flag 2 (0x4L): data
        flag 3 (0x8L): isRead
        flag 4 (0x10L): null
    flag mapping end*/
}
