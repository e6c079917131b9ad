/*
 * Converts between the four animation-build names in the table and the integer codes the shared
 * lookup assigns to them, in both directions.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class AnimationBuildValues
{
	private static final EnumLookup LOOKUP = new EnumLookup(1, new String[]
	{
		"allAtOnce",
		"p",
		"cust",
		"whole"
	});
	
	/**
	 * A string missing from the table gives 0 and never reaches getValue.
	 */
	public static int parseValue(final String paramString)
	{
		return LOOKUP.contains(paramString) ? LOOKUP.getValue(paramString) : 0;
	}
	
	public static String formatValue(final int paramST_AnimationBuildTypes)
	{
		return LOOKUP.getName(paramST_AnimationBuildTypes);
	}
}
