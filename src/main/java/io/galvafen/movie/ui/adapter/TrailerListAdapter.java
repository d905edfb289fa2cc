/*
 * A list adapter for trailers that binds each row from VideoInfo, labels it with its number
 * counted from 1, and passes taps on to the listener.
 */
package io.galvafen.movie.ui.adapter;

import android.content.Context;
import android.view.View;

import io.galvafen.library.ui.adapter.v7.SimpleAdapter;
import io.galvafen.library.ui.adapter.v7.ViewHolder.BaseViewHolder;
import io.galvafen.movie.R;
import io.galvafen.movie.binding.ItemTrailerBinding;
import io.galvafen.movie.entity.VideoInfo;

/**
 * The trailers of a movie, one numbered row each; a tap on a row goes to the listener with its
 * position.
 */
public class TrailerListAdapter extends SimpleAdapter<VideoInfo, ItemTrailerBinding> {
    private final OnItemActionListener listener;

    public TrailerListAdapter(Context context, OnItemActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_trailer;
    }

    @Override
    public void onBindViewBinding(final BaseViewHolder vh, int position) {
        super.onBindViewBinding(vh, position);
        ItemTrailerBinding binding = (ItemTrailerBinding) vh.getBinding();
        // Counted from 1: position 0 shows trailer 1. The number is set at bind time, so it
        // changes only when the row is bound again.
        binding.indexText.setText("预告片 " + (position + 1));
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // follows later changes to the list. With no listener, taps are ignored.
                    listener.onItemAction(view, vh.getAdapterPosition());
                }
            }
        });
    }

    public interface OnItemActionListener {
        void onItemAction(View view, int position);
    }
}
