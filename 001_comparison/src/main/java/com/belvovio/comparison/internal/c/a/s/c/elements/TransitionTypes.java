/*
 * Converts transition names to integer codes and back through one EnumValues table;
 * parseTransition returns 0 for text the table does not contain, and formatTransition delegates to
 * nameAt.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TransitionTypes
{
	private static final EnumValues transitionNames = new EnumValues(1, new String[] { "none", "fade", "move",
		"stripes", "open", "close", "dissolve", "wavyline", "random", "lines", "laser", "appear", "hide",
		"move-short", "checkerboard", "rotate", "stretch" });

	public static int parseTransition(String text)
	{
		return transitionNames.contains(text) ? transitionNames.indexOf(text) : 0;
	}

	public static String formatTransition(int transition)
	{
		return transitionNames.nameAt(transition);
	}
}
