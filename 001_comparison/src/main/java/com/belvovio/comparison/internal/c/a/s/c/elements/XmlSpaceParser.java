/*
 * Maps the names default and preserve to EnumValues indexes and back; parse gives 0 for any other
 * name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class XmlSpaceParser
{
	private static final EnumValues VALUES = new EnumValues(1, new String[]{"default", "preserve"});

	public static int parse(String value)
	{
		return VALUES.contains(value) ? VALUES.indexOf(value) : 0;
	}

	public static String toName(int type)
	{
		return VALUES.nameOf(type);
	}

}
