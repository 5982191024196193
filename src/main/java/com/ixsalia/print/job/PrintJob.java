package com.ixsalia.print.job;

import android.content.Context;

/**
 * One step of a printer diagnosis, run by a PrintJobRunner off the main thread. Its result state
 * is STATE_WAITING until it runs, then STATE_RUNNING, and it ends STATE_SUCCESS or STATE_FAILED
 * with a message.
 */
public abstract class PrintJob {

    public static final int STATE_WAITING = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;

    public static class Result {
        public volatile int state = STATE_WAITING;
        public volatile String message = "";
    }

    /** Told of every state change, on the thread that runs the job. */
    public interface Listener {
        void onStateChanged(PrintJob job);
    }

    protected final Context context;
    private final Result result = new Result();
    private Listener listener;

    protected PrintJob(Context context) {
        this.context = context;
    }

    /** What the step checks, as the user reads it. */
    public abstract String getTitle();

    /** Does the check; a false answer (or an exception) fails the step with the message set. */
    protected abstract boolean check(Result result) throws Exception;

    public Result getResult() {
        return result;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void setState(int state) {
        result.state = state;
        Listener current = listener;
        if (current != null) {
            current.onStateChanged(this);
        }
    }

    public void run() {
        setState(STATE_RUNNING);
        boolean success;
        try {
            success = check(result);
        } catch (Exception e) {
            result.message = String.valueOf(e.getMessage());
            success = false;
        }
        setState(success ? STATE_SUCCESS : STATE_FAILED);
    }
}
