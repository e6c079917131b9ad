/*
 * Enum-style type whose static initializer registers three integer constants, 0, 1 and 2, when the
 * class first loads.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Enum;

/**
 * Original Message Addition Mode
 */
public final class OriginalMessageAdditionMode extends Enum
{
	/**
	 * The private constructor keeps other code from creating instances, so only the registered
	 * values exist.
	 */
	private OriginalMessageAdditionMode()
	{
	}
	
	static
	{
		Enum.register(new SimpleEnum(OriginalMessageAdditionMode.class, Integer.class) {{
			addConstant(StringDecoder.decode(new byte[] {}), 0L);
			addConstant(StringDecoder.decode(new byte[] {}), 1L);
			addConstant(StringDecoder.decode(new byte[] {}), 2L);
		}});
	}
}
