/*
 * Base for printers that keeps a status code and a map of print job factories, and forwards each
 * transition to an optional listener. connect sets status 2, fail sets 3 and finish sets 5, and
 * only status 2 counts as connected. Each transition stores the status before notifying, so a
 * listener calling isConnected already sees the new value.
 */
package com.ixsalia.print.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractPrinter implements Printer {

    private Listener listener;

    private int status;

    /**
     * Keyed by each job's info identifier; adding a job with an identifier already present
     * replaces the earlier one, and the listener is still told about the addition.
     */
    private Map<String, PrintJobFactory> entries = new ConcurrentHashMap<String, PrintJobFactory>();

    @Override
    public boolean isConnected() {
        return status == 2;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    protected void finish() {
        setStatus(5);

        Listener listener = getListener();
        if (listener != null) {
            listener.onFinished();
        }
    }

    protected void fail() {
        setStatus(3);

        Listener listener = getListener();
        if (listener != null) {
            listener.onFailed();
        }
    }

    protected void addEntry(PrintJobFactory job) {
        entries.put(job.getInfo().getIdentifier(), job);

        Listener listener = getListener();
        if (listener != null) {
            listener.onEntryAdded(job);
        }
    }

    protected void connect() {
        setStatus(2);

        Listener listener = getListener();
        if (listener != null) {
            listener.onConnected();
        }
    }

    protected void setStatus(int status) {
        this.status = status;
    }
}
