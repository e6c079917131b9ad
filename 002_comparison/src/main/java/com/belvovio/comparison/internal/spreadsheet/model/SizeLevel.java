/*
 * Converts between the size names sm, med and lg and their positions 0, 1 and 2 through one
 * EnumLookup. For example, indexOf("med") gives 1.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class SizeLevel
{
	private static final EnumLookup SIZES = new EnumLookup(new String[] {
		"sm",
		"med",
		"lg"
		});
	
	public static int indexOf(String name)
	{
		return SIZES.indexOf(name);
	}
	
	public static String nameOf(int index)
	{
		return SIZES.nameOf(Integer.valueOf(index));
	}
}
