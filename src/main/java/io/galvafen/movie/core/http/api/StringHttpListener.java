/*
 * Passes the body on unchanged and always calls onFinish after onSuccess, even if onSuccess
 * throws; onStart and onFinish do nothing unless overridden.
 */
package io.galvafen.movie.core.http.api;

/**
 * Hands the raw body to onSuccess, then calls onFinish.
 */
public abstract class StringHttpListener implements HttpListener<String> {

    @Override
    public void handleResponse(String response) {
        try {
            onSuccess(response);
        } finally {
            onFinish();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }
}
