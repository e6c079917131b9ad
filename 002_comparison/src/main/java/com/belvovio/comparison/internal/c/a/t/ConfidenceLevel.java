/*
 * Registers the five confidence percentages 99, 95, 90, 85 and 75 as named integer values when the
 * class loads.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.shaded.office.tasks.private_.Exceptions.EnumBase;

/**
 Indicates a percentage value that defines the level of confidence.
*/
public final class ConfidenceLevel extends EnumBase {
    /**
     * Private, so the class cannot be instantiated from outside; callers use the registered
     * values.
     */
    private ConfidenceLevel() {
    }

    static {
        register(new EnumBase.SimpleValues(ConfidenceLevel.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), (long) 99);
                addValue(StringDecoder.decode(new byte[]{}), (long) 95);
                addValue(StringDecoder.decode(new byte[]{}), (long) 90);
                addValue(StringDecoder.decode(new byte[]{}), (long) 85);
                addValue(StringDecoder.decode(new byte[]{}), (long) 75);
            }
        });
    }
}
