/*
 * Registers, once when the class loads, a standard enum info for this class with a Short backing
 * type and the values 0, 1, 2, 4 and 256; the private constructor keeps other code from creating
 * instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class WeightEnum extends EnumBase
{
	static
	{
		register(new StandardEnumInfo(WeightEnum.class, Short.class)
		{
			{
				addValue(StringDecoder.decode(new byte[] {}), 0L);
				addValue(StringDecoder.decode(new byte[] {}), 1L);
				addValue(StringDecoder.decode(new byte[] {}), 2L);
				addValue(StringDecoder.decode(new byte[] {}), 4L);
				// 256 fits in a Short, whose largest value is 32767.
				addValue(StringDecoder.decode(new byte[] {}), 256L);
			}
		});
	}

	private WeightEnum()
	{
	}
}
