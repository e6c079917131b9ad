package com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system;

import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.runtime.core.DocumentStyles;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.runtime.core.NumberFormatter;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.annotations.ContextFactory;

import java.math.BigInteger;

/**
 * Unsigned helper class for dealing with unsigned 64-bit integers.
 */
@ContextFactory
public final class UnsignedLongHelper
{
	/**
	 * Compares two unsigned 64-bit integers and returns a value indicating whether one is less than, equal to, or greater
	 * than the other.
	 *
	 * @param value1
	 *            The first unsigned 64-bit integer to compare.
	 * @param value2
	 *            The second unsigned 64-bit integer to compare.
	 *
	 * @return A signed integer that indicates the relative values of value1 and value2.
	 *         Return Value Description: Less than zero value1 is less than value2. Zero value1 equals value2. Greater than zero
	 *         value1 is greater than value2.
	 */
	public static int compareUnsigned(long value1, long value2)
	{
		// Comparing as BigInteger ranks values with the top bit set above every non-negative long.
		// For example, -1 stands for 2^64 - 1 and compares greater than Long.MAX_VALUE.
		return toBigInteger(value1).compareTo(toBigInteger(value2));
	}

	/**
	 * Converts the string representation of a number to its unsigned 64-bit integer equivalent.
	 *
	 * @param s
	 *            A string containing an unsigned integer number.
	 * @param numberStyle
	 *            A bitwise combination of enumeration values that indicates permitted formatting of s.
	 * @param formatProvider
	 *            A format provider that supplies culture-specific formatting information about s.
	 *
	 * @return The unsigned 64-bit integer equivalent of the number contained in s.
	 */
	public static long parseUnsigned(String s, int numberStyle, PageSetup formatProvider)
	{
		return DocumentStyles.parseUnsigned(s, numberStyle, formatProvider);
	}

	/**
	 * Converts the specified unsigned 64-bit integer value to its equivalent string representation that is formatted with the
	 * default numeric format string.
	 *
	 * @param value
	 *            The value to serialize.
	 *
	 * @return The string representation of the specified unsigned 64-bit integer.
	 */
	public static String formatUnsigned(long value, PageSetup formatProvider)
	{
		// Passes a null format so that the default numeric format applies, as this overload's
		// contract states.
		return NumberFormatter.formatUnsigned(null, value, formatProvider);
	}

	/**
	 * Converts the specified unsigned 64-bit integer value to its string representation, using the specified format string to
	 * define the format of the output.
	 *
	 * @param format
	 *            A standard or custom numeric format string.
	 * @param value
	 *            The value to serialize.
	 *
	 * @return The string representation value, formatted as specified by the format parameter.
	 */
	public static String formatUnsigned(long value, String format, PageSetup formatProvider)
	{
		return NumberFormatter.formatUnsigned(format, value, formatProvider);
	}

	/**
	 * Creates new instance of BigInteger that contains all bits of signed long value (assuming that it is unsigned)
	 *
	 * @param value
	 *            The value to convert
	 * @return BigInteger that represents value as unsigned.
	 */
	public static BigInteger toBigInteger(long value)
	{
		BigInteger temp;
		// A non-negative long already equals its unsigned value.
		if (value >= 0)
		{
			temp = BigInteger.valueOf(value);
		}
		else
		{
			// A negative input holds an unsigned value of 2^63 or more, computed as 2^63 plus
			// |MIN_VALUE - value|. For -1 that is 2^63 + (2^63 - 1) = 2^64 - 1, and for
			// Long.MIN_VALUE it is exactly 2^63. The subtraction cannot overflow, because value is
			// negative here.
			temp = BigInteger.valueOf(Long.MAX_VALUE).add(BigInteger.ONE).add(BigInteger.valueOf(Long.MIN_VALUE - value).abs());
		}
		return temp;
	}
}
