/*
 * Registers ContactTypeFlags with EnumBase as a flags enum backed by Integer, naming a zero value
 * and the seven single-bit values 1 through 64; the static initializer runs this once, when the
 * class is first initialized.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * Flags enumeration registered with its named values.
 */
public final class ContactTypeFlags extends EnumBase
{
	static
	{
		EnumBase.register(new FlagsEnumInfo(ContactTypeFlags.class, Integer.class)
		{
			{
				addValue(StringDecoder.decode(new byte[]{}), 0L);
				addValue(StringDecoder.decode(new byte[]{}), 1L);
				addValue(StringDecoder.decode(new byte[]{}), 2L);
				addValue(StringDecoder.decode(new byte[]{}), 4L);
				addValue(StringDecoder.decode(new byte[]{}), 8L);
				addValue(StringDecoder.decode(new byte[]{}), 16L);
				addValue(StringDecoder.decode(new byte[]{}), 32L);
				addValue(StringDecoder.decode(new byte[]{}), 64L);
			}
		});
	}
}
