/*
 * Registers three integer constants, 0 to 2, with the EnumBase registry in a static initializer.
 * The private constructor leaves the class usable only as a lookup key.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.embedded.lib.project.private_.Exceptions.EnumBase;

public final class HourLabelDisplay extends EnumBase {

    private HourLabelDisplay() {
    }

    static {
        // Registers the name and value of each constant.
        register(new SimpleValues(HourLabelDisplay.class, Integer.class) {
            {
                add(StringDecoder.decode(new byte[]{}), (long) 0);
                add(StringDecoder.decode(new byte[]{}), (long) 1);
                add(StringDecoder.decode(new byte[]{}), (long) 2);
            }
        });
    }
}
