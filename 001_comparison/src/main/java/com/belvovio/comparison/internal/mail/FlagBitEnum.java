/*
 * Registers a flags enumeration whose values are single bits, so values can be combined with OR
 * and tested with AND. The private constructor blocks instances, and the static block runs once,
 * when the class is first initialised, to hand the value table to EnumBase.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class FlagBitEnum extends EnumBase {
    private FlagBitEnum() {
    }

    static {
        // FlagsEnumInfo is registered with Integer as the underlying type, even though each value
        // is passed as a Long.
        EnumBase.register(new FlagsEnumInfo(FlagBitEnum.class, Integer.class) {
            {
                // Zero is the value with no bits set. The rest run from 1 up to 65536 with one bit
                // each, seventeen bit values in all, so a combination such as 4 | 16 = 20 names
                // two entries at once.
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(0));
                addValue("", Long.valueOf(1));
                addValue("", Long.valueOf(2));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(4));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(8));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(16));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(32));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(64));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(128));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(256));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(512));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(1024));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(2048));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(4096));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(8192));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(16384));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(32768));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(65536));
            }
        });
    }
}
