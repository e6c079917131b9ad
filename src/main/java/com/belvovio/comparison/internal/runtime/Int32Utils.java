/*
 * Static helpers for 32-bit ints. Comparison and equality are plain arithmetic; parsing goes to
 * Int32Parser and formatting to NumberFormatter. Where no provider is given, the
 * DefaultFormatProvider instance is used.
 */
package com.belvovio.comparison.internal.runtime;

import com.belvovio.comparison.internal.runtime.formatting.DefaultFormatProvider;
import com.belvovio.comparison.internal.runtimeannotations.StaticClass;
import com.belvovio.comparison.internal.runtimesupport.numbers.Int32Parser;
import com.belvovio.comparison.internal.runtimesupport.numbers.NumberFormatter;

@StaticClass
public final class Int32Utils {
	/**
	 * Returns exactly -1, 0 or 1 and avoids a - b, which can overflow. For example,
	 * Integer.MIN_VALUE - 1 wraps to a positive number.
	 */
	public static int compareInt32(int a, int b) {
		if (a < b)
			return -1;
		if (a > b)
			return 1;
		return 0;
	}

	public static boolean equals(int a, int b) {
		return a == b;
	}

	public static int ofInt32(int x) {
		return x;
	}

	public static int parseInt32Radix(String s, int rx) {
		return Int32Parser.parseRadix(s, rx);
	}

	public static int parseInt32(String s, IFormatProvider provider) {
		return Int32Parser.parse(s, provider);
	}

	public static int parseInt32Provider(String s, int style, IFormatProvider provider) {
		return Int32Parser.parseStyled(s, style, provider);
	}

	/**
	 * Any exception from parsing, whether from a null or malformed string or an overflow, gives
	 * false with result[0] set to 0. result must be non-null with at least one slot, because the
	 * catch block writes to it as well.
	 */
	public static boolean tryParseInt32(String s, int style, IFormatProvider provider, int[] result) {
		try {
			result[0] = parseInt32Provider(s, style, provider);
			return true;
		} catch (Exception ignore) {
			result[0] = 0;
			return false;
		}
	}

	public static boolean tryParseInt32Default(String s, int[] result) {
		// Same as tryParseInt32 with the fixed style value 7 and the default provider.
		return tryParseInt32(s, 7, DefaultFormatProvider.getInstance(), result);
	}

	public static String toString(int value) {
		// Differs from formatInt32Provider only in using the default provider; both pass a null
		// format.
		return NumberFormatter.formatInt32(null, value, DefaultFormatProvider.getInstance());
	}

	public static String formatInt32Provider(int value, IFormatProvider provider) {
		return NumberFormatter.formatInt32(null, value, provider);
	}

	public static String formatInt32WithFormat(int value, String format) {
		return NumberFormatter.formatInt32(format, value, DefaultFormatProvider.getInstance());
	}

	public static String formatInt32Full(int value, String format, IFormatProvider provider) {
		return NumberFormatter.formatInt32(format, value, provider);
	}
}
