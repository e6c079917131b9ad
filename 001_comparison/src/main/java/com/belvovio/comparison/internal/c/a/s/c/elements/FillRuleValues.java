/*
 * Maps the fill rule names nonzero and evenodd to integer codes and back through one shared
 * EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class FillRuleValues
{
	private static final EnumValues fillRuleValues;

	public static int parse(String value)
	{
		// A name not in the table parses to 0 instead of failing.
		return (fillRuleValues.contains(value)) ? fillRuleValues.indexOf(value) : 0;
	}

	public static String format(int value)
	{
		return fillRuleValues.nameAt(value);
	}

	static
	{
		fillRuleValues = new EnumValues(1,
				new String[]
				{
						"nonzero",
						"evenodd"
				});
	}
}
