/*
 * Registers a flagged Integer enum for email types: a zero constant plus one constant for each
 * power of two from 1 to 8192, fifteen constants in all. EnumExtensions uses this registration
 * when VCardEmail renders its emailType, so a value of 6 comes out as the names for 2 and 4.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.office.email.system.Enum;

public final class VCardEmailType extends Enum {
    static {
        Enum.register(new FlaggedEnum(VCardEmailType.class, Integer.class) {
            {
                addConstant(StringDecoder.decode(new byte[]{}), 0L);
                addConstant(StringDecoder.decode(new byte[]{}), 1L);
                addConstant(StringDecoder.decode(new byte[]{}), 2L);
                addConstant(StringDecoder.decode(new byte[]{}), 4L);
                addConstant(StringDecoder.decode(new byte[]{}), 8L);
                addConstant(StringDecoder.decode(new byte[]{}), 16L);
                addConstant(StringDecoder.decode(new byte[]{}), 32L);
                addConstant(StringDecoder.decode(new byte[]{}), 64L);
                addConstant(StringDecoder.decode(new byte[]{}), 128L);
                addConstant(StringDecoder.decode(new byte[]{}), 256L);
                addConstant(StringDecoder.decode(new byte[]{}), 512L);
                addConstant(StringDecoder.decode(new byte[]{}), 1024L);
                addConstant(StringDecoder.decode(new byte[]{}), 2048L);
                addConstant("", 4096L);
                addConstant(StringDecoder.decode(new byte[]{}), 8192L);
            }
        });
    }
}
