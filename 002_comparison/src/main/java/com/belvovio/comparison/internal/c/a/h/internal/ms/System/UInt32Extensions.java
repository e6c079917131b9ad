/*
 * Static helpers that treat a long as an unsigned 32-bit value in the range 0 to 4294967295.
 * compareTo range-checks both sides before comparing, while parse, tryParse and toString hand off
 * to UInt32Parser and ByteFormatter with no check here.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.globalization.NumberFormatInfo;
import com.belvovio.comparison.internal.compat.dotnet.runtime.internal.ms.core.System.ByteFormatter;
import com.belvovio.comparison.internal.compat.dotnet.runtime.internal.ms.core.System.UInt32Parser;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Extensions;

@Extensions()
public final class UInt32Extensions
{
	public static int compareTo(long _this, long t)
	{
		checkUInt32Range(_this);
		checkUInt32Range(t);
		// Returns only -1, 0 or 1, so compareTo(5, 7) gives -1.
		return _this < t ? -1 : _this > t ? 1 : 0;
	}

	/**
	 * Any exception from parsing becomes false and leaves reference_to_value[0] as it was. A null
	 * or empty array also ends in false, because the store happens inside the try.
	 */
	public static boolean tryParse(String source, int numberStyles, IFormatProvider culture, long[] reference_to_value)
	{
		try
		{
			reference_to_value[0] = UInt32Extensions.parse(source, numberStyles, culture);
		}
		catch (OverflowException e)
		{
			return false;
		}
		catch (Exception e)
		{
			return false;
		}

		return true;
	}

	public static boolean tryParse(String source, long[] reference_to_value)
	{
		// 7: integer number style
		return UInt32Extensions.tryParse(source, 7, NumberFormatInfo.getCurrentInfo(),
				reference_to_value);
	}

	public static long parse(String source)
	{
		return UInt32Parser.parse(source);
	}

	public static long parse(String source, int styles, IFormatProvider provider)
	{
		return UInt32Parser.parse(source, styles, provider);
	}

	public static String toString(long _this)
	{
		return toString(_this, NumberFormatInfo.getCurrentInfo());
	}

	public static String toString(long _this, IFormatProvider provider)
	{
		return ByteFormatter.format(null, _this, provider);
	}

	public static String toString(long _this, String format, IFormatProvider provider)
	{
		return ByteFormatter.format(format, _this, provider);
	}

	private static void checkUInt32Range(long value)
	{
		if (value > 4294967295L || value < 0)
		{
			throw new OverflowException();
		}
	}

}
