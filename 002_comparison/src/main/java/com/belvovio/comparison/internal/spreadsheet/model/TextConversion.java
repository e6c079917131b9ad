/*
 * Maps the three text conversion names to int codes and back through one EnumLookup; a name the
 * lookup does not contain gives 0.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class TextConversion
{
	private static final EnumLookup names = new EnumLookup(1, new String[] {
		"into-default-style-data-style",
		"into-english-number",
		"keep-text"
	});

	public static int fromName(final String name)
	{
		return names.contains(name) ? names.parse(name) : 0;
	}
	
	public static String toName(final int value)
	{
		return names.format(value);
	}
}
