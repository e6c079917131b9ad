/*
 * Registers integer marker styles with EnumBase: NotDefined as -1, then eleven named styles from
 * Circle 0 to X 10 in alphabetical order. The private constructor blocks instantiation.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.system.array.EnumBase;

public final class MarkerStyle extends EnumBase
{
	static
	{
		EnumBase.register(new EnumBase.Definition(MarkerStyle.class, Integer.class)
		{
			{
				addValue("NotDefined", -1L);
				addValue("Circle", 0L);
				addValue("Dash", 1L);
				addValue("Diamond", 2L);
				addValue("Dot", 3L);
				addValue("None", 4L);
				addValue("Picture", 5L);
				addValue("Plus", 6L);
				addValue("Square", 7L);
				addValue("Star", 8L);
				addValue("Triangle", 9L);
				addValue("X", 10L);
			}
		});
	}

	private MarkerStyle()
	{
	}
}
