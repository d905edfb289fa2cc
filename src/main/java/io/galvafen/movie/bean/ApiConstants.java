/*
 * Holds the API key and the request addresses; each endpoint constant is the shared base address
 * plus a movie path, and the dev and production bases are the same base.
 */
package io.galvafen.movie.bean;

/**
 * 项目常量配置
 */
public class ApiConstants {

    public static final String API_KEY = "YOUR_API_KEY";

    private static final String BASE_URL = "https://api.douban.com/v2";

    /**
     * 正式环境
     */
    private static final String URL_REAL = BASE_URL;

    /**
     * 开发环境
     */
    private static final String URL_DEV = BASE_URL;

    // 正在上映的电影
    public static final String URL_NOW_PALYING = URL_DEV + "/movie/nowplaying";

    /** 电影搜索 */
    public static final String URL_SEARCH = URL_DEV + "/movie/search";

    /** 电影条目 */
    public static final String URL_SUBJECT = URL_DEV + "/movie/subject";

}
