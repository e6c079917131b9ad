/*
 * Registers four decoded names with EnumBase under this class, with Integer as the value type. The
 * names map to -1, 0, 1 and 2 in that order. The private constructor means the class exists only
 * to carry this registration.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class JsonIntegerConstants extends EnumBase {
	static {
		EnumBase.register(new EnumBase.StandardEnumInfo(JsonIntegerConstants.class, Integer.class) {
			{
				addValue(StringDecoder.decode(new byte[] {}), -1L);
				addValue(StringDecoder.decode(new byte[] {}), 0L);
				addValue(StringDecoder.decode(new byte[] {}), 1L);
				addValue(StringDecoder.decode(new byte[] {}), 2L);
			}
		});
	}

	private JsonIntegerConstants() {
	}
}
