package com.ixsalia.util.logger;

/**
 * Each instance owns its own engine; every write call is forwarded to it.
 */
public final class LogFacade {
    private LogEngine engine = new DefaultLogEngine();

    public LogFacade(String str) {
        initEngine(str);
    }

    private LogConfig initEngine(String str) {
        // Replaces the field's initial engine; the constructor discards the returned config.
        this.engine = new DefaultLogEngine();
        return this.engine.init(str);
    }

    public void write(String str, Object... objArr) {
        this.engine.write(str, objArr);
    }

    public void writeError(String str, Object... objArr) {
        this.engine.writeError(str, objArr);
    }
}
