package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Maps underline names to ints and back. "none" is a listed name of its own, separate from the 0
 * that fromName returns for an unknown name.
 */
public class UnderlineStyle
{
	private static final EnumValues VALUES = new EnumValues(1, new String[]{
		"single", //$NON-NLS-1$
		"words", //$NON-NLS-1$
		"double", //$NON-NLS-1$
		"thick", //$NON-NLS-1$
		"dotted", //$NON-NLS-1$
		"dottedHeavy", //$NON-NLS-1$
		"dash", //$NON-NLS-1$
		"dashedHeavy", //$NON-NLS-1$
		"dashLong", //$NON-NLS-1$
		"dashLongHeavy", //$NON-NLS-1$
		"dotDash", //$NON-NLS-1$
		"dashDotHeavy", //$NON-NLS-1$
		"dotDotDash", //$NON-NLS-1$
		"dashDotDotHeavy", //$NON-NLS-1$
		"wave", //$NON-NLS-1$
		"wavyHeavy", //$NON-NLS-1$
		"wavyDouble", //$NON-NLS-1$
		"none" //$NON-NLS-1$
	});

	public static int fromName(String name)
	{
		// Unknown names give 0.
		return (VALUES.contains(name) == true ? VALUES.indexOf(name) : 0);
	}

	public static String toName(int value)
	{
		return VALUES.nameOf(value);
	}
}
