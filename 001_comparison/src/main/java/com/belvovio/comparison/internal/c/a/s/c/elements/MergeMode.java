/*
 * Converts between the merge mode names replace and sum and their int codes. Names not in the
 * table map to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class MergeMode
{
	private static final EnumValues MERGE_MODES = new EnumValues(1, new String[] {"replace", "sum"});
	
	public static int modeFromName(String name)
	{
		return MERGE_MODES.contains(name) ? MERGE_MODES.indexOf(name) : 0;
	}
	
	public static String modeName(int i)
	{
		return MERGE_MODES.nameOf(i);
	}
}
