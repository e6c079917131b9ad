/*
 * Registers Gender with the enum registry when the class loads, giving it three constants with
 * values 0, 1 and 2 over an Integer base; the private constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.bundled.mail.client.system.Enum;

/**
 * Specifies gender
 */
public final class Gender extends Enum {

    static {
        register(new SimpleEnum(Gender.class, Integer.class) {
            {
                this.addConstant(StringDecoder.decode(new byte[]{}), 0L);
                this.addConstant(StringDecoder.decode(new byte[]{}), 1L);
                this.addConstant(StringDecoder.decode(new byte[]{}), 2L);
            }
        });
    }

    private Gender() {
    }
}
