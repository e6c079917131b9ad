/*
 * Registers ThreeValueEnum2 as a plain Integer-backed enum with the consecutive values 0, 1 and 2,
 * each named by a decoded string.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class ThreeValueEnum2 extends EnumBase {
	private ThreeValueEnum2() {
	}

	static {
		EnumBase.register(new EnumBase.StandardEnumInfo(ThreeValueEnum2.class, Integer.class) {
			{
				this.addValue(StringDecoder.decode(new byte[]{}), 0L);
				this.addValue(StringDecoder.decode(new byte[]{}), 1L);
				this.addValue(StringDecoder.decode(new byte[]{}), 2L);
			}
		});
	}
}
