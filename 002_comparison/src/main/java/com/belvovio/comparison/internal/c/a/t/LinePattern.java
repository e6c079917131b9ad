/*
 * Registers five integer constants, 0 to 4, with the EnumBase registry at class load. The private
 * constructor leaves the class usable only as a lookup key.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.embedded.lib.project.private_.Exceptions.EnumBase;

public final class LinePattern extends EnumBase {

    private LinePattern() {
    }

    static {
        // Registers the name and value of each constant.
        register(new SimpleValues(LinePattern.class, Integer.class) {
            {
                add(StringDecoder.decode(new byte[]{}), (long) 0);
                add(StringDecoder.decode(new byte[]{}), (long) 1);
                // Values 3 and 4 are registered before 2, so registration order differs from
                // numeric order.
                add(StringDecoder.decode(new byte[]{}), (long) 3);
                add(StringDecoder.decode(new byte[]{}), (long) 4);
                add(StringDecoder.decode(new byte[]{}), (long) 2);
            }
        });
    }
}
