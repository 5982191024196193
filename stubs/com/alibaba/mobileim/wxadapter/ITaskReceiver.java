package com.alibaba.mobileim.wxadapter;

/**
 * Stand-in for the Alibaba IM SDK's task event receiver (not served by the registry).
 */
public interface ITaskReceiver {

    void onTaskBegin(int taskId, Object result, Runnable runnable);
}
