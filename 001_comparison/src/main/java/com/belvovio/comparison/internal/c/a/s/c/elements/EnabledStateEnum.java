/*
 * Maps between the names "enabled" and "disabled" and integer codes held in an EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class EnabledStateEnum
{
	private static final EnumValues stateNames = new EnumValues(1, new String[] {"enabled", "disabled"});
	public static int parse(String value)
	{
		// A name not in the table yields 0.
		return stateNames.contains(value) ? stateNames.indexOf(value) : 0;
	}

	public static String toName(int v)
	{
		return stateNames.nameOf(v);
	}
}
