package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PageOrientation
{
	private static final EnumValues VALUES = new EnumValues(1, new String[]{
		"default", //$NON-NLS-1$
		"portrait", //$NON-NLS-1$
		"landscape", //$NON-NLS-1$
	});

	public static int fromName(String name)
	{
		// A name that is not listed falls back to 0 instead of failing.
		return (VALUES.contains(name) == true ? VALUES.indexOf(name) : 0);
	}

	public static String toName(int value)
	{
		return VALUES.nameOf(value);
	}
}
