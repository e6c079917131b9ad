/*
 * Converts style scope names to indices and back through one EnumValues table of thirteen names.
 * parseScope checks hasName first, so an unknown string yields 0 instead of reaching indexOf.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class StyleScopeMapper
{
	private static final EnumValues scopeNames = new EnumValues(1, new String[] { "page", "page-content", "page-start-margin", "page-end-margin", "frame", "frame-content", "frame-start-margin", "frame-end-margin", "paragraph", "paragraph-content", "paragraph-start-margin", "paragraph-end-margin", "char" });

	public static int parseScope(final String s)
	{
		return scopeNames.hasName(s) ? scopeNames.indexOf(s) : 0;
	}

	public static String formatScope(final int i)
	{
		return scopeNames.nameAt(i);
	}
}
