/*
 * Registers three integer constants, 0 to 2, with the EnumBase registry when the class loads. The
 * private constructor means no instances exist beyond this registration.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.embedded.lib.project.private_.Exceptions.EnumBase;

public final class Legend extends EnumBase {

    private Legend() {
    }

    static {
        // Registers the name and value of each constant.
        register(new SimpleValues(Legend.class, Integer.class) {
            {
                add(StringDecoder.decode(new byte[]{}), (long) 0);
                add(StringDecoder.decode(new byte[]{}), (long) 1);
                add(StringDecoder.decode(new byte[]{}), (long) 2);
            }
        });
    }
}
