package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/**
 * Display Blanks As Enumeration Class.
 * 
 * @see #formatValue
 */
public class DisplayBlanksAs
{
	private static final String[] names = new String[] { "gap", "span", "zero" };

	/**
	 * The table is built once from names, listed in ascending order. Reordering or inserting names
	 * may change the ints that parseValue returns.
	 */
	private static final EnumLookup valueTable = new EnumLookup(names);

	/**
	 * Converts a string to an instance of the enumeration.
	 * 
	 * @param  value 
	 * The string to convert.
	 * 
	 * @return An instance of the enumeration.
	 */
	public static int parseValue(String value)
	{
		return valueTable.parse(value);
	}

	/**
	 * Converts an instance of the enumeration to a string.
	 * 
	 * @param  value 
	 * The enumeration value to convert.
	 * 
	 * @return A string value.
	 */
	public static String formatValue(int value)
	{
		return valueTable.format(value);
	}
}
