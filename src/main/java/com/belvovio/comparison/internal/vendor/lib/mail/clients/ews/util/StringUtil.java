/*
 * Static string helpers that tolerate null: one compares for equality and counts two nulls as
 * equal, the other treats null the same as empty.
 */
package com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util;

public final class StringUtil {
	private StringUtil() {
		super();
	}

	public static boolean nullSafeEquals(String x, String y) {
		return (x == null ? y == null : x.equals(y));
	}

	public static boolean isNullOrEmpty(String value) {
		return value == null ? true : value.isEmpty();
	}
}
