package com.alibaba.mobileim.log;

import java.util.List;

/**
 * Stand-in for the Alibaba IM SDK's log contract (not served by the registry): writing lines and
 * reading back the kept ones by tag, level or pattern.
 */
public interface ILog {

    void d(String tag, String msg);

    void i(String tag, String msg);

    void log(int logLevel, String tag, String msg);

    String getLogSession(int level, String tag);

    String getLogSession(String tag);

    String getLogSessionByPattern(String tag);

    String getAllLogSession();

    List<CustomLog> fetchCustomLog(String tagPattern);
}
