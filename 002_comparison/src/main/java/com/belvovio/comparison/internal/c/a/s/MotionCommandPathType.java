/*
 * Registers the motion path command kinds as Integer values: MoveTo 0, LineTo 1, CurveTo 2,
 * CloseLoop 3, End 4.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class MotionCommandPathType extends ConstantEnumBase
{
	static
	{
		register(new ConstantEnumDescriptor(MotionCommandPathType.class, Integer.class)
		{
			{
				addConstant("MoveTo", 0L);
				addConstant("LineTo", 1L);
				addConstant("CurveTo", 2L);
				addConstant("CloseLoop", 3L);
				addConstant("End", 4L);
			}
		});
	}

	private MotionCommandPathType()
	{
		super();
	}
}
