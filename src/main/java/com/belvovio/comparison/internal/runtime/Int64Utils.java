/*
 * Static helpers for 64-bit longs: equality, hashing, and parsing through Int64Parser and
 * formatting through NumberFormatter. toString uses the DefaultFormatProvider instance.
 */
package com.belvovio.comparison.internal.runtime;

import com.belvovio.comparison.internal.runtime.formatting.DefaultFormatProvider;
import com.belvovio.comparison.internal.runtimeannotations.StaticClass;
import com.belvovio.comparison.internal.runtimesupport.numbers.Int64Parser;
import com.belvovio.comparison.internal.runtimesupport.numbers.NumberFormatter;

@StaticClass
public final class Int64Utils {
	public static boolean equalsInt64(long a, long b) {
		return a == b;
	}

	// folds the upper and lower 32 bits together
	public static int hashInt64(long x) {
		// For x = 0x0000000100000002, the low int is 2 and the high int is 1, giving 2 ^ 1 = 3.
		return (int) x ^ (int) (x >> 32);
	}

	/**
	 * Only MarkerB is caught, and then result[0] keeps its previous value. Any other exception
	 * reaches the caller, unlike tryParseInt32, which catches all exceptions.
	 */
	public static boolean tryParseInt64(String s, int style, IFormatProvider provider, long[] result) {
		try {
			result[0] = parseInt64(s, style, provider);
			return true;
		} catch (MarkerB ignore) {
			return false;
		}
	}

	public static long parseInt64Radix(String s, int rx) {
		return Int64Parser.parseRadix(s, rx);
	}

	public static long parseInt64(String s, int style, IFormatProvider provider) {
		return Int64Parser.parseStyled(s, style, provider);
	}

	public static String toString(long value) {
		return NumberFormatter.formatInt64(null, value, DefaultFormatProvider.getInstance());
	}

	public static String formatInt64Provider(long value, IFormatProvider provider) {
		return NumberFormatter.formatInt64(null, value, provider);
	}

	public static String formatInt64Full(long value, String format, IFormatProvider provider) {
		return NumberFormatter.formatInt64(format, value, provider);
	}
}
