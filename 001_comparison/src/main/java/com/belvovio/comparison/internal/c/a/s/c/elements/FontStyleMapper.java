package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class FontStyleMapper
{
	private static final EnumValues ATTR_NAMES = new EnumValues(1, new String[] { "undOvr", "subSup" });

	public static int toIndex(String name)
	{
		// Names not in the table map to index 0.
		return ATTR_NAMES.contains(name) ? ATTR_NAMES.indexOf(name) : 0;
	}

	public static String toName(int index)
	{
		return ATTR_NAMES.nameAt(index);
	}
}
