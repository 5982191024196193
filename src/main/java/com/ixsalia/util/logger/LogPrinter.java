package com.ixsalia.util.logger;

/**
 * Log printer.
 */
public interface LogPrinter {
    /**
     * Print verbose msg
     */
    void v(String tag, String msg);

    /**
     * Print debug msg
     */
    void d(String tag, String msg);

    /**
     * Print info msg
     */
    void i(String tag, String msg);

    /**
     * Print warn msg
     */
    void w(String tag, String msg);

    /**
     * Print error msg
     */
    void e(String tag, String msg);

    /**
     * Takes the same tag and message pair as the level methods above.
     */
    void a(String tag, String msg);
}
