/*
 * Converts between int codes and the value type names float, percentage, currency, date, time,
 * boolean, string and void. Names not in the table give 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ValueTypes3
{
	private static final EnumValues VALUE_TYPES = new EnumValues(1, new String[] {"float", "percentage", "currency", "date", "time", "boolean", "string", "void"});
	
	public static int valueTypeFromName(String name)
	{
		return VALUE_TYPES.contains(name) ? VALUE_TYPES.indexOf(name) : 0;
	}
	
	public static String valueTypeName(int i)
	{
		return VALUE_TYPES.nameOf(i);
	}
}
