/*
 * The single front screen's hook for playing its reveal once the night mode change has reached the
 * observers.
 */
package io.galvafen.movie.observer;

/**
 * The screen in front, told last after a night mode change so it can reveal its new look.
 */
public interface ViewRefreshListener {
    void startReveal();
}
