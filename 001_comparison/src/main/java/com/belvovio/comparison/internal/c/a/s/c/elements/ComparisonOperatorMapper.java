/*
 * Converts comparison operator names to indices and back through one EnumValues table.
 * parseOperator checks hasName first, so an unknown string yields 0 instead of reaching indexOf.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ComparisonOperatorMapper
{
	private static final EnumValues operatorNames = new EnumValues(1, new String[] { "equ", "neq", "gt", "lt", "gte", "lte" });

	public static int parseOperator(final String s)
	{
		return operatorNames.hasName(s) ? operatorNames.indexOf(s) : 0;
	}

	public static String formatOperator(final int i)
	{
		return operatorNames.nameAt(i);
	}
}
