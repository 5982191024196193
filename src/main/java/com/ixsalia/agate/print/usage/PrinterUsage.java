/*
 * Keeps a printer's usage as one of four shared instances keyed by an int code. getUsage maps a
 * code back to its constant, and equals compares codes, so a deserialized copy, which Java
 * serialization creates as a new object, still equals its constant even though == would fail.
 */
package com.ixsalia.agate.print.usage;

import java.io.Serializable;

public class PrinterUsage implements Serializable {
	private static final long serialVersionUID = 1L;

	public final static int CODE_UNSPECIFIED = 0;
	public final static int CODE_RECEIPT = 1;
	public final static int CODE_TAG = 2;
	public final static int CODE_KITCHEN = 3;

	public final static PrinterUsage USAGE_UNSPECIFIED = new PrinterUsage(CODE_UNSPECIFIED);
	public final static PrinterUsage USAGE_RECEIPT = new PrinterUsage(CODE_RECEIPT);
	public final static PrinterUsage USAGE_TAG = new PrinterUsage(CODE_TAG);
	public final static PrinterUsage USAGE_KITCHEN = new PrinterUsage(CODE_KITCHEN);

	private final int mUsage;

	private PrinterUsage(int usage) {
		mUsage = usage;
	}

	public int getCode() {
		return mUsage;
	}

	/**
	 * 根据 CODE 返回实例 {@link PrinterUsage}
	 *
	 * @param code 选择的 {@link PrinterUsage#CODE_UNSPECIFIED}、{@link PrinterUsage#CODE_RECEIPT}、{@link PrinterUsage#CODE_TAG}、{@link PrinterUsage#CODE_KITCHEN}
	 * @return 如果 {@code code}是以上4个能匹配的，就会返回相应的实例。否则，返回 null
	 */
	public static PrinterUsage getUsage(int code) {
		// Returns the shared constant rather than a new object, e.g. getUsage(2) gives USAGE_TAG,
		// while an unknown code such as 7 gives null, which callers must check.
		switch (code) {
			case CODE_UNSPECIFIED:
				return USAGE_UNSPECIFIED;
			case CODE_RECEIPT:
				return USAGE_RECEIPT;
			case CODE_TAG:
				return USAGE_TAG;
			case CODE_KITCHEN:
				return USAGE_KITCHEN;
			default:
				return null;
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		// Matches any PrinterUsage with the same code, regardless of identity.
		if (obj instanceof PrinterUsage) {
			return ((PrinterUsage) obj).mUsage == mUsage;
		}
		return false;
	}
}
