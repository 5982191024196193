package com.ixsalia.print.model;

/**
 * A printer transport of one type (USB, network, Bluetooth, serial) that can also read the
 * printer's answer.
 */
public interface PrinterManager extends PrinterConnection {

    /**
     * Reads what the printer has sent into buffer.
     *
     * @return the byte count read, or -1 when the printer cannot be reached.
     */
    int read(PrinterInfo info, byte[] buffer);
}
