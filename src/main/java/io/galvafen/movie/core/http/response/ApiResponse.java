/*
 * Keeps the raw body in a transient field, so serializing this object leaves the body out; convert
 * parses it with GsonUtils into the given class on each call.
 */
package io.galvafen.movie.core.http.response;

import io.galvafen.movie.util.GsonUtils;

/**
 * A web API answer: the raw body, read into a data class by convert.
 */
public class ApiResponse {
    private transient String response;

    public void setResponse(String response) {
        this.response = response;
    }

    public <T> T convert(Class<T> classOfT) {
        return GsonUtils.fromJson(response, classOfT);
    }

    @Override
    public String toString() {
        return response;
    }
}
