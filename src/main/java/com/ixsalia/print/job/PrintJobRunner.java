package com.ixsalia.print.job;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs diagnosis steps off the main thread, one after the other (the default) or all at once, and
 * tells its listener on the main thread.
 */
public class PrintJobRunner {

    public interface Listener {
        void onStart();

        void onJobStarted();

        void onJobFinished();

        void onFinished();
    }

    private final ArrayList<PrintJob> jobs = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean sequential = true;
    private Listener listener;
    private ExecutorService executor;
    private volatile boolean cancelled = false;
    private int remaining;

    public void setSequential(boolean sequential) {
        this.sequential = sequential;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void addJob(PrintJob job) {
        jobs.add(job);
    }

    private void tell(final int event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || cancelled) {
                    return;
                }
                switch (event) {
                    case 0:
                        listener.onStart();
                        break;
                    case 1:
                        listener.onJobStarted();
                        break;
                    case 2:
                        listener.onJobFinished();
                        break;
                    default:
                        listener.onFinished();
                }
            }
        });
    }

    public void start() {
        cancelled = false;
        remaining = jobs.size();
        executor = sequential ? Executors.newSingleThreadExecutor()
                : Executors.newFixedThreadPool(Math.max(1, jobs.size()));
        tell(0);
        for (final PrintJob job : jobs) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (cancelled) {
                        return;
                    }
                    tell(1);
                    job.run();
                    tell(2);
                    synchronized (PrintJobRunner.this) {
                        if (--remaining == 0) {
                            tell(3);
                        }
                    }
                }
            });
        }
        executor.shutdown();
    }

    /** Stops the steps not started yet; no more news reaches the listener. */
    public void cancel() {
        cancelled = true;
        if (executor != null) {
            executor.shutdownNow();
        }
    }
}
