/*
 * Binds one review to the review-detail screen. The constructor looks up the layout's views once,
 * and setReview stores the review and marks it dirty. executeBindings later reads the title,
 * content, rating, author and vote counts and writes them into the views. mDirtyFlags is the state
 * these methods share: bit 1 means the review changed and bit 2 means a full refresh was
 * requested. The toolbar, scroll body and date views are found only by ID, so they are exposed to
 * callers but never written here.
 */
package io.galvafen.movie.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.galvafen.movie.R;
import io.galvafen.movie.entity.Author;
import io.galvafen.movie.entity.Rating;
import io.galvafen.movie.entity.Reviews;
import io.galvafen.movie.util.BindingAdapter;

public class ActivityReviewDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots in the bindings array. Views listed here are found by ID rather than
     * by binding tag, so their constructor lines do not clear a tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivUserPic;
    public final RatingBar rbRatingBar;
    public final ScrollView svBody;
    public final Toolbar tbTitle;
    public final TextView tvAuthor;
    public final TextView tvContent;
    public final TextView tvDate;
    public final TextView tvTitle;
    private final RelativeLayout rlRoot;
    private final TextView tvUsefulCount;
    private Reviews mReview;
    /**
     * Starts at -1 so every bit is set and hasPendingBindings reports true before the first
     * binding pass.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tb_title, 7);
        sViewsWithIds.put(R.id.sv_body, 8);
        sViewsWithIds.put(R.id.tv_date, 9);
    }

    public ActivityReviewDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills ten slots: 0 to 6 are views with binding tags and 7 to 9 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ivUserPic = (ImageView) bindings[2];
        this.ivUserPic.setTag(null);
        this.rlRoot = (RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        this.tvUsefulCount = (TextView) bindings[5];
        this.tvUsefulCount.setTag(null);
        this.rbRatingBar = (RatingBar) bindings[4];
        this.rbRatingBar.setTag(null);
        this.svBody = (ScrollView) bindings[8];
        this.tbTitle = (Toolbar) bindings[7];
        this.tvAuthor = (TextView) bindings[3];
        this.tvAuthor.setTag(null);
        this.tvContent = (TextView) bindings[6];
        this.tvContent.setTag(null);
        this.tvDate = (TextView) bindings[9];
        this.tvTitle = (TextView) bindings[1];
        // Unlike the other tagged views, the title keeps a tag, the string title, after its
        // binding tag is replaced.
        this.tvTitle.setTag("title");
        setRootTag(root);
        // Marks everything dirty so the first pass fills all bound views even if setReview is
        // never called.
        invalidateAll();
    }

    public static ActivityReviewDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityReviewDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_review_detail, root, attachToRoot, bindingComponent);
    }

    public static ActivityReviewDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityReviewDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the layout tag, so a view from another layout
        // makes this throw.
        return bind(inflater.inflate(R.layout.activity_review_detail, null, false), bindingComponent);
    }

    public static ActivityReviewDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityReviewDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag must be this exact layout marker; any other tag, including null, ends in
        // a RuntimeException.
        if ("layout/activity_review_detail_0".equals(view.getTag())) {
            return new ActivityReviewDetailBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 2 alone is enough because executeBindings tests the
            // mask 3, which covers both bits.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 8 is the only one accepted; any other id returns false and leaves the
            // binding unchanged.
            case 8:
                setReview((Reviews) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setReview(Reviews review) {
        this.mReview = review;
        synchronized (this) {
            // Bit 1 marks the review as changed while keeping any pending bit 2; requestRebind
            // then schedules executeBindings.
            mDirtyFlags |= 1;
        }
        super.requestRebind();
    }

    public Reviews getReview() {
        return mReview;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setReview arriving mid-pass sets fresh
            // bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int valueRatingReview = 0;
        String avatarAuthorReview = null;
        String nameAuthorReview = null;
        java.lang.String usefulCountReviewSlash = null;
        int usefulCountReviewInt = 0;
        java.lang.String titleReview = null;
        java.lang.String uselessCountReviewInt1 = null;
        java.lang.String contentReview = null;
        Reviews review = mReview;
        Rating ratingReview = null;
        Author authorReview = null;
        java.lang.String uselessCountReviewInt1String = null;
        int uselessCountReviewInt = 0;
        if ((dirtyFlags & 3) != 0) {
            // With a null review every value keeps its default: the counter shows 0/0 plus the
            // suffix, the rating is 0, and the texts and avatar URL are null.
            if (review != null) {
                ratingReview = review.getRating();
                usefulCountReviewInt = review.getUsefulCount();
                titleReview = review.getTitle();
                contentReview = review.getContent();
                uselessCountReviewInt = review.getUselessCount();
                authorReview = review.getAuthor();
            }
            if (ratingReview != null) {
                valueRatingReview = ratingReview.getValue();
            }
            // usefulCountReviewSlash holds the useful count first. With 12 useful and 3
            // useless votes the counter reads "12/3" followed by the fixed suffix.
            usefulCountReviewSlash = "" + usefulCountReviewInt;
            usefulCountReviewSlash = usefulCountReviewSlash + "/";
            if (authorReview != null) {
                avatarAuthorReview = authorReview.getAvatar();
                nameAuthorReview = authorReview.getName();
            }
            uselessCountReviewInt1 = usefulCountReviewSlash + uselessCountReviewInt;
            uselessCountReviewInt1String = uselessCountReviewInt1 + "有用";
        }
        if ((dirtyFlags & 3) != 0) {
            // Passes the avatar URL, possibly null, and no Drawable to the project's display
            // helper.
            BindingAdapter.display(this.ivUserPic, avatarAuthorReview, (Drawable) null);
            this.tvUsefulCount.setText(uselessCountReviewInt1String);
            // The int rating widens to float, so a value of 4 is set as 4.0.
            this.rbRatingBar.setRating(valueRatingReview);
            this.tvAuthor.setText(nameAuthorReview);
            this.tvContent.setText(contentReview);
            this.tvTitle.setText(titleReview);
        }
    }
}
