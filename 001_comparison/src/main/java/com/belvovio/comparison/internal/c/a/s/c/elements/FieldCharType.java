package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/// <summary>
/// Type of character
/// </summary>
public class FieldCharType
{
	/**
	 * Names not in this list are mapped to 0 by indexOf below.
	 */
	private static final EnumValues fieldCharNames = new EnumValues(1, new String[]{"begin", "separate", "end"});

	/// <summary>
	/// Get index of character type name
	/// </summary>
	/// <param name="value">Character name</param>
	/// <returns>Index</returns>
	public static int indexOf(String value)
	{
		// A name that is not in the list yields 0 rather than the value indexOf gives for a miss.
		return fieldCharNames.contains(value) ? fieldCharNames.indexOf(value) : 0;
	}

	/// <summary>
	/// Get name of character type by index
	/// </summary>
	/// <param name="index">Index</param>
	/// <returns>Name of character type</returns>
	public static String nameOf(int index)
	{
		return fieldCharNames.nameOf(index);
	}
}
