/*
 * Registers a standard Integer-backed enumeration with three values, 0, 1 and 2, once when the
 * class loads; the private constructor means no instances can be created.
 */
package com.belvovio.comparison.internal.mail;

public final class ResultType extends com.belvovio.comparison.internal.enumsupport.EnumBase {
    private ResultType() {
    }

    static {
        register(new StandardEnumInfo(ResultType.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
            }
        });
    }
}
