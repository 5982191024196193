package com.uzmap.pkg.uzcore.uzmodule.bridge;

import com.uzmap.pkg.uzcore.uzmodule.ModuleResult;

public class ModuleResultValue extends ModuleResult {

    private static final ModuleResultValue EMPTY_RESULT = new ModuleResultValue();

    public ModuleResultValue() {
    }

    public ModuleResultValue(int i) {
        super(i);
    }

    public ModuleResultValue(long l) {
        super(l);
    }

    public ModuleResultValue(String s) {
        super(s);
    }

    public ModuleResultValue(boolean flag) {
        super(flag);
    }

}
