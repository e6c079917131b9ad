/*
 * Translates between the seventeen build-code names in the table and the integer codes the lookup
 * assigns to them, in both directions.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class BuildCodes
{
	private static final EnumLookup LOOKUP = new EnumLookup(1, new String[]
	{
		"whole",
		"depthByNode",
		"depthByBranch",
		"breadthByNode",
		"breadthByLvl",
		"cw",
		"cwIn",
		"cwOut",
		"ccw",
		"ccwIn",
		"ccwOut",
		"inByRing",
		"outByRing",
		"up",
		"down",
		"allAtOnce",
		"cust"
	});
	
	public static int parseValue(final String paramString)
	{
		// A name missing from the table gives 0 rather than being passed to getValue.
		return LOOKUP.contains(paramString) ? LOOKUP.getValue(paramString) : 0;
	}
	
	public static String formatValue(final int paramST_BuildCode)
	{
		// What a code with no name gives is decided by EnumLookup.getName.
		return LOOKUP.getName(paramST_BuildCode);
	}
}
