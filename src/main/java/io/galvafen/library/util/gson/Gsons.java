package io.galvafen.library.util.gson;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The shared Gson: Java field names in camel case map to the web API's snake_case keys
 * (createdAt is "created_at").
 */
public class Gsons {
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    public static Gson getGson() {
        return GSON;
    }
}
