/*
 * Registers four named integer values, 0 to 3, with EnumBase when the class loads. WBSCodeMask
 * switches on these same numbers to choose its symbol, radix and maximum value.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase;

/**
 * Enumerates the possible ways to generate a part of a WBS code.
 */
public final class WBSSequence extends EnumBase {
    static {
        EnumBase.register(new EnumBase.SimpleValues(WBSSequence.class, Integer.class) {            {
                addValue(StringDecoder
                        .decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
                addValue(StringDecoder
                        .decode(new byte[]{}), 3L);
            }
        });
    }

    /**
     * Private, so no other class can create instances.
     */
    private WBSSequence() {
    }
}
