/*
 * Registers a flags-style enum over Integer with fifteen named values: zero plus fourteen powers
 * of two from 1 to 8192. Registration runs once, in the static initializer, and the private
 * constructor prevents instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

final class IntFlagTypeA extends EnumBase {
    private IntFlagTypeA() {
    }

    // Flags enum: each value is a single bit
    static {
        register(new FlagsEnumInfo(IntFlagTypeA.class, Integer.class) {
            {
                // The zero entry carries no bit, so it stands for a value with no flags set.
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
                addValue(StringDecoder.decode(new byte[]{}), 4L);
                addValue(StringDecoder.decode(new byte[]{}), 8L);
                addValue(StringDecoder.decode(new byte[]{}), 16L);
                addValue(StringDecoder.decode(new byte[]{}), 32L);
                addValue(StringDecoder.decode(new byte[]{}), 64L);
                addValue(StringDecoder.decode(new byte[]{}), 128L);
                addValue(StringDecoder.decode(new byte[]{}), 256L);
                addValue(StringDecoder.decode(new byte[]{}), 512L);
                addValue(StringDecoder.decode(new byte[]{}), 1024L);
                addValue(StringDecoder.decode(new byte[]{}), 2048L);
                addValue(StringDecoder.decode(new byte[]{}), 4096L);
                // 8192 is bit 13, so any mix of these entries fits in 14 bits; e.g. 1 | 4 | 8192 =
                // 8197, and all of them together give 16383.
                addValue(StringDecoder.decode(new byte[]{}), 8192L);
            }
        });
    }
}
