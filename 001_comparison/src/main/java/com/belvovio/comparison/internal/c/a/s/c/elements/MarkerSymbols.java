/*
 * Maps marker symbol names to integer indexes and back, treating "auto" as -1 before consulting
 * the fixed name table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class MarkerSymbols
{
	final static EnumValues SYMBOLS;
	
	static {
		SYMBOLS = new EnumValues(new String[] { "circle", "dash", "diamond", "dot", "none", "picture", "plus", "square", "star", "triangle", "x" });
	}
	
	public static int parse(String s)
	{
		// "auto" is checked first because it is not in SYMBOLS and gets its own value of -1.
		if ("auto".equals(s)) return -1;
		return SYMBOLS.indexOf(s);
	}
	
	public static String format(int n)
	{
		return SYMBOLS.nameOf(n);
	}
}
