/*
 * Registers an enum-like descriptor that ties this class to Integer, with one member whose value
 * is 0L.
 */
package com.belvovio.comparison.internal.fields;

final class IntegerTypeBinding extends com.belvovio.comparison.internal.fields.system.lang.EnumBase {
    private IntegerTypeBinding() {
    }

    static {
        register(new Descriptor(IntegerTypeBinding.class, Integer.class) {
            {
                addMember(StringDecoder.decode(new byte[]{}), 0L);
            }
        });
    }
}
