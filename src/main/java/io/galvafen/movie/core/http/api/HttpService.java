package io.galvafen.movie.core.http.api;

import java.util.Map;

import org.json.JSONObject;

public interface HttpService {

    /**
     * 添加Header参数
     */
    public void addHeader(String name, String value);

    public Map<String, String> getHeaderMap();

    /**
     * 发起一个POST请求（RequestParams）
     */
    public void doPost(final String url, final Map<String, String> params, final HttpListener<?> responseHandler);

    /**
     * 发起一个POST请求（json）
     *
     * @param body            Jsonobject defination
     */
    public void doPost(final String url, final JSONObject body, final HttpListener<?> responseHandler);

    /**
     * 发起一个GET请求
     *
     * @param params          Get parameter
     */
    public void doGet(final String url, final Map<String,String> params, final HttpListener<?> responseHandler);

    /**
     * 发起一个GET请求
     *
     * @param params          Get parameter
     * @param timeoutMs       Request timeout time
     */
    public void doGet(final String url, final Map<String, String> params, final HttpListener<?> responseHandler,
                      int timeoutMs);
}
