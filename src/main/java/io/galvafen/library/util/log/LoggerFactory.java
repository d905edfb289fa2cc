package io.galvafen.library.util.log;

/**
 * Hands out loggers tagged with a class's simple name or a given tag.
 */
public class LoggerFactory {

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }
}
