package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/// <summary>
/// Specifies the length of a connector arrowhead relative to the line weight.
/// </summary>
public final class LineArrowheadLength extends ConstantEnumBase
{
	static {
		// Byte-backed, with NotDefined at -1. Short, Medium and Long are 0 to 2 in order of
		// increasing length.
		ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(LineArrowheadLength.class, Byte.class){
			{
				addConstant("NotDefined", (long)-1);
				addConstant("Short", (long)0);
				addConstant("Medium", (long)1);
				addConstant("Long", (long)2);
			}
		});
	}

	private LineArrowheadLength() {}

}
