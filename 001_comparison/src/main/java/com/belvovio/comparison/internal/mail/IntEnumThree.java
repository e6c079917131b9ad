/*
 * A static initialiser registers with EnumBase a standard Integer-backed enumeration with three
 * members, named by decoded strings and valued 0, 1 and 2.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class IntEnumThree extends EnumBase {
	private IntEnumThree() {
	}

	static {
		EnumBase.register(new EnumBase.StandardEnumInfo(IntEnumThree.class, Integer.class) {
			{
				this.addValue(StringDecoder.decode(new byte[] {}), 0L);
				this.addValue(StringDecoder.decode(new byte[] {}), 1L);
				this.addValue(StringDecoder.decode(new byte[] {}), 2L);
			}
		});
	}
}
