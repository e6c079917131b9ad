/*
 * Registers motion origin constants as Integer values: NotDefined -1, Parent 0, Layout 1.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class MotionOriginType extends ConstantEnumBase
{
	static
	{
		register(new ConstantEnumDescriptor(MotionOriginType.class, Integer.class)
		{
			{
				addConstant("NotDefined", -1L);
				addConstant("Parent", 0L);
				addConstant("Layout", 1L);
			}
		});
	}

	private MotionOriginType()
	{
		super();
	}
}
