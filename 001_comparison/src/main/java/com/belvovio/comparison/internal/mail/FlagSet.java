/*
 * Registers an integer-backed enumeration with two values, 0 and 1, in the shared enum registry
 * when the class loads; the private constructor means no instances are created.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class FlagSet extends EnumBase
{
	static
	{
		EnumBase.register(new StandardEnumInfo(FlagSet.class, Integer.class)
		{
			{
				this.addValue(StringDecoder.decode(new byte[] {}), 0L);
				this.addValue("", 1L);
			}
		});
	}

	private FlagSet()
	{
	}

    
}
