/*
 * Registers three integer values, 0 to 2, with the EnumBase registry.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase;

public final class CalculationMode extends EnumBase
{

	static
	{
		register(new SimpleValues(CalculationMode.class, Integer.class)
		{
			{
				addValue(StringDecoder.decode(new byte[] {}), 0L);
				addValue(StringDecoder.decode(new byte[] {}), 1L);
				addValue(StringDecoder.decode(new byte[] {}), 2L);
			}
		});
	}

	/**
	 * Private, so values exist only through the registry.
	 */
	private CalculationMode()
	{

	}
}
