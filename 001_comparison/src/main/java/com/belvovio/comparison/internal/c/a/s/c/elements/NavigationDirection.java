/*
 * Converts the direction names "previous" and "next" to int codes and back; parseDirection returns
 * 0 for any name outside the table, for example "up".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Direction names "previous" and "next"; unknown names parse to 0.
 */
public class NavigationDirection
{
	private final static EnumValues DIRECTIONS = new EnumValues(1, new String[]{
			"previous",
			"next"});
	
	public static int parseDirection(String direction)
	{
		return DIRECTIONS.contains(direction) ?
			DIRECTIONS.indexOf(direction) : 0;
	}
	
	public static String formatDirection(int direction)
	{
		return DIRECTIONS.nameOf(direction);
	}
}
