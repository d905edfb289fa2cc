/*
 * What ItemTouchCallback needs from a list adapter to reorder rows and find the item at a
 * position.
 */
package io.galvafen.movie.helper.touch;

/**
 * The adapter side of {@link ItemTouchCallback}: moves its rows and gives the row at a position.
 */
public interface ItemTouchAdapter {
    void onItemMove(int fromPosition, int toPosition);

    Object get(int position);
}
