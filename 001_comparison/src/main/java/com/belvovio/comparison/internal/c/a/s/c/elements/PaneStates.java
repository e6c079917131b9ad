/*
 * Converts pane state names to int codes and back through a three-name EnumValues table; any name
 * missing from the table parses to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PaneStates
{
	private final static EnumValues PANE_STATES = new EnumValues(1, new String[]
	{ "split", "frozen", "frozenSplit" });

	public static int parsePaneState(String name)
	{
		if (PANE_STATES.contains(name))
			return PANE_STATES.indexOf(name);
		else
			return 0;
	}

	public static String formatPaneState(int value)
	{
		return PANE_STATES.nameOf(value);
	}
}
