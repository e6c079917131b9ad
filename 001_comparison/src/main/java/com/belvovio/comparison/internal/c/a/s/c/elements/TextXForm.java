/*
 * Converts fill-mode names such as "freeze" or "inherit" to integer codes and back through a
 * single table. For example, parse("hold") returns 3 and format(3) returns "hold".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TextXForm
{
	// Values are numbered from 1; unknown names map to 0.
	private static final EnumValues FILL_MODES = new EnumValues(1, new String[] {"remove", "freeze", "hold", "transition", "auto", "inherit"});

	public static int parse(String s)
	{
		return FILL_MODES.contains(s) ? FILL_MODES.indexOf(s) : 0;
	}

	public static String format(int mode)
	{
		return FILL_MODES.nameAt(mode);
	}
}
