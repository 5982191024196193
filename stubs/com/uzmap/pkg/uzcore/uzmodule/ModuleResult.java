package com.uzmap.pkg.uzcore.uzmodule;

/**
 * Stand-in for the APICloud engine's module call result (not served by the registry): the value a
 * module call returns to the page.
 */
public class ModuleResult {

    protected final Object value;

    public ModuleResult() {
        value = null;
    }

    public ModuleResult(int value) {
        this.value = value;
    }

    public ModuleResult(long value) {
        this.value = value;
    }

    public ModuleResult(String value) {
        this.value = value;
    }

    public ModuleResult(boolean value) {
        this.value = value;
    }
}
