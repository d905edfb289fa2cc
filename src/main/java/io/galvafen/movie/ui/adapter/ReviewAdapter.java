/*
 * Binds a review list whose position 0 is a logo row and whose other positions are Reviews, each
 * showing a read state kept by MovieUtils. Clicking a review row marks it read, stores the
 * writer's avatar as PNG bytes in the intent and starts ReviewDetailActivity. The avatar, title
 * and author views are paired with counterpart ids for a shared-element transition. A static
 * MyHandler is rebuilt for the clicked row's binding. Messages with what 123 hide those three
 * views; 321 shows them again and clears isSceneAnim, which screenTransitAnimByPair sets when the
 * transition starts.
 */
package io.galvafen.movie.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.Pair;
import android.view.View;

import com.kale.activityoptions.ActivityCompatICS;
import com.kale.activityoptions.ActivityOptionsCompatICS;

import io.galvafen.library.ui.adapter.v7.OnItemClickListener;
import io.galvafen.library.ui.adapter.v7.SimpleAdapter;
import io.galvafen.library.ui.adapter.v7.ViewHolder.BaseViewHolder;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.R;
import io.galvafen.movie.databinding.ItemReviewsBinding;
import io.galvafen.movie.entity.Reviews;
import io.galvafen.movie.ui.activity.ReviewDetailActivity;
import io.galvafen.movie.util.MovieUtils;

import java.io.ByteArrayOutputStream;

public class ReviewAdapter extends SimpleAdapter {

    Logger logger = LoggerFactory.getLogger(ReviewAdapter.class);

    /**
     * Built on each click and read by screenTransitAnimByPair, so it must be set before that call.
     */
    Intent intent;
    /**
     * Kept as an Activity because the transition options and startActivity call below need one.
     */
    Activity context;
    public ReviewAdapter(Activity ac) {
        super(ac);
        context=ac;
    }

    @Override
    public void onBindViewBinding(BaseViewHolder vh, int position) {
        if (vh.getItemViewType() == R.layout.item_reviews) {
            ItemReviewsBinding binding = (ItemReviewsBinding) vh.getBinding();
            Reviews reviews = (Reviews) get(vh.getLayoutPosition());
            // Read state is keyed by the pair of subject id and review id.
            binding.setIsRead(MovieUtils.isReaded(reviews.getSubjectId(), reviews.getId()));
        } else {
            super.onBindViewBinding(vh, position);
        }
    }

    @Override
    protected int getItemLayoutId(int position) {
        // Only position 0 gets the logo layout; every other position is a review.
        return position == 0 ? R.layout.item_review_logo : R.layout.item_reviews;
    }

    @Override
    public OnItemClickListener onClick() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(io.galvafen.library.ui.adapter.v7.BaseAdapter adapter, BaseViewHolder vh, View view) {
                // Only clicks on the review row container are handled; other view ids fall
                // through.
                switch (view.getId()) {
                    case R.id.lly_review:
                        Reviews reviews = (Reviews) get(vh.getLayoutPosition());
                        ItemReviewsBinding binding = (ItemReviewsBinding) vh.getBinding();
                        // Replaced on every click, so the static handler always targets the most
                        // recently clicked row.
                        handler = new MyHandler(binding);
                        MovieUtils.setReaded(reviews.getSubjectId(), reviews.getId());
                        binding.setIsRead(true);
                        // The row is marked read both in storage and on screen at once; refreshing
                        // the drawable state updates state-dependent drawables.
                        binding.getRoot().refreshDrawableState();
                        // This requires the avatar's drawable to be a BitmapDrawable; any other
                        // drawable fails this cast.
                        Bitmap bmp = ((BitmapDrawable) binding.ivWriterPic.getDrawable()).getBitmap();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument of 100 has no effect.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] bitmapByte = baos.toByteArray();
                        intent = new Intent(ReviewDetailActivity.makeIntent(getContext(),reviews));
                        // The bytes travel under "author_avatar". The pairs that follow map each
                        // row view to the id of its counterpart view for the transition.
                        intent.putExtra("author_avatar", bitmapByte);
                        //开启activity
                        screenTransitAnimByPair(
                                Pair.create(binding.ivWriterPic, R.id.iv_user_pic),
                                Pair.create(binding.tvTitle, R.id.tv_title),
                                Pair.create(binding.tvArticleWriter, R.id.tv_author));
                        break;
                }
            }
        };
    }

    /**
     * True from the start of a transition until a 321 message resets it.
     */
    public static boolean isSceneAnim = false;
    public static  MyHandler handler;
    /**
     * Its no-argument Handler constructor binds it to the looper of the thread that creates it,
     * here the click thread.
     */
    public class MyHandler extends Handler {
        ItemReviewsBinding binding;

        public MyHandler(ItemReviewsBinding binding) {
            this.binding = binding;
        }

        @Override
        public void handleMessage(Message msg) {
            // 123 hides the three shared views and 321 restores them; other what values are
            // ignored.
            if (msg.what == 123) {
                binding.ivWriterPic.setVisibility(View.INVISIBLE);
                binding.tvArticleWriter.setVisibility(View.INVISIBLE);
                binding.tvTitle.setVisibility(View.INVISIBLE);
            } else if (msg.what == 321) {
                binding.ivWriterPic.setVisibility(View.VISIBLE);
                binding.tvArticleWriter.setVisibility(View.VISIBLE);
                binding.tvTitle.setVisibility(View.VISIBLE);
                ReviewAdapter.isSceneAnim = false;
            }
        }
    }

    /**
     * Uses the intent field set by the click handler, so it must be called after that field is
     * assigned.
     */
    public void screenTransitAnimByPair(Pair<View, Integer>... views) {
        isSceneAnim = true;
        ActivityOptionsCompatICS options = ActivityOptionsCompatICS.makeBindingSceneTransitionAnimation(
                context, views);
        ActivityCompatICS.startActivity(context,
                intent,
                options.toBundle());
    }

}
