/*
 * Registers constants 0 and 1 through FlaggedEnum rather than SimpleEnum; the private constructor
 * means no instance is ever created.
 */
package com.belvovio.comparison.internal.c.a.e;

public final class UpdateTaskOptions extends com.belvovio.comparison.internal.vendor.mail.client.system.Enum {
	static {
		com.belvovio.comparison.internal.vendor.mail.client.system.Enum.register(new com.belvovio.comparison.internal.vendor.mail.client.system.Enum.FlaggedEnum(UpdateTaskOptions.class, Integer.class) {
			{
				this.addConstant(StringDecoder.decode(new byte[]{}), 0L);
				this.addConstant(StringDecoder.decode(new byte[]{}), 1L);
			}
		});
	}

	private UpdateTaskOptions() {
	}
}
