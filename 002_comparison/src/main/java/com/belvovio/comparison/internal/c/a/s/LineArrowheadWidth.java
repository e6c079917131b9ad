package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/// <summary>
/// Specifies the width of a connector arrowhead relative to the line weight.
/// </summary>
public final class LineArrowheadWidth extends ConstantEnumBase
{
	static {
		// Byte-backed, with NotDefined at -1. Narrow, Medium and Wide are 0 to 2 in order of
		// increasing width.
		ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(LineArrowheadWidth.class, Byte.class){
			{
				addConstant("NotDefined", (long)-1);
				addConstant("Narrow", (long)0);
				addConstant("Medium", (long)1);
				addConstant("Wide", (long)2);
			}
		});
	}

	private LineArrowheadWidth() {}

}
