/*
 * Binds each search result Subject into a single row layout and, on a tap, opens
 * MovieDetailActivity with the subject's id as the "id" extra.
 */
package io.galvafen.movie.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.ui.adapter.v7.SimpleAdapter;
import io.galvafen.library.ui.adapter.v7.ViewHolder.BaseViewHolder;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.R;
import io.galvafen.movie.databinding.ItemSearchMovieBinding;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.ui.activity.MovieDetailActivity;

/**
 * 搜索电影item
 */
public class SearchMovieAdapter extends SimpleAdapter {
    Logger logger = LoggerFactory.getLogger(SearchMovieAdapter.class);
    /**
     * Holds only the most recently bound row's binding, overwritten on every bind.
     */
    ItemSearchMovieBinding binding;
    public SearchMovieAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewBinding(final BaseViewHolder vh, int position) {
        if (vh.getItemViewType() == R.layout.item_search_movie) {
            binding = (ItemSearchMovieBinding) vh.getBinding();
            Subject subject = (Subject) get(vh.getAdapterPosition());
            binding.setSubject(subject);
            binding.llMovie.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The position is looked up again at click time, so the tap opens whatever
                    // item the holder shows now, not the one it showed at bind time.
                    Subject item = (Subject) get(vh.getAdapterPosition());
                    String subjectId = item.getId();
                    getContext().startActivity(new Intent(getContext(), MovieDetailActivity.class)
                            .putExtra("id", subjectId));
                }
            });
        }
    }

    @Override
    protected int getItemLayoutId(int position) {
        // Every position uses the same layout, so the type check in onBindViewBinding matches
        // every row.
        return R.layout.item_search_movie;
    }

}
