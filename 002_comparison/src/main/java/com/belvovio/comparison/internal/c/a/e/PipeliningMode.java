/*
 * Registers an Integer-backed enumeration with three constants valued 0, 1 and 2; the private
 * constructor leaves the type with no instances.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Enum;

public final class PipeliningMode extends Enum
{
	private PipeliningMode()
	{
	}
	static
	{
		Enum.register(new SimpleEnum(PipeliningMode.class, Integer.class)
		{
			{
				addConstant(StringDecoder.decode(new byte[]{}), 0L);
				addConstant(StringDecoder.decode(new byte[]{}), 1L);
				addConstant(StringDecoder.decode(new byte[]{}), 2L);
			}
		});
	}
}
