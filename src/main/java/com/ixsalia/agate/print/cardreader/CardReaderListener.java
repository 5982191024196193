package com.ixsalia.agate.print.cardreader;

/**
 * Told of the card numbers a card reader delivers.
 */
public interface CardReaderListener {

    void onCardRead(String cardNumber);
}
