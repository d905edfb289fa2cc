package io.galvafen.movie;

/**
 * Build switches. debug turns on the full logging of web API traffic.
 */
public class DebugConfig {
    public static boolean debug = false;
}
