/*
 * Logging backend contract: init with a tag, then write normal or error messages.
 */
package com.ixsalia.util.logger;

public interface LogEngine {

    LogConfig init(String tag);

    void write(String s, Object... objects);

    void writeError(String s, Object... objects);
}
