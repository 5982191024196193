package startup;

import java.util.ArrayList;
import java.util.List;

import executor.BackgroundExecutor;

/**
 * Work to do once the program has started. run() hands every task added so far to the
 * background executor, once.
 */
public final class StartupTasks {

    private static final List<Runnable> tasks = new ArrayList<>();

    private StartupTasks() {
    }

    public static synchronized void add(Runnable task) {
        tasks.add(task);
    }

    public static synchronized void run() {
        for (Runnable task : tasks) {
            BackgroundExecutor.getInstance().execute(task);
        }
        tasks.clear();
    }
}
