/*
 * View model for one review row. It holds a truncated summary, an expanded flag and an observable
 * read state loaded from ReviewReadDao when it is constructed. A click marks the review read,
 * registers the root view with MovieReviewFragment's handler and, on a background queue, encodes
 * the avatar as PNG bytes. It then passes those bytes and a view/id pair to the navigator. The
 * typesetting listener takes processed text and stores it only while the adapter row at this
 * holder's position still shows this review.
 */
package io.galvafen.movie.ui.viewmodel;

import android.databinding.ObservableBoolean;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.Pair;
import android.view.View;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.util.Strings;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.R;
import io.galvafen.movie.binding.ItemReviewsBinding;
import io.galvafen.movie.entity.Reviews;
import io.galvafen.movie.helper.MovieUtils;
import io.galvafen.movie.helper.db.ReviewReadDao;
import io.galvafen.movie.ui.fragment.MovieReviewFragment;
import io.galvafen.movie.ui.widget.TypeSettingTextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ReviewItemViewModel extends ItemViewModel<ItemReviewsBinding> {
    private Logger logger = LoggerFactory.getLogger(ReviewItemViewModel.class);

    private boolean expanded = false;
    private String summary;
    private Reviews review;
    private String sourceName;
    private final ObservableBoolean read;

    public ReviewItemViewModel(Reviews review, String sourceName) {
        this.review = review;
        this.sourceName = sourceName;
        // A non-null review must also have a non-null summary, since trim is called on it
        // directly.
        this.summary = review != null ? truncate(review.summary.trim()) : "";
        // The review must be non-null here, because its subjectId and id are read for the lookup.
        this.read = new ObservableBoolean(ReviewReadDao.getInstance().isReviewRead(this.review.subjectId, this.review.id));
    }

    public static List<ReviewItemViewModel> toViewModels(List<Reviews> reviewses, String sourceName) {
        List<ReviewItemViewModel> arrayList = new ArrayList<>();
        for (Reviews entity : reviewses) {
            arrayList.add(new ReviewItemViewModel(entity, sourceName));
        }
        return arrayList;
    }


    @Override
    public int getItemLayoutId() {
        return R.layout.item_reviews;
    }


    @Override
    public void onViewAttached(View view) {

    }



    // cuts the summary to 100 characters and strips the image markup
    private String truncate(String content) {
        // Example: a 150-character summary keeps its first 100 characters, and then tags such as
        // [img=3:left] and [/img] are removed, so the result can end up shorter than 100. A
        // summary of 100 characters or fewer is returned unchanged, tags included. A tag cut
        // through at the 100th character is not matched and stays in the text.
        if (content.length() > 100) {
            return content.substring(0, 100).replaceAll("\\[img=\\d+:[a-zA-Z]+\\]", "")
                    .replaceAll("\\[/img\\]", "");
        }
        return content;
    }


    private void openDetailWithAvatar() {
        Tasks.runOnQueue(new Runnable() {
            @Override
            public void run() {
                getRootView().refreshDrawableState();
                // The avatar view must hold a BitmapDrawable or this cast fails. PNG is lossless,
                // so the quality value of 100 has no effect.
                Bitmap snapShot=((BitmapDrawable) getBinding().ivUserPic.getDrawable()).getBitmap();
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                snapShot.compress(Bitmap.CompressFormat.PNG, 100, output);
                byte[] bitmapBytes = output.toByteArray();
                getBinding().ivUserPic.setDrawingCacheEnabled(false);
                // The static flag is raised before the navigator is asked to open the detail
                // screen.
                MovieReviewFragment.animating = true;
                // The pair ties the avatar view to the id R.id.iv_user_pic, and b_2.a in the
                // navigator builds the launch option from it.
                Pair<View,Integer> viewPair = Pair.<View, Integer>create(getBinding().ivUserPic,R.id.iv_user_pic);
                getNavigator().openReviewDetailWithAvatar( review, sourceName,  bitmapBytes, viewPair);
            }
        });
    }

    public View.OnClickListener getClickListener() {
        return new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Clicks take the transition path; openDetail is the plain launch without the
                // avatar bytes.
                openDetailWithTransition();
            }
        };
    }

    public void setSummary(String summary) {
        this.summary = summary;
        // notifyChange refreshes every binding that reads this model, not just the summary.
        notifyChange();
    }

    public void setExpanded(boolean flag) {
        expanded = flag;
        notifyChange();
    }

    public void openDetail() {
        markRead();
        getNavigator().openReviewDetail(getReview(), getSourceName());
    }

    public void openDetailWithTransition() {
        // The transition needs the root view and the binding. A click while the model is detached
        // does nothing, and the review is not even marked read.
        if (isAttach()) {
            MovieReviewFragment.getHandler().setTarget(getRootView());
            markRead();
            openDetailWithAvatar();
        }
    }

    public String getTitle() {
        return review != null ? review.title : "";
    }

    public String getSummary() {
        return summary;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public TypeSettingTextView.OnProcessListener getTypeSettingListener() {
        return new TypeSettingTextView.OnProcessListener() {
            @Override
            public void onProcessed(String summary) {
                // RecyclerView reports NO_POSITION as -1 for a holder that is not bound to an
                // adapter position, for example during removal. There is nothing to update then.
                if (getViewHolder() == null || getViewHolder().getAdapterPosition() <= -1) {
                    return;
                }
                // the view may have been recycled for another review meanwhile
                Reviews review = ((ReviewItemViewModel) getAdapter().get(getViewHolder().getAdapterPosition())).getReview();
                // Example: this model is for review A, but the row now shows review B, so the ids
                // differ. The summary is left alone and expanded becomes false. With the same id
                // and non-empty text, the text is stored, this model is set again at its position,
                // and expanded becomes true.
                boolean expanded = Strings.isEquals(review.id, getReview().id) && Strings.isNotEmpty(summary);
                if (Strings.isEquals(review.id, getReview().id) && Strings.isNotEmpty(summary)) {
                    setSummary(summary);
                    getAdapter().set(getViewHolder().getAdapterPosition(), ReviewItemViewModel.this);
                }
                // The flag was computed before setSummary, so both updates use the same check
                // result.
                setExpanded(expanded);
            }

        };

    }

    public String getUpdatedAt() {
        return review != null ? review.updatedAt : "";
    }

    public String getAuthorName() {
        return review != null && review.author != null ? review.author.name : "";
    }

    public String getAuthorAvatar() {
        return review != null && review.author != null ? review.author.avatar : "";
    }

    public ObservableBoolean getRead() {
        return this.read;
    }

    public int getReadMarkVisibility() {
       // Depends only on the global unread setting, not on this review's state; the state itself
       // is bound through getRead.
       return MovieUtils.isUnreadEnabled()?View.VISIBLE:View.GONE;
    }

    public void markRead() {
        // Persisting comes before the observable update, so the stored state is written before
        // bound views switch to read. The review must be non-null.
        ReviewReadDao.getInstance().markReviewRead(review.subjectId, review.id);
        read.set(true);
    }

    public Reviews getReview() {
        return review;
    }

    public String getSourceName() {
        return sourceName;
    }


}
