package com.alibaba.mobileim.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Alibaba IM SDK's system-log writer (not served by the registry): while switched
 * on, lines go to the system log; it keeps none, so queries find nothing.
 */
public class TaoLog implements ILog {

    private boolean on;

    public void setLogSwitcher(boolean on) {
        this.on = on;
    }

    @Override
    public void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    @Override
    public void log(int logLevel, String tag, String msg) {
        if (on) {
            Log.println(logLevel, tag, msg);
        }
    }

    @Override
    public String getLogSession(int level, String tag) {
        return "";
    }

    @Override
    public String getLogSession(String tag) {
        return "";
    }

    @Override
    public String getLogSessionByPattern(String tag) {
        return "";
    }

    @Override
    public String getAllLogSession() {
        return "";
    }

    @Override
    public List<CustomLog> fetchCustomLog(String tagPattern) {
        return new ArrayList<CustomLog>();
    }
}
