/*
 * Maps the seven cell value type names, float through string, to int codes and back through one
 * EnumLookup; a name the lookup does not contain gives 0.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class CellValueType
{
	
 private static final EnumLookup names = new EnumLookup(1, new String[] {
		 
		 "float",
		 "percentage",
		 "currency",
		 "date",
		 "time",
		 "boolean",
		 "string"
	});
	 
	public static int fromName(final String name) 
	{
		return names.contains(name) ? names.parse(name) : 0;
	}
	
	public static String toName(final int value) 
	{
		return names.format(value);
	}
}
