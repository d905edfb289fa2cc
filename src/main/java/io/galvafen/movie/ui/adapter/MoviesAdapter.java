/*
 * Binds Subject items to the item_movie layout chosen by getItemLayoutId. For each row,
 * onBindViewBinding stores the row's binding in a shared field, then fills in the score, rating
 * bar, genres and cast, and attaches a click listener. The helper methods all write through that
 * field, so the binding must be stored before any of them is called. A tap opens
 * MovieDetailActivity with just the subject's id.
 */
package io.galvafen.movie.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.ui.adapter.v7.SimpleAdapter;
import io.galvafen.library.ui.adapter.v7.ViewHolder.BaseViewHolder;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.R;
import io.galvafen.movie.databinding.ItemMovieBinding;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.ui.activity.MovieDetailActivity;

import java.util.Collection;

public class MoviesAdapter extends SimpleAdapter {
    public MoviesAdapter(Context context) {
        super(context);
    }

    Logger logger = LoggerFactory.getLogger(MoviesAdapter.class);



    @Override
    public void onBindViewBinding(final BaseViewHolder vh, int position) {
        if (vh.getItemViewType() == R.layout.item_movie) {
            // Must come first: setSecore, setMovieType, setCast and initListener all write through
            // this field.
            binding = (ItemMovieBinding) vh.getBinding();
            final Subject subject = (Subject) get(vh.getAdapterPosition());
            setSecore(subject);
            setMovieType(subject);
            setCast(subject);
            initListener(vh);
        }

    }

    private void setSecore(Subject subject) {
        String s = String.valueOf(subject.getRating().getAverage());
        if (s.contains(".")) {
            // integer part bold, first decimal digit small
            int dot = s.indexOf('.');
            // Same split as elsewhere: 7.4 shows a bold "7", a ".", and a small "4".
            binding.tvAverage.setText(Html.fromHtml("<strong>" + s.substring(0, dot) + "</strong>." + "<small>" + s.charAt(dot + 1) + "</small>"));
        } else {
            binding.tvAverage.setText(s);
        }
        // The stars value is divided by 10, so a value of 45 sets the rating bar to 4.5.
        binding.rbRating.setRating(Float.valueOf(subject.getRating().getStars()) / 10);
    }

    private void initListener(final BaseViewHolder vh) {
        binding.llyMovie.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reads the item at click time, so the id matches the row's current adapter
                // position.
                Subject subject = (Subject) get(vh.getAdapterPosition());
                String id = subject.getId();
                // Only the id is passed, under "id".
                getContext().startActivity(new Intent(getContext(), MovieDetailActivity.class).putExtra("id", id));
            }
        });

    }

    private void setMovieType(Subject subject) {
        String str = "";
        // Every genre is followed by a space, so the text ends with one. For example, genres A and
        // B give "A B ", and an empty list leaves only the label.
        for (String s : subject.getGenres()) {
            str += s + " ";
        }
        binding.tvGenres.setText("类型：" + str);
    }

    private void setCast(Subject subject) {
        String str = "";
        // Names are joined by "/" with none after the last. Three names A, B and C give "A/B/C";
        // an empty list shows the label alone.
        for (int i = 0; i < subject.getCasts().size(); i++) {

            if (i < subject.getCasts().size() - 1) {
                str += subject.getCasts().get(i).getName() + "/";
            } else {

                str += subject.getCasts().get(i).getName();
            }
        }
        binding.tvCasts.setText("主演：" + str);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_movie;
    }

    /**
     * Shared by all the helper methods and overwritten on each bind.
     */
    private ItemMovieBinding binding;


    /**
     * Both addAll overrides only delegate to SimpleAdapter.
     */
    @Override
    public boolean addAll(Collection collection) {
        return super.addAll(collection);
    }

    @Override
    public boolean addAll(int location, Collection collection) {
        return super.addAll(location, collection);
    }
}
