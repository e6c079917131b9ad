/*
 * Registers with EnumBase a standard (non-flags) enumeration backed by Integer. Registration runs
 * once, when the class is initialised, and gives each of the eight members a decoded name and a
 * value from 0 to 7.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class IntEnumEight extends EnumBase {
	/**
	 * The private constructor means no instances are created outside the class; only the static
	 * registration matters.
	 */
	private IntEnumEight() {
	}

	static {
		EnumBase.register(new EnumBase.StandardEnumInfo(IntEnumEight.class, Integer.class) {
			{
				this.addValue(StringDecoder.decode(new byte[] {}), 0L);
				this.addValue(StringDecoder.decode(new byte[] {}), 1L);
				this.addValue(StringDecoder.decode(new byte[] {}), 2L);
				this.addValue(StringDecoder.decode(new byte[] {}), 3L);
				this.addValue(StringDecoder.decode(new byte[] {}), 4L);
				this.addValue(StringDecoder.decode(new byte[] {}), 5L);
				this.addValue(StringDecoder.decode(new byte[] {}), 6L);
				this.addValue(StringDecoder.decode(new byte[] {}), 7L);
			}
		});
	}
}
