/*
 * Keeps two independent name tables: connector type names through parseConnectorType and
 * formatConnectorType, and a second list through fromName and toName. Each pair turns a name into
 * its number and a number back into its name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Converts between connector type names and their indexes; unknown names parse to 0.
 */
public class ConnectorType
{
	private static final EnumValues CONNECTOR_TYPE_NAMES =
			new EnumValues(1, new String[]{"none", "straight", "elbow", "curved"});

	public static int parseConnectorType(String name)
	{
		// contains is checked first, so indexOf is only called with a name the table holds.
		return CONNECTOR_TYPE_NAMES.contains(name) ? CONNECTOR_TYPE_NAMES.indexOf(name) : 0;
	}

	public static String formatConnectorType(int value)
	{
		return CONNECTOR_TYPE_NAMES.nameOf(value);
	}

	private static final EnumValues VALUES = new EnumValues(1, new String[]{
		"standard", //$NON-NLS-1$
		"lines", //$NON-NLS-1$
		"line", //$NON-NLS-1$
		"curve" //$NON-NLS-1$
	});

	public static int fromName(String name)
	{
		return (VALUES.contains(name) == true ? VALUES.indexOf(name) : 0);
	}

	public static String toName(int value)
	{
		return VALUES.nameOf(value);
	}
}
