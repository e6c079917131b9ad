/*
 * Registers one Integer-backed constant, Vml at 0, with ConstantEnumBase; the private constructor
 * prevents instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class ColorStringFormat extends ConstantEnumBase
{
	static
	{
		ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(ColorStringFormat.class, Integer.class)
		{
			{
				addConstant("Vml", (long)0);
			}
		});
	}

	private ColorStringFormat()
	{
	}
}
