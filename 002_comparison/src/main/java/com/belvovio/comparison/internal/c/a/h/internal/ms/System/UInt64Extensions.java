/*
 * Static helpers that treat a long as the bit pattern of an unsigned 64-bit value. compareTo
 * converts both sides to BigInteger, so negative longs, which hold values of 2^63 and above, rank
 * above Long.MAX_VALUE.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.compat.dotnet.runtime.internal.ms.core.System.ByteFormatter;
import com.belvovio.comparison.internal.compat.dotnet.runtime.internal.ms.core.System.UInt64Parser;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Extensions;

import java.math.BigInteger;

@Extensions()
public final class UInt64Extensions
{
	public static int compareTo(long _this, long t)
	{
		BigInteger first = getBigIntegerFromLong(_this);
		BigInteger second = getBigIntegerFromLong(t);
		return first.compareTo(second);
	}

	public static long parse(String source, int styles, IFormatProvider provider)
	{
		return UInt64Parser.parse(source, styles, provider);
	}

	public static String toString(long _this, IFormatProvider provider)
	{
		return ByteFormatter.formatUInt64(null, _this, provider);
	}
	public static String toString(long _this, String format, IFormatProvider provider)
	{
		return ByteFormatter.formatUInt64(format, _this, provider);
	}

	// reads the signed long as an unsigned 64-bit value
	public static BigInteger getBigIntegerFromLong(long number) {
		if (number >= 0) {
			return BigInteger.valueOf(number);
		} else {
			// Adds 2^63 to the distance from Long.MIN_VALUE. For -1, MIN_VALUE - (-1) is MIN_VALUE
			// + 1, whose magnitude is 2^63 - 1, giving 2^64 - 1.
			return BigInteger.valueOf(Long.MAX_VALUE).add(BigInteger.ONE).add(BigInteger.valueOf(Math.abs(Long.MIN_VALUE - number)));
		}
	}

}
