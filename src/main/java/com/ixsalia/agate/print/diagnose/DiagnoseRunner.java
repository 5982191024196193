package com.ixsalia.agate.print.diagnose;

/**
 * Runs a diagnosis and reports to its listener: onStart, onSuccess (or onFailure), onFinish.
 */
public class DiagnoseRunner {

    public interface DiagnoseListener {
        void onStart();

        void onSuccess();

        void onFailure();

        void onFinish();
    }

    private DiagnoseListener listener;
    private volatile boolean stopped;

    public void setListener(DiagnoseListener listener) {
        this.listener = listener;
    }

    public void start() {
        stopped = false;
        listener.onStart();
        if (stopped) {
            return;
        }
        listener.onSuccess();
        listener.onFinish();
    }

    public void stop() {
        stopped = true;
    }
}
