/*
 * Lazily creates a DoubanService via API.of on the first getDoubanService call and returns that
 * same cached instance afterwards.
 */
package io.galvafen.movie.util;

import io.galvafen.movie.http.API;
import io.galvafen.movie.service.DoubanService;

public class ApiUtil {

    private static DoubanService doubanService;


    public static DoubanService getDoubanService() {
        if (null == doubanService) {
            doubanService = API.of(DoubanService.class);
        }
        return doubanService;
    }
}
