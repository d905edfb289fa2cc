package io.galvafen.library.core.event.extend;

/**
 * The app's click guard (io.galvafen.movie.core.event.extend.OnSingleClickListener: a click
 * within 600 ms of the last one is dropped) under the library's name, which the screens import.
 */
public abstract class OnSingleClickListener
        extends io.galvafen.movie.core.event.extend.OnSingleClickListener {
}
