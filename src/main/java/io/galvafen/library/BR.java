/*
 * Integer ids for data-binding variables; IncludeLoadingBinding.setVariable accepts vh, adapter
 * and data by these values, and _all is 0.
 */
package io.galvafen.library;

public class BR {
    public static final int _all = 0;
    public static final int adapter = 1;
    public static final int builder = 2;
    public static final int celebrity = 3;
    public static final int data = 4;
    public static final int image = 5;
    public static final int model = 6;
    public static final int review = 7;
    public static final int subject = 8;
    public static final int vh = 9;
}
