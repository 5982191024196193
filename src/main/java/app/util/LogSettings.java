/*
 * Holds a log level: 0 when logging is opened, 9 otherwise.
 */
package app.util;

public class LogSettings {
    private int level = 9;

    String tag = "tag";

    public LogSettings(boolean openLog) {
        if (openLog) {
            level = 0;
        } else {
            level = 9;
        }
    }
}
