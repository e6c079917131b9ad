/*
 * Registers VCardUrlType with the shared Enum registry as a simple enumeration of three integer
 * constants, 0 to 2. VCardUrl checks urlType against it and uses its names for the written type.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 * Specifies value types of a VCard URL element
 */
public final class VCardUrlType extends com.belvovio.comparison.internal.core.lib.contacts.system.Enum {
    static {
        com.belvovio.comparison.internal.core.lib.contacts.system.Enum.register(new com.belvovio.comparison.internal.core.lib.contacts.system.Enum.SimpleEnum(VCardUrlType.class,
                Integer.class) {
            {
                addConstant(StringDecoder.decode(new byte[]{}), 0L);
                addConstant(StringDecoder.decode(new byte[]{}), 1L);
                addConstant(StringDecoder.decode(new byte[]{}), 2L);
            }
        });
    }
}
