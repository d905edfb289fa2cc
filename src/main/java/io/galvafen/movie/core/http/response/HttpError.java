/*
 * Describes a failed request by HTTP status, an API code and message (mapped by Gson from "code"
 * and "msg"), and an optional cause, and can show it as a toast. makeToast picks the text from
 * httpCode when that is non-zero and otherwise from the throwable's type, and it overwrites the
 * message field before showing it.
 */
package io.galvafen.movie.core.http.response;

import com.google.gson.annotations.SerializedName;

import io.galvafen.movie.AppContext;
import io.galvafen.movie.common.UIHelper;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

public class HttpError {

    /** http 返回code */
    private int httpCode;
    /** 接口的code */
    @SerializedName("code")
    private int code;

    /** 异常信息 */
    @SerializedName("msg")
    private String message = "未知错误";
    private Throwable throwable;

    public HttpError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public HttpError(int code, String message, int httpCode, Throwable throwable) {
        this.code = code;
        this.message = message;
        this.httpCode = httpCode;
        this.throwable = throwable;
    }

    /**
     * Leaves code at 0 and message at its default text.
     */
    public HttpError(int httpCode, Throwable throwable) {
        this.httpCode = httpCode;
        this.throwable = throwable;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        return "Error{" +
                "httpCode=" + httpCode +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", throwable=" + throwable +
                '}';
    }

    /**
     * Toast Message
     * @param context
     */
    public void makeToast(AppContext context) {
        // Only ErrorCode values replace the message here; another non-zero httpCode such as 404
        // keeps the current message. Errors built with (code, message), as the listeners build
        // GSON_CONVERT, leave httpCode at 0 and go to the throwable branch.
        if (httpCode != ErrorCode.NO_ERROR) {
            switch (httpCode) {
                case ErrorCode.RESPONSE_NULL:
                    message = "请求数据为空";
                    break;
                case ErrorCode.REQUEST_ERROR:
                    message = "网络异常，请求失败，请检查网络后重试";
                    break;
                case ErrorCode.RESPONSE_ERROR_NULL:
                    message = "网络不可用";
                    break;
                case ErrorCode.GSON_CONVERT:
                    message = "数据实体转换错误";
                    break;
            }
        } else {
            // Checked in order and the first match wins; with a null throwable or no match the
            // message stays as it was, such as the default text.
            if (throwable instanceof UnknownHostException) {
                message = "无法连接服务器，请检查网络后重试";
            } else if (throwable instanceof SocketTimeoutException) {
                message = "网络异常，读取数据超时，请检查网络后重试";
            } else if (throwable instanceof ConnectTimeoutException) {
                message = "网络异常，请求超时，请检查网络后重试";
            } else if (throwable instanceof HttpHostConnectException) {
                message = "网络异常，连接超时，请检查网络后重试";
            } else if (throwable instanceof HttpResponseException) {
                message = "网络异常，读取数据错误，请检查网络后重试";
            } else if (throwable instanceof SocketException) {
                message = "网络异常，读取数据错误，请检查网络后重试";
            } else if (throwable instanceof ConnectException) {
            }
        }
        // Shows whatever message holds after the branches above, so a later getMessage also
        // returns the replaced text.
        UIHelper.toastMessage(context, message);
    }
}
