package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.globalization.NumberFormatInfo;
import com.belvovio.comparison.internal.thirdparty.runtime.net.internal.ms.core.System.ByteFormatter;
import com.belvovio.comparison.internal.thirdparty.runtime.net.internal.ms.core.System.ByteParser;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Extensions;

@Extensions
public final class ByteExtensions {
	public static int compareTo(byte a, byte b) {
		// Masking with 255 compares bytes as unsigned values from 0 to 255, so (byte)-1, which is
		// 255, sorts after 1.
		if ((a & 255) < (b & 255)) {
			return -1;
		}
		if ((a & 255) > (b & 255)) {
			return 1;
		}
		return 0;
	}

	public static int getHashCode(byte value) {
		// The hash is the unsigned value, so (byte)-128 hashes to 128.
		return value & 255;
	}

	/**
	 * Converts the string representation of a number in a specified style
	 * and culture-specific format to its Byte equivalent.
	 * @param s A string representing a number to convert.
	 * @param provider An object that provides culture-specific formatting information about s.
	 * @return A byte value that is equivalent to the number specified in the s parameter.
	 * @exception OverflowException s represents a number less than Byte.MinValue or greater than Byte.MaxValue.
	 * @exception FormatException s does not represent a number in a valid format.
	 */
	public static byte parse(String s, IFormatProvider provider) {
		// Parsing rules, range checks and the exceptions thrown all come from ByteParser.
		return ByteParser.parse(s, provider);
	}

	/**
	 * Converts the string representation of a number in a specified style
	 * and culture-specific format to its Byte equivalent.
	 * @param s A string representing a number to convert.
	 * @param numberStyles A bitwise combination of enumeration values that indicates the permitted
	 * format of s. A typical value to specify is Integer.
	 * @param provider An object that provides culture-specific formatting information about s.
	 * @return A byte value that is equivalent to the number specified in the s parameter.
	 * @exception OverflowException s represents a number less than Byte.MinValue or greater than Byte.MaxValue.
	 * @exception FormatException s does not represent a number in a valid format.
	 * @exception ArgumentException numberStyle is not a NumberStyles value.-or-numberStyle
	 * includes the NumberStyles.AllowHexSpecifier or NumberStyles.HexNumber value.
	 */
	public static byte parse(String s, int numberStyles, IFormatProvider provider) {
		// numberStyles is handed to ByteParser unchanged. Validation of the style happens there.
		return ByteParser.parse(s, numberStyles, provider);
	}

	/**
	 * Converts the numeric value of this instance to its equivalent string representation.
	 * @param value Value to converts.
	 * @return String representation of the value of the current instance. If the value of the
	 * current instance is 42, the method returns "42".
	 */
	public static String toString(byte value) {
		// A null format is passed, and the current culture's number format is used.
		return ByteFormatter.format(null, value, NumberFormatInfo.getCurrentInfo());
	}

	/**
	 * Converts the numeric value of this instance to its equivalent string representation
	 * using the specified format and culture-specific format information.
	 * @param value Value to converts.
	 * @param provider An object that supplies culture-specific formatting information.
	 * Specifies the culture-specific formatting of the return value.
	 * If provider is a null reference, the formatting information is obtained
	 * from the current culture.
	 * @return String representation of the value of the current instance as specified by provider.
	 */
	public static String toString(byte value, IFormatProvider provider) {
		// The format is still null. Only the culture source changes, to the given provider.
		return ByteFormatter.format(null, value, provider);
	}

	/**
	 * Converts the numeric value of this instance to its equivalent string representation
	 * using the specified format.
	 * @param value Value to converts.
	 * @param format A numeric format string.
	 * @return String representation of the value of the current instance as specified by format.
	 * @exception FormatException Format is invalid.
	 */
	public static String toString(byte value, String format) {
		// Uses the current culture's number format, so output can differ between threads with
		// different cultures.
		return ByteFormatter.format(format, value, NumberFormatInfo.getCurrentInfo());
	}

	/**
	 * Converts the numeric value of this instance to its equivalent string representation
	 * using the specified format and culture-specific format information.
	 * @param value Value to converts.
	 * @param format A numeric format string.
	 * @param provider An object that supplies culture-specific formatting information.
	 * Specifies the culture-specific formatting of the return value.
	 * If provider is a null reference, the formatting information is obtained
	 * from the current culture.
	 * @return String representation of the value of the current instance as specified by format and provider.
	 * @exception FormatException Format is invalid.
	 */
	public static String toString(byte value, String format, IFormatProvider provider) {
		return ByteFormatter.format(format, value, provider);
	}

}
