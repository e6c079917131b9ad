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
		// A name not in the list parses to 0 rather than to whatever indexOf returns for a miss.
		return CONNECTOR_TYPE_NAMES.contains(name) ? CONNECTOR_TYPE_NAMES.indexOf(name) : 0;
	}

	public static String formatConnectorType(int value)
	{
		return CONNECTOR_TYPE_NAMES.nameOf(value);
	}
}
