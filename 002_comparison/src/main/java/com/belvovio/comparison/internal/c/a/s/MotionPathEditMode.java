/*
 * Registers motion path edit modes as Integer values: NotDefined -1, Relative 0, Fixed 1.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class MotionPathEditMode extends ConstantEnumBase
{
	static
	{
		register(new ConstantEnumDescriptor(MotionPathEditMode.class, Integer.class)
		{
			{
				addConstant("NotDefined", -1L);
				addConstant("Relative", 0L);
				addConstant("Fixed", 1L);
			}
		});
	}

	private MotionPathEditMode()
	{
		super();
	}
}
