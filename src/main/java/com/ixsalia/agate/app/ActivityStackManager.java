package com.ixsalia.agate.app;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The open screens of the catering assistant, in the order they were pushed; held weakly so a
 * destroyed screen drops out by itself.
 */
public final class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final List<WeakReference<Activity>> stack = new ArrayList<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void push(Activity activity) {
        stack.add(new WeakReference<>(activity));
    }

    /**
     * Finishes every open screen whose class is not in exceptClasses (all of them when it is null).
     */
    public synchronized void finishAllExcept(List<Class<?>> exceptClasses) {
        Iterator<WeakReference<Activity>> iterator = stack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next().get();
            if (activity == null || activity.isFinishing()) {
                iterator.remove();
            } else if (exceptClasses == null || !exceptClasses.contains(activity.getClass())) {
                activity.finish();
                iterator.remove();
            }
        }
    }
}
