package io.galvafen.library.ui.adapter.v7;

import android.view.View;

import io.galvafen.library.ui.adapter.v7.ViewHolder.BaseViewHolder;

/**
 * Hears a click on a view of a row; vh is the row's holder.
 */
public interface OnItemClickListener {
    void onItemClick(BaseAdapter adapter, BaseViewHolder vh, View view);
}
