/*
 * Checked base exception that the other three exception types here extend.
 */
package io.galvafen.movie.exception;

public class AppException extends Exception {

	public AppException() {
		super();
	}

	public AppException(String detailMessage) {
		super(detailMessage);
	}
}
