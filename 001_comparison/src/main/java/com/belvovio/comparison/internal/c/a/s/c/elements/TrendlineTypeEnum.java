/*
 * Maps the trendline type names in the list to int codes and back through one shared EnumValues
 * table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

/**
 * Trendline type names.
 */
public class TrendlineTypeEnum
{
	// <fields>
	private static final com.belvovio.comparison.internal.c.a.s.c.media.EnumValues TYPE_NAMES = new com.belvovio.comparison.internal.c.a.s.c.media.EnumValues(1, new String[]
	{
		"none",
		"linear",
		"logarithmic",
		"exponential",
		"power"
	});
	// </fields>

	// <methods>
	public static int parse(String name)
	{
		// An unknown name parses to 0 instead of throwing.
		return TYPE_NAMES.contains(name) ? TYPE_NAMES.valueOf(name) : 0;
	}

	public static String toName(int type)
	{
		return TYPE_NAMES.nameOf(type);
	}
	// </methods>
}
