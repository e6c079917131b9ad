/*
 * Maps the sheet states visible, hidden and veryHidden to integer codes and back through a shared
 * EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SheetStateValues
{
	private static final EnumValues sheetStateValues;

	public static int parse(String value)
	{
		// A state name not in the table parses to 0 rather than raising an error.
		return (sheetStateValues.contains(value)) ? sheetStateValues.indexOf(value) : 0;
	}

	public static String format(int value)
	{
		return sheetStateValues.nameAt(value);
	}

	static
	{
		sheetStateValues = new EnumValues(1,
				new String[]
				{
						"visible",
						"hidden",
						"veryHidden"
				});
	}
}
