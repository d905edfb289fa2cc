package io.galvafen.movie.core.cache;

/**
 * CacheTime 毫秒
 */

public class CacheTime {

    /** 不缓存 */
    public static final int NONE = 0;

    /** 半分钟 */
    public static final int HALF_MINUTE = 30 * 1000;

    /** 一分钟 */
    public static final int ONE_MINUTE = 60 * 1000;

    /** 5分钟 */
    public static final int FIVE_MINUTE = 300 * 1000;

    /** 15分钟 */
    public static final int FIFTEEN_MINUTE = 900 * 1000;

    /** 10分钟 */
    public static final int TEN_MINUTE = 600 * 1000;

    /** 半小时 */
    public static final int HALF_HOUR = 1800 * 1000;

    /** 一小时 */
    public static final int HOUR = 3600 * 1000;

    /** 一天 */
    public static final int DAY = 86400 * 1000;

    /** 一周 */
    public static final int WEEK = 604800 * 1000;

}
