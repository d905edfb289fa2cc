/*
 * Adapts Retrofit's two Callback methods into three: onSuccess or onFailure(String), then
 * onFinish. A successful HTTP answer is still checked by ApiClient.resolveError, so an API error
 * inside a 2xx body becomes a failure, and a non-2xx answer is read for an error message before
 * falling back to the status line.
 */
package io.galvafen.movie.http;

import io.galvafen.library.util.gson.Gsons;
import io.galvafen.movie.dto.BaseDTO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Callback the screens pass to enqueue: onSuccess with the answer, or onFailure with a
 * message (an API error in a BaseDTO answer or error body goes through ApiClient.resolveError),
 * then onFinish. A cancelled call reports nothing.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(String errorMsg);

    public abstract void onFinish();

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A cancelled call returns before any method runs, so onFinish is skipped as well and a
        // screen that is gone is not touched.
        if (call.isCanceled()) {
            return;
        }
        if (response.isSuccessful()) {
            T data = response.body();
            HttpError error = ApiClient.resolveError(data);
            if (error == null) {
                onSuccess(data);
            } else {
                onFailure(error.getMessage());
            }
        } else {
            onFailure(errorMessage(response));
        }
        // Runs after either branch, so work such as hiding a spinner can be done once in onFinish.
        onFinish();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (call.isCanceled()) {
            return;
        }
        onFailure(t.getMessage() != null ? t.getMessage() : t.toString());
        onFinish();
    }

    /**
     * The error body's msg when it is a BaseDTO that tells one, else the HTTP status.
     */
    private String errorMessage(Response<T> response) {
        HttpError error = null;
        try {
            // Any exception here, from a missing body, unreadable JSON or a body that does not fit
            // BaseDTO, is caught, and the status line is used instead.
            BaseDTO dto = Gsons.getGson().fromJson(response.errorBody().string(), BaseDTO.class);
            error = ApiClient.resolveError(dto);
        } catch (Exception e) {
            // not a JSON error body: the status tells the error
        }
        // Example: a 404 whose body is not JSON gives "404 Not Found" when the server sends that
        // reason phrase.
        return error != null ? error.getMessage() : response.code() + " " + response.message();
    }
}
