package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * One pool of daemon worker threads for work off the main thread, also usable as an RxJava
 * Scheduler and for delayed work.
 */
public class BackgroundExecutor implements Executor {

    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()), runnable -> {
                Thread thread = new Thread(runnable, "background");
                thread.setDaemon(true);
                return thread;
            });

    private static final BackgroundExecutor instance = new BackgroundExecutor();

    private static final Scheduler scheduler = Schedulers.from(executor);

    private BackgroundExecutor() {
    }

    public static BackgroundExecutor getInstance() {
        return instance;
    }

    public static ScheduledExecutorService getExecutor() {
        return executor;
    }

    public static Scheduler scheduler() {
        return scheduler;
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
