package mainthread;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The main (UI) thread as an RxJava Scheduler.
 */
public final class MainThreadExecutor {

    private MainThreadExecutor() {
    }

    public static Scheduler scheduler() {
        return AndroidSchedulers.mainThread();
    }
}
