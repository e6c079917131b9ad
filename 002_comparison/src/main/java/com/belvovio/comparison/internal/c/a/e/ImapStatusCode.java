/*
 * Registers seventeen constants, valued 0 through 16, for ImapStatusCode with the shared Enum
 * registry when the class is first initialized; the class holds no state and cannot be
 * instantiated, so it exists only to carry that registration.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 * This enumeration represents status code of Email Provider server .
 */

public final class ImapStatusCode extends com.belvovio.comparison.internal.c.a.e.system.Enum {


	static {
		// Uses FlaggedEnum over Integer; the anonymous subclass's initializer block runs during
		// construction, so every addConstant call finishes before register receives the object.
		com.belvovio.comparison.internal.c.a.e.system.Enum.register(new com.belvovio.comparison.internal.c.a.e.system.Enum.FlaggedEnum(ImapStatusCode.class,
				Integer.class) {
			{
				addConstant("", (long) 0);
				addConstant("", (long) 1);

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
				addConstant(StringDecoder.decode(new byte[] {}), (long) 12);

				addConstant(StringDecoder.decode(new byte[] {}), (long) 13);
				addConstant(StringDecoder.decode(new byte[] {}), (long) 14);
				addConstant(StringDecoder.decode(new byte[] {}), (long) 15);
				addConstant(StringDecoder.decode(new byte[] {}), (long) 16);
			}
		});
	}

	/**
	 * Private, so no code outside the class can create instances.
	 */
	private ImapStatusCode() {
	}
}
