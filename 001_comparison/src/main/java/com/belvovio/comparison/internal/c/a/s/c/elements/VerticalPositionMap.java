/*
 * Converts vertical position names to integer codes and back through one shared table. For
 * example, parse("bottom") gives 3 and format(3) gives "bottom".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class VerticalPositionMap
{
	// Values are numbered from 1; unknown names map to 0.
	private static final EnumValues POSITIONS = new EnumValues(1, new String[] {"top", "middle", "bottom", "from-top", "below"});

	public static int parse(String s)
	{
		return POSITIONS.contains(s) ? POSITIONS.indexOf(s) : 0;
	}

	public static String format(int position)
	{
		return POSITIONS.nameAt(position);
	}
}
