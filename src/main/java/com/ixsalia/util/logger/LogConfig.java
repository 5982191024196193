/*
 * Holds logger settings with fixed defaults: two methods, thread info shown, zero offset and FULL
 * level. The class has no setters, so these values stay as initialized.
 */
package com.ixsalia.util.logger;

/**
 * The settings of the logger.
 */
public final class LogConfig {

    private LogPrinter printer;

    private int methodCount = 2;
    private boolean showThreadInfo = true;
    private int offset = 0;
    private LogLevel level = LogLevel.FULL;

    public LogLevel getLevel() {
        return level;
    }

    /**
     * Creates a DefaultLogPrinter on the first call and returns that same instance on later calls.
     */
    public LogPrinter getPrinter() {
        if (printer == null) {
            printer = new DefaultLogPrinter();
        }
        return printer;
    }

    public int getMethodCount() {
        return methodCount;
    }

    public int getOffset() {
        return offset;
    }

    public boolean isShowThreadInfo() {
        return showThreadInfo;
    }
}
