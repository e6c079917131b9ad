/*
 * Registers an integer enum of eight constants with values -1 and 0 through 6. They are added in
 * the order -1, 2, 3, 4, 0, 1, 5, 6, so registration order does not follow numeric order. The
 * private constructor means no instance is ever created.
 */
package com.belvovio.comparison.internal.c.a.e;

public final class TransferEncoding extends com.belvovio.comparison.internal.vendor.mail.client.system.Enum {
	static {
		com.belvovio.comparison.internal.vendor.mail.client.system.Enum.register(new com.belvovio.comparison.internal.vendor.mail.client.system.Enum.SimpleEnum(TransferEncoding.class, Integer.class) {
			{
				this.addConstant(StringDecoder.decode(new byte[]{}), -1L);
				this.addConstant(StringDecoder.decode(new byte[]{}), 2L);
				this.addConstant(StringDecoder.decode(new byte[]{}), 3L);
				this.addConstant(StringDecoder.decode(new byte[]{}), 4L);
				this.addConstant(StringDecoder.decode(new byte[]{}), 0L);
				this.addConstant(StringDecoder.decode(new byte[]{}), 1L);
				this.addConstant(StringDecoder.decode(new byte[]{}), 5L);
				this.addConstant(StringDecoder.decode(new byte[]{}), 6L);
			}
		});
	}

	private TransferEncoding() {
	}
}
