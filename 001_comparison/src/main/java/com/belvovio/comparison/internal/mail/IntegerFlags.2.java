/*
 * Registers three distinct single-bit values, 0x1, 0x2 and 0x4, as a flags enum with EnumBase
 * during static initialization; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * Integer specific flag settings.
 */
public final class IntegerFlags extends EnumBase {
	static {
		EnumBase.register(new EnumBase.FlagsEnumInfo(IntegerFlags.class, Integer.class) {
			{
				addValue(StringDecoder.decode(new byte[]{}), 0x1L);
				addValue(StringDecoder.decode(new byte[]{}), 0x2L);
				addValue(StringDecoder.decode(new byte[]{}), 0x4L);
			}
		});
	}

	private IntegerFlags() {
	}
}
