/*
 * Maps the single action keyword to and from an integer code through one shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ActionCodes
{
	/**
	 * Any string the table does not contain yields 0 instead of failing.
	 */
	public static int parseCode(String value)
	{
		return codes.contains(value) ? codes.indexOf(value) : 0;
	}

	public static String formatCode(int value)
	{
		return codes.getName(value);
	}

	private static final EnumValues codes = new EnumValues(1, new String[]{"onRequest"});

}
