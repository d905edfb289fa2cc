/*
 * Internal error codes for HttpError: 0 means no error, and the failure codes are consecutive
 * values starting at 0x1000000.
 */
package io.galvafen.movie.core.http.response;

public class ErrorCode {
	/**
	 * 没有错误
	 */
	public static final int NO_ERROR = 0;
	/**
	 * 网络请求错误
	 */
	public static final int REQUEST_ERROR = 0x1000000;
	/**
	 * 无数据 或 转换数据错误
	 */
	public static final int RESPONSE_NULL = 0x1000001;
	/**
	 * 返回的数据有误
	 */
	public static final int RESPONSE_ERROR_NULL = 0x1000002;
	/**
	 * Gson类型转换错误
	 */
	public static final int GSON_CONVERT = 0x1000003;
}
