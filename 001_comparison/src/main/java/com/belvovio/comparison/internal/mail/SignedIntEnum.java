/*
 * Registers SignedIntEnum as a plain, non-flags Integer-backed enum with five consecutive values
 * from -1 through 3. The private constructor leaves the registration as its only use.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class SignedIntEnum extends EnumBase {
	private SignedIntEnum() {
	}

	static {
		EnumBase.register(new EnumBase.StandardEnumInfo(SignedIntEnum.class, Integer.class) {
			{
				this.addValue(StringDecoder.decode(new byte[]{}), -1L);
				this.addValue(StringDecoder.decode(new byte[]{}), 0L);
				this.addValue(StringDecoder.decode(new byte[]{}), 1L);
				this.addValue(StringDecoder.decode(new byte[]{}), 2L);
				this.addValue(StringDecoder.decode(new byte[]{}), 3L);
			}
		});
	}
}
