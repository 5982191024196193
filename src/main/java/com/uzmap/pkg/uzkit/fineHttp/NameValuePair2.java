/*
 * Holds an immutable name/value pair whose value may be any object and is rendered through
 * toString. It also joins a list of pairs into a query-style string.
 */
package com.uzmap.pkg.uzkit.fineHttp;

import com.uzmap.pkg.common.util.StringUtil;

import java.util.List;

public class NameValuePair2 implements Cloneable {

	private final String name;
	private final Object value;

	public NameValuePair2(final String name, final Object value) {
		super();
		if (name == null)
			throw new IllegalArgumentException("name may not be null");
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * A null value is reported as the empty string, so this getter never returns null.
	 */
	public String getValue() {
		return this.value != null ? this.value.toString() : "";
	}

    @Override
	public String toString() {
		return "{"+this.name+"="+this.value+"}";
	}

	/**
	 * Returns null for a null or empty list. Names that StringUtil.isEmpty rejects are skipped,
	 * values are appended as they are, and '&' goes only between written pairs, e.g. [a=1, b=null]
	 * gives "a=1&b=".
	 */
	public static String formatParameters(final List<NameValuePair2> params) {
		if (params == null || params.isEmpty()) {
			return null;
		}
		
		StringBuffer sbuff = new StringBuffer();

		int size = params.size();
		for (int i = 0; i < size; i++) {
			NameValuePair2 parameter = params.get(i);
			String name = parameter.getName();
			String value = parameter.getValue();

			if (!StringUtil.isEmpty(name)) {
				if (value == null)
					value = "";
				if (sbuff.length() > 0) {
					sbuff.append("&");
				}
				sbuff.append(name).append("=").append(value);
			}
		}
		return sbuff.toString();
	}

}
