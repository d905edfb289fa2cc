/*
 * Builds Retrofit service proxies for the web API and turns response bodies that carry an error
 * message into HttpError values. A static block runs once when the class loads and assembles a
 * single OkHttpClient. Its interceptors first add client headers to each request, then log the
 * exchange. createService builds each service interface on that client and reuses the result per
 * class. resolveError asks the registered error handlers in order and returns the first error
 * reported.
 */
package io.galvafen.movie.http;

import android.os.Build;

import io.galvafen.library.util.Strings;
import io.galvafen.library.util.Systems;
import io.galvafen.library.util.gson.Gsons;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.AppContext;
import io.galvafen.movie.DebugConfig;
import io.galvafen.movie.dto.BaseDTO;

import java.io.IOException;
import java.util.Deque;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static final Logger logger = LoggerFactory.getLogger("GG_API");

    /**
     * The web API's base URL: the Java system property movie.api.url (runs and tests point it at
     * the stand-in on loopback), read once when this class loads.
     */
    private static final String BASE_URL = System.getProperty("movie.api.url", "https://api.douban.com/v2/");
    /**
     * Checks whether the property was set at all, so a value set equal to the default still makes
     * the site URL the API URL.
     */
    private static final String SITE_URL = System.getProperty("movie.api.url") == null ? "http://movie.douban.com/" : BASE_URL;

    /**
     * Shared builders: the static block adds interceptors to clientBuilder before building
     * okHttpClient, so every service sends through them.
     */
    private static OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
    private static Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(Gsons.getGson()));

    /**
     * Holds one proxy per service interface class, for every caller.
     */
    private static Map<Class, Object> serviceCache = new ConcurrentHashMap<>();
    /**
     * Handlers are tried from the first added to the last.
     */
    private static Deque<ErrorHandler> errorHandlers = new LinkedList<>();
    private static OkHttpClient okHttpClient;

    static {
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Rebuilt on every request in the form "app/<versionName> (android; <release>;
                // <SDK level>)".
                String userAgent = "app/" + Systems.getVersionName(AppContext.getContext())
                        + " (android; " + Build.VERSION.RELEASE + "; " + Build.VERSION.SDK_INT + ")";

                String version = "" + Systems.getVersionName(AppContext.getContext());
                Request.Builder builder = chain.request().newBuilder();
                // header() replaces rather than appends, so each of these names appears once and
                // overrides any value the service method set.
                builder.header("User-Agent", userAgent)
                        .header("version", version)
                        .header("token", "")
                        .header("from", "android");
                Request request = builder.build();
                logger.e("Request:" + request.toString());
                return chain.proceed(request);
            }
        };

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                logger.d(message);
            }
        });
        // Bodies are logged only when DebugConfig.debug is set; otherwise the logger receives
        // nothing.
        interceptor.setLevel(DebugConfig.debug ?
                HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // The header interceptor is added first, so the logging interceptor prints the request
        // with the added headers.
        clientBuilder.interceptors().add(headerInterceptor);
        clientBuilder.interceptors().add(interceptor);

        registerDefaultHandlers();

        // Built after the handlers and interceptors are registered; later changes to clientBuilder
        // do not reach this client.
        okHttpClient = clientBuilder.build();

    }

    /**
     * The web API's base URL, ending with "/", for the places that build API URLs by hand.
     */
    public static String getBaseUrl() {
        return BASE_URL;
    }

    /**
     * The base URL of the API's web site (its review pages), ending with "/": the site's own
     * host by default, the base URL itself when movie.api.url points elsewhere (the stand-in
     * serves both).
     */
    public static String getSiteUrl() {
        return SITE_URL;
    }

    public static <S> S createService(Class<S> serviceClass) {
        S service;

        // The first call for a class builds a proxy on the shared client and caches it, and later
        // calls return that same object.
        if (serviceCache.containsKey(serviceClass)) {
            service = (S) serviceCache.get(serviceClass);
        } else {
            service = retrofitBuilder
                    .client(okHttpClient)
                    .build()
                    .create(serviceClass);

            serviceCache.put(serviceClass, service);
        }
        return service;
    }

    private static void registerDefaultHandlers() {
        // Custom Error Handlers
        errorHandlers.add(new ErrorHandler() {
            @Override
            public <T> HttpError handle(T data) {
                HttpError err = null;
                // Only BaseDTO bodies with a non-empty message count as errors; String.valueOf
                // turns the code into text, so a code of 1000 becomes "1000".
                if (data instanceof BaseDTO) {
                    BaseDTO DTO = (BaseDTO) data;
                    if (!Strings.isEmpty(DTO.getMsg())) {
                        err = new HttpError(String.valueOf(DTO.getCode()), DTO.getMsg());
                    }
                }
                return err;
            }
        });
    }

    public static final <T> HttpError resolveError(T data) {
        // Null data, or data that no handler recognises, gives null.
        for (ErrorHandler handler : errorHandlers) {
            HttpError err = handler.handle(data);
            if (err != null)
                return err;
        }
        return null;
    }

    private interface ErrorHandler {
        public <T> HttpError handle(T data);
    }
}
