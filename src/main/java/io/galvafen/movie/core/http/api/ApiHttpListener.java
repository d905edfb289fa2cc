package io.galvafen.movie.core.http.api;

import android.util.Log;

import com.google.gson.JsonSyntaxException;

import io.galvafen.movie.core.http.response.ApiResponse;
import io.galvafen.movie.core.http.response.ErrorCode;
import io.galvafen.movie.core.http.response.HttpError;
import io.galvafen.movie.util.GsonUtils;

public abstract class ApiHttpListener implements HttpListener<ApiResponse> {
    private static final String TAG = ApiHttpListener.class.getName();

    @Override
    public void handleResponse(String response) {
        // onFinish runs in finally, after onSuccess or after a parse error. A parse error goes to
        // onFailure with GSON_CONVERT, and onSuccess is not called.
        try {
            ApiResponse apiResponse = GsonUtils.fromJson(response, ApiResponse.class);
            // Keeps the raw body alongside the parsed object.
            apiResponse.setResponse(response);
            onSuccess(apiResponse);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "转换接口数据错误 " + response, e);
            onFailure(new HttpError(ErrorCode.GSON_CONVERT, "数据转换错误"));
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
