package com.ixsalia.agate.print.cardreader;

import android.content.Context;

/**
 * The one listener the card readers deliver card numbers to (the screen waiting for a card), or
 * none.
 */
public class CardReaderListenerRegistry {

    private static CardReaderListenerRegistry instance;

    private CardReaderListener callback;

    public static synchronized CardReaderListenerRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new CardReaderListenerRegistry();
        }
        return instance;
    }

    public void setCallback(CardReaderListener callback) {
        this.callback = callback;
    }
}
