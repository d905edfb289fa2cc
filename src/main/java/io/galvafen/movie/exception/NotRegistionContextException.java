/*
 * An AppException with a fixed Chinese default message; the serial annotation silences the warning
 * about the missing serialVersionUID.
 */
package io.galvafen.movie.exception;

@SuppressWarnings("serial")
public class NotRegistionContextException extends AppException {

	public NotRegistionContextException() {
		super("没有注册上下文环境(Application)");
	}

	public NotRegistionContextException(String detailMessage) {
		super(detailMessage);
	}
}
