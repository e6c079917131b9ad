/*
 * Registers six named integer trendline kinds, from Exponential as 0 to Power as 5, with the
 * shared constant-enum registry; the private constructor means the class is only used through its
 * registered values.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class TrendlineType extends ConstantEnumBase
{
	static
	{
		register(new ConstantEnumBase.ConstantEnumDescriptor(TrendlineType.class, Integer.class)
		{
			{
				addConstant("Exponential", 0L);
				addConstant("Linear", 1L);
				addConstant("Logarithmic", 2L);
				addConstant("MovingAverage", 3L);
				addConstant("Polynomial", 4L);
				addConstant("Power", 5L);
			}
		});
	}

	private TrendlineType() {}
}
