/*
 * Registers point kinds 0 to 8 as Integer values. The Curve-prefixed names 5 to 8 follow the same
 * order as Auto, Corner, Straight and Smooth at 1 to 4.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class MotionPathPointsType extends ConstantEnumBase
{
	static
	{
		register(new ConstantEnumDescriptor(MotionPathPointsType.class, Integer.class)
		{
			{
				addConstant("None", 0L);
				addConstant("Auto", 1L);
				addConstant("Corner", 2L);
				addConstant("Straight", 3L);
				addConstant("Smooth", 4L);
				addConstant("CurveAuto", 5L);
				addConstant("CurveCorner", 6L);
				addConstant("CurveStraight", 7L);
				addConstant("CurveSmooth", 8L);
			}
		});
	}

	private MotionPathPointsType()
	{
		super();
	}
}
