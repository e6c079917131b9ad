/*
 * Registers nine named integer constants, valued 0 through 8 with no gaps, as a simple enum when
 * the class loads. The private constructor keeps the type from being instantiated.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Enum;

public final class TIPMethod extends Enum
{
	static
	{
		register(new SimpleEnum(TIPMethod.class, Integer.class)
		{
			{
				addConstant(zbla.a(new byte[]{}), 0L);
				addConstant(zbla.a(new byte[]{}), 1L);
				addConstant(zbla.a(new byte[]{}), 2L);
				addConstant(zbla.a(new byte[]{}), 3L);
				addConstant(zbla.a(new byte[]{}), 4L);
				addConstant(zbla.a(new byte[]{}), 5L);
				addConstant(zbla.a(new byte[]{}), 6L);
				addConstant(zbla.a(new byte[]{}), 7L);
				addConstant(zbla.a(new byte[]{}), 8L);
			}
		});
	}

	private TIPMethod()
	{
	}
}
