/*
 * Converts chart grouping names to integer codes and back through one static name table.
 * indexOfName checks that the name is in the table before looking it up, and nameAt passes the
 * code straight to the table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ChartGrouping
{
	private static final EnumValues GROUPING_VALUES = new EnumValues(1, new String[] { "percentStacked", "clustered", "standard", "stacked" });

	// Unknown names map to 0
	public static int indexOfName(String name)
	{
		return GROUPING_VALUES.containsName(name) ? GROUPING_VALUES.indexOfName(name) : 0;
	}

	public static String nameAt(int index)
	{
		return GROUPING_VALUES.nameAt(index);
	}
}
