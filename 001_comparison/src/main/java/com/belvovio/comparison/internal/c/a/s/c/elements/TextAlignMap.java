/*
 * Maps the four alignment names to integer codes and back through one shared table. For example,
 * parse("center") gives 2 and format(2) gives "center".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TextAlignMap
{
	// Values are numbered from 1; unknown names map to 0.
	private static final EnumValues ALIGNMENTS = new EnumValues(1, new String[] {"left", "center", "right", "justify"});

	public static int parse(String s)
	{
		return ALIGNMENTS.contains(s) ? ALIGNMENTS.indexOf(s) : 0;
	}

	public static String format(int align)
	{
		return ALIGNMENTS.nameAt(align);
	}
}
