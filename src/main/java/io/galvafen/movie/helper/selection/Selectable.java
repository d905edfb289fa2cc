/*
 * Lets ItemTouchCallback mark a row as picked up and put back while it is dragged.
 */
package io.galvafen.movie.helper.selection;

/**
 * An item that shows whether it is picked up (for example while it is dragged).
 */
public interface Selectable {
    void select();

    void deselect();
}
