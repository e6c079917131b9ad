/*
 * Maps the two names "area" and "w" to integer indices and back, using one shared EnumLookup for
 * both directions.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class AreaWidthLookup
{
	private static final EnumLookup areaWidthNames = new EnumLookup(new String[]{"area", "w"});

	public static int toIndex(String e)
	{
		return Integer.valueOf(areaWidthNames.indexOf(e));
	}

	public static String toName(int e)
	{
		return areaWidthNames.nameOf(e);
	}
}
