/*
 * An AppException subtype whose no-argument constructor supplies a fixed Chinese default message.
 */
package io.galvafen.movie.exception;

public class NotWebDataException extends AppException {

	public NotWebDataException() {
		super("没有获得请求数据");
	}

	public NotWebDataException(String detailMessage) {
		super(detailMessage);
	}
}
