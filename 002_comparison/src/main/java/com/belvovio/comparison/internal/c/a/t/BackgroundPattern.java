/*
 * Registers fourteen integer-valued background pattern constants on EnumBase when the class loads,
 * each named through StringDecoder; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.libs.formats.project.private_.Exceptions.EnumBase;

/** 
 Specifies pattern types used to fill background.
*/
public final class BackgroundPattern extends EnumBase
{
	static
	{
		register(new EnumBase.SimpleValues(BackgroundPattern.class, Integer.class)
		{
			{
				// Constants are listed out of numeric order: value 7 is registered first and value
				// 0 seventh, though together they cover 0 through 13, so list position must not be
				// taken as the value.
				addConstant(StringDecoder.decode(new byte[] {}), 7L);
				addConstant(StringDecoder.decode(new byte[] {}), 8L);
				addConstant(StringDecoder.decode(new byte[] {}), 13L);
				addConstant(StringDecoder.decode(new byte[] {}), 4L);
				addConstant(StringDecoder.decode(new byte[] {}), 5L);
				addConstant(StringDecoder.decode(new byte[] {}), 6L);
				addConstant(StringDecoder.decode(new byte[] {}), 0L);
				addConstant(StringDecoder.decode(new byte[] {}), 11L);
				addConstant(StringDecoder.decode(new byte[] {}), 2L);
				addConstant(StringDecoder.decode(new byte[] {}), 12L);
				addConstant(StringDecoder.decode(new byte[] {}), 3L);
				addConstant(StringDecoder.decode(new byte[] {}), 10L);
				addConstant(StringDecoder.decode(new byte[] {}), 1L);
				addConstant(StringDecoder.decode(new byte[] {}), 9L);
			}
		});
	}

	private BackgroundPattern()
	{

	}
}
