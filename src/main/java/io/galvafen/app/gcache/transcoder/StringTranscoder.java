/*
 * Any value is stored as its String.valueOf text, so get hands back a String rather than the
 * original object.
 */
package io.galvafen.app.gcache.transcoder;

import io.galvafen.app.gcache.interfaces.Transcoder;

import java.nio.charset.Charset;

/**
 * Stores values as UTF-8 text.
 */
public class StringTranscoder implements Transcoder<Object> {
    /**
     * UTF-8 is used both ways, so encode and decode round-trip any text.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    @Override
    public byte[] encode(Object value) {
        return String.valueOf(value).getBytes(UTF_8);
    }

    @Override
    public Object decode(byte[] data) {
        return new String(data, UTF_8);
    }
}
