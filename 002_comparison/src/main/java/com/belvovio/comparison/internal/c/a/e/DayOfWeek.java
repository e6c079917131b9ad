/*
 * Registers a SimpleEnum with seven constants, valued 0 through 6 in ascending order, whose names
 * come from StringDecoder. The private constructor prevents instances, so the values exist only
 * through the registered enum.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
* Specifies the day of the week.
*/
public final class DayOfWeek extends com.belvovio.comparison.internal.c.a.e.system.Enum
{
	static
	{
		register(new SimpleEnum(DayOfWeek.class, Integer.class)
		{
			{
				// Constants are added in value order, from 0 up to 6.
				addConstant(StringDecoder.decode(new byte[]{}), Long.valueOf(0));
				addConstant(StringDecoder.decode(new byte[]{}), Long.valueOf(1));
				addConstant(StringDecoder.decode(new byte[]{}), Long.valueOf(2));
				addConstant(StringDecoder.decode(new byte[]{}), Long.valueOf(3));
				addConstant(StringDecoder.decode(new byte[]{}), Long.valueOf(4));
				addConstant(StringDecoder.decode(new byte[]{}), Long.valueOf(5));
				addConstant(StringDecoder.decode(new byte[]{}), Long.valueOf(6));
			}
		});
	}

	/* Restricted. */ private DayOfWeek()
	{
	}
}
