/*
 * Registers Minimized, Restored and Maximized as integer constants 0, 1 and 2 in the shared
 * constant-enum registry; the private constructor keeps other classes from creating instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.vendor.office.slides.ms.System.ConstantEnumBase;

public final class SplitterBarStateType extends ConstantEnumBase
{
	static
	{
		ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(SplitterBarStateType.class, Integer.class)
		{
			{
				addConstant("Minimized", 0L);
				addConstant("Restored", 1L);
				addConstant("Maximized", 2L);
			}
		});
	}

	private SplitterBarStateType()
	{
	}
}
