package com.uzmap.pkg.uzcore.config;

/**
 * Stand-in for the APICloud engine's named configuration value (not served by the registry).
 */
public class NamedValue {

    public final String name;
    public final String value;

    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
