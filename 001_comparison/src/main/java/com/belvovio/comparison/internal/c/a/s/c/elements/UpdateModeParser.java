/*
 * Maps the update-mode names manual, auto and autoNoTable to EnumValues indexes and back; parse
 * returns 0 for any name not listed.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class UpdateModeParser
{
	private static final EnumValues MODE_NAMES = new EnumValues(1, new String[]{"manual", "auto", "autoNoTable"});

	public static int parse(String uriUpdateMode)
	{
		return MODE_NAMES.contains(uriUpdateMode) ? MODE_NAMES.indexOf(uriUpdateMode) : 0;
	}

	public static String toName(int uriUpdateMode)
	{
		return MODE_NAMES.nameOf(uriUpdateMode);
	}

}
