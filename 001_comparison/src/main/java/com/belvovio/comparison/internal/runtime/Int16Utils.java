/*
 * Static wrappers that hand 16-bit integer parsing to Int16Parser and formatting to
 * NumberFormatter, passing the caller's style or format and provider through unchanged.
 */
package com.belvovio.comparison.internal.runtime;

import com.belvovio.comparison.internal.runtimeannotations.StaticClass;
import com.belvovio.comparison.internal.runtimesupport.numbers.Int16Parser;
import com.belvovio.comparison.internal.runtimesupport.numbers.NumberFormatter;

@StaticClass
public final class Int16Utils {
	public static short parseInt16(String s, int format, IFormatProvider provider) {
		return Int16Parser.parseStyled(s, format, provider);
	}

	public static String toStringInt16(short value, IFormatProvider provider) {
		// Makes the same formatter call as formatInt16 below, but with a null format string
		// instead of a caller's format. The formatter takes the format first and the value second.
		return NumberFormatter.formatInt16(null, value, provider);
	}

	public static String formatInt16(short value, String format, IFormatProvider provider) {
		return NumberFormatter.formatInt16(format, value, provider);
	}
}
