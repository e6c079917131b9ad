/*
 * Registers HttpAuthenticationMethods as a flag enum backed by Byte, with two constants, 1 and 2,
 * separate bits that can be combined; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.e;

public final class HttpAuthenticationMethods extends com.belvovio.comparison.internal.c.a.e.system.Enum {

    private HttpAuthenticationMethods() {
    }

    static {
        com.belvovio.comparison.internal.c.a.e.system.Enum.register(new com.belvovio.comparison.internal.c.a.e.system.Enum.FlaggedEnum(HttpAuthenticationMethods.class, Byte.class) {
            {
                this.addConstant(StringDecoder.decode(new byte[]{}), 1L);
                this.addConstant(StringDecoder.decode(new byte[]{}), 2L);
            }
        });
    }
}
