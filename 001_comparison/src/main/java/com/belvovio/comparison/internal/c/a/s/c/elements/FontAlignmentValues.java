/*
 * Maps font alignment names to integer codes and back through one shared EnumValues table; indexOf
 * returns 0 for any name the table does not contain instead of failing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class FontAlignmentValues
{
	private static final EnumValues values = new EnumValues(1, new String[]{"none", "ideograph-alpha"});
	
	public static int indexOf(String name)
	{
		return values.contains(name) ? values.indexOf(name) : 0;
	}
	
	public static String nameOf(int value)
	{
		return values.nameOf(value);
	}
	
}
