/*
 * Registers AccessRole as a simple, non-flag enum with an Integer underlying type and five
 * constants valued 0 through 4, in the static initializer when the class loads; the private
 * constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.e;

public final class AccessRole extends com.belvovio.comparison.internal.c.a.e.system.Enum {
	private AccessRole() {
	}

	static {
		com.belvovio.comparison.internal.c.a.e.system.Enum.register(new com.belvovio.comparison.internal.c.a.e.system.Enum.SimpleEnum(AccessRole.class, Integer.class) {
			{
				addConstant(StringDecoder.decode(new byte[] {}), 0L);
				addConstant(StringDecoder.decode(new byte[] {}), 1L);
				addConstant(StringDecoder.decode(new byte[] {}), 2L);
				addConstant(StringDecoder.decode(new byte[] {}), 3L);
				addConstant(StringDecoder.decode(new byte[] {}), 4L);
			}
		});
	}

}
