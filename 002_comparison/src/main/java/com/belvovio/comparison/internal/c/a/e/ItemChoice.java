/*
 * Registers four consecutive constants, 0 through 3, for ItemChoice as a SimpleEnum over Integer
 * during class initialization.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 * Specifies whether is item available for facet.
 */

public final class ItemChoice extends com.belvovio.comparison.internal.c.a.e.system.Enum {

	static {
		// Each addConstant call runs in the anonymous subclass's initializer, before the object is
		// passed to register.
		com.belvovio.comparison.internal.c.a.e.system.Enum.register(new com.belvovio.comparison.internal.c.a.e.system.Enum.SimpleEnum(ItemChoice.class,
				Integer.class) {
			{
				addConstant(StringDecoder.decode(new byte[] {}), (long) 0);
				addConstant(StringDecoder.decode(new byte[] {}), (long) 1);
				addConstant(StringDecoder.decode(new byte[] {}), (long) 2);
				addConstant(StringDecoder.decode(new byte[] {}), (long) 3);
			}
		});
	}

	private ItemChoice() {
	}
}
