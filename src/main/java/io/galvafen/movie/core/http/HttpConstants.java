/*
 * Shared HTTP settings: a debug flag, UTF-8 parameter encoding, an 8000 ms timeout, up to 5
 * retries and a backoff multiplier of 2.
 */
package io.galvafen.movie.core.http;

public class HttpConstants {
    /**
     * 调是的时候, 为true
     */
    public static final boolean DEBUG = true;

    /**
     * 默认数据编码 UTF-8
     */
    public static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /** 默认请求的最大时间 */
    public static final int REQUEST_TIMEOUT_MS = 8000;
    public static final int REQUEST_MAX_RETRIES = 5;
    public static final float REQUEST_BACKOFF_MULT = 2.0f;
}
