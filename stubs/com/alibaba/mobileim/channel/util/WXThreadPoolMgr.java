package com.alibaba.mobileim.channel.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Alibaba IM SDK's thread pool (not served by the registry): background work runs
 * on a shared pool.
 */
public class WXThreadPoolMgr {

    private static final WXThreadPoolMgr instance = new WXThreadPoolMgr();

    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static WXThreadPoolMgr getInstance() {
        return instance;
    }

    public void doAsyncRun(Runnable task) {
        pool.execute(task);
    }
}
