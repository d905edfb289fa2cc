/*
 * Binds a list of short user comments to list rows, each showing the author's avatar and name, a
 * star rating, a useful count, the creation date and the comment text. getView follows the
 * view-holder pattern: rows without a ShortDataHolder tag are inflated and tagged, and the others
 * are reused and rebound. Each holder builds its own image options so that avatars are cached in
 * memory and on disk and drawn with rounded corners.
 */
package io.galvafen.movie.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import io.galvafen.movie.R;
import io.galvafen.movie.entity.Comment;

import java.util.ArrayList;

public class ShortCommentAdapter extends BaseAdapter {

    private static final String TAG = ShortCommentAdapter.class.getName();
    private LayoutInflater layoutInflater;
    /**
     * Only the reference is stored, so the owner's later changes to this list appear after
     * notifyDataSetChanged.
     */
    private ArrayList<Comment> comments;

    public ShortCommentAdapter(Activity activity, ArrayList<Comment> comments) {

        this.comments = comments;
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ShortDataHolder dataHolder;
        // A recycled view with no holder tag is dropped and a new row is inflated and tagged in
        // its place.
        if (convertView == null || convertView.getTag() == null) {
            convertView = layoutInflater.inflate(R.layout.item_short_comment, null);
            dataHolder = new ShortDataHolder(convertView);
            convertView.setTag(dataHolder);

        } else {
            dataHolder = (ShortDataHolder) convertView.getTag();
        }
        dataHolder.refreshData(comments.get(position));
        return convertView;
    }

    private class ShortDataHolder {

        private ImageView avatar;
        private TextView author;
        private RatingBar ratingBar;
        private TextView useful;
        private TextView createDate;
        private TextView content;
        /**
         * Built once in the constructor and reused for every avatar this row shows.
         */
        private DisplayImageOptions displayImageOptions;

        private ShortDataHolder(View parent) {
            initView(parent);
            // The child views are looked up first; refreshData depends on them and is only called
            // after construction.
            displayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(100)).build();
        }

        private void initView(View parent) {

            avatar = (ImageView) parent.findViewById(R.id.iv_short_avatar);
            author = (TextView) parent.findViewById(R.id.tv_short_author);
            ratingBar = (RatingBar) parent.findViewById(R.id.rb_short_ratingBar);
            useful = (TextView) parent.findViewById(R.id.tv_count_useful);
            createDate = (TextView) parent.findViewById(R.id.tv_create_date);
            content = (TextView) parent.findViewById(R.id.tv_short_content);
        }

        private void refreshData(Comment comment) {
            ImageLoader.getInstance().displayImage(comment.getAuthor().getAvatar(), avatar, displayImageOptions);
            author.setText(comment.getAuthor().getName());
            // The number of stars is set from the rating's maximum before the value, so a value of
            // 4 with a maximum of 5 shows four filled stars out of five.
            ratingBar.setNumStars(comment.getRating().getMax());
            ratingBar.setRating(comment.getRating().getValue());
            // Appending "" turns the count into a String; passing the int directly would select
            // the setText overload that takes a string resource id.
            useful.setText(comment.getUsefulCount() + "");
            createDate.setText(comment.getCreatedAt());
            content.setText(comment.getContent());

        }
    }

}
