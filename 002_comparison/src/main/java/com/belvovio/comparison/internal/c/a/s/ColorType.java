/*
 * Registers seven Integer-backed color type codes with ConstantEnumBase, from NotDefined at -1
 * through Preset at 5, with no gaps after -1.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/** 
 Specifies the color type.

*/
public final class ColorType extends ConstantEnumBase
{
	static
	{
		ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(ColorType.class, Integer.class)
		{
			{
				addConstant("NotDefined", (long)-1);
				addConstant("RGB", (long)0);
				addConstant("RGBPercentage", (long)1);
				addConstant("HSL", (long)2);
				addConstant("Scheme", (long)3);
				addConstant("System", (long)4);
				addConstant("Preset", (long)5);
			}
		});
	}

	private ColorType()
	{
	}
}
