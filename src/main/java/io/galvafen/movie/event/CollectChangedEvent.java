/*
 * A plain event object that carries a flag and an optional movie id, fixed at construction, from
 * whoever collects or removes a movie to the screens that read the collection.
 */
package io.galvafen.movie.event;

import io.galvafen.library.core.event.Event;

/**
 * Posted when a movie is collected (collected is true: readers reload) or removed from the
 * collection (collected is false, with the removed movie's id).
 */
public class CollectChangedEvent implements Event {
    private boolean collected;
    private String subjectId;

    /**
     * A collect event needs no id, so subjectId stays null here.
     */
    public CollectChangedEvent(boolean collected) {
        this(collected, null);
    }

    public CollectChangedEvent(boolean collected, String subjectId) {
        this.collected = collected;
        this.subjectId = subjectId;
    }

    public boolean isCollected() {
        return collected;
    }

    public String getSubjectId() {
        return subjectId;
    }
}
