/*
 * Registers an integer-backed enumeration of eleven values, 0x1 through 0x400, in the shared
 * registry when the class loads.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class MessageFlags extends EnumBase
{
	static
	{
		EnumBase.register(new FlagsEnumInfo(MessageFlags.class, Integer.class)
		{
			{
				// Each value is a distinct single bit, so any OR of them gives a unique integer;
				// for example, 0x1 | 0x4 = 0x5 holds only the first and third values.
				this.addValue(StringDecoder.decode(new byte[] {}), 0x00000001L);
				this.addValue(StringDecoder.decode(new byte[] {}), 0x00000002L);
				this.addValue(StringDecoder.decode(new byte[] {}), 0x00000004L);
				this.addValue(StringDecoder.decode(new byte[] {}), 0x00000008L);
				this.addValue(StringDecoder.decode(new byte[] {}), 0x00000010L);
				this.addValue(StringDecoder.decode(new byte[] {}), 0x00000020L);
				this.addValue(StringDecoder.decode(new byte[] {}), 0x00000040L);
				this.addValue(StringDecoder.decode(new byte[] {}), 0x00000080L);
				this.addValue(StringDecoder.decode(new byte[] {}), 0x00000100L);
				this.addValue(StringDecoder.decode(new byte[] {}), 0x00000200L);
				this.addValue(StringDecoder.decode(new byte[] {}), 0x00000400L);
			}
		});
	}

	/**
	 * Private, so the type is used only through its registered values.
	 */
	private MessageFlags()
	{
	}
}
