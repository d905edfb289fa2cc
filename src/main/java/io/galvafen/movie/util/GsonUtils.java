package io.galvafen.movie.util;

import io.galvafen.library.util.gson.Gsons;

/**
 * JSON reading of the older screens, with the same Gson as the web API's client.
 */
public class GsonUtils {

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return Gsons.getGson().fromJson(json, classOfT);
    }
}
