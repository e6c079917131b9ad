/*
 * Registers a simple enum with two named integer constants, 0 and 1, when the class loads. The
 * type cannot be instantiated.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Enum;

/**
 The text format.
 */
public final class TextFormat extends Enum
{
	static
	{
		register(new SimpleEnum(TextFormat.class, Integer.class)
		{
			{
				addConstant(zbla.a(new byte[]{}), 0L);
				addConstant(zbla.a(new byte[]{}), 1L);
			}
		});
	}

	private TextFormat()
	{
	}
}
