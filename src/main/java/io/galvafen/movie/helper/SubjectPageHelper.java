/*
 * Tells a RecyclerView adapter to rebind just the rows of a page of subjects that the caller has
 * already appended at the end.
 */
package io.galvafen.movie.helper;

import io.galvafen.library.ui.adapter.v7.BaseAdapter;
import io.galvafen.movie.dto.CommentsDTO;

/**
 * Shows a page of subjects that was just appended at the end of an adapter.
 */
public class SubjectPageHelper {

    /**
     * The page's rows are the last ones of the adapter: each of them is bound again.
     */
    public static void updatePage(CommentsDTO page, BaseAdapter adapter) {
        // Example: an adapter holding 30 rows after a page of 10 was appended gives the range
        // starting at 20 with 10 items, rows 20 to 29. A page with no subjects gives count 0 and
        // changes nothing.
        int count = page.getSubjects().size();
        adapter.notifyItemRangeChanged(adapter.size() - count, count);
    }
}
