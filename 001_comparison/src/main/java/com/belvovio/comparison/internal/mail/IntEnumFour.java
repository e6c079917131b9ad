/*
 * When the class is initialised, registers with EnumBase a flags enumeration over Integer with
 * four decoded names mapped to 0, 1, 2 and 3; 3 is 1 and 2 combined.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class IntEnumFour extends EnumBase {
	private IntEnumFour() {
	}

	static {
		EnumBase.register(new EnumBase.FlagsEnumInfo(IntEnumFour.class, Integer.class) {
			{
				this.addValue(StringDecoder.decode(new byte[] {}), 0L);
				this.addValue(StringDecoder.decode(new byte[] {}), 1L);
				this.addValue(StringDecoder.decode(new byte[] {}), 2L);
				this.addValue(StringDecoder.decode(new byte[] {}), 3L);
			}
		});
	}
}
