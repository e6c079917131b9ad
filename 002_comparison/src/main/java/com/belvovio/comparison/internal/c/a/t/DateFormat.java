/*
 * Registers an integer-backed enumeration of twenty-four constants through EnumBase's static
 * registration. The private constructor means instances never come from outside it.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.model.project.private_.Exceptions.EnumBase;

public final class DateFormat extends EnumBase {
    private DateFormat() {
    }

    static {
        // Each constant pairs a decoded name with a long value, and the anonymous subclass's
        // initializer adds them all once, when the class loads. The values run 0 through 21
        // without gaps, so a new constant placed inside that run would shift what follows it.
        register(new EnumBase.SimpleValues(DateFormat.class, Integer.class) {
            {
                addConstant(StringDecoder.decode(new byte[]{}), 0L);
                addConstant(StringDecoder.decode(new byte[]{}), 1L);
                addConstant(StringDecoder.decode(new byte[]{}), 2L);
                addConstant(StringDecoder.decode(new byte[]{}), 3L);
                addConstant(StringDecoder.decode(new byte[]{}), 4L);
                addConstant(StringDecoder.decode(new byte[]{}), 5L);
                addConstant(StringDecoder.decode(new byte[]{}), 6L);
                addConstant(StringDecoder.decode(new byte[]{}), 7L);
                addConstant(StringDecoder.decode(new byte[]{}), 8L);
                addConstant(StringDecoder.decode(new byte[]{}), 9L);
                addConstant(StringDecoder.decode(new byte[]{}), 10L);
                addConstant(StringDecoder.decode(new byte[]{}), 11L);
                addConstant(StringDecoder.decode(new byte[]{}), 12L);
                addConstant(StringDecoder.decode(new byte[]{}), 13L);
                addConstant(StringDecoder.decode(new byte[]{}), 14L);
                addConstant(StringDecoder.decode(new byte[]{}), 15L);
                addConstant(StringDecoder.decode(new byte[]{}), 16L);
                addConstant(StringDecoder.decode(new byte[]{}), 17L);
                addConstant(StringDecoder.decode(new byte[]{}), 18L);
                addConstant(StringDecoder.decode(new byte[]{}), 19L);
                addConstant(StringDecoder.decode(new byte[]{}), 20L);
                addConstant(StringDecoder.decode(new byte[]{}), 21L);
                // After 21 the values jump to 256 and then 255, listed in that order. The full set
                // is therefore neither contiguous nor ascending, so code that maps these values
                // should not assume either.
                addConstant(StringDecoder.decode(new byte[]{}), 256L);
                addConstant(StringDecoder.decode(new byte[]{}), 255L);
            }
        });
    }
}
