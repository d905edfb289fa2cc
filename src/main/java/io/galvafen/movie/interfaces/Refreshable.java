/*
 * Implemented by list pages so the screen holding them can reload them or scroll them back to the
 * first row.
 */
package io.galvafen.movie.interfaces;

/**
 * A list page that the screen around it can reload or scroll back to its top.
 */
public interface Refreshable {

    /**
     * Reloads the list from its first page, showing the refresh spinner.
     */
    void refresh();

    void scrollToTop();
}
