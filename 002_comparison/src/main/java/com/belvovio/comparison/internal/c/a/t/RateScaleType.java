/*
 * Registers RateScaleType with EnumBase as an Integer-backed enumeration of eight named values, 0
 * through 7, in a static initializer; the private constructor blocks instances from outside the
 * class.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.formats.project.model.private_.Exceptions.EnumBase;

public final class RateScaleType extends EnumBase {
    private RateScaleType() {
    }

    static {
        // The anonymous SimpleValues subclass adds its values in an instance initializer as it is
        // created.
        EnumBase.register(new EnumBase.SimpleValues(RateScaleType.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
                addValue(StringDecoder.decode(new byte[]{}), 3L);
                addValue(StringDecoder.decode(new byte[]{}), 4L);
                addValue(StringDecoder.decode(new byte[]{}), 5L);
                addValue(StringDecoder.decode(new byte[]{}), 6L);
                addValue(StringDecoder.decode(new byte[]{}), 7L);
            }
        });
    }
}
