/*
 * Translates the mirror-mode keywords all, left, right and mirrored to integer codes and back with
 * a static EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class MirrorModeCodes
{
	/**
	 * Strings absent from the table map to 0 rather than raising an error.
	 */
	public static int parseCode(String value)
	{
		return codes.contains(value) ? codes.indexOf(value) : 0;
	}

	public static String formatCode(int value)
	{
		return codes.getName(value);
	}

	private static final EnumValues codes = new EnumValues(1, new String[]{"all", "left", "right", "mirrored"});

}
