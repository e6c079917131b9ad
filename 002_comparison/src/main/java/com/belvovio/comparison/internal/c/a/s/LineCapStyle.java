package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/// <summary>
/// Specifies the possible cap types allowed by a two-dimensional stroke.
/// </summary>
public final class LineCapStyle extends ConstantEnumBase
{
	static {
		// Byte-backed. NotDefined is -1, and Round, Square and Flat are 0 to 2.
		ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(LineCapStyle.class, Byte.class){
			{
				addConstant("NotDefined", (long)-1);
				addConstant("Round", (long)0);
				addConstant("Square", (long)1);
				addConstant("Flat", (long)2);
			}
		});
	}

	private LineCapStyle() {}

}
