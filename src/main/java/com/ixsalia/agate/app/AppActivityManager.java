package com.ixsalia.agate.app;

/**
 * Which screen of the catering assistant is in front.
 */
public final class AppActivityManager {

    private static final AppActivityManager INSTANCE = new AppActivityManager();

    private Class<?> current;

    private AppActivityManager() {
    }

    public static AppActivityManager getInstance() {
        return INSTANCE;
    }

    public void setCurrent(Class<?> activityClass) {
        current = activityClass;
    }
}
