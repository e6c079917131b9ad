/*
 * Converts stagger mode names to integer indexes and back, sending any name outside the table to
 * 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class StaggerModes
{
	private static final EnumValues MODES;
	
	static
	{
		MODES = new EnumValues(1, new String[] { "side-by-side", "stagger-even", "stagger-odd" });
	}
	
	public static int parse(String s)
	{
		// Unknown names, and null if contains rejects it, give 0 instead of reaching indexOf.
		return MODES.contains(s) ? MODES.indexOf(s) : 0;
	}
	
	public static String format(int n)
	{
		return MODES.nameOf(n);
	}
}
