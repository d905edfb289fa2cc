package io.galvafen.library.core.cache;

/**
 * Description:缓存接口
 */
public interface Cache<K, V> {

    /**
     * 添加缓存，永久缓存
     */
    void put(K key, V value);


    /**
     * 添加缓存，并可以设置保存时间
     *
     * @param key   保存对象标记
     * @param value 保存对象
     * @param time  缓存时间(有效时间)
     */
    void put(K key, V value, int time);

    /**
     * 异步添加缓存，永久缓存
     */
    void putAsync(K key, V value);


    /**
     * 异步添加缓存，并可以设置保存时间
     *
     * @param key   保存对象标记
     * @param value 保存对象
     * @param time  缓存时间(有效时间)
     */
    void putAsync(K key, V value, int time);


    /**
     * 获取缓存
     */
    V get(K key);


    /**
     * 异步读取，回调读取后结果
     *
     * @param key     读取对象标记
     * @param onLoadListener 读取完成回调
     */
    <T> void getAsync(K key, CacheTarget<T> onLoadListener);

    /**
     * 移除指定缓存
     */
    void remove(K key);


    /**
     * 清除所有缓存
     */
    void clear();


    /**
     * 是否已经缓存
     */
    boolean contains(K key);
}
