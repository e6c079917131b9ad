/*
 * Converts comparison-operator names ("none", "equ", "gte", "lte") to integer values and back,
 * through one static EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class OperatorTypes
{

	public static int parseOperator(String operator)
	{
		// A name missing from the table yields 0 rather than being passed to parseIndex.
		return symbols.containsName (operator) ? symbols.parseIndex (operator) :
			0;
	}

	public static String formatOperator(int value)
	{
		return symbols.formatName (value);
	}

	private static final EnumValues symbols = new EnumValues (
			1, new String [] { "none", "equ", "gte", "lte" });

}
