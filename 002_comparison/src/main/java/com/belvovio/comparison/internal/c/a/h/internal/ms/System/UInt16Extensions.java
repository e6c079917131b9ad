/*
 * Static helpers that treat an int as an unsigned 16-bit value. equals and both toString overloads
 * first check each value against 0 to 65535 and throw OverflowException outside that range, so
 * equals(70000, 70000) throws instead of returning true. parse goes straight to UInt16Parser with
 * no range check here.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.compat.dotnet.runtime.internal.ms.core.System.ByteFormatter;
import com.belvovio.comparison.internal.compat.dotnet.runtime.internal.ms.core.System.UInt16Parser;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Extensions;

@Extensions()
public final class UInt16Extensions
{
	public static boolean equals(int _this, int t)
	{
		checkUInt16Range(_this);
		checkUInt16Range(t);
		return _this == t;
	}

	public static int parse(String s, int numberStyles, IFormatProvider provider)
	{
		return UInt16Parser.parse(s, numberStyles, provider);
	}

	private static void checkUInt16Range(int value)
	{
		if (value > 65535 || value < 0)
		{
			throw new OverflowException();
		}
	}

	public static String toString(int _this, IFormatProvider provider)
	{
		UInt16Extensions.checkUInt16Range(_this);
		return ByteFormatter.format(null, _this, provider);
	}

	public static String toString(int _this, String format, IFormatProvider provider)
	{
		UInt16Extensions.checkUInt16Range(_this);
		return ByteFormatter.format(format, _this, provider);
	}
}
