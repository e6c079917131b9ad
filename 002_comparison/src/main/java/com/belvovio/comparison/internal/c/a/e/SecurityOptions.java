/*
 * Registers SecurityOptions as a simple enum backed by Short, with the values 0, 1, 2, 4 and 256.
 * Each fits in a short, whose maximum is 32767.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 Defines operations security flags.
 
*/
public final class SecurityOptions extends com.belvovio.comparison.internal.converters.messaging.email.system.Enum {
    static {
        register(new SimpleEnum(SecurityOptions.class, Short.class) {
                {
                    addConstant(StringDecoder.a(new byte[] {}), 0L);
                    addConstant(StringDecoder.a(new byte[] {}), 1L);
                    addConstant(StringDecoder.a(new byte[] {}), 2L);
                    addConstant(StringDecoder.a(new byte[] {}), 4L);
                    // 256 is the ninth bit, so the values 8 through 128 stay unused between it and
                    // 4.
                    addConstant(StringDecoder.a(new byte[] {}), 256L);
                }
            });
    }

    private SecurityOptions() {
    }
}
