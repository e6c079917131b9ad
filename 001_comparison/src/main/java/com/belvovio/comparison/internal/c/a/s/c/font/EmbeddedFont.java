/*
 * Font program that sets the dictionary Subtype to TrueType when none is present.
 */
package com.belvovio.comparison.internal.c.a.s.c.font;

import com.belvovio.comparison.internal.pdf.objects.FilterName;

public class EmbeddedFont extends FontProgram
{
	public EmbeddedFont()
	{
		fontDictionary.putIfAbsent(FilterName.SUBTYPE, FilterName.TRUE_TYPE);
	}
}
