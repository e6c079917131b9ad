/*
 * Registers an Integer-backed enumeration of three named values, 0, 1 and 2, in a static block;
 * the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class IntegerType extends EnumBase
{
	static
	{
		register(new StandardEnumInfo(IntegerType.class, Integer.class)
		{
			{
				addValue(EncodedStrings.decode(new byte[] {}), 0L);
				addValue(EncodedStrings.decode(new byte[] {}), 1L);
				addValue(EncodedStrings.decode(new byte[] {}), 2L);
			}
		});
	}
	
	private IntegerType()
	{
	}
}
