/*
 * Maps the collapse keyword to 1 and every other non-empty value to 0, after invariant-culture
 * lowercasing and normalization; null or empty input throws ArgumentNullException.
 */
package com.belvovio.comparison.internal.layout;

/**
 * Parser for the collapse property.
 */
public final class CollapseParser implements ValueConverter
{
	private static final com.belvovio.comparison.internal.platform.runtime.port.system.helpers.StringSwitchMap COLLAPSE_VALUES = new com.belvovio.comparison.internal.platform.runtime.port.system.helpers.StringSwitchMap("collapse");

	@Override
	public final Object parse(String value)
	{
		if (StringUtil.isNullOrEmpty(value))
		{
			throw new com.belvovio.comparison.internal.platform.runtime.port.system.lang.base.ArgumentNullException("value");
		}
		final String normalized = com.belvovio.comparison.internal.platform.runtime.port.system.lang.base.Strings.normalize(com.belvovio.comparison.internal.platform.runtime.port.system.lang.base.Strings
				.toLower(value, com.belvovio.comparison.internal.platform.runtime.port.system.globalization.CultureInfo.getInvariantCulture()));
		
		// Example: "COLLAPSE" becomes "collapse", which is index 0 and gives 1. "separate" is not
		// in COLLAPSE_VALUES, so it falls to the default and gives 0.
		switch (COLLAPSE_VALUES.indexOf(normalized))
		{
			// 'collapse'
			case 0:
				return 1;
			default:
				return 0;
		}
	}
}
