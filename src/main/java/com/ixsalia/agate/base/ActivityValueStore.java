package com.ixsalia.agate.base;

import java.util.HashMap;

/**
 * Values a screen keeps for itself or hands to the screens it opens.
 */
public final class ActivityValueStore {

    private ActivityValueStore() {
    }

    public static class Values extends HashMap<String, Object> {
    }
}
