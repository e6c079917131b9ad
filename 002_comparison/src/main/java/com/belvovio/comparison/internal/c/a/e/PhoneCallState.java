/*
 * Enum-style type whose static initializer registers eight integer constants, 0 through 7, the
 * first time the class is used.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Enum;

/**
 * Phone call state
 */
public final class PhoneCallState extends Enum {
    /**
     * The constructor is private, so the registered constants are the only values and no other
     * code can create instances.
     */
    private PhoneCallState() {
    }

    static {
        // The values are consecutive from 0, so a new state added at the end would take 8.
        Enum.register(new SimpleEnum(PhoneCallState.class, Integer.class) {{
            addConstant(StringDecoder.decode(new byte[]{}), 0L);
            addConstant(StringDecoder.decode(new byte[]{}), 1L);
            addConstant(StringDecoder.decode(new byte[]{}), 2L);
            addConstant(StringDecoder.decode(new byte[]{}), 3L);
            addConstant(StringDecoder.decode(new byte[]{}), 4L);
            addConstant(StringDecoder.decode(new byte[]{}), 5L);
            addConstant(StringDecoder.decode(new byte[]{}), 6L);
            addConstant(StringDecoder.decode(new byte[]{}), 7L);
        }});
    }
}
