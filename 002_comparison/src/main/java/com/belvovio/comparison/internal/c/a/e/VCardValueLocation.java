/*
 * Registers VCardValueLocation with the shared Enum registry as a simple enumeration of four
 * integer constants, 0 through 3. VCardPhoto and VCardSound treat 0 as inline binary data and
 * every other value as text kept in their uri field.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 * Specifies the value type of a vCard entity
 */
public final class VCardValueLocation extends com.belvovio.comparison.internal.core.lib.contacts.system.Enum {
    static {
        com.belvovio.comparison.internal.core.lib.contacts.system.Enum.register(new com.belvovio.comparison.internal.core.lib.contacts.system.Enum.SimpleEnum(VCardValueLocation.class,
                Integer.class) {
            {
                addConstant(StringDecoder.decode(new byte[]{}), 0L);
                addConstant(StringDecoder.decode(new byte[]{}), 1L);
                addConstant(StringDecoder.decode(new byte[]{}), 2L);
                addConstant(StringDecoder.decode(new byte[]{}), 3L);
            }
        });
    }
}
