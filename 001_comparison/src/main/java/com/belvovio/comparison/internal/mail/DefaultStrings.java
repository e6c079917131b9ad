/*
 * Holds four static default strings behind getters: two are decoded once by StringDecoder when the
 * class loads, two are literals, and no code in the class reassigns any of them.
 */
package com.belvovio.comparison.internal.mail;

public class DefaultStrings {
	private static String primaryDefault = StringDecoder.decode(new byte[] {});
	private static String secondaryDefault = StringDecoder.decode(new byte[] {});
	private static String defaultValue = "";
	private static String defaultLabel = "";

	public static String getPrimaryDefault() {
		return primaryDefault;
	}

	public static String getSecondaryDefault() {
		return secondaryDefault;
	}

	public static String getDefaultValue() {
		return defaultValue;
	}

	public static String getDefaultLabel() {
		return defaultLabel;
	}
}
