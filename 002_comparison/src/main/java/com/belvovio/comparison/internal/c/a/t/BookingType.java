/*
 * Registers three integer values, -1, 0 and 1, with the EnumBase registry.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase;

public final class BookingType extends EnumBase
{

	static
	{
		register(new SimpleValues(BookingType.class, Integer.class)
		{
			{
				addValue(StringDecoder.decode(new byte[] {}), -1L);
				addValue(StringDecoder.decode(new byte[] {}), 0L);
				addValue(StringDecoder.decode(new byte[] {}), 1L);
			}
		});
	}

	/**
	 * Private, so the type is never instantiated.
	 */
	private BookingType()
	{

	}
}
