/*
 * Holds up to three style parts, set only by the constructors and read through getters. Any part
 * may be null, and the one-argument constructor leaves the last two null.
 */
package com.belvovio.comparison.internal.fields2;

final class StyleEntry
{
	private LineStyle primary;
	private StyleSlots secondary;
	private ExtraStyle tertiary;

	StyleEntry(LineStyle primary)
	{
		this(primary, null, null);
	}

	StyleEntry(LineStyle primary, StyleSlots secondary,
				   ExtraStyle tertiary)
	{
		this.primary = primary;
		this.secondary = secondary;
		this.tertiary = tertiary;
	}

	final LineStyle getPrimary()
	{
		return primary;
	}

	final StyleSlots getSecondary()
	{
		return secondary;
	}

	final ExtraStyle getTertiary()
	{
		return tertiary;
	}
}
