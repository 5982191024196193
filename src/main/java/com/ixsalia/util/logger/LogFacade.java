/*
 * Wraps a DefaultLogEngine bound to one tag and forwards format strings and arguments unchanged to
 * its write and writeError.
 */
package com.ixsalia.util.logger;

public final class LogFacade {
    private LogEngine engine = new DefaultLogEngine();

    public LogFacade(String tag) {
        initEngine(tag);
    }

    private LogConfig initEngine(String tag) {
        // Replaces the engine from the field initializer, so each facade uses an engine
        // initialized with its own tag.
        this.engine = new DefaultLogEngine();
        return this.engine.init(tag);
    }

    public void write(String format, Object... args) {
        this.engine.write(format, args);
    }

    public void writeError(String format, Object... args) {
        this.engine.writeError(format, args);
    }
}
