/*
 * Converts alignment keywords to integer indexes and back through one shared static TokenTable.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.xml.TokenTable;

public class AlignmentTokens
{
	private static final TokenTable tokens = new TokenTable(1, new String[]{"start","end","left","right","center","justify"});

	public static int toIndex(String token)
	{
		// Checking contains first makes any token absent from the table yield 0.
		return (((tokens.contains(token) ? 1 : 0) != 0) ? tokens.indexOf(token) : 0);
	}

	public static String toToken(int index)
	{
		return tokens.tokenAt(index);
	}

}
