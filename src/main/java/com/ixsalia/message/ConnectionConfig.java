package com.ixsalia.message;

import java.util.concurrent.TimeUnit;

/**
 * How the message system talks to its server: the connection timeout.
 */
public final class ConnectionConfig {

    final long timeoutMillis;

    private ConnectionConfig(Builder builder) {
        timeoutMillis = builder.timeoutMillis;
    }

    public static final class Builder {
        private long timeoutMillis = TimeUnit.SECONDS.toMillis(10);

        public Builder timeout(long timeout, TimeUnit unit) {
            timeoutMillis = unit.toMillis(timeout);
            return this;
        }

        public ConnectionConfig build() {
            return new ConnectionConfig(this);
        }
    }
}
