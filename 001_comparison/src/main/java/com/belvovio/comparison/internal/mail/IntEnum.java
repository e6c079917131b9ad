/*
 * Registers a standard (non-flag) Integer-backed enum with three named values, 0, 1 and 2; the
 * private constructor prevents instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class IntEnum extends EnumBase
{
	private IntEnum()
	{
	}

	static
	{
		register(new StandardEnumInfo(IntEnum.class, Integer.class)
		{
			{
				addValue(StringDecoder.decode(new byte[] {}), 0L);
				addValue(StringDecoder.decode(new byte[] {}), 1L);
				addValue(StringDecoder.decode(new byte[] {}), 2L);
			}
		});
	}
}
