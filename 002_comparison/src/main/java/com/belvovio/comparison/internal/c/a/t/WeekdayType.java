/*
 * Flag enumeration of week day types: FlagValues registers 0 and seven single-bit values from 1 to
 * 64, so a set of days fits in one integer as the bitwise OR of its members, for example 1 | 4 =
 * 5.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumFlags;

/**
 Defines type of week day.
 */
@EnumFlags
public final class WeekdayType extends EnumBase {
    static {
        register(new FlagValues(WeekdayType.class, Integer.class) {
            {
                // Zero has no bits set, the value of an empty combination.
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
                addValue(StringDecoder.decode(new byte[]{}), 4L);
                addValue(StringDecoder.decode(new byte[]{}), 8L);
                addValue(StringDecoder.decode(new byte[]{}), 16L);
                addValue(StringDecoder.decode(new byte[]{}), 32L);
                addValue(StringDecoder.decode(new byte[]{}), 64L);
            }
        });
    }

    private WeekdayType() {
    }
}
