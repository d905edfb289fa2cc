/*
 * TwoLevelCache encodes each value on put and decodes it on get.
 */
package io.galvafen.app.gcache.interfaces;

/**
 * Turns cached values into bytes for the disk and back.
 */
public interface Transcoder<T> {

    byte[] encode(T value);

    T decode(byte[] data);
}
