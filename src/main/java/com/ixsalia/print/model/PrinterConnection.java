package com.ixsalia.print.model;

/**
 * Connection for transferring data to a physical printer.
 */
public interface PrinterConnection {

    /**
     * Connects/establishes channel to the printer.
     *
     * @param printer The printer to connect to
     *
     * @return <code>true</code> if connection was successful.
     */
    boolean connect(PrinterInfo printer);

    /**
     * Sends data to the printer.
     */
    void print(PrintJob job);

    /**
     * @return <code>true</code> if a connection has been established.
     */
    boolean isConnected(PrinterInfo printer);
}
