/*
 * Maps a clear keyword to an int code. The value is lowercased with the invariant culture,
 * normalized and looked up in CLEAR_VALUES, whose order fixes the switch indexes.
 */
package com.belvovio.comparison.internal.layout;

/**
 * Parser for valid clear values.
 */
public final class ClearParser implements ValueConverter
{
	private static final com.belvovio.comparison.internal.platform.runtime.port.system.helpers.StringSwitchMap CLEAR_VALUES = new com.belvovio.comparison.internal.platform.runtime.port.system.helpers.StringSwitchMap("both", "left", "right");

	@Override
	public final Object parse(String value)
	{
		// Null or empty input throws, so only non-empty text reaches the lookup.
		if (StringUtil.isNullOrEmpty(value))
		{
			throw new com.belvovio.comparison.internal.platform.runtime.port.system.lang.base.ArgumentNullException("value");
		}
		final String normalized = com.belvovio.comparison.internal.platform.runtime.port.system.lang.base.Strings.normalize(com.belvovio.comparison.internal.platform.runtime.port.system.lang.base.Strings
				.toLower(value, com.belvovio.comparison.internal.platform.runtime.port.system.globalization.CultureInfo.getInvariantCulture()));
		// Example: "LEFT" becomes "left", which is index 1 and gives 1. "both" gives 3 and "right"
		// gives 2; any unlisted keyword gives 0, not an error.
		switch (CLEAR_VALUES.indexOf(normalized))
		{
			// 'both'
			case 0:
				return 3;
			// 'left'
			case 1:
				return 1;
			// 'right'
			case 2:
				return 2;
			default:
				return 0;
		}
	}
}
