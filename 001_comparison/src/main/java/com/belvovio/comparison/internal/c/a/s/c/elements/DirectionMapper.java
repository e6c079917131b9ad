package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class DirectionMapper
{
	private static final EnumValues ATTR_NAMES = new EnumValues(new String[] { "ld", "lu", "rd", "ru", "l", "u", "d", "r" });

	public static int toIndex(String name)
	{
		// Unlike the other mappers, there is no fallback to 0 for unknown names; the result of
		// indexOf is returned as is.
		return ATTR_NAMES.indexOf(name);
	}

	public static String toName(int index)
	{
		return ATTR_NAMES.nameAt(index);
	}
}
