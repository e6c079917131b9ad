/*
 * Registers twelve constants, valued 0 through 11, for KnownFolders as a FlaggedEnum over Integer
 * when the class is initialized; the private constructor leaves the class with no instances, only
 * the registration.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 * Known folder names that will be used for enumeration
 */

public final class KnownFolders extends com.belvovio.comparison.internal.c.a.e.system.Enum {

	static {
		// Constants are added in ascending value order inside the initializer block, so all twelve
		// exist before register is called.
		com.belvovio.comparison.internal.c.a.e.system.Enum.register(new com.belvovio.comparison.internal.c.a.e.system.Enum.FlaggedEnum(KnownFolders.class,
				Integer.class) {
			{
				addConstant(StringDecoder.decode(new byte[] {}), (long) 0);
				addConstant(StringDecoder.decode(new byte[] {}), (long) 1);
				addConstant(StringDecoder.decode(new byte[] {}), (long) 2);
				addConstant(StringDecoder.decode(new byte[] {}), (long) 3);
				addConstant(StringDecoder.decode(new byte[] {}), (long) 4);
				addConstant(StringDecoder.decode(new byte[] {}), (long) 5);
				addConstant(StringDecoder.decode(new byte[] {}), (long) 6);
				addConstant(StringDecoder.decode(new byte[] {}), (long) 7);
				addConstant(StringDecoder.decode(new byte[] {}), (long) 8);
				addConstant(StringDecoder.decode(new byte[] {}), (long) 9);
				addConstant(StringDecoder.decode(new byte[] {}), (long) 10);
				addConstant(StringDecoder.decode(new byte[] {}), (long) 11);
			}
		});
	}

	private KnownFolders() {
	}
}
