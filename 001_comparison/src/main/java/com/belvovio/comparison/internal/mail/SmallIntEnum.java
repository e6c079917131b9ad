/*
 * Registers a standard Integer-backed enum with two named values, 0 and 1, and prevents instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class SmallIntEnum extends EnumBase
{
	private SmallIntEnum()
	{
	}

	static
	{
		register(new StandardEnumInfo(SmallIntEnum.class, Integer.class)
		{
			{
				addValue(StringDecoder.decode(new byte[] {}), 0L);
				addValue(StringDecoder.decode(new byte[] {}), 1L);
			}
		});
	}
}
