/*
 * Converts marker-symbol names to integer values and back; both methods go through the one static
 * EnumValues table holding "diamond" and "hexagon".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class MarkerSymbols2
{

	public static int parseSymbol(String markerSymbol)
	{
		return symbols.parseIndex (markerSymbol);
	}

	public static String formatSymbol(int value)
	{
		return symbols.formatName (value);
	}

	private static final EnumValues symbols = new EnumValues (
	    new String [] { "diamond", "hexagon" });


}
