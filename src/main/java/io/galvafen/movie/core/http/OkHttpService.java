/*
 * Sends form, JSON and query-string requests through OkHttp and reports each outcome to an
 * HttpListener on the main thread. Every request copies the stored headers and goes through
 * execute, which posts onStart and then enqueues the call. A failed call, a non-success status or
 * an empty body goes to fail, which calls onFailure and then onFinish. A usable body goes only to
 * handleResponse, which leaves onFinish to the listener.
 */
package io.galvafen.movie.core.http;

import android.os.Handler;
import android.os.Looper;

import io.galvafen.movie.core.http.api.HttpListener;
import io.galvafen.movie.core.http.api.HttpService;
import io.galvafen.movie.core.http.response.ErrorCode;
import io.galvafen.movie.core.http.response.HttpError;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * HttpService over OkHttp: requests run on OkHttp's threads, the listener is called on the main
 * thread (onStart, then handleResponse or onFailure followed by onFinish).
 */
class OkHttpService implements HttpService {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(HttpConstants.REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .readTimeout(HttpConstants.REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .build();
    /**
     * Insertion-ordered and applied to every later request. addHeader with a name already stored
     * replaces its value, and getHeaderMap returns this live map.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Main-looper handler through which every listener call is delivered.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public Map<String, String> getHeaderMap() {
        return headers;
    }

    @Override
    public void doPost(String url, Map<String, String> params, HttpListener<?> responseHandler) {
        FormBody.Builder form = new FormBody.Builder();
        // A null map sends an empty form.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
        }
        execute(client, newRequest(HttpUrl.parse(url)).post(form.build()).build(), responseHandler);
    }

    @Override
    public void doPost(String url, JSONObject body, HttpListener<?> responseHandler) {
        // A null body is sent as the empty JSON object.
        RequestBody requestBody = RequestBody.create(JSON, body == null ? "{}" : body.toString());
        execute(client, newRequest(HttpUrl.parse(url)).post(requestBody).build(), responseHandler);
    }

    @Override
    public void doGet(String url, Map<String, String> params, HttpListener<?> responseHandler) {
        doGet(url, params, responseHandler, HttpConstants.REQUEST_TIMEOUT_MS);
    }

    @Override
    public void doGet(String url, Map<String, String> params, HttpListener<?> responseHandler, int timeoutMs) {
        // HttpUrl.parse gives null for a string that isn't an http or https URL, and newBuilder
        // then throws NullPointerException before any listener call.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        // newBuilder keeps the shared client's connection pool and dispatcher, so only the
        // timeouts differ for this call.
        OkHttpClient timed = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        execute(timed, newRequest(urlBuilder.build()).get().build(), responseHandler);
    }

    private Request.Builder newRequest(HttpUrl url) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    private void execute(OkHttpClient httpClient, Request request, final HttpListener<?> listener) {
        // onStart is posted before the call is enqueued, and every result is posted later to the
        // same main queue, so onStart runs first.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures, timeouts and cancellations land here, with the IOException
                // kept in the HttpError.
                fail(listener, new HttpError(ErrorCode.NO_ERROR, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read on OkHttp's thread before the status is checked, and
                // string() also closes it.
                final String body = response.body().string();
                // A 404 reaches onFailure as REQUEST_ERROR with its message and code 404; a 200
                // with an empty body reaches it as RESPONSE_NULL.
                if (!response.isSuccessful()) {
                    fail(listener, new HttpError(ErrorCode.REQUEST_ERROR, response.message(), response.code(), null));
                } else if (body == null || body.length() == 0) {
                    fail(listener, new HttpError(ErrorCode.RESPONSE_NULL, "请求数据为空"));
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.handleResponse(body);
                        }
                    });
                }
            }
        });
    }

    private void fail(final HttpListener<?> listener, final HttpError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // finally runs onFinish even if onFailure throws.
                try {
                    listener.onFailure(error);
                } finally {
                    listener.onFinish();
                }
            }
        });
    }
}
