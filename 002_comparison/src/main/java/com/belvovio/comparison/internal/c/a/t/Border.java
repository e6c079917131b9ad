/*
 * Registers three integer values, 0 to 2, with the EnumBase registry.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase;

/**
 * Border Types
 */
public final class Border extends EnumBase
{

	static
	{
		register(new SimpleValues(Border.class, Integer.class)
		{
			{
				addValue(StringDecoder.decode(new byte[] {}), 0L);
				addValue(StringDecoder.decode(new byte[] {}), 1L);
				addValue(StringDecoder.decode(new byte[] {}), 2L);
			}
		});
	}

	/**
	 * Private, so the type is never instantiated.
	 */
	private Border()
	{

	}
}
