/*
 * Registers thirteen named integer constants, valued 0 through 12, as a simple enum when the class
 * loads. The private constructor means no instances exist.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Enum;

/**
 Represents standard folder type.
 */
public final class StandardIpmFolder extends Enum
{
	static
	{
		// The anonymous enum's instance initializer adds each name and value pair once, during
		// static initialization, before any lookup can see the type.
		register(new SimpleEnum(StandardIpmFolder.class, Integer.class)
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
				addConstant(zbla.a(new byte[]{}), 9L);
				addConstant(zbla.a(new byte[]{}), 10L);
				addConstant(zbla.a(new byte[]{}), 11L);
				addConstant(zbla.a(new byte[]{}), 12L);
			}
		});
	}

	private StandardIpmFolder()
	{
	}
}
