/*
 * Chooses what the share sheet's content is built from.
 */
package io.galvafen.movie.enums;

/**
 * What the share sheet shares: the app, the movie on screen or the review on screen.
 */
public enum ShareMode {
    APPSHARE,
    MOVIESHARE,
    REVIEWSHARE
}
