/*
 * Maps the names continuous and skip-white-space to int codes through a shared EnumValues table,
 * and maps codes back to names. Names not in the table give 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ContinuityMode
{
	private static final EnumValues CONTINUITY_MODES = new EnumValues(1, new String[] {"continuous", "skip-white-space"});
	
	public static int modeFromName(String name)
	{
		return CONTINUITY_MODES.contains(name) ? CONTINUITY_MODES.indexOf(name) : 0;
	}
	
	public static String modeName(int i)
	{
		return CONTINUITY_MODES.nameOf(i);
	}
}
