/*
 * Registers a two-constant integer enum with values 0 and 1; the private constructor means no
 * instance is ever created, so the class serves only as the registration key.
 */
package com.belvovio.comparison.internal.c.a.e;

public final class TokenType extends com.belvovio.comparison.internal.vendor.mail.client.system.Enum {
	static {
		com.belvovio.comparison.internal.vendor.mail.client.system.Enum.register(new com.belvovio.comparison.internal.vendor.mail.client.system.Enum.SimpleEnum(TokenType.class, Integer.class) {
			{
				this.addConstant(StringDecoder.decode(new byte[]{}), 0L);
				this.addConstant(StringDecoder.decode(new byte[]{}), 1L);
			}
		});
	}

	private TokenType() {
	}
}
