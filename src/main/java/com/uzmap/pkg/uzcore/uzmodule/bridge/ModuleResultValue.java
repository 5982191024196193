/*
 * Wraps an int, long, String or boolean in a ModuleResult through the matching superclass
 * constructor; the no-argument constructor gives an empty result, and one such instance is held in
 * EMPTY_RESULT.
 */
package com.uzmap.pkg.uzcore.uzmodule.bridge;

import com.uzmap.pkg.uzcore.uzmodule.ModuleResult;

public class ModuleResultValue extends ModuleResult {

    private static final ModuleResultValue EMPTY_RESULT = new ModuleResultValue();

    public ModuleResultValue() {
    }

    public ModuleResultValue(int value) {
        super(value);
    }

    public ModuleResultValue(long value) {
        super(value);
    }

    public ModuleResultValue(String value) {
        super(value);
    }

    public ModuleResultValue(boolean value) {
        super(value);
    }

}
