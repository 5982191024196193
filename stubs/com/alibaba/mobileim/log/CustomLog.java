package com.alibaba.mobileim.log;

/**
 * Stand-in for the Alibaba IM SDK's kept log line (not served by the registry): its text is
 * "level@tag: message", the form TagPattern matches.
 */
public class CustomLog {

    public final int logLevel;
    public final String tag;
    public final String msg;

    public CustomLog(int logLevel, String tag, String msg) {
        this.logLevel = logLevel;
        this.tag = tag;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return logLevel + TagPattern.tagSeparator + tag + ": " + msg;
    }
}
