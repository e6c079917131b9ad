package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Maps value type names (float, date, time, boolean, string) to indices and back.
 **/
public class ValueTypes
{
	private static final EnumValues valueTypes = new EnumValues(1, new String[]{"float", "date", "time","boolean", "string"});

	/**
	 * Converts type name to its integer representation.
	 * @param name Name of corresponding type.
	 * @return Index of corresponding type.
	 **/
	public static int typeIndex(String name)
	{
		// Names not in the table give 0; contains is checked first, so indexOf is only asked about
		// listed names.
		return valueTypes.contains(name) ? valueTypes.indexOf(name) : 0;
	}

	/**
	 * Converts type index to its string representation.
	 * @param index Index of type.
	 * @return Corresponding type name. 
	 **/
	public static String typeName(int index)
	{
		return valueTypes.nameAt(index);
	}
}
