/*
 * Registers FlagEnum2 as an Integer-backed flags enum with a zero value and four single bits, 1,
 * 2, 4 and 8. These bits can be OR-combined, so 5 means 1 and 4 are both set.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class FlagEnum2 extends EnumBase {
	private FlagEnum2() {
	}

	static {
		EnumBase.register(new EnumBase.FlagsEnumInfo(FlagEnum2.class, Integer.class) {
			{
				this.addValue(StringDecoder.decode(new byte[]{}), 0L);
				this.addValue(StringDecoder.decode(new byte[]{}), 1L);
				this.addValue(StringDecoder.decode(new byte[]{}), 2L);
				this.addValue(StringDecoder.decode(new byte[]{}), 4L);
				this.addValue(StringDecoder.decode(new byte[]{}), 8L);
			}
		});
	}
}
