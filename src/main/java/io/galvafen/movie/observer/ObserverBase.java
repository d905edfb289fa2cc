package io.galvafen.movie.observer;

/**
 * Common type of the observers that NightModeManager keeps.
 */
public interface ObserverBase {
}
