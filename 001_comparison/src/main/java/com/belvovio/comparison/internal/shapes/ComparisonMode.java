/*
 * Registers three integer comparison modes with EnumBase: Sequential 0, TextOnly 1 and Visual 2.
 * ComparisonSettings defaults its mode to 1.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.system.array.EnumBase;

/**
 * Defines the comparison modes.
 */
public final class ComparisonMode extends EnumBase
{
	static
	{
		EnumBase.register(new EnumBase.Definition(ComparisonMode.class, Integer.class)
		{
			{
				addValue("Sequential", 0L);
				addValue("TextOnly", 1L);
				addValue("Visual", 2L);
			}
		});
	}

	private ComparisonMode()
	{
	}
}
