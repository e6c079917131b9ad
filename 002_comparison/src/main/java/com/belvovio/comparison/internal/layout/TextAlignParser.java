/*
 * Maps a text-align keyword to an int after invariant-culture lowercasing and normalization:
 * "right" gives 2, "center" gives 1, and any other keyword, such as "left" or "justify", gives 0.
 * Null or empty input throws ArgumentNullException.
 */
package com.belvovio.comparison.internal.layout;

/**
 * Parser for the 'text-align' property.
 */
public final class TextAlignParser implements ValueConverter
{
	private static final com.belvovio.comparison.internal.platform.runtime.port.system.helpers.StringSwitchMap ALIGN_VALUES = new com.belvovio.comparison.internal.platform.runtime.port.system.helpers.StringSwitchMap("right",
			"center");

	@Override
	public final Object parse(String value)
	{
		if (StringUtil.isNullOrEmpty(value))
		{
			throw new com.belvovio.comparison.internal.platform.runtime.port.system.lang.base.ArgumentNullException("value");
		}
		final String normalized = com.belvovio.comparison.internal.platform.runtime.port.system.lang.base.Strings.normalize(com.belvovio.comparison.internal.platform.runtime.port.system.lang.base.Strings
				.toLower(value, com.belvovio.comparison.internal.platform.runtime.port.system.globalization.CultureInfo.getInvariantCulture()));
		// The case numbers are positions in ALIGN_VALUES, so reordering that list changes the
		// results.
		switch (ALIGN_VALUES.indexOf(normalized))
		{
			// 'right'
			case 0:
				return 2;
			// 'center'
			case 1:
				return 1;
			default:
				return 0;
		}
	}
}
