/*
 * Callback interface that receives one event of the generic type.
 */
package io.galvafen.movie.core.event;

/**
 * 事件监听接口
 */
public interface OnEventListener<T> {
	public void onEvent(T event);
}
