/*
 * Registers VCardPhotoType with the shared Enum registry as a simple enumeration of sixteen
 * integer constants, 0 through 15. VCardPhoto relies on this registration: Enum.isDefined decides
 * whether photoType is written by name, and EnumExtensions.toString supplies that name.
 * Registration happens in the static initializer, so the constants exist once the class has been
 * initialized.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 * Specifies the photo type.
 */
public final class VCardPhotoType extends com.belvovio.comparison.internal.core.lib.contacts.system.Enum {
    static {
        com.belvovio.comparison.internal.core.lib.contacts.system.Enum.register(new com.belvovio.comparison.internal.core.lib.contacts.system.Enum.SimpleEnum(VCardPhotoType.class,
                Integer.class) {
            {
                // The constant values must stay in step with the numbers that VCardPhoto.typeMap
                // assigns, or matched types would no longer count as defined.
                addConstant(StringDecoder.decode(new byte[]{}), 0L);
                addConstant(StringDecoder.decode(new byte[]{}), 1L);
                addConstant(StringDecoder.decode(new byte[]{}), 2L);
                addConstant(StringDecoder.decode(new byte[]{}), 3L);
                addConstant(StringDecoder.decode(new byte[]{}), 4L);
                addConstant(StringDecoder.decode(new byte[]{}), 5L);
                addConstant(StringDecoder.decode(new byte[]{}), 6L);
                addConstant(StringDecoder.decode(new byte[]{}), 7L);
                addConstant(StringDecoder.decode(new byte[]{}), 8L);
                addConstant("", 9L);
                addConstant(StringDecoder.decode(new byte[]{}), 10L);
                addConstant(StringDecoder.decode(new byte[]{}), 11L);
                addConstant(StringDecoder.decode(new byte[]{}), 12L);
                addConstant(StringDecoder.decode(new byte[]{}), 13L);
                addConstant(StringDecoder.decode(new byte[]{}), 14L);
                addConstant(StringDecoder.decode(new byte[]{}), 15L);
            }
        });
    }
}
