/*
 * Defines an integer-backed enumeration on EnumBase: a static block registers seven named
 * constants with values 0 through 6 when the class loads, and the private constructor keeps it
 * from being instantiated.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.libs.formats.project.private_.Exceptions.EnumBase;

public final class ApplicationInfo extends EnumBase
{
	static
	{
		register(new EnumBase.SimpleValues(ApplicationInfo.class, Integer.class)
		{
			{
				addConstant(StringDecoder.decode(new byte[] {}), 0L);
				addConstant(StringDecoder.decode(new byte[] {}), 1L);
				addConstant(StringDecoder.decode(new byte[] {}), 2L);
				addConstant(StringDecoder.decode(new byte[] {}), 3L);
				addConstant(StringDecoder.decode(new byte[] {}), 4L);
				addConstant(StringDecoder.decode(new byte[] {}), 5L);
				addConstant(StringDecoder.decode(new byte[] {}), 6L);
			}
		});
	}

	private ApplicationInfo()
	{

	}
}
