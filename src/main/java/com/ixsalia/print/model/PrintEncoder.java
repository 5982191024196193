package com.ixsalia.print.model;

/**
 * Encodes a print content object into printer data.
 */
public interface PrintEncoder {

    /**
     * Encodes the given content into a byte array.
     */
    byte[] encode(PrintContent content, PrinterInfo printer);

    /**
     * A factory for encoders.
     */
    interface Factory {

        /**
         * Creates an encoder for the given printer, which encode() also receives.
         */
        PrintEncoder create(PrinterInfo printer);
    }
}
