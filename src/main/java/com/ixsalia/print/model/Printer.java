package com.ixsalia.print.model;

/**
 * Interface for printers.
 */
public interface Printer {

    /**
     * @return <code>true</code> if this printer is currently connected.
     */
    boolean isConnected();

    /**
     * Sets a printer listener.
     */
    void setListener(Listener listener);

    /**
     * Starts the printer.
     */
    void start();

    /**
     * Listener interface for listeners interested in state changes of
     * printers.
     */
    public interface Listener {

        /**
         * Invoked when this printer has been connected.
         */
        void onConnected();

        /**
         * Invoked when this printer has finished.
         */
        void onFinished();

        /**
         * Invoked when this printer has failed.
         */
        void onFailed();

        /**
         * Invoked when an entry is added to this printer.
         */
        void onEntryAdded(PrintJobFactory entry);

    }
}
