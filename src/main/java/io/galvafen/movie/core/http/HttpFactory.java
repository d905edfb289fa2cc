/*
 * Lazily creates one OkHttpService and returns it everywhere, so headers added to it apply to all
 * later requests.
 */
package io.galvafen.movie.core.http;

import io.galvafen.movie.core.http.api.HttpService;

/**
 * Hands out the one HttpService of the older screens.
 */
public class HttpFactory {
    private static HttpService httpService;

    public static synchronized HttpService getHttpService() {
        if (httpService == null) {
            httpService = new OkHttpService();
        }
        return httpService;
    }
}
