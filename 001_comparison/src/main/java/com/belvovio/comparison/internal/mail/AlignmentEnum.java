/*
 * Registers, once when the class loads, a flags-style enum info for this class with an Integer
 * backing type and seven values, 0 through 6; the private constructor keeps other code from
 * creating instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class AlignmentEnum extends EnumBase
{
	static
	{
		register(new FlagsEnumInfo(AlignmentEnum.class, Integer.class)
		{
			{
				addValue("", 0L);
				addValue("", 1L);
				addValue("", 2L);
				addValue("", 3L);
				addValue("", 4L);
				addValue("", 5L);
				addValue(StringDecoder.decode(new byte[] {}), 6L);
			}
		});
	}

	private AlignmentEnum()
	{
	}
}
