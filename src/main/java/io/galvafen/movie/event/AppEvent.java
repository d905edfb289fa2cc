package io.galvafen.movie.event;

import io.galvafen.library.core.event.Event;

/**
 * 应用全局事件
 */
public class AppEvent implements Event {
}
