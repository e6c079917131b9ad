/*
 * Enumeration of week label formats: the static block registers three plain values, 0, 1 and 2,
 * each under a decoded name, and the private constructor leaves that registry as the only source
 * of values.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase;

/**
 Format of week number label.
 */
public final class WeekLabelDisplay extends EnumBase {
    static {
        register(new SimpleValues(WeekLabelDisplay.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
            }
        });
    }

    private WeekLabelDisplay() {
    }
}
