/*
 * Converts the grid mode names "none", "x", "y" and "xy" to and from int codes through one shared
 * EnumNameMap.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.enums.EnumNameMap;

public class GridMode 
{
	private static final EnumNameMap VALUES = new EnumNameMap(new String[]
	{
		"none",
		"x",
		"y",
		"xy"
	});

	public static int parse(String s)
	{
		return VALUES.toValue(s);
	}

	public static String format(int value)
	{
		// The cast boxes the int to an Integer before toName receives it.
		return VALUES.toName((Object)value);
	}
}
