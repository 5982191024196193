package com.ixsalia.util.logger;

/**
 * Formats each message with its arguments (String.format) and hands it to the configured printer
 * under the tag given to init, unless the level is NONE.
 */
public class DefaultLogEngine implements LogEngine {
    private String tag;
    private final LogConfig config = new LogConfig();

    @Override
    public LogConfig init(String tag) {
        this.tag = tag;
        return config;
    }

    @Override
    public void write(String s, Object... objects) {
        if (config.getLevel() != LogLevel.NONE) {
            config.getPrinter().d(tag, format(s, objects));
        }
    }

    @Override
    public void writeError(String s, Object... objects) {
        if (config.getLevel() != LogLevel.NONE) {
            config.getPrinter().e(tag, format(s, objects));
        }
    }

    private static String format(String s, Object... objects) {
        return objects == null || objects.length == 0 ? s : String.format(s, objects);
    }
}
