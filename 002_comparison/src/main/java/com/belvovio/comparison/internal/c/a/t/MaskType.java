/*
 * Registers eleven integer constants with the EnumBase registry in a static initializer. The
 * private constructor stops instances, so the class exists only as the key for these entries.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.embedded.lib.project.private_.Exceptions.EnumBase;

public final class MaskType extends EnumBase {

    private MaskType() {
    }

    static {
        // Registers the name and value of each constant.
        register(new SimpleValues(MaskType.class, Integer.class) {
            {
                // Values run 0 through 10 without gaps, in the same order as registration.
                add(StringDecoder.decode(new byte[]{}), (long) 0);
                add(StringDecoder.decode(new byte[]{}), (long) 1);
                add(StringDecoder.decode(new byte[]{}), (long) 2);
                add(StringDecoder.decode(new byte[]{}), (long) 3);
                add(StringDecoder.decode(new byte[]{}), (long) 4);
                add(StringDecoder.decode(new byte[]{}), (long) 5);
                add(StringDecoder.decode(new byte[]{}), (long) 6);
                add(StringDecoder.decode(new byte[]{}), (long) 7);
                add(StringDecoder.decode(new byte[]{}), (long) 8);
                add(StringDecoder.decode(new byte[]{}), (long) 9);
                add(StringDecoder.decode(new byte[]{}), (long) 10);
            }
        });
    }
}
