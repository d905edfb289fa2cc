/*
 * Supplies the movie rows of a list view from a list of Entry objects, one row per entry in list
 * order. getView reuses a recycled row when it carries a DataHolder tag; otherwise it inflates a
 * new row and tags it. The holder then writes the title, rating and poster into the row. The
 * rating is split at its decimal point so the whole part is bold and the fraction small, and the
 * poster is fetched asynchronously through the shared image loader.
 */
package io.galvafen.movie.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import io.galvafen.movie.R;
import io.galvafen.movie.entity.Entry;
import io.galvafen.movie.util.StringUtils;

import java.util.List;

public class HomeMoviesAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list read directly by getCount, getItem and getView; only the reference is stored,
     * so the owner's later changes appear once it calls notifyDataSetChanged.
     */
    private List<Entry> entries;
    private LayoutInflater layoutInflater;

    public HomeMoviesAdapter(Context context, List<Entry> entries) {
        this.context = context;
        this.entries = entries;
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so an id only matches the same entry while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataHolder dataHolder;
        // A row without a DataHolder tag cannot be rebound, so it is handled like a missing row
        // and inflated fresh.
        if (convertView == null || convertView.getTag() == null) {
            convertView = layoutInflater
                    .inflate(R.layout.item_home_movie_introduction, null);
            dataHolder = new DataHolder(convertView);
            convertView.setTag(dataHolder);
        } else {
            dataHolder = (DataHolder) convertView.getTag();
        }

        dataHolder.refreshData(entries.get(position));
        return convertView;
    }

    /**
     * Caches the three child views of one row so that rebinding a recycled row needs no
     * findViewById lookups.
     */
    private class DataHolder {

        private TextView tv_home_movieName;
        private TextView tv_home_movieRating;
        private ImageView iv_home_moviePhoto;

        public DataHolder(View parent) {
            initView(parent);
        }

        private void initView(View parent) {

            tv_home_movieName = (TextView) parent
                    .findViewById(R.id.tv_home_movieName);
            tv_home_movieRating = (TextView) parent
                    .findViewById(R.id.tv_home_movieRating);
            iv_home_moviePhoto = (ImageView) parent
                    .findViewById(R.id.iv_home_moviePhoto);

        }

        private void refreshData(Entry entry) {
            tv_home_movieName.setText(entry.getTitle());
            String rat = entry.getRating();
            // When the rating is empty, the rating view is cleared, so a reused row drops the
            // previous movie's rating.
            if (!StringUtils.isEmpty(rat)) {
                if (rat.contains(".")) {
                    // The dot is escaped because split takes a regex; "8.5" yields ["8", "5"] and
                    // is shown as a bold 8, a plain dot and a small 5.
                    String[] ratings = rat.split("\\.");
                    tv_home_movieRating.setText(Html.fromHtml("<strong>" + ratings[0] + "</strong>.<small>" + ratings[1] + "</small>"));
                } else {
                    // A rating with no dot, such as "7", is shown as it is.
                    tv_home_movieRating.setText(entry.getRating());
                }
            } else {
                tv_home_movieRating.setText("");
            }


            // The poster is loaded asynchronously from the entry's large image URL and appears
            // once the loader delivers it.
            ImageLoader.getInstance().displayImage(entry.getImages().getLarge(),
                    new ImageViewAware(iv_home_moviePhoto, false));
        }
    }
}
