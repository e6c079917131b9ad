/*
 * Maps orientation names to ints through two EnumValues tables: fromName, toName, parse and format
 * use the three-name list, while indexOf and nameOf use a two-name list without "default". Because
 * "portrait" sits at a different position in each list, ints from the two groups should not be
 * mixed; unknown names give 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PageOrientation
{
	private static final EnumValues VALUES = new EnumValues(1, new String[]{
		"default", //$NON-NLS-1$
		"portrait", //$NON-NLS-1$
		"landscape", //$NON-NLS-1$
	});

	public static int fromName(String name)
	{
		return (VALUES.contains(name) == true ? VALUES.indexOf(name) : 0);
	}

	public static String toName(int value)
	{
		return VALUES.nameOf(value);
	}

	private static final EnumValues ORIENTATIONS = new EnumValues(1, new String[]{"portrait", "landscape"});

	public static int indexOf(String value) {

		return ORIENTATIONS.contains(value) ? ORIENTATIONS.indexOf(value) : 0;
	}

	public static String nameOf(int value) {
		return ORIENTATIONS.nameOf(value);
	}

	public static int parse(String sValue) {
		return VALUES.contains(sValue) ? VALUES.parse(sValue) : 0;
	}

	public static String format(int nValue) {
		return VALUES.format(nValue);
	}
}
