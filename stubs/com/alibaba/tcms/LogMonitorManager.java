package com.alibaba.tcms;

import com.alibaba.mobileim.log.LogHelper;

/**
 * Stand-in for the Alibaba TCMS push SDK's log monitor (not served by the registry): a log line
 * pushed to the app is collected with the SDK's own log lines (LogHelper).
 */
public class LogMonitorManager {

    private static final LogMonitorManager instance = new LogMonitorManager();

    public static LogMonitorManager getInstance() {
        return instance;
    }

    public void pushLog(int level, String tag, String msg) {
        LogHelper.log(level, tag, msg);
    }
}
