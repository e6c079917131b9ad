/*
 * Registers three Integer-backed color space codes with ConstantEnumBase: NotDefined at -1, RGB at
 * 0 and HSL at 1.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class ColorSpace extends ConstantEnumBase
{
	static
	{
		ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(ColorSpace.class, Integer.class)
		{
			{
				addConstant("NotDefined", (long)-1);
				addConstant("RGB", (long)0);
				addConstant("HSL", (long)1);
			}
		});
	}

	private ColorSpace()
	{
	}
}
