/*
 * Names the home tab lists; MovieTabAdapter turns a tab's subtitle into one of these with valueOf
 * and uses its ordinal as the page id, so renaming or reordering constants changes which tabs
 * resolve and their page ids.
 */
package io.galvafen.movie.enums;

/**
 * The lists a home tab can show (see MovieListFragment and ConstantsDB.type).
 */
public enum MovieType {
    MOVIE_HOT,
    MOVIE_COMING_SOON,
    MOVIE_TOP_250,
    MOVIE_BOX_OFFICE,
    MOVIE_WEEKLY,
    MOVIE_NEWS
}
