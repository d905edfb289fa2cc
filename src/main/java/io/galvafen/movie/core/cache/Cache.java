package io.galvafen.movie.core.cache;

public interface Cache {
    /**
     * 放入缓存
     *
     * @param key   缓存Key
     * @param value 缓存值
     */
    public void put(String key, long value);

    /**
     * 放入缓存
     *
     * @param key       缓存Key
     * @param value     缓存值
     * @param cacheTime 过期时间 毫秒
     */
    public void put(String key, long value, int cacheTime);

    /**
     * 放入缓存
     *
     * @param key   缓存Key
     * @param value 缓存值
     */
    public void put(String key, String value);

    /**
     * 放入缓存
     *
     * @param key       缓存Key
     * @param value     缓存值
     * @param cacheTime 过期时间 毫秒
     */
    public void put(String key, String value, int cacheTime);

    /**
     * 取出缓存
     */
    public String getString(String key);

    /**
     * 取出缓存
     */
    public long getLong(String key);

    /**
     * 清除所有缓存
     */
    public void clear();
}
