/*
 * Converts font-stretch keywords to int codes and back through one shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class FontStretch
{
	private static final com.belvovio.comparison.internal.c.a.s.c.media.EnumValues STRETCH_VALUES = new com.belvovio.comparison.internal.c.a.s.c.media.EnumValues(1,
			new String[]{"normal", "ultra-condensed", "extra-condensed", "condensed", "semi-condensed", "semi-expanded", "expanded", "extra-expanded", "ultra-expanded"});

	public static int parse(String value)
	{
		// a value that is not listed gives 0
		return STRETCH_VALUES.contains(value) ? STRETCH_VALUES.indexOf(value) : 0;
	}

	/**
	 * Reads the same table as parse, so reordering the keywords changes both directions at once.
	 */
	public static String format(int value)
	{
		return STRETCH_VALUES.nameAt(value);
	}
}
