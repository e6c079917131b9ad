package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.thirdparty.runtime.net.internal.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Extensions;

@Extensions
public final class BooleanExtensions {
	public static int compareTo(boolean value, boolean b) {
		if (value == b) {
			return 0;
		}
		// false sorts before true.
		return value == false ? -1 : 1;
	}

	public static boolean equals(boolean value, boolean b) {
		return value == b;
	}

	public static int getHashCode(boolean value) {
		return value ? 1 : 0;
	}

	/**
	 * Converts the specified string representation of a logical value to its Boolean equivalent.
	 * @param value A string containing the value to parse.
	 * @return true if value is equivalent to the value of TrueString; or false if value is equivalent to the value of FalseString.
	 * @exception ArgumentNullException value is null.
	 * @exception FormatException value does not equal TrueString or FalseString.
	 */
	public static boolean parse(String value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		// Surrounding whitespace is ignored, so " true " parses.
		value = StringExtensions.trim(value);
		// Case-insensitive invariant comparison, so TRUE and true both match.
		if (StringExtensions.compare(value, "True", true, CultureInfo.getInvariantCulture()) == 0) {
			return true;
		}
		if (StringExtensions.compare(value, "False", true, CultureInfo.getInvariantCulture()) == 0) {
			return false;
		}
		throw new FormatException("Value is not equivalent to either TrueString or FalseString.");
	}

	/**
	 * Converts the string representation of a logical value to its Boolean equivalent.
	 * @param value A string containing the value to parse.
	 * @param result A Boolean object that, upon return, contains true if value was converted successfully; otherwise, false.
	 * @return true if value was converted successfully; otherwise, false.
	 * <p>Return one element array.</p>
	 */
	public static boolean tryParse(String value, boolean[] result) {
		// Cleared first so that every failed parse leaves false in result.
		result[0] = false;
		// Null returns false here instead of the exception parse would throw.
		if (value == null) {
			return false;
		}
		value = StringExtensions.trim(value);
		boolean r = false;
		// Only FormatException is absorbed. It means the text matched neither name.
		try {
			result[0] = parse(value);
			r = true;
		} catch (FormatException e) {
		}
		return r;
	}

	/**
	 * Converts the specified Boolean value to its equivalent string representation.
	 * @param value A Boolean value.
	 * @return TrueString if value is true or FalseString if value is false.
	 */
	public static String toString(boolean value) {
		if (value == false) {
			// Capitalized names match the spellings parse accepts.
			return "False";
		}
		return "True";
	}

}
