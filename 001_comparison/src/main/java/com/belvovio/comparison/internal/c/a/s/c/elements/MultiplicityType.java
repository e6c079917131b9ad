package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class MultiplicityType
{
	private static final EnumValues TYPE_VALUES = new EnumValues(1, new String[] { "single", "double", "triple" });

	// Unknown names map to 0
	public static int indexOfName(String name)
	{
		// containsName is checked first, so an unrecognised type yields 0 rather than whatever
		// indexOfName gives for it.
		return TYPE_VALUES.containsName(name) ? TYPE_VALUES.indexOfName(name) : 0;
	}

	public static String nameAt(int index)
	{
		return TYPE_VALUES.nameAt(index);
	}
}
