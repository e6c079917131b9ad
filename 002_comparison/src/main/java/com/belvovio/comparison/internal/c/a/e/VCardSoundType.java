/*
 * Registers VCardSoundType with the shared Enum registry as a simple enumeration of eight integer
 * constants, 0 through 7. VCardSound uses the registration to decide whether soundType has a name
 * to write.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 * Identifies the value type of VCard sound
 */
public final class VCardSoundType extends com.belvovio.comparison.internal.core.lib.contacts.system.Enum {
    static {
        com.belvovio.comparison.internal.core.lib.contacts.system.Enum.register(new com.belvovio.comparison.internal.core.lib.contacts.system.Enum.SimpleEnum(VCardSoundType.class,
                Integer.class) {
            {
                // These values must match those in VCardSound.typeMap for mapped types to count as
                // defined.
                addConstant(StringDecoder.decode(new byte[]{}), 0L);
                addConstant(StringDecoder.decode(new byte[]{}), 1L);
                addConstant(StringDecoder.decode(new byte[]{}), 2L);
                addConstant(StringDecoder.decode(new byte[]{}), 3L);
                addConstant(StringDecoder.decode(new byte[]{}), 4L);
                addConstant(StringDecoder.decode(new byte[]{}), 5L);
                addConstant(StringDecoder.decode(new byte[]{}), 6L);
                addConstant(StringDecoder.decode(new byte[]{}), 7L);
            }
        });
    }
}
