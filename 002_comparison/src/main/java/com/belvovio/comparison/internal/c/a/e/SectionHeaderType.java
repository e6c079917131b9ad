/*
 * Registers SectionHeaderType as a simple Integer enum with seven constants at consecutive values
 * 0 through 6. They are set up once in the static initializer, and the private constructor blocks
 * direct instantiation.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 Class SectionHeaderType.
 
*/
public final class SectionHeaderType extends com.belvovio.comparison.internal.converters.messaging.email.system.Enum {
    static {
        register(new SimpleEnum(SectionHeaderType.class, Integer.class) {
                {
                    addConstant("", 0L);
                    addConstant("", 1L);
                    addConstant("", 2L);
                    addConstant("", 3L);
                    addConstant("", 4L);
                    addConstant("", 5L);
                    addConstant(StringDecoder.a(new byte[] {}), 6L);
                }
            });
    }

    private SectionHeaderType() {
    }
}
