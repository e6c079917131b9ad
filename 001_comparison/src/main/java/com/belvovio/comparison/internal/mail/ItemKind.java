/*
 * Enumeration type with no instances of its own; a static initializer registers two constants,
 * valued 0 and 1, with EnumBase, passing ItemKind and Integer as the class pair.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class ItemKind extends EnumBase {
	private ItemKind() {
	}

	static {
		EnumBase.register(new EnumBase.StandardEnumInfo(ItemKind.class, Integer.class) {
			{
				addConstant(StringDecoder.decode(new byte[]{}), 0L);
				addConstant(StringDecoder.decode(new byte[]{}), 1L);
			}
		});
	}
}
