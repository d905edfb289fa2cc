package io.galvafen.library.ui.adapter.v7;

/**
 * Hears that the list's loading row came into view: time to fetch the next page.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
