package com.ixsalia.agate.order;

import android.os.Handler;

/**
 * Waits for the host's answer: unless stopped first, sends message 0 to the handler when the
 * time is up.
 */
public class TimeOutController {

    private Handler handler;
    private volatile boolean stopped;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (!stopped && handler != null) {
                handler.sendEmptyMessage(0);
            }
        }
    };

    public void start(Handler handler, long timeoutMillis) {
        cancel();
        this.handler = handler;
        stopped = false;
        handler.postDelayed(timeout, timeoutMillis);
    }

    public void cancel() {
        if (handler != null) {
            handler.removeCallbacks(timeout);
        }
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }
}
