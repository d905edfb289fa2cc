package io.galvafen.library.core.event;

/**
 * Marks a class whose objects are posted through EventHub.
 */
public interface Event {
}
