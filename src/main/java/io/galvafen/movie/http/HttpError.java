/*
 * Carries an error's code and message as strings, built by ApiClient.resolveError; toString prints
 * both, for example HttpError{code='1000', message='x'}.
 */
package io.galvafen.movie.http;

public class HttpError {

    // custom code
    private String code;
    private String message;

    public HttpError() {
    }

    public HttpError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "HttpError{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
