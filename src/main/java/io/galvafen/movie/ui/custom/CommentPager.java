/*
 * A linear layout that shows one review at a time from a list supplied by its owner. setReviewList
 * must be called before setIndex. setIndex inflates a fresh review card for the chosen position
 * and fills in the title, author, date, content, useful counts, stars and avatar. It then replaces
 * whatever card was shown before and fades the new one in. Nothing is reused between calls; each
 * switch builds a new view.
 */
package io.galvafen.movie.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import io.galvafen.movie.R;
import io.galvafen.movie.entity.Reviews;

import java.util.List;

public class CommentPager extends LinearLayout {

    private static final String TAG = CommentPager.class.getName();
    private View[] views = new View[3];
    private int currentIndex;
    private Context context;
    /**
     * Assigned by setReviewList; setIndex reads it with no null check, so it must be set first.
     */
    private List<Reviews> reviewList;

    public CommentPager(Context context) {
        super(context);
        this.context = context;
    }

    public CommentPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CommentPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    public void setReviewList(List<Reviews> reviewList) {
        this.reviewList = reviewList;
    }

    /**
     * pos must be a valid index into the review list; the view returned by createView is not kept
     * here.
     */
    public void setIndex(int pos) {
        currentIndex = pos;
        createView(reviewList.get(pos));
    }

    /**
     * Builds and shows the card for one review; the date takes the characters from index 5 up to
     * 10, so a creation time shaped like yyyy-MM-dd HH:mm:ss is shown as its MM-dd part.
     */
    private View createView(Reviews reviews) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
        TextView title = (TextView) view.findViewById(R.id.tv_article_title);
        ImageView authorPic = (ImageView) view.findViewById(R.id.iv_user_pic);
        TextView author = (TextView) view.findViewById(R.id.tv_author);
        TextView date = (TextView) view.findViewById(R.id.tv_article_date);
        TextView content = (TextView) view.findViewById(R.id.tv_article_content);
        TextView useful = (TextView) view.findViewById(R.id.tv_appraisal_useful);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rb_ratingBar);

        title.setText(reviews.getTitle());
        author.setText(reviews.getAuthor().getName());
        // characters 5 to 10 of the creation date
        date.setText(reviews.getCreatedAt().subSequence(5, 10));
        content.setText(reviews.getContent());
        // Shown as useful/useless; for example, 12 useful and 3 useless votes read 12/3.
        useful.setText(reviews.getUsefulCount() + "/" + reviews.getUselessCount());
        // The stars are sized to the rating's maximum first, so the value is drawn against the
        // right number of stars.
        ratingBar.setNumStars(reviews.getRating().getMax());
        ratingBar.setRating(reviews.getRating().getValue());

        // Avatars are cached in memory and on disk and drawn with a corner radius of 100 pixels.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(100)).build();
        ImageLoader.getInstance().displayImage(reviews.getAuthor().getAvatar(), authorPic, displayImageOptions);
        // Removing the previous card first keeps exactly one child in the layout.
        removeAllViews();
        addView(view);
        // Fades the new card from fully transparent to opaque over 300 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        view.startAnimation(alphaAnimation);
        return view;
    }


}
