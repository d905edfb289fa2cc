/*
 * An AppException whose no-argument constructor supplies a fixed Chinese default message.
 */
package io.galvafen.movie.exception;

public class HttpRequestException extends AppException {

	public HttpRequestException() {
		super("网络请求异常");
	}

	public HttpRequestException(String detailMessage) {
		super(detailMessage);
	}
}
