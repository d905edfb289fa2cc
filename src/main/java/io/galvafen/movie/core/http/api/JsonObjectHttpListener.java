/*
 * Base listener that parses the response body into an org.json JSONObject for onSuccess;
 * subclasses supply onSuccess and onFailure, and onStart and onFinish do nothing by default.
 */
package io.galvafen.movie.core.http.api;

import android.util.Log;

import io.galvafen.movie.core.http.response.ErrorCode;
import io.galvafen.movie.core.http.response.HttpError;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonObjectHttpListener implements HttpListener<JSONObject>{

    private static final String TAG = JsonObjectHttpListener.class.getName();

    @Override
    public void handleResponse(String response) {
        try {
            onSuccess(new JSONObject(response));
        } catch (JSONException e) {
            Log.e(TAG, "转换JSON错误", e);
            onFailure(new HttpError(ErrorCode.GSON_CONVERT, "数据转换错误"));
        } finally {
            // Runs after success and after a parse failure alike; a parse failure is reported as
            // GSON_CONVERT.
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
