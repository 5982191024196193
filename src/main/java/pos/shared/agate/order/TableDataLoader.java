package pos.shared.agate.order;

import android.os.Handler;

import pos.shared.agate.utils.result.RequestResult;

/**
 * Carries the results of the table tab's requests to its handler (message 1, obj the
 * RequestResult); once stopped, results of requests already under way are dropped.
 */
public class TableDataLoader {

    public static final int MSG_RESULT = 1;

    private Handler handler;
    private String serverConfig;
    private volatile boolean stopped;

    public void bind(Handler handler, String serverConfig) {
        this.handler = handler;
        this.serverConfig = serverConfig;
        stopped = false;
    }

    public String getServerConfig() {
        return serverConfig;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean isStopped() {
        return stopped;
    }

    /** Forgets the handler, so nothing more is delivered until the next bind. */
    public void stop() {
        handler = null;
    }

    public void deliver(RequestResult result) {
        Handler target = handler;
        if (!stopped && target != null) {
            target.obtainMessage(MSG_RESULT, result).sendToTarget();
        }
    }
}
