package io.galvafen.library.util;

/**
 * Null-safe string checks.
 */
public class Strings {

    /**
     * True for null and for "" (whitespace counts as content).
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * True when both are null or both hold the same characters.
     */
    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
