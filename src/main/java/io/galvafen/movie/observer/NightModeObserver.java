/*
 * A typed callback through which the night mode subject hands itself to its observers after a mode
 * change.
 */
package io.galvafen.movie.observer;

/**
 * Told by the subject (NightModeManager) after the day/night mode has changed.
 */
public interface NightModeObserver<T> extends ObserverBase {
    void onEvent(T manager);
}
