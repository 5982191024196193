/*
 * Represents a card reader usage as an integer code, with three shared instances: unspecified, IC
 * and magnetic.
 */
package com.ixsalia.print.cardreader;

import java.io.Serializable;

public class CardReaderUsage implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int CODE_UNSPECIFIED = 0;
	public static final int CODE_IC = 1;
	public static final int CODE_MAGNETIC = 2;
	
	public static final CardReaderUsage USAGE_UNSPECIFIED = new CardReaderUsage(CODE_UNSPECIFIED);
	public static final CardReaderUsage USAGE_IC = new CardReaderUsage(CODE_IC);
	public static final CardReaderUsage USAGE_MAGNETIC = new CardReaderUsage(CODE_MAGNETIC);
	
	private final int mUsage;
	
	/**
	 * Private, so code outside this class obtains instances through the constants or getUsage.
	 */
	private CardReaderUsage(int usage) {
		mUsage = usage;
	}
	
	/**
	 * Returns the shared constant for codes 0, 1 and 2; any other code, for example 5, yields
	 * null.
	 */
	public static CardReaderUsage getUsage(int code) {
		CardReaderUsage usage = null;
		switch (code) {
		case CODE_UNSPECIFIED:
			usage = USAGE_UNSPECIFIED;
			break;
		case CODE_IC:
			usage = USAGE_IC;
			break;
		case CODE_MAGNETIC:
			usage = USAGE_MAGNETIC;
			break;
		}
		
		return usage;
	}
	
	public int getCode() {
		return mUsage;
	}
	
	/**
	 * Compares codes rather than identity, so a deserialized instance with code 1 still equals
	 * USAGE_IC.
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		
		if (obj == this) {
			return true;
		}
		
		boolean isEqual = false;
		if (obj instanceof CardReaderUsage) {
			CardReaderUsage usage = (CardReaderUsage)obj;
			isEqual = (usage.mUsage == mUsage);
		}
		
		return isEqual;
	}
}
