package com.mw.reader;

/**
 * Stand-in for the Mingwah card-reader SDK (not served by the registry): the link to a reader
 * device that MifareCard sends its command frames through.
 */
public interface ReaderLink {

    boolean isOpen();

    /** The reply timeout in ms. */
    int getTimeout();

    /** Sends one frame and returns the reader's reply frame, or null when none came in time. */
    byte[] transceive(byte[] frame, int timeout);
}
