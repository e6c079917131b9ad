package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ConnectorType
{
	private static final EnumValues VALUES = new EnumValues(1, new String[]{
		"standard", //$NON-NLS-1$
		"lines", //$NON-NLS-1$
		"line", //$NON-NLS-1$
		"curve" //$NON-NLS-1$
	});

	public static int fromName(String name)
	{
		// Names outside the four listed values map to 0.
		return (VALUES.contains(name) == true ? VALUES.indexOf(name) : 0);
	}

	public static String toName(int value)
	{
		return VALUES.nameOf(value);
	}
}
