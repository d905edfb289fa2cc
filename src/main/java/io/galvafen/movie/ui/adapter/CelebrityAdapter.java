/*
 * Shows Subject items in the item_movies layout. Each row gets its data and a formatted rating
 * average. Tapping the poster opens MovieDetailActivity and passes the whole subject as a
 * Parcelable under "subject_obj".
 */
package io.galvafen.movie.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.ui.adapter.v7.BaseAdapter;
import io.galvafen.library.ui.adapter.v7.ViewHolder.BaseViewHolder;
import io.galvafen.movie.R;
import io.galvafen.movie.databinding.ItemMoviesBinding;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.ui.activity.MovieDetailActivity;

public class CelebrityAdapter extends BaseAdapter {
    public CelebrityAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewDataBinding onCreateViewBinding(LayoutInflater mInflater, ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(mInflater, viewType, parent, false);
        return binding;
    }

    private ItemMoviesBinding binding;

    @Override
    public void onBindViewBinding(final BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == R.layout.item_movies) {
            binding = (ItemMoviesBinding) holder.getBinding();
            // Reads the item at the holder's current adapter position rather than at the position
            // argument.
            Subject subject = (Subject) get(holder.getAdapterPosition());
            binding.setData(subject);
            String str = String.valueOf(subject.getRating().getAverage());
            // Example: an average of 8.75 gives "8" in bold, ".", and "7" in small. Only the first
            // decimal digit is kept, with no rounding.
            if (str.contains(".")) {
                // integer part bold, first decimal digit small
                int dot = str.indexOf('.');
                binding.tvAverage.setText(Html.fromHtml("<strong>" + str.substring(0, dot) + "</strong>" + "." + "<small>" + str.charAt(dot + 1) + "</small>"));
            } else {
                binding.tvAverage.setText(str);
            }
            binding.ivMovies.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Looks the subject up again at click time, so the click follows the row's
                    // current adapter position.
                    Subject subject = (Subject) get(holder.getAdapterPosition());
                    // The subject is cast to Parcelable, so Subject must implement it or the click
                    // throws ClassCastException.
                    getContext().startActivity(new Intent(getContext(), MovieDetailActivity.class).putExtra("subject_obj", (Parcelable) subject));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_movies;
    }


}
