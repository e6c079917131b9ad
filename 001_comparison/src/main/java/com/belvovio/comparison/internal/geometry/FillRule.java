/*
 * Registers a closed set of five named integer constants with no instances: Minority 0, Majority
 * 1, Right 2, Black 3 and White 4.
 */
package com.belvovio.comparison.internal.geometry;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class FillRule extends EnumBase
{
	static
	{
		register(new FillRuleRegistry());
	}

	private FillRule()
	{
	}


	private static final class FillRuleRegistry extends EnumDefinition
	{
		FillRuleRegistry()
		{
			super(FillRule.class, Integer.class);
			addConstant("Minority", 0L);
			addConstant("Majority", 1L);
			addConstant("Right", 2L);
			addConstant("Black", 3L);
			addConstant("White", 4L);
		}
	}
}
