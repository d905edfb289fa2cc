package io.galvafen.movie.event;

import io.galvafen.library.core.event.Event;

/**
 * Posted when the save-data (flow) mode changes, so the movie lists reload.
 */
public class FlowModeChangedEvent implements Event {
}
