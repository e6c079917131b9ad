/*
 * Registers FlagEnumHigh as an Integer-backed flags enum with only a zero value and bit 30
 * (1073741824).
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class FlagEnumHigh extends EnumBase {
	private FlagEnumHigh() {
	}

	static {
		EnumBase.register(new EnumBase.FlagsEnumInfo(FlagEnumHigh.class, Integer.class) {
			{
				this.addValue(StringDecoder.decode(new byte[]{}), 0L);
				this.addValue(StringDecoder.decode(new byte[]{}), 1073741824L);
			}
		});
	}
}
