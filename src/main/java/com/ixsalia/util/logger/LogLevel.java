/*
 * Two logger levels: FULL, which is the LogConfig default, and NONE.
 */
package com.ixsalia.util.logger;

public enum LogLevel {
    FULL,
    NONE
}
