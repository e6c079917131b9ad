/*
 * Registers TimeUnitType with EnumBase as 27 integer constants whose values run contiguously from
 * -1 to 25, each named through EncodedStrings.decode. The class has no instances or state. Its
 * static initializer performs the registration when the JVM first initializes the class.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.formats.tasks.private_.Exceptions.EnumBase;

/**
 * Provides list of time measurement units.
 */
public final class TimeUnitType extends EnumBase {
    /**
     * Private so that the type exists only as its registered constants.
     */
    private TimeUnitType() {
    }

    static {
        // SimpleValues is subclassed anonymously so that its instance initializer can call
        // addConstant for each value before the object reaches register; Integer.class sets the
        // underlying type.
        EnumBase.register(new EnumBase.SimpleValues(TimeUnitType.class, Integer.class) {
            {
                // This is the only negative value in the set; every later constant counts up by
                // one from 0.
                addConstant(EncodedStrings.decode(new byte[]{}), -1L);
                addConstant(EncodedStrings.decode(new byte[]{}), 0L);
                addConstant(EncodedStrings.decode(new byte[]{}), 1L);
                addConstant(EncodedStrings.decode(new byte[]{}), 2L);
                addConstant(EncodedStrings.decode(new byte[]{}), 3L);
                addConstant(EncodedStrings.decode(new byte[]{}), 4L);
                addConstant(EncodedStrings.decode(new byte[]{}), 5L);
                addConstant(EncodedStrings.decode(new byte[]{}), 6L);
                addConstant(EncodedStrings.decode(new byte[]{}), 7L);
                addConstant(EncodedStrings.decode(new byte[]{}), 8L);
                addConstant(EncodedStrings.decode(new byte[]{}), 9L);
                addConstant(EncodedStrings.decode(new byte[]{}), 10L);
                addConstant(EncodedStrings.decode(new byte[]{}), 11L);
                addConstant(EncodedStrings.decode(new byte[]{}), 12L);
                addConstant(EncodedStrings.decode(new byte[]{}), 13L);
                addConstant(EncodedStrings.decode(new byte[]{}), 14L);
                addConstant(EncodedStrings.decode(new byte[]{}), 15L);
                addConstant(EncodedStrings.decode(new byte[]{}), 16L);
                addConstant(EncodedStrings.decode(new byte[]{}), 17L);
                addConstant(EncodedStrings.decode(new byte[]{}), 18L);
                addConstant(EncodedStrings.decode(new byte[]{}), 19L);
                addConstant(EncodedStrings.decode(new byte[]{}), 20L);
                addConstant(EncodedStrings.decode(new byte[]{}), 21L);
                addConstant(EncodedStrings.decode(new byte[]{}), 22L);
                addConstant(EncodedStrings.decode(new byte[]{}), 23L);
                addConstant(EncodedStrings.decode(new byte[]{}), 24L);
                addConstant(EncodedStrings.decode(new byte[]{}), 25L);
            }
        });
    }
}
