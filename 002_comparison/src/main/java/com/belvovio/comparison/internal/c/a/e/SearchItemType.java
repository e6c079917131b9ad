/*
 * Registers SearchItemType as a simple Integer enum with twelve constants at consecutive values 0
 * through 11. The private constructor keeps other code from creating instances, so the registered
 * constants are the only values.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 Class SearchItemType.
 
*/
public final class SearchItemType extends com.belvovio.comparison.internal.converters.messaging.email.system.Enum {
    static {
        // Registration happens once, in the static initializer, when the class is first
        // initialized.
        register(new SimpleEnum(SearchItemType.class, Integer.class) {
                {
                    // The values run from 0 with no gaps, so value v belongs to the constant added
                    // in position v + 1; for example, 4 is the fifth.
                    addConstant(StringDecoder.a(new byte[] {}), 0L);
                    addConstant(StringDecoder.a(new byte[] {}), 1L);
                    addConstant(StringDecoder.a(new byte[] {}), 2L);
                    addConstant(StringDecoder.a(new byte[] {}), 3L);
                    addConstant("", 4L);
                    addConstant(StringDecoder.a(new byte[] {}), 5L);
                    addConstant(StringDecoder.a(new byte[] {}), 6L);
                    addConstant(StringDecoder.a(new byte[] {}), 7L);
                    addConstant(StringDecoder.a(new byte[] {}), 8L);
                    addConstant(StringDecoder.a(new byte[] {}), 9L);
                    addConstant(StringDecoder.a(new byte[] {}), 10L);
                    addConstant(StringDecoder.a(new byte[] {}), 11L);
                }
            });
    }

    private SearchItemType() {
    }
}
