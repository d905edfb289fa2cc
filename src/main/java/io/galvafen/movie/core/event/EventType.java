package io.galvafen.movie.core.event;

/**
 * 事件类型
 */
public enum EventType {
    /** 成功 */
    SUCCESS,
    /** 失败 */
    FAILURE
}
