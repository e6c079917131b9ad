/*
 * Maps the five flow direction names to numbers through one shared EnumValues table; parsing and
 * formatting are the two lookups on that table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Converts between flow direction names and their indexes.
 */
public class FlowDirection
{
	private static final EnumValues FLOW_DIRECTION_NAMES =
			new EnumValues(new String[]{"cycle", "withinLinear", "acrossLinear", "withinLinearReversed", "acrossLinearReversed"});

	public static int parseFlowDirection(String name)
	{
		// No contains check guards this lookup, so an unknown name gets whatever indexOf returns
		// for a missing entry.
		return FLOW_DIRECTION_NAMES.indexOf(name);
	}

	public static String formatFlowDirection(int value)
	{
		return FLOW_DIRECTION_NAMES.nameOf(value);
	}
}
