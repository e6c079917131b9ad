/*
 * Registers RestoreOptions as a flagged Integer enum. 0 is the empty value, and 1, 2 and 4 are
 * each a distinct single bit, so a combination such as 1 | 4 = 5 still shows which constants it
 * holds.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 Class RestoreOptions.
 
*/
public final class RestoreOptions extends com.belvovio.comparison.internal.converters.messaging.email.system.Enum {
    static {
        register(new FlaggedEnum(RestoreOptions.class, Integer.class) {
                {
                    addConstant(StringDecoder.a(new byte[] {}), 0L);
                    addConstant(StringDecoder.a(new byte[] {}), 1L);
                    addConstant(StringDecoder.a(new byte[] {}), 2L);
                    addConstant(StringDecoder.a(new byte[] {}), 4L);
                }
            });
    }

    private RestoreOptions() {
    }
}
