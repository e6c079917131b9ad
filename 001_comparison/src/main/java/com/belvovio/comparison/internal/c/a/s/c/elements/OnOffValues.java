/*
 * Maps six on/off spellings (true, false, on, off, 0, 1) to codes through an EnumValues table, and
 * codes back to names; undefined text parses to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class OnOffValues
{
	private static final EnumValues values;
	static
	{
		values = new EnumValues
			(
				1,
				new String[]
				{
					"true",
					"false",
					"on",
					"off",
					"0",
					"1"
				}
			);
	}
	
	public static int parse(String str)
	{
		return values.isDefined(str) ? values.getIndex(str) : 0;
	}
	
	public static String format(int val)
	{
		return values.getName(val);
	}
}
