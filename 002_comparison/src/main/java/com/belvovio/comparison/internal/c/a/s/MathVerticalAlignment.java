/*
 * Registers the vertical alignment constants as Integer values with ConstantEnumBase: NotDefined
 * 0, Top 1, Center 2, Bottom 3.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class MathVerticalAlignment extends ConstantEnumBase
{
	static
	{
		register(new ConstantEnumDescriptor(MathVerticalAlignment.class, Integer.class)
		{
			{
				addConstant("NotDefined", 0L);
				addConstant("Top", 1L);
				addConstant("Center", 2L);
				addConstant("Bottom", 3L);
			}
		});
	}

	private MathVerticalAlignment()
	{
		super();
	}
}
