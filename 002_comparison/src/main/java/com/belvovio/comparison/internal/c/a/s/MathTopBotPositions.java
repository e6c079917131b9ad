/*
 * Registers the top/bottom position constants with ConstantEnumBase as Integer values: NotDefined
 * 0, Top 1, Bottom 2.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class MathTopBotPositions extends ConstantEnumBase
{
	static
	{
		register(new ConstantEnumDescriptor(MathTopBotPositions.class, Integer.class)
		{
			{
				addConstant("NotDefined", 0L);
				addConstant("Top", 1L);
				addConstant("Bottom", 2L);
			}
		});
	}

	private MathTopBotPositions()
	{
		super();
	}
}
