package app.protocol;

import app.connection.ConnectionHolder;

/**
 * Whether requests can go to the cash-register host now: the held channel is active.
 */
public class ProtocolChecker {

    public boolean check() {
        return ConnectionHolder.isChannelActive();
    }
}
