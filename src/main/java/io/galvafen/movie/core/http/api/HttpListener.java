/*
 * Request callbacks; the shown implementations parse the body in handleResponse, call onSuccess or
 * onFailure, then onFinish.
 */
package io.galvafen.movie.core.http.api;

import io.galvafen.movie.core.http.response.HttpError;

public interface HttpListener<T> {

    public void handleResponse(String response);

    public void onSuccess(T t);

    public void onFailure(HttpError error);

    public void onStart();

    public void onFinish();
}
